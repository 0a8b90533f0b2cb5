package com.rennotec.newlogin.activity;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's Toast.makeText reads the text it is given, where Android takes null too; the app's
 * widget ToastU makes its toast with null text and sets the text after. Registered for every run
 * (tests and the start command) in robolectric.properties.
 */
@Implements(Toast.class)
public class NullTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Null becomes an empty text so the shadow can read it; ToastU sets the real text
        // afterwards.
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
