package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.dataengine.DataSourceManager;
import com.dranetor.reports.dataengine.ReportDataSource;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.data.RecordBatches;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.torvevia.reports.reportdatainterface.IDataAccessSession;
import com.torvevia.reports.reportdatainterface.IDataRecord;
import com.torvevia.reports.reportdatainterface.IResultSet;
import com.torvevia.reports.sdk.builder.JRCToEROMTypeUtility;
import com.dranetor.reports.reportdefinition.FieldProperties;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The data access session that the database request handler keeps for the last rowset fetched:
 * the result set of the requested fields, read again for the pages of the same request. A page
 * starts after the request's previous bookmark and holds at most the request's maximum number of
 * records, in batches of the request's size; each record holds the values of the requested
 * fields, in their order, as the SDK's values or formatted as the report shows them.
 */
public class RDISessionMgr
{
    private ReportDocument reportDocument;
    private GroupPath groupPath;
    /** For each requested field's formula form, its column in the session. */
    private Map<String, Object> columnsByFormulaForm = new HashMap<String, Object>();
    /** For each column of the session, its place in the result set's records. */
    private Map mapRDIColToFetchedRecordCol;
    private IResultSet iResultSet;
    private IDataAccessSession iDataAccessSession;
    /** The fields and the filter of the request, as it was made. */
    private final List<String> requested;
    /** The report's data that the result set was read from. */
    private final IDataSource dataSource;
    /** The plan of that data when the result set was read. */
    private final Object plan;

    public RDISessionMgr(ReportDocument reportDocument, GroupPath groupPath, RowsetRequest rowsetRequest, Map rdiFields, Map mapRDIColToFetchedRecordCol, IResultSet iResultSet, IDataAccessSession iDataAccessSession) {
        this.reportDocument = reportDocument;
        this.groupPath = groupPath;
        for (Object field : rdiFields.keySet())
        {
            this.columnsByFormulaForm.put(((IField) field).getFormulaForm(), rdiFields.get(field));
        }
        this.mapRDIColToFetchedRecordCol = mapRDIColToFetchedRecordCol;
        this.iResultSet = iResultSet;
        this.iDataAccessSession = iDataAccessSession;
        this.requested = requested(rowsetRequest);
        this.dataSource = reportDocument.getDataSourceManager().getDataSource();
        this.plan = dataSource == null ? null : ((ReportDataSource) dataSource).getContextDefinition();
    }

    public void dispose()
    {
        if (iDataAccessSession != null)
        {
            iDataAccessSession.dispose();
        }
        iDataAccessSession = null;
        iResultSet = null;
    }

    /**
     * The result set is kept while the report keeps the data that it was read from, on the same
     * plan once the parameter values and the changes of the report given since are taken.
     */
    public boolean isCacheValid() throws CrystalException
    {
        return iResultSet != null && dataSource == reportDocument.getDataSourceManager().getDataSource()
            && plan == ((DataSourceManager) reportDocument.getDataSourceManager()).getCheckedDataSource().getContextDefinition();
    }

    /** The same document and group, and the same fields and filter asked for. */
    public boolean isMatched(ReportDocument reportDocument, GroupPath groupPath, RowsetRequest rowsetRequest)
    {
        return this.reportDocument == reportDocument && Objects.equals(this.groupPath, groupPath) && requested.equals(requested(rowsetRequest));
    }

    private static List<String> requested(RowsetRequest rowsetRequest)
    {
        List<String> forms = new ArrayList<String>();
        forms.add(rowsetRequest.getFilter());
        Fields fields = rowsetRequest.getMetaData().getDataFields();
        for (int i = 0; i < fields.size(); i++)
        {
            forms.add(fields.getField(i).getFormulaForm());
        }
        return forms;
    }

    public void getRowSet(RowsetRequest rowsetRequest, IRowset iRowset, boolean formattedValues) throws ReportSDKException
    {
        Fields fields = rowsetRequest.getMetaData().getDataFields();
        Locale locale = reportDocument.getReportDefinition().getLocale();
        List<FieldDefinition> definitions = new ArrayList<FieldDefinition>();
        int[] places = new int[fields.size()];
        for (int i = 0; i < fields.size(); i++)
        {
            int column = ((Integer) columnsByFormulaForm.get(fields.getField(i).getFormulaForm())).intValue();
            places[i] = ((Integer) mapRDIColToFetchedRecordCol.get(Integer.valueOf(column))).intValue();
            definitions.add(iResultSet.getNthDataColumn(places[i]).getFieldDefinition());
        }
        List<FieldProperties> fieldProperties = formattedValues ? DatabaseRequestHandler.getFieldProperties(definitions, locale) : null;
        int maxRows = rowsetRequest.getRowsetMaxRecords() >= 0 ? rowsetRequest.getRowsetMaxRecords() : Integer.MAX_VALUE;
        int first = rowsetRequest.getPreviousBookmark() <= 0 ? 0 : rowsetRequest.getPreviousBookmark() + 1;
        RecordBatches recordBatches = iRowset.getRecordBatches();
        if (recordBatches == null)
        {
            recordBatches = new RecordBatches();
            iRowset.setRecordBatches(recordBatches);
        }
        int nRecords = 0;
        iResultSet.absolute(-1);
        while (iResultSet.next())
        {
            nRecords++;
        }
        ICursor writeCursor = null;
        for (int recordN = first, rowN = 0; recordN < nRecords && rowN < maxRows; recordN++, rowN++)
        {
            writeCursor = DatabaseRequestHandler.getRecordBatchCursor(recordBatches, iRowset.getBatchSize(), writeCursor, rowN, recordN);
            Record newRecord = DatabaseRequestHandler.getNewRecord(recordBatches, writeCursor);
            iResultSet.absolute(recordN);
            IDataRecord record = iResultSet.getRecord();
            for (int i = 0; i < places.length; i++)
            {
                CrystalValue value = record.getCrystalValue(places[i]);
                FieldDefinition definition = definitions.get(i);
                if (formattedValues)
                {
                    newRecord.add(DatabaseRequestHandler.getFormattedFieldValue(definition, value, fieldProperties.get(i), locale));
                }
                else
                {
                    newRecord.add(value == null ? null : JRCToEROMTypeUtility.convertDiscreteCrystalValue(value, definition.getBaseValueType(), reportDocument.getExternalTimeZone()));
                }
            }
        }
        iRowset.setTotalRecordCount(nRecords);
    }
}
