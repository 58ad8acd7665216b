/*
 * Reads report objects (fields, text, lines, boxes, pictures, blob fields, subreports and
 * placeholders for unsupported kinds) from a record archive into a report definition, one object
 * per call to Load. Load reads the next record header and dispatches on its tag. Each loader reads
 * that object's record and closes it, then reads the shared member records (container reference,
 * object properties, adornment, and for fields and text the font and format records), then an
 * empty closing record. Reads must therefore follow the stored order exactly. Analysis objects
 * wait in a static map until CleanUpAfterLoading renumbers duplicated definition IDs, and
 * HighlightingItemLoader turns field highlighting items into conditional format formulas.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.reportconverter2.ReportConverter2Resources;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.records.ArchiveLoadException;
import com.dranetor.reports.common.records.ArchiveVersionException;
import com.dranetor.reports.common.records.RecordHeader;
import com.dranetor.reports.common.records.RecordPeeker;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.CDObjectWithNameLoader;
import com.dranetor.reports.common.DocumentLoader;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.PictureFormat;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.VersionInfo;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.Association;
import com.dranetor.reports.common.enums.FillStyle;
import com.dranetor.reports.common.enums.MissingFeatureType;
import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.common.filemanagement.DataPump;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.image.ImageStorage;
import com.dranetor.reports.common.image.NativeImageStorage;
import com.dranetor.reports.common.image.OleImageStorage;
import com.dranetor.reports.common.value.BinaryValue;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.ColourValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.BinaryOperatorNode;
import com.dranetor.reports.formulas.ConditionalNode;
import com.dranetor.reports.formulas.ExpressionNode;
import com.dranetor.reports.formulas.ExpressionNodeType;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.formulas.FunctionNode;
import com.dranetor.reports.formulas.MultiOperatorNode;
import com.dranetor.reports.formulas.OperatorNode;
import com.dranetor.reports.formulas.ParentNode;
import com.dranetor.reports.formulas.TextNode;
import com.dranetor.reports.formulas.UnaryOperatorNode;
import com.dranetor.reports.formulas.ValueNode;
import com.priterio.reportformulacomponent.FormulaType;
import com.priterio.reportformulacomponent.formulafunctions.formatting.ColourFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.DefaultAttributeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.FontStyleFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.LineStyleFunctionFactory;
import com.priterio.sdk.enums.AMPMType;
import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.BooleanOutputType;
import com.priterio.sdk.enums.CalendarType;
import com.priterio.sdk.enums.ClockType;
import com.priterio.sdk.enums.CurrencyPosition;
import com.priterio.sdk.enums.CurrencySymbolType;
import com.priterio.sdk.enums.DateOrder;
import com.priterio.sdk.enums.DateSystemDefaultType;
import com.priterio.sdk.enums.DateTimeOrder;
import com.priterio.sdk.enums.DayOfWeekEnclosure;
import com.priterio.sdk.enums.DayOfWeekPosition;
import com.priterio.sdk.enums.DayOfWeekType;
import com.priterio.sdk.enums.DayType;
import com.priterio.sdk.enums.EraType;
import com.priterio.sdk.enums.HourType;
import com.priterio.sdk.enums.HyperlinkType;
import com.priterio.sdk.enums.LineSpacingType;
import com.priterio.sdk.enums.LineStyle;
import com.priterio.sdk.enums.MemberDisplayType;
import com.priterio.sdk.enums.MinuteType;
import com.priterio.sdk.enums.MonthType;
import com.priterio.sdk.enums.NegativeType;
import com.priterio.sdk.enums.ReadingOrderType;
import com.priterio.sdk.enums.RoundingType;
import com.priterio.sdk.enums.SecondType;
import com.priterio.sdk.enums.TextInterpretationType;
import com.priterio.sdk.enums.YearType;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class ReportObjectLoader
{

    /**
     * Shared by every loader here. The object names passed to debug are only concatenated when
     * debug logging is enabled, so normal loads build no log strings.
     */
    protected static Logger logger = Logger.getLogger("com.dranetor.reports.reportdefinition.ReportDocumentLoader");
    /**
     * Reads only the header of the next record, which opens that record; the chosen loader reads
     * its body and closes it with endRecord before reading the member records that follow. Tags
     * 182, 187, 351 and 353 become UnsupportedReportObject placeholders whose data is read and
     * dropped. Any tag not listed fails the assertion when assertions are on, and otherwise throws
     * SaveLoadException, so an unknown object type stops the load rather than being skipped.
     */
    static final ReportObject Load(RecordReader archive, ReportDefinition reportDef, Section section, DocumentLoader loader)
            throws ArchiveException, SaveLoadException
    {
        RecordPeeker peeker = new RecordPeeker();
        RecordHeader recordHeader = archive.readRecordHeader(peeker);

        switch (recordHeader.tag)
        {
        case 159:
            return LoadFieldObject(archive, reportDef, section, null);
        case 165:        
            return LoadTextObject(archive, reportDef, section);
        case 170:
            return LoadLineObject(archive, reportDef, section);
        case 172:
            return LoadBoxObject(archive, reportDef, section);
        case 175:
            return LoadOleObject(archive, reportDef, section, loader);
        case 177:
            return LoadBlobFieldObject(archive, reportDef, section, loader);
        case 180:
        	ReportObject repObj = ChartObjectLoader.LoadVisualizationObject(archive, reportDef, section, loader);
        	// Only analysis objects are registered for the duplicate-ID check in
        	// CleanUpAfterLoading; any other object returned by the visualization loader is passed
        	// through as is.
        	if (repObj instanceof AnalysisObject) {
        		AddLoadedAnalysisObject(reportDef, (AnalysisObject)repObj);
        	}
        	return repObj;
        case 182:
        	// A map object is treated as an unsupported report object
        	return LoadMapObjectAsUnsupportedObject(archive, reportDef, section);
        case 185:
            return CrossTabObjectLoader.LoadCrossTabObject(archive, reportDef, section);
        case 187:
        case 351:
        case 353:
        	return LoadOlapgridAsUnsupportedObject(archive, reportDef, section);
        case 163:
            return LoadSubreportObject(archive, reportDef, section);
        // flash object loader
        case 386:
            return FlashObjectLoader.LoadFlashObject(archive, reportDef, section, loader);
            default:
            // The assertion only fires with assertions enabled; in a normal run the exception
            // below is what stops the load.
            assert false:"Unexpected Report Object Type";
                throw new SaveLoadException("JRC00005465", "",ReportConverter2Resources.getFactory(), "UnexpectedReportObjectType");
        }
    }

    /**
     * Switches all four borders to dotted lines while keeping the object's outer extent. The
     * margins are captured before the change, the cached margins are discarded so the second
     * getAdornmentSize call reflects the dotted styles, and the content rectangle is shrunk by the
     * growth on each side. For example, if the left margin goes from 0 to 15 and the other three
     * stay equal, the rectangle is shrunk by 15 on the left and by 0 elsewhere.
     */
    private final static void AdjustUnsupportedObjectSize(ReportObject repObj)
    {
        TwipRect contentRect = repObj.getContentRect();
        Margins margins = repObj.getAdornmentSize();

        AdornmentProperties adornment = repObj.getAdornment();
        adornment.discardCachedMargins();
        adornment.setLeftLineStyle(LineStyle.dotLine);
        adornment.setRightLineStyle(LineStyle.dotLine);
        adornment.setTopLineStyle(LineStyle.dotLine);
        adornment.setBottomLineStyle(LineStyle.dotLine);

        Margins newMargins = repObj.getAdornmentSize();
        repObj.setContentRect(contentRect.shrinkRect(newMargins.getLeft() - margins.getLeft(), newMargins.getTop() - margins.getTop(), newMargins.getRight() - margins.getRight(), newMargins.getBottom() - margins.getBottom()));
    }

    /**
     * Reads a map record into a placeholder labelled with the GEOGRAPHICMAPCAPITAL resource
     * string, so the map's analysis data is consumed but only the placeholder is kept. The record
     * opened by Load is closed after the analysis data, the shared members follow, and record 183
     * must come next before the placeholder gets its dotted border.
     */
    private final static ReportObject LoadMapObjectAsUnsupportedObject(RecordReader archive, ReportDefinition reportDef, Section section)
            throws SaveLoadException
    {
        UnsupportedReportObject unsuppObj = UnsupportedReportObject.MakeUnsupportedObject(section, ReportDefinitionResources.loadString("GEOGRAPHICMAPCAPITAL"));
        ChartObjectLoader.LoadAnalysisObject(archive, reportDef, section, unsuppObj);
        archive.endRecord();
        LoadReportObjectMembers(archive, unsuppObj, reportDef, section);
        // The map object has one more record after the report object members
        archive.expectRecord(183);
        archive.endRecord();
        AdjustUnsupportedObjectSize(unsuppObj);
        return unsuppObj;
    }
        
    /**
     * Reads a grid record into a placeholder labelled with the OLAPGRIDCAPITAL resource string.
     * Only the common report object data inside record 184 is kept on the placeholder; everything
     * after it in the outer record is read just to move the reader to the member records.
     */
    private final static ReportObject LoadOlapgridAsUnsupportedObject(RecordReader archive, ReportDefinition reportDef, Section section)
            throws SaveLoadException
    {
        UnsupportedReportObject unsuppObj = UnsupportedReportObject.MakeUnsupportedObject(section, 
                    ReportDefinitionResources.loadString("OLAPGRIDCAPITAL"));

        // the grid data is read and skipped
        archive.startRecord(184, 1792, 101);
        // The common report object data sits in record 184, which is closed right after it; the
        // values that follow belong to the record opened by Load.
        LoadReportObject(archive, reportDef, unsuppObj);

        archive.endRecord();
        archive.loadBoolean();
        archive.loadInt16u();
        archive.loadInt16u();
        archive.loadInt16u();
        archive.loadInt16u();
        // Each list is a 16-bit count followed by that many 16-bit values, so a count of 0 reads
        // nothing more; for example, a count of 3 reads three further values.
        int firstListCount = archive.loadInt16u();
        for (int i = 0; i < firstListCount; i++)
            archive.loadInt16u();
        int secondListCount = archive.loadInt16u();
        for (int i = 0; i < secondListCount; i++)
            archive.loadInt16u();

        // skip the optional size
        if (archive.bytesRemaining() > 0) {
            // The size and the alias list are optional trailing values detected by bytes left in
            // the record, and the size always comes first, so it must be read even though it is
            // dropped.
            TwipSize.LoadFrom(archive);
        }

        // skip the optional aliases; their presence selects the closing record
        boolean reportParameters = false;
        // The presence of the alias list decides the closing record: grids with aliases end with
        // record 354, others with record 188.
        if (archive.bytesRemaining() > 0) {
            int aliasCount = archive.loadInt16u();
            for (int i = 0; i < aliasCount; i++) {
                archive.loadString();
            }
            reportParameters = true;
        }

        archive.endRecord();
        LoadReportObjectMembers(archive, unsuppObj, reportDef, section);
        if (!reportParameters) {
            archive.expectRecord(188);
        }
        else {
            archive.expectRecord(354);
        }
        archive.endRecord();
        AdjustUnsupportedObjectSize(unsuppObj);
        return unsuppObj;
    }

    /**
     * Builds a FieldObject for a section or a grid. In a section, highlighting items are applied
     * while loading, so the caller must pass null for unappliedHighlights. In a grid, passing a
     * list defers them: the items read for this field are wrapped with the field in one
     * FieldHighlightInfo and appended, to be applied later by
     * HighlightingItemLoader.toFormattedProperties; passing null applies them at once. Any other
     * container type fails the assertion and returns a field object from which nothing was read.
     */
    static final ReportObject LoadFieldObject(RecordReader archive, ReportDefinition reportDef, IReportObjectContainer reportObjContainer
                        , List<HighlightingItemLoader.FieldHighlightInfo> unappliedHighlights) //This param is used to keep a list of field objects and their 
            //cell highlighting items that should be formatted at the end since the highlighting depends on
            //some require info not available at this time.
            throws ArchiveException, SaveLoadException
    {
        final FieldObject fieldObj = new FieldObject(reportObjContainer, null, null);
        if (reportObjContainer instanceof Section)
        {
            assert unappliedHighlights == null;
            LoadFieldObjectInSection(archive, fieldObj, reportDef, (Section)reportObjContainer);
        }
        else if (reportObjContainer instanceof GridObject)
        {
            //this variable is only needed locally in the method to store unapplied highlights temporarily
            List<HighlightingItemLoader.HighlightingItem> localUnappliedHighlights = null;
            if (unappliedHighlights != null)
            {
                // A fresh list per field keeps each field's items apart; it is handed to the
                // caller only when at least one item was read into it.
                localUnappliedHighlights = new ArrayList<HighlightingItemLoader.HighlightingItem>();
            }
            LoadFieldObjectInGrid(archive, fieldObj, reportDef, (GridObject)reportObjContainer, localUnappliedHighlights);
            if (localUnappliedHighlights != null && !localUnappliedHighlights.isEmpty())
            {
                unappliedHighlights.add(new HighlightingItemLoader.FieldHighlightInfo(fieldObj, localUnappliedHighlights));
            }
        }
        else
        {
            assert false;
        }
        return fieldObj;
    }

    /**
     * Reads the field record opened by Load: the common object record, then the field definition
     * and highlighting counts from the same record, which is closed before the member records.
     */
    private final static void LoadFieldObjectInSection(RecordReader archive, FieldObject fieldObj, ReportDefinition reportDef, Section section) throws ArchiveException, SaveLoadException
    {
        LoadReportObject(archive, reportDef, fieldObj);

        // The returned count is the newer item count, never below the older one, and tells
        // LoadHighlightingItems how many items follow the format records.
        int nHighlightingItems = LoadFieldObjectVariableMembers(archive, reportDef, fieldObj);

        archive.endRecord();
        LoadFieldObjectMembers(archive, fieldObj, reportDef, section, nHighlightingItems, null);

        // The empty record 160 closes the field object and must be consumed before the next
        // object's header is read.
        archive.startRecord(160, 1792, 101);
        archive.endRecord();
    }

    /**
     * The order in which the field definition, the field properties and the
     * highlighting items are set matters: the field definition is set first,
     * since the value type used by the format options comes from it.
     */
    private final static void LoadFieldObjectMembers(RecordReader archive, FieldObject fieldObj, ReportDefinition reportDef,
            Section section, int numOldHighlightingItems,
            List<HighlightingItemLoader.HighlightingItem> unappliedHighlights) throws ArchiveException,
            SaveLoadException
    {
        // Members come in stored order: container reference, object properties and adornment, then
        // font and colour, then the field format records, then the highlighting items.
        LoadReportObjectMembers(archive, fieldObj, reportDef, section);

        LoadFontColourProperties(archive, fieldObj.getFontColour(), reportDef);

        FieldProperties fieldProperties = null;
        // Group name fields read their format records with ValueType.unknown; other fields use the
        // type the definition reports for format options. Either way the type's code selects which
        // format blocks LoadFieldProperties reads, so a wrong type would read the blocks out of
        // step.
        if (fieldObj.getFieldDefinition().isGroupNameField())
        {
            fieldProperties = LoadFieldProperties(archive, reportDef, fieldObj.getFieldDefinition(), ValueType.unknown);
        }
        else
        {
            fieldProperties = LoadFieldProperties(archive, reportDef, fieldObj.getFieldDefinition(), fieldObj.getFieldDefinition().getValueTypeForFormatOption());
        }

        // The field properties are stored through DocumentLoader.setFinalFieldValue under the
        // field name fieldProperties rather than through a setter.
        DocumentLoader.setFinalFieldValue(fieldObj, "fieldProperties", fieldProperties);

        // A group name field object and its group name field definition share one set of
        // field properties: the first object supplies them, later ones take them over.
        if (fieldObj.getFieldDefinition() instanceof GroupNameFieldDefinition
            && !fieldObj.getFieldProperties().isUseSystemDefaultFormatting())
        {
            // The sharing only happens when the object does not use system default formatting, so
            // default-formatted objects neither supply nor receive the group name field's
            // properties.
            GroupNameFieldDefinition gnfd = (GroupNameFieldDefinition) fieldObj.getFieldDefinition();
            if (!gnfd.areFieldPropertiesSet())
            {
                gnfd.setFieldProperties(fieldObj.getFieldProperties());
            }
            else
            {
                fieldObj.getFieldProperties().applyGroupNameFieldProperties(gnfd.getFieldProperties());
            }
        }

        // These links are set before the highlighting items are read, because applying those items
        // builds and checks formulas for this very field object.
        fieldObj.setFieldDefinitionBeingFormatted(fieldObj.getFieldDefinition());
        fieldObj.setReportObjectBeingFormatted();

        HighlightingItemLoader.LoadHighlightingItems(archive, fieldObj, reportDef, numOldHighlightingItems
                                        , unappliedHighlights);
    }

    /*loads the report object member and also sets up the container ref*/
    final static void LoadReportObjectMembers(RecordReader archive, ReportObject reportObject, ReportDefinition reportDef,
            Section section) throws ArchiveException, SaveLoadException
    {
        /*load the container ref*/
        ContainerRef containerRef = LoadContainerRef(archive);
        // The container reference is read without a parent and its values are copied into the
        // object's own reference, which must then resolve to the given section; the assertion
        // compares them only when assertions are enabled.
        reportObject.containerRef.initialize(containerRef);
        assert reportObject.containerRef.getSection().equals(section) : "Failed Assert: containerRef.getSection().equals (section)";

        LoadReportObjectProperties(archive, reportObject.objectProperties, reportDef);
        // Each property set is told which object it formats right after it is loaded, before the
        // next record is read.
        reportObject.objectProperties.setReportObjectBeingFormatted(reportObject);

        LoadAdornmentProperties(archive, reportObject.adornment, reportDef);
        reportObject.adornment.setReportObjectBeingFormatted(reportObject);
    }

    /**
     * In a grid, the field's data sits in record 159 nested in record 161; both are closed before
     * the member records, and the empty record 162 ends the object. The members are checked
     * against the grid's section. Grid fields are set not to grow after loading, whatever their
     * stored object properties say.
     */
    private final static void LoadFieldObjectInGrid(RecordReader archive, FieldObject fieldObj, ReportDefinition reportDef, GridObject gridObject, List<HighlightingItemLoader.HighlightingItem> unappliedHighlights)
        throws ArchiveException, SaveLoadException
    {
        archive.startRecord(161, 1792, 101);
        // load the abstract field object properties
        archive.startRecord(159, 1792, 101);

        LoadReportObject(archive, reportDef, fieldObj);
        int nHighlightingItems = LoadFieldObjectVariableMembers(archive, reportDef, fieldObj);

        archive.endRecord();

        // skip over the remaining field object record
        archive.endRecord();

        LoadFieldObjectMembers(archive, fieldObj, reportDef, gridObject.getSection(), nHighlightingItems, unappliedHighlights);

        archive.startRecord(162, 1792, 101);
        archive.endRecord();

        // Applied after all records are read, so it overrides the canGrow value loaded with the
        // object properties.
        fieldObj.setCanGrow(false);
    }

    /**
     * Any container that is not a GridObject is cast to Section, so another container type throws
     * ClassCastException here.
     */
    final static ReportObject LoadTextObject(RecordReader archive, ReportDefinition reportDef, IReportObjectContainer container) throws ArchiveException, SaveLoadException
    {
        TextObject result = null;
        if ( container instanceof GridObject )
            result = LoadTextObjectInGrid(archive, reportDef, (GridObject)container);
        else
            result = LoadTextObjectInSection(archive, reportDef, (Section)container);

        return result;
    }

    /**
     * Carries the new text object together with the paragraph count read from its record, because
     * the paragraphs are only read after the shared member records.
     */
    private static final class TextObjectInfo
    {
        final TextObject textObject;
        final int paragraphCount;

        private TextObjectInfo(TextObject textObject, int paragraphCount)
        {
            this.textObject = textObject;
            this.paragraphCount = paragraphCount;
        }
    }

    /**
     * Reads the common fields into a holder first, because whether a TextObject or a
     * FieldHeadingObject is built depends on a flag stored later in the same record. The version
     * and heading flag are optional, so a record that ends after the paragraph count yields a
     * plain text object. The record closed here is the one opened by Load or, in a grid, record
     * 165.
     */
    private static final TextObjectInfo LoadTextObjectHelper(RecordReader archive, ReportDefinition reportDef, IReportObjectContainer reportObjContainer) throws SaveLoadException, ArchiveException
    {
        ReportObjectFields reportObjFields = LoadReportObjectFields(archive, reportDef);

        // The breaking flag is read only to reach the values after it.
        archive.loadBoolean();          //bBreaking
        boolean bSuppressIfDuplicated = archive.loadBoolean();
        boolean bSuppressEmbeddedLF = archive.loadBoolean();
        int nMaxNLines = archive.loadInt16u();
        int nParagraphs = archive.loadInt16u();
        boolean bIsFieldHeading = false;
        if (archive.bytesRemaining() > 0)
        {
            archive.loadInt32();        // version
            if (archive.bytesRemaining() > 0)
                bIsFieldHeading = archive.loadBoolean();        //bIsFieldHeading                                        
        }
        archive.endRecord();

        // A field heading needs a Section, since FieldHeadingObject is built from one; in a grid
        // the cast below would fail.
        assert !bIsFieldHeading || reportObjContainer instanceof Section;
        final TextObject textObj = bIsFieldHeading ?
            new FieldHeadingObject((Section)reportObjContainer, "") : new TextObject(reportObjContainer);
        ApplyReportObjectFields(reportObjFields, textObj, reportDef);
        textObj.setSuppressIfDuplicate(bSuppressIfDuplicated);
        textObj.setSuppressEmbeddedLine(bSuppressEmbeddedLF);
        textObj.setMaxLineCount(nMaxNLines);

        return new TextObjectInfo(textObj, nParagraphs);
    }

    /**
     * Order of reads: common fields and text flags, shared members, paragraphs, then for a field
     * heading record 358 with its field object's name, and finally the empty closing record 166.
     */
    private final static TextObject LoadTextObjectInSection(RecordReader archive, ReportDefinition reportDef, Section section)
            throws SaveLoadException, ArchiveException
    {
        TextObjectInfo info = LoadTextObjectHelper(archive, reportDef, section);
        final TextObject textObj = info.textObject;
        final int nParagraphs = info.paragraphCount;
        LoadReportObjectMembers(archive, textObj, reportDef, section);
        LoadTextDefinition(archive, textObj, nParagraphs, reportDef);

        // A field heading also stores the name of its field object
        if (textObj instanceof FieldHeadingObject)
        {
            // Record 358 holds only the name of the field object the heading belongs to; the name
            // is stored on the heading as read.
            archive.startRecord(358, 1792, 166);

            String fieldObjectName = archive.loadString();
            ((FieldHeadingObject)textObj).fieldObjectName = fieldObjectName;

            archive.endRecord();
        }

        archive.startRecord(166, 1792, 101);
        archive.endRecord();

        return textObj;
    }

    /**
     * The empty definition is attached to the object before it is filled, and paragraphs are added
     * in stored order; a count of 0 leaves a definition with no paragraphs.
     */
    private final static void LoadTextDefinition(RecordReader archive, TextObject textObj, int nParagraphs, ReportDefinition reportDef) throws ArchiveException, SaveLoadException
    {
        TextDefinition textDef = new TextDefinition();
        textObj.setDefinition(textDef);

        for (int i = 0; i < nParagraphs; ++i)
        {
            Paragraph paragraph = LoadParagraph(archive, textObj, reportDef);
            textDef.addParagraph(paragraph);
        }
    }

    /**
     * Reads paragraph record 192, then its tab stops and elements as separate records, then the
     * empty closing record 193. The tab stop and element counts both come from record 192, so they
     * must be read before it closes.
     */
    private final static Paragraph LoadParagraph(RecordReader archive, TextObject textObj, ReportDefinition reportDef) throws ArchiveException, SaveLoadException
    {
        Paragraph result = new Paragraph(reportDef);

        archive.startRecord(192, 1792, 101);
        int leftIndent = archive.loadInt32();
        int rightIndent = archive.loadInt32();
        int firstLineIndent = archive.loadInt32();

        // Negative indents are clamped to zero.
        if (leftIndent < 0)
            leftIndent = 0;
        if (rightIndent < 0)
            rightIndent = 0;
        if (firstLineIndent < 0)
            firstLineIndent = 0;

        result.setLeftIndent(leftIndent);
        result.setRightIndent(rightIndent);
        result.setFirstLineIndent(firstLineIndent);

        // A stored default alignment becomes left, so a loaded paragraph never keeps
        // defaultAligned.
        AlignmentType alignment = AlignmentType.fromInt(archive.loadEnum());
        if (alignment == AlignmentType.defaultAligned)
            alignment = AlignmentType.left;
        result.setAlignment(alignment);
        int nTabStops = archive.loadInt16u();
        int nParaElements = archive.loadInt16u();
        // Line spacing and reading order are optional trailing values read in that order; when
        // absent, the Paragraph keeps whatever it was built with.
        if (archive.bytesRemaining() > 0)
        {
            LineSpacingType lsType = LineSpacingType.fromInt(archive.loadEnum());
            int spacing = archive.loadInt32();
            // A multiple spacing of 0 is read as single spacing: DoubleToFixedPoint(1.0) gives
            // 65536, which is 1.0 with 16 fractional bits.
            if ((lsType == LineSpacingType.multiple) && (spacing == 0))
            {
                spacing = DoubleToFixedPoint(1.0);
            }
            result.setLineSpacing(lsType, spacing);
        }
        
        if (archive.bytesRemaining() > 0)
        {
            ReadingOrderType readingOrder = ReadingOrderType.fromInt(archive.loadEnum());
            result.setReadingOrder(readingOrder);
        }        
        archive.endRecord();

        for (int i = 0; i < nTabStops; ++i)
        {
            LoadTabStop(archive, result);
        }

        // Reports at or before version 8.0.97 whose text object can grow are checked element by
        // element; a total page count field in any paragraph sets canGrow to false for the whole
        // text object.
        ReportDocument report = reportDef.getDocument();
        VersionInfo beforeVerInfo = new VersionInfo(8, 0, 97);
        VersionInfo reportVerInfo = report.getReportVersion();

        for (int i = 0; i < nParaElements; ++i)
        {
            ParagraphElement paraElement = LoadParagraphElement(archive, result, reportDef);
            // LoadParagraphElement either returns an element or throws, so the null check only
            // guards the add.
            if (paraElement != null)
            {
                result.addElementAtEnd(paraElement);
                // We might want to set the can grow of the TextObject
                if (reportVerInfo.compareTo(beforeVerInfo) <= 0 && textObj.canGrow())
                {
                    if (paraElement instanceof com.dranetor.reports.reportdefinition.FieldElement)
                    {
                        assert paraElement instanceof FieldElement;
                        FieldElement fieldElement = ((FieldElement)paraElement);
                        if ((fieldElement.getFieldDefinition() != null)
                        && fieldElement.getFieldDefinition().isSpecialVarField())
                        {
                            // Only set CanGrow to false if the paragraph element is a Total Page
                            // Count field
                            if ((((SpecialVarFieldDefinition)fieldElement.getFieldDefinition()).getSpecialVarFieldType()) == SpecialVarFieldType.totalPageCount)
                            {
                                textObj.setCanGrow(false);
                            }
                        }
                    }
                }
            }
        }

        archive.startRecord(193, 1792, 101);
        archive.endRecord();

        return result;
    }

    /**
     * Dispatches on the next record's tag, 196 for a field element and 194 for a text element; the
     * header read here opens the record that the element loader closes. Any other tag throws
     * SaveLoadException after the assertion.
     */
    private final static ParagraphElement LoadParagraphElement(RecordReader archive, Paragraph paragraph, ReportDefinition reportDef) throws SaveLoadException, ArchiveException
    {
        CrystalAssert.ASSERT(paragraph != null);
        RecordPeeker peeker = null;
        RecordHeader recordHeader = archive.readRecordHeader(peeker);
        ParagraphElement paragraphElement = null;
        switch (recordHeader.tag)
        {
        case 196:
            paragraphElement = LoadFieldElement(archive, paragraph, reportDef);
            break;
        case 194:
            paragraphElement = LoadTextElement(archive, paragraph, reportDef);
            break;
        default:
            CrystalAssert.ASSERT(false, "InvalidParagraphElement");
            throw new SaveLoadException("JRC00005466", "",ReportConverter2Resources.getFactory(), "InvalidParagraphElement");
        }
        return paragraphElement;
    }

    /**
     * Reads an embedded field: the definition by index, an unused value, optional character
     * spacing and an optional remap, then its font and colour, its format records and the empty
     * closing record 197. The format records are read with the base value type of the definition
     * left after any remap, so a remap changes which format blocks are read.
     */
    private final static FieldElement LoadFieldElement(RecordReader archive, Paragraph paragraph, ReportDefinition reportDef) throws ArchiveException, SaveLoadException
    {
        FieldElement result = new FieldElement();

        FieldManager fieldManager = (FieldManager)reportDef.getFieldManager();
        // Reads the index and looks up the definition in the one call; the 32-bit value after it
        // is read only to reach the optional values.
        FieldDefinition fieldDef = fieldManager.loadFieldDefinitionByIndex(archive);
        result.setFieldDefinition(fieldDef);

        // not used
        archive.loadInt32();
        if (archive.bytesRemaining() > 0)
            result.setCharacterSpacing(archive.loadInt32());
        if (archive.bytesRemaining() > 0)
        {
            // Optionally remap the field definition by type and index
            boolean fieldIdValid = archive.loadBoolean();
            int fieldType = archive.loadInt16u();
            int fieldKind = archive.loadEnum();
            // The remapped definition replaces the indexed one only when the lookup succeeds; an
            // index out of range or a null result keeps the original definition and drops the
            // stored type and index.
            if (fieldIdValid)
            {
                FieldDefinition newFieldDef = null;
                try
                {
                    newFieldDef = fieldManager.getFieldDefinitionByIndex(FieldDefinitionType.from_int(fieldKind), fieldType);
                }
                catch (IndexOutOfBoundsException e)
                {
                    newFieldDef = null;
                }
                if (newFieldDef != null)
                {
                    result.setFieldDefinition(newFieldDef);
                }

            }
        }
        archive.endRecord();
        // Each element gets its own font and colour object built on the report's font manager.
        FontColourProperties fontColour = new FontColourProperties(reportDef.getFontManager());
        ReportObjectLoader.LoadFontColourProperties(archive, fontColour, reportDef);
        /*now set the font colour to the field element*/
        result.setFontColour(fontColour);
        FieldProperties fieldProps = ReportObjectLoader.LoadFieldProperties(archive, reportDef, result.getFieldDefinition(),
            result.getFieldDefinition().getBaseValueType());
        result.setFieldProperties(fieldProps);
        result.setFieldDefinitionBeingFormatted(result.getFieldDefinition());

        // Either kind of formatting formula on an embedded field marks the report as using the
        // matching missing feature; the element still keeps its formulas.
        if (result.getFontColour().hasFormattingFormulas() || fieldProps.hasFormattingFormulas())
        {
            /*check if we have any conditional formatting formula in embedded fields*/
            reportDef.getDocument().setMissingFeature(MissingFeatureType.conditionalFormattingFormulaInEmbeddedFields, true);
        }

        archive.startRecord(197, 1792, 101);
        archive.endRecord();
        return result;
    }

    
    /**
     * Reads the text run and an optional character spacing capped at 10000 (a stored 25000 becomes
     * 10000), closes the element record, then reads its font and colour and the empty closing
     * record 195.
     */
    private final static TextElement LoadTextElement(RecordReader archive, Paragraph paragraph, ReportDefinition reportDef) throws ArchiveException, SaveLoadException
    {
        TextElement textElem = new TextElement();
        textElem.setText(archive.loadString());
        if (archive.bytesRemaining() > 0)
        {
            int chs = archive.loadInt32();
            if ( chs > 10000 )
                chs = 10000;
            textElem.setCharacterSpacing(chs); // HUNDREDTHS_POINT
        }
        archive.endRecord();

        FontColourProperties fontColor = new FontColourProperties(reportDef.getFontManager());
        LoadFontColourProperties(archive, fontColor, reportDef);
        /*now set the font colour to the text element*/
        textElem.setFontColour(fontColor);
        archive.startRecord(195, 1792, 101);
        archive.endRecord();
        return textElem;
    }

    /**
     * Each tab stop is a record 202 holding a position and an alignment code; stops are added in
     * stored order.
     */
    private final static void LoadTabStop(RecordReader archive, Paragraph paragraph) throws SaveLoadException, ArchiveException
    {
        archive.startRecord(202, 1792, 101);
        int position = archive.loadInt32();
        AlignmentType alignment = AlignmentType.fromInt(archive.loadEnum());
        archive.endRecord();
        paragraph.addTabStop(alignment, position);
    }

    /**
     * Record 167 wraps record 165: the helper closes 165 and the next endRecord closes 167 before
     * the members are read against the grid's section. The paragraphs follow, then the empty
     * closing record 168.
     */
    private final static TextObject LoadTextObjectInGrid(RecordReader archive, ReportDefinition reportDef,
            GridObject gridObject) throws SaveLoadException, ArchiveException
    {
        archive.startRecord(167, 1792, 101);
        archive.startRecord(165, 1792, 101);

        TextObjectInfo info = LoadTextObjectHelper(archive, reportDef, gridObject);
        
        archive.endRecord();

        final TextObject textObj = info.textObject;
        final int nParagraphs = info.paragraphCount;
        LoadReportObjectMembers(archive, textObj, reportDef, gridObject.getSection());

        LoadTextDefinition(archive, textObj, nParagraphs, reportDef);
        archive.startRecord(168, 1792, 101);
        archive.endRecord();

        // A negative width is replaced by 0 while the height is kept.
        if (textObj.size.cx < 0)
            textObj.size = new TwipSize(0, textObj.size.cy);
        return textObj;
    }

    /**
     * Holds what LoadReportObjectFields reads until the object's concrete class is known; values
     * absent from the record stay null or 0.
     */
    private static final class ReportObjectFields
    {
        TwipSize size;
        XmlTag tag;
        ReportPartBookmark bookmark;
        String repositoryObjectURI;
        int repositoryObjectVersion;
        int rptObjCustomizeFlag;
        String repositoryStyleURI;
        DateTimeValue repositoryObjectUpdateTS;
        String objectName;
    }

    /**
     * Copies the held values onto the object. The name is only applied outside grids, through
     * CDObjectWithNameLoader; a bookmark read before the object existed gets its reportObject
     * field pointed at this object.
     */
    private final static void ApplyReportObjectFields(ReportObjectFields reportObjFields, ReportObject reportObj, ReportDefinition reportDef) throws SaveLoadException
    {
        reportObj.size = reportObjFields.size;
        if (!reportObj.isInGridObject())
        {
            CDObjectWithNameLoader.ApplyObjectName(reportObjFields.objectName, reportObj, reportDef.getDocument());
        }
        reportObj.xmlTag = reportObjFields.tag;
        // The bookmark's link to its object is set through DocumentLoader.setFinalFieldValue under
        // the field name reportObject.
        if (reportObjFields.bookmark != null)
            DocumentLoader.setFinalFieldValue(reportObjFields.bookmark, "reportObject", reportObj);
        reportObj.reportPartBookmark = reportObjFields.bookmark;
        reportObj.repositoryObjectURI = reportObjFields.repositoryObjectURI;
        reportObj.repositoryObjectVersion = reportObjFields.repositoryObjectVersion;
        reportObj.rptObjCustomizeFlag = reportObjFields.rptObjCustomizeFlag;
        reportObj.repositoryStyleURI = reportObjFields.repositoryStyleURI;
        reportObj.repositoryObjectUpdateTS = reportObjFields.repositoryObjectUpdateTS;
    }

    /*special function for reading reportobject members of text object or field object
     * these do not have the explicit Report Object tag, so we need to have a special fcn
     * to read their members.
     */
    private final static ReportObjectFields LoadReportObjectFields(RecordReader archive, ReportDefinition reportDef)
         throws SaveLoadException , ArchiveException
    {
        // Mirrors LoadReportObject value by value but stores into a holder, so both must read the
        // same layout of record 158. Width and height are made non-negative, e.g. a stored -1440
        // becomes 1440. The remaining values are optional and tested by bytes left, in fixed
        // order: XML tag, bookmark, repository URI with version and customize flag, style URI, and
        // timestamp.
        ReportObjectFields result = new ReportObjectFields();
        archive.startRecord(158, 1792, 101);
        //read repObj common members
        int width = archive.loadInt32();
        int height = archive.loadInt32();
        if ( width < 0 )
            width = -width;
        if ( height < 0 )
            height = -height;
        result.size = new TwipSize( width, height );
        // The stored rectangle is read only to reach the name after it.
        TwipRect.Load(archive);

        //read the name
        String name = archive.loadString();
        result.objectName = name;
        if( logger.isDebugEnabled() )
            logger.debug( "# Loading " + result.objectName);

        archive.loadInt32();     // major version

        if ( archive.bytesRemaining() > 0 ) {
            result.tag = ReportDefinitionLoader.loadXMLTag(archive);
        }

        if ( archive.bytesRemaining() > 0 ) {
            result.bookmark = ReportDefinitionLoader.LoadReportPartBookmark(archive, reportDef);
        }
        // repository object URI
        if ( archive.bytesRemaining() > 0 )
        {
            result.repositoryObjectURI = archive.loadString();
            // A non-empty repository URI flags the repository-object missing feature; the URI is
            // kept on the object all the same.
            if ( result.repositoryObjectURI != null && !result.repositoryObjectURI.equals(""))
                reportDef.getDocument().setMissingFeature(MissingFeatureType.repositoryObject, true);
            assert archive.bytesRemaining() > 0;
            // repository object version
            result.repositoryObjectVersion = archive.loadInt32();
            assert archive.bytesRemaining() > 0;
            // RptObjCustomizeFlag
            result.rptObjCustomizeFlag = archive.loadInt32();
        }
        // repository style URI
        if ( archive.bytesRemaining() > 0 ) {
            result.repositoryStyleURI = archive.loadString();
        }
        // timestamp
        if ( archive.bytesRemaining() > 0 ) {
            // The timestamp is two 32-bit values, a date read through DateValue.fromCRDate and a
            // time through TimeValue.fromCRTime, combined into one DateTimeValue.
            int big = archive.loadInt32();
            int little = archive.loadInt32();
            result.repositoryObjectUpdateTS =
                DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(big), TimeValue.fromCRTime(little));
        }
        archive.endRecord();

        return result;
    }

    /*this function will load the amtReportObject tag and set the attributes of the
     * repObject enclosing it*/
    final static void LoadReportObject(RecordReader archive, ReportDefinition reportDef, ReportObject reportObj)
         throws SaveLoadException , ArchiveException
    {
        // Reads record 158 straight into an existing object. Unlike LoadReportObjectFields it
        // loads the name through CDObjectWithNameLoader.Load and passes the object to the bookmark
        // loader, so callers must already have built the right object class.
        archive.startRecord(158, 1792, 101);
        //read repObj common members
        int width = archive.loadInt32();
        int height = archive.loadInt32();
        if ( width < 0 )
            width = -width;
        if ( height < 0 )
            height = -height;
        reportObj.size = new TwipSize( width, height );
        TwipRect.Load(archive);

        //read the name
        CDObjectWithNameLoader.Load(archive, reportDef.getDocument(), reportObj);

        if( logger.isDebugEnabled() )
            logger.debug( "# Loading " + reportObj.getName());

        // major version, not used
        archive.loadInt32();

        if ( archive.bytesRemaining() > 0 ) {
            reportObj.xmlTag = ReportDefinitionLoader.loadXMLTag(archive);
        }

        if ( archive.bytesRemaining() > 0 ) {
            reportObj.reportPartBookmark = ReportDefinitionLoader.LoadReportPartBookmark(archive, reportDef, reportObj);
        }
        // repository object URI
        if ( archive.bytesRemaining() > 0 )
        {
            reportObj.repositoryObjectURI = archive.loadString();
            if ( reportObj.repositoryObjectURI != null && !reportObj.repositoryObjectURI.equals(""))
                reportDef.getDocument().setMissingFeature(MissingFeatureType.repositoryObject, true);
            assert archive.bytesRemaining() > 0;
            // repository object version
            reportObj.repositoryObjectVersion = archive.loadInt32();
            assert archive.bytesRemaining() > 0;
            // RptObjCustomizeFlag
            reportObj.rptObjCustomizeFlag = archive.loadInt32();
        }
        // repository style URI
        if ( archive.bytesRemaining() > 0 ) {
            reportObj.repositoryStyleURI = archive.loadString();
        }
        // timestamp
        if ( archive.bytesRemaining() > 0 ) {
            int big = archive.loadInt32();
            int little = archive.loadInt32();
            reportObj.repositoryObjectUpdateTS =
                DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(big), TimeValue.fromCRTime(little));
        }
        archive.endRecord();
    }

    /**
     * Reads from the field's open record the definition by index, the older highlighting count, an
     * optional newer count that defaults to the older one, and an optional remap. Returns the
     * newer count; for example, stored counts 2 and 3 return 3, and a record with only the older
     * count 2 returns 2.
     */
    private static int LoadFieldObjectVariableMembers(RecordReader archive, ReportDefinition reportDef, FieldObject fieldObj)
        throws SaveLoadException , ArchiveException
    {

        //The name is taken care of in the loadReportObject.
        //Load the field definition and the number of highlighting items
        FieldManager fieldManager = (FieldManager)reportDef.getFieldManager();

        FieldDefinition definition = fieldManager.loadFieldDefinitionByIndex(archive);
        fieldObj.setFieldDefinition(definition);

        int nOldHighlightingItems = archive.loadInt16u();
        int nHighlightingItems = nOldHighlightingItems;

        if ( archive.bytesRemaining() > 0 )
        {
            nHighlightingItems = archive.loadInt16u();
        }
        // The assertion holds the newer count to at least the older one only when assertions are
        // enabled.
        assert nHighlightingItems >= nOldHighlightingItems : "Failed Assert: nHighlightingItems >= nOldHighlightingItems";

        // Optionally remap the field definition by type and index
        if ( archive.bytesRemaining() > 0 )
        {
            boolean fieldIdValid = archive.loadBoolean();
            int fieldType = archive.loadInt16u();
            int fieldKind = archive.loadEnum();
            // When the remap target cannot be found, the object is marked as having no valid
            // definition and keeps the requested type and index, and all bytes left in the record
            // are saved as one block, so nothing else is read from the record.
            if (fieldIdValid)
            {
                // getFieldDefinitionByIndex throws an IndexOutOfBoundsException
                // if an index is not found
                FieldDefinition newFieldDef = null;
                try
                {
                    newFieldDef = fieldManager.getFieldDefinitionByIndex(FieldDefinitionType.from_int(fieldKind), fieldType);
                }
                catch (IndexOutOfBoundsException e)
                {
                    newFieldDef = null;
                }

                if (newFieldDef != null)
                {
                    fieldObj.setFieldDefinition(newFieldDef);
                }
                else
                {
                    DocumentLoader.setFinalFieldValue(fieldObj, "hasValidFieldDefinition", false);
                    DocumentLoader.setFinalFieldValue(fieldObj, "mappedFieldDefinitionType", fieldKind);
                    DocumentLoader.setFinalFieldValue(fieldObj, "mappedFieldDefinitionIndex", fieldType);

                    // A length of 0 stores the length but no buffer.
                    int variableDataLength = archive.bytesRemaining();
                    DocumentLoader.setFinalFieldValue(fieldObj, "variableMemberBufferLength", variableDataLength);
                    if (variableDataLength > 0)
                    {
                        DocumentLoader.setFinalFieldValue(fieldObj, "variableMemberBuffer", archive.loadBlock(variableDataLength));
                    }
                }
            }
        }

        return nHighlightingItems;

    }

    /**
     * Loads the ContainerRef object from the stream and returns it. At this stage it does not have the parent;
     * the parent is established when the container is set on the report object.
     * @param archive the reader of the input file
     * @exception SaveLoadException is thrown in case of a load error
     * @return the newly created ContainerRef
     */
    private static ContainerRef LoadContainerRef(RecordReader archive) throws SaveLoadException , ArchiveException
    {
        // The header read here opens the reference record, so each branch closes it. Tag 190 gives
        // a section position (x, y) and tag 330 a grid position (row, column), both kept in a
        // TwipPoint with negative values replaced by 0. Any other tag fails the assertion and
        // returns null.
        RecordPeeker peeker = new RecordPeeker();
        RecordHeader recordHeader = archive.readRecordHeader(peeker); //We need to see if this a ObjectRef or a GridRef
        ContainerRef result = null;
        switch ( recordHeader.tag )
        {
        case 190:
            {
                int rawX = archive.loadInt32Compressed();
                int rawY = archive.loadInt32Compressed();

                // Negative positions are clamped to zero.
                if (rawX < 0)
                    rawX = 0;
                if (rawY < 0)
                    rawY = 0;

                result = new SectionContainerRef(null, new TwipPoint(rawX, rawY));

                archive.endRecord();
                break;
            }
        case 330:
            {
                int rawRow = archive.loadInt32Compressed();
                int rawCol = archive.loadInt32Compressed();
                // Negative positions are clamped to zero.
                if (rawRow < 0)
                    rawRow = 0;
                if (rawCol < 0)
                    rawCol = 0;
                archive.endRecord();
                result = new GridObjectContainerRef(null, new TwipPoint(rawRow, rawCol));
                break;
            }
        default:
            assert false:"Unexpected FileFormat";
            break;
        }
        return result;
    }

    /**
     * Reads record 253 holding record 252: first the property values, then the format formulas.
     * Returns true when any of the kept formula definitions is non-null; the definitions read as
     * not used do not count.
     */
    private static final boolean LoadReportObjectProperties(RecordReader archive, ReportObjectProperties objectProperties, ReportDefinition reportDef)
         throws SaveLoadException , ArchiveException
    {

        assert objectProperties != null;

        boolean bFormula = false;
        archive.startRecord(253, 1792, 101);
        archive.startRecord(252, 1792, 101);

        // Two stored flags are inverted on load, suppress here and close border below: a stored
        // true for either gives false on the properties.
        objectProperties.setSuppress(!archive.loadBoolean());

        int align = archive.loadEnum();
        // An alignment code outside defaultAligned through justified is replaced by defaultAligned
        // before conversion, so fromInt only sees codes in that range.
        if ((align < AlignmentType.defaultAligned.intValue()) || (align > AlignmentType.justified.intValue()))
            align = AlignmentType.defaultAligned.intValue();

        objectProperties.setHorAlignment(AlignmentType.fromInt(align));

        // not used
        archive.loadEnum();

        objectProperties.setKeepTogether(archive.loadBoolean());
        objectProperties.setCloseBorder(!archive.loadBoolean());

        objectProperties.setCanGrow(archive.loadBoolean());
        // not used
        archive.loadString();

        // From here each value is optional and read only if bytes remain; because the order is
        // fixed, a record that ends early leaves every later property at its default.
        if (archive.bytesRemaining() > 0) {
            objectProperties.setHyperlinkText(archive.loadString());
        }

        if (archive.bytesRemaining() > 0) {
            objectProperties.setRotation(archive.loadInt16u());
        }

        if (archive.bytesRemaining() > 0) {
            objectProperties.setCssClass(archive.loadString());
        }

        if (archive.bytesRemaining() > 0) {
            // Locking and read-only are kept on the properties, and a true value also flags the
            // report's matching missing feature.
            final boolean locking = archive.loadBoolean();
            if (locking) {
                reportDef.getDocument().setMissingFeature(MissingFeatureType.lockSizePositionObjectFormatProperty, true);
            }
            objectProperties.setLocking(locking);
        }

        if (archive.bytesRemaining() > 0) {
            final boolean readOnly = archive.loadBoolean();
            if (readOnly) {
                reportDef.getDocument().setMissingFeature(MissingFeatureType.readOnlyObjectFormatProperty, true);
            }
            objectProperties.setReadOnly(readOnly);
        }

        if (archive.bytesRemaining() > 0) {
            objectProperties.setToolTip(archive.loadString());
        }

        if (archive.bytesRemaining() > 0) {
            objectProperties.setHyperlinkType(HyperlinkType.fromInt(archive.loadEnum()));
        }

        if (archive.bytesRemaining() > 0) {
            DocumentLoader.setFinalFieldValue(objectProperties, "objectFormatCustomizeFlag", archive.loadInt32());
        }

        if (archive.bytesRemaining() > 0) {
            objectProperties.setRepeatOnHorizontalPages(archive.loadBoolean());
        }

        if (archive.bytesRemaining() > 0) {
            objectProperties.setTakeActionEnabled(archive.loadBoolean());
        }

        if (archive.bytesRemaining() > 0) {
            objectProperties.setAllowCustomizeInTemplate(archive.loadBoolean());
        }

        if (archive.bytesRemaining() > 0) {
            objectProperties.setTakeActionString(archive.loadString());
        }

        if (archive.bytesRemaining() > 0) {
            objectProperties.setStyleID(archive.loadString());
        }

        // Delta X, delta width and graphic location have no stored value and are reset to 0, 0 and
        // empty on each load.
        objectProperties.setDeltaX( 0.0 );
        objectProperties.setDeltaWidth( 0.0 );
        objectProperties.setGraphicLocation("");     //initiate it to be empty

        archive.endRecord();


        // The formula definitions follow the value record in a fixed order; each
        // loadFieldDefinitionByIndex call reads one entry, null meaning no formula, so leaving out
        // any call, even for a formula marked not used, would shift every later formula onto the
        // wrong property.
        FieldManager fieldManager = (FieldManager)reportDef.getFieldManager();
        /*loading formulas*/

        FormatFormulaFieldDefinition definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        objectProperties.setSuppressFormula(definition);
        if (definition != null)
            bFormula = true;

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        objectProperties.setHorAlignmentFormula(definition);
        if (definition != null)
            bFormula = true;

        // not used
        fieldManager.loadFieldDefinitionByIndex(archive);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        objectProperties.setKeepTogetherFormula(definition);
        if (definition != null)
            bFormula = true;

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        objectProperties.setCloseBorderFormula(definition);
        if (definition != null)
            bFormula = true;

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        objectProperties.setExpandFormula(definition);

    	if (definition != null)
            bFormula = true;

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        objectProperties.setToolTipFormula(definition);
        if (definition != null)
            bFormula = true;

        // Like the later values, the later formulas are optional and read only while bytes remain.
        if (archive.bytesRemaining() > 0) {
            definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
            objectProperties.setHyperlinkTextFormula(definition);
            if (definition != null)
                bFormula = true;
        }


        if (archive.bytesRemaining() > 0) {
            definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
            objectProperties.setRotationFormula(definition);
            if (definition != null) {
                bFormula = true;
            }
        }

        if (archive.bytesRemaining() > 0) {
            definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
            objectProperties.setCssClassFormula(definition);
            if (definition != null)
                bFormula = true;
        }

        if (archive.bytesRemaining() > 0) {
            definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
            objectProperties.setDisplayStringFormula(definition);
            if (definition != null)
                bFormula = true;
        }

        if (archive.bytesRemaining() > 0) {
            definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
            objectProperties.setDeltaXFormula(definition);
            if (definition != null)
                bFormula = true;
        }

        if (archive.bytesRemaining() > 0) {
            definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
            objectProperties.setDeltaWidthFormula(definition);
            if (definition != null)
                bFormula = true;
        }

        if (archive.bytesRemaining() > 0) {
            definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
            objectProperties.setGraphicLocationFormula(definition);
            if (definition != null)
                bFormula = true;
        }

        archive.endRecord();
        return bFormula;
    }

    /**
     * Reads record 237 holding record 236: the four border line styles in left, right, top, bottom
     * order, flags, colours, width, fill style, padding and drawing type, then the optional corner
     * ellipse and customize flag, then the formulas. Returns true if any kept formula is non-null.
     */
    private static final boolean LoadAdornmentProperties(RecordReader archive, AdornmentProperties adornment, ReportDefinition reportDef)
         throws SaveLoadException , ArchiveException
    {
        boolean bFormula = false;
        archive.startRecord(237, 1792, 101);
        archive.startRecord(236, 1792, 101);
        // Remember these check the enumeration order...
        adornment.setLeftLineStyle(LineStyle.fromInt(archive.loadEnum()));
        adornment.setRightLineStyle(LineStyle.fromInt(archive.loadEnum()));
        adornment.setTopLineStyle(LineStyle.fromInt(archive.loadEnum()));
        adornment.setBottomLineStyle(LineStyle.fromInt(archive.loadEnum()));
        adornment.setTightHorizontal(archive.loadBoolean());
        // This flag is read only to reach the drop shadow flag after it.
        archive.loadBoolean();
        adornment.setDropShadow(archive.loadBoolean());
        // A null foreground colour becomes black, while a null background colour is passed on as
        // null.
        Color colour = archive.loadColour();
        if (colour == null)
            colour = Color.black;
        adornment.setForegroundColour(colour);
        adornment.setBackgroundColour(archive.loadColour());
        adornment.setLineWidth(archive.loadInt32());
        adornment.setFillStyle(FillStyle.fromInt(archive.loadEnum()));
        adornment.setPadContentRect(archive.loadBoolean());
        adornment.setDrawingType(AdornmentProperties.AdornmentDrawingType.fromInt(archive.loadEnum()));

        // The corner ellipse and customize flag are optional trailing values, read in that order.
        if (archive.bytesRemaining() > 0) {
            adornment.setCornerEllipse(TwipSize.Load(archive));
        }

        if (archive.bytesRemaining() > 0) {
            adornment.setCustomizeFlag(archive.loadInt32());
        }

        archive.endRecord();


        FieldManager fieldManager = (FieldManager)reportDef.getFieldManager();
        /*loading formulas*/

        FormatFormulaFieldDefinition definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        adornment.setLeftLineStyleFormula(definition);
        if (definition != null)
            bFormula = true;

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        adornment.setRightLineStyleFormula(definition);
        if (definition != null)
            bFormula = true;

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        adornment.setTopLineStyleFormula(definition);
        if (definition != null)
            bFormula = true;

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        adornment.setBottomLineStyleFormula(definition);
        if (definition != null)
            bFormula = true;

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        adornment.setTightHorizontalFormula(definition);
        if (definition != null)
            bFormula = true;

        fieldManager.loadFieldDefinitionByIndex(archive); // not used

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        adornment.setDropShadowFormula(definition);
        if (definition != null)
            bFormula = true;

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        adornment.setForegroundColourFormula(definition);
        if (definition != null)
            bFormula = true;

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        adornment.setBackgroundColourFormula(definition);
        if (definition != null)
            bFormula = true;

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        adornment.setLineWidthFormula(definition);
        if (definition != null)
            bFormula = true;

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        adornment.setFillStyleFormula(definition);
        if (definition != null)
            bFormula = true;

        archive.endRecord();

        return bFormula;
    }

    /**
     * Record 257 holds record 256 with the colour, then the colour formula; the five font formulas
     * come as one optional group. After 257 closes, font record 8 and the empty record 258 follow,
     * so callers read nothing between this call and the next record.
     */
    private static void LoadFontColourProperties(RecordReader archive, FontColourProperties fontColProperties, ReportDefinition reportDef)
         throws SaveLoadException , ArchiveException
    {
        archive.startRecord(257, 1792, 101);
        archive.startRecord(256, 1792, 101);
        Color fontColour = archive.loadColour();
        fontColProperties.setColour(fontColour);
        archive.endRecord();

        FieldManager fieldManager = (FieldManager)reportDef.getFieldManager();
        /*loading formulas*/
        FormatFormulaFieldDefinition bda = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);

        fontColProperties.setColourFormula(bda);

        // The five font formulas are read together or not at all; there is no test between them.
        if ( archive.bytesRemaining() > 0 ) {
            bda = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
            fontColProperties.setFontSizeFormula(bda);

            bda = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
            fontColProperties.setFontStrikeOutFormula(bda);

            bda = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
            fontColProperties.setFontUnderlineFormula(bda);

            bda = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
            fontColProperties.setFontStyleFormula(bda);

            bda = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
            fontColProperties.setFontNameFormula(bda);
        }
        // the font record follows after this record ends
        archive.endRecord();

        // The font record comes after 257 has closed, not inside it.
        fontColProperties.setFont(LoadFont(archive, reportDef));
        archive.startRecord(258, 1792, 101);
        archive.endRecord();
    }

    /**
     * Reads font record 8: name, family code, pitch code, an ignored charset code and five 16-bit
     * values. The result is the font manager's findFont for these values, with each nonzero
     * italic, underline and strike-out value taken as true.
     */
    private static final LogicalFont LoadFont(RecordReader archive, ReportDefinition reportDef) throws ArchiveException
    {
        archive.startRecord(8, 1792, 101);
        String fontName = archive.loadString();
        int family = archive.loadEnum();
        
        // For the name Courier New, compared without case, family code 49 is replaced with 48;
        // other names and codes are kept.
        if ( fontName.equalsIgnoreCase("Courier New") )
        {
            if ( family == 49 )
                family = 48;
        }

        LogicalFont.Family familyEnum = LogicalFont.Family.from_int(family);
        LogicalFont.Pitch pitch = LogicalFont.Pitch.from_int(archive.loadEnum());
        archive.loadEnum(); /*charset ignore*/
        int height = archive.loadInt16u();
        int italic = archive.loadInt16u();
        int underLine = archive.loadInt16u();
        int strikeOut = archive.loadInt16u();
        int weight = archive.loadInt16u();
        // The size defaults to height times 20, so a height of 10 gives 200, and is replaced by
        // the 32-bit value that follows when one is present.
        int modernPointSize = height * 20;
        if (archive.bytesRemaining() > 0)
            modernPointSize = archive.loadInt32();

        archive.endRecord();
        LogicalFont logicalFont = reportDef.getFontManager().findFont(
            fontName,
            familyEnum,
            pitch,
            modernPointSize,
            italic != 0,
            underLine != 0,
            strikeOut != 0,
            weight);
        return logicalFont;
    }


    /**
     * Reads the empty record 234, record 241 with record 240 inside, then one format block per
     * kind chosen by the value type code, then the empty closing record 235. The set and order of
     * blocks depends on the code and on useSystemDefaultFormatting: code 9 reads date then string,
     * while code 10 reads date only when system default formatting is on, then time and string.
     * Codes not listed read no block.
     */
    private final static FieldProperties LoadFieldProperties(RecordReader archive, ReportDefinition reportDef,
            FieldDefinition fieldDef, ValueType formatValueType) throws ArchiveException, SaveLoadException
    {
        FieldProperties result = new FieldProperties();

        /*read historical file format data*/
        archive.startRecord(234, 1792, 101);
        archive.endRecord();                // ignore

        /* Load the system default formatting */
        archive.startRecord(241, 1792, 101);
        archive.startRecord(240, 1792, 101);
        result.setSuppressIfDuplicate(archive.loadBoolean());
        result.setUseSystemDefaultFormatting(archive.loadBoolean());

        boolean bMember = false;
        // The separator and member flag are optional; a true member flag adds a member block for
        // codes 11, 13, 26 and 255.
        if ( archive.bytesRemaining() > 0 )
        {
            String separator = archive.loadString();
            result.setMultiValueSeparatorSymbol(separator);
        }
        if ( archive.bytesRemaining() > 0 )
        {
            bMember = archive.loadBoolean();
        }
        // Parameter fields start with the key member display type; a member block read later for
        // this field replaces it.
        if ((fieldDef instanceof ParameterFieldDefinition))
        {
            result.getMemberFieldProperties().setDisplayType(MemberDisplayType.key);
        }
        archive.endRecord();
        /*end of system default formatting */


        FieldManager fieldManager = (FieldManager)reportDef.getFieldManager();
        // The suppress-if-duplicated formula is read after record 240 closes but before record 241
        // does.
        FormatFormulaFieldDefinition definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);

        result.setSuppressIfDuplicateFormula(definition);           //bSuppressFormula

        archive.endRecord();
        boolean useSystemDefaultFormatting = result.isUseSystemDefaultFormatting();
        switch (formatValueType.value())
        {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
            LoadNumericFieldProperties(archive, reportDef, result.getCurrencyFieldProperties());
            LoadNumericFieldProperties(archive, reportDef, result.getNumberFieldProperties());
            if (useSystemDefaultFormatting)
            {
                LoadDateFieldProperties(archive, reportDef, result.getDateFieldProperties());
            }
            LoadStringFieldProperties(archive, reportDef, result.getStringFieldProperties());
            break;
        case 8:
            LoadBooleanFieldProperties(archive, reportDef, result.getBooleanFieldProperties());
            if (useSystemDefaultFormatting)
            {
                LoadDateFieldProperties(archive, reportDef, result.getDateFieldProperties());
            }
            LoadStringFieldProperties(archive, reportDef, result.getStringFieldProperties());
            break;
        case 9:
            LoadDateFieldProperties(archive, reportDef, result.getDateFieldProperties());
            LoadStringFieldProperties(archive, reportDef, result.getStringFieldProperties());
            break;
        case 10:
            if (useSystemDefaultFormatting)
            {
                LoadDateFieldProperties(archive, reportDef, result.getDateFieldProperties());
            }
            LoadTimeFieldProperties(archive, reportDef, result.getTimeFieldProperties());
            LoadStringFieldProperties(archive, reportDef, result.getStringFieldProperties());
            break;
        case 11:
        case 13:
        case 26:
            if (useSystemDefaultFormatting)
            {
                LoadDateFieldProperties(archive, reportDef, result.getDateFieldProperties());
            }
            LoadStringFieldProperties(archive, reportDef, result.getStringFieldProperties());
            if (bMember)
            {
                LoadMemberFieldProperties(archive, reportDef, result.getMemberFieldProperties());
            }
            break;
        case 15:
            LoadDateFieldProperties(archive, reportDef, result.getDateFieldProperties());
            LoadTimeFieldProperties(archive, reportDef, result.getTimeFieldProperties());
            LoadDateTimeFieldProperties(archive, reportDef, result.getDateTimeFieldProperties());
            LoadStringFieldProperties(archive, reportDef, result.getStringFieldProperties());
            break;
        // Code 255 reads every block in a fixed order, with the member block last and only when
        // the member flag was set.
        case 255:
            LoadNumericFieldProperties(archive, reportDef, result.getCurrencyFieldProperties());
            LoadNumericFieldProperties(archive, reportDef, result.getNumberFieldProperties());
            LoadBooleanFieldProperties(archive, reportDef, result.getBooleanFieldProperties());
            LoadDateFieldProperties(archive, reportDef, result.getDateFieldProperties());
            LoadTimeFieldProperties(archive, reportDef, result.getTimeFieldProperties());
            LoadDateTimeFieldProperties(archive, reportDef, result.getDateTimeFieldProperties());
            LoadStringFieldProperties(archive, reportDef, result.getStringFieldProperties());
            if (bMember)
            {
                LoadMemberFieldProperties(archive, reportDef, result.getMemberFieldProperties());
            }
            break;
        default:
            break;
        }


        archive.startRecord(235, 1792, 101);
        archive.endRecord();
        return result;
    }


    /**
     * Record 249 holds record 248 with the values, then fourteen formulas in fixed order, one per
     * property read from 248 except the optional ones.
     */
    private final static void LoadNumericFieldProperties(RecordReader archive, ReportDefinition reportDef, NumericFieldProperties numbFieldProperties)
         throws SaveLoadException , ArchiveException
    {
        FieldManager fieldManager = (FieldManager)reportDef.getFieldManager();
        archive.startRecord(249, 1792, 101);
        archive.startRecord(248, 1792, 101);
        numbFieldProperties.setSuppressIfZero(archive.loadBoolean());
        numbFieldProperties.setNegativeType(NegativeType.fromInt(archive.loadEnum()));
        numbFieldProperties.setUseThousandsSeparators(archive.loadBoolean());
        numbFieldProperties.setUseLeadingZero(archive.loadBoolean());
        int noDecimalPlaces = archive.loadInt16u();
        numbFieldProperties.setNDecimalPlaces(noDecimalPlaces);
        RoundingType roundType = RoundingType.fromInt(archive.loadEnum());
        numbFieldProperties.setRoundingType(roundType);
        numbFieldProperties.setCurrencySymbolType(CurrencySymbolType.fromInt(archive.loadEnum()));
        numbFieldProperties.setUseOneCurrencySymbolPerPage(archive.loadBoolean());
        numbFieldProperties.setCurrencyPositionType(CurrencyPosition.fromInt(archive.loadEnum()));
        String thousandsSeparator = archive.loadString();
        numbFieldProperties.setThousandSymbol(thousandsSeparator);
        String decimalSeparator = archive.loadString();
        numbFieldProperties.setDecimalSymbol(decimalSeparator);
        String currencySymbol = archive.loadString();
        numbFieldProperties.setCurrencySymbol(currencySymbol);
        numbFieldProperties.setAllowFieldClipping(archive.loadBoolean());

        // Accounting format, reverse sign and zero text form one optional group, and
        // suppress-if-no-horizontal-pages, prefix and suffix a second; each group is read whole or
        // not at all.
        if (archive.bytesRemaining() > 0) {
            numbFieldProperties.setUseAccountingFormat(archive.loadBoolean());
            numbFieldProperties.setUseReverseSign(archive.loadBoolean());
            numbFieldProperties.setZeroValue(archive.loadString());
        }

        if (archive.bytesRemaining() > 0) {
            numbFieldProperties.setSuppressIfNoHorizontalPages(archive.loadBoolean());
            numbFieldProperties.setPrefix(archive.loadString());
            numbFieldProperties.setSuffix(archive.loadString());
        }

        // Rounding and decimal places are applied again with the values read earlier, so they end
        // up equal to the stored values whatever the setters in between did.
        numbFieldProperties.setRoundingType(roundType);                 // set it again, just in case it changed
        numbFieldProperties.setNDecimalPlaces(noDecimalPlaces);          // set it again, just in case it changed

        archive.endRecord();

        /*loading field definitions of numeric object*/
        FormatFormulaFieldDefinition definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //suppress zero
        numbFieldProperties.setSuppressIfZeroFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //negative type
        numbFieldProperties.setNegativeTypeFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //thousands separators
        numbFieldProperties.setUseThousandsSeparatorsFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //leading zero
        numbFieldProperties.setUseLeadingZeroFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //decimal places
        numbFieldProperties.setNDecimalPlacesFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //rounding type
        numbFieldProperties.setRoundingTypeFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //currency symbol type
        numbFieldProperties.setCurrencySymbolTypeFormula(definition);


        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //one currency symbol per page
        numbFieldProperties.setUseOneCurrencySymbolPerPageFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //currency position
        numbFieldProperties.setCurrencyPositionTypeFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //thousand symbol
        numbFieldProperties.setThousandSymbolFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //decimal symbol
        numbFieldProperties.setDecimalSymbolFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //currency symbol
        numbFieldProperties.setCurrencySymbolFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);   //allow field clipping
        numbFieldProperties.setAllowFieldClippingFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);   //reverse sign
        numbFieldProperties.setUseReverseSignFormula(definition);

        archive.endRecord();

    }


    /**
     * Record 239 holds record 238 with the output type code, then its single formula.
     */
    private final static void LoadBooleanFieldProperties(RecordReader archive, ReportDefinition reportDef, BooleanFieldProperties booleanFieldProperties)
         throws ArchiveException , SaveLoadException
    {
        FieldManager fieldManager = (FieldManager)reportDef.getFieldManager();
        archive.startRecord(239, 1792, 101);
        archive.startRecord(238, 1792, 101);

        booleanFieldProperties.setOutputType(BooleanOutputType.fromInt(archive.loadEnum()));
        archive.endRecord();

        //setting up formulas
        FormatFormulaFieldDefinition bda = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        booleanFieldProperties.setOutputTypeFormula(bda);
        archive.endRecord();
    }

    /**
     * Record 409 holds record 408 with the display type code; there are no formulas, so both
     * records close together.
     */
    private final static void LoadMemberFieldProperties(RecordReader oleArchive, ReportDefinition reportDef, MemberFieldProperties memberFieldProps)
         throws ArchiveException , SaveLoadException
    {
        oleArchive.startRecord(409, 1792, 101);
        oleArchive.startRecord(408, 1792, 101);
        MemberDisplayType type = MemberDisplayType.fromInt(oleArchive.loadEnum());
        memberFieldProps.setDisplayType(type);

        oleArchive.endRecord();
        oleArchive.endRecord();
    }

    /**
     * Record 251 holds record 250 with the indents, line count, interpretation, spacing and
     * reading order; the formulas follow, the reading-order formula being optional.
     */
    private final static void LoadStringFieldProperties(RecordReader archive, ReportDefinition reportDef, StringFieldProperties stringFieldProperties)
         throws SaveLoadException , ArchiveException
    {
        archive.startRecord(251, 1792, 101);
        archive.startRecord(250, 1792, 101);

        archive.loadEnum();       //bEmBedded - ignore
        stringFieldProperties.setFirstLineIndent(archive.loadInt32());
        stringFieldProperties.setLeftIndent(archive.loadInt32());
        stringFieldProperties.setRightIndent(archive.loadInt32());
        stringFieldProperties.setMaxNLines(archive.loadInt16u());
        stringFieldProperties.setTextInterpretation(TextInterpretationType.fromInt(archive.loadEnum()));

        stringFieldProperties.setLineSpacingType(LineSpacingType.fromInt(archive.loadEnum()));
        stringFieldProperties.setLineSpacing(archive.loadInt32());
        stringFieldProperties.setCharacterSpacing(archive.loadInt32());

        stringFieldProperties.setReadingOrder(ReadingOrderType.fromInt(archive.loadEnum()));

        archive.endRecord();

        /*getting formulas*/
        FieldManager fieldManager = (FieldManager)reportDef.getFieldManager();
        // The embedded-flag formula is read only to stay in step; the next assignment overwrites
        // it.
        FormatFormulaFieldDefinition definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive); //bEmbeddedFlag, not used

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);    //FirstLineIndent
        stringFieldProperties.setFirstLineIndentFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);    //LeftIndent
        stringFieldProperties.setLeftIndentFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);    //RightIndent
        stringFieldProperties.setRightIndentFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);    //NLines
        stringFieldProperties.setMaxNLinesFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);    //Text interpretation
        stringFieldProperties.setTextInterpretationFormula(definition);


        if ( archive.bytesRemaining() > 0  )
        {
          definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);    //reading order
          stringFieldProperties.setReadingOrderFormula(definition);
        }

        archive.endRecord();
    }

    /**
     * Record 243 holds record 242 with eight enum codes, five separator strings and two more enum
     * codes. The formulas follow: fourteen in the same order as the values, then an optional
     * fifteenth for the day of week enclosure.
     */
    private static void LoadDateFieldProperties(RecordReader archive, ReportDefinition reportDef, DateFieldProperties dateFieldProps)
         throws SaveLoadException , ArchiveException
    {
        archive.startRecord(243, 1792, 101);
        archive.startRecord(242, 1792, 101);
        dateFieldProps.setDateOrder(DateOrder.fromInt(archive.loadEnum()));
        dateFieldProps.setYearType(YearType.fromInt(archive.loadEnum()));
        dateFieldProps.setMonthType(MonthType.fromInt(archive.loadEnum()));
        dateFieldProps.setDayType(DayType.fromInt(archive.loadEnum()));
        dateFieldProps.setDayOfWeekType(DayOfWeekType.fromInt(archive.loadEnum()));

        dateFieldProps.setWindowsDefaultType(DateSystemDefaultType.fromInt(archive.loadEnum()));
        dateFieldProps.setEraType(EraType.fromInt(archive.loadEnum()));
        dateFieldProps.setCalendarType(CalendarType.fromInt(archive.loadEnum()));
        // Each separator string is kept as read, including an empty one.
        String zeroSeparator = archive.loadString();
        {
            dateFieldProps.setZeroSeparator(zeroSeparator);
        }
        String firstSeparator = archive.loadString();
        {
            dateFieldProps.setFirstSeparator(firstSeparator);
        }
        String secondSeparator = archive.loadString();
        {
            dateFieldProps.setSecondSeparator(secondSeparator);
        }
        String thirdSeparator = archive.loadString();
        {
            dateFieldProps.setThirdSeparator(thirdSeparator);
        }
        String dayOfWeekSeparator = archive.loadString();
        {
            dateFieldProps.setDayOfWeekSeparator(dayOfWeekSeparator);
        }

        dateFieldProps.setDayOfWeekPosition(DayOfWeekPosition.fromInt(archive.loadEnum()));
        dateFieldProps.setDayOfWeekEnclosure(DayOfWeekEnclosure.fromInt(archive.loadEnum()));

        archive.endRecord();

        /*setting up the formulas for the date report object*/
        FieldManager fieldManager = (FieldManager)reportDef.getFieldManager();
        FormatFormulaFieldDefinition definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);        //Date order
        dateFieldProps.setDateOrderFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //year type
        dateFieldProps.setYearTypeFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //month type
        dateFieldProps.setMonthTypeFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //day type
        dateFieldProps.setDayTypeFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //Day of week
        dateFieldProps.setDayOfWeekTypeFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //Default system format type
        dateFieldProps.setWindowsDefaultTypeFormula(definition);


        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //era type
        dateFieldProps.setEraTypeFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //Calendartype
        dateFieldProps.setCalendarTypeFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //zero separator
        dateFieldProps.setZeroSeparatorFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //first separator
        dateFieldProps.setFirstSeparatorFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //second separator
        dateFieldProps.setSecondSeparatorFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //third separator
        dateFieldProps.setThirdSeparatorFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //day of week seperator
        dateFieldProps.setDayOfWeekSeparatorFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //day of week position
        dateFieldProps.setDayOfWeekPositionFormula(definition);

        if (archive.bytesRemaining() > 0) {
            definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);     //day of week enclosure
            dateFieldProps.setDayOfWeekEnclosureFormula(definition);
        }

        archive.endRecord();

    }


    /**
     * Record 247 holds record 246 with five enum codes and four strings. Nine formulas follow in a
     * different order from the values: the two separators come before the AM and PM strings.
     */
    private final static void LoadTimeFieldProperties(RecordReader oleArchive, ReportDefinition reportDef, TimeFieldProperties timeFieldProps)
         throws SaveLoadException , ArchiveException
    {
        oleArchive.startRecord(247, 1792, 101);
        oleArchive.startRecord(246, 1792, 101);

        timeFieldProps.setTimeBase(ClockType.fromInt(oleArchive.loadEnum()));
        timeFieldProps.setAMPMType(AMPMType.fromInt(oleArchive.loadEnum()));
        timeFieldProps.setHourType(HourType.fromInt(oleArchive.loadEnum()));
        timeFieldProps.setMinuteType(MinuteType.fromInt(oleArchive.loadEnum()));
        timeFieldProps.setSecondType(SecondType.fromInt(oleArchive.loadEnum()));
        {
            String szAMString = oleArchive.loadString();
            timeFieldProps.setAMString(szAMString);
        }
        {
            String szPMString = oleArchive.loadString();
            timeFieldProps.setPMString(szPMString);
        }
        {
            String szHourMinuteStr = oleArchive.loadString();
            timeFieldProps.setHourMinuteSeparator(szHourMinuteStr);
        }
        {
            String szMinuteSecondStr = oleArchive.loadString();
            timeFieldProps.setMinuteSecondSeparator(szMinuteSecondStr);
        }

        oleArchive.endRecord();

        /*setting the formulas*/
        FieldManager fieldManager = (FieldManager)reportDef.getFieldManager();
        FormatFormulaFieldDefinition definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(oleArchive);     //time base
        timeFieldProps.setTimeBaseFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(oleArchive);       //am pm
        timeFieldProps.setAMPMTypeFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(oleArchive);       //Hour type
        timeFieldProps.setHourTypeFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(oleArchive);       //min type
        timeFieldProps.setMinuteTypeFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(oleArchive);        //second type
        timeFieldProps.setSecondTypeFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(oleArchive);        //hour min separator
        timeFieldProps.setHourMinuteSeparatorFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(oleArchive);        //min sec separator
        timeFieldProps.setMinuteSecondSeparatorFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(oleArchive);        //AM string
        timeFieldProps.setAMStringFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(oleArchive);         //pm string
        timeFieldProps.setPMStringFormula(definition);

        oleArchive.endRecord();
    }


    /**
     * Record 245 holds record 244 with the order code and the separator string, then two formulas
     * in the same order.
     */
    private final static void LoadDateTimeFieldProperties(RecordReader oleArchive, ReportDefinition reportDef, DateTimeFieldProperties dateTimeFieldProps)
         throws SaveLoadException , ArchiveException
    {

        oleArchive.startRecord(245, 1792, 101);
        oleArchive.startRecord(244, 1792, 101);
        dateTimeFieldProps.setDateTimeOrder(DateTimeOrder.fromInt(oleArchive.loadEnum()));
        String szDateTimeSep = oleArchive.loadString();
        dateTimeFieldProps.setSeparator(szDateTimeSep);
        oleArchive.endRecord();

        /*setting the formulas*/
        FieldManager fieldManager = (FieldManager)reportDef.getFieldManager();
        FormatFormulaFieldDefinition definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(oleArchive);     //date time order
        dateTimeFieldProps.setDateTimeOrderFormula(definition);

        definition = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(oleArchive);       //separator
        dateTimeFieldProps.setSeparatorFormula(definition);

        oleArchive.endRecord();
    }

    /**
     * Converts to 16.16 fixed point by multiplying by 65536 and truncating toward zero: 1.0 gives
     * 65536 and 1.5 gives 98304.
     */
    private final static int DoubleToFixedPoint(final double x)
    {
        return (int)(x * 65536);
    }


    /**
     * The flag after the drawing data is stored under the field name bHorizontalLoadingFlag
     * through setFinalFieldValue; the record opened by Load closes before the members, and the
     * empty record 171 ends the object.
     */
    private final static LineObject LoadLineObject(RecordReader archive, ReportDefinition reportDef, Section section)
         throws ArchiveException , SaveLoadException
    {
        LineObject result = new LineObject(section);
        LoadDrawingObject(archive, reportDef, result);
        boolean endPointIsRelative = archive.loadBoolean();
        DocumentLoader.setFinalFieldValue(result, "bHorizontalLoadingFlag", endPointIsRelative);
        archive.endRecord();
        LoadReportObjectMembers(archive, result, reportDef, section);
        archive.startRecord(171, 1792, 101);
        archive.endRecord();
        return result;
    }

    /**
     * The close-at-top-bottom flag follows the drawing data in the record opened by Load; the
     * members follow and the empty record 173 ends the object.
     */
    private final static BoxObject LoadBoxObject(RecordReader archive, ReportDefinition reportDef, Section section) throws ArchiveException , SaveLoadException
    {
        BoxObject result = new BoxObject(section);

        LoadDrawingObject(archive, reportDef, result);
        boolean closeAtTopBottom = archive.loadBoolean();
        archive.endRecord();
        result.setCloseAtTopBottom(closeAtTopBottom);

        LoadReportObjectMembers(archive, result, reportDef, section);
        archive.startRecord(173, 1792, 101);
        archive.endRecord();

        return result;
    }

    /**
     * Reads record 169 holding the common object record, a signed 16-bit section index for the
     * bottom-right corner, the corner point and the expand flag; the values are set on the object
     * after the record closes.
     */
    private final static void LoadDrawingObject(RecordReader archive, ReportDefinition reportDef, DrawingObject drawingObj) throws SaveLoadException, ArchiveException
    {
        archive.startRecord(169, 1792, 101);
        LoadReportObject(archive, reportDef, drawingObj);

        int bottomRightSectionIndex = archive.loadInt16s();

        TwipPoint bottomRight = TwipPoint.Load(archive);
        boolean expandToNextSection = archive.loadBoolean();

        archive.endRecord();

        DocumentLoader.setFinalFieldValue(drawingObj, "bottomRightSectionIndex", bottomRightSectionIndex);
        drawingObj.setBottomRight(bottomRight);
        drawingObj.setExpandToNextSection(expandToNextSection);

    }

    /**
     * Reads the graphic data, an optional version and an optional image count that defaults to 1,
     * closes the object record, then reads members and picture format, one image item per count
     * and the empty record 176.
     */
    private final static OleObject LoadOleObject(RecordReader archive, ReportDefinition reportDef, Section section, DocumentLoader loader)
         throws ArchiveException , SaveLoadException
    {
        OleObject loadedObj = new OleObject(section);
        LoadGraphicObject(archive, reportDef, loadedObj);
        if ( archive.bytesRemaining() > 0 )
            archive.loadInt32();        // This ole object version

        int nImages = 1;
        if ( archive.bytesRemaining() > 0 )
        {
            nImages = archive.loadInt32();
        }

        archive.endRecord();
        LoadGraphicObjectMembers(archive, loadedObj, reportDef, section);

        // Null items are skipped, so the sequence can be shorter than the stored count.
        List imageSequence = new ArrayList(nImages);
        for (int i = 0; i < nImages; i++)
        {
            ImageItem imageItem = LoadImageItem(archive, reportDef.getDocument(), loader);
            if (imageItem != null)
                imageSequence.add(imageItem);
        }

        archive.startRecord(176, 1792, 101);
        archive.endRecord();
        loadedObj.setImageSequence(imageSequence);

        // The count is taken from the object after the sequence is set; the first item whose image
        // item or image is null turns the background gray and ends the check.
        nImages = loadedObj.getNImages();
        for (int i = 0; i < nImages; i++)
        {
            if (loadedObj.getImageItem(i) == null || loadedObj.getImage(i) == null)
            {
                // mark objects with missing images
                loadedObj.getAdornment().setBackgroundColour(Color.gray);
                break;
            }
        }

        return loadedObj;
    }

    /**
     * Reads the field definition, the original size and the implode stream ID, then optionally the
     * zlib flag and zlib stream ID, then the members and the empty record 178. Each stream ID read
     * is passed to adjustNextStreamID.
     */
    private static final BlobFieldObject LoadBlobFieldObject(RecordReader archive, ReportDefinition reportDef
                                                        , Section section, DocumentLoader loader)
        throws ArchiveException , SaveLoadException
    {
        BlobFieldObject blobFieldObject = BlobFieldObject.MakeBlobFieldObject(section);
        LoadGraphicObject(archive, reportDef, blobFieldObject);

        FieldDefinition fd = reportDef.getFieldManager().loadFieldDefinitionByIndex(archive);
        TwipSize originalSize = TwipSize.Load(archive);
        int implodeStreamID = archive.loadInt32();
        reportDef.getDocument().adjustNextStreamID(implodeStreamID);
        boolean usingZlib = false;
        int zlibStreamID = 0;
        // Load the Zlibed version of the blob field
        if (archive.bytesRemaining() > 0) {
            usingZlib = archive.loadBoolean();
            zlibStreamID = archive.loadInt32();
            reportDef.getDocument().adjustNextStreamID(zlibStreamID);
        }

        archive.endRecord();
        
        blobFieldObject.setFieldDefinition(fd);
        blobFieldObject.initOriginalSize(originalSize);
        DocumentLoader.setFinalFieldValue(blobFieldObject, "implodeStreamID", implodeStreamID);
        DocumentLoader.setFinalFieldValue(blobFieldObject, "zlibStreamID", zlibStreamID);
        DocumentLoader.setFinalFieldValue(blobFieldObject, "usingZlib", usingZlib);

        LoadGraphicObjectMembers(archive, blobFieldObject, reportDef, section);

        IDataSourceManager dataSourceManager = reportDef.getDocument().getDataSourceManager();
        BinaryValue handle = null;
        // Pictures are cached per field definition in the data source manager: a cached one is
        // reused, otherwise it is loaded from the root storage and cached only when non-null. A
        // null handle is still set on the object.
        if ( dataSourceManager.hasBlobFieldPicture(fd) )
        {
            handle = dataSourceManager.getBlobFieldPicture(fd);
        }
        else
        {
            DirectoryEntry rootStorage = loader.getRootStorage();
            handle = LoadBlobFieldObjectHandle(rootStorage, usingZlib, zlibStreamID, implodeStreamID);
            if (handle != null)
                dataSourceManager.addBlobFieldPicture(fd, handle);
        }
        // use the handle
        blobFieldObject.setHandle(handle);
        
        archive.startRecord(178, 1792, 101);
        archive.endRecord();

        return blobFieldObject;
    }

    /**
     * Record 174 holds the common object record and an optional customize flag; it is closed here,
     * leaving the record opened by Load for the caller's own values.
     */
    private final static void LoadGraphicObject(RecordReader archive, ReportDefinition reportDef, GraphicObject loadedObj) throws SaveLoadException, ArchiveException
    {
        archive.startRecord(174, 1792, 101);
        LoadReportObject(archive, reportDef, loadedObj);

        if ( archive.bytesRemaining() > 0 ) {
            DocumentLoader.setFinalFieldValue(loadedObj, "graphicObjCustomizeFlag", archive.loadInt32());
        }
        archive.endRecord();

    }

    /* 
     * load members of graphic object: the report object members and the picture format
     *
     * @param archive   input archive stream
     * @param loadedObj input ole or blob field object
     */
    private final static void LoadGraphicObjectMembers(RecordReader archive, GraphicObject loadedObj
                                    , ReportDefinition reportDef, Section section)
         throws ArchiveException , SaveLoadException
    {
        // The picture format record comes right after the shared member records, before any image
        // items or closing record.
        LoadReportObjectMembers(archive, loadedObj, reportDef, section);
        loadedObj.setPictureFormat(LoadPictureFormat(archive));
    }

    /**
     * Record 9 holds four compressed crop values, brightness and contrast; if bytes remain, four
     * full 32-bit crop values follow and replace the compressed ones. Margins takes left, right,
     * top, bottom, while the file stores left, top, right, bottom, hence the reordering in the
     * constructor call.
     */
    final static PictureFormat LoadPictureFormat(RecordReader archive) throws ArchiveException
    {
        archive.startRecord(9, 1792, 101);
        int cropLeft = archive.loadInt32Compressed();
        int cropTop = archive.loadInt32Compressed();
        int cropRight = archive.loadInt32Compressed();
        int cropBottom = archive.loadInt32Compressed();
        
        int brightness = archive.loadInt32();
        int contrast = archive.loadInt32();

        if (archive.bytesRemaining() > 0)
        {
            // The full crop values need at least 16 bytes; the assertion checks this only when
            // assertions are enabled.
            CrystalAssert.ASSERT(archive.bytesRemaining() >= 4 * 4);

            cropLeft = archive.loadInt32();
            cropTop = archive.loadInt32();
            cropRight = archive.loadInt32();
            cropBottom = archive.loadInt32();
        }

        archive.endRecord();
        
        Margins cropMargins = new Margins(cropLeft, cropRight, cropTop, cropBottom);
        return new PictureFormat(cropMargins, brightness, contrast);
    }
    
    /*
     * load each image item of the image sequence
     */
    final static ImageItem LoadImageItem(RecordReader archive, ReportDocument report, DocumentLoader loader)
         throws SaveLoadException
    {
        // Reads record 189: item ID, an ignored flag, a modified item ID, and an optional native
        // flag and content type, the content type staying empty when absent. The item ID is passed
        // to fixupNextOleItemNumber.
        archive.startRecord(189, 1792, 101);
        int imageItemId = archive.loadInt32();
        report.fixupNextOleItemNumber(imageItemId);

        archive.loadBoolean();
        
        int modifiedImageItemId = archive.loadInt32();
        
        boolean isNativeImage = false;
        
        if (archive.bytesRemaining() > 0) 
        {
            isNativeImage = archive.loadBoolean();
        }

        String contentType = "";
        if (archive.bytesRemaining() > 0) 
        {
            contentType = archive.loadString();
        }
        archive.endRecord();

        // Must attach ImageStorage, since this must match the compound 
        // document's stream names
        DirectoryEntry rootStorage = loader.getRootStorage();
        // The native flag selects which storage reader is attached for this item ID; when the flag
        // is absent, OLE storage is used.
        ImageStorage imageStorage = isNativeImage 
                                ? NativeImageStorage.attach(rootStorage, imageItemId)
                                : OleImageStorage.attach(rootStorage, imageItemId);

        return new ImageItem(contentType, imageItemId, imageStorage, modifiedImageItemId);
    }

    /** 
     * Loads the zlib-compressed blob field data from the storage of the
     * design-time compound document file. Returns null if the blob field
     * is not zlib-compressed or its stream is missing.
     *
     * @param rootStorage    root storage of the document
     * @param usingZlib      if zlibbed blob field object
     * @param zlibStreamId   zlib stream id for loading zlibed stream
     * @param implodeId      implode id
     * @return               binary value of the blob field
     */
    private final static BinaryValue LoadBlobFieldObjectHandle(DirectoryEntry rootStorage
                                            , boolean usingZlib, int zlibStreamId, int implodeId)
         throws SaveLoadException
    {
        // A blob field that is not zlib-compressed gets no handle from here.
        if (!usingZlib)
            return null;

        BinaryValue handle = null;
        try
        {
            // The stream name is built from the zlib stream ID, and a stream that is not in the
            // storage yields null rather than an exception.
            String streamName = StreamBuilder.makeStreamName(zlibStreamId, "zlibBLOB");
            InputStream inputStream = null;
            if (StreamBuilder.hasStream(rootStorage, streamName))
            {
                try
                {
                    if (logger.isDebugEnabled())
                    {
                        StringBuilder sb = new StringBuilder("Attempting to load BLOB design-time stream '");
                        sb.append(streamName);
                        sb.append("' from storage.");
                        logger.debug(sb);
                    }
                    // The whole stream is copied into memory and wrapped as an immutable binary
                    // value; its length is only reported at debug level.
                    inputStream = StreamBuilder.getStream(rootStorage, streamName,
                        0, BlobFieldObject.zlibStreamOptions);
                    if (inputStream != null)
                    {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        DataPump.pump(inputStream, outputStream);
                        handle = BinaryValue.makeSimpleImmutableBinaryValue(outputStream.toByteArray());
                        if (logger.isDebugEnabled())
                        {
                            StringBuilder sb = new StringBuilder("BLOB design-time stream '");
                            sb.append(streamName);
                            sb.append("' loaded successfully. ");
                            sb.append(handle.getLength());
                            sb.append(" bytes.");
                            logger.debug(sb);
                        }
                    }
                }
                finally
                {
                    if (inputStream != null) 
                        inputStream.close(); // close the stream, no matter what !!!
                }
            }
        }
        catch (IOException e)
        {
            // Any IOException, including one raised while closing the stream, is logged and
            // rethrown as SaveLoadException.
            ExceptionLogger.LogException(e);
            throw new SaveLoadException("JRC00005418", "",ReportConverter2Resources.getFactory(), "FailedToLoadBLOBDesignTimeStream", e);
        }

        return handle;
    }

    /**
     * Reads the subdocument ID, the link flag and the on-demand flag, then the on-demand name and
     * tab name formulas, then an optional suppress-if-blank flag followed by the optional name
     * pair. After the shared members come font and colour, the parameter link records only when
     * the link flag was set, and the empty record 164.
     */
    private final static SubreportObject LoadSubreportObject(RecordReader archive, ReportDefinition reportDef, Section section)
         throws ArchiveException , SaveLoadException
    {
        SubreportObject subreportObject = new SubreportObject(section);
        LoadReportObject(archive, reportDef, subreportObject);

        int subDocumentId = archive.loadInt32();
        subreportObject.setSubDocID(subDocumentId);

        // The link flag is kept until after the font records, because the link object's records
        // are stored last.
        boolean hasSubreportLinkObject = archive.loadBoolean();
        boolean isOnDemand = false;

        FieldManager fieldManager = (FieldManager)reportDef.getFieldManager();

        isOnDemand = archive.loadBoolean();
        subreportObject.setOnDemandSubreport(isOnDemand);

        /*loading formulas*/
        SubreportProperties subreportProps = (SubreportProperties)DocumentLoader.GetFieldValue(subreportObject, "subreportProperties");
        // The subreport properties are fetched by field name through DocumentLoader.GetFieldValue
        // rather than through a getter.
        FormatFormulaFieldDefinition onDemandFormula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        subreportProps.setOnDemandNameFormula(onDemandFormula);
        FormatFormulaFieldDefinition tabNameFormula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archive);
        subreportProps.setTabNameFormula(tabNameFormula);

        // suppress-if-blank and the name pair are nested optional groups: the names are read only
        // if bytes remain after the flag.
        if ( archive.bytesRemaining() > 0 )
        {
            boolean suppressIfBlank = archive.loadBoolean();
            subreportProps.setSuppressIfBlank(suppressIfBlank);
            if ( archive.bytesRemaining() > 0 )
            {
                String name = archive.loadString();
                subreportProps.setOnDemandName(name);
                String tabName = archive.loadString();
                subreportProps.setTabName(tabName);
            }
        }
        archive.endRecord();

        /*now the subreport Props are in the Report Object Properties*/
        subreportProps.setReportObjectBeingFormatted(subreportObject);

        LoadReportObjectMembers(archive, subreportObject, reportDef, section);
        FontColourProperties fontColour = new FontColourProperties(reportDef.getFontManager());
        ReportObjectLoader.LoadFontColourProperties(archive, fontColour, reportDef);
        fontColour.setReportObjectBeingFormatted(subreportObject);
        /*now set the font colour to the subreportObject*/
        subreportObject.setFontColour(fontColour);

        if ( hasSubreportLinkObject )
        {
            subreportObject.setParameterLinkObject(LoadSubreportParameterLinkObject(archive, reportDef));
        }
        archive.startRecord(164, 1792, 101);
        archive.endRecord();
        // The object is registered with the report definition only after every one of its records
        // has been read.
        reportDef.addSubreportObjectToList(subreportObject);
        return subreportObject;
    }

        /**
         * Record 260 holds record 259 with the item count; both close before the items, each its
         * own record 262, and the empty record 261 ends the list. A count of 0 gives an empty
         * list.
         */
        private static SubreportParameterLinkObject LoadSubreportParameterLinkObject(RecordReader oleArchive, ReportDefinition reportDef)
         throws SaveLoadException
    {
        SubreportParameterLinkObject result = new SubreportParameterLinkObject();
        oleArchive.startRecord(260, 1792, 101);
        oleArchive.startRecord(259, 1792, 101);
        int numList = oleArchive.loadInt16u();
        oleArchive.endRecord();
        oleArchive.endRecord();
        Association list = new Association();
        for(int i = 0;i < numList; i++)
        {
            list.add(LoadParameterLinkItem(oleArchive, reportDef, result));
        }
        DocumentLoader.setFinalFieldValue(result, "parameterLinkList", list);
        oleArchive.startRecord(261, 1792, 101);
        oleArchive.endRecord();
        return result;
    }

    private static ParameterLinkItem LoadParameterLinkItem(RecordReader oleArchive, ReportDefinition reportDef, ParameterLinkObject linkObj) throws SaveLoadException
    {
        ParameterLinkItem result = new ParameterLinkItem();
        // Each item's owning link object is set before anything is read from the item record.
        DocumentLoader.setFinalFieldValue(result, "linkObj", linkObj);

        oleArchive.startRecord(262, 1792, 101);
        int id = oleArchive.loadInt16u();
        DocumentLoader.setFinalFieldValue(result, "parameterFieldID", id);

        FieldDefinition definition = reportDef.getFieldManager().loadFieldDefinitionByIndex(oleArchive);
        result.setLinkingFieldDefinition(definition);

        // The group-name flag decides whether a field type code and linked field ID follow; for
        // group names neither is read and both stay unset.
        boolean isGroupName = oleArchive.loadBoolean();
        if (!isGroupName)
        {
            int temp = oleArchive.loadEnum();
            FieldDefinitionType type = null;
            // A negative type code maps to FieldDefinitionType.unknown; other codes go through
            // from_int.
            if ( temp < 0 )
                type = FieldDefinitionType.unknown;
            else
                type = FieldDefinitionType.from_int(temp);

            int linkedFieldID =  oleArchive.loadInt16u();
            DocumentLoader.setFinalFieldValue(result, "linkedFieldID",  linkedFieldID);
            DocumentLoader.setFinalFieldValue(result, "linkedFieldType", type);
        }
        oleArchive.endRecord();

        return result;
    }


    /**
     * Builds a placeholder that takes over the old object's content rectangle and adornment. The
     * adornment must be set before AdjustUnsupportedObjectSize, which measures its margins before
     * and after switching to dotted lines.
     */
    static final ReportObject ReplaceWithUnsupportedObjectPlaceholder(ReportDocument report, ReportObject oldRepObj,
            String message)
    {
        ReportObject newObj = UnsupportedReportObject.MakeUnsupportedObjectPlaceholder(oldRepObj, message);

        //  Set the contentRect so that it might be resized to fit later.
        newObj.setContentRect(oldRepObj.getContentRect());

        // Set the old adornment as the new adornment as it defines the plot area of the object
        newObj.setAdornment(oldRepObj.getAdornment());

        // Now that we have set the adornment and then size correctly, we can adjust it so that we get a tight
        // fit around the contents.
        AdjustUnsupportedObjectSize(newObj);

        // Remove the old object; the caller adds the new one.
        oldRepObj.getSection().removeReportObject(oldRepObj);

        return newObj;
    }
    
    // list of AnalysisObject loaded from the report definition. Used to find out duplicate ID's.
	private static Map<ReportDefinition, Map<Integer, List<AnalysisObject>>> loadedAnalysisObjects = Collections.synchronizedMap(new HashMap<ReportDefinition, Map<Integer, List<AnalysisObject>>>());
    
	/**
	 * Records a loaded analysis object, grouped by report definition and definition ID,
	 * so that objects sharing the same definition ID can be found by CleanUpAfterLoading().
	 * 
	 * @param rdef the report definition the analysis object belongs to
	 * @param aobj the AnalysisObject we are interested in.
	 */
	private static void AddLoadedAnalysisObject(ReportDefinition rdef, AnalysisObject aobj) {
		// Files the object in a static, synchronized map from report definition to lists of
		// analysis objects per definition ID; the inner maps and lists are plain collections. The
		// per-definition map and per-ID list are created on first use, so adding two objects whose
		// definitions both report ID 7 leaves a list of size 2 under 7. Entries stay until
		// CleanUpAfterLoading is called for that definition.
		Map<Integer, List<AnalysisObject>> report_loadedAnalysisObjects = loadedAnalysisObjects.get(rdef);
		if (report_loadedAnalysisObjects == null) {
			// there is no entry yet for this report definition --> add it now.
			report_loadedAnalysisObjects = new HashMap<Integer, List<AnalysisObject>>();
			loadedAnalysisObjects.put(rdef, report_loadedAnalysisObjects);
		}
		// get the list of AnalysisObject's for this specific definition ID
		int odef_id = aobj.getDefinition().getID();
		
		List<AnalysisObject> odef_aos = report_loadedAnalysisObjects.get(odef_id);
		if (odef_aos == null) {
			// this is the first object with this definition ID so initiate the list
			odef_aos = new ArrayList<AnalysisObject>();
			report_loadedAnalysisObjects.put(odef_id, odef_aos);
		}
		odef_aos.add(aobj);
	}

	/**
	 * Performs clean-up based on AnalysisObject's from the report definition. Returns true if some objects
	 * have been identified as duplicate (i.e. multiple occurrences of the same definition ID) and false otherwise.
	 */
	static boolean CleanUpAfterLoading(ReportDefinition rdef) {
		// Removes the definition's entry in one step, then, for every ID held by more than one
		// object, gives each of those objects' definitions a new ID, the first one included. With
		// lists of sizes 1 and 3 it reassigns three IDs and returns true; with no entry it returns
		// false.
		boolean isRomDataOutOfSync = false;
		Map<Integer, List<AnalysisObject>> report_loadedAnalysisObjects = loadedAnalysisObjects.remove(rdef);
		if (report_loadedAnalysisObjects != null) {
			for (Map.Entry<Integer, List<AnalysisObject>> entry : report_loadedAnalysisObjects.entrySet()) {
				List<AnalysisObject> odef_aos = entry.getValue();
				if (odef_aos.size() > 1) {
					isRomDataOutOfSync = true;

					if (logger.isInfoEnabled())
						logger.info("There are multiple analysis objects with the same ID, should force regenerate saved data.");
					for(AnalysisObject aobj : odef_aos) {
						aobj.getDefinition().assignNewID();
					}
				}
				// The lists and map are emptied after use; the entry is already out of the shared
				// map, so no later call can reach them.
				odef_aos.clear();
			}
			report_loadedAnalysisObjects.clear();
		}
		return isRomDataOutOfSync;
	}
	
	/**
	 * Reads highlighting items stored after a field's format records and turns them into
	 * conditional formulas on the field's font colour, font style, four border lines and
	 * background colour.
	 */
	public static class HighlightingItemLoader
	{
		/**
		 * Keeps a grid field together with the items read for it until toFormattedProperties
		 * applies them.
		 */
		static class FieldHighlightInfo
		{
			final FieldObject fieldObject;
			final List<HighlightingItem> highlights;

			FieldHighlightInfo(FieldObject fieldObject, List<HighlightingItem> highlights)
			{
				this.fieldObject = fieldObject;
				this.highlights = highlights;
			}
		}

		/**
		 * Stored border codes map to constants by position, so the constant order must match the
		 * stored codes; unknown, the last constant, stands for any code beyond the others.
		 */
		private enum HighlightingBorderStyle
		{
			defaultBorderStyle,
			none,
			singleBox,
			doubleBox,
			singleUnderline,
			doubleUnderline,
			singleOverline,
			doubleOverline,
			singleBoxWithDoubleUnderline,
			unknown;

			private enum LinePosition
			{
				left,
				right,
				top,
				bottom
			}

			/**
			 * Any code at or beyond the position of unknown gives unknown: with ten constants,
			 * codes 9 and up give unknown, and code 3 gives doubleBox.
			 */
			private static HighlightingBorderStyle fromInt(int i)
			{
				if (i >= values().length - 1)
				{
					return unknown;
				}
				return values()[i];
			}

			/**
			 * Map Highlighting Border Style to LineStyle at a given position.
			 * 
			 * @param hBorderStyle
			 *            Must be non-null
			 * @return null if Highlighting Border Style is default; otherwise, a valid LineStyle
			 */
			private static LineStyle toLineStyle(HighlightingBorderStyle hBorderStyle, LinePosition linePosition)
			{
				// Box styles give all four sides the same line; underline and overline styles draw
				// only the bottom or top side and clear the others; singleBoxWithDoubleUnderline
				// gives a double bottom and single lines elsewhere. unknown reaches the default
				// branch and returns null after the assertion, which callers treat like the
				// default style.
				switch (hBorderStyle)
				{
				case defaultBorderStyle:
					return null;
				case none:
					return LineStyle.noLine;
				case singleBox:
					return LineStyle.singleLine;
				case doubleBox:
					return LineStyle.doubleLine;
				case singleUnderline:
					switch (linePosition)
					{
					case bottom:
						return LineStyle.singleLine;
					default:
						return LineStyle.noLine;
					}
				case doubleUnderline:
					switch (linePosition)
					{
					case bottom:
						return LineStyle.doubleLine;
					default:
						return LineStyle.noLine;
					}
				case singleOverline:
					switch (linePosition)
					{
					case top:
						return LineStyle.singleLine;
					default:
						return LineStyle.noLine;
					}
				case doubleOverline:
					switch (linePosition)
					{
					case top:
						return LineStyle.doubleLine;
					default:
						return LineStyle.noLine;
					}
				case singleBoxWithDoubleUnderline:
					switch (linePosition)
					{
					case bottom:
						return LineStyle.doubleLine;
					default:
						return LineStyle.singleLine;
					}
				default:
					assert false:"Unexpected HighlightingBorderStyle";
					return null;
				}
			}
		}

		/**
		 * Stored font style codes map to constants by position; unknown stands for any code beyond
		 * the others.
		 */
		private enum HighlightingFontStyle
		{
			defaultFontStyle,
			regularFontStyle,
			italicFontStyle,
			boldFontStyle,
			boldItalicFontStyle,
			unknown;

			/**
			 * Returns the style code passed to FontStyleFunctionFactory: 0 regular, 1 bold, 2
			 * italic, 3 bold italic, and -1 for the default or unknown style, for which no formula
			 * clause is built.
			 */
			private static int toFontColourStyle(HighlightingFontStyle hFontStyle)
			{
				switch (hFontStyle)
				{
				case defaultFontStyle:
					return -1;

				case boldFontStyle:
					return 1;

				case italicFontStyle:
					return 2;

				case boldItalicFontStyle:
					return 3;

				case regularFontStyle:
					return 0;

				default:
					assert false:"Unexpected HighlightingFontStyle";
					return -1;
				}
			}

			/**
			 * With six constants, codes 5 and up give unknown.
			 */
			private static HighlightingFontStyle fromInt(int i)
			{
				if (i >= values().length - 1)
				{
					return unknown;
				}

				return values()[i];
			}
		}

		/**
		 * How to convert the Highlight Properties of a field under analysis into format formulas.
		 */
		private enum HighlightingConvert
		{
		/**
		 * Each constant pairs the formatting attribute it changes with how an item becomes that
		 * attribute's clause result; a null result means the item adds no clause for that
		 * attribute.
		 */
		fontColourConvert(new FormatPropertyConvert<FontColourPropertiesEnum, FontColourProperties>(FontColourPropertiesEnum.colour, FontColourProperties.class))
		{
			/**
			 * @pre item != null
			 */
			@Override
			ExpressionNode toExpression(HighlightingItem item)
			{
				return convertColourToExpression(item.fontColour, item.isDefaultColour, item.hasNoColour);
			}
		},
		/**
		 * A style code of -1 returns null, so default and unknown font styles add no clause.
		 */
		fontStyleConvert(new FormatPropertyConvert<FontColourPropertiesEnum, FontColourProperties>(FontColourPropertiesEnum.style, FontColourProperties.class))
		{
			/**
			 * @pre item != null
			 */
			@Override
			ExpressionNode toExpression(HighlightingItem item)
			{
				int fontColourStyle = HighlightingFontStyle.toFontColourStyle(item.fontStyle);
				if (fontColourStyle == -1)
				{
					//don't know how to represent it in a formula language
					return null;
				}
				return new FunctionNode(FontStyleFunctionFactory.makeFormulaText(fontColourStyle, FormulaInfo.Syntax.crystalSyntax));
			}
		},
		/**
		 * The four line constants differ only in the side passed to toLineStyle.
		 */
		leftLineConvert(new FormatPropertyConvert<AdornmentPropertiesEnum, AdornmentProperties>(AdornmentPropertiesEnum.leftLineStyle, AdornmentProperties.class))
		{
			/**
			 * @pre item != null
			 */
			@Override
			ExpressionNode toExpression(HighlightingItem item)
			{
				return convertHLineStyleToExpression(item, HighlightingBorderStyle.LinePosition.left);
			}
		},
		rightLineConvert(new FormatPropertyConvert<AdornmentPropertiesEnum, AdornmentProperties>(AdornmentPropertiesEnum.rightLineStyle, AdornmentProperties.class))
		{
			/**
			 * @pre item != null
			 */
			@Override
			ExpressionNode toExpression(HighlightingItem item)
			{
				return convertHLineStyleToExpression(item, HighlightingBorderStyle.LinePosition.right);
			}
		},
		bottomLineConvert(new FormatPropertyConvert<AdornmentPropertiesEnum, AdornmentProperties>(AdornmentPropertiesEnum.bottomLineStyle, AdornmentProperties.class))
		{
			/**
			 * @pre item != null
			 */
			@Override
			ExpressionNode toExpression(HighlightingItem item)
			{
				return convertHLineStyleToExpression(item, HighlightingBorderStyle.LinePosition.bottom);
			}
		},
		topLineConvert(new FormatPropertyConvert<AdornmentPropertiesEnum, AdornmentProperties>(AdornmentPropertiesEnum.topLineStyle, AdornmentProperties.class))
		{
			/**
			 * @pre item != null
			 */
			@Override
			ExpressionNode toExpression(HighlightingItem item)
			{
				return convertHLineStyleToExpression(item, HighlightingBorderStyle.LinePosition.top);
			}
		},
		backColourConvert(new FormatPropertyConvert<AdornmentPropertiesEnum, AdornmentProperties>(AdornmentPropertiesEnum.backColour, AdornmentProperties.class))
		{
			/**
			 * @pre item != null
			 */
			@Override
			ExpressionNode toExpression(HighlightingItem item)
			{
				return convertColourToExpression(item.backColour, item.isDefaultBackColour, item.hasNoBackColour);
			}
		};

		/**
		 * Names the attribute by its enum value and the FormatProperties class that owns it; the
		 * class is passed on when an existing user formula for the attribute is checked.
		 */
		private static class FormatPropertyConvert<T extends Enum<T> & FormatPropertiesEnum, K extends FormatProperties<T>>
		{
			private final T propEnum;
			private final Class<K> formatPropClass;

			private FormatPropertyConvert(T propEnum, Class<K> formatPropClass)
			{
				this.propEnum = propEnum;
				this.formatPropClass = formatPropClass;
			}
		}

		private final FormatPropertyConvert formatPropertyConvert;

		private HighlightingConvert(FormatPropertyConvert formatPropertiesConvert)
		{
			this.formatPropertyConvert = formatPropertiesConvert;
		}

		/**
		 * Sets of attributes touched by any conversion, filled once from the constants;
		 * copyFormatPropertiesAffected copies only these.
		 */
		private static final EnumSet<AdornmentPropertiesEnum> adornmentPropsAffected;
		private static final EnumSet<FontColourPropertiesEnum> fontColourPropsAffected;
		/**
		 * The static block can read values() because enum constants are created before the enum's
		 * other static initializers run.
		 */
		static
		{
			adornmentPropsAffected = EnumSet.noneOf(AdornmentPropertiesEnum.class);
			fontColourPropsAffected = EnumSet.noneOf(FontColourPropertiesEnum.class);
			for (HighlightingConvert convert : HighlightingConvert.values())
			{
				if (convert.formatPropertyConvert.propEnum instanceof AdornmentPropertiesEnum)
				{
					adornmentPropsAffected.add((AdornmentPropertiesEnum)convert.formatPropertyConvert.propEnum);
				}
				else if (convert.formatPropertyConvert.propEnum instanceof FontColourPropertiesEnum)
				{
					fontColourPropsAffected.add((FontColourPropertiesEnum)convert.formatPropertyConvert.propEnum);
				}
			}
		}

		/**
		 * @return the expression node that converts the Highlight Properties item to formula.
		 */
		abstract ExpressionNode toExpression(HighlightingItem item);

		/**
		 * A default colour yields no clause; no colour yields a colour formula built from null;
		 * otherwise the stored colour is used. The default test comes first, so an item flagged
		 * both ways counts as default.
		 */
		private static FunctionNode convertColourToExpression(ColourValue colour, boolean isDefaultColour, boolean hasNoColour)
		{
			if (isDefaultColour)
			{
				return null;
			}
			if (hasNoColour)
			{
				return new FunctionNode(ColourFunctionFactory.makeFormulaTextForColour(null, FormulaInfo.Syntax.crystalSyntax));
			}
			return new FunctionNode(ColourFunctionFactory.makeFormulaTextForColour(colour, FormulaInfo.Syntax.crystalSyntax));
		}

		/**
		 * A null line style, which the default border style gives, yields no clause for that side.
		 */
		private static FunctionNode convertHLineStyleToExpression(HighlightingItem item, HighlightingBorderStyle.LinePosition linePosition)
		{
			LineStyle lineStyle = HighlightingBorderStyle.toLineStyle(item.borderStyle, linePosition);
			if (null == lineStyle)
			{
				return null;
			}
			return new FunctionNode(LineStyleFunctionFactory.makeFormulaText(lineStyle.intValue(), FormulaInfo.Syntax.crystalSyntax));
		}

		/**
		 * @return the expression that represent whether CNF is true or false, given the rangeCondition and its two constants.
		 */
		private static ParentNode convertRangeConditionToExpression(HighlightingItem item)
		{
			// Both endpoints must be FormulaValue instances for these casts to succeed.
			FormulaValue leftValue = (FormulaValue)item.leftEndpoint;
			FormulaValue rightValue = (FormulaValue)item.rightEndpoint;
			//The type of a ValueNode must be the exact type, so it is taken from the ValueType.
			ValueType leftValueType = item.leftEndpoint.getValueType();
			ValueType rightValueType = item.rightEndpoint.getValueType();

			ParentNode result;
			// The left operand is formula text for the value under test, from
			// getValueInFormulaString, while each endpoint is wrapped as a ValueNode of its exact
			// value type.
			ExpressionNode c1 = new TextNode(item.getValueInFormulaString());
			ExpressionNode c2 = new ValueNode(leftValue, FormulaValueType.fromValueType(leftValueType));
			ExpressionNode c3 = new ValueNode(rightValue, FormulaValueType.fromValueType(rightValueType));

			// Codes 0 to 5 compare against the left endpoint only; 6 tests membership in the
			// left-to-right range and 7 its negation. For example, code 6 with endpoints 10 and 20
			// gives a test of the form CurrentFieldValue In 10 To 20.
			switch (item.rangeCondition.value())
			{
			case 0:
				result = new BinaryOperatorNode(ExpressionNodeType.Equal, c1, c2);
				break;

			case 1:
				result = new BinaryOperatorNode(ExpressionNodeType.NotEqual, c1, c2);
				break;

			case 2:
				result = new BinaryOperatorNode(ExpressionNodeType.LessThan, c1, c2);
				break;

			case 3:
				// less than or equal is written as "not >"
				result = new BinaryOperatorNode(ExpressionNodeType.NotGreaterThan, c1, c2);
				break;

			case 4:
				result = new BinaryOperatorNode(ExpressionNodeType.GreaterThan, c1, c2);
				break;

			case 5:
				// greater than or equal is written as "not <"
				result = new BinaryOperatorNode(ExpressionNodeType.NotLessThan, c1, c2);
				break;

			case 6:
				result = new BinaryOperatorNode(ExpressionNodeType.In, c1, new BinaryOperatorNode(ExpressionNodeType.RangeTo, c2, c3)); 
				break;
			case 7:
				result = new UnaryOperatorNode(ExpressionNodeType.Not, new BinaryOperatorNode(ExpressionNodeType.In, c1, new BinaryOperatorNode(ExpressionNodeType.RangeTo, c2, c3)));
				break;
			default:
				assert false:"Unexpected HighlightingRangeCondition";
				result = null;
				break;
			}
			return result;
		}

		/**
		 * @param ifClauses
		 *            the if clauses for the attribute, must not be empty
		 */
		private static <T extends Enum<T>> void updateAttributeHighlightingConditions(Map<Enum, FormattingAttribute> propNameToAttributeInDef, T enumValueOfTheAttribute, Class<? extends FormatProperties<?>> formatPropertiesClass, List<ConditionalNode> ifClauses, ReportObject reportObj, ReportDefinition reportDef)
		{
			//must not be empty
			assert !ifClauses.isEmpty();

			// Combines the item clauses with any existing user formula for the attribute: an
			// optional OPTION statement first, then an if sequence whose last, always-true clause
			// returns the user formula in parentheses or the default attribute function. The
			// result replaces the attribute in the map, keeping its value and null treatment, or
			// adds a new attribute with asExceptions null treatment when there was none.
			OperatorNode semicolon = new MultiOperatorNode(ExpressionNodeType.Semicolon);
			FormattingAttribute attribute = propNameToAttributeInDef.get(enumValueOfTheAttribute);
			String formulaText = null;
			//see if it has user-defined formula on the attribute, and it's non-empty
			boolean hasUserDefinedFormula = (null != attribute && null != attribute.formatFormulaInfo 
				&& null != attribute.formatFormulaInfo.formulaText
				&& attribute.formatFormulaInfo.formulaText.length() > 0);
			// A user formula counts only when its text is non-empty.
			if (hasUserDefinedFormula)
			{
				formulaText = attribute.formatFormulaInfo.formulaText;
				//take out the OPTION statement that needs to be sitting on the top of the formula text
				try
				{
					// checkFormula compiles the text; a formula with no code, or a
					// FormulaException, falls back to the default else clause, but its text is
					// then still written after the if sequence.
					FormulaFieldDefinition ffd = (FormatFormulaFieldDefinition)reportDef.checkFormula(attribute.formatFormulaInfo.name, FormulaType.formatFormula, FormatFormulaNameIndex.from_propertyName(formatPropertiesClass, enumValueOfTheAttribute), attribute.formatFormulaInfo.formulaText, attribute.formatFormulaInfo.formulaSyntax, attribute.formatFormulaInfo.nullTreatmentType, reportObj, null);
					if (ffd.getFormulaInfo().hasNoCode())
					{
						//if it's syntax error, still treat as normal case when we don't have user-defined formats
						hasUserDefinedFormula = false;
					}
					else
					{
						FormulaService formulaService = ffd.getFormulaInfo().getFormulaService();
						//if it's in basic syntax, convert it before we do anything with it
						if (attribute.formatFormulaInfo.formulaSyntax == FormulaInfo.Syntax.basicSyntax)
						{
							// Basic syntax is converted first, since the combined formula is
							// written in crystalSyntax.
							formulaService.convertFormula(ffd, FormulaInfo.Syntax.crystalSyntax);
							formulaText = ffd.getText();
						}
						//only parse when the text mentions "option"
						if (formulaText.toLowerCase(Locale.ENGLISH).indexOf("option") != -1)
						{
							// Parsing only happens when the lower-cased text contains option,
							// which limits it to formulas that can start with an OPTION statement.
							ExpressionNode abstractSyntaxTree = formulaService.parse(ffd);
							if (abstractSyntaxTree.getNodeType() == ExpressionNodeType.Semicolon)
							{
								MultiOperatorNode semicolonList = (MultiOperatorNode)abstractSyntaxTree;
								// Only a leading OptionLoop in a list of more than one statement
								// is moved; its source span, end inclusive, is cut from the text,
								// so a span from 0 to 20 keeps the text from index 21 on.
								if (semicolonList.size() > 1 && semicolonList.getOperand(0).getNodeType() == ExpressionNodeType.OptionLoop)
								{
									ExpressionNode optionNode = semicolonList.getOperand(0);
									//move the OPTION statement to the front of the combined formula
									semicolon.add(optionNode);
									formulaText = formulaText.substring(0, optionNode.getStartLocation()) + formulaText.substring(optionNode.getEndLocation() + 1);
								}
							}
						}
					}
				} catch (FormulaException e)
				{
					//ignore, treat as normal case
					hasUserDefinedFormula = false;
				}
			}
			//last clause is else:
			ifClauses.add(ConditionalNode.makeIfClause(new ValueNode(BooleanValue.TRUE), 
				hasUserDefinedFormula ? new TextNode("(\n" + formulaText + "\n)") : new FunctionNode(DefaultAttributeFunctionFactory.defaultAttributeFunction.getIdentifier())));
			//use semicolon to append the if then clause
			semicolon.add(new ParentNode(ExpressionNodeType.IfSequence, ifClauses.toArray(new ExpressionNode[ifClauses.size()])));
			//if we are here, that means we didn't handle the user-defined formula, because it was syntax error, simply write it out
			if (!hasUserDefinedFormula && formulaText != null)
			{
				semicolon.add(new TextNode("(\n" + formulaText + "\n)"));
			}
			// The combined formula text is generated from the node tree at indentation 0.
			String newFormula = semicolon.toFormulaText(FormulaInfo.Syntax.crystalSyntax, 0);
			// A new attribute carries no value; an existing one keeps its name, value and
			// null-value flag.
			if (attribute == null)
			{
				propNameToAttributeInDef.put(enumValueOfTheAttribute, new FormattingAttribute<T>(enumValueOfTheAttribute, new FormulaDescription(newFormula, FormulaInfo.Syntax.crystalSyntax, FormulaInfo.NullTreatment.asExceptions)));
			}
			else
			{
				propNameToAttributeInDef.remove(enumValueOfTheAttribute);
				propNameToAttributeInDef.put(enumValueOfTheAttribute, new FormattingAttribute<T>(attribute.attributeName, attribute.value, new FormulaDescription(newFormula, FormulaInfo.Syntax.crystalSyntax, (attribute.formatFormulaInfo == null ? FormulaInfo.NullTreatment.asExceptions : attribute.formatFormulaInfo.nullTreatmentType)), attribute.treatNullValueAsValid));
			}
		}

		/**
		 * @return lookup table of property names to FormattingAttribute
		 */
		private static Map<Enum, FormattingAttribute> copyFormatPropertiesAffected(FieldObject fieldObj)
		{
			// Starts from copies of only the adornment and font-colour attributes that
			// highlighting can change, so the map later handed to setFormatProperties holds those
			// attributes and no others.
			Map<Enum, FormattingAttribute> result = new HashMap<Enum, FormattingAttribute>();

			//copy over format properties
			EnumSet<AdornmentPropertiesEnum> adornmentPropsSet = adornmentPropsAffected;
			copyFormatProperties(fieldObj.getAdornment(), adornmentPropsSet, result);
			EnumSet<FontColourPropertiesEnum> fontColourPropsSet = fontColourPropsAffected;
			copyFormatProperties(fieldObj.getFontColour(), fontColourPropsSet, result);

			return result;
		}

		/**
		 * Deep copy of FormattingAttributes from the FormatProperties, and insert them into a look up table.
		 * 
		 * @param enumValuesOfAffectedAttributes
		 *            the properties that will be updated
		 * @param result
		 *            table updated from the attributes
		 */
		private static <T extends Enum<T> & FormatPropertiesEnum> void copyFormatProperties(FormatProperties<T> formatProps, Set<T> enumValuesOfAffectedAttributes, Map<Enum, FormattingAttribute> result)
		{
			// Copies each attribute with a new FormulaDescription so edits in the map leave the
			// field's own formulas alone; the value is passed on as is. A null property set or
			// enum set copies nothing, and an attribute not found is skipped after the assertion.
			if (null == formatProps || null == enumValuesOfAffectedAttributes)
			{
				return;
			}
			for (T enumValue : enumValuesOfAffectedAttributes)
			{
				FormattingAttribute oldFormattingAttribute = (FormattingAttribute)formatProps.getFormattingAttribute(enumValue);
				if (oldFormattingAttribute == null)
				{
					//there is an internal error
					assert false:"cannot find the formatting attribute";
					continue;
				}
				CrystalValue value = oldFormattingAttribute.getValue();
				FormulaDescription oldInfo = oldFormattingAttribute.getFormatFormulaInfo();
				FormulaDescription newInfo = (oldInfo == null ? null : new FormulaDescription(oldInfo.name, oldInfo.formulaText, oldInfo.formulaSyntax, oldInfo.nullTreatmentType));
				FormattingAttribute newFormattingAttribute = new FormattingAttribute(enumValue, value, newInfo, oldFormattingAttribute.treatNullValueAsValid);
				result.put(enumValue, newFormattingAttribute);
			}
		}

		/**
		 * @pre highlightingItems not null
		 * @return the affected formatting attributes with the highlighting conditions applied
		 */
		private static Map<Enum, FormattingAttribute> toFormatProperties(List<HighlightingItem> highlightingItems, FieldObject fieldObj, ReportDefinition reportDef)
		{
			// Builds one clause list per conversion, indexed by ordinal, then walks the items in
			// stored order, so earlier items come first in each if sequence. Attributes that get
			// no clauses keep their copied state. For example, two items that both set a font
			// colour and no border give the font colour attribute two clauses and leave the four
			// line attributes unchanged.
			Map<Enum, FormattingAttribute> propNameToAttributeInDef = copyFormatPropertiesAffected(fieldObj);
			// One list of if clauses per conversion, indexed by the conversion's ordinal.
			List<List<ConditionalNode>> cellPropertyToIfClauses = new ArrayList<List<ConditionalNode>>(HighlightingConvert.values().length);
			// The loop only adds one empty list per constant; its counter is not used as an index.
			for (int i=values().length; i>0; i--)
			{
				cellPropertyToIfClauses.add(new ArrayList<ConditionalNode>());
			}

			// One condition node per item is built and shared by every clause that item produces.
			for (HighlightingItem highlightingItem : highlightingItems)
			{
				ParentNode clauseCondition = convertRangeConditionToExpression(highlightingItem);
				for (HighlightingConvert convert : HighlightingConvert.values())
				{
					List<ConditionalNode> list = cellPropertyToIfClauses.get(convert.ordinal());
					ExpressionNode then = convert.toExpression(highlightingItem);
					if (then != null)
					{
						list.add(ConditionalNode.makeIfClause(clauseCondition, then));
					}
				}
			}

			for (HighlightingConvert convert : HighlightingConvert.values())
			{
				List<ConditionalNode> list = cellPropertyToIfClauses.get(convert.ordinal());
				if (!list.isEmpty())
				{
					updateAttributeHighlightingConditions(propNameToAttributeInDef, convert.formatPropertyConvert.propEnum, convert.formatPropertyConvert.formatPropClass, list, fieldObj, reportDef);
				}
			}
			return propNameToAttributeInDef;
		}
		}

		/**
		 * Loads the highlighting items of a field object.
		 * 
		 * @param archive
		 *                      the saved archive file
		 * @param fieldObj
		 *                      the field object
		 * @param nHighlightingItems
		 *                      the number of highlighting items
		 * @param unappliedFormulaInfo
		 *                      if not null, the loaded items are added to it and applied later by the caller;
		 *                      if null, the items are applied to the field object here.
		 */
		static void LoadHighlightingItems(RecordReader archive, FieldObject fieldObj, ReportDefinition reportDef,
		                                    int nHighlightingItems
		                                    , List<HighlightingItem> unappliedFormulaInfo )
		    throws ArchiveException , SaveLoadException
		{
		    // A count of 0 or less reads nothing. All items are read before any is applied; they
		    // are then either converted at once and set on the field through the report
		    // definition, or appended to the caller's list for later.
		    if (nHighlightingItems <= 0)
		        return;
		    
		    List<HighlightingItem> highlightingItems = new ArrayList<HighlightingItem>(nHighlightingItems);
		    
		    for (int i = 0; i < nHighlightingItems; i++)
		    {
			    HighlightingItem highlightItem = LoadOneHighlightingItem(archive, reportDef, fieldObj);
			    highlightingItems.add(highlightItem);
		    }
		    
		    if (unappliedFormulaInfo == null)
		    {
			    Map<Enum, FormattingAttribute> propertyMap = HighlightingConvert.toFormatProperties(highlightingItems, fieldObj, reportDef);
			    reportDef.setFormatProperties(fieldObj, propertyMap.values());
		    }
		    else
		        unappliedFormulaInfo.addAll(highlightingItems);
		}

		/**
		 * Gives the field object the format formulas of highlighting items that a report keeps
		 * apart, as those of a report file's items.
		 */
		public static void applyHighlightingItems(List<HighlightingItem> highlightingItems, FieldObject fieldObj, ReportDefinition reportDef)
		{
			// Uses the same conversion as loaded items, so the list order decides the clause
			// order.
			reportDef.setFormatProperties(fieldObj, HighlightingConvert.toFormatProperties(highlightingItems, fieldObj, reportDef).values());
		}

		/**
		 * Applies the deferred items of each grid field in list order; a null list does nothing.
		 */
		static void toFormattedProperties(List<FieldHighlightInfo> unappliedFormulaInfo, ReportDefinition reportDef)
		{
			if (unappliedFormulaInfo == null)
			{
				return;
			}

			for (FieldHighlightInfo fieldHL : unappliedFormulaInfo)
			{
				Map<Enum, FormattingAttribute> propertyMap = HighlightingConvert.toFormatProperties(fieldHL.highlights, fieldHL.fieldObject, reportDef);
				reportDef.setFormatProperties(fieldHL.fieldObject, propertyMap.values());
			}
		}

		/**
		 * Skips whole records until an item tag appears; tag 101 throws instead of being skipped.
		 * The header read in the loop opens the item record. Tags 340, 341 and 342 add nothing, a
		 * group alias or a value field to the common item, while 191 is the older layout read with
		 * the field's base value type.
		 */
		static HighlightingItem LoadOneHighlightingItem(RecordReader archive,
		        IReportDefinition reportDef, FieldObject fieldObj)
		    throws SaveLoadException, ArchiveException
		{
		    // Skip records until a highlighting item record is found
		    boolean found = false;
		    RecordPeeker peeker = new RecordPeeker();
		    RecordHeader recordHeader = null;
		    while (!found)
		    {
		    	recordHeader = archive.readRecordHeader(peeker);
				switch (recordHeader.tag)
				{
		    	case 101:
		    	    throw new SaveLoadException("JRC00005467", "",ReportDefinitionResources.getFactory(), "ErrorLoadingHighlightingItem");
				case 191:
				case 340:
				case 341:
				case 342:
	                found = true; 
	                break;
				default:
				    archive.endRecord();
				    break;
				}
		    }
		
		    // A record version above 1792 throws ArchiveVersionException before any item data is
		    // read.
		    if (peeker.version > 1792)
		    	throw new ArchiveVersionException("JRC00005468", "",ReportDefinitionResources.getFactory(), "ErrorLoadingHighlightingItem");
		
		    switch (recordHeader.tag)
		    {
		    case 340:
		        return LoadCurrentFieldHighlightingItem(archive);
		    case 341:
		        return loadGroupNameHighlightingItem(archive);
		    case 342:
		        return loadFieldHighlightingItem(archive, reportDef);
		    case 191:
		    	// The older layout needs the field's base value type to decide the endpoint value
		    	// types.
		    	return loadVersion8HighlightingItem(archive, fieldObj.getFieldDefinition().getBaseValueType());
		    default:
		        assert false:"Error Loading HighlightingItem";
		        throw new SaveLoadException("JRC00005469", "Error Loading HighlightingItem",ReportDefinitionResources.getFactory(), "ErrorLoadingHighlightingItem");
		    }
		}

		/**
		 * The common item is record 191 nested in the open record 340, which is closed here with
		 * nothing further read.
		 */
		private static HighlightingItem LoadCurrentFieldHighlightingItem(RecordReader archive)
		    throws ArchiveException, SaveLoadException
		{
			HighlightingItem highlightingItem = LoadBaseHighlightingItem(archive);
			// no field definition to load in since it is current field
			archive.endRecord();
			return highlightingItem;
		}

		/**
		 * Reads record 191: range condition, border style, font colour, back colour, font style
		 * and two endpoint values. Each colour word carries flag bits: a nonzero word with bit
		 * 0x02000000 set is default, one with bit 0x04000000 set is no colour. For example
		 * 0x020000FF is default, and 0 has neither flag.
		 */
		private static HighlightingItem LoadBaseHighlightingItem(RecordReader archive)
		    throws SaveLoadException, ArchiveException
		{
		    archive.startRecord(191, 1792, 101);
		    ChartHighlightingItem.HighlightingRangeCondition conditionType = ChartHighlightingItem.HighlightingRangeCondition.fromInt(archive.loadEnum());
		    HighlightingBorderStyle borderStyle = HighlightingBorderStyle.fromInt(archive.loadEnum());
		    // This value is OR'd with flags to indicate clearing or default.
		    int colorRef = archive.loadInt32();
		    ColourValue fontColour = ColourValue.fromColorRef(colorRef);
		    boolean isDefaultColour = colorRef != 0 && (HighlightingItem.DefaultColourItemMask & colorRef) != 0;
		    boolean hasNoColour = colorRef != 0 && (HighlightingItem.NoColourItemMask & colorRef) != 0;
		    colorRef = archive.loadInt32();
		    ColourValue backColour = ColourValue.fromColorRef(colorRef);
		    boolean isDefaultBackColour = colorRef != 0 && (HighlightingItem.DefaultColourItemMask & colorRef) != 0;
		    boolean hasNoBackColour = colorRef != 0 && (HighlightingItem.NoColourItemMask & colorRef) != 0;
		    HighlightingFontStyle fontStyle = HighlightingFontStyle.fromInt(archive.loadEnum());
		    // The left endpoint is read before the right one, each as its own value record.
		    CrystalValue leftEndPoint = LoadHighlightingValue(archive);
		    CrystalValue rightEndPoint = LoadHighlightingValue(archive);
		    archive.endRecord();
		    return new HighlightingItem(fontColour, isDefaultColour, hasNoColour, backColour, isDefaultBackColour, hasNoBackColour, borderStyle, fontStyle, conditionType, leftEndPoint, rightEndPoint);
		}

		/**
		 * Skips records until a value tag from 344 to 350 appears; tag 101 throws
		 * ArchiveLoadException. The value record opened here is closed by the specific value
		 * loader after its empty base record 343.
		 */
		private static CrystalValue LoadHighlightingValue(RecordReader archive) throws SaveLoadException
		{
		    boolean found = false;
		    RecordHeader recordHeader = null;
		    
		    while (!found)
		    {
		        recordHeader = archive.readRecordHeader(new RecordPeeker());
		        switch (recordHeader.tag)
		        {
		        case 344:
		        case 345:
		        case 346:
		        case 347:
		        case 348:
		        case 349:
		        case 350:
		            found = true;
		            // With found set, continue re-tests the loop condition and ends the loop.
		            continue;
				case 101:
					throw new ArchiveLoadException("JRC00005470");
		        default:
		            archive.endRecord();
		            break;
		        }
		    }
		
		    switch (recordHeader.tag)
		    {
		    case 344:
		        return LoadHighlightingStringValue(archive);
		
		    case 346:
		        return LoadHighlightingNumberValue(archive);
		
		    case 345:
		        return LoadHighlightingCurrencyValue(archive);
		
		    case 347:
		        return LoadHighlightingDateValue(archive);
		
		    case 348:
		        return LoadHighlightingDateTimeValue(archive);
		
		    case 349:
		        return  LoadHighlightingTimeValue(archive);
		
		    case 350:
		        return LoadHighlightingBooleanValue(archive);
		    default:
		        throw new SaveLoadException("JRC00005471", "",ReportDefinitionResources.getFactory(), "ErrorLoadingHighlightingItem");
		    }
		}

		/**
		 * Loads the base part of the highlighting value.
		 * 
		 * @param archive   The file being read from
		 * @exception       throws SaveLoadException upon a load error
		 */
		private static void LoadBaseHighlightingValue(RecordReader archive) throws SaveLoadException
		{
		    // Every value record starts with the empty record 343, which is read and closed before
		    // the value itself.
		    archive.startRecord(343, 1792, 101);
		    archive.endRecord();
		}

		/**
		 * Loads the string value of the highlighting value.
		 *                               
		 * @param archive   The file being read from
		 * @return          the CrystalValue in this string highlighting item
		 */
		private static CrystalValue LoadHighlightingStringValue(RecordReader archive) throws SaveLoadException
		{
		    // The string is read from the value record after 343 closes, and that record is closed
		    // before the value is built.
		    LoadBaseHighlightingValue(archive);
		    String stringValue = archive.loadString();
		    archive.endRecord();
		
		    return StringValue.fromString(stringValue);
		}

		/**
		 * Loads the number value of the highlighting value.
		 * 
		 * @param archive   The file being read from
		 * @return          The CrystalValue in this Number highlighting item
		 */
		private static CrystalValue LoadHighlightingNumberValue(RecordReader archive) throws SaveLoadException
		{
		    LoadBaseHighlightingValue(archive);
		
		    archive.loadBoolean();        //unused flag
		    double dNumber = archive.loadDouble();
		    archive.endRecord();
		    // The stored double goes to fromScaledDouble as is, while the older string layout
		    // multiplies by 100 before the same call.
		    return NumberValue.fromScaledDouble(dNumber);
		}

		/**
		 * Loads the currency value of the highlighting item.
		 *                                  
		 * @param archive   The file being read from
		 * @return          The CrystalValue in the currency highlighting item
		 */
		private static CrystalValue LoadHighlightingCurrencyValue(RecordReader archive) throws SaveLoadException
		{
		    LoadBaseHighlightingValue(archive);
		
		    double dCurrency = archive.loadDouble();
		    archive.endRecord();
		    return CurrencyValue.fromScaledDouble(dCurrency);
		}

		/**
		 * Loads the date value of the highlighting item.
		 * 
		 * @param archive   The file being read from
		 * @return          the date value
		 */
		private static CrystalValue LoadHighlightingDateValue(RecordReader archive) throws SaveLoadException
		{
		    LoadBaseHighlightingValue(archive);
		
		    int date = archive.loadInt32();
		    archive.endRecord();
		
		    // A date is one 32-bit value converted by fromCRDate; the date-time form stores a date
		    // then a time value.
		    return DateValue.fromCRDate(date);
		}

		/**
		 * Loads the date-time value of the highlighting item.
		 * 
		 * @param archive   The file being read from
		 * @return          the date-time value
		 */
		private static CrystalValue LoadHighlightingDateTimeValue(RecordReader archive) throws SaveLoadException
		{
		    LoadBaseHighlightingValue(archive);
		
		    int date = archive.loadInt32();
		    int time = archive.loadInt32();
		
		    DateTimeValue dateTime = DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(date),
		                    TimeValue.fromCRTime(time));
		
		    archive.endRecord();
		
		    return dateTime;
		}

		/**
		 * Loads the time value of the highlighting item.
		 *
		 * @param archive   the file being read from
		 * @return          the time value
		 */
		private static CrystalValue LoadHighlightingTimeValue(RecordReader archive) throws SaveLoadException
		{
		    LoadBaseHighlightingValue(archive);
		
		    int time = archive.loadInt32();
		    archive.endRecord();
		    return TimeValue.fromCRTime(time);
		}

		/**
		 * Loads the boolean value of the highlighting item.
		 * 
		 * @param archive   The file being read from
		 * @return          The CrystalValue in this boolean highlighting value
		 */
		private static CrystalValue LoadHighlightingBooleanValue(RecordReader archive) throws SaveLoadException
		{
		    LoadBaseHighlightingValue(archive);
		
		    boolean data = archive.loadBoolean();
		    archive.endRecord();
		    return BooleanValue.fromBoolean(data);
		}

		/**
		 * Loads a highlighting item of a group name field.
		 * 
		 * @param archive   the file being read
		 * @return          the group name highlighting item
		 */
		private static HighlightingItem loadGroupNameHighlightingItem(RecordReader archive) throws SaveLoadException
		{
		    // The alias follows record 191 inside the open record 341; getValueInFormulaString
		    // later builds the test on the grid cell value named by it.
		    HighlightingItem hlItem = LoadBaseHighlightingItem(archive);
		
		    String groupAlias = archive.loadString();
		    hlItem.setGroupAlias(groupAlias);
		    archive.endRecord();
		
		    return hlItem;
		}

		/**
		 * Loads a highlighting item whose value is supplied by a field definition.
		 * 
		 * @param archive   the file being read from
		 * @return          The item containing the field definition
		 */
		private static HighlightingItem loadFieldHighlightingItem(RecordReader archive, IReportDefinition report)
		    throws SaveLoadException
		{
		    // The value field follows record 191 inside record 342; its formula form replaces
		    // CurrentFieldValue in the item's test.
		    HighlightingItem hlItem = LoadBaseHighlightingItem(archive);
		
		    FieldDefinition definition = report.getFieldManager().loadFieldDefinitionByIndex(archive);
		    hlItem.setFieldSupplyingValueDefinition(definition);
		
		    archive.endRecord();
		    return hlItem;
		}

		/**
		 * Loads a highlighting item whose bounds are stored as strings.
		 * 
		 * @param archive    the file being read
		 * @param valueType  The value type of the current field definition
		 * @return           The HighlightingItem containing the two bounds in its leftEndPoint
		 *                   and rightEndPoint. The types of the two objects are controlled
		 *                   by the valueType param.
		 */
		private static HighlightingItem loadVersion8HighlightingItem(RecordReader archive,
		        ValueType valueType) throws ArchiveException, SaveLoadException
		{
		    // Reads the older layout directly from the open record 191: condition code, two
		    // endpoint strings, then border, colours and font style. Endpoints are parsed as
		    // doubles and multiplied by 100, so 12.5 becomes 1250.0. Currency fields get
		    // CurrencyValue and other numeric types NumberValue; for any other type the endpoints
		    // stay null and the finally block throws SaveLoadException. Text that is not a number
		    // is logged and rethrown as SaveLoadException.
		    ChartHighlightingItem.HighlightingRangeCondition conditionType = ChartHighlightingItem.HighlightingRangeCondition.fromInt(archive.loadEnum());
		    String value1 = archive.loadString();
		    String value2 = archive.loadString();
			NumericValue leftEndPoint = null;
			NumericValue rightEndPoint = null;
		    HighlightingItem result;

			try
			{
				double dValue1 = (new Double(value1)).doubleValue();
				double dValue2 = (new Double(value2)).doubleValue();
				dValue1 *= 100;
				dValue2 *= 100;

				if (valueType == ValueType.currency)
				{
					leftEndPoint = CurrencyValue.fromScaledDouble(dValue1);
					rightEndPoint = CurrencyValue.fromScaledDouble(dValue2);
				}
				else if (valueType.isNumber())
				{
					leftEndPoint = NumberValue.fromScaledDouble(dValue1);
					rightEndPoint = NumberValue.fromScaledDouble(dValue2);
				}
				HighlightingBorderStyle hBorderStyle = HighlightingBorderStyle.fromInt(archive.loadEnum());
				// This value is OR'd with flags to indicate clearing or default.
				int colorRef = archive.loadInt32();
			    ColourValue fontColour = ColourValue.fromColorRef(colorRef);
			    boolean isDefaultColour = colorRef != 0 && (HighlightingItem.DefaultColourItemMask & colorRef) != 0;
			    boolean hasNoColour = colorRef != 0 && (HighlightingItem.NoColourItemMask & colorRef) != 0;
			    colorRef = archive.loadInt32();
			    ColourValue backColour = ColourValue.fromColorRef(colorRef);
			    boolean isDefaultBackColour = colorRef != 0 && (HighlightingItem.DefaultColourItemMask & colorRef) != 0;
			    boolean hasNoBackColour = colorRef != 0 && (HighlightingItem.NoColourItemMask & colorRef) != 0;
		
			    HighlightingFontStyle fontStyle = HighlightingFontStyle.fromInt(archive.loadEnum());
				archive.endRecord();
			    
				result = new HighlightingItem(fontColour, isDefaultColour, hasNoColour, backColour, isDefaultBackColour, hasNoBackColour, hBorderStyle, fontStyle, conditionType,leftEndPoint, rightEndPoint);
			}
			catch (NumberFormatException e)
			{
				ExceptionLogger.LogException(e);
				throw new SaveLoadException("JRC00005472", "",ReportDefinitionResources.getFactory(), "ErrorLoadingHighlightingItem");
			}
			finally
			{
				if (null == leftEndPoint || null == rightEndPoint)
				{
					throw new SaveLoadException("JRC00005473", "",ReportDefinitionResources.getFactory(), "ErrorLoadingHighlightingItem");
				}
			}
			return result;
		}

		/**
		 * A FieldObject's Highlighting Item loaded from file format.
		 */
		public static class HighlightingItem
		{
			/**
			 * Flag bits tested in a stored colour word; a colour word of 0 counts as neither flag.
			 */
			private static final int DefaultColourItemMask = 0x02000000;
			private static final int NoColourItemMask = 0x04000000;

			private final ColourValue fontColour;
			private final boolean isDefaultColour;
			private final boolean hasNoColour;
			private final ColourValue backColour;
			private final boolean isDefaultBackColour;
			private final boolean hasNoBackColour;
			private final HighlightingBorderStyle borderStyle;
			private final HighlightingFontStyle fontStyle;
			private final ChartHighlightingItem.HighlightingRangeCondition rangeCondition;
			private final CrystalValue leftEndpoint;
			private final CrystalValue rightEndpoint;

			private String groupAlias = null; //for group name field
			private FieldDefinition fieldSupplyingValueDefinition = null; //for formula used field 

			/**
			 * Can be used for any field types.
			 * 
			 * @param fontColour
			 *            must not be null
			 * @param borderStyle
			 *            must not be null
			 */
			private HighlightingItem(ColourValue fontColour, boolean isDefaultColour, boolean hasNoColour,
			        ColourValue backColour, boolean isDefaultBackColour, boolean hasNoBackColour,
			        HighlightingBorderStyle borderStyle, HighlightingFontStyle fontStyle,
			        ChartHighlightingItem.HighlightingRangeCondition rangeCondition, CrystalValue leftEndpoint, CrystalValue rightEndpoint)
			{
				this.fontColour = fontColour;
				this.isDefaultColour = isDefaultColour;
				this.hasNoColour = hasNoColour;
				this.backColour = backColour;
				this.isDefaultBackColour = isDefaultBackColour;
				this.hasNoBackColour = hasNoBackColour;
				this.borderStyle = borderStyle;
				this.fontStyle = fontStyle;
				this.rangeCondition = rangeCondition;
				this.leftEndpoint = leftEndpoint;
				this.rightEndpoint = rightEndpoint;
			}

			/**
			 * An item that a report keeps apart from its field's formulas, with its border style,
			 * font style and condition given by their codes.
			 */
			public HighlightingItem(ColourValue fontColour, boolean isDefaultColour, boolean hasNoColour, ColourValue backColour, boolean isDefaultBackColour,
			        boolean hasNoBackColour, int borderStyle, int fontStyle, int rangeCondition, CrystalValue leftEndpoint, CrystalValue rightEndpoint)
			{
				// The codes go through the same fromInt rules as stored items, so out-of-range
				// border and font codes become unknown.
				this(fontColour, isDefaultColour, hasNoColour, backColour, isDefaultBackColour, hasNoBackColour, HighlightingBorderStyle.fromInt(borderStyle),
				    HighlightingFontStyle.fromInt(fontStyle), ChartHighlightingItem.HighlightingRangeCondition.fromInt(rangeCondition), leftEndpoint, rightEndpoint);
			}

			/**
			 * @param groupAlias
			 *            must not be null
			 */
			private void setGroupAlias(String groupAlias)
			{
				this.groupAlias = groupAlias;
			}

			/**
			 * @param fieldSupplyingValueDefinition
			 *            must not be null
			 */
			private void setFieldSupplyingValueDefinition(FieldDefinition fieldSupplyingValueDefinition)
			{
				this.fieldSupplyingValueDefinition = fieldSupplyingValueDefinition;
			}

			/**
			 * @return formula text for the value being highlighted
			 */
			private String getValueInFormulaString()
			{
				// Returns the text placed left of the comparison: with alias Region it is
				// GridRowColumnValue ("Region"); with a value field whose formula form is F it is
				// not isNull(F) and F, so a null value never matches; otherwise CurrentFieldValue.
				// If both alias and field are set, the alias wins.
				if (groupAlias != null)
				{
					return "GridRowColumnValue (\"" + groupAlias + "\")";
				}
				if (fieldSupplyingValueDefinition != null)
				{
					String formulaForm = fieldSupplyingValueDefinition.getFormulaForm();
					return "not isNull(" + formulaForm + ") and " + formulaForm;
				}
				return "CurrentFieldValue";
			}
		}
	}
}
