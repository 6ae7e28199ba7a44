package dev.belteria.newwind.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.alchemy.AlchemyIngredient;
import dev.belteria.newwind.alchemy.AlchemyRecipeManager;


import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

/** In a client start, a joining player's datapack sync hands the alchemy tables to the client side. */
class AlchemySyncClientTest {

    @Test
    void datapackSyncDeliversTheAlchemyTablesToTheClient() throws Exception {
        TestGame.start(Dist.CLIENT);
        TestGame.loadPack("test/newwind_alchemy/ingredients/redstone.json", "{\"item\":\"minecraft:redstone\",\"axes\":{\"newwind:aer\":2}}");
        AlchemyIngredient loaded = AlchemyRecipeManager.INSTANCE.ingredients().get(Items.REDSTONE);
        TestGame.joinPlayer();
        AlchemyIngredient synced = AlchemyRecipeManager.INSTANCE.ingredients().get(Items.REDSTONE);
        assertEquals(loaded, synced);
        assertNotSame(loaded, synced);
    }
}
