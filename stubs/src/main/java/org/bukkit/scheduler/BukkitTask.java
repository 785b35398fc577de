// Paper API stand-in.
package org.bukkit.scheduler;

public final class BukkitTask {
    private final Runnable task;
    private final long period;
    private long nextTick;
    private boolean cancelled;

    BukkitTask(Runnable task, long nextTick, long period) {
        this.task = task;
        this.nextTick = nextTick;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    // A task without a period is finished once it has run.
    boolean runIfDue(long tick) {
        if (!cancelled && tick == nextTick) {
            task.run();
            nextTick += period;
            cancelled = period <= 0;
        }
        return cancelled;
    }
}
