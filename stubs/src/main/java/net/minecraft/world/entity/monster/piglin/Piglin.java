// Stand-in for Minecraft's Piglin (host program, not rebuilt).
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Piglin extends AbstractPiglin {
    private boolean chargingCrossbow;

    public Piglin(EntityType<? extends Piglin> type, Level level) {
        super(type, level);
        defineAttributes(16.0, 0.35, 5.0, 16.0);
    }

    /**
     * Plain field here, while Minecraft keeps this flag in synced entity data.
     */
    public void setChargingCrossbow(boolean charging) { this.chargingCrossbow = charging; }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(random.nextFloat() < 0.5F ? Items.CROSSBOW : Items.GOLDEN_SWORD));
    }
}
