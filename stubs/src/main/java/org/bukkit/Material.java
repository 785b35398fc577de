// Paper API stand-in.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, MACE, NETHERITE_SPEAR, NETHERITE_SWORD;

    public boolean isAir() {
        return this == AIR;
    }

    public static Material matchMaterial(String name) {
        // Unlike Bukkit, spaces are not turned into underscores here.
        String upper = name.toUpperCase(Locale.ROOT);
        String bare = upper.startsWith("MINECRAFT:") ? upper.substring("MINECRAFT:".length()) : upper;
        for (Material material : values()) {
            if (material.name().equals(bare)) {
                return material;
            }
        }
        return null;
    }
}
