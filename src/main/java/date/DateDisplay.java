package date;

/**
 * The home page date as ScreenState holds it (Launcher casts it back to DateView).
 */
public interface DateDisplay {
}
