/*
 * Reads or creates the shared bStats/config.yml, giving a new file enabled true and a random
 * server UUID, and when enabled schedules an async repeating task that POSTs gzipped JSON holding
 * that UUID, the online player count and the plugin's name and version.
 */
package me.BrinoBex.ArmorStrip.Utils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

// Sends stats to bStats every 30 minutes unless the server's bStats config opts out.
public class Metrics {
    /**
     * Loaded once here; isOptOut and every send reuse it, so later file edits go unseen.
     */
    private YamlConfiguration config;

    public Metrics(JavaPlugin plugin) {
        // The data folder's parent is the plugins folder, so this is plugins/bStats/config.yml.
        File file = new File(plugin.getDataFolder().getParentFile(), "bStats/config.yml");
        config = YamlConfiguration.loadConfiguration(file);
        if (!file.exists()) {
            config.set("enabled", true);
            config.set("serverUuid", UUID.randomUUID().toString());
            try {
                // If saving fails the values stay in memory, so this run still sends with the new
                // UUID.
                config.save(file);
            } catch (IOException e) { }
        }
        if (!isOptOut()) {
            // Ticks are 1/20 s: first send after 6000 (5 minutes), then every 36000 (30 minutes).
            new BukkitRunnable() {
                @Override
                public void run() {
                    // A failed send is ignored.
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL("https://bStats.org/submitData/bukkit").openConnection();
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json");
                        connection.setRequestProperty("Content-Encoding", "gzip");
                        try (OutputStream out = new GZIPOutputStream(connection.getOutputStream())) {
                            out.write(("{\"serverUUID\":\"" + config.getString("serverUuid") + "\",\"playerAmount\":"
                                    + plugin.getServer().getOnlinePlayers().size() + ",\"plugins\":[{\"pluginName\":\"" + plugin.getDescription().getName()
                                    + "\",\"pluginVersion\":\"" + plugin.getDescription().getVersion() + "\"}]}").getBytes("UTF-8"));
                        }
                        // HttpURLConnection sends the request only when the response is read; the
                        // body is discarded.
                        connection.getInputStream().close();
                    } catch (IOException e) { }
                }
            }.runTaskTimerAsynchronously(plugin, 20 * 60 * 5, 20 * 60 * 30);
        }
    }

    public boolean isOptOut() {
        return !config.getBoolean("enabled");
    }
}
