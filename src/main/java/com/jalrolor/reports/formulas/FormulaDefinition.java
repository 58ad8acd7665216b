package com.jalrolor.reports.formulas;

/**
 * The definition a formula holds: how it treats null values, and whether it is compiled,
 * valid and always null.
 */
public class FormulaDefinition {

    /**
     * How a formula treats null field values.
     */
    public static final class NullTreatment {
        public static final NullTreatment DEFAULT = new NullTreatment();

        private NullTreatment() {
        }
    }

    public static class FormulaSyntax {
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
