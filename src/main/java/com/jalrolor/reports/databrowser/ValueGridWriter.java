/*
 * Keeps the value grid store it was built with; addGrid accepts any object and keeps nothing.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ValueGridStore;

public class ValueGridWriter {
    private ValueGridStore v12VGStore;
    public ValueGridWriter(ValueGridStore v12VGStore) {
        this.v12VGStore = v12VGStore;
    }

    public void addGrid(Object object) {
    }
}
