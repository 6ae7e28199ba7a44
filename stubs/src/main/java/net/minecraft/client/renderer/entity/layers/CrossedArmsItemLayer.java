// Stand-in for Minecraft's CrossedArmsItemLayer: the main-hand item held over crossed arms (host program, not rebuilt).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;

public class CrossedArmsItemLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public CrossedArmsItemLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing,
                       float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        poseStack.pushPose();
        // Only translates; Minecraft's layer also turns the item 180 degrees about the X axis
        // before drawing it.
        poseStack.translate(0.0F, 0.4F, -0.4F);
        itemInHandRenderer.renderItem(entity, entity.getMainHandItem(), ItemDisplayContext.GROUND, false,
                poseStack, buffer, packedLight);
        poseStack.popPose();
    }
}
