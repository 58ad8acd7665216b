package com.torvevia.priterio.paragrapher;

public class PFormattedParagraph
{
    public PFormattedParagraph(boolean flag, PLogicalParagraphAlignment pLogicalParagraphAlignment) {
        this.flag = flag;
        this.pLogicalParagraphAlignment = pLogicalParagraphAlignment;
    }
    public void addLine(PFormattedLine pFormattedLine) { }
    public void addTabStop(PTabStop pTabStop) { }
    public boolean isLeftToRight() { return false; }
    public void setExactLineSpacing(int exactLineSpacing) { this.exactLineSpacing = exactLineSpacing; }
    private boolean flag;
    private PLogicalParagraphAlignment pLogicalParagraphAlignment;
    private int exactLineSpacing;
    public void setMultipleLineSpacing(double multipleLineSpacing) { this.multipleLineSpacing = multipleLineSpacing; }
    private double multipleLineSpacing;
}
