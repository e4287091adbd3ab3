package d.g.e.n.c;

public final class ByteGrid {

    /** the grid, indexed by row, then column */
    public final byte[][] bytes;

    /** column count and row count */
    public final int width, height;

    /**
     * height = row count.  width = column count.  each cell contains one
     * byte-value, initialized to zero.
     */
    public ByteGrid(int width, int height) {
        bytes = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    /** no range checks */
    public byte get(int x, int y) {
        return bytes[y][x];
    }

    /** no range checks */
    public void set(int x, int y, int val) {
        bytes[y][x] = (byte) val;
    }
    
    /** sets 0 or 1 */
    public void set(int x, int y, boolean val) {
        bytes[y][x] = (byte) (val ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(width * 2 * height + 2);
        for (int y = 0; y < height; y++) {
            byte[] row = bytes[y];
            for (int x = 0; x < width; x++) {
                byte v = row[x];
                String s;
                if (v == 1) s = " 1";
                else if (v == 0) s = " 0";
                else s = "  ";
                sb.append(s);
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
