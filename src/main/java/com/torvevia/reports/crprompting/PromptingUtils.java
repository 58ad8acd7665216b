package com.torvevia.reports.crprompting;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLObjectSerializer;
import com.torvevia.lov.ILOVInfo;
import com.torvevia.prompting.objectmodel.common.IPromptInfo;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Helpers on prompts and their lists of values, and on the XML text that prompting objects are
 * passed as.
 */
public class PromptingUtils
{
    /**
     * The object that the XML text holds.
     *
     * @throws ReportSDKException where the text cannot be read as XML
     */
    public static Object createObjectFromSerializedObjectString(String text) throws ReportSDKException
    {
        try
        {
            return new XMLObjectSerializer().load(new StringReader(text));
        }
        catch (IOException e)
        {
            throw new ReportSDKException(-2147467259, e.getMessage(), e);
        }
        catch (SAXException e)
        {
            throw new ReportSDKException(-2147467259, e.getMessage(), e);
        }
    }

    /**
     * The prompting information as XML text.
     *
     * @throws ReportSDKException where the prompting information cannot be written as XML
     */
    public static String getSerializedObjectString(IPromptInfo.IPromptingInfo promptingInfo) throws ReportSDKException
    {
        if (!(promptingInfo instanceof IXMLSerializable))
        {
            throw new ReportSDKException(-2147467259, "The prompting information cannot be written as XML");
        }
        StringWriter writer = new StringWriter();
        try
        {
            new XMLObjectSerializer().save((IXMLSerializable) promptingInfo, writer);
        }
        catch (IOException e)
        {
            throw new ReportSDKException(-2147467259, e.getMessage(), e);
        }
        return writer.toString();
    }

    /**
     * The description column of the list of values, the column beside its value column (the
     * other columns are merged into it); -1 where the list has only its value column.
     */
    public static int getDescriptionColumnIndex(ILOVInfo lovInfo)
    {
        List<ILOVInfo.IColumn> columns = lovInfo.getColumns();
        for (int i = 0; i < columns.size(); i++)
        {
            if (i != lovInfo.getValueIndex())
            {
                return i;
            }
        }
        return -1;
    }

    public static ILOVInfo.IColumn getValueColumn(ILOVInfo lovInfo)
    {
        return lovInfo.getColumns().get(lovInfo.getValueIndex());
    }

    /**
     * True where the prompt limits its values with a minimum or a maximum.
     */
    public static boolean hasRangeLimit(IPromptInternal prompt)
    {
        return prompt.getMin() != null || prompt.getMax() != null;
    }

    public static boolean isDynamic(ILOVInfo lovInfo)
    {
        return lovInfo != null && lovInfo.getLOVType() == ILOVInfo.Type.CRDynamic;
    }

    public static boolean isStatic(ILOVInfo lovInfo)
    {
        return lovInfo != null && lovInfo.getLOVType() == ILOVInfo.Type.CRStatic;
    }
}
