package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.reportdefinition.IObjectInstance;
import com.dranetor.reports.reportdefinition.IObjectInstanceManager;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.VisualizationDataMapper;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.torvevia.visualization.GraphicInstance;
import com.dranetor.reports.common.value.CrystalValue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Keeps the instances of the report's objects that were made for its groups (the chart instances
 * of the visualization objects), in the order they were put.
 * Storing them with the saved data is left to the instances, whose store and Load are plain
 * stand-ins (see VisualizationInstance): store and load here write and read nothing.
 */
public class ObjectInstanceManager implements IObjectInstanceManager
{
    private final List<IObjectInstance> objectInstances = new ArrayList<IObjectInstance>();

    public void deleteAllInstances()
    {
        this.objectInstances.clear();
    }

    public void store(ReportArchive reportArchive, ReportDocument reportDocument, Object objectValue)
    {
    }

    public void load(RecordReader recordReader, ReportDocument reportDocument, Object objectValue)
    {
    }

    public List<IObjectInstance> getObjectInstances()
    {
        return Collections.unmodifiableList(this.objectInstances);
    }

    /**
     * Adds the chart instance of the object for one group: the references are its group order
     * values, the items its condition values, the names its group names, and the category its
     * data range. An instance with the same key replaces the one put before.
     */
    public void putVisualizationInstance(VisualizationObject rpo, ArrayList references, ArrayList items, ArrayList names, Object category, GraphicInstance graphicInstance, VisualizationDataMapper visualizationDataMapper, Map<String,String> modifiableLabelSubstitutionMapCopy)
    {
        ObjectInstanceKey key = new ObjectInstanceKey(rpo, references == null ? new ArrayList<Integer>() : new ArrayList<Integer>(references), items == null ? new ArrayList<CrystalValue>() : new ArrayList<CrystalValue>(items));
        key.setGroupNameFieldValues(names == null ? null : new ArrayList<CrystalValue>(names));
        VisualizationInstance instance = new VisualizationInstance(key, graphicInstance, visualizationDataMapper, modifiableLabelSubstitutionMapCopy, category);
        for (int i = 0; i < this.objectInstances.size(); i++)
        {
            if (key.equals(((ObjectInstance) this.objectInstances.get(i)).getKey()))
            {
                this.objectInstances.set(i, instance);
                return;
            }
        }
        this.objectInstances.add(instance);
    }
}
