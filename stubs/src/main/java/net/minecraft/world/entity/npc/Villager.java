// Stand-in for Minecraft's Villager (host program, not rebuilt).
package net.minecraft.world.entity.npc;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.util.Pair;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private VillagerData villagerData = new VillagerData(VillagerProfession.NONE);
    private int villagerXp;
    private final net.minecraft.world.item.trading.MerchantOffers offers = new net.minecraft.world.item.trading.MerchantOffers();
    private final net.minecraft.world.SimpleContainer inventory = new net.minecraft.world.SimpleContainer(8);

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
        defineAttributes(20.0, 0.5, 2.0, 48.0);
        registerBrainGoals(getBrain());
    }

    public void refreshBrain(ServerLevel level) {
        getBrain().stopAll(level, this);
        brain = getBrain().copyWithoutBehaviors();
        registerBrainGoals(getBrain());
    }

    private void registerBrainGoals(Brain<Villager> brain) {
        brain.addActivityWithConditions(Activity.WORK, ImmutableList.of(), ImmutableSet.of(Pair.of(MemoryModuleType.JOB_SITE, MemoryStatus.VALUE_PRESENT)));
        brain.addActivityWithConditions(Activity.MEET, ImmutableList.of(), ImmutableSet.of(Pair.of(MemoryModuleType.MEETING_POINT, MemoryStatus.VALUE_PRESENT)));
        // Each activity gets an empty behavior list here, so the brain never acts, while Minecraft
        // fills each one from its goal packages.
        for (Activity activity : ImmutableList.of(Activity.IDLE, Activity.REST, Activity.PANIC)) brain.addActivity(activity, 0, ImmutableList.of());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Brain<Villager> getBrain() { return (Brain<Villager>) super.getBrain(); }

    public VillagerData getVillagerData() { return villagerData; }
    public void setVillagerData(VillagerData data) { this.villagerData = data; }
    public int getVillagerXp() { return villagerXp; }
    public void setVillagerXp(int xp) { this.villagerXp = xp; }
    public net.minecraft.world.item.trading.MerchantOffers getOffers() { return offers; }
    public net.minecraft.world.SimpleContainer getInventory() { return inventory; }

    @Override
    public void tick() {
        if (!level().isClientSide()) {
            // The activity is chosen from the time of day in code here, while Minecraft reads it
            // from the villager's schedule.
            long time = level().getDayTime() % 24000L;
            Activity activity = time < 2000 || time >= 11000 && time < 12000 ? Activity.IDLE
                    : time < 9000 ? Activity.WORK : time < 11000 ? Activity.MEET : Activity.REST;
            if (isBaby() && activity != Activity.REST) activity = Activity.IDLE;
            LivingEntity attacker = getLastHurtByMob();
            if (attacker != null && attacker.isAlive() && tickCount - getLastHurtByMobTimestamp() < 200) activity = Activity.PANIC;
            getBrain().setActiveActivityIfPossible(activity);
        }
        super.tick();
    }
}
