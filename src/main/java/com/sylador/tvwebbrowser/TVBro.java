package com.sylador.tvwebbrowser;

import android.app.Application;

import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine;

import unnamed.AppComponents;
import unnamed.AppContextHolder;
import unnamed.AppSettings;
import unnamed.AppState;
import unnamed.EngineEntry;
import unnamed.WebEngineRegistry;

/**
 * The application: publishes itself through the static context holders and registers the web
 * engine that MainActivity attaches.
 */
public final class TVBro extends Application {
    public static TVBro instance;
    public AppComponents component;
    /** While set, tabs open in incognito mode. */
    public boolean incognito;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.appContext = this;
        AppContextHolder.initialized = true;
        WebEngineRegistry.pending = new EngineEntry(GeckoWebEngine.TAG, GeckoWebEngine.Companion);
        component = new AppComponents(this);
        AppState.settings = AppSettings.Companion.get(this);
        AppContextHolder.instance = AppState.settings;
    }

    public final AppComponents getComponent() {
        return component;
    }

    public final boolean isIncognito() {
        return this.incognito;
    }
}
