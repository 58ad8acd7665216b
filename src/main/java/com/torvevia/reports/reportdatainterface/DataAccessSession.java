package com.torvevia.reports.reportdatainterface;

import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.dataengine.DataSourceManager;
import com.dranetor.reports.dataengine.QueryDataSourceManager;
import com.dranetor.reports.datalayer.IDLDataSource;
import com.dranetor.reports.formatter.datarecordformatter.SpecialDataField;
import com.dranetor.reports.reportdefinition.DatabaseFieldDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.SQLExpressionFieldDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.priterio.reportformulacomponent.FormulaType;
import com.torvevia.reports.datainterface.dataset.IRAContextualRowSet;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.processingplan.Context;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.SpecialDatabaseField;
import java.util.ArrayList;
import java.util.List;

/**
 * A data access session over the records of a report, as the report's data source manager keeps
 * them for the report's processing plan: its metadata has a column a field that the report uses
 * (the record number and the physical record number, database fields, SQL expressions and
 * formulas at the level of the details, summaries at the level of their group), and a result set
 * gives the records in the report's order (those of the group that the session's options name,
 * where they name one), the details' values from the record and each summary's value from the
 * record's group. The records are read when a result set is asked for,
 * so that a session opened before rows are pushed gives them afterwards; a report of a database
 * that has not read its records yet reads them then.
 */
class DataAccessSession implements IDataAccessSession
{
    /** A column of the session: a field of the report, or one of the record numbers. */
    private static final class DataColumn implements IDataColumn
    {
        private final FieldDefinition field;

        private final String name;

        private final int groupLevel;

        DataColumn(FieldDefinition field, String name, int groupLevel)
        {
            this.field = field;
            this.name = name;
            this.groupLevel = groupLevel;
        }

        public FieldDefinition getFieldDefinition()
        {
            return field;
        }

        public String getFieldName()
        {
            return name;
        }

        public int getGroupLevel()
        {
            return groupLevel;
        }

        public boolean isFormattedValue()
        {
            return false;
        }
    }

    private ReportDocument reportDocument;

    private final List<DataColumn> columns = new ArrayList<DataColumn>();

    private final GroupPath groupPath;

    DataAccessSession(ReportDocument reportDocument, SessionOptions sessionOptions)
    {
        this.reportDocument = reportDocument;
        this.groupPath = sessionOptions == null ? null : (GroupPath) sessionOptions.getGroupPath();
        IReportDefinition definition = reportDocument.getReportDefinition();
        IFieldManager fields = definition.getFieldManager();
        int detailLevel = definition.getNGroupAreaPairs() + 1;
        columns.add(new DataColumn(null, SpecialDataField.recordNumber.getName(), detailLevel));
        columns.add(new DataColumn(null, SpecialDataField.physicalRecordNumber.getName(), detailLevel));
        for (int i = 0; i < fields.getNDatabaseFields(); i++) {
            DatabaseFieldDefinition field = fields.getNthDatabaseField(i);
            if (definition.fieldIsInUse(field) && (!fields.hasDuplicateDatabaseFields() || fields.findDatabaseFieldDef(field.getLongForm()) == field)) {
                columns.add(new DataColumn(field, field.getFormulaForm(), detailLevel));
            }
        }
        for (int i = 0; i < fields.getNSQLExpressionFields(); i++) {
            SQLExpressionFieldDefinition field = fields.getNthSQLExpressionField(i);
            if (definition.fieldIsInUse(field)) {
                columns.add(new DataColumn(field, field.getFormulaForm(), detailLevel));
            }
        }
        for (int i = 0; i < fields.getNFormulaFields(false, false); i++) {
            FormulaFieldDefinition field = fields.getNthFormulaField(i, false, false);
            if (field.getFormulaType() == FormulaType.reportFormula && definition.fieldIsInUse(field)) {
                columns.add(new DataColumn(field, field.getFormulaForm(), detailLevel));
            }
        }
        for (int i = 0; i < fields.getNSummaryFields(); i++) {
            SummaryFieldDefinition field = fields.getNthSummaryField(i);
            if (field.getGroupLevel() >= 0 && definition.fieldIsInUse(field)) {
                columns.add(new DataColumn(field, field.getFormulaForm(), field.getGroupLevel()));
            }
        }
    }

    public void dispose()
    {
        reportDocument = null;
    }

    public IMetaData getMetaData()
    {
        return new IMetaData()
        {
            public int getNDataColumns()
            {
                return columns.size();
            }

            public IDataColumn getNthDataColumn(int value)
            {
                return columns.get(value);
            }
        };
    }

    /**
     * The records of the report, with the columns that the options select (each column's index in
     * the metadata), all of them where the options select none.
     */
    public IResultSet getResultSet(ResultSetOptions resultSetOptions)
    {
        int[] selected = resultSetOptions == null ? null : (int[]) resultSetOptions.selectedColumns;
        if (selected == null) {
            selected = new int[columns.size()];
            for (int i = 0; i < selected.length; i++) {
                selected[i] = i;
            }
        }
        List<DataColumn> resultColumns = new ArrayList<DataColumn>();
        for (int column : selected) {
            resultColumns.add(columns.get(column));
        }
        return new DistinctSortedResultSet(resultColumns, readRecords(resultColumns));
    }

    /**
     * The records of the report's plan, from the data source that the document's data source
     * manager keeps for it: none while the report has no records.
     */
    private List<CrystalValue[]> readRecords(List<DataColumn> resultColumns)
    {
        List<CrystalValue[]> records = new ArrayList<CrystalValue[]>();
        if (!(reportDocument.getDataSourceManager() instanceof DataSourceManager)) {
            return records;
        }
        DataSourceManager manager = (DataSourceManager) reportDocument.getDataSourceManager();
        try {
            if (!isPushData()) {
                // The report's data source, checked against the report, reads the records of its
                // database where it has not read them yet.
                manager.getCheckedDataSource().startBackgroundProcessing(Integer.MAX_VALUE);
            }
            QueryDataSourceManager queries = manager.getQueryDataSourceManager();
            ProcessingPlan plan = queries.get(manager.getRDPQuery());
            IDLDataSource dataSource = plan == null ? null : queries.get(manager.getRDPQuery(), plan);
            if (dataSource == null || plan.getContextDefinitions().isEmpty()) {
                return records;
            }
            Context context = plan.getContextDefinitions().get(0).getContext();
            IRAContextualRowSet rowSet = dataSource.getRowSet(context);
            IContextNode root = dataSource.getContextNode(context);
            IReportDefinition definition = reportDocument.getReportDefinition();
            int nGroups = definition.getNGroupAreaPairs();
            int[] groupIndexes = new int[nGroups];
            CrystalValue[] previous = null;
            for (int r = 0; r < rowSet.getNRows(); r++) {
                rowSet.seek(r);
                // A new group starts where the value of its condition field, or of an outer
                // group's, changes.
                CrystalValue[] conditions = new CrystalValue[nGroups];
                for (int level = 0; level < nGroups; level++) {
                    conditions[level] = rowSet.getRow().getValue(definition.getNthGroupAreaPair(level).getGroupOptions().getConditionField().getDPOMObject());
                }
                for (int level = 0; previous != null && level < nGroups; level++) {
                    if (!same(conditions[level], previous[level])) {
                        groupIndexes[level]++;
                        for (int inner = level + 1; inner < nGroups; inner++) {
                            groupIndexes[inner] = 0;
                        }
                        break;
                    }
                }
                previous = conditions;
                if (!inGroup(groupIndexes)) {
                    continue;
                }
                CrystalValue[] values = new CrystalValue[resultColumns.size()];
                for (int i = 0; i < values.length; i++) {
                    DataColumn column = resultColumns.get(i);
                    if (column.field == null) {
                        values[i] = column.name.equals(SpecialDataField.recordNumber.getName()) ? NumberValue.fromLong(r + 1)
                                    : rowSet.getRow().getValue(SpecialDatabaseField.PhysicalRecordNumberField);
                    }
                    else if (column.field instanceof SummaryFieldDefinition) {
                        IContextNode node = root;
                        for (int level = 0; node != null && level < column.groupLevel; level++) {
                            node = node.getNthChildNode(groupIndexes[level]);
                        }
                        values[i] = node == null ? null : node.getValue((SummaryFieldDefinition) column.field);
                    }
                    else {
                        values[i] = rowSet.getRow().getValue(column.field.getDPOMObject());
                    }
                }
                records.add(values);
            }
        }
        catch (Exception e) {
            throw new GeneralException("", e);
        }
        return records;
    }

    /** Whether a record of the groups given is among those of the session's group path. */
    private boolean inGroup(int[] groupIndexes)
    {
        for (int level = 1; groupPath != null && level <= groupPath.getGroupLevel(); level++) {
            if (level > groupIndexes.length || groupIndexes[level - 1] != groupPath.getGroupIndex(level)) {
                return false;
            }
        }
        return true;
    }

    /** A report of pushed records: its records come only from its callers. */
    private boolean isPushData()
    {
        for (Object connection : reportDocument.getReportDefinition().getReportDataFoundation().fetchConnectionList()) {
            if ("PushDataDriver".equals(((IDFMConnection) connection).getDatabaseDriverName())) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(CrystalValue a, CrystalValue b)
    {
        return a == null ? b == null : a.equals(b);
    }
}
