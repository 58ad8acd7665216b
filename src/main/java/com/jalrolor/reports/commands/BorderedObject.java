/*
 * Represents a drawn, box-like report object that starts in one section and ends in another,
 * possibly later, one. It keeps that ending section, an inner offset called padding, and a
 * can-grow flag. placeIn turns the padding, a clip point and the heights of the sections in
 * between into the object's size. setSection2 keeps the ending section's list of ending objects in
 * step with the field. The object writes its ending section as a section index, and afterLoad or
 * readFormatProperties turns that index back into a section.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Bounds;
import com.jalrolor.reports.common.DataException;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.Offset;
import com.jalrolor.reports.common.debug.Assertions;
import com.jalrolor.reports.enums.LineStyle2;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.awt.Color;

public abstract class BorderedObject extends ReportObject2 {
   /**
    * Ending section. This object stays listed in its ending objects for as long as the field
    * points to it.
    */
   private AbstractSection section = null;
   private Offset padding;
   private boolean canGrow;
   /**
    * Section index cached while writing or read from a record. afterLoad resolves it, and -1 means
    * none has been set yet.
    */
   private int sectionIndex;

   BorderedObject(Section2 parent) {
      super(parent);
      this.padding = Offset.DEFAULT;
      this.canGrow = false;
      this.sectionIndex = -1;
   }

   BorderedObject(AbstractSection parent, Offset r1, AbstractSection owner, Offset r2) {
      // Defaults: no line, weight 20, black stroke, no growth. The parent also serves as the
      // top-level section for placeIn.
      this(parent, r1, owner, r2, LineStyle2.NO_LINE, 20, Color.black, false);
   }

   BorderedObject(AbstractSection toplevel, Offset outer, AbstractSection owner, Offset inner, LineStyle2 lineStyle, int lineWeight, Color stroke, boolean canGrow) {
      super(toplevel);
      this.section = null;
      this.padding = Offset.DEFAULT;
      this.canGrow = false;
      this.sectionIndex = -1;
      this.padding = inner;
      this.canGrow = canGrow;
      // The ending section must be set before placeIn, because placeIn sums heights only up to
      // that section's index.
      this.setSection2(owner);
      this.setX(outer.x);
      this.setY(outer.y);
      this.fontProperties = this.fontProperties.withDropShadow(false);
      this.setBorderWidth(lineWeight);
      this.setColor(stroke);
      // Runs last because the size it derives needs the padding and the ending section assigned
      // above.
      this.placeIn(toplevel, outer);
   }

   @Override
   public void reset() {
      if (this.section != null) {
         // Detaching here stops a reset object from still being listed as ending in its old
         // section.
         this.section.removeEndingObject(this);
         this.section = null;
      }

      super.reset();
   }

   @Override
   public FontColourProperties2 getFontColourProperties() {
      return null;
   }

   @Override
   public boolean isPictureLike() {
      return true;
   }

   public AbstractSection getSection2() {
      return this.section;
   }

   void setSection2(AbstractSection section) {
      // Reassigning the same section is a no-op, so the section's list never gets this object
      // added twice.
      if (this.section != section) {
         if (this.section != null) {
            this.section.removeEndingObject(this);
         }

         this.section = section;
         if (this.section != null) {
            this.section.addEndingObject(this);
         }
      }

   }

   public Offset getPadding() {
      return this.padding;
   }

   void setPadding(Offset padding) {
      Assertions.check(padding != null);
      this.padding = padding;
   }

   // The move commands hand the padding and the clip in as points.
   void setPadding(com.jalrolor.reports.core.Point2 padding) {
      Assertions.check(padding != null);
      this.setPadding(new Offset(padding.x, padding.y));
   }

   void placeIn(AbstractSection area, com.jalrolor.reports.core.Point2 clip) {
      this.placeIn(area, new Offset(clip.x, clip.y));
   }

   public boolean isCanGrow() {
      return this.canGrow;
   }

   void setCanGrow(boolean set) {
      this.canGrow = set;
   }

   public Color getColor() {
      return this.fontProperties.getBorderColor();
   }

   void setColor(Color color) {
      this.fontProperties = this.fontProperties.withBorderColor(color);
   }

   public abstract LineStyle2 getAreaFormat();

   abstract void setLineStyle(LineStyle2 style);

   public int getBorderWidth() {
      return this.fontProperties.getBorderWidth();
   }

   void setBorderWidth(int weight) {
      this.fontProperties = this.fontProperties.withBorderWidth(weight);
   }

   @Override
   public boolean isFormattable() {
      return false;
   }

   @Override
   public String getDisplayText() {
      String text = super.getDisplayText();
      if (text == null || text.length() == 0) {
         text = this.localize("DRAWINGCAPITAL");
         // Stores the localized fallback so later calls find non-empty text and skip this branch.
         this.setFallbackText(text);
      }

      return text;
   }

   @Override
   void writeProperties(BinaryWriter writer, ReportDocument4 report) throws FormatException, SerializationException2 {
      writer.writeRecordHeader(169, 1792, 1);
      super.writeProperties(writer, report);
      // Computed fresh on each write so that the stored index matches the report's current section
      // order.
      this.sectionIndex = report.indexOfSection(this.section);
      writer.writeIndex(this.sectionIndex);
      this.padding.write(writer);
      writer.writeBoolean(this.canGrow);
      writer.endRecord();
   }

   @Override
   void readProperties(BinaryReader reader, ReportDocument4 report) throws FormatException, SerializationException2 {
      reader.readRecordHeader(169, 1792, 101);
      super.readProperties(reader, report);
      this.sectionIndex = reader.readIndex();
      this.padding = Offset.read(reader);
      this.canGrow = reader.readBoolean();
      reader.readRecordEnd();
   }

   @Override
   void afterLoad() {
      super.afterLoad();
      SectionContainer report = this.getReport();
      AbstractSection found = null;
      if (this.section == null) {
         // Uses the stored index only when it is inside the section range and above 0. Anything
         // else falls back to the section returned by getSection.
         if (this.sectionIndex > 0 && this.sectionIndex < report.getSectionCount()) {
            found = report.getSectionAt(this.sectionIndex);
         }

         if (found == null) {
            found = this.getSection();
         }

         if (found != this.section) {
            this.setSection2(found);
         }
      }

      // Runs even when the ending section was already set, so subclasses always lay out again
      // after loading.
      this.updateLayout();
   }

   @Override
   void setBounds(com.jalrolor.reports.common.Rect bounds) {
      super.setBounds(bounds);
      // Any bounds change makes the subclass recompute its layout from the new bounds.
      this.updateLayout();
   }

   boolean isSectionBound() {
      return true;
   }

   abstract void updateLayout();

   void placeIn(AbstractSection area, Offset clip) {
      ReportDocument4 report = this.getReport();
      Assertions.check(report != null);
      // Height starts as padding.y - clip.y. The loop then adds each visible section from area's
      // index up to, but not including, the ending section. Example: padding.y 500, clip.y 100,
      // and visible sections of 300 and 200 give 900.
      int accHeight = this.padding.y - clip.y;
      int toplevelIndex = report.indexOfSection(area);
      int sectionIndex = report.indexOfSection(this.section);

      for(int i = toplevelIndex; i < sectionIndex; ++i) {
         AbstractSection as = report.getSectionAt(i);
         Assertions.check(as != null);
         ReportArea ra = as.getOwner();
         Assertions.check(ra != null);
         // A section adds nothing when it is hidden, or when its owning area is hidden or
         // suppressed.
         if (!as.getSectionFormat().isHidden() && !ra.getFormat().isHidden() && !ra.getFormat().isSuppressed()) {
            accHeight += as.getHeight();
         }
      }

      this.setSizeHeight(accHeight);
      // Width does not depend on sections: it is just padding.x - clip.x.
      this.setSizeWidth(this.padding.x - clip.x);
   }

   @Override
   public void save(DataWriter out) throws FormatException, SerializationException2, DataException {
      super.save(out);
      ReportDocument4 report = this.getReport();
      Assertions.check(report != null);
      out.writeIndex(report.indexOfSection(this.section));
      this.padding.save(out);
      out.writeBoolean(this.canGrow);
   }

   @Override
   void readFormatProperties(InputStreamReader2 in, ReportSource source) throws SerializationException2, FormatException {
      Assertions.check(source instanceof AbstractSection);
      super.readFormatProperties(in, source);
      int sectionIndex = 0;
      sectionIndex = in.readIndex();
      ReportDocument4 report = this.getReport();
      Assertions.check(report != null);
      // Unlike afterLoad, this resolves the index directly, without a range check or a fallback.
      this.setSection2(report.getSectionAt(sectionIndex));
      this.padding = Offset.load(in);
      this.canGrow = in.readBoolean();
   }
}
