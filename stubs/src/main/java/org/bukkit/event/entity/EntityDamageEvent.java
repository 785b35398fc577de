// Paper API stand-in.
package org.bukkit.event.entity;

import org.bukkit.command.CommandSender;

/**
 * Carries no damage amount, unlike Bukkit.
 */
public final class EntityDamageEvent extends EntityEvent {
    private final DamageCause cause;

    public EntityDamageEvent(CommandSender entity, DamageCause cause) {
        super(entity);
        this.cause = cause;
    }

    public DamageCause getCause() {
        return cause;
    }

    public enum DamageCause {
        FALL, LAVA
    }
}
