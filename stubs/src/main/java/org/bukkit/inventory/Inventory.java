// Paper API stand-in.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class Inventory {
    private final Object holder;
    private final ItemStack[] slots;

    public Inventory(Object holder, int size) {
        this.holder = holder;
        this.slots = new ItemStack[size];
    }

    public int getSize() {
        return slots.length;
    }

    public Object getHolder() {
        return holder;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    /**
     * Fills the first empty slots only, never merging into matching stacks as Paper does.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int empty = Arrays.asList(slots).indexOf(null);
            if (empty < 0) {
                leftover.put(i, items[i]);
            } else {
                slots[empty] = items[i];
            }
        }
        return leftover;
    }
}
