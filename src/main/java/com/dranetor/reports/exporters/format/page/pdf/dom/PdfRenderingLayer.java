/*
 * Collects the formatted report objects of one rendering region into a chain of layers and writes
 * them to a PDF page as paths, clips, text and images. In retained mode, insert places each object
 * in the deepest layer it can reach without crossing an overlap, then sorts it into per-kind
 * buckets. Later, render paints the lower layers first and draws each layer's buckets in a fixed
 * order, from backgrounds up to borders. In the other mode objects are queued in arrival order and
 * drawn one by one. The clipping helpers share a depth counter, so each clip push must be matched
 * by an endClipping call on the same layer.
 */
package com.dranetor.reports.exporters.format.page.pdf.dom;

import com.dranetor.MetafileRenderer.Metafile;
import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.Twip;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.exporters.format.page.pdf.exceptions.PdfException;
import com.dranetor.reports.exporters.format.page.pdf.exceptions.PdfUnsupportedImageFormatException;
import com.dranetor.reports.exporters.format.page.pdf.pdflib.PdfAssert;
import com.dranetor.reports.exporters.format.page.pdf.pdflib.PdfPage;
import com.dranetor.reports.exporters.format.page.pdf.pdflib.PdfXImage;
import com.dranetor.reports.formattedcontentmodel.ClippingType;
import com.dranetor.reports.formattedcontentmodel.IFCMAdornments;
import com.dranetor.reports.formattedcontentmodel.IFCMBoxObject;
import com.dranetor.reports.formattedcontentmodel.IFCMChartObject;
import com.dranetor.reports.formattedcontentmodel.IFCMDrawingObject;
import com.dranetor.reports.formattedcontentmodel.IFCMFieldObject;
import com.dranetor.reports.formattedcontentmodel.IFCMFontInfo;
import com.dranetor.reports.formattedcontentmodel.IFCMGraphicObject;
import com.dranetor.reports.formattedcontentmodel.IFCMGridLine;
import com.dranetor.reports.formattedcontentmodel.IFCMInPlaceSubreportObject;
import com.dranetor.reports.formattedcontentmodel.IFCMLineObject;
import com.dranetor.reports.formattedcontentmodel.IFCMObjectInfo;
import com.dranetor.reports.formattedcontentmodel.IFCMReportObject;
import com.dranetor.reports.formattedcontentmodel.IFCMSection;
import com.dranetor.reports.formattedcontentmodel.IFCMTextObject;
import com.dranetor.reports.formattedcontentmodel.IFCMTextualObject;
import com.priterio.sdk.enums.LineStyle;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One link in a chain of layers joined through lowerLayer. Both insert and render recurse down
 * this link, so content in lower layers ends up underneath content in this one.
 */
class PdfRenderingLayer {
   /**
    * Region that owns this layer. It supplies the rendering mode, the Graphics2D used to work out
    * clipping types, and the text, image and metafile modellers plus the logger that drawing hands
    * work to.
    */
   private PdfRenderingRegion parentRegion = null;
   /**
    * Next layer down, or null at the end of the chain. Objects are offered to it before this layer
    * keeps them, and it is painted before this layer, so its content lies underneath.
    */
   private PdfRenderingLayer lowerLayer = null;
   /**
    * Identifies this layer in render's targetLayer test, in the PDF comment written before its
    * content and in the layer report.
    */
   private final int layerNumber;
   /**
    * Created only when the region is not in retained mode, and null otherwise. Holds objects in
    * arrival order; renderDirectList draws them and render then empties the list.
    */
   private List<Object> directList = null;
   /**
    * Retained mode only. Records the vertical span of every object placed in this layer, so insert
    * can refuse an object that would overlap one already here.
    */
   private PdfIntervalArray intervalArray = null;

   /**
    * Collision tester handed to the interval array. It reports a collision only when the two
    * objects' full rectangles overlap, not just their vertical spans. Positions and sizes come
    * from the same helpers the layer report uses, so zero-size objects count as 2 twips thick.
    */
   private static class PdfIntervalArrayComparator implements PdfCollisionTester {
      public boolean collides(Object first, Object second) {
         TwipPoint firstLocation = PdfRenderingLayer.GetLocationOfObject(first);
         TwipPoint secondLocation = PdfRenderingLayer.GetLocationOfObject(second);
         TwipSize firstSize = PdfRenderingLayer.GetSizeOfObject(first);
         TwipSize secondSize = PdfRenderingLayer.GetSizeOfObject(second);
         if (PdfRenderingLayer.OverlappingRegions(firstLocation.x, firstLocation.y, firstSize.cx, firstSize.cy, secondLocation.x, secondLocation.y, secondSize.cx, secondSize.cy)) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Non-null only when layer reporting is enabled in the debug options. addObject appends every
    * placed object except drawing objects, reportContent prints them, and render empties the list.
    */
   private List<Object> reportObjects = null;
   /**
    * Unclipped fields grouped first by font, then by font colour. Flattening this map puts fields
    * that share both next to each other in the collection handed to the text modeller.
    */
   private Map<Font, Map<Color, List<IFCMFieldObject>>> unclippedFieldsByFontAndColour = null;
   /**
    * Clipped fields grouped by their left x and then by their width, so fields stacked in one
    * column of equal width can share a single clipping rectangle.
    */
   private Map<Integer, Map<Integer, List<IFCMFieldObject>>> clippedFieldsByXOffsetAndWidth = null;
   /**
    * Non-field report objects whose clipping type is not None. Each text object among them is
    * drawn under its own clip; graphic objects and nested regions among them are drawn by
    * drawNonTextualContent.
    */
   private List<Object> clippedContentObjects = null;
   /**
    * Report objects with no clipping, plus nested regions and other object infos. Text objects
    * here join the unclipped field batch; graphics and regions are drawn after that batch.
    */
   private List<Object> unclippedContentObjects = null;
   /**
    * Section objects. Their backgrounds are painted first, so everything else in the layer lies on
    * top of them.
    */
   private List<IFCMSection> sections = null;
   /**
    * Box and line objects. They bypass every other bucket, including the adornment and report
    * lists, because drawBoxObject and drawLineObject paint their own fill, border and shadow.
    */
   private List<IFCMDrawingObject> drawingObjects = null;
   /**
    * Grid lines, stroked after all text and graphic content of the layer so they sit above it.
    */
   private List<IFCMGridLine> gridLines = null;
   /**
    * Flattened view of unclippedFieldsByFontAndColour that exists only while render runs.
    * drawUnclippedTextualContent asserts that it is set.
    */
   private Collection<IFCMFieldObject> unclippedFieldCollection = null;
   /**
    * Objects that carry an adornments record, sections included. Their borders and drop shadows
    * are painted last in a layer.
    */
   private List<IFCMObjectInfo> objectsWithAdornments = null;
   /**
    * Non-section objects whose adornments hold a background picture. The picture takes precedence
    * over a background colour, so these objects never also appear in the colour map.
    */
   private List<IFCMObjectInfo> objectsWithBackgroundPictures = null;
   /**
    * Non-section objects with a background colour and no picture, grouped by colour so that fills
    * of one colour are issued one after another.
    */
   private Map<Color, List<IFCMObjectInfo>> objectsWithBackgroundByColour = null;
   /**
    * Debug switches read at construction: layer reporting, clipping disable and clip
    * visualisation.
    */
   private PdfDebugOptions debugOptions;

   /**
    * Retained mode allocates every bucket collection and leaves directList null; the other mode
    * allocates only directList. Bucket methods are reached only from retained-mode branches and
    * renderDirectList only from the other branch, so the side that was not allocated is never
    * read.
    */
   public PdfRenderingLayer(PdfRenderingRegion parentRegion, int layerNumber) {
      this.lowerLayer = null;
      this.layerNumber = layerNumber;
      this.parentRegion = parentRegion;
      if (this.parentRegion.getRenderingMode().usingRetainedMode()) {
         // The comparator turns the array's vertical-span test into a full rectangle overlap test.
         this.intervalArray = new PdfIntervalArray(new PdfIntervalArrayComparator(), 4);
         this.unclippedFieldsByFontAndColour = new HashMap();
         this.sections = new ArrayList();
         this.clippedContentObjects = new ArrayList();
         this.unclippedContentObjects = new ArrayList();
         this.drawingObjects = new ArrayList();
         this.gridLines = new ArrayList();
         this.clippedFieldsByXOffsetAndWidth = new HashMap();
         this.unclippedFieldCollection = null;
         this.objectsWithAdornments = new ArrayList(128);
         this.objectsWithBackgroundPictures = new ArrayList();
         this.objectsWithBackgroundByColour = new HashMap();
      } else {
         this.directList = new ArrayList(128);
      }
      this.debugOptions = PdfDebugOptions.GetOptions();
      this.reportObjects = null;
      // The report list exists only when layer reporting is on, which lets addObject and render
      // test it for null instead of reading the option again.
      if (this.debugOptions.getEnableLayerReporting()) {
         this.reportObjects = new ArrayList(128);
      }
   }

   /**
    * Immediate-mode painter. Walks directList in arrival order and draws each object completely
    * before the next, so later objects overlap earlier ones. Sections get only a background, and
    * boxes and lines draw themselves. Every other object gets its background, an optional clip,
    * its content, the unclip and then its adornments, so borders are not cut by the object's own
    * clip.
    */
   private void renderDirectList(PdfPage pdfPage) throws PdfException {
      int count = this.directList.size();
      // Needed because an object's clipping type is computed against the region's graphics
      // context.
      Graphics2D graphics2D = this.parentRegion.getGraphicsContext();
      for(int index = 0; index < count; index++) {
         Object object1 = this.directList.get(index);
         if (object1 instanceof IFCMSection) {
            this.drawObjectBackground(pdfPage, (IFCMObjectInfo)object1);
         } else if (object1 instanceof IFCMBoxObject) {
            this.drawBoxObject(pdfPage, (IFCMBoxObject)object1);
         } else if (object1 instanceof IFCMLineObject) {
            this.drawLineObject(pdfPage, (IFCMLineObject)object1);
         } else {
            // Remaining objects are report objects, grid lines and nested regions. Only object
            // infos carry a background.
            if (object1 instanceof IFCMObjectInfo) {
               this.drawObjectBackground(pdfPage, (IFCMObjectInfo)object1);
            }
            boolean clipped = false;
            // Same element as object1; the branches below test it again by type.
            Object object2 = this.directList.get(index);
            if (object2 instanceof IFCMReportObject) {
               // In-place subreports are not clipped here even when their clipping type is set, so
               // their nested content is drawn without this clip.
               if (((IFCMReportObject)object2).getClippingType(graphics2D) != ClippingType.None && !(object2 instanceof IFCMInPlaceSubreportObject)) {
                  clipped = true;
                  this.drawClippingRectangleForObject(pdfPage, (IFCMReportObject)object2);
               }
               if (object2 instanceof IFCMFieldObject) {
                  this.drawFieldObject(pdfPage, (IFCMFieldObject)object2);
               } else if (object2 instanceof IFCMTextObject) {
                  this.drawTextObject(pdfPage, (IFCMTextObject)object2);
               } else if (object2 instanceof IFCMGraphicObject) {
                  this.drawGraphicObject(pdfPage, (IFCMGraphicObject)object2);
               } else if (object2 instanceof IFCMGridLine) {
                  this.drawGridLine(pdfPage, (IFCMGridLine)object2);
               }
            } else if (object2 instanceof IFCMGridLine) {
               this.drawGridLine(pdfPage, (IFCMGridLine)object2);
            } else if (object2 instanceof PdfRenderingRegion) {
               this.drawSubRegion(pdfPage, (PdfRenderingRegion)object2);
            }
            // Pops the clip pushed above before the adornments are drawn, so a border may extend
            // outside the object's rectangle.
            if (clipped) {
               this.endClipping(pdfPage);
            }
            if (object2 instanceof IFCMObjectInfo) {
               this.drawObjectAdornments(pdfPage, (IFCMObjectInfo)object2);
            }
         }
      }
   }

   /**
    * Paints the lower layers first when targetLayer is below this layer's number, so targetLayer 0
    * paints the whole chain from the lowest layer up. In retained mode a layer draws its own
    * content only when targetLayer is 0 or equals its number. For example, with layers numbered 3,
    * 2 and 1 from the top and targetLayer 2, layer 3 recurses to layer 2, which draws itself, and
    * layer 3 then skips its own content. In the other mode the direct list is drawn and emptied on
    * every call.
    */
   public void render(PdfPage pdfPage, int targetLayer) throws PdfException {
      if (targetLayer < this.layerNumber && this.lowerLayer != null) {
         this.lowerLayer.render(pdfPage, targetLayer);
      }
      if (this.parentRegion.getRenderingMode().usingRetainedMode()) {
         if (targetLayer == 0 || targetLayer == this.layerNumber) {
            // Flattened here because drawUnclippedTextualContent asserts that the collection
            // exists. It is cleared again below so it does not outlive this render.
            this.unclippedFieldCollection = getCollectionFromFieldMap(this.unclippedFieldsByFontAndColour);
            pdfPage.pdComment("layer " + this.layerNumber);
            // Fixed paint order: section fills, boxes and lines, other fills, clipped content,
            // unclipped content, grid lines, and finally all borders and shadows on top.
            this.drawSectionBackgrounds(pdfPage);
            this.drawDrawingObjects(pdfPage);
            this.drawObjectBackgrounds(pdfPage);
            this.drawClippedContent(pdfPage);
            this.drawUnclippedContent(pdfPage);
            this.drawGridLines(pdfPage);
            this.drawAdornments(pdfPage, this.objectsWithAdornments);
            // Only the text and content buckets and the report list are emptied here. Sections,
            // drawing objects, grid lines and the background and adornment lists keep their
            // entries.
            this.unclippedFieldCollection = null;
            this.unclippedFieldsByFontAndColour.clear();
            this.unclippedContentObjects.clear();
            this.clippedContentObjects.clear();
            this.clippedFieldsByXOffsetAndWidth.clear();
            if (null != this.reportObjects) {
               this.reportObjects.clear();
            }
         }
      } else {
         // After drawing, the list is emptied so the next render starts with no queued objects.
         if (this.directList != null) {
            this.renderDirectList(pdfPage);
            this.directList.clear();
         }
      }
   }

   /**
    * Clipped fields come first, one column group at a time. Next comes each clipped text object
    * under its own clip. Graphic objects and nested regions from the clipped bucket are drawn
    * last, by drawNonTextualContent.
    */
   private void drawClippedContent(PdfPage pdfPage) throws PdfException {
      this.drawClippedFieldsMap(pdfPage, this.clippedFieldsByXOffsetAndWidth);
      this.drawClippedTextObjects(pdfPage, this.clippedContentObjects);
      this.drawNonTextualContent(pdfPage, this.clippedContentObjects);
   }

   /**
    * Walks each x offset and each width under it, handing every (x, width) list on as one unit so
    * fields in the same column share clipping work. Iteration follows HashMap order, so the order
    * between columns is not fixed.
    */
   private void drawClippedFieldsMap(PdfPage pdfPage, Map<Integer, Map<Integer, List<IFCMFieldObject>>> map) {
      for(Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
         Object xOffset = iterator.next();
         Map widthMap = (Map)map.get(xOffset);
         for (Object aWidth : widthMap.keySet()) {
            Integer width = (Integer)aWidth;
            List list = (List)widthMap.get(width);
            this.drawXAndWidthSortedClippedFields(pdfPage, list);
         }
      }
   }

   /**
    * Splits one column's fields by clipping type. Fields clipped only horizontally are regrouped
    * by font and colour, clipped together under their bounding rectangle and drawn in one
    * text-modeller call. Any field with another clipping type gets its own clip, draw and pop. For
    * example, three horizontally clipped fields and one field with another clipping type produce
    * one shared clip and one individual clip.
    */
   private void drawXAndWidthSortedClippedFields(PdfPage pdfPage, List<IFCMFieldObject> list) {
      List otherClippedFields = null;
      HashMap fieldsByFontAndColour = new HashMap();
      int count = list.size();
      for(int index = 0; index < count; index++) {
         IFCMFieldObject fcmFieldObject = list.get(index);
         // The clipping type depends on the region's graphics context, so it is computed again
         // here rather than stored with the field.
         if (ClippingType.Horizontal != fcmFieldObject.getClippingType(this.parentRegion.getGraphicsContext())) {
            if (null == otherClippedFields) {
               otherClippedFields = new ArrayList(10);
            }
            otherClippedFields.add(fcmFieldObject);
         } else {
            addFieldToFontColourMap(fieldsByFontAndColour, fcmFieldObject);
         }
      }
      // The shared clip and batch draw run even when no field was horizontally clipped. With an
      // empty collection no clip is pushed, the text modeller is not called, and endClipping pops
      // only if the depth counter shows an open clip.
      Collection collection = getCollectionFromFieldMap(fieldsByFontAndColour);
      this.drawUnifiedClippingRectangleForObjects(pdfPage, collection);
      this.drawTextualContent(pdfPage, collection);
      this.endClipping(pdfPage);
      if (otherClippedFields != null) {
         int otherCount = otherClippedFields.size();
         for(int index = 0; index < otherCount; index++) {
            IFCMFieldObject clippedField = (IFCMFieldObject)otherClippedFields.get(index);
            this.drawClippingRectangleForObject(pdfPage, clippedField);
            this.drawFieldObject(pdfPage, clippedField);
            this.endClipping(pdfPage);
         }
      }
   }

   /**
    * Clips to the union of the fields' rectangles, so a single push covers a whole group. For
    * example, fields at (100,50) sized 200×30 and at (100,90) sized 200×30 give left 100, right
    * 300, top 50 and bottom 120, which is a 200×70 clip. When clipping is disabled nothing is
    * pushed, and endClipping also returns early, which keeps pushes and pops balanced.
    */
   private void drawUnifiedClippingRectangleForObjects(PdfPage pdfPage, Collection<IFCMFieldObject> collection) {
      if (this.debugOptions.getDisableClipping()) {
         return;
      }
      // left and top start at the largest int so that any field lowers them; right and bottom
      // start at 0 and rise to the furthest edge.
      int left = Integer.MAX_VALUE;
      int right = 0;
      int top = Integer.MAX_VALUE;
      int bottom = 0;
      Iterator iterator = collection.iterator();
      while(iterator.hasNext()) {
         IFCMObjectInfo fcmObjectInfo = (IFCMFieldObject)iterator.next();
         TwipPoint twipPoint = fcmObjectInfo.getLocation();
         TwipSize twipSize = fcmObjectInfo.getSize();
         if (twipPoint.x < left) {
            left = twipPoint.x;
         }
         int fieldRight = twipPoint.x + twipSize.cx;
         if (fieldRight > right) {
            right = fieldRight;
         }
         if (twipPoint.y < top) {
            top = twipPoint.y;
         }
         int fieldBottom = twipPoint.y + twipSize.cy;
         if (fieldBottom > bottom) {
            bottom = fieldBottom;
         }
      }
      // An empty collection leaves left untouched, so nothing is clipped.
      if (left != Integer.MAX_VALUE) {
         // Pushes the graphics state so that endClipping's pop removes this clip again.
         pdfPage.pdPush();
         // In clip-debug mode the rectangle is filled in a pale colour instead of becoming a clip,
         // which makes the clip area visible on the page.
         if (this.debugOptions.getDebugClipping()) {
            pdfPage.pdSetFillColour(ClippingDebuggingColor);
         }
         // Y values are negated during conversion because twips grow downward while PDF user space
         // grows upward.
         pdfPage.pdAppendRectPath((double)pdfPage.getTwipsToPoints(left), -pdfPage.getTwipsToPoints(top), (double)pdfPage.getTwipsToPoints(right - left), -pdfPage.getTwipsToPoints(bottom - top));
         // Counted in debug mode too, because the push above still needs its matching pop.
         this.clippingDepth++;
         if (this.debugOptions.getDebugClipping()) {
            pdfPage.pdFillNonZero();
         } else {
            pdfPage.pdClipEndPathNonZero();
         }
      }
   }

   /**
    * Draws only the text objects of the clipped bucket, each inside its own rectangle clip;
    * entries that are not text are left to drawNonTextualContent.
    */
   private void drawClippedTextObjects(PdfPage pdfPage, List<Object> list) {
      int count = list.size();
      for(int index = 0; index < count; index++) {
         IFCMReportObject fcmReportObject = (IFCMReportObject)list.get(index);
         if (fcmReportObject instanceof IFCMTextObject) {
            IFCMTextObject fcmTextObject = (IFCMTextObject)fcmReportObject;
            this.drawClippingRectangleForObject(pdfPage, fcmTextObject);
            this.drawTextObject(pdfPage, fcmTextObject);
            this.endClipping(pdfPage);
         }
      }
   }

   /**
    * Text goes first, in one batch together with the unclipped fields. Graphics and nested regions
    * follow in bucket order, so they can cover unclipped text.
    */
   private void drawUnclippedContent(PdfPage pdfPage) throws PdfException {
      this.drawUnclippedTextualContent(pdfPage);
      this.drawNonTextualContent(pdfPage, this.unclippedContentObjects);
   }

   /**
    * Counts this layer plus every layer below it by recursion; a chain of three layers returns 3.
    */
   public int getLayerCount() {
      int count = 1;
      if (this.lowerLayer != null) {
         count += this.lowerLayer.getLayerCount();
      }
      return count;
   }

   /**
    * Links the layer below. Both insert and render follow this link, so it must be set before
    * objects are inserted if they are to sink into it.
    */
   public void setNextLayer(PdfRenderingLayer lowerLayer) {
      this.lowerLayer = lowerLayer;
   }

   /**
    * The vertical span runs from top to top plus height. If the object overlaps something in this
    * layer it is refused, which also stops it sinking further. Otherwise the lower layer gets the
    * first chance, and this layer keeps the object only when that layer refuses it. For example,
    * if layer 2 holds an overlapping field and layer 1 is empty, an insert starting at layer 3
    * ends in layer 3, because layer 2 refuses it.
    */
   private boolean insert(Object object, TwipPoint twipPoint, TwipSize twipSize) {
      int bottom = twipPoint.y + twipSize.cy;
      if (this.intervalArray.collides(object, twipPoint.y, bottom)) {
         return false;
      }
      if (this.lowerLayer != null) {
         if (this.lowerLayer.insert(object, twipPoint, twipSize)) {
            return true;
         }
      }
      // The same span was just tested, so a failure here means the array's collision test and its
      // insert disagree. That case is asserted and reported as not placed.
      if (!this.intervalArray.insert(object, twipPoint.y, bottom)) {
         PdfAssert.ASSERT(false, "Collision test succeeded, but insertion failed!");
         return false;
      }
      // The object is sorted into the draw buckets only after the interval array has accepted it.
      this.addObject(object);
      return true;
   }

   /**
    * In retained mode, false means neither this layer nor any layer below it can take the object.
    * In the other mode every object is queued and true is returned.
    */
   public boolean insert(Object object) {
      if (!this.parentRegion.getRenderingMode().usingRetainedMode()) {
         this.directList.add(object);
         return true;
      } else {
         TwipPoint twipPoint;
         TwipSize twipSize;
         if (object instanceof IFCMObjectInfo) {
            // Object infos are tested with their full rectangle rather than the rectangle used for
            // drawing.
            twipPoint = ((IFCMObjectInfo)object).getFullRectLocation();
            twipSize = ((IFCMObjectInfo)object).getFullSize();
         } else if (object instanceof IFCMGridLine) {
            IFCMGridLine fcmGridLine = (IFCMGridLine)object;
            TwipPoint startPoint = fcmGridLine.getStartPoint();
            TwipPoint endPoint = fcmGridLine.getEndPoint();
            int x = startPoint.x;
            int y = startPoint.y;
            int width = endPoint.x - startPoint.x;
            int height = endPoint.y - startPoint.y;
            // A straight line has no extent across its length, so its span is widened by half the
            // line width on each side, with a minimum of 1 twip. For example, a vertical line from
            // (500,0) to (500,800) with width 15 gives a half of 7, x 493 and width 14. With width
            // 0 the band is 2 twips wide.
            int halfLineWidth = fcmGridLine.getLineWidth() / 2;
            if (0 == halfLineWidth) {
               halfLineWidth = 1;
            }
            if (0 == width) {
               x -= halfLineWidth;
               width += halfLineWidth + halfLineWidth;
            } else if (0 == height) {
               y -= halfLineWidth;
               height += halfLineWidth + halfLineWidth;
            }
            twipSize = new TwipSize(width, height);
            twipPoint = new TwipPoint(x, y);
         } else if (object instanceof PdfRenderingRegion) {
            twipPoint = ((PdfRenderingRegion)object).getLocation();
            twipSize = ((PdfRenderingRegion)object).getSize();
         } else {
            String objectClassname = object.getClass().getName();
            String objClassName = objectClassname.substring(objectClassname.lastIndexOf(46) + 1);
            assert false : "Unhandled object: " + objClassName;
            return true;
         }
         return this.insert(object, twipPoint, twipSize);
      }
   }

   /**
    * Rectangle overlap test used for collisions. Touching edges are treated differently on each
    * side. If the first rectangle ends exactly where the second starts, they still overlap; if the
    * first starts exactly where the second ends, they do not. For example, y 0 with height 100
    * against y 100 with height 100 overlaps vertically, but the same pair in reverse order does
    * not.
    */
   static boolean OverlappingRegions(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2) {
      if (y1 + height1 < y2) {
         return false;
      } else if (y1 >= y2 + height2) {
         return false;
      } else if (x1 + width1 < x2) {
         return false;
      } else {
         return x1 < x2 + width2 ? true : false;
      }
   }

   /**
    * Size used for collisions and for the layer report. A zero width or height becomes 2 twips so
    * that lines and empty objects still occupy space. A straight grid line gets its line width
    * across its length, or 2 when that width is 0. Diagonal grid lines keep their raw deltas,
    * which are negative when the end lies left of or above the start.
    */
   static TwipSize GetSizeOfObject(Object object) {
      TwipSize twipSize = null;
      if (object instanceof IFCMObjectInfo) {
         twipSize = ((IFCMObjectInfo)object).getFullSize();
         if (twipSize.cx == 0) {
            twipSize = new TwipSize(2, twipSize.cy);
         } else if (twipSize.cy == 0) {
            twipSize = new TwipSize(twipSize.cx, 2);
         }
      } else if (object instanceof IFCMGridLine) {
         IFCMGridLine fcmGridLine = (IFCMGridLine)object;
         TwipPoint startPoint = fcmGridLine.getStartPoint();
         TwipPoint endPoint = fcmGridLine.getEndPoint();
         int lineWidth = fcmGridLine.getLineWidth();
         if (0 == lineWidth) {
            lineWidth = 2;
         }
         if (0 == endPoint.x - startPoint.x) {
            twipSize = new TwipSize(lineWidth, endPoint.y - startPoint.y);
         } else if (0 == endPoint.y - startPoint.y) {
            twipSize = new TwipSize(endPoint.x - startPoint.x, lineWidth);
         } else {
            twipSize = new TwipSize(endPoint.x - startPoint.x, endPoint.y - startPoint.y);
         }
      } else if (object instanceof PdfRenderingRegion) {
         twipSize = ((PdfRenderingRegion)object).getSize();
      } else {
         assert false : "Found unhandled object type: " + object.getClass().getName();
      }
      return twipSize;
   }

   /**
    * Top-left corner that matches GetSizeOfObject. For straight grid lines the start point is
    * moved back by half the line width, at least 1 twip. For example, a horizontal line at y 1000
    * with width 20 starts at y 990 and spans 20 twips.
    */
   static TwipPoint GetLocationOfObject(Object object) {
      TwipPoint twipPoint = null;
      if (object instanceof IFCMObjectInfo) {
         twipPoint = ((IFCMObjectInfo)object).getFullRectLocation();
      } else if (object instanceof IFCMGridLine) {
         IFCMGridLine fcmGridLine = (IFCMGridLine)object;
         TwipPoint startPoint = fcmGridLine.getStartPoint();
         TwipPoint endPoint = fcmGridLine.getEndPoint();
         int halfLineWidth = fcmGridLine.getLineWidth() / 2;
         if (halfLineWidth == 0) {
            halfLineWidth = 1;
         }
         if (endPoint.x - startPoint.x == 0) {
            twipPoint = new TwipPoint(startPoint.x - halfLineWidth, startPoint.y);
         } else if (endPoint.y - startPoint.y == 0) {
            twipPoint = new TwipPoint(startPoint.x, startPoint.y - halfLineWidth);
         } else {
            twipPoint = startPoint;
         }
      } else if (object instanceof PdfRenderingRegion) {
         twipPoint = ((PdfRenderingRegion)object).getLocation();
      } else {
         assert false : "Found unhandled object type: " + object.getClass().getName();
      }
      return twipPoint;
   }

   /**
    * Sends a newly placed object to the bucket its draw step reads. Drawing objects go only to the
    * drawing list. Other object infos are listed for adornments when they have them. Sections are
    * then listed for backgrounds and go no further. Every other object info goes to the picture
    * list or the colour map, and then to a content bucket chosen by kind and clipping type. Grid
    * lines and nested regions that are not object infos go to the grid-line and unclipped lists.
    */
   private void addObject(Object object) {
      if (object instanceof IFCMDrawingObject) {
         this.drawingObjects.add((IFCMDrawingObject)object);
      } else {
         // The clipping type is decided now, against the region's graphics context, and it fixes
         // which bucket the object lands in.
         Graphics2D graphics2D = this.parentRegion.getGraphicsContext();
         if (null != this.reportObjects) {
            this.reportObjects.add(object);
         }
         if (object instanceof IFCMObjectInfo) {
            IFCMObjectInfo fcmObjectInfo = (IFCMObjectInfo)object;
            if (null != fcmObjectInfo.getAdornments()) {
               this.objectsWithAdornments.add(fcmObjectInfo);
            }
            if (object instanceof IFCMSection) {
               this.sections.add((IFCMSection)object);
            } else {
               IFCMAdornments fcmAdornments = fcmObjectInfo.getAdornments();
               // A background picture takes precedence. Such objects never also enter the colour
               // map, and drawObjectBackground draws the picture instead of the colour.
               if (fcmAdornments != null && fcmAdornments.getBackgroundPicture() != null) {
                  this.objectsWithBackgroundPictures.add(fcmObjectInfo);
               } else {
                  // A null colour means the object has nothing to fill.
                  Color color = fcmObjectInfo.getBackgroundColour(false);
                  if (color != null) {
                     List list = this.objectsWithBackgroundByColour.get(color);
                     if (null == list) {
                        list = new ArrayList();
                        this.objectsWithBackgroundByColour.put(color, list);
                     }
                     list.add(fcmObjectInfo);
                  }
               }
               // Fields are split by clipping. Clipped fields are grouped by column for shared
               // clips; unclipped fields are grouped by font and colour for batched text.
               if (object instanceof IFCMFieldObject) {
                  IFCMFieldObject fcmFieldObject = (IFCMFieldObject)object;
                  if (fcmFieldObject.getClippingType(graphics2D) != ClippingType.None) {
                     addFieldToXOffsetMap(this.clippedFieldsByXOffsetAndWidth, fcmFieldObject);
                  } else {
                     addFieldToFontColourMap(this.unclippedFieldsByFontAndColour, fcmFieldObject);
                  }
               } else if (object instanceof IFCMReportObject) {
                  if (((IFCMReportObject)object).getClippingType(graphics2D) != ClippingType.None) {
                     this.clippedContentObjects.add(object);
                  } else {
                     this.unclippedContentObjects.add(object);
                  }
               } else if (object instanceof IFCMGridLine) {
                  this.gridLines.add((IFCMGridLine)object);
               } else {
                  // Object infos of any other kind go to the unclipped bucket, from which
                  // drawUnclippedContent draws only text objects, graphic objects and regions.
                  this.unclippedContentObjects.add(object);
               }
            }
         } else if (object instanceof IFCMGridLine) {
            this.gridLines.add((IFCMGridLine)object);
         } else if (object instanceof PdfRenderingRegion) {
            this.unclippedContentObjects.add(object);
         }
      }
   }

   /**
    * Adds a field under its font and then under its font colour, creating the inner map and the
    * list on first use. Two fields in the same font but different colours end up in one font entry
    * with two colour lists.
    */
   private static void addFieldToFontColourMap(Map<Font, Map<Color, List<IFCMFieldObject>>> map, IFCMFieldObject fcmFieldObject) {
      IFCMFontInfo fcmFontInfo = fcmFieldObject.getFontColour();
      Font font = fcmFontInfo.getFont();
      Color color = fcmFontInfo.getFontColour();
      Map colourMap = (Map)map.get(font);
      if (null == colourMap) {
         colourMap = new HashMap();
         map.put(font, colourMap);
      }
      List list = (List)colourMap.get(color);
      if (null == list) {
         list = new ArrayList(32);
         colourMap.put(color, list);
      }
      list.add(fcmFieldObject);
   }

   /**
    * Adds a field under its left x and then under its width, creating each level on first use.
    * Fields at x 1440 with widths 2000 and 3000 share the outer key but land in separate lists.
    */
   private static void addFieldToXOffsetMap(Map<Integer, Map<Integer, List<IFCMFieldObject>>> map, IFCMFieldObject fcmFieldObject) {
      TwipPoint twipPoint = fcmFieldObject.getLocation();
      TwipSize twipSize = fcmFieldObject.getSize();
      Integer xOffset = new Integer(twipPoint.x);
      Map widthMap = (Map)map.get(xOffset);
      if (null == widthMap) {
         widthMap = new HashMap();
         map.put(xOffset, widthMap);
      }
      Integer width = new Integer(twipSize.cx);
      List list = (List)widthMap.get(width);
      if (null == list) {
         list = new ArrayList(32);
         widthMap.put(width, list);
      }
      list.add(fcmFieldObject);
   }

   /**
    * Flattens the two-level map into one new list, keeping each colour list contiguous; the order
    * follows the hash maps. Later changes to the map do not change the returned list, although the
    * field objects themselves are the same references.
    */
   private static Collection<IFCMFieldObject> getCollectionFromFieldMap(Map<Font, Map<Color, List<IFCMFieldObject>>> map) {
      List list = new ArrayList(map.size());
      Iterator iterator = map.values().iterator();
      while(iterator.hasNext()) {
         Map colourMap = (Map)iterator.next();
         for (Object aColourMap : colourMap.values()) {
            List fields = (List)aColourMap;
            list.addAll(fields);
         }
      }
      return list;
   }

   /**
    * Prints this layer as an XML-like element, followed by the layers below it. Objects are listed
    * newest first, each with its class name and the collision rectangle from GetLocationOfObject
    * and GetSizeOfObject. A nested region also prints its own layers inside this element. Nothing
    * is printed when reporting is off, and the recursion to lower layers stops there as well.
    */
   public void reportContent(PrintStream printStream) {
      if (null != this.reportObjects && this.debugOptions.getEnableLayerReporting()) {
         List list = this.reportObjects;
         int count = list.size();
         printStream.println("<layer number=\"" + this.layerNumber + "\" objectCount=\"" + count + "\">");
         // Counts down, so the object inserted last is printed first.
         for(int index = count; index > 0; index--) {
            Object reportObject = list.get(index - 1);
            TwipSize twipSize = GetSizeOfObject(reportObject);
            TwipPoint twipPoint = GetLocationOfObject(reportObject);
            printStream.print("<");
            String objectClassname = reportObject.getClass().getName();
            printStream.print(objectClassname.substring(objectClassname.lastIndexOf(46) + 1));
            printStream.print(' ');
            printStream.print("x=\"");
            printStream.print(twipPoint.x);
            printStream.print("\" y=\"");
            printStream.print(twipPoint.y);
            printStream.print("\" width=\"");
            printStream.print(twipSize.cx);
            printStream.print("\" height=\"");
            printStream.print(twipSize.cy);
            printStream.println("\"/>");
            if (reportObject instanceof PdfRenderingRegion) {
               ((PdfRenderingRegion)reportObject).reportContent(printStream);
            }
         }
         printStream.println("</layer>");
         if (null != this.lowerLayer) {
            this.lowerLayer.reportContent(printStream);
         }
      }
   }

   /**
    * Sections are filled before anything else, so all other content of the layer lands on top of
    * them.
    */
   private void drawSectionBackgrounds(PdfPage pdfPage) throws PdfException {
      List list = this.sections;
      int count = list.size();
      for(int index = 0; index < count; index++) {
         Object object = list.get(index);
         if (object instanceof IFCMSection) {
            this.drawObjectBackground(pdfPage, (IFCMObjectInfo)object);
         }
      }
   }

   /**
    * Colour fills are issued one colour group at a time, followed by picture backgrounds, so
    * pictures can cover colour fills of overlapping objects in the same layer. Sections and
    * drawing objects are skipped because their backgrounds are painted by other steps.
    */
   private void drawObjectBackgrounds(PdfPage pdfPage) throws PdfException {
      Iterator iterator = this.objectsWithBackgroundByColour.values().iterator();
      while(iterator.hasNext()) {
         List list = (List)iterator.next();
         for (Object aList : list) {
            IFCMObjectInfo fcmObjectInfo = (IFCMObjectInfo)aList;
            if (!(fcmObjectInfo instanceof IFCMSection) && !(fcmObjectInfo instanceof IFCMDrawingObject)) {
               this.drawObjectBackground(pdfPage, fcmObjectInfo);
            }
         }
      }
      for (Object objectsWithBackgroundPicture : this.objectsWithBackgroundPictures) {
         IFCMObjectInfo fcmObjectInfo = (IFCMObjectInfo)objectsWithBackgroundPicture;
         this.drawObjectBackground(pdfPage, fcmObjectInfo);
      }
   }

   /**
    * Fills an object's rectangle with its picture or, failing that, its colour. Each side that
    * carries a border line is pushed out by 1.0 in page units, or by 1/userUnit when the page's
    * user unit is above 1, so the fill reaches under the border. For example, a user unit of 2
    * with lines on the top and left only gives offsets of 0.5 on those two sides, so width and
    * height each grow by 0.5.
    */
   private void drawObjectBackground(PdfPage pdfPage, IFCMObjectInfo fcmObjectInfo) throws PdfException {
      IFCMAdornments fcmAdornments = fcmObjectInfo.getAdornments();
      ICrystalImage backgroundPicture = fcmAdornments == null ? null : fcmAdornments.getBackgroundPicture();
      Color color = fcmObjectInfo.getBackgroundColour(false);
      if (backgroundPicture != null || color != null) {
         TwipSize twipSize = fcmObjectInfo.getSize();
         TwipPoint twipPoint = fcmObjectInfo.getLocation();
         IFCMAdornments adornments = fcmObjectInfo.getAdornments();
         boolean hasLeftLine = false;
         boolean hasRightLine = false;
         boolean hasBottomLine = false;
         boolean hasTopLine = false;
         if (null != adornments) {
            hasTopLine = adornments.getTopLineStyle() != LineStyle.noLine;
            hasBottomLine = adornments.getBottomLineStyle() != LineStyle.noLine;
            hasLeftLine = adornments.getLeftLineStyle() != LineStyle.noLine;
            hasRightLine = adornments.getRightLineStyle() != LineStyle.noLine;
         }
         double lineOffset = 1.0;
         if (pdfPage.getUserUnit() > 1.0) {
            lineOffset = 1.0 / pdfPage.getUserUnit();
         }
         double leftOffset = hasLeftLine ? lineOffset : 0.0;
         double rightOffset = hasRightLine ? lineOffset : 0.0;
         double bottomOffset = hasBottomLine ? lineOffset : 0.0;
         double topOffset = hasTopLine ? lineOffset : 0.0;
         if (backgroundPicture != null) {
            this.drawBackgroundPicture(pdfPage, fcmObjectInfo);
         } else if (color != null) {
            pdfPage.pdSetFillColour(color);
            // The x origin moves left by the left offset, and the width grows by both side
            // offsets. Because y is negated, the top offset raises the start point, and the height
            // extends downward by the top and bottom offsets.
            pdfPage.pdAppendRectPath((double)pdfPage.getTwipsToPoints(twipPoint.x) - leftOffset, -((double)pdfPage.getTwipsToPoints(twipPoint.y) - topOffset), (double)pdfPage.getTwipsToPoints(twipSize.cx) + rightOffset + leftOffset, -((double)pdfPage.getTwipsToPoints(twipSize.cy) + bottomOffset + topOffset));
            pdfPage.pdFillNonZero();
         }
      }
   }

   /**
    * Pushes the graphics state and clips to one object's rectangle. The height is extended by 1.0
    * in the negative direction, so the clip reaches that far below the object's bottom edge. Every
    * call must be matched by endClipping; when clipping is disabled, neither method does anything.
    */
   private void drawClippingRectangleForObject(PdfPage pdfPage, IFCMReportObject fcmReportObject) {
      if (this.debugOptions.getDisableClipping()) {
         return;
      }
      pdfPage.pdPush();
      this.clippingDepth++;
      TwipPoint twipPoint = fcmReportObject.getLocation();
      TwipSize twipSize = fcmReportObject.getSize();
      if (this.debugOptions.getDebugClipping()) {
         pdfPage.pdSetFillColour(ClippingDebuggingColor);
      }
      pdfPage.pdAppendRectPath((double)pdfPage.getTwipsToPoints(twipPoint.x), -pdfPage.getTwipsToPoints(twipPoint.y), (double)pdfPage.getTwipsToPoints(twipSize.cx), -pdfPage.getTwipsToPoints(twipSize.cy) - 1.0);
      if (this.debugOptions.getDebugClipping()) {
         pdfPage.pdFillNonZero();
      } else {
         pdfPage.pdClipEndPathNonZero();
      }
   }

   /**
    * Number of clips pushed and not yet popped; endClipping pops only while this is positive.
    */
   private int clippingDepth = 0;
   /**
    * Fill colour used to show clip rectangles when clip debugging is on.
    */
   private static Color ClippingDebuggingColor = new Color(225, 225, 255);

   /**
    * Pops one clip level. When the counter is already 0 nothing is popped, so a call after an
    * empty unified clip leaves the graphics state stack untouched.
    */
   private void endClipping(PdfPage pdfPage) {
      if (this.debugOptions.getDisableClipping()) {
         return;
      }
      if (this.clippingDepth > 0) {
         pdfPage.pdPop();
         --this.clippingDepth;
      }
      assert this.clippingDepth >= 0;
   }

   /**
    * Draws the borders and drop shadows of every listed object after all content, so they remain
    * visible over fills and text.
    */
   private void drawAdornments(PdfPage pdfPage, List<IFCMObjectInfo> list) {
      int count = list.size();
      for(int index = 0; index < count; index++) {
         Object object = list.get(index);
         if (object instanceof IFCMObjectInfo) {
            this.drawObjectAdornments(pdfPage, (IFCMObjectInfo)object);
         }
      }
   }

   /**
    * Grows a rectangle out to the outer edge of its border lines. Each side with a line gains half
    * the line width, and a double line also gains one line width plus the gap. Returns null when
    * there are no adornments. For example, left 1000 and width 2000 with line width 20, gap 40, a
    * double left line and a single right line give left 930 and width 2080.
    */
   private static TwipRect calcOuterAdornmentLineRect(TwipRect twipRect, IFCMAdornments fcmAdornments) {
      TwipRect outerRect = null;
      if (null == fcmAdornments) {
         return null;
      } else {
         int left = twipRect.getLeft();
         int top = twipRect.getTop();
         int width = twipRect.getWidth();
         int height = twipRect.getHeight();
         int lineWidth = fcmAdornments.getLineWidth();
         int halfLineWidth = lineWidth / 2;
         int lineGap = fcmAdornments.getLineGap();
         LineStyle leftLineStyle = fcmAdornments.getLeftLineStyle();
         LineStyle rightLineStyle = fcmAdornments.getRightLineStyle();
         if (leftLineStyle == LineStyle.doubleLine) {
            left -= lineWidth + lineGap;
            width += lineWidth + lineGap;
         }
         if (rightLineStyle == LineStyle.doubleLine) {
            width += lineWidth + lineGap;
         }
         if (leftLineStyle != LineStyle.noLine) {
            left -= halfLineWidth;
            width += halfLineWidth;
         }
         if (rightLineStyle != LineStyle.noLine) {
            width += halfLineWidth;
         }
         LineStyle topLineStyle = fcmAdornments.getTopLineStyle();
         LineStyle bottomLineStyle = fcmAdornments.getBottomLineStyle();
         if (topLineStyle == LineStyle.doubleLine) {
            top -= lineWidth + lineGap;
            height += lineWidth + lineGap;
         }
         if (bottomLineStyle == LineStyle.doubleLine) {
            height += lineWidth + lineGap;
         }
         if (topLineStyle != LineStyle.noLine) {
            top -= halfLineWidth;
            height += halfLineWidth;
         }
         if (bottomLineStyle != LineStyle.noLine) {
            height += halfLineWidth;
         }
         // TwipRect takes left, top, right and bottom here, so the right and bottom edges are
         // rebuilt from origin plus size.
         outerRect = new TwipRect(left, top, width + left, height + top);
         return outerRect;
      }
   }

   /**
    * Draws an object's drop shadow and border from its adornments. Boxes and lines are skipped
    * because drawBoxObject and drawLineObject paint their own. Objects without adornments or
    * without a fore colour draw nothing. The line rectangle is the outer line edge plus one point
    * on each side that has a line.
    */
   private void drawObjectAdornments(PdfPage pdfPage, IFCMObjectInfo fcmObjectInfo) {
      if (null == fcmObjectInfo) {
         return;
      } else if (!(fcmObjectInfo instanceof IFCMBoxObject) && !(fcmObjectInfo instanceof IFCMLineObject)) {
         IFCMAdornments fcmAdornments = fcmObjectInfo.getAdornments();
         if (null == fcmAdornments) {
            return;
         } else {
            Color color = fcmAdornments.getForeColour();
            if (null == color) {
               return;
            } else {
               int lineWidth = fcmAdornments.getLineWidth();
               int dropShadowHeight = fcmAdornments.getDropShadowHeight();
               int dropShadowWidth = fcmAdornments.getDropShadowWidth();
               boolean pathPending = false;
               LineStyle topLineStyle = fcmAdornments.getTopLineStyle();
               LineStyle bottomLineStyle = fcmAdornments.getBottomLineStyle();
               LineStyle rightLineStyle = fcmAdornments.getRightLineStyle();
               LineStyle leftLineStyle = fcmAdornments.getLeftLineStyle();
               TwipPoint twipPoint = fcmObjectInfo.getLocation();
               TwipRect twipRect = new TwipRect(twipPoint.x, twipPoint.y, twipPoint.x + fcmObjectInfo.getSize().cx, twipPoint.y + fcmObjectInfo.getSize().cy);
               // The adornments were checked above, so the helper does not return null on this
               // path.
               twipRect = calcOuterAdornmentLineRect(twipRect, fcmAdornments);
               int top = twipRect.top;
               if (topLineStyle != LineStyle.noLine) {
                  // Each side that has a line moves outward by one point's worth of twips.
                  top -= Twip.PointsToTwips(1.0D);
               }
               int bottom = twipRect.bottom;
               if (bottomLineStyle != LineStyle.noLine) {
                  bottom += Twip.PointsToTwips(1.0D);
               }
               int left = twipRect.left;
               if (leftLineStyle != LineStyle.noLine) {
                  left -= Twip.PointsToTwips(1.0D);
               }
               int right = twipRect.right;
               if (rightLineStyle != LineStyle.noLine) {
                  right += Twip.PointsToTwips(1.0D);
               }
               int width = right - left;
               int height = bottom - top;
               // The shadow is two rectangles filled in the fore colour. One is a strip of the
               // shadow height below the border, shifted right by the shadow width. The other is a
               // strip of the shadow width to the right, shifted down by the shadow height.
               if (fcmAdornments.hasDropShadow()) {
                  pdfPage.pdSetFillColour(color);
                  pdfPage.pdAppendRectPath((double)pdfPage.getTwipsToPoints(left + dropShadowWidth), -pdfPage.getTwipsToPoints(bottom), (double)pdfPage.getTwipsToPoints(width), -pdfPage.getTwipsToPoints(dropShadowHeight));
                  pdfPage.pdAppendRectPath((double)pdfPage.getTwipsToPoints(right), -pdfPage.getTwipsToPoints(top + dropShadowHeight), (double)pdfPage.getTwipsToPoints(dropShadowWidth), -pdfPage.getTwipsToPoints(height));
                  pdfPage.pdFillNonZero();
               }
               // The line styles are read before the closed-side checks, so a shadow is still
               // drawn for an object that is open on some sides; the checks below remove open
               // sides from the border only.
               if (topLineStyle != LineStyle.noLine || bottomLineStyle != LineStyle.noLine || rightLineStyle != LineStyle.noLine || leftLineStyle != LineStyle.noLine) {
                  int currentX = left;
                  int currentY = top;
                  pdfPage.pdSetStrokeColour(color);
                  pdfPage.pdSetLineWidth((double)pdfPage.getTwipsToPoints(lineWidth));
                  boolean drawAsRect = false;
                  int[] dashPattern = null;
                  int dashPhase = 0;
                  // A side that the object reports as not closed is treated as having no line.
                  if (!fcmObjectInfo.isClosedAtTop()) {
                     topLineStyle = LineStyle.noLine;
                  }
                  if (!fcmObjectInfo.isClosedAtBottom()) {
                     bottomLineStyle = LineStyle.noLine;
                  }
                  if (!fcmObjectInfo.isClosedAtRight()) {
                     rightLineStyle = LineStyle.noLine;
                  }
                  if (!fcmObjectInfo.isClosedAtLeft()) {
                     leftLineStyle = LineStyle.noLine;
                  }
                  // Four identical dashed or dotted sides, or four sides that are each single or
                  // double, are stroked as one rectangle with a single dash setting. Any other mix
                  // falls through to drawing side by side.
                  if (topLineStyle == rightLineStyle && rightLineStyle == bottomLineStyle && bottomLineStyle == leftLineStyle && (leftLineStyle == LineStyle.dashLine || leftLineStyle == LineStyle.dotLine)) {
                     drawAsRect = true;
                     if (topLineStyle == LineStyle.dashLine) {
                        dashPattern = DashPattern;
                     } else {
                        dashPattern = DotPattern;
                     }
                  } else if ((topLineStyle == LineStyle.singleLine || topLineStyle == LineStyle.doubleLine) && (bottomLineStyle == LineStyle.singleLine || bottomLineStyle == LineStyle.doubleLine) && (rightLineStyle == LineStyle.singleLine || rightLineStyle == LineStyle.doubleLine) && (leftLineStyle == LineStyle.singleLine || leftLineStyle == LineStyle.doubleLine)) {
                     drawAsRect = true;
                  }
                  if (drawAsRect) {
                     pdfPage.pdSetLineDashPattern(dashPattern, dashPhase);
                     pdfPage.pdAppendRectPath((double)pdfPage.getTwipsToPoints(currentX), -pdfPage.getTwipsToPoints(currentY), (double)pdfPage.getTwipsToPoints(width), -pdfPage.getTwipsToPoints(height));
                     pathPending = true;
                  } else if (topLineStyle != LineStyle.noLine || bottomLineStyle != LineStyle.noLine || rightLineStyle != LineStyle.noLine || leftLineStyle != LineStyle.noLine) {
                     // Sides are drawn clockwise; the pending path is stroked whenever the dash pattern changes.
                     if (topLineStyle != LineStyle.noLine) {
                        if (topLineStyle == LineStyle.dashLine) {
                           if (pathPending && dashPattern != DashPattern) {
                              pdfPage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DashPattern;
                        } else if (topLineStyle == LineStyle.dotLine) {
                           if (pathPending && dashPattern != DotPattern) {
                              pdfPage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DotPattern;
                        } else {
                           if (pathPending && null != dashPattern) {
                              pdfPage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = null;
                        }
                        // A new dash pattern is set only when no path is pending, because the
                        // pattern applies at stroke time to the whole path, including segments
                        // already appended.
                        if (!pathPending) {
                           pdfPage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        // The top side always starts a new subpath at the top-left corner, since
                        // nothing comes before it.
                        pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(currentX), -pdfPage.getTwipsToPoints(currentY));
                        currentX = right;
                        currentY = top;
                        pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(currentX), -pdfPage.getTwipsToPoints(currentY));
                        pathPending = true;
                     }
                     if (rightLineStyle != LineStyle.noLine) {
                        if (rightLineStyle == LineStyle.dashLine) {
                           if (pathPending && dashPattern != DashPattern) {
                              pdfPage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DashPattern;
                        } else if (rightLineStyle == LineStyle.dotLine) {
                           if (pathPending && dashPattern != DotPattern) {
                              pdfPage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DotPattern;
                        } else {
                           if (pathPending && null != dashPattern) {
                              pdfPage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = null;
                        }
                        if (!pathPending) {
                           pdfPage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        // The move is skipped when the pending path already ends at the top-right
                        // corner, so the top and right sides join into one continuous stroke with
                        // a proper corner.
                        if (!pathPending || currentX != right || currentY != top) {
                           pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(right), -pdfPage.getTwipsToPoints(top));
                        }
                        currentX = right;
                        currentY = bottom;
                        pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(currentX), -pdfPage.getTwipsToPoints(currentY));
                        pathPending = true;
                     }
                     if (bottomLineStyle != LineStyle.noLine) {
                        if (bottomLineStyle == LineStyle.dashLine) {
                           if (pathPending && dashPattern != DashPattern) {
                              pdfPage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DashPattern;
                        } else if (bottomLineStyle == LineStyle.dotLine) {
                           if (pathPending && dashPattern != DotPattern) {
                              pdfPage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DotPattern;
                        } else {
                           if (pathPending && null != dashPattern) {
                              pdfPage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = null;
                        }
                        if (!pathPending) {
                           pdfPage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        if (!pathPending || currentX != right || currentY != bottom) {
                           pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(right), -pdfPage.getTwipsToPoints(bottom));
                        }
                        currentX = left;
                        currentY = bottom;
                        pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(currentX), -pdfPage.getTwipsToPoints(currentY));
                        pathPending = true;
                     }
                     if (leftLineStyle != LineStyle.noLine) {
                        if (leftLineStyle == LineStyle.dashLine) {
                           if (pathPending && dashPattern != DashPattern) {
                              pdfPage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DashPattern;
                        } else if (leftLineStyle == LineStyle.dotLine) {
                           if (pathPending && dashPattern != DotPattern) {
                              pdfPage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DotPattern;
                        } else {
                           if (pathPending && null != dashPattern) {
                              pdfPage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = null;
                        }
                        if (!pathPending) {
                           pdfPage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        if (!pathPending || currentX != left || currentY != bottom) {
                           pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(left), -pdfPage.getTwipsToPoints(bottom));
                        }
                        currentX = left;
                        currentY = top;
                        pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(currentX), -pdfPage.getTwipsToPoints(currentY));
                        pathPending = true;
                     }
                  }
                  // Double lines add an inner line inside the outer one, spaced by the line
                  // spacing. Any pending dashed path is stroked first and the pattern is reset to
                  // solid, because the inner lines are always solid.
                  if (topLineStyle == LineStyle.doubleLine && bottomLineStyle == LineStyle.doubleLine && rightLineStyle == LineStyle.doubleLine && leftLineStyle == LineStyle.doubleLine) {
                     if (pathPending && dashPattern != null) {
                        pdfPage.pdStrokePath();
                        pathPending = false;
                        dashPattern = null;
                        dashPhase = 0;
                        pdfPage.pdSetLineDashPattern(dashPattern, dashPhase);
                     }
                     // For example, with left at 930 and a line spacing of 40, the inner left line
                     // runs at x 970.
                     int innerLeft = left + fcmAdornments.getLineSpacing();
                     int innerTop = top + fcmAdornments.getLineSpacing();
                     int innerBottom = bottom - fcmAdornments.getLineSpacing();
                     int innerRight = right - fcmAdornments.getLineSpacing();
                     pdfPage.pdAppendRectPath((double)pdfPage.getTwipsToPoints(innerLeft), -pdfPage.getTwipsToPoints(innerTop), (double)pdfPage.getTwipsToPoints(innerRight - innerLeft), -pdfPage.getTwipsToPoints(innerBottom - innerTop));
                     pathPending = true;
                  } else {
                     // In a mix of styles, only the double sides get an inner line. An inner
                     // corner is inset only on sides that are double, so an inner top line next to
                     // a single right line runs all the way to the outer right edge.
                     int lineSpacing = fcmAdornments.getLineSpacing();
                     int innerLeft = left + (leftLineStyle == LineStyle.doubleLine ? lineSpacing : 0);
                     int innerRight = right - (rightLineStyle == LineStyle.doubleLine ? lineSpacing : 0);
                     int innerTop = top + (topLineStyle == LineStyle.doubleLine ? lineSpacing : 0);
                     int innerBottom = bottom - (bottomLineStyle == LineStyle.doubleLine ? lineSpacing : 0);
                     // Solid inner lines cannot share a path with a dashed outer path, so that
                     // path is stroked first.
                     if (pathPending && dashPattern != null) {
                        pdfPage.pdStrokePath();
                        pathPending = false;
                        dashPattern = null;
                     }
                     if (topLineStyle == LineStyle.doubleLine) {
                        if (!pathPending) {
                           pdfPage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(innerLeft), -pdfPage.getTwipsToPoints(innerTop));
                        currentX = innerRight;
                        currentY = innerTop;
                        pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(currentX), -pdfPage.getTwipsToPoints(currentY));
                        pathPending = true;
                     }
                     if (rightLineStyle == LineStyle.doubleLine) {
                        if (!pathPending) {
                           pdfPage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        if (!pathPending || currentY != innerTop || currentX != innerRight) {
                           pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(innerRight), -pdfPage.getTwipsToPoints(innerTop));
                        }
                        currentY = innerBottom;
                        currentX = innerRight;
                        pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(currentX), -pdfPage.getTwipsToPoints(currentY));
                        pathPending = true;
                     }
                     if (bottomLineStyle == LineStyle.doubleLine) {
                        if (!pathPending) {
                           pdfPage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        if (!pathPending || currentX != innerRight || currentY != innerBottom) {
                           pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(innerRight), -pdfPage.getTwipsToPoints(innerBottom));
                        }
                        currentX = innerLeft;
                        currentY = innerBottom;
                        pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(currentX), -pdfPage.getTwipsToPoints(currentY));
                        pathPending = true;
                     }
                     if (leftLineStyle == LineStyle.doubleLine) {
                        if (!pathPending) {
                           pdfPage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        if (!pathPending || currentX != innerLeft || currentY != innerBottom) {
                           pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(innerLeft), -pdfPage.getTwipsToPoints(innerBottom));
                        }
                        pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(innerLeft), -pdfPage.getTwipsToPoints(innerTop));
                        pathPending = true;
                     }
                  }
                  // One final stroke paints whatever path is still open, which can hold the outer
                  // rectangle and the inner double line together.
                  if (pathPending) {
                     pdfPage.pdStrokePath();
                  }
                  return;
               }
            }
         }
      }
   }

   /**
    * All boxes are drawn before any line object, so lines stay on top of box fills whatever order
    * they were inserted in.
    */
   private void drawDrawingObjects(PdfPage pdfPage) throws PdfException {
      List list = this.drawingObjects;
      int count = list.size();
      int index = 0;
      while(index < count) {
         Object object = list.get(index);
         if (object instanceof IFCMBoxObject) {
            this.drawBoxObject(pdfPage, (IFCMBoxObject)object);
         }
         ++index;
      }
      index = 0;
      while(index < count) {
         Object object = list.get(index);
         if (object instanceof IFCMLineObject) {
            this.drawLineObject(pdfPage, (IFCMLineObject)object);
         }
         ++index;
      }
   }

   /**
    * Dash arrays of alternating on and off lengths in page units: 8 on and 4 off for dashes, 2 on
    * and 3 off for dots.
    */
   private static final int[] DashPattern = new int[]{8, 4};
   private static final int[] DotPattern = new int[]{2, 3};
   /**
    * Standard factor for approximating a quarter circle or ellipse with one cubic Bezier curve:
    * the control points sit this fraction of the radius along each tangent.
    */
   private static final double Kappa = 0.5522847498;

   private void drawBoxObject(PdfPage pdfPage, IFCMBoxObject fcmBoxObject) throws PdfException {
      int dashPhase = 0;
      IFCMAdornments fcmAdornments = fcmBoxObject.getAdornments();
      TwipSize twipSize = fcmBoxObject.getSize();
      TwipPoint twipPoint = fcmBoxObject.getLocation();
      int x = twipPoint.x;
      int y = twipPoint.y;
      boolean closedAtBottom = fcmBoxObject.isClosedAtBottom();
      boolean closedAtTop = fcmBoxObject.isClosedAtTop();
      IFCMAdornments adornments = fcmBoxObject.getAdornments();
      Color backgroundColour = fcmBoxObject.getBackgroundColour(false);
      ICrystalImage backgroundPicture = adornments == null ? null : adornments.getBackgroundPicture();
      // A picture is drawn through drawObjectBackground, and it then suppresses the colour fill,
      // since hasFill requires that there is no picture.
      if (backgroundPicture != null) {
         this.drawObjectBackground(pdfPage, fcmBoxObject);
      }
      Color foreColour = fcmAdornments.getForeColour();
      LineStyle lineStyle = fcmAdornments.getTopLineStyle();
      boolean hasDropShadow = fcmAdornments.hasDropShadow();
      boolean hasBorder = LineStyle.noLine != lineStyle;
      boolean hasFill = backgroundColour != null && backgroundPicture == null;
      // Nothing visible to draw: no border, no fill and no shadow.
      if (!hasBorder && !hasFill && !hasDropShadow) {
         return;
      }
      int[] dashPattern = null;
      // Only dashed and dotted styles get a pattern. Solid and double borders stroke solid, and a
      // double style is drawn as a single line in this method.
      switch (lineStyle) {
         case dashLine:
            dashPattern = DashPattern;
            break;
         case dotLine:
            dashPattern = DotPattern;
            break;
      }
      int lineWidth = fcmAdornments.getLineWidth();
      // A null pattern restores solid strokes after an earlier dashed object.
      pdfPage.pdSetLineDashPattern(dashPattern, dashPhase);
      pdfPage.pdSetStrokeColour(foreColour);
      pdfPage.pdSetLineWidth((double)pdfPage.getTwipsToPoints(lineWidth));
      TwipSize cornerEllipse = fcmAdornments.getCornerEllipse();
      // The right shift halves the line width, rounding down, so a 25-twip line insets by 12.
      int left = x + (lineWidth >> 1);
      int right = x + twipSize.cx - (lineWidth >> 1);
      int top = y + (lineWidth >> 1);
      int bottom = y + twipSize.cy - (lineWidth >> 1);
      // The shadow lies along the box's bottom and right edges, offset by the shadow width and
      // height. It uses the outer box rather than the inset edges.
      if (hasDropShadow) {
         int dropShadowWidth = fcmAdornments.getDropShadowWidth();
         int dropShadowHeight = fcmAdornments.getDropShadowHeight();
         pdfPage.pdSetFillColour(foreColour);
         pdfPage.pdAppendRectPath((double)pdfPage.getTwipsToPoints(x + dropShadowWidth), -pdfPage.getTwipsToPoints(y + twipSize.cy), (double)pdfPage.getTwipsToPoints(twipSize.cx), -pdfPage.getTwipsToPoints(dropShadowHeight));
         pdfPage.pdAppendRectPath((double)pdfPage.getTwipsToPoints(x + twipSize.cx), -pdfPage.getTwipsToPoints(y + dropShadowHeight), (double)pdfPage.getTwipsToPoints(dropShadowWidth), -pdfPage.getTwipsToPoints(twipSize.cy - dropShadowHeight));
         pdfPage.pdFillNonZero();
      }
      // The fill colour is set now and applied by whichever path operator follows.
      if (hasFill) {
         pdfPage.pdSetFillColour(backgroundColour);
      }
      // Rounded corners need a border and an ellipse that is non-zero in both directions; a box
      // with a fill but no border always takes the square path below.
      if (hasBorder && null != cornerEllipse && cornerEllipse.cx != 0 && cornerEllipse.cy != 0) {
         // Rounded rectangle: straight edges joined by quarter-ellipse arcs, clockwise from the top edge.
         int ellipseWidth = cornerEllipse.cx;
         int ellipseHeight = cornerEllipse.cy;
         // The ellipse is clamped to the box and split in two for the corners, with the odd twip
         // going to the second half. For example, an ellipse 301 wide gives halfWidth 150 and
         // restWidth 151.
         if (ellipseWidth > twipSize.cx) {
            ellipseWidth = twipSize.cx;
         }
         if (ellipseHeight > twipSize.cy) {
            ellipseHeight = twipSize.cy;
         }
         int halfWidth = ellipseWidth >> 1;
         int restWidth = ellipseWidth - halfWidth;
         int halfHeight = ellipseHeight >> 1;
         int restHeight = ellipseHeight - halfHeight;
         int startX = left + halfWidth;
         int startY = top;
         pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(startX), -pdfPage.getTwipsToPoints(startY));
         int topRightX = right - restWidth;
         int topRightY = startY;
         // A straight edge segment is skipped when the corner arcs meet, as happens with an
         // ellipse as wide as the box.
         if (topRightX > startX) {
            pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(topRightX), -pdfPage.getTwipsToPoints(topRightY));
         }
         int rightTopX = right;
         int rightTopY = top + halfHeight;
         drawArc90(pdfPage, topRightX, topRightY, rightTopX, rightTopY, true);
         int rightBottomX = rightTopX;
         int rightBottomY = bottom - restHeight;
         if (rightBottomY > rightTopY) {
            pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(rightBottomX), -pdfPage.getTwipsToPoints(rightBottomY));
         }
         int bottomRightX = right - halfWidth;
         int bottomRightY = bottom;
         drawArc90(pdfPage, rightBottomX, rightBottomY, bottomRightX, bottomRightY, false);
         int bottomLeftY = bottomRightY;
         int bottomLeftX = left + restWidth;
         if (bottomLeftX < bottomRightX) {
            pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(bottomLeftX), -pdfPage.getTwipsToPoints(bottomLeftY));
         }
         int leftBottomX = left;
         int leftBottomY = bottom - halfHeight;
         drawArc90(pdfPage, bottomLeftX, bottomLeftY, leftBottomX, leftBottomY, true);
         int leftTopX = leftBottomX;
         int leftTopY = top + restHeight;
         if (leftTopY < leftBottomY) {
            pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(leftTopX), -pdfPage.getTwipsToPoints(leftTopY));
         }
         drawArc90(pdfPage, leftTopX, leftTopY, startX, startY, false);
         // Fill and stroke share one path, so the fill is painted under the border in a single
         // operation.
         if (hasBorder && hasFill) {
            pdfPage.pdCloseFillStrokeNonZero();
         } else if (hasFill) {
            pdfPage.pdFillNonZero();
         } else if (hasBorder) {
            pdfPage.pdStrokePath();
         } else {
            pdfPage.pdEndPath();
         }
      } else {
         // A filled box, or a bordered box closed at both top and bottom, is one inset rectangle.
         // Its fill and stroke share a path only when it is closed at both top and bottom.
         if (hasFill || closedAtBottom && closedAtTop && hasBorder) {
            // The rectangle spans the inset edges, so its size is the box size minus one full line
            // width.
            pdfPage.pdAppendRectPath((double)pdfPage.getTwipsToPoints(left), -pdfPage.getTwipsToPoints(top), (double)pdfPage.getTwipsToPoints(twipSize.cx - lineWidth), -pdfPage.getTwipsToPoints(twipSize.cy - lineWidth));
            if (hasBorder && hasFill && closedAtBottom && closedAtTop) {
               pdfPage.pdCloseFillStrokeNonZero();
            } else if (hasFill) {
               pdfPage.pdFillNonZero();
            } else {
               // Getting here without a fill is possible only through the closed-box border
               // condition, so the exception marks a broken invariant rather than a normal case.
               if (!hasBorder) {
                  throw new IllegalStateException();
               }
               pdfPage.pdStrokePath();
            }
         }
         // When an edge is open, the fill above was painted without a border, and the sides are
         // stroked here as a separate path.
         if (hasBorder && (!closedAtBottom || !closedAtTop)) {
            // Box split across pages: the open top or bottom edge is skipped.
            int lineX = left;
            int lineLength = twipSize.cx - lineWidth;
            // An open top starts the sides at the box's raw top instead of the inset top, so the
            // side lines run to the box's outer edge.
            int lineY = y;
            if (closedAtTop) {
               lineY += lineWidth >> 1;
            }
            int lineHeight = twipSize.cy;
            if (closedAtBottom) {
               lineHeight -= lineWidth >> 1;
            }
            pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(lineX), -pdfPage.getTwipsToPoints(lineY));
            if (closedAtTop) {
               pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(lineX + lineLength), -pdfPage.getTwipsToPoints(lineY));
            } else {
               pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(lineX + lineLength), -pdfPage.getTwipsToPoints(lineY));
            }
            pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(lineX + lineLength), -pdfPage.getTwipsToPoints(lineY + lineHeight));
            if (closedAtBottom) {
               pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(lineX), -pdfPage.getTwipsToPoints(lineY + lineHeight));
            } else {
               pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(lineX), -pdfPage.getTwipsToPoints(lineY + lineHeight));
            }
            pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(lineX), -pdfPage.getTwipsToPoints(lineY));
            pdfPage.pdStrokePath();
         }
      }
   }

   // Appends a quarter-ellipse Bezier curve, or a straight line when the end shares an axis with the start.
   private static void drawArc90(PdfPage pdfPage, int startX, int startY, int endX, int endY, boolean horizontalFirst) {
      // A zero-length corner adds nothing to the path.
      if (endX == startX && endY == startY) {
         return;
      }
      // The control points lie along the tangents, at the Bezier circle factor of each delta. With
      // horizontalFirst the curve leaves the start horizontally and arrives at the end vertically.
      // For example, start (0,0) and end (1000,1000) with horizontalFirst give deltas that round
      // to 552 and control points (552,0) and (1000,448); without it, the control points are
      // (0,552) and (448,1000).
      if (endX != startX && endY != startY) {
         int controlDx = (int)Math.round((double)(endX - startX) * 0.5522847498);
         int controlDy = (int)Math.round((double)(endY - startY) * 0.5522847498);
         if (horizontalFirst) {
            pdfPage.pdCurveTo((double)pdfPage.getTwipsToPoints(startX + controlDx), -pdfPage.getTwipsToPoints(startY), (double)pdfPage.getTwipsToPoints(endX), -pdfPage.getTwipsToPoints(endY - controlDy), (double)pdfPage.getTwipsToPoints(endX), -pdfPage.getTwipsToPoints(endY));
         } else {
            pdfPage.pdCurveTo((double)pdfPage.getTwipsToPoints(startX), -pdfPage.getTwipsToPoints(startY + controlDy), (double)pdfPage.getTwipsToPoints(endX - controlDx), -pdfPage.getTwipsToPoints(endY), (double)pdfPage.getTwipsToPoints(endX), -pdfPage.getTwipsToPoints(endY));
         }
      } else {
         pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(endX), -pdfPage.getTwipsToPoints(endY));
      }
   }

   /**
    * Strokes a line object along its top edge when horizontal, using the top line style, or down
    * its left edge when vertical, using the left line style. The start moves by half the line
    * width so the stroke lies inside the object's band. For example, a horizontal line at y 2000
    * with width 30 is stroked at y 2015 across its full width.
    */
   private static void drawLineObject(PdfPage pdfPage, IFCMLineObject fcmLineObject) {
      TwipPoint twipPoint = fcmLineObject.getLocation();
      TwipSize twipSize = fcmLineObject.getSize();
      IFCMAdornments fcmAdornments = fcmLineObject.getAdornments();
      int lineWidth = fcmAdornments.getLineWidth();
      Color foreColour = fcmAdornments.getForeColour();
      int x = twipPoint.x;
      int y = twipPoint.y;
      int dx = 0;
      int dy = 0;
      LineStyle lineStyle;
      if (fcmLineObject.isHorizontal()) {
         y += lineWidth >> 1;
         dx = twipSize.cx;
         lineStyle = fcmAdornments.getTopLineStyle();
      } else {
         x += lineWidth >> 1;
         dy = twipSize.cy;
         lineStyle = fcmAdornments.getLeftLineStyle();
      }
      if (lineStyle == LineStyle.noLine) {
         return;
      }
      int[] dashPattern = null;
      switch (lineStyle) {
         case dashLine:
            dashPattern = DashPattern;
            break;
         case dotLine:
            dashPattern = DotPattern;
            break;
      }
      pdfPage.pdSetLineDashPattern(dashPattern, 0);
      pdfPage.pdSetLineWidth((double)pdfPage.getTwipsToPoints(lineWidth));
      pdfPage.pdSetStrokeColour(foreColour);
      pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(x), -pdfPage.getTwipsToPoints(y));
      pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(x + dx), -pdfPage.getTwipsToPoints(y + dy));
      pdfPage.pdStrokePath();
   }

   /**
    * Merges the unclipped fields, still grouped by font and colour, with the unclipped text
    * objects, so the text modeller renders all unclipped text in one call. The fields come first
    * in the list.
    */
   private void drawUnclippedTextualContent(PdfPage pdfPage) {
      ArrayList arrayList = new ArrayList();
      assert null != this.unclippedFieldCollection;
      arrayList.addAll(this.unclippedFieldCollection);
      int count = this.unclippedContentObjects.size();
      arrayList.ensureCapacity(arrayList.size() + count);
      for(int index = 0; index < count; index++) {
         Object object = this.unclippedContentObjects.get(index);
         if (object instanceof IFCMTextObject) {
            arrayList.add((IFCMTextObject)object);
         }
      }
      this.drawTextualContent(pdfPage, arrayList);
   }

   /**
    * An empty collection skips the modeller call entirely.
    */
   private void drawTextualContent(PdfPage pdfPage, Collection<? extends IFCMTextualObject> collection) {
      if (collection.size() > 0) {
         this.parentRegion.getTextModeller().render(collection, pdfPage, this.parentRegion.getLogger());
      }
   }

   /**
    * Grid lines are stroked one by one, in insertion order, after all text and graphic content.
    */
   private void drawGridLines(PdfPage pdfPage) {
      List list = this.gridLines;
      int count = list.size();
      for(int index = 0; index < count; index++) {
         Object object = list.get(index);
         if (object instanceof IFCMGridLine) {
            this.drawGridLine(pdfPage, (IFCMGridLine)object);
         }
      }
   }

   /**
    * Only graphic objects and nested regions are drawn here; text and other entries in the
    * collection are handled by other steps.
    */
   private void drawNonTextualContent(PdfPage pdfPage, Collection<Object> collection) throws PdfException {
      Iterator iterator = collection.iterator();
      while(iterator.hasNext()) {
         Object object = iterator.next();
         if (object instanceof IFCMGraphicObject) {
            IFCMGraphicObject fcmGraphicObject = (IFCMGraphicObject)object;
            this.drawGraphicObject(pdfPage, fcmGraphicObject);
         } else if (object instanceof PdfRenderingRegion) {
            this.drawSubRegion(pdfPage, (PdfRenderingRegion)object);
         }
      }
   }

   /**
    * Strokes a grid line as a strictly horizontal or vertical segment; a missing colour or a
    * noLine style draws nothing. Line width, colour and dash are set on every call, because other
    * draw calls may have left different values in the graphics state.
    */
   private void drawGridLine(PdfPage pdfPage, IFCMGridLine fcmGridLine) {
      Color color = fcmGridLine.getColour();
      if (null == color) {
         return;
      }
      LineStyle lineStyle = fcmGridLine.getLineStyle();
      if (lineStyle == LineStyle.noLine) {
         return;
      }
      TwipPoint startPoint = fcmGridLine.getStartPoint();
      TwipPoint endPoint = fcmGridLine.getEndPoint();
      int startX = startPoint.x;
      int endX = endPoint.x;
      int startY = startPoint.y;
      int endY = endPoint.y;
      int dx = endX - startX;
      int absDx = dx < 0 ? -dx : dx;
      int dy = endY - startY;
      int absDy = dy < 0 ? -dy : dy;
      // Straighten the line along its dominant direction.
      if (absDy > absDx) {
         // For example, a line from (100,0) to (104,500) is mostly vertical, so both x values
         // become 102.
         startX = endX = (startX + endX) / 2;
      } else if (absDx > absDy) {
         startY = endY = (startY + endY) / 2;
      } else {
         // Equal extents, including a zero-length line, match neither case; with assertions
         // disabled the points are used as given.
         assert false : "Unknown line type - neither vertical nor horizontal.";
      }
      int lineWidth = fcmGridLine.getLineWidth();
      pdfPage.pdComment("drawGridLine");
      pdfPage.pdSetStrokeColour(color);
      pdfPage.pdSetLineWidth((double)pdfPage.getTwipsToPoints(lineWidth));
      if (lineStyle == LineStyle.dashLine) {
         pdfPage.pdSetLineDashPattern(DashPattern, 0);
      } else if (lineStyle == LineStyle.dotLine) {
         pdfPage.pdSetLineDashPattern(DotPattern, 0);
      } else {
         pdfPage.pdSetLineDashPattern(null, 0);
      }
      pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(startX), -pdfPage.getTwipsToPoints(startY));
      pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(endX), -pdfPage.getTwipsToPoints(endY));
      pdfPage.pdStrokePath();
   }

   /**
    * Draws one field through the text modeller. With text-region debugging on, it also outlines
    * the field's rectangle in cyan and draws both diagonals.
    */
   private void drawFieldObject(PdfPage pdfPage, IFCMFieldObject fcmFieldObject) {
      this.parentRegion.getTextModeller().drawText(fcmFieldObject, pdfPage, this.parentRegion.getLogger());
      if (PdfDebugOptions.GetDebugTextRegions()) {
         TwipPoint twipPoint = fcmFieldObject.getLocation();
         TwipSize twipSize = fcmFieldObject.getSize();
         pdfPage.pdSetStrokeColour(Color.CYAN);
         pdfPage.pdAppendRectPath((double)pdfPage.getTwipsToPoints(twipPoint.x), -pdfPage.getTwipsToPoints(twipPoint.y), (double)pdfPage.getTwipsToPoints(twipSize.cx), -pdfPage.getTwipsToPoints(twipSize.cy));
         pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(twipPoint.x), -pdfPage.getTwipsToPoints(twipPoint.y));
         pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(twipPoint.x + twipSize.cx), -pdfPage.getTwipsToPoints(twipPoint.y + twipSize.cy));
         pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(twipPoint.x + twipSize.cx), -pdfPage.getTwipsToPoints(twipPoint.y));
         pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(twipPoint.x), -pdfPage.getTwipsToPoints(twipPoint.y + twipSize.cy));
         pdfPage.pdStrokePath();
      }
   }

   /**
    * Works like drawFieldObject for a text object, but the debug outline is magenta, which tells
    * text objects apart from fields.
    */
   private void drawTextObject(PdfPage pdfPage, IFCMTextObject fcmTextObject) {
      this.parentRegion.getTextModeller().drawText(fcmTextObject, pdfPage, this.parentRegion.getLogger());
      if (PdfDebugOptions.GetDebugTextRegions()) {
         TwipPoint twipPoint = fcmTextObject.getLocation();
         TwipSize twipSize = fcmTextObject.getSize();
         pdfPage.pdSetStrokeColour(Color.MAGENTA);
         pdfPage.pdAppendRectPath((double)pdfPage.getTwipsToPoints(twipPoint.x), -pdfPage.getTwipsToPoints(twipPoint.y), (double)pdfPage.getTwipsToPoints(twipSize.cx), -pdfPage.getTwipsToPoints(twipSize.cy));
         pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(twipPoint.x), -pdfPage.getTwipsToPoints(twipPoint.y));
         pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(twipPoint.x + twipSize.cx), -pdfPage.getTwipsToPoints(twipPoint.y + twipSize.cy));
         pdfPage.pdMoveTo((double)pdfPage.getTwipsToPoints(twipPoint.x + twipSize.cx), -pdfPage.getTwipsToPoints(twipPoint.y));
         pdfPage.pdLineTo((double)pdfPage.getTwipsToPoints(twipPoint.x), -pdfPage.getTwipsToPoints(twipPoint.y + twipSize.cy));
         pdfPage.pdStrokePath();
      }
   }

   /**
    * Draws a graphic object into its rectangle converted to points. Charts, and images fetchable
    * as metafiles, go through the metafile modeller inside a pushed graphics state. An EMF without
    * PDF export support, or an image that cannot be fetched as a metafile, falls back to raster
    * conversion. A failure to read the metafile data becomes a PdfUnsupportedImageFormatException.
    */
   private void drawGraphicObject(PdfPage pdfPage, IFCMGraphicObject fcmGraphicObject) throws PdfException {
      TwipSize twipSize = fcmGraphicObject.getSize();
      TwipPoint twipPoint = fcmGraphicObject.getLocation();
      Rectangle2D bounds = new Rectangle2D.Double((double)pdfPage.getTwipsToPoints(twipPoint.x), (double)pdfPage.getTwipsToPoints(twipPoint.y), (double)pdfPage.getTwipsToPoints(twipSize.cx), (double)pdfPage.getTwipsToPoints(twipSize.cy));
      if (fcmGraphicObject instanceof IFCMChartObject) {
         pdfPage.pdPush();
         this.parentRegion.getEmfModeller().draw(pdfPage, (IFCMChartObject)fcmGraphicObject, bounds, this.parentRegion.getLogger());
         pdfPage.pdPop();
      } else {
         ICrystalImage image = fcmGraphicObject.getImage();
         if (null != image && image.canFetchAsMetafile()) {
            Metafile metafile = null;
            try {
               metafile = new Metafile(image.getMetafileData());
               // Metafiles that are not EMF are always drawn as vectors; an EMF is drawn that way
               // only when it reports PDF export support, and otherwise control falls through to
               // the raster path.
               if (metafile.isEMF() && metafile.isEMFSupportExportedPDF() || !metafile.isEMF()) {
                  pdfPage.pdPush();
                  this.parentRegion.getEmfModeller().draw(pdfPage, metafile, bounds, this.parentRegion.getLogger());
                  pdfPage.pdPop();
                  return;
               }
            } catch (IOException ioException) {
               throw new PdfUnsupportedImageFormatException("JRC00005343");
            }
         }
         PdfXImage pdfXImage = this.parentRegion.getImageModeller().convertImage(fcmGraphicObject, this.parentRegion.getLogger());
         if (null != pdfXImage) {
            pdfPage.pdPush();
            // PDF paints an image into the unit square, so this matrix scales that square to the
            // bounds, with the height negated to match the negated y used for every coordinate on
            // the page.
            pdfPage.pdConcatCTM(bounds.getWidth(), 0.0D, 0.0D, -bounds.getHeight(), bounds.getMinX(), -bounds.getMinY());
            pdfPage.pdDoExternalImage(pdfXImage);
            pdfPage.pdPop();
         }
      }
   }

   /**
    * Draws an object's background picture scaled to its rectangle. It uses the image modeller's
    * cached conversion, keyed by the picture's unique key, and passes in the object's background
    * colour. Nothing is drawn when there are no adornments, no picture, or no converted image.
    */
   private void drawBackgroundPicture(PdfPage pdfPage, IFCMObjectInfo fcmObjectInfo) throws PdfException {
      IFCMAdornments fcmAdornments = fcmObjectInfo.getAdornments();
      if (fcmAdornments == null) {
         return;
      } else {
         ICrystalImage backgroundPicture = fcmAdornments.getBackgroundPicture();
         if (backgroundPicture == null) {
            return;
         } else {
            TwipSize twipSize = fcmObjectInfo.getSize();
            TwipPoint twipPoint = fcmObjectInfo.getLocation();
            Rectangle2D bounds = new Rectangle2D.Double((double)pdfPage.getTwipsToPoints(twipPoint.x), (double)pdfPage.getTwipsToPoints(twipPoint.y), (double)pdfPage.getTwipsToPoints(twipSize.cx), (double)pdfPage.getTwipsToPoints(twipSize.cy));
            Color color = fcmObjectInfo.getBackgroundColour(true);
            boolean withBackground = true;
            IFCMGraphicObject.UniqueGraphicID uniqueGraphicID = fcmAdornments.getBackgroundPictureUniqueKey();
            PdfXImage pdfXImage = this.parentRegion.getImageModeller().convertImageWithCaching(backgroundPicture, color, withBackground, uniqueGraphicID, true, twipSize, this.parentRegion.getLogger());
            if (null != pdfXImage) {
               pdfPage.pdPush();
               pdfPage.pdConcatCTM(bounds.getWidth(), 0.0D, 0.0D, -bounds.getHeight(), bounds.getMinX(), -bounds.getMinY());
               pdfPage.pdDoExternalImage(pdfXImage);
               pdfPage.pdPop();
            }
            return;
         }
      }
   }

   /**
    * A nested region is rendered with target 0, so all of its layers paint, lower ones first, at
    * this point in this layer's paint order.
    */
   private void drawSubRegion(PdfPage pdfPage, PdfRenderingRegion pdfRenderingRegion) throws PdfException {
      pdfRenderingRegion.render(pdfPage, 0);
   }

   public int getLayerNumber() {
      return this.layerNumber;
   }
}
