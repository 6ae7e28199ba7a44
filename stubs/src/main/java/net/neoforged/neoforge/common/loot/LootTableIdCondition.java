// Stand-in for NeoForge's LootTableIdCondition (host program, not rebuilt).
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;

public class LootTableIdCondition implements LootItemCondition {
    public static final MapCodec<LootTableIdCondition> CODEC = RecordCodecBuilder.mapCodec(b -> b.group(
            ResourceLocation.CODEC.fieldOf("loot_table_id").forGetter(c -> c.targetLootTableId)).apply(b, LootTableIdCondition::new));
    public static final LootItemConditionType LOOT_TABLE_ID = Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE,
            "neoforge:loot_table_id", new LootItemConditionType(CODEC));

    private final ResourceLocation targetLootTableId;

    /**
     * The constructor is private and no builder is offered, so instances come only from CODEC.
     * NeoForge's class also has a public builder(id) factory.
     */
    private LootTableIdCondition(ResourceLocation targetLootTableId) {
        this.targetLootTableId = targetLootTableId;
    }

    @Override
    public LootItemConditionType getType() { return LOOT_TABLE_ID; }

    @Override
    public boolean test(LootContext context) { return targetLootTableId.equals(context.getQueriedLootTableId()); }
}
