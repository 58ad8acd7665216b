package com.dranetor.sdk.occa.report.definition;

/**
 * An element of a paragraph that holds text.
 */
public interface IParagraphTextElement extends IParagraphElement
{
    public String getText();
}
