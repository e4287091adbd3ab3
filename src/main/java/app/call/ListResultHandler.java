/*
 * Kotlin two-argument function that ignores both arguments and always returns Unit, offered as one
 * shared INSTANCE.
 */
package app.call;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListResultHandler implements Function2<Object, Object, Object> {
    public static final ListResultHandler INSTANCE = new ListResultHandler();

    @Override // i.k.a.p
    public final Object invoke(Object list, Object continuation) {
        return Unit.INSTANCE;
    }
}
