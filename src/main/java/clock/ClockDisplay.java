package clock;

/**
 * The home page clock as ScreenState holds it (Launcher casts it back to ClockView).
 */
public interface ClockDisplay {
}
