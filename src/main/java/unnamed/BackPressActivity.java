package unnamed;

import android.app.Activity;

/**
 * An activity whose back press can go past its dispatcher to the platform's own handling, as
 * TaskRunnable kind 5 runs it when nothing else takes the press.
 */
public class BackPressActivity extends Activity {

    /** The platform's back: it finishes the activity. */
    public static void superOnBackPressed(BackPressActivity activity) {
        activity.platformBack();
    }

    private void platformBack() {
        super.onBackPressed();
    }
}
