package com.torvevia.reports.sdk.requesthandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldType;
import com.dranetor.sdk.occa.report.data.ParameterValueRangeKind;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The report client SDK adds a parameter to a report through the parameter handler; the report's
 * field manager makes it (FieldManager.makeParameterFieldDef) and gives it the client's type.
 */
class ParameterRequestHandlerTest
{
    @Test
    void aClientsParameterBecomesAReportParameterOfItsType() throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "", "", DocumentProgress.create());
        ParameterField field = new ParameterField();
        field.setName("Year");
        field.setType(FieldValueType.numberField);
        field.setParameterType(ParameterFieldType.reportParameter);
        field.setValueRangeKind(ParameterValueRangeKind.discrete);

        ParameterRequestHandler.newHandler(report).doParameterField(field);

        ParameterFieldDefinition year = (ParameterFieldDefinition) report.getReportDefinition().getFieldManager().decodeFieldSpec("{?Year}");
        assertEquals(ValueType.number, year.getBaseValueType());
        assertTrue(year.hasDiscreteValues());
        assertSame(ParameterFieldDefinition.ShowOnViewerPanelType.DoNotShow, year.getShowOnViewerPanel());
    }
}
