package com.jalrolor.reports.data.comparison;

import com.dranetor.reports.common.value.CrystalValue;
import java.util.Comparator;

public class ValueComparator {
    private Comparator stringComparator;
    private int sortType;
    public ValueComparator(Comparator stringComparator, int sortType) {
        this.stringComparator = stringComparator;
        this.sortType = sortType;
    }

    public int compare(CrystalValue value, CrystalValue value2) {
        return 0;
    }
}
