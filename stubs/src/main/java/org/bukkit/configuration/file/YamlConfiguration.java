// Paper API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public final class YamlConfiguration extends ConfigurationSection {
    /**
     * Defaults are used only by save here, while Bukkit's getters also fall back to defaults.
     */
    private final Map<String, Object> defaults;
    private boolean copyDefaults;

    public YamlConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
        super(values);
        this.defaults = defaults;
    }

    public static Map<String, Object> read(InputStream in) {
        Map<String, Object> values = in == null ? null : new Yaml().load(in);
        return values == null ? new LinkedHashMap<>() : values;
    }

    public YamlConfiguration options() {
        return this;
    }

    public YamlConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    /**
     * Unlike Bukkit, parent folders are not created and a write failure throws
     * UncheckedIOException rather than IOException.
     */
    public void save(File file) {
        if (copyDefaults) {
            copyMissing(defaults, values);
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            new Yaml(dumper).dump(values, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> from, Map<String, Object> into) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object current = into.putIfAbsent(entry.getKey(), entry.getValue());
            if (current instanceof Map<?, ?> section && entry.getValue() instanceof Map<?, ?> fallback) {
                copyMissing((Map<String, Object>) fallback, (Map<String, Object>) section);
            }
        }
    }
}
