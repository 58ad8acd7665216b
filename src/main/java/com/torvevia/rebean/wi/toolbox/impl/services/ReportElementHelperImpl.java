/*
 * Edits report elements in a report specification: it turns attachment-based positions into
 * absolute offsets, lists the siblings an element may attach to, keeps block axis breaks and sorts
 * in step when a cell's content changes, and removes cells and sections that the report spec
 * service reports after id mapping or workspace synchronization. Positions come from getX and
 * getY, which walk attachment chains recursively. setExpression, setText and clearContent share
 * removeAxisExpression, so a replaced non-measure expression is dropped from the block's axes.
 * Cells in free bags are removed at once, while cells inside blocks are grouped per block before
 * row and column cleanup.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.AttachmentType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.ILocalStyle;
import com.torvevia.rebean.wi.model.reportspec.IPadding;
import com.torvevia.rebean.wi.model.reportspec.IRSAbstractBag;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSLayoutContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.IRSTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.MapIdsResult;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.toolbox.impl.utils.CalculationUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportElementUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.WobUtils;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.rebean.wi.toolbox.services.ISectionHelper;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.google.inject.Inject;
import com.sap.sl.dictionary.ExpressionQualification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportElementHelperImpl extends AbstractRebeanService implements IReportElementHelper
{
	@Inject
    IReportSpecService				rsService					= null;

	@Inject
	private ISectionHelper            scHelper          = null;

	@Inject
	private IFormulaService         fservice          = null;

	/**
	 * Bit 1 of orientationflag detaches horizontally and bit 2 vertically, so a flag of 3 does
	 * both. The absolute offset is read before the attachment is cleared, because getX and getY
	 * need the attachment to resolve it; the element thus keeps its position as a plain offset.
	 * Elements whose parent is not a bag are left unchanged.
	 */
	@Override
	public void deleteAttachment( IRSReportElement element, int orientationflag )
	{				
		IRSReportElementContainer parent = element.getParent();
		if ( !( parent instanceof IRSAbstractBag ) )
			return;
		
		if( ( orientationflag & 1 ) >0 )
		{
			int hoffset = getX( element );
			element.setHorizontalAnchorType( AttachmentType.NONE );
			element.setHorizontalAttachment( null );
			element.setHorizontalOffset( hoffset );
		}
		
		if( ( orientationflag & 2 ) >0 )
		{
			int voffset = getY( element );
			element.setVerticalAnchorType(AttachmentType.NONE);
			element.setVerticalAttachment(null);
			element.setVerticalOffset(voffset); 
		}
	}

	/**
	 * Does nothing for null, for parentless elements or for direct children of a report block. Bag
	 * children are removed through the bag utility; other elements are detached only when no
	 * enclosing block is found.
	 */
	@Override
	public void removeFromParent( IRSReportElement element )
	{
		if( element == null )
			return;
		
		IRSReportElementContainer parent = element.getParent();
		if ( parent == null || parent instanceof IRSReportBlock )
			return;

		if ( parent instanceof IRSAbstractBag )
		{
			ReportElementUtils.removeFromBag( element );
		}
		else
		{
			// Make sure the element is not in a block, because the
			// detachFromParent of a block is not supported
			if ( ReportBlockUtils.getBlock( element ) == null )
				ReportElementUtils.detachFromParent( element );
		}
	}

	/**
	 * Returns the offset resolved along the attachment chain for bag children, and 0 for anything
	 * else.
	 */
	@Override
	public int getAbsoluteHorizontalOffset( IRSReportElement element )
	{
		IRSReportElementContainer parent = element.getParent();
		// for an element in a block
		if ( !( parent instanceof IRSAbstractBag ) )
			return 0;
		
		return getX( element );
	}

	@Override
	public int getAbsoluteVerticalOffset( IRSReportElement element )
	{
		IRSReportElementContainer parent = element.getParent();
		// for an element in a block
		if ( !( parent instanceof IRSAbstractBag ) )
			return 0;
		
		return getY( element );
	}

	/**
	 * Resolves the horizontal position recursively. With no attachment it is the offset itself;
	 * BEGIN adds the attached element's X, and END also adds that element's minimal width. For
	 * example, offset 10 attached at END to an element at X 100 with minimal width 50 gives 160.
	 * Any other anchor type returns the raw offset. Relies on attachment chains being acyclic.
	 */
	private int getX( IRSReportElement element )
	{		
		if( element == null )
			return 0;
		
		int hoffset = element.getHorizontalOffset();
		IRSReportElement hattach = element.getHorizontalAttachment();
		if( hattach == null )
			return hoffset;
		
		AttachmentType htype = element.getHorizontalAnchorType();
		int attachoffset;
		switch( htype )
		{
			case BEGIN:
				attachoffset = getX( hattach );
				return hoffset + attachoffset;
			case END:
				attachoffset = getX( hattach );
				int width  = hattach.getMinimalWidth();
				return hoffset + width + attachoffset;
			default:
				return hoffset;
		}
	}
	
	/**
	 * Mirrors getX on the vertical axis, using the attached element's minimal height for END:
	 * offset 5 attached at END to an element at Y 20 with height 30 gives 55.
	 */
	private int getY( IRSReportElement element )
	{				
		if( element == null )
			return 0;
		
		int voffset = element.getVerticalOffset();
		IRSReportElement vattach = element.getVerticalAttachment();
		if( vattach == null )
			return voffset;
		
		AttachmentType vtype = element.getVerticalAnchorType();
		int attachoffset;
		switch( vtype )
		{
			case BEGIN:
				attachoffset = getY( vattach );
				return voffset + attachoffset;
			case END:
				attachoffset = getY( vattach );
				int height  = vattach.getMinimalHeight();
				return voffset + height + attachoffset;
			default:
				return voffset;
		}
	}

	/**
	 * True when an enclosing block is found for the cell.
	 */
	@Override
	public boolean isTableCell( IRSCell cell )
	{
		return( ReportBlockUtils.getBlock( cell ) != null );
	}

	/**
	 * Candidates are siblings in the same bag. Excluded are layout containers and sections,
	 * elements in a different column (for horizontal) or row (for vertical), the element itself,
	 * and any sibling whose own attachment chain already leads back to the element, which would
	 * form a loop. Returns an unmodifiable list, or an empty list when the parent is not a bag.
	 */
	@Override
	public List<IRSReportElement> getPossibleAttachments( IRSReportElement element, boolean horizontalAttachment )
	{
		Check.isNotNull( element, "element" );
		IRSReportElementContainer container = element.getParent();

		if ( container instanceof IRSAbstractBag )
		{
			List<IRSReportElement> attachments = new ArrayList<IRSReportElement>();

			Collection<? extends IRSReportElement> children = ( (IRSAbstractBag) container ).getChildren();
			for ( IRSReportElement el : children )
			{
				// Should not contain layout containers, sections
				if ( el instanceof IRSLayoutContainer || el instanceof IRSSection )
					continue;

				// Should be on the right column/row
				if ( horizontalAttachment ? ( el.getColumn() != element.getColumn() ) : ( el.getRow() != element
				        .getRow() ) )
					continue;

				//el should not already be attached to element
				if ( isAttachedTo( element, el, horizontalAttachment ) )
					continue;
				
				attachments.add( el );
			}
			return Collections.unmodifiableList( attachments );
		}

		return Collections.emptyList();
	}
	
	/**
	 * Check if dest is attached to src
	 * @param src
	 * @param dest
	 * @param horizontalAttachment
	 * @return true if dest is attached to src
	 */
	private boolean isAttachedTo( IRSReportElement src, IRSReportElement dest, boolean horizontalAttachment )
	{
		// Because equality is tested first, the element itself always counts as attached and is
		// never offered as its own target.
		if ( src.equals(dest))
			return true;
		
		IRSReportElement attach = null;
		if ( horizontalAttachment )
			attach = dest.getHorizontalAttachment();
		else
			attach = dest.getVerticalAttachment();
				
		// Follows dest's chain one link at a time until src is met or the chain ends.
		if ( attach != null )
			return isAttachedTo(src, attach, horizontalAttachment);
		
		return false;
	}

	/**
	 * Height is 50 times the font size plus top and bottom padding; for example, size 10 with
	 * paddings 2 and 3 gives 505.
	 */
	@Override
	public int estimateMinimalHeight( IRSCell cell )
	{
		ILocalStyle style = cell.getStyle();
		int m = 50 * style.getFont().getSize();

		IPadding padding = cell.getPadding();

		return padding.getTopPadding() + padding.getBottomPadding() + m;
	}


    public void addTag( IRSReportElement elem, String classtag )
    {
        ReportElementUtils.addTag( elem, classtag );
    }


    public void removeTag( IRSReportElement elem, String classtag )
    {
        ReportElementUtils.removeTag( elem, classtag );
    }
    
    /**
     * Both this method and mapIds hand the spec service's MapIdsResult to cleanResult, which
     * removes the model parts the service lists as cleaned.
     */
    public void synchronizeWorkspaceStatus( IContext context, IDocumentInstance document )
    {
        MapIdsResult result = rsService.synchronizeWorkspaceStatus( context, document );
        cleanResult( result );
    }
    
    public void mapIds( IContext context, IDocumentInstance document, Map<String, String> mapping )
    {
        MapIdsResult result = rsService.mapIds( context, document, mapping );
        cleanResult( result );
    }
    
    /**
     * Only cells and sections that are still in use are processed. Cells in bags are removed
     * immediately. Block cells are collected per block so that row and column cleanup runs once
     * per block with all of its cells. Cells with neither a bag parent nor a block are left in
     * place.
     */
    private void cleanResult(MapIdsResult result)
    {
    	//clean cells
    	List<IRSCell> cells = result.cleanedcells;
    	Map<IRSReportBlock,List<IRSCell>> blockcells = new HashMap<IRSReportBlock,List<IRSCell>>();
    	
    	for( IRSCell cell : cells )
    	{
    		if( cell.isUsed() )
    		{
    			IRSReportElementContainer parent = cell.getParent();
    			
    			if ( parent instanceof IRSAbstractBag )
    			{
    				ReportElementUtils.removeFromBag( cell );
    			}
    			else
    			{
    				IRSReportBlock block = ReportBlockUtils.getBlock( cell );
    				if (block != null) {
    					List<IRSCell> list = blockcells.get(block);
    					if (list == null) {
    						list = new ArrayList<IRSCell>();
    						blockcells.put(block, list);
    					}
    					list.add(cell);
    				}
    			}        			
    		}
    	}
    	
    	// Only the grouped cell lists are used here; the block keys serve just to group them.
    	for ( Map.Entry<IRSReportBlock, List<IRSCell>> entry : blockcells.entrySet()) {
			ReportBlockUtils.removeEmptyRowColumnWithReference( entry.getValue(), 2 );
    	}
		
    	//clean sections
    	List<IRSSection> sections = result.cleanedsections;
    	for( IRSSection section : sections )
    	{
    		if( section.isUsed() )
    		{
    			scHelper.deleteSection( section );
    		}
    	}
    }

	/**
	 * In a report block, the previous expression is read before clearing so that it can then be
	 * removed from the block's axes.
	 */
	@Override
	public void clearContent(IRSCell cell) 
	{
		IRSTable table = ReportBlockUtils.getTable( cell );
		if( table instanceof IRSReportBlock )
		{
			IFormulaExpression previous = cell.getCellContent().getExpression(); 
			cell.getCellContent().clearContent();
			removeAxisExpression(cell, previous);
		}
		else
		{
			cell.getCellContent().clearContent();
		}
	}

	/**
	 * A null expression clears the cell. Inside a block, the order is: update related
	 * calculations, retarget axis breaks and sorts, store the new expression, and finally drop the
	 * old expression from the axes unless it is a measure.
	 */
	@Override
	public void setExpression(IRSCell cell, IFormulaExpression expr) 
	{
		if ( expr == null )
		{
			this.clearContent( cell );
			return;
		}
		
		IRSTable table = ReportBlockUtils.getTable( cell );
		if( table instanceof IRSReportBlock )
		{
			IFormulaExpression previous = cell.getCellContent().getExpression(); 
			// Update global cell content expression
			CalculationUtils.updateRelatedExpressions(cell, expr);
			// updateAxisExpression reads the cell's old content, so it must run before this assignment.
			// Update axis expressions
			updateAxisExpression(cell, expr);
			cell.getCellContent().setExpression(expr);
			//Remove previous axis expression
			removeAxisExpression(cell, previous);
		}
		else
		{
			cell.getCellContent().setExpression(expr);
		}
	}

	/**
	 * A null text clears the cell. Text replaces any expression, so inside a block the previous
	 * non-measure expression is also removed from the axes.
	 */
	@Override
	public void setText(IRSCell cell, String text) 
	{
		if ( text == null )
		{			
			this.clearContent( cell );
			return;
		}
		
		IRSTable table = ReportBlockUtils.getTable( cell );
		if( table instanceof IRSReportBlock )
		{
			IFormulaExpression previous = cell.getCellContent().getExpression(); 
			cell.getCellContent().setText(text);
			//Remove previous axis expression
			removeAxisExpression(cell, previous);
		}
		else
		{
			cell.getCellContent().setText(text);
		}	
	}

	/**
	 * Nothing happens for a null expression, a measure, or a cell whose parent is not a wob.
	 * Otherwise the expression is passed as a one-element list to the axis removal utility.
	 */
	private void removeAxisExpression(IRSCell cell, IFormulaExpression expression )
	{
		// Remove axis break and axis sort. Only keep for measures
		if( expression != null && expression.getQualification() != ExpressionQualification.MEASURE )
		{
			IRSReportElementContainer wob = cell.getParent();
			if( wob instanceof IRSWob )
			{
				List<IFormulaExpression> expressions = new ArrayList<IFormulaExpression>(1);
				expressions.add( expression );
				ReportBlockUtils.removeExpressionsFromAxis( (IRSWob) wob, expressions );
			}
		}
	}

	/**
	 * Acts only on body cells with a non-null new expression. A horizontal break takes precedence
	 * over a vertical one: that break receives the new expression, and on its axis the first sort
	 * whose expression matches the cell's current expression under compareFormula is retargeted
	 * too. When the cell has no current expression, no sort is changed.
	 */
	private void updateAxisExpression(IRSCell cell, IFormulaExpression expression)
	{
		IFormulaExpression expr = cell.getCellContent().getExpression();
		if( expression == null || !ReportBlockUtils.isBodyCell( cell ))
			return;
		
		// If we change an expression from a cell, we need to change the axis break and axis sort,
		// otherwise, we will get two different expressions in the same column (or row)
		IAxisBreak hbrk = cell.getHorizontalAxisBreak();
		IAxisBreak vbrk = cell.getVerticalAxisBreak();
		IRSAxis axis = null;
		
		if( hbrk != null )
		{
			hbrk.setExpression( expression );
			axis = hbrk.getAxis();
		}
		else if( vbrk != null )
		{
			vbrk.setExpression( expression );
			axis = vbrk.getAxis();
		}
		
		if( axis != null )
		{
			for(IAxisSort s : axis.getSorts())
			{
				if(expr != null && fservice.compareFormula(s.getExpression(), expr, true))
				{
					s.setExpression( expression );
					break;
				}
			}
		}
	}

	/**
	 * @deprecated Use {@link WobUtils} instead
	 */
	@Override
	@Deprecated
	public List<IRSReportElement> insertEmptyRowColumn( IRSLayoutContainer container, int index, boolean isRow )
	{
		return WobUtils.insertRowColumn(container, index, isRow);
	}
	
	/**
	 * @deprecated Use {@link WobUtils} instead
	 */
	@Override
	@Deprecated
	public void removeRowColumn( IRSLayoutContainer container, int index, boolean isRow )
	{
		WobUtils.removeRowColumn(container, index, isRow);
	}
}
