/*
 * Wraps a colour format setting as a formula property whose value is held as a ColourValue but is
 * exchanged with formulas as a number. The constructors convert AWT colours on the way in, and
 * asFormulaValue and setFormulaValue convert between the stored colour and a NumberValue colour
 * reference.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ColourValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;

import java.awt.Color;

/**
 * used to represent a colour format formula
 */
public class ColourFormula extends FormatProperty {

    /**
     * With no colour given, the formula starts as black with no area spacing.
     */
    ColourFormula(String formulaName) {
        this(formulaName, Color.black, null);
    }

    ColourFormula(String formulaName, Color colour) {
        this(formulaName, colour, null);
    }

    ColourFormula(String formulaName, ColourValue colour) {
        super(formulaName, colour, null);
    }

    ColourFormula(String formulaName, Color colour, AreaSpacing areaSpacing) {
        super(formulaName, ColourValue.fromColor(colour), areaSpacing);
    }

    ColourFormula(String formulaName, ColourValue colour, AreaSpacing areaSpacing) {
        super(formulaName, colour, areaSpacing);
    }

    @Override
    public FormulaValueType getValueType() {
        // Reports a number type because formulas see the colour as its numeric colour reference,
        // not as a colour object.
        return FormulaValueType.number;
    }

    /**
     * get the current colour (AWTish Color) for this formula
     * @return Colour value
     */
    public Color getColour() {
        ColourValue cv = (ColourValue)getValue();
        // A property with no value yields null rather than a colour.
        return cv == null ? null : cv.getColor();
    }

    /**
     * set the current colour (AWTish Color) for this formula
     * @param colour the new colour
     */
    void setColour(Color colour) {
        setValue(ColourValue.fromColor(colour));
    }

    public ColourFormula copyFrom(EvaluationContext ec) throws EvaluationException {
        return (ColourFormula) resolve(ec);
    }

    @Override
    FormatProperty newInstance() {
        // The fresh instance keeps only the name, so its colour starts as black.
        return new ColourFormula(getName());
    }

    @Override
    FormulaValue asFormulaValue() {
        // Turns the stored colour into a colour reference and wraps it as a double-valued number.
        return NumberValue.fromDouble(ColourValue.getColorRef((ColourValue)getValue()));
    }

    @Override
    void setFormulaValue(FormulaValue fv) {
        if (fv == null) {
            // A null formula value clears the colour; any other value must be a NumberValue, whose
            // integer is read back as a colour reference.
            setValue((CrystalValue)null);
        } else {
            setValue(ColourValue.fromColorRef(((NumberValue)fv).getInt()));
        }
    }

}
