// Paper API stand-in.
package org.bukkit;

public record Color(int red, int green, int blue) {
    public static final Color WHITE = new Color(255, 255, 255);

    /**
     * No range check here, unlike Bukkit, which rejects components outside 0 to 255.
     */
    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }
}
