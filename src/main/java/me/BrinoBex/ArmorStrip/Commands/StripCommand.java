/*
 * Implements /Strip <player>, which moves a target's worn armor into their main inventory and can
 * also clear their potion effects. The sender needs armorstrip.strip, and the target must be
 * online under that name and lack ArmorStrip.Bypass. Each failed check sends a config message with
 * {prefix} and {target} filled in. Messages and the Remove_Potion_Effects flag come from the
 * shared settings config, which is fetched on every call, so a reload takes effect on the next
 * command. The four slot helpers at the end read the current armor pieces for the addItem calls.
 */
package me.BrinoBex.ArmorStrip.Commands;

import me.BrinoBex.ArmorStrip.Main;
import me.BrinoBex.ArmorStrip.Methods;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class StripCommand implements CommandExecutor {
    public Main plugin;

    public StripCommand (Main plugin) {this.plugin = plugin;}

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
        // This is fetched before any checks so that every branch below reads from the same config
        // object.
        FileConfiguration config = Main.settings.getConfig();
        if (cmd.getName().equalsIgnoreCase("Strip")) {
            if (sender.hasPermission("armorstrip.strip")) {
                if (args.length == 1) {
                    Player target = Bukkit.getServer().getPlayer(args[0]);
                    if (target != null) {
                        if (!target.hasPermission("ArmorStrip.Bypass")) {

                            // Effects are removed before the armor checks, so a target who wears
                            // nothing or has a full inventory still loses them.
                            if (config.getBoolean("Remove_Potion_Effects")) {
                                for (PotionEffect effect : target.getActivePotionEffects()) {
                                    target.removePotionEffect(effect.getType());
                                }
                            }

                            // With no piece worn there is nothing to move, so the sender is told
                            // and the full-inventory check never runs.
                            if (target.getInventory().getHelmet() == null &&
                                    target.getInventory().getChestplate() == null &&
                                    target.getInventory().getLeggings() == null &&
                                    target.getInventory().getBoots() == null) {

                                sender.sendMessage(Methods.color(config.getString("Armor_Strip.No_Armor")
                                        .replace("{prefix}", Methods.getPrefix())
                                        .replace("{target}", target.getName())));

                                return true;
                            }
                            // firstEmpty returns -1 only when no slot is free. A single free slot
                            // is enough to pass, even if all four pieces are worn, which is why
                            // each slot below checks its own result.
                            if (target.getInventory().firstEmpty() == -1) {
                                sender.sendMessage(Methods.color(config.getString("Armor_Strip.Full_Inventory")
                                        .replace("{prefix}", Methods.getPrefix())
                                        .replace("{target}", target.getName())));
                                return true;

                            }

                            // Only clear an armor slot once its item actually fit into the inventory
                            if (!(target.getInventory().getHelmet() == null)) {
                                // addItem returns a map of the leftovers, and an empty map means
                                // the whole stack was placed.
                                if (target.getInventory().addItem(helmet(null, target)).isEmpty()) {
                                    target.getInventory().setHelmet(null);
                                }
                            }
                            if (!(target.getInventory().getChestplate() == null)) {
                                if (target.getInventory().addItem(chestplate(null, target)).isEmpty()) {
                                    target.getInventory().setChestplate(null);
                                }
                            }
                            if (!(target.getInventory().getLeggings() == null)) {
                                if (target.getInventory().addItem(leggings(null, target)).isEmpty()) {
                                    target.getInventory().setLeggings(null);
                                }
                            }
                            // For example, with one free slot and a helmet and boots worn, the
                            // helmet takes that slot and is cleared. The boots' addItem then
                            // returns a leftover, so the boots stay on.
                            if (!(target.getInventory().getBoots() == null)) {
                                if (target.getInventory().addItem(boots(null, target)).isEmpty()) {
                                    target.getInventory().setBoots(null);
                                }
                            }

                            // This confirmation is sent even when some pieces stayed on for lack
                            // of room.
                            sender.sendMessage(Methods.color(config.getString("Armor_Strip.Target")
                                    .replace("{prefix}", Methods.getPrefix())
                                    .replace("{target}", target.getName())));

                        }
                        else {
                            // A target with the bypass permission is left untouched, including
                            // their potion effects.
                            sender.sendMessage(Methods.color(config.getString("Armor_Strip.Bypass")
                                    .replace("{target}", target.getName())
                                    .replace("{prefix}", Methods.getPrefix())));
                        }
                    }
                    else {
                        // The typed argument is echoed back because no player was found to take a
                        // name from.
                        sender.sendMessage(Methods.color(config.getString("Messages.Player_Not_Found")
                                .replace("{target}", args[0])
                                .replace("{prefix}", Methods.getPrefix())));
                    }
                }
                else {
                    sender.sendMessage(Methods.color("&cCommand Usage: &7/Strip <player>"));
                }
            }
            else {
                sender.sendMessage(Methods.noPerm());
            }
        }
        return true;
    }

    /**
     * None of the four helpers uses the item argument. Each one returns whatever its armor slot
     * holds at call time.
     */
    public ItemStack helmet(ItemStack item, Player target) {
        return target.getInventory().getHelmet();
    }
    public ItemStack chestplate(ItemStack item, Player target) {
        return target.getInventory().getChestplate();
    }

    public ItemStack leggings(ItemStack item, Player target) {
        return target.getInventory().getLeggings();
    }
    public ItemStack boots(ItemStack item, Player target) {
        return target.getInventory().getBoots();
    }
}
