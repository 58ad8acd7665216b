/*
 * Converts a JRC ReportDocument into a new EROM IReportDocument. The static factory stores the
 * source document and a flag word. build() then fills the target in a fixed order: name, summary
 * info, report options, database, data definition, stored-procedure parameter sync, report
 * definition, document options, print options, XML export formats, subreport UID, remote ID,
 * template info and style set. The flag bits let callers skip the database, data definition or
 * layout parts. The static helpers work on any document passed in, while the instance helpers read
 * the jrcReportDocument field inherited from EROMBuilderBase.
 */
package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.common.DocumentSummaryInfo;
import com.dranetor.reports.common.FieldInfo;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.Printer;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.enums.MissingFeatureType;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.MarginFormulas;
import com.dranetor.reports.reportdefinition.ParameterException;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportOptions;
import com.dranetor.reports.reportdefinition.ReportPartBookmark;
import com.dranetor.reports.reportdefinition.XsltInfo;
import com.dranetor.sdk.occa.report.data.ConstantValue;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IProcedure;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.definition.PageMarginConditionFormulaType;
import com.dranetor.sdk.occa.report.definition.PageMarginConditionFormulas;
import com.dranetor.sdk.occa.report.definition.ZoomMode;
import com.dranetor.sdk.occa.report.document.IPrintOptions;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.document.IReportOptions;
import com.dranetor.sdk.occa.report.document.ISummaryInfo;
import com.dranetor.sdk.occa.report.document.PageMargins;
import com.dranetor.sdk.occa.report.document.PaperOrientation;
import com.dranetor.sdk.occa.report.document.PrintOptions;
import com.dranetor.sdk.occa.report.document.PrinterDuplex;
import com.dranetor.sdk.occa.report.document.SummaryInfo;
import com.dranetor.sdk.occa.report.exportoptions.XMLExportFormat;
import com.dranetor.sdk.occa.report.exportoptions.XMLExportFormats;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.template.TemplateInfo;

import java.io.File;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Instances can only be made through newBuilder, because the constructor is private; each instance
 * holds one source document and one flag word.
 */
public class EROMReportDocumentBuilder extends EROMBuilderBase
{
	/**
	 * The flags are stored unchanged and tested bitwise in build(): bit 1 skips the database, bit
	 * 4 the data definition and bit 2 the report definition. A value of 0 builds every part.
	 */
	public static EROMReportDocumentBuilder newBuilder(ReportDocument doc, int reportClientDocumentFlags)
	{
		return new EROMReportDocumentBuilder(doc, reportClientDocumentFlags);
	}
	
	private EROMReportDocumentBuilder(ReportDocument doc, int reportClientDocumentFlags)
	{
		super(doc);
		// Overwrites the field's default of 0; no bits other than 1, 2 and 4 are ever tested in
		// this class.
		_builderOptions = reportClientDocumentFlags;
	}
	
	/**
	 * Builds an EROM document from a JRC document.
	 *
	 * @return the EROM document.
	 */
	public IReportDocument build() throws ParameterException
	{
		IReportDocument reportDocument = new com.dranetor.sdk.occa.report.document.ReportDocument();
		
		// Main-document status controls three later steps: summary info and the style set are
		// copied only for the main report, and a path-based UID is set only for a subreport.
		boolean isMainDocument = jrcReportDocument.isMainDocument();
		
		reportDocument.setMajorVersion(jrcReportDocument.getReportVersion().getMajor());
		reportDocument.setMinorVersion(jrcReportDocument.getReportVersion().getMinor());
		
		// For the main report the name comes from the summary title or the file name; for a
		// subreport it is the stored report name.
		reportDocument.setName(getReportName(jrcReportDocument));
		
		// summary info
		if (isMainDocument)
		{
			reportDocument.setSummaryInfo(buildSummaryInfo(jrcReportDocument));
		}
		
		// report options
		reportDocument.setReportOptions(buildReportOptions(jrcReportDocument));
		
		// database tables, unless skipped by option bit 1
		if ((_builderOptions & 1) == 0)
		{
			EROMDatabaseBuilder dbBuilder = EROMDatabaseBuilder.newBuilder(jrcReportDocument);
			reportDocument.setDatabase(dbBuilder.build());
		}		
		
		// context data use during building report info
		FetchReportInfoContext fetchInfoContext =
			new FetchReportInfoContext(reportDocument, jrcReportDocument.getPreferredViewingLocale());		
		
		// report objects, unless skipped by option bit 4
		if ((_builderOptions & 4) == 0)
		{
			// The same FetchReportInfoContext goes to this builder and to the report-definition
			// builder below, so both see the document under construction and the preferred viewing
			// locale.
			EROMDataDefBuilder fieldBuilder = EROMDataDefBuilder.newBuilder(jrcReportDocument);
			fieldBuilder.setFetchReportInfoContext(fetchInfoContext);
			reportDocument.setDataDefinition(fieldBuilder.build());
		}

		// loop thru the stored procedures provided by this report/subreport
		// document and ensure that the parameters provided by them are in sync with those provided
		// in the report definition's data definition
		Fields formulaFields = ((_builderOptions & 5) == 0) ? reportDocument.getDataDefinition().getParameterFields() : null;
		// Masking with 5 tests bits 1 and 4 together. The sync runs only when both the database
		// and the data definition were built, because it reads tables from one and parameter
		// fields from the other; otherwise sprocs is null and the loop body never runs.
		Tables sprocs = ((_builderOptions & 5) == 0) ? reportDocument.getDatabase().getTables() : null;
		for (int idx = 0; sprocs != null && idx < sprocs.size(); ++idx)
		{
			// Only IProcedure tables carry parameters, so ordinary tables are passed over.
			if (sprocs.get(idx) instanceof IProcedure)
			{
				// it's a stored procedure.  Loop thru its parameters and replace each
				// with a matching formula parameter, matched by formula name or by
				// original name.
				IProcedure sproc = (IProcedure) sprocs.get(idx);
				Fields sprocParms = sproc.getParameters();
				for (int idx2 = 0; idx2 < sprocParms.size(); ++idx2)
				{
					// curSprocParm keeps the original stored-procedure parameter even after its
					// slot in sprocParms is replaced. Every formula parameter in the inner loop is
					// therefore compared against the original names, not against an earlier
					// replacement.
					ParameterField curSprocParm = (ParameterField) sprocParms.get(idx2);
					// The scan does not stop at the first match: each later match writes the slot
					// again, so the last matching entry in formulaFields wins. Example: if formula
					// parameters A and B both match, slot idx2 ends up holding B.
					for (int idx3 = 0; idx3 < formulaFields.size(); ++idx3)
					{
						// Reset for each candidate; it only keeps the original-name test from
						// running when the formula-name test already matched the same candidate.
						boolean replaceFound = false;
						
						ParameterField curFormulaParm = (ParameterField) formulaFields.get(idx3);
						String curFormulaParmName =
							curFormulaParm.getDisplayName(FieldDisplayNameType.formulaName, null);
						
						// does this formula parm's name match the stored-proc parm's form name?
						if ((curFormulaParmName != null)
							&& curFormulaParmName.equalsIgnoreCase(curSprocParm.getFormulaForm()))
						{
							// we have a match! replace the stored-proc parm with the formula parm
							replaceFound = true;
							sprocParms.set(idx2, curFormulaParm);						
						}
						
						// otherwise fall back to comparing the formula parm's embedded
						// original name with the stored-proc parm's name
						if (!replaceFound
							&& (curFormulaParm.getAttributes() != null)
							&& StringUtil.equalsIgnoreCase(curFormulaParm.getAttributes().getStringValue("OriginalName"),
															curSprocParm.getName(), Locale.getDefault()))
						{
							// The fallback compares the OriginalName attribute case-insensitively
							// under the JVM default locale, so the outcome of this match can vary
							// with locale settings.
							sprocParms.set(idx2, curFormulaParm);
						}
					}
				}
			}
		}
		
		// report definition a.k.a. report layout, unless skipped by option bit 2
		if ((_builderOptions & 2) == 0)
		{
			EROMReportDefBuilder reportDefBuilder = EROMReportDefBuilder.newBuilder(jrcReportDocument); 
			reportDefBuilder.setFetchReportInfoContext(fetchInfoContext);			
			reportDocument.setReportDefinition(reportDefBuilder.build());
		}
		
		// Collects bit flags for setOptions: a report with subreports ends as 2 | 0x80 = 0x82, and
		// one without ends as 0x80.
		int document_options = 0;
		// subreport support
		if (jrcReportDocument.getSubreports().size() > 0)
		{
			document_options |= 2;
		}
		
		// flag this document as read from JRC
		document_options |= 0x80;
		
		// set the document's options
		reportDocument.setOptions(document_options);
		
		// print options
		IPrintOptions printOptions = buildPrintOptions();		
		((com.dranetor.sdk.occa.report.document.ReportDocument)reportDocument).setPrintOptions(printOptions);
		
		// XMLExportFormats
		((com.dranetor.sdk.occa.report.document.ReportDocument)reportDocument).setXMLExportFormats(
			buildXMLExportFormats(jrcReportDocument.getReportDefinition()));
		
		// a subreport is identified by its path
		if (!isMainDocument)
		{
			PropertyBag uid = new PropertyBag();
			// The subreport path is the only entry in the UID bag; a main document leaves the UID
			// unset.
			uid.putStringValue("path", jrcReportDocument.getSubReportPath());
			reportDocument.setUID(uid);
		}

		// random remote ID for this document
		reportDocument.setRemoteID(UUID.randomUUID().toString());

		// Null when the source has no template info, and that null is passed straight to
		// setTemplateInfo.
		TemplateInfo templateInfo = buildTemplateInfo();
		((com.dranetor.sdk.occa.report.document.ReportDocument)reportDocument).setTemplateInfo(templateInfo);

		// build the styleset from a clone of the definition's style set
		if (isMainDocument)
		{
			// Stores the result of clone(true) instead of the definition's own StyleSet object.
			reportDocument.setStyleSet(
                    jrcReportDocument.getReportDefinition().getStyleSetDefinition().getStyleSet().clone(true));
		}

		return reportDocument;
	}
    
    /**
     * Example: a main report with an empty title and path "reports/Sales.RPT" is named "Sales"; a
     * subreport returns getReportName() unchanged.
     */
    public static String getReportName(ReportDocument document)
    {
        String reportName = "";
        
        // subreports use their report name; the main report uses its summary title,
        // falling back to the file name without the .rpt extension
        if (! document.isMainDocument())
            return document.getReportName();
        else
        {
            // A non-empty title wins; an empty one falls through to the file-name rule.
            reportName = document.getSummInfo().getTitle();
            if (reportName.length() > 0)
                return reportName;
                
            reportName = "";
            String docPath = document.getPathName();
            if (docPath != null)
            {
                // File.getName drops the directory part and keeps the extension.
                reportName = new File(docPath).getName();
                
                String extension = ".rpt";
                
                // Lower-casing with Locale.ENGLISH avoids locale-specific case rules during the
                // search. Because lastIndexOf finds the last ".rpt" anywhere in the name,
                // everything from it onward is cut: "Sales.RPT" gives "Sales", and "a.rpt.bak"
                // gives "a".
                int idxOfLastDot = reportName.toLowerCase(Locale.ENGLISH).lastIndexOf(extension);
                if (idxOfLastDot > -1)
                    reportName = reportName.substring(0, idxOfLastDot);
            }
        }
        
        // An empty title and a null path give an empty string.
        return reportName;
    }
	
	/** build XML export formats from xslt definition
	 * @param reportDef
	 * @return the export formats, or null if there is no xslt info
	 */
	public static XMLExportFormats buildXMLExportFormats(IReportDefinition reportDef) 
	{
		// Returns null when there is no XSLT info, so callers must allow a null collection.
		XsltInfo xsltInfo = reportDef.getXsltInfo();
		if (xsltInfo == null) {
			return null;
		}
		
		XMLExportFormats xmlFormats = new XMLExportFormats();
		
		// One XMLExportFormat is made per XSLT item, in list order. An empty item list still
		// yields a collection that carries the default export selection.
		for (int i=0; i< xsltInfo.getXsltItems().size(); i++) {
			
			XsltInfo.XsltItem xsltItem = xsltInfo.getXsltItems().get(i);
			XMLExportFormat xfmt = new XMLExportFormat(
			xsltItem.getName(), 
			xsltItem.getDescription(),
			xsltItem.getFileExtension(), 
			xsltItem.isExportBlobField(),
			xsltItem.getGuid(),
			xsltItem.getContent()
			);
			xmlFormats.add(xfmt);
		}
		
		xmlFormats.setDefaultExportSelection(xsltInfo.getDefaultExportSelection());
		
		return xmlFormats;
	}	
	
	/**
	 * Starts from a fresh SummaryInfo and fills every value through updateSummaryInfo.
	 */
	private ISummaryInfo buildSummaryInfo(ReportDocument doc)
	{
		return updateSummaryInfo(new SummaryInfo(), doc);
	}

	/**
	 * Fills the given object in place and returns that same object. Values always come from the
	 * main report document, so a subreport passed here receives the main report's author, title,
	 * keywords and other summary fields.
	 */
	public static ISummaryInfo updateSummaryInfo(ISummaryInfo sumInfo, ReportDocument doc)
	{
		// copy the summary info from the main report document
		ReportDocument mainDoc = doc.getMainReportDocument();
		DocumentSummaryInfo liveDocSummInfo = mainDoc.getSummInfo();

		sumInfo.setAuthor(liveDocSummInfo.getAuthor());
		sumInfo.setComments(liveDocSummInfo.getComments());
		sumInfo.setKeywords(liveDocSummInfo.getKeywords());
		sumInfo.setSubject(liveDocSummInfo.getSubject());
		sumInfo.setTitle(liveDocSummInfo.getTitle());
		
		// saving with a preview image is stored in a flag on the main doc
		sumInfo.setIsSavingWithPreview(mainDoc.getSaveThumbnail());
		
		return sumInfo;
	}
	
	/**
	 * Mixes three sources: the definition's ReportOptions, the definition itself (server grouping,
	 * headers on drill-down, suppression with no records, local sorting, alerts) and the document
	 * (saved data, saved summaries, dummy data). Remaining values are fixed constants.
	 */
	public static IReportOptions buildReportOptions(ReportDocument jrcReportDocument)
	{
		IReportDefinition reportDef = jrcReportDocument.getReportDefinition();
		ReportOptions reportOptions = reportDef.getReportOptions();

		IReportOptions updatedOptions = new com.dranetor.sdk.occa.report.document.ReportOptions();
		
		updatedOptions.setCanSelectDistinctRecords(false);  // hard coded to false
		updatedOptions.setConvertDateTimeType(JRCToEROMTypeUtility.convertToDataTimeType(reportOptions.getConvertDateTimeType()));
		updatedOptions.setEnableAsyncQuery(reportOptions.getAsyncQueryOption());
		updatedOptions.setConvertDBNullToDefault(reportOptions.getConvertDatabaseNullToDefaultOption());
		updatedOptions.setConvertOtherNullToDefault(reportOptions.getConvertOtherNullsToDefaultOption());
		updatedOptions.setEnableSaveDataWithReport(jrcReportDocument.getSaveDataWithReport());
		updatedOptions.setEnableSaveSummariesWithReport(jrcReportDocument.getSaveSummariesWithReport());
		updatedOptions.setEnableSelectDistinctRecords(reportOptions.getSelectDistinctRecordsOption());
		updatedOptions.setEnableBrowseDistinctData(reportOptions.getBrowseDistinctRecordsOption());
		updatedOptions.setEnableUseIndexForSpeed(reportOptions.getUseIndexForSpeedOption());
		updatedOptions.setEnablePushDownGroupBy(reportDef.getPerformGroupingOnServer());
		updatedOptions.setEnableVerifyOnEveryPrint(reportOptions.getVerifyOnFirstRefreshOption());
		ReportPartBookmark rpb = reportDef.getReportPartBookmark();
		if (rpb != null)
		{
			updatedOptions.setInitialDataContext(rpb.getDataContext());
			updatedOptions.setInitialReportPartName(rpb.getObjectName());
		}

		// The source stores case sensitivity and the target stores case insensitivity, so a
		// case-sensitive report gives false here.
		updatedOptions.setEnableUseCaseInsensitiveSQLData(!reportOptions.getCaseSensitiveStringsOption()); // set opposite

    	updatedOptions.setZoomMode(ZoomMode.from_int(reportOptions.getZoomModeOption()));
		
		// These values are fixed, not read from the source: table location can be set, cached
		// batches is -1, batch, browsing and record-limit sizes are 100, and error-on-max is
		// enabled.
		updatedOptions.setCanSetTableLocation(true);
		updatedOptions.setNumOfCachedBatches(-1);
		updatedOptions.setRowsetBatchSize(100);
		updatedOptions.setRefreshCEProperties(false);
		updatedOptions.setErrorOnMaxNumOfRecords(true);
		updatedOptions.setNumOfBrowsingRecords(100);
		updatedOptions.setMaxNumOfRecords(100);
		updatedOptions.setShowAllHeadersOnDrillDown(reportDef.getShowAllHeaders());
		updatedOptions.setEnableUseDummyData(jrcReportDocument.getDataSourceManager().isUsingDummyValues());
		updatedOptions.setEnableTranslateDOSMemos(false);
		updatedOptions.setEnableTranslateDOSStrings(false);
		updatedOptions.setVerifyStoredProcOnFirstRefresh(reportOptions.getVerifyStoredProceduresOnFirstRefreshOption());
		updatedOptions.setRespectKeepGroupTogetherOnFirstPage(reportOptions.getRespectKeepGroupTogetherOnFirstPage());
		updatedOptions.setSuppressPrintingIfNoRecords(reportDef.getSuppressPrintingIfNoRecordsSelected());
		
		updatedOptions.setAlwaysSortLocally(reportDef.getAlwaysSortLocally());
		updatedOptions.setCreateGroupTree(reportOptions.getCreateGroupTreeOption());
		updatedOptions.setShowTriggeredAlerts(reportDef.getShowTriggeredAlerts());
        updatedOptions.setPromptForHyperlinks(reportOptions.getPromptForHyperlinks());
        updatedOptions.setIncludeDynamicRRIActions(reportOptions.getIncludeDynamicRRIActions());
        updatedOptions.setShowDynamicColumns(reportOptions.getShowDynamicColumns());
        updatedOptions.setUseCRPromptOrderForDataParameters(reportOptions.getUseCRPromptOrderForDataParameters());

		return updatedOptions;
	}
	
	/**
	 * Reads the printer, margins and page data from the report definition. Content width and
	 * height are swapped for landscape: a page content size of 12240 by 15840 twips in landscape
	 * gives width 15840 and height 12240.
	 */
	public IPrintOptions buildPrintOptions()
	{
		IReportDefinition reportDef = jrcReportDocument.getReportDefinition();
		Printer printer = reportDef.getPrinter();
		IPrintOptions printOptions = new PrintOptions();

		printOptions.setPrinterName(printer.getPrinterName());
		
		// set the driver name
		((PrintOptions)printOptions).setDriverName(printer.getDriverName());
		
		// set the port name
		((PrintOptions)printOptions).setPortName(printer.getPortName());

		// set margins
		Margins margins = reportDef.getMargins();
		// marginFormulas is dereferenced only inside the margins block, one formula per side.
		MarginFormulas marginFormulas = reportDef.getMarginFormulas();
		
		if (margins != null)
		{
			PageMargins pageMargins = new PageMargins();

			pageMargins.setBottom(margins.getBottom());
			pageMargins.setLeft(margins.getLeft());
			pageMargins.setRight(margins.getRight());
			pageMargins.setTop(margins.getTop());
			
			PageMarginConditionFormulas conFormsCollection = new PageMarginConditionFormulas();
			conFormsCollection.setFormula(PageMarginConditionFormulaType.left, EROMFormulaFieldBuilder.buildConditionFormula(marginFormulas.getLeft()));
			conFormsCollection.setFormula(PageMarginConditionFormulaType.right, EROMFormulaFieldBuilder.buildConditionFormula(marginFormulas.getRight()));
			conFormsCollection.setFormula(PageMarginConditionFormulaType.top, EROMFormulaFieldBuilder.buildConditionFormula(marginFormulas.getTop()));
			conFormsCollection.setFormula(PageMarginConditionFormulaType.bottom, EROMFormulaFieldBuilder.buildConditionFormula(marginFormulas.getBottom()));
			
			pageMargins.setPageMarginConditionFormulas(conFormsCollection);
			pageMargins.setAdjustAutomatically(reportDef.getAutoUpdateMargins());
			
			printOptions.setPageMargins(pageMargins);
		}
		
		// set printer selection type
		if (printer.canPrint())
		{
			// canPrint() takes precedence: when it is false the type is noPrinter whatever
			// isDefaultPrinter reports; otherwise it is the default or the chosen printer.
			if (printer.isDefaultPrinter())
			{
				((PrintOptions)printOptions).setPrinterType(IPrintOptions.PrinterType.defaultPrinter);
			}
			else
			{
				((PrintOptions)printOptions).setPrinterType(IPrintOptions.PrinterType.chosenPrinter);
			}
		}
		else
		{
			((PrintOptions)printOptions).setPrinterType(IPrintOptions.PrinterType.noPrinter);
		}

		// set orientation
		printOptions.setPaperOrientation(JRCToEROMTypeUtility.convertToPaperOrientation(printer.getPageOrientation()));
		
		// set content width and height (twips)
		TwipSize size = reportDef.getPageContentSize();
		((PrintOptions)printOptions).setContentWidth(
			printOptions.getPaperOrientation() == PaperOrientation.landscape ? size.getHeight() : size.getWidth());
		((PrintOptions)printOptions).setContentHeight(
			printOptions.getPaperOrientation() == PaperOrientation.landscape ?
			size.getWidth() :
			size.getHeight());
			
		// set the paper size
		printOptions.setPaperSize(PaperSizeConverter.toEROMPaperSize(reportDef.getPageSizeInt()));
		
		// printer duplex
		printOptions.setPrinterDuplex(PrinterDuplex.from_int(printer.getPrinterDuplex()));

		// dissociate the page size of the report from the printer's paper size info
		printOptions.setDissociatePageSizeAndPrinterPaperSize(reportDef.isDissociatedFromPrinterPaperSize());
			
		return printOptions;
	}
	
	/**
	 * Each missing feature becomes a key, the string form of its converted EROM type, with an
	 * empty string as the value, so only the keys carry information. An empty set gives an empty
	 * bag.
	 */
	public PropertyBag buildUnsupportedFeatures(EnumSet<MissingFeatureType> missingFeatures)
	{
		PropertyBag unsupportedFeatures = new PropertyBag();
		Iterator<MissingFeatureType> enumSet = missingFeatures.iterator();
		
		while (enumSet.hasNext())
		{
			unsupportedFeatures.putStringValue(
				JRCToEROMTypeUtility.convertToUnsupportedFeatureType(enumSet.next()).toString(), "");
		}
		
		return unsupportedFeatures;
	}
	
	/**
	 * Returns null when the source has no template info, leaving the EROM template info unset.
	 */
	private TemplateInfo buildTemplateInfo()
	{
		if (!jrcReportDocument.hasTemplateInfo())
		{
			return null;
		}

		com.dranetor.reports.common.TemplateInfo jrcTemplateInfo =
			jrcReportDocument.getTemplateInfo();
		TemplateInfo eromTemplateInfo = new TemplateInfo();
		
		// description
		eromTemplateInfo.setDescription(jrcTemplateInfo.getDescription());
		
		// whether we have everything we need from the template
		eromTemplateInfo.setMappingComplete(jrcTemplateInfo.isMappingComplete());
		
		// list of template fields
		for (FieldInfo curField: jrcTemplateInfo.getFieldList())
		{
			// buildFieldInfo also converts each field's sample values.
			eromTemplateInfo.addField(buildFieldInfo(curField));
		}
		
		// object descriptions
		Map objectDescriptions = jrcTemplateInfo.getObjectDescriptions();
		// The map is raw, so the casts below require String keys and values at runtime; any other
		// type throws ClassCastException.
		for (Iterator iter = objectDescriptions.entrySet().iterator(); iter.hasNext();)
		{
			Map.Entry curEntry = (Map.Entry) iter.next();
			eromTemplateInfo.addObjectDescription((String) curEntry.getKey(), (String) curEntry.getValue());
		}
		
		return eromTemplateInfo;
	}
	
	/**
	 * Copies name, formula form and description as they are, and converts the value type to its
	 * EROM form.
	 */
	private com.dranetor.sdk.occa.report.template.FieldInfo
		buildFieldInfo(com.dranetor.reports.common.FieldInfo jrcFieldInfo)
	{
		com.dranetor.sdk.occa.report.template.FieldInfo eromFieldInfo =
			new com.dranetor.sdk.occa.report.template.FieldInfo();
		
		eromFieldInfo.setFieldName(jrcFieldInfo.getFieldName());
		eromFieldInfo.setReportFieldFormulaForm(jrcFieldInfo.getReportFieldFormulaForm());
		eromFieldInfo.setDescription(jrcFieldInfo.getDescription());
		
		eromFieldInfo.setFieldType(JRCToEROMTypeUtility.convertToFieldValueType(jrcFieldInfo.getFieldType()));
		
		// Every sample value is converted with the field's declared type, not a type taken from
		// the value itself.
		for (CrystalValue jrcCurVal: jrcFieldInfo.getSampleData())
		{
			eromFieldInfo.addSampleData(
				buildSampleData(jrcCurVal, jrcFieldInfo.getFieldType()));
		}
		
		return eromFieldInfo;
	}
	
	private ConstantValue buildSampleData(CrystalValue jrcVal, ValueType type)
	{
		ConstantValue eromVal = new ConstantValue();
		
		// The conversion uses the document's external time zone, so converted date-time sample
		// values depend on that setting.
		Object val = JRCToEROMTypeUtility.convertDiscreteCrystalValue(
			jrcVal, type, jrcReportDocument.getExternalTimeZone());
		eromVal.setValue(val);
		
		return eromVal;
	}
	
	//
	// data members
	//
	
	private int _builderOptions = 0;
}
