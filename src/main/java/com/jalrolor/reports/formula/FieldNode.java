/*
 * A formula node for one report field, written back as text in the field's formula form.
 */
package com.jalrolor.reports.formula;

import com.jalrolor.reports.commands.FormulaField3;

public class FieldNode extends ExpressionNode {
    private FormulaField3 openField;
    public FieldNode(FormulaField3 openField) {
        super(NodeKind.FIELD);
        this.openField = openField;
    }

    public FormulaField3 getField() {
        return this.openField;
    }
}
