package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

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
     * Adds the table, on its connection and with the data fields it names, to the report's
     * database through the report's database handler, after the report's tables.
     */
    public void addTable(ITable table) throws ReportSDKException
    {
        AddObjectRequest request = new AddObjectRequest();
        request.setID(RequestID.addTableRequest);
        request.setReqObject((IXMLSerializable) table);
        request.setPosition(-1);
        sendChange(RequestID.addTableRequest, request);
    }

    /**
     * Maps the report's fields as the mappings say: the map fields action sends them to the
     * report's database handler, and the report is read back.
     */
    public void mapFields(FieldMappingInfos fieldMappingInfos) throws ReportSDKException
    {
        MapFieldsAction action = new MapFieldsAction();
        action.setController(this);
        action.setMappingInfos(fieldMappingInfos);
        performAction(action);
    }

    /**
     * Keeps the mappings that were applied and the report's answer to them.
     */
    void mapFieldsInternal(PropertyBag mapFieldsResult, FieldMappingInfos fieldMappingInfos)
    {
        m_mapFieldsResult = mapFieldsResult;
        m_fieldMappingInfos = fieldMappingInfos;
    }
}
