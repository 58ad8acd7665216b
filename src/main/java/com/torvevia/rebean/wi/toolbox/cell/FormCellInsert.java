/*
 * Places formula expressions and cell contents into a form block as name/value cell pairs. A name
 * cell holds constant text or a NameOf formula, and the value cell to its right holds the
 * expression. Entry points first resolve the pair around a target cell, either reusing empty
 * neighbouring cells or inserting a row or column strip through the report block helper. They then
 * write the expression into the value cell and, for a single dictionary expression, a NameOf
 * header into the name cell. Results are returned with the value cell first, which
 * dropExpressionsBeside relies on to chain several insertions.
 */
package com.torvevia.rebean.wi.toolbox.cell;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.toolbox.cell.TableCellUtils.ChangedItem;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.model.CellZone;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.function.FunctionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tools to insert expression and cell into the Form
 */

public class FormCellInsert {
	
	/**
	 * The three services are looked up from Core once, when the class initializes, and are shared
	 * by every static call.
	 */
	private static IReportBlockHelper reportblockhelper = Core.getService(IReportBlockHelper.class);
	private static IComplexFormulaService cformulaservice = Core.getService(IComplexFormulaService.class);
	private static IReportElementHelper reportelemhelper = Core.getService(IReportElementHelper.class);

	
	  /**
	   * Insert a list of cells into the Report block (a form) at a specific position
	   * @param cells
	   * @param target
	   * @param cellzone
	   * @return
	  */

	public static List<ChangedItem> insertTableCellsIntoForm(List<IRSCell>cells, IRSCell target, CellZone cellzone) {
	
		List<ChangedItem> changeditems = new ArrayList<ChangedItem>();
		IRSCell currenttarget = target;
		// Each source cell is applied against target with the same zone, and results that are null
		// or carry no cells are dropped.
		for (IRSCell cell: cells ){
			ChangedItem changed = replaceCellContent(cell, currenttarget, cellzone);
			if (changed != null && !changed.cells.isEmpty()) {
			changeditems.add(changed);
			}
		}
		return changeditems;
		
	}
	
	
	  /**
	   * Insert a list of expressions into the report block
	   * @param exprs
	   * @param target
	   * @param cellzone
	   * @return
	  */


	public static List<ChangedItem> dropExpressionsBeside(List<IFormulaExpression>exprs, IRSCell target, CellZone cellzone) {
		final int n = exprs.size();
		List<ChangedItem> changedItems = new ArrayList<ChangedItem>(n);
		for (int i=0 ;i<n; i++) {
			ChangedItem changedItem = insertExprIntoForm(target,exprs.get(i),cellzone);
			if (changedItem != null) {
				changedItems.add(changedItem);
				// For RIGHT and BOTTOM, the next expression goes beside the value cell just filled
				// (cells.get(0)), so A and B dropped right of a target land as target, A, B. For
				// LEFT and TOP the target stays fixed, so each new pair goes between the previous
				// pair and the target, which also keeps A before B.
				if (cellzone == CellZone.RIGHT ||cellzone == CellZone.BOTTOM )
				target = (IRSCell) changedItem.cells.get(0);
			}
		}
		return changedItems;
	}
	
	  /**
	   * Insert one expression into a target location of the form 
	   * @param target
	   * @param expr
	   * @param cellzone any zone except CENTER
	   * @return
	  */
	
	private static ChangedItem insertExprIntoForm(IRSCell target, IFormulaExpression expr, CellZone cellzone) {

		   // CENTER fails the contract check before any cell is touched, and any zone not listed
		   // in the switch throws in the default branch.
		   Check.isTrue(cellzone != CellZone.CENTER, "cellzone");
	   
		       IRSCell [] cells = null;
			   IRSCell c0 = null, c1=null;
			   switch (cellzone) {
			   case BOTTOM:
			   case TOP:
				   cells = insertRowInForm(target,cellzone == CellZone.TOP);
			   	   break;
			   case LEFT:
			   case RIGHT:
				   cells = insertFormNameValuePairCells(target,cellzone == CellZone.LEFT);
			   	   break;
			   default:
			   	   throw new UnsupportedOperationException();
			   }
			   
			   // Only a two-element result is used. insertFormNameValuePairCells returns an empty
			   // array on a separator or when no pair is found, and a null element also ends in a
			   // null result.
			   if (cells.length ==2)
				   {
				   c0 = cells[0]; c1 = cells[1];
				   }
			   
				   if (c0!=null && c1!=null) {
				           // The value cell takes the expression and loses its class tag. The name
				           // cell gets a NameOf header and the form-header tag only when the
				           // expression is a single dictionary expression; otherwise it keeps its
				           // content.
				           c1.getCellContent().setExpression(expr);
				           c1.setClassTag(null);
				           if (expr.getSingleExpression()!=null) {
				           IFormulaExpression nameof = cformulaservice.createSimpleFunctionCallFormula(target.getStructure() ,expr, FunctionType.NAMEOF);		
						   c0.getCellContent().setExpression(nameof);
						   reportelemhelper.addTag(c0,"ia-form-header");
				           }
				           ChangedItem changedItem = new ChangedItem();
				           // The order is value then name, because callers read cells.get(0) as
				           // the value cell.
				           changedItem.cells.add(c1); changedItem.cells.add(c0);
				           return changedItem;
				   }
				   return null;
	}
	
	

	/**
	 * Finds or makes an empty name/value pair in the row above (top) or below the target. A name
	 * target, or an empty even-column target, gives the pair (column, column+1); any other target
	 * gives (column-1, column). With top, the probed row is the target's own row, so an empty
	 * target and an empty partner are reused in place. Otherwise a row strip is inserted and the
	 * pair is read again. The array always has two slots, but either may be null.
	 */
	private static IRSCell[] insertRowInForm(IRSCell target, boolean top) {
			
		
		  final boolean isnamecell = isFormNameOfCell(target) ||isCandidateFormNameCell(target);
		  
		  int row = target.getRow(),column = target.getColumn();
		  final IRSWob cm = (IRSWob)target.getParent();		 
	      IRSCell [] cells = null;  
		  if (!top) row +=target.getRowSpan();
		  IRSCell c0 = isnamecell ? ReportBlockUtils.getCellAt(cm, row, column) : ReportBlockUtils.getCellAt(cm, row, column-1);
		  IRSCell c1 = isnamecell ? ReportBlockUtils.getCellAt(cm, row, column+1) : ReportBlockUtils.getCellAt(cm, row, column); 
		  if (
			  c0!=null && c1!=null &&
			  c0.getCellContent().getContentType()==ContentType.NONE &&
			  c1.getCellContent().getContentType()==ContentType.NONE &&
			
			  !TableCellUtils.isFormSeparator(c0) &&
			  !TableCellUtils.isFormSeparator(c1)
			 )		  
		  {
			  cells = new IRSCell[2];
			  cells[0] = c0; cells[1] = c1;
		  }else  {
			  IRSForm table = (IRSForm) ReportBlockUtils.getBlock(target);
			  final TableElementStrip refstrip = ReportBlockUtils.getStrip(target,true);
			  // For top, the added strip index is the reference index minus rowSpan plus 1; for
			  // bottom it is the reference index plus 1. With a reference index of 5 and a rowSpan
			  // of 2, that gives 4 for top and 6 for bottom.
			  final TableElementStrip addstrip = top ?
			  		new TableElementStrip(refstrip.getZonestrip(),refstrip.getIndex()-target.getRowSpan()+1) 
			  		:
			  		new TableElementStrip(refstrip.getZonestrip(),refstrip.getIndex()+1) ;
			  reportblockhelper.insertRowColumn(table, addstrip, refstrip);
			  c0 = isnamecell ? ReportBlockUtils.getCellAt(cm, row, column) : ReportBlockUtils.getCellAt(cm, row, column-1);
			  c1 = isnamecell ? ReportBlockUtils.getCellAt(cm, row, column+1) : ReportBlockUtils.getCellAt(cm, row, column); 
			  cells = new IRSCell[2];
			  cells[0] = c0; cells[1] = c1;
		  }	  
		  return cells;
	}
	
	
    /**
     * Insert value and name cell into a table at a cell location target
     * @param target
     * @param before
     * @return
     */

	private static IRSCell [] insertFormNameValuePairCells(IRSCell target,boolean before) {
		
		// An empty array means no pair could be placed, and insertExprIntoForm treats any length
		// other than two as failure.
		IRSCell [] cells = new IRSCell[0];
	
		if (TableCellUtils.isFormSeparator(target)) return cells;
		
		int row = target.getRow(),column = target.getColumn();
	    final IRSWob cm = (IRSWob)target.getParent();
	    IRSCell valuecell  = null;
	    IRSCell namecell = null;
		// A name cell scans right for its value, and a value cell scans left for its name. Empty
		// candidate cells pair with the adjacent column chosen by parity. If no case applies, both
		// stay null and the empty array is returned.
		if (isFormNameOfCell(target)) { namecell = target; valuecell = getMyValueCell(namecell); }
		else
		if (isFormValueOfCell(target)) { valuecell = target; namecell = getMyNameCell(valuecell);}		    
		else
		    if (isCandidateFormNameCell(target)) { namecell = target; valuecell = ReportBlockUtils.getCellAt(cm, row, column+1);}
		     else
		    	if (isCandidateFormValueCell(target)) { valuecell = target; namecell = ReportBlockUtils.getCellAt(cm, row, column-1);}  
		   
		int newnamecellindex = 0, newvaluecellindex = 1;
		if (namecell!= null && valuecell != null)
		{
	    			
			if (before) {
				// When inserting before, the new pair takes the two columns left of the name: a
				// name at 4 gives name 2 and value 3. The defaults 0 and 1 stay when the name is
				// in column 0 or 1. When inserting after, the pair starts right after the value
				// cell's span: a value at 1 spanning 2 gives name 3 and value 4.
				if (namecell.getColumn() >=2)	{
				newvaluecellindex = namecell.getColumn() -1;
				newnamecellindex = newvaluecellindex -1;
				}
				
			}
			else {
				 newnamecellindex     =   valuecell.getColumn() + valuecell.getColumnSpan();
				 newvaluecellindex  =   newnamecellindex +1;
				}
	    
			IRSCell newvalue = ReportBlockUtils.getCellAt(cm, row,newvaluecellindex);
			IRSCell newname = ReportBlockUtils.getCellAt(cm, row,newnamecellindex);
			
			cells = new IRSCell[2];
			if (newvalue != null && newname != null && newname.getCellContent().getContentType() == ContentType.NONE &&  newvalue.getCellContent().getContentType()==ContentType.NONE   ){
				cells[0] = newname; cells[1] = newvalue;
				
						
			} else {
				
				         IRSForm table = (IRSForm)cm.getParent();	 				         	         
				         if (before)
				         {
				        	 // Two columns are inserted at the name cell's position. The first
				        	 // uses the name strip as reference. namestrip is then re-read because
				        	 // the name cell has moved one column right, and the second column,
				        	 // using the value strip as reference, lands at that new position, so
				        	 // the result reads name then value.
				        	 TableElementStrip namestrip = ReportBlockUtils.getStrip(namecell,false);
					         reportblockhelper.insertRowColumn(table, namestrip, namestrip);	
					         namestrip = ReportBlockUtils.getStrip(namecell,false);
					         TableElementStrip valuestrip = ReportBlockUtils.getStrip(valuecell,false);
					         reportblockhelper.insertRowColumn(table, namestrip, valuestrip);	
					         // Two insertions shifted the name cell right by two, so a name at 2
					         // is now at 4 and the new pair is 2, 3.
					         newnamecellindex = namecell.getColumn()-2;
					         newvaluecellindex = newnamecellindex+1;
				         }
				         else
				         {
				        TableElementStrip namestrip = ReportBlockUtils.getStrip(namecell,false);
				        TableElementStrip valuestrip = ReportBlockUtils.getStrip(valuecell,false);
				        TableElementStrip newnamestrip = new TableElementStrip(valuestrip.getZonestrip(),valuestrip.getIndex()+1);
				        TableElementStrip newvaluestrip = new TableElementStrip(newnamestrip.getZonestrip(),newnamestrip.getIndex()+1);
				        // The new pair is read at the inserted columns, right after the value
				        // cell's span, e.g. name 0 and value 1 give a new pair at 2 and 3.
				        reportblockhelper.insertRowColumn(table, newnamestrip, namestrip);
				        reportblockhelper.insertRowColumn(table, newvaluestrip, valuestrip);
				        newnamecellindex = valuecell.getColumn()+valuecell.getColumnSpan();
				        newvaluecellindex = newnamecellindex+1;					    
				        }
					    		        
				        newname = ReportBlockUtils.getCellAt(cm, row,newnamecellindex);
					    newvalue = ReportBlockUtils.getCellAt(cm, row,newvaluecellindex);
					    cells[0] = newname; cells[1] = newvalue;		    
			
		}
			
		}
		return cells;
	}
	


	/**
	 * Constant text or a NameOf formula marks a name cell, and null gives false. The argument is
	 * cast to IRSCell, so any other element kind throws ClassCastException.
	 */
	private static boolean isFormNameOfCell(IRSReportElement cell){
		
		if (cell!= null) {
			IRSCell realcell = (IRSCell)cell;
		return realcell.getCellContent().getContentType()==ContentType.CONST
		||
		isNameOfFunct(realcell.getCellContent().getExpression())			
		;
		} 
		return false;
	}
	
	
	
	/**
	 * Walks right from the end of the name's span until it finds a FORMULA cell that is not a
	 * NameOf. It returns null on a null cell or when the next start would reach the column count.
	 * For a name at 0 with the value at 2 in a 4-column body, it checks column 1, then column 2.
	 */
	private static IRSCell getMyValueCell(IRSCell name){
		
		IRSWob wob = (IRSWob)name.getParent();
		final int colsize = wob.getColumnCount();
		IRSCell nextcell = ReportBlockUtils.getCellAt(wob, name.getRow(), name.getColumn()+name.getColumnSpan());
		while (!isFormValueOfCell(nextcell)) {		
			if(nextcell != null && nextcell.getColumn()+nextcell.getColumnSpan()< colsize )
			{
			nextcell = ReportBlockUtils.getCellAt(wob, name.getRow(), nextcell.getColumn()+nextcell.getColumnSpan());
			}
			else return null;
			}
		
	
		return nextcell;

	}
	
	
	/**
	 * Walks left one column at a time from the value's column minus 1 until it finds a constant or
	 * NameOf cell. It stops with null on a null cell or after testing column 0.
	 */
	private static IRSCell getMyNameCell(IRSCell value){
		
		IRSWob wob = (IRSWob)value.getParent();
		IRSCell beforecell = ReportBlockUtils.getCellAt(wob, value.getRow(), value.getColumn()-1);
		while (!isFormNameOfCell(beforecell)) {		
			if(beforecell != null && beforecell.getColumn()-1>=0 )
			{
			beforecell = ReportBlockUtils.getCellAt(wob, value.getRow(), beforecell.getColumn()-1);
			}
			else return null;
			}	
		return beforecell;
	}
	
	
	private static boolean isNameOfFunct(IFormulaExpression expr){
		
		if (expr == null) return false;
		IFormulaFunctionCall ifunct = expr.getFunctionCall();
		return ifunct !=null && ifunct.getFunctionType() == FunctionType.NAMEOF ;
	}
	   
	
	/**
	 * Empty cells are paired by column parity: an even column counts as a name position and an odd
	 * one as a value position, so columns 2 and 3 form one pair.
	 */
	private static  boolean isCandidateFormValueCell(IRSCell cell)
	{
		return cell.getColumn() % 2 == 1  && cell.getCellContent().getContentType() == ContentType.NONE;    	
	}
	
	private static  boolean isCandidateFormNameCell(IRSCell cell)
	{
		return cell.getColumn() % 2 == 0  && cell.getCellContent().getContentType() == ContentType.NONE;
	}
	
	
	/**
	 * Any FORMULA cell whose formula is not a NameOf call counts as a value, and null gives false.
	 */
	private static  boolean isFormValueOfCell(IRSCell cell)
	{
		if (cell == null) return false;
		return  cell.getCellContent().getContentType() == ContentType.FORMULA
		         &&
		         !isNameOfFunct(cell.getCellContent().getExpression());
	}


	    /**
	     * get pairs of cell [name,value]
	     * @param nameorvalue
	     * @return
	     */
	
	public static List<IRSReportElement> getNameValuePair(IRSCell nameorvalue)
	{
		// Returns [name, value] for a name or value cell, with the partner null when the scan
		// finds none. Any other cell gives an empty list.
		List<IRSReportElement> elems = new ArrayList<IRSReportElement>();
		if (isFormNameOfCell(nameorvalue)) {
			IRSCell value = getMyValueCell(nameorvalue);
			elems.add(nameorvalue);
			elems.add(value);
		}else
			if (isFormValueOfCell(nameorvalue)) {
				IRSCell name = getMyNameCell(nameorvalue);
				elems.add(name);
				elems.add(nameorvalue);
			}		
			return elems;
	}
	
	
	
    /**
     * Copy the content of a cell to a target location of the same form
     * @param tobecopied
     * @param target
     * @param cellzone
     * @param table
     * @return
     */
	
	public static List<IRSReportElement> copyInSameTable(IRSCell tobecopied, IRSCell target, CellZone cellzone,final IRSForm table)
	{
		List<IRSReportElement> changedcells = null ;
     	IFormulaExpression formula = tobecopied.getCellContent().getExpression();
     	// Only cells with an expression are copied. Otherwise, or when no pair can be placed, the
     	// result is an immutable empty list. On success the ChangedItem's own cell list is
     	// returned, value cell first.
     	if (formula != null) {
     		ChangedItem citem = replaceCellContent(tobecopied, target, cellzone);
     		if (citem != null) {
     			changedcells =citem.cells;
     			return changedcells;
     		}
     	}      	
    	 
    	 return Collections.emptyList();
	}
	
	/**
	 * Fills an existing pair without inserting strips. A target that is neither a name cell nor an
	 * empty even-column cell is taken as the value, with the name one column left. Otherwise the
	 * target is the name, with the value right after its span. Returns [value, name], or an empty
	 * list on a separator or a missing partner.
	 */
	public static List<IRSReportElement> dropExpressionIn(IFormulaExpression expr, IRSCell target)
	{
		if (TableCellUtils.isFormSeparator(target)) return Collections.emptyList();
		final IRSWob cm = (IRSWob)target.getParent();
		IRSCell c0 = null,c1 = null;
		if (!isFormNameOfCell(target) && !isCandidateFormNameCell(target))
	    { c1 = target; c0 = ReportBlockUtils.getCellAt(cm, target.getRow(), target.getColumn()-1);}	    
		else
	    	{ c0 = target;	 c1 = ReportBlockUtils.getCellAt(cm, target.getRow(), target.getColumn()+target.getColumnSpan());}
	    
	    List<IRSReportElement> elems = new ArrayList<IRSReportElement>();
		if (c0 != null && c1 != null) {
        c1.getCellContent().setExpression(expr);
        c1.setClassTag(null);
        if (expr.getSingleExpression()!=null) {
        IFormulaExpression nameof = cformulaservice.createSimpleFunctionCallFormula(target.getStructure(),expr, FunctionType.NAMEOF);		
		c0.getCellContent().setExpression(nameof);
		reportelemhelper.addTag(c0,"ia-form-header");
        } 
        elems.add(c1);
        elems.add(c0);
        return elems;
		}
		return Collections.emptyList();
	}
	
	/* get name cell associated to value cell. */
	public static IRSCell getNameOfCellByValueCell(IRSForm form, IRSCell valuecell){
	 // Only the cell directly left of the value qualifies. Its NameOf argument must be the same
	 // DictionaryExpression object as the value's single expression, compared with == rather than
	 // equals. Every other case returns null.
	 IFormulaExpression expr = valuecell.getCellContent().getExpression();
		 if (expr!=null){ 		 
	      DictionaryExpression dictexpr = expr.getSingleExpression();
	      if (dictexpr!= null) {
	       final IRSWob formbody = (IRSWob)valuecell.getParent();
	       final IRSCell namecell = ReportBlockUtils.getCellAt(formbody, valuecell.getRow(), valuecell.getColumn()-1);
	       if (namecell == null) return null;
	       final ICellContent cellcontent = namecell.getCellContent();
	       final IFormulaExpression nameof = cellcontent.getExpression();
	       
	        if (isNameOfFunct(nameof))	{
	     
	       final IFormulaFunctionCall functcall = nameof.getFunctionCall();
	       
	       final DictionaryExpression dictexprinnameof = functcall.getDictionaryExpressionFirstArgument();
	       
	        if (dictexprinnameof == dictexpr)
		       return namecell;
	        }
		 }
		 }
		return null;
	}

	/**
	 * A formula source is inserted as a new pair at the zone. A NameOf source contributes its
	 * first formula argument instead, so moving a header carries the underlying expression, and it
	 * is skipped when that argument is null. Constant and empty sources overwrite the target
	 * itself, ignoring the zone. Other content types throw.
	 */
	private static ChangedItem replaceCellContent(IRSCell source, IRSCell target, CellZone cellzone)
	{
		 ChangedItem changeditem = null;			     				    		    	       		    		
		 switch (source.getCellContent().getContentType()) {
		  case FORMULA:       
		   if (isNameOfFunct(source.getCellContent().getExpression())){
	     	IFormulaExpression expr = source.getCellContent().getExpression().getFunctionCall().getFormulaFirstArgument();
	     	if (expr != null) {
	     	changeditem = insertExprIntoForm(target,expr,cellzone);
	     	}	       	
	     	}else {
	     	IFormulaExpression	expr = source.getCellContent().getExpression();
	     	changeditem = insertExprIntoForm(target,expr,cellzone);
	     			}
		     if (changeditem != null) {
		     // Format is copied only from body cells, onto the new value cell at index 0.
		     IRSCell bodycell = (IRSCell) changeditem.cells.get(0);
		     if (ReportBlockUtils.isBodyCell(source)) {
			     TableCellUtils.copyCellFormat(source,bodycell);
			      }
		       }
			  break; 	       	  			 
		 case CONST:
		          changeditem = new ChangedItem();
		          target.getCellContent().setText(source.getCellContent().getText());
		          TableCellUtils.copyCellFormat(source,target);
				  changeditem.cells.add(target);	   
		          break;
		 case NONE:
		          changeditem = new ChangedItem();
		          target.getCellContent().clearContent();
			      changeditem.cells.add(target);
	 		      break;
	 		      default:
	 		      throw new UnsupportedOperationException();
		 	   }
		 return changeditem;
	}
	
	public static List<IRSReportElement> swapPairCells(IRSForm table,IRSCell cell1, IRSCell cell2) {
	  
	  // Both cells must lie in a body whose parent is the given form. The first cell resolves only
	  // as an existing name or value; the second may also be an empty candidate. Nothing changes
	  // when the cells are identical, belong to one pair, or either pair is incomplete. Otherwise
	  // the names and then the values swap positions, and [value1, value2, name1, name2] is
	  // returned.
	  Check.isNotNull(cell1, "cell1");
	  Check.isNotNull(cell2, "cell2");
	  Check.isTrue(cell1.getParent()!=null && cell1.getParent().getParent()==table, "cell1");
	  Check.isTrue(cell2.getParent()!=null && cell2.getParent().getParent()==table, "cell2");
	  if (cell1 == cell2) return Collections.emptyList();
	  IRSCell name1 = null;
	  IRSCell value1 = null;
	  IRSCell name2 = null;
	  IRSCell value2 = null;
	  if (isFormNameOfCell(cell1)) {
	  name1 = cell1;
	  value1 = getMyValueCell(cell1);
	  if (value1 == cell2) return Collections.emptyList();
	  } else if (isFormValueOfCell(cell1))
	       {
	        value1 = cell1;
	 	    name1 = getMyNameCell(cell1);
	 	    if (name1 == cell2) return Collections.emptyList();
	       }
	  if (isFormNameOfCell(cell2)) {
	  name2 = cell2;
	  value2 = getMyValueCell(cell2);
	  if (value2 == cell1) return Collections.emptyList();
	  } else if (isFormValueOfCell(cell2))
	  			{
		  value2 = cell2;
	 	  name2 = getMyNameCell(cell2);
	 	  if (name2 == cell1) return Collections.emptyList();
	 	  }else 
		    if (isCandidateFormNameCell(cell2)) { name2 = cell2; value2 = ReportBlockUtils.getCellAt((IRSWob)cell2.getParent(), cell2.getRow(), cell2.getColumn()+cell2.getColumnSpan());}
		    else
		    	if (isCandidateFormValueCell(cell2)) { value2 = cell2; name2 = ReportBlockUtils.getCellAt((IRSWob)cell2.getParent(), cell2.getRow(), cell2.getColumn()-1);}
	
	  if ( name1 != null && name2 != null && value1 != null && value2 != null && name1 != name2 && value1 != value2)
	  {
	 TableCellUtils.swapCellsPosition(name1,name2);
	 TableCellUtils.swapCellsPosition(value1,value2);
	 List<IRSReportElement> modifs = new ArrayList<IRSReportElement>();
	 modifs.add(value1); modifs.add(value2); modifs.add(name1) ; modifs.add(name2);
	 return modifs;
	  }
	  return Collections.emptyList();
 }
	
	
}
