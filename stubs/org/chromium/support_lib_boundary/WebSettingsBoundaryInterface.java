/*
 * Stand-in for the WebView support library's settings boundary (androidx.webkit, served by no
 * registry here): the settings calls that the app's WebView settings adapter makes. No WebView
 * implements it in this build.
 */
package org.chromium.support_lib_boundary;

import java.util.Map;

public interface WebSettingsBoundaryInterface {
    Map<String, Object> getUserAgentMetadataMap();

    void setUserAgentMetadataFromMap(Map<String, Object> metadata);

    void setAlgorithmicDarkeningAllowed(boolean allowed);

    void setForceDark(int forceDark);
}
