package dev.belteria.newwind.client.renderer;

import dev.belteria.newwind.attachment.ModAttachments;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.monster.Slime;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

/**
 * Smooth slime size transition. While {@link ModAttachments#SLIME_TRANSITION_TARGET} is set and
 * differs from the slime's current size, this scales the slime's pose matrix from its current
 * size toward the target size over {@link #TRANSITION_DURATION} game ticks.
 */
@EventBusSubscriber(modid = "newwind", value = Dist.CLIENT)
public final class SlimeLikeTransitionRenderer {

    /**
     * 12 game ticks, which is 0.6 seconds at 20 ticks per second.
     */
    private static final int TRANSITION_DURATION = 12;

    private SlimeLikeTransitionRenderer() {}

    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        if (!(event.getEntity() instanceof Slime slime)) return;
        int target = slime.getData(ModAttachments.SLIME_TRANSITION_TARGET);
        // A target of 0 means no transition is running.
        if (target == 0) return;
        int ticks = slime.getData(ModAttachments.SLIME_TRANSITION_TICKS);
        int currentSize = slime.getSize();
        // Once the size equals the target there is nothing to interpolate.
        if (target == currentSize) return;

        // partialTick keeps the scale smooth across frames rather than stepping once per game tick.
        float linear = (TRANSITION_DURATION - ticks + event.getPartialTick()) / (float) TRANSITION_DURATION;
        // The clamp covers tick counts outside 0..12. For example, ticks=12 gives 0, ticks=6 with
        // partialTick 0.5 gives 6.5/12 ≈ 0.54, and ticks=0 gives 1 or more, clamped to 1.
        linear = Mth.clamp(linear, 0.0F, 1.0F);
        // Smoothstep so the start and end are eased.
        float eased = linear * linear * (3.0F - 2.0F * linear);

        // Uniform scale from the current size toward the target size.
        float ratio = Mth.lerp(eased, 1.0F, (float) target / (float) currentSize);
        // The renderer's own scaling still uses the current size, so this ratio is applied on top
        // of it. From size 1 toward 4, eased 0.5 gives 1 + 0.5·3 = 2.5, and the slime reaches
        // target size at eased 1.
        event.getPoseStack().scale(ratio, ratio, ratio);
    }
}
