// Paper API stand-in.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import dev.hugo.standin.StandInServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static StandInServer server;

    /**
     * Each call replaces the server, unlike Bukkit, which throws once a server is already set.
     */
    public static void setServer(StandInServer running) {
        server = running;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Player getPlayer(UUID uniqueId) {
        return getOnlinePlayers().stream().filter(player -> player.getUniqueId().equals(uniqueId)).findFirst().orElse(null);
    }

    public static Player getPlayerExact(String name) {
        return getOnlinePlayers().stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
    }
}
