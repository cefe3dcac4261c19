/*
 * Builds the rows of each settings section on demand from the values AppSettings keeps, so each
 * call reflects the settings as they are now. SettingsNavigator calls groups whenever it shows a
 * section, writes changes through settings, and sets restartNeeded when a toggle that needs a
 * restart changes. Some sections read from the hosting MainActivity, so the context must be one.
 * Licence notices are read once and cached.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.InputType;
import android.util.Log;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The settings as rows: builds each section's groups from what AppSettings keeps, and keeps
 * whether a change waits for a restart. The update channels are those of the feed last read.
 */
public final class SettingsModel {
    public final Context context;
    public final AppSettings settings;
    /** True once a setting that applies after a restart has changed. */
    public boolean restartNeeded;
    /**
     * Null until notices() first runs. Afterwards it holds the read list, or an empty list after a
     * failed read, so a read is tried at most once per model.
     */
    public List<LicenseNotice> notices;

    public SettingsModel(Context context) {
        this.context = context;
        // The settings object is fetched once here and shared by every groups call and by
        // SettingsNavigator, which writes through model.settings.
        this.settings = AppSettings.Companion.get(context);
    }

    public final String string(int id) {
        return this.context.getString(id);
    }

    /**
     * Builds new rows on each call from the values kept now, so a caller sees a change only by
     * calling again, as SettingsNavigator.update does after each set. Any section not named in a
     * case gets the info, update and third-party notice groups.
     */
    public final List<SettingsGroup> groups(SettingsSection section) {
        AppSettings s = this.settings;
        // Input type for the address rows: a text field with the URI variation. The proxy port row
        // uses a number field instead.
        int text = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
        switch (section) {
            case SEARCH_AND_HOME:
                return Arrays.asList(
                        group(StringResources.settings_group_search,
                                new Toggle(SettingKey.SEARCH_SUGGESTIONS, string(StringResources.settings_search_suggestions),
                                        string(StringResources.settings_search_suggestions_summary),
                                        s.isSearchSuggestionsEnabled(), null, 48),
                                new EditableItem(SettingKey.SEARCH_URL, string(StringResources.settings_search_url),
                                        s.getSearchEngine(), string(StringResources.settings_search_url_hint), text)),
                        group(StringResources.settings_group_home_page,
                                new EditableItem(SettingKey.HOME_PAGE_URL, string(StringResources.settings_home_page_url),
                                        s.getHomePageUrl(), string(StringResources.settings_home_page_url_hint), text)));
            case SITES: {
                // The kids' allowed sites are loaded anew for each build and shown one per line in
                // a single info row, or as the no-sites text when the list is empty.
                List<String> sites = new SiteEntry(this.context).loadSites();
                return Arrays.asList(group(StringResources.settings_group_ad_blocking,
                        new Toggle(SettingKey.AD_BLOCK, string(StringResources.settings_block_ads),
                                string(StringResources.settings_block_ads_summary_tv), s.isAdBlockEnabled(), null, 32),
                        new EditableItem(SettingKey.CUSTOM_LIST, string(StringResources.settings_custom_filter_list),
                                s.getCustomListUrl(), string(StringResources.settings_custom_filter_list_hint), text)),
                        group(StringResources.profile_kids,
                                new InfoItem(SettingKey.KIDS_ALLOWED_SITE, string(StringResources.settings_kids_allowed_sites),
                                        sites.isEmpty() ? string(StringResources.settings_kids_no_allowed_sites) : String.join("\n", sites)),
                                new EditableItem(SettingKey.KIDS_ADD_SITE, string(StringResources.settings_kids_add_site), "",
                                        string(StringResources.settings_kids_add_site_hint), text)));
            }
            case REMOTE: {
                ArrayList<SettingItem> keys = new ArrayList<>();
                KeyBindings bindings = KeyBindings.get(this.context);
                // One row per BindableAction in declaration order, with the keys bound to it as
                // summary and the action's name as the row's item, which SettingsNavigator turns
                // back into the action with BindableAction.valueOf.
                for (BindableAction action : BindableAction.values()) {
                    keys.add(new ActionItem(SettingKey.SHORTCUT, string(action.titleRes),
                            KeyBinding.formatKeys(this.context, bindings.getKeys(action)), action.name()));
                }
                return Arrays.asList(
                        group(StringResources.settings_group_cursor,
                                new RangeItem(SettingKey.CURSOR_SPEED, string(StringResources.settings_cursor_speed),
                                        string(StringResources.settings_cursor_speed_summary), 10, 200, s.cursorSpeed())),
                        new SettingsGroup(string(StringResources.settings_group_keys), keys));
            }
            case ADVANCED: {
                // A port of 0 is shown as an empty field instead of 0.
                int port = s.getProxyPort();
                // The context is cast to MainActivity here and in the default case, so these
                // sections need the model to be built on one. tv picks the keep-screen-on summary
                // worded for TV or for phone.
                boolean tv = ((MainActivity) this.context).screen.tv;
                // The proxy type row's index is the ordinal of the kept type name;
                // ProxyType.valueOf throws if that name is not a ProxyType.
                return Arrays.asList(
                        group(StringResources.settings_group_screen,
                                new Toggle(SettingKey.KEEP_SCREEN_ON, string(StringResources.toggle_keep_screen_on),
                                        string(tv ? StringResources.settings_keep_screen_on_summary_tv
                                                : StringResources.settings_keep_screen_on_summary_phone),
                                        s.isKeepScreenOn(), null, 48)),
                        group(StringResources.settings_group_proxy,
                                new SwitchItem(SettingKey.PROXY, string(StringResources.settings_proxy),
                                        string(StringResources.settings_proxy_summary), s.isProxyEnabled()),
                                new OptionItem(SettingKey.PROXY_TYPE, string(StringResources.settings_proxy_type),
                                        Arrays.asList(string(StringResources.settings_proxy_http),
                                                string(StringResources.settings_proxy_socks5)),
                                        Arrays.asList(ProxyType.HTTP.name(), ProxyType.SOCKS.name()),
                                        ProxyType.valueOf(s.getProxyType()).ordinal()),
                                new EditableItem(SettingKey.PROXY_HOST, string(StringResources.settings_proxy_host),
                                        s.getProxyHost(), string(StringResources.settings_proxy_host_hint), text),
                                new EditableItem(SettingKey.PROXY_PORT, string(StringResources.settings_proxy_port),
                                        port == 0 ? "" : String.valueOf(port), "", InputType.TYPE_CLASS_NUMBER)),
                        new SettingsGroup(null, Collections.singletonList(new ActionItem(SettingKey.CLEAR_DATA,
                                string(StringResources.clear_browsing_data),
                                string(StringResources.settings_clear_browsing_data_summary), null))));
            }
            default: {
                ArrayList<SettingItem> notices = new ArrayList<>();
                for (LicenseNotice notice : notices()) {
                    notices.add(new NoticeItem(notice));
                }
                UpdateChecker checker = ((MainActivity) this.context).getUpdateChecker();
                // Channels are the latest update's channels when one has been read, and the kept
                // channel is appended when missing, so indexOf below always finds it. For example,
                // feed channels A, B with kept channel C give A, B, C and index 2.
                List<String> channels = new ArrayList<>();
                Object update = checker.updateRepository.latestUpdate;
                if (update != null) {
                    channels.addAll(Arrays.asList(((DownloadInstaller) update).channels));
                }
                if (!channels.contains(s.getUpdateChannel())) {
                    channels.add(s.getUpdateChannel());
                }
                // The info group has no title. The update channel row uses the channel list both
                // as labels and as stored values, so the chosen name is kept as is.
                return Arrays.asList(
                        group(0, new InfoItem(SettingKey.INFO, string(StringResources.app_name),
                                this.context.getString(StringResources.settings_version_s, version()))),
                        group(StringResources.settings_group_updates,
                                new ActionItem(SettingKey.UPDATE, string(StringResources.update), null, null),
                                new Toggle(SettingKey.AUTO_UPDATE, string(StringResources.auto_check_for_updates), null,
                                        checker.isAutoUpdateEnabled(), null, 48),
                                new OptionItem(SettingKey.UPDATE_CHANNEL, string(StringResources.settings_update_channel),
                                        channels, channels, channels.indexOf(s.getUpdateChannel()))),
                        new SettingsGroup(string(StringResources.settings_group_third_party), notices));
            }
        }
    }

    /** The licence notices of assets/notices, read once; none if they can't be read. */
    public final List<LicenseNotice> notices() {
        if (this.notices == null) {
            try {
                // The runnable of kind 0 is given the activity's services and invoked on the
                // calling thread; its result is cast to the notice list.
                this.notices = (List<LicenseNotice>) new MultiTaskRunnable(((MainActivity) this.context).getServices(), (byte) 0).invoke();
            } catch (Exception e) {
                // Any exception leaves an empty list cached, so the section still builds, without
                // third-party rows, and the read is not tried again.
                Log.e("SettingsModel", "Can not read the licence notices", e);
                this.notices = Collections.emptyList();
            }
        }
        return this.notices;
    }

    public final String version() {
        try {
            // The versionName of this app's own package; a missing package yields an empty version
            // in the info row.
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A group titled by titleRes, none for 0. */
    public final SettingsGroup group(int titleRes, SettingItem... items) {
        // The varargs array backs the group's list through Arrays.asList, so the list has a fixed
        // size.
        return new SettingsGroup(titleRes == 0 ? null : string(titleRes), Arrays.asList(items));
    }
}
