// Stand-in for Minecraft's LootItemConditions (host program, not rebuilt).
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class LootItemConditions {
    /**
     * Registers just two types; vanilla registers every built-in loot condition.
     */
    public static final LootItemConditionType ANY_OF = Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE, "minecraft:any_of", new LootItemConditionType(AnyOfCondition.CODEC));
    public static final LootItemConditionType RANDOM_CHANCE = Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE, "minecraft:random_chance", new LootItemConditionType(LootItemRandomChanceCondition.CODEC));

    private LootItemConditions() {}
}
