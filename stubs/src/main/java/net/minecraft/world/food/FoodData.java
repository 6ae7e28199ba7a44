// Stand-in for Minecraft's FoodData (host program, not rebuilt).
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    public int getFoodLevel() { return foodLevel; }

    public float getSaturationLevel() { return saturationLevel; }

    public void addExhaustion(float exhaustion) {
        // Drains at once here; Minecraft only adds it and drains during tick.
        for (exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F); exhaustionLevel > 4.0F; exhaustionLevel -= 4.0F) {
            if (saturationLevel > 0) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
    }
}
