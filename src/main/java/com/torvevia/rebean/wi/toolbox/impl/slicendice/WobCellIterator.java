package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Walks the positions of a wob and returns each distinct cell once. Subclasses set the walking
 * order in nextPosition, using incRow and incCol. An element found at several positions is
 * returned only at the first of them.
 */
abstract class WobCellIterator implements Iterator<IRSCell> {

   private final IRSWob wob;

   private Set<IRSReportElement> elements = new HashSet<IRSReportElement>();

   private boolean start;

   private int rowindex;

   private int colindex;

   private IRSCell next;

   WobCellIterator(IRSWob wob) {
      this.wob = wob;
      // Looks ahead at construction, so hasNext is correct before the first next().
      this.findnext();
   }

   @Override
   public boolean hasNext() {
      return this.next != null;
   }

   @Override
   public IRSCell next() {
      if (this.next == null) {
         throw new NoSuchElementException();
      }
      IRSCell cell = this.next;
      this.findnext();
      return cell;
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException();
   }

   private void findnext() {
      IRSCell cell = null;
      while (cell == null) {
         // The first pass reads position (0,0) itself, before any move.
         if (!this.start) {
            this.start = true;
         } else {
            if (!this.nextPosition()) {
               this.next = null;
               return;
            }
         }
         List<IRSReportElement> elems = this.wob.getElements(this.rowindex, this.colindex);
         for (IRSReportElement elem : elems) {
            if (elem != null) {
               // Non-cell elements are recorded as seen as well. If one position holds several new
               // cells, the position is read again so that each is returned in turn.
               if (!this.elements.contains(elem)) {
                  if (elem instanceof IRSCell) {
                     cell = (IRSCell) elem;
                  }
               }
               this.elements.add(elem);
               if (cell != null) {
                  this.start = false;
                  break;
               }
            }
         }
      }
      this.next = cell;
   }

   /**
    * Move to the next position.
    * 
    * @return true if moved false when no position is left
    */
   protected abstract boolean nextPosition();

   /**
    * Move to the next row.
    * 
    * @return true if moved false otherwise
    */
   protected final boolean incRow() {
      this.rowindex++;
      // At the last row this wraps to 0 and returns false, so a subclass can carry over into the
      // column. With 3 rows, moving from row 2 gives row 0 and false.
      if (this.rowindex >= this.wob.getRowCount()) {
         this.rowindex = 0;
         return false;
      }
      return true;
   }

   /**
    * Move to the next column.
    * 
    * @return true if moved false otherwise
    */
   protected final boolean incCol() {
      this.colindex++;
      // Wraps to 0 and returns false past the last column, the same way as incRow.
      if (this.colindex >= this.wob.getColumnCount()) {
         this.colindex = 0;
         return false;
      }
      return true;
   }

}
