// Paper API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private String name;
    private File configFile;
    private Map<String, PluginCommand> commands;
    private YamlConfiguration config;

    public final void init(String name, File dataFolder, Map<String, PluginCommand> commands) {
        this.name = name;
        this.configFile = new File(dataFolder, "config.yml");
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final String getName() {
        return name;
    }

    public final PluginCommand getCommand(String command) {
        return commands.get(command);
    }

    public final Logger getLogger() {
        return Logger.getLogger(name);
    }

    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        configFile.getParentFile().mkdirs();
        try (InputStream bundled = bundledConfig()) {
            Files.copy(bundled, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void reloadConfig() {
        try (InputStream saved = configFile.exists() ? Files.newInputStream(configFile.toPath()) : null;
            InputStream bundled = bundledConfig()) {
            config = new YamlConfiguration(YamlConfiguration.read(saved), YamlConfiguration.read(bundled));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Returns null until reloadConfig runs, where Paper loads the config on first call.
     */
    public YamlConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        config.save(configFile);
    }

    private InputStream bundledConfig() {
        return getClass().getClassLoader().getResourceAsStream("config.yml");
    }
}
