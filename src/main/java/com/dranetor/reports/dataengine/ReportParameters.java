/*
 * Holds the per-document parameter sets for one report and its subreports, together with saved
 * global formula state snapshots keyed by document. Each DataSourceParameters entry is looked up
 * through the Association by its ReportDocument, and each snapshot is keyed by getDocumentID.
 * makeValid brings the entries in line with the primary document's current subreports and hands
 * each document's parameter manager the parameters still needing values. store writes a header
 * block, then each entry, then an empty closing block, and load reads them back in that same
 * order. Alert state is kept in the entries, and the main document's entry carries the alert flag.
 */
package com.dranetor.reports.dataengine;

import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.dpom.processingplan.SavedDataSchema;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.Document;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.Association;
import com.dranetor.reports.reportdefinition.IDataSourceParameters;
import com.dranetor.reports.reportdefinition.IReportParameters;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportAlert;
import com.dranetor.reports.reportdefinition.ReportDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class ReportParameters implements IReportParameters {
   /**
    * Document the parameters were built for; it may be a subreport, in which case isMainDocument()
    * on it is false.
    */
   private ReportDocument primaryDocument = null;
   /**
    * One DataSourceParameters per document, found by fetchItem(document); makeValid and
    * addDataSourceParameters keep at most one entry per document.
    */
   private Association parametersList = new Association();
   /**
    * Integer document ID (from getDocumentID) to GlobalFormulaState.Snapshot; documents without a
    * snapshot have no key.
    */
   private Map formulaStateSnapshots = new HashMap();
   private int id = 0;
   private boolean isAnalyzer = false;

   /**
    * Used only by Load, which fills every field from the archive and so takes no ID from the view
    * state controller here.
    */
   private ReportParameters() {
   }

   private ReportParameters(ReportDocument primaryDocument) {
      this.primaryDocument = primaryDocument;
      // getViewStateController reads the primary document's data source manager, so
      // primaryDocument must be assigned before this call.
      this.id = this.getViewStateController().getNextReportParametersID();
   }

   /**
    * Copies each DataSourceParameters through its copy constructor but puts the same snapshot
    * objects into the new map; the copy receives a fresh ID, and the analyzer flag is not carried
    * over and stays false.
    */
   public ReportParameters(ReportParameters reportParameters) {
      this(reportParameters.primaryDocument);
      Iterator iterator = reportParameters.parametersList.iterator();

      while(iterator.hasNext()) {
         DataSourceParameters original = (DataSourceParameters)iterator.next();
         DataSourceParameters copy = new DataSourceParameters(original);
         this.parametersList.add(copy);
      }

      iterator = reportParameters.formulaStateSnapshots.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         this.formulaStateSnapshots.put(entry.getKey(), entry.getValue());
      }

   }

   /**
    * Runs makeValid right away, so a new instance already has an entry for the primary document
    * and each of its subreports.
    */
   public static ReportParameters newReportParameters(ReportDocument primaryDocument) {
      ReportParameters instance = new ReportParameters(primaryDocument);
      instance.makeValid();
      return instance;
   }

   @Override
   public boolean equals(Object object) {
      if (object == null) {
         return false;
      } else if (!(object instanceof ReportParameters)) {
         return false;
      } else {
         ReportParameters that = (ReportParameters)object;
         if (this.primaryDocument != that.primaryDocument) {
            return false;
         } else {
            int numParametersLists = this.parametersList.size();
            if (numParametersLists != that.parametersList.size()) {
               return false;
            } else if (this.isAnalyzer != that.isAnalyzerParameters()) {
               return false;
            } else {
               for(int i = 0; i < numParametersLists; ++i) {
                  DataSourceParameters dsParams = (DataSourceParameters)this.parametersList.get(i);
                  // Matching by document lets this loop, together with the size check above,
                  // confirm that both sides cover the same set of documents.
                  DataSourceParameters fetched = that.fetchDataSourceParameters(dsParams.getDocument());
                  if (fetched == null) {
                     return false;
                  }

                  if (!dsParams.equals(fetched)) {
                     return false;
                  }
               }

               if (!this.formulaStateSnapshots.equals(that.formulaStateSnapshots)) {
                  return false;
               } else {
                  return true;
               }
            }
         }
      }
   }

   @Override
   public int hashCode() {
      int result = 17;
      byte prime = 37;
      result = prime * result + this.primaryDocument.hashCode();
      result = prime * result + this.parametersList.hashCode();
      result = prime * result + (this.isAnalyzer ? 1 : 0);
      result = prime * result + this.formulaStateSnapshots.hashCode();
      return result;
   }

   public ReportDocument getPrimaryDocument() {
      return this.primaryDocument;
   }

   /**
    * Returns null when the document has no entry.
    */
   DataSourceParameters fetchDataSourceParameters(ReportDocument document) {
      return (DataSourceParameters)this.parametersList.fetchItem(document);
   }

   /**
    * Returns null when no snapshot was stored for the document; the main document is looked up
    * under -1.
    */
   public GlobalFormulaState.Snapshot fetchFormulaStateSnapshot(ReportDocument document) {
      int documentID = this.getDocumentID(document);
      return (GlobalFormulaState.Snapshot)this.formulaStateSnapshots.get(documentID);
   }

   public int getNDataSourceParameters() {
      return this.parametersList.size();
   }

   public IDataSourceParameters getNthDataSourceParameter(int i) {
      return (IDataSourceParameters)this.parametersList.get(i);
   }

   /**
    * Stores a copy of dsParams and drops any earlier entry and snapshot for the same document
    * first, so a null snapshot leaves that document with no snapshot at all rather than keeping
    * the old one.
    */
   void addDataSourceParameters(DataSourceParameters dsParams, GlobalFormulaState.Snapshot snapshot) {
      DataSourceParameters newParams = new DataSourceParameters(dsParams);
      ReportDocument document = dsParams.getDocument();
      this.removeDataSourceParameters(document);
      this.parametersList.add(newParams);
      int documentID = this.getDocumentID(document);
      if (snapshot != null) {
         this.formulaStateSnapshots.put(documentID, snapshot);
      }

   }

   /**
    * Clears both the list entry and the snapshot for the document; a document with neither is left
    * unchanged.
    */
   void removeDataSourceParameters(ReportDocument document) {
      DataSourceParameters existingParams = (DataSourceParameters)this.parametersList.fetchItem(document);
      if (existingParams != null) {
         this.parametersList.remove(existingParams);
      }

      int documentID = this.getDocumentID(document);
      this.formulaStateSnapshots.remove(documentID);
   }

   /**
    * Requires exactly one entry per document: for a primary document with 2 subreports that is 3
    * entries, the primary one checked with its own main-document flag and each subreport one with
    * true.
    */
   boolean isValid() {
      List subreports = this.primaryDocument.getSubreports();
      int numSubreports = subreports.size();
      if (this.getNDataSourceParameters() != numSubreports + 1) {
         return false;
      } else {
         DataSourceParameters mainParameters = this.fetchDataSourceParameters(this.primaryDocument);
         if (mainParameters == null) {
            return false;
         } else if (!mainParameters.isValid(this.primaryDocument.isMainDocument())) {
            return false;
         } else {
            Iterator iterator = subreports.iterator();

            while(iterator.hasNext()) {
               Document subreport = (Document)iterator.next();
               DataSourceParameters subreportParameters = this.fetchDataSourceParameters((ReportDocument)subreport);
               if (subreportParameters == null) {
                  return false;
               }

               if (!subreportParameters.isValid(true)) {
                  return false;
               }
            }

            return true;
         }
      }
   }

   /**
    * Runs in three passes: prune entries for vanished subreports, add empty entries for the
    * primary document and any subreport lacking one, then validate every entry and publish the
    * parameters that need values. It finally installs a new PromptService bound to this object on
    * the primary report definition.
    */
   void makeValid() {
      // Drop the parameters of subreports that are no longer part of the primary document.
      for(int i = this.parametersList.size() - 1; i >= 0; --i) {
         DataSourceParameters params = (DataSourceParameters)this.parametersList.get(i);
         ReportDocument subreport = params.getDocument();
         if (subreport != this.primaryDocument) {
            boolean subreportStillExists = false;
            Iterator subreportIterator = this.primaryDocument.getSubreports().iterator();

            // The loop ends through the break on its first full pass: it stops scanning at the
            // first subreport that matches and then removes the entry only if no match was found.
            while(true) {
               if (subreportIterator.hasNext()) {
                  Document subreportDocument = (Document)subreportIterator.next();
                  if (subreport != subreportDocument) {
                     continue;
                  }

                  subreportStillExists = true;
               }

               if (!subreportStillExists) {
                  this.parametersList.remove(i);
               }
               break;
            }
         }
      }

      DataSourceParameters dsParams = this.fetchDataSourceParameters(this.primaryDocument);
      if (dsParams == null) {
         // A null second argument gives an entry with nothing filled in yet; the later makeValid
         // pass fills it in.
         dsParams = new DataSourceParameters(this.primaryDocument, null);
         this.parametersList.add(dsParams);
      }

      Iterator iterator = this.primaryDocument.getSubreports().iterator();

      while(iterator.hasNext()) {
         Document document = (Document)iterator.next();
         ReportDocument subreport = (ReportDocument)document;
         dsParams = this.fetchDataSourceParameters(subreport);
         if (dsParams == null) {
            dsParams = new DataSourceParameters(subreport, null);
            this.parametersList.add(dsParams);
         }
      }

      boolean isMainParameters = this.primaryDocument.isMainDocument();
      List validParameters = new ArrayList();
      int numParameters = this.parametersList.size();

      for(int i = 0; i < numParameters; ++i) {
         dsParams = (DataSourceParameters)this.parametersList.get(i);
         // The same main-document flag is passed for every entry, and validParameters collects the
         // parameters of this entry that still need values.
         dsParams.makeValid(isMainParameters, validParameters, null);
         ParameterManager parameterManager = (ParameterManager)dsParams.getDocument().getDataSourceManager().getParameterManager();
         // Each document's own parameter manager receives only that document's list; clearing
         // afterwards keeps one document's parameters out of the next.
         parameterManager.setParametersThatNeedValues(validParameters);
         validParameters.clear();
      }

      PromptService promptService = new PromptService(this);
      this.primaryDocument.getReportDefinition().setPromptService(promptService);
   }

   public int getID() {
      return this.id;
   }

   public boolean isAnalyzerParameters() {
      return this.isAnalyzer;
   }

   public void setAnalyzer(boolean isAnalyzer) {
      this.isAnalyzer = isAnalyzer;
   }

   /**
    * True when any entry has a group level above 0; the assertion expects makeValid or load to
    * have filled the list first.
    */
   boolean hasDrillDownDataSourceParameters() {
      CrystalAssert.ASSERT(!this.parametersList.isEmpty());
      Iterator iterator = this.parametersList.iterator();

      DataSourceParameters dataSourceParameters;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         dataSourceParameters = (DataSourceParameters)iterator.next();
      } while(dataSourceParameters.getGroupLevel() <= 0);

      return true;
   }

   /**
    * True as soon as one entry reports itself as alert parameters.
    */
   boolean hasAlertDataSourceParameters() {
      CrystalAssert.ASSERT(!this.parametersList.isEmpty());
      Iterator iterator = this.parametersList.iterator();

      DataSourceParameters dataSourceParameters;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         dataSourceParameters = (DataSourceParameters)iterator.next();
      } while(!dataSourceParameters.isAlertDataSourceParameters());

      return true;
   }

   /**
    * The assertion requires the requested flag to match what the entries already report, so
    * callers change the alerts before calling this; when the primary document is a subreport
    * nothing is set.
    */
   void setIsAlertReportParameters(boolean isAlert) {
      CrystalAssert.ASSERT(this.hasAlertDataSourceParameters() == isAlert);
      if (this.primaryDocument.isMainDocument()) {
         DataSourceParameters mainParams = this.fetchDataSourceParameters(this.primaryDocument);
         mainParams.setIsAlertDataSourceParameters(isAlert);
      }

   }

   /**
    * The header block records this ID, whether document is the primary document (the primary
    * document's ID is written only when it is not), both counts and all snapshots; the entries
    * follow outside the block, and the empty 6211 block marks the end, and load expects exactly
    * this order.
    */
   void store(ReportArchive archive, ReportDocument document) throws SaveLoadException, ArchiveException {
      archive.beginBlock(6210, SavedDataSchema.currentSavedDataSchema.value(), 4);
      archive.storeInt32(this.id);
      boolean isPrimaryDocument = this.primaryDocument == document;
      archive.storeBoolean(isPrimaryDocument);
      if (!isPrimaryDocument) {
         archive.storeInt32(this.primaryDocument.getID());
      }

      archive.storeInt32(this.parametersList.size());
      archive.storeInt32(this.formulaStateSnapshots.size());
      Iterator iterator = this.formulaStateSnapshots.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         archive.storeInt32((Integer)entry.getKey());
         GlobalFormulaState.Snapshot snapshot = (GlobalFormulaState.Snapshot)entry.getValue();
         snapshot.store(archive);
      }

      archive.endBlock();
      iterator = this.parametersList.iterator();

      while(iterator.hasNext()) {
         DataSourceParameters dsParams = (DataSourceParameters)iterator.next();
         dsParams.store(archive, document);
      }

      archive.beginBlock(6211, SavedDataSchema.currentSavedDataSchema.value(), 0);
      archive.endBlock();
   }

   public static ReportParameters Load(RecordReader recordReader, ReportDocument primaryDocument) throws SaveLoadException, ArchiveException {
      ReportParameters instance = new ReportParameters();
      instance.load(recordReader, primaryDocument);
      return instance;
   }

   private void load(RecordReader recordReader, ReportDocument primaryDocument) throws SaveLoadException, ArchiveException {
      // Reads back the layout written by store, so field order here must stay in step with it.
      recordReader.beginBlock(6210, SavedDataSchema.currentSavedDataSchema.value(), 6211);
      this.id = recordReader.loadInt32();
      boolean isPrimaryDocument = recordReader.loadBoolean();
      if (isPrimaryDocument) {
         this.primaryDocument = primaryDocument;
      } else {
         int subreportID = recordReader.loadInt32();
         // A non-primary document is resolved as a subreport of the given document through the
         // stored ID.
         this.primaryDocument = primaryDocument.subreportDocumentFromID(subreportID);

         assert this.primaryDocument != null;
      }

      // Tells the view state controller about the loaded ID; the private constructor draws new IDs
      // from this same controller.
      this.getViewStateController().updateNextReportParametersID(this.id);
      int numParametersLists = recordReader.loadInt32();
      int numFormulaSnapshots = recordReader.loadInt32();

      int i;
      GlobalFormulaState.Snapshot snapshot;
      for(i = 0; i < numFormulaSnapshots; ++i) {
         int documentID = recordReader.loadInt32();
         snapshot = GlobalFormulaState.Snapshot.Load(recordReader);
         this.formulaStateSnapshots.put(documentID, snapshot);
      }

      recordReader.endBlock();

      for(i = 0; i < numParametersLists; ++i) {
         // Entries are loaded against the primaryDocument argument, not against the possibly
         // resolved subreport in this.primaryDocument.
         DataSourceParameters dsParams = DataSourceParameters.Load(recordReader, primaryDocument);
         this.parametersList.add(dsParams);
      }

      // Restores the main entry's alert flag from the loaded entries; calling with false is
      // skipped because the assertion in setIsAlertReportParameters only allows values matching
      // the entries.
      if (this.hasAlertDataSourceParameters()) {
         this.setIsAlertReportParameters(true);
      }

      recordReader.beginBlock(6211, SavedDataSchema.currentSavedDataSchema.value(), 6211);
      recordReader.endBlock();
   }

   // The main document is keyed by -1, subreports by their own ID.
   private int getDocumentID(ReportDocument document) {
      int documentID = -1;
      if (!document.isMainDocument()) {
         documentID = document.getID();
      }

      return documentID;
   }

   private ViewStateController getViewStateController() {
      return ((DataSourceManager)this.primaryDocument.getDataSourceManager()).getViewStateController();
   }

   /**
    * Gathers alerts from every entry and sorts the combined list with
    * ReportAlert.SortReportAlerts, so the result does not follow list order.
    */
   List<ReportAlert> getReportAlerts() {
      List reportAlerts = new ArrayList();
      Iterator iterator = this.parametersList.iterator();

      while(iterator.hasNext()) {
         DataSourceParameters parameters = (DataSourceParameters)iterator.next();
         reportAlerts.addAll(parameters.getReportAlerts());
      }

      ReportAlert.SortReportAlerts(reportAlerts);
      return reportAlerts;
   }

   /**
    * Replaces all alerts: each one goes to the entry of the document that owns its report
    * definition, and an alert whose document has no entry is dropped without error; an empty list
    * leaves no alerts and the flag off.
    */
   void setReportAlerts(List<ReportAlert> reportAlerts) throws DataEngineException {
      this.removeReportAlerts();
      int numAlerts = reportAlerts.size();
      if (numAlerts != 0) {
         DataSourceParameters parameters = null;
         ReportDocument document = null;
         ReportAlert reportAlert = null;

         for(int i = 0; i < numAlerts; ++i) {
            reportAlert = reportAlerts.get(i);
            document = reportAlert.getReportDefinition().getDocument();
            parameters = this.fetchDataSourceParameters(document);
            if (parameters != null) {
               parameters.addReportAlert(reportAlert);
            }
         }

         this.setIsAlertReportParameters(true);
      }
   }

   /**
    * Clears alerts from every entry before resetting the flag, which the assertion in
    * setIsAlertReportParameters requires.
    */
   void removeReportAlerts() {
      Iterator iterator = this.parametersList.iterator();

      while(iterator.hasNext()) {
         DataSourceParameters parameters = (DataSourceParameters)iterator.next();
         parameters.removeReportAlerts();
      }

      this.setIsAlertReportParameters(false);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.primaryDocument.toString());
      Iterator iterator = this.parametersList.iterator();

      while(iterator.hasNext()) {
         DataSourceParameters parameters = (DataSourceParameters)iterator.next();
         builder.append(parameters.toString());
      }

      return builder.toString();
   }

   /**
    * Concatenates each entry's parameter values in list order.
    */
   List<ParameterValues> getParameterValues() {
      List list = new ArrayList();
      Iterator iterator = this.parametersList.iterator();

      while(iterator.hasNext()) {
         DataSourceParameters parameters = (DataSourceParameters)iterator.next();
         list.addAll(parameters.getParameterValues());
      }

      return list;
   }
}
