package com.alvaria.hexlauncher.customkeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * The launcher's own on-screen keyboard, built from a keyboard layout xml (Row elements of Key
 * elements: label, text to type when it differs from the label, code -5 for delete, width as a
 * share of a ten-unit row). While the registered field is on screen the keys sit at the bottom of
 * the activity, in the colours KeyboardFactoryUpdateThemeColor holds, and a key types into the
 * field at its cursor.
 */
public final class CustomKeyboard implements View.OnClickListener, View.OnAttachStateChangeListener {
    public final Activity activity;
    public final LinearLayout keyboardView;
    public EditText editText;

    public CustomKeyboard(Activity activity, Context context, int layoutId) {
        this.activity = activity;
        keyboardView = new LinearLayout(context);
        keyboardView.setOrientation(LinearLayout.VERTICAL);
        // The colours are read when the keyboard is built; a later updateKeyboard does not
        // recolour a keyboard already built.
        keyboardView.setBackgroundColor(Color.parseColor("#" + KeyboardFactoryUpdateThemeColor.backgroundHex));
        // Rows are an eighth of the screen width tall: 135 px on a 1080 px screen.
        int keyHeight = context.getResources().getDisplayMetrics().widthPixels / 8;
        XmlResourceParser parser = context.getResources().getXml(layoutId);
        try {
            LinearLayout row = null;
            // Only start tags matter; end tags and text are skipped.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("Row".equals(parser.getName())) {
                    row = new LinearLayout(context);
                    row.setLayoutParams(new LinearLayout.LayoutParams(-1, keyHeight));
                    // With a sum of 10, a key of width w takes w tenths of the row: width 2 on
                    // 1080 px is 216 px, the default 1 is 108 px. Shorter rows sit centred.
                    row.setWeightSum(10);
                    row.setGravity(Gravity.CENTER_HORIZONTAL);
                    keyboardView.addView(row);
                } else if ("Key".equals(parser.getName())) {
                    TextView key = new TextView(context);
                    String label = parser.getAttributeValue(null, "label");
                    String text = parser.getAttributeValue(null, "text");
                    key.setText(label);
                    // A missing code reads as 0, which makes a typing key.
                    int code = parser.getAttributeIntValue(null, "code", 0);
                    // the tag is what a tap does: a code, or the text to type
                    key.setTag(code != 0 ? (Object) code : text != null ? text : label);
                    key.setGravity(Gravity.CENTER);
                    key.setTextColor(Color.parseColor("#" + KeyboardFactoryUpdateThemeColor.keyTextHex));
                    key.setLayoutParams(new LinearLayout.LayoutParams(0, -1, parser.getAttributeIntValue(null, "width", 1)));
                    key.setOnClickListener(this);
                    // Keys must sit inside a Row; a Key before the first Row finds row null.
                    row.addView(key);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A bad layout fails the constructor instead of leaving a half-built keyboard.
            throw new IllegalStateException("Bad keyboard layout", e);
        } finally {
            // The parser is closed both on success and on failure.
            parser.close();
        }
    }

    /** Types into editText from now on, in place of the system keyboard. */
    public final void registerEditText(EditText editText) {
        // Keys type into the field registered last.
        this.editText = editText;
        // Focus no longer brings up the system keyboard.
        editText.setShowSoftInputOnFocus(false);
        editText.addOnAttachStateChangeListener(this);
        // A field already on screen gets no attach callback, so the attach step is run directly.
        if (editText.isAttachedToWindow()) {
            onViewAttachedToWindow(editText);
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Checking the parent keeps a repeated attach from adding the board twice; addView would
        // throw.
        if (keyboardView.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Full width, its own height, at the bottom of the activity's content FrameLayout.
            content.addView(keyboardView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // The board leaves the screen together with the field.
        if (keyboardView.getParent() != null) {
            ((ViewGroup) keyboardView.getParent()).removeView(keyboardView);
        }
    }

    @Override
    public void onClick(View key) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // With no selection (-1), typing goes to the end of the text.
        if (start < 0) {
            start = end = text.length();
        }
        Object action = key.getTag();
        // Any nonzero code acts as delete, not only -5.
        if (!(action instanceof Integer)) {
            // min and max cover a selection made backwards; the typed text replaces the selection.
            text.replace(Math.min(start, end), Math.max(start, end), (String) action);
        } else if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            // With no selection, one character before the cursor is deleted; at position 0 nothing
            // happens.
            text.delete(start - 1, start);
        }
    }
}
