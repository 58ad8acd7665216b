package com.torvevia.reports.datamodel;

import java.util.List;

/**
 * A foreign key between two tables, as the database reports it: the key fields of both sides, in
 * the same order, and the join and link they suggest.
 */
public interface IDFForeignKeyInfo
{
    IDFMTable getPrimaryKeyTable();

    IDFMTable getForeignKeyTable();

    List<IDFField> getPrimaryKeyFields();

    List<IDFField> getForeignKeyFields();

    IDFTableJoin.JoinType getJoinType();

    IDFFieldLink.LinkType getLinkOperator();
}
