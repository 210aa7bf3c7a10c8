package app.support;

import kotlin.InitializedLazyImpl;
import kotlin.Lazy;
import kotlin.LazyKt__LazyJVMKt;

import org.jetbrains.annotations.NotNull;

/**
 * Static helper holder; the constructor exists only to satisfy the superclass.
 */
public class LazyFactoryKt extends LazyKt__LazyJVMKt {

    public LazyFactoryKt() {
        super(0);
    }

    /**
     * Returns a Lazy that already holds the value, so nothing is computed on access.
     */
    @NotNull
    public static <T> Lazy<T> lazyOf(T value) {
        return new InitializedLazyImpl<>(value);
    }
}
