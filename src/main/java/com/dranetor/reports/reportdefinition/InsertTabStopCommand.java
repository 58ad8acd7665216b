/*
 * A report command that adds one tab stop with the alignment and horizontal offset to a paragraph
 * of a text object when apply runs. The paragraph is looked up by index at that moment.
 */
package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.AlignmentType;

/**
 * Adds a tab stop of the alignment at the offset to a paragraph of a text object.
 */
public class InsertTabStopCommand extends ReportCommand
{
    final TextObject textObject;
    final int paraIndex;
    final AlignmentType alignment;
    final int xOffset;

    /**
     * The flag goes only to the base constructor; the command itself does not keep it.
     */
    InsertTabStopCommand(ReportDocument document, TextObject textObject, int paraIndex, AlignmentType alignment, int xOffset, boolean flag)
    {
        super(document, document, textObject, paraIndex, alignment, xOffset, flag);
        this.textObject = textObject;
        this.paraIndex = paraIndex;
        this.alignment = alignment;
        this.xOffset = xOffset;
    }

    public static InsertTabStopCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, int iOfPara, AlignmentType jrcAlign, int xOffset, boolean flag)
    {
        return new InsertTabStopCommand(requestDocument, jrcTextObj, iOfPara, jrcAlign, xOffset, flag);
    }

    protected void apply()
    {
        // A paragraph must already exist at paraIndex when apply runs.
        this.textObject.getTextDefinition().getNthParagraph(this.paraIndex).addTabStop(this.alignment, this.xOffset);
    }
}
