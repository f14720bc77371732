/*
 * A radio button that picks one of two asset fonts from a typeface XML attribute and applies it at
 * construction. Its own cache means each font is loaded from assets at most once per instance.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.RadioButton;

import com.ellavio.mpos.adyen.R;

public class CustomRadioButton extends RadioButton {
	
	private final int typefaceDin = 0;
  private final int typefaceRoboto = 1;
  /**
   * The cache is per instance, so two buttons each load the same font separately.
   */
  private final SparseArray typefaceCache = new SparseArray<>(2);
	
	public CustomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	    // Edit-mode previews skip the font and keep the default one.
	    if (!isInEditMode()) {
	        applyTypeface(context, attrs);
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
	
	private void applyTypeface(Context context, AttributeSet attrs) {
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTypeface);
    // Defaults to 0, the din font. Values other than 0 and 1 throw in loadTypeface and abort
    // inflation.
    int typefaceValue = ta.getInt(R.styleable.CustomTypeface_typeface, 0);
    ta.recycle();
    Typeface typeface = getCachedTypeface(context, typefaceValue);
    setTypeface(typeface);
	}
	
	public Typeface loadTypeface(Context context, int typefaceValue)  {
      switch (typefaceValue) {
          case typefaceDin: return Typeface.createFromAsset(context.getAssets(), "fonts/din_engschrif_regular.ttf");
          case typefaceRoboto: return Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf");
          default: throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceValue);
      }
  }
}
