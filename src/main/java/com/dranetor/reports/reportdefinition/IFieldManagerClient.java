package com.dranetor.reports.reportdefinition;

/**
 * A client of the field manager.
 */
public interface IFieldManagerClient
{
    ManagedFieldSet getReferencedFieldDefinitionSet();
}
