/*
 * Parses a report's XML into an InputForms collection, adds and removes forms, and writes the
 * forms back into the document property string. New forms get the next number after the highest
 * existing form id and the next index. updateDocProperty keeps the entries of other reports and
 * replaces or appends only this report's entry. Empty XML gives null, and XML without usable
 * report forms is refused with WIException.
 */
package com.sap.webi.client.toolkit.inputform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sap.webi.client.toolkit.exception.WIException;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A report's input forms are read from its XML, new forms are numbered after the highest one, and
 * the document property lists the forms of each report, one entry a report.
 */
class InputFormsBuilderTest
{
    /**
     * Report 7 holds a single form, R7.IF3, at index 0 on block 12.
     */
    private static final String REPORT_7 =
        "<REPORT ID=\"7\"><INPUTFORMS><INPUTFORM ID=\"R7.IF3\" INDEX=\"0\" BLOCKID=\"12\"/></INPUTFORMS></REPORT>";

    @Test
    void addsFormsAndRewritesOnlyTheReportsEntryOfTheDocumentProperty() throws Exception
    {
        InputForms forms = new InputFormsBuilder().parse(REPORT_7);
        InputForm added = forms.createInputForm();

        // The highest existing form is IF3, so the new form becomes IF4, and its index 1 follows
        // the existing index 0.
        assertEquals("R7.IF4", added.getID());
        assertEquals(1, added.getIndex());
        // The existing report 7 entry is replaced by one built from both forms, the report 3 entry
        // stays as it was, and a property without report 7 gets the entry appended.
        assertEquals("reportid=3:id=R3.IF0;reportid=7:id=R7.IF3&bid=12:id=R7.IF4",
            InputFormsBuilder.updateDocProperty(forms, "reportid=3:id=R3.IF0;reportid=7:id=R7.IF0"));
        assertEquals("reportid=3:id=R3.IF0;reportid=7:id=R7.IF3&bid=12:id=R7.IF4",
            InputFormsBuilder.updateDocProperty(forms, "reportid=3:id=R3.IF0"));
        // An empty property yields only report 7's entry, with no leading separator.
        assertEquals("reportid=7:id=R7.IF3&bid=12:id=R7.IF4", InputFormsBuilder.updateDocProperty(forms, ""));
    }

    @Test
    void removingAFormThatIsNotThereKeepsTheOrderOfTheOthers() throws Exception
    {
        InputForms forms = new InputFormsBuilder().parse("<REPORT ID=\"7\"><INPUTFORMS>"
            + "<INPUTFORM ID=\"R7.IF3\" INDEX=\"0\"/><INPUTFORM ID=\"R7.IF4\" INDEX=\"1\"/><INPUTFORM ID=\"R7.IF5\" INDEX=\"2\"/>"
            + "</INPUTFORMS></REPORT>");

        // Removing an id that is not in the collection changes nothing; removing R7.IF3 shifts the
        // two later forms to indexes 0 and 1 in their old order.
        forms.remove("R7.IF9");
        forms.remove("R7.IF3");

        List<String> order = new ArrayList<String>();
        for (InputForm form : forms) {
            order.add(form.getID() + ":" + form.getIndex());
        }
        assertEquals(List.of("R7.IF4:0", "R7.IF5:1"), order);
    }

    @Test
    void givesNoFormsForNoXmlAndRefusesXmlWithoutAReport() throws Exception
    {
        // Empty XML returns null rather than an empty collection. A root other than REPORT, or a
        // REPORT without INPUTFORMS, throws WIException.
        assertNull(new InputFormsBuilder().parse(""));
        assertThrows(WIException.class, () -> new InputFormsBuilder().parse("<DOCUMENT/>"));
        assertThrows(WIException.class, () -> new InputFormsBuilder().parse("<REPORT ID=\"1\"/>"));
    }
}
