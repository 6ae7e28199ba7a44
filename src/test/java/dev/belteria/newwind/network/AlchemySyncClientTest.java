package dev.belteria.newwind.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.alchemy.AlchemyIngredient;
import dev.belteria.newwind.alchemy.AlchemyRecipeManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.Test;

/** In a client start, a joining player's datapack sync hands the alchemy tables to the client side. */
class AlchemySyncClientTest {

    @Test
    void datapackSyncDeliversTheAlchemyTablesToTheClient() throws Exception {
        TestGame.start(Dist.CLIENT);
        Path pack = Files.createTempDirectory("newwind-pack");
        Path file = pack.resolve("data/test/newwind_alchemy/ingredients/redstone.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"item\":\"minecraft:redstone\",\"axes\":{\"newwind:aer\":2}}");
        StandInLauncher.reloadData(TestGame.server(), List.of(StandInLauncher.modRoot, pack));
        AlchemyIngredient loaded = AlchemyRecipeManager.INSTANCE.ingredients().get(Items.REDSTONE);
        TestGame.joinPlayer();
        AlchemyIngredient synced = AlchemyRecipeManager.INSTANCE.ingredients().get(Items.REDSTONE);
        assertEquals(loaded, synced);
        assertNotSame(loaded, synced);
    }
}
