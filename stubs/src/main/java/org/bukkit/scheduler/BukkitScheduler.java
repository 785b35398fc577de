// Paper API stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public final class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTask(JavaPlugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 1L, 0L);
    }

    /**
     * Period zero runs once here; Paper turns it into every tick.
     */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(1L, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void tick() {
        currentTick++;
        // Tasks scheduled while this tick runs wait for the next one.
        for (BukkitTask task : List.copyOf(tasks)) {
            if (task.runIfDue(currentTick)) {
                tasks.remove(task);
            }
        }
    }
}
