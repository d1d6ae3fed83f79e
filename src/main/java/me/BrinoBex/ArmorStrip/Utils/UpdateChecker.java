package me.BrinoBex.ArmorStrip.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.plugin.java.JavaPlugin;

// The system property armorstrip.updateUrl can point the lookup elsewhere; the id is appended.
public class UpdateChecker {
    private static int projectID;
    private static String latestVersion;

    private JavaPlugin plugin;

    public UpdateChecker(JavaPlugin plugin, int projectID) {
        this.plugin = plugin;
        UpdateChecker.projectID = projectID;
    }

    // Throws when the lookup fails; true when the latest version is not the running one.
    public boolean checkForUpdates() throws IOException {
        URLConnection connection = new URL(System.getProperty("armorstrip.updateUrl",
                "https://api.spigotmc.org/legacy/update.php?resource=") + projectID).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            latestVersion = reader.readLine();
        }
        return !plugin.getDescription().getVersion().equals(latestVersion);
    }

    public static String getLatestVersion() {
        return latestVersion;
    }

    public static String getResourceURL() {
        return "https://www.spigotmc.org/resources/" + projectID;
    }
}
