/*
 * Text view that applies one of two bundled asset fonts chosen by the CustomFont typeface
 * attribute. Only the two-argument constructor reads the attribute; getTypeface then looks in a
 * cache shared by all instances, so each font asset is loaded at most once while that cache holds
 * it.
 */
package com.ellavio.mpos.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatTextView;

import com.ellavio.mpos.adyen.R;

public class CustomTextView extends AppCompatTextView {

    private final int regularIndex = 0;
    private final int mediumIndex = 1;

    /**
     * Static, unlike the caches in CustomButton and CustomEditText, so all text views share at
     * most two Typeface objects for the life of the process.
     */
    private static final SparseArray typefaceCache = new SparseArray(2);

    /**
     * Reads no attributes, so views created in code keep the default typeface unless setTypeface
     * is called.
     */
    public CustomTextView(Context context) {
        super(context);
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
            default:
                // Any value other than 0 or 1 throws, which aborts inflating the view.
                throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceIndex);
        }
        return typeface;
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in layout previews, where the view keeps its default typeface.
        if (!isInEditMode()) {
            applyAttributes(context, attrs);
        }
    }
}
