package com.jalrolor.sdk.occa.report.application;

import com.jalrolor.sdk.occa.report.data.IDataDefinition;
import com.jalrolor.sdk.occa.report.data.IField;
import com.jalrolor.sdk.occa.report.data.IGroupPath;

/**
 * Chooses the fields of the default rowset of a group: every field of the data definition.
 */
public class GroupLevelFieldFilter {
    private final IDataDefinition m_DataDefinition;
    private final IGroupPath m_GroupPath;

    public GroupLevelFieldFilter(IDataDefinition dataDefinition, IGroupPath groupPath) {
        m_DataDefinition = dataDefinition;
        m_GroupPath = groupPath;
    }

    public boolean accept(IField field) {
        return field != null;
    }
}
