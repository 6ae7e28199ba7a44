/*
 * Adds lines to the right column of the debug screen for the alchemy cauldron under the crosshair,
 * reading the client's copy of its block entity. The values shown are whatever was last synced to
 * the client, and axis sums use the client's ingredient table.
 */
package dev.belteria.newwind.client;

import dev.belteria.newwind.blockentity.AlchemyCauldronBlockEntity;
import dev.belteria.newwind.util.CauldronUtil;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;

/**
 * Debug overlay (F3) for an alchemy cauldron: shows the ingredient count,
 * the axis sums, whether it is boiling and the activation progress of the
 * cauldron the player is looking at.
 */
@EventBusSubscriber(modid = "newwind", value = Dist.CLIENT)
public final class AlchemyDebugOverlayHandler {

    private AlchemyDebugOverlayHandler() {}

    @SubscribeEvent
    public static void onDebugText(CustomizeGuiOverlayEvent.DebugText event) {
        Minecraft mc = Minecraft.getInstance();
        // With no world or no crosshair target nothing is added; misses and entity hits also stop
        // here.
        if (mc.level == null || mc.hitResult == null) return;
        if (mc.hitResult.getType() != HitResult.Type.BLOCK) return;

        BlockPos pos = ((BlockHitResult) mc.hitResult).getBlockPos();
        // Any other block, or a block with no entity, adds nothing.
        if (!(mc.level.getBlockEntity(pos) instanceof AlchemyCauldronBlockEntity be)) return;

        // A blank line sets these entries apart from the lines above them.
        event.getRight().add("");
        event.getRight().add("[Alchemy] ingredients: " + be.ingredientCount() + "/" + AlchemyCauldronBlockEntity.MAX_INGREDIENTS);

        Map<String, Integer> sums = be.axisSums();
        if (sums.isEmpty()) {
            event.getRight().add("[Alchemy] axes: (none recognized)");
        } else {
            StringBuilder sb = new StringBuilder("[Alchemy] axes:");
            for (Map.Entry<String, Integer> e : sums.entrySet()) {
                int v = e.getValue();
                // Non-negative values get an explicit sign: 3 shows as +3, 0 as +0, and -2 stays
                // -2.
                sb.append(' ').append(shortName(e.getKey())).append('=').append(v >= 0 ? "+" + v : Integer.toString(v));
            }
            event.getRight().add(sb.toString());
        }

        // Boiling is judged only from the block directly below the cauldron.
        boolean boiling = CauldronUtil.isHeatSource(mc.level.getBlockState(pos.below()));
        StringBuilder bottom = new StringBuilder("[Alchemy] boiling: ").append(boiling ? "yes" : "no");
        if (be.isActivating()) {
            // A partial tick of 0 counts whole ticks only; the int cast truncates, so 0.456 shows
            // as 45%.
            float progress = be.activationProgress(mc.level.getGameTime(), 0.0f);
            bottom.append("   activating: ").append((int) (progress * 100)).append('%');
        }
        event.getRight().add(bottom.toString());
    }

    private static String shortName(String axisId) {
        int colon = axisId.indexOf(':');
        // Drops everything up to the first colon, so an id "a:b" shows as "b"; an id with no colon
        // is shown unchanged.
        return colon >= 0 ? axisId.substring(colon + 1) : axisId;
    }
}
