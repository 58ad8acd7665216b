/*
 * Groups two option types: an enum of three null treatments, and a Syntax class whose BASIC and
 * CRYSTAL constants are separate instances.
 */
package com.jalrolor.reports.formulas;

import com.dranetor.reports.formulas.FormulaInfo;

public class FormulaEnums {
    public static enum NullTreatment {
        AS_EXCEPTION,
        AS_DEFAULT_VALUE,
        AS_NULL
    }

    public static class Syntax {
        public static FormulaInfo.Syntax fromInt(int value) {
            return null;
        }

        /**
         * Syntax has no instance fields, so BASIC and CRYSTAL can be told apart only by reference.
         */
        public static final FormulaEnums.Syntax BASIC = new Syntax();

        public static final FormulaEnums.Syntax CRYSTAL = new Syntax();
    }

}
