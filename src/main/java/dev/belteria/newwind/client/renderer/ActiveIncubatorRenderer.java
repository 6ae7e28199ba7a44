package dev.belteria.newwind.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.belteria.newwind.blockentity.ActiveIncubatorBlockEntity;
import dev.belteria.newwind.config.NewWindConfig;
import dev.belteria.newwind.registry.ModTags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.GraphicsStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

/**
 * Client-side overlay for the active incubator: a faint pulse on the incubator block whenever
 * tentacles launch, an expanding ring over nearby infection blocks, and a glow following each
 * tentacle's trail. Everything is skipped on Fast graphics or minimal particles.
 */
public class ActiveIncubatorRenderer implements BlockEntityRenderer<ActiveIncubatorBlockEntity> {

    // === Overlay colour (light purple) ===
    private static final int PULSE_R = 0xCC, PULSE_G = 0xC0, PULSE_B = 0xE0;
    /** Alpha of the incubator pulse, the blob ring and each tentacle's head step. */
    private static final float HEAD_ALPHA = 0.05f;
    /** Alpha of the step trailing behind each tentacle's head. */
    private static final float TRAIL_ALPHA = 0.02f;
    /** Every overlay box is grown by this much on each side so it doesn't z-fight with the real block faces. */
    private static final float Z_FIGHT_INSET = 0.002f;
    /** Height of the incubator block — the top of its pulse overlay. */
    private static final float INCUBATOR_HEIGHT = 0.5f;
    /** Ticks after the latest launch that the incubator pulse is drawn for. */
    private static final int INCUBATOR_PULSE_TICKS = 15;
    /** Ticks after the latest launch before the blob ring starts expanding. */
    private static final int BLOB_PULSE_DELAY = 5;
    /** Ticks the blob ring takes to grow by one block of radius. */
    private static final int BLOB_TICKS_PER_RADIUS = 4;
    /** Thickness of the blob ring band, in blocks. */
    private static final float BLOB_BAND_WIDTH = 1.4f;
    /** Half-angle of the lit lobe around each tentacle's direction while the blob expands (120°). */
    private static final float BLOB_LOBE_HALF_WIDTH_RAD = 2.0943952f;
    /** Fade-in of the incubator pulse, ticks. */
    private static final int INCUBATOR_FADE_IN_TICKS = 2;
    /** Fade-in/fade-out of the blob ring, ticks. */
    private static final int BLOB_FADE_IN_TICKS = 6;
    /**
     * Besides fading the ring out, this sets how long the lobes take to narrow and adds to the
     * blob's total lifetime.
     */
    private static final int BLOB_FADE_OUT_TICKS = 10;
    /** Fade-in of each tentacle's trail glow, ticks. */
    private static final int TENTACLE_FADE_IN_TICKS = 10;
    /** Half-angle the lobes narrow to while the blob ring fades out. */
    private static final float BLOB_LOBE_COLLAPSE_HALF_WIDTH_RAD = (float) Math.toRadians(30.0);
    /** How many steps behind each tentacle's head are drawn as well. */
    private static final int TRAILING_STEPS = 1;
    /** Distance-cull box inflation for {@link #getRenderBoundingBox}, so far-reaching tentacles still render. */
    private static final double RENDER_BOX_HALF_SIDE = 72.0;

    public ActiveIncubatorRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public AABB getRenderBoundingBox(ActiveIncubatorBlockEntity be) {
        BlockPos p = be.getBlockPos();
        // The block's own box grown by 72 on every side, giving a cube 145 blocks across centred
        // on the incubator.
        return new AABB(p).inflate(RENDER_BOX_HALF_SIDE);
    }

    /** True when Fast graphics or minimal particles are selected; the overlays are skipped then. */
    private static boolean lowDetailMode() {
        Minecraft mc = Minecraft.getInstance();
        // With no client or options yet this reports false, so the overlays still draw.
        return mc != null && mc.options != null && (
                mc.options.graphicsMode().get() == GraphicsStatus.FAST
                        || mc.options.particles().get() == ParticleStatus.MINIMAL);
    }

    @Override
    public void render(ActiveIncubatorBlockEntity be, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        if (be.getLevel() == null) return;
        if (lowDetailMode()) return;
        List<ActiveIncubatorBlockEntity.TentacleTrail> trails = be.getTentacleTrails();
        // The incubator pulse and the blob ring are timed from trail launch ticks, so with no
        // trails nothing at all is drawn.
        if (trails.isEmpty()) return;
        Level level = be.getLevel();
        long gameTime = level.getGameTime();
        BlockPos bePos = be.getBlockPos();
        // One consumer is shared by all three overlays; renderTranslucentBox emits four
        // position-and-colour vertices per face to suit this quad render type.
        VertexConsumer vc = bufferSource.getBuffer(RenderType.debugQuads());
        // 1) pulse over the incubator block after the most recent launch.
        long latestLaunch = -1L;
        for (ActiveIncubatorBlockEntity.TentacleTrail trail : trails) {
            if (trail.launchTick > latestLaunch) latestLaunch = trail.launchTick;
        }
        if (latestLaunch >= 0L) {
            long pulseElapsed = gameTime - latestLaunch;
            // A launch tick ahead of gameTime gives a negative age, which smoothstep turns into
            // zero alpha rather than a skip.
            if (pulseElapsed < INCUBATOR_PULSE_TICKS) {
                float pAge = pulseElapsed + partialTick;
                float pFadeIn = smoothstep(pAge / (float) INCUBATOR_FADE_IN_TICKS);
                // Example: at 1 tick the fade-in is smoothstep(0.5) = 0.5, while the fade-out over
                // the full 15 ticks has barely started.
                float pFadeOut = 1.0f - smoothstep(pAge / (float) INCUBATOR_PULSE_TICKS);
                float pAlpha = HEAD_ALPHA * (pFadeIn * pFadeOut);
                poseStack.pushPose();
                // Shift back by the inset and grow by twice it, so the box overhangs the block by
                // 0.002 on every side.
                poseStack.translate(-Z_FIGHT_INSET, -Z_FIGHT_INSET, -Z_FIGHT_INSET);
                float edge = 1.0f + Z_FIGHT_INSET * 2.0f;
                renderTranslucentBox(poseStack.last().pose(), vc, edge, INCUBATOR_HEIGHT + Z_FIGHT_INSET * 2.0f, edge, pAlpha);
                poseStack.popPose();
            }
        }
        // 2) blob ring expanding from the incubator — see renderBlobRing.
        int maxBlobRadius = NewWindConfig.INCUBATOR_MAX_BLOB_RADIUS.get();
        // Tentacle glows start once the blob has reached its full radius.
        int tentacleStartOffset = BLOB_PULSE_DELAY + maxBlobRadius * BLOB_TICKS_PER_RADIUS;
        if (latestLaunch >= 0L) {
            // Negative for the first 5 ticks after a launch, which the range check below rejects.
            float blobAge = (gameTime - latestLaunch - BLOB_PULSE_DELAY) + partialTick;
            float travelSteps = maxBlobRadius * BLOB_TICKS_PER_RADIUS;
            // Example: radius 8 gives 32 ticks of growth plus 10 of fade-out, 42 in all.
            float blobDuration = travelSteps + BLOB_FADE_OUT_TICKS;
            if (blobAge >= 0.0f && blobAge < blobDuration) {
                // The radius holds at its maximum during the fade-out; e.g. blobAge 10 gives 10 /
                // 4 = 2.5 blocks.
                float blobRadius = Math.min(blobAge, travelSteps) / BLOB_TICKS_PER_RADIUS;
                float fadeIn = smoothstep(blobAge / (float) BLOB_FADE_IN_TICKS);
                // Stays 1 until growth ends, since smoothstep of a negative value is 0.
                float fadeOut = 1.0f - smoothstep((blobAge - travelSteps) / (float) BLOB_FADE_OUT_TICKS);
                float intensity = fadeIn * fadeOut;
                if (intensity > 0.0f) {
                    // Direction of each tentacle from the latest launch, taken from its first step.
                    List<Float> activeAngles = new ArrayList<>();
                    for (ActiveIncubatorBlockEntity.TentacleTrail trail : trails) {
                        // Only tentacles from the latest launch steer the lobes.
                        if (trail.launchTick != latestLaunch || trail.steps.isEmpty()) continue;
                        ActiveIncubatorBlockEntity.TrailStep first = trail.steps.get(0);
                        int adx = first.pos.getX() - bePos.getX();
                        int adz = first.pos.getZ() - bePos.getZ();
                        // A first step straight above or below the incubator has no horizontal
                        // direction. If every tentacle is skipped, the list stays empty and the
                        // ring is drawn unmasked.
                        if (adx == 0 && adz == 0) continue;
                        // Same atan2(z, x) convention as the cell angles in renderBlobRing; the
                        // two must match for the lobe test to line up.
                        activeAngles.add((float) Math.atan2(adz, adx));
                    }
                    // Lobes narrow from their full width to the collapsed width while the blob fades out.
                    float collapseProgress = Math.max(0.0f, (blobAge - travelSteps) / BLOB_FADE_OUT_TICKS);
                    float collapseT = smoothstep(collapseProgress);
                    // Goes from 120° at full width to 30° once the fade-out completes.
                    float lobeHalfWidth = BLOB_LOBE_HALF_WIDTH_RAD
                            + (BLOB_LOBE_COLLAPSE_HALF_WIDTH_RAD - BLOB_LOBE_HALF_WIDTH_RAD) * collapseT;
                    renderBlobRing(poseStack, vc, level, bePos, maxBlobRadius,
                            blobRadius, HEAD_ALPHA * intensity,
                            activeAngles, lobeHalfWidth);
                }
            }
        }
        // 3) head step and trailing step of every tentacle in flight.
        for (ActiveIncubatorBlockEntity.TentacleTrail trail : trails) {
            if (trail.launchTick < 0L) continue;
            // Counts from the moment the blob reaches full radius, so every tentacle glow starts
            // after the ring.
            long localAge = gameTime - trail.launchTick - tentacleStartOffset;
            if (localAge < 0L) continue;
            float ageF = localAge + partialTick;
            float tentacleFade = smoothstep(ageF / (float) TENTACLE_FADE_IN_TICKS);
            // The head advances one trail step every 3 ticks.
            int head = (int) (localAge / 3L);
            int size = trail.steps.size();
            // Once the head runs past the last step the whole tentacle stops glowing, trailing
            // step included.
            if (size == 0 || head >= size) continue;
            // head step first, then the trailing step(s) dimmer.
            for (int back = 0; back <= TRAILING_STEPS; back++) {
                int idx = head - back;
                // At head 0 the trailing index is -1 and is skipped.
                if (idx < 0 || idx >= size) continue;
                ActiveIncubatorBlockEntity.TrailStep step = trail.steps.get(idx);
                float alpha = (back == 0) ? HEAD_ALPHA : TRAIL_ALPHA;
                alpha *= tentacleFade;
                // tentacleFade scales both the alpha and the disc radius, so the disc grows as it
                // fades in.
                renderWaveDisc(poseStack, vc, level, bePos, step, alpha, tentacleFade);
            }
        }
    }

    /**
     * Lights every infection block within the step's radius (scaled by {@code edgeFade})
     * around the step's position.
     */
    private static void renderWaveDisc(PoseStack poseStack, VertexConsumer vc, Level level,
            BlockPos bePos, ActiveIncubatorBlockEntity.TrailStep step, float alpha,
            float edgeFade) {
        if (alpha <= 0.0f) return;
        if (edgeFade <= 0.0f) return;
        float outer = step.radius * edgeFade;
        // At least 1 so a tiny radius still checks the neighbours. Example: outer 2.3 gives scanR
        // 3, outerLimit 2.8 and outerSq 7.84.
        int scanR = Math.max(1, (int) Math.ceil(outer));
        int scanY = scanR + 1; // +1 so an upward bulge isn't clipped by a too-tight bound
        float outerLimit = outer + 0.5f; // +0.5 so a cell whose centre sits just past the radius still counts as touched
        float outerSq = outerLimit * outerLimit;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -scanR; dx <= scanR; dx++) {
            for (int dz = -scanR; dz <= scanR; dz++) {
                for (int dy = -scanY; dy <= scanY; dy++) {
                    if (dx * dx + dy * dy + dz * dz > outerSq) continue;
                    // Offsets are from the step's position, but the box is placed relative to
                    // bePos because the pose stack origin is the incubator block's corner.
                    cursor.set(step.pos.getX() + dx, step.pos.getY() + dy, step.pos.getZ() + dz);
                    // only draw over infection blocks
                    if (!level.getBlockState(cursor).is(ModTags.Blocks.INFECTION_BLOCKS)) continue;
                    poseStack.pushPose();
                    float bsx = 1.0f + Z_FIGHT_INSET * 2.0f;
                    float bsy = 1.0f + Z_FIGHT_INSET * 2.0f;
                    float bsz = 1.0f + Z_FIGHT_INSET * 2.0f;
                    poseStack.translate(
                            cursor.getX() - bePos.getX() - Z_FIGHT_INSET,
                            cursor.getY() - bePos.getY() - Z_FIGHT_INSET,
                            cursor.getZ() - bePos.getZ() - Z_FIGHT_INSET);
                    renderTranslucentBox(poseStack.last().pose(), vc, bsx, bsy, bsz, alpha);
                    poseStack.popPose();
                }
            }
        }
    }

    /** Smooth ramp for the fades (0 at/below t=0, 1 at/above 1, easing in between). */
    private static float smoothstep(float t) {
        if (t <= 0.0f) return 0.0f;
        if (t >= 1.0f) return 1.0f;
        // Example: t = 0.25 gives 0.0625 × 2.5 = 0.15625; t = 0.5 gives 0.5.
        return t * t * (3.0f - 2.0f * t);
    }

    /**
     * Draws a dim spherical band around the incubator, from {@code ringRadius} (capped at
     * {@code maxBlobRadius + 0.5}) inward by {@link #BLOB_BAND_WIDTH}, over infection blocks only.
     * <p>When tentacle directions are given, cells off the incubator's column are only lit
     * within {@code lobeHalfWidthRad} of some tentacle's direction, fading towards the lobe edge.
     */
    private static void renderBlobRing(PoseStack poseStack,
            VertexConsumer vc, Level level, BlockPos bePos, int maxBlobRadius, float ringRadius,
            float alpha, List<Float> tentacleAngles,
            float lobeHalfWidthRad) {
        // The band never extends past the configured radius plus half a block.
        float outer = Math.min(ringRadius, maxBlobRadius + 0.5f);
        // Clamped at 0, so while the ring radius is under 1.4 the band is a solid ball.
        float inner = Math.max(0.0f, ringRadius - BLOB_BAND_WIDTH);
        float outerSq = outer * outer;
        float innerSq = inner * inner;
        // Bounded by the configured radius, so the scan cube stops growing once the ring does.
        int scanR = Math.min(maxBlobRadius + 1, Math.max(1, (int) Math.ceil(outer)));
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -scanR; dx <= scanR; dx++) {
            for (int dy = -scanR; dy <= scanR; dy++) {
                for (int dz = -scanR; dz <= scanR; dz++) {
                    float distSq = dx * dx + dy * dy + dz * dz;
                    // Example: ring radius 4 keeps cells whose squared distance lies between 6.76
                    // and 16.
                    if (distSq > outerSq || distSq < innerSq) continue;
                    float cellAlpha = alpha;
                    // Cells on the incubator's own column have no direction and stay unmasked.
                    if (!tentacleAngles.isEmpty() && dx * dx + dz * dz >= 1) {
                        float cellAngle = (float) Math.atan2(dz, dx);
                        float minDist = Float.MAX_VALUE;
                        for (int ti = 0; ti < tentacleAngles.size(); ti++) {
                            float d = Math.abs(angularDiff(cellAngle, tentacleAngles.get(ti)));
                            if (d < minDist) minDist = d;
                        }
                        if (minDist >= lobeHalfWidthRad) continue;
                        // Full alpha on a tentacle's direction, falling to 0 at the lobe edge;
                        // e.g. 60° off with a 120° half-width gives smoothstep(0.5) = 0.5.
                        float angIntensity = smoothstep((lobeHalfWidthRad - minDist) / lobeHalfWidthRad);
                        if (angIntensity <= 0.0f) continue;
                        cellAlpha = alpha * angIntensity;
                    }
                    cursor.set(bePos.getX() + dx, bePos.getY() + dy, bePos.getZ() + dz);
                    // only draw over infection blocks (same check as renderWaveDisc above)
                    if (!level.getBlockState(cursor).is(ModTags.Blocks.INFECTION_BLOCKS)) continue;
                    poseStack.pushPose();
                    float bsx = 1.0f + Z_FIGHT_INSET * 2.0f;
                    float bsy = 1.0f + Z_FIGHT_INSET * 2.0f;
                    float bsz = 1.0f + Z_FIGHT_INSET * 2.0f;
                    poseStack.translate(
                            cursor.getX() - bePos.getX() - Z_FIGHT_INSET,
                            cursor.getY() - bePos.getY() - Z_FIGHT_INSET,
                            cursor.getZ() - bePos.getZ() - Z_FIGHT_INSET);
                    renderTranslucentBox(poseStack.last().pose(), vc,
                            bsx, bsy, bsz, cellAlpha);
                    poseStack.popPose();
                }
            }
        }
    }

    /** Signed angular difference {@code a - b}, wrapped into (-π, π] — so {@code |angularDiff(a, b)|}
     *  is always the shortest way around the circle between them (e.g. angles 2° apart that
     *  straddle the ±π seam read as 2° apart, not 358°). */
    private static float angularDiff(float a, float b) {
        // Two inputs in (-π, π] differ by less than 2π, so each loop below runs at most once.
        float d = a - b;
        float twoPi = (float) (Math.PI * 2.0);
        while (d > Math.PI) d -= twoPi;
        while (d <= -Math.PI) d += twoPi;
        return d;
    }

    /** Draws an axis-aligned translucent box of the given size from the matrix's origin as six quads. */
    private static void renderTranslucentBox(Matrix4f matrix, VertexConsumer vc,
            float sx, float sy, float sz, float alpha) {
        // Clamped to [0, 1] then truncated: 0.05 gives alpha 12, 0.02 gives 5.
        int a = (int) (Math.max(0f, Math.min(1f, alpha)) * 255);
        // Each face lists its four corners in order around its edge; swapping two would give a
        // twisted quad.
        int r = PULSE_R, g = PULSE_G, b = PULSE_B;
        // bottom
        vc.addVertex(matrix, 0, 0, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, 0, 0, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, 0, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, 0, 0).setColor(r, g, b, a);
        // top
        vc.addVertex(matrix, 0, sy, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, sy, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, sy, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, 0, sy, sz).setColor(r, g, b, a);
        // -Z face
        vc.addVertex(matrix, 0, 0, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, 0, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, sy, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, 0, sy, 0).setColor(r, g, b, a);
        // +Z face
        vc.addVertex(matrix, 0, 0, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, 0, sy, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, sy, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, 0, sz).setColor(r, g, b, a);
        // -X face
        vc.addVertex(matrix, 0, 0, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, 0, sy, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, 0, sy, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, 0, 0, sz).setColor(r, g, b, a);
        // +X face
        vc.addVertex(matrix, sx, 0, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, 0, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, sy, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, sy, 0).setColor(r, g, b, a);
    }
}
