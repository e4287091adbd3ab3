package d.g.e.n.c;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteGridTest {

    @Test
    public void setGetAndPrint() {
        b_2 grid = new b_2(3, 2);
        grid.b(2, 0, 7);
        grid.c(0, 1, true);
        grid.c(1, 1, false);
        assertEquals(7, grid.a(2, 0));
        assertEquals(1, grid.a(0, 1));
        // 1 and 0 print as digits, any other value as blanks, one row a line
        assertEquals(" 0 0  \n 1 0 0\n", grid.toString());
    }
}
