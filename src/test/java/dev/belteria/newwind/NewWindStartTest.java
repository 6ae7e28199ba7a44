/*
 * Boots the shared game through TestGame and checks what start-up leaves behind: bound registry
 * entries, the config file in its newwind folder, the access transformer declared in the shipped
 * mods.toml, the burn odds and compostability set in common setup, lava meeting brine, moon phases
 * of other mods, and the added brewing mixes. All tests use the one server and overworld that
 * TestGame keeps, so each places its blocks at its own coordinates and removes the player it adds.
 */
package dev.belteria.newwind;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.block.CauldronBlocksTest;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModFluids;
import dev.belteria.newwind.registry.ModItems;
import dev.belteria.newwind.registry.ModPotions;
import dev.belteria.newwind.util.MoonPhaseHelper;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.FireBlock;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.Test;

/** The mod's start: registration, config, common setup and the brewing mixes. */
class NewWindStartTest {

    @Test
    void everyRegisterFillsItsEntriesAndTheConfigFileIsWritten() throws Exception {
        // Calling server() first makes this test independent of the order in which the tests run.
        TestGame.server();
        // Only these four classes are scanned; each public static field is read with a null
        // receiver, and fields that are not a DeferredRegister are skipped.
        for (Class<?> registry : List.of(ModBlocks.class, ModItems.class, ModFluids.class, ModPotions.class)) {
            for (var field : registry.getFields()) {
                if (field.get(null) instanceof DeferredRegister<?> register) {
                    // The holder's id is the failure message, so an unbound entry is named in the
                    // report.
                    for (DeferredHolder<?, ?> holder : register.getEntries()) assertTrue(holder.isBound(), holder.getId().toString());
                }
            }
        }
        // The file is expected inside config/newwind/, not directly in config/.
        assertTrue(Files.isRegularFile(TestGame.gameDir.resolve("config/newwind/newwind-server.toml")));
        // The access transformer ships and the mods.toml declares it, as NeoForge reads it.
        String toml = new String(NewWindStartTest.class.getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes());
        // The match is on the exact text, newline included, so a change in spacing or line breaks
        // in mods.toml fails this check.
        assertTrue(toml.contains("[[accessTransformers]]\nfile=\"META-INF/accesstransformer.cfg\"")
                && NewWindStartTest.class.getResource("/META-INF/accesstransformer.cfg") != null);
    }

    @Test
    void commonSetupMakesInfectionFlammableAndCompostable() {
        TestGame.server();
        // 60 is the burn chance common setup gives the bramble.
        assertEquals(60, ((FireBlock) Blocks.FIRE).getBurnOdds(ModBlocks.INFECTION_BRAMBLE.get()));
        // The composter reads NeoForge's compostables data map; on an empty one any compostable adds a layer.
        ServerPlayer player = TestGame.joinPlayer();
        // A spot away from the brine test at the origin, so the two never share blocks.
        BlockPos composter = new BlockPos(-40, 64, 40);
        TestGame.level().setBlockAndUpdate(composter, Blocks.COMPOSTER.defaultBlockState());
        CauldronBlocksTest.use(player, composter, new ItemStack(ModItems.DEAD_MANS_EYE_ITEM.get()));
        // Level 1 means the eye added exactly one layer to the empty composter.
        assertEquals(1, TestGame.level().getBlockState(composter).getValue(ComposterBlock.LEVEL));
        // Removed so the player does not linger for later tests.
        player.discard();
    }

    @Test
    void lavaMeetingBrineTurnsToObsidianFromASourceAndCobblestoneFromFlowingLava() {
        ServerLevel level = TestGame.level();
        BlockPos brine = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(brine, ModBlocks.BRINE_BLOCK.get().defaultBlockState());
        // Source lava next to the brine source; no tick runs before the check, so the conversion
        // is expected during the placement's own update.
        level.setBlockAndUpdate(brine.east(), Blocks.LAVA.defaultBlockState());
        assertEquals(Blocks.OBSIDIAN, level.getBlockState(brine.east()).getBlock());
        // Level 2 marks flowing lava, which gives cobblestone instead of obsidian.
        level.setBlockAndUpdate(brine.west(), Blocks.LAVA.defaultBlockState().setValue(net.minecraft.world.level.block.LiquidBlock.LEVEL, 2));
        assertEquals(Blocks.COBBLESTONE, level.getBlockState(brine.west()).getBlock());
    }

    @Test
    void otherModsMoonPhasesCountOnlyWhenThatModIsLoaded() {
        ServerLevel level = TestGame.level();
        // Marks this mod id as loaded; absentmoons is never added, so its phases must stay
        // inactive.
        ModList.get().add("fakemoons");
        MoonPhaseHelper.registerCustomPhase("fakemoons:red", "fakemoons", l -> true);
        MoonPhaseHelper.registerCustomPhase("absentmoons:red", "absentmoons", l -> true);
        // A resolver answers any phase of the namespace that is not registered on its own: blue
        // resolves true and green false, while red is answered by its own registered check.
        MoonPhaseHelper.registerCustomPhaseResolver("fakemoons", "fakemoons", (l, phase) -> phase.equals("blue"));
        assertTrue(MoonPhaseHelper.isCustomPhaseActive(level, "fakemoons:red"));
        assertTrue(MoonPhaseHelper.isCustomPhaseActive(level, "fakemoons:blue"));
        assertFalse(MoonPhaseHelper.isCustomPhaseActive(level, "fakemoons:green"));
        assertFalse(MoonPhaseHelper.isCustomPhaseActive(level, "absentmoons:red"));
        // Nothing is registered for this namespace, so it is inactive.
        assertFalse(MoonPhaseHelper.isCustomPhaseActive(level, "sereneseasons:blood_moon"));
    }

    @Test
    void brewingAddsTheModsMixes() {
        var brewing = TestGame.server().potionBrewing();
        ItemStack awkward = PotionContents.createItemStack(Items.POTION, Potions.AWKWARD);
        // Wither rose on an awkward potion gives the wither potion, and glowstone then strengthens
        // it.
        ItemStack wither = brewing.mix(new ItemStack(Items.WITHER_ROSE), awkward);
        assertTrue(wither.get(DataComponents.POTION_CONTENTS).is(ModPotions.WITHER_POTION));
        ItemStack strong = brewing.mix(new ItemStack(Items.GLOWSTONE_DUST), wither);
        assertTrue(strong.get(DataComponents.POTION_CONTENTS).is(ModPotions.STRONG_WITHER_POTION));
        // Glowstone on a plain awkward potion has no mix, so the result is an empty stack.
        assertTrue(brewing.mix(new ItemStack(Items.GLOWSTONE_DUST), awkward).isEmpty());
    }
}
