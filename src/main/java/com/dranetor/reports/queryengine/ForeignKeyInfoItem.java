/*
 * Holds one foreign key as plain state, filled through the setters and the add methods and read
 * back through the data foundation's foreign key view. Key fields are kept only as names. Each
 * call to getPrimaryKeyFields or getForeignKeyFields looks the names up again, through findFields,
 * in whichever table is set at that moment, so names may be added before or after the tables are
 * set. Names keep the order they were added in. Nothing here checks that the two name lists have
 * the same length.
 */
package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFTableJoin;
import com.torvevia.reports.jdbinterface.common.DBException;
import java.util.ArrayList;
import java.util.List;

/**
 * A foreign key as the driver reports it: its name and its primary key's, the two tables, the
 * key fields of both sides in the same order, and the join and link they suggest. Key fields are
 * given by name and found in their table.
 */
public class ForeignKeyInfoItem implements IForeignKeyInfo
{
    private String foreignKeyName;

    private String primaryKeyName;

    private ITable foreignKeyTable;

    private ITable primaryKeyTable;

    private IDFTableJoin.JoinType joinType;

    private IDFFieldLink.LinkType linkOperator;

    /**
     * Duplicates are kept, and nothing is resolved until fields are asked for.
     */
    private final List<String> primaryKeyFieldNames = new ArrayList<String>();

    private final List<String> foreignKeyFieldNames = new ArrayList<String>();

    public ForeignKeyInfoItem()
    {
    }

    public ForeignKeyInfoItem(ISession session)
    {
    }

    public void setForeignKeyName(String name) throws DBException
    {
        this.foreignKeyName = name;
    }

    public void setPrimaryKeyName(String name) throws DBException
    {
        this.primaryKeyName = name;
    }

    public void setForeignKeyTable(ITable table)
    {
        this.foreignKeyTable = table;
    }

    public void setPrimaryKeyTable(ITable table)
    {
        this.primaryKeyTable = table;
    }

    public void setJoinType(IDFTableJoin.JoinType joinType) throws DBException
    {
        this.joinType = joinType;
    }

    public void setLinkOperator(IDFFieldLink.LinkType linkOperator) throws DBException
    {
        this.linkOperator = linkOperator;
    }

    public void addPrimaryKeyField(String fieldName)
    {
        this.primaryKeyFieldNames.add(fieldName);
    }

    public void addForeignKeyField(String fieldName)
    {
        this.foreignKeyFieldNames.add(fieldName);
    }

    /**
     * Null until setPrimaryKeyTable is called; the engine table is handed back through its data
     * foundation view.
     */
    public IDFMTable getPrimaryKeyTable()
    {
        return this.primaryKeyTable;
    }

    public IDFMTable getForeignKeyTable()
    {
        return this.foreignKeyTable;
    }

    public List<IDFField> getPrimaryKeyFields()
    {
        return findFields(this.primaryKeyTable, this.primaryKeyFieldNames);
    }

    public List<IDFField> getForeignKeyFields()
    {
        return findFields(this.foreignKeyTable, this.foreignKeyFieldNames);
    }

    /**
     * Gives one entry per name, in the names' order, so the result lines up with the list. With no
     * table, each entry is null; otherwise each entry is whatever table.getField returns for that
     * name. For example, names [a, b] with no table give [null, null], and an empty list gives an
     * empty list.
     */
    private static List<IDFField> findFields(ITable table, List<String> names)
    {
        List<IDFField> fields = new ArrayList<IDFField>(names.size());
        for (String name : names)
        {
            fields.add(table == null ? null : table.getField(name));
        }
        return fields;
    }

    public IDFTableJoin.JoinType getJoinType()
    {
        return this.joinType;
    }

    public IDFFieldLink.LinkType getLinkOperator()
    {
        return this.linkOperator;
    }
}
