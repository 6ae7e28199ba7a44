// Stand-in for NeoForge's OnlyIn marker (host program, not rebuilt).
package net.neoforged.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
