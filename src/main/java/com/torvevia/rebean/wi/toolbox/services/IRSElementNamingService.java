package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerter;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;

import java.util.Locale;

/**
 * This service provides utility methods to help report elements name calculation.
 * 
 * 
 */
public interface IRSElementNamingService extends IRebeanService {

	/**
	 * This method scans existing report name. Returns first available name starting with <em>prefix</em>.
	 * 
	 * @param context the context
	 * @param locale
	 *            the locale to use for translating the the prefix if needed.
	 * @param target
	 *            the document instance to scan the report names.
	 * @param prefix
	 *            the prefix name. The name is prefix when this value is available. Otherwise, "(n)" is added to the prefix. "n" is the lowest integer starting from "2" for which the corresponding
	 *            name is available.
	 * @return the default unique name.
	 */
	public String getUniqueReportName(IContext context, Locale locale, IDocumentInstance target, String prefix);

	/**
	 * This method scans existing blocks name on this <em>report</em>. Returns first available name starting with <em>prefix</em>.
	 * 
	 * @param context the context
	 * @param locale
	 *            the locale to use for translating the block name if needed.
	 * @param report
	 *            the report to scan the block names.
	 * @param prefix
	 *            the prefix name. The name is <em>prefix</em> when this value is available. Otherwise, "(n)" is added to the prefix. "n" is the lowest integer starting from "2" for which the
	 *            corresponding name is available.
	 * @return the unique name.
	 */
	public String getUniqueBlockName(IContext context, Locale locale, IRSReport report, String prefix);

	/**
	 * This method scans existing alerters name on the document instance <em>target</em>. Returns first available name starting with <em>prefix</em>.
	 * 
	 * @param context the context
	 * @param locale
	 *            the locale to use for translating the alerter name if needed.
	 * @param target
	 *            the document instance.
	 * @param alerter
	 *            the alerter that will be named.
	 * @param prefix
	 *            the prefix name. The name is <em>prefix</em> when this value is available. Otherwise, "(n)" is added to the prefix. "n" is the lowest integer starting from "2" for which the
	 *            corresponding name is available.
	 * @return the unique name.
	 */
	public String getUniqueAlerterName(IContext context, Locale locale, IDocumentInstance target, IRSAlerter alerter, String prefix);

	/**
	 * This method scans existing free cell name on the report <em>report2Rename</em>. Returns first available name starting with <em>prefix</em>.
	 * 
	 * @param context the context
	 * @param locale
	 *            the locale to use for translating the free cell name if needed.
	 * @param report2Rename
	 *            the report to scan the free cell names.
	 * @param prefix
	 *            the prefix name. The name is <em>prefix</em> when this value is available. Otherwise, "(n)" is added to the prefix. "n" is the lowest integer starting from "2" for which the
	 *            corresponding name is available.
	 * @return the unique name.
	 */
	public String getUniqueFreeCellName(IContext context, Locale locale, IRSReport report2Rename, String prefix);

}
