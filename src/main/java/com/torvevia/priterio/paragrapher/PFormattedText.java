package com.torvevia.priterio.paragrapher;

public class PFormattedText
{
    public void addParagraph(PFormattedParagraph pFormattedParagraph) { }
    public int getTotalWidth() { return totalWidth; }
    public void setTotalWidth(int totalWidth) { this.totalWidth = totalWidth; }
    private int totalWidth;
}
