package com.torvevia.reports.dpom.processingplan.changes;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.enums.SortDirection;
import com.torvevia.reports.datainterface.dataset.IRow;

public class SortInfoBuilder
{
    public static SortDirection getSortDirection(String name, IRow iRow) { return null; }
    public static CrystalValue getTopNFormulaValue(Object object, IRow iRow) { return null; }
}
