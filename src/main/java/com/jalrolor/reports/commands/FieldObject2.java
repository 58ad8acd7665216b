package com.jalrolor.reports.commands;

public class FieldObject2 extends ReportElement2
{
    private FormulaField3 formulaField3;
    private FontColourProperties2 fontColourProperties2;
    private FieldProperties2 fieldProperties2;
    private FormulaField3 field;

    public FieldObject2(FormulaField3 formulaField3, FontColourProperties2 fontColourProperties2, FieldProperties2 fieldProperties2)
    {
        this.formulaField3 = formulaField3;
        this.fontColourProperties2 = fontColourProperties2;
        this.fieldProperties2 = fieldProperties2;
    }

    /**
     * The summary an embedded summary field object shows: its formula field.
     */
    public FormulaField3 getSummaryField()
    {
        return this.formulaField3;
    }

    public void setFormulaField(FormulaField3 formulaField3)
    {
        this.formulaField3 = formulaField3;
    }

    public FormulaField3 getFormulaField()
    {
        return this.formulaField3;
    }

    /**
     * A field in a text stands in the text as its field's reference text.
     */
    @Override
    public String getText()
    {
        return this.formulaField3.getReferenceText();
    }

    public FontColourProperties2 getFontColourProperties()
    {
        return this.fontColourProperties2;
    }

    public int getPosition()
    {
        return 0;
    }

    /**
     * A run showing the same field in the same font and field format.
     */
    public static Object copy(FieldObject2 fieldObject2)
    {
        return new FieldObject2(fieldObject2.formulaField3, fieldObject2.fontColourProperties2, fieldObject2.fieldProperties2);
    }

    public FieldProperties2 getFieldProperties()
    {
        return this.fieldProperties2;
    }

    public FormulaField3 getField()
    {
        return this.field;
    }

    public void setField(FormulaField3 field)
    {
        this.field = field;
    }
}
