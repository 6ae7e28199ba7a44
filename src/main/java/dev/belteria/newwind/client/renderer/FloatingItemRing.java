package dev.belteria.newwind.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Shared "a small ring of items slowly orbiting, bobbing and gently rotating above a
 * block" effect, used by {@link BeetrootCauldronRenderer} and {@link AlchemyCauldronRenderer}.
 * Each consumer supplies its own tuning via {@link Style} and its own ItemStack list.
 */
public final class FloatingItemRing {

    private FloatingItemRing() {}

    /**
     * Every tuning knob for one "floating ring" look. {@code orbitFreq} controls how
     * fast the whole ring revolves around the centre. {@code yawFreq}/{@code pitchFreq}/
     * {@code rollFreq} control how fast each item spins in its own frame
     * (independently per axis, with a per-item offset so they don't all tilt in
     * lockstep), and {@code tiltDegrees} is each item's maximum pitch/roll away from
     * upright.
     */
    public record Style(
            float centerY,
            float amplitude,
            float radius,
            float scale,
            float bobFreq,
            float orbitFreq,
            float yawFreq,
            float pitchFreq,
            float rollFreq,
            float tiltDegrees) {}

    /**
     * Draws the items relative to the current PoseStack position (the block's corner),
     * using the GROUND display context and the given packed light. {@code radiusScale}
     * scales the orbit radius.
     */
    public static void render(List<ItemStack> items, Style style, float radiusScale, float time,
                              Level level, PoseStack poseStack, MultiBufferSource bufferSource,
                              int packedLight) {
        int count = items.size();
        // An empty list returns before the item renderer is fetched.
        if (count == 0) return;

        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
        float effectiveRadius = style.radius() * radiusScale;

        for (int i = 0; i < count; i++) {
            ItemStack stack = items.get(i);
            // Skipped stacks still count in the spacing, leaving a gap in the ring.
            if (stack.isEmpty()) continue;

            // Items sit 2π/count apart; e.g. 4 items start at 0, π/2, π and 3π/2, then the whole
            // ring turns by orbitFreq radians per tick.
            float orbitAngle = (count > 1 ? (float) (i * (Math.PI * 2.0 / count)) : 0f)
                    + time * style.orbitFreq();
            // Each item's bob lags the previous one by a quarter turn, so every fourth item bobs
            // in step.
            float bobAngle = time * style.bobFreq() + i * (float) (Math.PI / 2.0);

            // Centred on the middle of the block's column at x = z = 0.5.
            float itemX = 0.5f + effectiveRadius * (float) Math.cos(orbitAngle);
            float itemZ = 0.5f + effectiveRadius * (float) Math.sin(orbitAngle);
            float itemY = style.centerY() + style.amplitude() * (float) Math.sin(bobAngle);

            // Independent slow spin on each axis, each with its own per-item offset.
            float yaw = (time * style.yawFreq() + i * 30f) % 360f;
            // Pitch and roll each swing within ±tiltDegrees.
            float pitch = (float) Math.sin(time * style.pitchFreq() + i * 1.7f) * style.tiltDegrees();
            float roll = (float) Math.cos(time * style.rollFreq() + i * 2.3f) * style.tiltDegrees();

            poseStack.pushPose();
            // Translate before rotating and scale last, so the orbit offset stays in block units
            // and each item turns about its own centre.
            poseStack.translate(itemX, itemY, itemZ);
            poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
            poseStack.mulPose(Axis.XP.rotationDegrees(pitch));
            poseStack.mulPose(Axis.ZP.rotationDegrees(roll));
            poseStack.scale(style.scale(), style.scale(), style.scale());
            itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight,
                    OverlayTexture.NO_OVERLAY, poseStack, bufferSource, level, 0);
            poseStack.popPose();
        }
    }
}
