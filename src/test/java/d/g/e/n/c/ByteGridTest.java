package d.g.e.n.c;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteGridTest {

    @Test
    public void setGetAndPrint() {
        ByteGrid grid = new ByteGrid(3, 2);
        grid.set(2, 0, 7);
        grid.set(0, 1, true);
        grid.set(1, 1, false);
        assertEquals(7, grid.get(2, 0));
        assertEquals(1, grid.get(0, 1));
        // 1 and 0 print as digits, any other value as blanks, one row a line
        assertEquals(" 0 0  \n 1 0 0\n", grid.toString());
    }
}
