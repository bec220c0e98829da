/*
 * Reads the font family that Robolectric records for a typeface loaded from an asset, and checks
 * it on a bold and a normal custom text view made in code and on a view inflated from the
 * dashboard layout.
 */
package com.ar.zennerex;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ar.zennerex.activity.DashBoardActivity;
import com.ar.zennerex.fonts.BoldTextView;
import com.ar.zennerex.fonts.NormalTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the app's text views carry its fonts, whether made in code or from a layout. */
public class FontsTest extends AppRobolectricBase {

    private static String font(TextView view) {
        // Robolectric's typeface shadow keeps the asset path as the family name, so the fonts are
        // compared by file name.
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void textViewsUseTheBundledFonts() throws Exception {
        assertEquals("Sassoon_Primary_Bold_Alt.ttf", font(new BoldTextView(RuntimeEnvironment.getApplication())));
        assertEquals("Gill-Sans-Infant-Std-Font.otf", font(new NormalTextView(RuntimeEnvironment.getApplication())));
        Activity dashboard = open(new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class));
        // This view comes from the dashboard layout, so the check shows that the font is also
        // applied when a layout is inflated.
        assertEquals("Gill-Sans-Infant-Std-Font.otf", font(dashboard.findViewById(R.id.here)));
    }
}
