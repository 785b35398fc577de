// Paper API stand-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public final class World {
    private final List<Map.Entry<Object, Location>> happenings = new ArrayList<>();

    public void dropItemNaturally(Location location, ItemStack item) {
        happenings.add(Map.entry(item, location));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        happenings.add(Map.entry(sound, location));
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
        double offsetZ, double extra) {
        spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, extra, null);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
        double offsetZ, double extra, T data) {
        happenings.add(Map.entry(particle, location));
    }

    public List<Map.Entry<Object, Location>> getHappenings() {
        return happenings;
    }
}
