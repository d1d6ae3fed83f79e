// Bukkit API stand-in.
package org.bukkit.potion;

public abstract class PotionEffectType {
    private final String name;

    protected PotionEffectType(String name) { this.name = name; }

    public String getName() { return name; }
}
