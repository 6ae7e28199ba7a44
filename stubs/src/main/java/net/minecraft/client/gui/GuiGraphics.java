// Stand-in for Minecraft's GuiGraphics: records each string drawn, with its pose (host program, not rebuilt).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    public final List<Object[]> drawn = new ArrayList<>();

    public PoseStack pose() { return pose; }

    public void drawString(Font font, net.minecraft.network.chat.Component text, int x, int y, int color, boolean dropShadow) {
        drawString(font, text.getString(), x, y, color, dropShadow);
    }

    /**
     * Returns nothing here, whereas Minecraft's drawString returns an int.
     */
    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawn.add(new Object[] {text, x, y, color, dropShadow, new Matrix4f(pose.last().pose())});
    }
}
