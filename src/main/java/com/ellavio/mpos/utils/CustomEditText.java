/*
 * Edit field that turns off the keyboard's full-screen extract editor and applies one of two
 * bundled asset fonts chosen by the CustomFont typeface attribute. The constructor reads the
 * attribute, getTypeface checks the per-instance cache, and createTypeface loads the asset on a
 * miss.
 */
package com.ellavio.mpos.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatEditText;

import com.ellavio.mpos.adyen.R;

public class CustomEditText extends AppCompatEditText {

    private final int regularIndex = 0;
    private final int mediumIndex = 1;

    private final SparseArray typefaceCache = new SparseArray(2);

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImeOptions replaces the whole option value, so any imeOptions set in XML are
        // overwritten here.
        this.setImeOptions(android.view.inputmethod.EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Skipped in layout previews, where the field keeps its default typeface.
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
            // Any value other than 0 or 1 throws, which aborts inflating the view.
            default:
                throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceIndex);
        }
        return typeface;
    }
}
