package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSLayoutContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;
import java.util.Map;

/**
 * A service that offers a set of operations related to report elements
 * that are usually not available through the Rebean API
 *
 */
public interface IReportElementHelper extends IRebeanService {
	/**
	 * The attachment to delete is addressed through its parent and an index, not by a reference to
	 * the attachment itself.
	 */
	public void deleteAttachment( final IRSReportElement parent, int index ) ;
	/**
	 * Takes only the element; the parent it is removed from is not passed in.
	 */
	public void removeFromParent(IRSReportElement reportElement);
	/**
	 * Horizontal and vertical offsets are fetched by separate calls, one per axis.
	 */
	public int getAbsoluteHorizontalOffset(final IRSReportElement reportElement);
	public int getAbsoluteVerticalOffset(final IRSReportElement reportElement);
	
	/**
	 * Removes or insert an empty table row/column.
	 * If the given index is a position within an existing row/column, then the row/column is removed
	 * @param table
	 * @param index
	 * @param row
	 * @return
	 */
	@Deprecated
	public List<IRSReportElement> insertEmptyRowColumn(final IRSLayoutContainer table, int index, boolean row);
	
	/**
	 * Removes a row/column from the table containing the given element
	 * (Example of usage:  give the report element at row 2, column 4 and the Elementhelper will remove the row 2 or the column 4 from the table depending on the boolean 'row' value'
	 * @param needed_only_to_get_the_table The report element contained in a table
	 * @param index The index of the row or column to remove
	 * @param row If true, removes a row otherwise removes a column
	 */
	@Deprecated
	public void removeRowColumn(final IRSLayoutContainer needed_only_to_get_the_table, final int index, final boolean row);
	
	//CELL API
	public void setExpression(final IRSCell warning, IFormulaExpression fe);
	/**
	 * Like setExpression, this fills the given cell. Here the content is plain text rather than a
	 * formula expression.
	 */
	public void setText(final IRSCell warning, String text);
	/**
	 * Takes the same cell parameter as setExpression and setText.
	 */
	public void clearContent(final IRSCell warning);
	/**
	 * Takes the same cell parameter as the other cell operations above.
	 */
	public boolean isTableCell(final IRSCell warning);
	
	/**
	 * Allow to compute the minimal active space required to display what ever is into the cell.
	 * This value is an estimation based on row/column to which belongs the cell and the text style
	 * contained into the cell. Please note that this value represent the best height the cell could have.
	 * The height of the cell depends on the line to which belong the cell. 
	 * @param cell
	 * @return
	 */
	public int estimateMinimalHeight(final IRSCell cell);
	
	/**
	 * GetPossibleAttachment can return all possibles elements and zone if one calls it in either insert after either insert before.
	 * 
	 * In case of TableCell and tableElement
	 * We filter on an attribute that allow to detect the overload in vtab/crostabs
	 * Propagate the rule that the attachement make at creation on attahcment to occur only if switching the order is possible
	 * 
	 * We already have a filter Element<->Targeted zone: the same can be done at zone <-> TargetedZone
	 * it is you can not swap two zones {containing rows/column WOBs} because you will move an over lapping object. 
	 * In such case this function do not return the invertible element if this previous function returns true
	 */
	public List<IRSReportElement> getPossibleAttachments(final IRSReportElement replaceMe, boolean insertBefore);
	
	/**
	 * Tags are plain strings attached to a report element. removeTag takes the same element and
	 * string.
	 */
	public void addTag(IRSReportElement re, String tag);
	
	/**
	 * Counterpart of addTag, called with the same element and tag string.
	 */
	public void removeTag(IRSReportElement re, String tag);
	
	/**
	 * Allow to synchronize the dimension model with the objects (dimensions/measures) on the workspace.
	 * This method will ensure that the model contains all the objects and only all objects, that are
	 * present in the workspace
	 * The method does nothing if the model already matches the workspace state
	 */
	public void synchronizeWorkspaceStatus(IContext context, IDocumentInstance doc); 
	
	/**
	 * Replaces all the report elements belonging to the given document with report elements whose ids and names are mapped into their
	 * target counterparts
	 * @param context
	 * @param document
	 * @param originalIdsToNewIds
	 */
	public void mapIds(IContext context, IDocumentInstance document, Map<String, String> originalIdsToNewIds);
}
