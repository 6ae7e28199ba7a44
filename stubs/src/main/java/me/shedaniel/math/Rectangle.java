// Stand-in for REI's Rectangle (another mod, not served).
package me.shedaniel.math;

public class Rectangle {
    public int x, y, width, height;

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String toString() { return x + "," + y + " " + width + "x" + height; }
}
