package com.dranetor.reports.reportdefinition;

/**
 * Puts an empty paragraph of the format in the text of a text object, at the index or, for an
 * index out of range such as -1, last.
 */
public class InsertParagraphCommand extends ReportCommand
{
    final TextObject textObject;
    final ParagraphFormat paragraphFormat;
    final int index;

    InsertParagraphCommand(ReportDocument document, TextObject textObject, ParagraphFormat paragraphFormat, int index, boolean flag)
    {
        super(document, document, textObject, paragraphFormat, index, flag);
        this.textObject = textObject;
        this.paragraphFormat = paragraphFormat;
        this.index = index;
    }

    public static InsertParagraphCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, ParagraphFormat newParaFormat, int index, boolean flag)
    {
        return new InsertParagraphCommand(requestDocument, jrcTextObj, newParaFormat, index, flag);
    }

    protected void apply()
    {
        Paragraph paragraph = new Paragraph(this.textObject.getReportDefinition());
        paragraph.setFormat(this.paragraphFormat);
        this.textObject.getTextDefinition().insertParagraph(this.index, paragraph);
    }
}
