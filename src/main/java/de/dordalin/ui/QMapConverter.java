package de.dordalin.ui;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

/**
 * QMapConverter
 * Convert an array to autotiles
 *
 */
public class QMapConverter {

    /**
     * Same neighbour bits as QLayerConverter.
     */
    protected static final int TOPLEFT = 1;
    protected static final int TOP = 2;
    protected static final int TOPRIGHT = 4;
    protected static final int LEFT = 8;
    protected static final int RIGHT = 16;
    protected static final int BOTTOMLEFT = 32;
    protected static final int BOTTOM = 64;
    protected static final int BOTTOMRIGHT = 128;
    
    protected TiledMap tiledMap;
    protected int width, height;
    /**
     * Indexed [layer][x][y]. Autotiling reads only this array and writes only to the layers of
     * tiledMap.
     */
    protected int[][][] original;
    
    /**
     * That is the Converter to convert from an raw 2d array to with autotiles filled in tiledmaplayers
     * @param tiledFile tmx map
     * @param moreLayer if we want to add more layers
     */
    public QMapConverter(String tiledFile, int moreLayer) {
        tiledMap = new TmxMapLoader().load(tiledFile);

        // Layer 0 must be a tile layer, or the cast throws; its size is used for every layer,
        // including the added ones.
        TiledMapTileLayer t = (TiledMapTileLayer) tiledMap.getLayers().get(0);
        width = t.getWidth();
        height = t.getHeight();
        // Sized for the loaded layers plus moreLayer before the new layers are added, so it
        // matches the count after the loop.
        original = new int[tiledMap.getLayers().getCount()+moreLayer][width][height];
        
        
        if (moreLayer>0) {
            for (int i = 0; i < moreLayer; i++) {
                // New layers have no cells, so their entries become -1 in the loop below.
                tiledMap.getLayers().add(new TiledMapTileLayer(width, height, t.getTileWidth(), t.getTileHeight()));
            }
        }

        for(int i = 0; i < tiledMap.getLayers().getCount(); i++) {
            t = (TiledMapTileLayer) tiledMap.getLayers().get(i);
            // transform and safe
            for(int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {

                    // Reads and writes use the same flippedY, so the array keeps the layer's own row
                    // order; getTID_O applies the flip when reading.
                    int flippedY = height - y - 1; // korrektur

                    TiledMapTileLayer.Cell c = t.getCell(x, flippedY);
                    // Stored ids are one less than the tile id, and an empty cell becomes -1;
                    // setTID adds the 1 back.
                    original[i][x][flippedY] = c == null ? -1 : t.getCell(x, flippedY).getTile().getId() - 1;
                }
            }
        }
    }
    
    /**
     * Reset an Layer with the id 
     * @param id of the MapLayer
     */
    public void resetLayer(int id) {
        // Sets every cell to stored id 0 (tile 1) instead of emptying it; removeTID is what
        // empties a cell.
        TiledMapTileLayer t = (TiledMapTileLayer) tiledMap.getLayers().get(id);
        for(int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                setTID(x, y, t, 0);
            }
        }
    }
    
    /**
     * KInd of overwrite the original array for the map
     * @param id of the maplayer
     * @param data the new data as the original array
     */
    public void setLayer(int id, int[][] data) {
        // Keeps the given array itself. It must be indexed [x][y], at least width by height, in
        // the same row order as the constructor stores.
        original[id] = data;
    }
    
    /**
     * returns the total map layer count
     * @return the layer count
     */
    public int getLayerCount() {
        return tiledMap.getLayers().getCount();
    }
    
    /**
     * Build the autotiles in the given layer and return that layer
     * 
     * @param id the index of the maplayer
     * @return the new tilemaplayer
     */
    public TiledMapTileLayer buildLayer(int id) {
        // The six autotile bases and six block bases are distinct, and all tests read
        // original[id], so writes here never change a later test.
        TiledMapTileLayer t = (TiledMapTileLayer) tiledMap.getLayers().get(id);
        for(int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // AutoTile
                setAutotile(x, y, id, t, 400); setAutotile(x, y, id, t, 408);
                setAutotile(x, y, id, t, 592); setAutotile(x, y, id, t, 600);
                setAutotile(x, y, id, t, 216); setAutotile(x, y, id, t, 24);
                
                
                // 4 Tile
                setFour(x, y, id, t, 22);
                // Patches larger than 2 x 2 get overlapping blocks; the block from a later x or y
                // overwrites cells written earlier.
                setFour(x, y, id, t, 20);
                setFour(x, y, id, t, 116);
                setFour(x, y, id, t, 118);
                setFour(x, y, id, t, 10);
                setFour(x, y, id, t, 14);
                
            }
        }
        
        return t;
    }
    
    /**
     * Set fourfold tiles
     * 
     * @param x the x index
     * @param y the y index
     * @param z the z index
     * @param t the maplayer to change
     * @param id the base tile id
     */
    protected void setFour(int x, int y, int z, TiledMapTileLayer t, int id) {
        // 32 ids are treated as one tileset row, so the block starts one row below the base: id 22
        // uses 54, 55, 86, 87.
        setFour(x, y, z, t, id, id+32);
    }
    
    
    /**
     * Set four tiles
     * 
     * @param x the x index
     * @param y the y index
     * @param z the z index
     * @param t the maplayer to change
     * @param id the base tile id
     * @param nid the new tile id
     * 
     */
    protected void setFour(int x, int y, int z, TiledMapTileLayer t, int id, int nid) {
        // Default -2 never equals a stored id (all are -1 or more), so a block is placed only when
        // all four cells are inside the map.
        int id1 = getTID_O(x, y, z, -2);
        int id2 = getTID_O(x + 1, y, z, -2);
        int id3 = getTID_O(x, y + 1, z, -2);
        int id4 = getTID_O(x + 1, y + 1, z, -2);
        if (id1 == id && id1 == id2 && id1 == id3 && id1 == id4) {
            setTID(x, y, t, nid);
            setTID(x + 1, y, t, nid + 1);
            setTID(x, y + 1, t, nid + 32);
            setTID(x + 1, y + 1, t, nid + 32 + 1);
        }
    }

    /**
     * Get the autotile direction from an given original position
     * 
     * @param x the x index
     * @param y the y index
     * @param z the z index
     * @return the direction as an short
     */
    protected int getDirection(int x, int y, int z) {
        int v = getTID_O(x, y, z);
        int erg = 0;

        // Off-map neighbours default to v, so the map edge counts as matching, as in
        // QLayerConverter.
        boolean right = getTID_O(x + 1, y, z, v) == v;
        boolean left = getTID_O(x - 1, y, z, v) == v;
        boolean top = getTID_O(x, y - 1, z, v) == v;
        boolean bottom = getTID_O(x, y + 1, z, v) == v;

        // A corner counts only when both sides next to it match, so the mask is one of the 47
        // cases in setAutotile.
        if(top && left && (getTID_O(x - 1, y - 1, z, v) == v)) erg += TOPLEFT;

        if(top) erg += TOP;

        if(top && right && (getTID_O(x + 1, y -1 , z, v) == v))erg += TOPRIGHT;

        if(left) erg += LEFT;

        if(right) erg += RIGHT;

        if(bottom && left && (getTID_O(x - 1, y + 1, z, v) == v))erg += BOTTOMLEFT;

        if(bottom) erg += BOTTOM;


        if(bottom && right && (getTID_O(x + 1, y + 1, z, v) == v)) erg += BOTTOMRIGHT;

        return erg;
    }

    /**
     * Check valid position of an given position
     * 
     * @param x the x index
     * @param y the y index
     * 
     * @return valid or not
     */
    protected boolean validPos(int x, int y) {
        if(x < 0 || y < 0 || x >= width || y >= height) return false;
        return true;
    }

    /**
     * Get the tileID from the given layer at the position
     * 
     * @param x the x index
     * @param y the y index
     * @param t the tilemaplayer
     * @return the tileID
     */
    protected int getTID(int x, int y, TiledMapTileLayer t) {
        return getTID(x, y, t, -1);
    }

    /**
     * Get the tileID from the given layer at the position
     * 
     * @param x the x index
     * @param y the y index
     * @param t the tilemaplayer
     * @param def standart if not a valid position
     * @return the tileID
     */
    protected int getTID(int x, int y, TiledMapTileLayer t, int def) {
        y = height - y - 1; // korrektur
        if(!validPos(x, y)) return def;
        // An empty cell reads as -1 whatever def is; def applies only to positions outside the
        // map.
        if(t.getCell(x, y) == null) return -1;
        return t.getCell(x, y).getTile().getId() - 1;
    }
    
    /**
     * Get the tileID from the original array at the position. 
     * 
     * @param x the x index
     * @param y the y index
     * @param z the z index for the layer
     * @return the tileID
     */
    protected int getTID_O(int x, int y, int z) {
        return getTID_O(x, y, z, -1);
    }
    
    /**
     * Get the tileID from the original array at the position with an default value if out of range
     * 
     * @param x the x index
     * @param y the y index
     * @param z the z index to the layer
     * @param def the invalid default id
     * @return the tileID from the layer at the x.y position
     */
    protected int getTID_O(int x, int y, int z, int def) {
        // Same flip as setTID, so a stored cell and the layer cell it drives share one (x, y).
        y = height - y - 1; // korrektur
        if(!validPos(x, y)) return def;
        return original[z][x][y];
    }
    
    /**
     * Set the new autotile value to the output at the given position for new autotiles
     * 
     * @param x the x index
     * @param y the y index
     * @param z the z index for the layer to check
     * @param t the tilemaplayer to set fourfold
     * @param id the base tile id
     * 
     */
    protected void setAutotile(int x, int y, int z, TiledMapTileLayer t, int id) {

        // Reads original layer z, not t, so cells already rewritten in t do not affect this test.
        if(getTID_O(x, y, z) != id) return;

        int dir = getDirection(x, y, z);
        int nID = id;

        // For example, base 216 with only left and right matching (mask 24) becomes 345.
        switch (dir) {
            case 0:
                nID += 166;
                break;
            case 2:
                nID += 164;
                break;
            case 8:
                nID += 165;
                break;
            case 10:
                nID += 135;
                break;
            case 11:
                nID += 134;
                break;
            case 16:
                nID += 163;
                break;
            case 18:
                nID += 161;
                break;
            case 22:
                nID += 160;
                break;
            case 24:
                nID += 129;
                break;
            case 26:
                nID += 103;
                break;
            case 27:
                nID += 102;
                break;
            case 30:
                nID += 101;
                break;
            case 31:
                nID += 100;
                break;
            case 64:
                nID += 162;
                break;
            case 66:
                nID += 128;
                break;
            case 72:
                nID += 133;
                break;
            case 74:
                nID += 99;
                break;
            case 75:
                nID += 97;
                break;
            case 80:
                nID += 131;
                break;
            case 82:
                nID += 67;
                break;
            case 86:
                nID += 66;
                break;
            case 88:
                nID += 71;
                break;
            case 90:
                nID += 39;
                break;
            case 91:
                nID += 38;
                break;
            case 94:
                nID += 37;
                break;
            case 95:
                nID += 36;
                break;
            case 104:
                nID += 132;
                break;
            case 106:
                nID += 98;
                break;
            case 107:
                nID += 96;
                break;
            case 120:
                nID += 69;
                break;
            case 122:
                nID += 7;
                break;
            case 123:
                nID += 6;
                break;
            case 126:
                nID += 5;
                break;
            case 127:
                nID += 4;
                break;
            case 208:
                nID += 130;
                break;
            case 210:
                nID += 65;
                break;
            case 214:
                nID += 64;
                break;
            case 216:
                nID += 70;
                break;
            case 218:
                nID += 35;
                break;
            case 219:
                nID += 34;
                break;
            case 222:
                nID += 33;
                break;
            case 223:
                nID += 32;
                break;
            case 248:
                nID += 68;
                break;
            case 250:
                nID += 3;
                break;
            case 251:
                nID += 2;
                break;
            case 254:
                nID += 1;
                break;
            case 255:
                nID += 0;
                break;

        }

        setTID(x, y, t, nID);
    }


    /**
     * Set the tileID to the given position in the layer
     * 
     * @param x the x index
     * @param y the y index
     * @param t the tilemaplayer to change
     * @param val the new tileID
     */
    protected void setTID(int x, int y, TiledMapTileLayer t, int val) {
        y = height - y - 1; // korrektur
        if(!validPos(x, y)) return;
        if(t.getCell(x, y) == null) t.setCell(x, y, new TiledMapTileLayer.Cell());
        // Only tileset 0 is used; val + 1 undoes the minus one applied when ids were read.
        t.getCell(x, y).setTile(tiledMap.getTileSets().getTileSet(0).getTile(val + 1));
    }

    /**
     * Removes the tileID to the given position in the layer
     * @param x the x index
     * @param y the y index
     * @param t the tilemaplayer to change
     */
    protected void removeTID(int x, int y, TiledMapTileLayer t) {
        y = height - y - 1; // korrektur
        if(!validPos(x, y)) return;
        t.setCell(x, y, null);
    }
    
    /**
     * Return the width of this battlemap
     * @return the width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Return the height of this battlemap
     * @return the height
     */
    public int getHeight() {
        return height;
    }
}
