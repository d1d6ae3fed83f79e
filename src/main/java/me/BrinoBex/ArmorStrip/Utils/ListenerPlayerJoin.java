/*
 * Sends join-time notices. One second after a player joins, an async task sends a version line to
 * two specific account names. When Update_Checker is on, the same task also tells operators about
 * a newer release. The version string is captured when the event fires and reused inside the task.
 */
package me.BrinoBex.ArmorStrip.Utils;

import me.BrinoBex.ArmorStrip.Main;
import me.BrinoBex.ArmorStrip.Methods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class ListenerPlayerJoin implements Listener {
    private Main plugin;

    public ListenerPlayerJoin(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        final String version = Methods.getPlugin().getDescription().getVersion();

        // Running the task asynchronously keeps the update request off the main thread. The
        // 20-tick delay lets the join finish before any messages go out.
        new BukkitRunnable() {
            @Override
            public void run() {
                if(player.getName().equals("PluginMaker") || player.getName().equals("PluginMaker2")) {
                    player.sendMessage("");
                    player.sendMessage(Methods.color(Methods.getPrefix() + " &7This server is using the plugin &cArmor Strip &7version &c" + version + "&7."));
                    player.sendMessage("");
                }

                // A new checker is built for each joining operator, so every operator join
                // triggers its own lookup.
                if (Main.settings.getConfig().getBoolean("Update_Checker") && player.isOp())  {
                    UpdateChecker updater = new UpdateChecker(plugin, 53560);
                    try {
                        if (updater.checkForUpdates()) {
                            player.sendMessage("");
                            player.sendMessage(Methods.color(Methods.getPrefix() + " &7An update is available for &cArmor Strip&7!"));
                            player.sendMessage(Methods.color("&7Your server is running &cv" + version + "&7 and the newest version is &cv" + UpdateChecker.getLatestVersion() + "&7!"));
                            player.sendMessage(Methods.color("&7Download: &c" + UpdateChecker.getResourceURL()));
                            player.sendMessage("");
                        }
                    } catch (Exception e) { }
                }
            }
        }.runTaskLaterAsynchronously(plugin, 20);
    }

}
