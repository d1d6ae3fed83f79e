// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.*;

public interface Player extends CommandSender {
    String getName();
    boolean isOp();
    PlayerInventory getInventory();
    Collection<PotionEffect> getActivePotionEffects();
    void removePotionEffect(PotionEffectType type);
}
