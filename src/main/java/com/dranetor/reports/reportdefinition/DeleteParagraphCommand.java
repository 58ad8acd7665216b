/*
 * A report command whose apply removes one paragraph, chosen by index, from the text definition of
 * a text object.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Removes a paragraph from the text of a text object.
 */
public class DeleteParagraphCommand extends ReportCommand
{
    final TextObject textObject;
    final int paraIndex;

    DeleteParagraphCommand(ReportDocument document, TextObject textObject, int paraIndex, boolean flag)
    {
        // The flag is passed only to the base command; this class keeps just the object and the
        // index.
        super(document, document, textObject, paraIndex, flag);
        this.textObject = textObject;
        this.paraIndex = paraIndex;
    }

    public static DeleteParagraphCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, int indexToDel, boolean flag)
    {
        return new DeleteParagraphCommand(requestDocument, jrcTextObj, indexToDel, flag);
    }

    protected void apply()
    {
        // The index is not checked here, so it must still name a paragraph when apply runs.
        this.textObject.getTextDefinition().removeParagraph(this.paraIndex);
    }
}
