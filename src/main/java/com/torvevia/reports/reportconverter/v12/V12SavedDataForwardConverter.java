/*
 * Converts the saved data of a v12 report document into its v13 ReportDocument: report parameters,
 * per-data-source formula state and saved records, subreport links, chart instances, value grids
 * and dynamic graphic instances. convert() runs the report-parameter pass first (main document
 * only), then the data-source pass, then binds view states to the new data sources. Every v12
 * field is translated through the shared old-to-new field map, and every v12 subreport document
 * through the subreport map. Unmapped fields raise IllegalStateException except in the cases each
 * method tolerates. During the data-source pass, each converted data source is recorded in an
 * identity map that the value-grid provider receives afterwards, and converted parameters are
 * remembered so that a later node with equal parameters is skipped.
 */
package com.torvevia.reports.reportconverter.v12;

import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.reportconverter.ReportSaveLoader;
import com.dranetor.reports.common.Command;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.dataengine.DataEngineException;
import com.dranetor.reports.dataengine.DataEngineResources;
import com.dranetor.reports.dataengine.DataSourceParameters;
import com.dranetor.reports.dataengine.FormulaStateUpdater;
import com.dranetor.reports.dataengine.IAdvancedDataSourceManager;
import com.dranetor.reports.dataengine.ReportParametersUpdater;
import com.dranetor.reports.dataengine.SavedDataUpdater;
import com.dranetor.reports.formulas.FormulaVariable;
import com.dranetor.reports.formulas.FormulaVariableManager;
import com.dranetor.reports.reportdefinition.ClearObjectCommand;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.IDataSourceManager;
import com.dranetor.reports.reportdefinition.IDataSourceParameters;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.InsertVisualizationObjectCommand;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterType;
import com.dranetor.reports.reportdefinition.ReportAlert;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ResetVisualizationGridCommand;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.jalrolor.reports.records.layout.SavedRecordLayout;
import com.jalrolor.reports.formulastate.FormulaStateEntry;
import com.jalrolor.reports.formulastate.ReportLocation;
import com.jalrolor.reports.databrowser.SavedDataSourceInfo;
import com.jalrolor.reports.databrowser.SavedRecordReader;
import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.commands.ChartContext;
import com.jalrolor.reports.commands.GridOptions;
import com.jalrolor.reports.commands.SummaryOperation2;
import com.jalrolor.reports.commands.GroupSelection;
import com.jalrolor.reports.commands.SavedDataContainer;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportFieldReference;
import com.jalrolor.reports.commands.ReportSectionHost;
import com.jalrolor.reports.commands.FieldContext;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.ReportElementSource;
import com.jalrolor.reports.commands.ReportNode;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.ParameterEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

 /**
  * The identity map and the parameter set start empty and only grow, so a second convert() call on
  * the same instance would skip every data source whose parameters equal ones already converted.
  */
 class V12SavedDataForwardConverter {

     private static final Logger logger = Logger.getLogger("com.torvevia.reports.reportconverter.v12.V12SavedDataForwardConverter");
     /**
      * Receives millisecond timestamps at the start and end of each conversion phase, and only
      * when its debug level is enabled.
      */
     private static final Logger benchmarkingLogger = Logger.getLogger("com.dranetor.reports.benchmark");
     
     /**
      * Package-visible; handed on to the chart converter for each chart instance.
      */
     final V12Converter conv;
     private final ReportDocument2 doc12;
     private final ReportDocument doc;
     private final SavedDataUpdater savedDataUpdater;
     /**
      * Supplies forceRegenerateSavedData and is also passed to the value-grid provider.
      */
     private final ReportSaveLoader.ReportLoadingOptions conversionOptions;

     /**
      * Consulted for every field, parameter, group bound and chart translation; a v12 field
      * without an entry gives null from get.
      */
     private final Map<FormulaField3, FieldDefinition> oldFieldToNewField;
     /**
      * Gives the v13 document for a v12 subreport; the main report is resolved through doc
      * instead.
      */
     private final Map<ReportDocument2, ReportDocument> oldToNewSubreportDocument;

     /**
      * Keyed by object identity, so each new data source gets its own entry even if two compare
      * equal. It is filled in convertOneDataSource and handed to the value-grid provider created
      * after the loop.
      */
     private final Map<IDataSource, SavedDataSourceInfo> newToOldDataSourceMap =
             new IdentityHashMap<IDataSource, SavedDataSourceInfo>();
     
     // data source parameters whose data sources have already been converted
     private final Set<IDataSourceParameters> cachedDSParameters =
             new HashSet<IDataSourceParameters>();

     /**
      * Keeps references to the caller's maps rather than copies, and creates the one
      * SavedDataUpdater used for every saved-data update.
      */
     V12SavedDataForwardConverter(V12Converter conv, Map<FormulaField3, FieldDefinition> fieldConvMap,
         Map<ReportDocument2, ReportDocument> subDocumentConvMap, ReportDocument2 doc12,
         ReportDocument doc, ReportSaveLoader.ReportLoadingOptions conversionOptions) {
         this.conv = conv;
         this.oldFieldToNewField = fieldConvMap;
         this.oldToNewSubreportDocument = subDocumentConvMap;
         this.doc12 = doc12;
         this.doc = doc;
         this.conversionOptions = conversionOptions;
         this.savedDataUpdater = new SavedDataUpdater();
     }

     /**
      * Maps each usable v13 field key to the position of its v12 field in the saved record layout,
      * and the result goes to V12RecordProvider. For example, if the layout lists A, B, C and both
      * A and C map to key K, K maps to 0.
      */
     private Map<FieldKey, Integer> createFieldKeyToFieldIndexMap(SavedRecordLayout.FieldList listOfV12Fields)
     {
         CrossTabCollection crossTabCollection = doc12.getReportDefinition();
         Map<FieldKey, Integer> fieldKeyToV12FieldIndexMap = new HashMap<FieldKey, Integer>();
         int listCount = listOfV12Fields.getCount();
         for(int idx = 0; idx<listCount; ++idx)
         {
             FormulaField3 field3 = listOfV12Fields.getField(idx);
             FieldDefinition mappedField13 = this.oldFieldToNewField.get(field3);
             if(mappedField13 == null) {
                 // An unmapped field is tolerated only if it is a placeholder summary special
                 // field or belongs to the crosstab collection. isSpecialField is tested first, so
                 // the cast to ReportFieldReference happens only for special fields.
                 if (! ((field3.isSpecialField() && ((ReportFieldReference)field3).getOperation() == SummaryOperation2.PLACE_HOLDER) ||
                         crossTabCollection.containsField(field3))) {
                     throw new IllegalStateException("Failed to find v13 field for v12 field "+field3+". Can't convert this field's values.");
                 } else {
                     continue; // expected, no need to update map
                 }
             }
             // Disposed v13 fields are left out, and for duplicate keys the first index wins: v12
             // fields at 2 and 5 that map to key K give K→2.
             if( !mappedField13.hasBeenDisposed() && !fieldKeyToV12FieldIndexMap.containsKey(mappedField13.getFieldKey()) ) {
                 fieldKeyToV12FieldIndexMap.put(mappedField13.getFieldKey(), idx);
             }
         }
         return fieldKeyToV12FieldIndexMap;
     }


     /**
      * Collects the field keys of the v13 fields mapped from the given v12 formula fields.
      */
     private Set<FieldKey> createRecurringOnlyFormulaFieldKeys(SavedRecordLayout.FormulaFieldList list) {
         CrossTabCollection crossTabCollection = doc12.getReportDefinition();
         Set<FieldKey> keys = new HashSet<FieldKey>();
         int count = list.fields.size();
         for (int idx = 0; idx < count; ++idx) {
             FormulaField3 field3 = list.fields.get(idx);
             FieldDefinition mappedField13 = this.oldFieldToNewField.get(field3);
             // Here only crosstab fields may lack a mapping; unlike the field-index map there is
             // no placeholder exception.
             if (mappedField13 == null) {
                 if (crossTabCollection.containsField(field3)) {
                     continue;
                 }
                 throw new IllegalStateException("Failed to find v13 field for v12 field "+field3+". Can't convert this field's values.");
             }
             // Disposed v13 fields contribute no key.
             if( !mappedField13.hasBeenDisposed() ) {
                 keys.add(mappedField13.getFieldKey());
             }
         }
         return keys;
     }

     /**
      * This method look for conditions that would trigger a forced regeneration of the records
      */
     private boolean shouldForceRegeneration(SavedRecordLayout.FormulaFieldList formulaFieldsList)
     {
         // The checks run cheapest first: the loading option, then the v12 document's own flag,
         // then the field comparison.
         if (conversionOptions.forceRegenerateSavedData)
         {
             return true;
         }

         if (doc12.needsRegeneration())
         {
             return true;
         }

         // Example: if the v13 processing state lists recurring formulas X and Y but the v12
         // formula fields map only to X, Y is missing and regeneration is forced. Constant
         // formulas, whose isRecurringField is false, never force it.
         Set<FieldKey> oldRecurringAndConstant = createRecurringOnlyFormulaFieldKeys(formulaFieldsList);
         for (FormulaFieldDefinition newRecurringAndConstants : doc.getDataSourceManager().getRDPProcessingState().getRecurringAndConstantFormulas()) {
             // ignore selection formulas
             if (newRecurringAndConstants.isRecurringField() && !newRecurringAndConstants.isRecordSelectionFormula()
                 && !newRecurringAndConstants.isViewTimeRecordSelectionFormula() && !newRecurringAndConstants.isSavedDataSelectionFormula()) {
                 // a recurring field that has no counterpart in the v12 formula fields
                 if (!oldRecurringAndConstant.contains(newRecurringAndConstants.getFieldKey())) {
                     return true;
                 }
             }
         }

         // Reached only when every recurring, non-selection v13 formula has a v12 counterpart.
         return false;
     }


     /**
      * Rebuilds the v13 list of fields in use from scratch: it clears the list first, then each
      * v12 field marked as used in saved data or for sorting adds its mapped v13 field. Unlike the
      * index map, any such field without a mapping throws, crosstab fields included.
      */
     void updateSavingLoadingSupportInfo(SavedRecordLayout.FieldList listInRecord)
     {
     	IReportDefinition.SavingLoadingSupportInfo savingLoadingSupportInfo = doc.getReportDefinition().getSavingLoadingSupportInfo();
     	savingLoadingSupportInfo.clearFieldsInUse();
         int listCount = listInRecord.getCount();
         for(int idx = 0; idx<listCount; ++idx)
         {
             FormulaField3 field3 = listInRecord.getField(idx);
             if (! (field3.isUsedInSavedData() || field3.isUsedForSorting()) ) {
             	continue;
             }
             FieldDefinition mappedField13 = this.oldFieldToNewField.get(field3);
             if(mappedField13 == null) {
                 throw new IllegalStateException("Failed to find field " + field3.getFieldName());
             }
             savingLoadingSupportInfo.addFieldInUse(mappedField13);
         }
     }

     /**
      * View states are bound last, once parameters are converted and every data source has been
      * created.
      */
     void convert() throws Exception
     {
         if (logger.isDebugEnabled()) {
             logger.debug("Converting saved data started");
         }
         convertReportParameters();
         convertDataSources();
         SavedDataUpdater.bindViewStatesToDataSources(this.doc);
         if (logger.isDebugEnabled()) {
             logger.debug("Converting saved data finished");
         }
     }

     private void convertReportParameters() throws CrystalException
     {
         if (!this.doc.isMainDocument())
         {
             // report parameters are only converted for the main document
             return;
         }
         if (logger.isDebugEnabled()) {
             logger.debug("Converting report parameters");
         }
         if (benchmarkingLogger.isDebugEnabled()) {
             benchmarkingLogger.debug("start convert report parameters: " + System.currentTimeMillis());
         }
         // Creates one report-parameters entry per v12 report-parameters element and adds the
         // data-source parameters of each of its columns. setupViewStates runs once at the end,
         // after all entries are added.
         ReportParametersUpdater rpu = new ReportParametersUpdater();
         SavedDataContainer sdc = this.doc12.getSavedDataContainer();
         final int rpCount = sdc.getReportParameterCount();
         IDataSourceParameters dsParametersForReport = null;
         ReportSectionHost rpes = null;
         GlobalFormulaState.Snapshot snapshot = null;

         for (int rpIndex = 0; rpIndex < rpCount; rpIndex++)
         {
             ReportElementSource res = sdc.getReportParameters(rpIndex);
             ReportDocument2 rp12 = res.getReport();
             ReportDocument rp13;

             // The main report maps to the v13 main document; subreports go through the subreport
             // map.
             if (rp12.isMainReport())
             {
                 rp13 = this.doc.getMainReportDocument() ;
             }
             else
             {
                 rp13 = this.oldToNewSubreportDocument.get(rp12);
             }
             // The returned index identifies this entry in the addDataSourceParameters calls for
             // its columns.
             int report_index = rpu.createNewReportParameters( rp13, res.getIndex());

             int colCount = res.getColumnCount();

             for (int colIdx = 0; colIdx < colCount; ++colIdx) {
                 rpes = res.getElement(colIdx);
                 dsParametersForReport = convertDataSourceParameters(rpes);
                 // Reset for each column so that a column without formatting does not inherit the
                 // previous column's snapshot.
                 snapshot = null;

                 ReportLocation reportLocationOfSharedVars = rpes.getFormatting();
                 if (reportLocationOfSharedVars != null) {
                     snapshot = convertSharedVarSnapshot(reportLocationOfSharedVars);
                 }

                 rpu.addDataSourceParameters(report_index, dsParametersForReport, snapshot);
             }

         }

         rpu.setupViewStates();
         if (benchmarkingLogger.isDebugEnabled()) {
             benchmarkingLogger.debug("end convert report parameters: " + System.currentTimeMillis());
         }
     }

     /**
      * Each call returns a snapshot of a newly created GlobalFormulaState taken with the
      * sharedWhilePrinting mode.
      */
     private GlobalFormulaState.Snapshot convertSharedVarSnapshot(ReportLocation location) {
         // the snapshot keeps all shared variables while printing
         GlobalFormulaState fgs = new GlobalFormulaState();
         return fgs.makeSnapshot(GlobalFormulaState.Snapshot.WhenUsed.sharedWhilePrinting);
     }

     /**
      * Builds v13 data-source parameters for one v12 section host. It resolves the owning v13
      * document, copies the group selection bounds if there are any, then fills in parameter
      * values and alerts. Report-parameter columns, data sources and subreport children all go
      * through here.
      */
     private IDataSourceParameters convertDataSourceParameters(ReportSectionHost rpes) throws CrystalException
     {
         ReportDocument2 parent_doc12;
         parent_doc12 = rpes.getSection();
         ReportDocument parent_doc = null;
         ReportDocument mainReportDocument = this.doc.getMainReportDocument();
         if (parent_doc12.isMainReport())
         {
             parent_doc = mainReportDocument;
         }
         else
         {
             parent_doc = this.oldToNewSubreportDocument.get(parent_doc12);
         }

         GroupPath groupPath = null;
         int outerBoundIndex = 0, innerBoundIndex = 0;
         FieldDefinition firstFieldDef = null, secondFieldDef = null;
         CrystalValue firstValue = null, secondValue = null;
         boolean isOrdered = false;

         GroupSelection gs = rpes.getSectionTree();
         if (gs != null)
         {
             // Without a group selection the defaults stay: null path, zero bounds, null fields
             // and values, unordered. With one, the bound fields go through the field map, so an
             // unmapped bound field becomes null.
             groupPath = new GroupPath(gs.getGroupPath().getLevelIndexes());
             outerBoundIndex = gs.getFirstIndex();
             innerBoundIndex = gs.getSecondIndex();
             firstFieldDef = this.oldFieldToNewField.get(gs.getFirstField());
             firstValue = gs.getFirstValue();
             secondFieldDef = this.oldFieldToNewField.get(gs.getSecondField());
             secondValue = gs.getSecondValue();
             isOrdered = gs.isOrdered();
         }

         DataSourceParameters retval = ReportParametersUpdater.createNewDataSourceParameters(parent_doc, groupPath, outerBoundIndex, innerBoundIndex,
                 firstFieldDef, firstValue, secondFieldDef, secondValue, isOrdered);

         // Values and alerts are added after creation because both need the parameters object;
         // alerts are looked up in that object's own document.
         convertParameterValues(rpes,retval);

         convertReportAlerts(rpes, retval);

         return retval;
     }  
     
     /**
      * For each parameter entry, translates the v12 values into a list for the mapped v13
      * parameter field and hands it to ReportParametersUpdater along with the entry's default
      * value. The list stays null when the entry has no values at all, which is not the same as an
      * empty list.
      */
     private void convertParameterValues(ReportSectionHost rpes, IDataSourceParameters dsp) throws CrystalException
     {
     	ParameterEntry pe;
     	final int numParameterValues = rpes.getSectionCount();
         List<CrystalValue> listOfParameterValues = null;
         for(int idx = 0; idx < numParameterValues; ++idx) {
         	boolean containsNull = false;
             pe = rpes.getAreaAt(idx);
             ParameterFieldDefinition parameterField = (ParameterFieldDefinition)oldFieldToNewField.get(pe.getParameterField());
             
             listOfParameterValues = null;
             if( pe.hasValues()) {
                 int actualValuesCount = pe.getValueCount();
                 listOfParameterValues = new ArrayList<CrystalValue>(actualValuesCount);
                 
                 // Example: a mandatory parameter whose entry has values but a count of 0 ends
                 // with the list [null] and containsNull true, which the nullability check below
                 // then sees.
                 if( actualValuesCount == 0 && parameterField.isMandatory() ) {
                     // a mandatory parameter without values gets a single null value
                 	listOfParameterValues.add(null);
                 	containsNull = true;
                 }
                 
             	// Only numeric base types trigger coercion of NumericValue entries; all other
             	// values are added unchanged.
             	FormulaValueType parameterFieldBaseFormulaValueType = parameterField.getFormulaValueType().getBaseFormulaValueType();
                 for( int ix = 0; ix < actualValuesCount; ++ix ) {
                 	CrystalValue value = pe.getValue(ix);
                     // A null value is kept in the list but flags containsNull.
                     if( value == null)
                     	containsNull = true;
                     
                     // numeric values are coerced to the parameter field's numeric type
                     if (value instanceof NumericValue)
                     {
                     	if (parameterFieldBaseFormulaValueType.isNumeric())
                     	{
                     		value = FormulaValue.coerce((FormulaValue)value, parameterFieldBaseFormulaValueType);
                     	}
                     }
                 
                     listOfParameterValues.add(value);
                 }
             }
             // The flag is changed on the v13 field definition itself, so it holds beyond this
             // data source. For example, a mandatory, non-nullable report parameter with a
             // zero-count entry (list [null]) becomes nullable.
             if (   (listOfParameterValues == null || listOfParameterValues.isEmpty() || containsNull)
                 && !parameterField.isNullable() 
                 && parameterField.isMandatory() 
                 && ( parameterField.getParameterType() == ParameterType.reportParam || parameterField.getParameterType() == ParameterType.dbTableParam ))
            {
                 // a mandatory report or table parameter without a complete value list is made nullable
                 parameterField.setIsNullable(true);
             }
            
             ReportParametersUpdater.updateParameterValues(dsp, parameterField, listOfParameterValues, pe.getDefaultValue(), null);
         }
     }

     /**
      * Loads the post-v12 saved data indexes once, converts every saved data source against them,
      * then installs the value-grid and dynamic-graphic providers. The grid provider must come
      * after the loop because it receives newToOldDataSourceMap, which the loop fills.
      */
     private void convertDataSources() throws Exception
     {
         if (logger.isDebugEnabled()) {
             logger.debug("Converting data sources");
         }
         if (benchmarkingLogger.isEnabledFor(Priority.DEBUG)) {
             benchmarkingLogger.debug("start convert data sources: " + System.currentTimeMillis());
         }
         SavedDataContainer sdc = this.doc12.getSavedDataContainer();
         // The same array goes to every convertOneDataSource call, which passes it with each new
         // data source to setPostV12SavedDataIndex.
         IDataSourceParameters[] dssp = this.doc.getDataSourceManager().loadPostV12SavedDataIndexes( this.doc12.getSavedDataIndexes());

         final int numDataSources = sdc.getDataSourceCount();

         for( int idx = 0; idx < numDataSources; idx++ ) {
             convertOneDataSource( sdc.getDataSource( idx), dssp);
         }

         // every resolved index is expected to have been used
         if (dssp != null) {
             // This check runs only with assertions enabled; a null array skips it.
             for (IDataSourceParameters dssp1 : dssp) {
                 assert dssp1 == null;
             }
         }

         IDataSourceManager dsm = this.doc.getDataSourceManager();
         convertValueGrids(sdc, dsm);

         convertDynamicGraphicInstanceValues(dsm);
         if (benchmarkingLogger.isEnabledFor(Priority.DEBUG)) {
             benchmarkingLogger.debug("end convert data sources: " + System.currentTimeMillis());
         }
     }

     private void convertValueGrids(SavedDataContainer sdc, IDataSourceManager dsm) {
         if (benchmarkingLogger.isDebugEnabled()) {
             benchmarkingLogger.debug("start convert value grids: " + System.currentTimeMillis());
         }
         // With a non-advanced manager the assertion fails when assertions are enabled; otherwise
         // the method returns without installing a provider.
         if( !(dsm instanceof IAdvancedDataSourceManager)) {
             //V12 reports have advance data source managers
             assert false;
             return;
         }

         // Receives the field itself, which by now holds every data source converted in the loop.
         V12ValueGridProvider vgp = new V12ValueGridProvider( this.doc12.getReportDefinition(),
                 this.doc.getReportDefinition(), this.newToOldDataSourceMap, this.conversionOptions);

         ((IAdvancedDataSourceManager)dsm).setValueGridProvider( vgp);
         if (benchmarkingLogger.isDebugEnabled()) {
             benchmarkingLogger.debug("end convert value grids: " + System.currentTimeMillis());
         }
     }

     private void convertDynamicGraphicInstanceValues(IDataSourceManager dsm) {
         if (benchmarkingLogger.isDebugEnabled()) {
             benchmarkingLogger.debug("start convert dynamic graphic instance values: " + System.currentTimeMillis());
         }
         if( !(dsm instanceof IAdvancedDataSourceManager)) {
             //V12 reports have advance data source managers
             assert false;
             return;
         }
         
         // The provider is null when the v12 container has no dynamic graphic instances, so no
         // provider object is built for an empty list.
         V12DynamicInstanceValueProvider didp =  ((doc12.getSavedDataContainer().getDynamicGraphicInstances().size()) <= 0) 
         	? null : 
         	new V12DynamicInstanceValueProvider(this.doc12.getReportDefinition()); 
         
         ((IAdvancedDataSourceManager)dsm).setDynamicGraphicInstanceProvider( didp);
         if (benchmarkingLogger.isDebugEnabled()) {
             benchmarkingLogger.debug("end convert dynamic graphic instance values: " + System.currentTimeMillis());
         }
     }

     /**
      * Converts one saved v12 data source in a fixed order: parameters, new data source, formula
      * state, saved records, subreport links and chart instances, then records it. The parameters
      * are marked as converted only at the end, so an exception midway leaves them unmarked.
      */
     private void convertOneDataSource( ReportNode dataSource, IDataSourceParameters[] dssp) throws Exception
     {
        // The duplicate check uses equality in a HashSet. A skipped node gets no data source,
        // formula state, records, subreport links or chart instances, and no entry in
        // newToOldDataSourceMap.
        IDataSourceParameters ip = convertDataSourceParameters( dataSource.getFormat());
        
    	// we don't rebuild saved records if the datasource parameters are the same than the previous one
    	if (this.cachedDSParameters.contains(ip))
    		return;
    	
        if (benchmarkingLogger.isDebugEnabled()) {
            benchmarkingLogger.debug("start create data source: " + System.currentTimeMillis());
        }

        // Created only after the duplicate check, so equal parameters never produce a second data
        // source here.
        IDataSource ds = SavedDataUpdater.createDataSource(ip);
        if (benchmarkingLogger.isDebugEnabled()) {
            benchmarkingLogger.debug("end create data source: " + System.currentTimeMillis());
        }

        if (benchmarkingLogger.isDebugEnabled()) {
            benchmarkingLogger.debug("start convert formula state: " + System.currentTimeMillis());
        }
        convertFormulaState( dataSource, ds);
        if (benchmarkingLogger.isDebugEnabled()) {
            benchmarkingLogger.debug("end convert formula state: " + System.currentTimeMillis());
        }

        if (benchmarkingLogger.isDebugEnabled()) {
            benchmarkingLogger.debug("start convert saved data: " + System.currentTimeMillis());
        }
        convertSavedData( dataSource, ds);
        if (benchmarkingLogger.isDebugEnabled()) {
            benchmarkingLogger.debug("end convert saved data: " + System.currentTimeMillis());
        }

        if (benchmarkingLogger.isDebugEnabled()) {
            benchmarkingLogger.debug("start add subreport data sources: " + System.currentTimeMillis());
        }
        addSubreportDataSources( dataSource, ds);
        if (benchmarkingLogger.isDebugEnabled()) {
            benchmarkingLogger.debug("end add subreport data sources: " + System.currentTimeMillis());
        }

        if (benchmarkingLogger.isDebugEnabled()) {
            benchmarkingLogger.debug("start convert object instances: " + System.currentTimeMillis());
        }
        convertObjectInstances( dataSource, ds);
        if (benchmarkingLogger.isDebugEnabled()) {
            benchmarkingLogger.debug("end convert object instances: " + System.currentTimeMillis());
        }

        // Only SavedDataSourceInfo nodes enter the map handed to the value-grid provider; other
        // node types are converted but not mapped.
        if (dataSource instanceof SavedDataSourceInfo) {
            SavedDataSourceInfo sdsi = (SavedDataSourceInfo) dataSource;
            this.newToOldDataSourceMap.put(ds, sdsi);
        }
        
        this.cachedDSParameters.add(ip);
        this.doc.getDataSourceManager().setPostV12SavedDataIndex( ds, dssp);
    }

     /**
      * Copies this node's v12 global formula variable values into the new data source's first-pass
      * state. Each entry is resolved by name and by converted scope against the v13 client's
      * global variables.
      */
     private void convertFormulaState(ReportNode dataSourceToConvert, IDataSource newDataSource) throws Exception
     {
         ReportLocation reportLocation = dataSourceToConvert.getLocation();

         if(reportLocation == null) {
             return;
         }
         // If two entries resolve to the same variable, the later value replaces the earlier one
         // in this HashMap.
         Map<FormulaVariable, Object> map = new HashMap<FormulaVariable, Object>();
         // Retrieve global formula variables from the client
         FormulaVariableManager fvm = this.doc.getFormulaClient().getGlobalVariableManager();
         for (FormulaStateEntry fse : reportLocation.getEntries())
         {
             FormulaVariable fv = fvm.getVariable(fse.getName(),
                 V12Primitives.convertFormulaVariableScopeFwd(fse.getScope()));
             if (fv == null)
             {
                 // variables unknown to the client are skipped
                 continue;
             }
             
             map.put(fv, reportLocation.getValue(fse));
         }

         // Called even when every entry was skipped, in which case the map is empty.
         FormulaStateUpdater.updateFirstPassFormulaState(newDataSource, map);
     }

     /**
      * Builds a V12RecordProvider over the v12 saved record layout and passes it to
      * SavedDataUpdater as main data.
      */
     private void convertSavedData(ReportNode dataSourceToConvert, IDataSource newDataSource ) throws Exception
     {
         // saved records are only converted for data sources without a group selection
         if (dataSourceToConvert.getFormat().getSectionTree() != null )
         {
             return;
         }   
         else if (dataSourceToConvert.isEnabled())
         {
             // Nodes whose isEnabled() returns true are also skipped.
             return;
         }

         if (benchmarkingLogger.isDebugEnabled()) {
             benchmarkingLogger.debug("start P1: " + System.currentTimeMillis());
         }

         DateTimeValue regenerationDate;
         String regenerationUserName;
         int regenerationServerId;
         int regenerationSessionId;
         int savedDataThreshold;

         // The five regeneration values come from the node's generic getters in this pairing:
         // date-time, text, count, width and height.
         regenerationDate = dataSourceToConvert.getDateTime();
         regenerationUserName = dataSourceToConvert.getText();
         regenerationServerId = dataSourceToConvert.getCount();
         regenerationSessionId = dataSourceToConvert.getWidth();
         savedDataThreshold = dataSourceToConvert.getHeight();
         if (benchmarkingLogger.isDebugEnabled()) {
             benchmarkingLogger.debug("end P1: " + System.currentTimeMillis());
             benchmarkingLogger.debug("start P2: " + System.currentTimeMillis());
         }
         SavedRecordReader sepregen = new SavedRecordReader(dataSourceToConvert);
         final boolean keepRecordInMemory = false;
         final boolean loadOnlyFirst100Records = true;
         // The layout supplies both the field list, used for the index map and the fields in use,
         // and the formula field list, used for the regeneration check.
         SavedRecordLayout record = sepregen.read(keepRecordInMemory, loadOnlyFirst100Records);

         //create field key value map
         Map<FieldKey,Integer> fieldKeysToFieldIndex = createFieldKeyToFieldIndexMap(record.getFields());
         // Runs after the index map, so a field that is unmapped and not tolerated there fails
         // first. This step then requires a mapping for every field used in saved data or for
         // sorting.
         updateSavingLoadingSupportInfo(record.getFields());

         if (benchmarkingLogger.isDebugEnabled()) {
             benchmarkingLogger.debug("end P2: " + System.currentTimeMillis());
             benchmarkingLogger.debug("start P3: " + System.currentTimeMillis());
         }
         // The provider receives this flag together with the index map and the field map.
         boolean forceRegenerateRecords = this.shouldForceRegeneration( record.getFormulaFields() );

         V12RecordProvider recProv = new V12RecordProvider(this.doc12, record,
                                    regenerationDate, regenerationUserName,
                                    regenerationServerId, regenerationSessionId,
                                    savedDataThreshold, fieldKeysToFieldIndex, forceRegenerateRecords, this.oldFieldToNewField);
         if (benchmarkingLogger.isDebugEnabled()) {
             benchmarkingLogger.debug("end P3: " + System.currentTimeMillis());
         }
         final boolean isMain = true;
         this.savedDataUpdater.updateSavedData(this.doc, newDataSource, recProv, isMain);
     }

     /**
      * Links each child node's data source to the new main data source; getLevel gives the child
      * count. The child's data source is looked up through its freshly converted parameters rather
      * than created, and that conversion also repeats its value and alert handling.
      */
     private void addSubreportDataSources(ReportNode dataSourceContainer, IDataSource mainDataSource ) throws CrystalException
     {
         IDataSource subDS = null;
         ReportNode node = null;
         IDataSourceParameters subDSP = null;
         for(int idx = 0, subreportCount = dataSourceContainer.getLevel(); idx < subreportCount; ++idx) {
             node = dataSourceContainer.getChild(idx);
             subDSP = convertDataSourceParameters(node.getFormat());
             subDS = SavedDataUpdater.getDataSource(subDSP);
             mainDataSource.addSubreportDataSource(subDS);
         }
     }

     /**
      * Converts the chart instances of one data source by rendering each into a single temporary
      * visualization object and storing the result under its report object in the object instance
      * manager. The finally block ensures endChangingReportStructure runs even when a conversion
      * throws.
      */
     void convertObjectInstances(ReportNode dsi, IDataSource ds) throws Exception
     {
         if (logger.isDebugEnabled()) {
             logger.debug("Converting Report Object Instances (Charts only)");
         }

         final SavedDataContainer sdc = this.doc12.getSavedDataContainer();
         // Instances are fetched for this node only; contexts that are not ChartContext are
         // ignored.
         List<FieldContext> listOfInstances = sdc.getInstanceContexts().getInstances(dsi);
         final IReportDefinition rd13 = doc.getReportDefinition();
         VisualizationObject visualizationObject = null;
         try
         {
             rd13.beginChangingReportStructure();
            for (FieldContext list:listOfInstances)
            {
                if (list instanceof ChartContext)
                {
                    ChartContext cc = (ChartContext) list;
                    final GridOptions options = cc.getOptions();
                    ChartGroupContext cgc = (ChartGroupContext)list.getHost();
                    // The matching v13 report object supplies the section, rectangle and grid type
                    // for the temporary object, and it is the key the instance is stored under.
                    VisualizationObject rpo = (VisualizationObject) V12ReportDefForwardConverter.findReportObject(list.getHost(), doc.getReportDefinition());
                    if(visualizationObject == null)
                    {
                        // a temporary chart object is reused for all chart instances and cleared afterwards
                        String guid = "XTEMPCHARTX";
                        // The first chart inserts the temporary object by command under the fixed
                        // name, then looks it up by that name to get the inserted object.
                        final Command command = InsertVisualizationObjectCommand.CreateCommand(
                            this.doc,
                            rpo.getSection(),
                            rpo.getFullRect(),
                            guid,
                            V12PFJChartDefForwardConverter.getGraphicId(options),
                            rpo.getGridType()
                        );
                        this.doc.performCommand(command);
                        visualizationObject = (VisualizationObject) this.doc.lookupNamedObject(guid);
                    }
                    else
                    {
                        // Later charts change the graphic and reset the grid, highlights and
                        // original colors instead of inserting again, so no state from the
                        // previous chart is carried over.
                        visualizationObject.getVisualizationDefinition().newGraphic(V12PFJChartDefForwardConverter.getGraphicId(options));
                        Command resetCommand = ResetVisualizationGridCommand.CreateCommand(visualizationObject,rpo.getGridType());
                        doc.performCommand(resetCommand);
                        visualizationObject.getVisualizationDefinition().resetHighlights();
                        visualizationObject.getVisualizationDefinition().resetOriginalColors();
                    }

                    // Fills the temporary object from the v12 chart group context and options; its
                    // graphic instance, data mapper and label map are read right afterwards for
                    // storage.
                    V12PFJChartDefForwardConverter.convertChart(doc, visualizationObject, cgc, options, rd13.getFieldManager(), null, oldFieldToNewField, conv, logger);

                    final Map<String, String> labelSubstitutionMapOrig = visualizationObject.getVisualizationDefinition().getLabelSubstitutionMap();
                    Map<String, String> modifiableLabelSubstitutionMapCopy = null;
                    // The copy gives the stored instance its own map, separate from the temporary
                    // object reused by the next chart; a null map stays null.
                    if (labelSubstitutionMapOrig != null)
                    {
                        // create a new map with the same content
                        modifiableLabelSubstitutionMapCopy = new HashMap<String, String>(labelSubstitutionMapOrig.size());
                        for (String key : labelSubstitutionMapOrig.keySet())
                        {
                            modifiableLabelSubstitutionMapCopy.put(key, labelSubstitutionMapOrig.get(key));
                        }
                    }
                    
                    // Stored against the v13 report object together with the v12 context's
                    // references, items, names and category.
                    this.doc.getDataSourceManager().getObjectInstanceManager().putVisualizationInstance(rpo, list.getReferences(), list.getItems(), list.getNames(), cc.getCategory(),
                                                                                                        visualizationObject.getGraphicInstance(),
                                                                                                        visualizationObject.getGridDefinition().getVisualizationDataMapper(),
                                                                                                        modifiableLabelSubstitutionMapCopy);
                }
            }
            // The temporary object is removed once, after the last chart. When no chart was found,
            // nothing was inserted and nothing is cleared.
            if(visualizationObject != null)
            {
                final ReportCommand command = ClearObjectCommand.CreateCommand(this.doc, visualizationObject);
                doc.performCommand(command);
            }
        }
        finally
        {
            rd13.endChangingReportStructure();
        }
    }

    /**
     * Attaches to the parameters every alert named in the v12 host, each resolved by name in the
     * report definition of the parameters' own document. An unknown name throws
     * DataEngineException, which propagates out of the conversion.
     */
    private void convertReportAlerts(ReportSectionHost pe,final IDataSourceParameters parameters) throws CrystalException
    {
    	IReportDefinition reportDefinition = parameters.getDocument().getReportDefinition();

    	final int cnt = pe.getAreaCount();
    	for (int i=0; i < cnt; i++)
    	{
  		    ReportAlert reportAlert = reportDefinition.getReportAlertByName(pe.getAlertAt(i).getAlertName());

    		if (reportAlert == null)
    		{
                throw new DataEngineException("JRC00004872", "", DataEngineResources.getFactory(), "FailedToRegenerateTriggeredAlertInfo");
    		}

    		parameters.addReportAlert(reportAlert);

    	}
    }    

 }
