/*
 * Keeps a text as an ordered list of paragraphs. Builders add or insert paragraphs, readers fetch
 * them by a zero-based index in list order, and getWholeString joins the text of their text
 * elements into one string.
 */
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

    /**
     * Puts the paragraph at the index, or last where the index is out of range.
     */
    void insertParagraph(int index, Paragraph paragraph)
    {
        // An index equal to the size appends by the list's own rule. A negative or larger index,
        // say 7 in a list of 3, also appends instead of throwing.
        if (index < 0 || index > this.paragraphList.size())
        {
            this.paragraphList.add(paragraph);
        }
        else
        {
            this.paragraphList.add(index, paragraph);
        }
    }

    void removeParagraph(int index)
    {
        // An index outside the list makes the ArrayList throw IndexOutOfBoundsException.
        this.paragraphList.remove(index);
    }

    public Paragraph getNthParagraph(int index)
    {
        return this.paragraphList.get(index);
    }

    public int getParagraphCount()
    {
        return this.paragraphList.size();
    }

    /**
     * The text of all paragraphs' text elements, the paragraphs one a line.
     */
    public String getWholeString()
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < this.paragraphList.size(); i++)
        {
            // A newline goes before every paragraph but the first: paragraphs "ab" and "cd" give
            // "ab\ncd", and no paragraphs give an empty string.
            if (i > 0)
            {
                text.append('\n');
            }
            for (Object element : this.paragraphList.get(i).getElements())
            {
                if (element instanceof TextElement && ((TextElement) element).getText() != null)
                {
                    text.append(((TextElement) element).getText());
                }
            }
        }
        return text.toString();
    }
}
