/*
 * Turns a DOM node into an XML string by copying it with an identity transform into an in-memory
 * writer.
 */
package com.sap.webi.client.toolkit.inputform;

import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Renders a DOM node into an XML snippet.
 */
public class XMLRenderer {
	
	/**
	 * Being protected, only subclasses and this package can create a renderer.
	 */
	protected XMLRenderer() {
	}
	
	protected String render(Node node) throws TransformerException {
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		
		DOMSource source = new DOMSource(node);

		TransformerFactory factory = TransformerFactory.newInstance();
		// With no stylesheet, the transformer copies the node unchanged using the factory's
		// default output settings.
		Transformer transformer = factory.newTransformer();
		transformer.transform(source, result);
		
		return writer.toString();
	}
}
