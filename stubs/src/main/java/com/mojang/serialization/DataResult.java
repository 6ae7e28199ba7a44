// Replacement for DataFixerUpper's DataResult (not served).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return error(message, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        // The message supplier is called at once here, unlike DataFixerUpper, which keeps the
        // supplier and calls it only when the message is read.
        return new DataResult<>(partial, message.get());
    }

    public boolean isSuccess() { return error == null; }

    public boolean isError() { return error != null; }

    public Optional<R> result() {
        return isSuccess() ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<Error<R>> error() {
        return isError() ? Optional.of(new Error<>(error)) : Optional.empty();
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (isError()) onError.accept(error);
        return Optional.ofNullable(value);
    }

    public R getOrThrow() {
        if (isError()) throw new IllegalStateException(error);
        return value;
    }

    public <S> DataResult<S> map(Function<R, S> f) {
        return new DataResult<>(value == null ? null : f.apply(value), error);
    }

    public <S> DataResult<S> flatMap(Function<R, DataResult<S>> f) {
        if (value == null) return new DataResult<>(null, error);
        DataResult<S> next = f.apply(value);
        return error == null ? next : new DataResult<>(next.value, next.error == null ? error : error + "; " + next.error);
    }

    public record Error<R>(String message) {}
}
