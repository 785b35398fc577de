// Paper API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryInteractEvent extends Event {
    private final InventoryView view;

    protected InventoryInteractEvent(InventoryView view) {
        this.view = view;
    }

    public final InventoryView getView() {
        return view;
    }

    /**
     * Typed CommandSender here; Paper returns the clicking HumanEntity.
     */
    public final CommandSender getWhoClicked() {
        return view.getPlayer();
    }
}
