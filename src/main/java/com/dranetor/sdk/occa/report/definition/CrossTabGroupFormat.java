package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;
import com.dranetor.sdk.occa.report.lib.IClone;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * The format of one group of a crosstab axis: the labels that name the summaries along the
 * group, one text object per summary.
 */
public class CrossTabGroupFormat extends AbstractXMLSerializeable implements ICrossTabGroupFormat, IClone
{
    private static final String XML_TAG_SUMMARY_LABELS = "GroupSummaryLabels";

    private ReportObjects m_groupSummaryLabels = new ReportObjects();

    /**
     * Keeps labels at surviving positions, drops the surplus from the end and appends new text
     * objects for missing ones.
     */
    void adjustGroupSummaryLabelSize(int summarySize)
    {
        while (m_groupSummaryLabels.size() > summarySize)
        {
            m_groupSummaryLabels.remove(m_groupSummaryLabels.size() - 1);
        }
        m_groupSummaryLabels.setSize(summarySize, TextObject.class);
    }

    /**
     * The labels live in the crosstab's section, so they follow its name.
     */
    void syncEmbeddedReportObjectSectionName(String newSectionName)
    {
        for (IReportObject label : m_groupSummaryLabels)
        {
            label.setSectionName(newSectionName);
        }
    }

    public Object clone(boolean deepCopy)
    {
        CrossTabGroupFormat format = new CrossTabGroupFormat();
        copyTo(format, deepCopy);
        return format;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        CrossTabGroupFormat dest = (CrossTabGroupFormat) destObject;
        dest.m_groupSummaryLabels = deepCopy ? (ReportObjects) m_groupSummaryLabels.clone(true) : m_groupSummaryLabels;
    }

    public boolean hasContent(Object obj)
    {
        return obj instanceof CrossTabGroupFormat
            && CloneUtil.hasContent(m_groupSummaryLabels, ((CrossTabGroupFormat) obj).m_groupSummaryLabels);
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals(XML_TAG_SUMMARY_LABELS) && newObj instanceof ReportObjects)
        {
            m_groupSummaryLabels = (ReportObjects) newObj;
        }
        return newObj;
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeObjectElement(m_groupSummaryLabels, XML_TAG_SUMMARY_LABELS, ctxt);
    }
}
