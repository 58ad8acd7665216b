/*
 * Converts a JRC graphic object into an EROM graphic object, supporting blob field objects and OLE
 * objects, which become picture objects; any other kind raises JRCAdapterSDKException. build()
 * first picks the EROM type and copies the common report-object properties through
 * EROMReportObjectBuilder. It then copies the default size and cropping margins. Last it copies
 * the type-specific data: the blob field's formula form as its data source name, or the OLE
 * object's images and graphic location formula.
 */
package com.torvevia.reports.sdk.builder;

import com.torvevia.reports.sdk.JRCAdapterResources;
import com.torvevia.reports.sdk.JRCAdapterSDKException;
import com.dranetor.reports.common.CrystalImage;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.reportdefinition.BlobFieldObject;
import com.dranetor.reports.reportdefinition.GraphicObject;
import com.dranetor.reports.reportdefinition.ImageItem;
import com.dranetor.reports.reportdefinition.OleObject;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.definition.IGraphicObject;
import com.dranetor.sdk.occa.report.definition.IPictureFormat;
import com.dranetor.sdk.occa.report.definition.PictureFormat;
import com.dranetor.sdk.occa.report.definition.PictureObject;
import com.dranetor.sdk.occa.report.lib.ByteArray;

/**
 * Builder responsible for converting JRC graphic object definition classes
 * to EROM graphic object classes.
 */
class EROMGraphicObjectBuilder
   extends EROMBuilderBase
{
   // Static methods

   /**
    * Creates an instance of <code>EROMGraphicObjectBuilder</code>.
    * @param reportDocument the JRC report document
    * @return the graphic object builder
    */
   static EROMGraphicObjectBuilder newBuilder(ReportDocument reportDocument)
   {
      return new EROMGraphicObjectBuilder(reportDocument);
   }

   // Constructors

   /**
    * Creates an instance of <code>EROMGraphicObjectBuilder</code>.
    * @param reportDocument the JRC report document
    */
   private EROMGraphicObjectBuilder(ReportDocument reportDocument)
   {
      super(reportDocument);
   }

   IGraphicObject build(GraphicObject jrcGraphicObj)
   {
      IGraphicObject eromGraphicObj = null;

      // The fully qualified name separates the EROM BlobFieldObject from the imported JRC class of
      // the same name.
      if (jrcGraphicObj instanceof BlobFieldObject)
      {
         eromGraphicObj = new com.dranetor.sdk.occa.report.definition.BlobFieldObject();
      }
      else if (jrcGraphicObj instanceof OleObject)
      {
         eromGraphicObj = new PictureObject();
      }
      else
      {
         throw new JRCAdapterSDKException(
            "JRC00001751",
            "",
            JRCAdapterResources.getFactory(),
            "UnknownGraphicObject",
            -2147217395);
      }

      EROMReportObjectBuilder.buildReportObject(jrcGraphicObj, eromGraphicObj);

      // The JRC default size becomes the EROM original height and width.
      TwipSize size = jrcGraphicObj.getDefaultSize();

      eromGraphicObj.setOriginalHeight(size.getHeight());
      eromGraphicObj.setOriginalWidth(size.getWidth());

      Margins margins = jrcGraphicObj.getPictureFormat().getCropping();

      // Only the four cropping margins are carried into a fresh PictureFormat.
      IPictureFormat pictureFormat = new PictureFormat();

      pictureFormat.setBottomCropping(margins.getBottom());
      pictureFormat.setLeftCropping(margins.getLeft());
      pictureFormat.setRightCropping(margins.getRight());
      pictureFormat.setTopCropping(margins.getTop());

      eromGraphicObj.setPictureFormat(pictureFormat);

      // The same instanceof test as at the top chooses this branch, so each cast matches the type
      // created there; the else branch only ever sees OleObject, because other types have already
      // thrown.
      if (jrcGraphicObj instanceof BlobFieldObject)
      {
         BlobFieldObject jrcBlobObj = (BlobFieldObject)jrcGraphicObj;

         ((com.dranetor.sdk.occa.report.definition.BlobFieldObject)eromGraphicObj)
            .setDataSourceName(jrcBlobObj
               .getFieldDefinition()
               .getFormulaForm());
      }
      else
      {
         PictureObject eromPictureObject = (PictureObject)eromGraphicObj;
         OleObject jrcOleObject = (OleObject)jrcGraphicObj;
         // With zero images no picture is inserted and the picture type is never set.
         int numImages = jrcOleObject.getNImages();

         for (int i = 0; i < numImages; ++i)
         {
            ImageItem jrcImageItem = jrcOleObject.getImageItem(i);

            byte[] imageBytes = jrcImageItem.imageStorage.loadImageBytes();

            // The picture type is detected from the first image's bytes alone; later images do not
            // change it.
            if (0 == i)
            {
               eromPictureObject.setPictureType(
                  JRCToEROMTypeUtility.convertToPictureType(
                     CrystalImage.getFormatOfImageData(imageBytes)));
            }

            ByteArray eromImage = new ByteArray(imageBytes);

            // Each image is inserted at its JRC index together with its JRC name, so the order is
            // kept.
            eromPictureObject.insertPicture(
               i,
               jrcImageItem.imageName,
               eromImage);
         }

         // buildConditionFormula returns null when the OLE object has no location formula, and
         // that null is stored.
         eromPictureObject.setGraphicLocationFormula(
            EROMFormulaFieldBuilder.buildConditionFormula(
               jrcOleObject.getObjectProperties().getGraphicLocationFormula()));
      }

      return eromGraphicObj;
   }
}
