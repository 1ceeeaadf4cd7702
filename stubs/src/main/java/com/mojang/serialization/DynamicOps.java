// Stand-in for DataFixerUpper's DynamicOps.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    T createNumeric(Number n);
    T createString(String s);
    T createList(List<T> values);
    T createMap(Map<String, T> values);
    /**
     * Getters return plain values, not DataResult as in DataFixerUpper.
     */
    Number getNumberValue(T input);
    String getStringValue(T input);
    List<T> getList(T input);
    Map<String, T> getMap(T input);
}
