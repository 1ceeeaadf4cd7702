// Stand-in for DataFixerUpper's Codec: turns values into a format (through DynamicOps) and back.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    Codec<Integer> INT = numeric(Number::intValue);
    Codec<Long> LONG = numeric(Number::longValue);
    Codec<Double> DOUBLE = numeric(Number::doubleValue);
    Codec<Boolean> BOOL = numeric(Number::byteValue).xmap(b -> b != 0, b -> (byte) (b ? 1 : 0));
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) {
            return DataResult.success(ops.createString(value));
        }
    };

    private static <N extends Number> Codec<N> numeric(Function<Number, N> convert) {
        return new Codec<>() {
            @Override
            public <T> DataResult<N> parse(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(convert);
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N value) {
                return DataResult.success(ops.createNumeric(value));
            }
        };
    }

    /** Runs a step whose failures throw, turning them back into an error result. */
    private static <R> DataResult<R> attempt(Supplier<R> step) {
        try {
            return DataResult.success(step.get());
        } catch (IllegalStateException | IllegalArgumentException e) {
            return DataResult.error(e::getMessage);
        }
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) { return self.parse(ops, input).map(to); }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) {
                return self.encodeStart(ops, from.apply(value));
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return attempt(() -> {
                    List<A> out = new ArrayList<>();
                    for (T t : ops.getList(input).getOrThrow()) out.add(self.parse(ops, t).getOrThrow());
                    return out;
                });
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> value) {
                return attempt(() -> {
                    List<T> out = new ArrayList<>();
                    for (A a : value) out.add(self.encodeStart(ops, a).getOrThrow());
                    return ops.createList(out);
                });
            }
        };
    }

    /** Keys must encode to strings. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return attempt(() -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    ops.getMap(input).getOrThrow().forEach((k, v) -> out.put(
                            keys.parse(ops, ops.createString(k)).getOrThrow(), values.parse(ops, v).getOrThrow()));
                    return out;
                });
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> value) {
                return attempt(() -> {
                    Map<String, T> out = new LinkedHashMap<>();
                    value.forEach((k, v) -> out.put(
                            ops.getStringValue(keys.encodeStart(ops, k).getOrThrow()).getOrThrow(),
                            values.encodeStart(ops, v).getOrThrow()));
                    return ops.createMap(out);
                });
            }
        };
    }
}
