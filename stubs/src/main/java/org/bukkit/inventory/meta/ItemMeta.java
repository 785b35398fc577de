// Paper API stand-in.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public final class ItemMeta {
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private PersistentDataContainer data = new PersistentDataContainer();
    private String displayName;
    private boolean unbreakable;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isUnbreakable() {
        return unbreakable;
    }

    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    // Flags only change how a client shows the item, and the stand-in has no client.
    public void addItemFlags(ItemFlag... flags) {
    }

    /**
     * Returns the live map, which ItemStack writes into; Paper's returns an unmodifiable copy.
     */
    public Map<Enchantment, Integer> getEnchants() {
        return enchants;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.enchants.putAll(enchants);
        copy.data = data.clone();
        copy.displayName = displayName;
        copy.unbreakable = unbreakable;
        return copy;
    }
}
