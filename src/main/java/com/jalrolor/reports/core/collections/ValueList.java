package com.jalrolor.reports.core.collections;

import com.jalrolor.reports.queryengine.ParameterBinding;
import java.util.ArrayList;
import java.util.List;

/**
 * The parameter bindings handed to a database, in the order they were added.
 */
public class ValueList {
    private final List<ParameterBinding> bindings = new ArrayList<ParameterBinding>();

    public void add(ParameterBinding a) {
        this.bindings.add(a);
    }

    public int size() {
        return this.bindings.size();
    }
}
