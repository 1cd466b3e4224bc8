package tiles;

/**
 * An app tile as ScreenState.tiles holds it (Launcher casts it back to TileView to re-style it).
 */
public interface Tile {
}
