package com.torvevia.reports.reportconverter.v12;

import com.torvevia.reports.datainterface.fields.FieldKey;
import com.jalrolor.reports.commands.FormulaField3;

import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.records.layout.SavedRecordLayout;
import java.util.Map;

public class V12RecordProvider
{
    public V12RecordProvider(ReportDocument2 reportDocument2, SavedRecordLayout savedRecordLayout, DateTimeValue dateTimeValue, String name, int value, int value2, int value3, Map<FieldKey,Integer> map, boolean flag, Map<FormulaField3,FieldDefinition> map2) {
        this.reportDocument2 = reportDocument2;
        this.savedRecordLayout = savedRecordLayout;
        this.dateTimeValue = dateTimeValue;
        this.name = name;
        this.value = value;
        this.value2 = value2;
        this.value3 = value3;
        this.map = map;
        this.flag = flag;
        this.map2 = map2;
    }
    private ReportDocument2 reportDocument2;
    private SavedRecordLayout savedRecordLayout;
    private DateTimeValue dateTimeValue;
    private String name;
    private int value;
    private int value2;
    private int value3;
    private Map<FieldKey,Integer> map;
    private boolean flag;
    private Map<FormulaField3,FieldDefinition> map2;
}
