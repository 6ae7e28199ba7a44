// Stand-in for Minecraft's PoiTypes (host program, not rebuilt).
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public final class PoiTypes {
    /**
     * Only the meeting type is registered here, so forState finds nothing for other blocks.
     */
    public static final ResourceKey<PoiType> MEETING = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, ResourceLocation.withDefaultNamespace("meeting"));

    static {
        Registry.register(BuiltInRegistries.POINT_OF_INTEREST_TYPE, MEETING.location(),
                new PoiType(Set.copyOf(Blocks.BELL.getStateDefinition().getPossibleStates()), 32, 6));
    }

    private PoiTypes() {}

    public static Optional<Holder<PoiType>> forState(BlockState state) {
        for (PoiType type : BuiltInRegistries.POINT_OF_INTEREST_TYPE) {
            if (type.is(state)) return Optional.of(BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(type));
        }
        return Optional.empty();
    }
}
