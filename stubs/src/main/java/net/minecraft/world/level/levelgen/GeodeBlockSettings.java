// Stand-in for Minecraft's GeodeBlockSettings (host program, not rebuilt).
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

public class GeodeBlockSettings {
    /**
     * Reads inner_placements as a plain list, so an empty list decodes here; vanilla wraps it in a
     * non-empty-list check and rejects an empty one.
     */
    public static final Codec<GeodeBlockSettings> CODEC = RecordCodecBuilder.create(i -> i.group(
            BlockStateProvider.CODEC.fieldOf("filling_provider").forGetter(s -> s.fillingProvider),
            BlockStateProvider.CODEC.fieldOf("inner_layer_provider").forGetter(s -> s.innerLayerProvider),
            BlockStateProvider.CODEC.fieldOf("alternate_inner_layer_provider").forGetter(s -> s.alternateInnerLayerProvider),
            BlockStateProvider.CODEC.fieldOf("middle_layer_provider").forGetter(s -> s.middleLayerProvider),
            BlockStateProvider.CODEC.fieldOf("outer_layer_provider").forGetter(s -> s.outerLayerProvider),
            BlockState.CODEC.listOf().fieldOf("inner_placements").forGetter(s -> s.innerPlacements),
            TagKey.hashedCodec(Registries.BLOCK).fieldOf("cannot_replace").forGetter(s -> s.cannotReplace),
            TagKey.hashedCodec(Registries.BLOCK).fieldOf("invalid_blocks").forGetter(s -> s.invalidBlocks)).apply(i, GeodeBlockSettings::new));
    public final BlockStateProvider fillingProvider;
    public final BlockStateProvider innerLayerProvider;
    public final BlockStateProvider alternateInnerLayerProvider;
    public final BlockStateProvider middleLayerProvider;
    public final BlockStateProvider outerLayerProvider;
    public final List<BlockState> innerPlacements;
    public final TagKey<Block> cannotReplace;
    public final TagKey<Block> invalidBlocks;

    public GeodeBlockSettings(BlockStateProvider fillingProvider, BlockStateProvider innerLayerProvider,
                              BlockStateProvider alternateInnerLayerProvider, BlockStateProvider middleLayerProvider,
                              BlockStateProvider outerLayerProvider, List<BlockState> innerPlacements,
                              TagKey<Block> cannotReplace, TagKey<Block> invalidBlocks) {
        this.fillingProvider = fillingProvider;
        this.innerLayerProvider = innerLayerProvider;
        this.alternateInnerLayerProvider = alternateInnerLayerProvider;
        this.middleLayerProvider = middleLayerProvider;
        this.outerLayerProvider = outerLayerProvider;
        this.innerPlacements = innerPlacements;
        this.cannotReplace = cannotReplace;
        this.invalidBlocks = invalidBlocks;
    }
}
