// Stand-in for Minecraft's SummonedEntityTrigger: records each trigger (host program, not rebuilt).
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class SummonedEntityTrigger {
    public final List<Object[]> triggered = new ArrayList<>();

    public void trigger(ServerPlayer player, Entity entity) { triggered.add(new Object[] {player, entity}); }
}
