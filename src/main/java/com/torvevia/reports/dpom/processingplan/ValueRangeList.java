package com.torvevia.reports.dpom.processingplan;

import com.priterio.sdk.enums.UnspecifiedValuesType;
import java.util.List;

public class ValueRangeList
{
    public ValueRangeList(List<ValueRange> list, UnspecifiedValuesType unspecifiedValuesType) {
        this.list = list;
        this.unspecifiedValuesType = unspecifiedValuesType;
    }
    public int getNRanges() { return 0; }
    public ValueRange getNthRange(int value) { return null; }
    public Object getUnspecifiedValues() { return null; }
    private List<ValueRange> list;
    private UnspecifiedValuesType unspecifiedValuesType;
}
