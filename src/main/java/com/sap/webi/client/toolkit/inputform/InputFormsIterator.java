package com.sap.webi.client.toolkit.inputform;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Iterator on InputForm XML nodes
 */
public class InputFormsIterator implements Iterator<InputForm>
{
    /**
     * The iterator relies on the document and element list captured in the constructor, so later
     * changes to the children are not seen.
     */
    private Document _docXML;
    private Node _inputFormsNode;
    private ArrayList<Element> _elementList;
    private int _length = 0;
    private int _index = 0; 
    
    /**
     * Constructor
     * @param docXML
     * @param node
     */
    public InputFormsIterator(Document docXML, Node node)
    {
        _docXML = docXML;
        _inputFormsNode = node;
        
        // Get all InputForm Nodes to add them in an array list ordered by their INDEX attribute
        _elementList = new ArrayList<Element>();

        // A null node leaves _length at 0, so the iterator is empty.
        if(node != null)
        {
	        NodeList nodes = _inputFormsNode.getChildNodes();

	        // First : fill the list with null placeholders
	        _length = nodes.getLength();
	        // Slots are filled with null first so that set() below can place forms in any INDEX
	        // order.
	        for (int i=0; i<_length; i++)
	        {
	            _elementList.add(i, null); 
	        } 
	        
	        // For each planned InputForm
	        for (int i=0; i<_length; i++)
	        {
	           // Get node
	           Node ifNode = nodes.item(i);
	           Element ifElement = (Element)ifNode;
	           
	           // Get index
	           String strIndex = ifElement.getAttribute("INDEX");
	           // Every child must be an Element whose INDEX parses as an int from 0 to length-1.
	           // If two share an INDEX the later one wins, and an unfilled slot stays null.
	           int index = Integer.parseInt(strIndex);
	           
	           // Add InputForm at its index
	           _elementList.set(index, ifElement);
	        }
        }
    }
    
    /*
     * (non-Javadoc)
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext()
    {
        return (_index < _length);
    }
    
    /* 
     * @see java.util.Iterator#next()
     */
    public InputForm next()
    {
        InputForm inputForm = null;
        
        // Past the end next() returns null; each call wraps the element in a new InputForm.
        if(_index < _length)
        {
            Element ifElement = _elementList.get(_index);
            inputForm = new InputForm(_docXML, ifElement);
            _index++;
        }
        
        return inputForm;
    }
    
    /* 
     * @see java.util.Iterator#remove()
     */
    public void remove() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }
}
