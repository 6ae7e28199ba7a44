/*
 * Starts the test game as a client and checks that data built on the server also reaches the
 * client. One test loads an alchemy ingredient from a datapack and compares the manager's entry
 * before and after a player joins. The other test places an alchemy cauldron on both the server
 * level and a client level, changes the server copy, and reads the client copy.
 */
package dev.belteria.newwind.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.alchemy.AlchemyIngredient;
import dev.belteria.newwind.alchemy.AlchemyRecipeManager;
import dev.belteria.newwind.blockentity.AlchemyCauldronBlockEntity;
import dev.belteria.newwind.registry.ModBlocks;


import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

/** In a client start, what the server syncs reaches the client side: the alchemy tables and a block entity's data. */
class AlchemySyncClientTest {

    @Test
    void datapackSyncDeliversTheAlchemyTablesToTheClient() throws Exception {
        // Both tests start the game as a client before using it, so the client side and
        // Minecraft.getInstance are present.
        TestGame.start(Dist.CLIENT);
        TestGame.loadPack("test/newwind_alchemy/ingredients/redstone.json", "{\"item\":\"minecraft:redstone\",\"axes\":{\"newwind:aer\":2}}");
        AlchemyIngredient loaded = AlchemyRecipeManager.INSTANCE.ingredients().get(Items.REDSTONE);
        // A player joining triggers the datapack sync, which replaces the entries in the shared
        // manager.
        TestGame.joinPlayer();
        AlchemyIngredient synced = AlchemyRecipeManager.INSTANCE.ingredients().get(Items.REDSTONE);
        assertEquals(loaded, synced);
        // The synced entry is equal to the loaded one but is a different object, so it was rebuilt
        // from the sync and not left over from the load.
        assertNotSame(loaded, synced);
    }

    @Test
    void theClientSeesTheAlchemyPileChangeAfterItsSync() {
        ServerLevel level = TestGame.start(Dist.CLIENT).overworld();
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(pos, ModBlocks.ALCHEMY_CAULDRON.get().defaultBlockState());
        // This is a separate client level holding the same block state at the same position. It is
        // set as the client's current level so that synced block entity data has somewhere to
        // arrive.
        ClientLevel client = new ClientLevel(Level.OVERWORLD);
        client.setBlock(pos, level.getBlockState(pos), 3);
        Minecraft.getInstance().level = client;
        ((AlchemyCauldronBlockEntity) level.getBlockEntity(pos)).addIngredient(new ItemStack(Items.NETHER_WART));
        // No tick runs between these lines, so the server change reaches the client copy right
        // away.
        assertEquals(1, ((AlchemyCauldronBlockEntity) client.getBlockEntity(pos)).ingredientCount());
    }
}
