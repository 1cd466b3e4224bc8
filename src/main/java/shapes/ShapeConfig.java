/*
 * Mutable settings read by ShapeView's constructor, which uses size, type, inset, labels and
 * colorPairs.
 */
package shapes;

import java.util.Map;

public final class ShapeConfig {
    public int type;
    public float inset;
    public int count;
    public String[] labels;
    public Map options;
    public String[][] colorPairs;
    public boolean filled;
    public boolean outlined;
    public int size;

    public final int getSize() {
        return size;
    }
}
