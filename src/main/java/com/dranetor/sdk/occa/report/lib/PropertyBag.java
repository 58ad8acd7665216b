package com.dranetor.sdk.occa.report.lib;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.dataengine.DataContext;
import java.util.Properties;

public class PropertyBag
{

    private boolean m_empty;

    public boolean isEmpty()
    {
        return m_empty;
    }
}
