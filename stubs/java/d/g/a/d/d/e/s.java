package d.g.a.d.d.e;

import java.util.AbstractList;
import java.util.Collection;

/** Stand-in for Google Play Billing's internal list, which no registry serves: a list that does not change; p copies, q() is empty. */
public class s<E> extends AbstractList<E> {
    private final Object[] items;

    private s(Object[] items) {
        this.items = items;
    }

    public static <E> s<E> p(Collection<? extends E> items) {
        return new s<>(items.toArray());
    }

    public static <E> s<E> q() {
        return new s<>(new Object[0]);
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
