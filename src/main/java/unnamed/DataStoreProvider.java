/*
 * Builds a new ApiClientHolder on each get call. It wraps an ApiClient made from the stored
 * context, the ApiDescriptors.DEFAULT_API descriptor, no API options and the default GoogleApi
 * settings.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class DataStoreProvider implements Provider {
    public final Context context;

    public DataStoreProvider(Context context) {
        this.context = context;
    }

    /**
     * Nothing is cached: every call creates a fresh client and holder.
     */
    @Override
    public final Object get() {
        Api.ApiOptions.NoOptions options = Api.ApiOptions.NO_OPTIONS;
        GoogleApi.Settings settings = GoogleApi.Settings.DEFAULT_SETTINGS;
        Api<Api.ApiOptions.NoOptions> descriptor = ApiDescriptors.DEFAULT_API;
        ApiClient client = new ApiClient(this.context, descriptor, options, settings);
        return new ApiClientHolder(client);
    }
}
