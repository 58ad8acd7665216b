/*
 * Wraps the bytes of a report's binary data and saves them as one base-64 text element, which is
 * read back through the MIME decoder.
 */
package com.dranetor.sdk.occa.report.lib;

import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Binary data of a report, such as a picture. As XML its bytes are a base 64 "Bytes" element.
 */
public class ByteArray extends AbstractXMLSerializeable implements IByteArray
{
    private byte[] m_bytes;

    /**
     * Starts with an empty array, so a default-built object never returns null from getBytes.
     */
    public ByteArray()
    {
        m_bytes = new byte[0];
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show through getBytes.
     */
    public ByteArray(byte[] bytes)
    {
        m_bytes = bytes;
    }

    public byte[] getBytes()
    {
        return m_bytes;
    }

    /**
     * A null argument gives false. Two empty arrays count as the same content.
     */
    public boolean hasContent(IByteArray other)
    {
        return other != null && Arrays.equals(m_bytes, other.getBytes());
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        // The MIME decoder skips line breaks, so wrapped base-64 text still decodes. A null text
        // gives an empty array.
        if (eleName.equals("Bytes"))
            m_bytes = sVal == null ? new byte[0] : Base64.getMimeDecoder().decode(sVal);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeTextElement("Bytes", Base64.getEncoder().encodeToString(m_bytes), null);
    }
}
