/*
 * Keeps the text content, the font and colour properties, the paragraph format and the report
 * document it is built with. It offers two entry points, parseRtf and parseHtml, and each takes
 * its markup as a single string.
 */
package com.jalrolor.reports.commands;

public class MarkupParser
{
    private TextContent textContent;
    private FontColourProperties2 fontColourProperties2;
    private ParagraphFormat2 paragraphFormat2;
    private ReportDocument4 reportDocument4;

    public MarkupParser(TextContent textContent, FontColourProperties2 fontColourProperties2, ParagraphFormat2 paragraphFormat2, ReportDocument4 reportDocument4)
    {
        this.textContent = textContent;
        this.fontColourProperties2 = fontColourProperties2;
        this.paragraphFormat2 = paragraphFormat2;
        this.reportDocument4 = reportDocument4;
    }

    public void parseRtf(String text)
    {
    }

    public void parseHtml(String text)
    {
    }
}
