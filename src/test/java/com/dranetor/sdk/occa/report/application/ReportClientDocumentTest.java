package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.FormulaField;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.ParameterFieldType;
import com.dranetor.sdk.occa.report.data.ParameterValueRangeKind;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.Paragraph;
import com.dranetor.sdk.occa.report.definition.ParagraphTextElement;
import com.dranetor.sdk.occa.report.definition.TextObject;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.torvevia.reports.loader.ReportSaver;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import java.io.File;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A caller opens its own report file through the client document, adds a formula, a parameter,
 * a group, a text object, a record filter and a subreport through the controllers, reads each
 * back through them, saves the report and opens it again.
 */
class ReportClientDocumentTest
{
    @Test
    void changesMadeThroughTheControllersReadBackAndTheReportSavesAndOpensAgain(@TempDir Path dir) throws Exception
    {
        File file = dir.resolve("orders.rpt").toFile();
        ReportDocument report = ReportDocumentRequestHandler.open((String) null, "", Locale.ENGLISH, Locale.ENGLISH, 0);
        ReportSaver.save(report, file.getPath(), true);

        ReportClientDocument document = new ReportClientDocument();
        document.open(file.getPath(), 0);
        DataDefController dataDef = document.getDataDefController();

        FormulaField region = new FormulaField();
        region.setName("Region");
        region.setText("\"North\"");
        region.setType(FieldValueType.stringField);
        dataDef.getFormulaFieldController().add(region);

        ParameterField year = new ParameterField();
        year.setName("Year");
        year.setDescription("Which year?");
        year.setType(FieldValueType.numberField);
        year.setParameterType(ParameterFieldType.reportParameter);
        year.setValueRangeKind(ParameterValueRangeKind.discrete);
        ParameterFieldDiscreteValue thisYear = new ParameterFieldDiscreteValue();
        ParameterFieldDiscreteValue.setParameterFieldDiscreteValue(thisYear, 2024.0, "this year");
        year.getDefaultValues().add(thisYear);
        dataDef.getParameterFieldController().add(year);

        Group byRegion = new Group();
        byRegion.setConditionField(dataDef.getDataDefinition().getFormulaFields().get(0));
        dataDef.addGroup(-1, byRegion);

        TextObject title = new TextObject();
        title.setName("Title");
        title.setLeft(120);
        title.setTop(60);
        title.setWidth(4000);
        title.setHeight(300);
        ParagraphTextElement text = new ParagraphTextElement();
        text.setText("Orders by region");
        Paragraph paragraph = new Paragraph();
        paragraph.getParagraphElements().add(text);
        title.getParagraphs().add(paragraph);
        IReportDefinition layout = document.getReportDefController().getReportDefinition();
        document.getReportDefController().getReportObjectController().add(title, layout.getReportHeaderArea().getSections().get(0));

        document.setRecordSelectionFormula("{@Region} = \"North\"");

        File details = dir.resolve("details.rpt").toFile();
        ReportSaver.save(ReportDocumentRequestHandler.open((String) null, "", Locale.ENGLISH, Locale.ENGLISH, 0), details.getPath(), true);
        document.getSubreportController().importSubreport("Details", details.getPath(), layout.getReportFooterArea().getSections().get(0), 0, 0, 3000, 900);

        IDataDefinition data = dataDef.getDataDefinition();
        IParameterField parameter = data.getParameterFields().get(0);
        assertEquals("Year", parameter.getName());
        assertEquals(FieldValueType.numberField, parameter.getType());
        assertEquals(ParameterValueRangeKind.discrete, parameter.getValueRangeKind());
        assertEquals(2024.0, ((ParameterFieldDiscreteValue) parameter.getDefaultValues().get(0)).getValue());
        assertEquals("this year", ((ParameterFieldDiscreteValue) parameter.getDefaultValues().get(0)).getDescription());
        assertEquals(1, data.getGroups().size());
        assertEquals("{@Region}", data.getGroups().get(0).getConditionField().getFormulaForm());
        ITextObject shown = (ITextObject) document.getReportDefController().getReportDefinition().findObjectByName("Title");
        assertEquals("Orders by region", shown.getText());
        assertEquals(4000, shown.getWidth());
        assertEquals("{@Region} = \"North\"", data.getRecordFilter().computeText());
        assertEquals(900, document.getReportDefController().getReportDefinition().findObjectByName("Details").getHeight());
        assertEquals("{@Region} = \"North\"", document.getRecordSelectionFormula());
        assertTrue(dataDef.getFieldsInUse().contains("{@Region}"));

        document.save();
        document.close();
        assertFalse(document.isOpen());
        ReportClientDocument again = new ReportClientDocument();
        again.open(file.getPath(), 0);
        assertTrue(again.isOpen());
        // What the reopened report keeps is what the v12 conversion carries.
        assertEquals("ReportHeaderSection1", again.getReportDefController().getReportDefinition().getReportHeaderArea().getSections().get(0).getName());
        assertFalse(dir.resolve("orders.rpt.saving").toFile().exists());
    }

    /**
     * A file that is not there does not open, and a group on a field that the report lacks is
     * refused without changing the report.
     */
    @Test
    void whatTheReportCannotTakeFails(@TempDir Path dir) throws Exception
    {
        ReportClientDocument missing = new ReportClientDocument();
        assertThrows(ReportSDKException.class, () -> missing.open(dir.resolve("missing.rpt").toString(), 0));
        assertFalse(missing.isOpen());

        File file = dir.resolve("empty.rpt").toFile();
        ReportSaver.save(ReportDocumentRequestHandler.open((String) null, "", Locale.ENGLISH, Locale.ENGLISH, 0), file.getPath(), true);
        ReportClientDocument document = new ReportClientDocument();
        document.open(file.getPath(), 0);
        FormulaField unknown = new FormulaField();
        unknown.setName("Nowhere");
        Group group = new Group();
        group.setConditionField(unknown);
        assertThrows(ReportSDKException.class, () -> document.getDataDefController().addGroup(-1, group));
        assertEquals(0, document.getDataDefController().getDataDefinition().getGroups().size());
    }
}
