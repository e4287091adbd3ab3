package b.m.a;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the country picker library, which no registry serves: one country, with its code
 * c, its name d and its flag f (a plain placeholder). The statics hold every country
 * java.util.Locale knows, sorted by name (a), and the list the callers build from it (b).
 */
public class a {
    public static a[] a;
    public static List<a> b;

    public final String c;
    public final String d;
    public final int f;

    public a(String code, String name, int flag) {
        c = code;
        d = name;
        f = flag;
    }

    static {
        String[] codes = Locale.getISOCountries();
        a = new a[codes.length];
        for (int i = 0; i < codes.length; i++) {
            a[i] = new a(codes[i], new Locale("", codes[i]).getDisplayCountry(), R.drawable.country_flag);
        }
        Arrays.sort(a, new Comparator<a>() {
            @Override
            public int compare(a x, a y) {
                return x.d.compareTo(y.d);
            }
        });
    }
}
