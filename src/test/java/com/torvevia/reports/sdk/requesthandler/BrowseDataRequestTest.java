/*
 * Two ways of browsing field values are checked. The first builds an in-memory H2 table ORDERS and
 * a report whose data foundation has a query-engine connection to that same database. The database
 * request handler is then asked for the values of field Country of table Orders, at most 2 rows,
 * and the first column of every record batch is collected. The second asks the connection adapter
 * directly with request code 137 and a table of two typed fields, and reads back the sample
 * record. The helpers typed and request build the DBField and RowsetRequest objects that the tests
 * pass in.
 */
package com.torvevia.reports.sdk.requesthandler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.RecordBatch;
import com.dranetor.sdk.occa.report.data.Records;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.sdk.ConnectionAdapter;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A client browses the values of a field of a report's table: the database handler asks the data
 * engine's data browser, which reads the field's distinct values, in order, from the database,
 * up to the number of rows asked for. The report names the field in another case than the
 * database.
 */
class BrowseDataRequestTest
{
    /**
     * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so the
     * report's own JDBC connection to the same URL sees the ORDERS table and its rows.
     */
    private static final String URL = "jdbc:h2:mem:browse;DB_CLOSE_DELAY=-1";

    @Test
    void aFieldsDistinctValuesAreBrowsedFromTheDatabase() throws Exception
    {
        try (java.sql.Connection owner = DriverManager.getConnection(URL, "clerk", "s3cret");
             Statement statement = owner.createStatement())
        {
            statement.execute("CREATE TABLE ORDERS (ID INT PRIMARY KEY, COUNTRY VARCHAR(40))");
            // Five rows hold three distinct countries: Chile twice, Norway twice and Peru once.
            // Sorted and without duplicates they are Chile, Norway, Peru, so a limit of 2 leaves
            // Chile and Norway, as the assertion below expects.
            statement.execute("INSERT INTO ORDERS VALUES (1, 'Norway'), (2, 'Chile'), (3, 'Norway'), (4, 'Peru'), (5, 'Chile')");

            ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
            DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
            IDFMConnection connection = foundation.createConnection("Shop", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
            // The logon properties name the JDBC driver class, this same URL and the owner's user
            // and password, so the query engine reaches the database created above.
            connection.addLogonProperty("Database DLL", StringValue.fromString("crdb_jdbc.dll"), ValueType.string);
            connection.addLogonProperty("Connection URL", StringValue.fromString(URL), ValueType.string);
            connection.addLogonProperty("Database Class Name", StringValue.fromString("org.h2.Driver"), ValueType.string);
            connection.addLogonProperty("User ID", StringValue.fromString("clerk"), ValueType.string);
            connection.addLogonProperty("Password", StringValue.fromString("s3cret"), ValueType.string);
            // The table's name, alias and qualified name are all upper-case ORDERS, and the field
            // is COUNTRY with a string type and 40, matching the column's VARCHAR(40).
            IDFMTable orders = foundation.createTable(connection, "ORDERS", "ORDERS", "ORDERS", "", true, -1, false, 1);
            orders.addField("COUNTRY", "", ValueType.string, 40, 0, 0);

            // The request names table Orders and field Country in mixed case, while the report
            // holds them in upper case; the expected values show that the lookup still finds the
            // field. The 2 caps how many distinct values come back.
            IRowset rowset = DatabaseRequestHandler.newHandler(report).handleBrowseDataRequest(request("Orders", "Country", 2));
            List<Object> values = new ArrayList<Object>();
            // Records may arrive over several batches. Walking every batch and taking column 0 of
            // each record flattens them into one list, in order.
            for (Object batch : rowset.getRecordBatches())
            {
                for (int i = 0; i < ((RecordBatch) batch).getRecordCount(); i++)
                {
                    values.add(((RecordBatch) batch).getRecord(i).get(0));
                }
            }
            // Values come back as StringValue objects, not plain strings, in ascending order and
            // with duplicates removed.
            assertEquals(Arrays.asList(StringValue.fromString("Chile"), StringValue.fromString("Norway")), values);
        }
    }

    /**
     * The connection adapter browses a whole table as one sample record, a value for each of the
     * table's fields in their order.
     */
    @Test
    void aTablesSampleRecordHoldsAValueForEachFieldInOrder() throws Exception
    {
        // The order in which fields are added decides the order of values in the sample record:
        // the string field first, then the number field.
        Table table = new Table();
        table.getDataFields().add(typed("COUNTRY", FieldValueType.stringField));
        table.getDataFields().add(typed("UNITS", FieldValueType.numberField));
        PropertyBag browse = new PropertyBag();
        browse.put("Table", table);
        // Request code 137, with a property bag that holds the table under the key Table, returns
        // a result whose object is cast to Records; the test reads its first record.
        Records records = (Records) ConnectionAdapter.getConnectionAdapter(Locale.ENGLISH, Locale.ENGLISH).request(137, 0, null, browse).getResultObj();
        // One value is expected per field: the string testing for the string field and the integer
        // 1 for the number field.
        assertEquals(Arrays.asList("testing", 1), records.get(0));
    }

    /**
     * Builds a bare DBField with only a name and a value type, which is all the adapter's sample
     * record reads here.
     */
    private static DBField typed(String name, FieldValueType type)
    {
        DBField field = new DBField();
        field.setName(name);
        field.setType(type);
        return field;
    }

    /**
     * Builds a rowset request for one field of the given table alias. maxRows caps how many
     * records the handler returns; no batch size is set.
     */
    private static RowsetRequest request(String table, String name, int maxRows)
    {
        DBField field = new DBField();
        field.setTableAlias(table);
        field.setName(name);
        Fields fields = new Fields();
        fields.add(field);
        RowsetMetaData metaData = new RowsetMetaData();
        metaData.setDataFields(fields);
        RowsetRequest request = new RowsetRequest();
        request.setMetaData(metaData);
        request.setRowsetMaxRecords(maxRows);
        return request;
    }
}
