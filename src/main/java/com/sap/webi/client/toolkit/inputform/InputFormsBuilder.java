/*
 * Turns report XML into an InputForms object and encodes a report's input-form IDs into a document
 * property string. parse builds the DOM, takes the first REPORT element's ID and hands the
 * document to InputForms with an "R"-prefixed ID prefix. updateDocProperty walks the forms of one
 * InputForms and rewrites that report's entry in a semicolon-separated property value, keeping
 * other reports' entries.
 */
package com.sap.webi.client.toolkit.inputform;

import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.logger.WILogger;

import java.io.StringReader;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class InputFormsBuilder  {
	
    public static final String PROPERTY_NAME = "inputform";
    public static final String PARAM_REPORTID = "reportid";
	public static final String PARAM_ID = "id";
	public static final String PARAM_BID = "bid";
	
	private static String _repIDKey = PARAM_REPORTID + "=";
	
    protected InputFormsBuilder() {}

    protected InputForms parse(String xmlInput) throws Exception {
    	InputForms inputForms = null;
    	// Null or empty input gives null instead of an exception.
    	if (xmlInput != null && xmlInput.length() > 0) {
	        WILogger.info(this, ">> start parsing xmlInput");
	        // use the parser to create a document.
	        DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
	        // do not resolve external entities
	        dbfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        dbfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        dbfac.setExpandEntityReferences(false);
	        // The factory settings must be made before newDocumentBuilder, since the builder takes
	        // them at creation.
	        DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
	        StringReader stringReader = new StringReader(xmlInput);
	        InputSource is = new InputSource(stringReader);
	        Document docXML = docBuilder.parse(is);
	        WILogger.info(this, "parsing succed");
	        NodeList nodeList = docXML.getElementsByTagName(InputForms.TAG_ROOT);
	        if (nodeList.getLength() <= 0) {
	        	throw new WIException("The content does not have report element");
	        }
	        Node reportNode = nodeList.item(0);
	        String reportID = ((Element)reportNode).getAttribute(InputForms.ATT_ROOT_ID); 
	        // For report ID 5 the prefix is R5, so new forms get IDs such as R5.IF0.
	        String id = "R" + reportID;
	        inputForms = new InputForms(docXML, id);
    	}
        return inputForms;
    }
    
    
	protected static String updateDocProperty(InputForms ifs, String propValue) {
		String newProperty = "";
    	try {
			WILogger.info(InputFormsBuilder.class, ">> create property of the current report");
    		String reportID = ifs.getReportID();
    		
    		// The entry has the form reportid=<report>:id=<form>[&bid=<block>], with one id part
    		// per form in iteration order. For example, report 3 with forms R3.IF0 and R3.IF1, the
    		// second on block B2, gives reportid=3:id=R3.IF0:id=R3.IF1&bid=B2. With no forms it
    		// stays empty.
    		String propToken = "";
    		int i = 0;
    		InputFormsIterator iter = (InputFormsIterator)ifs.iterator();
    		while (iter.hasNext()) {
    			if (i == 0) {
    				propToken += _repIDKey + reportID;
    			}
				propToken += ":";
    			InputForm iForm = iter.next();
        		propToken += PARAM_ID + "=" + iForm.getID(); 
        		String blockID = iForm.getBlockID();
        		if (!blockID.equals("")) {
        			propToken += "&" + PARAM_BID + "=" + blockID; 
        		}
        		i++;
    		}
			WILogger.info(InputFormsBuilder.class, ">> update document property value");
    		// Each entry whose reportid matches is replaced by the new entry, other entries are
    		// kept, and empty tokens are dropped; if no entry matched, the new one is appended.
    		// For example, "reportid=1:id=R1.IF0;reportid=3:id=R3.IF0" becomes
    		// "reportid=1:id=R1.IF0;reportid=3:id=R3.IF0:id=R3.IF1&bid=B2".
    		if (!propValue.equals("")) {
    			boolean bTokenFound = false;
	    		StringTokenizer st = new StringTokenizer(propValue, ";");
	    		while (st.hasMoreTokens()) {
	        		String token = st.nextToken();
	        		if (!token.equals("")) {
	        			String id = getTokenReportID(token);
	        			if (!newProperty.equals("")) {
	        				newProperty += ";";
	        			}
	        			if (reportID.equals(id)) {
	        				newProperty += propToken;
	        				bTokenFound = true;
	        			} else {
	        				newProperty += token;
	        			}
	        		}
	    		}
    			if (!bTokenFound) {
    				if (!newProperty.equals("")) {
    					newProperty += ";";
    				}
    				newProperty += propToken;
    			}
    		}
    		else {
    			newProperty = propToken;
    		}
			WILogger.info(InputFormsBuilder.class, "<< update document property value");
    	}
        catch (Exception e) {
        	// Failures are only logged; a null propValue, for instance, ends here and the method
        	// returns an empty string.
        	WILogger.error(InputFormsBuilder.class, e, e.getLocalizedMessage());
        }
    	return newProperty;
    }
    
	/**
	 * Returns the text after "reportid=" in the first colon-separated part that starts with it, or
	 * an empty string if none does.
	 */
	private static String getTokenReportID(String token) {
		String id = "";
		StringTokenizer stParam = new StringTokenizer(token, ":");
		while (stParam.hasMoreTokens()) {
			String paramToken = stParam.nextToken();
			if (paramToken.startsWith(_repIDKey)) {
				id = paramToken.substring(_repIDKey.length());
				break;
			}
		}
		return id;
	}
}
