package com.dranetor.sdk.occa.report.definition;

/**
 * A crosstab on the report: its definition and its format.
 */
public interface ICrossTabObject extends IReportObject
{

    public ICrossTabDefinition getCrossTabDefinition();

    public ICrossTabFormat getCrossTabFormat();
}
