package de.dordalin.tools;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

import de.dordalin.ui.QMapConverter;

//this is not the game application

public class MapRenderer extends Game {

    static QMapConverter renderer;

    @Override
    public void create() {
        renderer = new QMapConverter("map/field2O.tmx", 0);
        for (int i=0; i<renderer.getLayerCount(); i++) {
            print(renderer.buildLayer(i));
        }
        Gdx.app.exit();
    }

    public static void main(String[] args) {
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        new LwjglApplication(new MapRenderer(), config);
    }

    private static void print(TiledMapTileLayer t) {
        System.out.println("print layer");

        System.out.println();
        System.out.println();
    }

}
