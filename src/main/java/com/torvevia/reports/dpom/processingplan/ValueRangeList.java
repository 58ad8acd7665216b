package com.torvevia.reports.dpom.processingplan;

import com.priterio.sdk.enums.UnspecifiedValuesType;
import java.util.List;

/**
 * The named value ranges of a grouping by specified values, in order, with what becomes of the
 * values that no range names.
 */
public class ValueRangeList
{
    private final List<ValueRange> list;
    private final UnspecifiedValuesType unspecifiedValuesType;

    public ValueRangeList(List<ValueRange> list, UnspecifiedValuesType unspecifiedValuesType) {
        this.list = list;
        this.unspecifiedValuesType = unspecifiedValuesType;
    }

    public int getNRanges() { return list.size(); }

    public ValueRange getNthRange(int value) { return list.get(value); }

    public UnspecifiedValuesType getUnspecifiedValues() { return unspecifiedValuesType; }
}
