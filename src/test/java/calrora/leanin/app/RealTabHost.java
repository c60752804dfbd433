package calrora.leanin.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's TabHost shadow, which keeps tabs out of the TabWidget, so that the real
 * TabHost runs as on a device (robolectric.properties names it).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    /**
     * No methods, so the real TabSpec code runs instead of Robolectric's shadow.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
