package com.dranetor.reports.common.dblogoninfo;

import com.dranetor.reports.common.value.CrystalValue;
import java.util.List;

/**
 * A property asked for when logging on to a database.
 */
public class UIProperty
{
    public String getName()
    {
        return null;
    }

    public CrystalValue getValue()
    {
        return null;
    }

    public List<UIProperty> getChildProperties()
    {
        return null;
    }
}
