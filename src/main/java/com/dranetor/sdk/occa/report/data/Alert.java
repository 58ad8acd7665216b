/*
 * A report alert made of a name, an on/off flag, a default message and the text of its condition
 * formula. Cloning, copying into another object and comparing content are all handed to
 * CloneUtil's field helpers, with this alert as the source.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.IClone;

public class Alert implements IAlert, IClone
{

    private String m_name;
    private boolean m_enabled;
    private String m_defaultMessage;
    private String m_conditionFormula;

    public String getName()
    {
        return m_name;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public boolean isEnabled()
    {
        return m_enabled;
    }

    public void setEnabled(boolean value)
    {
        m_enabled = value;
    }

    public String getDefaultMessage()
    {
        return m_defaultMessage;
    }

    public void setDefaultMessage(String value)
    {
        m_defaultMessage = value;
    }

    public String getConditionFormula()
    {
        return m_conditionFormula;
    }

    public void setConditionFormula(String value)
    {
        m_conditionFormula = value;
    }

    public Object clone(boolean deepCopy)
    {
        return CloneUtil.cloneFields(this, deepCopy);
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        CloneUtil.copyFields(this, destObject, deepCopy);
    }

    /**
     * Content is compared with CloneUtil.hasSameFields, not equals, which this class does not
     * override.
     */
    public boolean hasContent(Object obj)
    {
        return CloneUtil.hasSameFields(this, obj);
    }
}
