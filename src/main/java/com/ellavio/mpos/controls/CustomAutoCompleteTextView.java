/*
 * An auto-complete text field that reads a typeface attribute from its XML and applies one of two
 * bundled asset fonts. The constructor reads the attribute, the cache loads the font from assets
 * only the first time that value is requested, and setTypeface applies the result.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.AutoCompleteTextView;

import com.ellavio.mpos.adyen.R;

/**
 * An {@link AutoCompleteTextView} which supports applying a typeface attribute in the Xml.
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView {

    private final int typefaceDin = 0;
    private final int typefaceRoboto = 1;
    /**
     * The cache is keyed by attribute value and belongs to this view instance, so each new field
     * loads its font from assets again.
     */
    private final SparseArray typefaceCache = new SparseArray<>(2);


    public Typeface loadTypeface(Context context, int typefaceValue)  {
        // Value 0 gives the din font and 1 gives roboto. Any other value throws, which aborts
        // inflating the view.
        switch (typefaceValue) {
            case typefaceDin: return Typeface.createFromAsset(context.getAssets(), "fonts/din_engschrif_regular.ttf");
            case typefaceRoboto: return Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf");
            default: throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceValue);
        }
    }

    private Typeface getCachedTypeface(Context context, int typefaceValue) {
        Typeface typeface = (Typeface) typefaceCache.get(typefaceValue);
        if (typeface == null) {
            typeface = loadTypeface(context, typefaceValue);
            typefaceCache.put(typefaceValue, typeface);
        }

        return typeface;
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImeOptions(268435456);
        // Skipped when isInEditMode is true, so the layout editor preview keeps the default font.
        if (!isInEditMode()) {
            applyTypeface(context, attrs);
        }
    }

    private void applyTypeface(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTypeface);
        // A missing attribute reads as 0, which is the din font.
        int typefaceValue = ta.getInt(R.styleable.CustomTypeface_typeface, 0);
        ta.recycle();

        Typeface typeface = getCachedTypeface(context, typefaceValue);
        setTypeface(typeface);
    }

}
