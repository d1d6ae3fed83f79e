// Bukkit API stand-in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Far fewer methods than Bukkit's Server.
 */
public interface Server {
    Player getPlayer(String name);
    PluginManager getPluginManager();
    ConsoleCommandSender getConsoleSender();
    Collection<? extends Player> getOnlinePlayers();
    PluginCommand getPluginCommand(String name);
}
