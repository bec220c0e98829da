/*
 * A text view that sets a typeface loaded from an app asset file in each of its three
 * constructors, so it gets the same look whether it is built in code or inflated from layout XML.
 */
package com.ar.zennerex.fonts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class NormalTextView extends AppCompatTextView {
    public NormalTextView(Context context) {
        super(context);
        // Typeface.createFromAsset builds a new Typeface on every construction and throws if the
        // named asset is absent.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Gill-Sans-Infant-Std-Font.otf"));
    }

    public NormalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Gill-Sans-Infant-Std-Font.otf"));

    }

    public NormalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Gill-Sans-Infant-Std-Font.otf"));

    }

    /**
     * Only delegates to the superclass, so drawing is unchanged.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
