/*
 * Turns three flags into an EGL config attribute list and checks that they are consistent.
 * offloadEnabled and offloadSecondary are accepted only with formatSupported, so for any other mix
 * build logs a warning and returns null.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.util.Log;

import java.util.ArrayList;

public final class EglConfigBuilder {
    public boolean formatSupported;
    public boolean offloadEnabled;
    public boolean offloadSecondary;

    public EglConfigBuilder(boolean formatSupported, boolean offloadEnabled, boolean offloadSecondary) {
        this.formatSupported = formatSupported;
        this.offloadEnabled = offloadEnabled;
        this.offloadSecondary = offloadSecondary;
    }

    /**
     * True when formatSupported is false or offloadSecondary is true; offloadEnabled has no effect
     * here.
     */
    public final boolean canUseOffload() {
        return !this.formatSupported || this.offloadSecondary;
    }

    public final EglConfig build() {
        if (this.formatSupported || (!this.offloadEnabled && !this.offloadSecondary)) {
            return new EglConfig(this);
        }
        Log.w("EglConfigBuilder", "Secondary offload attribute fields are true but primary isFormatSupported is false");
        return null;
    }

    /**
     * Each attribute is a key followed by its value, and the list ends with EGL_NONE. With all
     * flags false the list holds 9 ints (8-bit RGB and ES2 renderable); with all flags true it
     * holds 15.
     */
    public final int[] buildAttributes() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(Integer.valueOf(EGL14.EGL_RED_SIZE));
        list.add(8);
        list.add(Integer.valueOf(EGL14.EGL_GREEN_SIZE));
        list.add(8);
        list.add(Integer.valueOf(EGL14.EGL_BLUE_SIZE));
        list.add(8);
        // formatSupported adds an 8-bit alpha channel.
        if (this.formatSupported) {
            list.add(Integer.valueOf(EGL14.EGL_ALPHA_SIZE));
            list.add(8);
        }
        list.add(Integer.valueOf(EGL14.EGL_RENDERABLE_TYPE));
        list.add(EGL14.EGL_OPENGL_ES2_BIT);
        if (this.offloadEnabled) {
            list.add(Integer.valueOf(EGL14.EGL_SURFACE_TYPE));
            list.add(5);
        }
        if (this.offloadSecondary) {
            list.add(Integer.valueOf(EGLExt.EGL_RECORDABLE_ANDROID));
            list.add(EGL14.EGL_TRUE);
        }
        list.add(Integer.valueOf(EGL14.EGL_NONE));
        int[] attribs = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            attribs[i] = list.get(i);
        }
        return attribs;
    }

    public EglConfigBuilder() {}
}
