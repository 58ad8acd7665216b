/*
 * Base for generators that emit a full HTML page: it holds the PageElement renderer shared by its
 * subclasses and turns the bodyAttributes argument into attributes on whichever element the
 * inherited writer has open. The two shown subclasses call WriteBodyAttributes right after opening
 * body and before PageElements.Generate, so the attributes land on the body tag.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.util.Strings;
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
 * handle the generation of an HTML page <body>
 */
public abstract class HtmlPageGeneratorBase extends HtmlGenerator {

	private static final ILogger LOGGER = LoggerFactory.getLogger( HtmlPageGeneratorBase.class );

	/**
	 * Created by a field initializer, which Java runs only after the HtmlGenerator constructor
	 * returns, so this field is still null during that constructor.
	 */
	protected PageElement PageElements = new PageElement( this );

	public HtmlPageGeneratorBase( IContext context, IDocumentInstance document, InputStream xml, Writer writer,
			IHtmlImageUrlProvider imageResourceService, Map<String, String> optionalArgs ) {
		super( context, document, xml, writer, imageResourceService, optionalArgs );
	}

	/**
	 * writes the body attributes parsed from a list of name="value" pairs
	 */
	protected void WriteBodyAttributes() {
		// The input looks like name="value" name2="value2". For class="a" id="b", the first '=' is
		// at 5, giving name "class" and opening quote 6, closing quote 8 and value "a". The search
		// resumes at 9, giving name "id" and value "b", and it stops when no '=' is left.
		String bodyAttributes = arguments.getBodyAttributes();
		if ( !Strings.isEmpty( bodyAttributes ) ) {

			int startIndex = 0;
			int index = 0;
			int endIndex = 0;

			try {

				// A string that starts with '=' yields index 0 and stops the loop, as does a value
				// with no opening quote.
				while ( ( index = bodyAttributes.indexOf( "=", startIndex ) ) > 0 ) {
					// search for one attribute.
					if ( index > 0 ) {
						String attrName = bodyAttributes.substring( startIndex, index ).trim();

						if ( ( endIndex = bodyAttributes.indexOf( "\"", index ) ) > 0 ) {
							// search begin delimiter
							startIndex = endIndex + 1;
							// search end delimiter
							if ( ( endIndex = bodyAttributes.indexOf( "\"", startIndex ) ) > 0 ) {
								String attrValue = bodyAttributes.substring( startIndex, endIndex );

								writer.attribute( attrName, attrValue );

								startIndex = endIndex + 1;

							}
						} else
							break;
					} else
						break;
				}
			} catch ( Exception e ) {
				// Any failure, including one from writer.attribute, is logged and rethrown as an
				// AssertException.
				LOGGER.log( Level.ERROR, "HtmlPageGenerator.WriteBodyAttributes failed", e ); //$NON-NLS-1$
				throw ExceptionBuilder.make( AssertException.class, e );
			}
		}
	}
}
