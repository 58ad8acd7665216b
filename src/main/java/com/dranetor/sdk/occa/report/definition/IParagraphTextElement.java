package com.dranetor.sdk.occa.report.definition;

public interface IParagraphTextElement
{

    public Object getText();
}
