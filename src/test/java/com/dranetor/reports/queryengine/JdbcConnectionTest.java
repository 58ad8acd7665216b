/*
 * Runs the query engine's JDBC connection against an in-memory H2 database that each test fills
 * through its own plain JDBC connection. The first test logs on, queries with required fields, a
 * range and a sort, reads the rows through the record reader, and expects a wrong password to
 * fail. The second follows which connection counts as used while a table moves between them; the
 * third checks that a stored procedure's table pushes each parameter value to the driver's table.
 */
package com.dranetor.reports.queryengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.DFObjectFactory;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.datafoundation.SessionFactory;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.jdbinterface.common.FieldBindingInfo;
import com.torvevia.reports.jdbinterface.common.IParameters;
import com.torvevia.reports.jdbinterface.common.ParameterDirection;
import com.torvevia.reports.jdbinterface.common.ParameterInfo;
import com.torvevia.reports.jdbinterface.common.RangeInfo;
import com.torvevia.reports.jdbinterface.common.TableInfo;
import com.torvevia.reports.jdbinterface.common.TableType;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A report reads its rows from a database of its own through the JDBC driver (crdb_jdbc.dll): the
 * connection of a query engine data foundation opens with the JDBC URL, driver class, user and
 * password of its logon properties, finds its table and fields in the database's metadata, and
 * the query's record filter and sort come back applied through the result set reader. A wrong
 * password is the engine's logon failure.
 */
class JdbcConnectionTest
{
    /**
     * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its last connection closes,
     * so the connections the engine opens see the tables this test created.
     */
    private static final String URL = "jdbc:h2:mem:shop;DB_CLOSE_DELAY=-1";

    @Test
    void aReportReadsItsRowsFilteredAndSortedFromTheDatabase() throws Exception
    {
        // This connection creates and fills the tables and stays open until the try block ends.
        try (java.sql.Connection owner = DriverManager.getConnection(URL, "clerk", "s3cret");
             Statement statement = owner.createStatement())
        {
            statement.execute("CREATE TABLE ORDERS (ID INT PRIMARY KEY, CUSTOMER VARCHAR(40), AMOUNT DECIMAL(10,2))");
            // Amounts 250.50, 80, 410, 99.99 and 100 fall on both sides of the range set below.
            statement.execute("INSERT INTO ORDERS VALUES (1, 'Nordic Bikes', 250.50), (2, 'Alpine Gear', 80), "
                + "(3, 'Coastal Cycles', 410), (4, 'Bay Sports', 99.99), (5, 'Atlas Outdoor', 100)");

            Session session = SessionFactory.createNewSession();
            DataFoundation foundation = (DataFoundation) DFObjectFactory.CreateDFDesign(DFObjectFactory.DFType.QE, session);
            // open connects through the driver with the URL, class, user and password that logon
            // set.
            Connection connection = logon(foundation, "Shop", "s3cret");
            connection.open();

            // The table was created as ORDERS but is found by a lower-case name, so the lookup
            // does not depend on case.
            ITable orders = connection.findTable("orders");
            IField customer = (IField) orders.getField("CUSTOMER");
            IField amount = (IField) orders.getField("AMOUNT");
            QueryInfo query = new QueryInfo(session);
            query.getRequiredFields().add(customer);
            query.getRequiredFields().add(amount);
            // A lower bound of 100 and no upper bound: 250.50, 410 and 100 remain, so the bound is
            // inclusive, while 80 and 99.99 are dropped.
            query.setRangeInfo(new RangeInfoNode(amount, new RangeInfo(NumberValue.fromLong(100), true, null, false)));
            // Ascending sort on the customer, so the three remaining rows come back in
            // alphabetical order.
            query.getSortFields().add(new SortField(customer, true));

            RecordReader reader = connection.executeQuery(query);
            assertInstanceOf(ResultSetRecordReader.class, reader);
            // One rowset field for each required field, in the order they were added, so indexes 0
            // and 1 bind customer then amount.
            assertEquals(2, reader.FetchRowsetFields().size());
            Object[] columns = { reader.BindField(new FieldBindingInfo(0)), reader.BindField(new FieldBindingInfo(1)) };
            reader.SetOrder(columns);
            List<List<CrystalValue>> rows = new ArrayList<List<CrystalValue>>();
            while (reader.Next())
            {
                rows.add(Arrays.asList(reader.ReadColumnValue(columns[0]), reader.ReadColumnValue(columns[1])));
            }
            reader.Close();

            assertEquals(Arrays.asList(
                Arrays.asList(StringValue.fromString("Atlas Outdoor"), NumberValue.fromLong(100)),
                Arrays.asList(StringValue.fromString("Coastal Cycles"), NumberValue.fromLong(410)),
                Arrays.asList(StringValue.fromString("Nordic Bikes"), NumberValue.fromDouble(250.5))), rows);
            // The DECIMAL column's metadata maps to the engine's number type.
            assertEquals(ValueType.number, amount.getFullValueType());

            // Same URL and user with a wrong password: opening must end in the engine's logon
            // failure.
            Connection intruder = logon(foundation, "Shop as intruder", "guess");
            assertThrows(LogonFailureException.class, intruder::open);
            connection.close();
        }
    }

    @Test
    void aTableMovedToAnotherConnectionTakesItsUseAlong() throws Exception
    {
        try (java.sql.Connection owner = DriverManager.getConnection(URL, "clerk", "s3cret");
             Statement statement = owner.createStatement())
        {
            statement.execute("CREATE TABLE ITEMS (ID INT PRIMARY KEY)");
            DataFoundation foundation = (DataFoundation) DFObjectFactory.CreateDFDesign(DFObjectFactory.DFType.QE, SessionFactory.createNewSession());
            Connection first = logon(foundation, "Shop", "s3cret");
            Connection second = logon(foundation, "Shop again", "s3cret");
            first.open();
            second.open();

            // Adding the table to the report makes its connection, the first, count as used.
            Table items = (Table) first.findTable("items");
            foundation.addDFTableToReport(items);
            // The use moves with the table: the first is no longer used and the second is;
            // removing the table by alias then releases the second.
            items.changeConnection(second);
            assertEquals(Arrays.asList(false, true), Arrays.asList(first.isUsed(), second.isUsed()));
            foundation.removeTable(items.getAlias());
            assertFalse(second.isUsed());

            // a table that the session loader has released holds no use to move
            Table loaded = (Table) first.makeTable("ITEMS", "", "ITEMS", "Loaded", TableType.baseTable, true);
            loaded.getConnection().release();
            loaded.changeConnection(second);
            assertFalse(first.isUsed() || second.isUsed());
        }
    }

    /** A stored procedure as a driver describes it: one parameter, and the values last pushed to it. */
    private static final class Procedure implements com.torvevia.reports.jdbinterface.common.ITable, IParameters
    {
        private final TableInfo info = new TableInfo();
        private final List<ParameterInfo> parameters = new ArrayList<ParameterInfo>();
        private final List<CrystalValue> pushed = new ArrayList<CrystalValue>();

        Procedure()
        {
            // One name serves as name, alias and qualified name; the type marks the table as a
            // stored procedure.
            info.m_Name = info.m_Alias = info.m_QualifiedName = "SalesByRegion";
            info.m_Type = TableType.storedProc;
            ParameterInfo region = new ParameterInfo("Region", null);
            region.parameterDirection = ParameterDirection.input;
            parameters.add(region);
        }

        public Iterable GetFields() { return new ArrayList<Object>(); }
        public TableInfo getInfo() { return info; }
        public List getParameters() { return parameters; }
        /**
         * The ArrayList overload forwards to the List one, so either call appends the first
         * parameter's current value to pushed.
         */
        public void setParameters(ArrayList<ParameterInfo> infos) { setParameters((List<ParameterInfo>) infos); }
        public void setParameters(List<ParameterInfo> infos) { pushed.add(infos.get(0).currentValue); }
    }

    @Test
    void aStoredProcedureRunsWithTheLatestParameterValue()
    {
        Procedure procedure = new Procedure();
        // Wraps the driver's procedure directly, with no connection, and takes its parameters from
        // it.
        Table table = new Table(SessionFactory.createNewSession(), null, procedure);
        IParameter region = table.getParameters().iterator().next();

        // Each set reaches the driver at once: after two sets, pushed holds North then South, not
        // only the latest.
        table.setParameterValue(region, StringValue.fromString("North"));
        table.setParameterValue(region, StringValue.fromString("South"));

        assertEquals(Arrays.asList(StringValue.fromString("North"), StringValue.fromString("South")), procedure.pushed);
    }

    private static Connection logon(DataFoundation foundation, String name, String password)
    {
        // A query-engine connection of the foundation; the caller must still call open before
        // using it.
        Connection connection = (Connection) foundation.createConnection(name, DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty("Database DLL", StringValue.fromString("crdb_jdbc.dll"), ValueType.string);
        connection.addLogonProperty("Connection URL", StringValue.fromString(URL), ValueType.string);
        connection.addLogonProperty("Database Class Name", StringValue.fromString("org.h2.Driver"), ValueType.string);
        connection.addLogonProperty("User ID", StringValue.fromString("clerk"), ValueType.string);
        connection.addLogonProperty("Password", StringValue.fromString(password), ValueType.string);
        return connection;
    }
}
