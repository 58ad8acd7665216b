/*
 * Builds blank reports with ReportDocumentRequestHandler, saves them with ReportSaver and opens
 * them in a ReportClientDocument, whose data definition and report definition controllers take the
 * changes. Every change is read back through the same controllers, and the first test also saves,
 * closes and reopens the file. One test builds the client-side layout straight from an engine
 * report with EROMReportDocumentBuilder, without a client document. The last test checks that a
 * missing file and a group on an unknown field are refused and leave the document unchanged.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.SectionPropertiesEnum;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.FormulaField;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.ParameterFieldType;
import com.dranetor.sdk.occa.report.data.ParameterValueRangeKind;
import com.dranetor.sdk.occa.report.data.SummaryField;
import com.dranetor.sdk.occa.report.data.SummaryOperation;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.Paragraph;
import com.dranetor.sdk.occa.report.definition.ParagraphFieldElement;
import com.dranetor.sdk.occa.report.definition.ParagraphTextElement;
import com.dranetor.sdk.occa.report.definition.TextObject;
import com.dranetor.sdk.occa.report.document.PaperOrientation;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.torvevia.reports.loader.ReportSaver;
import com.torvevia.reports.sdk.builder.EROMReportDocumentBuilder;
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
        // The cast to String picks the String overload of open for the null argument.
        ReportDocument report = ReportDocumentRequestHandler.open((String) null, "", Locale.ENGLISH, Locale.ENGLISH, 0);
        ReportSaver.save(report, file.getPath(), true);

        ReportClientDocument document = new ReportClientDocument();
        document.open(file.getPath(), 0);
        DataDefController dataDef = document.getDataDefController();

        FormulaField region = new FormulaField();
        region.setName("Region");
        region.setText("\"North\"");
        region.setType(FieldValueType.stringField);
        // The formula has to exist before the group below can use it as its condition field.
        dataDef.getFormulaFieldController().add(region);

        ParameterField year = new ParameterField();
        year.setName("Year");
        year.setDescription("Which year?");
        year.setType(FieldValueType.numberField);
        year.setParameterType(ParameterFieldType.reportParameter);
        year.setValueRangeKind(ParameterValueRangeKind.discrete);
        ParameterFieldDiscreteValue thisYear = new ParameterFieldDiscreteValue();
        // The static setter fills the value 2024.0 and its description into the new discrete
        // value.
        ParameterFieldDiscreteValue.setParameterFieldDiscreteValue(thisYear, 2024.0, "this year");
        year.getDefaultValues().add(thisYear);
        dataDef.getParameterFieldController().add(year);

        Group byRegion = new Group();
        // Region is the only formula, so it is at index 0.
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
        // The title goes into the first section of the report header.
        document.getReportDefController().getReportObjectController().add(title, layout.getReportHeaderArea().getSections().get(0));

        // The filter refers to the Region formula, so Region appears in the fields in use checked
        // below.
        document.setRecordSelectionFormula("{@Region} = \"North\"");

        File details = dir.resolve("details.rpt").toFile();
        // A second blank report is saved to its own file so it can be imported as a subreport.
        ReportSaver.save(ReportDocumentRequestHandler.open((String) null, "", Locale.ENGLISH, Locale.ENGLISH, 0), details.getPath(), true);
        // The subreport is placed in the first report footer section at 0, 0 with width 3000 and
        // height 900; the height is checked below.
        document.getSubreportController().importSubreport("Details", details.getPath(), layout.getReportFooterArea().getSections().get(0), 0, 0, 3000, 900);

        IDataDefinition data = dataDef.getDataDefinition();
        IParameterField parameter = data.getParameterFields().get(0);
        assertEquals("Year", parameter.getName());
        assertEquals(FieldValueType.numberField, parameter.getType());
        assertEquals(ParameterValueRangeKind.discrete, parameter.getValueRangeKind());
        // The default value is compared as the Double 2024.0 that was stored.
        assertEquals(2024.0, ((ParameterFieldDiscreteValue) parameter.getDefaultValues().get(0)).getValue());
        assertEquals("this year", ((ParameterFieldDiscreteValue) parameter.getDefaultValues().get(0)).getDescription());
        assertEquals(1, data.getGroups().size());
        assertEquals("{@Region}", data.getGroups().get(0).getConditionField().getFormulaForm());
        ITextObject shown = (ITextObject) document.getReportDefController().getReportDefinition().findObjectByName("Title");
        assertEquals("Orders by region", shown.getText());
        assertEquals(4000, shown.getWidth());
        // The record filter gives back the same text that was set as the selection formula.
        assertEquals("{@Region} = \"North\"", data.getRecordFilter().computeText());
        assertEquals(900, document.getReportDefController().getReportDefinition().findObjectByName("Details").getHeight());
        assertEquals("{@Region} = \"North\"", document.getRecordSelectionFormula());
        assertTrue(dataDef.getFieldsInUse().contains("{@Region}"));

        document.save();
        document.close();
        // Once closed, the document reports itself as not open.
        assertFalse(document.isOpen());
        ReportClientDocument again = new ReportClientDocument();
        again.open(file.getPath(), 0);
        assertTrue(again.isOpen());
        // What the reopened report keeps is what the v12 conversion carries.
        assertEquals("ReportHeaderSection1", again.getReportDefController().getReportDefinition().getReportHeaderArea().getSections().get(0).getName());
        // After the save and close, no file ending in .saving is left next to the report.
        assertFalse(dir.resolve("orders.rpt.saving").toFile().exists());
    }

    /**
     * A text object that shows a group's total puts the summary in the report: the data
     * definition gives it back with its operation, summarized field and group, and it is in use.
     */
    @Test
    void aSummaryThatATextObjectShowsReadsBackInTheDataDefinition(@TempDir Path dir) throws Exception
    {
        File file = dir.resolve("totals.rpt").toFile();
        ReportSaver.save(ReportDocumentRequestHandler.open((String) null, "", Locale.ENGLISH, Locale.ENGLISH, 0), file.getPath(), true);
        ReportClientDocument document = new ReportClientDocument();
        document.open(file.getPath(), 0);
        DataDefController dataDef = document.getDataDefController();
        // Region and Amount are added in that order, so Region is at index 0 and Amount at index
        // 1; neither is given a type.
        for (String name : new String[] { "Region", "Amount" })
        {
            FormulaField formula = new FormulaField();
            formula.setName(name);
            formula.setText(name.equals("Region") ? "\"North\"" : "12.5");
            dataDef.getFormulaFieldController().add(formula);
        }
        Group byRegion = new Group();
        byRegion.setConditionField(dataDef.getDataDefinition().getFormulaFields().get(0));
        // The group on Region also gives the report the group footer area used below.
        dataDef.addGroup(-1, byRegion);

        // No operation is set here; the summary read back has the operation sum.
        SummaryField total = new SummaryField();
        total.setSummarizedField(dataDef.getDataDefinition().getFormulaFields().get(1));
        total.setGroup(dataDef.getDataDefinition().getGroups().get(0));
        ParagraphFieldElement shown = new ParagraphFieldElement();
        // The text object shows the summary through its formula form, and adding the object is
        // what puts the summary into the report.
        shown.setDataSource(total.getFormulaForm());
        Paragraph paragraph = new Paragraph();
        paragraph.getParagraphElements().add(shown);
        TextObject text = new TextObject();
        text.setName("RegionTotal");
        text.setWidth(2000);
        text.setHeight(300);
        text.getParagraphs().add(paragraph);
        IReportDefinition layout = document.getReportDefController().getReportDefinition();
        // The object goes into the first section of the footer of group 0, the Region group.
        document.getReportDefController().getReportObjectController().add(text, layout.getGroupFooterArea(0).getSections().get(0));

        // The summary is the first result field in the data definition.
        ISummaryField summary = (ISummaryField) dataDef.getDataDefinition().getResultFields().get(0);
        // The formula form names the summarized field first and then the group's condition field.
        assertEquals("Sum ({@Amount}, {@Region})", summary.getFormulaForm());
        assertEquals(SummaryOperation.sum, summary.getOperation());
        assertEquals("{@Amount}", summary.getSummarizedField().getFormulaForm());
        assertEquals("{@Region}", ((SummaryField) summary).getGroup().getConditionField().getFormulaForm());
        assertTrue(dataDef.getFieldsInUse().contains("Sum ({@Amount}, {@Region})"));
    }

    /**
     * A section that turns its page reads back with that orientation in its format; one that keeps
     * the report's has none of its own.
     */
    @Test
    void aSectionsOwnPageOrientationReadsBack() throws Exception
    {
        ReportDocument report = ReportDocumentRequestHandler.open((String) null, "", Locale.ENGLISH, Locale.ENGLISH, 0);
        // Only the report header's first section gets the orientation property; the footer is left
        // without one.
        report.getReportDefinition().findSectionByName("ReportHeaderSection1").getSectionProperties().setIntPropertyValue(SectionPropertiesEnum.orientation, 2);
        // The layout is built straight from the engine report, with no client document involved.
        IReportDefinition layout = EROMReportDocumentBuilder.newBuilder(report, 0).build().getReportDefinition();
        assertEquals(PaperOrientation.landscape, layout.getReportHeaderArea().getSections().get(0).getFormat().getPageOrientation());
        // A section with no orientation of its own reads back null rather than the report's
        // orientation.
        assertNull(layout.getReportFooterArea().getSections().get(0).getFormat().getPageOrientation());
    }

    /**
     * A file that is not there does not open, and a group on a field that the report lacks is
     * refused without changing the report.
     */
    @Test
    void whatTheReportCannotTakeFails(@TempDir Path dir) throws Exception
    {
        ReportClientDocument missing = new ReportClientDocument();
        // Opening a file that does not exist throws and leaves the document not open.
        assertThrows(ReportSDKException.class, () -> missing.open(dir.resolve("missing.rpt").toString(), 0));
        assertFalse(missing.isOpen());

        File file = dir.resolve("empty.rpt").toFile();
        ReportSaver.save(ReportDocumentRequestHandler.open((String) null, "", Locale.ENGLISH, Locale.ENGLISH, 0), file.getPath(), true);
        ReportClientDocument document = new ReportClientDocument();
        document.open(file.getPath(), 0);
        // The formula is never added to the report, so the group's condition field is unknown to
        // it.
        FormulaField unknown = new FormulaField();
        unknown.setName("Nowhere");
        Group group = new Group();
        group.setConditionField(unknown);
        assertThrows(ReportSDKException.class, () -> document.getDataDefController().addGroup(-1, group));
        // After the refused call, the report still has no groups.
        assertEquals(0, document.getDataDefController().getDataDefinition().getGroups().size());
    }
}
