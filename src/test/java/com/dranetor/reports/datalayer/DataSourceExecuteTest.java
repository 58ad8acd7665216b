/*
 * Builds processing plans by hand with a single context and checks two paths. The first executes a
 * data layer data source, and the second stores a row in saved data driven by a processing state.
 * createPlan makes the one context from the groups and formulas it is given. createDataSource
 * wraps that plan with the runtime of a fresh foundation that has a connection but no tables. The
 * first test reads a constant formula's value from the context's constant record, and the second
 * records which fields a stored row asks for.
 */
package com.dranetor.reports.datalayer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.DFObjectFactory;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.datafoundation.SessionFactory;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.saveddata.bdpstate.BDPProcessingState;
import com.dranetor.reports.saveddata.saveddata.SavedData;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.QueryInfoManager;
import com.torvevia.reports.dpom.collections.DataReceiverFactoryCollection;
import com.torvevia.reports.dpom.processingplan.ConstantValueField;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.DatabaseField;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.GridContextDefinition;
import com.torvevia.reports.dpom.processingplan.Group;
import com.torvevia.reports.dpom.processingplan.GroupOptions;
import com.torvevia.reports.dpom.processingplan.ProcessingOptions;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.ServerAggregateField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Executing a data layer data source creates its basic data engine source for the plan, with
 * the saved data and a data view for each context; the context's constant record holds the
 * values of its formulas that do not recur per record.
 */
class DataSourceExecuteTest
{
    @Test
    void executeCreatesTheDataEngineSourceWithTheContextsConstantFormulas() throws Exception
    {
        // This stub's evaluate always returns 42 and ignores its context, compile does nothing,
        // and getFormulaInfo is null, so the value can come only from evaluate.
        FormulaDefinition answer = new FormulaDefinition()
        {
            public FormulaValue evaluate(FormulaContext context)
            {
                return NumberValue.fromLong(42);
            }

            public void compile(FormulaContext context)
            {
            }

            public FormulaInfo getFormulaInfo()
            {
                return null;
            }

            public boolean isCustomFunction()
            {
                return false;
            }
        };
        // EvaluationType.constant marks the formula as not evaluated per record, which is why its
        // value is expected in the constant record.
        FormulaFieldBase constant = new FormulaFieldBase("Answer", "{@Answer}", "42", EvaluationType.constant, ValueType.number, 8, answer);
        IDLDataSource dataSource = createDataSource(Collections.<Group>emptyList(), Arrays.asList(constant));

        // The foundation behind this source has no tables, so the run reads no rows.
        dataSource.execute(ExecuteOptions.ForceRefresh, 10);

        // No records are read, yet the next assertion still finds the formula's value. Constant
        // formulas are therefore evaluated without any data row.
        assertEquals(0, dataSource.getNUnfilteredRecords());
        // Index 0 picks the context that createPlan created with id 0.
        assertEquals(NumberValue.fromLong(42), dataSource.getConstantRecord(0).getValue(constant));
    }

    /** The saved data of a plan whose group is on a database field reads that field from each row it stores. */
    @Test
    void savedDataStoresTheDatabaseFieldOfAGroup() throws Exception
    {
        // The group field is a string database field on Customer.Country, and the group has no
        // other options.
        DatabaseField country = new DatabaseField("Customer", "Country", "Customer.Country", "{Customer.Country}", null, ValueType.string, 60, false);
        BDPProcessingState state = new BDPProcessingState();
        // The state takes this plan, and the saved data below is built from that state. The fields
        // it asks for in each row follow from the plan's group.
        state.handleStateChanges(createPlan(Arrays.asList(new Group(new GroupOptions(country, null, null, false), 0)), Collections.<FormulaFieldBase>emptyList()), null);
        SavedData savedData = new SavedData(state, new TempFileManager2(), new BDPPmtFileManager());

        List<IField> read = new ArrayList<IField>();
        // addRow asks the callback for the value of each field it stores. The lambda records every
        // request and answers with a fixed string.
        savedData.addRow(field -> {
            read.add(field);
            return StringValue.fromString("Norway");
        });

        // Exactly one field is requested, the group field itself, because the plan has no formulas
        // or other fields.
        assertEquals(Arrays.asList(country), read);
        // The one addRow call leaves one stored row.
        assertEquals(1, savedData.getNRows());
    }

    private static ProcessingPlan createPlan(List<Group> groups, List<FormulaFieldBase> formulas)
    {
        // Only the groups and formulas vary between tests. Every other field list is empty, so the
        // context's fields are exactly the ones passed in.
        ContextDefinition context = new ContextDefinition(0, new FormulaService(null),
                new ContextProcessingOptions(Locale.US, StringComparisonMethod.caseSensitive, false, false, false),
                new DataReceiverFactoryCollection(), groups, formulas,
                Collections.<FormulaFieldBase>emptyList(), Collections.<ConstantValueField>emptyList(),
                Collections.<ServerAggregateField>emptyList(), null, null, null);
        // The single context is wrapped in a mutable ArrayList, and a fresh QueryInfoManager
        // completes the plan.
        return new ProcessingPlan(new ArrayList<ContextDefinition>(Arrays.asList(context)),
                new ArrayList<GridContextDefinition>(), new ProcessingOptions(0, false), new QueryInfoManager(), Locale.US);
    }

    private static IDLDataSource createDataSource(List<Group> groups, List<FormulaFieldBase> formulas) throws Exception
    {
        ProcessingPlan plan = createPlan(groups, formulas);
        // The foundation gets a connection but no tables, which is why execute reads zero records
        // in the first test.
        DataFoundation foundation = (DataFoundation) DFObjectFactory.CreateDFDesign(DFObjectFactory.DFType.QE, SessionFactory.createNewSession());
        IDFMConnection connection = foundation.createConnection("Xtreme", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("crdb_odbc.dll"), ValueType.string);
        return DataLayerDataSourceFactory.createDataSource(plan, foundation.buildRuntime(new QueryInfoManager()), new TempFileManager2(), DocumentProgress.create());
    }
}
