package com.jalrolor.reports.core.collections;

import com.jalrolor.reports.queryengine.ParameterBinding;

public class ValueList {
    public void add(ParameterBinding a) {
    }

    public int size() {
        return 0;
    }
}
