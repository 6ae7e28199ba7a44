// Stand-in for REI's Point (another mod, not served).
package me.shedaniel.math;

public record Point(int x, int y) {}
