// Replacement for DataFixerUpper's DynamicOps (not served).
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    T createInt(int value);

    T createBoolean(boolean value);

    T createNumeric(Number value);

    T createString(String value);

    T createList(List<T> values);

    /**
     * Keys are plain strings here, while DataFixerUpper keys maps by T values.
     */
    T createMap(Map<String, T> entries);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);
}
