package terms;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alvaria.hexlauncher.Launcher;

import crypto.UrlDecoder;

/**
 * The links of the terms dialog, chosen by code: 0 the terms and conditions (payloadA), 1 the
 * privacy policy (payloadB). Each opens its decoded address for viewing.
 */
public final class TermsLinkClickListener implements View.OnClickListener {
    public final Launcher launcher;
    public final int code;

    public TermsLinkClickListener(Launcher launcher, int code) {
        this.launcher = launcher;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        String url;
        switch (code) {
            case 0:
                url = UrlDecoder.decode(launcher.payloadA);
                break;
            case 1:
                url = UrlDecoder.decode(launcher.payloadB);
                break;
            default:
                return;
        }
        // As in the About screen's links: when nothing can view the address, the click is dropped.
        try {
            launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
