package unnamed;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for the phenotype API description of play services (served by no package): the Api
 * that DataStoreProvider's clients are built for. No client is ever connected through it.
 */
public final class ApiDescriptors {
    public static final Api<Api.ApiOptions.NoOptions> DEFAULT_API = new Api<>("Phenotype.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
            }, new Api.ClientKey<>());
}
