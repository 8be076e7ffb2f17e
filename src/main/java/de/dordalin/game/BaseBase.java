/*
 * Holds the type, title and icon shared by game definitions, and reports the type as its ID
 * through IHashMapID, so two objects with the same type have the same ID.
 */
package de.dordalin.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.dordalin.base.IHashMapID;

public class BaseBase implements IHashMapID {

    protected String type,title;
    protected TextureRegion icon;

    public BaseBase(){

    }

    public BaseBase(String type, String title, TextureRegion icon) {
        this.type = type;
        this.title = title;
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public TextureRegion getIcon() {
        return icon;
    }

    @Override
    public String getID() {
        return getType();
    }
}
