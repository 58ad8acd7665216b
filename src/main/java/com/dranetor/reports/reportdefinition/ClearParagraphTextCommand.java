/*
 * Empties the element list of one paragraph of a text object when applied, keeping the paragraph
 * itself.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Removes the text and field elements of a paragraph of a text object.
 */
public class ClearParagraphTextCommand extends ReportCommand
{
    final TextObject textObject;
    final int paraIndex;

    ClearParagraphTextCommand(ReportDocument document, TextObject textObject, int paraIndex, boolean flag)
    {
        super(document, document, textObject, paraIndex, flag);
        this.textObject = textObject;
        this.paraIndex = paraIndex;
    }

    public static ClearParagraphTextCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObject, int paraIndex, boolean flag)
    {
        return new ClearParagraphTextCommand(requestDocument, jrcTextObject, paraIndex, flag);
    }

    protected void apply()
    {
        // Clearing the list in place leaves the paragraph object and its format. The paragraph is
        // found by index when apply runs, so that index must exist then.
        this.textObject.getTextDefinition().getNthParagraph(this.paraIndex).getElements().clear();
    }
}
