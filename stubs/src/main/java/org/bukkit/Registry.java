// Paper API stand-in.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.potion.PotionEffectType;

public final class Registry<T> {
    /**
     * Only the listed keys exist here, so any other vanilla key gives null.
     */
    public static final Registry<Enchantment> ENCHANTMENT = new Registry<>(Enchantment::new,
        "density", "fire_aspect", "lunge", "sharpness", "wind_burst");
    public static final Registry<PotionEffectType> POTION_EFFECT_TYPE = new Registry<>(PotionEffectType::new,
        "resistance", "speed", "strength");

    private final Map<NamespacedKey, T> entries = new HashMap<>();

    private Registry(Function<NamespacedKey, T> create, String... keys) {
        for (String key : keys) {
            entries.put(NamespacedKey.minecraft(key), create.apply(NamespacedKey.minecraft(key)));
        }
    }

    public T get(NamespacedKey key) {
        return entries.get(key);
    }
}
