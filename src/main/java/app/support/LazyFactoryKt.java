/*
 * Wraps an already computed value in a Kotlin Lazy that reports itself initialized and returns the
 * value with no initializer to run.
 */
package app.support;

import kotlin.InitializedLazyImpl;
import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

/**
 * Static helper holder.
 */
public class LazyFactoryKt {

    @NotNull
    public static <T> Lazy<T> lazyOf(T value) {
        return new InitializedLazyImpl<>(value);
    }
}
