// Stand-in for NeoForge's LivingChangeTargetEvent (host program, not rebuilt).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingChangeTargetEvent extends LivingEvent implements ICancellableEvent {
    private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity originalTarget) {
        super(entity);
        this.newTarget = originalTarget;
    }

    /**
     * This value is final and has no setter. NeoForge's event lets handlers change it through
     * setNewAboutToBeSetTarget.
     */
    public LivingEntity getNewAboutToBeSetTarget() { return newTarget; }
}
