// Paper API stand-in.
package org.bukkit.event.entity;

import org.bukkit.command.CommandSender;

public final class FoodLevelChangeEvent extends EntityEvent {
    /**
     * Read-only here; Bukkit also offers setFoodLevel.
     */
    private final int foodLevel;

    public FoodLevelChangeEvent(CommandSender entity, int foodLevel) {
        super(entity);
        this.foodLevel = foodLevel;
    }

    public int getFoodLevel() {
        return foodLevel;
    }
}
