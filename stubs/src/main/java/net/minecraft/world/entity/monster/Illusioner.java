// Stand-in for Minecraft's Illusioner (host program, not rebuilt).
package net.minecraft.world.entity.monster;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Illusioner extends SpellcasterIllager {
    public Illusioner(EntityType<? extends Illusioner> type, Level level) {
        super(type, level);
        defineAttributes(32.0, 0.5, 2.0, 18.0);
    }

    /**
     * Only three goals are registered here, while Minecraft's illusioner also registers movement,
     * bow-attack and targeting goals.
     */
    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new SpellcasterCastingSpellGoal());
        goalSelector.addGoal(4, new IllusionerMirrorSpellGoal());
        goalSelector.addGoal(5, new IllusionerBlindnessSpellGoal());
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
    }

    class IllusionerMirrorSpellGoal extends SpellcasterUseSpellGoal {
        @Override
        public boolean canUse() { return super.canUse() && !hasEffect(MobEffects.INVISIBILITY); }

        @Override
        protected void performSpellCasting() { addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 1200)); }

        @Override
        protected int getCastingInterval() { return 340; }

        @Override
        protected IllagerSpell getSpell() { return IllagerSpell.DISAPPEAR; }
    }

    class IllusionerBlindnessSpellGoal extends SpellcasterUseSpellGoal {
        @Override
        public boolean canUse() { return super.canUse() && !getTarget().hasEffect(MobEffects.BLINDNESS); }

        @Override
        protected void performSpellCasting() { getTarget().addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 400)); }

        @Override
        protected int getCastingInterval() { return 180; }

        @Override
        protected IllagerSpell getSpell() { return IllagerSpell.BLINDNESS; }
    }
}
