// Stand-in for NeoForge's TradeWithVillagerEvent (host program, not rebuilt).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;

/**
 * No merchant offer is carried. NeoForge's event also provides it through getMerchantOffer.
 */
public class TradeWithVillagerEvent extends PlayerEvent {
    private final AbstractVillager villager;

    public TradeWithVillagerEvent(Player player, AbstractVillager villager) {
        super(player);
        this.villager = villager;
    }

    public AbstractVillager getAbstractVillager() { return villager; }
}
