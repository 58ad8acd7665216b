package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import java.util.List;

public class TextDefinition
{
    int paragraphCount;
    private final List<Paragraph> paragraphList = new ArrayList<Paragraph>();

    public void addParagraph(Paragraph paragraph)
    {
        this.paragraphList.add(paragraph);
    }

    public Paragraph getNthParagraph(int index)
    {
        return this.paragraphList.get(index);
    }

    public int getParagraphCount()
    {
        return this.paragraphList.size();
    }

    boolean wholeString;

    public boolean getWholeString()
    {
        return this.wholeString;
    }
}
