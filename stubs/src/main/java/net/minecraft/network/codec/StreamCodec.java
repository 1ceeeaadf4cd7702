// Stand-in for Minecraft's StreamCodec.
package net.minecraft.network.codec;

import java.util.List;
import java.util.function.*;

@SuppressWarnings("unchecked")
public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override
            public V decode(B buf) { return decoder.apply(buf); }

            @Override
            public void encode(B buf, V value) { encoder.accept(buf, value); }
        };
    }

    /**
     * Encodes nothing for any value; Minecraft's unit throws when the value differs from the
     * instance.
     */
    static <B, V> StreamCodec<B, V> unit(V instance) { return of((buf, v) -> { }, buf -> instance); }

    default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operation) { return operation.apply(this); }

    interface CodecOperation<B, S, T> {
        StreamCodec<B, T> apply(StreamCodec<B, S> codec);
    }

    /**
     * Minecraft's composite takes DataFixerUpper's Function3 to Function6 in these places; a
     * lambda fits both, but a Function3 object fits only there.
     */
    interface Fn3<A, B, C, R> { R apply(A a, B b, C c); }

    interface Fn4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }

    interface Fn5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }

    interface Fn6<A, B, C, D, E, F, R> { R apply(A a, B b, C c, D d, E e, F f); }

    static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            Function<T1, C> f) {
        return fields(List.of(c1), List.of(g1), a -> f.apply((T1) a[0]));
    }

    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> f) {
        return fields(List.of(c1, c2), List.of(g1, g2), a -> f.apply((T1) a[0], (T2) a[1]));
    }

    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            Fn3<T1, T2, T3, C> f) {
        return fields(List.of(c1, c2, c3), List.of(g1, g2, g3), a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2]));
    }

    static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4, Fn4<T1, T2, T3, T4, C> f) {
        return fields(List.of(c1, c2, c3, c4), List.of(g1, g2, g3, g4),
                a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
    }

    static <B, C, T1, T2, T3, T4, T5> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5,
            Fn5<T1, T2, T3, T4, T5, C> f) {
        return fields(List.of(c1, c2, c3, c4, c5), List.of(g1, g2, g3, g4, g5),
                a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4]));
    }

    static <B, C, T1, T2, T3, T4, T5, T6> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1,
            Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3,
            Function<C, T3> g3, StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5,
            Function<C, T5> g5, StreamCodec<? super B, T6> c6, Function<C, T6> g6, Fn6<T1, T2, T3, T4, T5, T6, C> f) {
        return fields(List.of(c1, c2, c3, c4, c5, c6), List.of(g1, g2, g3, g4, g5, g6),
                a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]));
    }

    @SuppressWarnings("rawtypes")
    private static <B, C> StreamCodec<B, C> fields(List<StreamCodec> codecs, List<Function> getters,
            Function<Object[], C> make) {
        return of((buf, value) -> {
            for (int i = 0; i < codecs.size(); i++) codecs.get(i).encode(buf, getters.get(i).apply(value));
        }, buf -> {
            Object[] a = new Object[codecs.size()];
            for (int i = 0; i < a.length; i++) a[i] = codecs.get(i).decode(buf);
            return make.apply(a);
        });
    }
}
