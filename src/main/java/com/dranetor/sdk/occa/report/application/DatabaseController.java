package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * Plain stand-in for the report application server, which is not here: the controller keeps the
 * local copy of the document that the server's answers update, and changes it only as told.
 */
public class DatabaseController extends ControllerBase
{
    private FieldMappingInfos m_fieldMappingInfos;
    private PropertyBag m_mapFieldsResult;

    /**
     * Keeps the mappings that were applied and the server's answer to them.
     */
    void mapFieldsInternal(PropertyBag mapFieldsResult, FieldMappingInfos fieldMappingInfos)
    {
        m_mapFieldsResult = mapFieldsResult;
        m_fieldMappingInfos = fieldMappingInfos;
    }
}
