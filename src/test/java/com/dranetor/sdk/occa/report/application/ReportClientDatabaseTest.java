package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dranetor.sdk.occa.report.data.Connection;
import com.dranetor.sdk.occa.report.data.ConnectionInfo;
import com.dranetor.sdk.occa.report.data.ConnectionInfoKind;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITableChangeFeedback;
import com.dranetor.sdk.occa.report.data.IVerifyDatabaseFeedback;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.data.VerifyDatabaseFeedbacks;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.torvevia.reports.loader.ReportSaver;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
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
 * A caller's report of a table of its own H2 database, opened through the client document: the
 * database changes, and the client's verify and check of the database give the report's table
 * the database's columns; the report's template information and audit come through the client.
 */
class ReportClientDatabaseTest
{
    private static final String URL = "jdbc:h2:mem:clientdatabase;DB_CLOSE_DELAY=-1";

    @Test
    void theVerifyAndTheCheckAndUpdateGiveTheTableItsNewColumns(@TempDir Path dir) throws Exception
    {
        try (java.sql.Connection owner = DriverManager.getConnection(URL, "clerk", "s3cret");
             Statement statement = owner.createStatement())
        {
            statement.execute("CREATE TABLE ORDERS (ID INT PRIMARY KEY, COUNTRY VARCHAR(40), AMOUNT DECIMAL(10,2))");
            File file = dir.resolve("orders.rpt").toFile();
            ReportSaver.save(ReportDocumentRequestHandler.open((String) null, "", Locale.ENGLISH, Locale.ENGLISH, 0), file.getPath(), true);
            ReportClientDocument document = new ReportClientDocument();
            document.open(file.getPath(), 0);
            document.getDatabaseController().addTable(orders());
            assertEquals("", document.getTemplateInfo().getDescription());
            assertNull(document.getLastAuditResult());

            statement.execute("ALTER TABLE ORDERS ADD COLUMN NOTE VARCHAR(60)");
            document.verifyDatabase();
            assertEquals(Arrays.asList("ID", "COUNTRY", "AMOUNT", "NOTE"), fields(document.getDatabaseController().getDatabase().getTables().get(0)));

            // the check finds the new column, gives it to the caller's feedbacks and to the report
            statement.execute("ALTER TABLE ORDERS ADD COLUMN REGION VARCHAR(20)");
            VerifyDatabaseFeedbacks feedbacks = new VerifyDatabaseFeedbacks();
            document.checkDatabaseAndUpdate(feedbacks);
            assertEquals(1, feedbacks.size());
            ITableChangeFeedback change = feedbacks.get(0).getTableChangeFeedbacks().get(0);
            assertEquals("Orders", change.getTableAlias());
            assertEquals(Arrays.asList("ID", "COUNTRY", "AMOUNT", "NOTE", "REGION"), fields(change.getTargetTable()));
            assertEquals(Arrays.asList("ID", "COUNTRY", "AMOUNT", "NOTE", "REGION"), fields(document.getDatabaseController().getDatabase().getTables().get(0)));

            // checked again with the database as it was, nothing is found and the table is left as it is
            assertEquals(0, tablesChanged(document));
            assertEquals(Arrays.asList("ID", "COUNTRY", "AMOUNT", "NOTE", "REGION"), fields(document.getDatabaseController().getDatabase().getTables().get(0)));

            // a column changed, then one dropped, is still found
            statement.execute("ALTER TABLE ORDERS ALTER COLUMN COUNTRY VARCHAR(50)");
            assertEquals(1, tablesChanged(document));
            assertEquals((50 + 1) * 2, document.getDatabaseController().getDatabase().getTables().get(0).getDataFields().get(1).getLength());
            statement.execute("ALTER TABLE ORDERS DROP COLUMN NOTE");
            assertEquals(1, tablesChanged(document));
            assertEquals(Arrays.asList("ID", "COUNTRY", "AMOUNT", "REGION"), fields(document.getDatabaseController().getDatabase().getTables().get(0)));
        }
    }

    /** The caller's table ORDERS, as Orders, on its connection Shop to the database. */
    private static Table orders()
    {
        PropertyBag logon = new PropertyBag();
        logon.putStringValue("Database DLL", "crdb_jdbc.dll");
        logon.putStringValue("Connection URL", URL);
        logon.putStringValue("Database Class Name", "org.h2.Driver");
        logon.putStringValue("Database Name", "Shop");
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
        return orders;
    }

    /** The tables that the client's check and update finds changed or missing. */
    private static int tablesChanged(ReportClientDocument document) throws Exception
    {
        VerifyDatabaseFeedbacks feedbacks = new VerifyDatabaseFeedbacks();
        document.checkDatabaseAndUpdate(feedbacks);
        int tables = 0;
        for (IVerifyDatabaseFeedback feedback : feedbacks)
        {
            tables += feedback.getTableChangeFeedbacks().size() + feedback.getMissingTables().size();
        }
        return tables;
    }

    private static List<String> fields(ITable table)
    {
        List<String> names = new ArrayList<String>();
        for (IField field : table.getDataFields())
        {
            names.add(field.getName());
        }
        return names;
    }
}
