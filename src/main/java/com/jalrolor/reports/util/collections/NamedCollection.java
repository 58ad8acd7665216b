package com.jalrolor.reports.util.collections;

import com.jalrolor.reports.queryengine.TableLink;
import com.jalrolor.reports.queryengine.RowsetColumn;

public class NamedCollection {
    public void add(TableLink cgTableLink) {
    }

    public RowsetColumn find(String fullName) {
        return null;
    }
}
