package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.FormulaValue;
import java.util.List;

public class ConstantValueField extends DatabaseField
{
    public static final Object dataDateField = null;
    public static final Object dataTimeField = null;
    public static final Object dataTimeZoneField = null;
    public FormulaValue getValue() { return null; }
    public static final Object printDateField = null;
    public static final Object printTimeField = null;
    public void setValueDescriptions(List valueDescriptions) { this.valueDescriptions = valueDescriptions; }
    private List valueDescriptions;
    public ConstantValueField(ConstantValueField constantValueField, DateValue dateValue) {
        this.constantValueField = constantValueField;
        this.dateValue = dateValue;
    }
    public ConstantValueField(ConstantValueField constantValueField, TimeValue timeValue) {
        this.constantValueField = constantValueField;
        this.timeValue = timeValue;
    }
    public ConstantValueField(ConstantValueField constantValueField, StringValue stringValue) {
        this.constantValueField = constantValueField;
        this.stringValue = stringValue;
    }
    private ConstantValueField constantValueField;
    private DateValue dateValue;
    private TimeValue timeValue;
    private StringValue stringValue;
}
