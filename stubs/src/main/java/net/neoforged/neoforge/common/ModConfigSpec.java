// Stand-in for NeoForge's ModConfigSpec, over night-config's TOML files (host program, not rebuilt).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    @Override
    public void load(Path file) {
        config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        if (file.toFile().exists()) config.load();
        for (ConfigValue<?> v : values) {
            Object raw = config.get(v.path);
            if (raw == null || v.read(raw) == null) config.set(v.path, v.write(v.defaultValue));
            if (v.comment != null) config.setComment(v.path, v.comment);
        }
        save();
    }

    public boolean isLoaded() { return config != null; }

    public void save() {
        if (config != null) config.save();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            this.comment = String.join("\n", lines);
            return this;
        }

        /**
         * The key is dropped here. NeoForge keeps it so that its config screen can label the
         * entry.
         */
        public Builder translation(String key) { return this; }

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private <T, V extends ConfigValue<T>> V add(V value) {
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        private String path(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return String.join(".", full);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        /**
         * No "Range:" line is added to the comment in this stub. NeoForge writes the allowed range
         * into the TOML comment for range values.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return add(new EnumValue<>(path(name), defaultValue));
        }

        /**
         * newElement is ignored here. NeoForge uses it when its config screen adds a new list
         * entry.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                Supplier<T> newElement, Predicate<Object> validator) {
            Function<Object, List<? extends T>> reader = raw -> raw instanceof List<?> list
                    && list.stream().allMatch(validator) ? copy(list) : null;
            return add(new ConfigValue<List<? extends T>>(path(name), defaultValue, reader, ArrayList::new));
        }

        @SuppressWarnings("unchecked")
        private static <T> List<? extends T> copy(List<?> list) { return (List<? extends T>) List.copyOf(list); }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values));
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final String path;
        final T defaultValue;
        private final Function<Object, T> reader;
        private final Function<T, Object> writer;
        String comment;
        ModConfigSpec spec;

        ConfigValue(String path, T defaultValue, Function<Object, T> reader, Function<T, Object> writer) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
            this.writer = writer;
        }

        T read(Object raw) { return reader.apply(raw); }

        @SuppressWarnings("unchecked")
        Object write(Object value) { return writer.apply((T) value); }

        public String getPath() { return path; }

        public T getDefault() { return defaultValue; }

        @Override
        public T get() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            T value = read(spec.config.get(path));
            return value != null ? value : defaultValue;
        }

        public void set(T value) { spec.config.set(path, write(value)); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean b ? b : null, b -> b);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> raw instanceof Number n && n.longValue() >= min && n.longValue() <= max
                    && n.doubleValue() == n.longValue() ? n.intValue() : null, i -> i);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max
                    ? n.doubleValue() : null, d -> d);
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(String path, E defaultValue) {
            super(path, defaultValue, raw -> {
                for (E e : defaultValue.getDeclaringClass().getEnumConstants()) if (e.name().equals(String.valueOf(raw))) return e;
                return null;
            }, Enum::name);
        }
    }
}
