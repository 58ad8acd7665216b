/*
 * Holds a string field's text layout settings (indents, line limit, line and character spacing,
 * reading order and text interpretation) as int values keyed by StringFieldPropertiesEnum in the
 * FormatProperties base. Six of them can also carry a formula. load and store walk the same
 * archive layout: a record header, one unused enum slot, the nine values in a fixed order, then
 * the formulas between two nested blocks. The setters turn enum settings into int codes, and
 * getTextInterpretation maps its code back.
 */
package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.TextInterpretationType;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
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
        // Runs the no-argument constructor first, so the base is set up with this enum class
        // before the other object's values are copied in.
        this();
        copyFormatProperties(stringFieldProperties);
    }

    /**
     * Asks the base for the properties that apply to the given row and casts the result back to
     * this class; it may throw FieldFetchException.
     */
    public StringFieldProperties getCurrentStringFieldProperties(IRow row) throws FieldFetchException
    {
        return (StringFieldProperties)getCurrentFormatProperties(row);
    }

    /**
     * Each formula setter attaches its formula to the same key that holds the plain value, so one
     * key can carry both.
     */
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


    public StringFieldProperties()
    {
        super(StringFieldPropertiesEnum.class);
    }

    void load(RecordReader reader, ReportDefinition definition) throws ArchiveException
    {
        // The first value and the first formula slot are kept for a flag that is no longer used.
        reader.readRecordHeader(251, 3072, 8001);
        reader.loadEnum();
        setFirstLineIndent(reader.loadInt32());
        setLeftIndent(reader.loadInt32());
        setRightIndent(reader.loadInt32());
        setMaxNLines(reader.loadInt16u());
        // Enum settings are read as int codes, mapped through each type's fromInt, and then stored
        // as int codes again by the setters.
        setTextInterpretation(TextInterpretationType.fromInt(reader.loadEnum()));
        setLineSpacingType(LineSpacingType.fromInt(reader.loadEnum()));
        setLineSpacing(reader.loadInt32());
        setCharacterSpacing(reader.loadInt32());
        setReadingOrder(ReadingOrderType.fromInt(reader.loadEnum()));
        // The formula section sits between two nested blocks, written in the same places by store.
        reader.readNestedBlock();
        // Formulas come in for six keys in this order: line spacing type, line spacing and
        // character spacing have no formula slot. The list and its order must match the
        // storeFormulas call in store.
        loadFormulas(reader, definition, 6, null, StringFieldPropertiesEnum.firstLineIndent, StringFieldPropertiesEnum.leftIndent, StringFieldPropertiesEnum.rightIndent, StringFieldPropertiesEnum.maxNLines, StringFieldPropertiesEnum.textInterpretation, StringFieldPropertiesEnum.readingOrder);
        reader.readNestedBlock();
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
        // A null type is stored as code 0 rather than left unset.
        setIntPropertyValue(StringFieldPropertiesEnum.lineSpacingType, lineSpacingType == null ? 0 : lineSpacingType.value());
    }

    public void setMaxNLines(int index)
    {
        setIntPropertyValue(StringFieldPropertiesEnum.maxNLines, index);
    }

    public void setReadingOrder(ReadingOrderType readingOrderType)
    {
        setIntPropertyValue(StringFieldPropertiesEnum.readingOrder, codeOf(readingOrderType, ReadingOrderType::fromInt));
    }

    public void setRightIndent(int index)
    {
        setIntPropertyValue(StringFieldPropertiesEnum.rightIndent, index);
    }

    public void setTextInterpretation(TextInterpretationType value)
    {
        // A null value is stored as code 0 rather than left unset.
        setIntPropertyValue(StringFieldPropertiesEnum.textInterpretation, value == null ? 0 : value.intValue());
    }

    public TextInterpretationType getTextInterpretation()
    {
        // Gives null when no text interpretation has been set at all. Otherwise the stored int
        // goes back through fromInt, including the 0 that a null argument leaves.
        return getPropertyValue(StringFieldPropertiesEnum.textInterpretation) == null ? null : TextInterpretationType.fromInt(getIntPropertyValue(StringFieldPropertiesEnum.textInterpretation));
    }

    /**
     * Writes the layout that load reads, value for value; changing the order or width of any write
     * breaks reading by load.
     */
    void store(ReportArchive archive, ReportDefinition definition) throws SaveLoadException, ArchiveException
    {
        archive.writeRecordHeader(251, 3072, 0);
        // Fills the unused first slot that load reads and discards.
        archive.storeEnum(0);
        archive.storeInt32(getIntPropertyValue(StringFieldPropertiesEnum.firstLineIndent));
        archive.storeInt32(getIntPropertyValue(StringFieldPropertiesEnum.leftIndent));
        archive.storeInt32(getIntPropertyValue(StringFieldPropertiesEnum.rightIndent));
        // maxNLines is written as an unsigned 16-bit value, matching the loadInt16u on the read
        // side.
        archive.storeInt16u(getIntPropertyValue(StringFieldPropertiesEnum.maxNLines));
        archive.storeEnum(getIntPropertyValue(StringFieldPropertiesEnum.textInterpretation));
        archive.storeEnum(getIntPropertyValue(StringFieldPropertiesEnum.lineSpacingType));
        archive.storeInt32(getIntPropertyValue(StringFieldPropertiesEnum.lineSpacing));
        archive.storeInt32(getIntPropertyValue(StringFieldPropertiesEnum.characterSpacing));
        archive.storeEnum(getIntPropertyValue(StringFieldPropertiesEnum.readingOrder));
        archive.writeNestedBlock();
        // The same six keys in the same order as the loadFormulas call expects.
        storeFormulas(archive, definition, null, StringFieldPropertiesEnum.firstLineIndent, StringFieldPropertiesEnum.leftIndent, StringFieldPropertiesEnum.rightIndent, StringFieldPropertiesEnum.maxNLines, StringFieldPropertiesEnum.textInterpretation, StringFieldPropertiesEnum.readingOrder);
        archive.writeNestedBlock();
    }

    /**
     * Returns a new StringFieldProperties built through the no-argument constructor.
     */
    StringFieldProperties newFormatProperties(boolean initDefaults)
    {
        return new StringFieldProperties();
    }
}
