// Stand-in for DataFixerUpper's DataResult: the outcome of a codec step (a wrong input throws where it is met).
package com.mojang.serialization;

public final class DataResult<R> {
    private final R value;

    private DataResult(R value) { this.value = value; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value); }

    /**
     * Never throws here; DataFixerUpper's throws on an error result.
     */
    public R getOrThrow() { return value; }
}
