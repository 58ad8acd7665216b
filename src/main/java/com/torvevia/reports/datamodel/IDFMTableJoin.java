package com.torvevia.reports.datamodel;

import java.util.List;

public interface IDFMTableJoin
{
    void createFieldLink(IDFField iDFField, IDFField iDFField2, IDFFieldLink.LinkType linkType);
    Object getDestTable();
    List getFieldLinks();
    IDFTableJoin.JoinType getJoinType();
    Object getSrcTable();
    void removeFieldLink(IDFFieldLink iDFFieldLink);
    void removeFieldLink(IDFMFieldLink iDFMFieldLink);
    void setEnforceType(IDFTableJoin.EnforceType enforceType);
    void setJoinType(IDFTableJoin.JoinType joinType);
    void setDestTable(Object destTable);
    void setSrcTable(Object srcTable);
}
