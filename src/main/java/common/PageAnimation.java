package common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager's page transitions, chosen by the stored animation number (the index into
 * DisplayUtils.PAGE_TRANSITIONS); 9 and unknown numbers slide plainly.
 */
public final class PageAnimation implements ViewPager.PageTransformer {
    public final int code;

    public PageAnimation(int code) {
        this.code = code;
    }

    @Override
    public final void transformPage(View page, float position) {
        int width = page.getWidth();
        int height = page.getHeight();
        // Pages are reused across positions, so every property is reset first; otherwise a value
        // set for one transition would stay when the page moves or the code changes.
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setRotation(0f);
        page.setRotationY(0f);
        page.setPivotX(width / 2f);
        page.setPivotY(height / 2f);
        // Pages further away than one page width are off screen and keep the plain state.
        if (position < -1f || position > 1f) {
            return;
        }
        float distance = Math.abs(position);
        switch (code) {
            case 0:
                // Depth: the page to the right fades and shrinks behind the current one.
                if (position > 0f) {
                    page.setAlpha(1f - position);
                    // Offsets the pager's slide so the page stays put while the current one moves
                    // over it.
                    page.setTranslationX(width * -position);
                    // Halfway, distance 0.5 gives scale 0.75 + 0.125 = 0.875; at one page away the
                    // scale is 0.75.
                    float scale = 0.75f + 0.25f * (1f - distance);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
                break;
            case 1: {
                // Zoom out: down to 85% and half transparent at one page away.
                float scale = Math.max(0.85f, 1f - distance);
                page.setScaleX(scale);
                page.setScaleY(scale);
                // Distance 0.1 gives scale 0.9 and alpha about 0.67; from 0.15 on, both stay at
                // 0.85 and 0.5.
                page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
                break;
            }
            case 2:
                // Cube out: pages turn on their shared edge, away from the viewer.
                page.setPivotX(position < 0f ? width : 0f);
                page.setRotationY(90f * position);
                break;
            case 3:
                // Cube in: the same turn toward the viewer.
                page.setPivotX(position < 0f ? width : 0f);
                page.setRotationY(-90f * position);
                break;
            case 4:
                // Rotate down: pages swing around their bottom centre.
                page.setPivotY(height);
                page.setRotation(-15f * position);
                break;
            case 5:
                // Rotate up: pages swing around their top centre.
                page.setPivotY(0f);
                page.setRotation(15f * position);
                break;
            case 6:
                // Accordion: pages fold toward their outer edge.
                page.setPivotX(position < 0f ? 0f : width);
                page.setScaleX(1f - distance);
                break;
            case 7:
                // Flip: pages turn over in place; the back half is hidden.
                page.setTranslationX(width * -position);
                page.setRotationY(180f * position);
                // At half a turn the page is edge-on at 90 degrees, so hiding it there never shows
                // the mirrored back.
                page.setAlpha(distance < 0.5f ? 1f : 0f);
                break;
            case 8:
                // Fade: pages stay in place and cross-fade.
                page.setTranslationX(width * -position);
                page.setAlpha(1f - distance);
                break;
            // Unknown codes keep the reset state and leave the pager's own slide.
            default:
                break;
        }
    }
}
