/*
 * Builds a one-table report over an in-memory H2 database and checks the exact SELECT text that
 * the database request handler returns for it. A plain JDBC connection first creates the ORDERS
 * table. The test then describes the same table in the report's data foundation, places two of its
 * fields in the details section, and adds a descending record sort and a record selection formula.
 * Only after all of that is the statement fetched and compared character for character.
 */
package com.dranetor.reports.dataengine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.reportdefinition.ChangeSortFieldsCommand;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SortField;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.sdk.requesthandler.DatabaseRequestHandler;
import java.awt.Color;
import java.sql.DriverManager;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Show SQL, as the database request handler gives it to the SDK's callers: the query of a report
 * of a table of the caller's database, with a record selection and a sort, as the JDBC driver
 * builds it; the filter's value stands as a parameter.
 */
class ShowSqlTest
{
    /**
     * DB_CLOSE_DELAY=-1 makes H2 keep the in-memory database until the JVM exits rather than until
     * its last connection closes. The name showsql keeps it apart from other in-memory databases
     * in the same JVM.
     */
    private static final String URL = "jdbc:h2:mem:showsql;DB_CLOSE_DELAY=-1";

    @Test
    void theReportsQueryHasItsFieldsFilterAndSort() throws Exception
    {
        // This connection stays open for the whole test through try-with-resources and is used
        // only to create the table. The report's connection later gets the same URL and
        // credentials as logon properties, so both connections reach the same database.
        try (java.sql.Connection owner = DriverManager.getConnection(URL, "clerk", "s3cret"))
        {
            // The table has to exist before the statement is fetched. Its CUSTOMER and AMOUNT
            // columns match the fields declared on the foundation table below.
            owner.createStatement().execute("CREATE TABLE ORDERS (ID INT PRIMARY KEY, CUSTOMER VARCHAR(40), AMOUNT INT)");

            // No page formatting manager is passed here. The test only fetches query text and
            // never formats pages.
            ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
            ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
            // The design-time foundation is cast to the concrete DataFoundation so that
            // connections and tables can be created on it directly, without going through report
            // commands.
            DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
            IDFMConnection connection = foundation.createConnection("Shop", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
            // These logon properties point the query engine connection at the same URL, driver
            // class and account as the owner connection. The property names are plain strings.
            connection.addLogonProperty("Database DLL", StringValue.fromString("crdb_jdbc.dll"), ValueType.string);
            connection.addLogonProperty("Connection URL", StringValue.fromString(URL), ValueType.string);
            connection.addLogonProperty("Database Class Name", StringValue.fromString("org.h2.Driver"), ValueType.string);
            connection.addLogonProperty("User ID", StringValue.fromString("clerk"), ValueType.string);
            connection.addLogonProperty("Password", StringValue.fromString("s3cret"), ValueType.string);
            // The table is registered under the alias ORDERS, which is the name the field specs
            // and the selection formula use. The -1 appends it after any tables already present.
            IDFMTable orders = foundation.createTable(connection, "ORDERS", "ORDERS", "ORDERS", "", true, -1, false, 1);
            // Only CUSTOMER and AMOUNT are declared on the table. ID is never declared, so it
            // cannot appear in the query.
            orders.addField("CUSTOMER", "", ValueType.string, 40, 0, 0);
            orders.addField("AMOUNT", "", ValueType.number, 8, 0, 0);

            // decodeFieldSpec resolves the braced alias.field form against the table just built,
            // so it depends on the fields having been added first.
            FieldDefinition customer = definition.getFieldManager().decodeFieldSpec("{ORDERS.CUSTOMER}");
            FieldDefinition amount = definition.getFieldManager().decodeFieldSpec("{ORDERS.AMOUNT}");
            // The details section is found by filtering. get() throws if the definition has no
            // details section.
            Section details = definition.getSections().stream().filter(Section::isDetailSection).findFirst().get();
            LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
            // Placing the two field objects is what puts CUSTOMER and AMOUNT in the SELECT list,
            // which the expected text gives in insertion order. The rectangles sit side by side,
            // each 1440 twips wide.
            report.performCommand(InsertFieldObjectCommand.CreateCommand(report, customer, font, details, new TwipRect(0, 0, 1440, 300), false, Color.black));
            report.performCommand(InsertFieldObjectCommand.CreateCommand(report, amount, font, details, new TwipRect(1440, 0, 2880, 300), false, Color.black));
            // A descending sort on CUSTOMER becomes ORDER BY ... DESC. AMOUNT has no sort, so it
            // is absent from that clause.
            report.performCommand(ChangeSortFieldsCommand.AddRecordSortCommand(report, new SortField(customer, SortDirection.descendingOrder), -1));
            // The selection formula is pushed into the WHERE clause, but the literal 10 becomes a
            // ? placeholder instead of appearing in the text.
            definition.getRecordSelectionFormula().setText("{ORDERS.AMOUNT} >= 10", Syntax.crystalSyntax);

            // The comparison is exact: quoted identifiers, the table aliased to its own name, the
            // ? for the filter value, and two trailing newlines. Any change in the handler's
            // spacing or quoting fails this assertion.
            assertEquals("SELECT \"ORDERS\".\"CUSTOMER\", \"ORDERS\".\"AMOUNT\" FROM \"ORDERS\" \"ORDERS\" WHERE \"ORDERS\".\"AMOUNT\" >= ? "
                         + "ORDER BY \"ORDERS\".\"CUSTOMER\" DESC\n\n", DatabaseRequestHandler.newHandler(report).handleFetchSQLStatementRequest());
        }
    }
}
