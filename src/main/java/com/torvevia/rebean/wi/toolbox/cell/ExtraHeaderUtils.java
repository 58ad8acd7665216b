/*
 * Finds, shows, hides and fills the object name extra header cells of a crosstab. These come in
 * two forms: cells whose class tag carries "ia-extra-header", and legacy cells holding a NAMEOF
 * formula in the header zones of a crosstab that still has XTableLegacyInfo. Visibility checks
 * test the tagged form first and fall back to the legacy form, looking only in the header-header,
 * body-header and header-body zones. setObjectNameVisible either adds tagged cells, by inserting a
 * strip after the last header-header strip and filling it through setObjNameCells, or clears the
 * existing name cells and removes the strips they leave behind; in every branch it then drops the
 * legacy info. All members are static and share one report block helper service and the three
 * header zones.
 */
package com.torvevia.rebean.wi.toolbox.cell;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IDictStyle;
import com.torvevia.rebean.wi.model.reportspec.ILocalStyle;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.XTableLegacyInfo;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.toolbox.impl.utils.BreakUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.rebean.wi.toolbox.model.ZoneStrip;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.function.FunctionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities for the extra header (object name) cells of crosstabs, legacy and Aurora based.
 */
public class ExtraHeaderUtils {
    /**
     * Fetched once from the Core service registry when the class loads; every strip lookup, strip
     * insertion or removal and cell lookup below goes through it.
     */
    private static IReportBlockHelper rbhelper = Core.getService(IReportBlockHelper.class);
    
    //The used zones where ExtraHeader cells could be.
    private static Zone [] headerzones = new Zone [] {
        new Zone (CapType.HEADER, CapType.HEADER),
        new Zone (CapType.BODY, CapType.HEADER),
        new Zone (CapType.HEADER, CapType.BODY)};
    
    /**
     * Does this IRSReportElement representing the extra header?
     * 
     * @param cell
     * @return
     */
    public static boolean isObjectNameElement(IRSReportElement cell) {
        // check Aurora ExtraHeaderCell
        boolean isAurora = isAuroraObjectNameElement(cell);
        // A tagged cell counts whatever kind of block holds it.
        if (isAurora) {
            return true;
        }
        
        // or check legacy object name cell
        IRSReportBlock block = ReportBlockUtils.getBlock(cell);
        // Only a crosstab block can hold a legacy name cell; any other block, or a null one, gives
        // false.
        if (block instanceof IRSXTable) {
            // only crosstab can consume this
            XTableLegacyInfo legacy =  ((IRSXTable)block).getLegacyInfo();
            // Without legacy info the crosstab has only the tagged form, and isAurora is already
            // false at this point, so the result is false.
            if (legacy == null) {
                return isAurora;
            }
            return isLegacyObjectNameElement(cell);
        }
        
        return false;
    }

    /**
     * A null class tag gives false.
     */
    private static boolean isAuroraObjectNameElement(IRSReportElement cell) {
        return cell.getClassTag() != null && cell.getClassTag().contains(EXTRAHEADERCLASS);
    }
    
    //===============================================
    // Check Legacy object name cell 
    //===============================================
    private static boolean isLegacyObjectNameElement(IRSReportElement cell) {
        // A legacy name cell is an IRSCell whose expression's function call is NAMEOF and which
        // sits on the outer edge of its header zone; anything that is not an IRSCell, or has no
        // expression, gives false.
        if (cell instanceof IRSCell) {
            ICellContent cellcontent = ((IRSCell)cell).getCellContent();
            IFormulaExpression fexpr = cellcontent.getExpression();
            if (fexpr == null) {
                return false;
            }
            
            // A missing function call or any other function type gives false.
            IFormulaFunctionCall functcall = fexpr.getFunctionCall();
            if (functcall!= null &&
                functcall.getFunctionType() == FunctionType.NAMEOF) {
                // Assumes the cell's parent is an IRSWob placed directly in an IRSXTable;
                // otherwise these casts throw ClassCastException.
                IRSWob parent = (IRSWob)cell.getParent();
                IRSXTable xtab = (IRSXTable)parent.getParent();
                
                Zone zone = xtab.getZone(parent);
                
                // Example: a zone of 3 rows by 2 columns gives maxrowindex 2 and maxcolumnindex 1.
                // In the header-header zone, cell (0,1) and cell (2,0) both qualify. In the
                // body-header zone only row 2 qualifies, and a cell in any other zone gives false.
                int maxrowindex = parent.getRowCount() -1;
                int maxcolumnindex = parent.getColumnCount() -1;
                // last row/column of Header-Header, or last row of Body-Header
                return
                    (zone.getHType() == CapType.HEADER && zone.getVType() == CapType.HEADER && 
                            (cell.getColumn() == maxcolumnindex || cell.getRow() == maxrowindex)) ||
                    (zone.getHType() == CapType.BODY && zone.getVType() == CapType.HEADER &&
                            cell.getRow() == maxrowindex);
            }
        }
        return false;
    }

    //===============================================
    // Check if Object name insertion is needed 
    //===============================================

   /**
    * Is the extra header used?
    * 
    * @param xtab
    * @return 0: not used, 1: used in horizontal direction (legacy: headers horizontal), 
    *               2: used in vertical direction (legacy: headers vertical)
    */
   public static int isObjectNameVisible(IRSXTable xtab) {
       //Aurora ExtraHeader cells exist?
       int auroraVisibility = hasAuroraObjectNameCell (xtab);
       // A tagged cell takes priority, so the legacy direction flag is not read when one exists.
       if (auroraVisibility > 0) {
           return auroraVisibility;
       }
       
       //Legacy based ExtraHeader content exists?
       XTableLegacyInfo legacy = xtab.getLegacyInfo();
       if (legacy == null) {
           // already a pure Aurora xtab, so that the false means not used.
           return 0;
       }
       // Only header-header cells decide legacy visibility; the legacy info's eHeadersHorizontal
       // flag then picks 1 or 2.
       if (isLegacyObjectNameVisible(xtab)) {
           return legacy.eHeadersHorizontal()? 1:2; 
       }
       return 0;
   }

   /**
    * Scans header-header, body-header and header-body in that order. A hit in body-header returns
    * 1 at once, and a hit in header-body returns 2 even after a header-header hit. Example: tagged
    * cells only in header-header and header-body set result to 1 at the first check, then return
    * 2.
    */
   private static int hasAuroraObjectNameCell (IRSXTable xtab) {
       int result = 0;
       IRSWob headerHeader = (IRSWob)xtab.getElementAtZone(headerzones [0]);
       if (hasAuroraObjectNameCell(headerHeader)) {
           result = 1;
       }
       
       IRSWob bodyHeader = (IRSWob)xtab.getElementAtZone(headerzones [1]);
       if (hasAuroraObjectNameCell(bodyHeader)) {
           return 1;
       }
       
       IRSWob headerBody = (IRSWob)xtab.getElementAtZone(headerzones [2]);
       if (hasAuroraObjectNameCell(headerBody)) {
           return 2;
       }
       
       return result;
   }
   
   /**
    * A missing or disabled zone counts as having no tagged cell, even if its children carry the
    * tag.
    */
   private static boolean hasAuroraObjectNameCell (IRSWob wob) {
       if (wob != null && wob.isEnable()) {
           for (IRSReportElement elem: wob.getChildren()) {
               if (isAuroraObjectNameElement(elem)) {
                   return true;
               }
           }
           return false;
       }
       return false;
   }
   
   /**
    * Only an enabled header-header zone is searched, so legacy name cells in the body-header zone
    * alone do not make the names count as visible.
    */
   private static boolean isLegacyObjectNameVisible(IRSXTable xtab) {
       IRSWob header = (IRSWob) xtab.getElementAtZone(headerzones [0]);

       if (header != null && header.isEnable()) {
           for (IRSReportElement elem: header.getChildren()) {
               if (isLegacyObjectNameElement(elem)) {
                   return true;
               }
           }
           return false;
       }
       return false;
   }
   
    //===============================================
    // Set Object name insertion
    //===============================================

   /**
    * Add/delete ObjectName cells.
    */
   public static void setObjectNameVisible(IRSXTable xtab, boolean visible) {
      //Aurora ExtraHeader cell exist?
      int auroraVisibility = hasAuroraObjectNameCell (xtab);
      // When tagged cells exist, only hiding changes anything; asking to show them leaves the
      // crosstab as it is.
      if (auroraVisibility > 0) {
          if (!visible) {
              removeAuroraObjectName(xtab);
          }
      } else {
          //Legacy based ExtraHeader content exists?
          XTableLegacyInfo legacy = xtab.getLegacyInfo();
          if (legacy == null) {
              // already a pure Aurora xtab
              if (visible) {
                  addAuroraObjectName(xtab);
              }
          } else {
              // With legacy info present, the requested state is compared with the legacy state:
              // legacy names are removed when hiding, tagged cells are added when showing, and a
              // request that matches the current state changes nothing. Legacy info must still be
              // attached here because removeLegacyObjectName reads its direction before the info
              // is dropped below.
              boolean legacyvisible = isLegacyObjectNameVisible (xtab);
              if (legacyvisible && !visible) {
                  removeLegacyObjectName(xtab);
              } else if (!legacyvisible && visible) {
                  addAuroraObjectName(xtab);
              }
          }
      }
      
      //Remove LegacyInfo, whatever it changed or not.
      xtab.removeLegacyInfo();
   }
   
   /**
    * Needs a body-body zone, because its shape picks the direction. Table headers are switched on
    * in both directions before any zone is read.
    */
   private static void addAuroraObjectName(IRSXTable xtab) {
       // Set header and corner visible anyway.
       ReportBlockUtils.setTableHeaderVisible(xtab, true, true);
       ReportBlockUtils.setTableHeaderVisible(xtab, false, true);
       
       // The no-argument Zone addresses the body-body zone, as it does elsewhere in this class.
       IRSWob bodyBody = (IRSWob)xtab.getElementAtZone(new Zone());
       
       // the direction follows the shape of the body: horizontal unless it has more rows than columns
       boolean horizontal = bodyBody.getRowCount() <= bodyBody.getColumnCount();

       // Example: a body of 2 rows by 3 columns gives horizontal true, and so does a square body;
       // 4 rows by 3 columns gives false. Filling runs after insertion, so the zone sizes read by
       // setObjNameCells include the new strip. A null style and a null list mean every eligible
       // cell is filled and no style parent is set.
       insertAllNameOfCells(xtab, horizontal);
       setObjNameCells(xtab, null, null, horizontal);
   }

   /**
    * Only the cells cleared in body-header and header-body reach
    * removeEmptyRowColumnWithReference; header-header strips stay in place even if they end up
    * empty.
    */
   private static void removeAuroraObjectName(IRSXTable xtab) {
       //headerHeader's cells are in the same row/column with the body array.
       IRSWob headerHeader = (IRSWob)xtab.getElementAtZone(headerzones [0]);
       removeAuroraObjectName (headerHeader);
       
       //headerbody's cells or bodyHeader's cells are in the different row/column with the body array, need remove the empty rows/columns
       List<IRSCell> cells = new ArrayList<IRSCell>();
       IRSWob bodyHeader = (IRSWob)xtab.getElementAtZone(headerzones [1]);
       cells.addAll(removeAuroraObjectName (bodyHeader));
       IRSWob headerBody = (IRSWob)xtab.getElementAtZone(headerzones [2]);
       cells.addAll(removeAuroraObjectName (headerBody));
       //For the IRSCell of ExtraHeader cells, specified the strip of reference cells.
       ReportBlockUtils.removeEmptyRowColumnWithReference (cells, 2);
   }
   
   /**
    * An absent zone gives an empty list. Returns the cells that were cleared, in child order.
    */
   private static List<IRSCell> removeAuroraObjectName (IRSWob wob) {
       // Clears tags and content cell by cell and leaves the grid shape unchanged; the caller
       // decides which strips to delete.
       List<IRSCell> cells = new ArrayList<IRSCell>();
       if (wob == null) {
           return cells;
       }
       for (IRSReportElement e: wob.getChildren()) {
           if (e instanceof IRSCell) {
               if (e.getClassTag() != null && e.getClassTag().contains(EXTRAHEADERCLASS)) {
                   IRSCell cell = (IRSCell) e;
                   // Setting the tag to null drops the whole class tag, not only the extra header
                   // part.
                   cell.setClassTag(null);
                   cell.getCellContent().clearContent();
                   cells.add(cell);
               }
           }
       }
       return cells;
   }

   
   /**
    * Reads the legacy direction, so it must run while legacy info is still attached; null legacy
    * info makes it do nothing. Assumes a header-header zone exists.
    */
   private static void removeLegacyObjectName(IRSXTable xtab) {
       XTableLegacyInfo legacy = xtab.getLegacyInfo();
       
       if (legacy == null) {
           return;
       }
       
       IRSWob headerHeader = (IRSWob)xtab.getElementAtZone(headerzones [0]);
       for (IRSReportElement elem: headerHeader.getChildren()) {
           // Horizontal legacy headers hold their name cells in column 0 and vertical ones in row
           // 0; each such cell loses its content and its local style's dictionary parent.
           if ((elem instanceof IRSCell) 
                   && ((legacy.eHeadersHorizontal() && elem.getColumn() == 0) ||
                   (!legacy.eHeadersHorizontal() && elem.getRow() == 0))) {
               ILocalStyle locStyle = elem.getStyle();
               if (locStyle != null) {
                   locStyle.setParent(null);
               }
               ((IRSCell)elem).getCellContent().clearContent();
           }
       }
       
       // Remove the last row/column only when there is more than one.
       int max;
       if (legacy.eHeadersHorizontal()) {
           max = headerHeader.getRowCount();
       } else {
           max = headerHeader.getColumnCount();
       }
       
       // Example: horizontal headers with a 3-row header-header zone remove the strip at index 2,
       // while a single-strip zone keeps its only strip.
       if (max > 1) {
           TableElementStrip tabelemstrip = 
               rbhelper.getStrip(new ZoneStrip(headerzones [0], legacy.eHeadersHorizontal()), max -1);
           rbhelper.removeRowColumn(xtab, tabelemstrip);
       }
   }

   /**
    * Adds one strip after the header-header cell at the bottom-right corner, in the given
    * direction, and tags it. An absent or empty header-header zone, or no cell at that corner,
    * leaves the crosstab unchanged.
    */
   private static void insertAllNameOfCells(IRSXTable xtab, boolean horizontal) {
        IRSWob headerheader = (IRSWob)xtab.getElementAtZone(headerzones [0]);
        if (headerheader == null || headerheader.getChildren().isEmpty()) {
            return;
        }
        // The counts are taken before insertion, so maxcol - 1 and maxrow - 1 below still point at
        // the old last column and row.
        int maxrow = headerheader.getRowCount();
        int maxcol = headerheader.getColumnCount();
        
        IRSCell lastcell = rbhelper.getCellAt(headerheader, maxrow -1, maxcol -1);
        if (lastcell == null) {
            return;
        }
        
        // insert the new extra header strip after the last one.
        TableElementStrip tabelemstrip = rbhelper.getStrip(lastcell, horizontal);
        // The new strip uses the same zone strip as the corner cell, one index further on, so it
        // sits directly after it.
        TableElementStrip extraheaderstrip = new TableElementStrip(tabelemstrip.getZonestrip(), tabelemstrip.getIndex() + 1);
        rbhelper.insertRowColumn(xtab, extraheaderstrip);

        //Tag the inserted cells and mark the break separator.
        List<IRSReportElement> insertednameofelems = rbhelper.getElementsOnStrip(xtab, extraheaderstrip, 3);
        for (IRSReportElement elem : insertednameofelems) {
            // Elements that BreakUtils judges transparent stay untagged; every other inserted
            // element gets the extra header tag.
            if (!BreakUtils.isTransparent(elem)) {
                elem.setClassTag(EXTRAHEADERCLASS);
            }
        }
        // Only the first transparent reference element is handled. The inserted elements in its
        // column (horizontal) or row (vertical), and the reference element itself, are retagged as
        // break separators, which replaces any extra header tag set just above; the break then
        // ends the scan.
        List<IRSReportElement> refcells = rbhelper.getElementsOnStrip(xtab, tabelemstrip, 3);
        for (IRSReportElement cell : refcells) {
            if (BreakUtils.isTransparent(cell)) {
                if (horizontal) {
                    int col = cell.getColumn();
                    for (IRSReportElement elem : insertednameofelems) {
                        if (elem.getColumn() == col) {
                            elem.setClassTag("ia-break-separator");
                        }
                    }
                } else {
                    int row = cell.getRow();
                    for (IRSReportElement elem : insertednameofelems) {
                        if (elem.getRow() == row) {
                            elem.setClassTag("ia-break-separator");
                        }
                    }
                }
                cell.setClassTag("ia-break-separator");
                break;
            }
        }

       //Set extracted class tag to original last row/column
       for (IRSReportElement elem: headerheader.getChildren()) {
           // The old last column (horizontal) or last row (vertical) of header-header is tagged as
           // extra header too, replacing whatever tag those cells had.
           if (horizontal) {
               if (elem.getColumn() == maxcol - 1) {
                   elem.setClassTag(EXTRAHEADERCLASS);
               }
           } else {
               if (elem.getRow() == maxrow - 1) {
                   elem.setClassTag(EXTRAHEADERCLASS);
               }
           }
       }
   }
   
   /**
    * Class tag that marks the tagged form of an extra header cell; it is tested with contains and
    * always set as the whole tag.
    */
   private static final String EXTRAHEADERCLASS = "ia-extra-header";
   /**
    * Returns the same 0, 1 or 2 as isObjectNameVisible. When the names are visible and clean is
    * true, it first clears both tagged and legacy name cells in all three header zones without
    * removing any strips.
    */
   public static int prepareObjNameCells (IRSXTable xtab, boolean clean) {
       int visibility = isObjectNameVisible(xtab);
       if (visibility > 0 && clean) {
           removeObjNameCellContent(xtab);
       }
       return visibility;
   }
   
   private static void removeObjNameCellContent(IRSXTable xtab) {
       for (Zone zone: headerzones) {
           IRSWob wob = (IRSWob)xtab.getElementAtZone(zone);
           // Absent or childless zones are skipped.
           if ( wob != null && !wob.getChildren().isEmpty()) {
               removeCellContentObjNameAndTag(wob);
           }
       }
   }

   private static void removeCellContentObjNameAndTag(IRSWob header) {
       for (IRSReportElement elem: header.getChildren()) {
           if (elem instanceof IRSCell) {
               // The check runs before the content is cleared, since legacy detection needs the
               // NAMEOF expression still in place.
               if (isObjectNameElement(elem)) {
                   ((IRSCell)elem).getCellContent().clearContent();
                   elem.setClassTag(null);
               }
           }
       }
   }
   
   /**
    * Returns the dictionary style parent of the first legacy name cell in header-header, in child
    * order, whose local style has one, or null if none does. Call it before name cell content is
    * cleared, because detection needs the NAMEOF formula. Assumes a header-header zone exists.
    */
   public static IDictStyle getLegacyNamofStyle(IRSXTable xtab) {
       //headerheader's cells are in the same row/column with the body array.
       IRSWob headerheader = (IRSWob)xtab.getElementAtZone(headerzones [0]);
       for (IRSReportElement elem: headerheader.getChildren()) {
           if (isLegacyObjectNameElement(elem)) {
               ILocalStyle locStyle = elem.getStyle();
               if (locStyle != null && locStyle.getParent() != null) {
                   return locStyle.getParent();
               }
           }
       }
       return null;
   }

   // changeditems == null means all cells are taken.
   public static void setObjNameCells(IRSXTable xtab, IDictStyle legacystyle, 
           List<? extends IRSReportElement> changeditems, boolean horizontal) {
       // The horizontal and vertical fills mirror each other: each walks the zones in a fixed
       // order and writes NAMEOF of the first single-expression cell it finds into the matching
       // cell of the neighbouring header zone.
       if (horizontal) {
           setObjNameCellsHorizontal (xtab, legacystyle, changeditems);
       } else {
           setObjNameCellsVertical (xtab, legacystyle, changeditems);
       }
   }
   
   private static void setObjNameCellsHorizontal (IRSXTable xtab, IDictStyle legacystyle, 
           List<? extends IRSReportElement> changeditems) {
       IRSWob headerheader = (IRSWob)xtab.getElementAtZone(headerzones [0]); //headerheader's cells are in the same row/column with the body array
       IRSWob bodyheader = (IRSWob)xtab.getElementAtZone(headerzones [1]); 
       IRSWob headerbody = (IRSWob)xtab.getElementAtZone(headerzones [2]); 
       IRSWob bodybody = (IRSWob)xtab.getElementAtZone(new Zone());
       
       // Each header-body column is scanned top to bottom. The first single-expression cell that
       // is in changeditems names header-header's last-row cell in that column and ends the
       // column; a single-expression cell outside the list does not end it. Example: in column 1,
       // row 0 has no single expression and is passed over, and row 1 has one, so it fills
       // header-header at (last row, 1).
       if (headerheader != null && !headerheader.getChildren().isEmpty() &&
           headerbody != null && !headerbody.getChildren().isEmpty()) {
           //Elements of the Header-Body zone
           for (int col = 0; col < headerbody.getColumnCount(); col++) {
               for (int row = 0; row < headerbody.getRowCount(); row++) {
                   boolean changed = setObjNameCells (headerbody, headerheader, legacystyle, changeditems, 
                           row, col, headerheader.getRowCount() -1, col);
                   if (changed) {
                       break;
                   }
               }
           }
       }
       // Body-header rows feed header-header's last column. Its own last row is skipped because
       // the body-body pass below fills that row.
       if (headerheader != null && !headerheader.getChildren().isEmpty() &&
           bodyheader != null && !bodyheader.getChildren().isEmpty()) {
           //Elements of the Body-Header zone, except its last row
           for (int row = 0; row < bodyheader.getRowCount() -1; row++) {
               for (int col = 0; col < bodyheader.getColumnCount(); col++) {
                   boolean changed = setObjNameCells (bodyheader, headerheader, legacystyle, changeditems, 
                           row, col, row, headerheader.getColumnCount() -1);
                   if (changed) {
                       break;
                   }
               }
           }
       }
       
       // Only the first body-body row is read, one cell per column, and it names body-header's
       // last row; a single row needs no break.
       if (bodyheader != null && !bodyheader.getChildren().isEmpty() &&
           bodybody != null && !bodybody.getChildren().isEmpty()) {
           //First row of the Body-Body zone
           for (int col = 0; col < bodybody.getColumnCount(); col++) {
               setObjNameCells (bodybody, bodyheader, legacystyle, changeditems, 
                       0, col, bodyheader.getRowCount() -1, col);
           }
       }
   }

   private static void setObjNameCellsVertical (IRSXTable xtab, IDictStyle legacystyle,
           List<? extends IRSReportElement> changeditems) {
       IRSWob headerheader = (IRSWob)xtab.getElementAtZone(headerzones [0]); //headerheader's cells are in the same row/column with the body array
       IRSWob bodyheader = (IRSWob)xtab.getElementAtZone(headerzones [1]);
       IRSWob headerbody = (IRSWob)xtab.getElementAtZone(headerzones [2]);
       IRSWob bodybody = (IRSWob)xtab.getElementAtZone(new Zone());
       
       // Each body-header row, scanned left to right, names header-header's last column in that
       // row.
       if (headerheader != null && !headerheader.getChildren().isEmpty() &&
           bodyheader != null && !bodyheader.getChildren().isEmpty()) {
           //Elements of the Body-Header zone
           for (int row = 0; row < bodyheader.getRowCount(); row++) {
               for (int col = 0; col < bodyheader.getColumnCount(); col++) {
                   boolean changed = setObjNameCells (bodyheader, headerheader, legacystyle, changeditems, 
                           row, col, row, headerheader.getColumnCount() -1);
                   if (changed) {
                       break;
                   }
               }
           }
       }
       
       // Header-body's last column is left out because the body-body pass below fills it.
       if (headerheader != null && !headerheader.getChildren().isEmpty() &&
           headerbody != null && !headerbody.getChildren().isEmpty()) {
           //Elements of the Header-Body zone, except its last column
           for (int col = 0; col < headerbody.getColumnCount() -1; col++) {
               for (int row = 0; row < headerbody.getRowCount(); row++) {
                   boolean changed = setObjNameCells (headerbody, headerheader, legacystyle, changeditems, 
                           row, col, headerheader.getRowCount() -1, col);
                   if (changed) {
                       break;
                   }
               }
           }
       }
       
       // The first body-body column names header-body's last column, row by row.
       if (headerbody != null && !headerbody.getChildren().isEmpty() &&
           bodybody != null && !bodybody.getChildren().isEmpty()) {
           //First column of the Body-Body zone
           for (int row = 0; row < bodybody.getRowCount(); row++) {
               setObjNameCells (bodybody, headerbody, legacystyle, changeditems, 
                       row, 0, row, headerbody.getColumnCount() -1);
           }
       }
   }

   //Return: true, the cell is made for extra header
   //        false, not the extra header cell.
   private static boolean setObjNameCells(IRSWob bodyzone, IRSWob headerzone, IDictStyle legacystyle,
           List<? extends IRSReportElement> changeditems, int bodyrow, int bodycol, int headerrow, int headercol) {

       IRSXTable xtab = (IRSXTable)bodyzone.getParent();
       Check.isNotNull(xtab, "bodyzone");
       // Assumes a cell exists at the given body position.
       IRSCell cell = rbhelper.getCellAt(bodyzone, bodyrow, bodycol);
           
       IFormulaExpression expr = cell.getCellContent().getExpression();
       if (expr == null || expr.getSingleExpression() == null) {
           // not a single expression, so just ignore it.
           return false;
       }
       // Returns true once a single-expression cell in the list is met, even if setNameOf reports
       // that nothing was named, so callers stop scanning that row or column either way.
       if (isInList(cell, changeditems)) {
           IRSCell extraheadercell = rbhelper.getCellAt(headerzone, headerrow, headercol);
           boolean named = ReportBlockUtils.setNameOf(extraheadercell, expr);
           // Only a successful setNameOf leads to the legacy style parent and the extra header tag
           // being applied.
           if (named) {
               if (legacystyle != null) {
                   // Assumes the header cell already has a local style whenever a legacy style is
                   // passed.
                   extraheadercell.getStyle().setParent(legacystyle);
               }
               extraheadercell.setClassTag(EXTRAHEADERCLASS);
           }
           return true;
       }
       return false;
   }
   
   /**
    * A null list means every cell is in scope; otherwise membership relies on the list's contains,
    * which uses equals.
    */
   private static boolean isInList(IRSCell cell, List<? extends IRSReportElement> items) {
       if (items == null) {
           return true;
       }
       if (items.contains(cell)) {
           return true;
       }
       return false;
   }

}
