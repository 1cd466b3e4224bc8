package common;

import java.util.ArrayList;

import battery.BatteryDisplay;
import clock.ClockDisplay;
import date.DateDisplay;
import decor.TextDecor;
import panel.PanelController;
import tiles.Tile;
import weather.WeatherWidget;

/**
 * The views of the launcher's pages that follow the theme, font and stored values: app tiles,
 * themed decorations, weather widgets, the clock, date and battery, and the app-list panel. One
 * shared instance outlives the activity; Launcher.onCreate empties its lists before the pages
 * fill them again.
 */
public final class ScreenState {
    /**
     * One process-wide instance, so views registered on an earlier activity stay in these lists
     * until they are emptied.
     */
    public static final ScreenState shared = new ScreenState();
    /**
     * No single entry is ever removed here, so a page built twice without emptying the lists
     * registers its views twice.
     */
    public final ArrayList<Tile> tiles = new ArrayList<>();
    public final ArrayList<TextDecor> textDecors = new ArrayList<>();
    public final ArrayList<WeatherWidget> weatherWidgets = new ArrayList<>();
    public ClockDisplay clock;
    public DateDisplay date;
    public BatteryDisplay battery;
    public PanelController panel;

    /** Keeps a themed decoration so colour and font changes reach it. */
    public final void trackForRescan(TextDecor decor) {
        textDecors.add(decor);
    }

    /** Keeps a weather widget so colour, font and value changes reach it. */
    public final void registerScaledView(WeatherWidget widget) {
        weatherWidgets.add(widget);
    }

    /** Has every weather widget read the stored values again. */
    public final void refresh() {
        // This walks the live list, so a widget that registers another widget inside refresh()
        // makes the loop throw ConcurrentModificationException.
        for (WeatherWidget widget : weatherWidgets) {
            widget.refresh();
        }
    }
}
