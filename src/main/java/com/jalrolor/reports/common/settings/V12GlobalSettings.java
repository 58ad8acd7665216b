package com.jalrolor.reports.common.settings;

/**
 * The engine's global settings under the name the converter uses: the one store of
 * com.jalrolor.reports.core.config.V12GlobalSettings.
 */
public class V12GlobalSettings {
    public static com.jalrolor.reports.core.config.V12GlobalSettings getInstance() {
        return com.jalrolor.reports.core.config.V12GlobalSettings.getInstance();
    }
}
