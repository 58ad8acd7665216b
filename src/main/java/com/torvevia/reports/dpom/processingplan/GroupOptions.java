package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.saveddata.saveddata.WorkingRecord;
import com.torvevia.reports.datainterface.fields.IField;

public class GroupOptions
{
    public boolean canDiscardUnspecifiedValues() { return false; }
    public FormulaFieldBase getGroupSortOrderFormula() { return null; }
    public IField getPrimaryConditionField() { return null; }
    public Object getTopNInfo() { return null; }
    public boolean filterUnspecifiedValues(WorkingRecord workingRecord) { return false; }
}
