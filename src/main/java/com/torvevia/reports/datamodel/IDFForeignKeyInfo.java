package com.torvevia.reports.datamodel;

public interface IDFForeignKeyInfo
{
    Object getForeignKeyFields();
    IDFTable getForeignKeyTable();
    JoinType getJoinType();
    LinkType getLinkOperator();
    Object getPrimaryKeyFields();
    IDFTable getPrimaryKeyTable();
}
