// Stand-in for Minecraft's SpawnEggItem (host program, not rebuilt).
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class SpawnEggItem extends Item {
    private final EntityType<? extends Mob> type;

    public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.type = type;
    }

    /**
     * Ignores the stack's entity data, which Minecraft checks first.
     */
    public EntityType<?> getType(ItemStack stack) { return type; }
}
