package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.reportdefinition.IObjectInstance;
import com.dranetor.reports.reportdefinition.IObjectInstanceManager;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.VisualizationDataMapper;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.torvevia.visualization.GraphicInstance;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The object instance manager of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ObjectInstanceManager implements IObjectInstanceManager
{
    public void deleteAllInstances()
    {
    }

    public void store(ReportArchive reportArchive, ReportDocument reportDocument, Object objectValue)
    {
    }

    public void load(RecordReader recordReader, ReportDocument reportDocument, Object objectValue)
    {
    }

    public List<IObjectInstance> getObjectInstances()
    {
        return null;
    }

    public void putVisualizationInstance(VisualizationObject rpo, ArrayList references, ArrayList items, ArrayList names, Object category, GraphicInstance graphicInstance, VisualizationDataMapper visualizationDataMapper, Map<String,String> modifiableLabelSubstitutionMapCopy)
    {
    }
}
