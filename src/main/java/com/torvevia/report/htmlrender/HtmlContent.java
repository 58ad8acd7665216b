package com.torvevia.report.htmlrender;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Holds a rendered HTML page as three text buffers plus its dimensions. toString joins the buffers
 * in an order set by the scriptAtEnd flag.
 */
public class HtmlContent implements IXMLSerializable {

    /** javascript code for the html page */

    private StringBuffer script;
    
    /** stylesheet for the html page */

    private StringBuffer style;
    
    /** html from the body of the page */

    private StringBuffer body;
    
    /** height of the document */

    private int contentHeight;
    
    /** width of the document */

    private int contentWidth;
	
	private boolean m_scriptAtEnd = false;


	private static final String XML_TAG = "HtmlContent";
	private static final String XML_TAG_SCRIPT = "ContentScript";
	private static final String XML_TAG_STYLE = "ContentStyle";
	private static final String XML_TAG_BODY = "ContentBody";
	private static final String XML_TAG_CONTENTHEIGHT = "ContentHeight";
	private static final String XML_TAG_CONTENTWIDTH = "ContentWidth";

	public HtmlContent() {
		script = new StringBuffer();
		style = new StringBuffer();
		body = new StringBuffer();
		// -1 is the starting value for both dimensions until a setter or readElement assigns one.
		contentHeight = -1;
		contentWidth = -1;
	} 

    /**
     * Returns the HTML body of the rendered report.
     * 
     * @returns String that stores the value of the HTML body of the rendered report
     */	
	public String getBody() {
		return body.toString();
	}

    /**
     * Returns the height of the rendered report.
     * 
     * @returns Int that stores the height of the rendered report.
     */	

	public int getContentHeight() {
		return contentHeight;
	}

    /**
     * Returns the width of the rendered report.
     * 
     * @returns Int that stores the width of the rendered report.
     */	
	public int getContentWidth() {
		return contentWidth;
	}
    /**
     * Returns the javascript code of the HTML page
     * 
     * @returns String that stores the javascript code of the HTML page
     */	
	public String getScript() {
		return script.toString();
	}

    /**
     * Returns the style sheet content of the HTML page
     * 
     * @returns String that stores the style sheet content of the HTML page
     */	
	public String getStyle() {
		return style.toString();
	}

    /**
     * Sets the HTML body of the HtmlContent; null clears it.
     * 
     * @param newBody html code
     */	
	
	public void setBody(String newBody) {
		// A null argument empties the current buffer, and any other value replaces the buffer
		// outright. Either way, earlier appended text is discarded.
		if (newBody == null) {
			body.delete(0, body.length());
		} else {
			body = new StringBuffer(newBody);
		}
	}
    /**
     * Sets the height of the HtmlContent
     * 
     * @param newContentHeight height
     */	
	public void setContentHeight(int newContentHeight) {
		contentHeight = newContentHeight;
	}
    /**
     * Sets the width of the HtmlContent
     * 
     * @param newContentWidth width
     */	
	
	public void setContentWidth(int newContentWidth) {
		contentWidth = newContentWidth;
	}
    /**
     * Sets the Javascript of the HtmlContent; null clears it.
     * 
     * @param newScript javascript code
     */	
	public void setScript(String newScript) {
		if (newScript == null) {
			script.delete(0, script.length());
		} else {
			script = new StringBuffer(newScript);
		}
	}
    /**
     * Sets the Stylesheet of the HtmlContent; null clears it.
     * 
     * @param newStyle stylesheet
     */	
	
	public void setStyle(String newStyle) {
		if (newStyle == null) {
			style.delete(0, style.length());
		} else {
			style = new StringBuffer(newStyle);
		}
	}
    /**
     * Appends text to the script, ignoring null.
     */
    public void appendScript(String text)
    {
        // A null append is a no-op. Appending an empty string also leaves the content unchanged.
        if(text!=null)
            script.append(text);
    }
    public void appendStyle(String text)
    {
        if(text!=null)
            style.append(text);
    }
    public void appendBody(String text)
    {
        if(text!=null)
            body.append(text);
    }
	
    /**
     * A number is appended in its StringBuffer text form, so 3 gives "3" and 2.5 gives "2.5".
     */
    public void appendBody(int text)
    {
            body.append(text);
    }

    public void appendBody(double text)
    {
            body.append(text);
    }
    
    /**
    * Method to get the html page content from this object.
    */
	@Override
	public String toString()
	{
		// With script "s", style "c" and body "b", the result is "cbs" when the script is at the
		// end and "scb" otherwise.
		if (m_scriptAtEnd)
		{
			return style.toString()+body.toString()+script.toString();
		} else
		{
				return script.toString()+style.toString()+body.toString();
		}
		
	}

	public void setScriptAtEnd(boolean scriptAtEnd)
	{
		m_scriptAtEnd = scriptAtEnd;
	}
	
	public boolean isScriptAtEnd()
	{
		return m_scriptAtEnd;
	}
	
	public Object createMember(String localName, Attributes attributes,
			XMLSerializationContext context, Map objState, boolean[] handled) {
		return null;
	}

	public void endElement(String localName, Map objState) {
	}

	/**
	 * The three text tags replace their buffer with the element text. That text must not be null,
	 * since StringBuffer(String) rejects null.
	 */
	public void readElement(String localName, String data, Attributes attributes, Map objState) {
		if (localName.equals(XML_TAG_SCRIPT)) {
			script = new StringBuffer(data);
		} else if (localName.equals(XML_TAG_STYLE)) {
			style = new StringBuffer(data);
		} else if (localName.equals(XML_TAG_BODY)) {
			body = new StringBuffer(data);
		} else if (localName.equals(XML_TAG_CONTENTHEIGHT)) {
			// The dimensions are parsed by XMLConverter. If a tag is absent, the current value (-1
			// on a fresh instance) is kept.
			contentHeight = XMLConverter.getInt(data);
		} else if (localName.equals(XML_TAG_CONTENTWIDTH)) {
			contentWidth = XMLConverter.getInt(data);
		}
		
	}

	public void save(XMLWriter writer, XMLSerializationContext context)
			throws IOException {
		// The header attributes come from the class name, as in the member form below, which
		// writes the same contents under the caller's name.
		String xmlName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties properties = XMLSerializationHelper.getHeaderAttributes(xmlName);
		writer.writeStartElement(XML_TAG, properties);
		saveContents(writer, context);
		writer.writeEndElement(XML_TAG);
		
	}

	public void save(XMLWriter writer, String memberName, XMLSerializationContext context)
			throws IOException {
		writer.writeStartObjectElement(memberName, "2", this, context);
		saveContents(writer, context);
		writer.writeEndElement(memberName);
	}
	
	/**
	 * Only the buffers and dimensions are written. The scriptAtEnd flag is not part of the XML, so
	 * a reloaded instance keeps its default of false.
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext context)
		throws IOException {
	    writer.writeTextElement(XML_TAG_SCRIPT, script.toString(), null);
	    writer.writeTextElement(XML_TAG_STYLE, style.toString(), null);
	    writer.writeTextElement(XML_TAG_BODY, body.toString(), null);
	    writer.writeIntElement(XML_TAG_CONTENTHEIGHT, contentHeight, null);
	    writer.writeIntElement(XML_TAG_CONTENTWIDTH, contentWidth, null);
		
	}

	public void startElement(String localName, Map objState, Attributes attributes) {
	}

}
