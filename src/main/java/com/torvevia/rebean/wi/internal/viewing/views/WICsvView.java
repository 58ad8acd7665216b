/*
 * Produces CSV text for a data provider or workspace held in the fourth wrapped slot. The
 * inherited stream logic calls loadContent, which asks the result-set service to write CSV using
 * the current delimiter, separator, line end and charset. That CSV goes into temporary storage and
 * is then read back. The four settings are plain mutable fields read at load time, so a change
 * applies to the next content call. The same charset name drives the CSV generator and the
 * encoding and decoding of the temporary storage, so bytes and characters stay consistent.
 */
package com.torvevia.rebean.wi.internal.viewing.views;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.IOUtil;
import com.torvevia.rebean.wi.CSVView;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.resultset.service.ResultSetService;
import com.sap.sl.sdk.resultset.service.ResultSetContextualService;
import com.sap.sl.workspace.Workspace;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * The <code>WICsvView</code> class wraps a Data Provider or Workspace object
 * and presents it as CSV file. There are many options to customize
 * output format by tweaking CSV properties such as column delimiter,
 * character delimiter, character set and end of line separator.
 */
@WrapperOf({IContext.class, IDocumentInstance.class, Integer.class, Object.class})
public class WICsvView
    extends AbstractCharacterView
    implements CSVView
{
    /**
     * Instantiates a new WI csv view.
     */
    public WICsvView()
    {
        // These defaults hold until a setter replaces them; no setter validates its argument.
        super();
        this.charDelimiter = "\"";
        this.charSet = "UTF-8";
        this.columnSeparator = ";";
        this.endOfLine = "\r\n";
    }

    @Override
    public String getCharDelimiter()
    {
        return this.charDelimiter;
    }

    @Override
    public String getCharset()
    {
        return this.charSet;
    }

    @Override
    public String getColumnSeparator()
    {
        return this.columnSeparator;
    }

    // Regenerates the CSV on every call and copies it into the caller's writer, flushing but not
    // closing it. If loading fails with an IOException, internalGetStream yields null and nothing
    // is written. Errors while setting up decoding or copying are rethrown as RuntimeException.
    @Override
    public void getContent(Writer writer)
    {
        InputStream inputStream = this.internalGetStream();

        if (inputStream != null)
        {
            InputStreamReader inputStreamReader = null;
            try
            {
                inputStreamReader = new InputStreamReader(inputStream, this.getStorageCharset());

                IOUtil.copy(inputStreamReader, writer);
                writer.flush();
            }
            catch (UnsupportedEncodingException exception)
            {
                throw new RuntimeException(exception);
            }
            catch (IOException exception)
            {
                throw new RuntimeException(exception);
            }

        }
    }

    @Override
    public String getEndOfLine()
    {
        return this.endOfLine;
    }

    @Override
    public void setCharDelimiter(String charDelimiter)
    {
        this.charDelimiter = charDelimiter;
    }

    // The name later goes to Charset.forName when storage is written, so an unsupported or null
    // name makes the next content call throw an unchecked exception.
    @Override
    public void setCharset(String charset)
    {
        this.charSet = charset;
    }

    @Override
    public void setColumnSeparator(String columnSeparator)
    {
        this.columnSeparator = columnSeparator;
    }

    @Override
    public void setEndOfLine(final String eol)
    {
        this.endOfLine = eol;
    }

    // Ties the storage encoding to the CSV charset, so the reader in getContent decodes with the
    // charset the bytes were written in.
    @Override
    protected String getStorageCharset()
    {
        return this.charSet;
    }

    @Override
    final protected void loadContent(Writer writer)
        throws IOException
    {
        ResultSetService resultSetService =
                (ResultSetService) Core.getService(ResultSetContextualService.class, getCtx());

        // Slot 3 lines up with the Object entry of the WrapperOf list and slot 2 with the Integer
        // entry; only the data-provider branch passes that integer. If slot 3 holds neither type,
        // nothing is written and the content is empty.
        if (getWrapped(3) instanceof DataProvider)
        {
            resultSetService.getResultsAsCSV((DataProvider) getWrapped(3), ((Integer) getWrapped(2))
                .intValue(), this.columnSeparator, this.charDelimiter, this.endOfLine, this.charSet, writer);
        }
        else if (getWrapped(3) instanceof Workspace)
        {
            resultSetService.getResultsAsCSV((Workspace) getWrapped(3), this.columnSeparator, this.charDelimiter,
                this.endOfLine, this.charSet, writer);
        }
    }

    private String charDelimiter;
    private String charSet;
    private String columnSeparator;
    private String endOfLine;

}
