package com.torvevia.rebean.wi.internal.viewing.views;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.OutputFormatType;
import com.torvevia.rebean.wi.impl.xml.EnumLiteral;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.ReportEnginePaginationMode;
import com.torvevia.sdk.core.Core;

import java.util.Enumeration;
import java.util.Properties;

/**
 *  An internal processing intermediary class for handling output formatting
 *  parameter for Report Engine processing.
 */

public class OutputMedia
{

    /**
     * A constructor.
     * @param formatType Output format
     * @param paginationMode Prompted pagination mode.
     * @param mediumResolution Resolution of the medium as DPI (dots per inch), -1 if unknown or not applicable.
     * @param outputProperties properties to pass to Report Engine commands to be applied with generating the output.
     */
    public OutputMedia(OutputFormatType formatType,
                         ReportEnginePaginationMode paginationMode,
                         int mediumResolution,
                         Properties outputProperties)
    {

        // The format is required because getMedia switches on its value. A resolution of -1 adds
        // no output.dpi.
        assert null != formatType;

        formatType_ = formatType;
        paginationMode_ = paginationMode;

        mediaDPI_    = mediumResolution;
        // -1 means no XML filter flags, so getMedia adds neither chart-as-data nor value-mode.
        xmlFilterType_ = -1;

        // Kept as the same object and read only when getMedia runs.
        extraProperties_ = outputProperties;
    }


    /**
     * A constructor.
     * @param formatType Output format
     * @param paginationMode Prompted pagination mode.
     * @param mediumResolution Resolution of the medium as DPI (dots per inch), -1 if unknown or not applicable.
     * @param xmlFilterType XML filter type.  Applies only if formatType is XML.
     * @param outputProperties properties to pass to Report Engine commands to be applied with generating the output.
     */
    public OutputMedia(OutputFormatType formatType,
                         ReportEnginePaginationMode paginationMode,
                         int mediumResolution,
                         int xmlFilterType,
                         Properties outputProperties)
    {

        assert null != formatType;

        formatType_ = formatType;
        paginationMode_ = paginationMode;

        mediaDPI_    = mediumResolution;
        xmlFilterType_ = xmlFilterType;

        extraProperties_ = outputProperties;
    }

    /**
     * Generates a valid set of properties.
     *
     * @return A set of properties for formatting an output request for
     *          reportEngine.
     */
    final public IReportEngineOutputProperties getMedia()
    {
        // A fresh property set on every call, so getMedia can be called repeatedly.
        IReportEngineOutputProperties mediaProperties =
            Core.create(IReportEngineOutputProperties.class);

        // Stays null only for format values the switch does not list.
        String suffix = null;

        switch (formatType_.value())
        {
        case OutputFormatType._CSVRO:
            suffix = "csv.ro";
            break;
        case OutputFormatType._HTML:
        case OutputFormatType._DHTML:
        case OutputFormatType._MHTML:
            // HTML based outputs are generated from the styled XML output in pixel units
            suffix = "xml.ro";
            mediaProperties.put("output.format.xml.styledict.fontplatform", "html");
            mediaProperties.put("output.unit", "pixel");
            mediaProperties.put("output.format.xml.td.bandinfo", "yes");
            mediaProperties.put("output.format.xml.option.style", "1");
            mediaProperties.put("output.format.xml.chartasblob", "yes");
            mediaProperties.put("chart.outputimage.format", "png");
            mediaProperties.put("xelement.xml.object", "yes");
            mediaProperties.put("xelement.xml.object.usemap", "yes");
            mediaProperties.put("xelement.xml.object.usersupportedformat", "image/png");
            break;
        case OutputFormatType._PDF:
            suffix = "pdf";
            break;
        case OutputFormatType._TEXT:
            suffix = "txt";
            break;
        case OutputFormatType._XLS:
            suffix = "xls";
            break;
        case OutputFormatType._XLSDataCentric:
            // Same suffix as value 2, plus the optimised flag. Value 9 does the same relative to
            // value 8.
            mediaProperties.put("output.format.xls.optimised", "yes");
            suffix = "xls";
            break;
        case OutputFormatType._XLSX:
            suffix = "xlsx";
            break;
        case OutputFormatType._XLSXDataCentric:
            mediaProperties.put("output.format.xls.optimised", "yes");
            suffix = "xlsx";
            break;
        case OutputFormatType._XML:
            suffix = "xml.ro";
            // The explicit -1 test matters because -1 has every bit set and would otherwise turn
            // on both options. For example, 0x60 adds both keys and 0x20 adds only chart-as-data.
            if (-1 != xmlFilterType_)
            {
                if (0x20 == (xmlFilterType_
                    & 0x20))
                {
                    mediaProperties.put("output.format.xml.chartasdata", "yes");
                }
                if (0x40 == (xmlFilterType_
                    & 0x40))
                {
                    mediaProperties.put("output.format.xml.valuemode", "yes");
                }
            }
            break;
        default:
            assert false;
            break;
        }

        // Always set from this object. The loop below skips these keys, so caller properties
        // cannot override them.
        mediaProperties.put("output.selected", suffix);
        mediaProperties.put("mode.selected", EnumLiteral.toStr(paginationMode_));

        String key;
        String value = null;
        boolean useDefaultSDKOutputUnit = true;
        boolean dpiFactorFound = false;

        if (null != extraProperties_)
        {
            if (0 < extraProperties_.size())
            {
                // propertyNames also lists keys that come from the Properties defaults.
                for (Enumeration<?> e = extraProperties_.propertyNames(); e.hasMoreElements();)
                {
                    key = (String) e.nextElement();
                    value = extraProperties_.getProperty(key);

                    // These keys come from the format and filter flags, so caller values for them
                    // are dropped for every format.
                    if (key.equals("output.selected"))
                        continue;
                    else if (key.equals("mode.selected"))
                        continue;
                    else if (key.equals("output.format.xls.optimised"))
                        continue;
                    else if (key.equals("output.format.xml.chartasdata"))
                        continue;
                    else if (key.equals("output.dpi"))
                    {
                        // Falls through so the caller's dpi is still copied below, and the medium
                        // resolution is then not applied.
                        dpiFactorFound = true;
                        // do not "continue" here
                    }

                    // For values 3 and 0, callers cannot replace the unit or the XML styling keys
                    // set in the switch. Value 7 is not listed here, so for it they can.
                    if ((formatType_.value() == OutputFormatType._DHTML)
                        || (formatType_.value() == OutputFormatType._HTML))
                    {
                        if (key.equals("output.unit"))
                            /*
                             * for Dhtml and Html the "output.unit" must stay "pixel"
                             */
                            continue;
                        else
                            if (key.equals("output.format.xml.include.header")
                                || key.equals("output.format.xml.schema.location")
                                || key.equals("output.format.xml.td.bandinfo")
                                || key.equals("output.format.xml.chartasblob")
                                || key.equals("output.format.xml.styledict.fontplatform")
                                || key.equals("output.format.xml.option.style"))
                            continue;
                    }
                    else
                    {
                        // For value 4, a non-empty unit or value mode from the caller is applied.
                        // An empty one falls through and is dropped by the emptiness test below.
                        if (formatType_.value() == OutputFormatType._XML)
                        {
                            if (key.equals("output.unit"))
                            {
                                if (!Strings.isEmpty(value))
                                {
                                    // an explicit unit replaces the default "pixel" unit
                                    useDefaultSDKOutputUnit = false;
                                    mediaProperties.put("output.unit", value);
                                    continue;
                                }
                            }
                            else
                                if (key.equals("output.format.xml.valuemode"))
                                {
                                    if (!Strings.isEmpty(value))
                                    {
                                        // Replaces any "yes" set earlier from the 0x40 filter bit.
                                        mediaProperties.put("output.format.xml.valuemode", value);
                                        continue;
                                    }
                                }
                        }
                    }

                    // Empty keys or values are never copied, so an empty value cannot clear a
                    // default.
                    if ((Strings.isEmpty(key) == false)
                        && (Strings.isEmpty(value) == false))
                    {
                        mediaProperties.put(key, value);
                    }
                }
            } // if (0 < extraProperties_.size())
        } // if (null != extraProperties_)

        // For example, a resolution of 96 with no output.dpi property gives output.dpi "96".
        if ((dpiFactorFound == false) && (-1 != mediaDPI_))
        {
            // if "output.dpi" was not explicitly set before
            mediaProperties.put("output.dpi", Integer.toString(mediaDPI_));
        }

        // Applied last, so it only fills the unit when no non-empty output.unit came from the
        // caller.
        if ((formatType_.value() == OutputFormatType._XML) && (useDefaultSDKOutputUnit))
            // XML output uses "pixel" unless another unit was given
            mediaProperties.put("output.unit", "pixel");

        return mediaProperties;
    }

    // --- private members --------
    private OutputFormatType formatType_;
    private int mediaDPI_;
    private int xmlFilterType_;
    private ReportEnginePaginationMode paginationMode_;
    private Properties extraProperties_;
}
