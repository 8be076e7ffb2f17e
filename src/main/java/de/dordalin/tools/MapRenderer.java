/*
 * Runs as a separate desktop program that loads a tiled map through QMapConverter, prints every
 * layer it builds to standard output as comma-separated tile ids, and then exits.
 */
package de.dordalin.tools;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

import de.dordalin.ui.QMapConverter;

//this is not the game application

public class MapRenderer extends Game {

    static QMapConverter converter;

    @Override
    public void create() {
        converter = new QMapConverter("map/field2O.tmx", 0);
        for (int i=0; i<converter.getLayerCount(); i++) {
            print(converter.buildLayer(i));
        }
        // Ends the application once all layers are printed.
        Gdx.app.exit();
    }

    public static void main(String[] args) {
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        new LwjglApplication(new MapRenderer(), config);
    }

    private static void print(TiledMapTileLayer t) {
        System.out.println("print layer");
        // From the top row down, written as a Tiled CSV layer: an empty cell is 0.
        for (int y = t.getHeight() - 1; y >= 0; y--) {
            StringBuilder row = new StringBuilder();
            for (int x = 0; x < t.getWidth(); x++) {
                TiledMapTileLayer.Cell c = t.getCell(x, y);
                // Each cell prints its tile id, with a comma after every column but the last, so a
                // row three cells wide reads like 5,0,7.
                row.append(c == null || c.getTile() == null ? 0 : c.getTile().getId()).append(x < t.getWidth() - 1 ? "," : "");
            }
            System.out.println(row);
        }

        // Two blank lines separate one layer's output from the next.
        System.out.println();
        System.out.println();
    }

}
