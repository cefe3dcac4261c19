package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class DataStoreProvider implements Provider {
    public final Context context;

    public DataStoreProvider(Context context2) {
        this.context = context2;
    }

    /**
     * Builds a new client with default options and settings on every call. Nothing is cached.
     */
    @Override
    public final Object get() {
        Object defaults = ServiceDefaults.DEFAULT;
        Api.ApiOptions.NoOptions options = Api.ApiOptions.NO_OPTIONS;
        GoogleApi.Settings settings = GoogleApi.Settings.DEFAULT_SETTINGS;
        Context context2 = this.context;
        Api<Api.ApiOptions.NoOptions> descriptor = ApiDescriptors.DEFAULT_API;
        ApiClient client = new ApiClient(context2, descriptor, options, settings);
        return new ApiClientHolder(client);
    }
}
