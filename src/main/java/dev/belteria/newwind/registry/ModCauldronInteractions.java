package dev.belteria.newwind.registry;

import net.minecraft.core.cauldron.CauldronInteraction;

/**
 * Item interactions of the brine and potion cauldrons, keyed by the held item. Both maps start
 * empty; CauldronSetupEventHandler fills them during common setup.
 */
public class ModCauldronInteractions {
  public static final CauldronInteraction.InteractionMap BRINE = CauldronInteraction.newInteractionMap("brine");
  public static final CauldronInteraction.InteractionMap POTION = CauldronInteraction.newInteractionMap("potion");
}
