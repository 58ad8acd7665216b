package com.torvevia.reports.datamodel;

import java.util.List;

public interface IDFTable
{
    String getAlias();
    IDFConnection getConnection();
    String getDescription();
    IDFField getField(String name);
    List<IDFField> getFields();
    String getFullyQualifiedName();
    Object getIsLinkable();
    String getName();
    String[] getQualifiers();
    DFTableType getType();
}
