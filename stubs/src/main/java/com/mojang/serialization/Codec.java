// Stand-in for DataFixerUpper's Codec: turns values into a format (through DynamicOps) and back.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public interface Codec<A> {
    Codec<Integer> INT = of((ops, in) -> ops.getNumberValue(in).intValue(), DynamicOps::createNumeric);
    Codec<String> STRING = of(DynamicOps::getStringValue, DynamicOps::createString);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    /**
     * Every result is a success: a decode or encode function that fails throws out of parse or
     * encodeStart, where DataFixerUpper returns an error result.
     */
    static <A> Codec<A> of(BiFunction<DynamicOps<Object>, Object, A> decode,
            BiFunction<DynamicOps<Object>, A, Object> encode) {
        return new Codec<>() {
            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return DataResult.success(decode.apply((DynamicOps<Object>) ops, input));
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return DataResult.success((T) encode.apply((DynamicOps<Object>) ops, value));
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of((ops, in) -> to.apply(parse(ops, in).getOrThrow()), (ops, v) -> encodeStart(ops, from.apply(v)).getOrThrow());
    }

    default Codec<List<A>> listOf() {
        return of((ops, in) -> ops.getList(in).stream().map(t -> parse(ops, t).getOrThrow()).toList(),
                (ops, list) -> ops.createList(list.stream().map(a -> encodeStart(ops, a).getOrThrow()).toList()));
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of((ops, in) -> {
            Map<K, V> out = new LinkedHashMap<>();
            ops.getMap(in).forEach((k, v) -> out.put(
                    keys.parse(ops, ops.createString(k)).getOrThrow(), values.parse(ops, v).getOrThrow()));
            return out;
        }, (ops, map) -> {
            Map<String, Object> out = new LinkedHashMap<>();
            map.forEach((k, v) -> out.put(ops.getStringValue(keys.encodeStart(ops, k).getOrThrow()),
                    values.encodeStart(ops, v).getOrThrow()));
            return ops.createMap(out);
        });
    }
}
