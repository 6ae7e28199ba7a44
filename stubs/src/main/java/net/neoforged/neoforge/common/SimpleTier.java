// Stand-in for NeoForge's SimpleTier (host program, not rebuilt).
package net.neoforged.neoforge.common;

import java.util.function.Supplier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public record SimpleTier(TagKey<Block> incorrectBlocksForDrops, int uses, float speed, float attackDamageBonus, int enchantmentValue,
                         Supplier<Ingredient> repairIngredient) implements Tier {
    /**
     * Only two Tier getters are implemented here. NeoForge's record implements all of Tier's
     * getters from its components.
     */
    @Override
    public int getUses() { return uses; }

    @Override
    public float getAttackDamageBonus() { return attackDamageBonus; }
}
