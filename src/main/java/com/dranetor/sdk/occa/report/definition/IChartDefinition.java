package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Groups;
import java.util.List;

public interface IChartDefinition
{

    public Fields getDataFields();

    public ChartGroupType getGroupType();

    public Groups getGroups();

    public List getSeries();

    public void setChartType(ChartType value);

    public void setDataFields(Fields value);

    public void setGroupType(ChartGroupType value);
}
