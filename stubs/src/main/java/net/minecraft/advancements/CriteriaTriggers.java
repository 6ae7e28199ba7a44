// Stand-in for Minecraft's CriteriaTriggers (host program, not rebuilt).
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.SummonedEntityTrigger;

public class CriteriaTriggers {
    public static final SummonedEntityTrigger SUMMONED_ENTITY = new SummonedEntityTrigger();
}
