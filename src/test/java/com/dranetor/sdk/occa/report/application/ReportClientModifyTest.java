/*
 * Checks that edits made through the client document reach the report and survive a save and
 * reopen. Each test gets a report from the request handler with no file name, saves it to a
 * temporary file, and opens that file in a fresh client document. The first test adds a formula, a
 * parameter and a text object, replaces each with an edited clone through its controller's modify,
 * and replaces the summary information. It checks the values before and after save, close and
 * reopen. The second test embeds a date formula in a text, checks the date format the text holds,
 * changes that format on a clone, and checks it on both the live object and the reopened one.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.FormulaField;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldType;
import com.dranetor.sdk.occa.report.data.ParameterValueRangeKind;
import com.dranetor.sdk.occa.report.definition.DateFieldFormat;
import com.dranetor.sdk.occa.report.definition.DateOrder;
import com.dranetor.sdk.occa.report.definition.FieldFormat;
import com.dranetor.sdk.occa.report.definition.IDateFieldFormat;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.MonthFormat;
import com.dranetor.sdk.occa.report.definition.ParagraphFieldElement;
import com.dranetor.sdk.occa.report.definition.YearFormat;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.Paragraph;
import com.dranetor.sdk.occa.report.definition.ParagraphTextElement;
import com.dranetor.sdk.occa.report.definition.TextObject;
import com.dranetor.sdk.occa.report.document.SummaryInfo;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.torvevia.reports.loader.ReportSaver;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import java.io.File;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A caller changes what its report holds through the client document: a text object, a
 * parameter, a formula and the summary information go to the report's handlers, and the report
 * gives each back changed, also after it is saved and opened again; a date embedded in a text
 * keeps the format that the caller gives it and changes it.
 */
class ReportClientModifyTest
{
    @Test
    void changesOfObjectsFieldsAndSummaryInfoReachTheReport(@TempDir Path dir) throws Exception
    {
        File file = dir.resolve("orders.rpt").toFile();
        // The request handler's report is written to the temporary file so that the client
        // document has a file to open and later save back to.
        ReportSaver.save(ReportDocumentRequestHandler.open((String) null, "", Locale.ENGLISH, Locale.ENGLISH, 0), file.getPath(), true);
        ReportClientDocument document = new ReportClientDocument();
        document.open(file.getPath(), 0);
        // The data-definition controller is kept and reused, so the later formula and parameter
        // adds and modifies all go through this one instance.
        DataDefController dataDef = document.getDataDefController();

        FormulaField region = new FormulaField();
        region.setName("Region");
        // The formula text is a quoted string literal, so the stored text includes the quote
        // characters; the later assertions compare against that quoted form.
        region.setText("\"North\"");
        region.setType(FieldValueType.stringField);
        dataDef.getFormulaFieldController().add(region);
        ParameterField year = new ParameterField();
        year.setName("Year");
        year.setDescription("Which year?");
        year.setType(FieldValueType.numberField);
        year.setParameterType(ParameterFieldType.reportParameter);
        year.setValueRangeKind(ParameterValueRangeKind.discrete);
        dataDef.getParameterFieldController().add(year);
        TextObject title = new TextObject();
        title.setName("Title");
        title.setWidth(4000);
        title.setHeight(300);
        title.getParagraphs().add(paragraph("Orders by region"));
        IReportDefinition layout = document.getReportDefController().getReportDefinition();
        // The title goes into the first section of the report header area, where findObjectByName
        // later finds it by its name Title.
        document.getReportDefController().getReportObjectController().add(title, layout.getReportHeaderArea().getSections().get(0));

        // The report's own copy is fetched back by name so that modify is given the object as the
        // report holds it, with the clone as the new state.
        ITextObject shown = (ITextObject) document.getReportDefController().getReportDefinition().findObjectByName("Title");
        // A deep clone is edited instead of shown, so shown still describes the current state;
        // modify takes the old object first and the new one second.
        ITextObject retitled = (ITextObject) shown.clone(true);
        // The old paragraphs are cleared first; without this the new paragraph would follow the
        // old one and the text would no longer read Sales by region alone.
        retitled.getParagraphs().clear();
        retitled.getParagraphs().add(paragraph("Sales by region"));
        retitled.setWidth(5200);
        document.getReportDefController().getReportObjectController().modify(shown, retitled);

        // Index 0 is the Year parameter, the only parameter added to this report, as the size
        // check further down confirms.
        IParameterField parameter = dataDef.getDataDefinition().getParameterFields().get(0);
        IParameterField askedAgain = (IParameterField) parameter.clone(true);
        askedAgain.setDescription("Which fiscal year?");
        askedAgain.setAllowMultiValue(true);
        dataDef.getParameterFieldController().modify(parameter, askedAgain);

        IFormulaField formula = dataDef.getDataDefinition().getFormulaFields().get(0);
        IFormulaField southern = (IFormulaField) formula.clone(true);
        southern.setText("\"South\"");
        dataDef.getFormulaFieldController().modify(formula, southern);

        // A new summary object is passed rather than an edited copy; only title, author and
        // keywords are set, and these three are what is checked afterwards.
        SummaryInfo summary = new SummaryInfo();
        summary.setTitle("Orders");
        summary.setAuthor("J. Doe");
        summary.setKeywords("sales, regions");
        document.modifySummaryInfo(summary);

        // The text object is fetched again after all edits, so the assertions read the report's
        // state rather than the local clone.
        ITextObject text = (ITextObject) document.getReportDefController().getReportDefinition().findObjectByName("Title");
        assertEquals("Sales by region", text.getText());
        assertEquals(5200, text.getWidth());
        assertEquals("Which fiscal year?", dataDef.getDataDefinition().getParameterFields().get(0).getDescription());
        assertTrue(dataDef.getDataDefinition().getParameterFields().get(0).getAllowMultiValue());
        assertEquals("\"South\"", dataDef.getDataDefinition().getFormulaFields().get(0).getText());
        assertEquals("Orders", document.getSummaryInfo().getTitle());
        assertEquals("J. Doe", document.getSummaryInfo().getAuthor());

        // a parameter that the report does not hold is refused, and the report's stays as it was
        ParameterField unknown = new ParameterField();
        unknown.setName("Month");
        unknown.setDescription("Which month?");
        // unknown is passed as both the old and the new field; its name Month matches no parameter
        // added above.
        assertThrows(ReportSDKException.class, () -> dataDef.getParameterFieldController().modify(unknown, unknown));
        assertEquals(1, dataDef.getDataDefinition().getParameterFields().size());
        assertEquals("Which fiscal year?", dataDef.getDataDefinition().getParameterFields().get(0).getDescription());

        // save writes to the same file that was opened, and close releases the document before a
        // second client document opens that file to confirm the edits were persisted.
        document.save();
        document.close();
        ReportClientDocument again = new ReportClientDocument();
        again.open(file.getPath(), 0);
        assertEquals("Sales by region", ((ITextObject) again.getReportDefController().getReportDefinition().findObjectByName("Title")).getText());
        assertEquals("Which fiscal year?", again.getDataDefController().getDataDefinition().getParameterFields().get(0).getDescription());
        assertEquals("\"South\"", again.getDataDefController().getDataDefinition().getFormulaFields().get(0).getText());
        // Keywords are checked only after reopening, while title and author were checked before
        // it.
        assertEquals("sales, regions", again.getSummaryInfo().getKeywords());
    }

    @Test
    void anEmbeddedFieldsFormatIsHeldAndChanged(@TempDir Path dir) throws Exception
    {
        File file = dir.resolve("shipments.rpt").toFile();
        ReportSaver.save(ReportDocumentRequestHandler.open((String) null, "", Locale.ENGLISH, Locale.ENGLISH, 0), file.getPath(), true);
        ReportClientDocument document = new ReportClientDocument();
        document.open(file.getPath(), 0);
        FormulaField shipped = new FormulaField();
        shipped.setName("Shipped");
        // The formula returns a fixed date, and its value type is set to dateField to match, so
        // the embedded field carries a date format.
        shipped.setText("Date(2024, 5, 17)");
        shipped.setType(FieldValueType.dateField);
        document.getDataDefController().getFormulaFieldController().add(shipped);

        // Day first, long year and long month, with one separator between the first two parts and
        // another between the last two; all five settings are asserted after the add.
        DateFieldFormat dayFirst = new DateFieldFormat();
        dayFirst.setDateOrder(DateOrder.dayMonthYear);
        dayFirst.setYearFormat(YearFormat.longYear);
        dayFirst.setMonthFormat(MonthFormat.longMonth);
        dayFirst.setDateFirstSeparator(" ");
        dayFirst.setDateSecondSeparator(", ");
        FieldFormat format = new FieldFormat();
        format.setDateFormat(dayFirst);
        ParagraphFieldElement date = new ParagraphFieldElement();
        // The data source names the formula in braces with the @ prefix used for formula fields,
        // the same form as {@Region} elsewhere.
        date.setDataSource("{@Shipped}");
        date.setFieldFormat(format);
        // The text element from paragraph comes first and the date field is appended after it,
        // which is why dateFormat reads element index 1.
        Paragraph line = paragraph("Shipped on ");
        line.getParagraphElements().add(date);
        TextObject stamp = new TextObject();
        stamp.setName("Stamp");
        stamp.setWidth(4000);
        stamp.setHeight(300);
        stamp.getParagraphs().add(line);
        IReportDefinition layout = document.getReportDefController().getReportDefinition();
        document.getReportDefController().getReportObjectController().add(stamp, layout.getReportHeaderArea().getSections().get(0));

        ITextObject shown = (ITextObject) document.getReportDefController().getReportDefinition().findObjectByName("Stamp");
        // Reading the format from the object the report holds shows the format survives the add,
        // not just the local dayFirst object.
        IDateFieldFormat held = dateFormat(shown);
        assertEquals(DateOrder.dayMonthYear, held.getDateOrder());
        assertEquals(YearFormat.longYear, held.getYearFormat());
        assertEquals(MonthFormat.longMonth, held.getMonthFormat());
        assertEquals(" ", held.getDateFirstSeparator());
        assertEquals(", ", held.getDateSecondSeparator());

        // The clone's format is edited in place through dateFormat; the year format is left alone
        // and is still expected to be longYear, showing that untouched settings are kept.
        ITextObject isoDate = (ITextObject) shown.clone(true);
        IDateFieldFormat changed = dateFormat(isoDate);
        changed.setDateOrder(DateOrder.yearMonthDay);
        changed.setMonthFormat(MonthFormat.leadingZeroNumericMonth);
        changed.setDateFirstSeparator("-");
        changed.setDateSecondSeparator("-");
        document.getReportDefController().getReportObjectController().modify(shown, isoDate);

        // Fetched before save and close so that the loop can check the object from the closed
        // document alongside the one read from the reopened file.
        ITextObject changedText = (ITextObject) document.getReportDefController().getReportDefinition().findObjectByName("Stamp");
        document.save();
        document.close();
        ReportClientDocument again = new ReportClientDocument();
        again.open(file.getPath(), 0);
        // Both the changed object from the first document and the reopened one must give the same
        // five values.
        for (ITextObject text : new ITextObject[] { changedText, (ITextObject) again.getReportDefController().getReportDefinition().findObjectByName("Stamp") })
        {
            IDateFieldFormat readBack = dateFormat(text);
            assertEquals(DateOrder.yearMonthDay, readBack.getDateOrder());
            assertEquals(MonthFormat.leadingZeroNumericMonth, readBack.getMonthFormat());
            assertEquals(YearFormat.longYear, readBack.getYearFormat());
            assertEquals("-", readBack.getDateFirstSeparator());
            assertEquals("-", readBack.getDateSecondSeparator());
        }
    }

    /**
     * Returns the date format of the second element of the first paragraph, the field that follows
     * the text element; the casts rely on the text having exactly that layout.
     */
    private static IDateFieldFormat dateFormat(ITextObject text)
    {
        ParagraphFieldElement field = (ParagraphFieldElement) text.getParagraphs().getParagraph(0).getParagraphElements().getParagraphElement(1);
        return ((FieldFormat) field.getFieldFormat()).getDateFormat();
    }

    /**
     * Builds a paragraph holding one text element with the given text; callers may append further
     * elements after it.
     */
    private static Paragraph paragraph(String text)
    {
        ParagraphTextElement element = new ParagraphTextElement();
        element.setText(text);
        Paragraph paragraph = new Paragraph();
        paragraph.getParagraphElements().add(element);
        return paragraph;
    }
}
