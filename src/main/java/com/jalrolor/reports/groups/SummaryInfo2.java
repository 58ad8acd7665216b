package com.jalrolor.reports.groups;

import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.core.debug.Assertions;

import java.util.ArrayList;
import java.util.List;

/**
 * Grouping structure of a single cross tab object: one
 * {@link CrossTabGroupSubtotalInfo} per row group followed by one per
 * column group, plus the report level summaries of the cross tab.
 */
public class SummaryInfo2 {
   
   /**
    * @return           The cross tab object described by this instance.
    */
   public CrossTab getSummaryField() {
      return summaryField;
   }

    
   /**
    * @return           Report level summaries of the current cross tab object.
    */
   public ReportSummaries getSummaries() {
      return summaries;
   }

   
   /**
    * @return           Section in which the current cross tab object was found.
    */
   public ReportGroups getReportSection() {
      return reportSection;
   }
    
    
   /**
    * @param index      Index of the level which should be retrieved.
    * @return           Structural description of the cross tab grouping level.
    */
   public CrossTabGroupSubtotalInfo getItem(
   final int         index ) {
      // Valid indexes run from 0 to getItemCount() - 1, rows first. Any other index makes the list
      // throw IndexOutOfBoundsException.
      return (CrossTabGroupSubtotalInfo) summaryList.get(index);
   }
    
   /**
    * @return           Count of levels held by this instance, rows
    *                   followed by columns.
    */
   public int getItemCount() {
      return summaryList.size();
   }

   
   /**
    * @return           <tt>true</tt> if the cross tab reported
    *                   {@link CrossTab#isEmptyModel()} when this instance
    *                   was initialized.
    */
   public boolean isActive() {
      return active;
   }
   

   /**
    * The cross tab object described by this instance.
    */
   private CrossTab                          summaryField   = null;
   
   /**
    * Section in which the cross tab object was found.
    */
   private ReportGroups                      reportSection  = null;

   /**
    * Report level summaries of the cross tab object.
    */
   private ReportSummaries                   summaries      = null;

   /**
    * Grouping levels of the cross tab object.
    *
    * @see              CrossTabGroupSubtotalInfo
    */
   private List                              summaryList    = new ArrayList();


   /**
    * See {@link #isActive()}.
    */
   private boolean                           active         = false;

    
   /**
    * @return           Grouping structure for the given cross tab.
    */
   public static SummaryInfo2 create(
   final CrossTab                      summaryField,
   final CrossTabCollection            context,
   final ReportGroups                  section ) {
      final SummaryInfo2           gs = new SummaryInfo2();
      Assertions.check(gs != null);

      gs.init(summaryField, context, section);
      return gs;
   }
    
   /**
    * The constructor is private, so instances come only from create() and init() always runs.
    */
   private SummaryInfo2() {
      // Nothing
   }


   private void init(
   final CrossTab                      summaryField,
   final CrossTabCollection            context,
   final ReportGroups                  section ) {
      // All three arguments must be non-null; the assertions state that precondition, and later
      // steps dereference summaryField directly.
      Assertions.check(summaryField != null);
      Assertions.check(context != null);
      Assertions.check(section != null);

      this.summaryField = summaryField;
      this.reportSection = section;
      this.active = false;
    
      // The flag records isEmptyModel() once, at init time. It is not refreshed if the cross tab
      // changes later.
      if (this.summaryField.isEmptyModel())
         active = true;

      /*
       * Initialize the report level summaries of the cross tab.
       */
      this.summaries = ReportSummaries.create(context, this);
        
      /*
       * Allocate grouping levels: rows first, then columns numbered
       * after the rows.
       */
      int piVertical;
      // Row levels are numbered from 1. The counter is declared outside the loop, so after the
      // loop it holds the row group count, which the column loop uses to number column levels
      // after the rows.
      for (piVertical = 0;
           piVertical < this.summaryField.getRowGroupCount();
           ++piVertical) {
         final CrossTabGroupSubtotalInfo gsRow = CrossTabGroupSubtotalInfo.create(context, piVertical + 1, this);
         summaryList.add(gsRow);
      }
        
      int piHorizontal;
      for (piHorizontal = 0;
           piHorizontal < this.summaryField.getColumnGroupCount();
           ++piHorizontal) {
            // Level = column index + row group count + 1. For example, 2 rows and 3 columns give
            // row levels 1 and 2 and column levels 3, 4 and 5, at list positions 0 to 4.
            final CrossTabGroupSubtotalInfo gsColumn = CrossTabGroupSubtotalInfo.create(context, piHorizontal + piVertical + 1, this);
            summaryList.add(gsColumn);
      }
   }

   public boolean isSummarizable() {
      // This depends only on hasFormattedCell(), not on the active flag.
      return summaryField.hasFormattedCell();
   }
}
