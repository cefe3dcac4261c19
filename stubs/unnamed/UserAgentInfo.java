package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the WebView support library's user agent metadata (androidx.webkit, served by no
 * registry here): the client hints a WebView sends, read from the map the WebView keeps them in.
 * No WebView is in this build, so none supports form factors.
 */
public final class UserAgentInfo {
    public List<BrandVersion> brandVersionList = new ArrayList<>();
    public String fullVersion;
    public String platform;
    public String platformVersion;
    public String architecture;
    public String model;
    public boolean mobile;
    public int bitness;
    public boolean wow64;
    public List<String> formFactors = new ArrayList<>();

    public static boolean isFormFactorsSupported() {
        return false;
    }

    /** Reads the map's keys as the WebView writes them; rows of brands hold brand, major and full version. */
    public static UserAgentInfo fromMap(Map<String, Object> map) {
        UserAgentInfo info = new UserAgentInfo();
        Object brands = map.get("BRAND_VERSION_LIST");
        if (brands != null) {
            for (String[] row : (String[][]) brands) {
                info.brandVersionList.add(new BrandVersion(row[0], row[1], row[2]));
            }
        }
        info.fullVersion = (String) map.get("FULL_VERSION");
        info.platform = (String) map.get("PLATFORM");
        info.platformVersion = (String) map.get("PLATFORM_VERSION");
        info.architecture = (String) map.get("ARCHITECTURE");
        info.model = (String) map.get("MODEL");
        info.mobile = Boolean.TRUE.equals(map.get("MOBILE"));
        info.bitness = map.get("BITNESS") == null ? 0 : (Integer) map.get("BITNESS");
        info.wow64 = Boolean.TRUE.equals(map.get("WOW64"));
        if (map.get("FORM_FACTORS") != null) {
            info.formFactors.addAll(Arrays.asList((String[]) map.get("FORM_FACTORS")));
        }
        return info;
    }
}
