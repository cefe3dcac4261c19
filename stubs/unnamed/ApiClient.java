package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

/**
 * Stand-in for the phenotype client of play services (served by no package): holds the context,
 * Api, options and settings it is made for and connects to no service (a real GoogleApi would
 * start building a client for the Api at once).
 */
public final class ApiClient {
    public final Context context;
    public final Api<Api.ApiOptions.NoOptions> api;
    public final Api.ApiOptions.NoOptions options;
    public final GoogleApi.Settings settings;

    public ApiClient(Context context, Api<Api.ApiOptions.NoOptions> api, Api.ApiOptions.NoOptions options,
            GoogleApi.Settings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }
}
