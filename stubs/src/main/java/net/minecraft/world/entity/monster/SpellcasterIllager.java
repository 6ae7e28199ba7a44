// Stand-in for Minecraft's SpellcasterIllager (host program, not rebuilt).
package net.minecraft.world.entity.monster;

import java.util.EnumSet;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public abstract class SpellcasterIllager extends AbstractIllager {
    private IllagerSpell currentSpell = IllagerSpell.NONE;
    private int spellCastingTickCount;

    protected SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) {
        super(type, level);
    }

    public boolean isCastingSpell() { return level().isClientSide ? currentSpell != IllagerSpell.NONE : spellCastingTickCount > 0; }

    /**
     * Plain field here, while Minecraft writes the spell id to synced entity data.
     */
    public void setIsCastingSpell(IllagerSpell spell) { this.currentSpell = spell; }

    @Override
    public void tick() {
        super.tick();
        if (spellCastingTickCount > 0) spellCastingTickCount--;
    }

    // Protected in the game; public through line 2 of the mod's META-INF/accesstransformer.cfg.
    public enum IllagerSpell { NONE, BLINDNESS, DISAPPEAR, SUMMON_VEX }

    protected class SpellcasterCastingSpellGoal extends Goal {
        public SpellcasterCastingSpellGoal() {
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() { return spellCastingTickCount > 0; }

        @Override
        public void start() { getNavigation().stop(); }

        @Override
        public void tick() {
            if (getTarget() != null) getLookControl().setLookAt(getTarget(), getMaxHeadYRot(), getMaxHeadXRot());
        }
    }

    protected abstract class SpellcasterUseSpellGoal extends Goal {
        private int warmup;
        private int nextCastTick;

        @Override
        public boolean canUse() {
            LivingEntity target = getTarget();
            return target != null && target.isAlive() && !isCastingSpell() && tickCount >= nextCastTick;
        }

        @Override
        public boolean canContinueToUse() { return getTarget() != null && getTarget().isAlive() && warmup > 0; }

        @Override
        public void start() {
            // Warmup and cast time are both fixed at 20 ticks here, while Minecraft asks each
            // spell goal for them and plays a preparation sound.
            warmup = spellCastingTickCount = 20;
            nextCastTick = tickCount + getCastingInterval();
            setIsCastingSpell(getSpell());
        }

        @Override
        public void stop() { setIsCastingSpell(IllagerSpell.NONE); }

        @Override
        public void tick() {
            if (--warmup == 0) performSpellCasting();
        }

        protected abstract void performSpellCasting();
        protected abstract int getCastingInterval();
        protected abstract IllagerSpell getSpell();
    }
}
