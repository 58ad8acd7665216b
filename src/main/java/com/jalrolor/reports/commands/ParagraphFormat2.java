/*
 * Holds paragraph settings in four groups: alignment, line spacing, indents and reading order.
 * Each group has one bit in specifiedMask. Setters and copyFrom set a group's bit together with
 * its values, and getters assert that the bit is set. equals compares only the set groups, and
 * clearDifferences unsets the groups that another format does not share with the same values.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.enums.MatchMode;
import com.jalrolor.reports.core.enums.PageBounds;
import com.jalrolor.reports.enums.TextAlignment;

import java.util.BitSet;

public class ParagraphFormat2 {
   // One bit per property group that has been explicitly set.
   private BitSet specifiedMask = new BitSet(4);
   private TextAlignment alignment;
   private MatchMode lineSpacing;
   private int lineSpacingValue = 0;
   private int leftIndent = 0;
   private int firstLineIndent = 0;
   private int rightIndent = 0;
   private PageBounds readingOrder;
   /**
    * Bit numbers in specifiedMask.
    */
   private static final int ALIGNMENT_BIT = 0;
   private static final int LINE_SPACING_BIT = 1;
   private static final int INDENTS_BIT = 2;
   private static final int READING_ORDER_BIT = 3;
   private static final int RESERVED_BIT = 4;

   public ParagraphFormat2() {
   }

   public ParagraphFormat2(TextAlignment alignment, MatchMode lineSpacing, int lineSpacingValue, int firstLineIndent, int leftIndent, int rightIndent, PageBounds readingOrder) {
      this.setAlignment(alignment);
      this.setLineSpacing(lineSpacing, lineSpacingValue);
      this.setIndents(firstLineIndent, leftIndent, rightIndent);
      this.setReadingOrder(readingOrder);
   }

   /**
    * The same settings in a text frame's order; a reading order that is not a paragraph's one
    * (or none) becomes the default.
    */
   public ParagraphFormat2(com.jalrolor.reports.core.text.ReadingOrder readingOrder, int leftIndent, int rightIndent, int firstLineIndent, MatchMode lineSpacing, int lineSpacingValue, TextAlignment alignment) {
      this(alignment, lineSpacing, lineSpacingValue, firstLineIndent, leftIndent, rightIndent, readingOrder instanceof PageBounds ? (PageBounds) readingOrder : PageBounds.DEFAULT);
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other == null || this.getClass() != other.getClass()) {
         return false;
      } else {
         ParagraphFormat2 format = (ParagraphFormat2)other;
         // The masks must match first. Then only the set groups are compared: two formats that
         // both set only alignment are equal when their alignments match, while formats with the
         // same values but different masks are not equal.
         return !this.specifiedMask.equals(format.specifiedMask) ? false : (!this.specifiedMask.get(ALIGNMENT_BIT) || this.alignment == format.alignment) && (!this.specifiedMask.get(LINE_SPACING_BIT) || this.lineSpacing == format.lineSpacing && this.lineSpacingValue == format.lineSpacingValue) && (!this.specifiedMask.get(INDENTS_BIT) || this.leftIndent == format.leftIndent && this.firstLineIndent == format.firstLineIndent && this.rightIndent == format.rightIndent) && (!this.specifiedMask.get(READING_ORDER_BIT) || this.readingOrder == format.readingOrder);
      }
   }

   @Override
   public int hashCode() {
      byte seed = 59;
      // All fields are mixed in, even those of unset groups. That is consistent because unset
      // groups always hold null or 0.
      int hash = 97 * seed + this.specifiedMask.hashCode();
      hash = 97 * hash + (this.alignment == null ? 0 : this.alignment.hashCode());
      hash = 97 * hash + (this.lineSpacing == null ? 0 : this.lineSpacing.hashCode());
      hash = 97 * hash + this.lineSpacingValue;
      hash = 97 * hash + this.leftIndent;
      hash = 97 * hash + this.firstLineIndent;
      hash = 97 * hash + this.rightIndent;
      hash = 97 * hash + (this.readingOrder == null ? 0 : this.readingOrder.hashCode());
      return hash;
   }

   public boolean isAlignmentSpecified2() {
      return this.specifiedMask.get(ALIGNMENT_BIT);
   }

   public TextAlignment getAlignment() {
      // Each getter asserts that its group is set, so reading an unset group fails the assertion
      // instead of returning the default.
      Assertions.assertTrue(this.isAlignmentSpecified2(), "Failed Assert: isAlignmentSpecified()");
      return this.alignment;
   }

   public boolean areIndentsSpecified2() {
      return this.specifiedMask.get(INDENTS_BIT);
   }

   public int getFirstLineIndent() {
      Assertions.assertTrue(this.areIndentsSpecified2(), "Failed Assert: areIndentsSpecified ()");
      return this.firstLineIndent;
   }

   public int getLeftIndent() {
      Assertions.assertTrue(this.areIndentsSpecified2(), "Failed Assert: areIndentsSpecified()");
      return this.leftIndent;
   }

   public int getRightIndent() {
      Assertions.assertTrue(this.areIndentsSpecified2(), "Failed Assert: areIndentsSpecified ()");
      return this.rightIndent;
   }

   public boolean isLineSpacingSpecified() {
      return this.specifiedMask.get(LINE_SPACING_BIT);
   }

   public MatchMode getLineSpacing() {
      Assertions.assertTrue(this.isLineSpacingSpecified(), "Failed Assert: isLineSpacingSpecified ()");
      return this.lineSpacing;
   }

   public int getLineSpacingValue() {
      Assertions.assertTrue(this.isLineSpacingSpecified(), "Failed Assert: isLineSpacingSpecified ()");
      return this.lineSpacingValue;
   }

   public boolean isReadingOrderSpecified2() {
      return this.specifiedMask.get(READING_ORDER_BIT);
   }

   public PageBounds getReadingOrder() {
      Assertions.assertTrue(this.isReadingOrderSpecified2(), "Failed Assert: isReadingOrderSpecified()");
      return this.readingOrder;
   }

   void setAlignment(TextAlignment alignment) {
      this.specifiedMask.set(ALIGNMENT_BIT);
      this.alignment = alignment;
   }

   void setIndents(int firstLineIndent, int leftIndent, int rightIndent) {
      this.specifiedMask.set(INDENTS_BIT);
      this.firstLineIndent = firstLineIndent;
      this.leftIndent = leftIndent;
      this.rightIndent = rightIndent;
   }

   void setLineSpacing(MatchMode lineSpacing, int lineSpacingValue) {
      this.specifiedMask.set(LINE_SPACING_BIT);
      this.lineSpacing = lineSpacing;
      this.lineSpacingValue = lineSpacingValue;
   }

   void setReadingOrder(PageBounds readingOrder) {
      this.specifiedMask.set(READING_ORDER_BIT);
      this.readingOrder = readingOrder;
   }

   /**
    * Groups set in the source overwrite this format's values and set the matching bit. Groups not
    * set in the source are left untouched, so the result is a merge, not a copy.
    */
   void copyFrom(ParagraphFormat2 source) {
      if (source.specifiedMask.get(ALIGNMENT_BIT)) {
         this.alignment = source.getAlignment();
         this.specifiedMask.set(ALIGNMENT_BIT);
      }

      if (source.specifiedMask.get(LINE_SPACING_BIT)) {
         this.lineSpacing = source.getLineSpacing();
         this.lineSpacingValue = source.getLineSpacingValue();
         this.specifiedMask.set(LINE_SPACING_BIT);
      }

      if (source.specifiedMask.get(INDENTS_BIT)) {
         this.leftIndent = source.leftIndent;
         this.firstLineIndent = source.firstLineIndent;
         this.rightIndent = source.rightIndent;
         this.specifiedMask.set(INDENTS_BIT);
      }

      if (source.specifiedMask.get(READING_ORDER_BIT)) {
         this.readingOrder = source.getReadingOrder();
         this.specifiedMask.set(READING_ORDER_BIT);
      }

   }

   // Unsets every property group that the other format does not specify with the same values.
   void clearDifferences(ParagraphFormat2 other) {
      // BitSet.size reports allocated space, which is at least the four groups. Bits past the last
      // group are never set, so those calls clear nothing and never reach differs.
      for(int bit = 0; bit < this.specifiedMask.size(); ++bit) {
         this.clearIfDifferent(bit, other);
      }

   }

   private boolean differs(int bit, ParagraphFormat2 other) {
      boolean different = false;
      switch(bit) {
         case ALIGNMENT_BIT:
            different = this.alignment != other.alignment;
            break;
         case LINE_SPACING_BIT:
            different = this.lineSpacing != other.lineSpacing || this.lineSpacingValue != other.lineSpacingValue;
            break;
         case INDENTS_BIT:
            different = this.firstLineIndent != other.firstLineIndent || this.leftIndent != other.leftIndent || this.rightIndent != other.rightIndent;
            break;
         case READING_ORDER_BIT:
            different = this.readingOrder != other.readingOrder;
            break;
         default:
            // Only reached for a bit with no group. clearIfDifferent calls differs only for bits
            // set in both formats, and only the four group bits are ever set.
            Assertions.assertTrue(false);
      }

      return different;
   }

   private void clearIfDifferent(int bit, ParagraphFormat2 other) {
      boolean clear = false;
      // A group is cleared when it is set here but either unset in the other format or different
      // there. Example: both set the same alignment, and only this one sets line spacing, so
      // alignment stays and line spacing is cleared. Groups unset here stay unset.
      if (this.specifiedMask.get(bit)) {
         if (other.specifiedMask.get(bit)) {
            clear = this.differs(bit, other);
         } else {
            clear = true;
         }
      }

      if (clear) {
         this.specifiedMask.set(bit, false);
         switch(bit) {
            case ALIGNMENT_BIT:
               this.alignment = null;
               break;
            case LINE_SPACING_BIT:
               this.lineSpacing = null;
               this.lineSpacingValue = 0;
               break;
            case INDENTS_BIT:
               this.rightIndent = 0;
               this.leftIndent = 0;
               this.firstLineIndent = 0;
               break;
            case READING_ORDER_BIT:
               this.readingOrder = null;
         }
      }

   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("ParagraphFormat:<mask=");
      builder.append(CommandLogger.toLogString(this.specifiedMask));
      builder.append("><alignment=");
      builder.append(this.alignment);
      builder.append("><lineSpacing=");
      builder.append(this.lineSpacing);
      builder.append("><lineSpacingValue=");
      builder.append(this.lineSpacingValue);
      builder.append("><leftIndent=");
      builder.append(this.leftIndent);
      builder.append("><firstLineIndent=");
      builder.append(this.firstLineIndent);
      builder.append("><rightIndent=");
      builder.append(this.rightIndent);
      builder.append("><readingOrder=");
      builder.append(this.readingOrder);
      builder.append(">");
      return builder.toString();
   }
}
