/*
 * Writes a report fragment as an MHTML message. It emits the MIME headers and a quoted-printable
 * text/html part, then one base64 part for each resource id collected through AddResourceId, then
 * the closing boundary. Styles and page elements render into a temporary string writer, because
 * the whole fragment has to exist before it can be quoted-printable encoded. The original writer
 * is put back before GenerateResource, since the resource generator writes through this
 * generator's getWriter.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.markup.HtmlException;
import com.torvevia.rebean.internal.markup.HtmlWriter;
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
 * handle the generation of an HTML page <body>
 */
public final class MHtmlPartGenerator extends HtmlPartGeneratorBase {

	private static final ILogger LOGGER = LoggerFactory.getLogger( MHtmlPartGenerator.class );

	/**
	 * Bound to this generator so that it writes image parts through the same writer and looks
	 * images up by id.
	 */
	private MHtmlResourcesGenerator resoucesGen = new MHtmlResourcesGenerator( this );

	/**
	 * Adds a resource id to be embedded in the multipart output.
	 */
	public void AddResourceId( String strResId ) {
		// Ids that Strings.nullForEmpty turns into null are dropped; duplicates are kept and each
		// one becomes its own part.
		resoucesGen.AddResourceId( strResId );
	}

	/**
	 * Constructor
	 */
	public MHtmlPartGenerator( IContext context, IDocumentInstance document, InputStream xml, Writer writer, Map<String, String> optionalArgs ) {
		super( context, document, xml, writer, null, optionalArgs );
		setMHtmlMode( true );
		setReportParts( true );
	}

	/**
	 * parses the XML append by calling multiple specialized parses in sequence.
	 * the resulting html can be provide to the html Writer or Javascript buffer
	 */
	@Override
	protected void ParseReportOutputXml() {
		try {
			// With no document element, nothing at all is written, not even MIME headers.
			if ( !reader.readToStartElement( XMLTags.Namespace, "document" ) ) {
				// early exit if document element is not there
				return;
			}

			writer.writeRaw( MHtmlTags.Constantes.MimeVersion_10 );
			writer.writeRaw( "\n" );
			writer.writeRaw( MHtmlTags.Constantes.ContentTypeMultiPartRelated );
			// This boundary name must match the "--boundary1" delimiters written below and in
			// MHtmlResourcesGenerator, or readers cannot split the parts.
			writer.writeRaw( "; boundary=\"boundary1\"; type=\"text/html\"" );
			writer.writeRaw( "\r\n" );
			writer.writeRaw( MHtmlTags.Attributes.Subject );
			//add title
			writer.writeRaw( "Document WebI in MHTML format" );
			writer.writeRaw( "\n" );
			writer.writeRaw( "\n" );

			//build resource
			writer.writeRaw( "--boundary1\n" );
			// Header block of the first part, which holds the encoded HTML; the blank line after
			// it ends the part headers.
			writer.writeRaw( MHtmlTags.Attributes.ContentType + MHtmlTags.Values.TextHtml + "\n" );
			writer.writeRaw( "Content-Transfer-Encoding: quoted-printable\n" );
			writer.writeRaw( "Content-Location: file://C:\\tmp\\tmp.html\n" );
			writer.writeRaw( "\n" );

			// From here on the writer field points at an in-memory buffer, so every call that uses
			// writer, including styleDictionary and PageElements, writes into stringWriter.
			HtmlWriter orgWriter = writer;
			StringWriter stringWriter = new StringWriter();
			HtmlWriter htmlStringWriter = new HtmlWriter( stringWriter );
			writer = htmlStringWriter;

			// Unlike the full-page variant, no html, head or body tags are written; only styles
			// and page elements go into the part.
			boolean hasReport = reader.readToStartElement( XMLTags.Namespace, "report" );
			if ( hasReport ) {
				if ( reader.readToStartElement( XMLTags.Namespace, "styledict" ) ) {
					styleDictionary.GenerateCssStyles();
				}
				if ( reader.readToStartElement( XMLTags.Namespace, "page" ) ) {
					PageElements.Generate();
				}
			}

			StringBuffer buff = stringWriter.getBuffer();
			StringBuilder buider = new StringBuilder();
			// quoted-printable UTF-8 byte order mark
			buider.append( "=EF=BB=BF" );
			// The buffered markup is encoded only after generation has finished, then written in
			// one piece to the real output.
			buider.append( QPEncoder.encode( buff.toString() ) );
			orgWriter.writeRaw( buider.toString() );
			// release memory
			stringWriter = null;
			htmlStringWriter = null;
			// Restoring the writer must happen before GenerateResource and the closing boundary,
			// or they would go into the discarded buffer.
			writer = orgWriter;

			writer.writeRaw( "\n" );

			//add resource on to of the multipart body.
			resoucesGen.GenerateResource();

			// A boundary with a trailing "--" closes the multipart message.
			writer.writeRaw( "\n--boundary1--\n" );
		} catch ( XmlException e ) {
			// XML read errors surface as an invalid server response, markup errors are logged and
			// become an AssertException, and I/O errors from resource generation become an
			// AssertException without logging.
			throw ExceptionBuilder.make( CommunicationExceptions.InvalidServerResponseException.class, e );
		} catch ( HtmlException he ) {
			LOGGER.log( Level.ERROR, "HtmlPageGenerator.ParseReportOutputXml failed", he ); //$NON-NLS-1$
			throw ExceptionBuilder.make( AssertException.class, he );
		} catch ( IOException e ) {
			throw ExceptionBuilder.make( AssertException.class, e );
		}
	}
}
