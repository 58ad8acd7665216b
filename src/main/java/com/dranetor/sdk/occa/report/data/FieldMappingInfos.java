package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class FieldMappingInfos extends ClonableList<IFieldMappingInfo>
{

    private boolean m_empty;

    public boolean isEmpty()
    {
        return m_empty;
    }
}
