// Stand-in for the host's net.minecraftforge.common.ForgeConfigSpec.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * A set of config values built with {@link Builder}. It loads from and saves to a small TOML file:
 * "key = value" lines under "[section]" headers, strings quoted, lists as ["a", "b"]. A value that
 * is missing, unreadable or fails its check (type, range, list elements) gets its default.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Stand-in: reads the file (creating it with the defaults if absent) and remembers it for save(). */
    public void load(Path file) {
        // Only single-line key = value entries are read here. A trailing # comment, a quoted key
        // or an array split over several lines leaves the value unreadable, so it falls back to
        // its default, where Forge's TOML parser accepts all three.
        this.file = file;
        Map<String, String> read = new HashMap<>();
        try {
            if (Files.exists(file)) {
                String section = "";
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    String trimmed = line.trim();
                    if (trimmed.startsWith("[") && trimmed.endsWith("]") && !trimmed.contains("=")) {
                        section = trimmed.substring(1, trimmed.length() - 1).trim() + ".";
                    } else if (!trimmed.isEmpty() && !trimmed.startsWith("#") && trimmed.contains("=")) {
                        String[] keyValue = trimmed.split("=", 2);
                        read.put(section + keyValue[0].trim(), keyValue[1].trim());
                    }
                }
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Could not read config " + file, exception);
        }
        boolean corrected = false;
        for (ConfigValue<?> value : values) {
            corrected |= !value.read(read.get(value.path));
        }
        if (corrected) {
            save();
        }
    }

    /** Writes every value to the file it was loaded from; does nothing before a load. */
    public void save() {
        if (file == null) {
            return;
        }
        StringBuilder out = new StringBuilder();
        String section = "";
        for (ConfigValue<?> value : values) {
            String valueSection = value.path.contains(".") ? value.path.substring(0, value.path.lastIndexOf('.')) : "";
            if (!valueSection.equals(section)) {
                section = valueSection;
                out.append(out.length() == 0 ? "" : "\n").append('[').append(section).append("]\n");
            }
            for (String comment : value.comment) {
                out.append("# ").append(comment).append('\n');
            }
            out.append(value.path.substring(value.path.lastIndexOf('.') + 1)).append(" = ").append(format(value.get())).append('\n');
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, out, StandardCharsets.UTF_8);
        } catch (IOException exception) {
            throw new IllegalStateException("Could not save config " + file, exception);
        }
    }

    private static String format(Object value) {
        if (value instanceof String text) {
            return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        }
        if (value instanceof List<?> list) {
            List<String> items = new ArrayList<>();
            for (Object item : list) {
                items.add(format(item));
            }
            return "[" + String.join(", ", items) + "]";
        }
        return String.valueOf(value);
    }

    /** Parses a quoted string, or a list of quoted strings; null if the text is neither. */
    private static Object parseText(String text) {
        if (text.startsWith("[") && text.endsWith("]")) {
            List<String> items = new ArrayList<>();
            String rest = text.substring(1, text.length() - 1).trim();
            while (!rest.isEmpty()) {
                int end = closingQuote(rest);
                if (end < 0) {
                    return null;
                }
                items.add((String) parseText(rest.substring(0, end + 1)));
                rest = rest.substring(end + 1).trim();
                if (rest.startsWith(",")) {
                    rest = rest.substring(1).trim();
                } else if (!rest.isEmpty()) {
                    return null;
                }
            }
            return items;
        }
        if (text.length() >= 2 && closingQuote(text) == text.length() - 1) {
            // Escapes are undone by dropping the backslash, so \n reads as the letter n rather
            // than as a newline as in TOML. TOML's single-quoted literal strings reach the null
            // return below instead.
            return text.substring(1, text.length() - 1).replaceAll("\\\\(.)", "$1");
        }
        return null;
    }

    /** Index of the quote closing the string that starts text, or -1. */
    private static int closingQuote(String text) {
        if (!text.startsWith("\"")) {
            return -1;
        }
        for (int i = 1; i < text.length(); i++) {
            if (text.charAt(i) == '\\') {
                i++;
            } else if (text.charAt(i) == '"') {
                return i;
            }
        }
        return -1;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();
        private List<String> comment = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /** Comment lines written above the next value defined. */
        public Builder comment(String... lines) {
            comment = new ArrayList<>(List.of(lines));
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(), name, defaultValue, value -> defaultValue.getClass().isInstance(value));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, value -> value instanceof Boolean);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            comment.add("Range: " + min + " ~ " + max);
            return add(new IntValue(), name, defaultValue, value -> value instanceof Integer number && number >= min && number <= max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            comment.add("Range: " + min + " ~ " + max);
            return add(new DoubleValue(), name, defaultValue, value -> value instanceof Double number && number >= min && number <= max);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), name, defaultValue,
                    value -> value instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }

        private <T, V extends ConfigValue<T>> V add(V created, String name, T defaultValue, Predicate<Object> validator) {
            ConfigValue<T> value = created;
            List<String> keys = new ArrayList<>(path);
            keys.add(name);
            value.path = String.join(".", keys);
            value.defaultValue = defaultValue;
            value.value = defaultValue;
            value.validator = validator;
            value.comment = comment;
            comment = new ArrayList<>();
            values.add(value);
            return created;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private String path;
        private T defaultValue;
        private T value;
        private Predicate<Object> validator;
        private List<String> comment;

        /**
         * Before any load this returns the default, whereas Forge throws IllegalStateException
         * when a value is read before its config is loaded.
         */
        @Override
        public T get() {
            return value;
        }

        /** Changes the value in memory; ForgeConfigSpec.save() writes it. */
        public void set(T value) {
            this.value = value;
        }

        /** Takes the value from the file text; false (and the default) if missing or invalid. */
        @SuppressWarnings("unchecked")
        private boolean read(String text) {
            Object parsed = text == null ? null : parse(text);
            boolean valid = parsed != null && validator.test(parsed);
            value = valid ? (T) parsed : defaultValue;
            return valid;
        }

        private Object parse(String text) {
            // Integer.valueOf rejects TOML spellings such as 1_000 or 0x10, and Double.valueOf
            // rejects inf and nan, so those values fall back to the default here.
            try {
                if (defaultValue instanceof Integer) {
                    return Integer.valueOf(text);
                }
                if (defaultValue instanceof Double) {
                    return Double.valueOf(text);
                }
            } catch (NumberFormatException exception) {
                return null;
            }
            if (defaultValue instanceof Boolean) {
                return text.equals("true") ? Boolean.TRUE : text.equals("false") ? Boolean.FALSE : null;
            }
            return parseText(text);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {}

    public static class DoubleValue extends ConfigValue<Double> {}

    public static class BooleanValue extends ConfigValue<Boolean> {}
}
