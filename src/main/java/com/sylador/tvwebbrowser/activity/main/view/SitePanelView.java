/*
 * Inflates the site-panel layout into an anchored overlay and requires its single SiteSettingsView
 * child. That child is the panel returned by getPanel(), and the callback getter and setter simply
 * forward to it, so this overlay holds no callback state of its own.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import unnamed.LayoutIds;
import unnamed.PanelBinding;
import unnamed.SiteSettingsCallback;
import unnamed.ViewIds;

/**
 * Anchored overlay hosting the {@code view_site_panel.xml} content. The callback is delegated
 * to the inner {@link SiteSettingsView}.
 */
public final class SitePanelView extends AnchoredOverlayView {

    @NonNull public final PanelBinding panelBinding;

    public SitePanelView(@NonNull Context context) {
        this(context, null);
    }

    public SitePanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.view_site_panel, this);

        int id = ViewIds.vSiteSettings;
        SiteSettingsView siteSettings = (SiteSettingsView) ViewBindings.findChildViewById(this, id);
        if (siteSettings == null) {
            // Kotlin's Intrinsics.throwJavaNpe throws a NullPointerException whose message names
            // the missing resource.
            Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(getResources().getResourceName(id)));
            // This line is not reached once the helper throws. It lets the compiler see that the
            // branch ends, so the final panelBinding is definitely assigned on the only normal
            // path.
            throw null;
        }
        panelBinding = new PanelBinding(this, siteSettings);
    }

    @NonNull
    @Override
    public View getPanel() {
        // The inner settings view, not this overlay, is what the anchored-overlay base treats as
        // the panel.
        return panelBinding.view;
    }

    @Nullable
    public final SiteSettingsCallback getCallback() {
        return panelBinding.view.getCallback();
    }

    public final void setCallback(@Nullable SiteSettingsCallback callback) {
        panelBinding.view.setCallback(callback);
    }
}
