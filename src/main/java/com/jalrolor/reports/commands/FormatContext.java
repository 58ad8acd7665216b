package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.text.ReadingOrder;
import com.jalrolor.reports.enums.MatchMode;
import com.jalrolor.reports.enums.TextAlignment;
import java.util.Set;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.InputStreamReader2;

public class FormatContext extends Paragraph
{
    private ReportDocument4 reportDocument4;
    private TextAlignment alignment;
    private int firstLineIndent;
    private int leftIndent;
    private int rightIndent;
    private MatchMode lineSpacing;
    private ParagraphFormat2 format;

    public FormatContext(ReportDocument4 reportDocument4)
    {
        this.reportDocument4 = reportDocument4;
    }

    /**
     * A line spacing multiple in its stored 16.16 fixed-point form: 1.0 is 65536, the default.
     */
    public static int of(double number)
    {
        return (int) Math.round(number * 65536);
    }

    public TextAlignment getAlignment()
    {
        return this.alignment;
    }

    public int getFirstLineIndent()
    {
        return this.firstLineIndent;
    }

    public int getLeftIndent()
    {
        return this.leftIndent;
    }

    public int getRightIndent()
    {
        return this.rightIndent;
    }

    public MatchMode getLineSpacing()
    {
        return this.lineSpacing;
    }

    public int getLineSpacingValue()
    {
        return 0;
    }

    public ReadingOrder getReadingOrder()
    {
        return this.readingOrder;
    }

    public void setAlignment(TextAlignment alignment)
    {
        this.alignment = alignment;
    }

    public void setFirstLineIndent(int firstLineIndent)
    {
        this.firstLineIndent = firstLineIndent;
    }

    public void setLeftIndent(int leftIndent)
    {
        this.leftIndent = leftIndent;
    }

    public void setRightIndent(int rightIndent)
    {
        this.rightIndent = rightIndent;
    }

    public void setLineSpacing(MatchMode matchMode, int value)
    {
    }

    public boolean isFlagged()
    {
        return false;
    }

    public static FormatContext copyOf(FormatContext formatContext)
    {
        return null;
    }

    public void addElement(Object object)
    {
    }

    public boolean isEmpty()
    {
        return false;
    }

    public void setFormat(ParagraphFormat2 format)
    {
        this.format = format;
    }

    public void collectFlagged(Set set)
    {
    }

    public void attachTo(TextContent textContent)
    {
    }

    public int length()
    {
        return 0;
    }

    public boolean insertElement(ReportElement2 reportElement2, int value)
    {
        return false;
    }

    public void detachFrom(TextContent textContent)
    {
    }

    public void dispose()
    {
    }

    public ReportElement2 nextElement(ReportElement2 reportElement2)
    {
        return null;
    }

    public void appendElement(ReportElement2 reportElement2)
    {
    }

    public void removeElement(ReportElement2 reportElement2)
    {
    }

    public int getElementCount()
    {
        return 0;
    }

    public ReportElement2 getElement(int value)
    {
        return null;
    }

    public void applySection(AbstractSection abstractSection)
    {
    }

    public static FormatContext createLike(FormatContext formatContext)
    {
        return null;
    }

    public Object getText()
    {
        return null;
    }

    public int indexOf(ReportElement2 reportElement2)
    {
        return 0;
    }

    /**
     * The length of the paragraph: the lengths of its elements added up.
     */
    public int getLength()
    {
        int length = 0;
        for (int i = 0; i < getElementCount(); i++)
        {
            length += getElement(i).getLength();
        }
        return length;
    }

    public void insertElement(TextElement2 textElement2)
    {
    }

    private ReadingOrder readingOrder;

    public void write(Object object)
    {
    }

    public void read(InputStreamReader2 inputStreamReader2, AbstractSection abstractSection)
    {
    }

    public static FormatContext readFrom(BinaryReader binaryReader, ReportDocument3 reportDocument3)
    {
        return null;
    }

    public void setReadingOrder(ReadingOrder readingOrder)
    {
        this.readingOrder = readingOrder;
    }
}
