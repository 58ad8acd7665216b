package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IField;

/**
 * What a chart shows: its type, the fields it plots, the groups along its axis and its series,
 * and the field that labels each record.
 */
public interface IChartDefinition
{
    public ChartType getChartType();

    public void setChartType(ChartType value);

    public Fields getDataFields();

    public void setDataFields(Fields value);

    public ChartGroupType getGroupType();

    public void setGroupType(ChartGroupType value);

    public Groups getGroups();

    public Groups getSeries();

    public IField getLabelField();

    public void setLabelField(IField value);
}
