/*
 * Writes XML text for serialized objects to a buffered character stream, encoded as UTF-8 when
 * built from an OutputStream. Element helpers wrap writeStartElement and writeEndElement around a
 * value formatted by XMLConverter. All text and attribute values pass through writeChar for
 * escaping. Object elements get xsi:type and id attributes whose ids come from the
 * XMLSerializationContext passed in. When the skip-identical flag is set, a repeated object is
 * written as an empty element carrying a content-id instead of its content. The SaveOption also
 * decides whether null values are dropped or written as empty or xsi:nil elements.
 */
package com.dranetor.xml.serialization;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TimeZone;

public class XMLWriter {
    private static final ILogger LOG = LoggerManager.getLogger(XMLWriter.class.getName());
	private Writer m_Writer = null;
	/**
	 * Decides which quote character writeChar escapes inside attribute text.
	 */
	private char m_Quotechar = '"';
	private SaveOption m_saveOption = null;
	private ResourceBundle resClassMapping;

	protected XMLWriter(Writer writer, SaveOption saveOption) {
		// Output may stay in the buffer until flush is called.
		m_Writer = new BufferedWriter(writer);
		m_saveOption = saveOption;
	}
	
	public XMLWriter(OutputStream os, SaveOption saveOption) {
		setOutputStream(os);
		m_saveOption = saveOption;
	}

	public void flush() throws IOException {
		m_Writer.flush();
	}

	public char getQuotechar() {
		return m_Quotechar;
	}

	/**
	 * Falls back to the JVM default time zone when no SaveOption was given.
	 */
	public TimeZone getSaveTimeZone(){
		if(m_saveOption!=null)
			return m_saveOption.getTimeZone();
		else
			return TimeZone.getDefault();
	}
	
	public boolean isSkipWritingIdenticalObject(){
		return m_saveOption.isSkipWritingIdenticalObject();
	}

	public boolean isSaveAsLegacyCR(){
		return m_saveOption.isSaveAsLegacyCR();
	}

	/**
	 * An UnsupportedEncodingException is only logged, not rethrown.
	 */
	protected void setOutputStream(OutputStream newOutputStream) {
		try{
			m_Writer = new BufferedWriter(new OutputStreamWriter((newOutputStream),"utf-8"));
		}
		catch (UnsupportedEncodingException e){
            if(LOG.isErrorEnabled()) {
                LOG.error("Could not create outputstream. The encoding is not supported.",e);
            }
		}
	}

	public void setQuotechar(char newQuotechar) {
		m_Quotechar = newQuotechar;
	}

	/**
	 * Escapes with bAttribute true, so a quote that matches the quote character becomes an entity.
	 */
	public void writeAttributeText(String sVal) throws IOException {
		int nChars = sVal.length();
		for (int charN = 0; charN < nChars; charN++) {
			writeChar(sVal.charAt(charN), true);
		}
	}

	private void writeBoolean(boolean bVal) throws IOException {
		m_Writer.write(XMLConverter.getBooleanString(bVal));
	}

	public void writeBooleanElement(String eleName, boolean eleValue, Properties attrs) throws IOException {
		writeStartElement(eleName, attrs);
		writeBoolean(eleValue);
		writeEndElement(eleName);
	}

	/**
	 * Control characters below 0x20 other than newline, carriage return and tab become a single
	 * space, so character 0x01 is written as ' '. Tab passes through unchanged.
	 */
	public void writeChar(char ch, boolean bAttribute) throws IOException {
		if (ch < 0x20 && ch != '\n' && ch != '\r' &&ch != '\t')
		{
			m_Writer.write(0x20);
			return;
		}

		switch (ch)
		{
				case '\"':
					// A double quote becomes &quot; only inside attribute text whose quote
					// character is the double quote; everywhere else it is written as is.
					if (bAttribute && m_Quotechar == ch) {
						writeEntityRef("quot");
					}
					else {
						m_Writer.write(ch);
					}
					break;
				case '\'':
					if (bAttribute && m_Quotechar == ch) {
						writeEntityRef("apos");
					}
					else {
						m_Writer.write(ch);
					}
					break;
				// Markup characters are escaped in both text and attributes.
				case '<':
					writeEntityRef("lt");
					break;
				case'>':
					writeEntityRef("gt");
					break;
				case '&':
					writeEntityRef("amp");
					break;
				// Written as character references, so a parser's line-end and attribute
				// normalization keeps them, e.g. '\n' becomes "&#xa;".
				case '\n':
				case '\r':
					writeCharEntity(ch);
					break;
				default:
					m_Writer.write(ch);
					break;
		}
	}

	/**
	 * Uses lowercase hex without padding, so a carriage return is written as &#xd;.
	 */
	public void writeCharEntity(char ch) throws IOException {
		m_Writer.write("&#x");
		m_Writer.write(Integer.toHexString(ch));
		m_Writer.write(';');
	}

	public void writeChars(char[] chars, int start, int length) throws IOException {

		if (chars==null) {
			return;
		}
		// The end is clamped to the array length: an array of length 5 with start 3 and length 10
		// gives last 5, so two chars are written.
		int last = (chars.length < (start + length ) ? chars.length : (start + length));

		for (int charN = start; charN < last; charN++) {
			writeChar(chars[charN], false);
		}
	}

	public void writeDate(Date val) throws IOException {
		if(val!=null)
			m_Writer.write(XMLConverter.getDateString(val));
	}


	private void writeDouble(double val) throws IOException {
		m_Writer.write(XMLConverter.getDoubleString(val));
	}

	public void writeDoubleElement(String eleName, double eleValue, Properties attrs) throws IOException {
		writeStartElement(eleName, attrs);
		writeDouble(eleValue);
		writeEndElement(eleName);
	}

	/**
	 * Writes nothing, and writeStartDocument likewise, so no XML declaration comes from this
	 * class.
	 */
	public void writeEndDocument() throws IOException {
	}

	public void writeEndElement(String eleName) throws IOException {
		m_Writer.write("</");
		m_Writer.write(eleName);
		m_Writer.write('>');
	}

	public void writeEntityRef(String sVal) throws IOException {
		m_Writer.write('&');
		m_Writer.write(sVal);
		m_Writer.write(';');
	}

	/**
	 * Non-null values are written through toString. A null value produces an xsi:nil element
	 * through writeTextElement when null exclusion is off, and nothing when it is on.
	 */
	public void writeEnumElement(String eleName, Object type, Properties attrs) throws IOException {
		if (type != null || !m_saveOption.isExcludeNullObjects()) {
			if(type!=null)
				writeTextElement(eleName, type.toString(), attrs);
			else 
				writeTextElement(eleName, null, attrs);
		}
	}

	private void writeInt(int iVal) throws IOException {
		m_Writer.write(XMLConverter.getIntegerString(iVal));
	}

	private void writeLong(long iVal) throws IOException {
		m_Writer.write(XMLConverter.getLongString(iVal));
	}

	public void writeIntElement(String eleName, int eleValue, Properties attrs) throws IOException {
		writeStartElement(eleName, attrs);
		writeInt(eleValue);
		writeEndElement(eleName);
	}

	public void writeLongElement(String eleName, long eleValue, Properties attrs) throws IOException {
		writeStartElement(eleName, attrs);
		writeLong(eleValue);
		writeEndElement(eleName);
	}
	
	/**
	 * There are three outcomes. A null is skipped when nulls are excluded and otherwise written as
	 * an empty <tag/>. With skip-identical on, a positive id from getContentID turns the object
	 * into a content reference. Otherwise the object saves itself under sTag.
	 */
	public void writeObjectElement(IXMLSerializable eleValue, String sTag, XMLSerializationContext ctxt) throws IOException {
		if (eleValue != null || !m_saveOption.isExcludeNullObjects()) {
			if(eleValue!=null) {
				if(m_saveOption.isSkipWritingIdenticalObject()) {		
					int contentID = 0;
					if((contentID = ctxt.getContentID(eleValue))>0) {
						writeContentObjectElement(sTag, eleValue, ctxt, contentID);
						return;
					}
				}
				eleValue.save(this, sTag, ctxt);
			}
			else {
				m_Writer.write('<');
				m_Writer.write(sTag);
				m_Writer.write("/>");
			}
		}
	}

	public void writeStartDocument() throws IOException {
	}

	public void writeStartElement(String eleName, Properties attrs) throws IOException {
		m_Writer.write('<');
		m_Writer.write(eleName);

		if (attrs != null) {
			// Keys come in the Properties' hash order, not the order they were set, and each key
			// is cast to String.
			Enumeration<Object> e = attrs.keys();
			int nKeys = attrs.size();

			for (int i = 0; i < nKeys; i++) {
				String sKey = (String)e.nextElement();
				m_Writer.write( ' ');

				writeAttributeText(sKey);
				m_Writer.write("=\"");
				writeAttributeText(attrs.getProperty(sKey));
				m_Writer.write('"');
			}
		}
		m_Writer.write( '>');
	}

	/**
	 * Content objects are entered in the context's per-class map, so later objects with matching
	 * content can point at them. Other objects get an identity-based id. Either way, the object is
	 * stored under its id for lookup.
	 */
	public void writeStartObjectElement(String sEleName, String sVersion, Object obj, XMLSerializationContext ctxt) throws IOException {
		Properties attrs = new Properties();
		String sTypeName = XMLConverter.getXMLFromClassName(obj.getClass()
		.getName(), resClassMapping);
		attrs.setProperty("xsi:type", sTypeName);
		int id = 0;
		if(ctxt.isContentObject(obj))
			id = ctxt.getContentObjectID((IXMLSerializationOptions)obj);
		else
			id = ctxt.getObjectID(obj);
		ctxt.setObject(id, obj);
		attrs.setProperty("id", String.valueOf(id));
		writeStartElement(sEleName, attrs);
	}
	
	public void writeText(String sVal) throws IOException {
		if (sVal == null) {
			return;
		}
		
		int nChars = sVal.length();
		for (int charN = 0; charN < nChars; charN++) {
			writeChar(sVal.charAt(charN), false);
		}
	}

	public void writeTextElement(String eleName, String eleValue, Properties attrs) throws IOException {
		writeTextElement(eleName, eleValue, attrs, false);	
	}
	
	public void writeTextElement(String eleName, String eleValue, Properties attrs, boolean ignoreNullValueOption) throws IOException {
		
		// A null value is written as a self-closing element with xsi:nil="true" when
		// ignoreNullValueOption is true or exclusion is off. When a Properties is passed, that
		// attribute is added to the caller's own Properties.
		if (eleValue != null || ignoreNullValueOption || !m_saveOption.isExcludeNullObjects()) {
			if(eleValue != null){
				writeStartElement(eleName, attrs);
				writeText(eleValue);
				writeEndElement(eleName);
			}
			else {
				if(attrs==null)
					attrs = new Properties();
				attrs.setProperty("xsi:nil", "true");
				writeStartEndElement(eleName, attrs);
			}
		}
	}


	/**
	 * For a content object, the element gets a fresh id and content-id names the earlier instance.
	 * For any other object, id and content-id are both contentID: an object first written as id 4
	 * is repeated as id="4" content-id="4". The element is self-closing and has no content.
	 */
	void writeContentObjectElement(String sEleName, Object obj, XMLSerializationContext ctxt, int contentID) throws IOException {
		Properties attrs = new Properties();
		String sTypeName = XMLConverter.getXMLFromClassName(obj.getClass()
		.getName(), resClassMapping);
		attrs.setProperty("xsi:type", sTypeName);
		int id = 0;
		if(ctxt.isContentObject(obj))
			id = ctxt.getContentObjectID();
		else
			id = contentID;

		attrs.setProperty("id", String.valueOf(id));
		attrs.setProperty("content-id", String.valueOf(contentID));
		writeStartEndElement(sEleName, attrs);
	}
	
	public void writeStartEndElement(String eleName, Properties attrs) throws IOException {
		m_Writer.write('<');
		m_Writer.write(eleName);

		if (attrs != null) {
			Enumeration<Object> e = attrs.keys();
			int nKeys = attrs.size();

			for (int i = 0; i < nKeys; i++) {
				String sKey = (String)e.nextElement();
				m_Writer.write( ' ');

				writeAttributeText(sKey);
				m_Writer.write("=\"");
				writeAttributeText(attrs.getProperty(sKey));
				m_Writer.write('"');
			}
		}
		m_Writer.write( "/>");
	}


	public void writeDateElement(String eleName, Date dateVal, Properties attrs) throws IOException {

		writeStartElement(eleName, attrs);
		if (dateVal != null) {
			m_Writer.write(getDateOnlyString(dateVal));
		}
		writeEndElement(eleName);
	}
	
	/**
	 * Fields are not zero-padded and use the default time zone, so the third month and seventh day
	 * appear as -3-7.
	 */
	private String getDateOnlyString(Date date) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		
		StringBuffer sb = new StringBuffer();
		
		//year
		sb.append(cal.get(Calendar.YEAR));
		sb.append('-');
		//month
		int month = cal.get(Calendar.MONTH) + 1;
		sb.append(month);
		sb.append('-');
		//day
		sb.append(cal.get(Calendar.DAY_OF_MONTH));
		
		return sb.toString();
	}
	
	public void writeTimeElement(String eleName, Time timeVal, Properties attrs) throws IOException {

		writeStartElement(eleName, attrs);
		if (timeVal != null) {
			// Time.toString writes hh:mm:ss; a null time leaves the element empty.
			m_Writer.write(timeVal.toString());
		}
		writeEndElement(eleName);
	}


	public void writeTimestampElement(String eleName, Timestamp timestampVal, Properties attrs) throws IOException {
		
		writeStartElement(eleName, attrs);
		// Timestamp is a Date, so XMLConverter's date format applies, and a null leaves the
		// element empty.
		writeDate(timestampVal);
		writeEndElement(eleName);
	}


	public void writeLocaleElement(String eleName, Locale locale, Properties attrs) throws IOException {

		writeStartElement(eleName, attrs);
		// The element is always written. Its value is left out only when locale is null and nulls
		// are excluded, so a null can still reach getLocaleString.
		if (locale != null || !m_saveOption.isExcludeNullObjects()) {
			m_Writer.write(XMLConverter.getLocaleString(locale));
		}
		writeEndElement(eleName);

	}



	public void writeColorElement(String eleName, Color color, Properties attrs) throws IOException {
		writeStartElement(eleName, attrs);
		// Same rule as the locale element: a null color still reaches getColorString unless nulls
		// are excluded.
		if (color != null || !m_saveOption.isExcludeNullObjects()) {
			m_Writer.write(XMLConverter.getColorString(color));
		}
		writeEndElement(eleName);
	}

	/**
	 * Changes the SaveOption passed to the constructor rather than a copy, so every holder of that
	 * object sees the new value.
	 */
	public void setSkipWritingIdenticalObject(boolean bSkipWritingIdenticalObject){
		m_saveOption.setSkipWritingIdenticalObject(bSkipWritingIdenticalObject);
	}

	void setClassMapping(ResourceBundle resClassMapping){
		this.resClassMapping = resClassMapping;
	}


}
