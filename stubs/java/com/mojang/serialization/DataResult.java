// Stand-in for DataFixerUpper's DataResult: the outcome of an encoding. The stand-in's codecs always
// succeed, so it only carries the value.
package com.mojang.serialization;

import java.util.Optional;

public final class DataResult<R> {
    private final R value;

    private DataResult(R value) {
        this.value = value;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value);
    }

    public Optional<R> result() {
        return Optional.of(value);
    }
}
