/*
 * Builds a ReportSpec for a DocumentInstance and then restores cached session data into it.
 * newDocumentReportSpec runs createReportSpec and then restoreCache. Both creating methods return
 * at once when the document already has a spec, so repeat calls keep the existing one. Creation
 * makes a fresh session, sets the reading direction and locale, wraps the session, applies the
 * incremental-mode setting and attaches the spec last. Restoring validates the session and its
 * formulas before initialising the cache.
 */
package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.ReportSpecFactory;
import com.torvevia.rebean.wi.model.reportspec.ReadingDirection;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.service.IService;
import com.google.inject.Singleton;

import java.util.Locale;

/**
 * Service to initiate a report specification.
 */
@Singleton
public class ReportSpecLoadingService implements IService {

	public void newDocumentReportSpec(IContext context,
			DocumentInstance document, ReadingDirection readingDirection) {

		// An existing spec also skips the cache restore below.
		if (document.getReportSpec() != null)
			return;

		// create default empty report spec
		createReportSpec(context, document, readingDirection);

		// then restore cached data
		restoreCache(context, document);

	}

	public void createReportSpec(IContext context, DocumentInstance document,
			ReadingDirection readingDirection) {

		if (document.getReportSpec() != null)
			return;

		IDocumentSession docsession = ReportSpecFactory.getInstance()
				.createSession();
		// With a null direction, the property keeps whatever value the new session's document has.
		if (readingDirection != null) {
			docsession.getDocument().setPropertyByName(
					"reading-direction", readingDirection);
		}
		setLocale(context, docsession);
		ReportSpec spec = new ReportSpec(docsession);
		// Set incremental mode from config
		setIncremental(spec);
		// The spec is attached only after it is fully set up, so the guard above never sees a
		// half-configured spec.
		document.setReportSpec(spec);
	}

	/**
	 * Restore cache from data hooked in context
	 * 
	 * @param document
	 */
	public void restoreCache(IContext context, DocumentInstance document) {

		// Check context
		if (context == null)
			return;

		ReportSpec rs = document.getReportSpec();

		if (rs == null)
			return; // no report spec

		// Lean specs are skipped, matching ReportSpec, which gives them no report structure.
		if (rs.isLean())
			return; // lean report spec has no cache

		// validate the RS

		IDocumentSession docsession = rs.getDocumentSession();

		// Validation and formula checking run before the cache is initialised, so the cache is
		// built over a validated session.
		RSLoadValidationHandler.getInstance().validate(docsession);

		// force validation of formulas
		docsession.getExpressionManager().formulaValidation();
		
		CacheHelper.initSessionCache(context, document);
	}

	private void setIncremental(ReportSpec spec) {
		String sInc = Core.getConfigProperty("reportspec.incremental");
		// "on" maps to 0 and "off" maps to 1. Anything else, including an unset property, passes
		// 2, which setIncrementalMode ignores.
		if ("on".equals(sInc)) {
			spec.setIncrementalMode(0);
		} else if ("off".equals(sInc)) {
			spec.setIncrementalMode(1);
		} else {
			spec.setIncrementalMode(2);
		}
	}
	
	private void setLocale(IContext context, IDocumentSession docsession) {
		Locale locale = (Locale) CoreContext.getSharedData(context,ContextParams.LOCALE);
		// With no locale in the shared context data, the session keeps its own locale.
		if(locale != null)
			docsession.setLocale(locale);
	}
}
