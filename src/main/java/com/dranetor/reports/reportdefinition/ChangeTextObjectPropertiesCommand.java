/*
 * Stores three settings for a text object when created, and writes each of them to the text object
 * through its setter when applied.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Sets whether a text object is suppressed where it repeats, whether its embedded fields' blank
 * lines are suppressed, and the most lines that it shows.
 */
public class ChangeTextObjectPropertiesCommand extends ReportCommand
{
    final TextObject textObject;
    final boolean suppressIfDuplicated;
    final boolean suppressEmbeddedFieldBlankLines;
    final int maxNumberOfLines;

    ChangeTextObjectPropertiesCommand(ReportDocument document, TextObject textObject, boolean suppressIfDuplicated, boolean suppressEmbeddedFieldBlankLines, int maxNumberOfLines, boolean flag)
    {
        super(document, document, textObject, suppressIfDuplicated, suppressEmbeddedFieldBlankLines, maxNumberOfLines, flag);
        this.textObject = textObject;
        this.suppressIfDuplicated = suppressIfDuplicated;
        this.suppressEmbeddedFieldBlankLines = suppressEmbeddedFieldBlankLines;
        this.maxNumberOfLines = maxNumberOfLines;
    }

    /**
     * The parameters map in order: flag to suppressIfDuplicated, flag2 to
     * suppressEmbeddedFieldBlankLines, index to maxNumberOfLines, and flag3 only to the
     * ReportCommand constructor.
     */
    public static ChangeTextObjectPropertiesCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, boolean flag, boolean flag2, int index, boolean flag3)
    {
        return new ChangeTextObjectPropertiesCommand(requestDocument, jrcTextObj, flag, flag2, index, flag3);
    }

    protected void apply()
    {
        // The setters run in field order, and each takes the value stored at creation.
        this.textObject.setSuppressIfDuplicate(this.suppressIfDuplicated);
        this.textObject.setSuppressEmbeddedLine(this.suppressEmbeddedFieldBlankLines);
        this.textObject.setMaxLineCount(this.maxNumberOfLines);
    }
}
