package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.TextInterpretationType;
import com.dranetor.reports.common.FieldFetchException;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;
import com.priterio.sdk.enums.LineSpacingType;
import com.priterio.sdk.enums.ReadingOrderType;

public class StringFieldProperties extends FormatProperties<StringFieldPropertiesEnum>
{
    StringFieldProperties(StringFieldProperties stringFieldProperties)
    {
        this();
        copyFormatProperties(stringFieldProperties);
    }

    public StringFieldProperties getCurrentStringFieldProperties(IRow row) throws FieldFetchException
    {
        return (StringFieldProperties)getCurrentFormatProperties(row);
    }

    public void setFirstLineIndentFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(StringFieldPropertiesEnum.firstLineIndent, definition);
    }

    public void setLeftIndentFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(StringFieldPropertiesEnum.leftIndent, definition);
    }

    public void setMaxNLinesFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(StringFieldPropertiesEnum.maxNLines, definition);
    }

    public void setReadingOrderFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(StringFieldPropertiesEnum.readingOrder, definition);
    }

    public void setRightIndentFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(StringFieldPropertiesEnum.rightIndent, definition);
    }

    public void setTextInterpretationFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(StringFieldPropertiesEnum.textInterpretation, definition);
    }

    LineSpacingType lineSpacingType;
    ReadingOrderType readingOrder;
    TextInterpretationType textInterpretation;

    public StringFieldProperties()
    {
        super(StringFieldPropertiesEnum.class);
    }

    void load(RecordReader reader, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    public int getCharacterSpacing()
    {
        return getIntPropertyValue(StringFieldPropertiesEnum.characterSpacing);
    }

    public void setCharacterSpacing(int index)
    {
        setIntPropertyValue(StringFieldPropertiesEnum.characterSpacing, index);
    }

    public void setFirstLineIndent(int index)
    {
        setIntPropertyValue(StringFieldPropertiesEnum.firstLineIndent, index);
    }

    public void setLeftIndent(int index)
    {
        setIntPropertyValue(StringFieldPropertiesEnum.leftIndent, index);
    }

    public void setLineSpacing(int index)
    {
        setIntPropertyValue(StringFieldPropertiesEnum.lineSpacing, index);
    }

    public void setLineSpacingType(LineSpacingType lineSpacingType)
    {
        this.lineSpacingType = lineSpacingType;
    }

    public void setMaxNLines(int index)
    {
        setIntPropertyValue(StringFieldPropertiesEnum.maxNLines, index);
    }

    public void setReadingOrder(ReadingOrderType readingOrderType)
    {
        this.readingOrder = readingOrderType;
    }

    public void setRightIndent(int index)
    {
        setIntPropertyValue(StringFieldPropertiesEnum.rightIndent, index);
    }

    public void setTextInterpretation(TextInterpretationType value)
    {
        this.textInterpretation = value;
    }

    public TextInterpretationType getTextInterpretation()
    {
        return this.textInterpretation;
    }

    void store(ReportArchive archive, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    StringFieldProperties newFormatProperties(boolean initDefaults)
    {
        return new StringFieldProperties();
    }
}
