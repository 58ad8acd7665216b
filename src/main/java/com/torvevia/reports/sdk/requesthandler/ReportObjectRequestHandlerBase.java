package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.enterpriserepository.IRepositoryPlugin;
import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.Twip;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.reportdefinition.ClearObjectCommand;
import com.dranetor.reports.reportdefinition.DeleteSubreportCommand;
import com.dranetor.reports.reportdefinition.InsertOleObjectCommandFromRawData;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.torvevia.reports.sdk.JRCAdapterResources;
import com.torvevia.reports.sdk.builder.EROMReportObjectBuilder;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;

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

    /**
     * Takes the report object that the request's bag holds under "InsDelGeneric_Object", found by
     * its name, out of its section; a subreport object's subreport goes with it.
     */
    public static void handleDeleteObjectRequest(ReportDocument reportDocument, GenericRequest request)
    {
        String name = ((IReportObject) request.getObject().get("InsDelGeneric_Object")).getName();
        ReportObject reportObject = reportDocument.lookupNamedObject(name);
        if (reportObject == null)
        {
            throw new GeneralException("JRC00001850", "", JRCAdapterResources.getFactory(), "ReportObjectNotFound", new String[] { name });
        }
        reportDocument.performCommand(reportObject instanceof SubreportObject
            ? DeleteSubreportCommand.CreateCommand(reportDocument, ((SubreportObject) reportObject).getSubreportDocument(), true)
            : ClearObjectCommand.CreateCommand(reportDocument, reportObject));
    }

    /**
     * Puts the picture of the image file that the request's bag names under "FileName" in the
     * section of "InsDelGeneric_HostName" at its "Left" and "Top", in the image's size (a pixel is
     * 15 twips); the answer holds the picture under "PictureObject".
     */
    public static PropertyBag handleImportPictureRequest(ReportDocument reportDocument, GenericRequest request) throws IOException
    {
        PropertyBag bag = request.getObject();
        String sectionName = bag.getStringValue("InsDelGeneric_HostName");
        Section section = reportDocument.getReportDefinition().findSectionByName(sectionName);
        if (section == null)
        {
            throw new GeneralException("JRC00001904", "", JRCAdapterResources.getFactory(), "AreaSectionNotFound", new String[] { sectionName });
        }
        File file = new File(bag.getStringValue("FileName"));
        byte[] data = Files.readAllBytes(file.toPath());
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        if (image == null)
        {
            throw new IllegalArgumentException(file + " holds no image");
        }
        int left = bag.getIntValue("Left");
        int top = bag.getIntValue("Top");
        reportDocument.performCommand(InsertOleObjectCommandFromRawData.CreateImageCommand(reportDocument, section, Collections.singletonList(data),
            Collections.singletonList(file.getName()), new TwipRect(left, top, left + image.getWidth() * 15, top + image.getHeight() * 15), null, true));
        List<ReportObject> objects = section.getReportObjects();
        PropertyBag result = new PropertyBag();
        result.put("PictureObject", EROMReportObjectBuilder.newBuilder(reportDocument).build(objects.get(objects.size() - 1)));
        return result;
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
     * The report object of the section with the given name, or null; with no name, the one put in
     * the section last, which an insert command of no name named after its kind and a number.
     */
    public ReportObject findObjectInSection(Section section, String name)
    {
        if (name == null)
        {
            List<ReportObject> objects = section.getReportObjects();
            return objects.isEmpty() ? null : objects.get(objects.size() - 1);
        }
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
            return requestDocument.getReportDefinition().getFontManager().findFont(awtFont.getName(), LogicalFont.Family.AnyFamily, LogicalFont.Pitch.DefaultPitch,
                Twip.PointsToTwips(awtFont.getSize2D()), awtFont.isItalic(), false, false, awtFont.isBold() ? 700 : 400);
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
