// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.concurrent.*;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    // Set by the stand-in server; a tick is 50 ms.
    public static ScheduledExecutorService scheduler;

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, long delay) {
        scheduler.schedule(this, delay * 50, TimeUnit.MILLISECONDS);
        return new BukkitTask() { };
    }

    /**
     * Never refuses a second scheduling; Bukkit throws IllegalStateException for a runnable
     * already scheduled.
     */
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        scheduler.scheduleAtFixedRate(this, delay * 50, period * 50, TimeUnit.MILLISECONDS);
        return new BukkitTask() { };
    }
}
