/*
 * Supplies 27 formula functions, taking no arguments, each returning a date range worked out from
 * the report's print date. A singleton factory exposes them by index into a static array, and
 * every entry is an instance of one nested function class that differs only in display name and
 * identifier. Each instance reads the printDate special field to decide on compile-time evaluation
 * and registers it as an operand during validation. At evaluation it picks the DateTimeUtil method
 * that matches its identifier, passes the print date in, and returns the resulting range. Any
 * failure during evaluation surfaces as one invalid-date-range error.
 */
package com.priterio.reportformulacomponent.formulafunctions.daterange;

import com.dranetor.reports.common.DateTimeUtil;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaResources;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.SpecialVariableFieldFunction;

public class ReportDateRangeFunctionsFactory implements FormulaFunctionFactory
{
    /**
     * Private; the single factory lives in instance and is reached through getInstance.
     */
    private ReportDateRangeFunctionsFactory()
    {
    }

    public static FormulaFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int i)
    {
        // Valid indices run from 0 to getNFunctionInstances() - 1, that is 0 to 26; any other
        // index makes this array access throw ArrayIndexOutOfBoundsException.
        return dateRangeFunctions[i];
    }

    public int getNFunctionInstances()
    {
        // One per array entry; adding a range means adding an entry to dateRangeFunctions and a
        // matching branch in evaluate.
        return dateRangeFunctions.length;
    }

    private static FormulaFunctionFactory instance = new ReportDateRangeFunctionsFactory();
    /**
     * Each constant's text equals one identifier passed in dateRangeFunctions and tested in
     * evaluate; compile-time string constants and equal literals are interned, so they are the
     * same String object.
     */
    private static final String WeekToDateFromSun = "weektodatefromsun";
    private static final String MonthToDate = "monthtodate";
    private static final String YearToDate = "yeartodate";
    private static final String Last7Days = "last7days";
    private static final String Last4WeeksToSun = "last4weekstosun";
    private static final String LastFullWeek = "lastfullweek";
    private static final String LastFullMonth = "lastfullmonth";
    private static final String AllDatesToToday = "alldatestotoday";
    private static final String AllDatesToYesterday = "alldatestoyesterday";
    private static final String AllDatesFromToday = "alldatesfromtoday";
    private static final String AllDatesFromTomorrow = "alldatesfromtomorrow";
    private static final String Aged0To30Days = "aged0to30days";
    private static final String Aged31To60Days = "aged31to60days";
    private static final String Aged61To90Days = "aged61to90days";
    private static final String Over90Days = "over90days";
    private static final String Next30Days = "next30days";
    private static final String Next31To60Days = "next31to60days";
    private static final String Next61To90Days = "next61to90days";
    private static final String Next91To365Days = "next91to365days";
    private static final String Calendar1stQtr = "calendar1stqtr";
    private static final String Calendar2ndQtr = "calendar2ndqtr";
    private static final String Calendar3rdQtr = "calendar3rdqtr";
    private static final String Calendar4thQtr = "calendar4thqtr";
    private static final String Calendar1stHalf = "calendar1sthalf";
    private static final String Calendar2ndHalf = "calendar2ndhalf";
    private static final String LastYearMTD = "lastyearmtd";
    private static final String LastYearYTD = "lastyearytd";
    /**
     * Array order fixes each function's index for getFunctionInstance. Creating the first element
     * initializes ReportDateRangeFunction, whose static block sets arguments before any
     * constructor reads it.
     */
    private static FormulaFunctionDefinition dateRangeFunctions[] = {
        new ReportDateRangeFunction("WeekToDateFromSun", "weektodatefromsun"), new ReportDateRangeFunction("MonthToDate", "monthtodate"), new ReportDateRangeFunction("YearToDate", "yeartodate"), new ReportDateRangeFunction("Last7Days", "last7days"), new ReportDateRangeFunction("Last4WeeksToSun", "last4weekstosun"), new ReportDateRangeFunction("LastFullWeek", "lastfullweek"), new ReportDateRangeFunction("LastFullMonth", "lastfullmonth"), new ReportDateRangeFunction("AllDatesToToday", "alldatestotoday"), new ReportDateRangeFunction("AllDatesToYesterday", "alldatestoyesterday"), new ReportDateRangeFunction("AllDatesFromToday", "alldatesfromtoday"), 
        new ReportDateRangeFunction("AllDatesFromTomorrow", "alldatesfromtomorrow"), new ReportDateRangeFunction("Aged0To30Days", "aged0to30days"), new ReportDateRangeFunction("Aged31To60Days", "aged31to60days"), new ReportDateRangeFunction("Aged61To90Days", "aged61to90days"), new ReportDateRangeFunction("Over90Days", "over90days"), new ReportDateRangeFunction("Next30Days", "next30days"), new ReportDateRangeFunction("Next31To60Days", "next31to60days"), new ReportDateRangeFunction("Next61To90Days", "next61to90days"), 
        new ReportDateRangeFunction("Next91To365Days", "next91to365days"), new ReportDateRangeFunction("Calendar1stQtr", "calendar1stqtr"), new ReportDateRangeFunction("Calendar2ndQtr", "calendar2ndqtr"), new ReportDateRangeFunction("Calendar3rdQtr", "calendar3rdqtr"), new ReportDateRangeFunction("Calendar4thQtr", "calendar4thqtr"), new ReportDateRangeFunction("Calendar1stHalf", "calendar1sthalf"), new ReportDateRangeFunction("Calendar2ndHalf", "calendar2ndhalf"), new ReportDateRangeFunction("LastYearMTD", "lastyearmtd"), new ReportDateRangeFunction("LastYearYTD", "lastyearytd")
    };

    /**
     * One class serves every range; which range it computes is chosen at evaluation time from
     * getIdentifier(), so a new identifier needs its own branch in evaluate.
     */
    private static class ReportDateRangeFunction extends FormulaFunctionBase
    {

        public boolean allowInCustomFunctions(FormulaValueReference arguments[], FormulaEnvironment environment)
        {
            return true;
        }

        public boolean allowCompileTimeEvaluation(FormulaValueReference arguments[], FormulaEnvironment environment)
        {
            try
            {
                // Compile-time evaluation is allowed only when the context already has a print
                // date value; a null value makes this return false.
                return environment.getFormulaContext().getCurValue(SpecialVariableFieldFunction.getSpecialVarFieldDefinition(SpecialVarFieldType.printDate, environment)) != null;
            }
            catch(FormulaClientException exception)
            {
                // If looking up the field definition fails, this trips only with assertions
                // enabled; otherwise false is returned below.
                assert false;
            }
            return false;
        }

        public FormulaValueType validate(FormulaValueReference arguments[], FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            // Records printDate as an operand field of the formula, then declares a date-range
            // result; all 27 functions do the same.
            environment.getFormulaInfo().addOperandField(SpecialVariableFieldFunction.getSpecialVarFieldDefinition(SpecialVarFieldType.printDate, environment));
            return FormulaValueType.dateRange;
        }

        public FormulaValue evaluate(FormulaValueReference arguments[], FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            // Declared outside the try so it can be returned after the catch; at most one branch
            // below assigns it.
            RangeValue range = null;
            try
            {
                // The cast expects a DateValue. The branches test identifiers in order: for
                // example, "lastfullmonth" fails the first six tests and calls
                // DateTimeUtil.LastFullMonth(printDate). Any exception from the lookup, the cast
                // or DateTimeUtil is caught below.
                DateValue printDate = (DateValue)environment.getFormulaContext().getCurValue(SpecialVariableFieldFunction.getSpecialVarFieldDefinition(SpecialVarFieldType.printDate, environment));
                // identifiers are the same string literals passed to the constructor, so identity comparison matches
                if(getIdentifier() == "weektodatefromsun")
                    range = DateTimeUtil.WeekToDateFromSun(printDate);
                else
                if(getIdentifier() == "monthtodate")
                    range = DateTimeUtil.MonthToDate(printDate);
                else
                if(getIdentifier() == "yeartodate")
                    range = DateTimeUtil.YearToDate(printDate);
                else
                if(getIdentifier() == "last7days")
                    range = DateTimeUtil.Last7Days(printDate);
                else
                if(getIdentifier() == "last4weekstosun")
                    range = DateTimeUtil.Last4WeeksToSun(printDate);
                else
                if(getIdentifier() == "lastfullweek")
                    range = DateTimeUtil.LastFullWeek(printDate);
                else
                if(getIdentifier() == "lastfullmonth")
                    range = DateTimeUtil.LastFullMonth(printDate);
                else
                if(getIdentifier() == "alldatestotoday")
                    range = DateTimeUtil.AllDatesToToday(printDate);
                else
                if(getIdentifier() == "alldatestoyesterday")
                    range = DateTimeUtil.AllDatesToYesterday(printDate);
                else
                if(getIdentifier() == "alldatesfromtoday")
                    range = DateTimeUtil.AllDatesFromToday(printDate);
                else
                if(getIdentifier() == "alldatesfromtomorrow")
                    range = DateTimeUtil.AllDatesFromTomorrow(printDate);
                else
                if(getIdentifier() == "aged0to30days")
                    range = DateTimeUtil.Aged0To30Days(printDate);
                else
                if(getIdentifier() == "aged31to60days")
                    range = DateTimeUtil.Aged31To60Days(printDate);
                else
                if(getIdentifier() == "aged61to90days")
                    range = DateTimeUtil.Aged61To90Days(printDate);
                else
                if(getIdentifier() == "over90days")
                    range = DateTimeUtil.Over90Days(printDate);
                else
                if(getIdentifier() == "next30days")
                    range = DateTimeUtil.Next30Days(printDate);
                else
                if(getIdentifier() == "next31to60days")
                    range = DateTimeUtil.Next31To60Days(printDate);
                else
                if(getIdentifier() == "next61to90days")
                    range = DateTimeUtil.Next61To90Days(printDate);
                else
                if(getIdentifier() == "next91to365days")
                    range = DateTimeUtil.Next91To365Days(printDate);
                else
                if(getIdentifier() == "calendar1stqtr")
                    range = DateTimeUtil.Calendar1stQtr(printDate);
                else
                if(getIdentifier() == "calendar2ndqtr")
                    range = DateTimeUtil.Calendar2ndQtr(printDate);
                else
                if(getIdentifier() == "calendar3rdqtr")
                    range = DateTimeUtil.Calendar3rdQtr(printDate);
                else
                if(getIdentifier() == "calendar4thqtr")
                    range = DateTimeUtil.Calendar4thQtr(printDate);
                else
                if(getIdentifier() == "calendar1sthalf")
                    range = DateTimeUtil.Calendar1stHalf(printDate);
                else
                if(getIdentifier() == "calendar2ndhalf")
                    range = DateTimeUtil.Calendar2ndHalf(printDate);
                else
                if(getIdentifier() == "lastyearmtd")
                    range = DateTimeUtil.LastYearMTD(printDate);
                else
                if(getIdentifier() == "lastyearytd")
                    range = DateTimeUtil.LastYearYTD(printDate);
                else
                    CrystalAssert.ASSERT(false);
            }
            catch(Exception exception)
            {
                // Catching Exception covers checked and runtime failures alike, so callers see one
                // FormulaFunctionCallException with message key "InvalidDateRange" and the
                // original exception as its cause.
                throw new FormulaFunctionCallException("RCIRFC00000004", "", FormulaResources.getFactory(), "InvalidDateRange", exception);
            }
            // Returns the RangeValue that the chosen DateTimeUtil method produced for the print
            // date.
            return range;
        }

        /**
         * name is the display name. identifier must be one of the literals tested in evaluate, or
         * evaluation falls through to the assertion.
         */
        public ReportDateRangeFunction(String name, String identifier)
        {
            // Every instance passes the same no-argument definition held in arguments.
            super(name, identifier, arguments);
        }

        /**
         * Shared by all instances and assigned once by the static block when the class is
         * initialized.
         */
        private static FormulaFunctionArgumentDefinition arguments[];

        static 
        {
            arguments = CommonArguments.noArguments;
        }
    }

}
