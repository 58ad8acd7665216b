/*
 * Base for generators of report fragments rather than full pages: its constructor gives each one a
 * FlatStyleDictionary and a PageElement.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IHtmlImageUrlProvider;
import com.torvevia.sdk.core.context.IContext;

import java.io.InputStream;
import java.io.Writer;
import java.util.Map;

/**
 * handle the generation of an HTML page <body>
 */
public abstract class HtmlPartGeneratorBase extends HtmlGenerator {

	protected PageElement PageElements;

	/**
	 * Constructor
	 */
	public HtmlPartGeneratorBase( IContext context, IDocumentInstance document, InputStream xml, Writer writer,
			IHtmlImageUrlProvider imageResourceService, Map<String, String> optionalArgs ) {
		super( context, document, xml, writer, imageResourceService, optionalArgs );
		styleDictionary = new FlatStyleDictionary( this );
		// Assigned after super returns, so both are set before any subclass constructor body runs.
		PageElements = new PageElement( this );
	}

}
