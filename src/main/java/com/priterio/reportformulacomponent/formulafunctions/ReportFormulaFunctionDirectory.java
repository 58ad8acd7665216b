/*
 * Builds one shared directory of the formula function factories the report formula component
 * offers, so a caller gets every factory from one place. The list is a fixed static array of
 * factory singletons filled when the class is loaded, and a static block may then add the
 * hierarchy factory at the end if a system property is set. Callers reach the directory through
 * getInstance and read the factories through getFunctionFactoryList, which returns whatever array
 * the class setup left in place. Loading the directory also loads each listed factory class, so
 * their own static setup, such as the alerts factory registering itself with FormulaTextUpdater,
 * runs at that point.
 */
package com.priterio.reportformulacomponent.formulafunctions;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.FunctionDirectoryWithFactories;
import com.priterio.reportformulacomponent.formulafunctions.alerts.AlertsFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.dateandtime.ReportTimerFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.daterange.ReportDateRangeFunctionsFactory;
import com.priterio.reportformulacomponent.formulafunctions.documentproperty.DocumentPropertyFieldFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.documentproperty.GroupingLevelFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.evaluationtime.EvaluateAfterFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.evaluationtime.EvaluationTimeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.AMPMTypeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.AlignmentTypeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.BooleanOutputTypeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.CalendarTypeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.ColourFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.CurrencyPositionFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.CurrencySymbolFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.CurrentFieldValueFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.DateOrderFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.DateTimeOrderFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.DayOfWeekEnclosureFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.DayOfWeekPositionFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.DayOfWeekTypeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.DayTypeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.DefaultAttributeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.EraTypeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.FontStyleFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.GridRowColumnValueFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.HourTypeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.LineStyleFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.MinuteTypeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.MonthTypeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.NegativeTypeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.PageOrientationFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.SecondTypeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.TextInterpretationTypeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.TextReadingOrderFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.TimeBaseFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.WindowsDefaultTypeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.YearTypeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.groupSortOrder.GroupSortOrderFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.groupname.GroupNameFieldFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.hierarchy.HierarchyFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.AssertTrueFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.CountHierarchicalChildrenFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.GetValueDescriptionsFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.HasValueFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.HierarchyLevelFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.IsNullFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.LastRecordInGroupFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.NextFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.NextValueFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.PreviousFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.PreviousValueFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.PrintStateFieldFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.string.ToTextFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.string.ToWordsFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.summary.SummaryFieldFunctionFactory2;
import com.priterio.reportformulacomponent.formulafunctions.twips.TwipsFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.xcelsius.ToXMLFunctionFactory;

public class ReportFormulaFunctionDirectory extends FunctionDirectoryWithFactories
{
	/**
	 * Eager singleton created during class initialization; the constructor does nothing, so it is
	 * fine that this runs before functionFactoryList is assigned, because the list is read only
	 * when getFunctionFactoryList is called.
	 */
	private static ReportFormulaFunctionDirectory instance = new ReportFormulaFunctionDirectory();

	/**
	 * Private so the only instance is the one in the static field.
	 */
	private ReportFormulaFunctionDirectory()
	{
	}

	public static ReportFormulaFunctionDirectory getInstance()
	{
		return instance;
	}

	/**
	 * Fixed name identifying this directory; it does not depend on which factories were added.
	 */
	public String getIdentifier()
	{
		return "ReportFormulaFunctionDirectory";
	}

	@Override
	public FormulaFunctionFactory[] getFunctionFactoryList()
	{
		// Hands back the static array itself rather than a copy, so every caller sees the same
		// array, including the hierarchy factory when the static block appended it.
		return functionFactoryList;
	}

	/**
	 * Holds 56 factories in this initializer, grouped as general value lookups, formatting type
	 * constants, then print-state, grouping, string and other functions. The static block below
	 * must stay after this declaration: static initializers run in text order, and if the block
	 * came first, addFunctionFactory would read a null array and throw a NullPointerException
	 * while the class is initializing.
	 */
	private static FormulaFunctionFactory[] functionFactoryList =
	{
			CurrentFieldValueFunctionFactory.getInstance(),
			DefaultAttributeFunctionFactory.getInstance(),

			//type functions
			ColourFunctionFactory.getInstance(),
			AlignmentTypeFunctionFactory.getInstance(),
			AMPMTypeFunctionFactory.getInstance(),
			BooleanOutputTypeFunctionFactory.getInstance(),
			CalendarTypeFunctionFactory.getInstance(),
			CurrencyPositionFunctionFactory.getInstance(),
			CurrencySymbolFunctionFactory.getInstance(),
			DateOrderFunctionFactory.getInstance(),
			DateTimeOrderFunctionFactory.getInstance(),
			DayOfWeekEnclosureFunctionFactory.getInstance(),
			DayOfWeekPositionFunctionFactory.getInstance(),
			DayOfWeekTypeFunctionFactory.getInstance(),
			DayTypeFunctionFactory.getInstance(),
			EraTypeFunctionFactory.getInstance(),
			FontStyleFunctionFactory.getInstance(),
			HourTypeFunctionFactory.getInstance(),
			LineStyleFunctionFactory.getInstance(),
			MinuteTypeFunctionFactory.getInstance(),
			MonthTypeFunctionFactory.getInstance(),
			NegativeTypeFunctionFactory.getInstance(),
			SecondTypeFunctionFactory.getInstance(),
			TextInterpretationTypeFunctionFactory.getInstance(),
			TextReadingOrderFunctionFactory.getInstance(),
			TimeBaseFunctionFactory.getInstance(),
			WindowsDefaultTypeFunctionFactory.getInstance(),
			YearTypeFunctionFactory.getInstance(),
			PageOrientationFunctionFactory.getInstance(),

			//other functions
			GridRowColumnValueFunctionFactory.getInstance(),
			DocumentPropertyFieldFunctionFactory.getInstance(),
			GroupingLevelFunctionFactory.getInstance(),
			EvaluationTimeFunctionFactory.getInstance(),
			EvaluateAfterFunctionFactory.getInstance(),
			NextFunctionFactory.getInstance(),
			NextValueFunctionFactory.getInstance(),
			PreviousFunctionFactory.getInstance(),
			PreviousValueFunctionFactory.getInstance(),
			IsNullFunctionFactory.getInstance(),
			PrintStateFieldFunctionFactory.getInstance(),
			HierarchyLevelFunctionFactory.getInstance(),
			CountHierarchicalChildrenFunctionFactory.getInstance(),
			HasValueFunctionFactory.getInstance(),
			GetValueDescriptionsFunctionFactory.getInstance(),
			TwipsFunctionFactory.getInstance(),
			SummaryFieldFunctionFactory2.getInstance(),

			GroupNameFieldFunctionFactory.getInstance(),
			ToTextFunctionFactory.getInstance(),
			ToWordsFunctionFactory.getInstance(),

			ToXMLFunctionFactory.getInstance(),
			AlertsFunctionFactory.getInstance(),
			GroupSortOrderFunctionFactory.getInstance(),
			ReportDateRangeFunctionsFactory.getInstance(),
			ReportTimerFunctionFactory.getInstance(),
			AssertTrueFunctionFactory.getInstance(),
			LastRecordInGroupFunctionFactory.getInstance()
	};

	// system property controlled support for hierarchical functions
	public static final String EnableHierarchyFunctionsKey = "jrc.formulas.hierarchyfunctions";

	/**
	 * The property is read only once, when the class is initialized, so setting or clearing it
	 * afterwards has no effect in the same class loader.
	 */
	static
	{
		// Only the presence of the property counts: any value, including an empty string or
		// "false", enables the hierarchy functions, and only a missing property leaves them out.
		if (System.getProperty(EnableHierarchyFunctionsKey) != null)
		{
			// Appended after the fixed list, so with the property set the hierarchy factory
			// becomes the last entry, at index 56 of 57.
			addFunctionFactory(HierarchyFunctionFactory.getInstance());
		}
	}

	/**
	 * Private and used only during static setup, so the list can only grow at class-load time and
	 * never while callers hold the array.
	 */
	private static void addFunctionFactory(FormulaFunctionFactory factory)
	{
		// Java arrays cannot grow, so a new array one slot longer is made; for example 56 entries
		// become 57.
		FormulaFunctionFactory [] factorys = new FormulaFunctionFactory [functionFactoryList.length + 1];
		// Copies every existing factory in order into the new array, so the indexes of the fixed
		// entries do not change.
		System.arraycopy(functionFactoryList, 0, factorys, 0, functionFactoryList.length);
		factorys[factorys.length - 1] = factory;
		// Swaps the field to the new array; the old array is no longer referenced by the class.
		functionFactoryList = factorys;
	}
}
