package com.torvevia.report.htmlrender;

import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;

import java.io.IOException;
import java.io.InputStream;

/**
 The <code>IReportHTMLRenderer</code> interface renders a report to HTML.
 */


public interface IReportHTMLRenderer
{

	/**
	Renders a report. 
	@param reportSource 			an input stream of the report to be rendered.
	@param options 		the formatting options for the rendered report.
 	@return						a <code>ReportHTMLRenderResult</code>.
	@exception IOException 		if there was a problem accessing the
							source <code>InputStream</code>.
	@exception ReportSDKExceptionBase
								if rendering the report failed.
							*/
	
	public ReportHTMLRenderResult render(InputStream reportSource,
										ReportHTMLRendererOptions options)
		throws
			IOException,
			ReportSDKExceptionBase;
}
