// Stand-in for Minecraft's Bootstrap: loads the vanilla registries' contents (host program, not rebuilt).
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // This only forces these classes to load and sets up cauldron interactions; Minecraft's
        // bootStrap also registers dispenser behaviours.
        Object[] touched = {Fluids.EMPTY, Blocks.AIR, Items.AIR, MobEffects.POISON, Potions.WATER, DataComponents.POTION_CONTENTS,
                EntityType.ITEM, net.minecraft.world.item.CreativeModeTabs.COMBAT, net.neoforged.neoforge.common.loot.LootTableIdCondition.LOOT_TABLE_ID,
                net.minecraft.world.level.storage.loot.predicates.LootItemConditions.ANY_OF,
                net.neoforged.neoforge.registries.NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS};
        net.minecraft.core.cauldron.CauldronInteraction.bootStrap();
    }
}
