package com.dranetor.reports.dataengine;

import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datainterface.fields.ISummaryField;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.dpom.IHierarchyInfo;
import com.torvevia.reports.reportconverter2.ReportConverter2Resources;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.RecordPeeker;
import com.dranetor.reports.common.archiveoptions.AccessMode;
import com.dranetor.reports.common.archiveoptions.ArchiveOptions;
import com.dranetor.reports.common.CrystalValueUtilities;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.VersionInfo;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.filemanagement.DataRandomAccessStorage;
import com.dranetor.reports.common.filemanagement.LEDataInputStream;
import com.dranetor.reports.common.filemanagement.LERawData;
import com.dranetor.reports.common.filemanagement.LEStringEncoder;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.SpecialCrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.AnalysisObject;
import com.dranetor.reports.reportdefinition.ChartHighlightingItem;
import com.dranetor.reports.reportdefinition.CrossTabDefinition;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.DetailValueGridDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.reports.reportdefinition.GridGroupCondition;
import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.ITopNGroupInfo;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.ReportObjectReference;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.reports.reportdefinition.ValueGridDefinition;
import com.dranetor.reports.reportdefinition.ValueGridType;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.reports.totaller.FetchGroupNameHelper;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.summaries.SummaryReader;
import com.dranetor.reports.totaller.totaller90.HierarchyInfo;
import com.dranetor.reports.totaller.totaller90.SpilledStructCollection;
import com.dranetor.reports.valuegrid.BasicValueGrid;
import com.dranetor.reports.valuegrid.IValueGrid;
import com.dranetor.reports.valuegrid.ValueGridAttributeInterpreter;
import com.dranetor.reports.valuegrid.ValueGridUtilities;

import java.awt.Color;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class implements methods to load the saved value grids of charts, maps, and cross-tabs.
 */
public class GridLoader implements IExternalSavedDataInfo.IValueGridLoader
{
    /**
     * Provides log to log4j.
     */
    private static Logger logger = Logger.getLogger("com.dranetor.reports.reportdefinition.ReportDocumentLoader");

    private Map<IDataSource, FirstPassCrossTabValueGridLoader> firstPassCrossTabValueGridLoaders;
    private SecondPassCrossTabValueGridLoader secondPassCrossTabValueGridLoader;
    private AnalysisValueGridLoader analysisValueGridLoader;
    private Map<FieldKey, IExternalSavedDataInfo.SummaryFieldOffsetItem> summaryFieldOffsetMap;

    /**
     * Base abstract class to find value grids.
     */
    private abstract static class BaseValueGridLoader
    {
        /**
         * Finds the value grid with this key.
         * @param key The key to the value grid.
         * @return The value grid.
         * @throws SaveLoadException Thrown if an error occurs while loading the value grid.
         */
        protected abstract IValueGrid findGrid(ValueGridKey key) throws SaveLoadException;

        /**
         * Returns true if the value grid with this key exists.
         * @param key The key to the value grid.
         * @return Whether the value grid with this key exists.
         */
        protected abstract boolean hasValueGrids(ValueGridKey key);
    }

    /**
     * Loads the value grid for an analysis object loaded from the report definition.
     */
    private static class AnalysisValueGridLoader extends BaseValueGridLoader
    {
        /**
         * Name of the analysis grids stream in the RPT file.
         */
        private static final String AnalysisValueGridStreamName = "AnalysisGridsStream";

        /**
         * Information highlight being applied to an analysis value grid cell.
         */
        private static class HighlightInfo
        {
            /**
             * Color of the highlight.
             */
            final Color color;

            /**
             * Priority of the highlight. 0 indicates no priority.
             */
            final int priority;

            /**
             *
             * @param color Color of the highlight.
             * @param priority Priority of the highlight.
             */
            HighlightInfo(Color color, int priority)
            {
                this.color = color;
                this.priority = priority;
            }

        }

        /**
         * Analysis grid loaded from the report document.
         */
        private static class ValueHolder
        {
            /**
             * Number of rows in this value grid.
             */
            final int nRows;

            /**
             * Number of columns in this value grid.
             */
            final int nCols;

            /**
             * Cell values of the value grid in row major order.
             */
            final ArrayList<ArrayList<CrystalValue>> grid = new ArrayList<ArrayList<CrystalValue>>();

            /**
             * Row heading for each row.
             */
            final ArrayList<String> rowHeadings = new ArrayList<String>();

            /**
             * Column heading for each column heading.
             */
            final ArrayList<String> columnHeadings = new ArrayList<String>();

            /**
             * Condition field values of the columns.
             */
            ArrayList<CrystalValue> colLabelFieldValueList = new ArrayList<CrystalValue>();

            /**
             * Condition field values of the rows.
             */
            ArrayList<CrystalValue> rowLabelFieldValueList = new ArrayList<CrystalValue>();

            /**
             * Color highlights applied to the columns.
             */
            Map<Integer, HighlightInfo> colHighlights = new HashMap<Integer, HighlightInfo>();

            /**
             * Color highlights applied to the rows.
             */
            Map<Integer, HighlightInfo> rowHighlights = new HashMap<Integer, HighlightInfo>();

            /**
             * Color highlights applied to the individual cells.
             */
            Map<Integer, HighlightInfo> rowColHighlights = new HashMap<Integer, HighlightInfo>();

            /**
             *
             * @param nRows Number of rows in this value grid.
             * @param nCols Number of columns in this value grid.
             */
            ValueHolder(int nRows, int nCols)
            {
                this.nRows = nRows;
                this.nCols = nCols;

                // fill the grid and the headings with null values
                for(int rowIdx = 0; rowIdx < nRows; rowIdx ++)
                {
                    ArrayList<CrystalValue> rowCellValues = new ArrayList<CrystalValue>(nCols);
                    for (int colIdx = 0; colIdx < nCols; colIdx++)
                    {
                        rowCellValues.add(null);
                    }
                    grid.add(rowCellValues);
                    rowHeadings.add(null);
                }

                for (int colIdx = 0; colIdx < nCols; colIdx++)
                {
                    columnHeadings.add(null);
                }
            }

            /**
             * Gets a cell value of the value grid.
             * @param row Row index of the cell.
             * @param col Column index of the cell.
             * @return CrystalValue of the cell. Null indicates no value.
             */
            CrystalValue getCell(int row, int col)
            {
                if (row >= grid.size())
                    return null;
                ArrayList<CrystalValue> rowCellValues = grid.get(row);
                if (col >= rowCellValues.size())
                    return null;
                return rowCellValues.get(col);
            }

            /**
             * Sets the column label of a column.
             * @param index Index of the column.
             * @param columnLabel Column label of the column.
             */
            void setColumnLabel(int index, String columnLabel)
            {
                columnHeadings.set(index, columnLabel);
            }

            /**
             * Sets the row label of a row.
             * @param index Index of the row.
             * @param rowLabel Row label of the row.
             */
            void setRowLabel(int index, String rowLabel)
            {
                rowHeadings.set(index, rowLabel);
            }

            /**
             * Sets the cell value at a cell location. Only the first plane is kept.
             * @param rowIndex Row index of the cell.
             * @param columnIndex Column index of the cell.
             * @param planeIndex Plane index of the cell.
             * @param cellValue CrystalValue at the cell.
             */
            void setCell(int rowIndex, int columnIndex, int planeIndex, CrystalValue cellValue)
            {
                if (planeIndex > 0)
                    return;
                CrystalAssert.ASSERT(rowIndex < grid.size());
                ArrayList<CrystalValue> rowCellValues = grid.get(rowIndex);

                CrystalAssert.ASSERT(columnIndex < rowCellValues.size());
                if (columnIndex >= rowCellValues.size())
                    return;
                rowCellValues.set(columnIndex, cellValue);
            }

            /**
             * Returns the value of a column group condition field.
             * @param ordinal Ordinal of the column group.
             * @return Value of the column condition field.
             */
            CrystalValue getColFieldValue(int ordinal)
            {
                CrystalAssert.ASSERT(ordinal >= 0);

                if (ordinal < colLabelFieldValueList.size())
                    return colLabelFieldValueList.get(ordinal);
                return null;
            }

            /**
             * Returns the value of a row group condition field.
             * @param ordinal Ordinal of the row group.
             * @return Value of the row condition field.
             */
            CrystalValue getRowFieldValue(int ordinal)
            {
                CrystalAssert.ASSERT(ordinal >= 0);
                if (ordinal < rowLabelFieldValueList.size())
                    return rowLabelFieldValueList.get(ordinal);
                return null;
            }

            /**
             * Returns the row heading of a row group at ordinal.
             * @param ordinal Ordinal of the row group.
             * @return Row heading of the group.
             */
            String getRowHeadingValue(int ordinal)
            {
                CrystalAssert.ASSERT(ordinal >= 0);
                if (ordinal < rowHeadings.size())
                    return rowHeadings.get(ordinal);
                return null;
            }

            /**
             * Returns the column heading of a column group at ordinal.
             * @param ordinal Ordinal of the column group.
             * @return Column heading of the group.
             */
            String getColHeadingValue(int ordinal)
            {
                CrystalAssert.ASSERT(ordinal >= 0);
                if (ordinal < columnHeadings.size())
                    return columnHeadings.get(ordinal);
                return null;
            }
        }

        /**
         * ReportDocument where the value grid is loaded in.
         */
        private final ReportDocument reportDoc;

        /**
         * An unscrubbed field manager for fetching the field values.
         */
        private IFieldManager originalFieldManager = null;

        /**
         * Map from report object key to analysis grid.
         */
        private final Map<ValueGridKey, ValueHolder> gridsByKey = new HashMap<ValueGridKey, ValueHolder>();

        /**
         * Constructor for AnalysisValueGridLoader.
         *
         * @param reportDoc ReportDocument that is loaded in from the report definition.
         * @param originalFieldManager An unscrubbed field manager for fetching the field values.
         */
        AnalysisValueGridLoader(ReportDocument reportDoc, IFieldManager originalFieldManager)
        {
            this.reportDoc = reportDoc;
            this.originalFieldManager = originalFieldManager;
        }

        /**
         * Loads the value grids in the report definition.
         *
         * @param ar The archive loaded from the report definition
         * @throws SaveLoadException Thrown if there is an error loading the value grids.
         */
        final void load(RecordReader ar) throws SaveLoadException
        {
            if (logger.isInfoEnabled())
                logger.info("Loading analysis object value grids.");
            ar.startRecord(0x61, 0x701, 2);
            ar.loadInt32();
            int streamID = ar.loadInt32();
            reportDoc.adjustNextStreamID(streamID);
            RecordReader in = null;
            try
            {
                // if the stream exists, open it. Else, leave the 'in' variable set to null.
                String streamName = getStreamName(streamID);
                ArchiveOptions recordReaderOptions = new ArchiveOptions();
                recordReaderOptions.encrypted = true;
                recordReaderOptions.encryptionKey = reportDoc.getEncryptionKey();
                recordReaderOptions.accessMode = AccessMode.DEFAULT;
                in = StreamBuilder.getArchive(reportDoc.getStorage(), streamName, 0x700, recordReaderOptions);
            }
            catch (IOException e)
            {
                if (logger.isDebugEnabled())
                    logger.debug("Failed to open analysis object value grid stream");
                // At least continue loading the report
            }
            if (in != null)
            {
                try
                {
                    loadGrids(in);
                }
                finally
                {
                    in.close();
                }
            }
            ar.endRecord();
            ar.startRecord(0x62, 0x701, 2);
            ar.endRecord();
        }

        /**
         * Gets the name of the stream containing the analysis value grids.
         *
         * @param streamID ID of the stream.
         * @return Name of the analysis value grid stream.
         */
        private String getStreamName(int streamID)
        {
            StringBuilder gridsStreamName = new StringBuilder();
            gridsStreamName.append(AnalysisValueGridStreamName);
            gridsStreamName.append(" ");
            gridsStreamName.append(streamID);
            gridsStreamName.append("l");
            return gridsStreamName.toString();
        }

        /**
         * Loads a stream of value grids loaded from the report definition.
         *
         * @param ar Archive loaded from the report definition that contains one or many value grids to load.
         * @throws SaveLoadException Thrown if there is an error loading the value grids.
         */
        private final void loadGrids(RecordReader ar) throws SaveLoadException
        {
            ar.startRecord(0x6a, 0x701, 2);
            int nGrids = ar.loadInt16u();
            int nExtraGrids = 0;
            if (ar.bytesLeftInRecord() > 0)
            {
                nExtraGrids = ar.loadInt16u();
            }
            if (logger.isDebugEnabled())
                logger.debug("The number of grids is " + (nGrids + nExtraGrids));
            ar.endRecord();
            for (int i = 0; i < (nGrids + nExtraGrids); i++)
            {
                loadAnalysisValueGrid(ar);
            }
            // Reports older than 10.2: drop the detail grids for each record
            VersionInfo info = new VersionInfo(10, 2);
            if (reportDoc.getReportVersion().compareTo(info) < 0)
            {
                for (Iterator<ValueGridKey> keys = gridsByKey.keySet().iterator(); keys.hasNext();)
                {
                    ValueGridKey key = keys.next();
                    AnalysisObject obj = (AnalysisObject)key.getReportObject();
                    if (obj.getGridDefinition().getGridType() == ValueGridType.detail
                        && obj.getGridDefinition().isForEachRecord())
                        keys.remove();
                }
            }
            ar.startRecord(0x6b, 0x701, 2);
            ar.endRecord();
        }

        /**
         * Loads a value grid from the report definition and caches the value grid in the loader.
         *
         * @param ar Archive loaded from the report definition.
         * @throws SaveLoadException Thrown if an error occurs while loading the value grid.
         */
        private final void loadAnalysisValueGrid(RecordReader ar) throws SaveLoadException
        {
            RecordPeeker peeker = ar.startNextRecord(new RecordPeeker());
            switch (peeker.recordType)
            {
                case 0x66:
                    loadMapValueGrid(ar);
                    break;
                case 0x68:
                    loadChartValueGrid(ar);
                    break;
                default:
                    throw new SaveLoadException("JRC00005495", "", ReportConverter2Resources.getFactory(),
                        "FailedToLoadAnalysisValueGrids");
            }
        }

        /**
         * Loads a map value grid from the report definition. Map value grids are not kept; this method only reads
         * past their records.
         *
         * @param ar Archive loaded from the report definition.
         * @throws ArchiveException Thrown if there was an error reading a Report Engine record.
         */
        private final void loadMapValueGrid(RecordReader ar) throws ArchiveException
        {
            ar.endRecord();
            ar.startRecord(0x67, 0x701, 0x65);
            ar.endRecord();
            ar.startRecord(0x64, 0x701, 0x65);
            ar.endRecord();
            ar.startRecord(0x65, 0x701, 0x65);
            ar.endRecord();
        }

        /**
         * Loads a chart value grid from the report definition.
         *
         * @param ar Archive loaded from the report definition.
         * @throws SaveLoadException Thrown if there was an error loading the chart value grid.
         */
        private final void loadChartValueGrid(RecordReader ar) throws SaveLoadException
        {
            // CHART DATA
            ar.endRecord();
            ar.startRecord(0x69, 0x701, 0x65);
            ar.endRecord();
            ar.startRecord(0x64, 0x701, 0x65);
            int nPlanes = 1;
            int nRows = ar.loadInt16u() - 1;
            int nCols = ar.loadInt16u() - 1;
            ValueHolder holder = new ValueHolder(nRows, nCols);
            if (ar.bytesLeftInRecord() > 0)
            {
                nPlanes = ar.loadInt16u();
            }
            if (ar.bytesLeftInRecord() > 0)
            {
                loadHighlightMap(ar, holder.colHighlights, false);
                loadHighlightMap(ar, holder.rowHighlights, false);
            }
            if (ar.bytesLeftInRecord() > 0)
            {
                loadHighlightMap(ar, holder.colHighlights, true);
                loadHighlightMap(ar, holder.rowHighlights, true);
                loadHighlightMap(ar, holder.rowColHighlights, true);
            }
            ar.endRecord();
            boolean hasLabelFieldValues = loadCells(ar, holder, nPlanes, nRows + 1, nCols + 1);
            ValueGridKey key = loadKey(ar);
            ar.startRecord(0x65, 0x701, 0x65);
            ar.endRecord();
            if (shouldDiscardLoadedGrid(key, hasLabelFieldValues))
                return;
            gridsByKey.put(key, holder);
        }

        /**
         * Returns true if a) the key or its data source is missing, b) the loaded grid is NOT for a Visualization Object, or
         * c) it is for a "numeric_x" chart that has no group field values.
         *
         * @param key Report object key.
         * @param hasLabelFieldValues Whether there are row/column label field values.
         * @return Whether the grid should be discarded.
         */
        private boolean shouldDiscardLoadedGrid(ValueGridKey key, boolean hasLabelFieldValues)
        {
            if (key == null || key.getDataSource() == null)
                return true;

            AnalysisObject chart = (AnalysisObject)key.getReportObject();
            if (!(chart instanceof VisualizationObject))
                return true;

            VisualizationObject visualizationObject = (VisualizationObject)chart;
            return (visualizationObject.getVisualizationDefinition().getGraphicInstance().getGraphicId().contains("numeric_x")
                && !hasLabelFieldValues);
        }

        /**
         * Loads a color highlight map, from the column/row index of the cells to the HighlightInfo's. When hasPriority is set,
         * the indexes are 32 bit and each entry also stores the priority index to the chart highlights.
         *
         * @param ar Archive loaded from the report definition.
         * @param map Mapping from the index of the column/row to a chart color.
         * @param hasPriority Whether the map should also store the priority index.
         * @throws ArchiveException
         */
        private void loadHighlightMap(RecordReader ar, Map<Integer, HighlightInfo> map, boolean hasPriority)
            throws ArchiveException
        {
            int nValues = ar.loadInt16u();
            for (int i = 0; i < nValues; i++)
            {
                int row = hasPriority ? ar.loadInt32() : ar.loadInt16u();
                Color color = ar.loadColour();
                int priorityIdx = hasPriority ? ar.loadInt16u() : 0;
                map.put(row, new HighlightInfo(color, priorityIdx));
            }
        }

        /**
         * Loads in a report object key.
         *
         * @param ar Archive loaded from the report definition.
         * @return ValueGridKey specified in the report definition.
         * @throws SaveLoadException Thrown if there was an error loading the key.
         */
        private ValueGridKey loadKey(RecordReader ar) throws SaveLoadException
        {
            ar.startRecord(99, 0x701, 99);
            int sectionCode = ar.loadInt16s();
            int groupLevel = ar.loadInt16s();
            int sectionIndex = ar.loadInt16s();
            int objectIndex = ar.loadInt16s();
            int memberIndex = ar.loadInt16s();
            int memberAlias = ar.loadInt16s();
            ReportObjectReference reference = new ReportObjectReference(sectionCode, groupLevel, sectionIndex, objectIndex,
                memberIndex, memberAlias);
            int searchDSIdx = ar.loadInt16s();
            int absRecN = ar.loadInt32();
            ar.loadInt16u(); // filler
            ar.endRecord();
            DataSourceManager dsm = (DataSourceManager)reportDoc.getDataSourceManager();
            ReportDataSource searchDS = null;
            if (searchDSIdx >= 0 && searchDSIdx < dsm.getNDataSources())
            {
                searchDS = (ReportDataSource)dsm.getNthDataSource(searchDSIdx);
            }
            ReportObject ao = reportDoc.getReportDefinition().referenceToObject(reference);
            if (ao == null)
            {
                throw new SaveLoadException("JRC00005496", "", ReportConverter2Resources.getFactory(),
                    "NoReportObjectForGridKey");
            }

            if (!(ao instanceof AnalysisObject))
            {
                if (ao instanceof TextObject)
                {
                    TextObject object = (TextObject)ao;

                    if (object.isUnsupportedObject())
                    {
                        // An unsupported object: return a null key so that this value grid doesn't get used.
                        return null;
                    }
                }

                throw new SaveLoadException("JRC00005497", "", ReportConverter2Resources.getFactory(),
                    "GridKeyNotForChartOrMap");
            }
            return new ValueGridKey(ao, absRecN, searchDS);
        }

        /**
         * Loads the chart value grid cells.
         * @param ar Archive loaded from the report definition.
         * @param holder ValueHolder storing the value grid loaded.
         * @param nPlanes Number of planes in the cube.
         * @param nRows Number of rows in the cube.
         * @param nCols Number of columns in the cube.
         * @return True if the grid has group field values.
         * @throws SaveLoadException Thrown if there is an error loading the chart value grid cells.
         */
        private boolean loadCells(RecordReader ar, ValueHolder holder, int nPlanes, int nRows, int nCols)
            throws SaveLoadException
        {
            ar.startRecord(0x6c, 0x701, 0x65);
            for (int planeIdx = 0; planeIdx < nPlanes; planeIdx++)
            {
                for (int rowIdx = 0; rowIdx < nRows; rowIdx++)
                {
                    for (int colIdx = 0; colIdx < nCols; colIdx++)
                    {
                        if (ar.loadBoolean())
                        {
                            ValueType vt = ValueType.fromInt(ar.loadEnum());
                            int length = ar.loadInt16u();
                            if (vt == ValueType.string)
                            {
                                CrystalAssert.ASSERT(rowIdx == 0 || colIdx == 0);
                                CrystalAssert.ASSERT(rowIdx > 0 || colIdx > 0);
                                char[] str = new char[length];
                                for (int iChar = 0; iChar < length; iChar++)
                                {
                                    str[iChar] = (char)ar.loadInt16u();
                                }
                                String s = new String(str,0,length);
                                if (rowIdx == 0)
                                {
                                    holder.setColumnLabel(colIdx - 1, s); // row 0 holds the column labels
                                }
                                else
                                {
                                    holder.setRowLabel(rowIdx - 1, s); // column 0 holds the row labels
                                }
                            }
                            else
                            {
                                CrystalAssert.ASSERT(vt == ValueType.number);
                                int[] data = new int[length];
                                for (int iChar = 0; iChar < length; iChar++)
                                {
                                    data[iChar] = ar.loadInt16u();
                                }
                                long val = (long)(data[0] & 0xffff)
                                    | ((long)(data[1] & 0xffff) << 16)
                                    | ((long)(data[2] & 0xffff) << 32)
                                    | ((long)(data[3] & 0xffff) << 48);
                                double d = Double.longBitsToDouble(val);
                                NumberValue value = NumberValue.fromDouble(d);
                                CrystalAssert.ASSERT(rowIdx > 0 && colIdx > 0);
                                holder.setCell(rowIdx - 1, colIdx - 1, planeIdx, value);
                            }
                        }
                    }
                }
            }
            boolean hasLabelFieldValues = false;
            if (ar.bytesLeftInRecord() > 0)
            {
                hasLabelFieldValues = true;
                // ignore this number: the column and row label field values carry their own counts
                ar.loadInt32();
                loadLabelFieldValues(ar, holder.colLabelFieldValueList);
                loadLabelFieldValues(ar, holder.rowLabelFieldValueList);
            }
            ar.endRecord();
            return hasLabelFieldValues;
        }

        /**
         * Loads the label field values: their count, then (if the count is not zero) the field definition and the values.
         *
         * @param reader RecordReader that has loaded in the grid value.
         * @param labelFieldValueList LabelFieldValues for the row/column labels in the analysis grid.
         * @throws SaveLoadException Thrown if an error occurs while loading the label field values.
         */
        private void loadLabelFieldValues(RecordReader reader, ArrayList<CrystalValue> labelFieldValueList)
            throws SaveLoadException
        {
            int nLabelFields = reader.loadInt16u();

            if (nLabelFields > 0)
            {
                FieldDefinition field = originalFieldManager.loadFieldDefinitionByIndex(reader);
                ValueType adjustedTypeForThisField = (field == null ? ValueType.unknown : field.getBaseValueType());
                labelFieldValueList.clear();
                for (int iField = 0; iField < nLabelFields; iField++)
                {
                    labelFieldValueList.add(CrystalValue.LoadFieldValue(adjustedTypeForThisField, reader, true));
                }
            }
        }

        /**
         * Converts an analysis grid to a legacy unstructured value grid.
         *
         * @param key ValueGridKey to the analysis grid.
         * @param cubeForGridToConvert The analysis grid loaded from the report definition.
         * @return Unstructured value grid converted from the analysis grid.
         */
        private IValueGrid convertToV13ValueGrid(ValueGridKey key, ValueHolder cubeForGridToConvert)
        {
            VisualizationObject vizObj = (VisualizationObject)key.getReportObject();
            ValueGridDefinition gridDef = vizObj.getGridDefinition();

            if (shouldNotConvert(gridDef, cubeForGridToConvert))
            {
                return null;
            }

            List<ChartHighlightingItem> chartHighlights = vizObj.getVisualizationDefinition().getHighlights();
            boolean isNumber = gridDef.getNConditionFields() <= 1;
            BasicValueGrid grid;
            if (isNumber)
            {
                // number series grids need transposing
                grid = new BasicValueGrid(1, cubeForGridToConvert.nCols, cubeForGridToConvert.nRows);
            }
            else
            {
                grid = new BasicValueGrid(cubeForGridToConvert.nRows, cubeForGridToConvert.nCols, 1);
            }
            int nPlanes = grid.getNValuesPerCell();
            boolean isForEachRecordWithSummarizedField = gridDef.getGridType() == ValueGridType.detail && gridDef.isForEachRecord();

            for (int iPlane = 0; iPlane < nPlanes; iPlane++)
            {
                SummaryFieldDefinition summary = gridDef.getNthSummaryField(iPlane);
                ValueType valueType = summary.getBaseValueType();
                if (isForEachRecordWithSummarizedField)
                {
                    valueType = summary.getSummarizedField().getBaseValueType();
                }
                grid.setAssociatedValueAttribute(iPlane, valueType);
            }

            int nRows = cubeForGridToConvert.nRows; // Default to number of rows in the cube
            if (isNumber)
            {
                // Check for number series grids
                nRows = 1;
            }

            for (int iRow = 0; iRow < nRows; iRow++)
            {
                CrystalValue rowCondField = isNumber ? StringValue.empty : getAttributeValue(gridDef, cubeForGridToConvert, false,
                    iRow);

                GroupPath groupPath = GroupPath.ROOT_GROUP_PATH.getChildGroupPath(iRow);
                HighlightInfo rowHighlightInfo = cubeForGridToConvert.rowHighlights.get(iRow);
                ChartHighlightingItem chartHighlight = getLikelyHighlight(chartHighlights, rowHighlightInfo);
                grid.setRowGroupPath(iRow, groupPath);
                grid.setRowAssociatedValueAndAttribute(groupPath, rowCondField,
                    chartHighlight != null ? (Object)chartHighlight : (Object)SpecialCrystalValue.NOCHANGE);
            }

            for (int iCol = 0; iCol < cubeForGridToConvert.nCols; iCol++)
            {
                CrystalValue colCondField = getAttributeValue(gridDef, cubeForGridToConvert, true, iCol);
                GroupPath groupPath = GroupPath.ROOT_GROUP_PATH.getChildGroupPath(iCol);

                HighlightInfo colHighlightInfo = cubeForGridToConvert.colHighlights.get(iCol);
                ChartHighlightingItem chartHighlight = getLikelyHighlight(chartHighlights, colHighlightInfo);

                grid.setColumnGroupPath(iCol, groupPath);
                grid.setColumnAssociatedValueAndAttribute(groupPath, colCondField,
                    chartHighlight != null ? (Object)chartHighlight : (Object)SpecialCrystalValue.NOCHANGE);
            }

            int firstDimensionOfLoadedGrid = 1;
            if (isNumber)
            {
                firstDimensionOfLoadedGrid = cubeForGridToConvert.nRows;
            }

            for (int iRow = 0; iRow < nRows; iRow++)
            {
                for (int iCol = 0; iCol < cubeForGridToConvert.nCols; iCol++)
                {
                    for (int iPlane = 0; iPlane < firstDimensionOfLoadedGrid; iPlane++)
                    {
                        int row = isNumber ? iPlane : iRow;
                        CrystalValue cellValue = cubeForGridToConvert.getCell(row, iCol);

                        ChartHighlightingItem cellHighlight = getLikelyHighlight(chartHighlights,
                            cubeForGridToConvert.rowColHighlights.get((0xFFFF & row) + ((0xFFFF & iCol) << 16)));

                        grid.setCellValue(iRow, iCol, iPlane, cellValue);
                        if (cellHighlight != null)
                        {
                            grid.setCellAttribute(iRow, iCol, iPlane, cellHighlight);
                        }
                    }
                }
            }
            return grid;

        }

        /**
         * Determines if we should not convert the value grid, because its definition or its values do not fit the
         * unstructured value grid.
         *
         * @param gridDef The value grid definition.
         * @param cubeForGridToConvert The analysis grid to convert.
         * @return Whether we should not convert the analysis grid.
         */
        private boolean shouldNotConvert(ValueGridDefinition gridDef, ValueHolder cubeForGridToConvert)
        {
            if (hasInvalidGroupFieldValues(gridDef, cubeForGridToConvert, true)
                || hasInvalidGroupFieldValues(gridDef, cubeForGridToConvert, false))
            {
                return true;
            }

            // Support at most 2 condition fields (column and row), and only one summary with 2 condition fields.

            int nConditionalFields = gridDef.getNConditionFields();
            if (nConditionalFields > 2)
            {
                return true;
            }

            int nSummaryFields = gridDef.getNSummaryFields();
            if (nConditionalFields == 2 && nSummaryFields > 1)
            {
                return true;
            }

            if (nConditionalFields == 0)
            {
                // Without condition fields only detail grids for all records or for each record are converted.
                if (!(gridDef instanceof DetailValueGridDefinition))
                    return true;
                if (!gridDef.isForAllRecords() && !gridDef.isForEachRecord())
                    return true;
            }

            for (int i = 0; i < nConditionalFields; i++)
            {
                IGroupOptions groupOptions = gridDef.getNthGroupOptions(i);
                if (null != groupOptions)
                {
                    ValueType valueType = groupOptions.getConditionField().getBaseValueType();
                    // Numeric or date groups in specified order or with Top N "Others" are not converted.
                    if (valueType.isNumeric() || valueType.isDateOrTime())
                    {
                        if (groupOptions.getDirection() == SortDirection.specifiedOrder
                            || HasTopNWithOthers(groupOptions.getTopNInfo()))
                            return true;
                    }
                }
            }

            return false;
        }

        /**
         *
         * @param info The grouping specification for this group.
         * @return Whether the group has a Top N specification with "Others".
         */
        private boolean HasTopNWithOthers(ITopNGroupInfo info)
        {
            if (info == null)
                return false;
            if (info.getNIndividualGroups() == 0 && info.getTopPercentageValue() == 0.0)
                return false;
            return !info.getDiscardOtherGroups();
        }

        /**
         * Detects a numeric or date group field on the column or row for which no label field values were saved.
         *
         * @param gridDef The value grid definition.
         * @param cubeForGridToConvert The analysis grid to convert.
         * @param isCol Whether this is checking a group on the column or row.
         * @return Whether the analysis grid has invalid group field values.
         */
        private boolean hasInvalidGroupFieldValues(ValueGridDefinition gridDef, ValueHolder cubeForGridToConvert,
            boolean isCol)
        {
            final int nConditionalFields = gridDef.getNConditionFields();
            if (nConditionalFields < 1)
                return false;

            if (nConditionalFields < 2 && !isCol)
                return false;

            FieldDefinition field = getConditionField(gridDef, isCol);
            if (field == null)
                return false;
            ValueType fieldValueType = field.getBaseValueType();
            // Only number and date series are numeric fields, and should have a valid label field value set
            if (fieldValueType.isNumeric() || fieldValueType.isDateOrTime())
            {
                int size = isCol ? cubeForGridToConvert.colLabelFieldValueList.size() : cubeForGridToConvert.rowLabelFieldValueList
                    .size();
                if (size > 0)
                    return false;
                return true;
            }
            return false;
        }

        /**
         * Gets the condition field at the col/row group level.
         *
         * @param gridDef The value grid definition.
         * @param isCol Whether this is checking the column or row group field.
         * @return The condition field of the column or row group.
         */
        private FieldDefinition getConditionField(ValueGridDefinition gridDef, boolean isCol)
        {
            if (gridDef.getGridType() == ValueGridType.detail)
            {
                if (gridDef.isForAllRecords())
                    return null;
                if (gridDef.isForEachRecord())
                {
                    if (!isCol)
                        return null;
                    DetailValueGridDefinition detailGridDef = (DetailValueGridDefinition)gridDef;
                    return detailGridDef.getForEachRecordField();
                }
            }

            int position = isCol ? 0 : 1;
            return gridDef.getNthConditionField(position);
        }

        /**
         * Gets the attribute value of a column or row group: the saved label field value for numeric and date fields, else
         * the heading string.
         *
         * @param gridDef The value grid definition.
         * @param cubeForGridToConvert The analysis grid to convert.
         * @param isCol Whether this is getting the column or row group field value.
         * @param groupOrdinal Ordinal of the group the value is to be retrieved at.
         * @return The group field value of the group located at groupOrdinal.
         */
        private CrystalValue getAttributeValue(ValueGridDefinition gridDef, ValueHolder cubeForGridToConvert, boolean isCol,
            int groupOrdinal)
        {
            FieldDefinition field = getConditionField(gridDef, isCol);

            // This can handle data grids where the object is detail on each (one condition - forEachRecord)
            // or grand total (zero condition) fields.
            if (field == null)
            {
                if (gridDef.getGridType() == ValueGridType.detail && gridDef.isForEachRecord() && isCol)
                    return NumberValue.fromLong(groupOrdinal);
                return StringValue.empty;
            }

            ValueType valueType = field.getBaseValueType();
            CrystalValue fieldValue = null;
            // Number and date series fields may have a label field value set; try to use that before the rendered label value
            if (valueType.isNumeric() || valueType.isDateOrTime())
            {
                fieldValue = isCol ? cubeForGridToConvert.getColFieldValue(groupOrdinal) : cubeForGridToConvert
                    .getRowFieldValue(groupOrdinal);
            }

            if (fieldValue == null)
            {
                final String renderedValue = isCol ? cubeForGridToConvert.getColHeadingValue(groupOrdinal)
                    : cubeForGridToConvert.getRowHeadingValue(groupOrdinal);
                fieldValue = (renderedValue == null ? (StringValue.empty) : StringValue.fromString(renderedValue));
            }
            return fieldValue;
        }

        /**
         * Maps the HighlightInfo in the value grids to the ChartHighlightingItem, by priority or else by color.
         *
         * @param chartHighlights Chart highlights of the visualization object.
         * @param info HighlightInfo associated with the cell/row/col of the grids.
         * @return ChartHighlights of the cell/row/col.
         */
        private ChartHighlightingItem getLikelyHighlight(List<ChartHighlightingItem> chartHighlights, HighlightInfo info)
        {
            if (info == null)
                return null;
            if (info.priority > 0)
                return chartHighlights.get(info.priority - 1);
            if (info.color == null)
                return null;
            for (ChartHighlightingItem likelyHighlight : chartHighlights)
            {
                if (info.color.equals(likelyHighlight.getChartColor()))
                    return likelyHighlight;
            }
            return null;
        }

        /**
         * Attempts to find the value grid in the loaded analysis grids by the value grid key.
         * @param key Report object key to attempt to find an analysis grid for.
         * @return Null if an analysis grid doesn't exist for the specified key. Otherwise, an unstructured value grid will be
         *         returned that corresponds to the analysis grid.
         */
        @Override
        protected IValueGrid findGrid(ValueGridKey key)
        {
            if (gridsByKey.containsKey(key))
            {
                try
                {
                    return convertToV13ValueGrid(key, gridsByKey.get(key));
                }
                finally
                {
                    // Each grid is converted only once
                    gridsByKey.remove(key);
                }
            }
            return null;
        }

        /**
         * @see com.dranetor.reports.dataengine.GridLoader.BaseValueGridLoader#hasValueGrids(com.dranetor.reports.dataengine.ValueGridKey)
         */
        @Override
        protected boolean hasValueGrids(ValueGridKey key)
        {
            return gridsByKey.containsKey(key);
        }
    }

    /**
     * Base class for the value grid loader for both first pass and second pass cross tabs.
     */
    private abstract static class CrossTabValueGridLoader extends BaseValueGridLoader
    {
        static final int UninitializedFileOffset = -1;

        private static final int OldGridVersion = 0x600;
        private static final int GridVersion0 = 0x700;
        private static final int GridVersion1 = 0x800;
        private static final int GridVersion2 = 0x801;
        private static final int GridVersion3 = 0x806;
        private static final int GridVersion4 = 0x900;
        private static final int GridVersion5 = 0x901;
        protected static final int GridVersion6 = 0xb00;
        private static final int GridVersion7 = 0xb01;
        private static final int GridVersion8 = 0xb02;

        /**
         * The type of the temporary file holding the cross tab value grids.
         */
        private static final TempFileManager2.TempFileType CrossTabValueGrids = new TempFileManager2.TempFileType("ctvg",
            "Cross Tab Value Grids", true);

        /**
         * Size of each map entry.
         */
        protected int sizeOfMapEntry;

        /**
         * Offset to the maps in the temp grid file.
         */
        protected long baseMapOffset;

        /**
         * Number of bytes of the maps.
         */
        protected int nBytesInMaps;

        /**
         * Number of map entries in the maps.
         */
        protected int nMapEntries;

        /**
         * Base offset of all the value grids in the temp grid file.
         */
        protected long baseGridOffset;

        /**
         * Number of bytes of the value grids.
         */
        protected int nBytesInGrids;

        /**
         * Version of the grids as read from the header block.
         */
        protected int gridVersion;

        /**
         * Manages temp files.
         */
        private final TempFileManager2 tempFileManager;

        /**
         * Maps from a field key to its summary field offset item.
         */
        private final Map<FieldKey, IExternalSavedDataInfo.SummaryFieldOffsetItem> summaryFieldOffsetMap;

        /**
         * Temporary file storing the cross-tab value grids. Created on first use.
         */
        private DataRandomAccessStorage tempGridFile;

        /**
         * Valuegrid reading buffer.
         */
        private byte[] valueGridReadBuffer;

        /**
         * Little Endian encoder/decoder. Instantiated on first use.
         */
        private LEStringEncoder leStringEncoder;

        /**
         * Cache of summary readers per cross tab ID.
         */
        private Map<Integer, SummaryReader> summaryReadersByID = new HashMap<Integer, SummaryReader>();

        /**
         * Caches crosstab grid group information.
         */
        private static class ValueGridGroupInfo
        {
            /**
             * When set in the options, indicates that this group is an "Others" group.
             */
            private static final int GRID_CELL_IS_OTHERS_GROUP = 0x01;

            /**
             * Level of this group.
             */
            final int level;

            /**
             * Value options for this group.
             */
            final int options;

            /**
             * Primary value for this group.
             */
            final CrystalValue primaryValue;

            /**
             * Secondary value for this group.
             */
            final CrystalValue secondaryValue;

            /**
             * Formula value for this group.
             */
            CrystalValue groupNameFormulaValue;

            /**
             * The group path of this grid group.
             */
            GroupPath groupPath;

            /**
             * The index of the calculated member this grid group represents.
             */
            int calculatedMemberIndex = -1;

            /**
             * Hierarchy information for this group.
             */
            IHierarchyInfo hierarchyInfo;

            /**
             * The cell values associated with this grid group.
             */
            Map<ValueGridGroupInfo, List<CrystalValue>> cellValuesByColumn;

            /**
             * Parent group. Null for groups of the first level.
             */
            ValueGridGroupInfo parent;

            /**
             * Children groups, only used in the totals on top mode.
             */
            List<ValueGridGroupInfo> children;

            /**
             * Constructor for ValueGridGroupInfo.
             *
             * @param level
             * @param options
             * @param primaryValue
             * @param secondaryValue
             * @param groupPath
             * @param hierarchyInfo
             */
            ValueGridGroupInfo(int level, int options, CrystalValue primaryValue, CrystalValue secondaryValue,
                GroupPath groupPath, IHierarchyInfo hierarchyInfo)
            {
                this.level = level;
                this.options = options;
                this.primaryValue = primaryValue;
                this.secondaryValue = secondaryValue;
                this.groupPath = groupPath;
                this.hierarchyInfo = hierarchyInfo;
            }

            /**
             * Checks if the grid group is an others group.
             *
             * @return Whether the grid group is an others group.
             */
            boolean isOthersGroup()
            {
                return ((options & GRID_CELL_IS_OTHERS_GROUP) != 0);
            }

            /**
             * Adds a list of cell values stored by the column information.
             *
             * @param columnInfo
             * @param cellValues
             * @param size
             */
            void addCellValues(ValueGridGroupInfo columnInfo, List<CrystalValue> cellValues, int size)
            {
                if (this.cellValuesByColumn == null)
                    this.cellValuesByColumn = new HashMap<ValueGridGroupInfo, List<CrystalValue>>(size);

                this.cellValuesByColumn.put(columnInfo, cellValues);
            }

            /**
             * Gets a list of cell values by the column information. Null indicates the cell does not have a list of cell values.
             *
             * @param columnInfo Column information of the cell for which this method gets the cell values.
             * @return List of cell values in the cell.
             */
            List<CrystalValue> getCellValues(ValueGridGroupInfo columnInfo)
            {
                if (this.cellValuesByColumn != null)
                    return cellValuesByColumn.get(columnInfo);

                return null;
            }
        }

        /**
         * Contains a collection of ValueGridGroupInfo.
         */
        private static class ValueGridGroupInfoCollection
        {
            /**
             * List of grid group information in read order.
             */
            final List<ValueGridGroupInfo> valueGridGroupInfos;

            /**
             * Root grid group information.
             */
            ValueGridGroupInfo rootValueGridGroupInfo;

            /**
             * List of grid group information if the crosstab is set to totals on top.
             */
            List<ValueGridGroupInfo> totalsOnTopValueGridGroupInfos;

            /**
             * Constructor for ValueGridGroupInfoCollection.
             *
             * @param size Number of items in the valueGridGroupInfos collection.
             */
            ValueGridGroupInfoCollection(int size)
            {
                this.valueGridGroupInfos = new ArrayList<ValueGridGroupInfo>(size);
            }

            /**
             * Adds a grid group information to the group information list.
             *
             * @param info Grid group information to be added to the list.
             */
            void add(ValueGridGroupInfo info)
            {
                this.valueGridGroupInfos.add(info);

                if (info.level == 0)
                {
                    assert this.rootValueGridGroupInfo == null : "Only have one root node";
                    this.rootValueGridGroupInfo = info;
                }
            }

            /**
             * Gets grid group information at index. If totals on top was active and the collection was updated with
             * fixupGroupParents this returns the group info in reordered (totals on top) fashion.
             *
             * @param index Index of the grid group information.
             * @return Grid group information at index.
             */
            ValueGridGroupInfo get(int index)
            {
                if (this.totalsOnTopValueGridGroupInfos != null)
                    return totalsOnTopValueGridGroupInfos.get(index);

                return valueGridGroupInfos.get(index);
            }

            /**
             * Clears collections of grid group informations.
             */
            void clear()
            {
                this.valueGridGroupInfos.clear();
                if (this.totalsOnTopValueGridGroupInfos != null)
                    this.totalsOnTopValueGridGroupInfos.clear();
            }

            /**
             * Sets the parents of all items in the group.
             *
             * @param nLevels
             * @param totalsOnTop
             */
            void fixupGroupParents(int nLevels, boolean totalsOnTop)
            {
                ValueGridGroupInfo[] parentsFromIndex = new ValueGridGroupInfo[nLevels];
                for (int i = 0; i < nLevels; i++)
                    parentsFromIndex[i] = null;

                for (int i = valueGridGroupInfos.size() - 1; i >= 0; i--)
                {
                    fixupGroupParent(valueGridGroupInfos.get(i), parentsFromIndex, nLevels, totalsOnTop);
                }

                if (totalsOnTop)
                {
                    this.totalsOnTopValueGridGroupInfos = new ArrayList<ValueGridGroupInfo>(valueGridGroupInfos.size());
                    assert rootValueGridGroupInfo != null;
                    addToTotalsOnTop(rootValueGridGroupInfo);
                }
            }

            /**
             * Fixes up the parent for a single item in the group.
             *
             * @param currentItem Grid group information of the item being fixed.
             * @param parentsFromIndex Array used for storing parent information.
             * @param nLevels Number of group levels in the collection.
             * @param totalsOnTop Whether totals on top is turned on.
             */
            private void fixupGroupParent(ValueGridGroupInfo currentItem, ValueGridGroupInfo[] parentsFromIndex, int nLevels,
                boolean totalsOnTop)
            {
                assert currentItem.level < nLevels;

                // Fix up the parents
                if (currentItem.level > 0)
                {
                    int parentIndices = currentItem.level - 1;
                    while (parentIndices >= 0 && parentsFromIndex[parentIndices] == null)
                    {
                        parentIndices--;
                    }
                    assert parentIndices >= 0;
                    if (parentIndices > 0)
                        currentItem.parent = parentsFromIndex[parentIndices];

                    if (totalsOnTop)
                    {
                        if (parentsFromIndex[parentIndices].children == null)
                            parentsFromIndex[parentIndices].children = new ArrayList<ValueGridGroupInfo>();

                        parentsFromIndex[parentIndices].children.add(0, currentItem);
                    }
                }

                parentsFromIndex[currentItem.level] = currentItem;
                for (int i = (currentItem.level + 1); i < nLevels; i++)
                    parentsFromIndex[i] = null;
            }

            /**
             * Adds a grid group information to the totals on top list.
             *
             * @param info Grid group information being added to the totals on top list.
             */
            private void addToTotalsOnTop(ValueGridGroupInfo info)
            {
                totalsOnTopValueGridGroupInfos.add(info);
                if (info.children == null)
                    return;

                for (ValueGridGroupInfo child : info.children)
                {
                    addToTotalsOnTop(child);
                }
            }
        }

        /**
         * Builds group path for grid group information.
         */
        private static final class GroupPathBuilder
        {
            /**
             * The array of next group index.
             */
            private final int[] nextGroupIndex;

            /**
             * Constructor for GroupPathBuilder.
             *
             * @param nLevels number of levels in the cross tab.
             */
            GroupPathBuilder(int nLevels)
            {
                this.nextGroupIndex = new int[nLevels];
            }

            /**
             * Resets the child group indices for the parent level.
             *
             * @param groupLevel Level of the parent group to reset child group indices for.
             */
            private void resetChildGroupIndexes(int groupLevel)
            {
                for (int groupIndex = groupLevel; groupIndex < nextGroupIndex.length; groupIndex++)
                {
                    this.nextGroupIndex[groupIndex] = 0;
                }
            }

            /**
             * Gets the group path of grid group information.
             *
             * @param info Grid group information for which the group path is being built on.
             * @return Group path of the grid group information.
             */
            GroupPath getGroupPath(ValueGridGroupInfo info)
            {
                if ((info.groupPath != null))
                    return info.groupPath;

                GroupPath result;
                int level = info.level;
                if (level == 0)
                {
                    result = GroupPath.ROOT_GROUP_PATH;
                }
                else
                {
                    ValueGridGroupInfo parent = info.parent;
                    if (parent != null)
                    {
                        result = getGroupPath(parent).getChildGroupPath(nextGroupIndex[level - 1]);
                    }
                    else
                    {
                        assert level == 1;
                        int[] childGroupIndices = new int[level];
                        childGroupIndices[level - 1] = nextGroupIndex[level - 1];
                        result = new GroupPath(childGroupIndices);
                    }
                    this.nextGroupIndex[level - 1]++;
                    resetChildGroupIndexes(level);
                }
                info.groupPath = result;
                return result;
            }
        }

        /**
         * Constructor for CrossTabValueGridLoader
         *
         * @param tempFileManager Temp file manager.
         * @param summaryFieldOffsetMap Maps from a field key to its summary field offset item.
         */
        CrossTabValueGridLoader(TempFileManager2 tempFileManager, Map<FieldKey, IExternalSavedDataInfo.SummaryFieldOffsetItem> summaryFieldOffsetMap)
        {
            this.baseMapOffset = UninitializedFileOffset;
            this.nBytesInMaps = 0;
            this.baseGridOffset = UninitializedFileOffset;
            this.nBytesInGrids = 0;
            this.tempFileManager = tempFileManager;
            this.summaryFieldOffsetMap = summaryFieldOffsetMap;
        }

        /**
         * A temp file is used to store the grids of the cross tabs.
         *
         * @return Gets the temp file used to store the grids, creating it on first use.
         * @throws IOException
         */
        DataRandomAccessStorage getTempGridFile() throws IOException
        {
            if (this.tempGridFile == null)
            {
                this.tempGridFile = tempFileManager.getDataStream(CrossTabValueGrids);
            }
            return this.tempGridFile;
        }

        /**
         * @return Returns the instance to do Little Endian encoding, creating it on first use.
         */
        private LEStringEncoder getLEStringEncoder()
        {
            if (this.leStringEncoder == null)
            {
                this.leStringEncoder = new LEStringEncoder();
            }

            return leStringEncoder;
        }

        /**
         * Reads a cross-tab grid from the cross-tab grids temporary file and instantiates and populates a BasicValueGrid
         * object. This method assumes the cross-tab grids temporary file has already been created and the cross-tab grids
         * copied in it.
         *
         * @param obj The cross-tab that is being calculated currently
         * @param offset Byte offset in cross-tab grids temporary file of the cross-tab grid to be read.
         * @return The newly created cross-tab grid that was populated from the stream.
         * @throws IOException
         * @throws TotallerException
         */
        IValueGrid readGrid(CrossTabObject obj, long offset) throws IOException, TotallerException
        {
            assert this.tempGridFile != null : "The GridManagers' temp grid file should be non-null at this point.";
            int gridReadVer = 0;

            // Read grid header.
            tempGridFile.seek(offset);
            gridReadVer = tempGridFile.readUnsignedShort(true);

            int nRowGroupEntries = tempGridFile.readUnsignedShort(true);
            int nColumnGroupEntries = tempGridFile.readUnsignedShort(true);

            List summaries = obj.getDefinition().getAllCalculatedSummaries();
            int nPlanes = summaries.size();

            BasicValueGrid grid = new BasicValueGrid(nRowGroupEntries, nColumnGroupEntries, nPlanes);
            // Store grid's metadata.
            grid.setValueGridMetadata(obj);
            initializeValueGridPlanes(grid, summaries);

            boolean isColumn = true;
            ValueGridGroupInfoCollection groupInfos = new ValueGridGroupInfoCollection(nColumnGroupEntries);

            // Read column headers.
            for (int iCol = 0; iCol < nColumnGroupEntries; iCol++)
            {
                groupInfos.add(readGridGroupInfo(obj, isColumn));
            }

            // Do the necessary initialization work for reading the records' values.
            SummaryReader summReader = getSummaryReader(obj);
            boolean needToAdjustOrder = needToAdjustCellValueOrder(summaries, obj);

            isColumn = false; // For row groups
            ValueGridGroupInfoCollection rowGroupInfos = new ValueGridGroupInfoCollection(nRowGroupEntries);
            for (int iRow = 0; iRow < nRowGroupEntries; iRow++)
            {
                ValueGridGroupInfo headerInfo = readGridGroupInfo(obj, isColumn);
                rowGroupInfos.add(headerInfo);

                int nCellLists = tempGridFile.readUnsignedShort(true);
                for (int index = 0; index < nCellLists; index++)
                {
                    int iCol = tempGridFile.readUnsignedShort(true);

                    List<CrystalValue> cellValues = readCellValues(summReader, summaries, needToAdjustOrder);
                    headerInfo.addCellValues(groupInfos.get(iCol), cellValues, nCellLists);
                }
            }

            if (gridVersion >= GridVersion0)
            {
                // Read the grid header table.
                for (int i = 0; i < nRowGroupEntries; i++)
                {
                    tempGridFile.readShort(true); // Grid entry index
                }
                for (int j = 0; j < nColumnGroupEntries; j++)
                {
                    tempGridFile.readShort(true); // Grid entry index
                }
            }

            if (gridVersion >= GridVersion1)
            {
                // read group name formula values
                boolean isColumn1 = true; // For col fields
                for (int iCol = 0; iCol < nColumnGroupEntries; iCol++)
                {
                    CrystalValue gnfValue = readConditionFieldValue(obj, groupInfos.get(iCol).level, isColumn1,
                        ConditionFieldType.groupNameFormula);
                    if (gnfValue != null)
                    {
                        groupInfos.get(iCol).groupNameFormulaValue = gnfValue;
                    }
                }

                boolean isColumn2 = false;
                for (int iRow = 0; iRow < nRowGroupEntries; iRow++)
                {
                    CrystalValue gnfValue = readConditionFieldValue(obj, rowGroupInfos.get(iRow).level, isColumn2,
                        ConditionFieldType.groupNameFormula);
                    if (gnfValue != null)
                    {
                        rowGroupInfos.get(iRow).groupNameFormulaValue = gnfValue;
                    }
                }
            }

            if (gridVersion >= GridVersion6 && ((CrossTabDefinition)obj.getDefinition()).getNCalculatedMembers() > 0)
            {
                int iRow, nRows, rowHeaderDataIndex;
                nRows = tempGridFile.readUnsignedShort(true);
                for (iRow = 0; iRow < nRows; ++iRow)
                {
                    rowHeaderDataIndex = tempGridFile.readUnsignedShort(true);
                    rowGroupInfos.get(rowHeaderDataIndex).calculatedMemberIndex = tempGridFile.readUnsignedShort(true);
                }
                int iCol, nCols, colHeaderDataIndex;
                nCols = tempGridFile.readUnsignedShort(true);
                for (iCol = 0; iCol < nCols; ++iCol)
                {
                    colHeaderDataIndex = tempGridFile.readUnsignedShort(true);
                    int calcMemberIndex = tempGridFile.readUnsignedShort(true);
                    groupInfos.get(colHeaderDataIndex).calculatedMemberIndex = calcMemberIndex;
                }
            }

            groupInfos.fixupGroupParents(obj.getNColumns(), obj.getColTotalsOnLeft());
            rowGroupInfos.fixupGroupParents(obj.getNRows(), obj.getRowTotalsOnTop());

            GroupPathBuilder groupPathBuilder = null;
            isColumn = true;
            if (gridVersion < GridVersion8)
            {
                int nColGroups = obj.getNColumnGroups();
                groupPathBuilder = new GroupPathBuilder(nColGroups);
            }

            for (int iCol = 0; iCol < nColumnGroupEntries; iCol++)
            {
                updateAttributes(obj, grid, iCol, groupInfos.get(iCol), groupPathBuilder, isColumn);
            }

            isColumn = false;
            if (gridVersion < GridVersion8)
            {
                int nRowGroups = obj.getNRowGroups();
                groupPathBuilder = new GroupPathBuilder(nRowGroups);
            }

            for (int iRow = 0; iRow < nRowGroupEntries; iRow++)
            {
                updateAttributes(obj, grid, iRow, rowGroupInfos.get(iRow), groupPathBuilder, isColumn);
            }

            for (int iRow = 0; iRow < nRowGroupEntries; iRow++)
            {
                ValueGridGroupInfo headerInfo = rowGroupInfos.get(iRow);
                for (int iCol = 0; iCol < nColumnGroupEntries; iCol++)
                {
                    updateCells(grid, iRow, iCol, headerInfo, groupInfos.get(iCol));
                }
            }

            groupInfos.clear();
            rowGroupInfos.clear();

            if (logger.isDebugEnabled())
                ValueGridUtilities.DumpValueGrid(grid);

            return grid;
        }

        /**
         * Reads the information of one group header from the temp grid file.
         *
         * @param obj The cross-tab report object whose grid is read.
         * @param isColumn A boolean indicating whether to read the column headers or the row headers.
         * @return The group information read.
         * @throws IOException
         */
        private ValueGridGroupInfo readGridGroupInfo(CrossTabObject obj, boolean isColumn) throws IOException
        {
            int level = tempGridFile.readUnsignedShort(true);
            CrystalValue primaryValue = readConditionFieldValue(obj, level, isColumn, ConditionFieldType.primary);
            CrystalValue secondaryValue = readConditionFieldValue(obj, level, isColumn, ConditionFieldType.secondary);
            int options = tempGridFile.readUnsignedShort(true);
            GroupPath groupPath = null;
            IHierarchyInfo info = null;

            if (gridVersion >= GridVersion8)
            {
                int hierarchyStartIndex = 0;
                int hierarchyEndIndex = 0;
                int elementPos = 0;
                int recursiveLevels = 0;

                if ((tempGridFile.readShort(true) != 0))
                {
                    hierarchyStartIndex = tempGridFile.readInt(true);
                    hierarchyEndIndex = tempGridFile.readInt(true);
                    elementPos = tempGridFile.readInt(true);
                    recursiveLevels = tempGridFile.readInt(true);
                }

                int length = tempGridFile.readInt(true);
                if (length < 0 || length > (tempGridFile.length() - tempGridFile.getFilePointer()) / 4)
                {
                    throw new IOException("Invalid group path length: " + length);
                }
                int[] indices = new int[length];

                for (int i = 0; i < length; i++)
                {
                    indices[i] = tempGridFile.readInt(true);
                }

                groupPath = new GroupPath(indices);
                info = new HierarchyInfo(hierarchyStartIndex, hierarchyEndIndex, elementPos, recursiveLevels);
            }

            return new ValueGridGroupInfo(level, options, primaryValue, secondaryValue, groupPath, info);
        }

        /**
         * Kind of condition field value being read.
         */
        private enum ConditionFieldType
        {
            primary, secondary, groupNameFormula
        };

        /**
         * Gets the FieldDefinition of the obj used in the cross tab.
         *
         * @param obj The cross-tab object from which grouping definitions are extracted
         * @param level The group level to retrieve the field from
         * @param isColumn A boolean indicating whether to get the column values or the row values of the given group level.
         * @param fieldType Kind of condition field value being read.
         * @return The condition field.
         */
        private FieldDefinition getConditionField(CrossTabObject obj, int level, boolean isColumn, ConditionFieldType fieldType)
        {
            Object field = null;
            GridGroup grp;
            if (isColumn)
            {
                grp = obj.getNthColumnGroup(level - 1);
            }
            else
            {
                grp = obj.getNthRowGroup(level - 1);
            }
            GridGroupCondition conditionCollection = grp.getGroupCondition();
            if (fieldType == ConditionFieldType.groupNameFormula)
                return conditionCollection.getGroupNameField();
            // for primary and secondary value field.
            field = conditionCollection.getConditionField();
            if (fieldType == ConditionFieldType.primary &&
            // Use the group order formula field for specified order groups.
                conditionCollection.isSpecifiedValueGroup())
            {
                Set formulaFields = new HashSet();
                conditionCollection.getGroupOrderFormulas(formulaFields, true);
                if (formulaFields.size() == 1)
                    field = formulaFields.toArray()[0];
            }
            return (FieldDefinition)field;
        }

        /**
         * Reads group value from the temp grid file, converting the field to the correct value type if necessary.
         *
         * @param obj The cross-tab report object whose grid is read.
         * @param level The group level to retrieve the field from
         * @param isColumn A boolean indicating whether to get the column values or the row values of the given group level.
         * @param fieldType Kind of condition field value being read.
         * @return An object containing the read value.
         * @exception IOException
         */
        private CrystalValue readConditionFieldValue(CrossTabObject obj, int level, boolean isColumn, ConditionFieldType fieldType)
            throws IOException
        {
            int glen = tempGridFile.readUnsignedShort(true);

            if (glen == 0)
                return null;

            byte[] buf = getValueGridReadBuffer(glen);

            // Read field value
            tempGridFile.readFully(buf, 0, glen);

            skipBytesForFieldIndex();

            FieldDefinition field = getConditionField(obj, level, isColumn, fieldType);
            if (field == null)
            {
                return null;
            }
            return CrystalValueUtilities.GetCrystalValueFromBytes(buf, 0, glen, field.getBaseValueType(), false,
                getLEStringEncoder());
        }

        /**
         * @return Returns the reusable buffer for grid value read operations.
         * @param minimumSize The minimum size required.
         */
        private byte[] getValueGridReadBuffer(int minimumSize)
        {
            if (valueGridReadBuffer == null || valueGridReadBuffer.length < minimumSize)
                valueGridReadBuffer = new byte[minimumSize > 500 ? minimumSize : (int)(minimumSize * 1.5)];
            return valueGridReadBuffer;
        }

        /**
         * isNull value + fieldIndex.
         */
        private void skipBytesForFieldIndex() throws IOException
        {
            final boolean isNull = ((tempGridFile.readShort(true) != 0));
            if (!isNull)
            {
                // Skip the field index.
                tempGridFile.readShort(true);
                tempGridFile.readUnsignedShort(true);
            }
        }

        /**
         * Reads the summary values of one cell of a cross-tab report object.
         *
         * @param summReader A SummaryReader instance for retrieving summary data.
         * @param referenceSummaries List of summary fields Definition.
         * @param doReorder boolean true if order of fields to read in SummaryReader differs from the order used by the cell value
         *            grid.
         * @return The cell values, one for each summary field, in the order of referenceSummaries.
         * @throws IOException
         */
        private List<CrystalValue> readCellValues(SummaryReader summReader, List<SummaryFieldDefinition> referenceSummaries,
            boolean doReorder) throws IOException
        {
            List<CrystalValue> outList;
            List<CrystalValue> departureList;
            long currentOffset = tempGridFile.getFilePointer();
            final int nSummaries = referenceSummaries.size();

            departureList = summReader.readValues(currentOffset);

            if (false == doReorder)
            {
                // No reorder is necessary
                outList = departureList;
            }
            else
            { // Reorder needed
                outList = new ArrayList<CrystalValue>(nSummaries);
                for (SummaryFieldDefinition field : referenceSummaries)
                {
                    outList.add(departureList.get(summReader.getFieldIndex(field)));
                }
            }
            assert outList.size() == nSummaries : "Mismatching sizes";
            return outList;
        }

        /**
         * Passes the group value, attributes, group path and hierarchy information of a group to the value grid.
         *
         * @param obj The cross-tab report object
         * @param grid The newly created cross-tab grid
         * @param index Group position within the expanded value grid
         * @param info Group information
         * @param groupPathBuilder Builds the group paths that were not read from the grid; null if they were all read.
         * @param isColumn boolean indicating what kind of group header (row or column) is being updated
         * @throws FieldFetchException
         */
        private void updateAttributes(CrossTabObject obj, BasicValueGrid grid, int index, ValueGridGroupInfo info,
            GroupPathBuilder groupPathBuilder, boolean isColumn) throws FieldFetchException
        {
            CrystalValue groupValue;
            GroupPath groupPath;
            FormulaValue groupConditionValue = null;
            Object groupAttributes = null;

            if (info.level == 0)
            {
                groupValue = StringValue.empty;
            }
            else
            {
                final int groupLevel = info.level - 1;
                IGroupOptions groupOptions = null;
                if (isColumn)
                {
                    groupOptions = obj.getNthColumnGroupOptions(groupLevel);
                }
                else
                {
                    groupOptions = obj.getNthRowGroupOptions(groupLevel);
                }
                groupConditionValue = FetchGroupNameHelper.DetermineGroupConditionValue(info.primaryValue, info.secondaryValue,
                    groupOptions, info.isOthersGroup());

                if (info.groupNameFormulaValue != null && info.groupNameFormulaValue instanceof StringValue)
                    groupValue = info.groupNameFormulaValue;
                else
                    groupValue = FetchGroupNameHelper.DetermineGroupNameValue(info.primaryValue, info.secondaryValue,
                        info.groupNameFormulaValue, groupOptions, info.isOthersGroup());
            }
            if (info.calculatedMemberIndex != -1)
            {
                groupAttributes = ValueGridAttributeInterpreter.NewGridGroupAttributes(groupConditionValue, info.calculatedMemberIndex);
            }
            else
            {
                groupAttributes = groupConditionValue;
            }

            groupPath = info.groupPath;
            if (groupPath == null && groupPathBuilder != null)
            {
                groupPath = groupPathBuilder.getGroupPath(info);
            }

            if (isColumn)
            {
                grid.setColumnGroupPath(index, groupPath);
                grid.setColumnAssociatedValueAndAttribute(groupPath, groupValue, groupAttributes);
            }
            else
            {
                grid.setRowGroupPath(index, groupPath);
                grid.setRowAssociatedValueAndAttribute(groupPath, groupValue, groupAttributes);
            }

            grid.setHierarchyInfo(groupPath, info.hierarchyInfo, !isColumn);
        }

        /**
         * Updates the value grid's cells with summary field value.
         *
         * @param grid The cross-tab grid that is being created.
         * @param iRow Row index of the value grid cell to be filled with a cell value
         * @param iCol Column index of the value grid cell to be filled with a cell value
         * @param gridRowInfo The row group information.
         * @param gridColInfo The column group information.
         */
        private void updateCells(BasicValueGrid grid, int iRow, int iCol, ValueGridGroupInfo gridRowInfo, ValueGridGroupInfo gridColInfo)
        {
            // Store values
            List<CrystalValue> cellValues = gridRowInfo.getCellValues(gridColInfo);
            if (cellValues == null)
                return; // No values for this cell

            int size = cellValues.size();
            for (int i = 0; i < size; i++)
            {
                grid.setCellValue(iRow, iCol, i, cellValues.get(i));
            }
        }

        /**
         * Set the value type for every plane of grid.
         *
         * @param grid The new grid being initialized.
         * @param summaries The summary fields, one for each plane.
         */
        private void initializeValueGridPlanes(BasicValueGrid grid, List<SummaryFieldDefinition> summaries)
        {
            int nPlanes = summaries.size();
            for (int i = 0; i < nPlanes; i++)
            {
                grid.setAssociatedValueAttribute(i, summaries.get(i).getBaseValueType());
            }
        }

        /**
         * Gets the SummaryReader instance of a cross-tab report object, creating and caching it by cross tab ID on first use.
         *
         * @param obj The cross-tab report object having a stream of cell values to read.
         * @return The SummaryReader instance used for reading the cross-tab report object's cell values.
         */
        private SummaryReader getSummaryReader(CrossTabObject obj)
        {
            SummaryReader summReader;

            short crossTabID = obj.getCrossTabID();
            summReader = summaryReadersByID.get((int)crossTabID);
            if (summReader == null)
            {
                List summaryDefs = getSummaryFields(obj);
                summReader = new SummaryReader(summaryDefs, tempGridFile, summaryFieldOffsetMap);
                summReader.setLittleEndian(true);
                summaryReadersByID.put((int)crossTabID, summReader);
            }
            return summReader;
        }

        /**
         * Gets the summary fields of the cross-tab report object.
         *
         * @param obj The cross-tab report object from whom the Value grid is being read.
         * @return The summary fields of the field manager that belong to the cross-tab report object.
         */
        private List<ISummaryField> getSummaryFields(CrossTabObject obj)
        {
            IFieldManager fieldManager = obj.getReportDefinition().getFieldManager();
            List<ISummaryField> summaryList = new ArrayList<ISummaryField>();
            int nAvailFields = fieldManager.getNSummaryFields();

            for (int i = 0; i < nAvailFields; i++)
            {
                SummaryFieldDefinition nextField = fieldManager.getNthSummaryField(i);
                if (obj.equals(nextField.getCrossTabObject()))
                {
                    summaryList.add(nextField);
                }
            }
            return summaryList;
        }

        /**
         * Returns true if the order of the calculated summaries differs from the order of the summary fields read by the
         * summary reader. This is used to re-order the cell values.
         *
         * @param referenceList The calculated summaries of the cross tab.
         * @param crossTab The CrossTab Object
         * @return true if we need to adjust the order of the cell values, false otherwise.
         */
        private boolean needToAdjustCellValueOrder(List<SummaryFieldDefinition> referenceList, CrossTabObject crossTab)
        {
            return !EqualsUtil.areEqual(referenceList, getSummaryFields(crossTab));
        }

        /**
         * Call this to release resources early and clean up later.
         */
        void dispose()
        {
            for (SummaryReader reader : summaryReadersByID.values())
            {
                reader.dispose();
            }
            summaryReadersByID.clear();
        }

    }

    /**
     * Reads in the cross-tab grids for cross-tabs that can be calculated in the first pass. The grids are copied into a
     * temporary file.
     */
    public static class FirstPassCrossTabValueGridLoader extends CrossTabValueGridLoader
    {
        /**
         * Size of the buffer used to copy the grids into the temp grid file.
         */
        private static final int GridCopyBufferSize = 8192;

        /**
         * Map entries used to look up the crosstab grids.
         */
        private ValueGridMap1EntryCollection mapEntries;

        /**
         * An entry of the map, locating one grid.
         */
        private static final class ValueGridMap1Entry
        {
            // ---------------- Persisted Fields ---------------------
            /**
             * The group level of this grid.
             */
            final int groupLevel;

            /**
             * The cross tab ID of this grid.
             */
            final int crossTabID;

            /**
             * The print-time record number of this grid.
             */
            final int printTimeRecordN;

            /**
             * The offset of this grid from the base grid offset.
             */
            final int offsetToGrid;

            /**
             * The number of records the grid was computed with.
             */
            final int nRecords;

            // Offsets
            static final int groupLevelBufferOffset = 0;
            static final int crossTabIDBufferOffset = groupLevelBufferOffset + 2;
            static final int printTimeRecordNBufferOffset = crossTabIDBufferOffset + 2;
            static final int offsetToGridBufferOffset = printTimeRecordNBufferOffset + 4;
            static final int nRecordsBufferOffset = offsetToGridBufferOffset + 4;

            /**
             * Constructor that reads and constructs a ValueGridMap1Entry object from the byte buffer passed to it.
             *
             * @param entryBuffer Little endian byte buffer from which the ValueGridMap1Entry object is read.
             */
            ValueGridMap1Entry(byte[] entryBuffer)
            {
                if (entryBuffer == null)
                    throw (new NullPointerException());

                // Read fields in a little endian
                this.groupLevel = LERawData.Int16uFromData(entryBuffer, groupLevelBufferOffset);
                this.crossTabID = LERawData.Int16uFromData(entryBuffer, crossTabIDBufferOffset);
                this.printTimeRecordN = (int)LERawData.Int32uFromData(entryBuffer, printTimeRecordNBufferOffset);
                this.offsetToGrid = (int)LERawData.Int32uFromData(entryBuffer, offsetToGridBufferOffset);
                this.nRecords = (int)LERawData.Int32uFromData(entryBuffer, nRecordsBufferOffset);
            }

            /**
             * Method to get a String representation of this object.
             *
             * @return A String containing the String representation of this object.
             */
            @Override
            public String toString()
            {
                StringBuilder stringRep = new StringBuilder();

                stringRep.append("groupLevel = " + this.groupLevel + "\n");
                stringRep.append("printTimeRecordN = " + this.printTimeRecordN + "\n");
                stringRep.append("nRecords = " + this.nRecords + "\n");
                stringRep.append("crossTabID = " + this.crossTabID + "\n");
                stringRep.append("offsetToGrid = " + this.offsetToGrid + "\n");

                return (stringRep.toString());
            }

        } // end of class ValueGridMap1Entry

        /**
         * Stores the ValueGridMap1Entrys which map from group level, cross tab ID and a print-time record number, to the offset
         * of the grid.
         */
        private static final class ValueGridMap1EntryCollection extends SpilledStructCollection
        {
            /**
             * Finds a map entry which has the same group level, the same printtime record number and the same cross tab ID.
             */
            ValueGridMap1Entry findMapEntry(int groupLevel, int printTimeRecordN, int crossTabID)
            {
                for (int i = 0; i < this.size(); i++)
                {
                    byte[] elementBuffer = this.getNthElement(i);
                    int groupLevelFromBuffer = LERawData.Int16uFromData(elementBuffer,
                        ValueGridMap1Entry.groupLevelBufferOffset);
                    int crossTabIDFromBuffer = LERawData.Int16uFromData(elementBuffer,
                        ValueGridMap1Entry.crossTabIDBufferOffset);
                    long printTimeRecordNFromBuffer = LERawData.Int32uFromData(elementBuffer,
                        ValueGridMap1Entry.printTimeRecordNBufferOffset);

                    if ((groupLevel == groupLevelFromBuffer) && (crossTabID == crossTabIDFromBuffer)
                        && (printTimeRecordN == printTimeRecordNFromBuffer))
                    {
                        return (new ValueGridMap1Entry(elementBuffer));
                    }
                }
                return (null);
            }

            /**
             * Finds map entry by cross tab ID.
             *
             * @param crossTabID crosstab id
             * @return True if the map entry is found
             */
            boolean hasMapEntryByCrossTabID(int crossTabID)
            {
                for (int i = 0; i < this.size(); i++)
                {
                    byte[] elementBuffer = this.getNthElement(i);
                    int crossTabIDFromBuffer = LERawData.Int16uFromData(elementBuffer,
                        ValueGridMap1Entry.crossTabIDBufferOffset);

                    if (crossTabID == crossTabIDFromBuffer)
                    {
                        return true;
                    }
                }

                return false;
            }

            /**
             * Read the contents of the base collection from the input stream using Little Endian byte order.
             *
             * @param inputStream LEDataInputStream from which the base object should be read in.
             */
            void readFrom(LEDataInputStream inputStream) throws IOException
            {
                final int nElements = this.getMaxSize();

                final int nLastBlockNumber = this.getBlockNumber(nElements - 1);
                final int nLastItemNumber = this.getItemNumber(nElements - 1);
                final int elementSize = this.getElementSize();
                final int nElementsPerBlock = this.getMaxBlockSize();
                this.blockList = new ArrayList<byte[]>(nLastBlockNumber + 1);

                for (int i = 0; i <= nLastBlockNumber; i++)
                {
                    byte[] blockBuffer;
                    if (i == nLastBlockNumber)
                    {
                        int nBytesInBlock = (nLastItemNumber + 1) * elementSize;
                        blockBuffer = new byte[nBytesInBlock];
                    }
                    else
                    {
                        blockBuffer = new byte[nElementsPerBlock];
                    }

                    inputStream.readFully(blockBuffer);
                    this.blockList.add(blockBuffer);
                }

                this.nSize = nElements;
            }

            /**
             * Call this to release resources early and clean up later.
             */
            void dispose()
            {
                blockList.clear();
            }
        }

        /**
         * Constructor for FirstPassCrossTabValueGridLoader.
         *
         * @param tempFileManager Temp file manager
         * @param summaryFieldOffsetMap Maps from a field key to its summary field offset item
         */
        private FirstPassCrossTabValueGridLoader(TempFileManager2 tempFileManager,
            Map<FieldKey, IExternalSavedDataInfo.SummaryFieldOffsetItem> summaryFieldOffsetMap)
        {
            super(tempFileManager, summaryFieldOffsetMap);
        }

        /**
         * Read the map header block information from the caching data stream
         *
         * @param cachingDataStream The caching data stream from which the header block information is to be read
         * @throws IOException
         */
        public void readHeaderBlock(LEDataInputStream cachingDataStream) throws IOException, SaveLoadException
        {

            if (logger.isInfoEnabled())
                logger.info("Reading first pass crosstab value grids.");

            this.sizeOfMapEntry = cachingDataStream.readShort();

            this.nMapEntries = cachingDataStream.readInt();
            if (logger.isDebugEnabled())
            {
                logger.debug("The number of map entries is " + nMapEntries);
            }
            cachingDataStream.readInt(); // skipped
            cachingDataStream.readInt(); // skipped
            this.nBytesInGrids = cachingDataStream.readInt();
            this.baseMapOffset = cachingDataStream.readInt();
            this.baseGridOffset = cachingDataStream.readInt();
            this.gridVersion = cachingDataStream.readShort();

            if (this.nMapEntries != 0 && (this.sizeOfMapEntry == 0 || this.baseGridOffset == UninitializedFileOffset || this.baseMapOffset == UninitializedFileOffset))
            {
                throw new SaveLoadException("JRC00005498", null , ReportConverter2Resources.getFactory(), "FailedToLoadHeaderBlock_WrongCrossTabInfo");
            }
        }

        /**
         * Read the grids from the caching data stream. The grids are appended to the temp grid file and baseGridOffset is
         * set to where they start.
         *
         * @param cachingDataStream The caching data stream from which the grids are to be read from.
         * @throws IOException
         */
        public void readGrids(LEDataInputStream cachingDataStream) throws IOException
        {
            if (this.baseGridOffset != UninitializedFileOffset)
            {
                if (this.nBytesInGrids < 0)
                {
                    throw new IOException("Invalid value grid size: " + this.nBytesInGrids);
                }
                DataRandomAccessStorage gridFile = this.getTempGridFile();
                this.baseGridOffset = gridFile.length();
                gridFile.seek(this.baseGridOffset);
                int remaining = this.nBytesInGrids;
                byte[] buffer = new byte[Math.min(remaining, GridCopyBufferSize)];
                do
                {
                    if (remaining < buffer.length)
                    {
                        buffer = new byte[remaining];
                    }
                    cachingDataStream.readFully(buffer);
                    gridFile.write(buffer);
                    remaining -= buffer.length;
                }
                while (remaining > 0);
            }
        }

        /**
         * Read the map entries from the caching data stream. baseMapOffset is set to the end of the temp grid file.
         *
         * @param cachingDataStream The caching data stream from which the map is to be read from.
         * @throws IOException
         */
        public void readMap(LEDataInputStream cachingDataStream) throws IOException
        {
            if (this.nMapEntries > 0)
            {
                DataRandomAccessStorage gridFile = this.getTempGridFile();
                this.baseMapOffset = gridFile.length();
                gridFile.seek(this.baseMapOffset);
                this.mapEntries = new ValueGridMap1EntryCollection();
                this.mapEntries.initialize(this.sizeOfMapEntry);
                this.mapEntries.setMaxSize(this.nMapEntries);
                this.mapEntries.readFrom(cachingDataStream);
            }
        }

        /**
         * Finds the value grid of the key through the map entries and reads it from the temp grid file.
         *
         * @param key The value grid key.
         * @return The value grid if found, otherwise returns null.
         */
        @Override
        protected IValueGrid findGrid(ValueGridKey key) throws SaveLoadException
        {
            IValueGrid possibleValueGrid = null;
            if (this.mapEntries != null)
            {
                CrossTabObject obj = (CrossTabObject)key.getReportObject();
                int groupLevel = obj.getSection().getGroupLevel();
                int absoluteRecordN = key.getAbsoluteRecordN();
                short crossTabID = obj.getCrossTabID();

                ValueGridMap1Entry mapEntry = mapEntries.findMapEntry(groupLevel, absoluteRecordN, crossTabID);
                if (mapEntry != null && mapEntry.offsetToGrid != UninitializedFileOffset)
                {
                    long gridStartFilePointer = this.baseGridOffset + mapEntry.offsetToGrid;
                    try
                    {
                        possibleValueGrid = this.readGrid(obj, gridStartFilePointer);
                    }
                    catch (Exception e)
                    {
                        // We are going to wrap any exception coming from read grid in a generic exception.
                        throw new SaveLoadException("JRC00005499", "", ReportConverter2Resources.getFactory(),
                            "FailedToReadFirstPassCrossTabValueGrids", e);
                    }
                }
            }
            return possibleValueGrid;
        }

        /**
         * @see com.dranetor.reports.dataengine.GridLoader.BaseValueGridLoader#hasValueGrids(com.dranetor.reports.dataengine.ValueGridKey)
         */
        @Override
        protected boolean hasValueGrids(ValueGridKey key)
        {
            if (this.mapEntries == null)
                return false;

            CrossTabObject obj = (CrossTabObject)key.getReportObject();
            int groupLevel = obj.getSection().getGroupLevel();
            int absoluteRecordN = key.getAbsoluteRecordN();
            short crossTabID = obj.getCrossTabID();

            if (absoluteRecordN != -1)
            {
                assert absoluteRecordN >= 0;
                ValueGridMap1Entry mapEntry = mapEntries.findMapEntry(groupLevel, absoluteRecordN, crossTabID);
                if (mapEntry != null && mapEntry.offsetToGrid != UninitializedFileOffset)
                    return true;
            }
            else
            {
                if (this.mapEntries.hasMapEntryByCrossTabID(crossTabID))
                    return true;
            }
            return false;
        }

        /**
         * Call this to release resources early and clean up later.
         */
        @Override
        void dispose()
        {
            super.dispose();
            if (this.mapEntries != null)
            {
                this.mapEntries.dispose();
                this.mapEntries = null;
            }
        }

    }

    /**
     * Loader for cross tabs that are calculated in the second pass. Their value grids are not loaded.
     */
    private static class SecondPassCrossTabValueGridLoader extends CrossTabValueGridLoader
    {
        /**
         * Constructor
         *
         * @param document the Crystal report document
         * @param summaryFieldOffsetMap Maps from a field key to its summary field offset item
         */
        SecondPassCrossTabValueGridLoader(ReportDocument document,
            Map<FieldKey, IExternalSavedDataInfo.SummaryFieldOffsetItem> summaryFieldOffsetMap)
        {
            super(document.getDataSourceManager().getTempFileManager(), summaryFieldOffsetMap);
        }

        final void load(RecordReader ar) throws SaveLoadException
        {
            ar.startRecord(107, 1792, 101);
            ar.endRecord();
        }

        @Override
        protected IValueGrid findGrid(ValueGridKey key)
        {
            // Second pass value grids are not loaded.
            return null;
        }

        /**
         * @see com.dranetor.reports.dataengine.GridLoader.BaseValueGridLoader#hasValueGrids(com.dranetor.reports.dataengine.ValueGridKey)
         */
        @Override
        protected boolean hasValueGrids(ValueGridKey key)
        {
            // Second pass value grids are not loaded.
            return false;
        }

    }

    /**
     * Load the value grids of charts and maps.
     *
     * @param ar RecordReader that has loaded in the charts and maps value grids.
     * @param document ReportDocument where the value grid is loaded in.
     * @param fieldManager Field manager to fetch the summary fields and group field values.
     * @throws SaveLoadException Thrown when there is an error loading the chart and map value grids.
     */
    public final void loadAnalysisValueGrids(RecordReader ar, ReportDocument document, IFieldManager fieldManager)
        throws SaveLoadException
    {
        assert this.analysisValueGridLoader == null;
        this.analysisValueGridLoader = new AnalysisValueGridLoader(document, fieldManager);
        this.analysisValueGridLoader.load(ar);
    }

    /**
     * Gets the value grid loader of first pass crosstabs for a data source, creating it on first use.
     *
     * @param dataSource The IDataSource
     * @return the FirstPassCrossTabValueGridLoader.
     */
    public final GridLoader.FirstPassCrossTabValueGridLoader getFirstPassCrossTabValueGridLoader(IDataSource dataSource)
    {
        if (this.firstPassCrossTabValueGridLoaders == null)
        {
            this.firstPassCrossTabValueGridLoaders = new HashMap<IDataSource, FirstPassCrossTabValueGridLoader>();
        }

        FirstPassCrossTabValueGridLoader firstPassCrossTabValueGridLoader = this.firstPassCrossTabValueGridLoaders
            .get(dataSource);
        if (firstPassCrossTabValueGridLoader == null)
        {
            firstPassCrossTabValueGridLoader = new FirstPassCrossTabValueGridLoader(
                dataSource.getDocument().getDataSourceManager().getTempFileManager(), this.summaryFieldOffsetMap);
            this.firstPassCrossTabValueGridLoaders.put(dataSource, firstPassCrossTabValueGridLoader);
        }
        return firstPassCrossTabValueGridLoader;
    }

    /**
     * Loads second pass crosstabs (basically just the model).
     *
     * @param crossTabArchive RecordReader containing the entries to the cross tabs.
     * @param document The ReportDocument
     * @throws SaveLoadException Exception if reading the record fails.
     */
    public final void loadSecondPassCrossTabValueGrids(RecordReader crossTabArchive, ReportDocument document)
        throws SaveLoadException
    {
        assert this.secondPassCrossTabValueGridLoader == null;
        this.secondPassCrossTabValueGridLoader = new SecondPassCrossTabValueGridLoader(document, this.summaryFieldOffsetMap);
        this.secondPassCrossTabValueGridLoader.load(crossTabArchive);
    }

    /**
     * For retrieving the value grid associated with an object and data point
     *
     * @param key The key to retrieve the value grid for.
     * @return The found value grid.
     * @exception SaveLoadException
     * @see ValueGridKey
     */
    public IExternalSavedDataInfo.IValueGrid getValueGrid(IExternalSavedDataInfo.IValueGridKey key)
        throws SaveLoadException
    {
        if (Engine.getDefault().getConfigurationManager().getValue(ConfigurationManager.CONFIG_DISABLE_VALUE_GRID_CONVERSION))
        {
            if (logger.isInfoEnabled())
                logger.info("Value grid conversion is disabled.");
            return null;
        }
        ValueGridKey gridKey = (ValueGridKey)key;
        BaseValueGridLoader loader = getValueGridLoader(gridKey);

        if (loader == null)
        {
            return null;
        }

        try
        {
            return loader.findGrid(gridKey);
        }
        catch (Exception e)
        {
            // log the message and the stack trace instead of throwing
            logger.error(e.getMessage());
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            logger.error(sw.getBuffer());
        }

        return null;
    }

    public boolean hasValueGrids(IExternalSavedDataInfo.IValueGridKey key)
    {
        ValueGridKey gridKey = (ValueGridKey)key;
        BaseValueGridLoader loader = getValueGridLoader(gridKey);

        if (loader == null)
            return false;

        return loader.hasValueGrids(gridKey);
    }

    /**
     * Call this to release resources early and clean up later.
     */
    public void dispose()
    {
        if (this.firstPassCrossTabValueGridLoaders != null)
        {
            for (Map.Entry<IDataSource, FirstPassCrossTabValueGridLoader> entry : this.firstPassCrossTabValueGridLoaders
                .entrySet())
            {
                final GridLoader.FirstPassCrossTabValueGridLoader firstPassCrossTabValueGridLoader = entry.getValue();
                firstPassCrossTabValueGridLoader.dispose();
            }
            this.firstPassCrossTabValueGridLoaders.clear();
            this.firstPassCrossTabValueGridLoaders = null;
        }

    }

    /**
     * Chooses the value grid loader for the report object of a value grid key.
     *
     * @param valueGridKey Key to extract data from.
     * @return The valuegridloader for the valuegridkey, or null
     */
    private BaseValueGridLoader getValueGridLoader(ValueGridKey valueGridKey)
    {
        ReportObject obj = valueGridKey.getReportObject();

        if (obj instanceof VisualizationObject)
        {
            return (analysisValueGridLoader);
        }
        else if (obj instanceof CrossTabObject)
        {
            if (((CrossTabObject)obj).canCalculateInFirstPass())
                return (getFirstPassCrossTabValueGridLoader(valueGridKey.getDataSource()));
            else
                return (secondPassCrossTabValueGridLoader);
        }
        return (null);
    }

    /**
     * Reads past the OLAP grids record; its content is ignored.
     *
     * @param olapArchive OLAP record reader.
     * @throws SaveLoadException SaveLoadException
     */
    public final void loadOlapGrids(RecordReader olapArchive) throws SaveLoadException
    {
        olapArchive.startRecord(107, 1792, 101);
        olapArchive.endRecord();
    }

    void setSummaryFieldOffsetMap(Map<FieldKey, IExternalSavedDataInfo.SummaryFieldOffsetItem> summaryFieldOffsetMap)
    {
        this.summaryFieldOffsetMap = summaryFieldOffsetMap;
    }
}
