// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityRegainHealthEvent extends Event {
    /**
     * Only CUSTOM exists here, unlike Bukkit, which also has REGEN, MAGIC and other reasons.
     */
    public enum RegainReason {
        CUSTOM
    }

    private final Entity entity;
    private double amount;
    private final RegainReason reason;

    public EntityRegainHealthEvent(Entity entity, double amount, RegainReason reason) {
        this.entity = entity;
        this.amount = amount;
        this.reason = reason;
    }

    public Entity getEntity() {
        return entity;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public RegainReason getRegainReason() {
        return reason;
    }
}
