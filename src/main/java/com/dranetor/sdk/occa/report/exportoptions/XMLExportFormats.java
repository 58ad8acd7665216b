/*
 * Keeps a list of XML export formats together with a default selection number. It extends the
 * list's copying, comparing, reading and saving so that the number travels with the items.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

public class XMLExportFormats extends ClonableList<XMLExportFormat>
{

    private int m_defaultExportSelection;

    public int getDefaultExportSelection()
    {
        return m_defaultExportSelection;
    }

    public void setDefaultExportSelection(int value)
    {
        m_defaultExportSelection = value;
    }

    /**
     * The base copy clears the destination and copies the items first. The number is then copied
     * only into another XMLExportFormats; a plain ClonableList destination gets the items alone.
     * clone reaches this method too, so a clone keeps the selection.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        super.copyTo(destObject, deepCopy);
        if (destObject instanceof XMLExportFormats)
        {
            ((XMLExportFormats) destObject).m_defaultExportSelection = m_defaultExportSelection;
        }
    }

    /**
     * True only when both lists hold matching items in the same order and the same selection. A
     * plain ClonableList argument gives false.
     */
    public boolean hasContent(Object obj)
    {
        return obj instanceof XMLExportFormats && super.hasContent(obj)
            && m_defaultExportSelection == ((XMLExportFormats) obj).m_defaultExportSelection;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        // Returning here keeps this element from the base readElement, which adds a variant item
        // when the attributes carry a type.
        if (eleName.equals("DefaultExportSelection"))
        {
            m_defaultExportSelection = XMLConverter.getInt(sVal);
            return;
        }
        super.readElement(eleName, sVal, attrs, objState);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        super.saveContents(writer, ctxt);
        writer.writeIntElement("DefaultExportSelection", m_defaultExportSelection, null);
    }
}
