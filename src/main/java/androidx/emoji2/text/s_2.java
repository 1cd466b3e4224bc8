package androidx.emoji2.text;

import android.os.Bundle;

/**
 * Builds the bundle a widget's long press posts with DisplayUtils.postEvent(bundle, "BIND_VIEW"):
 * c(kind) names the widget whose app is to be chosen ("CLOCK", "BATTERY", "CALENDER").
 */
public final class s_2 {
    public final Bundle bundle = new Bundle();

    public final Bundle c(String kind) {
        bundle.putString("view", kind);
        return bundle;
    }
}
