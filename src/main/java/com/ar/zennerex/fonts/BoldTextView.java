/*
 * A text view that sets a bold typeface loaded from an app asset file in each of its three
 * constructors, so it gets the same look whether it is built in code or inflated from layout XML.
 */
package com.ar.zennerex.fonts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context) {
        super(context);
        // Typeface.createFromAsset builds a new Typeface on every construction and throws if the
        // named asset is absent.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Sassoon_Primary_Bold_Alt.ttf"));
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Sassoon_Primary_Bold_Alt.ttf"));

    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Sassoon_Primary_Bold_Alt.ttf"));

    }

    /**
     * Only delegates to the superclass, so drawing is unchanged.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
