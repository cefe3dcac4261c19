package unnamed;

import android.content.Context;

public final class DataStoreProvider implements InstanceSupplier {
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
        ApiOptions options = ApiOptionsDefaults.NONE;
        ClientSettings settings = ClientSettings.DEFAULT;
        Context context2 = this.context;
        ApiDescriptor descriptor = ApiDescriptors.DEFAULT_API;
        ApiClient client = new ApiClient(context2, descriptor, options, settings);
        return new ApiClientHolder(client);
    }
}
