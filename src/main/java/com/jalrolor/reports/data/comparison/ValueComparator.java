/*
 * Orders CrystalValue objects through CrystalValue.compare with the given string comparator;
 * sortType is stored but compare does not read it.
 */
package com.jalrolor.reports.data.comparison;

import com.dranetor.reports.common.value.CrystalValue;
import java.util.Comparator;

/**
 * Orders group values; strings go through the report's string comparator.
 */
public class ValueComparator implements Comparator {
    private final Comparator stringComparator;
    private final int sortType;

    public ValueComparator(Comparator stringComparator, int sortType) {
        this.stringComparator = stringComparator;
        this.sortType = sortType;
    }

    public int compare(Object value, Object value2) {
        // Casts both arguments, so any non-CrystalValue argument throws ClassCastException.
        return CrystalValue.compare((CrystalValue) value, (CrystalValue) value2, this.stringComparator);
    }
}
