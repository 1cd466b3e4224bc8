package app.weather.widget;

import android.os.Bundle;

/**
 * Builds the bundle a widget's long press posts with DisplayUtils.postEvent(bundle, "BIND_VIEW"):
 * forView(kind) names the widget whose app is to be chosen ("CLOCK", "BATTERY", "CALENDER").
 */
public final class BindViewEvent {
    /**
     * There is one bundle per object: each forView call overwrites "view" and returns that same
     * bundle.
     */
    public final Bundle bundle = new Bundle();

    public final Bundle forView(String kind) {
        bundle.putString("view", kind);
        return bundle;
    }
}
