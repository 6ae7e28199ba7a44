// Stand-in for Minecraft's Player (host program, not rebuilt).
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory(this);
    private final net.minecraft.world.food.FoodData foodData = new net.minecraft.world.food.FoodData();
    public AbstractContainerMenu containerMenu = new AbstractContainerMenu() {};

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Abilities getAbilities() { return abilities; }

    public final java.util.Map<net.minecraft.stats.Stat<?>, Integer> stats = new java.util.HashMap<>();

    public void awardStat(net.minecraft.stats.Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }

    public void awardStat(net.minecraft.resources.ResourceLocation id) { awardStat(net.minecraft.stats.Stats.CUSTOM.get(id)); }

    /**
     * Reads instabuild here, while Minecraft decides this from the game mode.
     */
    public boolean isCreative() { return abilities.instabuild; }

    public net.minecraft.world.food.FoodData getFoodData() { return foodData; }

    public void causeFoodExhaustion(float exhaustion) { foodData.addExhaustion(exhaustion); }

    public Inventory getInventory() { return inventory; }

    public boolean addItem(ItemStack stack) { return inventory.add(stack); }

    /**
     * Ignores throwRandomly and gives no velocity or pickup delay, unlike Minecraft.
     */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    /**
     * Only NOT_SAFE exists here, while Minecraft lists other sleep problems too.
     */
    public enum BedSleepingProblem { NOT_SAFE }
}
