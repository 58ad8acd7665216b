package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.rebean.wi.toolbox.model.ui.ManageBreaksPanel;
import com.torvevia.sdk.core.context.IContext;

/**
 * This service allows to apply model changes to implement a Manage Breaks action on a block
 * It is recommended to only retrieve a panel and apply changes only once
 *
 */
public interface IUIBreakHelper extends IRebeanService {	
	/**
	 * Allow to export the ManageBreaksPanel object containing all the necessary information to fill a ManageBreaks UI Panel
	 * @param context
	 * @param block
	 * @return
	 */
	public ManageBreaksPanel getPanel(IContext context, final IRSReportBlock block);
	
	
	/**
	 * Allow to apply all the changes made to the given panel to the actual model
	 * This function does nothing if the no changes has been made to the given panel
	 * This function should be used once only
	 * ONLY MODIFY VALUES FROM THE ManageBreaksPanel structure to apply something. 
	 * The panel script may apply more than what you need;
	 * @param context
	 * @param block
	 * @param panel
	 */
	public void applyPanel(IContext context, final IRSReportBlock block, final ManageBreaksPanel panel);
}
