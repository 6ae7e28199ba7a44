// Stand-in for REI's Renderer (another mod, not served).
package me.shedaniel.rei.api.client.gui;

public interface Renderer {}
