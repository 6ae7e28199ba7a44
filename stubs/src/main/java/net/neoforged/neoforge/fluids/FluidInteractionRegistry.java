// Stand-in for NeoForge's FluidInteractionRegistry (host program, not rebuilt).
package net.neoforged.neoforge.fluids;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public final class FluidInteractionRegistry {
    public static final Map<FluidType, List<InteractionInformation>> INTERACTIONS = new HashMap<>();

    private FluidInteractionRegistry() {}

    public static synchronized void addInteraction(FluidType source, InteractionInformation interaction) {
        INTERACTIONS.computeIfAbsent(source, k -> new ArrayList<>()).add(interaction);
    }

    public static boolean canInteract(Level level, BlockPos pos) {
        FluidState state = level.getFluidState(pos);
        for (InteractionInformation info : INTERACTIONS.getOrDefault(state.getFluidType(), List.of())) {
            for (Direction dir : Direction.values()) {
                if (dir == Direction.DOWN || level.getFluidState(pos.relative(dir)).getFluidType() != info.type()) continue;
                // Only sets the block in this stub, unlike NeoForge's default interaction, which
                // also plays the fizz level event.
                level.setBlockAndUpdate(pos, info.interactionState().apply(state));
                return true;
            }
        }
        return false;
    }

    public record InteractionInformation(FluidType type, Function<FluidState, BlockState> interactionState) {}
}
