/*
 * Lays out a cross-tab section whose items sit in a vertical stack. computeLayout sizes the stack
 * from its items plus a gap metric taken from the owner's definition. placeObject, layoutItems and
 * updatePosition then move the items and the positioners. Many steps assert that owner and its
 * definition are set, so the section must already belong to a cross-tab before layout runs. write
 * and read wrap the superclass data in one tagged block.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.Location;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.List;

public abstract class ContainerSection extends CrossTabGroup {
   protected ContainerSection() {
   }

   ContainerSection(CrossTabBase base, short type) {
      super(base, type);
   }

   @Override
   public boolean isContainer() {
      return true;
   }

   @Override
   protected ContainerItem findItemFor(CrossTabGroup group) {
      if (group == null) {
         return null;
      } else {
         Assertions.assertTrue(group.isAttached());
         int count = this.getItemCount();

         for(int index = 0; index < count; ++index) {
            ContainerItem item = this.getItem(index);
            if (item != null && item.getSource().equals(group)) {
               return item;
            }
         }

         return null;
      }
   }

   /**
    * The layout objects attached to the section, by the index of their format.
    */
   private final java.util.Map<Integer, BaseReportObject> attached = new java.util.HashMap<Integer, BaseReportObject>();

   /**
    * HashMap.put keeps one object per format index, so attaching again at the same index replaces
    * the earlier object.
    */
   void attach(int formatIndex, BaseReportObject object) {
      this.attached.put(formatIndex, object);
   }

   /**
    * Makes this section the owner of every item. Items read the owner's definition during layout,
    * so this has to run first.
    */
   void attachItems() {
      int count = this.items.size();

      for(int index = 0; index < count; ++index) {
         ContainerItem item = (ContainerItem)this.items.get(index);
         item.setOwner(this);
      }

   }

   @Override
   protected void computeLayout() {
      // Bounds start empty and stay empty when the items add up to no height.
      this.bounds = CornerEllipse.EMPTY;
      int width = 0;
      int totalHeight = 0;
      int count = this.items.size();

      for(int index = 0; index < count; ++index) {
         ContainerItem item = (ContainerItem)this.items.get(index);
         Assertions.assertTrue(item != null);
         item.prepare();
         // Width comes from the first item whose width is not zero. Later widths are ignored.
         if (width == 0) {
            width = item.getSize().getWidth();
         }

         totalHeight += item.getSize().getHeight();
      }

      if (totalHeight > 0) {
         Assertions.assertTrue(this.owner != null && count > 0);
         CrossTabDefinition definition = this.owner.getDefinition();
         Assertions.assertTrue(definition != null);
         // items are stacked with a gap between each pair
         totalHeight += definition.getMetric(LayoutMetrics.Metric.ITEM_GAP) * (count - 1);
         this.bounds = new CornerEllipse(width, totalHeight);
      }

   }

   /**
    * The first item that matches the object and area fixes a grid position, then every item is
    * placed at that same position. With no match, nothing moves and false is returned.
    */
   @Override
   protected boolean placeObject(ReportObject2 object, Rectangle2 area) {
      GridPosition match = null;
      int count = this.items.size();
      boolean found = false;

      for(int index = 0; index < count; ++index) {
         ContainerItem item = (ContainerItem)this.items.get(index);
         Assertions.assertTrue(item != null);
         match = item.findMatch(object, area);
         if (match != null) {
            found = true;
            break;
         }
      }

      if (found) {
         for(int index = 0; index < count; ++index) {
            ContainerItem item = (ContainerItem)this.items.get(index);
            Assertions.assertTrue(item != null);
            item.placeAt(area, match.getX(), match.getY(), false);
         }
      }

      return found;
   }

   @Override
   protected void layoutItems(Rectangle2 area) {
      int offsetX = 0;
      int offsetY = 0;
      int count = this.items.size();

      for(int index = 0; index < count; ++index) {
         ContainerItem item = (ContainerItem)this.items.get(index);
         Assertions.assertTrue(item != null);
         item.placeAt(area, offsetX, offsetY, false);
      }

   }

   /**
    * Each item's index is set to the section's level.
    */
   @Override
   protected void setLevel(int level) {
      super.setLevel(level);
      int count = this.items.size();

      for(int index = 0; index < count; ++index) {
         ContainerItem item = (ContainerItem)this.items.get(index);
         Assertions.assertTrue(item != null);
         item.setIndex(level);
      }

   }

   /**
    * Both margins are subtracted twice. Example: width 200, left margin 10 and right margin 5 give
    * 200 - 20 - 10 = 170.
    */
   void resizeWidth(int width) {
      super.computeHeight();
      if (this.positioner != null) {
         this.positioner.setSizeWidth(width - 2 * this.getLeftMargin() - 2 * this.getRightMargin());
      }

   }

   @Override
   protected void updatePosition(Location location) {
      Assertions.assertTrue(this.owner != null);
      CrossTabDefinition definition = this.owner.getDefinition();
      Assertions.assertTrue(definition != null);
      int offset = this.getOffset();
      int bottomSpace = this.getBottomSpace();
      int gap = definition.getMetric(LayoutMetrics.Metric.OFFSET_GAP);
      if (this.positioner != null) {
         int y = location.y - offset + this.getSize() + this.getPadding();
         if (!definition.isHeaderFooter()) {
            y -= bottomSpace;
            if (offset != 0) {
               y -= gap;
            }
         }

         this.positioner.setX(location.x + this.getLeftMargin() + this.getRightMargin());
         this.positioner.setY(y);
      }

      if (this.secondaryPositioner != null) {
         this.secondaryPositioner.setY(location.y - offset + this.getSize() + this.getPadding());
         // Unlike the main positioner, x is taken from this section's own position rather than
         // from the given location.
         this.secondaryPositioner.setX(this.position.x + this.getLeftMargin() + this.getRightMargin());
      }

   }

   /**
    * indexOf returns -1 for a section missing from the owner's list, which makes next 0 and the
    * result null. The last section also gets null.
    */
   @Override
   protected CrossTabGroup nextSibling() {
      List sections = this.owner.getSections();
      int next = sections.indexOf(this) + 1;
      if (next == 0) {
         return null;
      } else {
         return next < sections.size() ? (CrossTabGroup)sections.get(next) : null;
      }
   }

   @Override
   void write(BinaryWriter writer, ReportDocument4 document) throws FormatException, SerializationException2 {
      // endBlock closes the tag opened above, so the superclass data must be written between the
      // two calls. read mirrors this order.
      writer.writeTag(204, 1792, 1);
      super.write(writer, document);
      writer.endBlock();
   }

   @Override
   void read(BinaryReader reader) throws FormatException, SerializationException2 {
      reader.readTag(204, 1792, 101);
      super.read(reader);
      reader.endBlock();
   }

   @Override
   public boolean isFirst() {
      // Compares against the owner's section at index 0 using equals.
      return this.equals(this.owner.getSection(0));
   }
}
