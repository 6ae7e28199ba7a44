// Stand-in for Minecraft's UseItemGoal (host program, not rebuilt).
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

public class UseItemGoal<T extends Mob> extends Goal {
    private final T mob;
    // Private in the game; public through line 1 of the mod's META-INF/accesstransformer.cfg.
    public final ItemStack item;
    private final Predicate<? super T> canUseSelector;
    private final SoundEvent finishUsingSound;

    public UseItemGoal(T mob, ItemStack item, SoundEvent finishUsingSound, Predicate<? super T> canUseSelector) {
        this.mob = mob;
        this.item = item;
        this.finishUsingSound = finishUsingSound;
        this.canUseSelector = canUseSelector;
    }

    @Override
    public boolean canUse() { return canUseSelector.test(mob); }

    @Override
    public boolean canContinueToUse() { return mob.isUsingItem(); }

    @Override
    public void start() {
        mob.setItemSlot(net.minecraft.world.entity.EquipmentSlot.MAINHAND, item.copy());
        mob.startUsingItem(InteractionHand.MAIN_HAND);
    }

    @Override
    public void stop() {
        mob.setItemSlot(net.minecraft.world.entity.EquipmentSlot.MAINHAND, net.minecraft.world.item.ItemStack.EMPTY);
        // Pitch is fixed at 1 here; the game randomises it between 0.9 and 1.1.
        if (finishUsingSound != null) mob.playSound(finishUsingSound, 1.0F, 1.0F);
    }
}
