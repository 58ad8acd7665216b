package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.markup.HtmlException;
import com.torvevia.rebean.internal.markup.HtmlWriter;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

/**
 * Main class which generates a complete page. This processor will generate a
 * full HTML page in MHTML format using the report output XML.
 */
public final class MHtmlPageGenerator extends HtmlPageGeneratorBase {

	private static final ILogger LOGGER = LoggerFactory.getLogger( MHtmlPageGenerator.class );

	/**
	 * Ids added through AddResourceId become extra MIME parts, written after the HTML part.
	 */
	private MHtmlResourcesGenerator resoucesGen = new MHtmlResourcesGenerator( this );

	/**
	 * Adds a resource id to be embedded in the multipart output.
	 */
	public void AddResourceId( String strResId ) {
		resoucesGen.AddResourceId( strResId );
	}

	/**
	 * Constructor based on an InputStream and a Writer.
	 * @param context the relevant {@link IContext} to be used
	 * @param document Document Model
	 * @param xml the InputStream containing the report output XML data
	 * @param writer the Writer to which the generated HTML will be written
	 * @param optionalArgs map of optional arguments
	 */
	public MHtmlPageGenerator( IContext context, IDocumentInstance document, InputStream xml, Writer writer, Map<String, String> optionalArgs ) {
		// A null image URL provider is passed; images are fetched by MHtmlResourcesGenerator and
		// embedded as parts.
		super( context, document, xml, writer, null, optionalArgs );
		setMHtmlMode( true );
		this.styleDictionary = new FlatStyleDictionary( this );

	}

	/**
	 * parses the XML append by calling multiple specialized parses in sequence.
	 * the resulting html can be provide to the html Writer or Javascript buffer
	 */
	@Override
	protected void ParseReportOutputXml() {
		try {
			if ( !reader.readToStartElement( XMLTags.Namespace, "document" ) ) {
				// early exit if document element is not there
				return;
			}

			// The boundary name "boundary1" declared here must match every "--boundary1" delimiter
			// below and in MHtmlResourcesGenerator.
			writer.writeRaw( MHtmlTags.Constantes.MimeVersion_10 );
			writer.writeRaw( "\n" );
			writer.writeRaw( MHtmlTags.Constantes.ContentTypeMultiPartRelated );
			writer.writeRaw( "; boundary=\"boundary1\"; type=\"text/html\"" );
			writer.writeRaw( "\r\n" );
			writer.writeRaw( MHtmlTags.Attributes.Subject );
			//add title
			writer.writeRaw( "Document WebI in MHTML format" );
			writer.writeRaw( "\n" );
			writer.writeRaw( "\n" );

			//build resource
			writer.writeRaw( "--boundary1\n" );
			writer.writeRaw( MHtmlTags.Attributes.ContentType + MHtmlTags.Values.TextHtml + "\n" );
			writer.writeRaw( "Content-Transfer-Encoding: quoted-printable\n" );
			writer.writeRaw( "Content-Location: file://C:\\tmp\\tmp.html\n" );
			// This blank line ends the part headers; the part body follows.
			writer.writeRaw( "\n" );

			// The HTML goes into a string buffer first, because the part is declared
			// quoted-printable and must be encoded as a whole. Every write until the writer is
			// restored lands in the buffer.
			HtmlWriter orgWriter = writer;
			StringWriter stringWriter = new StringWriter();
			HtmlWriter htmlStringWriter = new HtmlWriter( stringWriter );
			writer = htmlStringWriter;

			// generate the html & header part
			writer.startElement( "html" );
			writer.startElement( "head" );
			// Declares UTF-8 to match the byte order mark prepended before encoding.
			writer.startElement( "meta" );
			writer.attribute( "http-equiv", "Content-Type" );
			writer.attribute( "content", "text/html; charset=UTF-8" );

			boolean hasReport = reader.readToStartElement( XMLTags.Namespace, "report" );
			if ( hasReport && reader.readToStartElement( XMLTags.Namespace, "styledict" ) ) {
				styleDictionary.GenerateCssStyles();
			}

			if ( getDrillMode() ) {
			}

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

			StringBuffer buff = stringWriter.getBuffer();
			StringBuilder buider = new StringBuilder();
			// quoted-printable UTF-8 byte order mark
			buider.append( "=EF=BB=BF" );
			// The buffered HTML is quoted-printable encoded as one block after the BOM, then
			// written to the real output.
			buider.append( QPEncoder.encode( buff.toString() ) );
			orgWriter.writeRaw( buider.toString() );
			// release memory
			stringWriter = null;
			htmlStringWriter = null;
			// Restored before GenerateResource, which takes its writer from this generator, so
			// image parts go to the real output and are not lost in the buffer.
			writer = orgWriter;

			writer.writeRaw( "\n" );

			//add resource on to of the multipart body.
			resoucesGen.GenerateResource();

			// The trailing "--" closes the multipart body, so it must come after all resource
			// parts.
			writer.writeRaw( "\n--boundary1--\n" );
		} catch ( XmlException e ) {
			throw ExceptionBuilder.make( CommunicationExceptions.InvalidServerResponseException.class, e );
		} catch ( HtmlException he ) {
			LOGGER.log( Level.ERROR, "HtmlPageGenerator.ParseReportOutputXml failed", he ); //$NON-NLS-1$
			throw ExceptionBuilder.make( AssertException.class, he );
		} catch ( IOException e ) {
			throw ExceptionBuilder.make( AssertException.class, e );
		}
	}
}
