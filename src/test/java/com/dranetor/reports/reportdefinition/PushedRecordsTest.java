package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.ProcessingPlanBuilder;
import com.dranetor.reports.datalayer.DataLayerDataSourceFactory;
import com.dranetor.reports.datalayer.ExecuteOptions;
import com.dranetor.reports.datalayer.IDLDataSource;
import com.dranetor.reports.datafoundation.DFObjectFactory;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.datafoundation.SessionFactory;
import com.dranetor.reports.formulas.FormulaService;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.IRAContextualRowSet;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.QueryInfoManager;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.collections.DataReceiverFactoryCollection;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.DatabaseField;
import com.torvevia.reports.dpom.processingplan.GridContextDefinition;
import com.torvevia.reports.dpom.processingplan.Group;
import com.torvevia.reports.dpom.processingplan.ProcessingOptions;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.Sort;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A caller pushes five order records into a report grouped on the country and sorted on the
 * customer: the records come back grouped and sorted, with the sum of each country's amounts.
 */
class PushedRecordsTest
{
    @Test
    void pushedRecordsComeBackGroupedSortedAndTotalled() throws Exception
    {
        DataFoundation foundation = (DataFoundation) DFObjectFactory.CreateDFDesign(DFObjectFactory.DFType.QE, SessionFactory.createNewSession());
        IDFMConnection connection = foundation.createConnection("Xtreme", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("crdb_odbc.dll"), ValueType.string);
        IDFMTable orders = foundation.createTable(connection, "Orders", "Orders", "dbo.Orders", "", true, -1, false, 1);
        orders.addField("Country", "", ValueType.string, 40, 0, 0);
        orders.addField("Customer", "", ValueType.string, 40, 0, 0);
        orders.addField("Amount", "", ValueType.number, 8, 0, 0);

        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        FieldManager fields = (FieldManager) definition.getFieldManager();
        DatabaseFieldDefinition country = fields.makeDatabaseFieldDefByIDFField(orders.getField("Country"));
        DatabaseFieldDefinition customer = fields.makeDatabaseFieldDefByIDFField(orders.getField("Customer"));
        DatabaseFieldDefinition amount = fields.makeDatabaseFieldDefByIDFField(orders.getField("Amount"));
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, country, 0, -1, SortDirection.ascendingOrder, false, false, false));
        InsertSummaryCommand insert = InsertSummaryCommand.CreateCommand(report, new SectionCode(new AreaCode(AreaPairKind.group, 0, false), 0), amount, SummaryOperation.sum, null, 0, 0, false, false, null, null);
        report.performCommand(insert);
        SummaryFieldDefinition sum = (SummaryFieldDefinition) insert.getFieldObject().getFieldDefinition();

        DPOMCollection dpom = new DPOMCollection();
        DatabaseField countryField = country.getDPOMObject();
        DatabaseField customerField = customer.getDPOMObject();
        DatabaseField amountField = amount.getDPOMObject();
        dpom.addField(countryField);
        dpom.addField(customerField);
        dpom.addField(amountField);
        dpom.addGroup(new Group(definition.getNthGroupAreaPair(0).getGroupOptions().getDPOMObject(dpom), 0));
        dpom.addField(sum.getDPOMObject(dpom));
        dpom.addRecordSort(new Sort(customerField, SortDirection.ascendingOrder));
        ContextDefinition context = ProcessingPlanBuilder.createContextDefinition(0, dpom, new FormulaService(null),
                new ContextProcessingOptions(Locale.US, StringComparisonMethod.caseSensitive, false, false, false),
                new DataReceiverFactoryCollection(), null, null);
        ProcessingPlan plan = new ProcessingPlan(new ArrayList<ContextDefinition>(Arrays.asList(context)),
                new ArrayList<GridContextDefinition>(), new ProcessingOptions(0, false), new QueryInfoManager(), Locale.US);

        ListRowSet rows = new ListRowSet(Arrays.asList(countryField, customerField, amountField));
        rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Norway"), StringValue.fromString("Vik"), NumberValue.fromLong(30))));
        rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Chile"), StringValue.fromString("Soto"), NumberValue.fromLong(5))));
        rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Norway"), StringValue.fromString("Aas"), NumberValue.fromLong(12))));
        rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Chile"), StringValue.fromString("Araya"), NumberValue.fromLong(7))));
        rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Norway"), StringValue.fromString("Berg"), NumberValue.fromLong(1))));

        IDLDataSource dataSource = DataLayerDataSourceFactory.createDataSource(plan, runtime(foundation), new TempFileManager2(), DocumentProgress.create());
        dataSource.addProvidedDataSource(rows);
        dataSource.execute(ExecuteOptions.ForceRefresh, 100);
        dataSource.finishProcessingProvidedDataSource();
        dataSource.setDefinition(plan, runtime(foundation));
        dataSource.execute(ExecuteOptions.ForceRecycle, 100);

        IRAContextualRowSet rowSet = dataSource.getRowSet(context.getContext());
        List<String> read = new ArrayList<String>();
        while (rowSet.next())
        {
            read.add(((StringValue) rowSet.getRow().getValue(countryField)).getString() + " " + ((StringValue) rowSet.getRow().getValue(customerField)).getString());
        }
        assertEquals(Arrays.asList("Chile Araya", "Chile Soto", "Norway Aas", "Norway Berg", "Norway Vik"), read);
        IContextNode root = dataSource.getContextNode(context.getContext());
        assertEquals(2, root.getNChildren());
        assertEquals(NumberValue.fromLong(12), root.getNthChildNode(0).getValue(sum));
        assertEquals(NumberValue.fromLong(43), root.getNthChildNode(1).getValue(sum));
    }

    private static IDFRuntime runtime(DataFoundation foundation)
    {
        return foundation.buildRuntime(new QueryInfoManager());
    }
}
