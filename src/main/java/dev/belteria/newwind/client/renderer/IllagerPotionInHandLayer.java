package dev.belteria.newwind.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.Predicate;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;

/**
 * Draws the potion an illager holds in its main hand while vanilla's item-in-hand layer draws
 * nothing (arms crossed). The bottle is lifted from the chest to the mouth and tipped back, timed by
 * {@link IllagerDrinkAnimState}.
 *
 * <p>The predicate is the condition under which vanilla draws the held item itself; the layer
 * draws nothing then, so the bottle is never drawn twice.
 */
public class IllagerPotionInHandLayer<T extends AbstractIllager, M extends EntityModel<T>> extends RenderLayer<T, M> {

    /** Ticks the bottle takes to travel from the chest to the mouth. */
    private static final float RAISE_TICKS = 6.0F;

    /**
     * Offsets in the body part's space (y grows downward): the bottle starts over the crossed arms
     * and ends in front of the mouth, a little toward the main-arm side.
     */
    private static final float SIDE_X = 0.10F;
    private static final float CHEST_Y = 0.35F;
    private static final float MOUTH_Y = -0.15F;
    private static final float FRONT_Z = -0.35F;
    private static final float SCALE = 0.55F;

    /** Tilt at the mouth, in degrees about X, and the gulps once it is there. */
    private static final float DRINK_TILT = 70.0F;
    private static final float GULP_AMPLITUDE = 6.0F;
    private static final float GULP_SPEED = 1.2F;

    private final ItemInHandRenderer itemInHandRenderer;
    private final Predicate<T> vanillaWouldRender;

    public IllagerPotionInHandLayer(RenderLayerParent<T, M> parent, ItemInHandRenderer itemInHandRenderer,
                                    Predicate<T> vanillaWouldRender) {
        super(parent);
        this.itemInHandRenderer = itemInHandRenderer;
        this.vanillaWouldRender = vanillaWouldRender;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       T entity, float limbSwing, float limbSwingAmount, float partialTicks,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        // Vanilla already draws the held item in this state.
        if (vanillaWouldRender.test(entity)) return;

        // The drinking goals put the potion in the main hand.
        ItemStack stack = entity.getMainHandItem();
        if (!(stack.getItem() instanceof PotionItem)) return;

        // Illager models are hierarchical, with the body under the root.
        if (!(getParentModel() instanceof HierarchicalModel<?> model) || !model.root().hasChild("body")) return;
        ModelPart body = model.root().getChild("body");

        // Called only while the bottle is drawn, so a new drink starts the animation from 0.
        float elapsed = IllagerDrinkAnimState.elapsed(entity, partialTicks);
        float raise = Mth.clamp(elapsed / RAISE_TICKS, 0.0F, 1.0F);
        // The gulps start at 0 when the bottle reaches the mouth, so the tilt has no jump.
        float gulp = elapsed > RAISE_TICKS ? Mth.sin((elapsed - RAISE_TICKS) * GULP_SPEED) * GULP_AMPLITUDE : 0.0F;

        boolean leftHanded = entity.getMainArm() == HumanoidArm.LEFT;

        poseStack.pushPose();
        // Follows the body's turn and sway, like the secondary weapon layer.
        body.translateAndRotate(poseStack);
        poseStack.translate(leftHanded ? -SIDE_X : SIDE_X, Mth.lerp(raise, CHEST_Y, MOUTH_Y), FRONT_Z);
        // Model space is upside down; the roll stands the bottle upright before it is tipped back.
        poseStack.mulPose(Axis.ZP.rotationDegrees(180.0F));
        poseStack.mulPose(Axis.XP.rotationDegrees(raise * DRINK_TILT + gulp));
        poseStack.scale(SCALE, SCALE, SCALE);
        itemInHandRenderer.renderItem(entity, stack,
                leftHanded ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                leftHanded, poseStack, buffer, packedLight);
        poseStack.popPose();
    }
}
