/*
 * Gathers facts about one report cell: the block or section it lies in, its zone there, and the
 * axis that governs it. It also answers whether the cell has a break, a matching axis sort, a
 * calculation, or a NameOf cell. The constructor that takes a cell runs init once to fill table,
 * zone and axis, and the query methods read those fields and the cell's own content. The
 * calculation and NameOf queries scan the members set that getDependingCellsInfo exposes.
 */
package com.torvevia.rebean.wi.toolbox.cell;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSBag;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.IRSTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.calculation.CalculationScanner;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.sdk.core.Core;
import com.sap.sl.function.FunctionType;

import java.util.HashSet;
import java.util.Set;

public class TableCellInfo {

	
	private Zone zoneintable ;
	private IRSCell fromcell ;
	private IRSAxis axis;
	private IRSTable table;
	/**
	 * The set is returned directly by getDependingCellsInfo, so callers read and change this same
	 * set.
	 */
	private Set<IRSCell> members = new HashSet<IRSCell>();
	private static IFormulaService fservice = Core.getService(IFormulaService.class);

	public TableCellInfo(){}
	/* calculate info about the cell. */
	public TableCellInfo(IRSCell origincell) {
	this();
	init(origincell);
	}
	
	
	/* get belonging zone of the cell if there is. */
	public Zone getBelongZone() {
	   return zoneintable;
	  }
	
	/* get origin  cell . */
	public  IRSCell getCell(){
	  return fromcell;
	} 

	
	/**
	 * In a block with both axes, a body/body cell or one with HType HEADER and VType BODY uses the
	 * row axis, and one with HType BODY and VType HEADER uses the column axis. Other zone kinds
	 * leave the axis null. A block missing one axis uses the other. With no block, a cell in a bag
	 * under a section takes the section as table and its row axis, and the zone stays null.
	 */
	private void init(IRSCell cell) {
		   
		   fromcell = cell;
		   table = ReportBlockUtils.getBlock(cell);
		  
		   if (table != null) {
		   zoneintable = table.getZone((IRSWob)cell.getParent());
		   
		   if (table.getRowAxis()!= null && table.getColumnAxis()!=null) {
		     if (zoneintable.getHType() == CapType.BODY && zoneintable.getVType() == CapType.BODY )
		       {
		    	 setAxis(table.getRowAxis());
		       }
		       else
		       if (zoneintable.getHType() == CapType.HEADER && zoneintable.getVType() == CapType.BODY )
		       {
		    	   setAxis(table.getRowAxis());
		       }
		      else
		       if (zoneintable.getHType() == CapType.BODY && zoneintable.getVType() == CapType.HEADER)
		       {
		    	  setAxis(table.getColumnAxis());
		       }
		       } 
		   else
		   if (table.getRowAxis()== null)
		   {
		   setAxis(table.getColumnAxis());
		   } else
			   if (table.getColumnAxis()==null)
			   {
			   setAxis(table.getRowAxis());
			   }
                       }
		else {
			if (cell.getParent() instanceof IRSBag) {
				IRSBag bag = (IRSBag)cell.getParent();
				if (bag.getParent() instanceof IRSSection)
				{			
	              table = (IRSSection)bag.getParent();
	              setAxis(table.getRowAxis());
				}				
			}
		    else {
	           table = null;
		     }
		
		}
		
		 }
	
	private void setAxis(IRSAxis axis) { this.axis = axis;}
	
	
	public Set<IRSCell>  getDependingCellsInfo(){
	return members;
	}
	
	
	/**
	 * @return the table
	 */
	public IRSTable getTable() {
		return table;
	}
	
	/**
	 * @return the formula of the origin cell, or null when it holds none
	 */
	
	public IFormulaExpression getExpression(){	
	    ICellContent content = this.getCell().getCellContent();
	    if (content.getContentType() == ContentType.FORMULA)
	    {
	    return content.getExpression();
	    }
	    return null;
	}
	    
	public boolean hasBreakBasedOn(){
		return fromcell.getHorizontalAxisBreak() != null ||fromcell.getVerticalAxisBreak() != null;
	}
    
		
	public boolean hasSort()
	{
		
	   // The cell matches when its formula compares equal to any sort expression of the axis, with
	   // compareFormula called with true. A non-formula cell passes null as its expression.
	   if (this.axis!=null && !axis.getSorts().isEmpty()) {
		for (IAxisSort sort : this.axis.getSorts()) {
			if (fservice.compareFormula(getExpression(), sort.getExpression(), true)) return true;
		}
	   }
	    return false;
	}
	
	public boolean hasCalculation(){
		
		for (IRSCell cell : this.getDependingCellsInfo()) {
			
		 if (CalculationScanner.isCalculation(cell))	
		  return true;
		}		
	  return false;	
	}
	
   public IRSCell getNameOfCell(){
		
	    // Returns the first member whose formula is a NameOf call inside an enabled body. When
	    // several match, HashSet iteration order decides which one is returned.
	    for (IRSCell cell : this.getDependingCellsInfo()) {
			
			 ICellContent cellcontent = cell.getCellContent();
			 if (cellcontent.getContentType() == ContentType.FORMULA) {
				 
			 IFormulaExpression formula = cellcontent.getExpression();
			 IFormulaFunctionCall functcall =  formula.getFunctionCall();
		      if (functcall != null && functcall.getFunctionType() == FunctionType.NAMEOF &&  ((IRSWob)cell.getParent()).isEnable())	  
		       return cell;
		      }
			}
		  return null;	
	}

	public IRSAxis getAxis(){ return axis;}
}
