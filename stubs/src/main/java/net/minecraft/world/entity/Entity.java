// Stand-in for Minecraft's Entity (host program, not rebuilt).
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
    private static int nextId;
    private final EntityType<?> type;
    private Level level;
    private final int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private final Set<String> tags = new HashSet<>();
    private final CompoundTag persistentData = new CompoundTag();
    public double xo, yo, zo;
    public double xOld, yOld, zOld;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Vec3 stuckSpeedMultiplier = Vec3.ZERO;
    public int tickCount;
    public boolean hurtMarked;
    public float fallDistance;
    public boolean isInPowderSnow;
    private int remainingFireTicks;
    private int ticksFrozen;
    private boolean onGround;
    private boolean removed;
    private boolean addedToLevel;
    private boolean shiftKeyDown;
    private boolean invisible;
    private boolean invulnerable;
    private Entity vehicle;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public RandomSource getRandom() { return random; }
    public MinecraftServer getServer() { return level == null ? null : level.getServer(); }
    public DamageSources damageSources() { return level.damageSources(); }

    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.add(tag); }
    public boolean removeTag(String tag) { return tags.remove(tag); }
    public CompoundTag getPersistentData() { return persistentData; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getY(double scale) { return y + getBbHeight() * scale; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public double getEyeY() { return y + getEyeHeight(); }
    public float getEyeHeight() { return getBbHeight() * 0.85F; }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.xo = this.xOld = x;
        this.yo = this.yOld = y;
        this.zo = this.zOld = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void moveTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }
    public void moveTo(Vec3 pos) { moveTo(pos.x, pos.y, pos.z); }
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z); }

    /**
     * Moves by the full motion with no block collision and ignores the mover type, unlike
     * Minecraft, whose move clips against blocks and sets the ground flag.
     */
    public void move(MoverType type, Vec3 motion) { setPos(x + motion.x, y + motion.y, z + motion.z); }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public void setDeltaMovement(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }
    /**
     * Ignores the block state and leaves fallDistance alone, unlike Minecraft, which also resets
     * the fall distance.
     */
    public void makeStuckInBlock(BlockState state, Vec3 multiplier) { this.stuckSpeedMultiplier = multiplier; }
    public Vec3 getStuckSpeedMultiplier() { return stuckSpeedMultiplier; }

    public double distanceToSqr(double px, double py, double pz) { return position().distanceToSqr(px, py, pz); }
    public double distanceToSqr(Vec3 v) { return position().distanceToSqr(v); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }
    /**
     * Follows the shift key, unlike Minecraft, where crouching is read from the entity's pose.
     */
    public boolean isCrouching() { return shiftKeyDown; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean fireImmune() { return type.fireImmune(); }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { this.remainingFireTicks = ticks; }
    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }
    public boolean isOnFire() { return !fireImmune() && remainingFireTicks > 0; }
    public void clearFire() { remainingFireTicks = 0; }
    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int ticks) { this.ticksFrozen = ticks; }
    /**
     * Tests only the fluid at the block position, unlike Minecraft, which tracks water contact
     * over the bounding box each tick.
     */
    public boolean isInWater() { return level.getFluidState(blockPosition()).is(net.minecraft.tags.FluidTags.WATER); }
    public boolean isInLava() { return level.getFluidState(blockPosition()).is(net.minecraft.tags.FluidTags.LAVA); }

    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }

    /**
     * Always succeeds and sets only this side of the link, unlike Minecraft, which can refuse and
     * adds this entity to the vehicle's passengers.
     */
    public boolean startRiding(Entity other) {
        this.vehicle = other;
        return true;
    }

    public void stopRiding() { this.vehicle = null; }

    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public boolean isAddedToLevel() { return addedToLevel; }
    public void setAddedToLevel(boolean added) { this.addedToLevel = added; }

    public void remove(RemovalReason reason) {
        removed = true;
        if (level != null) level.removeEntity(this);
    }

    public void discard() { remove(RemovalReason.DISCARDED); }
    public void kill() { remove(RemovalReason.KILLED); }

    public boolean hurt(DamageSource source, float amount) { return false; }

    /**
     * Only sets fire, unlike Minecraft, which also deals lightning damage through hurt.
     */
    public void thunderHit(net.minecraft.server.level.ServerLevel level, LightningBolt bolt) { igniteForSeconds(8.0F); }

    public void tick() {
        tickCount++;
        xOld = xo = x;
        yOld = yo = y;
        zOld = zo = z;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    /**
     * Always uses the neutral source, unlike Minecraft, which takes the entity's own sound source.
     */
    public void playSound(net.minecraft.sounds.SoundEvent sound, float volume, float pitch) {
        level.playSound(null, x, y, z, sound, net.minecraft.sounds.SoundSource.NEUTRAL, volume, pitch);
    }

    public boolean is(Entity other) { return this == other; }

    public String getEncodeId() { return String.valueOf(EntityType.getKey(type)); }

    @Override
    public String toString() { return getClass().getSimpleName() + "['" + getEncodeId() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]"; }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION }
}
