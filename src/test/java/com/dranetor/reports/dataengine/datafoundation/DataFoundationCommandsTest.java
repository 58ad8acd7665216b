/*
 * Edits a report's data foundation only through commands performed on the report document, then
 * reads the results back from the foundation adapter's design. The first test creates two
 * connections, adds and joins tables, renames one table's alias, inserts a table at the front and
 * deletes it. The second test builds parameters, a value list bound to a table field, and two
 * selection formulas, then renames a table alias and checks that each of these follows the new
 * name. Command results such as getNewConnection are read only after performCommand has run the
 * command.
 */
package com.dranetor.reports.dataengine.datafoundation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.dataengine.dfadapter.DFAdapter;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.reportdefinition.CRLOVFactory;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.lov.ILOVInfo;
import com.torvevia.lov.LOVInfoFactory;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFTableJoin;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * A client edits a report's data foundation through commands performed on the report document:
 * a connection is made (under a name of its own when asked), tables are added and joined, one is
 * renamed and one deleted.
 */
class DataFoundationCommandsTest
{
    /**
     * Every change in this test goes through report.performCommand. The connection made by the
     * first create command is reused for each table added.
     */
    @Test
    void dataFoundationIsEditedThroughCommands()
    {
        // Unlike the SQL test, this report is given a page formatting manager.
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(),
            PageFormattingManager.CreatePageFormattingManager(), Locale.US, Locale.US, "Orders", "Orders", DocumentProgress.create());
        // The adapter is kept so that each check reads the live design through getDFDesign rather
        // than the command objects.
        DFAdapter foundation = (DFAdapter) report.getDataSourceManager().getReportDataFoundation();

        // With false, the connection keeps the requested name. The tables below are all added to
        // this first connection.
        CreateDataConnectionCommand create = CreateDataConnectionCommand.CreateCommand(report, "Xtreme", DFConnectionType.QUERY_ENGINE, false);
        report.performCommand(create);
        IDFMConnection connection = create.getNewConnection();
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("crdb_odbc.dll"), ValueType.string);
        // Passing true with the same requested name yields a connection under another name. Only
        // that the name differs is asserted, not which name is chosen.
        CreateDataConnectionCommand another = CreateDataConnectionCommand.CreateCommand(report, "Xtreme", DFConnectionType.QUERY_ENGINE, true);
        report.performCommand(another);
        assertNotEquals("Xtreme", another.getNewConnection().getName());

        // The -1 appends the table. The Product command below passes 0 instead, and so lands first
        // in getTables().
        report.performCommand(AddDatabaseTableCommand.CreateCommand(report, connection, "Customer", "", "dbo.Customer", "Customer", true, -1, false, false, 1));
        report.performCommand(AddDatabaseTableCommand.CreateCommand(report, connection, "Orders", "", "dbo.Orders", "Orders", true, -1, false, false, 1));
        // Tables are looked up by alias, so these lookups rely on the aliases passed above.
        IDFMTable customer = foundation.getDFDesign().getTable("Customer");
        IDFMTable orders = foundation.getDFDesign().getTable("Orders");
        // One join between two tables gives a join count of 1. No field links are created here.
        report.performCommand(AddTableJoinCommand.CreateCommand(report, customer, orders, IDFTableJoin.EnforceType.NotEnforced, IDFTableJoin.JoinType.InnerJoin));
        assertEquals(1, foundation.getDFDesign().getTableJoins().size());

        // After the rename the same table object is found under Sales, which assertSame confirms.
        report.performCommand(ChangeTableAliasCommand.CreateCommand(report, orders, "Sales"));
        assertSame(orders, foundation.getDFDesign().getTable("Sales"));
        // Position 0 puts Product at the front of getTables(), which the next assertion checks by
        // reading index 0.
        report.performCommand(AddDatabaseTableCommand.CreateCommand(report, connection, "Product", "", "dbo.Product", "Product", true, 0, false, false, 1));
        assertEquals("Product", foundation.getDFDesign().getTables().get(0).getAlias());
        // Product is fetched by alias just before it is deleted. Customer and the renamed Sales
        // remain, giving 2.
        report.performCommand(DeleteDatabaseTableCommand.CreateCommand(report, foundation.getDFDesign().getTable("Product"), true, null));
        assertEquals(2, foundation.getDFDesign().getTables().size());
    }

    /**
     * A table alias renamed on a report with parameters: a number parameter with a discrete and a
     * range default, a string parameter of several values. The selection formulas read the new
     * alias and the parameters keep their types and defaults; an alias that is there already is
     * refused.
     */
    @Test
    void aTableAliasIsRenamedOnAReportWithParameters()
    {
        // A fresh report is built, so nothing from the first test carries over.
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(),
            PageFormattingManager.CreatePageFormattingManager(), Locale.US, Locale.US, "Stock", "Stock", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        DFAdapter foundation = (DFAdapter) report.getDataSourceManager().getReportDataFoundation();
        CreateDataConnectionCommand create = CreateDataConnectionCommand.CreateCommand(report, "Shop", DFConnectionType.QUERY_ENGINE, false);
        report.performCommand(create);
        create.getNewConnection().addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("crdb_jdbc.dll"), ValueType.string);
        report.performCommand(AddDatabaseTableCommand.CreateCommand(report, create.getNewConnection(), "PRODUCTS", "", "PRODUCTS", "PRODUCTS", true, -1, false, false, 1));
        // ORDERS is added so that an existing alias is available to clash with at the end.
        report.performCommand(AddDatabaseTableCommand.CreateCommand(report, create.getNewConnection(), "ORDERS", "", "ORDERS", "ORDERS", true, -1, false, false, 1));
        IDFMTable products = foundation.getDFDesign().getTable("PRODUCTS");
        // The fields are added directly on the table object before any formula or value list names
        // them.
        products.addField("NAME", "", ValueType.string, 40, 0, 0);
        products.addField("PRICE", "", ValueType.number, 8, 0, 0);
        // MinPrice is a number parameter that allows ranges. Its defaults are the discrete 10,
        // described "ten", at index 0 and the range 20 to 30, described "twenties", at index 1.
        // These are the positions that getNthDefaultValue(0) and getNthValueDescription(1) read
        // later.
        ParameterFieldDefinition price = definition.addNewParameter("MinPrice", "Lowest price", false);
        price.setValueType(ValueType.number);
        price.setHasRangeValues(true);
        price.addDefaultValue(NumberValue.fromLong(10), "ten");
        price.addDefaultValue(RangeValue.fromStartAndEndValues(NumberValue.fromLong(20), NumberValue.fromLong(30), true, true), "twenties");
        // Names is a multi-value string parameter. Its dynamic value list has one column bound to
        // PRODUCTS.NAME by table and field name, and that column's full name must change with the
        // rename.
        ParameterFieldDefinition names = definition.addNewParameter("Names", "Products", false);
        names.setValueType(ValueType.string);
        names.setHasMultipleValues(true);
        names.setLOV(CRLOVFactory.makeLOVDefinition(LOVInfoFactory.makeDynamicLOVInfo(UUID.randomUUID(), Arrays.asList(LOVInfoFactory.makeDBFieldColumn(UUID.randomUUID(), "Name",
            PromptValueType.string, true, false, "PRODUCTS", "NAME", 40, 0, false)), new ArrayList<ILOVInfo.ISort>(), null)));
        // The record formula names both table fields and both parameters. The rename must rewrite
        // the field references and leave {?MinPrice} and {?Names} as they are.
        definition.getRecordSelectionFormula().setText("{PRODUCTS.PRICE} >= {?MinPrice} and {PRODUCTS.NAME} in {?Names}", FormulaInfo.Syntax.crystalSyntax);
        // Here the field sits inside a function call, so the rename must also reach references in
        // that position.
        definition.getGroupSelectionFormula().setText("Count ({PRODUCTS.NAME}) > 1", FormulaInfo.Syntax.crystalSyntax);

        // The rename is a command on the table object, and afterwards the same object is found
        // under GOODS.
        report.performCommand(ChangeTableAliasCommand.CreateCommand(report, products, "GOODS"));

        assertSame(products, foundation.getDFDesign().getTable("GOODS"));
        assertEquals(Arrays.asList("{GOODS.PRICE} >= {?MinPrice} and {GOODS.NAME} in {?Names}", "Count ({GOODS.NAME}) > 1"),
            Arrays.asList(definition.getRecordSelectionFormula().getText(), definition.getGroupSelectionFormula().getText()));
        IFieldManager fields = definition.getFieldManager();
        // Arrays.asList compares each element with equals. The stored default must therefore equal
        // a new NumberValue of 10, and the descriptions and flags must survive the rename
        // unchanged.
        assertEquals(Arrays.asList(ValueType.number, NumberValue.fromLong(10), "twenties", ValueType.string, true),
            Arrays.asList(fields.findParameterFieldDef("MinPrice").getBaseValueType(), fields.findParameterFieldDef("MinPrice").getNthDefaultValue(0),
                fields.findParameterFieldDef("MinPrice").getNthValueDescription(1), fields.findParameterFieldDef("Names").getBaseValueType(), fields.findParameterFieldDef("Names").hasMultipleValues()));
        // The value list column's full name now reads GOODS.NAME, so the rename reached the
        // parameter's value list as well as the formulas.
        assertEquals("GOODS.NAME", ((ILOVInfo.IDBFieldColumn) names.getLOVInfo().getColumns().get(0)).getFullName());
        // Calling changeTableAlias directly on the adapter with an alias that another table holds
        // throws DFException. GOODS to ORDERS is such a clash.
        assertThrows(DFException.class, () -> foundation.changeTableAlias("GOODS", "ORDERS"));
    }
}
