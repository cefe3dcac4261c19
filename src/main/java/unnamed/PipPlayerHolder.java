package unnamed;

import android.app.Activity;

import java.lang.ref.Reference;

/** The player handed to the picture-in-picture window, and that window while it is open. */
public final class PipPlayerHolder {
    public static PlayerController player;
    public static Reference<Activity> activity;

    private PipPlayerHolder() {
    }
}
