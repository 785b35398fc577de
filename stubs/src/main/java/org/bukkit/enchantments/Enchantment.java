// Paper API stand-in.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public record Enchantment(NamespacedKey key) {
    @Override
    public String toString() {
        return key.key();
    }
}
