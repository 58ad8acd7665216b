/*
 * Checks two parts of the parameter updater. updateParameterValues loads saved values,
 * descriptions and display values into a data source's parameters, and a second load replaces the
 * first. The sequence createNewReportParameters, addDataSourceParameters, setupViewStates adds one
 * view state that holds the converted report parameters. setupViewStates runs after the data
 * source parameters are added, so the new view state carries them.
 */
package com.dranetor.reports.dataengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.reportdefinition.FieldManagerBase;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterType;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.SortMethod;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Loading a saved report's data source gives each parameter the current values it was saved
 * with, their descriptions and display values; values loaded again replace the earlier ones.
 * Report parameters converted from a v12 report get their view state.
 */
class ReportParametersUpdaterTest
{
    @Test
    void loadedValuesBecomeTheParametersCurrentValues()
    {
        // No data source or page formatting manager is given, since this test uses only the field
        // manager and data source parameters.
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        FieldManagerBase fields = (FieldManagerBase) report.getReportDefinition().getFieldManager();
        ParameterFieldDefinition amounts = new ParameterFieldDefinition(fields, "Amounts", ValueType.number, "Amounts?", null, null, false, null,
            false, true, true, false, false, null, null, null, ParameterType.reportParam, false, SortMethod.noSort, false,
            ParameterFieldDefinition.ShowOnViewerPanelType.DoNotShow, false);
        // An empty set of data source parameters for the report, which the loads below fill.
        DataSourceParameters parameters = ReportParametersUpdater.createNewDataSourceParameters(report, null, 0, 0, null, null, null, null, false);
        List<CrystalValue> values = Arrays.<CrystalValue>asList(NumberValue.fromDouble(10), NumberValue.fromDouble(20));

        // Two values but only one description: the missing description comes back as an empty
        // string, giving "ten" and ""; the empty list supplies no display values.
        ReportParametersUpdater.updateParameterValues(parameters, amounts, values, Arrays.asList("ten"), Arrays.<CrystalValue>asList());

        ParameterValues current = parameters.findParameterValue(amounts);
        assertTrue(current.isCurrentValueSet());
        assertEquals(2, current.getNCurrentValues());
        // The second unconverted value is 20, so the values keep their loaded order.
        assertEquals(NumberValue.fromDouble(20), current.getNthUnconvertedValue(1));
        assertEquals(Arrays.asList("ten", ""), current.getCurrentDescriptions());

        // Loading again with only 10 and no descriptions replaces the entry instead of adding a
        // second one.
        ReportParametersUpdater.updateParameterValues(parameters, amounts, values.subList(0, 1), null, Arrays.<CrystalValue>asList());
        assertEquals(1, parameters.getParameterValues().size());
        assertSame(amounts, parameters.getParameterValues().get(0).getParameterField());
        assertEquals(1, parameters.findParameterValue(amounts).getNCurrentValues());
    }

    @Test
    void convertedReportParametersGetTheirViewState() throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(),
            PageFormattingManager.CreatePageFormattingManager(), Locale.US, Locale.US, "Orders", "Orders", DocumentProgress.create());
        // One updater carries the converted parameters from creation through setupViewStates.
        ReportParametersUpdater updater = new ReportParametersUpdater();
        List<ViewState> viewStates = ((DataSourceManager) report.getDataSourceManager()).getViewStateController().getViewStates();
        int before = viewStates.size();
        // Creates report parameters for the report and returns their index, which
        // addDataSourceParameters uses to attach the data source parameters.
        int index = updater.createNewReportParameters(report, 3);
        updater.addDataSourceParameters(index, ReportParametersUpdater.createNewDataSourceParameters(report, null, 0, 0, null, null, null, null, false), null);
        // View states are set up after the data source parameters are added, so the new view state
        // holds them.
        updater.setupViewStates();

        // Exactly one view state is appended, at the position given by the old count.
        assertEquals(before + 1, viewStates.size());
        ReportParameters converted = viewStates.get(before).getReportParameters();
        // The converted parameters point to this report as primary document and carry the one set
        // of data source parameters added above.
        assertSame(report, converted.getPrimaryDocument());
        assertEquals(1, converted.getNDataSourceParameters());
    }
}
