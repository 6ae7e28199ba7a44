// Stand-in for Minecraft's Slime (host program, not rebuilt).
package net.minecraft.world.entity.monster;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobSplitEvent;

public class Slime extends Mob implements Enemy {
    public float targetSquish;
    private int size;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
        this.moveControl = new SlimeMoveControl(this);
        setSize(1, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public EntityType<? extends Slime> getType() { return (EntityType<? extends Slime>) super.getType(); }

    public int getSize() { return size; }

    public void setSize(int size, boolean resetHealth) {
        this.size = Math.max(1, Math.min(size, 127));
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(this.size * this.size);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.2 + 0.1 * this.size);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(this.size);
        if (resetHealth) setHealth(getMaxHealth());
        this.xpReward = this.size;
    }

    @Override
    public float getBbWidth() { return super.getBbWidth() * size; }

    @Override
    public float getBbHeight() { return super.getBbHeight() * size; }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData data) {
        // Picks size 1, 2 or 4 with equal odds, while Minecraft may also raise the exponent by
        // local difficulty.
        setSize(1 << random.nextInt(3), true);
        return super.finalizeSpawn(level, difficulty, spawnType, data);
    }

    @Override
    public void remove(RemovalReason reason) {
        if (!level().isClientSide() && size > 1 && isDeadOrDying()) {
            List<Mob> children = new ArrayList<>();
            for (int i = 0, count = 2 + random.nextInt(3); i < count; i++) {
                Slime child = (Slime) getType().create(level());
                child.setSize(size / 2, true);
                child.moveTo(getX() + (i % 2 - 0.5) * size / 4.0, getY() + 0.5, getZ() + (i / 2 - 0.5) * size / 4.0, random.nextFloat() * 360.0F, 0.0F);
                children.add(child);
            }
            if (!NeoForge.EVENT_BUS.post(new MobSplitEvent(this, children)).isCanceled()) children.forEach(level()::addFreshEntity);
        }
        super.remove(reason);
    }

    // Package-private in the game; public through line 3 of the mod's META-INF/accesstransformer.cfg.
    public static class SlimeMoveControl extends MoveControl {
        private float yRot;

        public SlimeMoveControl(Slime slime) {
            super(slime);
        }

        /**
         * The aggressive flag is ignored here, while Minecraft keeps it to shorten the jump delay.
         */
        public void setDirection(float yRot, boolean aggressive) { this.yRot = yRot; }

        public void setWantedMovement(double speed) {
            speedModifier = speed;
            operation = Operation.MOVE_TO;
        }

        @Override
        public void tick() {
            mob.setYRot(mob.getYRot() + Mth.clamp(Mth.wrapDegrees(yRot - mob.getYRot()), -90.0F, 90.0F));
            if (operation != Operation.MOVE_TO) return;
            operation = Operation.WAIT;
            // Moves by setting the position directly, with no jumping, ground check or collision,
            // while Minecraft sets the movement speed and makes the slime jump when it is on the
            // ground.
            double step = speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED), rad = Math.toRadians(mob.getYRot());
            mob.setPos(mob.position().add(new Vec3(-Math.sin(rad) * step, 0.0, Math.cos(rad) * step)));
        }
    }
}
