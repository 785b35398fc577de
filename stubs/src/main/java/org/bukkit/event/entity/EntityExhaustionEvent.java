// Paper API stand-in.
package org.bukkit.event.entity;

import org.bukkit.command.CommandSender;

/**
 * Unlike Bukkit's, this event is not cancellable and lists only two exhaustion reasons.
 */
public final class EntityExhaustionEvent extends EntityEvent {
    private final ExhaustionReason exhaustionReason;
    private float exhaustion;

    public EntityExhaustionEvent(CommandSender entity, ExhaustionReason exhaustionReason, float exhaustion) {
        super(entity);
        this.exhaustionReason = exhaustionReason;
        this.exhaustion = exhaustion;
    }

    public ExhaustionReason getExhaustionReason() {
        return exhaustionReason;
    }

    public float getExhaustion() {
        return exhaustion;
    }

    public void setExhaustion(float exhaustion) {
        this.exhaustion = exhaustion;
    }

    public enum ExhaustionReason {
        ENCHANTMENT_EFFECT, SPRINT
    }
}
