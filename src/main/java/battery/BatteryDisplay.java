package battery;

/**
 * The home page battery gauge as ScreenState holds it (Launcher casts it back to BatteryView).
 */
public interface BatteryDisplay {
}
