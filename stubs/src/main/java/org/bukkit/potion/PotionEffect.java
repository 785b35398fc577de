// Paper API stand-in.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles,
    boolean icon) {
    @Override
    public String toString() {
        // Shorter text than Paper's, without the duration.
        return type + " amplifier " + amplifier;
    }
}
