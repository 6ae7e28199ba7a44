package dev.belteria.newwind.registry;

import com.google.common.collect.ImmutableSet;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModPois {

    public static final DeferredRegister<PoiType> POI_TYPES =
            DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, "newwind");

    /**
     * Every possible block state is included, so the block counts as this POI whatever its
     * property values are. The block is read inside the supplier, so it must already be
     * registered.
     */
    public static final DeferredHolder<PoiType, PoiType> AROMATIC_CANDLE_POI =
            POI_TYPES.register("aromatic_candle_poi", () ->
                    new PoiType(
                            ImmutableSet.copyOf(
                                    ModBlocks.AROMATIC_CANDLE.get().getStateDefinition().getPossibleStates()
                            ),
                            1,  // maxTickets — how many villagers can claim this POI at once
                            1   // validRange — block radius for valid work access
                    )
            );

    /**
     * Active and dormant incubators are separate blocks, so each needs its own POI type. Each
     * takes one claimant within a range of one block, like the candle.
     */
    public static final DeferredHolder<PoiType, PoiType> ACTIVE_INCUBATOR_POI =
            POI_TYPES.register("active_incubator_poi", () ->
                    new PoiType(
                            ImmutableSet.copyOf(
                                    ModBlocks.ACTIVE_INCUBATOR.get().getStateDefinition().getPossibleStates()
                            ),
                            1,
                            1
                    )
            );

    public static final DeferredHolder<PoiType, PoiType> DORMANT_INCUBATOR_POI =
            POI_TYPES.register("dormant_incubator_poi", () ->
                    new PoiType(
                            ImmutableSet.copyOf(
                                    ModBlocks.DORMANT_INCUBATOR.get().getStateDefinition().getPossibleStates()
                            ),
                            1,
                            1
                    )
            );
}
