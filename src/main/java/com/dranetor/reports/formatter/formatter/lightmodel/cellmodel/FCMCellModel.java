/*
 * Builds a row-and-column cell model of one formatted page. The constructor turns the internal
 * column offsets into column slots and then runs layout, so the model is complete once it is
 * constructed. processPage walks the page's areas, columns and rows depth first, and each included
 * section row adds its cells to the shared pageLines list. alignLines then trims overlapping
 * cells, and layoutLines walks the lines top to bottom, pushing overlapping cells onto inserted
 * lines, setting line heights and spans and filling cellObjects. computeMinHeight then derives the
 * tolerance, and assignColumns gives each cell a start column and column span, appending columns
 * where needed; getColumnInformation and getRows expose the results.
 */
package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.logging.ILoggerService;
import com.dranetor.reports.formattedcontentmodel.cellmodel.CMCellModelOptions;
import com.dranetor.reports.formattedcontentmodel.cellmodel.CMCellTypeEnum;
import com.dranetor.reports.formattedcontentmodel.cellmodel.ICMCellModel;
import com.dranetor.reports.formattedcontentmodel.cellmodel.ICMCellRow;
import com.dranetor.reports.formatter.formatter.objectformatter.AbstractFormattedTextualObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedArea;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedBlobFieldObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedBoxObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedColumn;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedFlashObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedGridObjectContainer;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedInPlaceSubreportObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedLineObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedOleObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedOtherFieldObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedReportObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedRow;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedVisualizationObject;
import com.dranetor.reports.formatter.formatter.objectformatter.IFormattedObject;
import com.dranetor.reports.formatter.formatter.objectformatter.IFormattedSection;
import com.dranetor.reports.formatter.formatter.paginator.FormattedPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FCMCellModel implements ICMCellModel {

   /**
    * Mutable push-down state for one layoutLines run, shared by placeOverlappingObjects and
    * insertLine across all lines. softReset clears only the per-line flags, so pushDownNumber and
    * pushDownLineOffset carry over from line to line.
    */
   static public final class PushDownInfo {

      /**
       * Set when a cell overlaps an active cell from an earlier line; the cells already placed on
       * the current line are then moved to the additional line as well.
       */
      public boolean pushDownAll = false;

      /**
       * Set when a cell overlaps a cell added earlier on the same line, or after pushDownAll has
       * moved the line's cells; later cells on the line then take the pushed path.
       */
      public boolean pushDown = false;

      /**
       * While true, the additional line is created or its offset is moved to pushDownLineOffset;
       * it is cleared after each pushed cell and set again only when a deeper target appears.
       */
      public boolean pushDownLines = true;

      /**
       * Y offset, in twips, where the current pushed cell goes: the bottom of the blocking cell.
       */
      public int pushDownOffset = 0;

      /**
       * Running count of pushed cells, stamped on each moved cell; softReset leaves it, so it
       * keeps growing over the whole page.
       */
      public int pushDownNumber = 0;

      /**
       * Deepest pending push-down target; zero means none. layoutLines clears it once a line at or
       * below it is reached.
       */
      public int pushDownLineOffset = 0;

      /**
       * Called before each line that has cells; pushDownNumber and pushDownLineOffset are
       * deliberately kept.
       */
      public void softReset() {
         this.pushDownAll = false;
         this.pushDown = false;
         this.pushDownLines = true;
         this.pushDownOffset = 0;
      }
   }

   /**
    * Also used as the width of the last initial column slot and, through assignColumns, of every
    * column it appends.
    */
   private final int pageWidth;

   /**
    * Column slots in ascending offset order; the find helpers scan it linearly and rely on that
    * order, and assignColumns appends to it.
    */
   private final List<ColumnSlot> columns;

   /**
    * Every section row that was not excluded by the header or footer options, in processing order.
    */
   private final List<CellModelContext> sectionRows = new ArrayList<CellModelContext>();

   /**
    * Page lines ordered by y offset; addToLines fills it, layoutLines inserts lines and removes
    * the last one.
    */
   private final List<CMPageLine> pageLines = new ArrayList<CMPageLine>();

   /**
    * Filled by layoutLines through appendObjects; assignColumns re-sorts it horizontally and
    * removes the alignment cells.
    */
   private final List<CMCellObject> cellObjects = new ArrayList<CMCellObject>();

   private FormattedPage page = null;

   /**
    * Snap distance in twips for column matching; starts at 100 and computeMinHeight can only lower
    * it.
    */
   private int tolerance = 100;

   private final ILoggerService logger;

   /**
    * Total height of the header and footer rows skipped so far on this page, passed to each
    * included row's addToLines.
    */
   private int skippedHeight = 0;

   /**
    * Counts every section row visited, whether included or skipped.
    */
   private int processedCount = 0;

   /**
    * Header and footer flags fixed at construction plus two mutable progress markers.
    */
   class ObjectFlags {

      final boolean hasHeader;

      final boolean hasFooter;

      ObjectFlags( boolean hasHeader, boolean hasFooter ) {
         this.hasHeader = hasHeader;
         this.hasFooter = hasFooter;
      }

      boolean done = false;

      boolean visited = false;
   }

   /**
    * A column's index, left offset and width in twips. The no-argument form, with every field at
    * -1, serves as a search key for findColumnIndex and findLastColumnIndex, which read only its
    * offset.
    */
   class ColumnSlot implements ICMColumnInfo {

      private int index;

      private int offset;

      private int width;

      ColumnSlot() {
         this.index = -1;
         this.offset = -1;
         this.width = -1;
      }

      /**
       * Zero or negative widths throw, so repeated or decreasing entries in the offset array make
       * the constructor fail.
       */
      ColumnSlot( int index, int offset, int width ) {
         if ( width <= 0 ) {
            throw new CrystalIllegalArgumentException( "JRC00005102" );
         }
         this.index = index;
         this.offset = offset;
         this.width = width;
      }

      public int getColumnOffsetInTwips() {
         return this.offset;
      }

      public int getColumnWidthInTwips() {
         return this.width;
      }

      public int getIndex() {
         return this.index;
      }

      public void setOffset( int offset ) {
         this.offset = offset;
      }

      public void setWidth( int width ) {
         this.width = width;
      }

      public void setIndex( int index ) {
         this.index = index;
      }
   }

   /**
    * Requires a non-null logger and options; internalColumnOffsets may be null, in which case
    * every column is created later by assignColumns.
    */
   public FCMCellModel( FormattedPage page,
                        int[] internalColumnOffsets,
                        int pageWidth,
                        CMCellModelOptions options,
                        ILoggerService logger )
   {
      this.logger = logger;
      this.logger.setLogger( getClass() );

      // Page widths under 10 twips are rejected before any state is built.
      if ( pageWidth < 10 ) {
         throw new CrystalIllegalArgumentException( "JRC00005103" );
      }
      this.page = page;
      this.pageWidth = pageWidth;
      // Short-circuit order matters: options.getNColumns() is evaluated only when offsets exist,
      // and a count of zero or less discards the offsets entirely.
      if ( null == internalColumnOffsets || options.getNColumns() <= 0 ) {
         this.columns = new ArrayList<ColumnSlot>();
      }
      else {
         this.columns = new ArrayList<ColumnSlot>( internalColumnOffsets.length );
         // Each consecutive pair of offsets yields one slot; for example {0, 1440, 2880} gives
         // slots (0, 0, 1440) and (1, 1440, 1440) here.
         for ( int idx = 1; idx < internalColumnOffsets.length; ++idx ) {
            int index = (idx-1);
            int offset = internalColumnOffsets[idx-1];
            int width = internalColumnOffsets[idx] - offset;
            ColumnSlot slot = new ColumnSlot( index, offset, width );
            this.columns.add( slot );
         }
         // The last offset gets its own slot, whose width is the whole page width rather than the
         // remaining space; in the example above this is (2, 2880, pageWidth).
         ColumnSlot last = new ColumnSlot(
            internalColumnOffsets.length - 1,
            internalColumnOffsets[internalColumnOffsets.length - 1],
            this.pageWidth );
         this.columns.add( last );
      }

      // All processing happens inside the constructor, so the getters only read finished state.
      layout( this.page, options );
   }

   private void processPage( FormattedPage page,
                             CMCellModelOptions options )
   {
      logger.logInfo( "page start ===========" );

      // Reset per page, since processArea adds to both while walking.
      skippedHeight = 0;
      processedCount = 0;
      int childCount = page.getChildCount();
      for ( int idx = 0; idx < childCount; ++idx ) {
         IFormattedObject child = page.getChild( idx );
         // Only areas, columns and rows are expected at page level; anything else is logged as an
         // error and skipped.
         if ( !(child instanceof FormattedArea) &&
              !(child instanceof FormattedColumn) &&
              !(child instanceof FormattedRow) )
         {
            String name = child.getClass().getName();
            logger.logError( "FCMCellModel log: page contains " + name );
            continue;
         }
         // Page-relative position; processColumn and processRow add their children's positions to
         // it to get page coordinates.
         TwipPoint childPosition = page.getChildPosition( child );

         // populate sections in depth
         if ( child instanceof FormattedArea ) {
            processArea( child, options, childPosition );
         }
         else if ( child instanceof FormattedColumn ) {
            processColumn( child, options, childPosition );
         }
         else {
            processRow( child, options, childPosition );
         }
      }

      // Runs on the lines exactly as addToLines built them, before layoutLines moves any cell to
      // an inserted line.
      alignLines( this.pageLines );

      layoutLines( this.pageLines, this.cellObjects, options );
   }

   private void processArea( IFormattedObject object,
                             CMCellModelOptions options,
                             TwipPoint origin )
   {
      // The iterator splits the area into section row contexts positioned at origin.
      AreaRowIterator rows = new AreaRowIterator( (FormattedArea) object, origin );
      int rowCount = rows.getRowCount();
      for ( int idx = 0; idx < rowCount; ++idx ) {
         CellModelContext context = rows.getRow( idx );
         // A row is skipped when it is a page footer and footers are not modelled, or a page
         // header and headers are not modelled.
         int include = 1;
         if ( !options.getModelPageFooter() && context.isPageFooter() ) {
            include = 0;
         }
         if ( !options.getModelPageHeader() && context.isPageHeader() ) {
            include = 0;
         }

         if ( 1 == include ) {
            boolean flag = false;
            sectionRows.add( context );
            // skippedHeight carries the heights of the rows skipped so far to the row being added.
            context.addToLines( this.pageLines, options, flag, skippedHeight );
            // The options object is updated as a side effect once a header or footer row has been
            // added.
            if ( context.isPageHeader() ) {
               options.setPageHeaderFinished();
            }
            if ( context.isPageFooter() ) {
               options.setPageFooterFinished();
            }
         }
         else {
            // Skipped rows add nothing to the lines, only their height to skippedHeight.
            skippedHeight += context.getSize().cy;
         }
         ++(this.processedCount);
      }
   }

   private void processColumn( IFormattedObject object,
                               CMCellModelOptions options,
                               TwipPoint origin )
   {
      // Columns may hold areas or rows and rows may hold areas or columns, so the two methods
      // recurse into each other for any depth of nesting; other child types are ignored.
      FormattedColumn column = (FormattedColumn) object;
      int childCount = column.getChildCount();
      for ( int idx = 0; idx < childCount; ++idx ) {
         IFormattedObject child = column.getChild( idx );
         TwipPoint childPosition = column.getChildPosition(child);
         // Child positions are relative to the column; for example a column at (1000, 500) with a
         // child at (0, 200) yields (1000, 700).
         final TwipPoint FixedPosition = childPosition.addOffset(origin.x, origin.y);
         if ( child instanceof FormattedArea ) {
            processArea( child, options, FixedPosition );
         }
         else if ( child instanceof FormattedRow ) {
            processRow( child, options, FixedPosition );
         }
      }
   }

   private void processRow( IFormattedObject object,
                            CMCellModelOptions options,
                            TwipPoint origin )
   {
      // Mirror of processColumn: it offsets child positions by the row's origin and recurses into
      // areas and columns.
      FormattedRow row = (FormattedRow) object;
      int childCount = row.getChildCount();
      for ( int idx = 0; idx < childCount; ++idx ) {
         IFormattedObject child = row.getChild( idx );
         TwipPoint childPosition = row.getChildPosition( child );
         final TwipPoint FixedPosition = childPosition.addOffset( origin.x, origin.y );
         if ( child instanceof FormattedArea ) {
            processArea( child, options, FixedPosition );
         }
         else if ( child instanceof FormattedColumn ) {
            processColumn( child, options, FixedPosition );
         }
      }
   }

   /**
    * Constructs a row-based model from the specified FormattedPage object:
    * the page is scanned and each object is assigned to its line, then the
    * column tolerance is computed and the cells are assigned to columns.
    * @param page The FormattedPage object to be used.
    * @param options Options governing the creation of the model.
    */
   private void layout( FormattedPage page, CMCellModelOptions options ) {
      // processing
      processPage( page, options );

      // formating
      computeMinHeight();
      // Must follow processPage and computeMinHeight, because it needs the cells' line numbers and
      // spans from layoutLines and the final tolerance.
      assignColumns( this.columns, this.pageWidth );
   }

   /**
    * Computes the tolerance with which straddling outlying objects are assigned to
    * their respective column slots. The value is computed as the minimum height
    * of the data cells on the page.
    */
   private void computeMinHeight() {
      // Only DataPageCell heights count and zero heights are ignored; for example data cells of
      // 240 and 60 twips lower the tolerance from 100 to 60, while cells of 240 and 180 leave it
      // at 100.
      for ( int idx = 0; idx < this.cellObjects.size(); ++idx ) {
         CMCellObject object = this.cellObjects.get( idx );
         if ( object.getCellType() == CMCellTypeEnum.DataPageCell ) {
            int cy = object.getSize().cy;
            if ( this.tolerance > cy && cy > 0 ) {
               this.tolerance = cy;
            }
         }
      }
   }

   /**
    * Maps a formatted object to its cell model; the first matching instanceof branch wins. Lines,
    * boxes and unhandled types yield null, so callers must handle a null result.
    */
   static CellModel createCellObject(IFormattedObject item, CellModelContext context) {
      CellModel cell = null;
      if (item instanceof FormattedReportObject) {
         // Report objects are expected to belong to a section context.
         CrystalAssert.ASSERT( context.getFormattedObject() instanceof IFormattedSection );

         if ( item instanceof FormattedOtherFieldObject ) {
            cell = new OtherFieldCellModel( (FormattedOtherFieldObject) item, context );
         }
         else if ( item instanceof AbstractFormattedTextualObject ) {
            cell = new CMFormattedTextualObject( (AbstractFormattedTextualObject) item, context );
         }
         else if ( item instanceof FormattedInPlaceSubreportObject ) {
            cell = new SubreportCellModel( (FormattedInPlaceSubreportObject) item, context );
         }
         else if ( item instanceof FormattedBlobFieldObject ) {
            cell = new BlobCellModel( (FormattedBlobFieldObject) item, context );
         }
         else if ( item instanceof FormattedOleObject ) {
            cell = new CMOleObject( (FormattedOleObject) item, context );
         }
         else if ( item instanceof FormattedVisualizationObject ) {
            cell = new CMChartObject( (FormattedVisualizationObject) item, context );
         }
         else if ( item instanceof FormattedLineObject || item instanceof FormattedBoxObject ) {
            // lines and boxes produce no cell
         }
         else if ( item instanceof FormattedFlashObject ) {
            cell = new CMFlashObject( (FormattedFlashObject) item, context );
         }
         else {
            final String name = item.getClass().getName();
            // Prints only the simple class name; with no dot in the name, lastIndexOf returns -1
            // and the whole name is used.
            final String className = name.substring( name.lastIndexOf('.') + 1 );
            System.out.println( "FCMCellModel: unhandled object type: " + className );
         }
      }
      else if ( item instanceof FormattedGridObjectContainer ) {
         FormattedGridObjectContainer grid = (FormattedGridObjectContainer) item;
         cell = new CMGridObject( grid, context );
      }
      else {
         final String name = item.getClass().getName();
         final String className = name.substring( name.lastIndexOf('.') + 1 );
         System.out.println( "FCMCellModel: unhandled object type: " + className );
      }
      return cell;
   }

   /**
    * This method checks for cells that overlap (physically) and assigns a smaller
    * width for the cell with the smaller XOffset, so that there is no such
    * overlapping after the cell assigning phase.
    * @param line The current line (on the page) that is being processed.
    */
   private void alignOverlappingCells( CMPageLine line ) {
      // Sorts the line's own list in place, so obj1 always precedes obj2 in horizontal order and
      // only the earlier cell is ever shortened.
      List objects = line.getCellObjects();
      Collections.sort( objects, CMCellObject.HORIZONTAL_ORDER );
      for ( int ind1 = 0; ind1 < objects.size() - 1; ++ind1 ) {
         CMCellObject obj1 = (CMCellObject) objects.get( ind1 );
         if ( obj1.getCellModel() instanceof CMGridObject ) {
            // grid cells are excluded from this alignment
            continue;
         }
         // Only cells with identical y offsets are compared; cells that merely overlap vertically
         // are left alone.
         int yOffset1 = obj1.getYOffset();
         for ( int ind2 = ind1 + 1; ind2 < objects.size(); ++ind2 ) {
            CMCellObject obj2 = (CMCellObject) objects.get( ind2 );
            if ( obj2.getYOffset() == yOffset1 ) {
               if ( obj2.getCellModel() instanceof CMGridObject ) {
                  continue;
               }
               // The pair is trimmed when neither is a virtual cell and either neither is an
               // alignment cell, or both have the same type and one lacks a cell model or they are
               // different models of different report objects in the same context.
               if ( obj1.getCellType() != CMCellTypeEnum.VirtualPageCell &&
                    obj2.getCellType() != CMCellTypeEnum.VirtualPageCell &&
                    (obj1.getCellType() != CMCellTypeEnum.AlignmentPageCell &&
                     obj2.getCellType() != CMCellTypeEnum.AlignmentPageCell ||
                     (obj1.getCellType() == obj2.getCellType() &&
                      (null == obj1.getCellModel() || null == obj2.getCellModel() ||
                       obj2.getCellModel() != obj1.getCellModel() &&
                       obj2.getCellModel().getReportObject() != obj1.getCellModel().getReportObject() &&
                       obj2.getCellModel().getContext() == obj1.getCellModel().getContext()))) )
               {
                  // For example obj1 at x 0 with width 2000 and obj2 at x 1500 with width 1000
                  // overlap, so obj1 becomes 1500 wide and ends at obj2's left edge; later
                  // comparisons use that reduced width.
                  int rightBoundary1 = obj1.getXOffset() + obj1.getWidth();
                  int rightBoundary2 = obj2.getXOffset() + obj2.getWidth();
                  if ( obj2.getXOffset() < rightBoundary1 &&
                       rightBoundary2 > obj1.getXOffset() )
                  {
                     obj1.setWidth( obj2.getXOffset() - obj1.getXOffset() );
                  }
               }
            }
         }
      }
   }

   /**
    * This method will check for cells that overlap and shorten the leftmost
    * cell, thus ensuring no cells physically overlap on the page.
    *
    * @param lines Collection of CMPageLine objects
    */
   private void alignLines( List<CMPageLine> lines ) {
      // Each line is aligned on its own; cells on different lines are never compared here.
      Iterator it = lines.iterator();
      while ( it.hasNext() ) {
         CMPageLine line = (CMPageLine) it.next();
         alignOverlappingCells( line );
      }
   }

   /**
    * Formats the page by assigning the CMCellObjects to lines that represent
    * single "slices" of the page in the vertical axis. This operation may also
    * cause the creation of additional lines that will serve as the space-fillers
    * between single CMCellObjects (e.g. growing/moving down cells). The last
    * line is removed at the end.
    * @param lines List of CMPageLine objects, to be used throughout the
    * method as parameter, thus must be initialized before passed.
    * @param objects List that receives the page-adjusted CMCellObjects.
    * @param options Options governing the layout process.
    */
    private void layoutLines( List<CMPageLine> lines, List<CMCellObject> objects, CMCellModelOptions options ) {
        // activeObjects holds the cells started on earlier lines that may still reach the current
        // line; lastLine lets each line's height be set once the next line's offset is known.
        List activeObjects = new ArrayList();
        PushDownInfo pushDown = new PushDownInfo();
        CMPageLine lastLine = null;
        int lineIndex = 0;
        for ( lineIndex = 0; lineIndex < lines.size(); ++lineIndex ) {
            // check which objects to add and which to delete
            List addObjects = new ArrayList();
            CMPageLine additionalLine = null;
            CMPageLine currentLine = lines.get( lineIndex );
            int lineOffset = currentLine.getYOffset();
            // Once the walk reaches the pending push-down depth, later lines no longer need to
            // share that target.
            if ( lineOffset >= pushDown.pushDownLineOffset )
            {
                // clear flag as no pushdown per line is necessary anymore
                pushDown.pushDownLineOffset = 0;
            }
            // Numbers follow walk order, so lines inserted below the current one are numbered when
            // the walk reaches them.
            currentLine.setLineNumber( lineIndex );
            // Only update height of previous line if we know the end of that line
            if ( lastLine != null ) {
                // For example lines at 1000 and 1240 give the earlier line a height of 240; the
                // final line gets no height here.
                lastLine.setHeight( lineOffset - lastLine.getYOffset() );
            }
            // collect and add active objects
            List activeObjectsOnLine = collectActiveObjects(
                    lineOffset, lineIndex, activeObjects );
            // push down the cells of this line that overlap active or newly added cells
            if ( currentLine.getCellCount() > 0 ) {
                pushDown.softReset();
                additionalLine = placeOverlappingObjects( currentLine, pushDown,
                        activeObjects, addObjects, additionalLine, lineIndex );
            }
            // The additional line must be inserted before expandObjectsForLine, because insertLine
            // can still move its offset and that offset decides which cells grow.
            if ( additionalLine != null ) {
                // insert and adjust offsets of additional line
                insertLine( lines, currentLine, additionalLine, pushDown );
                // grow dependent cells that reach into the additional line
                expandObjectsForLine( activeObjects, additionalLine );
            }
            // add lines below the cells of an inserted line if necessary (with respect to option minObjectHeight)
            addLinesBelow( currentLine, lines, lineOffset, options );
            // add objects to the current line
            assignObjectsToLine( activeObjectsOnLine, currentLine, lines, options );
            // handle active objects
            appendObjects( addObjects, activeObjects, objects );
            lastLine = currentLine;
        }
        // The final line only marks the bottom of the content and never received a height, so it
        // is dropped.
        if ( lines.size() > 0 ) {
            lines.remove( lines.size() - 1 );
        }
        for ( Iterator it = activeObjects.iterator(); it.hasNext(); ) {
            CMCellObject obj = (CMCellObject) it.next();
            // -1 because lineIndex has already been advanced past the last line
            obj.setLineSpan( (lineIndex - obj.getStartLineNumber() - 1) );
        }
    }

   /**
    * Places the cells of the given line, pushing down those that overlap active
    * or newly added cells onto an additional line.
    * @return The additional line, or null if none was needed.
    */
   private CMPageLine placeOverlappingObjects( CMPageLine line, PushDownInfo pushDown,
                                               List<CMCellObject> activeObjects, List<CMCellObject> addObjects,
                                               CMPageLine additionalLine, int lineIndex ) {
      CMCellObject blockingObject = null;
      List lineObjects = line.getCellObjects();
      // The sort and the iterator removals act on the line's own list, so pushed cells leave this
      // line.
      Collections.sort( lineObjects, CMCellObject.PLACEMENT_ORDER );
      Iterator iter = lineObjects.iterator();
      while ( iter.hasNext() ) {
         CMCellObject currentObject = (CMCellObject) iter.next();
         boolean overlapped = false;
         // Each cell starts at the line's offset; only pushed cells are moved later.
         currentObject.setYOffset( line.getYOffset() );
         // First branch: nothing on this line has been pushed yet. An overlap with an active cell
         // sets pushDownAll; otherwise an overlap with a cell added on this line sets pushDown.
         if ( !pushDown.pushDownAll && !pushDown.pushDown ) {
            CMCellObject activeOverlap = currentObject.checkOverlapWithObjects( activeObjects );
            if ( activeOverlap != null ) {
               blockingObject = activeOverlap;
               pushDown.pushDownAll = true;
            }
            if ( !pushDown.pushDownAll ) {
               CMCellObject addedOverlap = currentObject.checkOverlapWithObjects( addObjects );
               if ( addedOverlap != null ) {
                  blockingObject = addedOverlap;
                  if ( pushDown.pushDown ) {
                     pushDown.pushDownLines = false;
                  }
                  else {
                     pushDown.pushDown = true;
                  }
               }
            }
            // On an inserted line an overlap with an active cell is downgraded to pushDown, so
            // pushObjectsToLine does not move the cells already added there.
            if ( line.isInserted() && pushDown.pushDownAll ) {
               pushDown.pushDownAll = false;
               pushDown.pushDown = true;
            }
            // A cell that is not pushed but overlaps a cell of its own line is fixed to this line.
            if ( !pushDown.pushDown && !pushDown.pushDownAll ) {
               overlapped = currentObject.isOverlapped( lineObjects );
            }
         }
         else {
            // Once pushing has started on this line, each later cell is pushed too, measured
            // against the last blocking cell, unless it overlaps a cell of its own line; an
            // overlap with an active cell escalates to pushDownAll.
            CMCellObject addedOverlap = currentObject.checkOverlapWithObjects( addObjects );
            if ( addedOverlap == null ) {
               CMCellObject activeOverlap = currentObject.checkOverlapWithObjects( activeObjects );
               if ( activeOverlap == null ) {
                  overlapped = currentObject.isOverlapped( lineObjects );
               }
               else {
                  blockingObject = activeOverlap;
                  pushDown.pushDownAll = true;
               }
            }
            else {
               blockingObject = addedOverlap;
            }
         }
         // Fixed cells are skipped by pushObjectsToLine, so they stay on this line.
         if ( overlapped ) {
            currentObject.setFixedLine( true );
         }
         // Staying cells record this line as their start and are collected in addObjects;
         // alignment cells are also taken off the line's list but stay in addObjects.
         if ( !pushDown.pushDown && !pushDown.pushDownAll || overlapped ) {
            // the cell stays on the current line
            currentObject.setStartLineNumber( lineIndex );
            addObjects.add( currentObject );
            if ( currentObject.getCellType() == CMCellTypeEnum.AlignmentPageCell ) {
               iter.remove();
            }
            continue;
         }
         // The target is the bottom of the blocking cell; for example a blocker at y 1000 with
         // height 300 gives 1300.
         ++pushDown.pushDownNumber;
         pushDown.pushDownOffset = blockingObject.getYOffset() + blockingObject.getSize().cy;
         // With a target pending, a shallower new target is raised to it so the cells share one
         // line; a deeper one replaces it and re-enables moving the line, for example pending 1300
         // and new 1500 gives 1500.
         if ( pushDown.pushDownLineOffset > 0 ) {
            if ( pushDown.pushDownOffset <= pushDown.pushDownLineOffset ) {
               pushDown.pushDownOffset = pushDown.pushDownLineOffset;
            }
            else {
               pushDown.pushDownLineOffset = pushDown.pushDownOffset;
               pushDown.pushDownLines = true;
            }
         }
         else {
            pushDown.pushDownLineOffset = pushDown.pushDownOffset;
         }
         // The first pushed cell creates the additional line, with zero height and this line's
         // background; later ones only move it when a deeper target was found.
         if ( pushDown.pushDownLines ) {
            if ( additionalLine != null ) {
               additionalLine.setYOffset( pushDown.pushDownLineOffset );
            }
            else {
               additionalLine = new CMPageLine( 0, pushDown.pushDownOffset, 0, line.getBackColour(), line.getBackStyle() );
               additionalLine.setInserted( true );
            }
         }
         // Runs while the cell still has this line's y offset, which growLineHeight uses for
         // dependent cells.
         growLineHeight( additionalLine, currentObject, blockingObject );
         // The cells already placed on this line follow the pushed cell, and pushDown routes every
         // later cell through the second branch.
         if ( pushDown.pushDownAll ) {
            pushDown.pushDown = true;
            pushObjectsToLine( addObjects, additionalLine, pushDown.pushDownNumber, pushDown.pushDownOffset );
         }
         pushDown.pushDownLines = false;
         currentObject.setPushDownNumber( pushDown.pushDownNumber );
         if ( additionalLine != null ) {
            additionalLine.addCellObject( currentObject );
         }
         // The pushed cell takes the additional line's offset and is removed from this line.
         currentObject.setYOffset( additionalLine.getYOffset() );
         iter.remove();
      }
      return additionalLine;
   }

   // adds the new objects to both the active objects and all objects
   private static void appendObjects( List addObjects, List activeObjects, List allObjects ) {
      // Each new cell is added to both lists, so it is counted once in the page's cells and
      // tracked until it ends.
      for ( Iterator iter = addObjects.iterator(); iter.hasNext(); ) {
         CMCellObject currentObject =
                 (CMCellObject) iter.next();
         activeObjects.add( currentObject );
         allObjects.add( currentObject );
      }
   }

   private static void growLineHeight( CMPageLine additionalLine, CMCellObject currentObject, CMCellObject objectToPushedDown ) {
      // The line only grows when it is shorter than the cell. Alignment, virtual and empty cells
      // stretch it just far enough to reach the blocker's bottom from the cell's current y:
      // blocker ending at 1300 and cell at 1100 give 200. Other cells stretch it to their full
      // height.
      if ( additionalLine.getHeight() < currentObject.getSize().cy ) {
         // distinguish between dependend and other cell objects
         if ( currentObject.getCellType() == CMCellTypeEnum.AlignmentPageCell ||
              currentObject.getCellType() == CMCellTypeEnum.VirtualPageCell ||
              currentObject.getCellType() == CMCellTypeEnum.EmptyPageCell )
         {
            // check the end position of the object that pushes the current object down
            // and, if necessary, adjust the height of the current additionalLine
            if ( additionalLine.getHeight() < objectToPushedDown.getYOffset() + objectToPushedDown.getSize().cy - currentObject.getYOffset() ) {
               additionalLine.setHeight( (objectToPushedDown.getYOffset() +
                                  objectToPushedDown.getSize().cy) - currentObject.getYOffset() );
            }
         }
         else {
            additionalLine.setHeight( currentObject.getSize().cy );
         }
      }
   }

   private static void pushObjectsToLine( List objectsToPushedDown, CMPageLine additionalLine, int pushDownNumber, int pushDownOffset ) {
      // push dependend cell objects
      for ( Iterator iter = objectsToPushedDown.iterator(); iter.hasNext(); ) {
         CMCellObject pushedObject =
                 (CMCellObject) iter.next();
         // Fixed cells and the alignment and virtual cells stay; the rest are moved to the
         // additional line and taken out of addObjects, so appendObjects does not make them active
         // from this line.
         if ( pushedObject.isFixedLine() ) {
            continue;
         }
         // dependend cell objects are not moved
         if ( pushedObject.getCellType() == CMCellTypeEnum.AlignmentPageCell ||
              pushedObject.getCellType() == CMCellTypeEnum.VirtualPageCell ) {
            continue;
         }
         pushedObject.setPushDownNumber( pushDownNumber );
         pushedObject.setYOffset( pushDownOffset );
         // move the cell object from the current line to the new one
         additionalLine.addCellObject( pushedObject );
         iter.remove();
         // relative adjust the line height regarding the height of the additional line
         if ( additionalLine.getHeight() < pushedObject.getSize().cy && pushedObject.getCellType() != CMCellTypeEnum.EmptyPageCell ) {
            additionalLine.setHeight( pushedObject.getSize().cy );
         }
      }
   }

   private static void insertLine( List<CMPageLine> lines, CMPageLine currentLine, CMPageLine additionalLine, PushDownInfo pushDown ) {
      // Finds the first line at or below the additional line's offset, or the end of the list.
      int posToInsert = findLineIndex( lines, additionalLine );
      CMPageLine nextLine;
      // skip inserted lines that follow, moving the additional line below them
      if ( posToInsert != lines.size() ) {
         nextLine = lines.get( posToInsert );
         // When the current line is an original one, consecutive inserted lines at that position
         // are stepped over, and the additional line moves down by each one's height and records
         // that depth in pushDownLineOffset.
         while ( !currentLine.isInserted() && nextLine.isInserted() &&
                 posToInsert < lines.size() ) {
            pushDown.pushDownLineOffset = additionalLine.getYOffset() +
                                          nextLine.getHeight();
            additionalLine.setYOffset( pushDown.pushDownLineOffset );
            if ( ++posToInsert < lines.size() ) {
               nextLine = lines.get( posToInsert );
            }
         }
         lines.add( posToInsert, additionalLine );
      }
      else {
         lines.add( additionalLine );
      }
      // check for further lines below and push them down
      ++posToInsert;
      // Every line below the insertion point moves down by the inserted height; for example with a
      // 240-high line, lines at 1500 and 2000 move to 1740 and 2240.
      while ( posToInsert < lines.size() ) {
         nextLine = lines.get( posToInsert );
         nextLine.setYOffset( nextLine.getYOffset() + additionalLine.getHeight() );
         ++posToInsert;
      }
   }

   private static void expandObjectsForLine( List activeObjects, CMPageLine additionalLine ) {
      for ( Iterator iter = activeObjects.iterator(); iter.hasNext(); ) {
         CMCellObject growingObject =
                 (CMCellObject) iter.next();
         // only dependend cell objects that reach into the additional line grow
         if ( growingObject.getCellType() == CMCellTypeEnum.AlignmentPageCell ||
              growingObject.getCellType() == CMCellTypeEnum.VirtualPageCell )
         {
            if ( growingObject.getYOffset() + growingObject.getSize().cy > additionalLine.getYOffset() ) {
               growingObject.setHeight( growingObject.getSize().cy +
                                        additionalLine.getHeight() );
            }
         }
      }
   }

   private static void addLinesBelow( CMPageLine currentLine, List<CMPageLine> lines, int lineOffset, CMCellModelOptions options ) {
      // Only inserted lines get boundary lines: one zero-height line at the line offset plus each
      // cell's height.
      if ( currentLine.isInserted() && currentLine.getCellCount() > 0 ) {
         // add a line below each cell of the inserted line
         for ( Iterator iter2 = currentLine.getCellObjects().iterator(); iter2.hasNext(); ) {
            CMCellObject checkNextLine = (CMCellObject) iter2.next();
            final int ypos = lineOffset + checkNextLine.getSize().cy;
            CMPageLine addingLine = new CMPageLine( 0, ypos, 0, currentLine.getBackColour(), currentLine.getBackStyle() ); // addingLine height = 0
            int pos = findLineIndex( lines, addingLine );
            if ( pos != lines.size() ) {
               // add line to the current position only if it is not
               // located in the near of another line.
               if ( lines.get( pos ).getYOffset() > lineOffset + checkNextLine.getSize().cy + options.getMinObjectHeight() ) {
                  lines.add( pos, addingLine );
               }
            }
            else {
               lines.add( addingLine );
            }
         }
      }
   }

   /**
    * add current cell objects to the current line and create a new line if necessary
    */
   private static void assignObjectsToLine( List activeObjectsOnLine, CMPageLine currentLine, List<CMPageLine> lines, CMCellModelOptions options ) {
      // Adds the cells carried from earlier lines to the current line; on inserted lines each also
      // gets a boundary line at its own bottom, using the cell's y offset rather than the line
      // offset.
      for ( Iterator iter2 = activeObjectsOnLine.iterator(); iter2.hasNext(); ) {
         CMCellObject thisLineObject = (CMCellObject) iter2.next();
         // add objects to main table
         currentLine.addCellObject( thisLineObject );
         if ( currentLine.isInserted() && currentLine.getCellCount() > 0 ) {
            final int ypos = thisLineObject.getYOffset() + thisLineObject.getSize().cy;
            CMPageLine addingLine = new CMPageLine( 0, ypos, 0, currentLine.getBackColour(), currentLine.getBackStyle() ); // addingLine height = 0
            int pos = findLineIndex( lines, addingLine );
            // Same spacing rule as addLinesBelow: no boundary within minObjectHeight of the next
            // line, and one is appended when no line lies below it.
            if ( pos < lines.size() ) {
               // add line to the current position only if it is not
               // located in the near of another line.
               if ( lines.get( pos ).getYOffset() > ypos + options.getMinObjectHeight() ) {
                  lines.add( pos, addingLine );
               }
            }
            else {
               lines.add( addingLine );
            }
         }
      }
   }

   private static List collectActiveObjects( int lineOffset, int lineIndex, List activeObjects ) {
      List activeObjectsOnLine = new ArrayList();
      for ( Iterator it = activeObjects.iterator(); it.hasNext(); ) {
         CMCellObject activeObject = (CMCellObject) it.next();
         if ( lineOffset >= activeObject.getYOffset() + activeObject.getSize().cy ) {
            // the object ends above this line
            activeObject.setLineSpan( (lineIndex - activeObject.getStartLineNumber()) );
            it.remove();
            continue;
         }
         // 'dependent' cells are not added to the line here, so that they do not
         // automatically receive the same line height of their 'leader'
         if ( activeObject.getCellType() != CMCellTypeEnum.AlignmentPageCell &&
              activeObject.getCellType() != CMCellTypeEnum.VirtualPageCell ) {
            activeObjectsOnLine.add( activeObject );
         }
      }
      return activeObjectsOnLine;
   }

   /**
    * Linear scan for the first line whose offset is at or below the given line's; returns the list
    * size when there is none or the list is empty, which callers treat as append.
    */
   private static int findLineIndex( List lines, CMPageLine currentLine ) {
      int index;
      int cnt = lines.size();
      if ( 0==cnt ) {
         return cnt;
      }
      int offset = currentLine.getYOffset();
      for ( index = 0; index < cnt; ++index ) {
         if ( ((CMPageLine)lines.get(index)).getYOffset() >= offset ) {
            break;
         }
      }
      return index;
   }

   /**
    * Returns the first column whose offset is at or beyond the slot's offset, or the column count
    * when none is.
    */
   private static int findColumnIndex( List columns, ColumnSlot slot ) {
      int idx;
      int cnt = columns.size();
      if ( 0==cnt ) {
         return cnt;
      }
      int offset = slot.getColumnOffsetInTwips();
      for ( idx = 0; idx < cnt; ++idx ) {
         if ( ((ColumnSlot)columns.get(idx)).getColumnOffsetInTwips() >= offset ) {
            break;
         }
      }
      return idx;
   }

   /**
    * Scans from the right for the last column starting at or before the slot's offset; returns 0
    * when the list is empty or no column starts that early.
    */
   private static int findLastColumnIndex( List columns, ColumnSlot slot ) {
      int index;
      int cnt = columns.size();
      if ( 0==cnt ) {
         return cnt;
      }
      int offset = slot.getColumnOffsetInTwips();
      for ( index = (cnt-1); index >= 0; --index ) {
         if ( ((ColumnSlot)columns.get(index)).getColumnOffsetInTwips() <= offset ) {
            return index;
         }
      }
      return 0;
   }

   private void assignColumns( List<ColumnSlot> columns, int internalWidth ) {
      int pos;
      ColumnSlot lastColumn;
      // footnotes collects the virtual cells seen so far, so later cells can widen them.
      List<CMCellObject> footnotes = new ArrayList<CMCellObject>();
      int colspan = 0;
      int index1 = 0;
      boolean flag = false;
      int page_with = 0;
      int no_lines = this.pageLines.size();
      // For each line, the lowest column index a cell starting later in horizontal order may use;
      // alignment cells store their column, data and empty cells one past their last column.
      int line_record[] = new int[no_lines];
      for ( index1 = 0; index1 < no_lines; ++index1 ) {
         line_record[index1] = 0;
      }
      page_with = 0;
      // page_with is the right edge of the known columns and grows as columns are appended; it
      // starts at 0 when there are none.
      if ( columns.size() > 0 ) {
         lastColumn = columns.get( columns.size() - 1 );
         page_with = lastColumn.offset + lastColumn.getColumnWidthInTwips();
      }

      // Cells are handled in horizontal order, so the line records fill from left to right.
      Collections.sort( this.cellObjects, CMCellObject.HORIZONTAL_ORDER );
      for ( int idx = 0; idx < this.cellObjects.size(); ++idx ) {
         CMCellObject object = this.cellObjects.get( idx );
         flag = false;
         colspan = 0;
         int colWidth = internalWidth / 2;
         ColumnSlot slot = new ColumnSlot();

         int objectX = object.getXOffset();
         slot.setOffset( objectX );
         int max_col = 0;
         // max_col is the highest record over every line the cell spans, so a cell never starts
         // left of a blocking cell on any of its lines.
         for ( int line_rec = object.getStartLineNumber();
               line_rec < object.getStartLineNumber() + object.getLineSpan();
               ++line_rec )
         {
            if ( max_col < line_record[line_rec] ) {
               max_col = line_record[line_rec];
            }
         }
         // Candidate column: the first one starting at or after the cell's x.
         pos = findColumnIndex( columns, slot );
         ColumnSlot Alignedcol = null;
         int column_index;
         if ( pos < columns.size() ) {
            Alignedcol = columns.get( pos );
            // A candidate starting more than the tolerance right of the cell is replaced by the
            // previous column; with tolerance 100 a cell at 1400 snaps to a column at 1440, while
            // one at 1000 takes the column before it.
            if ( Alignedcol.getColumnOffsetInTwips() > object.getXOffset() + this.tolerance ) {
               --pos;
               Alignedcol = columns.get( pos );
            }
            // A cell starting in the right half of its column and wider than that column moves to
            // the next one; for example column (0, 1440) with a cell at x 800 and width 2000.
            if ( object.getXOffset() >=
                 Alignedcol.getColumnOffsetInTwips() + Alignedcol.getColumnWidthInTwips() / 2 &&
                 object.getSize().cx > Alignedcol.getColumnWidthInTwips() )
               Alignedcol = columns.get( ++pos );
            column_index = Alignedcol.getIndex();
         }
         else {
            // A cell right of every column start falls back to the last column.
            if ( columns.size() > 0 ) {
               column_index = columns.size() - 1;
               Alignedcol = columns.get( column_index );
               colWidth = Alignedcol.getColumnWidthInTwips() / 2;
            }
            else {
               column_index = 0;
            }
         }
         // The loop steps right past blocked columns and appends columns of internalWidth when the
         // cell lies beyond the known columns. With no columns and a cell at x 0, it appends one
         // column (0, 0, internalWidth) and the cell starts in column 0.
         if ( pos >= columns.size() || column_index < max_col ) {
            while ( page_with <= objectX - this.tolerance || column_index < max_col || column_index >= columns.size() ) {
               if ( page_with > objectX - this.tolerance && column_index < columns.size() ) {
                  ++column_index;
               }
               else {
                  ColumnSlot added = new ColumnSlot( columns.size(), page_with, internalWidth );
                  if ( column_index < columns.size() )
                     ++column_index;
                  columns.add( added );
                  page_with += internalWidth;
                  colWidth += internalWidth / 2;
               }
            }
            object.setStartColumnNumber( column_index );
         }
         else {
            object.setStartColumnNumber( column_index );
         }
         // Alignment cells only record their column on their lines and are removed from the cell
         // list; idx-- keeps the loop on the element that shifted into this slot.
         if ( object.getCellType() == CMCellTypeEnum.AlignmentPageCell ) {
            for ( int line_rec = object.getStartLineNumber();
                  line_rec < object.getStartLineNumber() + object.getLineSpan();
                  ++line_rec )
               line_record[line_rec] = column_index;
            this.cellObjects.remove( idx-- );
         }
         else {
            // The cell's right end is measured from its start column's offset, not from its own x.
            Alignedcol = columns.get( object.getStartColumnNumber() );
            int col_last = Alignedcol.getColumnOffsetInTwips() + object.getWidth();
            slot.setOffset( col_last );
            pos = findLastColumnIndex( columns, slot );
            lastColumn = columns.get( pos );
            // When the last column starting at or before that end extends past it, the span ends
            // there; otherwise columns are appended until page_with passes the end.
            if ( lastColumn.getColumnWidthInTwips() + lastColumn.getColumnOffsetInTwips() > col_last ) {
               pos = lastColumn.getIndex();
            }
            else {
               for ( ; page_with <= col_last; page_with += internalWidth ) {
                  columns.add( new ColumnSlot( columns.size(), page_with, internalWidth ) );
               }
               pos = columns.size() - 1;
            }
            // A cell reaching no more than the tolerance into its last column drops that column,
            // but the span never drops below one; for example a column at 2880 with an end at 2950
            // and tolerance 100.
            if ( col_last - columns.get( pos ).getColumnOffsetInTwips() <= this.tolerance ) {
               if ( pos > object.getStartColumnNumber() )
                  --pos;
            }
            object.setColumnSpan( pos - object.getStartColumnNumber() + 1 );
            // Data and empty cells block the columns up to their last one for later cells on the
            // same lines.
            if ( object.getCellType() == CMCellTypeEnum.EmptyPageCell ||
                 object.getCellType() == CMCellTypeEnum.DataPageCell ) {
               for ( int line_rec = object.getStartLineNumber();
                     line_rec < object.getStartLineNumber() + object.getLineSpan();
                     ++line_rec )
                  line_record[line_rec] = pos + 1;
            }
            int ind2;
            // Each earlier virtual cell that contains this cell horizontally and vertically but
            // whose column span ends sooner is widened to end with it; for example a virtual cell
            // at column 1 with span 1 containing a cell at column 1 with span 2 gets span 2.
            if ( object.getCellType() != CMCellTypeEnum.VirtualPageCell ) {
               ind2 = 0;
               for ( Iterator iter = footnotes.iterator(); iter.hasNext(); ) {
                   CMCellObject temp_object = (CMCellObject) iter.next();
                  if (  temp_object.getXOffset() <= object.getXOffset() &&
                        temp_object.getXOffset() + temp_object.getSize().cx >= object.getXOffset() + object.getSize().cx &&
                        temp_object.getStartLineNumber() <= object.getStartLineNumber() &&
                        temp_object.getStartLineNumber() + temp_object.getLineSpan() >= object.getStartLineNumber() + object.getLineSpan() &&
                        temp_object.getStartColumnNumber() + temp_object.getColumnSpan() < object.getStartColumnNumber() + object.getColumnSpan() ) {
                     temp_object.setColumnSpan( object.getStartColumnNumber() +
                          object.getColumnSpan() -
                          temp_object.getStartColumnNumber() );
                  }
                  ++ind2;
               }
            }
            else
               footnotes.add( object );
         }
      }
      footnotes.clear();
   }

   /**
    * Returns the column information of the model.
    * @return An unmodifiable list with column information.
    */
   public List<? extends ICMColumnInfo> getColumnInformation() {
      // The view is read-only but backed by the live list, so it includes the columns
      // assignColumns appended.
      return Collections.unmodifiableList(this.columns);
   }

   public List<? extends ICMCellRow> getRows() {
      // The rows are the page lines left after layoutLines removed the final one.
      return Collections.unmodifiableList(this.pageLines);
   }
}
