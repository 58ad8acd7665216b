/*
 * Builds the SQL of a report query from the fields, tables, joins, filter, groups, sorts and
 * options that the setters store, and runs it through JDBC on its connection. The setters only
 * store what they are given; buildSelect reads it all at BuildCommandText or Execute. The
 * connection must be open at that point, because the identifier quote is read from the database
 * metadata on each build. Filter values are collected in the order their question marks appear,
 * and Execute binds them by position. Results are handed to a JDBCRecord together with the
 * statement that made them.
 */
package com.dranetor.reports.queryengine.driverImpl.jdbc;

import com.dranetor.reports.common.value.BinaryValue;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.jdbinterface.common.DBException;
import com.torvevia.reports.jdbinterface.common.FieldInfo;
import com.torvevia.reports.jdbinterface.common.JoinNode;
import com.torvevia.reports.jdbinterface.common.RangeInfo;
import com.torvevia.reports.jdbinterface.common.RangeInfoNode;
import com.torvevia.reports.jdbinterface.common.SortFieldInfo;
import com.torvevia.reports.jdbinterface.common.TableInfo;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryBuild;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryDefinition;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryGroups;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryJoins;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryRecordFilters;
import com.torvevia.reports.jdbinterface.querydefinition.IQuerySorts;
import com.torvevia.reports.jdbinterface.querydefinition.QueryOptions;
import com.torvevia.reports.jdbinterface.querydefinition.QueryType;
import com.torvevia.reports.jdbinterface.record.IRecord;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * A query of the JDBC driver: it builds one SELECT of the required fields from the required
 * tables, joined by the join tree, with the record filter as its WHERE clause, then the groups
 * and the sorts. The filter's values go to the database as parameters of the statement.
 */
class JDBCQueryDefinition implements IQueryDefinition, IQueryBuild, IQueryRecordFilters, IQuerySorts, IQueryGroups, IQueryJoins
{
    /**
     * The connection that created this definition. Its getConnection fails while it is closed.
     */
    private final JDBCConnection connection;

    /**
     * Starts empty, so building before fields are set fails with a DBException.
     */
    private List<FieldInfo> requiredFields = new ArrayList<FieldInfo>();

    /**
     * When this list is empty, FROM comes from the join tree alone.
     */
    private List<TableInfo> requiredTables = new ArrayList<TableInfo>();

    /**
     * Replaced whole by SetQueryOptions; DISTINCT and the row limit are read from it at build and
     * run time.
     */
    private QueryOptions queryOptions = new QueryOptions();

    /**
     * Null means no WHERE clause.
     */
    private RangeInfoNode recordFilter;

    /**
     * Null or empty leaves out ORDER BY.
     */
    private List<SortFieldInfo> sortFields;

    /**
     * Null or empty leaves out GROUP BY.
     */
    private List<FieldInfo> groupFields;

    /**
     * Null means the tables are only listed, comma separated, from requiredTables.
     */
    private JoinNode joinTree;

    /**
     * Overwritten from the database's identifier quote string on each build. An empty quote leaves
     * identifiers bare.
     */
    private String quote = "\"";

    JDBCQueryDefinition(JDBCConnection connection)
    {
        this.connection = connection;
    }

    public void SetRequiredFields(List<FieldInfo> requiredFields)
    {
        // The caller's list is kept, not copied, so changes made to it before building show up in
        // the SQL. The other setters keep their values the same way.
        this.requiredFields = requiredFields;
    }

    public void SetRequiredTables(List<TableInfo> requiredTables)
    {
        this.requiredTables = requiredTables;
    }

    /** Every query is one SELECT that this definition builds. */
    public void SetQueryType(QueryType queryType)
    {
    }

    public void SetQueryOptions(QueryOptions queryOptions)
    {
        this.queryOptions = queryOptions;
    }

    public void SetRecordFilters(RangeInfoNode recordFilter)
    {
        this.recordFilter = recordFilter;
    }

    public void SetSortFields(List<SortFieldInfo> sortFields)
    {
        this.sortFields = sortFields;
    }

    public void SetGroupFields(List<FieldInfo> groupFields)
    {
        this.groupFields = groupFields;
    }

    public void SetJoins(JoinNode joinTree)
    {
        this.joinTree = joinTree;
    }

    /** The SELECT, with a question mark for each value of the record filter. */
    public String BuildCommandText() throws DBException
    {
        // The parameter list is discarded, so the text keeps bare question marks. It still needs
        // an open connection to read the quote string.
        return buildSelect(new ArrayList<CrystalValue>());
    }

    /** Runs the SELECT with the filter's values as its parameters; at most maxRecords rows when set. */
    public IRecord Execute() throws DBException
    {
        List<CrystalValue> parameters = new ArrayList<CrystalValue>();
        // Building fills parameters in placeholder order, so position i+1 below binds the i-th
        // question mark.
        String sql = buildSelect(parameters);
        PreparedStatement statement = null;
        try
        {
            statement = this.connection.getConnection().prepareStatement(sql);
            for (int i = 0; i < parameters.size(); i++)
            {
                setParameter(statement, i + 1, parameters.get(i));
            }
            // Zero or less sets no row limit.
            if (this.queryOptions.maxRecords > 0)
            {
                statement.setMaxRows(this.queryOptions.maxRecords);
            }
            ResultSet resultSet = statement.executeQuery();
            // On success the statement and result set go to the record and are not closed here.
            return new JDBCRecord(statement, resultSet, this.connection.getMetaData().getDatabaseProductName());
        }
        catch (SQLException e)
        {
            // On failure the statement is closed and the SQL is added to the message. A failure
            // from getConnection is already a DBException, so it passes straight through with
            // nothing to close.
            closeQuietly(statement);
            throw new DBException(e.getMessage() + " [" + sql + "]", e);
        }
    }

    /** Runs a command as it is written. */
    public IRecord Execute(String command) throws DBException
    {
        Statement statement = null;
        try
        {
            statement = this.connection.getConnection().createStatement();
            ResultSet resultSet = statement.executeQuery(command);
            // The same hand-over as the other Execute: the record receives the statement and its
            // results.
            return new JDBCRecord(statement, resultSet, this.connection.getMetaData().getDatabaseProductName());
        }
        catch (SQLException e)
        {
            closeQuietly(statement);
            throw new DBException(e.getMessage() + " [" + command + "]", e);
        }
    }

    /**
     * The value as SQL text for a command: numbers and booleans as they are, strings, dates and
     * times in single quotes (doubled inside) when quoted, else bare.
     */
    public String ConvertValueToString(CrystalValue value, ValueType valueType, long attributes, boolean quoted) throws DBException
    {
        if (value == null)
        {
            return "NULL";
        }
        if (value instanceof NumericValue)
        {
            // The value goes through a double and loses trailing zeros and exponent form. For
            // example, 2.50 gives 2.5, and 100.0 gives 100 rather than 1E+2.
            return BigDecimal.valueOf(((NumericValue) value).getDouble()).stripTrailingZeros().toPlainString();
        }
        if (value instanceof BooleanValue)
        {
            return ((BooleanValue) value).getBoolean() ? "TRUE" : "FALSE";
        }
        // Other values use the text of their JDBC form, such as a date as yyyy-mm-dd. Quoting
        // doubles inner quotes, so it's becomes 'it''s'.
        String text = String.valueOf(toJdbc(value));
        return quoted ? "'" + text.replace("'", "''") + "'" : text;
    }

    private String buildSelect(List<CrystalValue> parameters) throws DBException
    {
        if (this.requiredFields == null || this.requiredFields.isEmpty())
        {
            throw new DBException("The query has no fields to read");
        }
        try
        {
            String identifierQuote = this.connection.getMetaData().getIdentifierQuoteString();
            // JDBC reports a space when the database has no identifier quoting, and trimming turns
            // it into an empty quote, so names go unquoted. This is set before any column is
            // written, because column() uses it.
            this.quote = identifierQuote == null ? "" : identifierQuote.trim();
        }
        catch (SQLException e)
        {
            throw new DBException(e.getMessage(), e);
        }
        // Clauses are appended in SQL order. Only the WHERE clause adds parameters, so their order
        // is the order of its placeholders.
        StringBuilder sql = new StringBuilder("SELECT ");
        if (this.queryOptions.selectDistinctRecords)
        {
            sql.append("DISTINCT ");
        }
        appendColumns(sql, this.requiredFields);
        sql.append(" FROM ").append(buildFrom());
        if (this.recordFilter != null)
        {
            sql.append(" WHERE ").append(buildFilter(this.recordFilter, parameters));
        }
        if (this.groupFields != null && !this.groupFields.isEmpty())
        {
            sql.append(" GROUP BY ");
            // Group columns take the same quoted, alias-qualified form as the selected columns.
            appendColumns(sql, this.groupFields);
        }
        if (this.sortFields != null && !this.sortFields.isEmpty())
        {
            sql.append(" ORDER BY ");
            for (int i = 0; i < this.sortFields.size(); i++)
            {
                SortFieldInfo sort = this.sortFields.get(i);
                // Each sort states its direction, so two sorts give ORDER BY "t"."a" ASC, "t"."b"
                // DESC.
                sql.append(i == 0 ? "" : ", ").append(column(sort.fieldInfo)).append(sort.isAscending ? " ASC" : " DESC");
            }
        }
        return sql.toString();
    }

    private void appendColumns(StringBuilder sql, List<FieldInfo> fields)
    {
        for (int i = 0; i < fields.size(); i++)
        {
            sql.append(i == 0 ? "" : ", ").append(column(fields.get(i)));
        }
    }

    /** The joined tables first, then each other required table after a comma. */
    private String buildFrom() throws DBException
    {
        // Collects the aliases the join tree has already placed, so required tables are not listed
        // a second time.
        List<String> aliases = new ArrayList<String>();
        StringBuilder from = new StringBuilder();
        if (this.joinTree != null)
        {
            from.append(buildJoin(this.joinTree, aliases, false));
        }
        for (TableInfo table : this.requiredTables)
        {
            // Tables are matched by alias, so two required tables with the same alias are written
            // only once.
            if (!aliases.contains(table.m_Alias))
            {
                aliases.add(table.m_Alias);
                // The first entry gets no comma. For example, a join of A and B with required
                // tables A, B and C gives A JOIN B ON ..., C.
                from.append(from.length() == 0 ? "" : ", ").append(tableReference(table));
            }
        }
        return from.toString();
    }

    private String buildJoin(JoinNode node, List<String> aliases, boolean nested) throws DBException
    {
        // A leaf names one table. Its alias is recorded so buildFrom skips it later.
        if (node.tableInfo != null)
        {
            aliases.add(node.tableInfo.m_Alias);
            return tableReference(node.tableInfo);
        }
        StringBuilder join = new StringBuilder();
        // The left side is written without brackets, and the right side is bracketed when it is
        // itself a join. A left-deep tree therefore reads A JOIN B ON ... JOIN C ON ..., while a
        // join on the right becomes A JOIN (B JOIN C ON ...) ON ....
        join.append(buildJoin(node.left, aliases, false)).append(' ').append(joinKeyword(node.joinType)).append(' ')
            .append(buildJoin(node.right, aliases, true)).append(" ON ");
        // All of a node's links are joined by AND, in list order.
        for (int i = 0; i < node.links.size(); i++)
        {
            JoinNode.Link link = node.links.get(i);
            join.append(i == 0 ? "" : " AND ").append(column(link.fromField)).append(' ')
                .append(linkOperator(link)).append(' ').append(column(link.toField));
        }
        // A leaf returns before reaching this point, so only joins are ever bracketed.
        return nested ? "(" + join + ")" : join.toString();
    }

    private static String joinKeyword(com.torvevia.reports.datamodel.IDFTableJoin.JoinType joinType) throws DBException
    {
        // Any other join type stops the build with a DBException.
        switch (joinType)
        {
        case InnerJoin:
            return "INNER JOIN";
        case LeftOuterJoin:
            return "LEFT OUTER JOIN";
        case RightOuterJoin:
            return "RIGHT OUTER JOIN";
        case FullOuterJoin:
            return "FULL OUTER JOIN";
        default:
            throw new DBException("A " + joinType + " is not read by the JDBC driver");
        }
    }

    private static String linkOperator(JoinNode.Link link) throws DBException
    {
        switch (link.linkType)
        {
        case Equal:
            return "=";
        case NotEqual:
            return "<>";
        case LessThan:
            return "<";
        case LessOrEqual:
            return "<=";
        case GreaterThan:
            return ">";
        case GreaterOrEqual:
            return ">=";
        default:
            throw new DBException("A link by " + link.linkType + " is not read by the JDBC driver");
        }
    }

    /** The ranges of a leaf, any of which lets a record through; and and or nodes as such. */
    private String buildFilter(RangeInfoNode node, List<CrystalValue> parameters) throws DBException
    {
        switch (node.nodeType)
        {
        case and:
            // Each and/or node is bracketed, so the tree's grouping holds without relying on AND
            // binding tighter than OR.
            return "(" + buildFilter(node.left, parameters) + " AND " + buildFilter(node.right, parameters) + ")";
        case or:
            return "(" + buildFilter(node.left, parameters) + " OR " + buildFilter(node.right, parameters) + ")";
        default:
            break;
        }
        if (node.ranges.isEmpty())
        {
            // A field with no ranges lets no record through, written as a condition that is never
            // true.
            return "1 = 0";
        }
        String column = column(node.fieldInfo);
        List<String> ranges = new ArrayList<String>();
        for (RangeInfo range : node.ranges)
        {
            // A closed range whose two ends are equal becomes one equality. For example, 5 to 5
            // gives col = ? with the single parameter 5.
            if (range.startValue != null && range.includeStart && range.includeEnd && range.startValue.equals(range.endValue))
            {
                parameters.add(range.startValue);
                ranges.add(column + " = ?");
                continue;
            }
            List<String> bounds = new ArrayList<String>();
            // The start is added before the end, matching the order of the question marks.
            if (range.startValue != null)
            {
                parameters.add(range.startValue);
                bounds.add(column + (range.includeStart ? " >= ?" : " > ?"));
            }
            if (range.endValue != null)
            {
                parameters.add(range.endValue);
                bounds.add(column + (range.includeEnd ? " <= ?" : " < ?"));
            }
            // A range with neither end takes any value except NULL.
            ranges.add(bounds.isEmpty() ? column + " IS NOT NULL" : String.join(" AND ", bounds));
        }
        // Several ranges are joined by OR, each in brackets. For example, 1 to 5 and above 10 give
        // ((col >= ? AND col <= ?) OR (col > ?)) with the parameters 1, 5 and 10.
        return ranges.size() == 1 ? ranges.get(0) : "((" + String.join(") OR (", ranges) + "))";
    }

    /** The table by its qualified name (the overriding one when set), under its alias. */
    private String tableReference(TableInfo table)
    {
        // The overriding name comes first, then the qualified name, then the bare name; an empty
        // string counts as unset.
        String name = table.m_OverriddenQualifiedName != null && table.m_OverriddenQualifiedName.length() > 0 ? table.m_OverriddenQualifiedName
            : table.m_QualifiedName != null && table.m_QualifiedName.length() > 0 ? table.m_QualifiedName : table.m_Name;
        StringBuilder reference = new StringBuilder();
        // Each dot-separated part is quoted on its own. For example, sales.orders with alias o and
        // quote " gives "sales"."orders" "o".
        for (String part : name.split("\\."))
        {
            reference.append(reference.length() == 0 ? "" : ".").append(quote(part));
        }
        return reference.append(' ').append(quote(table.m_Alias)).toString();
    }

    private String column(FieldInfo field)
    {
        // Without a table alias, the column is left unqualified.
        return field.m_TableAlias == null ? quote(field.m_Name) : quote(field.m_TableAlias) + "." + quote(field.m_Name);
    }

    private String quote(String identifier)
    {
        // A quote inside the identifier is doubled, so a"b becomes "a""b".
        return this.quote + identifier.replace(this.quote, this.quote + this.quote) + this.quote;
    }

    private static void setParameter(PreparedStatement statement, int index, CrystalValue value) throws SQLException
    {
        Object jdbcValue = toJdbc(value);
        // Binary data goes through setBytes; everything else is left to the driver's setObject
        // mapping.
        if (jdbcValue instanceof byte[])
        {
            statement.setBytes(index, (byte[]) jdbcValue);
        }
        else
        {
            statement.setObject(index, jdbcValue);
        }
    }

    /** The value as JDBC takes it: BigDecimal, Boolean, String, java.sql dates and times, bytes. */
    private static Object toJdbc(CrystalValue value)
    {
        if (value instanceof NumericValue)
        {
            // The value passes through a double, so it carries a double's precision.
            return BigDecimal.valueOf(((NumericValue) value).getDouble());
        }
        if (value instanceof BooleanValue)
        {
            return Boolean.valueOf(((BooleanValue) value).getBoolean());
        }
        if (value instanceof StringValue)
        {
            return ((StringValue) value).getString();
        }
        if (value instanceof DateTimeValue)
        {
            DateTimeValue dateTime = (DateTimeValue) value;
            // The date and time parts are combined into one timestamp.
            return java.sql.Timestamp.valueOf(LocalDateTime.of(toLocalDate(dateTime.getDateValue()), toLocalTime(dateTime.getTimeValue())));
        }
        if (value instanceof DateValue)
        {
            return java.sql.Date.valueOf(toLocalDate((DateValue) value));
        }
        if (value instanceof TimeValue)
        {
            return java.sql.Time.valueOf(toLocalTime((TimeValue) value));
        }
        if (value instanceof BinaryValue)
        {
            return ((BinaryValue) value).getAllBytes();
        }
        // Any other value type is passed as its string form.
        return String.valueOf(value);
    }

    private static LocalDate toLocalDate(DateValue date)
    {
        return LocalDate.of(date.getYear(), date.getMonth(), date.getDay());
    }

    private static LocalTime toLocalTime(TimeValue time)
    {
        // Only whole seconds are kept, so any fraction of a second is dropped.
        return LocalTime.of(time.getHours(), time.getMinutes(), time.getWholeSeconds());
    }

    private static void closeQuietly(Statement statement)
    {
        if (statement == null)
        {
            return;
        }
        try
        {
            // Closes the statement handed in; a failure to close is ignored.
            statement.close();
        }
        catch (SQLException e)
        {
            // The statement is dropped all the same.
        }
    }
}
