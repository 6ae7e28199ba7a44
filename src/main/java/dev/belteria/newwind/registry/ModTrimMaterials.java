/*
 * Declares the key newwind:silver for an armor trim material, and bootstrap registers its
 * definition into the data-driven trim material registry.
 */
package dev.belteria.newwind.registry;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.armortrim.TrimMaterial;

public class ModTrimMaterials {

    public static final ResourceKey<TrimMaterial> SILVER = ResourceKey.create(
            Registries.TRIM_MATERIAL,
            ResourceLocation.fromNamespaceAndPath("newwind", "silver")
    );

    public static void bootstrap(BootstrapContext<TrimMaterial> context) {
        // The silver ingot is the trim ingredient, and "silver" names the trim palette. 0.8f is
        // the item model index, the empty map means no per-armor-material overrides, and the name
        // uses an RGB color. SILVER_INGOT must already be registered.
        context.register(SILVER, TrimMaterial.create(
                "silver",
                ModItems.SILVER_INGOT.get(),
                0.8f,
                Component.translatable("trim_material.newwind.silver").withStyle(Style.EMPTY.withColor(0x7ED3C8)),
                Map.of()
        ));
    }
}
