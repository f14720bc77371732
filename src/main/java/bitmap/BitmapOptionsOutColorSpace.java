/*
 * Stores the given color space in the options' outColorSpace field, overwriting any previous
 * value; nothing is returned.
 */
package bitmap;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class BitmapOptionsOutColorSpace {
    public static void setOutColorSpace(final BitmapFactory.Options options, final ColorSpace outColorSpace) {
        options.outColorSpace = outColorSpace;
    }
}
