// Paper API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public final class PlayerInventory extends Inventory {
    private int heldSlot;

    public PlayerInventory(Player holder) {
        // 36 slots only; Paper's also holds armour and the off hand.
        super(holder, 36);
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
