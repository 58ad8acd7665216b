package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.VisualizationDataMapper;
import com.torvevia.visualization.GraphicInstance;
import java.util.Map;

/**
 * The instance of a chart (a visualization object) for one group of the report: its key (the
 * object, the group order and condition values, the group names), the chart's customized graphic,
 * its data mapper, label substitutions and data range.
 * Storing the instance with the saved data (record 6412) needs the graphic's own format, which
 * belongs to the visualization engine that is not here: store and Load are plain stand-ins that
 * write and read nothing.
 */
public class VisualizationInstance extends ObjectInstance implements IVisualizationInstance
{
    private final GraphicInstance customizedGraphicInstance;
    private final VisualizationDataMapper visualizationDataMapper;
    private final Map<String,String> labelSubstitutionMap;
    private final Object dataRange;

    VisualizationInstance(ObjectInstanceKey key, GraphicInstance customizedGraphicInstance, VisualizationDataMapper visualizationDataMapper, Map<String,String> labelSubstitutionMap, Object dataRange)
    {
        setKey(key);
        this.customizedGraphicInstance = customizedGraphicInstance;
        this.visualizationDataMapper = visualizationDataMapper;
        this.labelSubstitutionMap = labelSubstitutionMap;
        this.dataRange = dataRange;
    }

    public GraphicInstance getCustomizedGraphicInstance()
    {
        return this.customizedGraphicInstance;
    }

    public Map<String,String> getLabelSubstitutionMap()
    {
        return this.labelSubstitutionMap;
    }

    public VisualizationDataMapper getVisualizationDataMapper()
    {
        return this.visualizationDataMapper;
    }

    public Object getDataRange()
    {
        return this.dataRange;
    }

    public void store(ReportArchive archiver, ReportDocument document) throws SaveLoadException
    {
    }

    public static ObjectInstance Load(RecordReader recordReader, ReportDocument reportDocument)
    {
        return null;
    }
}
