// Stand-in for Minecraft's AnyOfCondition (host program, not rebuilt).
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;
import java.util.List;
import net.minecraft.world.level.storage.loot.LootContext;

public record AnyOfCondition(List<LootItemCondition> terms) implements LootItemCondition {
    public static final MapCodec<AnyOfCondition> CODEC = LootItemCondition.DIRECT_CODEC.listOf().fieldOf("terms").xmap(AnyOfCondition::new, AnyOfCondition::terms);

    @Override
    public LootItemConditionType getType() { return LootItemConditions.ANY_OF; }

    @Override
    public boolean test(LootContext context) { return terms.stream().anyMatch(t -> t.test(context)); }
}
