package d.b.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

/** Stand-in for Google Play Billing, which no registry serves: queries the stand-in store for the owned purchases of one type. */
public class t implements Callable<Void> {
    private final d_2 client;
    private final String type;
    private final k_2 listener;

    public t(d_2 client, String type, k_2 listener) {
        this.client = client;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Void call() throws JSONException {
        List<j_2> owned = new ArrayList<>();
        for (String json : d_2.owned(type, client.e.getPackageName())) {
            owned.add(new j_2(json));
        }
        listener.b(y.r(0, ""), owned);
        return null;
    }
}
