/*
 * Exercises a query engine data foundation without a report around it. The first test covers the
 * alias given when the same table is added several times, alias validation, and removal of the
 * connection with its last table. The second covers joins with their field links. Each test gets a
 * fresh foundation with its own session and one connection from the two helpers, so the tests
 * share no state.
 */
package com.dranetor.reports.datafoundation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFMTableJoin;
import com.torvevia.reports.datamodel.IDFTableJoin;
import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A data foundation is edited: a table added under a taken alias gets a numbered one, an alias
 * with characters a query cannot take is refused, and the connection goes with its last table.
 * Tables are joined by field links: joining the same two tables again
 * changes the join in place and keeps its links, the links are kept in the order the query
 * applies them, and a removed join takes its links out of that order.
 */
class DataFoundationTest
{
    /**
     * A new session is opened on each call, so foundations made here share nothing.
     */
    private static DataFoundation newFoundation()
    {
        return (DataFoundation) DFObjectFactory.CreateDFDesign(DFObjectFactory.DFType.QE, SessionFactory.createNewSession());
    }

    /**
     * This helper creates the single connection each test uses and sets its database DLL property.
     * Every table in these tests is added to it.
     */
    private static IDFMConnection xtreme(DataFoundation foundation)
    {
        IDFMConnection connection = foundation.createConnection("Xtreme", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("crdb_odbc.dll"), ValueType.string);
        return connection;
    }

    @Test
    void aTableAddedAgainGetsAnAliasOfItsOwn() throws Exception
    {
        DataFoundation foundation = newFoundation();
        IDFMConnection connection = xtreme(foundation);
        foundation.createTable(connection, "Customer", "Customer", "dbo.Customer", "", true, -1, false, 1);
        // CUSTOMER differs from the first alias only in case and is given CUSTOMER_1. Clashes are
        // therefore found ignoring case, while the new alias keeps the requested spelling.
        IDFMTable second = foundation.createTable(connection, "Customer", "CUSTOMER", "dbo.Customer", "", true, -1, false, 1);
        // Customer is taken again and becomes Customer_2, the next free number. Position 0 also
        // puts this table first in getTables().
        IDFMTable third = foundation.createTable(connection, "Customer", "Customer", "dbo.Customer", "", true, 0, false, 1);

        assertEquals("CUSTOMER_1", second.getAlias());
        assertEquals("Customer_2", third.getAlias());
        assertSame(third, foundation.getTables().get(0));
        // The lower case and the trailing space still count as taken, because the check matches
        // CUSTOMER_1 despite both differences.
        assertFalse(foundation.isTableAliasUnique("customer_1 "));
        // An alias containing a space and # is refused with DFException instead of being
        // renumbered.
        assertThrows(DFException.class, () -> foundation.createTable(connection, "Orders", "Orders #2", "dbo.Orders", "", true, -1, false, 1));

        foundation.removeTable("Customer");
        // Removal is by alias and matches CUSTOMER_1 despite the different case. The connection
        // stays while any of its tables remain, so it is still listed after two removals and goes
        // only with the third.
        foundation.removeTable("Customer_1");
        assertEquals(1, foundation.getConnections().size());
        foundation.removeTable("Customer_2");
        assertTrue(foundation.getConnections().isEmpty());
    }

    @Test
    void tablesAreJoinedByFieldLinks() throws Exception
    {
        DataFoundation foundation = newFoundation();
        IDFMConnection connection = xtreme(foundation);
        IDFMTable customer = foundation.createTable(connection, "Customer", "Customer", "dbo.Customer", "Customers", true, -1, false, 1);
        IDFMTable orders = foundation.createTable(connection, "Orders", "Orders", "dbo.Orders", "Orders", true, -1, false, 1);
        IDFMTable details = foundation.createTable(connection, "Orders_Detail", "Orders_Detail", "dbo.Orders_Detail", "", true, -1, false, 1);
        // Fields are added before linking because createFieldLink takes the field objects that
        // getField returns.
        customer.addField("Customer ID", "", ValueType.number, 8, 0, 0);
        orders.addField("Customer ID", "", ValueType.number, 8, 0, 0);
        orders.addField("Order ID", "", ValueType.number, 8, 0, 0);
        details.addField("Order ID", "", ValueType.number, 8, 0, 0);

        IDFMTableJoin customerOrders = foundation.createTableJoin(customer, orders, IDFTableJoin.EnforceType.NotEnforced, IDFTableJoin.JoinType.InnerJoin);
        IDFFieldLink byCustomer = customerOrders.createFieldLink(customer.getField("Customer ID"), orders.getField("Customer ID"), IDFFieldLink.LinkType.Equal);
        IDFMTableJoin orderDetails = foundation.createTableJoin(orders, details, IDFTableJoin.EnforceType.NotEnforced, IDFTableJoin.JoinType.InnerJoin);
        IDFFieldLink byOrder = orderDetails.createFieldLink(orders.getField("Order ID"), details.getField("Order ID"), IDFFieldLink.LinkType.Equal);

        // Joining customer and orders again returns the existing join with its join type replaced.
        // Its byCustomer link is kept, and the join count stays at 2.
        assertSame(customerOrders, foundation.createTableJoin(customer, orders, IDFTableJoin.EnforceType.EnforcedFrom, IDFTableJoin.JoinType.LeftOuterJoin));
        assertEquals(IDFTableJoin.JoinType.LeftOuterJoin, customerOrders.getJoinType());
        assertEquals(Arrays.asList(byCustomer), customerOrders.getFieldLinks());
        assertEquals(2, foundation.getTableJoins().size());
        // The ordered links run across both joins, with byCustomer before byOrder.
        assertEquals(Arrays.asList(byCustomer, byOrder), foundation.getOrderedLinks());

        // removeTableJoin returns true only on the first call. The second finds nothing and
        // returns false, and byCustomer is gone from the ordered links.
        assertTrue(foundation.removeTableJoin(customerOrders));
        assertFalse(foundation.removeTableJoin(customerOrders));
        assertEquals(Arrays.asList(byOrder), foundation.getOrderedLinks());
    }
}
