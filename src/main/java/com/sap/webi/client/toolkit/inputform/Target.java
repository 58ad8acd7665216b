package com.sap.webi.client.toolkit.inputform;

import com.sap.webi.client.toolkit.logger.WILogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Definition of a Target Node
 */
public class Target extends XMLRenderer
{
	// TAG_XX
    public final static String TAG = "TARGET";
    public final static String ATT_ID = "ID";
    public final static String ATT_BID = "BID";
    public final static String ATT_TYPE = "TYPE";

    private Element _targetElement;

    // Target ID
	private String _id;
	
	// 'BID' attribute value
	private String _bid;
	
	// 'TYPE' attribute value
	private String _type;
	
	/**
	 * Constuctor
	 * @param eleXML
	 */
	public Target(Document docXML, Element eleXML)
	{
		// The element is kept so that setters can write attributes back. The getters read the
		// fields cached here.
		_targetElement = eleXML;
		
		// Get ID Attribute
		_id = eleXML.getAttribute(ATT_ID);
		
		// Get BID Attribute
		_bid = eleXML.getAttribute(ATT_BID);

        // Get TYPE Attribute
        _type = eleXML.getAttribute(ATT_TYPE);
	}
	
	/**
	 * Get Target ID (read only)
	 */
	public String getID()
	{
		return _id;
	}
	
	/**
	 * Get 'BID' attribute value
	 */
	public String getBid()
	{
		return _bid;
	}
	
	/**
	 * Set 'BID' attribute value
	 */
	public void setBid(String bid)
	{
		// The field and the BID attribute are updated together, so getBid and the rendered XML
		// agree.
		_bid = bid;
		
		// Modify 'BID' attribute value
		_targetElement.setAttribute(ATT_BID, bid);
	}
	
    /**
     * Get 'TYPE' attribute value
     */
    public String getType()
    {
        return _type;
    }
    
    /**
     * Set 'Type' attribute value
     * @param type
     */
    public void setType(TargetType type)
    {
        // A null type throws NullPointerException before the field or the element changes.
        _type = type.toString();
        
        // Modify 'TYPE' attribute value
        _targetElement.setAttribute(ATT_TYPE, _type);
    }
	
    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
    	String xmlOutput = null;
    	try
    	{
    		// Returns null when rendering fails; the error is logged instead of thrown.
    		xmlOutput = render(_targetElement);
    	}
    	catch(Exception e)
    	{
    		WILogger.error(this,e,e.getMessage());
    	}
    	return xmlOutput;
    }
    
}
