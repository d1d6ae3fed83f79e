/*
 * Handles the /ArmorStrip command. With no arguments it prints the plugin version and points to
 * the help page, and "Help" on its own prints the command list. "Reload", for a sender with the
 * armorstrip.reload permission, re-runs the shared settings setup and confirms it. The Main
 * instance passed in supplies the version from its plugin description and the text of the reload
 * reply.
 */
package me.BrinoBex.ArmorStrip.Commands;

import me.BrinoBex.ArmorStrip.Main;
import me.BrinoBex.ArmorStrip.Methods;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ArmorStripCommand implements CommandExecutor {
    private Main plugin;

    public ArmorStripCommand (Main plugin) {this.plugin = plugin;}

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
        // The name check keeps this executor inert if it is ever bound to a different command.
        if (cmd.getName().equalsIgnoreCase("ArmorStrip")) {
            if (args.length == 0) {
                sender.sendMessage(Methods.color("&7This server is using the plugin &cArmor Strip &7version "+plugin.getDescription().getVersion()+" by &cPluginMaker"));
                sender.sendMessage(Methods.color("&7Commands: &c/ArmorStrip Help"));
                return true;
            }
            else if (args[0].equalsIgnoreCase("Help") && args.length == 1) {
                sender.sendMessage("");
                sender.sendMessage(Methods.color(" &3Armor Strip &f(v"+plugin.getDescription().getVersion()+")"));
                sender.sendMessage("");
                sender.sendMessage(Methods.color(" &6<> &f= Required Arguments"));
                sender.sendMessage("");
                sender.sendMessage(Methods.color(" &f/ArmorStrip Help &e- Help menu for armor strip."));
                sender.sendMessage(Methods.color(" &f/ArmorStrip Reload &e- Reloads the configuration files."));
                sender.sendMessage(Methods.color(" &f/Strip &6<player> &e- Strips the player's armor."));
                sender.sendMessage("");
                return true;

            }
            else if (args[0].equalsIgnoreCase("Reload")) {
                if (sender.hasPermission("armorstrip.reload")) {
                    if (args.length == 1) {
                        // The static settings object shared with the other classes is reloaded
                        // first and then set up again. The confirmation is read from the plugin's
                        // own config, with {prefix} replaced by Messages.Prefix.
                        Main.settings.reloadConfig();
                        Main.settings.setup(plugin);
                        sender.sendMessage(Methods.color(plugin.getConfig().getString("Messages.Reload")
                                .replace("{prefix}", plugin.getConfig().getString("Messages.Prefix"))));
                    }
                    else {
                        sender.sendMessage(Methods.color("&cCommand Usage: &7/ArmorStrip Reload"));
                    }
                }
                else {
                    sender.sendMessage(Methods.noPerm());
                }
            }

        }
        // Always returning true stops Bukkit from printing the plugin.yml usage text, so each
        // wrong-usage case sends its own message instead.
        return true;
    }
}
