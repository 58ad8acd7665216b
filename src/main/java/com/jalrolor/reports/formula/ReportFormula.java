/*
 * The constructor wraps the format object's read context in a Client, hands it to a
 * FormulaService, and gives the text and syntax to a new FormulaInfo. When the formula language
 * asks for a field by its formula form, the Client resolves it against the report's fields and
 * wraps it as an Operand. fieldOf unwraps such an Operand again. compile and evaluate pass
 * straight through to the FormulaInfo.
 */
package com.jalrolor.reports.formula;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaClient;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaDefinition;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.formulas.FormulaVariableManager;
import com.dranetor.reports.formulas.OperandField;
import com.jalrolor.reports.commands.FieldManager;
import com.jalrolor.reports.commands.FormatObject;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.ReadContext;

/**
 * A report's formula as the formula language compiles and evaluates it: its text in its syntax,
 * its fields found among the report's fields by the forms that the text names them in.
 */
public final class ReportFormula implements FormulaDefinition {

    /**
     * A report field as an operand of the formula.
     */
    static final class Operand implements OperandField {
        /**
         * fieldOf reads this field back out of the operand.
         */
        final FormulaField3 field;

        Operand(FormulaField3 field) {
            this.field = field;
        }

        public String getFormulaForm() {
            return this.field.getFormulaForm();
        }

        public FormulaValueType getFormulaValueType() {
            // The type is converted on each call from the field's current value type.
            return FormulaValueType.fromValueType(this.field.getValueType());
        }
    }

    /**
     * The report's fields, for the formula.
     */
    private static final class Client implements FormulaClient {
        /**
         * Every ReportFormula builds a new Client, so each one gets its own variable manager.
         */
        private final FormulaVariableManager variables = new FormulaVariableManager();
        private final ReadContext fields;

        Client(ReadContext fields) {
            this.fields = fields;
        }

        public FormulaVariableManager getGlobalVariableManager() {
            return this.variables;
        }

        public OperandField findOperandField(String formulaForm) {
            // Without a read context, no field form resolves.
            if (this.fields == null) {
                return null;
            }
            FormulaField3 field;
            // A FieldManager looks up the full formula form, braces included, while other read
            // contexts look up the bare name.
            if (this.fields instanceof FieldManager) {
                field = ((FieldManager) this.fields).lookupField(formulaForm);
            } else {
                // Braces are stripped only when the form has both, so "{Amount}" becomes "Amount"
                // while "Amount" passes through unchanged.
                String name = formulaForm.startsWith("{") && formulaForm.endsWith("}") ? formulaForm.substring(1, formulaForm.length() - 1) : formulaForm;
                field = this.fields.findFieldByName(name);
            }
            // An unresolved form yields null rather than an operand.
            return field == null ? null : new Operand(field);
        }
    }

    private final FormulaInfo formulaInfo;

    public ReportFormula(FormatObject formatObject) {
        this.formulaInfo = new FormulaInfo(new FormulaService(new Client(formatObject.getReadContext())), this);
        // The stored syntax code is mapped to the language's syntax through syntaxOf.
        this.formulaInfo.setText(formatObject.getFormulaText(), syntaxOf(formatObject.getSyntax()));
    }

    /**
     * The syntax of a report formula's syntax code: Basic for 1, Crystal otherwise.
     */
    static FormulaInfo.Syntax syntaxOf(Object syntax) {
        // A null syntax, or one of any other type, fails the instanceof check and also selects
        // Crystal.
        return syntax instanceof com.jalrolor.reports.formulas.Formula.Syntax && ((com.jalrolor.reports.formulas.Formula.Syntax) syntax).getValue() == 1
               ? FormulaInfo.Syntax.basicSyntax : FormulaInfo.Syntax.crystalSyntax;
    }

    /**
     * The report field of an operand of the formula.
     */
    public static FormulaField3 fieldOf(OperandField operand) {
        // An operand not made by this class gives null, and FormulaParser then keeps that node as
        // a tree node.
        return operand instanceof Operand ? ((Operand) operand).field : null;
    }

    public FormulaInfo getFormulaInfo() {
        return this.formulaInfo;
    }

    public void compile(FormulaContext context) throws FormulaException {
        this.formulaInfo.compile(context);
    }

    public FormulaValue evaluate(FormulaContext context) throws FormulaException {
        return this.formulaInfo.evaluate(context);
    }

    public boolean isCustomFunction() {
        return false;
    }
}
