// Paper API stand-in.
package org.bukkit.potion;

import org.bukkit.NamespacedKey;

public record PotionEffectType(NamespacedKey key) {
    @Override
    public String toString() {
        return key.key();
    }
}
