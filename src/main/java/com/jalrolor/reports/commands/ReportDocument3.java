package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.OutputException;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import java.util.Set;
import com.jalrolor.reports.common.FontDescriptor;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.TextFormat;
import com.jalrolor.reports.core.io.StreamBinaryReader;
import com.jalrolor.reports.core.io.StreamBinaryWriter;
import java.awt.Color;

public abstract class ReportDocument3 extends TextObject2
{
    private Object object;
    private String name;
    private String fallbackText;
    private String text;

    public ReportDocument3(Object object)
    {
        super((ReportSource) object);
        this.object = object;
    }

    public boolean isTextual()
    {
        return false;
    }

    public boolean isDerived()
    {
        return false;
    }

    public String getDisplayText()
    {
        return null;
    }

    protected void writeContent(BinaryWriter bw) throws FormatException
    {
    }

    public void writeFields(DataWriter dw) throws FormatException, SerializationException2, OutputException
    {
    }

    void readFormatProperties(InputStreamReader2 istr, SectionContainer section) throws SerializationException2, FormatException
    {
    }

    public String getName()
    {
        return this.name;
    }

    public boolean setName(String name)
    {
        return false;
    }

    public String localize(String text)
    {
        return null;
    }

    public void setFallbackText(String fallbackText)
    {
        this.fallbackText = fallbackText;
    }

    public AbstractSection getSection()
    {
        return null;
    }

    public void reset()
    {
    }

    public FormatAttributes getFormatOptions()
    {
        return null;
    }

    public TextContent getParagraphs()
    {
        return null;
    }

    public TextContent getTextContent()
    {
        return null;
    }

    public void insertField(FormulaField3 formulaField3, int value)
    {
    }

    public void insertText(String text, int value, boolean flag)
    {
    }

    public static ReportDocument3 createWithText(AbstractSection abstractSection, String text, Object object, Object object2)
    {
        return null;
    }

    // An empty text object in the section (the object factory and the insert command make them).
    public static ReportDocument3 create(ReportSection section)
    {
        return createWithText((AbstractSection) section, "", null, null);
    }

    public static ReportDocument3 createEmpty(ObjectContainer container)
    {
        return createWithText((AbstractSection) container, "", null, null);
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public boolean isPrintable()
    {
        return false;
    }

    public void collectFields(Set set)
    {
    }

    public void collectDependencies(Set set)
    {
    }

    public static ReportObject2 readFromRecord(BinaryReader binaryReader, ReportDocument4 reportDefinition, ReportSource reportSource)
    {
        return null;
    }

    public void readContentFrom(StreamBinaryReader streamBinaryReader, CrossTabCollection crossTabCollection, AbstractSection abstractSection)
    {
    }

    public void insertFieldWithFont(FormulaField3 formulaField3, FontDescriptor fontDescriptor, Color color, int value, int value2)
    {
    }

    public void initialize(String text, TextFormat textFormat, Color color)
    {
    }
}
