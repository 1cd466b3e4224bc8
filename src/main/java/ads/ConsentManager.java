package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import consent.ConsentCallback;

/**
 * The ads consent manager: holds the user's consent information (one per process) and asks for
 * an update when the launcher starts; the callback hears the answer.
 */
public final class ConsentManager {

    public static ConsentManager instance;
    public final ConsentInformation consentInfo;

    public ConsentManager(Context context) {
        consentInfo = UserMessagingPlatform.getConsentInformation(context);
    }

    public final void init(Activity activity, ConsentCallback callback) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // One callback serves as both the success and the failure listener, so it has to tell the
        // two answers apart itself.
        consentInfo.requestConsentInfoUpdate(activity, params, callback, callback);
    }

    /** Whether one more ad may be asked for (the About screen's "load more"). */
    public final boolean hasMore() {
        // This follows the consent state the platform keeps, so the result can change once init's
        // update has answered.
        return consentInfo.canRequestAds();
    }
}
