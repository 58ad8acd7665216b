package com.dranetor.sdk.occa.report.definition;

import com.dranetor.reports.reportdefinition.IDataSource;

public interface IParagraphFieldElement
{

    public IDataSource getDataSource();

    public IFieldFormat getFieldFormat();
}
