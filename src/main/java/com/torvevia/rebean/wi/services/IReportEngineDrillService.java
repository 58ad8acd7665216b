package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillAction;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillElement;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillHierarchy;
import com.torvevia.rebean.wi.model.viewing.drill.IFilterAction;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dictionary.DictionaryExpression;

import java.util.List;

/**
 * Service to drill on <code>DocumentInstance</code>.
 */
public interface IReportEngineDrillService extends IRebeanService {
	/**
	 * Get drill filters for specified <code>DocumentInstance</code>.
	 * 
	 * @param context        application context
	 * @param documentInstance
	 *            DocumentInstance to drill.
	 * @param reportID
	 *            Report ID under the initial document. For example, "R0".
	 * @return all drill filters for specified report.
	 */
	List<IDrillElement> getDrillFilters(IContext context, IDocumentInstance documentInstance, String reportID);

	/**
	 * Begin drill on specified <code>DocumentInstance</code>.
	 * 
	 * @param context        application context
	 * @param documentInstance
	 *            DocumentInstance to drill.
	 * @param reportID
	 *            Report ID under the initial document. For example, "R0".
	 * @param groupedContextDrill
	 *            <code>true</code> to enable grouped context drill.
	 * @return new DocumentInstance ID for the drill session.
	 */
	String beginDrill(IContext context, IDocumentInstance documentInstance, String reportID, boolean groupedContextDrill);

	/**
	 * Drill from specified <code>DocumentInstance</code> to the destination.
	 * 
	 * @param context        application context
	 * @param documentInstance
	 *            DocumentInstance to drill.
	 * @param reportID
	 *            Report ID under the initial document. For example, "R0".
	 * @param action
	 *            DrillAction to define drill destination.
	 */
	void drill(IContext context, IDocumentInstance documentInstance, String reportID, IDrillAction action);

	/**
	 * Drill from specified <code>DocumentInstance</code> to the destination
	 * with filter action.
	 * 
	 * 
	 * @param context        application context
	 * @param documentInstance
	 *            DocumentInstance to drill.
	 * @param reportID
	 *            Report ID under the initial document. For example, "R0".
	 * @param filters
	 *            DrillAction to define drill destination.
	 */
	void updateFilters(IContext context, IDocumentInstance documentInstance, String reportID, List<IFilterAction> filters);

	/**
	 * End the drill session for specified <code>DocumentInstance</code>.
	 * 
	 * @param context        application context
	 * @param documentInstance
	 *            DocumentInstance to drill.
	 * @param reportID
	 *            Report ID under the initial document. For example, "R0".
	 */
	void endDrill(IContext context, IDocumentInstance documentInstance, String reportID);

	/**
	 * Take snapshot for the drill session.
	 * 
	 * @param context        application context
	 * @param documentInstance
	 *            DocumentInstance to drill.
	 * @param reportID
	 *            Report ID under the initial document. For example, "R0".
	 * @return the new DocumentInstance ID that would point to the snapshot
	 *         document. However thie DocumentInstance ID is not stored in Session
	 *         manager.
	 */
	String snapshot(IContext context, IDocumentInstance documentInstance, String reportID);

	/**
	 * Get drill hierarchies for specified dimension.
	 * 
	 * @param context        application context
	 * @param documentInstance
	 *            specified <code>DocumentInstance</code>.
	 * @param reportID
	 *            Report ID under the initial document. For example, "R0".
	 * @param dimension
	 *            The dimension id of the dimension.
	 * @param chart
	 *            Whether it is for chart panel.
	 * @return the resulting <code>DrillHierarchy</code>s.
	 */
	List<IDrillHierarchy> getDrillHierarchies(IContext context, IDocumentInstance document, String reportID, String dimension,
			String chart);

	/**
	 * Get free drill elements for specified dimension. This method will get all
	 * children for the dimension node.
	 * 
	 * @param context        application context
	 * @param documentInstance
	 *            specified <code>DocumentInstance</code>.
	 * @param reportID
	 *            Report ID under the initial document. For example, "R0".
	 * @param dimension
	 *            The dimension id of the dimension.
	 * @return the resulting <code>DrillElement</code>s.
	 */
	List<IDrillElement> getFreeDrillElements(IContext context, IDocumentInstance document, String reportID, String dimension);

	/**
	 * Verify drill whether out of scope.
	 * 
	 * @param context        application context
	 * @param documentInstance
	 *            specified <code>DocumentInstance</code>.
	 * @param reportID
	 *            Report ID under the initial document. For example, "R0".
	 * @param action
	 *            DrillAction to define drill destination.
	 * @return <code>true</code> if drill action is out of scope for specified
	 *         report.
	 */
	boolean willGoOutOfScope(IContext context, IDocumentInstance document, String reportID, IDrillAction action);

	/**
	 * Check the dimension's hierarchy.
	 * 
	 * @param context        application context
	 * @param documentInstance document instance
	 * @param reportID
	 *            report ID from document instance
	 * @param drillExpressionHID
	 *            Expression HID, which comes from the
	 *            <code>BOMResultInfo</code>.
	 * @return If the expression is in the hierarchy or not.
	 */
	public DictionaryExpression checkFilterId(IContext context, IDocumentInstance documentInstance, String reportID, String drillExpressionHID);

	/**
	 * @see checkFilterId
	 * @param context        application context
	 * @param documentInstance document instance
	 * @param reportID
	 *            report ID from document instance
	 * @param drillExpressionHID
	 *            Expression HID, which comes from the
	 *            <code>BOMResultInfo</code>.
	 * @return If the filter value is in the hierachy or not.
	 */
	boolean checkFilterValue(IContext context, IDocumentInstance documentInstance, String reportID,
			DictionaryExpression baseFilterExpr, String driveExpressionHID);
}
