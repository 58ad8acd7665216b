/*
 * Bundles what a rowset is built from: its options, its required and rowset fields, and its table
 * links. Every method here returns null, createRowset included.
 */
package com.jalrolor.reports.queryengine;

import com.jalrolor.reports.util.collections.NamedCollection;

public class RowsetParameters {
    public Rowset createRowset() {
        return null;
    }

    public RowsetOptions getOptions() {
        return null;
    }

    public NamedCollection getRequiredFields() {
        return null;
    }

    public NamedCollection getRowsetFields() {
        return null;
    }

    public NamedCollection getTableLinks() {
        return null;
    }
}
