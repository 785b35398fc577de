// Paper API stand-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public final class World {
    /**
     * Calls only record their item, sound or particle here instead of acting in the world.
     */
    private final List<Object> happenings = new ArrayList<>();

    public void dropItemNaturally(Location location, ItemStack item) {
        happenings.add(item);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        happenings.add(sound);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
        double offsetZ, double extra) {
        happenings.add(particle);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
        double offsetZ, double extra, T data) {
        happenings.add(particle);
    }

    public List<Object> getHappenings() {
        return happenings;
    }
}
