package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.rebean.wi.impl.viewing.views.html.data.MetaDataDictionary;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IHtmlImageUrlProvider;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;

import java.io.InputStream;
import java.io.Writer;
import java.util.Map;

/**
 * handle the generation of an HTML page <body>
 */
public final class HtmlPartGenerator extends HtmlPartGeneratorBase {

	/**
	 * Constructor
	 */
	public HtmlPartGenerator( IContext context, IDocumentInstance document, InputStream xml, Writer writer,
			IHtmlImageUrlProvider imageResourceService, Map<String, String> optionalArgs ) {
		super( context, document, xml, writer, imageResourceService, optionalArgs );
		// Set in the constructor, so the generator is already in report-parts mode when parsing
		// starts.
		setReportParts( true );
	}

	/**
	 * parses the XML append by calling multiple specialized parses in sequence.
	 * the resulting html can be provide to the html Writer or Javascript buffer
	 */
	@Override
	protected void ParseReportOutputXml() {
		// Unlike HtmlPageGenerator, this writes no html, head or body wrapper; only styles and
		// page content are emitted.
		try {
			if ( !reader.readToStartElement( XMLTags.Namespace, "document" ) ) {
				// early exit if document element is not there
				return;
			}

			boolean hasReport = reader.readToStartElement( XMLTags.Namespace, "report" );
			if ( hasReport ) {
				if ( reader.readToStartElement( XMLTags.Namespace, "styledict" ) ) {
					styleDictionary.GenerateCssStyles();
				}
				if ( reader.readToStartElement( XMLTags.Namespace, "page" ) ) {
					// Header information is generated only when a page element exists, whereas the
					// full page always generates it.
					metaDataDictionary = new MetaDataDictionary();
					metaDataDictionary.generateHeaderInformation( this );
					PageElements.Generate();
				}
			}
		} catch ( XmlException e ) {
			throw ExceptionBuilder.make( CommunicationExceptions.InvalidServerResponseException.class, e );
		}
	}
}
