package de.dordalin.ui;

/**
 * QLayerConverter
 * Convert an array to autotiles
 *
 */
public class QLayerConverter {

    /**
     * Each neighbour is its own bit, so a direction is the sum of the matching ones.
     */
    protected static final int TOPLEFT = 1;
    protected static final int TOP = 2;
    protected static final int TOPRIGHT = 4;
    protected static final int LEFT = 8;
    protected static final int RIGHT = 16;
    protected static final int BOTTOMLEFT = 32;
    protected static final int BOTTOM = 64;
    protected static final int BOTTOMRIGHT = 128;
    /**
     * Shared static state that convert replaces on each call, so two conversions must not run
     * interleaved.
     */
    protected static int width, height;
    protected static int[][] input, output;
    
    /**
     * Return the autotile from an 2d array of tileIDs
     * 
     * @param original the 2d array of tileIDs
     * @param w the width of the 2d array
     * @param h the height of the 2d array
     * @return the autotiles
     */
    public static int[][] convert(int[][] original, int w, int h) {
        // A new array starts at 0, so cells holding none of the six base ids stay 0; original must
        // be at least w by h.
        output = new int[w][h];
        input = original;
        width = w;
        height = h;

        for(int x = 0; x < w; x++) {
            for(int y = 0; y < h; y++) {
                // Each call returns at once unless the cell holds that base id, so at most one of
                // the six writes a cell.
                setAutotile(x, y, 400); setAutotile(x, y, 408);
                setAutotile(x, y, 592); setAutotile(x, y, 600);
                setAutotile(x, y, 216); setAutotile(x, y, 24);
            }
        }

        return output;
    }

    /**
     * Get the autotile direction from an given original position
     * 
     * @param x the x index
     * @param y the y index
     * @return the direction as an short
     */
    protected static int getDirection(int x, int y) {
        int v = getTID(x, y);
        int erg = 0;

        // Off-grid neighbours default to v, so the grid edge counts as matching and border tiles
        // join toward the outside.
        boolean right = getTID(x + 1, y, v) == v;
        boolean left = getTID(x - 1, y, v) == v;
        boolean top = getTID(x, y - 1, v) == v;
        boolean bottom = getTID(x, y + 1, v) == v;

        // A corner counts only when both sides next to it match, which leaves the 47 masks handled
        // in setAutotile. All eight neighbours give 255; only top and left give 10.
        if(top && left && (getTID(x - 1, y - 1, v) == v)) erg += TOPLEFT;

        if(top) erg += TOP;

        if(top && right && (getTID(x + 1, y -1 , v) == v))erg += TOPRIGHT;

        if(left) erg += LEFT;

        if(right) erg += RIGHT;

        if(bottom && left && (getTID(x - 1, y + 1, v) == v))erg += BOTTOMLEFT;

        if(bottom) erg += BOTTOM;


        if(bottom && right && (getTID(x + 1, y + 1, v) == v)) erg += BOTTOMRIGHT;

        return erg;
    }

    /**
     * Check valid position of an given position
     * 
     * @param x the x index
     * @param y the y index
     * @return valid or not
     */
    protected static boolean validPos(int x, int y) {
        if(x < 0 || y < 0 || x >= width || y >= height) return false;
        return true;
    }

    /**
     * Get the tileID from the "input" at the position
     * 
     * @param x the x index
     * @param y the y index
     * @return the tileID
     */
    protected static int getTID(int x, int y) {
        return getTID(x, y, -1);
    }

    /**
     * Get the tileID from the "input" at the position
     * 
     * @param x the x index
     * @param y the y index
     * @param def standart if not a valid position
     * @return the tileID
     */
    protected static int getTID(int x, int y, int def) {
        // Flips y so y = 0 reads the last array row, e.g. height 10 reads row 9; "top" (y - 1)
        // therefore reads the next array row.
        y = height - y - 1; // korrektur
        if(!validPos(x, y)) return def;
        return input[x][y];
    }

    /**
     * Set the new autotile value to the output
     * 
     * @param x the x index
     * @param y the y index
     * @param id the base tile id
     */
    protected static void setAutotile(int x, int y, int id) {

        // Neighbours are read from input, never from output, so writes earlier in the pass do not
        // change later masks.
        if(getTID(x, y) != id) return;

        int dir = getDirection(x, y);
        int nID = id;

        // The offset depends on the mask: base 400 with no neighbours gives 566, and fully
        // surrounded gives 400. Every mask getDirection can return has a case.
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

        setTID(x, y, nID);
    }

    /**
     * Set the tileID to the given position in the layer
     * 
     * @param x the x index
     * @param y the y index
     * @param val the tileID
     */
    protected static void setTID(int x, int y, int val) {
        // Same flip as getTID, so each result lands on the cell it was computed from.
        y = height - y - 1; // korrektur
        if(!validPos(x, y)) return;
        output[x][y] = val;
    }
}
