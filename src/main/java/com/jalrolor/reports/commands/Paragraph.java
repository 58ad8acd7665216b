/*
 * A TextParagraph2 that reports no elements, and whose getElement gives null for any index.
 */
package com.jalrolor.reports.commands;

public class Paragraph extends TextParagraph2
{
    public int getElementCount()
    {
        return 0;
    }

    public ReportElement2 getElement(int value)
    {
        return null;
    }
}
