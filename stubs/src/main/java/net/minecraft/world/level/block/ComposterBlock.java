// Stand-in for Minecraft's ComposterBlock (host program, not rebuilt).
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.ItemLike;

public class ComposterBlock extends Block {
    public static final Map<ItemLike, Float> COMPOSTABLES = new HashMap<>();

    public ComposterBlock(Properties properties) {
        super(properties);
    }
}
