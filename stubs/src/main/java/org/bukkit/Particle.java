// Paper API stand-in.
package org.bukkit;

public enum Particle {
    DUST, SNOWFLAKE;

    public record DustOptions(Color color, float size) {
    }
}
