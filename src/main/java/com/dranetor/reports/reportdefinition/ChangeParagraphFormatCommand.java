/*
 * Records a text object, a paragraph index and a paragraph format when created, and sets that
 * format on the paragraph when the command is applied.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Gives a paragraph of a text object another alignment, line spacing, indents and reading order.
 */
public class ChangeParagraphFormatCommand extends ReportCommand
{
    final TextObject textObject;
    final int paraIndex;
    final ParagraphFormat paragraphFormat;

    /**
     * The document and the flag go only to the ReportCommand constructor, which receives the
     * document twice; the fields keep the values that apply reads.
     */
    ChangeParagraphFormatCommand(ReportDocument document, TextObject textObject, int paraIndex, ParagraphFormat paragraphFormat, boolean flag)
    {
        super(document, document, textObject, paraIndex, paragraphFormat, flag);
        this.textObject = textObject;
        this.paraIndex = paraIndex;
        this.paragraphFormat = paragraphFormat;
    }

    public static ChangeParagraphFormatCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, int iPara, ParagraphFormat newParaFormat, boolean flag)
    {
        return new ChangeParagraphFormatCommand(requestDocument, jrcTextObj, iPara, newParaFormat, flag);
    }

    protected void apply()
    {
        // The paragraph is looked up by index when apply runs, not when the command is made, so
        // the index must be valid for the paragraphs present at that moment.
        this.textObject.getTextDefinition().getNthParagraph(this.paraIndex).setFormat(this.paragraphFormat);
    }
}
