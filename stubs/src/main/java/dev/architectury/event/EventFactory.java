// Stand-in for Architectury's EventFactory.
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public final class EventFactory {
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T> Event<T> createLoop(T... typeGetter) {
        Class<?> type = typeGetter.getClass().getComponentType();
        return new Event<>(listeners -> (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (self, method, args) -> {
                    for (T listener : listeners) {
                        try {
                            // Stops at the first interrupting EventResult, as Architectury's
                            // createEventResult does; its createLoop calls every listener.
                            if (method.invoke(listener, args) instanceof EventResult r && r.interruptsFurtherEvaluation()) {
                                return r;
                            }
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                    return method.getReturnType() == EventResult.class ? EventResult.pass() : null;
                }));
    }
}
