package style;

/**
 * What a hexagon view draws: the edge of its square (size, pixels), the inset of its inner hexagon
 * (padding), its colour (hex without "#") and the label under it.
 */
public final class HexagonStyle {
    public int size;
    public int padding;
    public String colorHex;
    public String label;
}
