/*
 * Draws the cauldron's ingredient stacks as a ring of items floating above the block, handing them
 * to FloatingItemRing with one fixed style. The ring's orbit radius is scaled by one minus the
 * block entity's activation progress, so the ring tightens as activation advances. Game time plus
 * the partial tick serves both as the progress input and as the animation clock.
 */
package dev.belteria.newwind.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.belteria.newwind.blockentity.AlchemyCauldronBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class AlchemyCauldronRenderer implements BlockEntityRenderer<AlchemyCauldronBlockEntity> {

    /**
     * One style shared by every alchemy cauldron; the radius here is the full orbit radius before
     * the progress scaling in render shrinks it.
     */
    private static final FloatingItemRing.Style STYLE = new FloatingItemRing.Style(
            /*centerY*/         0.94f,
            /*amplitude*/       0.04f,
            /*radius*/          0.25f,
            /*scale*/           0.4f,
            /*bobFreq*/         0.10f,
            /*orbitFreq*/       0.03f,
            /*yawFreq*/         1.5f,
            /*pitchFreq*/       0.08f,
            /*rollFreq*/        0.11f,
            /*tiltDegrees*/     10.0f
    );

    public AlchemyCauldronRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(AlchemyCauldronBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Without a level there is no game time to animate from or to pass to the item renderer,
        // so nothing is drawn.
        if (be.getLevel() == null) {
            return;
        }
        long gameTime = be.getLevel().getGameTime();
        // The ring contracts towards the centre as activation progresses.
        float progress = be.activationProgress(gameTime, partialTick);
        // Example: a progress of 0.5 gives a radius scale of 0.5, so items orbit 0.25 × 0.5 =
        // 0.125 blocks from the block centre; a progress of 1 puts every item at the centre.
        FloatingItemRing.render(be.getIngredients(), STYLE, 1.0f - progress,
                gameTime + partialTick, be.getLevel(), poseStack, bufferSource, packedLight);
    }
}
