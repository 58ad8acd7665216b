package com.jalrolor.reports.groups;

import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.core.debug.Assertions;

import java.util.ArrayList;
import java.util.List;

/**
 * Level 0 descriptor of a cross tab structure.  Also records the
 * indexes of the cross tab summaries which are top N.
 */
public class ReportSummaries extends SummaryBase {
   
   /**
    * @return           Level 0.
    */
   @Override
   public int getLevel() {
      // The fixed level 0 makes extendLevel() point each summary at level 1.
      return 0;
   }

    
   /**
    * @return           Level 0 descriptor for the given cross tab structure.
    */
   static ReportSummaries create(
   final CrossTabCollection      collection,
   final SummaryInfo2    parentSummaryInfo ) {
      final ReportSummaries loader = new ReportSummaries();
      Assertions.check(loader != null);
      loader.initFromParent(collection, parentSummaryInfo);
      return loader;
   }
   

   private ReportSummaries( ) {
   }


   /**
    * @param sgs        Cross tab structure to attach to the current instance.
    */
    @Override
    protected void initFromParent(
                                 final CrossTabCollection      collection,
                                 final SummaryInfo2    sgs ) {
      Assertions.check(sgs != null);
      // The superclass init runs first so that getParentInfo() is set before it is read below.
      super.initFromParent(collection, sgs);

      final CrossTab                summaryField = getParentInfo().getSummaryField();
      // Top N indexes are recorded in ascending order of the cross tab's fields.
      for (int si = 0; si < summaryField.getFieldCount(); ++si) {
    	  if (summaryField.getSummaryAt(si).isTopN()) {
    		  summaryIndexes.add(new Integer(si));
    	  }
      }
   }

   private List                              summaryIndexes   = new ArrayList();

    
   /**
    * @return           Count of top N summary indexes.
    */
   public int getSummaryIndexCount() {
      return summaryIndexes.size();
   }
    
    
   /**
    * @param index      Position in the list of top N summary indexes.
    * @return           Index of the summary in the cross tab.
    */
   public int getSummaryIndex(
   final int         index ) {
      // The stored Integer is unboxed to the summary's index in the cross tab.
      return (Integer) summaryIndexes.get(index);
   }

    
   @Override
   public boolean isRegular() {
      // Level 0 descriptors of a cross tab are never regular, whatever their section.
      return false;
   }
}
