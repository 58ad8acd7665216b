/*
 * Keeps the value grid store passed to its constructor and takes binary values under string keys;
 * write has an empty body, so nothing reaches the store.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.value.BinaryValue;
import com.jalrolor.reports.commands.ValueGridStore;

public class DynamicGraphicWriter {
    private ValueGridStore v12VGStore;
    public DynamicGraphicWriter(ValueGridStore v12VGStore) {
        this.v12VGStore = v12VGStore;
    }

    public void write(String keyStr, BinaryValue bv) {
    }
}
