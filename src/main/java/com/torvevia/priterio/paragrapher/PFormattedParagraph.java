package com.torvevia.priterio.paragrapher;

public class PFormattedParagraph
{
    public PFormattedParagraph(boolean flag, PLogicalParagraphAlignment pLogicalParagraphAlignment) {
        this.flag = flag;
        this.pLogicalParagraphAlignment = pLogicalParagraphAlignment;
    }
    public void addLine(PFormattedLine pFormattedLine) { }
    public void addTabStop(PTabStop pTabStop) { }
    public boolean isLeftToRight() { return flag; }
    public void setExactLineSpacing(int exactLineSpacing) { this.exactLineSpacing = exactLineSpacing; }
    private boolean flag;
    private PLogicalParagraphAlignment pLogicalParagraphAlignment;
    private int exactLineSpacing;
    public void setMultipleLineSpacing(double multipleLineSpacing) { this.multipleLineSpacing = multipleLineSpacing; }
    private double multipleLineSpacing;
    private int firstLineIndent;
    private int leftIndent;
    private int rightIndent;

    /**
     * The indents of the first line and of the left and right sides, in twips.
     */
    public void setMargins(int firstLineIndent, int leftIndent, int rightIndent)
    {
        this.firstLineIndent = firstLineIndent;
        this.leftIndent = leftIndent;
        this.rightIndent = rightIndent;
    }
}
