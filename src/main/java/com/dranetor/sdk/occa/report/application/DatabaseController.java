package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * The controller of a report's database: its tables as the report last gave them, and the field
 * mappings that its actions applied with the report's answer to them.
 */
public class DatabaseController extends ControllerBase
{
    private FieldMappingInfos m_fieldMappingInfos;
    private PropertyBag m_mapFieldsResult;
    private IDatabase m_database;

    public IDatabase getDatabase()
    {
        return m_database;
    }

    void setDatabase(IDatabase database)
    {
        m_database = database;
    }

    /**
     * Keeps the mappings that were applied and the server's answer to them.
     */
    void mapFieldsInternal(PropertyBag mapFieldsResult, FieldMappingInfos fieldMappingInfos)
    {
        m_mapFieldsResult = mapFieldsResult;
        m_fieldMappingInfos = fieldMappingInfos;
    }
}
