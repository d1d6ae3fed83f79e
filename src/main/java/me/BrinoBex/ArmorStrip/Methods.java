/*
 * Static helpers for &-colour translation, config messages via Main.settings, and the loaded Main
 * instance.
 */
package me.BrinoBex.ArmorStrip;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Methods {
    public static String color(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public static String getPrefix() {
        return Main.settings.getConfig().getString("Messages.Prefix");
    }

    public static String noPerm() {
        // Fills {prefix} before translating, so &-codes inside the prefix are coloured too.
        return color(Main.settings.getConfig().getString("Messages.No_Permission").replace("{prefix}", getPrefix()));
    }

    public static Main getPlugin() {
        return JavaPlugin.getPlugin(Main.class);
    }
}
