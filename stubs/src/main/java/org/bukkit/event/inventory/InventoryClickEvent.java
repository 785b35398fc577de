// Paper API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public final class InventoryClickEvent extends InventoryInteractEvent {
    private final int rawSlot;
    private final boolean shiftClick;
    private final int hotbarButton;
    private final ItemStack cursor;

    /**
     * Shift and cursor are passed in here; Bukkit derives them from the click type and the view.
     */
    public InventoryClickEvent(InventoryView view, int rawSlot, boolean shiftClick, int hotbarButton, ItemStack cursor) {
        super(view);
        this.rawSlot = rawSlot;
        this.shiftClick = shiftClick;
        this.hotbarButton = hotbarButton;
        this.cursor = cursor;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    public int getHotbarButton() {
        return hotbarButton;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public Inventory getClickedInventory() {
        return rawSlot < 0 ? null : getView().getInventory(rawSlot);
    }

    public ItemStack getCurrentItem() {
        return rawSlot < 0 ? null : getView().getItem(rawSlot);
    }
}
