package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.enterpriserepository.IRepositoryPlugin;
import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.Twip;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * The base of the handlers that insert and modify one kind of report object.
 */
public abstract class ReportObjectRequestHandlerBase extends RequestHandlerBase
{
    public ReportObjectRequestHandlerBase(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    /**
     * The handler for the kind of the SDK report object: a chart's or a text object's (field
     * headings included); null for a kind that no handler takes.
     */
    public static ReportObjectRequestHandlerBase newHandler(ReportDocument reportDocument, IReportObject reportObject)
    {
        if (reportObject instanceof ChartObject)
        {
            return ChartRequestHandler.newHandler(reportDocument);
        }
        if (reportObject instanceof ITextObject)
        {
            return TextObjectRequestHandler.newHandler(reportDocument);
        }
        return null;
    }

    public abstract IXMLSerializable handleModifyObjectRequest(GenericRequest in_genericRequest) throws CrystalException;

    public abstract IXMLSerializable handleInsertObjectRequest(GenericRequest in_genericRequest) throws CrystalException;

    /**
     * The report object of the addressed report with the given name, or null.
     */
    public ReportObject findReportObjectByName(String name)
    {
        return this.requestDocument.lookupNamedObject(name);
    }

    /**
     * The report object of the section with the given name, or null.
     */
    public ReportObject findObjectInSection(Section section, String name)
    {
        for (ReportObject reportObject : section.getReportObjects())
        {
            if (reportObject.getName() != null && reportObject.getName().equals(name))
            {
                return reportObject;
            }
        }
        return null;
    }

    /**
     * The rectangle that the SDK object's position and size give, in twips.
     */
    public TwipRect makeReportObjectContentRect(IReportObject reportObject, Section section)
    {
        int left = reportObject.getLeft();
        int top = reportObject.getTop();
        return new TwipRect(left, top, left + reportObject.getWidth(), top + reportObject.getHeight());
    }

    /**
     * Copies the SDK object's position and size onto the report object.
     */
    public void syncReportObjectProperties(ReportObject reportObject, IReportObject sdkObject)
    {
        reportObject.setContentRect(makeReportObjectContentRect(sdkObject, null));
    }

    /**
     * The engine font for an SDK font; a java.awt.Font is taken over with its face, size (in
     * points, the engine's in twips) and style, any other value gives null.
     */
    public LogicalFont getLogicalFont(Object font)
    {
        if (font instanceof java.awt.Font)
        {
            java.awt.Font awtFont = (java.awt.Font) font;
            return new LogicalFont(awtFont.getName(), Twip.PointsToTwips(awtFont.getSize2D()), awtFont.isBold(), false, false, awtFont.isBold() ? 700 : 400);
        }
        return null;
    }

    /**
     * Records in the report object where its repository copy came from. A plain stand-in: the
     * engine's report objects take their repository properties through commands that are not
     * here, so nothing is recorded.
     */
    protected void updateReportObjectRepositoryProperties(String uri, ReportObject reportObject, IRepositoryPlugin<?> repositoryObject, boolean updated)
    {
    }
}
