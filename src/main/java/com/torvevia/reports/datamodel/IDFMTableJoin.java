/*
 * Editable join: its field links, join and enforce types, and both tables can be read or changed.
 */
package com.torvevia.reports.datamodel;

import java.util.List;

public interface IDFMTableJoin extends IDFTableJoin
{
    List<IDFFieldLink> getFieldLinks();
    IDFTableJoin.JoinType getJoinType();
    void removeFieldLink(IDFFieldLink iDFFieldLink);
    void removeFieldLink(IDFMFieldLink iDFMFieldLink);
    void setEnforceType(IDFTableJoin.EnforceType enforceType);
    void setJoinType(IDFTableJoin.JoinType joinType);
    /**
     * Both tables are set as plain Objects, so the compiler checks no type here.
     */
    void setDestTable(Object destTable);
    void setSrcTable(Object srcTable);
}
