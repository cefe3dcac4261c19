package com.sylador.tvwebbrowser.webengine.gecko

/** The engine's page view, by the name the screenshot code gives it. */
typealias GeckoViewEx = GeckoViewWithVirtualCursor
