package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.markup.HtmlException;
import com.torvevia.rebean.internal.markup.HtmlWriter;
import com.torvevia.rebean.internal.util.IOUtil;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.commons.codec.binary.Base64;

/**
 * This class generate the resources required to generate the image in
 * multipart mhtml file. Currently we only allow graph
 */
public final class MHtmlResourcesGenerator {

	private static final ILogger LOGGER = LoggerFactory.getLogger( MHtmlPartGenerator.class );

	private final HtmlGenerator htmlGenerator;

	/**
	 * Ids are kept in insertion order. Duplicates are not removed, so a repeated id produces a
	 * repeated part.
	 */
	private final ArrayList<String> graphAsBlobTable = new ArrayList<String>();

	/**
	 * Constructs the MHtmlResourcesGenerator with a given HTML generator.
	 * @param generator html generator
	 */
	public MHtmlResourcesGenerator( HtmlGenerator generator ) {
		Check.isNotNull( generator, "generator" );
		htmlGenerator = generator;
	}

	/**
	 * Adds a resource id to the list of the resources to be generated.
	 * @param resId resource.
	 */
	public void AddResourceId( String resId ) {
		// Null and empty ids are ignored.
		if ( null != Strings.nullForEmpty( resId ) ) {
			graphAsBlobTable.add( resId );
		}
	}

	/**
	 * Generate the mhtml binary resources using the blob ids.
	 * @throws IOException
	 */
	public void GenerateResource() throws IOException {
		assert htmlGenerator != null;

		// One MIME part is written per id, in the order the ids were added.
		for ( int index = 0; index < graphAsBlobTable.size(); index++ ) {
			String resId = graphAsBlobTable.get( index );

			try {
				IDocumentOutput imageInfo = htmlGenerator.getImage( resId );
				HtmlWriter writer = htmlGenerator.getWriter();
				writer.writeRaw( "\n--boundary1" );
				writer.writeRaw( "\nContent-Type:" );
				writer.writeRaw( imageInfo.getMimeType() );
				writer.writeRaw( "\n" );
				writer.writeRaw( "Content-id:<" );
				writer.writeRaw( resId );
				writer.writeRaw( ">" + "\n" );
				writer.writeRaw( MHtmlTags.Attributes.ContentTransferEncoding + MHtmlTags.Values.Base64 + "\n" );
				writer.writeRaw( "Content-Disposition:inline\n\n" );

				// The reported length is only the initial capacity; the stream grows if more bytes
				// arrive.
				ByteArrayOutputStream bytesCtn = new ByteArrayOutputStream( imageInfo.getLength() );

				IOUtil.copy( imageInfo.getInputStream(), bytesCtn );
				bytesCtn.flush();
				bytesCtn.close();
				writer.writeRaw( EncodeIn64Base( bytesCtn.toByteArray() ) );
				writer.writeRaw( "\n" );

			} catch ( HtmlException he ) {
				LOGGER.log( Level.ERROR, "HtmlPageGenerator.GenerateResource failed", he ); //$NON-NLS-1$
				// Only HtmlException is converted here, and the cause is not attached. An
				// IOException from reading the image propagates to the caller.
				throw ExceptionBuilder.make( AssertException.class );
			}
		}
	}

	/**
	 * Encode the input bytes data in base 64.
	 * @param byteArray The current bytes to encode.
	 * @return a string representing the bytes encoded in base64.
	 * @throws UnsupportedEncodingException
	 */
	private static String EncodeIn64Base( byte[] byteArray ) throws UnsupportedEncodingException {
		// Encodes with commons-codec as one unbroken line: 3 bytes give 4 characters, and 4 bytes
		// give 8 with padding. The length below works the same way: 4 bytes give 5.33, truncated
		// to 5, then rounded up to 8.
		final double dNumber = 4.0 / 3.0;
		long dexLenght = (long)( dNumber * byteArray.length );
		// round the expected encoded length up to a multiple of 4
		if ( dexLenght % 4 != 0 ) {
			long dLeft = dexLenght % 4;
			dexLenght += 4 - dLeft;
		}

		return new String( Base64.encodeBase64( byteArray ), "UTF-8" );
	}
}
