package d.g.e.n.c;

public final class b_2 {

    /** the grid, indexed by row, then column */
    public final byte[][] a;

    /** column count and row count */
    public final int b, c;

    /**
     * height = row count.  width = column count.  each cell contains one
     * byte-value, initialized to zero.
     */
    public b_2(int width, int height) {
        a = new byte[height][width];
        this.b = width;
        this.c = height;
    }

    /** no range checks */
    public byte a(int x, int y) {
        return a[y][x];
    }

    /** no range checks */
    public void b(int x, int y, int val) {
        a[y][x] = (byte) val;
    }
    
    /** sets 0 or 1 */
    public void c(int x, int y, boolean val) {
        a[y][x] = (byte) (val ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(b * 2 * c + 2);
        for (int y = 0; y < c; y++) {
            byte[] row = a[y];
            for (int x = 0; x < b; x++) {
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
