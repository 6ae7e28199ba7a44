// Stand-in for Minecraft's ConditionalEffect (host program, not rebuilt).
package net.minecraft.world.item.enchantment;

import java.util.Optional;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public record ConditionalEffect<T>(Optional<LootItemCondition> requirements) {}
