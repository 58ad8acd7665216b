/*
 * A formula field that also carries a link made of a field link, a linked formula field and link
 * options. The FormatObject constructor leaves all three link fields null. The linked constructor
 * passes Message2.LINKED to the base with the given text. The copy method builds a new instance
 * through the single-argument constructor and then carries the three link fields across.
 */
package com.jalrolor.reports.commands;

/**
 * A formatting formula made from a plain formula, or a linked one that follows a field.
 */
public class AreaSpacing extends FormulaField implements com.jalrolor.reports.reportdefinition.ConditionFormula
{
    private FieldLink fieldLink;
    private FormulaField3 linkedField;
    private LinkOptions linkOptions;

    public AreaSpacing(FormatObject formatObject)
    {
        super(formatObject);
    }

    public AreaSpacing(FieldManager fieldManager, String text, FieldLink fieldLink, FormulaField3 fieldDefinition, LinkOptions linkOptions)
    {
        super(fieldManager, text, Message2.LINKED);
        this.fieldLink = fieldLink;
        this.linkedField = fieldDefinition;
        this.linkOptions = linkOptions;
    }

    public FieldLink getFieldLink()
    {
        return this.fieldLink;
    }

    public FormulaField3 getLinkedField()
    {
        return this.linkedField;
    }

    public LinkOptions getLinkOptions()
    {
        return this.linkOptions;
    }


    /**
     * Returns null for null input instead of throwing.
     */
    public static AreaSpacing copy(AreaSpacing areaSpacing)
    {
        if (areaSpacing == null)
        {
            return null;
        }
        // That constructor leaves the link fields null, so they are set below; the copy shares the
        // same link objects by reference.
        AreaSpacing result = new AreaSpacing(areaSpacing);
        result.fieldLink = areaSpacing.fieldLink;
        result.linkedField = areaSpacing.linkedField;
        result.linkOptions = areaSpacing.linkOptions;
        return result;
    }
}
