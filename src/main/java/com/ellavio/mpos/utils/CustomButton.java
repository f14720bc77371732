/*
 * Button that applies one of two bundled asset fonts, chosen by the CustomFont typeface attribute
 * in XML. The constructor reads the attribute, getTypeface checks the per-instance cache, and
 * createTypeface loads the asset on a miss.
 */
package com.ellavio.mpos.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.Button;

import com.ellavio.mpos.adyen.R;

public class CustomButton extends Button {

    private final int regularIndex = 0;
    private final int mediumIndex = 1;

    /**
     * Keyed by typeface index; holds at most the two fonts createTypeface knows.
     */
    private final SparseArray typefaceCache = new SparseArray(2);

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Layout previews run in edit mode, where this skips the asset fonts and the button keeps
        // its default typeface.
        if (!isInEditMode()) {
            applyAttributes(context, attrs);
        }
    }

    private Typeface getTypeface(Context context, int typefaceIndex) {
        Typeface typeface = (Typeface) typefaceCache.get(typefaceIndex);
        if (typeface == null) {
            typeface = createTypeface(context, typefaceIndex);
            typefaceCache.put(typefaceIndex, typeface);
        }
        return typeface;
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        // A missing attribute reads as 0, the regular font.
        int typeface = typedArray.getInt(R.styleable.CustomFont_typeface, 0);
        typedArray.recycle();

        setTypeface(getTypeface(context, typeface));
    }

    public Typeface createTypeface(Context context, int typefaceIndex) {
        Typeface typeface = null;
        switch (typefaceIndex) {
            case regularIndex:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/din_engschrif_regular.ttf");
                break;
            case mediumIndex:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf");
                break;
            // Any value other than 0 or 1 throws here, which aborts inflating the view.
            default:
                throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceIndex);
        }
        return typeface;
    }
}
