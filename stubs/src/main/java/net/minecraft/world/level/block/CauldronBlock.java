// Stand-in for Minecraft's CauldronBlock (host program, not rebuilt).
package net.minecraft.world.level.block;

import net.minecraft.core.cauldron.CauldronInteraction;

public class CauldronBlock extends AbstractCauldronBlock {
    public CauldronBlock(Properties properties) {
        super(properties, CauldronInteraction.EMPTY);
    }
}
