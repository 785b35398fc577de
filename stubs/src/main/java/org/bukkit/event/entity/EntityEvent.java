// Paper API stand-in.
package org.bukkit.event.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;

public abstract class EntityEvent extends Event {
    private final CommandSender entity;

    protected EntityEvent(CommandSender entity) {
        this.entity = entity;
    }

    // Entities stand in as the senders they are in Paper, so a player is one.
    public final CommandSender getEntity() {
        return entity;
    }
}
