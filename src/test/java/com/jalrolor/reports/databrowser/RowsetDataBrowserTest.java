/*
 * Drives DataBrowser2.createForBoundField over an InMemoryQuery. That query records the options
 * and fields the browser asks for and hands back one MemoryRowset. Each test adds fields, opens
 * the browser, steps with moveNext and reads with getFieldValue. It then checks what the query
 * recorded and whether the rowset was closed. A missing column, a closed browser, reading past the
 * end and an error from the rowset all reach the caller as DataBrowserException.
 */
package com.jalrolor.reports.databrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.commands.DataSourceStorage;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.data.RowsetContext;
import com.jalrolor.reports.queryengine.ClientQuery;
import com.jalrolor.reports.queryengine.ReportField;
import com.jalrolor.reports.queryengine.Rowset;
import com.jalrolor.reports.queryengine.RowsetColumn;
import com.jalrolor.reports.queryengine.RowsetOptions;
import com.jalrolor.reports.queryengine.RowsetParameters;
import com.jalrolor.reports.util.collections.NamedCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * A data browser (DataBrowser2.createForBoundField) reads field values from the rowset that the
 * report's query creates. The database behind the query is not here: the query, its rowset and
 * its columns below are the test's, over rows held in memory.
 */
class RowsetDataBrowserTest
{
    private final ReportDocument2 document =
            ReportDocument2.tryCreate(new DataSourceStorage(), java.util.Locale.US, null);
    /**
     * Three rows, "Ann", "Bob" and "Cy", for a string field; JUnit makes a new instance for each
     * test method by default, so each test starts with a rowset that is unread and not closed.
     */
    private final Field customer = new Field("Customer", "Orders.Customer", ValueType.string);
    private final InMemoryQuery query = new InMemoryQuery(customer, "Ann", "Bob", "Cy");

    RowsetDataBrowserTest()
    {
        DataSourceManager2 manager = new DataSourceManager2();
        manager.setReportDocument(document);
        document.setDataSourceManager(manager);
    }

    @Test
    void readsTheRecordsOfTheRowsetUpToTheFetchSize() throws Exception
    {
        // The fetch size is 2. MemoryRowset ignores the options and would yield all three rows, so
        // the loop stopping after "Ann" and "Bob" comes from the browser; the same 2 reaches the
        // query as options.maxRecords.
        IDataBrowser browser = DataBrowser2.createForBoundField(query, 2);
        browser.addField(customer);
        browser.open();

        List<String> read = new ArrayList<String>();
        while (browser.moveNext())
        {
            read.add(((StringValue) browser.getFieldValue(customer)).getString());
        }
        assertEquals(List.of("Ann", "Bob"), read);
        assertEquals(2, query.options.maxRecords);
        // rowsetFields is filled both by createRowsetField and by adds to getRowsetFields; exactly
        // one entry means the string field was registered once.
        assertEquals(List.of(customer), query.rowsetFields);

        browser.close();
        assertTrue(query.rowset.closed);
        // After close the browser throws on moveNext instead of returning false.
        assertThrows(DataBrowserException.class, browser::moveNext);
    }

    @Test
    void aFieldWithoutAColumnFailsTheOpenAndClosesTheRowset()
    {
        IDataBrowser browser = DataBrowser2.createForBoundField(query, 10);
        // MemoryRowset's only column has the customer field as its source, so the Region field has
        // no column; open fails after the rowset was created, and the browser closes it.
        browser.addField(new Field("Region", "Orders.Region", ValueType.string));
        assertThrows(DataBrowserException.class, browser::open);
        assertTrue(query.rowset.closed);
    }

    @Test
    void aBlobFieldIsReadButNotFetchedWithTheRowsetFields() throws Exception
    {
        Field photo = new Field("Photo", "Staff.Photo", ValueType.blob);
        InMemoryQuery photos = new InMemoryQuery(photo, "p1");
        IDataBrowser browser = DataBrowser2.createForBoundField(photos, 10);
        browser.addField(photo);
        browser.open();
        // The blob field goes to the required fields, not the rowset fields, yet its value below
        // is still read from the rowset's column.
        assertTrue(photos.rowsetFields.isEmpty());
        assertEquals(List.of(photo), photos.requiredFields);
        assertTrue(browser.moveNext());
        // The column builds a StringValue whatever the field's type, which is why the blob reads
        // back as a string here.
        assertEquals("p1", ((StringValue) browser.getFieldValue(photo)).getString());
        // Once moveNext has returned false there is no current record, and reading a value fails
        // with DataBrowserException.
        assertFalse(browser.moveNext());
        assertThrows(DataBrowserException.class, () -> browser.getFieldValue(photo));
    }

    @Test
    void aLostRowsetReachesTheCallerAsABrowserError() throws Exception
    {
        IDataBrowser browser = DataBrowser2.createForBoundField(query, 10);
        browser.addField(customer);
        browser.open();
        // Set after open, so opening succeeds and only the next MemoryRowset.moveNext throws; the
        // browser passes the same exception on as the cause, with its message unchanged.
        query.rowset.failure = new com.jalrolor.reports.queryengine.QueryEngineException(null, "Connection lost");
        DataBrowserException e = assertThrows(DataBrowserException.class, browser::moveNext);
        assertSame(query.rowset.failure, e.getCause());
        assertEquals("Connection lost", e.getMessage());
    }

    /** A database field of the query. */
    static final class Field extends ReportField
    {
        private final String name;
        private final String fullName;
        private final ValueType type;

        Field(String name, String fullName, ValueType type)
        {
            this.name = name;
            this.fullName = fullName;
            this.type = type;
        }

        @Override public String getName() { return name; }
        @Override public String getFullName() { return fullName; }
        @Override public ValueType getValueType() { return type; }
    }

    /** The report's query over one column of rows held in memory. */
    final class InMemoryQuery extends RowsetContext
    {
        /**
         * The RowsetParameters return this same object, so whatever the browser writes into the
         * options can be checked after the call.
         */
        final RowsetOptions options = new RowsetOptions();
        /**
         * These two lists record, in order, the fields the browser registers; the recording
         * collection drops nulls.
         */
        final List<Object> rowsetFields = new ArrayList<Object>();
        final List<Object> requiredFields = new ArrayList<Object>();
        final MemoryRowset rowset;

        InMemoryQuery(Field field, String... values)
        {
            // Uses the enclosing test's document, which is why this class is an inner class and
            // not a static one.
            super(document);
            // Made once and returned by every createRowset call, so the tests inspect the very
            // rowset the browser used.
            this.rowset = new MemoryRowset(field, values);
        }

        @Override public java.util.Collection getTableLinks() { return Collections.emptyList(); }

        @Override public ClientQuery getClientQuery()
        {
            // A new ClientQuery and RowsetParameters are built on each call, but all of them share
            // this query's options, field lists and rowset.
            return new ClientQuery()
            {
                @Override public RowsetParameters getRowsetParameters()
                {
                    return new RowsetParameters()
                    {
                        @Override public RowsetOptions getOptions() { return options; }
                        @Override public NamedCollection getRequiredFields() { return recording(requiredFields); }
                        @Override public NamedCollection getRowsetFields() { return recording(rowsetFields); }
                        @Override public NamedCollection getTableLinks() { return new NamedCollection(); }
                        @Override public Rowset createRowset() { return rowset; }
                    };
                }

                @Override public com.jalrolor.reports.queryengine.TableLink createRowsetField(
                        com.jalrolor.reports.queryengine.DatabaseField field, boolean flag)
                {
                    rowsetFields.add(field);
                    return null;
                }
            };
        }
    }

    /**
     * Returns a NamedCollection whose add also appends each non-null item to the given list; its
     * other methods are inherited unchanged.
     */
    private static NamedCollection recording(List<Object> into)
    {
        return new NamedCollection()
        {
            @Override public void add(Object item)
            {
                if (item != null)
                {
                    into.add(item);
                }
            }
        };
    }

    /** A rowset of one column over the given values. */
    static final class MemoryRowset extends Rowset
    {
        private final String[] values;
        private final NamedCollection columns = new NamedCollection();
        /**
         * Starts at -1, so the first moveNext moves to index 0; with three values the fourth call
         * leaves row at 3 and returns false.
         */
        private int row = -1;
        boolean closed;

        MemoryRowset(final Field field, String[] values)
        {
            this.values = values;
            columns.add(new RowsetColumn()
            {
                @Override public Object getSourceField() { return field; }
                // Reads the current row each time it is called, through the enclosing rowset's
                // values and row.
                @Override public CrystalValue getValue() { return StringValue.fromString(MemoryRowset.this.values[row]); }
            });
        }

        @Override public NamedCollection getColumns() { return columns; }
        /**
         * When set, the next moveNext throws it before advancing, so the row position stays where
         * it was.
         */
        RuntimeException failure;

        @Override public boolean moveNext()
        {
            if (failure != null)
            {
                throw failure;
            }
            return ++row < values.length;
        }
        /**
         * True once row has moved past the last index; before the first moveNext row is -1 and
         * this is false.
         */
        @Override public boolean isEndOfRowset() { return row >= values.length; }
        @Override public void close() { closed = true; }
    }
}
