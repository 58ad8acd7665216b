package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.sdk.core.contract.Check;

/**
 * A data structure used to the WP response in the case of parsePageOutput.
 */
public class PageOutput extends Output {
   /**
    * The ID of the report which the pages are related to.
    */
   private final String reportID;

   /**
    * The first page returned by the request (the indexes are not Java'sbut begin at 1
    */
   private final int firstPage;

   /**
    * The last page returned by the request (the indexes are not Java'sbut begin at 1
    */
   private final int lastPage;

   /**
    * This is a flag to know if the last page generated is also the final one
    */
   private final boolean reachedLast;
   /**
    * The Slot of the block which has been paged in
    */
   private final GetPagesResponse.SlotInfo slotInfo;

   /**
    * Creates a new page result output object.
    *
    * @param link the link to the document generated.
    * @param reportID the report ID of the report which the pages are related to.
    * @param firstPage the first page returned.
    * @param lastPage the last page returned.
    * @param reachedLast if the generated document contains all pages of the report starting from the firstPage.
    * @param isEmpty true if the resulting document is empty.
    * @param slotInfo the block's slot's information if it was found. null otherwise.
    */
   public PageOutput( String link, String reportID, int firstPage, int lastPage, boolean reachedLast,
         boolean isEmpty, GetPagesResponse.SlotInfo slotInfo ) {
      // Link and empty flag are kept by Output; this constructor adds the page range and slot.
      super( link, isEmpty );
      // Only reportID is checked as non-empty; the page numbers are stored unchecked and slotInfo
      // may be null.
      Check.isNotEmpty(reportID, "reportID" );
      this.reportID = reportID;
      this.firstPage = firstPage;
      this.lastPage = lastPage;
      this.reachedLast = reachedLast;
      this.slotInfo = slotInfo;
   }

   /**
    * Gets the ID of the report which the pages are related to.
    *
    * @return the ID of the report which the pages are related to.
    */
   public String getReportID() {
      return this.reportID;
   }

   /**
    * Gets the index of the first page returned by the query.
    *
    * @return the index of the first page returned.
    */
   public int getFirstPageIndex() {
      assert ( this.firstPage > 0 );
      // firstPage is 1-based as received; subtracting 1 gives the 0-based index, e.g. page 1 gives
      // index 0. The assert only runs when assertions are enabled, otherwise 0 gives -1.
      return this.firstPage - 1;
   }

   /**
    * Gets the index of the last page returned by the query.
    *
    * @return the index of the last page returned.
    */
   public int getLastPageIndex() {
      assert ( this.lastPage > 0 );
      // Same conversion as the first page: firstPage 3 and lastPage 5 give indexes 2 and 4, three
      // pages.
      return this.lastPage - 1;
   }

   /**
    * Determines if the generated document contains all page of the report starting from the firstPage.
    *
    * @return true if all pages from firstPage to the last page of the report have been generated; false if
    *         not.
    */
   public boolean reachedLastPage() {
      return this.reachedLast;
   }

   /**
    * Gets the slot information of the paged block. It is null if the information was not found.
    */
   public final GetPagesResponse.SlotInfo getSlotInfo() {
      return this.slotInfo;
   }
}
