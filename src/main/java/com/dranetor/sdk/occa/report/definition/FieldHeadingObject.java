/*
 * A text object that also records the name of the field object whose column it heads. The text
 * parts are copied and compared by TextObject, and this class adds the name.
 */
package com.dranetor.sdk.occa.report.definition;

/**
 * The text that heads the column of a field object.
 */
public class FieldHeadingObject extends TextObject implements IFieldHeadingObject
{
    private String m_fieldObjectName;

    public String getFieldObjectName()
    {
        return m_fieldObjectName;
    }

    public void setFieldObjectName(String value)
    {
        m_fieldObjectName = value;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // The base copies the text parts first; the name is added only when the destination is
        // also a FieldHeadingObject.
        super.copyTo(destObject, deepCopy);
        if (destObject instanceof FieldHeadingObject)
        {
            ((FieldHeadingObject) destObject).m_fieldObjectName = m_fieldObjectName;
        }
    }

    public boolean hasContent(Object obj)
    {
        // The instanceof test comes first, so the cast below only runs on a FieldHeadingObject.
        return obj instanceof FieldHeadingObject && super.hasContent(obj)
            && com.dranetor.client.helper.CloneUtil.equalStrings(m_fieldObjectName, ((FieldHeadingObject) obj).m_fieldObjectName);
    }
}
