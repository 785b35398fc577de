// Paper API stand-in.
package org.bukkit.inventory;

/**
 * A class here; Paper's is an interface.
 */
public final class CraftingInventory extends Inventory {
    public CraftingInventory(Object holder, int size) {
        super(holder, size);
    }
}
