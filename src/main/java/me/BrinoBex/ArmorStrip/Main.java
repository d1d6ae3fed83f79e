/*
 * Plugin entry point. On enable it sets up the settings, prints a banner to the console, registers
 * the two command executors and the join listener, then runs an update check and starts metrics.
 * The settings live in a static SettingsManager instance, which the commands and the listener read
 * directly through Main.settings. setup must run first because the update check, the listener and
 * both commands read the config it prepares.
 */
package me.BrinoBex.ArmorStrip;

import me.BrinoBex.ArmorStrip.Commands.ArmorStripCommand;
import me.BrinoBex.ArmorStrip.Commands.StripCommand;
import me.BrinoBex.ArmorStrip.Utils.ListenerPlayerJoin;
import me.BrinoBex.ArmorStrip.Utils.Metrics;
import me.BrinoBex.ArmorStrip.Utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    /**
     * This is created when the class loads, before onEnable, so it exists early but is only
     * prepared once setup(this) runs.
     */
    public static SettingsManager settings = SettingsManager.getInstance();

    private Metrics metrics;

    public void onEnable() {
        settings.setup(this);
        Bukkit.getConsoleSender().sendMessage("=========================");
        Bukkit.getConsoleSender().sendMessage("Author: PluginMaker");
        Bukkit.getConsoleSender().sendMessage("Version "+this.getDescription().getVersion());
        Bukkit.getConsoleSender().sendMessage("Armor Strip");
        Bukkit.getConsoleSender().sendMessage("=========================");


        registerCommands();
        registerEvents();
        updateChecker();
        setupMetrics();
    }

    public void registerCommands() {
        // Both command names must be declared in plugin.yml for getCommand to return them.
        this.getCommand("ArmorStrip").setExecutor (new ArmorStripCommand(this));
        this.getCommand("Strip").setExecutor (new StripCommand(this));

    }

    public void registerEvents() {
       getServer().getPluginManager().registerEvents(new ListenerPlayerJoin(this), this);
    }

    public void updateChecker() {
        // The lookup runs synchronously during enable, so a slow response delays startup. Any
        // exception is caught and its stack trace printed, so enabling still continues.
        if (settings.getConfig().getBoolean("Update_Checker")) {
            UpdateChecker updater = new UpdateChecker(this, 53560);
            try {
                if (updater.checkForUpdates()) {
                    getLogger().info("Armor Strip has a new update available! New version: " + UpdateChecker.getLatestVersion());
                    getLogger().info("Download: " + UpdateChecker.getResourceURL());
                } else {
                    this.getServer().getConsoleSender().sendMessage("Plugin is up to date - v"+this.getDescription().getVersion());
                }
            } catch (Exception e) {
                this.getLogger().info("Could not check for updates! Stacktrace:");
                e.printStackTrace();
            }
        }
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public void setMetrics(Metrics metrics) {
        this.metrics = metrics;
    }

    public void setupMetrics() {
        metrics = new Metrics(this);
        // The Metrics object is created and kept either way. The opt-out flag only changes which
        // line is logged.
        if (!metrics.isOptOut()) {
            getLogger().info("Starting Metrics.");
        } else {
            getLogger().info("Metrics disabled in the bStats config.");
        }
    }
}
