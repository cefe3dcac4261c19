package unnamed;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

/** Makes MainActivity's shared services, once, on first use. */
public final class MainScreenModule {
    public final MainActivity activity;

    public MainScreenModule(MainActivity activity) {
        this.activity = activity;
    }
}
