package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFDesign;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.dranetor.reports.common.Command;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalImage;
import com.dranetor.reports.common.DMPaperSize;
import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.Printer;
import com.dranetor.reports.common.PrinterSettings;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.Utils;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.FontStyle;
import com.dranetor.reports.common.enums.LineWidthType;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.sdk.occa.report.definition.PushDataReportDescription;
import com.dranetor.sdk.occa.report.definition.PushDataReportDescription.DefinedPageSize;
import com.dranetor.sdk.occa.report.definition.PushDataReportDescription.ElementName;
import com.dranetor.sdk.occa.report.definition.PushDataReportDescription.FieldDescription;
import com.dranetor.sdk.occa.report.definition.PushDataReportDescription.GroupDescription;
import com.dranetor.sdk.occa.report.definition.PushDataReportDescription.PageSizeDescription;
import com.dranetor.sdk.occa.report.definition.PushDataReportDescription.SortDescription;
import com.dranetor.sdk.occa.report.definition.PushDataReportDescription.StyleDescription;
import com.dranetor.sdk.occa.report.definition.PushDataReportDescription.SummaryDescription;
import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.LineStyle;
import com.priterio.sdk.enums.PageOrientationType;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class creates a new report definition using a {@link PushDataReportDescription} as input.
 */
public class PushReportCreator
{
	/**
	 * The name of the database table the report is built from.
	 * This is the single query table in the push data connection.
	 */
	private final static String DEFAULT_TABLE_NAME = "Table1";
	
	/**
	 * The database name
	 */
	private final static String DEFAULT_DB_NAME = "PushData";
	
	/**
	 * default font weight
	 */
	private final static int defaultFontWeight = 400;
	
	/**
	 * Width of the page number field (twips)
	 */
	private final static int defaultWidth = 1900;
	
	/**
	 * Height of the group heading field (twips)
	 */
	private final static int defaultHeight = 240;
	
	/**
	 * Gap between the page number field and the right edge of the section (twips)
	 */
	private final static int defaultHorizontalSpacing = 120;
	
	/**
	 * Gap between page header content and the detail content
	 */
	private final static int PageHdr_Padding = 400;
	
	/**
	 * Gap between report description content and the detail content (twips)
	 */
	private final static int ReportHdr_Padding = 400;
	
	/**
	 * Gap between group header content and the detail content (twips)
	 */
	private final static int GroupHdr_Padding = 240;
	
	/**
	 * Horizontal gap between columns on the detail line (twips)
	 */
	private final static int DetailField_HorizontalPadding = 90;
	
	/**
	 * The default font properties for the various elements.
	 */
	private final static Map<PushDataReportDescription.ElementName, PushDataReportDescription.StyleDescription> default_styles = new HashMap<PushDataReportDescription.ElementName, PushDataReportDescription.StyleDescription>();
	private final static PushDataReportDescription.StyleDescription defaultStyle;
	
	private final ReportDocument doc;
	private final IReportDefinition reportDefinition;
	private final PushDataReportDescription reportDescription;
	
	/**
	 * The bounds of each detail field, keyed by field name
	 */
	private Map<String, TwipRect> detailFieldBounds = new HashMap<String, TwipRect>();
	
	/**
	 * Assign the default properties at class load time.
	 */
	static
	{
		default_styles.put(ElementName.COLUMN_HEADER,new StyleDescription(ElementName.COLUMN_HEADER,"Arial",9,true,false,Color.BLACK));
		default_styles.put(ElementName.DATA_FIELD,new StyleDescription(ElementName.DATA_FIELD,"Arial",9,false,false,Color.BLACK));
		default_styles.put(ElementName.DESCRIPTION_TEXT,new StyleDescription(ElementName.DESCRIPTION_TEXT,"Arial",9,false,false,Color.BLACK));
		default_styles.put(ElementName.DESCRIPTION_TITLE,new StyleDescription(ElementName.DESCRIPTION_TITLE,"Arial",12,false,false,Color.BLACK));
		default_styles.put(ElementName.GROUP_HEADING,new StyleDescription(ElementName.GROUP_HEADING,"Arial",12,false,false,Color.BLACK));
		default_styles.put(ElementName.PAGE_NUMBER,new StyleDescription(ElementName.PAGE_NUMBER,"Arial",8,false,false,Color.BLACK));
		default_styles.put(ElementName.REPORT_TITLE,new StyleDescription(ElementName.REPORT_TITLE,"Arial",18,false,false,new Color(0,55,117)));
		default_styles.put(ElementName.SUMMARY,new StyleDescription(ElementName.SUMMARY,"Arial",9,true,false,Color.BLACK));
		default_styles.put(ElementName.DEFAULT,new StyleDescription(ElementName.DESCRIPTION_TEXT,"Arial",9,false,false,Color.BLACK));
		defaultStyle = new StyleDescription(ElementName.DEFAULT);
	}

	/**
	 * Creates a new report within the supplied report document.
	 * 
	 *	@param doc a {@link ReportDocument}
	 * @param reportDescription a {@link PushDataReportDescription}
	 * 
	 *	@exception CrystalException
	 */
	public final static void CreateReport(ReportDocument doc, PushDataReportDescription reportDescription) throws CrystalException
	{
		PushReportCreator creator = new PushReportCreator(doc, reportDescription);
		creator.validateReport();
		// The steps in buildReport run in a fixed order: the data model must exist before any
		// field definition can be looked up by name, and the detail area must be laid out before
		// the column headers, which copy its field bounds and field objects.
		creator.buildReport();
	}
	
	/**
	 * Validation hook for the input data; currently performs no checks.
	 */
	private final void validateReport() throws CrystalException
	{
	}
	
	/**
	 * Constructor
	 */
	private PushReportCreator(ReportDocument doc, PushDataReportDescription reportDescription)
	{
		this.doc = doc;
		this.reportDescription = reportDescription;
		this.reportDefinition = doc.getReportDefinition();
	}
		
	/**
	 * Build the report from scratch
	 */
	private final void buildReport() throws CrystalException
	{
		/* Create the database definition: */
		setupReportColumns(reportDescription.getFields());
		
		// When the canvas is not to be populated, only the data model is created and the report
		// has no objects, groups, summaries or sorts.
		if (!reportDescription.isPopulateReportCanvas())
		{
			return;
		}
		
		// The page size, and possibly the printer orientation, is set before any layout step reads
		// a section width.
		setPageSize();
		
		/* Create the detail line with its text fields: */
		buildDetailArea();
		
		/* Create the report header up to including the Report Title: */
		buildReportHeader();

		/* Create the page header: */
		buildPageHeader();
		
		/* Create the groups and group headers and footers: */
		buildGroups();
		
		/* Create the report and group summaries: */
		buildSummaries();

		/* Create the sorts: */
		buildSorts();
	}
	
	/**
	 * the fields with width attributes set to 0 will expand to take up equal percentage of available
	 * display width.  In order to do that, we'll need to know the font being used for the text fields
	 * within the detail line.
	 */
	private final void calculateDetailFieldBounds()
	{
		LogicalFont lf = getLogicalFont(ElementName.DATA_FIELD);
		
		// Fixed widths are in millimetres and are summed before they are converted, so they are
		// rounded only once.
		int detailWidth = reportDefinition.getSection(SectionCode.FIRST_DETAIL_SECTION_CODE).getWidth();
		
		int numCols = reportDescription.getFields().size();
		int countFixed = 0;
		int totalFixedWidth = 0;
		for (FieldDescription fd : reportDescription.getFields())
		{
			if (fd.getWidth() > 0)
			{
				countFixed ++;
				totalFixedWidth+= fd.getWidth();
			}
		}
		
		/* eventual column width for dynamic columns: */
		int dynamicWidth = 0;
		
		/* Total available for dynamic resolution, leaving the horizontal spacing between each column */
		int availableWidth = detailWidth - ( (numCols-1) * DetailField_HorizontalPadding) - mmToTwips(totalFixedWidth);
		// If every column has a fixed width, dynamicWidth stays 0 and no division takes place.
		if (numCols > countFixed)
		{
			// With a 10800-twip section, 4 columns and one fixed at 30 mm (1701 twips): available
			// = 10800 - 3*90 - 1701 = 8829, and each of the 3 dynamic columns gets 8829 / 3 = 2943
			// twips.
			dynamicWidth = availableWidth / (numCols - countFixed);
		}
		
		int lastEndX = 0;
	
		int top = 0;
		// The font size is in twips, so a 9 pt data font (180 twips) gives a row bottom of 220.
		int bottom = top + lf.getSize() + 40; // add a little padding
		
		for (FieldDescription fd : reportDescription.getFields())
		{
			int columnWidth = dynamicWidth;
			if (fd.getWidth() > 0) columnWidth = mmToTwips(fd.getWidth());
			
			/* The field will start at the end of the previous field, plus some horizontal padding: */
			int startX = lastEndX;
			
			TwipRect r = new TwipRect(startX, top, startX + columnWidth, bottom);
			// The key is the field name, so duplicate names share one entry and the later bounds
			// win.
			detailFieldBounds.put(fd.getName(), r);
			
			// The next column starts 90 twips after this one ends, which matches the (numCols-1)
			// gaps subtracted above.
			lastEndX= r.right + DetailField_HorizontalPadding;
		}
	}
	
	/**
	 * Setup the columns for the report data.
	 * Use the default table name {@link #DEFAULT_TABLE_NAME}
	 * Use the default database name {@link #DEFAULT_DB_NAME}
	 * 
	 * @param fields the list of {@link FieldDescription}
	 */
	private final void setupReportColumns(List<FieldDescription> fields) throws CrystalException
	{
		setupReportColumns(DEFAULT_DB_NAME, DEFAULT_TABLE_NAME, fields);
	}
	/**
	 * Setup the columns for the report data.
	 * 
	 * @param dbName the name of the database.
	 * @param tableName the name of the table in the database.
	 * @param fields the list of {@link FieldDescription}
	 */
	private final void setupReportColumns(String dbName, String tableName, List<FieldDescription> fields) throws CrystalException
	{
		/* Do not save data with the report: */
		doc.setSaveDataWithReport(false);

		IReportDataFoundation df = reportDefinition.getReportDataFoundation();

		// All connection, table and field changes are made between beginChangingDataModel and
		// endChangingDataModel.
		reportDefinition.beginChangingDataModel();
		String driverId = "PushDataDriver";
		IDFMConnection con = df.createConnection("PushConnection", DFConnectionType.QUERY_ENGINE);
		con.addLogonProperty(DataConnectionProperty.databaseDLL.toString(),
				StringValue.fromString(driverId), ValueType.string);
		// These two logon properties select the push data driver and network layer for the
		// connection.
		con.addLogonProperty("NETWORKLAYER", StringValue.fromString("PUSH"), ValueType.string);	
		
		IDFDesign dfd = df.getDFDesign();

		int sortKey = 1;
		// The table's name and alias are both tableName, and its qualified name is
		// "PushData.Table1" by default.
		IDFMTable matchingTable = dfd.createTable(con, tableName, tableName, dbName + "." + tableName,
				"The single table in a push data report.", false, 0, true, sortKey);

		for (FieldDescription fd : fields)
		{
			// The column size comes from getFieldSize, which may cap it or replace it.
			int typeSize = getFieldSize(fd.getType(), fd.getSize());
			dfd.addFieldToTable(matchingTable, fd.getType(), typeSize, "", fd.getName(), fd.getPrecision(),
					fd.getAttributes());
		}

		reportDefinition.endChangingDataModel();
	}
	
	/**
	 * Account for the detail content, per block:
	 */
	private final void buildDetailArea()
	{
		List<FieldDescription> fields = reportDescription.getFields();
		
		/* Without fields there is no detail content */
		if ( (fields == null) || (fields.size()==0) ) return;

		calculateDetailFieldBounds();
		
		Area detailArea = reportDefinition.getArea(AreaCode.DETAIL_AREA_CODE);

		createDetailFieldObjects(reportDefinition.getSection(SectionCode.FIRST_DETAIL_SECTION_CODE));

		/* Add another detail section holding a separator line, which is suppressed
		 * for the last record in the group: */
		Section section = addSection(detailArea);
		// The line has zero height at y = 20 and runs across the full section width.
		TwipRect fullLineBounds = new TwipRect(0, 20, section.getWidth(), 20);
		TwipPoint end = new TwipPoint(fullLineBounds.right, fullLineBounds.bottom);
		InsertLineObjectCommand command = InsertLineObjectCommand
				.CreateCommand(doc, section, fullLineBounds, section, end, "Detail_Line1",
						LineStyle.singleLine, LineWidthType.hairline, new Color(153, 153, 153), false);
		doc.performCommand(command);
		
		section.setHeight(50);
		
		/* A heavier line section, shown only for the last record in the group: */
		Section section2 = addSection(detailArea);
		fullLineBounds = new TwipRect(0, 20, section2.getWidth(), 20);
		end = new TwipPoint(fullLineBounds.right, fullLineBounds.bottom);
		command = InsertLineObjectCommand
				.CreateCommand(doc, section2, fullLineBounds, section2, end, "Detail_Line2",
						LineStyle.singleLine, LineWidthType.onehalfpoint, new Color(153, 153, 153), false);
		doc.performCommand(command);
		section2.setHeight(70);
		
		// The two separator sections are suppressed by opposite conditions, so exactly one of them
		// prints after each record: the hairline between records, and the heavier line after the
		// last record of a group.
		conditionallySuppressSection(section, "IsLastRecordInGroup");
		conditionallySuppressSection(section2, "not IsLastRecordInGroup");
	}
	
	/**
	 * get the field alignment
	 * @param fd the field description
	 * @return the matching {@link AlignmentType}
	 */
	private final AlignmentType getFieldAlignment(FieldDescription fd)
	{
		switch (fd.getAlignment())
		{
			case Right:
				return AlignmentType.right;
				
			case Centered:
				return AlignmentType.centred;
				
			// Default and any unlisted alignment fall through to left.
			default:
			case Left:
				 return AlignmentType.left;
		}
	}
	
	private List<FieldObject> detailFieldObjects = new ArrayList<FieldObject>();
	
	/**
	 * Create the embedded field objects for each column name on the detail line:
	 */
	private final void createDetailFieldObjects(Section detailSection)
	{
		LogicalFont lf = getLogicalFont(ElementName.DATA_FIELD);
		for (FieldDescription fd : reportDescription.getFields())
		{
			FieldDefinition fieldDef = getFieldDefFromName(doc, fd.getName());
			if (fieldDef != null)
			{
				TwipRect bounds = detailFieldBounds.get(fd.getName());
				
				/* create the field object for this column: */
				InsertFieldObjectCommand insertFieldObjectCommand = InsertFieldObjectCommand
						.CreateCommand(doc, fieldDef, lf, detailSection, bounds, false, Color.BLACK);
				doc.performCommand(insertFieldObjectCommand);
				
				/* Get the newly created field object and handle the alignment and text can grow settings: */
				FieldObject fieldObject = ((FieldObject)insertFieldObjectCommand.getObject(insertFieldObjectCommand.objectRef));
				
				// Only string columns may grow vertically, and other types keep the single-line
				// height.
				if (fd.getType().equals(ValueType.string))
				{
					fieldObject.getObjectProperties().setCanGrow(true);
				}
				
				/* The alignment may be overridden: */
				if (fd.getAlignment() != PushDataReportDescription.HorizontalAlignment.Default) fieldObject.getObjectProperties().setHorAlignment(getFieldAlignment(fd));
				
				detailFieldObjects.add(fieldObject);
				
				// Every field shares the same bounds bottom, so the height set on the last
				// iteration matches all of them.
				detailSection.setHeight(bounds.bottom);	/* all fields are the same size */
			}
		}
	}
		
	/**
	 * Create the headers:
	 */
	private final void buildPageHeader()
	{
		/* The page number will always go on the title header: */
		Section section = reportDefinition.getSection(SectionCode.FIRST_PAGE_HEADER_SECTION_CODE);

		/* Create the default page x of y textobject: */
		SpecialVarFieldDefinition pageNofM = reportDefinition.getFieldManager().findSpecialVarFieldDef(
				SpecialVarFieldType.pageNofM);

		LogicalFont lf = getLogicalFont(ElementName.PAGE_NUMBER);
		Color colour = getColour(ElementName.PAGE_NUMBER);
		
		/* calculate page number field size: */
		int fontSize = lf.getSize();

		/* build the field bounds, right aligned, at the right edge of the section: */
		int sectionWidth = section.getWidth();
		// With a 10800-twip section the field spans 8780 to 10680, ending 120 twips short of the
		// right edge.
		int left = sectionWidth - defaultWidth - defaultHorizontalSpacing;
		int top = 0;
		TwipRect bounds = new TwipRect(left, top, sectionWidth - defaultHorizontalSpacing, top + fontSize);

		/* Do not allow the page number to move. */
		boolean canGrow = false;
		InsertFieldObjectCommand insertFieldObjectCommand =
		 InsertFieldObjectCommand.CreateCommand(doc, pageNofM, lf, section, bounds, canGrow, colour);		
		doc.performCommand(insertFieldObjectCommand);
		
		/* Right align the newly created field object: */
		insertFieldObjectCommand.getObject(insertFieldObjectCommand.objectRef).getObjectProperties().setHorAlignment(AlignmentType.right);

		/* Suppress this page header on the first page: */
		conditionallySuppressSection(section, "PageNumber = 1");
		
		// An 8 pt page number (160 twips) makes this section 160 + 400 = 560 twips high.
		section.setHeight(bounds.getBottom() + PageHdr_Padding);

		/* Without groups, the column headers go in the page header: */
		if (reportDescription.getGroups().size() == 0)
		{
			// Column headers are placed in the page header only when there are no groups.
			Area headerArea = reportDefinition.getArea(AreaCode.PAGE_HEADER_AREA_CODE);
			this.createColumnHeaders(headerArea);
		}
	}
	
	/**
	 * create the column headers in the given area
	 * @param headerArea the area receiving the column headers
	 */
	private final void createColumnHeaders(Area headerArea)
	{
		/* The user may have deliberately disabled headers: */
		if (!reportDescription.isCreateColumnHeadersInPageHeader())	return;
		
		Section section = addSection(headerArea);

		/* Embed the labels from the data field list: */
		List<FieldDescription> fields = reportDescription.getFields();
		
		// With no fields, this returns after the header section has already been added.
		if ((fields == null) || (fields.size()==0)) return;
				
		for (int i=0; i < fields.size(); i++)
		{
			FieldDescription fd = fields.get(i);
			// detailFieldObjects is indexed in step with the field list, so this relies on every
			// field having resolved to a definition in createDetailFieldObjects.
			FieldObject fo = detailFieldObjects.get(i);
			
			FieldDefinition fieldDef = getFieldDefFromName(doc, fd.getName());
			if (fieldDef != null)
			{
				/* position the column header directly above the data column: */
				TwipRect lastFieldBounds = detailFieldBounds.get(fd.getName());
				
				String headerText = fieldDef.getHeadingText();
				
				int topSpine = 0;
				int topLeg = topSpine;
				
				int legSize = getLogicalFont(ElementName.COLUMN_HEADER).getMaxCharSize().getHeight();
				
				/* Place the column header box directly above the data field: */
				TwipRect bounds = new TwipRect(lastFieldBounds.left, topLeg, lastFieldBounds.right, topLeg + legSize);
				
				AlignmentType alignment = AlignmentType.left;
				// Numeric columns get right-aligned headers by default, and an explicit alignment
				// on the field overrides this below.
				if (fieldDef.getBaseValueType().isNumeric()) alignment = AlignmentType.right;
				
				InsertFieldHeadingCommand insertColumnHeadingCommand = InsertFieldHeadingCommand.CreateCommand(doc, section, fo.getName(), bounds, headerText, alignment, fo.getName() + "Heading");
				doc.performCommand(insertColumnHeadingCommand);
				
				/* set some suitable defaults for the heading: */
				FieldHeadingObject fhobj = ( (FieldHeadingObject) insertColumnHeadingCommand.getObject(insertColumnHeadingCommand.objectRef));
				fhobj.getFontColour().setColour(this.getColour(ElementName.COLUMN_HEADER));
				fhobj.getObjectProperties().setCanGrow(true);	// always allow a column header to grow vertically
				if (fd.getAlignment() != PushDataReportDescription.HorizontalAlignment.Default) fhobj.setWholeParagraphAlignment(this.getFieldAlignment(fd));
				
				/* Set the bottom of the section to the bottom of the column's detail bounds, plus gap: */
				section.setHeight(lastFieldBounds.bottom + 20);
			}
		}
		
		/* separator line between column heading and detail below: */
		Section section2 = addSection(headerArea);
		TwipRect fullLineBounds = new TwipRect(0, 0, section2.getWidth(), 0);
		TwipPoint end = new TwipPoint(fullLineBounds.right, fullLineBounds.bottom);
		InsertLineObjectCommand command = InsertLineObjectCommand
				.CreateCommand(doc, section2, fullLineBounds, section2, end, "Column_Header_Line",
						LineStyle.singleLine, LineWidthType.onehalfpoint, new Color(153, 153, 153), false);
		doc.performCommand(command);
		section2.setHeight(50);
	}
	
	/**
	 * get the font style
	 * @param s the style description
	 * @return the matching {@link FontStyle}
	 */
	private final FontStyle getFontStyle(StyleDescription s)
	{
		FontStyle style = FontStyle.normal;
		
		// Bold takes precedence when checked alone, so a style that is both bold and italic needs
		// the combined check first.
		if (s.isBold() && s.isItalic()) style = FontStyle.boldItalic;
		else if (s.isBold()) style = FontStyle.bold;
		else if (s.isItalic()) style = FontStyle.italic;
		
		return style;
	}
	
	/**
	 * get the field definition
	 * @param doc the report document
	 * @param name the field name
	 * @return {@link FieldDefinition}
	 */
	private static final FieldDefinition getFieldDefFromName(ReportDocument doc, String name)
	{
		// Fields are always looked up qualified with DEFAULT_TABLE_NAME, the table created in
		// setupReportColumns. A name that does not resolve gives null, which
		// createDetailFieldObjects checks for.
		FieldDefinition fd = doc.getReportDefinition().getFieldManager().decodeFieldSpecEx2(DEFAULT_TABLE_NAME + "." + name);
		return fd;
	}

	/**
	 * Conditionally suppress the given section if the given formula evaluates to true.
	 * 
	 * @param section the {@link Section} to conditionally suppress.
	 * @param formula the formula text used in determining whether the section should be shown or not.
	 */
	private final void conditionallySuppressSection(Section section, String formula)
	{
		FormatFormulaFieldDefinition ffdq = null;

		ffdq = new FormatFormulaFieldDefinition((FieldManagerBase) reportDefinition.getFieldManager(), "",
				FormatFormulaNameIndex.hideArea, null, null);

		/* Create the suppressed-if formula for the section: */
		FormulaDescription fd = new FormulaDescription(formula, FormulaInfo.Syntax.crystalSyntax, FormulaInfo.NullTreatment.asExceptions);

		ffdq.setText("PageNumber = 1", FormulaInfo.Syntax.crystalSyntax);
		section.getSectionProperties().setPropertyFormatFormula(SectionPropertiesEnum.suppress, fd,
				(ReportDefinition) reportDefinition, null);
	}
	
	/**
	 * Create the logo for the report, if specified.
	 * @return the created logo object, or null if there is none or it could not be loaded
	 */
	private final OleObject createReportLogo()
	{
		URL logoUrl = reportDescription.getReportHeader().getLogoURL();
		
		if (logoUrl == null) return (null);
		
	    try
		{
			Section section = reportDefinition.getSection(SectionCode.FIRST_REPORT_HEADER_SECTION_CODE);
			
	    	InputStream in = logoUrl.openStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
		    // The whole stream is read into memory in chunks of 16 KB before the image is created.
		    byte[] buffer = new byte[16*1024];
		    int read=0;
		    try
		    {
		    while( (read = in.read(buffer, 0, buffer.length)) != -1)
		    {
		         bos.write(buffer, 0, read);
		    }
		    }
		    finally
		    {
		    	in.close();
		    }
		    bos.flush();
		    byte[] imageData = bos.toByteArray();
		    bos.close();

		    List<String> fileNames = new ArrayList<String>(1);
		    fileNames.add("Logo1");
		    List<byte[]> imageDataList = new ArrayList<byte[]>(1);
		    imageDataList.add(imageData);
		    
		    ICrystalImage img = CrystalImage.createImage(imageData);
			// If the bytes cannot be decoded into an image, the logo starts at a size of
			// TwipSize.ONE_SIZE, so only the width and height from the description give it a size.
			TwipRect bounds = new TwipRect(new TwipPoint(0,0), img == null ? TwipSize.ONE_SIZE : img.getSize() );
			
			/* Scale the image to meet the report description parameters: */
			int w = reportDescription.getReportHeader().getLogoWidth();
			int h = reportDescription.getReportHeader().getLogoHeight();
			// Width and height are overridden independently, so setting only one of them does not
			// keep the image's aspect ratio.
			if (w > 0) bounds = bounds.setRight(bounds.getLeft() + mmToTwips(w));
			if (h > 0) bounds = bounds.setBottom(bounds.getTop() + mmToTwips(h));
			
			InsertOleObjectCommandFromRawData insertLogoCommand = (InsertOleObjectCommandFromRawData)InsertOleObjectCommandFromRawData.CreateImageCommand(doc, section, imageDataList, fileNames, bounds, "Logo1", false);
			doc.performCommand(insertLogoCommand);
			return ( (OleObject) insertLogoCommand.getObject(insertLogoCommand.objectRef));
		}
		catch (Exception e)
		{
			/* wrong image, missing image, corrupt: */
			e.printStackTrace();
		}
		
		// Any failure while loading or inserting the logo leaves the report without a logo rather
		// than stopping the build.
		return (null);
	}
	
	/**
	 * Account for the report title, if specified.
	 */
	private final void buildReportHeader()
	{
		OleObject olo = createReportLogo();
		
		/* Used below to place other objects:  */
		int rptHdrBottom = -1;
		
		/* Create the default report title textobject: */
		TextObject textObject = null;
		
		TwipRect textBounds = null;
		String rptTitle = reportDescription.getReportHeader().getTitle();
		
		if ((rptTitle!=null) && (rptTitle.trim().length() != 0))
		{
			Section section = reportDefinition.getSection(SectionCode.FIRST_REPORT_HEADER_SECTION_CODE);

			String text = rptTitle;

			LogicalFont lf = getLogicalFont(ElementName.REPORT_TITLE);
			Color colour = getColour(ElementName.REPORT_TITLE);
			textObject = TextObject.MakeTextObject(section, text, lf, colour);

			AdornmentProperties ap = textObject.getAdornment();

			TwipSize objSize = lf.getStringSize(text);
			
			/* single line of text, so the height will be the font size */
			textBounds = new TwipRect(0, 0, objSize.getWidth(), lf.getSize());
			
			/* Adjust if border, shading, shadow */
			textBounds = ap.calcFullRect(textBounds);
			
			/* If a logo was created, we will place the title to its right, if it will fit, or below. */
			if (olo != null)
			{
				/* the bottom of the logo is where the header section should be resized to: */
				TwipRect rptHdrLogoBounds = olo.getContentRect();
				// With a logo, the header is at least as tall as the logo.
				rptHdrBottom = rptHdrLogoBounds.getBottom();

				int top = rptHdrLogoBounds.getTop();
				// The 2 mm gap converts to 113 twips (2 * 56.7 + 0.5, truncated).
				int left = rptHdrLogoBounds.getRight() + mmToTwips(2);
				
				// If the logo and the title together are wider than the section, the title moves
				// below the logo and starts at the left edge.
				if ( (rptHdrLogoBounds.getWidth() + textBounds.getWidth()) > section.getWidth())
				{
					top = rptHdrLogoBounds.getBottom() + mmToTwips(2);
					left = 0;
				}
				
				textBounds = new TwipRect(left, top, left + textBounds.getWidth(), top + textBounds.getHeight());
			}
			
			/* Keep the adorned bounds inside the section: */
			if (textBounds.top < 0)
			{
				/* cropping at top */
				textBounds = new TwipRect(
					textBounds.left
					, 0 // bring top to zero
					, textBounds.right
					, textBounds.bottom - textBounds.top // the excess top is the negative number
					);
			}
			if (textBounds.left < 0)
			{
				/* cropping at left */
				textBounds = new TwipRect(
					0
					, textBounds.top
					, textBounds.right - textBounds.left
					, textBounds.bottom
				);
			}
					
			((ReportDefinition)reportDefinition).insertObject(textObject, section, textBounds, -1);
		
			/* Set the report title as the report title property: */
			doc.getSummInfo().setTitle(rptTitle);
		
			// For a title ending at 360 twips, the rule sits at 473, and the header bottom becomes
			// at least 503 (30 twips below the rule) before the padding is added.
			int top2 = textBounds.bottom + mmToTwips(2);
			TwipRect lineBounds = new TwipRect(textBounds.left, top2, section.getWidth(), top2);
			TwipPoint end = new TwipPoint(lineBounds.right, lineBounds.bottom);
			
			InsertLineObjectCommand command = InsertLineObjectCommand.CreateCommand(doc, section, lineBounds, section,
							end, "Line", LineStyle.singleLine, LineWidthType.onehalfpoint, getColour(ElementName.REPORT_TITLE), false);
			
			doc.performCommand(command);
			
			/* See whether this brings the bottom of the report title lower than the bottom of the logo: */
			if ( (top2 + 3*10) > rptHdrBottom)
			{
				/* the header will grow to wrap the line: */
				rptHdrBottom = top2 + 3*10;
			}
		}

		Section section = reportDefinition.getSection(SectionCode.FIRST_REPORT_HEADER_SECTION_CODE);
		
		/* Create the default page x of y textobject: */
		SpecialVarFieldDefinition pageNofM = reportDefinition.getFieldManager().findSpecialVarFieldDef(SpecialVarFieldType.pageNofM);

		LogicalFont lf = getLogicalFont(ElementName.PAGE_NUMBER);
		Color colour = getColour(ElementName.PAGE_NUMBER);
		int fontSize = lf.getSize();

		/* build the field bounds, right aligned, at the right edge of the section: */
		int sectionWidth = section.getWidth();
		int left = sectionWidth - defaultWidth - defaultHorizontalSpacing;
		int top = 0;
		if (textBounds != null)
		{
			// The page number's bottom is aligned with the bottom of the title, so both end on the
			// same line.
			top = textBounds.getBottom() - fontSize;
		}
		TwipRect bounds = new TwipRect(left, top, sectionWidth - defaultHorizontalSpacing, top + fontSize);

		/* Do not allow the page number to move. */
		boolean canGrow = false;
		InsertFieldObjectCommand insertFieldObjectCommand =
		 InsertFieldObjectCommand.CreateCommand(doc, pageNofM, lf, section, bounds, canGrow, colour);
		
		doc.performCommand(insertFieldObjectCommand);
		
		/* Right align the newly created field object: */
		insertFieldObjectCommand.getObject(insertFieldObjectCommand.objectRef).getObjectProperties().setHorAlignment(AlignmentType.right);
		
		/* the header section should be adjusted downwards to include the title object: */
		if (rptHdrBottom < 0) rptHdrBottom = bounds.bottom;
		// Without a title the height comes from the page number field alone, plus 400 twips of
		// padding.
		section.setHeight(rptHdrBottom + ReportHdr_Padding);
		
		/* Handle the report description: */
		buildReportDescription();
	}
	
	/**
	 * Build the report description title and description text, if any:
	 */
	private final void buildReportDescription()
	{
		// The method returns when both the description title and the description text are null or
		// blank.
		if ( ((reportDescription.getReportDescriptionTitle() == null) || (reportDescription.getReportDescriptionTitle().trim().length()==0))
				&& ((reportDescription.getReportDescriptionText() == null) || (reportDescription.getReportDescriptionText().trim().length()==0)))
		{
			return;
		}
	
		int leftMargin = 20;
		int top = 0;
		int vgap = 240;
		
		/*
		 * Without a report title the first report header section is reused,
		 * otherwise a new section is added:
		 */
		Section section;
		// This checks only for null. A title that is blank but not null still causes a new section
		// to be added, even though buildReportHeader placed no title.
		if (reportDescription.getReportHeader().getTitle() == null)
		{
			section = reportDefinition.getSection(SectionCode.FIRST_REPORT_HEADER_SECTION_CODE);
		}
		else
		{
			section = addSection(reportDefinition.getArea(AreaCode.REPORT_HEADER_AREA_CODE));
		}

		/* Lay-out the description title: */
		TextObject textObject = null;
		TwipRect textBounds = null;
		
		String titleStr = reportDescription.getReportDescriptionTitle();
		
		if ((titleStr !=null) && (titleStr.trim().length() != 0))
		{
			LogicalFont lf = this.getLogicalFont(ElementName.DESCRIPTION_TITLE);
			Color colour = getColour(ElementName.DESCRIPTION_TITLE);
			
			textObject = TextObject.MakeTextObject(section, titleStr, lf, colour);

			AdornmentProperties ap = textObject.getAdornment();

			int height = lf.getSize();
			
			/* Build the title, placed top leftwise: */
			textBounds = new TwipRect(leftMargin, top, section.getWidth(), top + height);
			
			/* Adjust if border, shading, shadow */
			TwipRect fullRect = ap.calcFullRect(textBounds);
			
			/* Keep the adorned bounds inside the section: */
			if (fullRect.top < 0)
			{
				/* cropping at top */
				textBounds = new TwipRect(
					textBounds.left
					, textBounds.top - fullRect.top //bring top to zero
					, textBounds.right
					, textBounds.bottom - fullRect.top
					);
				// If the adornment reaches above 0, the text and its adorned rectangle are both
				// shifted down by that amount, so the adorned top sits at 0. For example, an
				// adorned top of -30 moves the text top to 30.
				fullRect = new TwipRect(
					fullRect.left
					, 0 //bring top to zero
					, fullRect.right
					, fullRect.bottom - fullRect.top
					);
			}
			if (fullRect.left < 0)
			{
				/* cropping at left */
				textBounds = new TwipRect(
					textBounds.left - fullRect.left
					, textBounds.top
					, textBounds.right - fullRect.left
					, textBounds.bottom
				);
				fullRect = new TwipRect(
					0
					, fullRect.top
					, fullRect.right - fullRect.left
					, fullRect.bottom
					);
			}
			
			((ReportDefinition)reportDefinition).insertObject(textObject, section, textBounds, -1);
			
			/* the bottom of the title is used to place the following text directly underneath: */
			top = fullRect.bottom;
		}
		
		/* Now add the report description text underneath: */
		titleStr = reportDescription.getReportDescriptionText(); //reusing
		
		if ((titleStr !=null) && (titleStr.trim().length() != 0))
		{
			// The description text starts 240 twips below the adorned bottom of the description
			// title, or at 240 when there is no title.
			top += vgap;

			LogicalFont lf = this.getLogicalFont(ElementName.DESCRIPTION_TEXT);
			Color colour = getColour(ElementName.DESCRIPTION_TEXT);
			textObject = TextObject.MakeTextObject(section, titleStr, lf, colour);

			AdornmentProperties ap = textObject.getAdornment();

			int fontHeight = lf.getSize();
			textBounds = new TwipRect(leftMargin, top, section.getWidth(), top + fontHeight);

			/* Adjust if border, shading, shadow */
			TwipRect fullRect = ap.calcFullRect(textBounds);
		
			/* Keep the adorned bounds inside the section: */
			if (fullRect.top < 0)
			{
				/* cropping at top */
				textBounds = new TwipRect(
					textBounds.left
					, textBounds.top - fullRect.top //bring top to zero
					, textBounds.right
					, textBounds.bottom - fullRect.top
					);
				fullRect = new TwipRect(
					fullRect.left
					, 0 //bring top to zero
					, fullRect.right
					, fullRect.bottom - fullRect.top
					);
			}
			if (fullRect.left < 0)
			{
				/* cropping at left */
				textBounds = new TwipRect(
					textBounds.left - fullRect.left
					, textBounds.top
					, textBounds.right - fullRect.left
					, textBounds.bottom
				);
				fullRect = new TwipRect(
					0
					, fullRect.top
					, fullRect.right - fullRect.left
					, fullRect.bottom
					);
			}			
			
			((ReportDefinition)reportDefinition).insertObject(textObject, section, textBounds, -1);

			// The section is sized for one line of text, and can-grow lets longer text extend it
			// when the report prints.
			section.setHeight(fullRect.bottom);
			
			textObject.getObjectProperties().setCanGrow(true);
		}
	
		/* Create a separator line in a new section below the description: */
		Section section2 = addSection(reportDefinition.getArea(AreaCode.REPORT_HEADER_AREA_CODE));
		
		// The separator is drawn at 240 twips, and its section is 240 + 400 = 640 twips high.
		top = vgap;	// leave some room
		TwipRect lineBounds = new TwipRect(0, top, section2.getWidth(), top);
		
		TwipPoint end = new TwipPoint(lineBounds.right, lineBounds.bottom);
		InsertLineObjectCommand command = InsertLineObjectCommand.CreateCommand(doc,
				section2, lineBounds, section2, end, "RptDescLine", LineStyle.singleLine, LineWidthType.hairline, getColour(ElementName.REPORT_TITLE), false);
		
		doc.performCommand(command);
		
		top += ReportHdr_Padding;
		section2.setHeight(top);	// space below the line
	}
	
	/**
	 * Set the page size:
	 */
	private void setPageSize()
	{
		PageSizeDescription pageSize = reportDescription.getPageSize();
		
		int twipsWidth = mmToTwips(pageSize.getWidth());
		int twipsHeight = mmToTwips(pageSize.getHeight());		
		TwipSize customSize = new TwipSize(twipsWidth,twipsHeight);
		int dmPageSize = getDMIntPageSize(pageSize.getDefinedPageSize());
		
		SetCustomPageSizeCommand command = SetCustomPageSizeCommand.CreateCommand(doc, customSize, dmPageSize);
		doc.performCommand(command);
		
		
		// Landscape is chosen either explicitly or implicitly, by a page that is wider than it is
		// tall.
		if ( (customSize.cx > customSize.cy) || (pageSize.isLandscape()) )
		{
			Printer currentPrinter = reportDefinition.getPrinter();
			
			// The printer is only switched when it is currently set to portrait.
			if (currentPrinter.getPageOrientation().equals(PageOrientationType.portrait))
			{
				PrinterSettings ps = currentPrinter.cloneSettings();
				
				// When the current settings cannot be cloned, the default settings are used as a
				// base.
				if (ps == null) ps = PrinterSettings.GetDefaultSettings();
				
				ps.setPaperOrientation(PageOrientationType.landscape);
				
				/* Switch to the same printer with landscape settings: */	
				Printer p = Printer.GetPrinter(
					currentPrinter.getPrinterName()
					,currentPrinter.getDriverName()
					,currentPrinter.getPortName()
					,ps
					,false
					);
				// If no printer can be obtained with these settings, the current printer is kept.
				if (p != null)
				{
					Command cmd = ChangePrinterCommand.createCommand(doc, p);
					doc.performCommand(cmd);
				}
			}
		}
	}
	
	int getDMIntPageSize(DefinedPageSize pageSize)
	{
		switch (pageSize)
		{
		case Custom:
			return (256);
			
		case Letter:
			return DMPaperSize.DMPAPER_LETTER.toDMPaperSizeInt();

		case Tabloid:
			return DMPaperSize.DMPAPER_TABLOID.toDMPaperSizeInt();

		case Ledger:
			return DMPaperSize.DMPAPER_LEDGER.toDMPaperSizeInt();

		case Legal:
			return DMPaperSize.DMPAPER_LEGAL.toDMPaperSizeInt();

		case Statement:
			return DMPaperSize.DMPAPER_STATEMENT.toDMPaperSizeInt();

		case Executive:
			return DMPaperSize.DMPAPER_EXECUTIVE.toDMPaperSizeInt();

		case A2:
			return DMPaperSize.DMPAPER_A2.toDMPaperSizeInt();

		case A3:
			return DMPaperSize.DMPAPER_A3.toDMPaperSizeInt();

		case A4:
			return DMPaperSize.DMPAPER_A4.toDMPaperSizeInt();

		case A5:
			return DMPaperSize.DMPAPER_A5.toDMPaperSizeInt();

		case B4:
			return DMPaperSize.DMPAPER_B4.toDMPaperSizeInt();

		case B5:
			return DMPaperSize.DMPAPER_B5.toDMPaperSizeInt();

		case Folio:
			return DMPaperSize.DMPAPER_FOLIO.toDMPaperSizeInt();

		case Quarto:
			return DMPaperSize.DMPAPER_QUARTO.toDMPaperSizeInt();

		case P10x14:
			return DMPaperSize.DMPAPER_10X14.toDMPaperSizeInt();

		default:
			break;
		}
		
		// Unlisted sizes map to the same value as Custom.
		return 256;	// custom
	}
	
	/**
	 * converts mm to twips for passed in values
	 * Rounds to nearest integer value.
	 * @param measurement the measurement to convert
	 * @return the converted measurement in twips.
	 */
	private static int mmToTwips(double measurement)
	{
		/* 1440 twips per inch == 1440 /  25.4 = 56.7 twips per mm */
		return (int)((measurement * 56.7) + 0.5);
	}
	
	/**
	 * Determine the field size
	 */
    private static int getFieldSize(ValueType vt, int size)
    {
        /* Field length depends on its value type for these entries: */
        int len = Utils.GetSizeForValueType(vt);
        
        // A fixed size for the value type takes precedence over the size given in the description.
        if (len > 0) return (len);
        
        len = size;
                
        // A string with no size gets the 131070 maximum. Any other type with a size of 0 or below
        // is returned unchanged.
        if (len <= 0)
        {
        	if (vt.equals(ValueType.string))
        	{
        		len = 131070;
        	}
        }
        
        // Sizes are capped at 131070, so a string declared as 200000 becomes 131070.
        if (len > 131070)
        {
        	len = 131070;
        }
        
        return (len);
    }
    
    private LogicalFont getLogicalFont(ElementName e)
    {
		StyleDescription s = reportDescription.getStyles().get(e);
		// Elements that have no entry in default_styles use defaultStyle.
		StyleDescription dflt_s = default_styles.get(e);
		
		/* If no default for the element; use an absolute default: */
		if (dflt_s == null)
		{
			dflt_s = defaultStyle;
		}
		
    	String faceName;
    	float fontSize;
    	boolean underline = false;
    	int weight = defaultFontWeight;
    	boolean strikeOut = false;
    	FontStyle style;

    	// Without a user style, every font attribute comes from the default. With a user style,
    	// only a missing face name or a size of 0 or below falls back, and bold and italic always
    	// come from the user style.
    	if (s==null)
    	{
    		// has to have some font to render it
    		faceName = dflt_s.getFaceName();
    		fontSize = dflt_s.getSize();
    		style = this.getFontStyle(dflt_s);
    	}
    	else
    	{
    		faceName = s.getFaceName();
    		fontSize = s.getSize();
    		style = this.getFontStyle(s);
    		
    		if ((faceName == null) || (faceName.trim().length() == 0))
    		{
    			faceName = dflt_s.getFaceName();
    		}
    		
    		if (fontSize <= 0)
    		{
    			fontSize = dflt_s.getSize();
    		}
    	}
        return (getLogicalFont (faceName, fontSize, weight, style, underline, strikeOut, doc));
    }
    
	/**
	 * get the colour for the specified element
	 * @param e  the {@link ElementName} for which the colour is requested
	 * @return {@link Color}
	 */
	private final Color getColour(ElementName e)
	{
		StyleDescription s = reportDescription.getStyles().get(e);
		StyleDescription dflt_s = default_styles.get(e);
		
		/* If no default for the element; use an absolute default: */
		if (dflt_s == null)
		{
			dflt_s = defaultStyle;
		}

    	if (s==null)
    	{
    		return (dflt_s.getColor());
    	}
    	else
    	{
    		Color color = s.getColor();
    		// Only a null colour falls back to the default colour.
    		if (color == null) color = dflt_s.getColor();
    		return (color);
    	}
    }
    
    /**
     * create the logical referencing for the font
     * @param faceName the font face name
     * @param size the font size in points
     * @param weight the weight of the font
     * @param fontStyle the font style
     * @param underline the underline boolean
     * @param strikeOut the strikeout boolean
     * @param doc the report document
     * 
     * @return {@link LogicalFont}
     */
    private static LogicalFont getLogicalFont(String faceName, float size, int weight, FontStyle fontStyle, boolean underline, boolean strikeOut, ReportDocument doc)
    {
    	// Bold styles force a weight of at least 700. The size is converted at 20 twips per point
    	// and truncated, so 10.5 pt becomes 210.
    	if ( ((FontStyle.bold == fontStyle) || (FontStyle.boldItalic == fontStyle)) && (weight < 700)) weight = 700;

		/* 20 twips per point */
		LogicalFont font = doc.getReportDefinition().getFontManager().findFont(faceName, LogicalFont.Family.AnyFamily, LogicalFont.Pitch.DefaultPitch, (int)(size * 20.0F),
				(FontStyle.italic == fontStyle) || (FontStyle.boldItalic == fontStyle), underline, strikeOut, weight);
		
		return font;
    }

	/**
	 * Create the groups for this report:
	 */
	private final void buildGroups()
	{
		List<GroupDescription> groups = reportDescription.getGroups();

		if ((groups==null) || (groups.size()==0)) return;

		for (int groupLevel=0; groupLevel < groups.size(); groupLevel++)
		{
			GroupDescription gd = groups.get(groupLevel);
			
			FieldDefinition fieldDef = getFieldDefFromName(doc, gd.getGroupingColumnName());
			// The value type of the grouping field decides which condition code is used.
			int groupCondition = convertGroupCondition(gd.getCondition(),fieldDef.getBaseValueType());
			Command insertGroupAreaPairCommand = InsertGroupAreaPairCommand
					.CreateCommand(doc, fieldDef, groupLevel, groupCondition, convertSortDirection(gd.getDirection()), false, false, false);
			doc.performCommand(insertGroupAreaPairCommand);
			
			/* Set the sort direction on the new group: */
			reportDefinition.getNthGroupAreaPair(groupLevel).getGroupOptions().setDirection(convertSortDirection(gd.getDirection()));
			
			IFieldManager fm = reportDefinition.getFieldManager();
			
			AreaPair.GroupAreaPair ap = reportDefinition.getNthGroupAreaPair(groupLevel);
			// The group name goes into the first section of the new group header.
			Section gSection = (Section) ap.getHeader().getSections().get(0);
			
			GroupNameFieldDefinition gfd = fm.makeGroupNameFieldDef(GroupType.groupSection, groupLevel);
			
			/* Group headings have their own font definition: */
			LogicalFont lf = getLogicalFont(ElementName.GROUP_HEADING);
			Color colour = getColour(ElementName.GROUP_HEADING);
			
			// The group name field has a fixed width of 3800 twips and a height of 240, so the
			// header section becomes 480 twips high.
			TwipRect bounds = new TwipRect(0, 0, 3800, defaultHeight); // arbitrary width
			InsertFieldObjectCommand insertFieldObjectCommand =
				 InsertFieldObjectCommand.CreateCommand(doc, gfd, lf, gSection, bounds, false, colour);
					
			doc.performCommand(insertFieldObjectCommand);
	
			/* keep space after group headers before going into details: */
	
			gSection.setHeight(bounds.bottom + GroupHdr_Padding);
			
			// The last group in the list is the innermost one. Only it gets a repeating header and
			// the column headers.
			if (groupLevel == (groups.size()-1))
			{
				/* Deliberately set the innermost group header to repeat: */
				ap.setRepeatHeader(true);

				/* conditionally suppress this section (including the group name) only on the repeated pages: */
				this.conditionallySuppressSection(gSection, "InRepeatedGroupHeader");

				// The column headers go here, and not in the page header, whenever at least one
				// group exists.
				this.createColumnHeaders(ap.getHeader());

			}
			
			/* If there are summaries for this group level, then hide the first group footer section: */
			if (groupLevelHasSummaries(groupLevel))
			{
				// The first footer section of this group is hidden whenever groupLevelHasSummaries
				// returns true for this index.
				gSection = (Section) ap.getFooter().getSections().get(0);
				
				gSection.getSectionProperties().setHideArea(true);
			}
		}
	}
	
	/**
	 * does this group level have any summaries
	 * @param groupLevel the group level in question
	 * @return true if any summary is defined for the group level
	 */
	private final boolean groupLevelHasSummaries(int groupLevel)
	{
		List<SummaryDescription> summaries = this.reportDescription.getSummaries();
		if (summaries != null)
		{
			for (SummaryDescription sd : summaries)
			{
				if (sd.getGroupLevel() == groupLevel)
				{
					return (true);
				}
			}	
		}
		
		return (false);
	}
	
	
	/**
	 * Convenience method for adding a new section to an existing report area
	 * @param area The Area to which a new section will be added
	 * @return the added section
	 */
	private final Section addSection(Area area)
	{
		// The insertion index equals the current section count, so the new section is appended and
		// then fetched as the last one.
		Command cmd = InsertSectionCommand.CreateCommand(doc, area, area.getSections().size());
		doc.performCommand(cmd);
		
		List sections = area.getSections();
		Section newSection = (Section) sections.get(sections.size()-1);
		return (newSection);
	}
	
	/**
	 * Build all summaries on the report:
	 */
	private final void buildSummaries()
	{
		List<SummaryDescription> summaries = this.reportDescription.getSummaries();

		if ((summaries==null) || (summaries.size()==0) ) return;
		
		LogicalFont lf = this.getLogicalFont(ElementName.SUMMARY);
		Color colour = getColour(ElementName.SUMMARY);

		for (SummaryDescription summary : summaries)
		{
			SectionCode sc;
			
			// Summary group levels are 1-based, with 0 meaning the whole report, while group area
			// pairs are indexed from 0. So level 2 lands in the group at index 1.
			if (summary.getGroupLevel()==0)
			{
				/* Group level 0 is the report level: */
				sc = new SectionCode(new AreaCode(AreaPairKind.report, summary.getGroupLevel(), !summary.isBelowTheData()), 0);
			}
			else
			{			
				/* Group levels from 1 upwards map onto the groups from index 0: */
				sc = new SectionCode(new AreaCode(AreaPairKind.group, summary.getGroupLevel()-1, !summary.isBelowTheData()), 0);
			}
			
			FieldDefinition fieldDef = getFieldDefFromName(doc, summary.getColumnName());
			
			// The area code's flag is the negation of isBelowTheData, and the summary always goes
			// into the first section (index 0) of that area.
			InsertSummaryCommand insertSummaryCommand = InsertSummaryCommand.CreateCommand(doc, sc, fieldDef
					, convertSummaryOperation(summary.getOperation()), null, 0, -1 /* place at end of section */, false
					, false, lf, null);
			
			doc.performCommand(insertSummaryCommand);
			
			/* give the summary its colour: */
			insertSummaryCommand.getFieldObject().getFontColour().setColour(colour);
		}
	}
	
	/**
	 * apply all sorts to the report.
	 */
	private final void buildSorts()
	{
		List<SortDescription> sorts = this.reportDescription.getSorts();

		if ((sorts==null) || (sorts.size()==0) ) return;

		for (SortDescription sort : sorts)
		{
			FieldDefinition fieldDef = getFieldDefFromName(doc, sort.getColumnName());

			SortField sf = new SortField(fieldDef, convertSortDirection(sort.getDirection()));
			
			// Each sort is added as its own command, taken in list order.
			ChangeSortFieldsCommand command = (ChangeSortFieldsCommand)ChangeSortFieldsCommand.AddRecordSortCommand(doc, sf, -1);
			doc.performCommand(command);
		}
	}
	
	/**
	 * convert the PushData summary operation to the Crystal Report Design operation
	 * @param operation the PushReportDescription operation
	 */
	private final static SummaryOperation convertSummaryOperation(PushDataReportDescription.SummaryOperation operation)
	{
		// A null operation throws a NullPointerException, and any unlisted operation falls back to
		// sum.
		switch (operation)
		{
			case Average:	return (SummaryOperation.average);
			case Count:		return (SummaryOperation.count);
			case DistinctCount:	return (SummaryOperation.distinctCount);
			case Maximum:	return (SummaryOperation.maximum);
			case Median:	return (SummaryOperation.median);
			case Minimum:	return (SummaryOperation.minimum);
			case Mode:		return (SummaryOperation.mode);
			case PopulationStandardDeviation:	return (SummaryOperation.popStandardDeviation);
			case PopulationVariance:	return (SummaryOperation.popVariance);
			case StandardDeviation:		return (SummaryOperation.standardDeviation);
			case Sum:		return (SummaryOperation.sum);
			case Variance:		return (SummaryOperation.variance);
		}
		return (SummaryOperation.sum);
	}

	/**
	 * Convert the {@link PushDataReportDescription.SortDirection} to a {@link SortDirection}
	 * @param sd the push data sort direction
	 * @return the matching {@link SortDirection}
	 */
	private final static SortDirection convertSortDirection(PushDataReportDescription.SortDirection sd)
	{
		// A null direction throws a NullPointerException, and any unlisted value sorts ascending.
		switch (sd)
		{
			case AscendingOrder:	return (SortDirection.ascendingOrder);
			
			case DescendingOrder:	return (SortDirection.descendingOrder);
			
			default:				return (SortDirection.ascendingOrder);
		}
	}
	
	/**
	 * convert the PushData group condition to the Crystal Report Design condition
	 * @param groupCondition the PushReportDescription group condition
	 * @param vt the value type of the grouping field; time fields use their own numbering
	 */
	private final static int convertGroupCondition(PushDataReportDescription.GroupCondition groupCondition, ValueType vt)
	{
		// Time fields and all other fields use separate numberings for the same sub-day condition.
		// For example, ByHour gives 2 for a time field and 10 otherwise. The calendar conditions
		// ignore the value type.
		boolean isTime = vt.equals(ValueType.time);

		// A null condition throws a NullPointerException, because this switches on an enum.
		switch (groupCondition)
		{
		case AnyChange:
			return (0);
			
		case ByAMPM:
			if (isTime)
			{
				return (3);
			}
			else
			{
				return (11);
			}
		case ByHour:
			if (isTime)
			{
				return (2);
			}
			else
			{
				return (10);
			}
			
		case ByMinute:
			if (isTime)
			{
				return (1);
			}
			else
			{
				return (9);
			}
			
		case BySecond:
			if (isTime)
			{
				return (0);
			}
			else
			{
				return (8);
			}
			
		case Weekly:
			return (1);

		case Daily:
			return (0);
		
		case Biweekly:
			return (2);
			
		case Semimonthly:	
			return (3); 
			
		case Monthly:	
			return (4); 
			
		case Quarterly:	
			return (5); 
			
		case Semiannually:	
			return (6); 
			
		case Annually:	
			return (7); 
			
		default:
			break;
		}
		
		// Any condition not listed falls back to the same code as AnyChange.
		return (0);
	}
}
