// Paper API stand-in.
package org.bukkit.event.entity;

import org.bukkit.command.CommandSender;

/**
 * Carries no item, unlike Bukkit.
 */
public final class EntityPickupItemEvent extends EntityEvent {
    public EntityPickupItemEvent(CommandSender entity) {
        super(entity);
    }
}
