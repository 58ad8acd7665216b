package com.dranetor.sdk.occa.report.definition;

/**
 * A picture whose data comes from a blob field of the database, named by its formula form.
 */
public class BlobFieldObject extends GraphicObject
{
    private String m_dataSourceName;

    public String getDataSourceName()
    {
        return m_dataSourceName;
    }

    public void setDataSourceName(String value)
    {
        m_dataSourceName = value;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        super.copyTo(destObject, deepCopy);
        if (destObject instanceof BlobFieldObject)
        {
            ((BlobFieldObject) destObject).m_dataSourceName = m_dataSourceName;
        }
    }

    public boolean hasContent(Object obj)
    {
        return obj instanceof BlobFieldObject && super.hasContent(obj)
            && com.dranetor.client.helper.CloneUtil.equalStrings(m_dataSourceName, ((BlobFieldObject) obj).m_dataSourceName);
    }
}
