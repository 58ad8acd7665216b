package com.jalrolor.reports.commands;

/**
 * This class provides static methods to provide meaningful names to
 * the formula types.
 */
public class FormulaTypes
{
    /**
     * The kinds a formula is created as.
     */
    public static final class Category
    {
        public static final FormulaInfo.Message2 REPORT_FORMULA = FormulaInfo.Message2.REPORT_FORMULA;

        private Category()
        {
        }
    }


    /**
     * @return a meaningful textual rep for <code>aFormulaType</code>.
     */
    public static String getTypeName(final FormulaBase.Message2 aFormulaType)
    {
        String result ="";
        // Only the listed type values have names. Any other value, and the value 10, gives an
        // empty string.
        switch (aFormulaType.getValue())
            {
            case 1: result = "Record_Selection";
                break;
            case 2: result = "Group_Selection";
                break;
            case 3: result = "Record_Search";
                break;
            case 4: result = "Group_Search";
                break;
            case 8: result = "Running_Total_Condition_Formula";
                break;
            case 10: result = "";
                break;
            case 23: result = "Saved_Data_Selection";
                break;
            }

        return result;
    }

    static public String describe(final FormatProperty2 formatProperty)
    {
        // A null property throws NullPointerException here.
        return formatProperty.toString();
    }
};
