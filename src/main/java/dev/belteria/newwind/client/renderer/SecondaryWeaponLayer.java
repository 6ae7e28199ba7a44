package dev.belteria.newwind.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.belteria.newwind.attachment.ModAttachments;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;

/**
 * Renders an entity's secondary-weapon attachment in one of three poses, depending on what the
 * item is. All poses are anchored to the body part's pose.
 *
 * <p><b>Ranged items</b> ({@link BowItem}, {@link CrossbowItem}) are slung on the entity's back.
 *
 * <p><b>Potions</b> ({@link PotionItem}) sit at the hip on the main-arm side, scaled down.
 *
 * <p><b>Melee items</b> (everything else) render along the hip on the main-arm side.
 */
public class SecondaryWeaponLayer<T extends Mob, M extends EntityModel<T>> extends RenderLayer<T, M> {

    /**
     * Back-pose offsets are in the body part's space, since render applies the body transform
     * first. Tilts are degrees about Z, and the crossbow is tilted further than the bow.
     */
    private static final float BACK_X = 0.0F;
    private static final float BACK_Y = 0.42F;
    private static final float BACK_Z = 0.22F;
    private static final float BACK_ROT_Z_BOW = -30.0F;
    private static final float BACK_ROT_Z_CROSSBOW = -75.0F;
    private static final float BACK_SCALE = 0.8F;

    // Hip pose for melee items; illagers get their own X/Y offsets.
    private static final float HIP_X = -0.28F;
    private static final float HIP_X_ILLAGER = -0.30F;
    private static final float HIP_Y = 0.62F;
    private static final float HIP_Y_ILLAGER = 0.95F;
    private static final float HIP_Z = 0.0F;
    private static final float HIP_ROT_Y = -90.0F;
    private static final float HIP_ROT_Z = -90.0F;
    private static final float HIP_SCALE = 0.60F;

    // Hip pose for potions; illagers get their own X/Y offsets.
    private static final float POTION_X = -0.28F;
    private static final float POTION_X_ILLAGER = -0.30F;
    private static final float POTION_Y = 0.55F;
    private static final float POTION_Y_ILLAGER = 0.85F;
    private static final float POTION_Z = 0.0F;
    private static final float POTION_SCALE = 0.55F;

    /** Past this distance^2 from the camera entity, skip rendering entirely. */
    private static final double RENDER_DISTANCE_SQ = 32.0 * 32.0;

    /**
     * Fetched once when the layer is built, so the client Minecraft instance must already exist by
     * then.
     */
    private final ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();

    public SecondaryWeaponLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    /**
     * Find a body {@link ModelPart} on a {@link HumanoidModel} or on a {@link HierarchicalModel}
     * with a "body" child. Returns null if neither matches.
     */
    private static ModelPart resolveBody(EntityModel<?> model) {
        if (model instanceof HumanoidModel<?> humanoid) {
            return humanoid.body;
        }
        if (model instanceof HierarchicalModel<?> hierarchical) {
            ModelPart root = hierarchical.root();
            return root.hasChild("body") ? root.getChild("body") : null;
        }
        return null;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       T entity, float limbSwing, float limbSwingAmount, float partialTicks,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        // Distance cull.
        Entity camera = Minecraft.getInstance().getCameraEntity();
        // A null camera skips the cull and still renders. Squared distances avoid a square root:
        // 32 blocks is 1024.0.
        if (camera != null && entity.distanceToSqr(camera) > RENDER_DISTANCE_SQ) return;

        // Babies don't show the secondary weapon.
        if (entity.isBaby()) return;

        // Invisible carriers don't show it either.
        if (entity.isInvisible()) return;

        // Pillagers use a separate attachment; every other carrier reads the primary attachment.
        ItemStack secondary = entity instanceof Pillager
                ? entity.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON)
                : entity.getData(ModAttachments.SECONDARY_WEAPON);
        // An empty stack means nothing to draw, so no pose is pushed.
        if (secondary.isEmpty()) return;

        // Ranged is tested before potion, so an item that matched both would go on the back.
        boolean secondaryIsRanged = secondary.getItem() instanceof BowItem || secondary.getItem() instanceof CrossbowItem;
        boolean secondaryIsPotion = secondary.getItem() instanceof PotionItem;

        ModelPart body = resolveBody(getParentModel());
        // All early returns come before pushPose, so the stack stays balanced on every path.
        if (body == null) return;  // unknown model shape — skip rendering rather than crash

        // The push/pop pair keeps the body transform and each pose's offsets from leaking into
        // later layers.
        poseStack.pushPose();
        // Applying the body part's transform makes the item follow the body's turn and sway.
        body.translateAndRotate(poseStack);

        if (secondaryIsRanged) {
            boolean isCrossbow = secondary.getItem() instanceof CrossbowItem;
            renderOnBack(poseStack, buffer, packedLight, entity, secondary, isCrossbow);
        } else if (secondaryIsPotion) {
            renderPotionAtHip(poseStack, buffer, packedLight, entity, secondary);
        } else {
            renderAtHip(poseStack, buffer, packedLight, entity, secondary);
        }

        poseStack.popPose();
    }

    /** Slung across the back at a tilt; crossbows are tilted further than bows. */
    private void renderOnBack(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                              T entity, ItemStack stack, boolean isCrossbow) {
        // No push of its own: this relies on render's push/pop to undo these transforms.
        poseStack.translate(BACK_X, BACK_Y, BACK_Z);
        float zRot = isCrossbow ? BACK_ROT_Z_CROSSBOW : BACK_ROT_Z_BOW;
        poseStack.mulPose(Axis.ZP.rotationDegrees(zRot));
        poseStack.scale(BACK_SCALE, BACK_SCALE, BACK_SCALE);
        // FIXED is used for every pose, and the entity id is passed as the per-entity seed.
        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight,
                OverlayTexture.NO_OVERLAY, poseStack, buffer, entity.level(), entity.getId());
    }

    /** Held along the hip on the main-arm side. */
    private void renderAtHip(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                             T entity, ItemStack stack) {
        // Illagers get their own hip offsets, chosen by class rather than by model.
        boolean isIllager = entity instanceof AbstractIllager;
        boolean leftHanded = entity.getMainArm() == HumanoidArm.LEFT;

        float baseX = isIllager ? HIP_X_ILLAGER : HIP_X;
        float yPos = isIllager ? HIP_Y_ILLAGER : HIP_Y;

        poseStack.pushPose();
        // The mirror also flips the rotations below, so left-handed carriers reuse the same
        // angles.
        if (leftHanded) {
            // Mirror X so the translate below covers both hands without branching.
            poseStack.scale(-1.0F, 1.0F, 1.0F);
        }
        // baseX is negative, so this moves toward +X. For a non-illager right-handed carrier that
        // is -(-0.28) = 0.28; mirrored for a left-handed carrier it ends up at -0.28.
        poseStack.translate(-baseX, yPos, HIP_Z);
        poseStack.mulPose(Axis.YP.rotationDegrees(HIP_ROT_Y));
        poseStack.mulPose(Axis.ZP.rotationDegrees(HIP_ROT_Z));
        poseStack.scale(HIP_SCALE, HIP_SCALE, HIP_SCALE);
        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight,
                OverlayTexture.NO_OVERLAY, poseStack, buffer, entity.level(), entity.getId());
        poseStack.popPose();
    }

    /** Held at the hip on the main-arm side, scaled down. */
    private void renderPotionAtHip(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                                   T entity, ItemStack stack) {
        boolean isIllager = entity instanceof AbstractIllager;
        boolean leftHanded = entity.getMainArm() == HumanoidArm.LEFT;

        // This path flips the sign by hand instead of mirroring. It gives the same sides as
        // renderAtHip: right-handed 0.28, left-handed -0.28.
        float baseX = isIllager ? POTION_X_ILLAGER : POTION_X;
        float yPos = isIllager ? POTION_Y_ILLAGER : POTION_Y;
        // Offset toward the main-arm side.
        float xOffset = leftHanded ? baseX : -baseX;
        // Yaw sign depends on the hand for visual symmetry.
        float yRot = leftHanded ? -90.0F : 90.0F;

        // As with renderOnBack, render's push/pop undoes these transforms.
        poseStack.translate(xOffset, yPos, POTION_Z);
        poseStack.mulPose(Axis.YP.rotationDegrees(yRot));
        // Roll the bottle 180° around Z.
        poseStack.mulPose(Axis.ZP.rotationDegrees(180.0F));
        poseStack.scale(POTION_SCALE, POTION_SCALE, POTION_SCALE);
        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight,
                OverlayTexture.NO_OVERLAY, poseStack, buffer, entity.level(), entity.getId());
    }

}
