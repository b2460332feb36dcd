/*
 * A plain TextView subclass whose only constructor is the one used when it is inflated from a
 * layout with XML attributes.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The preview screen's header text.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
