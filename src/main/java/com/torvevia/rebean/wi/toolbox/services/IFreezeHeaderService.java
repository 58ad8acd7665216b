package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.rebean.wi.toolbox.model.IFreezeHeaderInfo;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;

/**
 * this service helps to get information which could be displayed on toolbar.
 * 
 * 
 */
public interface IFreezeHeaderService extends IRebeanService {

	/**
	 * get a list of freeze header info object which contains caption and icon path.
	 * @param context the context
	 * @param doc the document from which the freeze header info should be gathered
	 * @param objectCount the icon size
	 * 
	 * @return the list of the freeze headers.
	 */
	public List<IFreezeHeaderInfo> getFreezeHeaderInfos(IContext context, IDocumentInstance doc, int objectCount);

}
