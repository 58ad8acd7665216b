package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.HtmlFormat;
import com.torvevia.rebean.wi.model.viewing.IHtmlGeneratorParameters;
import com.torvevia.rebean.wi.model.viewing.IHtmlImageUrlProvider;
import com.torvevia.sdk.core.context.IContext;

import java.io.InputStream;
import java.io.Writer;

/**
 * Service to generate HTML reports.
 */
public interface IHtmlGenerationService extends IRebeanService {
	/**
	 * Generate HTML content for a report page.
	 * 
	 * @param context   Reportweb context
	 * @param document  Document instance
	 * @param data      Input stream to data in "Report Description Language
	 *                  (RDL)" format
	 * @param writer    HTML will be generated into this writer
	 * @param format    Gridhtml/CrosstabHtml/CrosstabCSV
	 * @param urlProvider API to get image URLs
	 * @param parameters Parameters like titlebar, toolbar, does it run within a panel
	 */
	void generateReportPage(IContext context, IDocumentInstance document, InputStream data, Writer writer, HtmlFormat format, IHtmlImageUrlProvider urlProvider, IHtmlGeneratorParameters parameters);
	
	/**
	 * Generate HTML content for a report part (inner div section).
	 * 
	 * @param context   Reportweb context
	 * @param document  Document instance
	 * @param data      Input stream to data in "Report Description Language
	 *                  (RDL)" format
	 * @param writer    HTML will be generated into this writer. Parameter is Nullable.
	 * @param format    No effect. null is OK
	 * @param urlProvider API to get image URLs. Parameter is Nullable.
	 * @param parameters Parameters like titlebar, toolbar, does it run within a panel
	 */
	void generateReportPart(IContext context, IDocumentInstance document, InputStream data, Writer writer, HtmlFormat format, IHtmlImageUrlProvider urlProvider, IHtmlGeneratorParameters parameters);
}
