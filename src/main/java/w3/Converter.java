package w3;

import kotlin.jvm.functions.Function1;

/** A one-argument callback, usable wherever Kotlin expects a function (A) -> B. */
public interface Converter<A, B> extends Function1<A, B> {
    B convert(A value);

    @Override
    default B invoke(A value) {
        return convert(value);
    }
}
