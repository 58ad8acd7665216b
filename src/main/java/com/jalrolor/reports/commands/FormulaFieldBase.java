package com.jalrolor.reports.commands;

/**
 * A formula field of a report: the kinds of formula, and the renaming of the fields its text names.
 */
public abstract class FormulaFieldBase extends FormulaFieldDefinition
{
    /**
     * The field manager stores a formula under type 1.
     */
    public FieldDefinitionType getFieldType()
    {
        return FieldDefinitionType.fromInt(1);
    }

    /**
     * The kinds of formula a report holds; the stored code is the ordinal (0 to 16). A named
     * formula (FORMULA) is 0: FieldManager.getFieldIndex stores codes 1, 2, 3, 4, 10 and 23 by kind
     * alone, for the formulas that the objects holding them keep, such as format formulas.
     */
    public enum Message2 implements MessageTypes.Message2, GroupOptions.Message2
    {
        FORMULA,
        CONDITIONAL_FORMAT,
        SECTION_FORMAT,
        LINKED,
        FORMAT,
        EXTENDED,
        EXTENDED_SECONDARY,
        CONDITION,
        GROUP_CONDITION,
        TEMPLATE,
        DETAIL_CONDITION,
        AUTOMATIC,
        GROUP_NAME_FORMULA,
        GROUP_SELECTION_FORMULA,
        STANDARD,
        AREA_SPACING,
        DEFAULT;

        public int getValue()
        {
            return ordinal();
        }

        public int getCode()
        {
            return ordinal();
        }

        /**
         * Null for a code that names no kind.
         */
        public static Message2 fromInt(int value)
        {
            Message2[] all = values();
            return (value >= 0 && value < all.length) ? all[value] : null;
        }
    }

    protected FormulaFieldBase()
    {
    }

    protected FormulaFieldBase(FormatObject formatObject)
    {
        super(formatObject);
    }

    protected FormulaFieldBase(ReportContext2 reportContext2)
    {
        super(reportContext2);
    }

    public abstract Message2 getFormulaType();

    public abstract void renameField(String oldName, String newName, FieldDefinitionType type);

    public abstract void replaceFieldName(String oldName, String newName, boolean databaseField, boolean updateSummaries, boolean updateGroups, boolean qualified);
}
