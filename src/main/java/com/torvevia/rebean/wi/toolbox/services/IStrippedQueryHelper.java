package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerter;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;

/**
 * Single-method service. isStripped takes the context, the document and an IRSAlerter block.
 */
public interface IStrippedQueryHelper extends IRebeanService {
	
	/***
	 * Detect if the block is a genuine stripped query 
	 * 
	 * @param context
	 * @param doc
	 * @param block
	 * @return true if the dynamic block is normally a stripped query
	 */
	public boolean isStripped(IContext context, IDocumentInstance doc, IRSAlerter block);
	

	
	
}
