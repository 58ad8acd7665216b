package com.dranetor.sdk.occa.report.definition;

/**
 * An element of a paragraph that shows a field, named by its formula form.
 */
public interface IParagraphFieldElement extends IParagraphElement
{

    public String getDataSource();

    public IFieldFormat getFieldFormat();
}
