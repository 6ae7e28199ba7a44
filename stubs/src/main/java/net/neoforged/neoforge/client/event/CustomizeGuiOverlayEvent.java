// Stand-in for NeoForge's CustomizeGuiOverlayEvent (host program, not rebuilt).
package net.neoforged.neoforge.client.event;

import java.util.List;
import net.neoforged.bus.api.Event;

public abstract class CustomizeGuiOverlayEvent extends Event {
    /**
     * Unlike NeoForge's DebugText, this stub keeps only the right-hand list and has no getLeft.
     */
    public static class DebugText extends CustomizeGuiOverlayEvent {
        private final List<String> right;

        public DebugText(List<String> right) {
            this.right = right;
        }

        public List<String> getRight() { return right; }
    }
}
