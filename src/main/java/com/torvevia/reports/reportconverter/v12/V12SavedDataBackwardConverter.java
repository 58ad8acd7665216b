/*
 * Copies the run-time saved data of a report held as a ReportDocument into a ReportDocument2,
 * along with the object maps the caller has built. It covers report parameters, records per data
 * source, first-pass formula values, subreport links, chart instances, value grids and dynamic
 * graphics. convert() handles report parameters first, then data sources. Data sources with equal
 * parameter value lists are converted as a group that shares a DataSourceConversionState, so a
 * record set built by the first source can be reused by the rest. Each RecordDataSource produced
 * is stored in newToOldDataSourceMap, which the value-grid pass reads afterwards, so grids must be
 * converted after all data sources.
 */
package com.torvevia.reports.reportconverter.v12;

import com.torvevia.reports.datainterface.dataset.IRARowSet;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import com.torvevia.reports.reportconverter.ReportSaveLoader;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.BinaryValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.dataengine.DataEngineException;
import com.dranetor.reports.dataengine.DataEngineResources;
import com.dranetor.reports.dataengine.DynamicGraphicsAccessor;
import com.dranetor.reports.dataengine.IVisualizationInstance;
import com.dranetor.reports.dataengine.ValueGridKey;
import com.dranetor.reports.dataengine.ValueGridsAccessor;
import com.dranetor.reports.formulas.FormulaVariable;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.IDataSourceManager;
import com.dranetor.reports.reportdefinition.IDataSourceParameters;
import com.dranetor.reports.reportdefinition.IDrillDownParameters;
import com.dranetor.reports.reportdefinition.IObjectInstance;
import com.dranetor.reports.reportdefinition.IReportParameters;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportAlert;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.reports.valuegrid.IValueGrid;
import com.jalrolor.reports.formulas.SharedVariable;
import com.jalrolor.reports.formulas.SharedVariableAdministrator;
import com.jalrolor.reports.common.FormatException;
import com.jalrolor.reports.databrowser.GridChartKey;
import com.jalrolor.reports.databrowser.ValueGridWriter;
import com.jalrolor.reports.databrowser.RecordDataSource;
import com.jalrolor.reports.databrowser.SavedDataWriter;
import com.jalrolor.reports.databrowser.DynamicGraphicWriter;
import com.jalrolor.reports.databrowser.SubreportException;
import com.jalrolor.reports.databrowser.FormulaStateWriter;
import com.jalrolor.reports.databrowser.GroupManager;
import com.jalrolor.reports.databrowser.SharedVariables;
import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.commands.AlertDefinition;
import com.jalrolor.reports.commands.GridOptions;
import com.jalrolor.reports.commands.ValueGridStore;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ParameterDefinition;
import com.jalrolor.reports.commands.ReportSectionHost;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.ReportNode;
import com.jalrolor.reports.commands.CrossTabCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class V12SavedDataBackwardConverter
{
	final V12Converter conv;

	/**
	 * Target document; all converted data is written into it or its value grid store.
	 */
	private final ReportDocument2 doc12;

	/**
	 * Source document; parameters, data sources and object instances are read from its data source
	 * manager.
	 */
	private final ReportDocument doc;

	/**
	 * One writer is reused for every data source converted by this instance.
	 */
	private final SavedDataWriter savedDataWriter;
	private final ReportSaveLoader.ReportSavingOptions conversionOptions; 

	/**
	 * Translates field definitions of the source document into the target's fields; a field
	 * missing from the map yields null from get.
	 */
	private final Map<FieldDefinition, FormulaField3> newFieldToOldField;
	private final Map<ReportDocument, ReportDocument2> newToOldSubreportDocument;
	/**
	 * Keyed by object identity, not equals, so two equal but distinct data sources stay separate;
	 * filled in convertOneDataSource and read when value grid keys are converted.
	 */
	private final Map<IDataSource, RecordDataSource> newToOldDataSourceMap = new IdentityHashMap<IDataSource, RecordDataSource>();

	private final static Logger logger = Logger.getLogger(V12SavedDataBackwardConverter.class);

	V12SavedDataBackwardConverter(V12Converter conv, Map<FieldDefinition, FormulaField3> newFieldToOldField,
			Map<ReportDocument, ReportDocument2> newToOldSubreportDocument, ReportDocument2 doc12, 
			ReportDocument doc, ReportSaveLoader.ReportSavingOptions conversionOptions)
	{	
		this.conv = conv;
		this.newFieldToOldField = newFieldToOldField;
		this.newToOldSubreportDocument = newToOldSubreportDocument;
		this.doc = doc;
		this.doc12 = doc12;
		this.conversionOptions = conversionOptions;
		this.savedDataWriter = new SavedDataWriter();
	}

	/**
	 * Value grids are converted inside convertDataSources after every data source, because their
	 * keys need the filled newToOldDataSourceMap.
	 */
	void convert() throws Exception
	{
		if (logger.isDebugEnabled())
			logger.debug("Converting saved data started");

		convertReportParameters();
		convertDataSources();

		if (logger.isDebugEnabled())
			logger.debug("Converting saved data finished");
	}

	@SuppressWarnings("unchecked") 
	private void convertReportParameters() throws CrystalException
	{
		// Nothing is done when the target document has no report parameters, even if the source
		// has some.
		if (!doc12.hasReportParameters())
			return;

		if (logger.isDebugEnabled())
			logger.debug("Converting report parameters");

		// The GroupManager collects one section per target document and is committed once after
		// the loop, so a failure in an earlier step leaves nothing committed.
		GroupManager gm = new GroupManager();

		for (IReportParameters parms : doc.getDataSourceManager().getReportParameters())
		{

			ReportDocument oldReportDoc = parms.getPrimaryDocument();

			ReportDocument2 newReportDoc;
			// The main document maps directly; a subreport document is resolved through the
			// subreport map.
			if (oldReportDoc.isMainDocument())
				newReportDoc = doc12.getMainDocument();
			else
				newReportDoc = newToOldSubreportDocument.get(oldReportDoc);

			// register returns the section index that each data-source parameter set below is
			// applied to.
			int section = gm.register(newReportDoc);

			int nds = parms.getNDataSourceParameters();
			for (int i = 0; i < nds; i++)
			{
				IDataSourceParameters dsParms = parms.getNthDataSourceParameter(i);

				ReportSectionHost sectionHost = convertDataSourceParameters(dsParms);
				GlobalFormulaState.Snapshot snapshot = parms.fetchFormulaStateSnapshot(dsParms.getDocument());
				SharedVariables.Entry stateEntry = null;
				if (snapshot != null)
				{
					stateEntry = convertSharedVarSnapshot(snapshot);
				}
				
				gm.apply(section, sectionHost, stateEntry);
			}
		}

		try
		{
			// A FormatException from committing is rethrown as a DataEngineException carrying the
			// original cause.
			gm.commitAll();
		}
		catch (FormatException e)
		{
			throw new DataEngineException("JRC00003973", "", DataEngineResources.getFactory(), "FailedToSetUpViewStates", e);
		}
	}

	private SharedVariables.Entry convertSharedVarSnapshot(GlobalFormulaState.Snapshot snapshot)
	{
		return null;

	}

	/**
	 * Builds a fresh section host for one parameter set, used for report parameters, data sources
	 * and subreport data sources alike; each call creates a new host.
	 */
	private ReportSectionHost convertDataSourceParameters(IDataSourceParameters dsParms) throws CrystalException
	{
		ReportDocument oldReportDoc = dsParms.getDocument();

		ReportDocument2 mainReportDoc = doc12.getMainDocument();
		ReportDocument2 newReportDoc;
		if (oldReportDoc.isMainDocument())
			newReportDoc = mainReportDoc;
		else
			newReportDoc = newToOldSubreportDocument.get(oldReportDoc);

		// Defaults used when there are no drill-down parameters: no group path, record numbers 0,
		// no condition fields or values, and not the others group.
		GroupPath groupPath = null;
		int firstPrintTimeRecordN = 0;
		int nRecords = 0;
		FormulaField3 primaryField = null;
		CrystalValue primaryValue = null;
		FormulaField3 secondaryField = null;
		CrystalValue secondaryValue = null;
		boolean othersGroup = false;

		IDrillDownParameters parms = dsParms.getDrillDownParameters();
		if (parms != null)
		{
			// The group path is rebuilt from the level indexes rather than reusing the source
			// object.
			groupPath = new GroupPath(parms.getGroupPath().getLevelIndexes());
			firstPrintTimeRecordN = parms.getFirstPrintTimeRecordN();
			nRecords = parms.getNRecords();
			primaryField = newFieldToOldField.get(parms.getPrimaryConditionField());
			primaryValue = parms.getPrimaryConditionFieldValue();
			secondaryField = newFieldToOldField.get(parms.getSecondaryConditionField());
			secondaryValue = parms.getSecondaryConditionFieldValue();
			othersGroup = parms.isOthersGroup();
		}

		ReportSectionHost sectionHost = GroupManager.create(newReportDoc, groupPath, firstPrintTimeRecordN, nRecords,
				primaryField, primaryValue, secondaryField, secondaryValue, othersGroup);
		// Parameter values go in before alerts; both are attached to the host that was just
		// created.
		convertParameterValues(dsParms, sectionHost);
		convertReportAlerts(dsParms, sectionHost);

		return sectionHost;
	}

	@SuppressWarnings("unchecked") 
	private void convertParameterValues(IDataSourceParameters dsParms, ReportSectionHost section) throws CrystalException
	{
		for (ParameterValues pvs : dsParms.getParameterValues())
		{

			// The field mapped for a parameter field is expected to be a ParameterDefinition; the
			// cast fails otherwise.
			ParameterDefinition pdNew = (ParameterDefinition) newFieldToOldField.get(pvs.getParameterField());

			// Both lists stay null when no current value is set, and that null is what populate
			// receives.
			List currentValues = null;
			List currentDescriptions = null;
			if (pvs.isCurrentValueSet())
			{
				int nCurrentValues = pvs.getNCurrentValues();
				FormulaValueType valueType = pdNew.getValueType().getBaseFormulaValueType();

				currentValues = new ArrayList(nCurrentValues);
				currentDescriptions = new ArrayList(nCurrentValues);

				for (int i = 0; i < nCurrentValues; i++)
				{
					CrystalValue currentValue = pvs.getNthUnconvertedValue(i);
					// Null entries are skipped, so the lists can end up shorter than
					// nCurrentValues. Values and descriptions are always added in pairs, which
					// keeps them index-aligned.
					if (currentValue != null)
					{
						//coerce numeric values to the parameter's numeric base type
						if (currentValue instanceof NumericValue && valueType.isNumeric())
						{
							// For example, when the parameter's base type is numeric, a
							// NumericValue read from the source is converted to that base type
							// before it is stored. Non-numeric values pass through unchanged.
							currentValue = FormulaValue.coerce((FormulaValue) currentValue, valueType);
						}

						currentValues.add(currentValue);
						currentDescriptions.add(pvs.getNthDisplayValue(i));
					}
				}
			}

			GroupManager.populate(section, pdNew, currentValues, pvs.getCurrentDescriptions(), currentDescriptions);
		}
	}

	// State shared while converting the data sources that have the same parameter values.
	static class DataSourceConversionState
	{
		/**
		 * Number of sources in the group that have no drill-down parameters; only these save
		 * record data.
		 */
		public final int nNonDrilldownDataSources;

		/**
		 * Set by the caller before each source; true only for the source at list index 0.
		 */
		public boolean firstNonDrilldownDataSource;

		/**
		 * Filled after the first source saves, then handed to later sources of the same group
		 * through their RecordProviderOptions.
		 */
		public IRARowSet sharedRecordSet = null;
		public IRecordProvider.IRecordTranslator sharedRecordTranslator = null;

		DataSourceConversionState(int nNonDrilldownDataSources)
		{
			this.nNonDrilldownDataSources = nNonDrilldownDataSources;
		}
	}

	/**
	 * A source counts as primary only if it is a root data source and its alert list is null or
	 * empty.
	 */
	private static boolean isPrimaryDataSource(IDataSource ds)
	{
		if (!ds.isRootDataSource())
			return false;

		List alerts = ds.getDataSourceParameters().getReportAlerts();
		if (alerts == null || alerts.isEmpty())
			return true;
		else
			return false;
	}

	@SuppressWarnings("unchecked") 
	private void convertDataSources() throws Exception
	{
		if (logger.isDebugEnabled())
			logger.debug("Converting data sources");

		IDataSourceManager mgr = doc.getDataSourceManager();

		// group data sources by their parameter values
		Map dsMap = new LinkedHashMap(); // map(parameter values, List(IDataSource))
		int nds = mgr.getNDataSources();
		for (int i = 0; i < nds; i++)
		{
			IDataSource ds = mgr.getNthDataSource(i);
			List parms = ds.getDataSourceParameters().getParameterValues();

			List dsArray = (List) dsMap.get(parms);
			if (dsArray != null)
			{
				// A primary source is moved to the front of an existing group so it becomes the
				// first one converted. The source that opens a new group is always first, whatever
				// its kind.
				if (isPrimaryDataSource(ds))
					dsArray.add(0, ds);
				else
					dsArray.add(ds);
			}
			else
			{
				dsArray = new ArrayList();
				dsArray.add(ds);
				dsMap.put(parms, dsArray);
			}
		}

		// convert data sources with the same parameters together
		for (Iterator it = dsMap.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			List list = (List) entry.getValue();

			// Example: a group of three sources, two without drill-down parameters, gives a count
			// of 2. The first source then asks for a shared record set, because the count is
			// greater than 1.
			int nNonDrilldownDataSources = 0;
			for (int i = 0, size = list.size(); i < size; i++)
			{
				if (((IDataSource) list.get(i)).getDataSourceParameters().getDrillDownParameters() == null)
					nNonDrilldownDataSources++;
			}

			DataSourceConversionState conversionState = new DataSourceConversionState(nNonDrilldownDataSources);

			for (int i = 0, size = list.size(); i < size; i++)
			{
				IDataSource ds = (IDataSource) list.get(i);
				conversionState.firstNonDrilldownDataSource = (i == 0);
				convertOneDataSource(ds, conversionState);
			}
		}

		//grid data
		ValueGridStore v12ValueGridStore = doc12.getValueGridStore();
		convertValueGrids(mgr, v12ValueGridStore);
		convertDynamicGraphicInstanceValues(mgr, v12ValueGridStore);
	}

	/**
	 * Only visualization objects that can be calculated in the first pass, and whose provider is
	 * not BusinessGraphics, have their grids written.
	 */
	private void convertValueGrids(IDataSourceManager doc, ValueGridStore v12VGStore) throws Exception
	{
		ValueGridsAccessor accessor = new ValueGridsAccessor(doc);
		ValueGridWriter writer = new ValueGridWriter(v12VGStore);

		for (ValueGridKey vgKey : accessor.getValueGridsToBeSaved())
		{
			ReportObject ro = vgKey.getReportObject();
			
			//for first pass analysis grid
			if (!(ro instanceof VisualizationObject))
				continue;

			if (!((VisualizationObject)ro).canCalculateInFirstPass())
				continue;
		
			//business graphics charts are not stored here
			if (((VisualizationObject)ro).getProvider() == VisualizationObject.Provider.BusinessGraphics) 
				continue;
				
			//convert ValueGridKey to GridChartKey(V12)
			GridChartKey v12Key = V12ChartValueGridBackwardConverter.ConvertValueGridKey(vgKey, doc12, newToOldDataSourceMap);
			
			//obtain value grid
			IValueGrid vg = accessor.fetchValueGrid(vgKey);
			// A missing grid is accepted only when the grid definition is invalid, which the
			// assert checks; such keys are skipped without writing anything.
			if (vg == null)
			{
				//it's possible to have no valuedata stored for the key (e.g. invalid grid definition) 
				CrystalAssert.ASSERT(((VisualizationObject)ro).getGridDefinition().checkIfValid() == false);
				
				if (logger.isDebugEnabled())
				{
					String str = "Unable to obtain anslysis value grid, ReportObject:" + ro.getName() +", RecordNumber:" + v12Key.getRowIndex();
					logger.debug(str);
				}

				//we will not save the grid data in this case
				continue;
			}
			
			//convert ValueGrid to v12 ValueGrid
			writer.addGrid(V12ChartValueGridBackwardConverter.ConvertValueGrid(vg, (VisualizationObject)ro, v12Key));
		}
	}
	
	/**
	 * Each dynamic graphic is copied as raw bytes under its unchanged key string.
	 */
	private void convertDynamicGraphicInstanceValues(IDataSourceManager doc, ValueGridStore v12VGStore) throws SaveLoadException
	{
		DynamicGraphicsAccessor accessor = new DynamicGraphicsAccessor(doc);
		DynamicGraphicWriter writer = new DynamicGraphicWriter(v12VGStore);

		for (String keyStr : accessor.getDynamicGraphicKeys())
		{
			BinaryValue bv = BinaryValue.fromByteArray(accessor.getDynamicGraphic(keyStr).getAllBytes());
			writer.write(keyStr, bv);
		}
	}
	
	private void convertOneDataSource(IDataSource ds, DataSourceConversionState conversionState) throws Exception
	{
		IDataSourceParameters parms = ds.getDataSourceParameters();

		// Every source gets a ReportNode, but drill-down sources get nothing else: no records,
		// formula state, subreports or chart instances.
		ReportNode rpt = SavedDataWriter.toDataSource(convertDataSourceParameters(parms));

		if (ds.getDataSourceParameters().getDrillDownParameters() == null)
		{
			convertSavedData(ds, rpt, conversionOptions, conversionState);
			
			convertFirstPassFormulaState(ds, rpt);
			addSubreportDataSources(ds, rpt);
			convertObjectInstances(ds, rpt);
		}
		//remember record data sources for the value grid key conversion
		if (rpt instanceof RecordDataSource)
		{
			RecordDataSource recordDS = (RecordDataSource)rpt;
			newToOldDataSourceMap.put(ds, recordDS);
		}
	}

	/**
	 * Carries the first-pass values of formula variables over to the matching shared variables of
	 * the target document.
	 */
	private void convertFirstPassFormulaState(IDataSource ds, ReportNode rpt) throws Exception
	{
		GlobalFormulaState.Snapshot snapshot = ds.getFirstPassFormulaStateSnapshop();
		if (snapshot != null)
		{
			Map newValues = new HashMap();
			SharedVariableAdministrator sharedVarAdministrator = doc12.getFormulaEnvironment().getSharedVariableAdministrator();
			for (FormulaVariable fv : snapshot.getVariables())
			{
				// A variable is matched by name and by its scope converted to the target's form.
				// Variables with no match are dropped silently.
				SharedVariable newVar = sharedVarAdministrator.findVariable(fv.getName(),
						V12PrimitivesBackward.convertFormulaVariableScopeBkwd(fv.getScope()));
				if (newVar == null)
					continue;
				newValues.put(newVar, snapshot.getVariableValue(fv));
			}

			// Values are keyed by the target SharedVariable objects, not by the source variables.
			FormulaStateWriter.store(rpt, newValues);
		}

	}

	private void convertSavedData(IDataSource ds, ReportNode rpt, ReportSaveLoader.ReportSavingOptions saveOptions, DataSourceConversionState conversionState) throws Exception
	{
		if (ds.getDataSourceParameters().getDrillDownParameters() != null)
			return;

		// A shared record set is requested only by the first source of a group that has more than
		// one non-drill-down source. A lone source saves its records by itself.
		boolean needToCreatedSharedRecordSet = false;
		if (conversionState.firstNonDrilldownDataSource && conversionState.nNonDrilldownDataSources > 1)
			needToCreatedSharedRecordSet = true;

		IRecordProvider.RecordProviderOptions recordProviderOptions = new IRecordProvider.RecordProviderOptions(saveOptions.discardUnselectedRecords,
				saveOptions.saveRecordsInSortedOrder, conversionState.sharedRecordSet, conversionState.sharedRecordTranslator, needToCreatedSharedRecordSet);
		//null values are passed on unconverted
		recordProviderOptions.neverConvertNulls = true;

		V12BackwardRecordProvider recordProvider = new V12BackwardRecordProvider(doc, ds, newFieldToOldField, recordProviderOptions);

		// The target's saving/loading support info has to be passed to the provider before
		// saveData reads from it.
		recordProvider.updateSavingLoadingSupportInfo(doc12.getSavingLoadingSupportInfo());

		savedDataWriter.saveData(doc12, rpt, recordProvider);

		// When the provider built a shared record set and translator, they are kept for the later
		// sources in the same group.
		if (recordProviderOptions.needToCreatedSharedRecordSet)
		{
			conversionState.sharedRecordSet = recordProviderOptions.resultSharedRecordSet;
			conversionState.sharedRecordTranslator = recordProviderOptions.resultSharedRecordTranslator;
		}
	}

	/**
	 * Each subreport data source becomes its own node linked under the parent. The first
	 * SubreportException stops the loop and is rethrown as a DataEngineException.
	 */
	private void addSubreportDataSources(IDataSource ds, ReportNode parent) throws CrystalException
	{
		ReportNode subDS = null;

		for (IDataSource subDataSource : ds.getSubreportDataSources())
		{
			//convert the parameters of the subreport data source
			ReportSectionHost section12 = convertDataSourceParameters(subDataSource.getDataSourceParameters());
			try
			{
				subDS = SavedDataWriter.toSubreportDataSource(section12);
			}
			catch (SubreportException e)
			{
				logger.error("Getting V12 subreport data source failed", e);
				throw new DataEngineException("JRC00003974", "", DataEngineResources.getFactory(), "FailedToCreateDataSource", e);
			}
			parent.link(subDS);
		}
	}

	private void convertObjectInstances(IDataSource ds, ReportNode parent) throws Exception
	{
		if (logger.isDebugEnabled())
			logger.debug("Converting Report Object Instances (Charts only)");
		
		// All object instances of the document are visited on every call, not only those of this
		// data source, and each visualization instance found is added under the given parent.
		for (IObjectInstance ins : doc.getDataSourceManager().getObjectInstanceManager().getObjectInstances())
		{
			if (ins instanceof IVisualizationInstance)
			{
				IVisualizationInstance ivi = (IVisualizationInstance)ins;
				
				// The target chart context is looked up by the report object's name and must be a
				// ChartGroupContext; its grid width and height size the GridOptions.
				ChartGroupContext cgCtx = (ChartGroupContext)doc12.getNamedObject(ins.getReportObject().getName());
				GridOptions gridOptions = new GridOptions(cgCtx.getGridWidth(), cgCtx.getGridHeight());
				V12PFJChartDefBackwardConverter.convertVisualizationInstance(gridOptions, ivi);

				doc12.getValueGridStore().getChartInstances().add(cgCtx, 
						parent,
						convertCrystalValueList(ins.getGroupNameFieldValues()), 
						(ArrayList)ins.getGroupOrderFieldValues(),
						convertCrystalValueList(ins.getConditionFieldValues()),
						ivi.getDataRange(),
						gridOptions); 
			}
		}
	}
	
	/**
	 * Returns a new ArrayList holding the same element references, and null for a null input.
	 */
	private ArrayList<CrystalValue> convertCrystalValueList(List<CrystalValue> list)
	{
		if (null == list)
			return null;
		
		ArrayList<CrystalValue> valList = new ArrayList<CrystalValue>();
		for (int i = 0; i < list.size(); i++)
		{
			valList.add(list.get(i));
		}
		return valList;
	}

	@SuppressWarnings("unchecked") 
	private void convertReportAlerts(IDataSourceParameters parms, ReportSectionHost section)  throws CrystalException
	{
		List<ReportAlert> oldAlerts = parms.getReportAlerts();
		CrossTabCollection ddColl = section.getSection().getAlertDefinitions();
		
		// Every alert in the parameters has to exist by name among the section's alert
		// definitions. One missing alert throws and ends the conversion, and the alerts already
		// found stay added.
		for (ReportAlert oldAlert : oldAlerts)
		{
			AlertDefinition alert = ddColl.findAlert(oldAlert.getName());
			if (alert == null)
				throw new DataEngineException("JRC00004871", "", DataEngineResources.getFactory(), "FailedToRegenerateTriggeredAlertInfo");
			
			section.addArea(alert);
		}
	}
}
