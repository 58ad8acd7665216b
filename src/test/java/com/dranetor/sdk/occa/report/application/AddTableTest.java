/*
 * Runs the whole add-table path against an in-memory H2 database. It creates a table through JDBC,
 * saves a report to a temporary file and opens it with ReportClientDocument. It then adds a table
 * through the database controller: first with no connection, then with a JDBC connection that has
 * passed through XML serialization and back. The H2 table must exist before addTable runs, since
 * its columns become the added table's fields. The owner connection stays open for the whole try
 * block.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.sdk.occa.report.data.Connection;
import com.dranetor.sdk.occa.report.data.ConnectionInfo;
import com.dranetor.sdk.occa.report.data.ConnectionInfoKind;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.XMLObjectSerializer;
import com.torvevia.reports.loader.ReportSaver;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A caller adds a table of its own database to its report: the table, on the caller's connection
 * (a JDBC URL, driver, user and password), travels as XML to the report's database handler, and
 * the report's database gives it back with the fields of the database's table.
 */
class AddTableTest
{
    /**
     * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its connections close, so
     * every connection using this URL sees the same ORDERS table.
     */
    private static final String URL = "jdbc:h2:mem:addtable;DB_CLOSE_DELAY=-1";

    @Test
    void aTableOfTheCallersConnectionComesBackWithItsDatabaseFields(@TempDir Path dir) throws Exception
    {
        // This connection creates the schema; the report's handler reaches the same database
        // through the URL, user and password given below.
        try (java.sql.Connection owner = DriverManager.getConnection(URL, "clerk", "s3cret");
             Statement statement = owner.createStatement())
        {
            statement.execute("CREATE TABLE ORDERS (ID INT PRIMARY KEY, COUNTRY VARCHAR(40), AMOUNT DECIMAL(10,2))");
            File file = dir.resolve("orders.rpt").toFile();
            // Gives ReportClientDocument a saved report file to open by path.
            ReportSaver.save(ReportDocumentRequestHandler.open((String) null, "", Locale.ENGLISH, Locale.ENGLISH, 0), file.getPath(), true);
            ReportClientDocument document = new ReportClientDocument();
            document.open(file.getPath(), 0);

            // a table without a connection is refused, and the report has no table
            Table nowhere = new Table();
            nowhere.setName("ORDERS");
            nowhere.setAlias("Orders");
            // A table with no connection is refused, and the failed call leaves the report's table
            // list empty.
            assertThrows(ReportSDKException.class, () -> document.getDatabaseController().addTable(nowhere));
            assertEquals(0, document.getDatabaseController().getDatabase().getTables().size());

            PropertyBag logon = new PropertyBag();
            // The URL must equal the one above so that the handler opens the same in-memory
            // database; the driver class names H2's JDBC driver.
            logon.putStringValue("Database DLL", "crdb_jdbc.dll");
            logon.putStringValue("Connection URL", URL);
            logon.putStringValue("Database Class Name", "org.h2.Driver");
            ConnectionInfo info = new ConnectionInfo();
            info.setKind(ConnectionInfoKind.SQL);
            info.setAttributes(logon);
            info.setUserName("clerk");
            info.setPassword("s3cret");
            Connection connection = new Connection();
            connection.setName("Shop");
            connection.setConnectionInfo(info);
            Table orders = new Table();
            orders.setName("ORDERS");
            orders.setAlias("Orders");
            orders.setQualifiedName("ORDERS");
            orders.setConnection(connection);
            // Writing the table to XML and loading it back means the controller receives a
            // deserialized copy. The name, alias and connection details must survive that round
            // trip for the checks below to pass.
            ByteArrayOutputStream xml = new ByteArrayOutputStream();
            new XMLObjectSerializer().save(orders, xml);
            Table sent = (Table) new XMLObjectSerializer().load(new ByteArrayInputStream(xml.toByteArray()));
            document.getDatabaseController().addTable(sent);

            // The added table keeps its alias and connection and gains the database's columns in
            // declared order. INT and DECIMAL map to number fields and VARCHAR to a string field,
            // each named in the form {alias.column}.
            ITable added = document.getDatabaseController().getDatabase().getTables().get(0);
            assertEquals("Orders", added.getAlias());
            assertEquals("Shop", added.getConnection().getName());
            assertEquals(URL, added.getConnectionInfo().getAttributes().getStringValue("Connection URL"));
            List<String> fields = new ArrayList<String>();
            for (IField field : added.getDataFields())
            {
                fields.add(field.getFormulaForm() + " " + field.getType());
            }
            assertEquals(Arrays.asList("{Orders.ID} " + FieldValueType.numberField, "{Orders.COUNTRY} " + FieldValueType.stringField,
                "{Orders.AMOUNT} " + FieldValueType.numberField), fields);
        }
    }
}
