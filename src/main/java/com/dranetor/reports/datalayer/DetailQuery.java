package com.dranetor.reports.datalayer;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.queryengine.Connection;
import com.dranetor.reports.queryengine.IDatabaseField;
import com.dranetor.reports.queryengine.ITable;
import com.dranetor.reports.queryengine.JoinNode;
import com.dranetor.reports.queryengine.QueryInfo;
import com.dranetor.reports.queryengine.RangeInfoNode;
import com.dranetor.reports.queryengine.RecordReader;
import com.dranetor.reports.queryengine.Session;
import com.dranetor.reports.queryengine.SortField;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFQuery;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.IDFTableJoin;
import com.torvevia.reports.datamodel.IParameterValueProvider;
import com.torvevia.reports.datamodel.QueryExecutionResult;
import com.torvevia.reports.dpom.processingplan.DatabaseField;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The detail query of a processing plan over the query engine tables of a data foundation, all
 * on one connection: it asks the connection's driver for the fields, in the sorts, from the
 * tables joined as the data foundation joins them, through its record filter, and gives each row
 * that the driver reads as a row of the plan's fields; its text is the driver's command. The
 * connection is opened where it is not yet.
 */
class DetailQuery implements IDFQuery
{
    private final List<DatabaseField> planFields;

    private final List<IDatabaseField> fields = new ArrayList<IDatabaseField>();

    private final List<SortFieldInfo> sorts;

    private final List<ITable> tables = new ArrayList<ITable>();

    private final Collection<? extends IDFTableJoin> tableJoins;

    private final RangeInfoNode recordFilter;

    DetailQuery(List<DatabaseField> planFields, List<IDFField> dfFields, List<SortFieldInfo> sorts, Collection<? extends IDFTableJoin> tableJoins, RangeInfoNode recordFilter)
    {
        this.recordFilter = recordFilter;
        this.planFields = planFields;
        for (IDFField field : dfFields)
        {
            IDatabaseField databaseField = (IDatabaseField) field;
            this.fields.add(databaseField);
            if (!this.tables.contains(databaseField.getTable()))
            {
                this.tables.add(databaseField.getTable());
            }
        }
        this.sorts = sorts;
        this.tableJoins = tableJoins;
    }

    public QueryExecutionResult<IRowSet> execute() throws LogonFailureException
    {
        Connection connection = (Connection) this.tables.get(0).getConnection();
        try
        {
            return new QueryExecutionResult<IRowSet>(new ReaderRowSet(connection.executeQuery(buildQueryInfo(connection))), null);
        }
        catch (QueryEngineException e)
        {
            throw new DFException(null, e);
        }
    }

    /** The query of the fields, in the sorts, from the tables joined, on the opened connection. */
    private QueryInfo buildQueryInfo(Connection connection) throws QueryEngineException, LogonFailureException
    {
        if (!connection.isOpen())
        {
            connection.open();
        }
        QueryInfo queryInfo = new QueryInfo((Session) connection.getSession());
        queryInfo.getRequiredFields().addAll(this.fields);
        for (SortFieldInfo sort : this.sorts)
        {
            IDatabaseField field = this.fields.get(this.planFields.indexOf(sort.getField()));
            queryInfo.getSortFields().add(new SortField(field, sort.getSortDirection() != SortDirection.descendingOrder));
        }
        queryInfo.setJoinInfo(buildJoins());
        queryInfo.setRangeInfo(this.recordFilter);
        return queryInfo;
    }

    /**
     * The tree of the data foundation's joins between the query's tables, each table joined once,
     * the source table of a join on its left; null for a query of one table.
     */
    private JoinNode buildJoins()
    {
        if (this.tables.size() < 2)
        {
            return null;
        }
        List<ITable> joined = new ArrayList<ITable>(Collections.singletonList(this.tables.get(0)));
        JoinNode tree = new JoinNode(this.tables.get(0));
        boolean added = true;
        while (added)
        {
            added = false;
            for (IDFTableJoin join : this.tableJoins)
            {
                boolean srcJoined = joined.contains(join.getSrcTable());
                boolean destJoined = joined.contains(join.getDestTable());
                IDFTable other = srcJoined ? join.getDestTable() : join.getSrcTable();
                if (srcJoined == destJoined || !this.tables.contains(other))
                {
                    continue;
                }
                JoinNode leaf = new JoinNode((ITable) other);
                tree = srcJoined ? new JoinNode(tree, leaf, join.getJoinType()) : new JoinNode(leaf, tree, join.getJoinType());
                for (IDFFieldLink link : join.getFieldLinks())
                {
                    tree.addLink((IDatabaseField) link.getSrcField(), (IDatabaseField) link.getDestField(), link.getLinkType());
                }
                joined.add((ITable) other);
                added = true;
            }
        }
        return tree;
    }

    /** The query's text as the connection's driver builds it, on the opened connection. */
    public Collection<String> getQueryText() throws LogonFailureException
    {
        try
        {
            // A push-data connection's driver builds no command.
            String[] commands = buildQueryInfo((Connection) this.tables.get(0).getConnection()).buildCommands(false);
            return commands.length == 0 ? null : Arrays.asList(commands);
        }
        catch (QueryEngineException e)
        {
            throw new DFException(null, e);
        }
    }

    public Collection<String> getQueryObjects()
    {
        List<String> names = new ArrayList<String>();
        for (IDatabaseField field : this.fields)
        {
            names.add(field.getFullName());
        }
        return names;
    }

    public Collection<IDatabaseField> getRequiredFields()
    {
        return this.fields;
    }

    public Collection<ITable> getRequiredTables()
    {
        return this.tables;
    }

    /** The query's tables are plain tables: they take no parameters. */
    public Collection<IDFParameter> getParameters()
    {
        return Collections.emptyList();
    }

    public void setParameterValue(IDFParameter parameter, IParameterValueProvider.IParameterValues values)
    {
        throw new IllegalArgumentException("The query has no parameter " + parameter.getName());
    }

    public void setParameterValue(IDFParameter parameter, CrystalValue value)
    {
        throw new IllegalArgumentException("The query has no parameter " + parameter.getName());
    }

    /** Each detail query reads its own rows. */
    public IDFQuery merge(IDFQuery query)
    {
        return null;
    }

    /**
     * The rows that the driver's reader reads, one at a time; a row gives the value of a field of
     * the same key as one of the plan's fields (a report's field or the plan's).
     */
    private class ReaderRowSet implements IRowSet
    {
        private RecordReader reader;

        private final Object[] columns;

        private IRow row;

        private int rowN = -1;

        ReaderRowSet(RecordReader reader) throws QueryEngineException
        {
            this.reader = reader;
            this.columns = new Object[DetailQuery.this.fields.size()];
            for (int i = 0; i < this.columns.length; i++)
            {
                this.columns[i] = reader.BindField(new com.torvevia.reports.jdbinterface.common.FieldBindingInfo(i));
            }
            reader.SetOrder(this.columns);
        }

        public boolean next()
        {
            this.row = null;
            try
            {
                if (this.reader == null || !this.reader.Next())
                {
                    close();
                    return false;
                }
                final Map<FieldKey, CrystalValue> values = new HashMap<FieldKey, CrystalValue>();
                for (int i = 0; i < this.columns.length; i++)
                {
                    values.put(DetailQuery.this.planFields.get(i).getFieldKey(), this.reader.ReadColumnValue(this.columns[i]));
                }
                this.row = new IRow()
                {
                    public CrystalValue getValue(com.torvevia.reports.datainterface.fields.IField field)
                    {
                        return values.get(field.getFieldKey());
                    }
                };
                this.rowN++;
                return true;
            }
            catch (QueryEngineException e)
            {
                close();
                throw new DFException(null, e);
            }
        }

        public IRow getRow()
        {
            return this.row;
        }

        public IRow getRow(IRow destination)
        {
            return this.row;
        }

        public int getRowN()
        {
            return this.rowN;
        }

        /** The number of rows read so far. */
        public int getNRows()
        {
            return this.rowN + 1;
        }

        public boolean isAfterLast()
        {
            return this.reader == null && this.rowN >= 0;
        }

        public boolean isBeforeFirst()
        {
            return this.rowN < 0;
        }

        public boolean isFirst()
        {
            return this.rowN == 0;
        }

        /** Whether it is the last row is known only once the next is asked for. */
        public boolean isLast()
        {
            return false;
        }

        public void close()
        {
            if (this.reader != null)
            {
                this.reader.Close();
                this.reader = null;
            }
        }

        public void dispose()
        {
            close();
        }
    }
}
