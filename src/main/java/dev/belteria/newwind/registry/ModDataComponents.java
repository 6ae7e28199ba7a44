package dev.belteria.newwind.registry;

import com.mojang.serialization.Codec;

import dev.belteria.newwind.item.NotebookContents;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {

    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "newwind");

    /** What the Alchemist's Notebook knows; saved with the stack and synced to clients. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<NotebookContents>> NOTEBOOK_CONTENTS =
            DATA_COMPONENTS.register("notebook_contents", () -> DataComponentType.<NotebookContents>builder()
                    .persistent(NotebookContents.CODEC)
                    .networkSynchronized(NotebookContents.STREAM_CODEC)
                    .build());

    /** Marks a food stack as salted; saved with the stack and synced to clients. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> IS_SALTED =
            DATA_COMPONENTS.register("is_salted", () -> DataComponentType.<Boolean>builder()
                    .persistent(Codec.BOOL)
                    .networkSynchronized(ByteBufCodecs.BOOL)
                    .build());
}
