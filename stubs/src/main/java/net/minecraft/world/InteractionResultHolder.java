// Stand-in for Minecraft's InteractionResultHolder: the stack a use leaves (nobody here reads the result).
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final T object;

    /**
     * The result is dropped, so this holder cannot report it, unlike Minecraft's getResult.
     */
    public InteractionResultHolder(InteractionResult result, T object) { this.object = object; }

    public T getObject() { return object; }

    public static <T> InteractionResultHolder<T> pass(T t) {
        return new InteractionResultHolder<>(InteractionResult.PASS, t);
    }

    public static <T> InteractionResultHolder<T> consume(T t) {
        return new InteractionResultHolder<>(InteractionResult.CONSUME, t);
    }
}
