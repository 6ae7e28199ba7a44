package dev.belteria.newwind.block;

import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A candle whose scent keeps mobs away while lit. It is a point of interest; CandleProtectionUtil
 * finds it and reads its LIT and CANDLES (1 to 4 candles, 4 to 10 blocks of reach).
 */
public class AromaticCandleBlock extends CandleBlock {
    public AromaticCandleBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
