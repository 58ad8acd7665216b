/*
 * Reads a data provider's or a workspace's results, either as a result node or written to a writer
 * as CSV or XML.
 */
package com.sap.sl.resultset.service;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.resultset.ResultNode;
import com.sap.sl.resultset.ResultProperties;
import com.sap.sl.workspace.Workspace;
import java.io.Writer;

public interface ResultSetService
{
    ResultNode getResults(DataProvider dataProvider, int value, ResultProperties resultProperties);
    /**
     * The CSV calls take the column separator, the text delimiter, the line end and the charset as
     * strings, and then the writer.
     */
    void getResultsAsCSV(DataProvider dataProvider, int value, String columnSeparator, String charDelimiter, String endOfLine, String charSet, Writer writer);
    /**
     * The workspace overloads take no int, unlike the data provider ones.
     */
    void getResultsAsCSV(Workspace workspace, String columnSeparator, String charDelimiter, String endOfLine, String charSet, Writer writer);
    void getResultsAsXML(DataProvider dataProvider, int value, Writer writer);
    void getResultsAsXML(Workspace workspace, Writer writer);
}
