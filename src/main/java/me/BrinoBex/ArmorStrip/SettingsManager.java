/*
 * One shared instance forwards config reads and reloads to the plugin given to setup, which must
 * run first and saves the default config.yml if none exists.
 */
package me.BrinoBex.ArmorStrip;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

// The plugin's own config, so plugin.getConfig() gives the same values.
public class SettingsManager {
    private static SettingsManager instance = new SettingsManager();

    private JavaPlugin plugin;

    public static SettingsManager getInstance() {
        return instance;
    }

    public void setup(JavaPlugin plugin) {
        this.plugin = plugin;
        plugin.saveDefaultConfig();
    }

    public FileConfiguration getConfig() {
        return plugin.getConfig();
    }

    public void reloadConfig() {
        plugin.reloadConfig();
    }
}
