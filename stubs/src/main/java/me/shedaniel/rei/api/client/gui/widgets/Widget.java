// Stand-in for REI's Widget (another mod, not served).
package me.shedaniel.rei.api.client.gui.widgets;

public interface Widget {}
