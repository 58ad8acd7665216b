/*
 * Reads the error entries of report output XML into an XMLError accessed by index. It checks an
 * error with request info, a skipped error that has no code, and output with no errors at all.
 */
package com.sap.webi.client.toolkit.rot.rotranslator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvevia.rebean.internal.xml.XmlReader;
import java.io.StringReader;
import org.junit.jupiter.api.Test;

/**
 * The report output translator reads the errors that the report server sends with its content.
 */
class XMLHelperTest
{
    @Test
    void readsEachErrorWithItsRequestInfoAndSkipsErrorsWithoutCode() throws Exception
    {
        // The second ERROR has an empty ERRORCODE, so the parser drops it. That leaves a count of
        // 1, with index 0 being the first error.
        String xml = "<OUTPUT><ERRORS>"
                + "<ERROR PREFIX='WIS' COMPONENT='RE' ERRORCODE='30270' ERRORTYPE='USER' MESSAGE='No data' LENGTH='4' POSITION='12'>"
                + "<REQUESTINFO COMMANDID='7' COMMANDNAME='refresh' DPID='DP0' DPLONGNAME='Query 1' DPNAME='Q1'/>"
                + "</ERROR>"
                + "<ERROR PREFIX='WIS' ERRORCODE='' MESSAGE='ignored'></ERROR>"
                + "</ERRORS></OUTPUT>";

        // parseErrors reads from a reader placed at the start of the document.
        XMLError error = XMLHelper.parseErrors(new XmlReader(new StringReader(xml)));

        assertEquals(1, error.getErrorCount());
        assertEquals("30270", error.getErrorCode(0));
        assertEquals("No data", error.getMessage(0));
        // POSITION and LENGTH come back as the ints 12 and 4.
        assertEquals(12, error.getPosition(0));
        assertEquals(4, error.getLength(0));
        // The command name and data provider id come from the REQUESTINFO element nested inside
        // the ERROR.
        assertEquals("refresh", error.getCommandName(0));
        assertEquals("DP0", error.getDpID(0));
        assertTrue(error.isError());
    }

    @Test
    void givesAnEmptyErrorWhenTheContentHasNone() throws Exception
    {
        // With no ERRORS element, the result is an empty error object with count zero and isError
        // false.
        XMLError error = XMLHelper.parseErrors(new XmlReader(new StringReader("<OUTPUT/>")));

        assertEquals(0, error.getErrorCount());
        assertFalse(error.isError());
    }
}
