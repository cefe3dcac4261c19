package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.PhoneSettingsView;
import com.sylador.tvwebbrowser.activity.main.view.PopupMenuView;
import com.sylador.tvwebbrowser.activity.main.view.SettingsRowsView;
import com.sylador.tvwebbrowser.activity.main.view.SettingsScreenView;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;

/**
 * Moves between the settings sections and applies what their rows report: AppSettings keeps each
 * change that passes the checks, and the section shows again as kept. On TV it runs the settings
 * screen: a category button per section, the current section's rows beside them. On a phone it
 * runs the phone settings: the category buttons, then a section's rows in their place.
 */
public final class SettingsNavigator implements PanelListener, OnClosedListener, DialogInterface.OnDismissListener {
    public final ScreenController controller;
    public final MainActivity activity;
    public final SettingsModel model;
    public SettingsSection currentSection;
    public SettingsScreenView screen;
    public PhoneSettingsView phone;

    public SettingsNavigator(ScreenController controller) {
        this.controller = controller;
        this.activity = controller.activity;
        this.model = this.activity.getSettingsModel();
    }

    /** Shows screen at its first section, with the focus on that section's button. */
    public final void show(SettingsScreenView screen, PopupMenuView popupMenu) {
        if (this.screen != screen) {
            attach(screen);
        }
        screen.popupMenu = popupMenu;
        screen.setVisibility(View.VISIBLE);
        screen.backCallback.setEnabled(true);
        open(SettingsSection.values()[0]);
        screen.viewsByPage.get(this.currentSection).requestFocus();
    }

    /** Shows the phone settings at their categories. */
    public final void show(PhoneSettingsView phone) {
        if (this.phone != phone) {
            this.phone = phone;
            phone.navigator = this;
            phone.views.vRows.setCallback(this);
            for (SettingsSection section : SettingsSection.values()) {
                TextView button = (TextView) LayoutInflater.from(this.activity)
                        .inflate(LayoutIds.view_settings_category, phone.views.llCategories, false);
                button.setText(section.titleRes);
                button.setOnClickListener(new ViewClickListener(this, section, (byte) 19));
                phone.views.llCategories.addView(button);
            }
        }
        this.currentSection = null;
        update();
        ScreenController.reveal(phone, phone.backCallback);
    }

    /** Phone back: from a section to the categories, from the categories out of the settings. */
    public final void goBack() {
        if (this.currentSection == null) {
            this.phone.hide();
            return;
        }
        this.phone.views.vRows.commitEdits();
        this.currentSection = null;
        update();
    }

    /** Adds a button per section and takes the rows' reports. */
    public final void attach(SettingsScreenView screen) {
        this.screen = screen;
        screen.navigator = this;
        screen.onClosed = this;
        SettingsScreenBinding views = screen.views;
        views.rows.setCallback(this);
        for (SettingsSection section : SettingsSection.values()) {
            TextView button = (TextView) LayoutInflater.from(this.activity)
                    .inflate(LayoutIds.view_settings_category, views.categories, false);
            button.setText(section.titleRes);
            button.setOnClickListener(new ViewClickListener(this, section, (byte) 19));
            views.categories.addView(button);
            screen.viewsByPage.put(section, button);
        }
    }

    /** Shows section, after keeping the edits of the one shown. */
    public final void open(SettingsSection section) {
        (this.phone != null ? this.phone.views.vRows : this.screen.views.rows).commitEdits();
        this.currentSection = section;
        update();
    }

    /** Shows the current section's rows as the settings keep them now. */
    public final void update() {
        if (this.phone != null) {
            SettingsViews views = this.phone.views;
            boolean open = this.currentSection != null;
            views.llCategories.setVisibility(open ? View.GONE : View.VISIBLE);
            views.svContent.setVisibility(open ? View.VISIBLE : View.GONE);
            views.tvTitle.setText(open ? this.currentSection.titleRes : StringResources.settings);
            if (open) {
                views.vRows.setGroups(this.model.groups(this.currentSection));
            }
            views.llRestart.setVisibility(this.model.restartNeeded ? View.VISIBLE : View.GONE);
            return;
        }
        SettingsScreenView screen = this.screen;
        if (screen == null || this.currentSection == null) {
            return;
        }
        screen.currentSection = this.currentSection;
        screen.views.categoryTitle.setText(this.currentSection.titleRes);
        for (Map.Entry<SettingsSection, View> button : screen.viewsByPage.entrySet()) {
            button.getValue().setActivated(button.getKey() == this.currentSection);
        }
        screen.views.rows.setGroups(this.model.groups(this.currentSection));
        screen.views.restartRow.setVisibility(this.model.restartNeeded ? View.VISIBLE : View.GONE);
    }

    public final void reset() {
        this.currentSection = null;
    }

    /** Starts the activity again, so that every setting applies. */
    public final void restart() {
        this.activity.recreate();
    }

    /** The settings screen closed: the page takes the focus. */
    @Override
    public final void invoke() {
        this.controller.holder.contentView.requestFocus();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        update();
    }

    /**
     * A toggle was switched: it is kept the other way; one that applies after a restart offers it.
     * Auto-check is kept under the name UpdateChecker reads; keeping the screen on applies at once.
     */
    @Override
    public final void onToggleChanged(Toggle toggle) {
        this.model.settings.set(toggle.key == SettingKey.AUTO_UPDATE ? AppSettings.AUTO_CHECK_UPDATES : toggle.getKeyName(), !toggle.checked);
        if (toggle.key == SettingKey.KEEP_SCREEN_ON) {
            new MainActivityCallback(this.activity, (byte) 4).invoke(!toggle.checked);
        }
        this.model.restartNeeded |= toggle.restart;
        update();
    }

    /** A text was edited. A proxy needs a host and a port from 1 to 65535. */
    @Override
    public final void onTextEdited(SettingKey key, String input) {
        String text = input.trim();
        Object value = text;
        if (key == SettingKey.KIDS_ADD_SITE) {
            addAllowedSite(text);
            return;
        }
        if (key == SettingKey.PROXY_HOST && text.isEmpty()) {
            refuse(StringResources.settings_proxy_bad_host);
            return;
        }
        if (key == SettingKey.PROXY_PORT) {
            int port = text.matches("[0-9]{1,5}") ? Integer.parseInt(text) : 0;
            if (port < 1 || port > 65535) {
                refuse(StringResources.settings_proxy_bad_port);
                return;
            }
            value = port;
        }
        this.model.settings.set(key.name(), value);
        changed(key);
    }

    @Override
    public final void onRangeChanged(SettingKey key, int value) {
        this.model.settings.set(key.name(), value);
        changed(key);
    }

    /** The option at index was chosen among those of the option row of key. */
    @Override
    public final void onOptionChosen(SettingKey key, int index) {
        for (SettingsGroup group : this.model.groups(this.currentSection)) {
            for (SettingItem item : group.items) {
                if (item.getKey() == key) {
                    this.model.settings.set(key.name(), ((OptionItem) item).values.get(index));
                }
            }
        }
        changed(key);
    }

    /** A row was chosen: an option row offers its options, the others do what they name. */
    @Override
    public final void onRowClicked(SettingItem item, View view) {
        if (item instanceof OptionItem) {
            OptionItem option = (OptionItem) item;
            ArrayList<PopupMenuItem> items = new ArrayList<>();
            for (int i = 0; i < option.labels.size(); i++) {
                int index = i;
                items.add(new PopupMenuItem(android.R.drawable.checkbox_on_background, option.labels.get(i), true, i == option.index,
                        () -> onOptionChosen(option.key, index), 0));
            }
            PopupMenuView.show(this.controller.popupMenu, view, items, view, 0, null, option.index, 32);
        } else if (item instanceof NoticeItem) {
            showNotice(((NoticeItem) item).notice);
        } else if (item instanceof LinkItem) {
            openLink(((LinkItem) item).url);
        } else if (item.getKey() == SettingKey.CLEAR_DATA) {
            new ClearDataDialog(this.controller).show();
        } else if (item.getKey() == SettingKey.UPDATE) {
            this.activity.checkForUpdates(true);
        } else if (item.getKey() == SettingKey.SHORTCUT) {
            KeyCaptureDialog dialog = new KeyCaptureDialog(this.activity, BindableAction.valueOf(((ActionItem) item).item));
            dialog.setOnDismissListener(this);
            dialog.show();
        }
    }

    /** The proxy switch: turned on only with a host and a port set. */
    @Override
    public final void onSwitchChanged(SwitchItem item) {
        AppSettings settings = this.model.settings;
        if (!item.checked && (settings.getProxyHost().isEmpty() || settings.getProxyPort() == 0)) {
            refuse(StringResources.settings_proxy_incomplete);
            return;
        }
        settings.set(item.getKeyName(), !item.checked);
        changed(item.key);
    }

    /** A proxy setting changed: the engine takes the proxy as now kept. A new own filter list is fetched at once. */
    public final void changed(SettingKey key) {
        if (key.name().startsWith("PROXY")) {
            ProxySettings.apply(LifecycleOwnerKt.getLifecycleScope(this.activity), this.model.settings);
        }
        if (key == SettingKey.CUSTOM_LIST && WebEngineRegistry.contentBlocker != null) {
            WebEngineRegistry.contentBlocker.updateNow();
        }
        update();
    }

    /** The kids profile's "add site" row took input: its form tells the outcome on the row and lists the sites above it. */
    public final void addAllowedSite(String input) {
        SettingsRowsView rows = this.phone != null ? this.phone.views.vRows : this.screen.views.rows;
        EditableRow row = (EditableRow) rows.rows.get(SettingKey.KIDS_ADD_SITE.name());
        SettingsRow list = (SettingsRow) rows.rows.get(SettingKey.KIDS_ALLOWED_SITE.name());
        this.activity.addAllowedSite(input, new SiteForm(this.activity, new MessageBar(row.summary), list.summary), row.editText);
    }

    /** Tells why a change was not kept; the rows show the kept values again. */
    public final void refuse(int messageRes) {
        Toast.makeText(this.activity, messageRes, Toast.LENGTH_SHORT).show();
        update();
    }

    /** The notice in full; its open button opens its address. */
    public final void showNotice(LicenseNotice notice) {
        StringBuilder text = new StringBuilder(notice.license);
        for (String line : new String[] {notice.copyright, notice.includes, notice.note, notice.url}) {
            if (line != null) {
                text.append("\n\n").append(line);
            }
        }
        if (notice.licenseFile != null) {
            try {
                text.append("\n\n").append(LicenseNotice.read(this.activity.getAssets(), "notices/" + notice.licenseFile));
            } catch (Exception e) {
                // The notice shows without the licence text it names.
            }
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity).setTitle(notice.name)
                .setMessage(text).setPositiveButton(StringResources.ok, null);
        if (notice.url != null) {
            dialog.setNeutralButton(StringResources.open, new CallbackClickListener(() -> {
                openLink(notice.url);
                return Unit.INSTANCE;
            }, (byte) 0));
        }
        dialog.show();
    }

    /** Closes the settings and opens url in a new tab. */
    public final void openLink(String url) {
        if (this.phone != null) {
            this.phone.hide();
        } else {
            this.screen.close();
        }
        this.controller.openInNewTab(url);
    }
}
