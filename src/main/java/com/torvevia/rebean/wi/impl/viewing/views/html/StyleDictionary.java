/*
 * An abstract style lookup for HTML output that holds the reader, writer, name table and arguments
 * for its subclasses. PageElement asks it for class selectors and inline styles by sid, with
 * filter 0 or 512.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.markup.HtmlWriter;
import com.torvevia.rebean.internal.xml.XmlReader;

public abstract class StyleDictionary 
{
	protected XmlReader reader;
	protected HtmlWriter writer; 
	protected ReportOutputNameTable nameTable;
	protected HtmlGeneratorArguments arguments;
	public abstract void GenerateCssStyles();
	/**
	 * PageElement treats an empty result as no class and then falls back to GenerateInlineStyle.
	 */
	public abstract String GenerateCssClassSelectors(String id, int filter);
	public abstract String GenerateInlineStyle(String id, int filter);
	
	public abstract String getVerticalAlignPos(final String valign);
	public abstract int getLineHeight(final String id);
}
