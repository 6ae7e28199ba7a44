// Stand-in for Minecraft's LootItemRandomChanceCondition (host program, not rebuilt).
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.storage.loot.LootContext;

public record LootItemRandomChanceCondition(float chance) implements LootItemCondition {
    public static final MapCodec<LootItemRandomChanceCondition> CODEC = Codec.FLOAT.fieldOf("chance").xmap(LootItemRandomChanceCondition::new, LootItemRandomChanceCondition::chance);

    @Override
    public LootItemConditionType getType() { return LootItemConditions.RANDOM_CHANCE; }

    @Override
    public boolean test(LootContext context) { return context.getRandom().nextFloat() < chance; }
}
