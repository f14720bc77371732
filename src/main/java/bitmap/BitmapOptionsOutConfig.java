/*
 * Assigns the given bitmap config to the options' outConfig field, overwriting its previous value.
 */
package bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapOptionsOutConfig {
    public static void setOutConfig(final BitmapFactory.Options options, final Bitmap.Config outConfig) {
        options.outConfig = outConfig;
    }
}
