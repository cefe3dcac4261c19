package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

/**
 * Stand-in for the phenotype client of play services (served by no package): a GoogleApi for
 * the given Api, options and settings, with no calls of its own.
 */
public final class ApiClient extends GoogleApi<Api.ApiOptions.NoOptions> {

    public ApiClient(Context context, Api<Api.ApiOptions.NoOptions> api, Api.ApiOptions.NoOptions options,
            GoogleApi.Settings settings) {
        super(context, api, options, settings);
    }
}
