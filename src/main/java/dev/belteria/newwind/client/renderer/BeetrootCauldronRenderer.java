/*
 * Shows the beetroots held by a beetroot cauldron as a floating ring, but only while the block is
 * in its RAW phase. Phase and beetroot count come from the block state, not the block entity. The
 * count becomes a list of that many references to one shared beetroot stack, drawn by
 * FloatingItemRing at full radius and animated by game time plus the partial tick.
 */
package dev.belteria.newwind.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.belteria.newwind.block.BeetrootCauldronBlock;
import dev.belteria.newwind.blockentity.BeetrootCauldronBlockEntity;

import java.util.Collections;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public class BeetrootCauldronRenderer implements BlockEntityRenderer<BeetrootCauldronBlockEntity> {

    /**
     * One stack serves every drawn beetroot; render only reads it, so sharing it across items and
     * cauldrons is fine.
     */
    private static final ItemStack BEETROOT_STACK = new ItemStack(Items.BEETROOT);

    private static final FloatingItemRing.Style STYLE = new FloatingItemRing.Style(
            /*centerY*/         0.90f,
            /*amplitude*/       0.05f,
            /*radius*/          0.21875f,
            /*scale*/           0.45f,
            /*bobFreq*/         0.10f,
            /*orbitFreq*/       0.04f,
            /*yawFreq*/         3.0f,
            /*pitchFreq*/       0.13f,
            /*rollFreq*/        0.17f,
            /*tiltDegrees*/     18.0f
    );

    public BeetrootCauldronRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void render(BeetrootCauldronBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BlockState state = be.getBlockState();
        // Guards the property reads below: a block state without the PHASE or BEETROOT_COUNT
        // property would throw on getValue.
        if (!(state.getBlock() instanceof BeetrootCauldronBlock)) return;
        // Cauldrons in any phase other than RAW show no beetroots.
        if (state.getValue(BeetrootCauldronBlock.PHASE) != BeetrootCauldronBlock.Phase.RAW) return;
        int count = state.getValue(BeetrootCauldronBlock.BEETROOT_COUNT);
        // A count of zero returns before the list is built; a missing level leaves no clock to
        // animate by.
        if (count <= 0 || be.getLevel() == null) return;
        // With a radius scale of 1 the orbit stays at 0.21875 blocks; for example, three beetroots
        // are spaced 120° apart around the block centre.
        FloatingItemRing.render(
                Collections.nCopies(count, BEETROOT_STACK),
                STYLE,
                1.0f,
                be.getLevel().getGameTime() + partialTick,
                be.getLevel(),
                poseStack,
                bufferSource,
                packedLight
        );
    }

}
