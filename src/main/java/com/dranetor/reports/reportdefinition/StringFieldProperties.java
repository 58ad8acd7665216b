package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;
import com.priterio.sdk.enums.LineSpacingType;
import com.priterio.sdk.enums.ReadingOrderType;

public class StringFieldProperties extends FormatProperties<StringFieldPropertiesEnum>
{
    private boolean formattingFormulas;
    private FieldDefinition fieldDefinitionBeingFormatted;
    private FormatFormulaFieldDefinition firstLineIndentFormula;
    private FormatFormulaFieldDefinition leftIndentFormula;
    private FormatFormulaFieldDefinition maxNLinesFormula;
    private FormatFormulaFieldDefinition readingOrderFormula;
    private ReportObject reportObjectBeingFormatted;
    private FormatFormulaFieldDefinition rightIndentFormula;
    private FormatFormulaFieldDefinition textInterpretationFormula;

    StringFieldProperties(StringFieldProperties stringFieldProperties)
    {
        super((Class<FieldPropertiesEnum>) null);
    }

    void buildDependencyFieldSet(Set<FieldDefinition> set, DependencyFieldSetOptions options)
    {
        // TODO: behaviour
    }

    StringFieldProperties getCurrentStringFieldProperties(IRow row)
    {
        // TODO: behaviour
        return null;
    }

    boolean hasFormattingFormulas()
    {
        return this.formattingFormulas;
    }

    boolean needsEvaluating()
    {
        // TODO: behaviour
        return false;
    }

    void setFieldDefinitionBeingFormatted(FieldDefinition definition)
    {
        this.fieldDefinitionBeingFormatted = definition;
    }

    void setFirstLineIndentFormula(FormatFormulaFieldDefinition definition)
    {
        this.firstLineIndentFormula = definition;
    }

    void setLeftIndentFormula(FormatFormulaFieldDefinition definition)
    {
        this.leftIndentFormula = definition;
    }

    void setMaxNLinesFormula(FormatFormulaFieldDefinition definition)
    {
        this.maxNLinesFormula = definition;
    }

    void setReadingOrderFormula(FormatFormulaFieldDefinition definition)
    {
        this.readingOrderFormula = definition;
    }

    void setReportObjectBeingFormatted(ReportObject reportObject)
    {
        this.reportObjectBeingFormatted = reportObject;
    }

    void setRightIndentFormula(FormatFormulaFieldDefinition definition)
    {
        this.rightIndentFormula = definition;
    }

    void setTextInterpretationFormula(FormatFormulaFieldDefinition definition)
    {
        this.textInterpretationFormula = definition;
    }

    private int characterSpacing;
    private int firstLineIndent;
    private int leftIndent;
    private int lineSpacing;
    private LineSpacingType lineSpacingType;
    private int maxNLines;
    private ReadingOrderType readingOrder;
    private int rightIndent;
    private Object textInterpretation;

    public StringFieldProperties()
    {
    }

    void load(RecordReader reader, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    void setCharacterSpacing(int index)
    {
        this.characterSpacing = index;
    }

    void setFirstLineIndent(int index)
    {
        this.firstLineIndent = index;
    }

    void setLeftIndent(int index)
    {
        this.leftIndent = index;
    }

    void setLineSpacing(int index)
    {
        this.lineSpacing = index;
    }

    void setLineSpacingType(LineSpacingType lineSpacingType)
    {
        this.lineSpacingType = lineSpacingType;
    }

    void setMaxNLines(int index)
    {
        this.maxNLines = index;
    }

    void setReadingOrder(ReadingOrderType readingOrderType)
    {
        this.readingOrder = readingOrderType;
    }

    void setRightIndent(int index)
    {
        this.rightIndent = index;
    }

    void setTextInterpretation(Object value)
    {
        this.textInterpretation = value;
    }

    void store(ReportArchive archive, ReportDefinition definition)
    {
        // TODO: behaviour
    }
}
