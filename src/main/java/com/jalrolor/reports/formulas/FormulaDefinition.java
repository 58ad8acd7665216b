package com.jalrolor.reports.formulas;

/**
 * The definition a formula holds: how it treats null values, and whether it is compiled,
 * valid and always null.
 */
public class FormulaDefinition {

    /**
     * How a formula treats null field values.
     */
    public static final class NullTreatment extends FormulaOptions.NullTreatment {
        public static final NullTreatment DEFAULT = new NullTreatment();

        private NullTreatment() {
        }
    }

    /**
     * The syntaxes a formula's text is written in: Crystal (0, the default) and Basic (1).
     */
    public static class FormulaSyntax extends Formula.FormulaSyntax {
        public static final FormulaSyntax CRYSTAL = new FormulaSyntax(0);
        public static final FormulaSyntax BASIC = new FormulaSyntax(1);

        private FormulaSyntax(int value) {
            super(value);
        }
    }

    private NullTreatment nullTreatment = NullTreatment.DEFAULT;
    private boolean compiled;
    private boolean valid = true;
    private boolean alwaysNull;

    public NullTreatment getNullTreatment() {
        return this.nullTreatment;
    }

    public void setNullTreatment(NullTreatment nullTreatment) {
        this.nullTreatment = nullTreatment;
    }

    public boolean isCompiled() {
        return this.compiled;
    }

    public void setCompiled(boolean compiled) {
        this.compiled = compiled;
    }

    public boolean isValid() {
        return this.valid;
    }

    /**
     * The formula can no longer be used: it is neither valid nor compiled.
     */
    public void markInvalid() {
        this.valid = false;
        this.compiled = false;
    }

    public boolean isAlwaysNull() {
        return this.alwaysNull;
    }

    public void setAlwaysNull(boolean alwaysNull) {
        this.alwaysNull = alwaysNull;
    }
}
