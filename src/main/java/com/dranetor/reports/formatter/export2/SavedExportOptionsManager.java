package com.dranetor.reports.formatter.export2;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * The export options saved with a report document, by canonical export format id.
 */
public class SavedExportOptionsManager
{
    private final Map<String, Properties> exportOptions = new HashMap<String, Properties>();

    /**
     * A copy of the options saved for the format, or null when none were saved.
     */
    public synchronized Properties getExportOptions(String exportFormatId)
    {
        Properties options = this.exportOptions.get(exportFormatId);
        if (options == null)
        {
            return null;
        }
        Properties copy = new Properties();
        copy.putAll(options);
        return copy;
    }

    /**
     * The export formats that options were saved for, in order.
     */
    public synchronized Set<String> getExportFormatIds()
    {
        return new TreeSet<String>(this.exportOptions.keySet());
    }

    /**
     * Saves a copy of the options for the format; null options remove what was saved.
     */
    public synchronized void setExportOptions(String exportFormatId, Properties options)
    {
        if (options == null)
        {
            this.exportOptions.remove(exportFormatId);
            return;
        }
        Properties copy = new Properties();
        copy.putAll(options);
        this.exportOptions.put(exportFormatId, copy);
    }
}
