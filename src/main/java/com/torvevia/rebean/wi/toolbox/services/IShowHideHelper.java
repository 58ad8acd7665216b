package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSLayoutContainer;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;

/**
 * This service offers functionalities around Show/Hide elements State of both report elements or report dynamic elements (hierarchies or measures in blocks) using Model Driven API
 * The informations offered by the Show/Hide WI UI can be manipulated using the API
 *
 */
public interface IShowHideHelper extends IRebeanService {
	
	/**
	 * Check if there are any hidden report elements after the given reportElement in session
	 * @param reportElement The report element that acts as a point of start
	 * @return True if there are any report elements hidden
	 */
	public boolean containsHiddenReportElements(IContext context, IRSLayoutContainer reportElement);
	
	/**
	 * Check if there are any hidden objects in the given dynamicBlock which is in session
	 * @param block
	 * @return
	 */
	public boolean containsHiddenObjects(IContext context, IRSDynamicBlock block);
	
	/**
	 * Shows all report elements after the given reportElement in the session
	 * @param reportElement If the report element is part of the session then it must also be a part of the hierarchy in session
	 */
	public void showAllChildrenReportElements(IContext context, IRSLayoutContainer reportElement);
	
	/**
	 * Shows all objects at the given dynamicBlock level that are part of the session
	 * @param block
	 */
	public void showAllObjects(IContext context, IRSDynamicBlock block);
}
