// Stand-in for Minecraft's SuspiciousEffectHolder (host program, not rebuilt).
package net.minecraft.world.level.block;

import net.minecraft.world.item.component.SuspiciousStewEffects;

public interface SuspiciousEffectHolder {
    SuspiciousStewEffects getSuspiciousEffects();
}
