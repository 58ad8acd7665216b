package com.torvevia.report.htmlrender;

/**
 * Plain stand-in for the report HTML renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class ReportHTMLRendererOptions {
}
