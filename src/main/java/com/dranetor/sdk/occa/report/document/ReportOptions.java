/*
 * Holds a report's option values and moves them to and from XML by reflection over its own fields,
 * not by code for each field. saveContents writes each declared field whose current value is a
 * Boolean, Integer or String, and names the element after the field without its first two
 * characters. readElement does the reverse: it puts m_ before the element name, finds that field
 * and converts the text by the field's declared type. Renaming a field therefore renames its
 * element, and elements saved under the old name are then ignored on load.
 */
package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.definition.ZoomMode;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A report's options, which travel to the report with a request to change them. As XML each of its
 * true-or-false and number options, and each text option that it has, is an element named after
 * its member without "m_"; the zoom mode and the date-time conversion are left out.
 */
public class ReportOptions extends AbstractXMLSerializeable implements IReportOptions
{

    /**
     * Boolean fields are always written, as true or false, because their boxed value is never
     * null. A new object writes each of them as false.
     */
    private boolean m_alwaysSortLocally;
    private boolean m_convertDBNullToDefault;
    private boolean m_convertOtherNullToDefault;
    private boolean m_createGroupTree;
    private boolean m_enableAsyncQuery;
    private boolean m_enableBrowseDistinctData;
    private boolean m_enableSaveDataWithReport;
    private boolean m_enableSaveSummariesWithReport;
    private boolean m_enableSelectDistinctRecords;
    private boolean m_enableUseCaseInsensitiveSQLData;
    private boolean m_enableUseIndexForSpeed;
    private boolean m_enableVerifyOnEveryPrint;
    /**
     * String options start as null, and saveContents then skips them because null is no instance
     * of String. Only after a setter stores text are they written.
     */
    private String m_initialDataContext;
    private String m_initialReportPartName;
    private boolean m_promptForHyperlinks;
    private boolean m_respectKeepGroupTogetherOnFirstPage;
    private boolean m_showAllHeadersOnDrillDown;
    private boolean m_showDynamicColumns;
    private boolean m_showTriggeredAlerts;
    private boolean m_suppressPrintingIfNoRecords;
    private boolean m_useCRPromptOrderForDataParameters;
    private boolean m_verifyStoredProcOnFirstRefresh;
    /**
     * A ZoomMode value is none of Boolean, Integer or String, so saveContents never writes this
     * field.
     */
    private ZoomMode m_zoomMode;
    private boolean m_includeDynamicRRIActions;
    private boolean m_canSelectDistinctRecords;
    private boolean m_canSetTableLocation;
    /**
     * Declared as Object, so it is written only when its value happens to be a Boolean, Integer or
     * String. readElement stores the raw text back, so Boolean.TRUE saves as true and loads as the
     * String "true".
     */
    private Object m_convertDateTimeType;
    private boolean m_enablePushDownGroupBy;
    private boolean m_enableTranslateDOSMemos;
    private boolean m_enableTranslateDOSStrings;
    private boolean m_enableUseDummyData;
    private boolean m_errorOnMaxNumOfRecords;
    /**
     * Int options are always written, starting at 0. For example, m_maxNumOfRecords set to 500
     * becomes element maxNumOfRecords with text 500.
     */
    private int m_maxNumOfRecords;
    private int m_numOfBrowsingRecords;
    private int m_numOfCachedBatches;
    private boolean m_refreshCEProperties;
    private int m_rowsetBatchSize;

    public boolean getAlwaysSortLocally()
    {
        return m_alwaysSortLocally;
    }

    public boolean getConvertDBNullToDefault()
    {
        return m_convertDBNullToDefault;
    }

    public boolean getConvertOtherNullToDefault()
    {
        return m_convertOtherNullToDefault;
    }

    public boolean getCreateGroupTree()
    {
        return m_createGroupTree;
    }

    public boolean getEnableAsyncQuery()
    {
        return m_enableAsyncQuery;
    }

    public boolean getEnableBrowseDistinctData()
    {
        return m_enableBrowseDistinctData;
    }

    public boolean getEnableSaveDataWithReport()
    {
        return m_enableSaveDataWithReport;
    }

    public boolean getEnableSaveSummariesWithReport()
    {
        return m_enableSaveSummariesWithReport;
    }

    public boolean getEnableSelectDistinctRecords()
    {
        return m_enableSelectDistinctRecords;
    }

    public boolean getEnableUseCaseInsensitiveSQLData()
    {
        return m_enableUseCaseInsensitiveSQLData;
    }

    public boolean getEnableUseIndexForSpeed()
    {
        return m_enableUseIndexForSpeed;
    }

    public boolean getEnableVerifyOnEveryPrint()
    {
        return m_enableVerifyOnEveryPrint;
    }

    public String getInitialDataContext()
    {
        return m_initialDataContext;
    }

    public String getInitialReportPartName()
    {
        return m_initialReportPartName;
    }

    public boolean getPromptForHyperlinks()
    {
        return m_promptForHyperlinks;
    }

    public boolean getRespectKeepGroupTogetherOnFirstPage()
    {
        return m_respectKeepGroupTogetherOnFirstPage;
    }

    public boolean getShowAllHeadersOnDrillDown()
    {
        return m_showAllHeadersOnDrillDown;
    }

    public boolean getShowDynamicColumns()
    {
        return m_showDynamicColumns;
    }

    public boolean getShowTriggeredAlerts()
    {
        return m_showTriggeredAlerts;
    }

    public boolean getSuppressPrintingIfNoRecords()
    {
        return m_suppressPrintingIfNoRecords;
    }

    public boolean getUseCRPromptOrderForDataParameters()
    {
        return m_useCRPromptOrderForDataParameters;
    }

    public boolean getVerifyStoredProcOnFirstRefresh()
    {
        return m_verifyStoredProcOnFirstRefresh;
    }

    public ZoomMode getZoomMode()
    {
        return m_zoomMode;
    }

    public boolean isIncludeDynamicRRIActions()
    {
        return m_includeDynamicRRIActions;
    }

    public void setAlwaysSortLocally(boolean value)
    {
        m_alwaysSortLocally = value;
    }

    public void setCanSelectDistinctRecords(boolean value)
    {
        m_canSelectDistinctRecords = value;
    }

    public void setCanSetTableLocation(boolean value)
    {
        m_canSetTableLocation = value;
    }

    public void setConvertDBNullToDefault(boolean value)
    {
        m_convertDBNullToDefault = value;
    }

    public void setConvertDateTimeType(Object value)
    {
        m_convertDateTimeType = value;
    }

    public void setConvertOtherNullToDefault(boolean value)
    {
        m_convertOtherNullToDefault = value;
    }

    public void setCreateGroupTree(boolean value)
    {
        m_createGroupTree = value;
    }

    public void setEnableAsyncQuery(boolean value)
    {
        m_enableAsyncQuery = value;
    }

    public void setEnableBrowseDistinctData(boolean value)
    {
        m_enableBrowseDistinctData = value;
    }

    public void setEnablePushDownGroupBy(boolean value)
    {
        m_enablePushDownGroupBy = value;
    }

    public void setEnableSaveDataWithReport(boolean value)
    {
        m_enableSaveDataWithReport = value;
    }

    public void setEnableSaveSummariesWithReport(boolean value)
    {
        m_enableSaveSummariesWithReport = value;
    }

    public void setEnableSelectDistinctRecords(boolean value)
    {
        m_enableSelectDistinctRecords = value;
    }

    public void setEnableTranslateDOSMemos(boolean value)
    {
        m_enableTranslateDOSMemos = value;
    }

    public void setEnableTranslateDOSStrings(boolean value)
    {
        m_enableTranslateDOSStrings = value;
    }

    public void setEnableUseCaseInsensitiveSQLData(boolean value)
    {
        m_enableUseCaseInsensitiveSQLData = value;
    }

    public void setEnableUseDummyData(boolean value)
    {
        m_enableUseDummyData = value;
    }

    public void setEnableUseIndexForSpeed(boolean value)
    {
        m_enableUseIndexForSpeed = value;
    }

    public void setEnableVerifyOnEveryPrint(boolean value)
    {
        m_enableVerifyOnEveryPrint = value;
    }

    public void setErrorOnMaxNumOfRecords(boolean value)
    {
        m_errorOnMaxNumOfRecords = value;
    }

    public void setIncludeDynamicRRIActions(boolean value)
    {
        m_includeDynamicRRIActions = value;
    }

    public void setInitialDataContext(String value)
    {
        m_initialDataContext = value;
    }

    public void setInitialReportPartName(String value)
    {
        m_initialReportPartName = value;
    }

    public void setMaxNumOfRecords(int value)
    {
        m_maxNumOfRecords = value;
    }

    public void setNumOfBrowsingRecords(int value)
    {
        m_numOfBrowsingRecords = value;
    }

    public void setNumOfCachedBatches(int value)
    {
        m_numOfCachedBatches = value;
    }

    public void setPromptForHyperlinks(boolean value)
    {
        m_promptForHyperlinks = value;
    }

    public void setRefreshCEProperties(boolean value)
    {
        m_refreshCEProperties = value;
    }

    public void setRespectKeepGroupTogetherOnFirstPage(boolean value)
    {
        m_respectKeepGroupTogetherOnFirstPage = value;
    }

    public void setRowsetBatchSize(int value)
    {
        m_rowsetBatchSize = value;
    }

    public void setShowAllHeadersOnDrillDown(boolean value)
    {
        m_showAllHeadersOnDrillDown = value;
    }

    public void setShowDynamicColumns(boolean value)
    {
        m_showDynamicColumns = value;
    }

    public void setShowTriggeredAlerts(boolean value)
    {
        m_showTriggeredAlerts = value;
    }

    public void setSuppressPrintingIfNoRecords(boolean value)
    {
        m_suppressPrintingIfNoRecords = value;
    }

    public void setUseCRPromptOrderForDataParameters(boolean value)
    {
        m_useCRPromptOrderForDataParameters = value;
    }

    public void setVerifyStoredProcOnFirstRefresh(boolean value)
    {
        m_verifyStoredProcOnFirstRefresh = value;
    }

    public void setZoomMode(ZoomMode value)
    {
        m_zoomMode = value;
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        try
        {
            // Only fields declared on ReportOptions itself are listed, so those of a subclass are
            // never written. The array comes in no specified order, which is harmless because
            // loading matches elements by name, not position.
            for (Field field : ReportOptions.class.getDeclaredFields())
            {
                // Private fields can be read without setAccessible because the calling code is in
                // the declaring class. Primitive values come back boxed, which lets the instanceof
                // test below catch boolean and int fields.
                Object value = field.get(this);
                if (value instanceof Boolean || value instanceof Integer || value instanceof String)
                {
                    // substring(2) strips the m_ prefix, so m_alwaysSortLocally becomes
                    // alwaysSortLocally, in lower case first. toString gives true, false or
                    // decimal digits.
                    writer.writeTextElement(field.getName().substring(2), value.toString(), null);
                }
            }
        }
        catch (IllegalAccessException e)
        {
            // The checked reflection exception is rethrown unchecked, so IOException stays the
            // only exception the method declares.
            throw new IllegalStateException(e);
        }
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        try
        {
            // The element name plus the m_ prefix must equal a field name exactly, case included.
            // An unknown name throws NoSuchFieldException, which the catch below swallows.
            Field field = ReportOptions.class.getDeclaredField("m_" + eleName);
            // The declared type picks the conversion. boolean uses Boolean.valueOf, so any text
            // other than true in any case, null included, gives false. int uses Integer.valueOf,
            // whose NumberFormatException on text such as 12a is not caught here. Any other type
            // is handed the text itself.
            field.set(this, field.getType() == boolean.class ? Boolean.valueOf(sVal) : field.getType() == int.class ? (Object) Integer.valueOf(sVal) : sVal);
        }
        catch (ReflectiveOperationException e)
        {
            // an element of no option of these is ignored
        }
    }
}
