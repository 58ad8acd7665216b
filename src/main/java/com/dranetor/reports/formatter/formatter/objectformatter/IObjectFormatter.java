/*
 * The contract for formatting report objects and sections. Formatting calls take an
 * ObjectFormattingOptions, built by one of the constructFormattingOptions overloads, together with
 * an ObjectFormattingResults that receives the outcome. Position is held as state rather than
 * passed in: a data position, a group path and a current section, each with its own setter or
 * stepping method. Subreports and other view contexts get their own IObjectFormatter, so nested
 * content is formatted through this same interface.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.HierarchyLevels;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.encapsulation.DebugInformation;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.dataengine.DataEngineException;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.dataengine.IReportContextNode;
import com.dranetor.reports.dataengine.IReportViewInfo;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.formatter.formatter.ReportFormatInfo;
import com.dranetor.reports.formatter.formatter.ReportFormatInfoBase;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.reports.valuegrid.ValueGridFetchFieldValues;
import com.torvevia.reports.dpom.IHandleDataRequest;
import java.util.ArrayList;

/**
 * The iobject formatter of the report engine.
 */
public interface IObjectFormatter
{
    boolean isFormattingVisibleObjectsOnly();

    /**
     * Field values come from a value grid fetch here, and from a data request handler in the next
     * overload.
     */
    IFormattedObject formatObjectWithValues(FieldObject fieldObject, ValueGridFetchFieldValues valueGridFetchFieldValues, ObjectFormattingOptions objectFormattingOptions, ObjectFormattingResults objectFormattingResults);

    IFormattedObject formatObjectWithValues(FieldObject fieldObject, IHandleDataRequest handleDataRequest, ObjectFormattingOptions objectFormattingOptions, ObjectFormattingResults objectFormattingResults);

    /**
     * Unlike the field overloads, the text overload returns Object rather than IFormattedObject,
     * so callers must cast.
     */
    Object formatObjectWithValues(TextObject textObject, IHandleDataRequest handleDataRequest, ObjectFormattingOptions objectFormattingOptions, ObjectFormattingResults objectFormattingResults);

    boolean isObjectInstanceVisibleWithValues(ReportObject reportObject, IHandleDataRequest handleDataRequest);

    boolean isIgnoringPagingAndContainerSizeConstraints();

    /**
     * Throws the checked DataEngineException, which callers must handle or declare.
     */
    GroupPath getReportPartsGroupPath() throws DataEngineException;

    DataPosition getDataPosition();

    /**
     * The flags and ints are positional, so their order must match exactly. This overload takes a
     * ReportFormatInfoBase, and the next takes a ReportFormatInfo with a different parameter list.
     */
    ObjectFormattingOptions constructFormattingOptions(ReportFormatInfoBase reportFormatInfoBase, TwipSize twipSize, boolean flag, boolean flag2, int value, int value2, Object objectValue, Object objectValue2, boolean flag3, boolean flag4, boolean flag5, ArrayList arrayList, boolean flag6, boolean flag7);

    ObjectFormattingOptions constructFormattingOptions(ReportFormatInfo reportFormatInfo, TwipSize twipSize, boolean flag, int value, int value2, Object objectValue, Object objectValue2, boolean flag2, boolean flag3, int value3, boolean flag4, ArrayList arrayList, boolean flag5, boolean flag6, boolean flag7);

    /**
     * Pairs with getDataPosition; the boolean result is the only outcome reported.
     */
    boolean setDataPosition(DataPosition dataPosition);

    /**
     * Takes no section argument, so which section is formatted comes from the formatter's state,
     * not from this call.
     */
    IFormattedSection formatSection(ObjectFormattingOptions objectFormattingOptions, ObjectFormattingResults objectFormattingResults);

    /** Formats another section, such as a page header or footer, at the record of the cursor. */
    IFormattedSection formatSectionAtCurrentRecord(Section section, ObjectFormattingOptions objectFormattingOptions);

    /**
     * Returns a separate formatter for the subreport, keeping the subreport's state apart from
     * this one's.
     */
    IObjectFormatter getSubreportObjectFormatter(SubreportObject subreportObject, boolean flag);

    IObjectFormatter getObjectFormatterByViewContext(ViewContext viewContext);

    /**
     * firstSection and nextSection step the current section that getCurrentSection returns.
     */
    boolean firstSection();

    HierarchyLevels getHierarchyLevels();

    Section getCurrentSection();

    boolean nextSection();

    IReportContextNode fetchContextNode(GroupPath groupPath);

    /**
     * Sets the group path that getGroupPath returns; the flag and int are passed through as given.
     */
    boolean setGroupPath(GroupPath groupPath, boolean flag, int value);

    IReportViewInfo getViewInfo();

    GroupPath getGroupPath();

    void resetWebPaginationParameters();

    void initializeForInitialPageStart();

    /**
     * Writes into the given report archive; the int array and debug information are passed by the
     * caller.
     */
    void fetchGroupTree(ReportArchive reportArchive, GroupPath groupPath, int value, int value2, int[] ints, DebugInformation debugInformation);

    FlashPreviewDataEvaluator getFlashPreviewDataEvaluator(DataPosition dataPosition);

    void releaseViewState();

    /**
     * Turns an untyped group name path into a GroupPath, usable with setGroupPath or
     * fetchContextNode.
     */
    GroupPath parseGroupNamePath(Object objectValue);
}
