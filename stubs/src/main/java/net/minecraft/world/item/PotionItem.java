// Stand-in for Minecraft's PotionItem (host program, not rebuilt).
package net.minecraft.world.item;

public class PotionItem extends Item {
    public PotionItem(Properties properties) {
        super(properties);
    }

    @Override
    public net.minecraft.network.chat.Component getName(ItemStack stack) {
        return net.minecraft.network.chat.Component.translatable(getDescriptionId() + ".effect." + stack.getOrDefault(
                net.minecraft.core.component.DataComponents.POTION_CONTENTS, net.minecraft.world.item.alchemy.PotionContents.EMPTY)
                .potion().map(p -> p.value().getName()).orElse("empty"));
    }

    @Override
    public int getUseDuration(ItemStack stack, net.minecraft.world.entity.LivingEntity entity) { return 32; }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity) {
        if (!level.isClientSide()) stack.getOrDefault(net.minecraft.core.component.DataComponents.POTION_CONTENTS,
                net.minecraft.world.item.alchemy.PotionContents.EMPTY).getAllEffects().forEach(entity::addEffect);
        // Every player, creative included, gets a bottle replacing the whole stack, while
        // Minecraft consumes one potion and gives no bottle in creative.
        return entity instanceof net.minecraft.world.entity.player.Player ? new ItemStack(Items.GLASS_BOTTLE) : stack;
    }
}
