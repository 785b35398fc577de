// Paper API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class InventoryMoveItemEvent extends Event {
    private final ItemStack item;
    private final Inventory destination;

    /**
     * Takes no source inventory or initiator, unlike Paper's constructor.
     */
    public InventoryMoveItemEvent(ItemStack item, Inventory destination) {
        this.item = item;
        this.destination = destination;
    }

    /**
     * Returns the stored stack itself; Paper hands out a copy.
     */
    public ItemStack getItem() {
        return item;
    }

    public Inventory getDestination() {
        return destination;
    }
}
