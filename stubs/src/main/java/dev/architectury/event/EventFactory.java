// Stand-in for Architectury's EventFactory: events whose invoker is a proxy calling every listener.
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;

public final class EventFactory {
    private EventFactory() {}

    /** Calls every listener; the listener type is read from the empty varargs array. */
    @SafeVarargs
    public static <T> Event<T> createLoop(T... typeGetter) {
        return new Event<>(listeners -> proxy(typeGetter, listeners, false));
    }

    /** Calls listeners until one returns an interrupting EventResult, which is returned; else pass. */
    @SafeVarargs
    public static <T> Event<T> createEventResult(T... typeGetter) {
        return new Event<>(listeners -> proxy(typeGetter, listeners, true));
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(T[] typeGetter, List<T> listeners, boolean result) {
        Class<?> type = typeGetter.getClass().getComponentType();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(listeners, args);
            }
            method.setAccessible(true);
            for (T listener : listeners) {
                try {
                    Object out = method.invoke(listener, args);
                    if (result && ((EventResult) out).interruptsFurtherEvaluation()) {
                        return out;
                    }
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            return result ? EventResult.pass() : null;
        });
    }
}
