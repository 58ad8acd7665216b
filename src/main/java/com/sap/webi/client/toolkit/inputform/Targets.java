/*
 * Wraps a TARGETS element and manages its TARGET children: it creates them with generated IDs,
 * finds or removes them by their ID attribute, counts and iterates them, and renders the element
 * as XML. Each Target handed out is a new wrapper over the live DOM element, so its setters change
 * this shared document. The child loops cast every child node to Element, so the TARGETS element
 * is expected to hold only element children.
 */
package com.sap.webi.client.toolkit.inputform;

import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.logger.WILogger;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Definition of a Targets Node
 */
public class Targets extends XMLRenderer
{
	public final static String TAG = "TARGETS";
	
    // XML Document
    private Document _docXML;

    // Current Targets
    private Element _targetsElement;
    
    // Current ID
    private String _id;

    /**
     * Constructor
     * @param eleXML
     */
    public Targets(Document docXML, Element eleXML, String id)
    {
        // The id is the prefix that createNewID puts before ".T" and a number.
        _docXML = docXML;
        _targetsElement = eleXML;
        _id = id;
    }
    
	/**
	 * Create a new Target element
	 * @return Target
	 */
	public Target createTarget() throws Exception
	{
		Target target = null;
		
		try
		{
		    // Create new target tag
		    WILogger.info(this,">> create target");
			Element inputFormElement = _docXML.createElement(Target.TAG);
			// The ID is computed before the new element is appended, so the scan sees only the
			// targets that already exist.
			String nodeID = createNewID();
			
			// Add 'ID' attribute
            inputFormElement.setAttribute(Target.ATT_ID, nodeID);
			
            // Add 'BID' attribute
            inputFormElement.setAttribute(Target.ATT_BID, "");

			// Add 'TYPE' attribute 
			inputFormElement.setAttribute(Target.ATT_TYPE, "");

			// Add element to the Targets list
            WILogger.info(this,"<< create target id = " + nodeID);
            // The new element has empty BID and TYPE attributes until the caller sets them through
            // the returned Target.
            _targetsElement.appendChild(inputFormElement);
			
			target = new Target(_docXML, inputFormElement);
			
		}
		catch(Exception e)
		{
		    // Any DOM or ID-parsing failure, including a NumberFormatException from createNewID,
		    // reaches the caller as a WIException.
		    throw new WIException(e);
		}
		return target;
	}
    
    /**
     * Get Target nodes Count
     */
    public int getCount()
    {
        // Counts every child node of TARGETS.
        return getNbChilds();
    }
    
    /**
     * Get Target item by ID
     */
    public Target getItemByID(String id) throws Exception
    {
        // The result stays null when id is null or no child has a matching ID.
        Target target = null;
        
        if(id != null)
        {
	        try
	        {
	            WILogger.info(this,">> get target by ID " + id);
	            
	            // Find item
			    NodeList nodes = _targetsElement.getChildNodes();
			    int len = nodes.getLength();
			    for (int i=0; i < len; i++)
			    {
			    	Node node = nodes.item(i);
			        String curID = ((Element)node).getAttribute(Target.ATT_ID);
			        if (id.equals(curID))
			        {
			        	// A fresh wrapper is built on each lookup, so two lookups give distinct
			        	// Target objects over the same element.
			        	target = new Target(_docXML, (Element)node);
			            break;
			        }
			    }
			    WILogger.info(this,"<< get target by ID");    
	        }
	        catch(Exception e)
	        {
	        	throw new WIException(e);
	        }
        }
	    return target;
    }
    
    /**
     * Remove a target by ID
     */
    public void remove(String id) throws Exception
    {
        if(id != null)
        {
	        try
	        {
	            WILogger.info(this,">> remove target " + id);
	            
		        // Find Target
	            NodeList nodes = _targetsElement.getChildNodes();
		        int len = nodes.getLength();
		        for (int i=0; i < len; i++)
		        {
		        	Node node = nodes.item(i);
		            String curID = ((Element)node).getAttribute(Target.ATT_ID);
		            if(id.equals(curID))
		            {
		                // Only the first match is removed, and the break stops the loop before it
		                // walks the live NodeList, which shrank with the removal.
		                _targetsElement.removeChild(node);
		                break;
		            }
		        }
		        WILogger.info(this,"<< remove target");    
	        }
	        catch(Exception e)
	        {
	            throw new WIException(e);
	        }
        }
    }
    
    /**
     * Iterator
     */
    public Iterator<Target> iterator()
    {
    	// TargetsIterator copies the children into its own list when it is built, so removals made
    	// afterwards do not change what it returns.
    	return new TargetsIterator(_docXML, _targetsElement); 
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
    	String xmlOutput = null;
    	try
    	{
    		// On a render failure the error is logged and null is returned.
    		xmlOutput = render(_targetsElement);
    	}
    	catch(Exception e)
    	{
    		WILogger.error(this,e,e.getMessage());
    	}
    	return xmlOutput;
    }
    
    /**
     * Get number of child nodes
     */
    private int getNbChilds()
    {
        int nbChilds = 0;

        if (_targetsElement.hasChildNodes())
        {
        	NodeList nodeList = _targetsElement.getChildNodes();
            nbChilds = nodeList.getLength();
        }

        return nbChilds;
    }

    /**
     * Create a new unique ID
     * @return
     */
    private String createNewID()
    {
        // For example, with _id "DP1" and children "DP1.T0" and "DP1.T2", the highest index is 2,
        // so the result is "DP1.T3"; with no children, index goes from -1 to 0, giving "DP1.T0".
        String id = _id;
        int index = -1;
        
        String key = ".T";
        int keyLength = key.length();

        if(_targetsElement.hasChildNodes())
        {
        	NodeList nodeList = _targetsElement.getChildNodes();
            for (int i =0; i < nodeList.getLength(); i++)
            {
            	Node node = nodeList.item(i);
                String curID = ((Element)node).getAttribute(Target.ATT_ID);
                int curIndex = 0;
                                
                // The text after the first ".T" must parse as an int, or parseInt throws; IDs
                // without ".T" are skipped.
                int iPos = curID.indexOf(key);
                if (iPos >= 0)
                {
                    String strIndex = curID.substring(iPos + keyLength);
                    curIndex = Integer.parseInt(strIndex);
                    
                    if(curIndex > index)
                    {
                        index = curIndex;
                    }
                }
            }
        }
        index++;
        
        id = id + key + Integer.toString(index);
      return id;
    }

}
