// Stand-in for Architectury's Event.
package dev.architectury.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    Event(Function<List<T>, T> invokerFactory) { invoker = invokerFactory.apply(listeners); }

    public T invoker() { return invoker; }
    /**
     * Listeners can only be added here, while Architectury's Event can also unregister them.
     */
    public void register(T listener) { listeners.add(listener); }
}
