// Stand-in for DataFixerUpper's Codec: turns values into a format (through DynamicOps) and back.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    Codec<Integer> INT = new Codec<>() {
        @Override
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return DataResult.success(ops.getNumberValue(input).intValue());
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer value) {
            return DataResult.success(ops.createNumeric(value));
        }
    };
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return DataResult.success(ops.getStringValue(input));
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) {
            return DataResult.success(ops.createString(value));
        }
    };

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
                List<A> out = new ArrayList<>();
                for (T t : ops.getList(input)) out.add(self.parse(ops, t).getOrThrow());
                return DataResult.success(out);
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> value) {
                List<T> out = new ArrayList<>();
                for (A a : value) out.add(self.encodeStart(ops, a).getOrThrow());
                return DataResult.success(ops.createList(out));
            }
        };
    }

    /** Keys must encode to strings. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                Map<K, V> out = new LinkedHashMap<>();
                ops.getMap(input).forEach((k, v) -> out.put(
                        keys.parse(ops, ops.createString(k)).getOrThrow(), values.parse(ops, v).getOrThrow()));
                return DataResult.success(out);
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> value) {
                Map<String, T> out = new LinkedHashMap<>();
                value.forEach((k, v) -> out.put(ops.getStringValue(keys.encodeStart(ops, k).getOrThrow()),
                        values.encodeStart(ops, v).getOrThrow()));
                return DataResult.success(ops.createMap(out));
            }
        };
    }
}
