/*
 * Declares a Rebean service with one operation, which returns a DictionaryToolKit for a given
 * context and document instance.
 */
package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.rebean.wi.toolbox.model.DictionaryToolKit;
import com.torvevia.sdk.core.context.IContext;

public interface IReportDictionaryHelper extends IRebeanService {
	/**
	 * The final modifiers on these parameters do not bind implementing classes, which may declare
	 * them non-final.
	 */
	public DictionaryToolKit getDictionaryToolkit(final IContext context, final IDocumentInstance doc);
}
