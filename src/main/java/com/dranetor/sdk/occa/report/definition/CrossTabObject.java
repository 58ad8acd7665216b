/*
 * Lazily creates its crosstab definition and format. Whenever a non-null definition is set, the
 * object registers itself as that definition's listener and resizes the format to the definition's
 * row groups, column groups and summaries. Copying runs the report object copy first, then shares
 * or deep-clones the format and the definition.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.EventObject;

/**
 * A crosstab on the report. It listens to its definition, and keeps its format sized to the
 * definition's groups and summaries.
 */
public class CrossTabObject extends ReportObject implements ICrossTabObject
{

    private CrossTabDefinition m_crossTabDefinition;
    private CrossTabFormat m_crossTabFormat;

    public ICrossTabDefinition getCrossTabDefinition()
    {
        if (m_crossTabDefinition == null)
        {
            // The default definition goes through setCrossTabDefinition, so it is listened to and
            // the format is sized at once.
            setCrossTabDefinition(new CrossTabDefinition());
        }
        return m_crossTabDefinition;
    }

    public void setCrossTabDefinition(CrossTabDefinition definition)
    {
        m_crossTabDefinition = definition;
        // A null definition is stored without listening or resizing, and the format keeps the
        // sizes it already had.
        if (m_crossTabDefinition != null)
        {
            m_crossTabDefinition.addEventListener(this);
            // Resizes right away, so the format matches a definition that arrives already
            // populated, without waiting for that definition's first event.
            onDefinitionChanged(new EventObject(m_crossTabDefinition));
        }
    }

    public ICrossTabFormat getCrossTabFormat()
    {
        if (m_crossTabFormat == null)
        {
            m_crossTabFormat = new CrossTabFormat();
        }
        return m_crossTabFormat;
    }

    /**
     * Sizes the format to the definition: a group format per group and one more on each axis, and
     * a summary cell per summary in each row and column.
     */
    void onDefinitionChanged(EventObject event)
    {
        if (m_crossTabDefinition == null)
        {
            // There is nothing to size against while no definition is set.
            return;
        }
        ((CrossTabFormat) getCrossTabFormat()).adjustFormatSizes(
            m_crossTabDefinition.getRowGroups().size(),
            m_crossTabDefinition.getColumnGroups().size(),
            m_crossTabDefinition.getSummaryFields().size());
    }

    public Object clone(boolean deepCopy)
    {
        CrossTabObject crossTabObject = new CrossTabObject();
        copyTo(crossTabObject, deepCopy);
        return crossTabObject;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        super.copyTo(destObject, deepCopy);
        if (destObject instanceof CrossTabObject)
        {
            CrossTabObject dest = (CrossTabObject) destObject;
            // The format is copied before the definition because setCrossTabDefinition resizes
            // dest's format. Setting the definition first would size a format that is about to be
            // replaced. On a shallow copy, both crosstabs share one format and one definition, and
            // dest also becomes a listener of the shared definition.
            dest.m_crossTabFormat = (deepCopy && m_crossTabFormat != null)
                ? (CrossTabFormat) m_crossTabFormat.clone(true) : m_crossTabFormat;
            dest.setCrossTabDefinition((deepCopy && m_crossTabDefinition != null)
                ? (CrossTabDefinition) m_crossTabDefinition.clone(true) : m_crossTabDefinition);
        }
    }

    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof CrossTabObject) || !super.hasContent(obj))
        {
            return false;
        }
        CrossTabObject other = (CrossTabObject) obj;
        // CloneUtil.hasContent is given the raw fields, so a side whose definition or format was
        // never created is compared as null, not as a fresh default.
        return CloneUtil.hasContent(m_crossTabDefinition, other.m_crossTabDefinition)
            && CloneUtil.hasContent(m_crossTabFormat, other.m_crossTabFormat);
    }
}
