/*
 * Declares a data foundation table as a hierarchy element: its alias, names, description,
 * qualifiers, type, connection, linkability and fields, where listing all fields can throw
 * DFException.
 */
package com.torvevia.reports.datamodel;

import com.torvevia.reports.datainterface.IHierarchyElement;

import java.util.Collection;

import java.util.List;

public interface IDFTable extends IHierarchyElement
{
    String getAlias();
    IDFConnection getConnection();
    String getDescription();
    IDFField getField(String name);
    Collection<? extends IDFField> getFields() throws DFException;
    String getFullyQualifiedName();
    boolean getIsLinkable();
    String getName();
    String[] getQualifiers();
    DFTableType getType();
}
