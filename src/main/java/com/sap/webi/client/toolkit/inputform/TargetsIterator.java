package com.sap.webi.client.toolkit.inputform;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Iterator on Target XML nodes
 */
public class TargetsIterator implements Iterator<Target>
{
	private Document _docXML;
    private Node _targetsNode;
    private ArrayList<Element> _elementList;
	
	private int _length = 0;
	private int _index = 0; 
	
    /**
     * Constructor
     * @param docXML
     * @param node
     */
    public TargetsIterator(Document docXML, Node node)
	{
		_docXML = docXML;
		_targetsNode = node;
		
		// Get all Target Nodes to add them in an array list
		_elementList = new ArrayList<Element>();

		// A null node gives an empty iterator.
		if(node != null)
		{
		    NodeList nodes = _targetsNode.getChildNodes();

			// Get length
			_length = nodes.getLength();
			
			// For each Target
			for (int i=0; i<_length; i++)
			{
				// Get node
				Node ifNode = nodes.item(i);
				// Every child must be an Element; the list is fixed here, in document order.
				Element ifElement = (Element)ifNode;
				
				// Add Target
				_elementList.add(ifElement);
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
	public Target next()
	{
		Target target = null;
		
		// Past the end next() returns null; each call builds a new Target over the element.
		if(_index < _length)
		{
			Element ifElement = _elementList.get(_index);
			target = new Target(_docXML, ifElement);
			_index++;
		}
		
		return target;
	}
	
	/* 
	 * @see java.util.Iterator#remove()
	 */
	public void remove() throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();
	}
}
