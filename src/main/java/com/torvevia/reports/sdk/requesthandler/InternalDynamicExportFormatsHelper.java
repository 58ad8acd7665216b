package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.IXMLSerializable;
import java.util.Map;
import java.util.Properties;

/**
 * Converts export options between their canonical form (named properties of an export format ID)
 * and the forms that SDK clients use.
 * The classic export format objects and the codes of the classic export formats are not here:
 * the classic form of options is given as their property bag, and a classic format code names
 * no export format ID (a plain stand-in).
 */
class InternalDynamicExportFormatsHelper
{
    static IXMLSerializable getClassicExportOptionsInterfaceFromCanonicalOptions(ReportExportFormat format, Properties options)
    {
        if (options == null)
        {
            return null;
        }
        PropertyBag bag = new PropertyBag();
        bag.putAll(options);
        return bag;
    }

    /**
     * The options of a map (a property bag or properties) as properties, each value as its text.
     */
    static Properties getCanonicalExportOptionsFromObject(Object options)
    {
        Properties properties = new Properties();
        if (options instanceof Map)
        {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) options).entrySet())
            {
                if (entry.getKey() != null && entry.getValue() != null)
                {
                    properties.setProperty(entry.getKey().toString(), entry.getValue().toString());
                }
            }
        }
        return properties;
    }

    static String eromExportFormatToExportFormatId(int exportFormat)
    {
        return null;
    }
}
