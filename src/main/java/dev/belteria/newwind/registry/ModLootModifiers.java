/*
 * Registers the two codecs NeoForge uses to read global loot modifier files, under the ids
 * newwind:star_fragment_modifier and newwind:alchemy_notes_modifier. A modifier file whose type
 * names one of these ids is decoded with the matching codec. The entries exist only once
 * LOOT_MODIFIER_SERIALIZERS is attached to the mod event bus.
 */
package dev.belteria.newwind.registry;

import com.mojang.serialization.MapCodec;

import dev.belteria.newwind.loot.AlchemyNotesLootModifier;
import dev.belteria.newwind.loot.StarFragmentLootModifier;

import java.util.function.Supplier;

import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModLootModifiers {

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "newwind");

    public static final Supplier<MapCodec<StarFragmentLootModifier>> STAR_FRAGMENT =
            LOOT_MODIFIER_SERIALIZERS.register("star_fragment_modifier",
                    () -> StarFragmentLootModifier.CODEC);

    public static final Supplier<MapCodec<AlchemyNotesLootModifier>> ALCHEMY_NOTES =
            LOOT_MODIFIER_SERIALIZERS.register("alchemy_notes_modifier",
                    () -> AlchemyNotesLootModifier.CODEC);
}
