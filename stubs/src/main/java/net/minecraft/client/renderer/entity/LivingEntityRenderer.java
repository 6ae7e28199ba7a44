// Stand-in for Minecraft's LivingEntityRenderer: a model and its layers; records the pose the model is drawn at (host program, not rebuilt).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Matrix4f;

public class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M model;
    public final List<RenderLayer<T, M>> layers = new ArrayList<>();
    public final List<Matrix4f> drawn = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model) {
        super(context);
        this.model = model;
    }

    @Override
    public M getModel() { return model; }

    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }

    public void render(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Cancelling the event has no effect here, whereas in Minecraft under NeoForge a cancelled
        // Pre event stops the render.
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<T, M>(entity, partialTicks, poseStack));
        poseStack.pushPose();
        drawn.add(new Matrix4f(poseStack.last().pose()));
        for (RenderLayer<T, M> layer : layers) {
            // Layers get zero limb and head values, unlike Minecraft, which passes the entity's
            // animation state.
            layer.render(poseStack, buffer, packedLight, entity, 0, 0, partialTicks, entity.tickCount + partialTicks, 0, 0);
        }
        poseStack.popPose();
    }
}
