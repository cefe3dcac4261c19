package unnamed;

/**
 * The string ids the action bar's more menu reads under this name, as StringResources gives them.
 */
public final class Strings {
    public static final int find_in_page = StringResources.find_in_page;
    public static final int history = StringResources.history;
    public static final int send_title = StringResources.send_title;
    public static final int settings = StringResources.settings;
    public static final int profile_main = StringResources.profile_main;
    public static final int profile_kids = StringResources.profile_kids;
}
