// Replacement for DataFixerUpper's Codec (not served).
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    Codec<Integer> INT = new Codec<>() {
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::intValue); }

        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer v) { return DataResult.success(ops.createInt(v)); }
    };

    Codec<Float> FLOAT = new Codec<>() {
        public <T> DataResult<Float> parse(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::floatValue); }

        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Float v) { return DataResult.success(ops.createNumeric(v)); }
    };

    Codec<Double> DOUBLE = new Codec<>() {
        public <T> DataResult<Double> parse(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::doubleValue); }

        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Double v) { return DataResult.success(ops.createNumeric(v)); }
    };

    Codec<Boolean> BOOL = new Codec<>() {
        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T in) { return ops.getBooleanValue(in); }

        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean v) { return DataResult.success(ops.createBoolean(v)); }
    };

    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<String> parse(DynamicOps<T> ops, T in) { return ops.getStringValue(in); }

        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String v) { return DataResult.success(ops.createString(v)); }
    };

    /**
     * Keys pass through strings here: each is decoded from ops.createString of the map key and
     * must encode to a string, whereas DataFixerUpper's map codec works on the encoded key values
     * as they are.
     */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return new Codec<>() {
            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T in) {
                return ops.getMap(in).flatMap(entries -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    List<String> errors = new ArrayList<>();
                    entries.forEach((k, v) -> keys.parse(ops, ops.createString(k))
                            .flatMap(key -> values.parse(ops, v).map(value -> { out.put(key, value); return value; }))
                            .resultOrPartial(errors::add));
                    return collect(Collections.unmodifiableMap(out), errors);
                });
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> map) {
                Map<String, T> out = new LinkedHashMap<>();
                List<String> errors = new ArrayList<>();
                map.forEach((k, v) -> keys.encodeStart(ops, k).flatMap(ops::getStringValue)
                        .flatMap(key -> values.encodeStart(ops, v).map(value -> { out.put(key, value); return value; }))
                        .resultOrPartial(errors::add));
                return collect(ops.createMap(out), errors);
            }
        };
    }

    private static <R> DataResult<R> collect(R value, List<String> errors) {
        return errors.isEmpty() ? DataResult.success(value) : DataResult.error(() -> String.join("; ", errors), value);
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T in) {
                return ops.getList(in).flatMap(items -> {
                    List<A> out = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    items.forEach(t -> self.parse(ops, t).resultOrPartial(errors::add).ifPresent(out::add));
                    return collect(List.copyOf(out), errors);
                });
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> list) {
                List<T> out = new ArrayList<>();
                List<String> errors = new ArrayList<>();
                list.forEach(a -> self.encodeStart(ops, a).resultOrPartial(errors::add).ifPresent(out::add));
                return collect(ops.createList(out), errors);
            }
        };
    }

    default <B> Codec<B> flatXmap(Function<A, DataResult<B>> to, Function<B, DataResult<A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<B> parse(DynamicOps<T> ops, T in) { return self.parse(ops, in).flatMap(to); }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, B value) { return from.apply(value).flatMap(a -> self.encodeStart(ops, a)); }
        };
    }

    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<E> parse(DynamicOps<T> ops, T in) {
                return ops.getMap(in).flatMap(map -> map.containsKey(typeKey)
                        ? self.parse(ops, map.get(typeKey)).flatMap(t -> codec.apply(t) == null ? DataResult.error(() -> "Unknown " + typeKey + ": " + t)
                                : codec.apply(t).decode(ops, map).map(e -> (E) e))
                        : DataResult.error(() -> "No key " + typeKey + " in " + map.keySet()));
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E value) {
                A t = type.apply(value);
                return self.encodeStart(ops, t).flatMap(key -> {
                    Map<String, T> map = new LinkedHashMap<>();
                    map.put(typeKey, key);
                    return ((MapCodec<E>) codec.apply(t)).encode(value, ops, map).map(ops::createMap);
                });
            }
        };
    }

    default <B> Codec<B> comapFlatMap(Function<A, DataResult<B>> to, Function<B, A> from) {
        return flatXmap(to, b -> DataResult.success(from.apply(b)));
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> map) {
                T in = map.get(name);
                return in == null ? DataResult.error(() -> "No key " + name + " in " + map.keySet()) : self.parse(ops, in);
            }

            public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> map) {
                return self.encodeStart(ops, value).map(t -> { map.put(name, t); return map; });
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> map) {
                return map.containsKey(name) ? field.decode(ops, map).map(Optional::of) : DataResult.success(Optional.empty());
            }

            public <T> DataResult<Map<String, T>> encode(Optional<A> value, DynamicOps<T> ops, Map<String, T> map) {
                return value.isPresent() ? field.encode(value.get(), ops, map) : DataResult.success(map);
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A fallback) {
        return optionalFieldOf(name).xmap(o -> o.orElse(fallback), a -> a.equals(fallback) ? Optional.empty() : Optional.of(a));
    }
}
