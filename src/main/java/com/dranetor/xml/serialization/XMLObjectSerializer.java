/*
 * Turns XML into objects and objects back into XML. The constructor takes the first SAX XMLReader
 * it can create from a fixed list of implementations. It wires the shared CrystalSAXParserHandler
 * to that reader and sets validation and entity features through initSaxParser. load sends a
 * stream or reader through the parser and returns the handler's result object. Each save builds a
 * new XMLWriter and a fresh XMLSerializationContext and lets the object write itself. The handler
 * and every writer share one SaveOption instance, so changes made through getSaveOption affect
 * later loads and saves.
 */
package com.dranetor.xml.serialization;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ResourceBundle;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

public class XMLObjectSerializer  {
    static ILogger LOG = LoggerManager.getLogger(XMLObjectSerializer.class.getName());
	private XMLReader	m_SaxParser;
	CrystalSAXParserHandler m_Handler = new CrystalSAXParserHandler();
	SaveOption m_saveOption = new SaveOption();
	/**
	 * May be null, as the no-argument constructor passes; it is forwarded to the handler and to
	 * every writer as their class mapping.
	 */
	private final ResourceBundle resClassMapping;

	public XMLObjectSerializer() {
		this(null);
	}

	public XMLObjectSerializer(ResourceBundle resClassMapping) {
		
		this.resClassMapping = resClassMapping;
        
		// Xerces
		try {
		    // Each failed lookup falls through to the next candidate: three named implementations,
		    // the JDK's internal Xerces, the reader XMLReaderFactory picks by default, and finally
		    // a reader obtained through JAXP. Construction stops only if JAXP also fails.
		    m_SaxParser = org.xml.sax.helpers.XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");    	
		}catch(SAXException e) {
		    // Crimson
		    try {
		        m_SaxParser = org.xml.sax.helpers.XMLReaderFactory.createXMLReader("org.apache.crimson.parser.XMLReaderImpl");    	
			}catch(SAXException eCrimson) {
                // Aelfred2
                try {
                    m_SaxParser = org.xml.sax.helpers.XMLReaderFactory.createXMLReader("gnu.xml.aelfred2.XmlReader");    	
                }catch(SAXException eAelfred2) {
                    // Xerces
                    try {
                        m_SaxParser = org.xml.sax.helpers.XMLReaderFactory.createXMLReader("com.sun.org.apache.xerces.internal.parsers.SAXParser");
                    }catch(SAXException eSunXerces) {
		            // default parser
		            try {
		                m_SaxParser = org.xml.sax.helpers.XMLReaderFactory.createXMLReader();
		            }catch(SAXException eDefaultReader) {
                        try { 
    		                // JAXP
    		                SAXParserFactory m_SaxFactory = SAXParserFactory.newInstance();
                            SAXParser saxParser = m_SaxFactory.newSAXParser();
    		                m_SaxParser = saxParser.getXMLReader();
                        }catch(SAXException ee) {
    		                // The cause is kept (retainStack true), so both the log and the thrown
    		                // exception show why no parser could be made.
    		                throw logAndReturnRuntimeException("No SAX parser is available", ee, true);
                        }catch(ParserConfigurationException ee){
    		                throw logAndReturnRuntimeException("No SAX parser is available (ParserConfigurationException)", ee, true);
                        }
                    }
  		        }
              }
            }
		}
		// The options and mapping reach the handler before initSaxParser registers it, so it is
		// ready before any parse.
		m_Handler.setSaveOption(m_saveOption);
        m_Handler.setClassMapping(resClassMapping);
		initSaxParser();
	}
	
	/**
	 * Logs at error level when enabled and returns the exception rather than throwing it, so each
	 * caller decides whether to throw. With retainStack false the exception carries only the
	 * message.
	 */
	RuntimeException logAndReturnRuntimeException(String errorMsg, Throwable e, boolean retainStack) {		
		 if(LOG.isErrorEnabled()) {
			 LOG.error(errorMsg, e);
		 }
		 if(retainStack) {
			return new RuntimeException(errorMsg,e);
		 }
		 else {
			 return new RuntimeException(errorMsg); 
		 }
	 }
				
 	void initSaxParser() {
		m_SaxParser.setContentHandler(m_Handler);
		m_SaxParser.setErrorHandler(m_Handler);
		try {
			// If the chosen reader does not recognize or support any one of these features,
			// construction fails with a message-only RuntimeException. Validation, namespaces and
			// schema checking are switched on, external entities are switched off, and a DOCTYPE
			// declaration is rejected.
			m_SaxParser.setFeature("http://xml.org/sax/features/validation", true);
			m_SaxParser.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
			m_SaxParser.setFeature("http://xml.org/sax/features/namespaces", true);			
			m_SaxParser.setFeature("http://apache.org/xml/features/validation/schema", true);
			m_SaxParser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", true);		
			m_SaxParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			m_SaxParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			m_SaxParser.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXNotRecognizedException e) {
			throw logAndReturnRuntimeException("Cannot configure XML parser", e, false);
		} catch (SAXNotSupportedException e) {
			throw logAndReturnRuntimeException("Cannot configure XML parser", e, false);
		}
		
		// Any entity the reader still asks to resolve is answered with an empty stream, so no
		// external resource is read.
		m_SaxParser.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
				return new InputSource(new ByteArrayInputStream(new byte[0]));
			}
		});			
	}


	/**
	 * Static: the bundle goes to XMLConverter, not to this instance's class mapping, and null is
	 * rejected before delegating.
	 */
	public static void addResourceBundle(ResourceBundle newBundle) {
		if(newBundle==null) 
			throw new NullPointerException();
		XMLConverter.addResourceBundle(newBundle);
	}

	public SaveOption getSaveOption() {
		return m_saveOption;
	}

	/**
	 * Parser and handler are shared fields reused on every call. Any failure, checked or not, is
	 * logged through the helper, whose returned exception is dropped. It is then replaced by an
	 * IllegalArgumentException with an empty stack trace, so callers see neither the declared
	 * IOException nor SAXException.
	 */
	public Object load(InputStream is) throws IOException, SAXException {
		try {
			m_SaxParser.parse(new InputSource(is));
			return m_Handler.getResultObject();
		} catch (Throwable e) {
			 logAndReturnRuntimeException("Could not parse XML", e, false);
			 RuntimeException ee = new IllegalArgumentException("Could not parse XML");
			 ee.setStackTrace(new StackTraceElement[0]);
			 throw ee;
  
		}
	}

	public Object load(Reader reader) throws IOException, SAXException {
		try {
			m_SaxParser.parse(new InputSource(reader));
			return m_Handler.getResultObject();			
		} catch (Throwable e) {
			logAndReturnRuntimeException("Could not parse XML", e, false);
			RuntimeException ee = new IllegalArgumentException("Could not parse XML");
			ee.setStackTrace(new StackTraceElement[0]);
			throw ee;
		}
	}

	/**
	 * Resets only the handler; the parser and the save option stay as they are.
	 */
	public void reset() {
		m_Handler.reset();
	}


	/**
	 * Because each call gets a new context, object ids restart at 1 for every saved document. The
	 * writer is flushed but not closed, so the stream stays open for the caller.
	 */
	public void save(IXMLSerializable obj, OutputStream os) throws IOException {
		XMLWriter writer = new XMLWriter(os,m_saveOption);
		writer.setClassMapping(resClassMapping);
		XMLSerializationContext context = new XMLSerializationContext();
		obj.save(writer, context);
		writer.flush();
		writer = null;
	}
	
	public void save(IXMLSerializable obj, Writer stringWriter) throws IOException { 
		XMLWriter xmlWriter = new XMLWriter(stringWriter,m_saveOption);		
		xmlWriter.setClassMapping(resClassMapping);
		XMLSerializationContext context = new XMLSerializationContext();
		obj.save(xmlWriter, context);
		xmlWriter.flush();
		xmlWriter = null;
	}


	/**
	 * Passes sTag to the object's save so it writes itself under that element name.
	 */
	public void save(IXMLSerializable obj, String sTag, OutputStream os) throws IOException {
		XMLWriter writer = new XMLWriter(os,m_saveOption);
		writer.setClassMapping(resClassMapping);
		XMLSerializationContext context = new XMLSerializationContext();
		obj.save(writer, sTag, context);
		writer.flush();
		writer = null;
	}

	/**
	 * Unlike the constructor, this does not give the new handler the save option or the class
	 * mapping. It only registers the handler as content and error handler.
	 */
	public void setHandler(CrystalSAXParserHandler handler) {
		m_Handler = handler;
		m_SaxParser.setContentHandler(m_Handler);
		m_SaxParser.setErrorHandler(m_Handler);
	}

	XMLReader getSAXParser() {
		return m_SaxParser;
	}
	/**
	 * Does not call initSaxParser, so the given reader keeps whatever handlers and features it
	 * already has.
	 */
	void setSAXParser(XMLReader saxParser) {
		m_SaxParser = saxParser;
	}

    /**
     * Replaces the logger for all instances, including the messages from
     * logAndReturnRuntimeException.
     */
    public static void setLogger(ILogger logger) {
        LOG = logger;
    }
}
