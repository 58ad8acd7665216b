package com.torvevia.rebean.wi.toolbox.impl.utils;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.model.ISortGroupElement;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.function.FunctionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A Visualization Block contains XTAB/TABLE
 * This class provides utilities to manipulate a VisuBlock (XTAB)
 */
public class VisuBlockUtils
{
   /**
    * Index 0 is the default zone, 1 is (BODY, HEADER) and 2 is (HEADER, BODY). getZones depends on
    * these positions and hands out these shared instances, not copies.
    */
   private static Zone[] ReferenceZones = {new Zone(), new Zone(CapType.BODY, CapType.HEADER),
         new Zone(CapType.HEADER, CapType.BODY)};

   private static IFormulaService fservice = Core
         .getService(IFormulaService.class);

   /*
    * Gets the dimensions from a list of expressions.
    * 
    * @param exprs - A list of expressions containing measures and dimensions.
    */
   private static List<IFormulaExpression> getDimExpressions(List<IFormulaExpression> exprs)
   {
      List<IFormulaExpression> allDimensions = new ArrayList<IFormulaExpression>();
      for (IFormulaExpression expr : exprs) {
         // Every qualification other than MEASURE is kept here. getSortGroupElements instead keeps
         // only DIMENSION.
         if (expr.getQualification() != ExpressionQualification.MEASURE) {
            allDimensions.add(expr);
         }
      }
      return allDimensions;
   }

   /*
    * Extracts dimensions from wob
    * 
    * @param wob
    * @param rowbyrow A boolean to indicate how to scan the cell matrix.
    */
   private static List<IFormulaExpression> getDimExpressionInWob(IRSWob wob, boolean rowbyrow)
   {
      Check.isNotNull(wob, "wob");
      List<IFormulaExpression> celldims = new ArrayList<IFormulaExpression>(wob.getChildren()
            .size());
      List<List<IRSCell>> celllists = WobUtils.getCellMatrix(wob, rowbyrow);
      for (List<IRSCell> list : celllists) {
         for (IRSCell cell : list) {
            // Gaps in the cell matrix hold null and are skipped.
            if (cell != null) {
               IFormulaExpression cellexpr = cell.getCellContent().getExpression();
               if (cellexpr != null) {
                  if (cellexpr.getQualification() != ExpressionQualification.MEASURE) {
                     celldims.add(cellexpr);
                  }
               }
            }
         }
      }
      return celldims;
   }

   /*
    * Returns Zones to consider for the given table/block type. For XTabs the Zones are
    * Zone(body,header), or Zone(body,body) and Zone(header,body); for VTable and HTables it's
    * the Body Zone.
    * 
    * @param block
    * @param horizontal
    */
   private static Zone[] getZones(IRSReportBlock block, boolean horizontal)
   {
      // For crosstabs, horizontal gives one zone and vertical gives two. Every other block gets
      // only the default zone, whatever the flag.
      Zone[] zones = null;
      if (block instanceof IRSXTable) {
         if (horizontal) {
            // return only Zone(Body,Header)
            zones = new Zone[1];
            zones[0] = ReferenceZones[1];
         }
         else {
            // return Zone(Body,Body) and Zone(Header,Body)
            zones = new Zone[2];
            zones[0] = ReferenceZones[0];
            zones[1] = ReferenceZones[2];
         }
      }
      else {
         // Vertical or Horiz Table return only Zone (Body, Body)
         zones = new Zone[1];
         zones[0] = ReferenceZones[0];
      }

      return zones;
   }

   /*
    * Gets hidden dimensions of the given axis
    * 
    * Returns the dimensions of the Axis that are not shown in any cell of the block's zones.
    * 
    * @param block
    * @param horizontal
    */
   private static List<IFormulaExpression> getHiddenDimensions(IRSReportBlock block,
         boolean horizontal)
   {
      // Horizontal selects the column axis and vertical selects the row axis.
      IRSAxis axis = horizontal ? block.getColumnAxis() : block.getRowAxis();
      // Axis may be null in cases of Vtable or HTables
      if (axis != null) {
         // grab dimensions
         List<IFormulaExpression> dim = getDimExpressions(axis.getExpressions());
         // An axis with no dimensions has nothing hidden, so the zone scan is skipped.
         if (dim.size() == 0) {
            return dim;
         }
         Zone[] zones = getZones(block, horizontal);
         List<IFormulaExpression> celldims = new ArrayList<IFormulaExpression>(dim.size());
         for (Zone zone : zones) {
            // The element at each zone must be a wob or null. Any other element type throws
            // ClassCastException.
            IRSWob wob = (IRSWob)block.getElementAtZone(zone);
            if (wob != null && !wob.getChildren().isEmpty()) {
               celldims.addAll(getDimExpressionInWob(wob, horizontal));
            }
         }
         // Flush out dims present in axis after checking in cells.
         for (IFormulaExpression expr : celldims) {
            for (Iterator<IFormulaExpression> iteraxisexprs = dim.iterator(); iteraxisexprs
                  .hasNext();) {
               IFormulaExpression axisexpr = iteraxisexprs.next();
               if (fservice.compareFormula(axisexpr, expr, true)) {
                  iteraxisexprs.remove();
               }
            }
         }
         // What remains are the axis dimensions that no scanned cell shows, in axis order.
         return dim;
      }

      return Collections.emptyList();
   }

   /*
    * Checks if a given Axis has hidden dimensions.
    * 
    * @param block
    * @param horizontal if axis is row or column
    * @return true if the block has hidden objects
    */
   private static boolean hasHiddenObjects(IRSReportBlock block, boolean horizontal)
   {
      IRSAxis axis = horizontal ? block.getColumnAxis() : block.getRowAxis();
      // Axis may be null in cases of Vtable or HTables
      if (axis != null) {
         return !getHiddenDimensions(block, horizontal).isEmpty();
      }

      return false;
   }

   /**
    * Checks whether a visu block has hidden objects or not.
    * 
    * @param block
    * @return true if visu block has hidden objects
    */
   public static boolean hasHiddenObjects(IRSReportBlock block)
   {
      // XTABLE has hidden objects if the row or column axis has dimensions not present in the cells
      if (block instanceof IRSXTable) {
         // One axis with hidden dimensions is enough. The row axis is scanned only if the column
         // axis has none.
         return hasHiddenObjects(block, true) || hasHiddenObjects(block, false);
      }
      else {
         // A VTable checks its row axis. Every other non-crosstab block, forms included, checks
         // the column axis.
         return hasHiddenObjects(block, (block instanceof IRSVTable) ? false : true);
      }
   }

   // ---------------------------------------------------------------------------------

   /*
    * Class implementing ISortGroupElement
    */
   private static class SortGroupElementImpl implements ISortGroupElement
   {
      private IFormulaExpression formula;
      /**
       * This defaults to false and is set to true only for axis dimensions that match no cell
       * element.
       */
      private boolean isHidden;

      SortGroupElementImpl(IFormulaExpression expr)
      {
         this.formula = expr;
      }

      public IFormulaExpression getExpression()
      {
         return formula;
      }

      public boolean isHidden()
      {
         return this.isHidden;
      }

      void setHidden(boolean hide)
      {
         this.isHidden = hide;
      }
   }

   /*
    * Retrieves the Grouping Sort elements of the given axis of the block: the cell expressions
    * first, then the axis dimensions not present in the cells, marked as hidden.
    * 
    * @param block
    * @param horizontal
    */
   private static List<ISortGroupElement> getSortGroupElements(IRSReportBlock block,
         boolean horizontal)
   {
      IRSAxis axis = horizontal ? block.getColumnAxis() : block.getRowAxis();
      List<ISortGroupElement> elems = new ArrayList<ISortGroupElement>();
      // Axis may be null in cases of Vtable or HTables
      if (axis != null) {
         Zone[] zones = getZones(block, horizontal);
         // grab dimension expressions in every zone
         for (Zone zone : zones) {
            IRSWob wob = (IRSWob)block.getElementAtZone(zone);
            if (wob != null) {
               // Cell expressions are added in matrix scan order, duplicates included. Measures
               // are not filtered out here, only NameOf expressions.
               List<List<IRSCell>> celllists = WobUtils.getCellMatrix(wob, horizontal);
               for (List<IRSCell> list : celllists) {
                  for (IRSCell cell : list) {
                     if (cell != null) {
                        IFormulaExpression cellexpr = cell.getCellContent().getExpression();
                        // Add only if it is not of nature NameOf(dim)
                        if (cellexpr != null && !isNameOfExpression(cellexpr)) {
                           SortGroupElementImpl sortelem = new SortGroupElementImpl(cellexpr);
                           elems.add(sortelem);
                        }
                     }
                  }
               }
            }
         }
         // Now to get Grouping info of the Header Dimensions that are not present in the body.
         List<IFormulaExpression> axisexprs = axis.getExpressions();
         int index = 0;
         for (IFormulaExpression expr : axisexprs) {
            // Only DIMENSION-qualified axis expressions are considered, unlike getDimExpressions,
            // which keeps every non-measure.
            if (expr.getQualification() == ExpressionQualification.DIMENSION) {
               int i = 0;
               for (i = 0; i < elems.size(); i++) {
                  if (fservice.compareFormula(elems.get(i).getExpression(), expr, true)) {
                     index = i;
                     break;
                  }
               }
               // The loop ran to the end without a match. The dimension is therefore appended
               // after all visible elements and marked hidden. Later axis expressions are also
               // compared against it, so a repeated dimension is added once.
               if (i == elems.size()) {
                  SortGroupElementImpl sortelem = new SortGroupElementImpl(expr);
                  sortelem.setHidden(true);
                  elems.add(sortelem);
                  index++;
               }
            }
         }
      }

      return elems;
   }

   /*
    * Checks if the expression is a dim like NameOf(dim)
    * 
    * @param expr
    */
   private static boolean isNameOfExpression(IFormulaExpression expr)
   {
      IFormulaFunctionCall fcall = expr.getFunctionCall();
      // An expression with no function call is never a NameOf expression.
      if (fcall != null && fcall.getFunctionType() == FunctionType.NAMEOF) {
         return true;
      }
      return false;
   }

   /**
    * Method to retrieve the Grouping Sort details of the given block. These may be different for
    * different types of table. For Horizontal/vertical table, it will be always the columns/rows.
    * For Crosstab, it can be columns and rows.
    * 
    * @param context
    * @param block
    * 
    * @return a map containing Axis mapped to their corresponding sortgroup info
    */
   public static Map<IRSAxis, List<ISortGroupElement>> getSortGroups(IContext context,
         IRSReportBlock block)
   {
      // A LinkedHashMap keeps insertion order, so a crosstab lists its column axis before its row
      // axis. For a non-crosstab block the axis may be null, which gives a null key mapped to an
      // empty list.
      Map<IRSAxis, List<ISortGroupElement>> groupingSorts = new LinkedHashMap<IRSAxis, List<ISortGroupElement>>();

      if (block instanceof IRSXTable) {
         groupingSorts.put(block.getColumnAxis(), getSortGroupElements(block, true));
         groupingSorts.put(block.getRowAxis(), getSortGroupElements(block, false));
      }
      else if (block instanceof IRSVTable) {
         groupingSorts.put(block.getRowAxis(), getSortGroupElements(block, false));
      }
      else {
         // Every block that is neither a crosstab nor a VTable, forms included, is keyed by its
         // column axis.
         groupingSorts.put(block.getColumnAxis(), getSortGroupElements(block, true));
      }
      return groupingSorts;
   }
}
