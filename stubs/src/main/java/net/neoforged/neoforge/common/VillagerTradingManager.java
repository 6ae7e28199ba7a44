// Stand-in for NeoForge's VillagerTradingManager: posts the trade events when data loads (host program, not rebuilt).
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

public class VillagerTradingManager {
    public static void loadTrades() {
        // Only these seven professions get an event here, and each one starts from empty levels.
        // The wandering trader also starts from empty lists, so vanilla trades are replaced.
        // NeoForge fills the event lists with the existing vanilla trades before posting.
        for (VillagerProfession p : List.of(VillagerProfession.ARMORER, VillagerProfession.BUTCHER, VillagerProfession.CLERIC,
                VillagerProfession.FISHERMAN, VillagerProfession.FLETCHER, VillagerProfession.TOOLSMITH, VillagerProfession.WEAPONSMITH)) {
            Map<Integer, List<VillagerTrades.ItemListing>> levels = new HashMap<>();
            for (int i = 1; i <= 5; i++) levels.put(i, new ArrayList<>());
            VillagerTrades.TRADES.put(p, NeoForge.EVENT_BUS.post(new VillagerTradesEvent(levels, p)).getTrades());
        }
        WandererTradesEvent w = NeoForge.EVENT_BUS.post(new WandererTradesEvent(new ArrayList<>(), new ArrayList<>()));
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, w.getGenericTrades());
        VillagerTrades.WANDERING_TRADER_TRADES.put(2, w.getRareTrades());
    }
}
