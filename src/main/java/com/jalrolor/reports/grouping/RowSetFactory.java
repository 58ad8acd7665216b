package com.jalrolor.reports.grouping;

import com.dranetor.reports.common.value.CrystalValue;
import java.util.Comparator;

public class RowSetFactory {
    public static class Key {
    }

    private Comparator comparator;
    public RowSetFactory(Comparator comparator) {
        this.comparator = comparator;
    }

    public RowSetFactory.Key createKey(CrystalValue key, CrystalValue secondarySortValue) {
        return null;
    }
}
