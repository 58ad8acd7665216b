/*
 * Serves requests against an open report document and its subreports. The requests cover opening
 * or creating documents, saving, reading fields, importing subreports, editing options, summary
 * and print date, stored export settings, statistics, grouping checks, audit results and per-field
 * technical names. The static open and fetch methods share one loader held in a static field,
 * which can be replaced for all callers at once. Instance methods work on the mainReportDocument
 * and requestDocument that the base class holds for the document passed in. Edits go through
 * ReportCommand objects passed to performCommand, and most answers go back as PropertyBag maps
 * under fixed string keys.
 */
package com.torvevia.reports.sdk.requesthandler;

import com.torvevia.reports.crprompting.ValueConverter;
import com.torvevia.reports.datainterface.IHierarchyElement;
import com.torvevia.reports.datainterface.IHierarchyNode;
import com.torvevia.reports.datamodel.DFGroupingContextInfo;
import com.torvevia.reports.datamodel.IDFDesign;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMProperty;
import com.torvevia.reports.dpom.GroupingType;
import com.torvevia.reports.loader.ReportSaver;
import com.torvevia.reports.reportconverter.ReportConversionException;
import com.torvevia.reports.reportdatainterface.IMetaData;
import com.torvevia.reports.reportdatainterface.SessionManager;
import com.torvevia.reports.reportdatainterface.SessionOptions;
import com.torvevia.reports.sdk.JRCAdapterResources;
import com.torvevia.reports.sdk.JRCAdapterSDKException;
import com.torvevia.reports.sdk.JRCReportLoader;
import com.torvevia.reports.sdk.builder.EROMDatabaseBuilder;
import com.torvevia.reports.sdk.builder.EROMFormulaFieldBuilder;
import com.torvevia.reports.sdk.builder.EROMReportDocumentBuilder;
import com.torvevia.reports.sdk.builder.EROMSortBuilder;
import com.torvevia.reports.sdk.builder.EROMSubreportObjectBuilder;
import com.torvevia.reports.sdk.builder.FetchReportInfoContext;
import com.dranetor.client.helper.FetchFieldsOptions;
import com.dranetor.proxy.remoteagent.FetchDataDocumentRequest;
import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
import com.dranetor.proxy.remoteagent.ValidateFieldForGroupingRequest;
import com.dranetor.reports.common.CDObjectWithDependencies;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.Document;
import com.dranetor.reports.common.DocumentAccessMode;
import com.dranetor.reports.common.DocumentSummaryInfo;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.IDependeeChangedListener;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TimeZoneUtil;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.VersionInfo;
import com.dranetor.reports.common.audit.IParameterInfo;
import com.dranetor.reports.common.audit.IRefreshAuditInfo;
import com.dranetor.reports.common.audit.IViewUniverseInfo;
import com.dranetor.reports.common.enums.ReportKind;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.filemanagement.TemporaryFile;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.dataengine.datafoundation.ChangeLinkEditorPropertiesCommand;
import com.dranetor.reports.dsl.fields.DSLDimensionField;
import com.dranetor.reports.dsl.fields.DSLField;
import com.dranetor.reports.formatter.export2.ExportSupervisorEx;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.BuildPushDataReportCommand;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.DatabaseFieldDefinition;
import com.dranetor.reports.reportdefinition.DeleteSubreportCommand;
import com.dranetor.reports.reportdefinition.DependencyFieldSetOptions;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.FormattingAttribute;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.IDataSourceManager;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ImportSubreportDocumentCommand;
import com.dranetor.reports.reportdefinition.InsertSubreportObjectCommand;
import com.dranetor.reports.reportdefinition.NewSubreportDocumentCommand;
import com.dranetor.reports.reportdefinition.NullReportFormulaContext;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportHelper;
import com.dranetor.reports.reportdefinition.ReportOptions;
import com.dranetor.reports.reportdefinition.ReportOptionsDescription;
import com.dranetor.reports.reportdefinition.ReportPartBookmark;
import com.dranetor.reports.reportdefinition.ReportPartBookmarkEnum;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SetReportDateCommand;
import com.dranetor.reports.reportdefinition.SetReportOptionsCommand;
import com.dranetor.reports.reportdefinition.SetReportPartBookmarkCommand;
import com.dranetor.reports.reportdefinition.SetStoredXMLExportFormatsCommand;
import com.dranetor.reports.reportdefinition.SetSubreportObjectInfoCommand;
import com.dranetor.reports.reportdefinition.SetSummaryInfoCommand;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.reports.reportdefinition.XsltInfo;
import com.dranetor.sdk.occa.report.application.audit.AuditResult;
import com.dranetor.sdk.occa.report.application.audit.IAuditResult;
import com.dranetor.sdk.occa.report.application.audit.IViewAuditInfo;
import com.dranetor.sdk.occa.report.application.audit.ParameterInfo;
import com.dranetor.sdk.occa.report.application.audit.RefreshAuditInfo;
import com.dranetor.sdk.occa.report.application.audit.ViewAuditInfo;
import com.dranetor.sdk.occa.report.application.audit.ViewUniverseInfo;
import com.dranetor.sdk.occa.report.data.ConstantValue;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.definition.ISubreportObject;
import com.dranetor.sdk.occa.report.definition.PushDataReportDescription;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.document.IReportOptions;
import com.dranetor.sdk.occa.report.document.ISummaryInfo;
import com.dranetor.sdk.occa.report.document.ISummaryInfoEx;
import com.dranetor.sdk.occa.report.document.SummaryInfoEx;
import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.exportoptions.XMLExportFormat;
import com.dranetor.sdk.occa.report.exportoptions.XMLExportFormats;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.priterio.reportformulacomponent.FormulaType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

/**
 * One handler wraps one ReportDocument. Instance methods read either mainReportDocument or
 * requestDocument from the base class, so a handler built on a subreport still sees the main
 * report where a method uses mainReportDocument.
 */
public class ReportDocumentRequestHandler extends RequestHandlerBase {

	/**
	 * Loader shared by every handler and by the static open and fetch methods. Replacing it
	 * through setReportLoader changes which loader all later calls use.
	 */
	private static JRCReportLoader reportLoader = new JRCReportLoader();

	/**
	 * Swaps the shared loader for every later open and fetch call in the process, not only for one
	 * handler.
	 */
	public static void setReportLoader(JRCReportLoader reportLoader) {
		ReportDocumentRequestHandler.reportLoader = reportLoader;
	}

	/**
	 * The constructor is private, so this factory is the only way callers get a handler.
	 */
	public static ReportDocumentRequestHandler newHandler(
			ReportDocument reportDocument) {
		return new ReportDocumentRequestHandler(reportDocument);
	}

	private ReportDocumentRequestHandler(ReportDocument reportDocument) {
		super(reportDocument);
	}

	/**
	 * A null file name does not mean failure: it yields a new blank simple report with its own
	 * data source manager, page formatting manager and progress object. Otherwise the names,
	 * locales and option bits go unchanged to the shared loader.
	 */
	public static ReportDocument open(String documentFileSystemName,
			String repositoryPathName, Locale preferredViewingLocale,
			Locale preferredProductLocale, int openOptions)
			throws CrystalException {
		if (documentFileSystemName == null) {
			return ReportDocument.createSimpleReport(DataSourceManagerFactory
					.NewDataSourceManager(), PageFormattingManager
					.CreatePageFormattingManager(), preferredViewingLocale,
					preferredProductLocale, DocumentProgress.create());
		}
		return reportLoader.getReport(
				documentFileSystemName, repositoryPathName,
				preferredViewingLocale, preferredProductLocale, openOptions);
	}

	/**
	 * Stream variant of open. It has no null shortcut, so it always goes through the loader.
	 */
	public static ReportDocument open(InputStream inputStream,
			String repositoryPathName, Locale preferredViewingLocale,
			Locale preferredProductLocale, int openOptions)
			throws CrystalException {
		return reportLoader.getReport(inputStream,
				repositoryPathName, preferredViewingLocale,
				preferredProductLocale, openOptions);
	}

	/**
	 * Same as the first open overload, but passes isUniversal on to the loader.
	 * handleImportSubreportRequest calls it with true when it loads a subreport file.
	 */
	public static ReportDocument open(String documentFileSystemName,
			String repositoryPathName, Locale preferredViewingLocale,
			Locale preferredProductLocale, int openOptions, boolean isUniversal)
			throws CrystalException {
		if (documentFileSystemName == null) {
			return ReportDocument.createSimpleReport(DataSourceManagerFactory
					.NewDataSourceManager(), PageFormattingManager
					.CreatePageFormattingManager(), preferredViewingLocale,
					preferredProductLocale, DocumentProgress.create());
		}
		return reportLoader.getReport(
				documentFileSystemName, repositoryPathName,
				preferredViewingLocale, preferredProductLocale, openOptions,
				isUniversal);
	}

	/**
	 * The request is ignored: each call returns a new blank simple report built the same way as
	 * the null-name case of open.
	 */
	public static ReportDocument handleFetchContentsRequest(
			FetchDataDocumentRequest request, Locale preferredViewingLocale,
			Locale preferredProductLocale) {
		return ReportDocument.createSimpleReport(DataSourceManagerFactory
				.NewDataSourceManager(), PageFormattingManager
				.CreatePageFormattingManager(), preferredViewingLocale,
				preferredProductLocale, DocumentProgress.create());
	}

	/**
	 * Takes the "path" string from the document UID and uses it as both the file system name and
	 * the repository name for the loader. The request options go on as the open options.
	 */
	public static ReportDocument handleFetchDataDocumentRequest(
			FetchDataDocumentRequest request, Locale preferredViewingLocale,
			Locale preferredProductLocale) throws CrystalException {
		// The UID must carry a "path" value, since the prefix test below calls a method on it.
		String ID = request.getDocumentUID().getStringValue("path");
		int iOpenOptions = request.getOptions();

		String prefix = "rassdk://";
		if (ID.startsWith(prefix)) {
			ID = ID.substring(prefix.length());
		}
		return reportLoader.getReport(ID, ID, preferredViewingLocale,
				preferredProductLocale, iOpenOptions);
	}

	/**
	 * Writes the main document back to the path it was loaded from, whatever the request holds. A
	 * SaveLoadException becomes a JRCAdapterSDKException with one fixed code; other exceptions
	 * pass through.
	 */
	public void handleSaveDataDocumentRequest(SaveAsDataDocumentRequest request)
			throws CrystalException {
		String fileSystemName = mainReportDocument.getPathName();
		try {
			ReportSaver.save(mainReportDocument, fileSystemName, true);
		} catch (SaveLoadException e) {
			throw new JRCAdapterSDKException("", e, -2147215355);
		}
	}

	public void handleSaveAsDataDocumentRequest(SaveAsDataDocumentRequest request)
			throws CrystalException {
		String documentName = request.getDisplayName();
		String folderPath = request.getParentFolderUID().getStringValue("path");
		// Joins the parent folder's "path" value and the display name with buildFullPathName, so
		// an empty folder with an absolute name keeps that name unchanged.
		String fullPath = buildFullPathName(folderPath, documentName);

		boolean requestOverwrite = request.getOverwrite();
		File javaFile = new File(fullPath);

		// An existing file is refused only when the request does not allow overwriting. With
		// overwrite set, ReportSaver writes over the file.
		if (!requestOverwrite && javaFile.exists()) {
			String[] args = new String[] { fullPath };
			throw new JRCAdapterSDKException("JRC00001841", "", JRCAdapterResources.getFactory(), "CannotOverwiteReportFile", args,-2147217392);
		}
		
		// Remember the save-data flag so it can be restored afterwards
		boolean oldSaveDataWithReport = requestDocument.getSaveDataWithReport();
		// A subreport counts as a main document while it is saved, so this is read before.
		boolean isSubreport = !requestDocument.isMainDocument();
		
		// A subreport is prepared to stand alone before the save. The finally block below undoes
		// this whether or not the save succeeds.
		if (isSubreport)
			requestDocument.setupToSaveAsStandAlone();
		
		try {
			// Save the report document
			ReportSaver.save(requestDocument, fullPath, true);
		} catch (SaveLoadException e) {
			// Errors map to one of three codes in this order. A FileNotFoundException anywhere in
			// the cause chain wins first, even for a conversion exception. Next comes a
			// ReportConversionException, then everything else.
			if (e.isCausedByA(FileNotFoundException.class)) {
				throw new JRCAdapterSDKException("", e, -2147215358);
			} else if (e instanceof ReportConversionException) {
				throw new JRCAdapterSDKException("", e, -2147215357);
			} else {
				throw new JRCAdapterSDKException("", e, -2147215355);
			}
		} finally {
			// Restore the original settings
			if (isSubreport) {
				requestDocument.resetAfterSaveAsStandAlone();
				requestDocument.setSaveDataWithReport(oldSaveDataWithReport);
			}
		}
	}

	/**
	 * Joins a folder and a document name with at most one added '/'. Examples: ("/x", "a.rpt")
	 * gives "/x/a.rpt"; ("C:\\r\\", "a.rpt") gives "C:\\r\\a.rpt"; (null, "a.rpt") gives "/a.rpt";
	 * ("", "D:a.rpt") gives "D:a.rpt". No separator is added when the folder already ends with one
	 * or the name starts with one. When both have one, both are kept: ("/x/", "/a.rpt") gives
	 * "/x//a.rpt".
	 */
	public static String buildFullPathName(String folderPath, String documentName) {
		if (folderPath == null || folderPath.length() == 0) {
			// With no folder, an absolute name is returned unchanged. A relative name is rooted at
			// "/".
			if (isAbsolutePath(documentName))
				return documentName;
			else
				folderPath = "/";
		}
		StringBuilder path = new StringBuilder();
		path.append(folderPath);

		if (folderPath.charAt(folderPath.length() - 1) != '/'
				&& folderPath.charAt(folderPath.length() - 1) != '\\'
				&& !documentName.startsWith("/")
				&& !documentName.startsWith("\\"))
			path.append("/");

		path.append(documentName);
		return path.toString();
	}

	/**
	 * A path counts as absolute when it starts with '/' or '\\', or with a single drive letter
	 * followed by a colon. The pattern is anchored, so the letter must come first.
	 */
	private static boolean isAbsolutePath(String fullPath) {
		return (fullPath.startsWith("/") || fullPath.startsWith("\\") 
				|| fullPath.matches("^[A-Za-z]:.*")); // i.e. C:abc.rpt || C:\abc.rpt
	}

	/**
	 * Lists subreport names in the order getSubreports returns them. Each entry is cast to
	 * ReportDocument to read its name.
	 */
	public Strings handleFetchSubreportNames() {
		Strings subreportNameList = new Strings();

		List<Document> subreports = mainReportDocument
				.getSubreports();

		for (Document reportDocument : subreports) {
			subreportNameList.add(((ReportDocument) reportDocument).getReportName());
		}
		return subreportNameList;
	}

	/**
	 * Shared lookup for the subreport fetch handlers. It reads the "ReportName" parameter, throws
	 * SubreportNotFound when no subreport has that name, and otherwise sets the subreport's
	 * external time zone to the main report's one on every call before returning it.
	 */
	private ReportDocument fetchSubreportContents(PropertyBag params)
			throws CrystalException {
		String subreportName = (String) params.get("ReportName");

		ReportDocument rptDoc = findSubreport(subreportName);
		if (rptDoc == null) {
			String[] args = new String[] { subreportName };
			throw new JRCAdapterSDKException("JRC00001844", "", JRCAdapterResources.getFactory(), "SubreportNotFound", args,-2147213275);
		}

		rptDoc.setExternalTimeZone(mainReportDocument.getExternalTimeZone());

		return rptDoc;
	}

	/**
	 * Builds the client-side document object for the named subreport with builder options 0. It
	 * adds the list of all subreport names only when the caller asks for it.
	 */
	public PropertyBag handleFetchSubreportContents(PropertyBag params)
			throws CrystalException {
		IReportDocument iReportDoc = null;

		iReportDoc = EROMReportDocumentBuilder
				.newBuilder(fetchSubreportContents(params), 0)
				.build();

		PropertyBag returnValue = new PropertyBag();
		returnValue.put("Document", iReportDoc);

		boolean getNames = false;

		// A missing "QueryNames" key means no names are returned.
		if (params.containsKey("QueryNames")) {
			getNames = params.getBooleanValue("QueryNames");
		}
		if (getNames) {
			returnValue.put("Names", handleFetchSubreportNames());
		}
		return returnValue;
	}

	/**
	 * Builds the database description of the named subreport. The lookup throws before any
	 * building when the name is unknown.
	 */
	public IDatabase handleFetchSubreportDatabase(PropertyBag params)
			throws CrystalException {
		IDatabase iDb = null;

		final ReportDocument rptDoc = fetchSubreportContents(params);

		iDb = EROMDatabaseBuilder.newBuilder(rptDoc).build();

		return iDb;
	}

	public PropertyBag handleFetchFieldsInSubreport(PropertyBag params)
			throws CrystalException {
		ReportDocument rptDoc = fetchSubreportContents(params);
		// The "FetchFieldsOptions" value is a bit set tested by the FetchFieldsOptions helpers in
		// fetchFields.
		int fetchOptions = params.getIntValue("FetchFieldsOptions");
		return fetchFields(rptDoc, fetchOptions);
	}

	/**
	 * Collects the field groups selected by fetchOptions into one bag, one key per group. Result,
	 * formula and running-total fields come straight from the built document's data definition,
	 * group conditions come from its groups, and filter fields come from the record selection
	 * formula. Row-data, summary and constant fields need the metadata pass further down.
	 */
	public PropertyBag fetchFields(ReportDocument rptDoc, int fetchOptions)
			throws CrystalException {
		PropertyBag returnValue = new PropertyBag();

		boolean attachProperties = FetchFieldsOptions
				.hasRowDataFieldOption(fetchOptions)
				|| FetchFieldsOptions.hasSummaryFieldOption(fetchOptions)
				|| FetchFieldsOptions.hasConstantFieldOption(fetchOptions);
		// Any of these four groups also forces builder options 0 below, just as the metadata
		// groups do.
		boolean fetchCollateNothing = FetchFieldsOptions
				.hasFormulaFieldOption(fetchOptions)
				|| FetchFieldsOptions.hasGroupConditionFieldOption(fetchOptions)
				|| FetchFieldsOptions.hasRunningTotalsOption(fetchOptions)
				|| FetchFieldsOptions.hasFilterFieldOption(fetchOptions);

		// Builder options are 0 when any group above is wanted and 2 otherwise. Example: only
		// result fields gives 2; result plus formula fields gives 0.
		int documentOptions = attachProperties || fetchCollateNothing ? 0 : 2;
		IReportDocument iDoc = EROMReportDocumentBuilder.newBuilder(rptDoc,
				documentOptions).build();

		if (FetchFieldsOptions.hasResultFieldOption(fetchOptions)) {
			returnValue.put("ResultFields", iDoc.getDataDefinition()
					.getResultFields());
		}

		if (FetchFieldsOptions.hasFormulaFieldOption(fetchOptions)) {
			returnValue.put("FormulaFields", iDoc.getDataDefinition()
					.getFormulaFields());
		}

		if (FetchFieldsOptions.hasGroupConditionFieldOption(fetchOptions)) {
			Fields groupConditionFields = fetchGroupConditionFields(iDoc);
			returnValue.put("GroupConditionFields", groupConditionFields);
		}

		if (FetchFieldsOptions.hasRunningTotalsOption(fetchOptions)) {
			returnValue.put("RunningTotalsFields", iDoc.getDataDefinition()
					.getRunningTotalFields());
		}

		if (FetchFieldsOptions.hasFilterFieldOption(fetchOptions)) {
			Fields filterFields = getAllFilterFields(iDoc, rptDoc);
			returnValue.put("FilterFields", filterFields);
		}

		// Row-data, summary and constant fields are found by walking every data column of a data
		// access session opened on requestDocument. Each column's field definition is tested
		// against the three validity rules.
		if (attachProperties) {
			SessionOptions sessionOptions = new SessionOptions(null, null, -1,
					true, false);
			IMetaData metaData = SessionManager
					.CreateDataAccessSession(requestDocument, sessionOptions)
					.getMetaData();

			FetchReportInfoContext context = new FetchReportInfoContext(iDoc,
					rptDoc.getPreferredViewingLocale());
			// A set exists only when its option bit is set. The add calls below run only when the
			// matching flag is true, and those flags include the same option test, so a null set
			// is never touched. LinkedHashSet keeps the metadata column order and drops a field
			// already added.
			Set<IField> rowDataFields = FetchFieldsOptions.hasRowDataFieldOption(fetchOptions) ? new LinkedHashSet<IField>()
					: null;
			Set<IField> summaryFields = FetchFieldsOptions.hasSummaryFieldOption(fetchOptions) ? new LinkedHashSet<IField>()
					: null;
			Set<IField> constantFields = FetchFieldsOptions.hasConstantFieldOption(fetchOptions) ? new LinkedHashSet<IField>()
					: null;
			for (int i = 0; i < metaData.getNDataColumns(); i++) {
				FieldDefinition sdkField = metaData.getNthDataColumn(i)
						.getFieldDefinition();
				// Columns without a field definition cannot be converted and are skipped.
				if (sdkField == null) {
					continue;
				}
				boolean hasRowDataField = FetchFieldsOptions.hasRowDataFieldOption(fetchOptions)
						&& isValidRowDataField(sdkField);
				boolean hasSummaryField = FetchFieldsOptions.hasSummaryFieldOption(fetchOptions)
						&& isValidSummaryField(sdkField);
				boolean hasConstantField = FetchFieldsOptions.hasConstantFieldOption(fetchOptions)
						&& isValidConstantField(sdkField);
				if (hasRowDataField || hasSummaryField || hasConstantField) {
					// Converts the field once and adds it to every set it qualifies for. A field
					// the context cannot convert is left out of all of them.
					final IField erField = context.fetchField(sdkField, false);
					if (erField != null) {
						if (hasRowDataField) {
							rowDataFields.add(erField);
						}
						if (hasSummaryField) {
							summaryFields.add(erField);
						}
						if (hasConstantField) {
							constantFields.add(erField);
						}
					}
				}
			}
			// Each requested key is written even when its set ended up empty, so callers get an
			// empty Fields rather than a missing key.
			if (FetchFieldsOptions.hasRowDataFieldOption(fetchOptions)) {
				addFieldsToResultBag(returnValue, rowDataFields, "RowDataFields");
			}
			if (FetchFieldsOptions.hasSummaryFieldOption(fetchOptions)) {
				addFieldsToResultBag(returnValue, summaryFields, "SummaryFields");
			}
			if (FetchFieldsOptions.hasConstantFieldOption(fetchOptions)) {
				addFieldsToResultBag(returnValue, constantFields, "ConstantFields");
			}
		}
		return returnValue;
	}

	/**
	 * Copies the set into a new Fields in the set's iteration order and stores it under the given
	 * key, replacing any earlier value.
	 */
	private void addFieldsToResultBag(PropertyBag resultBag, Set<IField> esm,
			final String nameString) {
		Fields fields = new Fields();
		fields.addAll(esm);
		resultBag.put(nameString, fields);
	}

	/**
	 * Database, SQL expression and running total fields always count as row data. A formula field
	 * counts only when it is recurring or print-time and some direct or indirect dependent is a
	 * field or text object in a detail section, or is the record selection or saved data selection
	 * formula. Any other formula field, and any other kind of field, gives false.
	 */
	public static  boolean isValidRowDataField(FieldDefinition sdkField) {
		boolean found = false;
		if (sdkField.isFormulaField()) {
			boolean hasDetailDependency = false;
			if (sdkField.isRecurringField() || sdkField.isPrintTimeField()) {
				IReportDefinition reportDef = sdkField.getFieldManager()
						.getReportDefinition();
				// The walk over dependents stops at the first match. A formula with no qualifying
				// dependent leaves hasDetailDependency false and the method returns false.
				for (IDependeeChangedListener dep : getAllDependents(sdkField)) {
					if ((dep instanceof FieldObject && ((FieldObject) dep)
							.getSection().isDetailSection())
							|| (dep instanceof TextObject && ((TextObject) dep)
									.getSection().isDetailSection())
							|| dep == reportDef.getRecordSelectionFormula()
							|| dep == reportDef.getSavedDataSelectionFormula()) {
						hasDetailDependency = true;
						break;
					}
				}
			}
			if (hasDetailDependency) {
				found = true;
			}
		} else if (sdkField.isDatabaseField()
				|| sdkField.isSQLExpressionField()
				|| sdkField.isRunningTotalField()) {
			found = true;
		}
		return found;
	}

	/**
	 * Returns the transitive closure of objects that depend on the given object; the object itself
	 * is not included.
	 */
	private static Set<IDependeeChangedListener> getAllDependents(
			CDObjectWithDependencies object) {
		final Set<IDependeeChangedListener> allDep = new HashSet<IDependeeChangedListener>();
		addDependents(allDep, object);
		return allDep;
	}

	/**
	 * Depth-first walk of dependency lists. Set.add returns false for an object already seen,
	 * which stops both repeats and cycles. Only objects that themselves carry dependencies are
	 * walked further. Every list entry is cast to IDependeeChangedListener, so the lists must hold
	 * only listeners.
	 */
	private static void addDependents(Set<IDependeeChangedListener> trackDep,
			CDObjectWithDependencies object) {
		Iterator itt = object.getDependencyList().iterator();
		while (itt.hasNext()) {
			Object dep = itt.next();
			if (trackDep.add((IDependeeChangedListener) dep)) {
				if (dep instanceof CDObjectWithDependencies) {
					addDependents(trackDep, (CDObjectWithDependencies) dep);
				}
			}
		}
	}

	/**
	 * A summary field qualifies unless it belongs to a cross-tab. Non-summary fields never
	 * qualify.
	 */
	private boolean isValidSummaryField(FieldDefinition crField) {
		boolean found = false;
		if (crField.isSummaryField()) {
			final SummaryFieldDefinition summaryFieldDefinition = (SummaryFieldDefinition) crField;
			if (summaryFieldDefinition.getCrossTabObject() != null) {
				;
			} else {
				found = true;
			}
		}
		return found;
	}

	/**
	 * A formula field is constant when it is neither recurring nor print-time. Row-data formulas
	 * must be one of those two, so no formula field lands in both the constant and row-data
	 * groups.
	 */
	private boolean isValidConstantField(FieldDefinition crField) {
		boolean found = false;
		if (crField.isFormulaField()) {
			if (!crField.isRecurringField() && !crField.isPrintTimeField()) {
				found = true;
			}
		}
		return found;
	}

	/**
	 * One entry per group, in group order, holding that group's condition field as the group
	 * returns it.
	 */
	public Fields<IField> fetchGroupConditionFields(IReportDocument document)
			throws CrystalException {
		Fields<IField> fields = new Fields<IField>();

		Groups groups = document.getDataDefinition().getGroups();
		int groupCount = groups.size();
		for (int i = 0; i < groupCount; i++) {
			IField conditionField = groups.getGroup(i).getConditionField();
			fields.add(conditionField);
		}
		return fields;
	}

	/**
	 * Throws SubreportNotFound for an unknown name. Only property code 1 returns anything (the
	 * subreport document itself); any other code returns null.
	 */
	public Object handleQuerySubreportRequest(String subreportName, int property) {
		Object returnObj = null;

		ReportDocument subrptDocument = findSubreport(subreportName);

		if (subrptDocument == null) {
			String[] args = new String[] { subreportName };
			throw new JRCAdapterSDKException("JRC00001845", "", JRCAdapterResources.getFactory(), "SubreportNotFound", args,-2147213275);
		}

		if (property == 1) {
			returnObj = subrptDocument;
		}

		return returnObj;
	}

	/**
	 * Adds a subreport object to a named section of the main report. The subreport comes from one
	 * of three sources: an existing subreport document passed by reference, which is only placed
	 * again, or a new subreport slot filled from a ReportDocument, a file path or raw bytes. With
	 * none of these, a blank columnar report is created. The bag returned holds the built document
	 * and subreport object for new subreports and is empty for existing ones.
	 */
	public PropertyBag handleImportSubreportRequest(GenericRequest req)
			throws CrystalException {
		PropertyBag params = req.getObject();
		String subreportName = params.getStringValue("Name");
		String sectionName = params.getStringValue("InsDelGeneric_HostName");
		String fileName = params.getStringValue("ReportURI");
		Object reportDocument = params.get("ReportRef");
		ByteArray byteBuffer = (ByteArray) params.get("ByteArray");
		TemporaryFile tempFile = null;

		// Raw bytes are used only when no file name was given. They go to a temporary .rpt file
		// whose path then acts as the file name. If writing fails, tempFile is reset and fileName
		// stays null, so the import falls through to the reference or blank-report branch.
		if (fileName == null && byteBuffer != null) {
			try {
				tempFile = new TemporaryFile("jrc_tmp_", ".rpt");
				FileOutputStream javaOutputStream = new FileOutputStream(
						tempFile.getTempFilePath());
				byte[] bytes = byteBuffer.getBytes();
				javaOutputStream.write(bytes, 0, bytes.length);
				javaOutputStream.close();
				fileName = tempFile.getTempFilePath();
			} catch (IOException e) {
				tempFile = null;
			}
		}

		boolean matchedToExistingSubreport = false;
		ReportDocument subreportDocument = null;
		boolean subreportEnableOnDemand = false;
		int subreportLeft = 0;
		int subreportTop = 0;
		int subreportWidth = 0;
		int subreportHeight = 0;
		ISubreportObject iso = null;

		// A supplied subreport document skips loading and slot creation below. Only the object
		// placement and property sync happen for it.
		if (params.containsKey("SubreportDocReference")) {
			matchedToExistingSubreport = true;
			subreportDocument = (ReportDocument) params
					.get("SubreportDocReference");
		}
		// Position and size from the passed subreport object are used for existing subreports. For
		// new subreports they are overwritten by the Left, Top, Width and Height parameters
		// further down.
		if (params.containsKey("InsDelGeneric_Object")) {
			iso = (ISubreportObject) params.get("InsDelGeneric_Object");
			subreportLeft = iso.getLeft();
			subreportTop = iso.getTop();
			subreportWidth = iso.getWidth();
			subreportHeight = iso.getHeight();
		}

		boolean getNames = false;
		if (params.containsKey("QueryNames")) {
			getNames = params.getBooleanValue("QueryNames");
		}

		Section sectionObject = mainReportDocument.getReportDefinition()
				.findSectionByName(sectionName);

		// The temporary file is closed here because the finally block that would close it has not
		// been entered yet.
		if (sectionObject == null) {
			if (tempFile != null)
				tempFile.close();
			String[] args = new String[] { sectionName };
			throw new GeneralException("JRC00001847", "", JRCAdapterResources.getFactory(), "AreaSectionNotFound", args);
		}

		// A ReportDocument given under "ReportRef" takes precedence over a file name when both are
		// present. An empty file name counts as no file.
		boolean doConnect = (fileName != null && fileName.length() != 0);
		boolean fromReportRef = (reportDocument instanceof ReportDocument);
		if (!matchedToExistingSubreport) {
			try {
				if (doConnect || fromReportRef) {
					final ReportDocument newSubreportDocument;
					if (fromReportRef) {
						newSubreportDocument = (ReportDocument) reportDocument;
					} else {
						// The subreport opens read-only. When the main report does not keep saved
						// data, the discard mode is chosen and the 0x800000 bit is set in the open
						// options.
						DocumentAccessMode accessMode = mainReportDocument
								.getSaveDataWithReport() ? DocumentAccessMode.openReadOnlyMode
								: DocumentAccessMode.openReadOnlyDiscardSavedDataMode;
						int openOptions = 0;
						if (accessMode == DocumentAccessMode.openReadOnlyDiscardSavedDataMode) {
							openOptions |= 0x800000;
						}
						// Load the report as subreport document.
						newSubreportDocument = open(fileName, fileName,
								getPreferredViewingLocale(),
								getProductLocale(),
								openOptions,
								true);
					}

					// Saved data in the loaded subreport is checked against its data source and
					// finished loading before the subreport is attached.
					if (newSubreportDocument.getDataSourceManager()
							.hasSavedData()) {
						IDataSourceManager iMgr = newSubreportDocument
								.getDataSourceManager();
						iMgr.checkForDataSourceChanges(iMgr.getDataSource(),
								true);
						iMgr.finishLoadingMainReportFromExternalData();
					}
					// Nested subreports are removed from the incoming document, last index first,
					// through delete commands, and their data sources are discarded. The imported
					// subreport therefore brings no subreports of its own.
					if (newSubreportDocument.hasChildren()) {
						List<Document> subreports = newSubreportDocument
								.getSubreports();
						for (int j = (subreports.size() - 1); j >= 0; j--) {
							DeleteSubreportCommand cmd = DeleteSubreportCommand
									.CreateCommand(newSubreportDocument,
											(ReportDocument) subreports.get(j),
											true);
							performCommand(cmd);
						}
						newSubreportDocument.getDataSourceManager()
								.discardSubreportDataSources();
					}
					// Create a new subreport "slot"
					ImportSubreportDocumentCommand importSubreportDocumentCommand = ImportSubreportDocumentCommand
							.CreateCommand(mainReportDocument, subreportName,
									newSubreportDocument);
					// The import command creates the child document under the main report. The
					// child, not newSubreportDocument, is the one named, placed and returned.
					performCommand(importSubreportDocumentCommand);
					subreportDocument = importSubreportDocumentCommand
							.getSubreportDocumentChild();
					subreportDocument.setReportName(subreportName);
				} else {
					// Create a new subreport "slot"
					NewSubreportDocumentCommand newSubreportDocumentCommand = NewSubreportDocumentCommand
							.CreateCommand(mainReportDocument, subreportName);
					performCommand(newSubreportDocumentCommand);
					subreportDocument = newSubreportDocumentCommand
							.getSubreportDocumentChild();
					// A slot with no source gets a new empty columnar report.
					subreportDocument.createReport(ReportKind.columnar);
				}
				// New subreports take the main report's external time zone, as fetched subreports
				// do.
				subreportDocument.setExternalTimeZone(mainReportDocument
						.getExternalTimeZone());
				// For new subreports the frame always comes from these four parameters, replacing
				// anything read from the passed subreport object.
				subreportLeft = params.getIntValue("Left");
				subreportTop = params.getIntValue("Top");
				subreportWidth = params.getIntValue("Width");
				subreportHeight = params.getIntValue("Height");
			} finally {
				// Runs whether loading succeeded or threw, so the temporary copy of the bytes is
				// released in both cases.
				if (tempFile != null) {
					tempFile.close();
				}
			}
		}

		// The on-demand flag comes only from the passed subreport object; without one it stays
		// false.
		if (iso != null) {
			subreportEnableOnDemand = iso.getEnableOnDemand();
		}
		// TwipRect takes left, top, right, bottom. Example: left 100, top 200, width 3000, height
		// 1500 gives (100, 200, 3100, 1700).
		TwipRect innerRect = new TwipRect(subreportLeft, subreportTop,
				subreportLeft + subreportWidth, subreportTop + subreportHeight);
		performCommand(InsertSubreportObjectCommand
				.CreateCommand(mainReportDocument, sectionObject, innerRect,
						subreportDocument, subreportEnableOnDemand,(iso==null) ? "" : iso.getName(), true));
		SubreportObject subreportObject = null;
		// The inserted object is found by identity of its subreport document among the section's
		// subreport objects. It is then renamed to the subreport's report name.
		List<SubreportObject> subreportObjectList = ReportHelper.getSubreportObjects(sectionObject);

		for (SubreportObject so : subreportObjectList) {
			if (so.getSubreportDocument() == subreportDocument) {
				subreportObject = so;
				so.setName(subreportDocument.getReportName());
				break;
			}
		}
		// Reached only when the insert command left no object pointing at the subreport in that
		// section.
		if (subreportObject == null) {
			String[] args = new String[] { subreportName };
			throw new JRCAdapterSDKException("JRC00001850", "", JRCAdapterResources.getFactory(), "SubreportNotFound", args,-2147213275);
		}

		// Applies the requested subreport name and on-demand flag to the located object after
		// insertion.
		performCommand(SetSubreportObjectInfoCommand
				.CreateCommand(mainReportDocument, subreportObject,
						subreportName, subreportEnableOnDemand));

		PropertyBag resultBag = new PropertyBag();
		// For an existing subreport, properties are copied between the client object and the new
		// report object through the subreport object handler. No document or object is put in the
		// result in this case.
		if (matchedToExistingSubreport) {
			SubreportObjectRequestHandler handler = SubreportObjectRequestHandler
					.newHandler(mainReportDocument);
			handler.syncSubreportObjectProperties(iso, subreportObject);
			handler.syncReportObjectProperties(subreportObject, iso);
			handler.syncReportObjectName(subreportObject, iso);
		} else {
			IReportDocument iReportDocument = EROMReportDocumentBuilder
					.newBuilder(subreportObject.getSubreportDocument(), 0)
					.build();
			resultBag.put("Document", iReportDocument);

			ISubreportObject iSubreportObject = EROMSubreportObjectBuilder
					.newBuilder(mainReportDocument).build(subreportObject);
			resultBag.put("SubreportObj", iSubreportObject);
			if (getNames) {
				Strings names = handleFetchSubreportNames();
				resultBag.put("Names", names);
			}
		}
		return resultBag;
	}

	/**
	 * Converts the client options, applies them with a command, and returns options rebuilt from
	 * the document state after the command. buildReportOptions issues its own bookmark command
	 * first, so two commands run, bookmark before options.
	 */
	public IReportOptions handleModifyReportOptionsRequest(
			ModifyObjectRequest request) throws CrystalException {
		IReportOptions reportOptions = (IReportOptions) request.getReqObject();
		ReportOptionsDescription reportOptionsDescription = buildReportOptions(reportOptions);

		performCommand(SetReportOptionsCommand.CreateCommand(requestDocument,
				reportOptionsDescription));

		return EROMReportDocumentBuilder.buildReportOptions(requestDocument);
	}

	/**
	 * A null summary is ignored. Only author, comments, keywords, subject and title are carried
	 * over, through a command on the main document.
	 */
	public void handleModifySummaryInfoRequest(ISummaryInfo summaryInfo)
			throws CrystalException {
		if (summaryInfo == null)
			return;
		DocumentSummaryInfo documentSummaryInfo = buildSummaryInfo(summaryInfo);

		performCommand(SetSummaryInfoCommand.createCommand(mainReportDocument,
				documentSummaryInfo));
	}

	/**
	 * Returns the main report's print date and time as a double in the 1900-based day format under
	 * "printTime".
	 */
	public PropertyBag handleFetchPrintDateAndTimeRequest()
			throws CrystalException {
		final DateTimeValue dateTimeValue = mainReportDocument
				.getPrintDateTime();
		final double value = DateTimeValue.To1900Format(dateTimeValue);

		final PropertyBag returnBag = new PropertyBag();
		returnBag.putDoubleValue("printTime", value);
		return returnBag;
	}

	/**
	 * Reports whether the main report's print date and time is locked, under "printTime.locked".
	 */
	public PropertyBag handleGetIsPrintDateAndTimeLockedRequest()
			throws CrystalException {
		final PropertyBag pb = new PropertyBag();
		boolean locked = mainReportDocument.isPrintDateTimeLocked();
		pb.putBooleanValue("printTime.locked", locked);
		return pb;
	}

	/**
	 * Reverses the fetch encoding: the "printTime" double is turned back into a date-time with
	 * From1900Format and applied together with the lock flag by one command.
	 */
	public void handleModifyPrintDateAndTimeRequest(PropertyBag bag)
			throws CrystalException {
		Boolean lock = bag.getBooleanValue("printTime.locked");
		double value = bag.getDoubleValue("printTime");
		DateTimeValue dateTimeValue = DateTimeValue.From1900Format(value);

		performCommand(SetReportDateCommand.createCommand(mainReportDocument,
				dateTimeValue, lock));
	}

	/**
	 * Reports the features the main report lacks, as a bag built from the document's
	 * missing-feature set.
	 */
	public PropertyBag handleFetchUnsupportedFeatureRequest()
			throws CrystalException {
		EnumSet enumSet = mainReportDocument.getMissingFeatures();
		return EROMReportDocumentBuilder.newBuilder(mainReportDocument, 0)
				.buildUnsupportedFeatures(enumSet);
	}

	/**
	 * Answers under "HasSaveData" whether requestDocument's data source manager holds saved data.
	 */
	public PropertyBag handleHasSavedDataRequest() {
		boolean result = requestDocument.getDataSourceManager().hasSavedData();

		PropertyBag bag = new PropertyBag();
		bag.put("HasSaveData", result ? Boolean.TRUE : Boolean.FALSE);
		return bag;
	}

	/**
	 * Maps client report options onto a new description. Case-sensitive strings is the inverse of
	 * the case-insensitive SQL flag, and the zoom mode goes through EROMToJRCTypeUtility. Building
	 * also has a side effect: the initial report part bookmark is written to requestDocument by a
	 * command before the description is returned.
	 */
	private ReportOptionsDescription buildReportOptions(IReportOptions options)  throws CrystalException{
		ReportOptionsDescription crReportOptions = new ReportOptionsDescription();

		crReportOptions
				.setConvertDatabaseNullToDefault(options
						.getConvertDBNullToDefault());
		crReportOptions.setConvertOtherNullsToDefault(options
				.getConvertOtherNullToDefault());
		crReportOptions.setCaseSensitiveStrings(!options
				.getEnableUseCaseInsensitiveSQLData());
		crReportOptions.setZoomMode(EROMToJRCTypeUtility.convertToJRCZoomMode(options.getZoomMode()));
		crReportOptions
				.setUseIndexForSpeed(options.getEnableUseIndexForSpeed());
		crReportOptions.setDoAsyncQuery(options.getEnableAsyncQuery());
		crReportOptions
				.setVerifyOnFirstRefresh(options.getEnableVerifyOnEveryPrint());
		crReportOptions.setVerifyStoredProceduresOnFirstRefresh(options
				.getVerifyStoredProcOnFirstRefresh());
		crReportOptions.setSelectDistinctRecords(options
				.getEnableSelectDistinctRecords());
		crReportOptions.setBrowseDistinctRecords(options
				.getEnableBrowseDistinctData());
		crReportOptions.setShowAllHeadersOnDrillDown(options
				.getShowAllHeadersOnDrillDown());
		crReportOptions.setSaveDataWithReport(options
				.getEnableSaveDataWithReport());
		crReportOptions.setRespectKeepGroupTogetherOnFirstPage(options
				.getRespectKeepGroupTogetherOnFirstPage());
		crReportOptions.setSuppressPrintingIfNoRecordsSelected(options
				.getSuppressPrintingIfNoRecords());
		crReportOptions.setAlwaysSortLocally(options.getAlwaysSortLocally());
		crReportOptions.setCreateGroupTree(options.getCreateGroupTree());
		crReportOptions.setShowTriggeredAlerts(options.getShowTriggeredAlerts());
		crReportOptions.setPromptForHyperlinks(options.getPromptForHyperlinks());
		crReportOptions.setIncludeDynamicRRIActions(options.isIncludeDynamicRRIActions());
		crReportOptions.setShowDynamicColumns(options.getShowDynamicColumns());
		crReportOptions.setUseCRPromptOrderForDataParameters(options.getUseCRPromptOrderForDataParameters());

		// Summaries are saved only when saving data is also on. Example: save data false with save
		// summaries true gives false.
		if (options.getEnableSaveDataWithReport()
				&& options.getEnableSaveSummariesWithReport()) {
			crReportOptions.setSaveSummariesWithReport(true);
		} else {
			crReportOptions.setSaveSummariesWithReport(false);
		}

		String dataContext = options.getInitialDataContext();
		String objectName = options.getInitialReportPartName();

		// Build the report part bookmark from the input values
		java.util.Set reportPartBookmarks = new HashSet();

		// first setting the initial report part name attribute
		if (objectName != null) {
			// Bookmark attributes are added only for values that are present, so two null values
			// give an empty set.
			FormattingAttribute certificateFA = new FormattingAttribute<StringValue>(ReportPartBookmarkEnum.objectName, StringValue.fromString(objectName));
			reportPartBookmarks.add(certificateFA);
		}

		// second setting the initial report part context attribute
		if (dataContext != null) {
			FormattingAttribute certificateFA = new FormattingAttribute<StringValue>(ReportPartBookmarkEnum.dataContext, StringValue.fromString(dataContext));
			reportPartBookmarks.add(certificateFA);
		}

		// Runs even when the set is empty, so the stored bookmark is replaced with whatever this
		// set holds.
		performCommand(SetReportPartBookmarkCommand.CreateCommand(requestDocument, reportPartBookmarks));

		return crReportOptions;
	}

	/**
	 * Copies only the five text fields. Other summary data such as the thumbnail is not part of
	 * the result.
	 */
	private DocumentSummaryInfo buildSummaryInfo(ISummaryInfo info) {
		DocumentSummaryInfo crInfo = new DocumentSummaryInfo();

		crInfo.setAuthor(info.getAuthor());
		crInfo.setComments(info.getComments());
		crInfo.setKeywords(info.getKeywords());
		crInfo.setSubject(info.getSubject());
		crInfo.setTitle(info.getTitle());

		return crInfo;
	}

	/**
	 * Returns the link editor layout string of requestDocument under "LinkingEditorLayout".
	 */
	public PropertyBag handleFetchDesignerProperties()
			throws CrystalException {
		PropertyBag propBag = new PropertyBag();
		propBag.putStringValue("LinkingEditorLayout", 
				requestDocument.getReportDefinition().getLinkEditorProperties());

		return propBag;
	}

	/**
	 * Accepts only the "LinkingEditorLayout" key, whose value must be a String. A non-string key
	 * or any other key throws. Keys handled earlier in the iteration have already been applied
	 * when a later key throws. The command runs through requestDocument.performCommand rather than
	 * this handler's performCommand.
	 */
	public void handleModifyDesignerPropertiesRequest(
			ModifyObjectRequest request) throws CrystalException {
		final PropertyBag values = 
			(PropertyBag) request.getReqObject();
		if (values == null) {
			return;
		}

		Iterator itt = values.keySet().iterator();
		while (itt.hasNext()) {
			Object key = itt.next();
			if (!(key instanceof String)) {
				// Error
				throw new CrystalIllegalArgumentException("JRC00004761");
			} 
			String sKey = (String) key;
			Object value = values.get(sKey);
			if (sKey.equals("LinkingEditorLayout")) {
				String layout = (String) value;
				ReportCommand command = 
					ChangeLinkEditorPropertiesCommand.CreateCommand(
							requestDocument, layout);
				requestDocument.performCommand(command);
			} else {
				throw new CrystalIllegalArgumentException("JRC00004762");
			}
		}
	}

	/**
	 * Returns null when the main report has no JPEG thumbnail; otherwise the bytes are wrapped in
	 * a ByteArray.
	 */
	public ByteArray handleFetchThumbnail() {
		final byte[] stream = mainReportDocument.getSummInfo()
				.getThumbnailAsJPG();

		if (stream == null) {
			return null;
		}

		return new ByteArray(stream);
	}

	/**
	 * Gathers version, author, revision, editing time and dates from the main report's summary
	 * info. Some values are read from requestDocument's data source.
	 */
	public PropertyBag handleFetchReportStatisticsRequest() {
		final PropertyBag repStats = new PropertyBag();
		final VersionInfo reportVersion = mainReportDocument
				.getReportVersion();
		final DocumentSummaryInfo summInfo = mainReportDocument
				.getSummInfo();
		// Runs before the edit time is read and restarts the count, so fetching statistics also
		// resets the running edit timer.
		summInfo.recordAndRestartEditTimeCount();
		repStats.putIntValue("ReportVersionMajor", reportVersion.getMajor());
		repStats.putIntValue("ReportVersionMinor", reportVersion.getMinor());
		repStats.putIntValue("ReportVersionLetter", reportVersion.getLetter());
		repStats.putStringValue("ReportLastSavedBy", summInfo.getLastAuthor());
		repStats.putIntValue("ReportRevisionNumber",
				summInfo.getRevNumInteger());
		repStats.putIntValue("ReportTotalEditingTime", summInfo
				.getEditTimeInteger());
		repStats
				.put("ReportLastPrintedDate", summInfo.getLastPrintDatetime());
		repStats.put("ReportCreatedDate", summInfo.getCreateDatetime());
		repStats.put("ReportLastSavedDate", summInfo.getLastSaveDatetime());
		/*
		 * If there is no DataSource then the date of data in report is current
		 * date
		 */
		Date dataFetchDate = new java.util.Date();
		// Without a data source the data date is the current time.
		if (requestDocument.getDataSourceManager().getDataSource() != null)
			dataFetchDate = requestDocument.getDataSourceManager().getDataSource().getDataDateTime().getJavaDate();
		repStats.put("ReportDataFetchDate", dataFetchDate);
		return repStats;
	}

	/**
	 * Returns the stored export options for one format, taking the id from the bag. By default the
	 * options come back as a PropertyBag copy, or null when none are stored. With
	 * "ReturnInCanoncialForm" set to false and an id that ReportExportFormat recognises, they are
	 * converted into the classic options object instead. An unknown id in that mode falls back to
	 * the bag.
	 */
	public IXMLSerializable handleGetSavedExportOptionsRequest(PropertyBag bag)
			throws CrystalException {
		String cannonicalExportFormatId = retriveCanonicalExportFormatId(bag);
		boolean retInClassicForm = false; // Default behavior is to return in
											// Cannonical Form.
		boolean knownFormat = true;

		if (bag.containsKey("ReturnInCanoncialForm")) {
			retInClassicForm = !bag.getBooleanValue("ReturnInCanoncialForm");
		}

		if (retInClassicForm) {
			// Check if it is a Cannonical format Id.
			ReportExportFormat ef = ReportExportFormat
					.fromFormatID(cannonicalExportFormatId);
			if (ef == null) {
				knownFormat = false;
			}
		}

		// The stored options are read before the form is chosen, so both branches use the same
		// Properties value.
		Properties options = ExportSupervisorEx.getExportSupervisor()
				.getSavedExportOptionsManager(requestDocument).getExportOptions(
						cannonicalExportFormatId);
		if (retInClassicForm && knownFormat) {
			ReportExportFormat ef = ReportExportFormat
					.fromFormatID(cannonicalExportFormatId);
			return InternalDynamicExportFormatsHelper
					.getClassicExportOptionsInterfaceFromCanonicalOptions(ef,
							options);
		} else {
			if (options == null)
				return null;
			PropertyBag expOptions = new PropertyBag();
			expOptions.putAll(options);
			return expOptions;
		}
	}

	/**
	 * Stores export options for one format. A PropertyBag is copied as given; any other object is
	 * converted to canonical properties by InternalDynamicExportFormatsHelper.
	 */
	public void handleSetSavedExportOptionsRequest(PropertyBag bag)
			throws CrystalException {
		String canonicalExportFormatId = retriveCanonicalExportFormatId(bag);

		Properties properties;

		// Get the ExportFormat Options which can be a Property Bag
		Object options = bag.get("ExportOptions");
		if (options instanceof PropertyBag) {
			properties = new Properties();
			properties.putAll((PropertyBag) options);
		} else {
			// Otherwise convert from the export format options object.
			properties = InternalDynamicExportFormatsHelper
					.getCanonicalExportOptionsFromObject(options);
		}
		ExportSupervisorEx.getExportSupervisor().getSavedExportOptionsManager(
				requestDocument).setExportOptions(canonicalExportFormatId,
				properties);
	}
 
    /**
     * Acts only when "setStoredXMLExportFormats" holds an XMLExportFormats; any other value or a
     * missing key is ignored without error. Each format becomes one XSLT item in list order, and
     * the default selection is copied before the single command applies them all.
     */
    public void handleSetStoredXMLExportFormatsRequest(GenericRequest request) throws CrystalException
    {
        PropertyBag bag = request.getObject();
        XsltInfo xsltInfo = new XsltInfo(false, null);
        Object obj = bag.get("setStoredXMLExportFormats");
        if (obj instanceof XMLExportFormats) {
            XMLExportFormats xmlF = (XMLExportFormats)obj;
		    for (int i = 0 ; i < xmlF.size(); i++) {
		    	XMLExportFormat format = xmlF.get(i);
			    xsltInfo.addItem(new XsltInfo.XsltItem(
					    format.getName(),
					    format.getXsltContent(),
					    format.getDescription(),
					    format.getFileExtension(), 
					    format.getExportBlobField(),
						format.getGuid()));
		    }
		    xsltInfo.setDefaultExportSelection (xmlF.getDefaultExportSelection());
            performCommand(SetStoredXMLExportFormatsCommand.CreateCommand(requestDocument, xsltInfo));
        }
    }

    /**
     * Builds the XML export formats from requestDocument's report definition.
     */
    public XMLExportFormats handleGetXMLExportFormatsRequest()
    {
    	return EROMReportDocumentBuilder.buildXMLExportFormats(requestDocument.getReportDefinition());
    }
    
    /**
     * Fills a new extended summary from requestDocument, then adds the report name and the major
     * and minor version.
     */
    public ISummaryInfoEx handleGetExtendedSummaryInfoRequest()
    {
        SummaryInfoEx sie = (SummaryInfoEx) EROMReportDocumentBuilder.updateSummaryInfo(new SummaryInfoEx(), requestDocument);

        sie.setName(EROMReportDocumentBuilder.getReportName(requestDocument));
        sie.setMajorVersion(requestDocument.getReportVersion().getMajor());
        sie.setMinorVersion(requestDocument.getReportVersion().getMinor());

        return sie;
    }

	/**
	 * Returns an empty bag when no bookmark is stored. Otherwise both keys are written even if a
	 * value is null.
	 */
	public PropertyBag handleGetInitialReportPartInfo() {
		PropertyBag propertyBag = new PropertyBag();
		
		ReportPartBookmark reportPartBookmark = requestDocument.getReportDefinition()
				.getReportPartBookmark();
		
		if (reportPartBookmark == null) return propertyBag;
		
		propertyBag.putStringValue("InitialReportPartDataContext", reportPartBookmark.getDataContext());
		propertyBag.putStringValue("InitialReportPartName", reportPartBookmark.getObjectName());
		
		return propertyBag; 
	}
    
	/**
	 * "ExportFormatID" wins when both keys exist. An integer "ExportFormat" is turned into a
	 * canonical id. With neither key the id is null.
	 */
	private String retriveCanonicalExportFormatId(PropertyBag bag) {
		// Callers could use either the canonicalExportFormatId or
		// the ported EROM export Format.
		String cannonicalExportFormatId = null;
		if (bag.containsKey("ExportFormatID")) {
			cannonicalExportFormatId = bag.getStringValue("ExportFormatID");
		} else if (bag.containsKey("ExportFormat")) {
			cannonicalExportFormatId = InternalDynamicExportFormatsHelper
					.eromExportFormatToExportFormatId(bag.getIntValue("ExportFormat"));
		}
		return cannonicalExportFormatId;
	}

	/**
	 * Page size is given in twips. The data fetch time is converted to GMT using the time zone
	 * named by the data source, and is only added when a data source exists.
	 */
	public PropertyBag handleGetReportInfoRequest() {
		PropertyBag bag = new PropertyBag();
		TwipSize ts = requestDocument.getReportDefinition().getPageSize();
		
		bag.putIntValue("PageWidth", ts.getWidth());
		bag.putIntValue("PageHeight", ts.getHeight());
		
		IDataSource dataSource = requestDocument.getDataSourceManager()
				.getDataSource();
		if (dataSource != null) {
			TimeZone localTimeZone = TimeZoneUtil.getTimeZone(dataSource
					.getDataTimeZoneString());
			Date dataFetchDateTime = dataSource.getDataDateTime()
					.getJavaDateInGMT(localTimeZone);
			
			ConstantValue value = new ConstantValue();
			value.setValue(dataFetchDateTime);
			bag.put("DataFetchDateTime", value);
		}
		return bag;
	}

	/**
	 * The record filter text is added only when the builder returns a filter; otherwise the bag is
	 * empty.
	 */
	public PropertyBag handleGetRecordSelectionFilterRequest() {
		PropertyBag bag = new PropertyBag();
		IFilter recordFilter = EROMFormulaFieldBuilder
					.newBuilder(requestDocument).buildRecordFilter();
		if(recordFilter!=null) {
				String recordFilterString = recordFilter.computeText();
				bag.putStringValue("ReportRecordFilter", recordFilterString);
		}
		return bag;
	}

	/**
	 * Same pattern as the record filter, for the group selection filter.
	 */
	public PropertyBag handleGetGroupSelectionFilterRequest() {
		PropertyBag bag = new PropertyBag();
		IFilter groupFilter = EROMFormulaFieldBuilder
				.newBuilder(requestDocument).buildGroupFilter();
		if(groupFilter!=null) {
			String groupFilterString = groupFilter.computeText();
			bag.putStringValue("ReportGroupFilter", groupFilterString);
		}
		return bag;
	}

	/**
	 * Names of all fields currently in use, in formula form.
	 */
	public Strings handleFetchInUseFieldsNames()
    {
        return convertFieldsSetToStrings(requestDocument.getReportDefinition().getFieldsInUseSnapShot());
    }

    /**
     * @return list of field names in use for data source mapping.
     *
     * @see #handleFetchInUseByCanvasFieldNames
     */
    public Strings handleFetchInUseFieldNamesForDataSourceMapping()
    {
        return convertFieldsSetToStrings(requestDocument.getReportDefinition().getFieldsInUseForDataSourceMapping());
    }

    /**
     * @return list of field names in use by canvas.
     *
     * @see #handleFetchInUseFieldNamesForDataSourceMapping
     */
    public Strings handleFetchInUseByCanvasFieldNames()
    {
        return convertFieldsSetToStrings(requestDocument.getReportDefinition().getFieldsInUseByCanvasSnapShot());
    }

    /**
     * Convert a Set of field definitions to their formula-form names.
     * @return list of field names.
     */
    private Strings convertFieldsSetToStrings(final Set<FieldDefinition> fieldsSet)
    {
        Strings fieldNames = new Strings();

        for (FieldDefinition field : fieldsSet)
        {
            fieldNames.add(field.getFormulaForm());
        }

        return fieldNames;
    }

	/**
	 * Sets the preferred viewing locale on the main report.
	 */
	public void handleSetPreferredViewingLocale(Locale locale) {
		mainReportDocument.setPreferredViewingLocale(locale);
	}

	/**
	 * Sets the product locale on the main report.
	 */
	public void handleSetProductLocale(Locale locale) {
		mainReportDocument.setProductLocale(locale);
	}
	
	/**
	 * Like handleGetReportInfoRequest, but also tolerates a data source without a data date, in
	 * which case only the page size is returned.
	 */
	public PropertyBag getReportStateInfo() {
		PropertyBag bag = new PropertyBag();
		
		final IDataSource dataSource = requestDocument.getDataSourceManager().getDataSource();
		
		if (dataSource != null) {
		    DateTimeValue dateTimeVal = dataSource.getDataDateTime();
		    
		    if (dateTimeVal != null) {
		        final TimeZone localTimeZone = TimeZoneUtil.getTimeZone(dataSource.getDataTimeZoneString());
		        final Date dataFetchDate = dateTimeVal.getJavaDateInGMT(localTimeZone);
		        ConstantValue value = new ConstantValue();
		        value.setValue(dataFetchDate);
                bag.put("DataFetchDateTime", value);
                logger.debug("Returning data timestamp = " + value.toString());
		    }
		}
	
		TwipSize ts = requestDocument.getReportDefinition().getPageSize();
		bag.putIntValue("PageWidth", ts.getWidth());
		bag.putIntValue("PageHeight", ts.getHeight());
		
		return bag;
	}
    
    /**
     * Indicates whether the report uses any user specific information
     * 
     * @return property bag whose boolean value, when true, indicates that the report does use the user specific information
     */
    public PropertyBag handleGetUserSpecificInfoUsageRequest()
    {
        /* Create a Property Bag Object to contain the boolean value to be returned to the client */
        PropertyBag bag = new PropertyBag();
        boolean usesUserSpecificInfo = false; //variable to hold the information regarding user specific info
        
        FormulaFieldDefinition sdkFieldDefinition;
        
        //Get the Report Definition Object from the Request Document
    	IReportDefinition reportDefinition = requestDocument.getReportDefinition();
        
        //Get the ReportFormula Collection from the Field Manager for the above report
    	List reportFormulas = reportDefinition.getFieldManager().getReportFormulas();
    	
    	// Loop through the ReportFormula Collection to check for any of the specific conditions
    	for(int count = 0 ; count < reportFormulas.size() ; count++)
    	{
    		// Every entry in getReportFormulas is cast to FormulaFieldDefinition.
    		sdkFieldDefinition = (FormulaFieldDefinition)reportFormulas.get(count);
    		if(reportDefinition.fieldIsInUse(sdkFieldDefinition) == false)
    		{	continue;	}
    		
    		// The first in-use formula that depends on a user special variable is enough; the loop
    		// stops there.
    		if(sdkFieldDefinition.isDependentOnUserSpecialVarField() == true)
    		{   
    			//Set the User Specific Info boolean to true and exit the loop 
    			// for the first occurrence of the condition
    			usesUserSpecificInfo = true;
    			break;
    		}
    	} 
    	
    	//Append the boolean value to be returned to the client to the Property Bag
    	bag.putBooleanValue("UsesUserSpecificInfoInReport",usesUserSpecificInfo);
    	
    	// Return the property bag to the client
    	return bag;
    }

	/**
	 * Checks whether a database field can be grouped in a given context. Fields that decode to
	 * anything other than a database field are not checked and get an empty bag. Any message from
	 * validateFieldForGrouping is returned under "ValidationResult"; an empty bag means valid.
	 */
	public PropertyBag handleValidateFieldForGrouping(
			ValidateFieldForGroupingRequest request) {
		PropertyBag result = new PropertyBag();
		
		int groupingLevel = request.getGroupingLevel();
		String crosstab = request.getCrosstab();
		
		IReportDefinition reportDefinition = requestDocument.getReportDefinition();

		FieldDefinition fieldDefinition = reportDefinition.getFieldManager().decodeFieldSpec(
				request.getDBFieldFormulaForm());

		if (fieldDefinition instanceof DatabaseFieldDefinition) {
			DatabaseFieldDefinition dbFieldDefinition = (DatabaseFieldDefinition)fieldDefinition;
			DFGroupingContextInfo contextInfo;
			
			CrossTabObject ctObject = findCrossTab(crosstab);
			// The full cross-tab context, with both row and column grouping fields, is used only
			// when the named cross-tab exists and no row or column choice was given.
			boolean useCrosstabContext = (ctObject != null) && (request.getUseRowGroupContext() == null);
			if (useCrosstabContext) {
				contextInfo = new DFGroupingContextInfo.DFCrosstabGroupingContextInfo();
				com.torvevia.reports.datainterface.fields.IField[] xtRowGroupingFields = 
					new com.torvevia.reports.datainterface.fields.IField[ctObject.getNRowGroups()];
				for (int i = 0; i < xtRowGroupingFields.length; i++) {
					xtRowGroupingFields[i] = ctObject.getNthRowGroup(i).getGroupCondition().getConditionField();
				}
				contextInfo.groupingFields = 
					convertGroupingFields(xtRowGroupingFields);
				com.torvevia.reports.datainterface.fields.IField[] xtColGroupingFields = 
					new com.torvevia.reports.datainterface.fields.IField[ctObject.getNColumnGroups()];
				for (int i = 0; i < xtColGroupingFields.length; i++) {
					xtColGroupingFields[i] = ctObject.getNthColumnGroup(i).getGroupCondition().getConditionField();
				}
				((DFGroupingContextInfo.DFCrosstabGroupingContextInfo)contextInfo).columnGroupingFields = 
					convertGroupingFields(xtColGroupingFields);
			}
			else {
				contextInfo = new DFGroupingContextInfo();
				com.torvevia.reports.datainterface.fields.IField[] groupingFields = 
					new com.torvevia.reports.datainterface.fields.IField[groupingLevel];
				for (int i = 0; i < groupingLevel; i++) {
					//get the  field on the nth sorts level
					com.torvevia.reports.datainterface.fields.IField fieldContext = null;
					
					if (ctObject != null) {
						// With a cross-tab and a row or column choice, level i takes the condition
						// of the i-th row or column group.
						GridGroup gridGroup = request.getUseRowGroupContext().booleanValue() ? 
								ctObject.getNthRowGroup(i) : ctObject.getNthColumnGroup(i);
						fieldContext = gridGroup.getGroupCondition().getConditionField();
						// Overwritten at each level, so the last level decides
						// isInHierarchicalGroup.
						contextInfo.isInHierarchicalGroup = gridGroup.getGroupCondition().isHierarchicalGroup();
					}
					else {
						AreaPair.GroupAreaPair grpAreaPair = reportDefinition.getNthGroupAreaPair(i);
						fieldContext = grpAreaPair.getGroupOptions().getConditionField();
						// use the serverHierarchy info to update isInHierarchicalGroup
						contextInfo.isInHierarchicalGroup = GroupingType.serverHierarchy == grpAreaPair.getGroupOptions().getGroupingType();
						// also set isCustomGrouping according to the topN
						boolean hasTopNOrPercentOrSpecifiedOrder = 
							EROMSortBuilder.isTopNOrderOrPercentage(grpAreaPair.getGroupOptions().getTopNInfo()) 
							|| (SortDirection.specifiedOrder == grpAreaPair.getGroupOptions().getDirection());
						// Accumulates across levels: one level with top N, percentage or specified
						// order marks the whole context as custom grouping.
						contextInfo.isCustomGrouping = contextInfo.isCustomGrouping || hasTopNOrPercentOrSpecifiedOrder;
					}
					groupingFields[i] = fieldContext;
				}
				contextInfo.groupingFields = convertGroupingFields(groupingFields);
			}
			String errorMessage = dbFieldDefinition.validateFieldForGrouping(
					contextInfo);
			if (errorMessage != null) {
				result.putStringValue("ValidationResult", 
						errorMessage);
			}
		}
		
		return result;
	}

	/**
	 * Returns the first cross-tab whose name matches exactly, or null for a null or unknown name.
	 */
	private CrossTabObject findCrossTab(String crosstab) {
		if (crosstab == null) 
			return null;
		
		IReportDefinition reportDefinition = requestDocument.getReportDefinition();
		
		for (int i = 0; i < reportDefinition.getNCrossTabObjects(); i++) {
			CrossTabObject object = reportDefinition.getNthCrossTabObject(i);
			if (crosstab.equals(object.getName())) {
				return object;
			}
		}
		return null;
	}

	/**
	 * Non-database fields leave null entries, so the output keeps the input's length and each
	 * index still matches its grouping level.
	 */
	private IDFField[] convertGroupingFields(
			com.torvevia.reports.datainterface.fields.IField[] groupingFields) {
		IDFField[] result = new IDFField[groupingFields.length];
		for (int i = 0; i < groupingFields.length; i++) {
			com.torvevia.reports.datainterface.fields.IField fieldDefinition = 
				groupingFields[i];
			if (fieldDefinition instanceof DatabaseFieldDefinition) {
				result[i] = ((DatabaseFieldDefinition)fieldDefinition).getDatabaseField();
			}
		}
		
		return result;
	}

	/**
	 * Reads the audit result that the main report's progress object holds under "audit_result". It
	 * returns null when none is stored, converts it with the given time zone for parameter values,
	 * and then clears its refresh entries. A later call can still return the view info but no
	 * refresh entries until new ones are recorded.
	 */
	public IAuditResult getAuditResult(TimeZone timeZone) {
		IAuditResult auditResult = null;

		com.dranetor.reports.common.audit.IAuditResult result =
			(com.dranetor.reports.common.audit.IAuditResult) mainReportDocument.
				getProgress().getStatus("audit_result");
		
		if (result == null)
			return null;
		
		auditResult = convertAuditResult(result, timeZone);

		// Clear the refresh audit info after used
		result.removeAllRefreshAuditInfo();

		return auditResult;
	}

	/**
	 * Copies requestDocument's record selection formula into a temporary formula field and
	 * compiles it. If compiling fails, an empty result is returned. For each field the formula
	 * depends on, every direct or indirect dependent that is a field object bound to a database
	 * field is converted into a client field. Fields that cannot be converted are skipped.
	 */
	private Fields getAllFilterFields(IReportDocument iDoc, ReportDocument rptDoc) {
		Fields filterFieldsResult = new Fields();
		IReportDefinition iReportDef = requestDocument.getReportDefinition();
		FormulaFieldDefinition sdkRecordSelectionFormula = iReportDef.getRecordSelectionFormula();
		FormulaFieldDefinition sdkRecordSelectionFormulaField = iReportDef.getFieldManager()
			.makeTemporaryFormulaFieldDef(FormulaType.recordSelectionFormula);
		sdkRecordSelectionFormulaField.setText(sdkRecordSelectionFormula.getText(),
				sdkRecordSelectionFormula.getSyntax());
		NullReportFormulaContext nullReportFormulaContext = 
		    requestDocument.getNullReportFormulaContext();
		try {
			sdkRecordSelectionFormulaField.compile(nullReportFormulaContext);
		} catch (FormulaException e) {
			return filterFieldsResult;
		}
		
		Set<FieldDefinition> allDependentFields = new HashSet<FieldDefinition>();
		DependencyFieldSetOptions depFieldSetOption = new DependencyFieldSetOptions();
		sdkRecordSelectionFormulaField.buildDependencyFieldSet(allDependentFields, depFieldSetOption);
		FetchReportInfoContext context = 
			new FetchReportInfoContext(iDoc, rptDoc.getPreferredViewingLocale());
		for (FieldDefinition fieldDefinition : allDependentFields) {
			Set<IDependeeChangedListener> dependents = getAllDependents(fieldDefinition);
			for (IDependeeChangedListener dependent : dependents) {
				if (dependent instanceof FieldObject) {
					FieldObject fieldObject = (FieldObject) dependent;
					FieldDefinition field = fieldObject.getFieldDefinition();
					if (field.isDatabaseField()) {
						final IField erField = context.fetchField(field, false);
						if (erField != null) {
							filterFieldsResult.addElement(erField);
						}
					}
				}
			}
		}
		
		return filterFieldsResult;
	}
	
	/**
	 * Builds the push-data column layout on requestDocument from the description, as one command.
	 */
	public void handleSetColumnInfo(PushDataReportDescription desc) {
		performCommand(BuildPushDataReportCommand.CreateCommand(requestDocument, desc));
	}
    
    /**
     * Collects three groups for the main report and each subreport. DBFieldTechnicalNames holds
     * one bag per report, keyed "MainReportDBFieldTechnicalNames" or by subreport name.
     * BExQueryWithSystemAndClientIDs holds at most one string per report. IncludeDynamicRRIActions
     * holds one flag per report that has it set, and is removed from the result when no report
     * does.
     */
    public PropertyBag handleFetchReportTakeActionInfos() {
        PropertyBag result = new PropertyBag();
        PropertyBag dbFieldTechnicalNames = new PropertyBag();
        result.put("DBFieldTechnicalNames", dbFieldTechnicalNames);
        PropertyBag BExQueryWithSystemAndClientIDs = new PropertyBag();
        result.put("BExQueryWithSystemAndClientIDs", BExQueryWithSystemAndClientIDs);
        
        // fetch the BEx query parameter info
        addBWQueryID(mainReportDocument, BExQueryWithSystemAndClientIDs);
        
        PropertyBag mainReportDBFieldTechnicalNames = new PropertyBag();
        dbFieldTechnicalNames.put("MainReportDBFieldTechnicalNames", mainReportDBFieldTechnicalNames);
        // get the DBField info 
        fetchDBFieldInfos(mainReportDocument, mainReportDBFieldTechnicalNames);
        
        PropertyBag includeDynamicRRIActions = new PropertyBag();
        // fetch the properties of IncludeDynamicRRIActions
        result.put("IncludeDynamicRRIActions", includeDynamicRRIActions);
        fetchIncludeDynamicRRIActions(mainReportDocument, includeDynamicRRIActions);
        
        List subRptDocuments = mainReportDocument.getSubreports();
        if (subRptDocuments != null && subRptDocuments.size() > 0) {
            Iterator iterSRD = subRptDocuments.iterator();
            while (iterSRD.hasNext()) {
                Document doc = (Document)iterSRD.next();
                // Each subreport entry is expected to be a ReportDocument; the casts below rely on
                // it.
                assert (doc instanceof ReportDocument);
                
                PropertyBag subReportDBFieldTechnicalNames = new PropertyBag();
                dbFieldTechnicalNames.put(((ReportDocument)doc).getReportName(), subReportDBFieldTechnicalNames);
                fetchDBFieldInfos((ReportDocument)doc, subReportDBFieldTechnicalNames);
                
                addBWQueryID((ReportDocument)doc, BExQueryWithSystemAndClientIDs);
                fetchIncludeDynamicRRIActions((ReportDocument)doc, includeDynamicRRIActions);
                
            }
        }
        if (includeDynamicRRIActions.size() <= 0) {
            result.remove("IncludeDynamicRRIActions");
        }
        
        return result;
    }
    
    /**
     * Records a report's "BExQueryWithSystemAndClientIDs" logon value. This happens only when its
     * data foundation has exactly one connection, so zero or several connections add nothing. The
     * key is "MainReportBExQueryWithSystemAndClientID" for the main report and the report name for
     * a subreport. Only the first matching property is used.
     */
    private void addBWQueryID(ReportDocument rptDoc, PropertyBag BExQueryWithSystemAndClientIDs) {
        Collection allConnections = 
            rptDoc.getDataSourceManager().getReportDataFoundation().fetchConnectionList();
        
        if (allConnections == null || allConnections.size() != 1) {
            // unless there is exactly one connection, we skip the logon param check
            return;
        } 
        IDFMConnection dfmConnection = (IDFMConnection)allConnections.iterator().next();
        Collection logonProperties = dfmConnection.getLogonProperties();
        if (logonProperties == null) {
            return;
        }
        
        for (Iterator iter = logonProperties.iterator(); iter.hasNext();) {
            IDFMProperty sdkLongonProp = (IDFMProperty)iter.next();
            if (sdkLongonProp.getName().equals("BExQueryWithSystemAndClientIDs")) {
                String keyName = null;
                if (rptDoc.isMainDocument()) {
                    keyName = "MainReportBExQueryWithSystemAndClientID";
                } else {
                    keyName = rptDoc.getReportName();
                }
                CrystalValue sdkVal = sdkLongonProp.getValue();
                assert (sdkVal instanceof StringValue);
                BExQueryWithSystemAndClientIDs.putStringValue(keyName, ((StringValue)sdkVal).getString());
                break;
            }
        }
    }
    /**
     * Finds the technical names for one database field by searching the navigation hierarchy of
     * the single connection, root by root. The first root holding a node for that field decides.
     * If its element is a DSLField, a list is stored under the field name with the dimension's
     * technical name first (non-dimension fields only, when present) and then the field's own
     * technical name. Otherwise nothing is stored, and the search still stops there.
     */
    private void  fetchDBFieldTakeActionInfo(ReportDocument rptDoc, String dbField, PropertyBag dbFieldTechnicalNames) {
        IDFDesign designInfo = rptDoc.getReportDefinition().getReportDataFoundation().getDFDesign();
        
        Collection allConnections = designInfo.getConnections();
        if (allConnections == null) {
            return;
        }
        
        // As in addBWQueryID, zero or several connections mean no technical names are looked up.
        if(allConnections.size() != 1){
            // unless there is exactly one connection, we skip the technical names
            return;
        }

        String connectionName = ((IDFMConnection)allConnections.iterator().next()).getName();
        
        LinkedHashSet shs = designInfo.getNavigationHierarchy(connectionName);
                
        if (shs == null || shs.size() <= 0) {
            return;
        }
        for (Iterator iter = shs.iterator(); iter.hasNext();) { 
            IHierarchyNode node = (IHierarchyNode)iter.next();
            IHierarchyNode fieldNode = node.getHierarchyNodeByDBFieldName(dbField);
            if (fieldNode != null) {
                IHierarchyElement element = fieldNode.getElement();
                if (element instanceof DSLField) {
                    Strings fieldTechNames = new Strings();
                    DSLField dslField = (DSLField)element;
                    if (!(element instanceof DSLDimensionField)) {
                        // get the dimension technical name
                        String dimTechName = dslField.getDimensionTechnicalName();
                        if (dimTechName != null) {
                            fieldTechNames.add(dimTechName);
                        }
                    }
                    //get the normal DSLField technical name
                    fieldTechNames.add(element.getTechnicalName());
                    dbFieldTechnicalNames.put(dbField, fieldTechNames);
                }
                return;
            }
        }
    }
    
    /**
     * Looks up technical names for every database field object on the report, then for every group
     * condition that is a database field. Names already in the bag are skipped. A field for which
     * nothing was stored is looked up again each time it recurs.
     */
    private void fetchDBFieldInfos(ReportDocument rptDoc, PropertyBag dbFieldTechnicalNames) {
        
        List fieldObjList = rptDoc.getDBFieldReportObjects();
        if (fieldObjList != null && fieldObjList.size() > 0) {
            Iterator iterFO = fieldObjList.iterator();
            while (iterFO.hasNext()) {
                FieldObject fieldObj = (FieldObject)iterFO.next();
                //get the DBField Name
                String dbField = fieldObj.getFieldDefinition().getFullName();
                if (dbFieldTechnicalNames.containsKey(dbField)) {
                    continue;
                }
                fetchDBFieldTakeActionInfo(rptDoc, dbField, dbFieldTechnicalNames);
            }
        }
        
        IReportDefinition reportDef = rptDoc.getReportDefinition();
        int nGroup = reportDef.getNGroupAreaPairs();
        for (int i = 0; i < nGroup; i++) {
            AreaPair.GroupAreaPair grpPair = reportDef.getNthGroupAreaPair(i);
            FieldDefinition fieldDef = grpPair.getGroupOptions().getConditionField();
            if (fieldDef instanceof DatabaseFieldDefinition) {
                String dbField = fieldDef.getFullName();
                if (dbFieldTechnicalNames.containsKey(dbField)) {
                    continue;
                }
                fetchDBFieldTakeActionInfo(rptDoc, dbField, dbFieldTechnicalNames);
            }
        }
    }
    
    /**
     * Records the flag only when it is true, under "MainReportIncludeDynamicRRIActions" for the
     * main report or the report name for a subreport. Reports with the flag off add no key.
     */
    private void fetchIncludeDynamicRRIActions(ReportDocument rptDoc, PropertyBag includeDynamicRRIActions) {
        ReportOptions repOptions = rptDoc.getReportDefinition().getReportOptions();
        rptDoc.getReportName();
                
        if (repOptions.getIncludeDynamicRRIActions()) {
            String keyName = null;
            if (rptDoc.isMainDocument()) {
                keyName = "MainReportIncludeDynamicRRIActions";
            } else {
                keyName = rptDoc.getReportName();
            }
            includeDynamicRRIActions.putBooleanValue(keyName, repOptions.getIncludeDynamicRRIActions());
        }
    }
    
    /**
     * Copies the view info and each refresh entry into client audit types, in the order
     * getRefreshAuditInfos returns them.
     */
    private static IAuditResult convertAuditResult(
			com.dranetor.reports.common.audit.IAuditResult iResult, 
			TimeZone timeZone) {
		AuditResult result = new AuditResult();
		result.setViewAuditInfo(convertViewAuditInfo(iResult.getViewAuditInfo()));

		for (IRefreshAuditInfo iInfo : iResult.getRefreshAuditInfos()) {
			result.addRefreshAuditInfo(convertRefreshAuditInfo(iInfo, timeZone));
		}

		return result;
	}

	/**
	 * A missing view info stays null. Universe entries are collected into a HashSet by CUID and
	 * name.
	 */
	private static IViewAuditInfo convertViewAuditInfo (
			com.dranetor.reports.common.audit.IViewAuditInfo iAudInfo) {
		if (iAudInfo == null) {
			return null;
		}
		
		Set viewUniverseInfos = new HashSet();
		for (IViewUniverseInfo iInfo: iAudInfo.getUniverseInfos()) {
			viewUniverseInfos.add(ViewUniverseInfo.create(iInfo.getCuid(), iInfo.getName()));
		}
		
		return new ViewAuditInfo(viewUniverseInfos);
	}

	/**
	 * Parameter values are converted one by one with the given time zone, keeping the order of
	 * each name's current values. A null value is converted with a null type. The query text,
	 * objects, timestamps, universe data and record count are passed through unchanged.
	 */
	private static com.dranetor.sdk.occa.report.application.audit.IRefreshAuditInfo convertRefreshAuditInfo (
			IRefreshAuditInfo info, TimeZone timeZone) {
		if (info == null) {
			return null;
		}
		
		ParameterInfo paramInfo = new ParameterInfo();
		IParameterInfo iParamInfo = info.getParameterInfo();
		for (String paramName: iParamInfo.getParameterNames()) {
			List<CrystalValue> currentValues = iParamInfo.getCurrentValues(paramName);
			Values values = new Values();
			for (CrystalValue v : currentValues) {
				values.add(ValueConverter.convertToEROMParameterValue(v, 
						(v==null)?null:v.getValueType(), "", timeZone));
			}
			paramInfo.setCurrentValues(paramName, values);
		}
		return new RefreshAuditInfo(info.getQueryText(), 
				info.getQueryObjects(),
				info.getQueryTimestamp(), 
				paramInfo, 
				info.getUniverseName(),
				info.getUniverseCuid(), 
				info.getUniverseTimestamp(),
				info.getTotalRecordsRead());
	}
}
