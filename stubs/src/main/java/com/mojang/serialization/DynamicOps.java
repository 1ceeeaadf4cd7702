// Stand-in for DataFixerUpper's DynamicOps: how codecs build and take apart values of one format.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    /** Keeps the number's own type (Byte, Integer, Long, Float, Double). */
    T createNumeric(Number n);

    T createString(String s);

    T createList(List<T> values);

    T createMap(Map<String, T> values);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);
}
