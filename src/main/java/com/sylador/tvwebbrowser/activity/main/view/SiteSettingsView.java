package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.PopupMenuItem;
import unnamed.SiteSettingsCallback;
import unnamed.StringResources;
import unnamed.ViewIds;

/**
 * A site's settings: its host, whether ads are blocked there, the player for its videos and its
 * page zoom. Clicks go to the callback: ad blocking turns over at once, the player and the zoom
 * offer their choices, the current one checked.
 */
public final class SiteSettingsView extends LinearLayout {
    /** The page zooms offered, in percent; 100 is the default. */
    public static final int[] ZOOMS = {50, 67, 75, 80, 90, 100, 110, 125, 150, 175, 200};
    public final TextView hostText;
    public final LinearLayout adBlockRow;
    public final TextView adBlockText;
    public final LinearLayout playerRow;
    public final TextView playerText;
    public final LinearLayout zoomRow;
    public final TextView zoomText;
    public SiteSettingsCallback callback;
    public String host = "";
    public boolean adBlock = true;
    /** True for the built-in player, false for the site's own, null for the default. */
    public Boolean player;
    /** In percent; null for the default. */
    public Integer zoom;

    public SiteSettingsView(Context context) {
        this(context, null);
    }

    public SiteSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(LayoutIds.view_site_settings, this);
        this.hostText = findViewById(ViewIds.tvHost);
        this.adBlockRow = findViewById(ViewIds.llAdBlock);
        this.adBlockText = findViewById(ViewIds.tvAdBlock);
        this.playerRow = findViewById(ViewIds.llPlayer);
        this.playerText = findViewById(ViewIds.tvPlayer);
        this.zoomRow = findViewById(ViewIds.llZoom);
        this.zoomText = findViewById(ViewIds.tvZoom);
        this.adBlockRow.setOnClickListener(v -> {
            if (this.callback != null) {
                this.callback.onAdBlockChanged(this.host, !this.adBlock);
            }
        });
        this.playerRow.setOnClickListener(v -> showPlayerChoices());
        this.zoomRow.setOnClickListener(v -> showZoomChoices());
    }

    public SiteSettingsCallback getCallback() {
        return this.callback;
    }

    public void setCallback(SiteSettingsCallback callback) {
        this.callback = callback;
    }

    /** The row that takes focus when the settings open. */
    public View getFirstRow() {
        return this.adBlockRow;
    }

    /** Shows the settings of host. */
    public void bind(String host, boolean adBlock, Boolean player, Integer zoom) {
        this.host = host;
        this.adBlock = adBlock;
        this.player = player;
        this.zoom = zoom;
        this.hostText.setText(host);
        this.adBlockText.setText(adBlock ? StringResources.state_on : StringResources.state_off);
        this.playerText.setText(playerLabel(player));
        this.zoomText.setText(getContext().getString(StringResources.zoom_percent, zoom == null ? 100 : zoom));
    }

    private int playerLabel(Boolean player) {
        return player == null ? StringResources.player_for_site_default
                : player ? StringResources.player_for_site_built_in : StringResources.player_for_site_site;
    }

    public void showPlayerChoices() {
        if (this.callback == null) {
            return;
        }
        List<PopupMenuItem> items = new ArrayList<>();
        for (Boolean choice : new Boolean[]{null, true, false}) {
            items.add(new PopupMenuItem(DrawableIds.ic_check, getContext().getString(playerLabel(choice)), true,
                    choice == this.player, () -> this.callback.onPlayerChanged(this.host, choice), 0));
        }
        this.callback.showChoices(this.playerRow, getContext().getString(StringResources.player_for_site), items);
    }

    /** 100 is offered as the default: choosing it forgets the site's zoom. */
    public void showZoomChoices() {
        if (this.callback == null) {
            return;
        }
        int current = this.zoom == null ? 100 : this.zoom;
        List<PopupMenuItem> items = new ArrayList<>();
        for (int choice : ZOOMS) {
            Integer zoom = choice == 100 ? null : choice;
            items.add(new PopupMenuItem(DrawableIds.ic_check, getContext().getString(StringResources.zoom_percent, choice), true,
                    choice == current, () -> this.callback.onZoomChanged(this.host, zoom), 0));
        }
        this.callback.showChoices(this.zoomRow, getContext().getString(StringResources.page_zoom), items);
    }
}
