// Stand-in for Minecraft's Evoker (host program, not rebuilt).
package net.minecraft.world.entity.monster;

import java.util.List;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Evoker extends SpellcasterIllager {
    public Evoker(EntityType<? extends Evoker> type, Level level) {
        super(type, level);
        defineAttributes(24.0, 0.5, 2.0, 12.0);
        this.xpReward = 10;
    }

    @Override
    protected void dropCustomDeathLoot(DamageSource source, boolean recentlyHit, List<ItemEntity> drops) {
        super.dropCustomDeathLoot(source, recentlyHit, drops);
        // The totem drop is hard-coded here, while Minecraft gives it through the evoker's loot
        // table.
        drops.add(new ItemEntity(level(), getX(), getY(), getZ(), new ItemStack(Items.TOTEM_OF_UNDYING)));
    }
}
