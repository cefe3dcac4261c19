package unnamed;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

import kotlin.jvm.functions.Function0;

/** Makes one of MainScreenModule's services; kind 6: the activity's shared services. */
public final class MainTask implements Function0<Object> {
    public final MainScreenModule module;
    public final byte kind;

    public MainTask(MainScreenModule module, byte kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default:
                MainActivity activity = this.module.activity;
                return new ActivityServices(activity, activity.getSettingsModel(), AppSettings.Companion.get(activity),
                        !activity.screen.tv);
        }
    }
}
