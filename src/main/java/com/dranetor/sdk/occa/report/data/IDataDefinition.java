package com.dranetor.sdk.occa.report.data;

public interface IDataDefinition
{

    public Object getEmbeddedSummaryFields();

    public Object getFormulaFields();

    public Groups getGroups();

    public Object getParameterFields();

    public Object getResultFields();

    public Object getRunningTotalFields();
}
