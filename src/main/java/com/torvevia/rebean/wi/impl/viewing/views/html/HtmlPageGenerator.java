package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.markup.HtmlException;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.rebean.wi.impl.viewing.views.html.data.MetaDataDictionary;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IHtmlImageUrlProvider;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.io.InputStream;
import java.io.Writer;
import java.util.Map;

/**
 * Main class which generates a complete page.
 * This processor will generate a full HTML page using the report output XML.
 */
public class HtmlPageGenerator extends HtmlPageGeneratorBase {

	private static final ILogger LOGGER = LoggerFactory.getLogger( HtmlPageGenerator.class );

	/**
	 * Constructor based on an InputStream and a Writer.
	 * @param context the relevant {@link IContext} to be used
	 * @param document Document Model
	 * @param xml the InputStream containing the report output XML data
	 * @param writer the Writer to which the generated HTML will be written
	 * @param imageResourceService resource to get images
	 * @param optionalArgs map of optional arguments
	 */
	public HtmlPageGenerator( IContext context, IDocumentInstance document, InputStream xml, Writer writer,
			IHtmlImageUrlProvider imageResourceService, Map<String, String> optionalArgs ) {
		super( context, document, xml, writer, imageResourceService, optionalArgs );
		// Assigned right after super(), so the CSS dictionary is in place before
		// ParseReportOutputXml runs. The part and MHTML generators use FlatStyleDictionary
		// instead.
		styleDictionary = new CssStyleDictionary( this );
	}

	/**
	 * parses the XML append by calling multiple specialized parses in sequence.
	 * the resulting html can be provide to the html Writer or Javascript buffer
	 */
	@Override
	protected void ParseReportOutputXml() {
		try {
			// Nothing is written when there is no document element, so the output is empty rather
			// than an unclosed html element. The lookups below all read from the one reader in
			// sequence.
			if ( !reader.readToStartElement( XMLTags.Namespace, "document" ) ) {
				// early exit if document element is not there
				return;
			}

			if ( reader.readToStartElement( XMLTags.Namespace, "media" ) ) {
				readMediaProperties();
			}

			// generate the html & header part
			writer.startElement( "html" );

			writer.startElement( "head" );

			// Kept in a variable because it also decides whether a body is written; without a
			// report the page is html with a head only.
			boolean hasReport = reader.readToStartElement( XMLTags.Namespace, "report" );
			if ( hasReport && reader.readToStartElement( XMLTags.Namespace, "styledict" ) ) {
				styleDictionary.GenerateCssStyles();
			}

			// Header information is written whether or not a report was found.
			metaDataDictionary = new MetaDataDictionary();
			metaDataDictionary.generateHeaderInformation( this );

			// Drill data is written only in drill mode and only when a rep_drill element is
			// present.
			if ( getDrillMode() ) {
				if ( reader.readToStartElement( XMLTags.Namespace, "rep_drill" ) ) {
					metaDataDictionary.generatePageDrill( this );
				}
			}

			// The head extension is written verbatim, unescaped; a null extension writes nothing.
			writer.writeRaw( Strings.emptyForNull( arguments.getHeadExtension() ) );

			writer.endElement( "head" );

			if ( hasReport ) {
				writer.startElement( "body" );

				WriteBodyAttributes();

				if ( reader.readToStartElement( XMLTags.Namespace, "page" ) ) {
					PageElements.Generate();
				}

				writer.endElement( "body" );
			}

			writer.endElement( "html" );
		} catch ( XmlException e ) {
			// XML read failures surface as an invalid server response, while HTML writer failures
			// are logged and rethrown as AssertException.
			throw ExceptionBuilder.make( CommunicationExceptions.InvalidServerResponseException.class, e );
		} catch ( HtmlException he ) {
			LOGGER.log( Level.ERROR, "HtmlPageGenerator.ParseReportOutputXml failed", he ); //$NON-NLS-1$
			throw ExceptionBuilder.make( AssertException.class, he );
		}
	}
}
