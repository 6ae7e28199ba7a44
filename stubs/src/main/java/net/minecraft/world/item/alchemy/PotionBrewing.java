// Stand-in for Minecraft's PotionBrewing: the brewing stand's potion mixes (host program, not rebuilt).
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class PotionBrewing {
    private final List<Mix> mixes;

    private PotionBrewing(List<Mix> mixes) {
        this.mixes = List.copyOf(mixes);
    }

    public boolean hasMix(ItemStack potion, ItemStack ingredient) { return !mix(ingredient, potion).isEmpty(); }

    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        PotionContents contents = potion.get(DataComponents.POTION_CONTENTS);
        if (contents == null || contents.potion().isEmpty()) return ItemStack.EMPTY;
        // Only potion-to-potion mixes exist here, while Minecraft also converts containers, as
        // gunpowder makes splash potions.
        for (Mix m : mixes) {
            if (ingredient.is(m.ingredient) && contents.is(m.from)) return PotionContents.createItemStack(potion.getItem(), m.to);
        }
        // No match gives EMPTY here, while Minecraft returns the potion stack unchanged.
        return ItemStack.EMPTY;
    }

    private record Mix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {}

    public static class Builder {
        private final List<Mix> mixes = new ArrayList<>();

        public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) { mixes.add(new Mix(from, ingredient, to)); }

        public PotionBrewing build() { return new PotionBrewing(mixes); }
    }
}
