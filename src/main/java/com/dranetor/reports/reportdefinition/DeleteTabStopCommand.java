/*
 * A report command whose apply removes one tab stop from one paragraph of a text object's text
 * definition.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Removes a tab stop from a paragraph of a text object.
 */
public class DeleteTabStopCommand extends ReportCommand
{
    final TextObject textObject;
    final int paraIndex;
    final int index;

    DeleteTabStopCommand(ReportDocument document, TextObject textObject, int paraIndex, int index, boolean flag)
    {
        super(document, document, textObject, paraIndex, index, flag);
        this.textObject = textObject;
        this.paraIndex = paraIndex;
        this.index = index;
    }

    public static DeleteTabStopCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, int iOfPara, int index, boolean flag)
    {
        return new DeleteTabStopCommand(requestDocument, jrcTextObj, iOfPara, index, flag);
    }

    protected void apply()
    {
        // Neither index is checked here: paraIndex picks the paragraph and index picks the tab
        // stop within it, and both must be valid when apply runs.
        this.textObject.getTextDefinition().getNthParagraph(this.paraIndex).removeTabStop(this.index);
    }
}
