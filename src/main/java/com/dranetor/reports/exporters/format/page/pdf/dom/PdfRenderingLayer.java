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
 * One layer in a chain linked through lowerLayer. Objects are kept either in insertion order
 * (direct mode) or sorted into buckets drawn in a fixed order (retained mode). The lower layer
 * always renders before this one.
 */
class PdfRenderingLayer {
   private PdfRenderingRegion parentRegion = null;
   private PdfRenderingLayer lowerLayer = null;
   private final int layerNumber;
   private List<Object> directList = null;
   private PdfIntervalArray intervalArray = null;

   /**
    * Collision test handed to the interval array. Two objects collide when the rectangles from
    * GetLocationOfObject and GetSizeOfObject overlap.
    */
   private static class PdfIntervalArrayComparator implements PdfCollisionTester {
      public boolean collides(Object object1, Object object2) {
         TwipPoint twippoint1 = PdfRenderingLayer.GetLocationOfObject(object1);
         TwipPoint twippoint2 = PdfRenderingLayer.GetLocationOfObject(object2);
         TwipSize twipsize1 = PdfRenderingLayer.GetSizeOfObject(object1);
         TwipSize twipsize2 = PdfRenderingLayer.GetSizeOfObject(object2);
         if (PdfRenderingLayer.OverlappingRegions(twippoint1.x, twippoint1.y, twipsize1.cx, twipsize1.cy, twippoint2.x, twippoint2.y, twipsize2.cx, twipsize2.cy)) {
            return true;
         } else {
            return false;
         }
      }
   }

   private List<Object> reportObjects = null;
   private Map<Font, Map<Color, List<IFCMFieldObject>>> unclippedFieldsByFontAndColour = null;
   private Map<Integer, Map<Integer, List<IFCMFieldObject>>> clippedFieldsByXOffsetAndWidth = null;
   private List<Object> clippedContentObjects = null;
   private List<Object> unclippedContentObjects = null;
   private List<IFCMSection> sections = null;
   private List<IFCMDrawingObject> drawingObjects = null;
   private List<IFCMGridLine> gridLines = null;
   private Collection<IFCMFieldObject> unclippedFieldCollection = null;
   private List<IFCMObjectInfo> objectsWithAdornments = null;
   private List<IFCMObjectInfo> objectsWithBackgroundPictures = null;
   private Map<Color, List<IFCMObjectInfo>> objectsWithBackgroundByColour = null;
   private PdfDebugOptions debugOptions;

   /**
    * Retained mode allocates the sorting buckets and the interval array. Direct mode allocates
    * only directList. The two sets are never both present, so each mode's methods use only its own
    * fields.
    */
   public PdfRenderingLayer(PdfRenderingRegion parentRegion, int layerNumber) {
      this.lowerLayer = null;
      this.layerNumber = layerNumber;
      this.parentRegion = parentRegion;
      if (this.parentRegion.getRenderingMode().usingRetainedMode()) {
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
      if (this.debugOptions.getEnableLayerReporting()) {
         this.reportObjects = new ArrayList(128);
      }
   }

   /**
    * Direct mode draws in insertion order. Each object is finished (background, clip, content,
    * unclip, adornments) before the next starts. Sections get only a background, and boxes and
    * lines draw their own fill and border.
    */
   private void renderDirectList(PdfPage pdfpage) throws PdfException {
      int count = this.directList.size();
      Object object = null;
      Graphics2D graphics2d = this.parentRegion.getGraphicsContext();
      for(int index = 0; index < count; index++) {
         Object object1 = this.directList.get(index);
         if (object1 instanceof IFCMSection) {
            this.drawObjectBackground(pdfpage, (IFCMObjectInfo)object1);
         } else if (object1 instanceof IFCMBoxObject) {
            this.drawBoxObject(pdfpage, (IFCMBoxObject)object1);
         } else if (object1 instanceof IFCMLineObject) {
            this.drawLineObject(pdfpage, (IFCMLineObject)object1);
         } else {
            if (object1 instanceof IFCMObjectInfo) {
               this.drawObjectBackground(pdfpage, (IFCMObjectInfo)object1);
            }
            boolean clipped = false;
            Object object2 = this.directList.get(index);
            if (object2 instanceof IFCMReportObject) {
               // In-place subreports are never clipped here, whatever clipping type they report.
               if (((IFCMReportObject)object2).getClippingType(graphics2d) != ClippingType.None && !(object2 instanceof IFCMInPlaceSubreportObject)) {
                  clipped = true;
                  this.drawClippingRectangleForObject(pdfpage, (IFCMReportObject)object2);
               }
               if (object2 instanceof IFCMFieldObject) {
                  this.drawFieldObject(pdfpage, (IFCMFieldObject)object2);
               } else if (object2 instanceof IFCMTextObject) {
                  this.drawTextObject(pdfpage, (IFCMTextObject)object2);
               } else if (object2 instanceof IFCMGraphicObject) {
                  this.drawGraphicObject(pdfpage, (IFCMGraphicObject)object2);
               } else if (object2 instanceof IFCMGridLine) {
                  this.drawGridLine(pdfpage, (IFCMGridLine)object2);
               }
            } else if (object2 instanceof IFCMGridLine) {
               this.drawGridLine(pdfpage, (IFCMGridLine)object2);
            } else if (object2 instanceof PdfRenderingRegion) {
               this.drawSubRegion(pdfpage, (PdfRenderingRegion)object2);
            }
            if (clipped) {
               this.endClipping(pdfpage);
            }
            // Adornments come after endClipping because their outer rectangle
            // (calcOuterAdornmentLineRect) extends past the object's bounds. Inside the clip,
            // borders and shadows would be cut off.
            if (object2 instanceof IFCMObjectInfo) {
               this.drawObjectAdornments(pdfpage, (IFCMObjectInfo)object2);
            }
         }
      }
   }

   /**
    * A target of 0 renders every layer in the chain, lowest first, so later layers paint over
    * earlier ones. Any other target recurses only while it is below this layer's number, and only
    * the layer whose number matches draws.
    */
   public void render(PdfPage pdfpage, int targetLayer) throws PdfException {
      if (targetLayer < this.layerNumber && this.lowerLayer != null) {
         this.lowerLayer.render(pdfpage, targetLayer);
      }
      if (this.parentRegion.getRenderingMode().usingRetainedMode()) {
         // The call order sets the stacking within a layer: section backgrounds, boxes then lines,
         // object backgrounds, clipped content, unclipped content, grid lines, and adornments last
         // so borders sit on top of everything else.
         if (targetLayer == 0 || targetLayer == this.layerNumber) {
            // Must be built before drawUnclippedContent, which asserts it is set. It is reset to
            // null after drawing, along with the per-render text and content buckets.
            this.unclippedFieldCollection = getCollectionFromFieldMap(this.unclippedFieldsByFontAndColour);
            pdfpage.pdComment("layer " + this.layerNumber);
            this.drawSectionBackgrounds(pdfpage);
            this.drawDrawingObjects(pdfpage);
            this.drawObjectBackgrounds(pdfpage);
            this.drawClippedContent(pdfpage);
            this.drawUnclippedContent(pdfpage);
            this.drawGridLines(pdfpage);
            this.drawAdornments(pdfpage, this.objectsWithAdornments);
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
         if (this.directList != null) {
            this.renderDirectList(pdfpage);
            this.directList.clear();
         }
      }
   }

   /**
    * Column-grouped fields first, then clipped text objects, then graphics and nested regions.
    */
   private void drawClippedContent(PdfPage pdfpage) throws PdfException {
      this.drawClippedFieldsMap(pdfpage, this.clippedFieldsByXOffsetAndWidth);
      this.drawClippedTextObjects(pdfpage, this.clippedContentObjects);
      this.drawNonTextualContent(pdfpage, this.clippedContentObjects);
   }

   private void drawClippedFieldsMap(PdfPage pdfpage, Map<Integer, Map<Integer, List<IFCMFieldObject>>> map) {
      for(Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
         Object xOffset = iterator.next();
         Map widthMap = (Map)map.get(xOffset);
         for (Object aWidth : widthMap.keySet()) {
            Integer width = (Integer)aWidth;
            List list = (List)widthMap.get(width);
            this.drawXAndWidthSortedClippedFields(pdfpage, list);
         }
      }
   }

   /**
    * Fields in one column, sharing x offset and width, are split by clipping type. Horizontally
    * clipped ones share one clip rectangle and one text-modeller call, grouped by font and colour.
    * Every other field gets its own clip, draw and unclip.
    */
   private void drawXAndWidthSortedClippedFields(PdfPage pdfpage, List<IFCMFieldObject> list) {
      List otherClippedFields = null;
      HashMap fieldsByFontAndColour = new HashMap();
      int count = list.size();
      for(int index = 0; index < count; index++) {
         IFCMFieldObject ifcmfieldobject = (IFCMFieldObject)list.get(index);
         if (ClippingType.Horizontal != ifcmfieldobject.getClippingType(this.parentRegion.getGraphicsContext())) {
            if (null == otherClippedFields) {
               otherClippedFields = new ArrayList(10);
            }
            otherClippedFields.add(ifcmfieldobject);
         } else {
            addFieldToFontColourMap(fieldsByFontAndColour, ifcmfieldobject);
         }
      }
      Collection collection = getCollectionFromFieldMap(fieldsByFontAndColour);
      this.drawUnifiedClippingRectangleForObjects(pdfpage, collection);
      this.drawTextualContent(pdfpage, collection);
      // Pops only if the call above pushed, because endClipping pops only while clippingDepth is
      // above zero.
      this.endClipping(pdfpage);
      if (otherClippedFields != null) {
         int otherCount = otherClippedFields.size();
         for(int index = 0; index < otherCount; index++) {
            IFCMFieldObject ifcmfieldobject2 = (IFCMFieldObject)otherClippedFields.get(index);
            this.drawClippingRectangleForObject(pdfpage, ifcmfieldobject2);
            this.drawFieldObject(pdfpage, ifcmfieldobject2);
            this.endClipping(pdfpage);
         }
      }
   }

   /**
    * The clip is the union of all field boxes. Example: fields at (100, 0, 500 x 200) and (100,
    * 200, 500 x 200) give a clip of x 100 to 600 and y 0 to 400 twips.
    */
   private void drawUnifiedClippingRectangleForObjects(PdfPage pdfpage, Collection<IFCMFieldObject> collection) {
      if (this.debugOptions.getDisableClipping()) {
         return;
      }
      int left = Integer.MAX_VALUE;
      int right = 0;
      int top = Integer.MAX_VALUE;
      int bottom = 0;
      Iterator iterator = collection.iterator();
      while(iterator.hasNext()) {
         IFCMObjectInfo ifcmobjectinfo = (IFCMFieldObject)iterator.next();
         TwipPoint twippoint = ifcmobjectinfo.getLocation();
         TwipSize twipsize = ifcmobjectinfo.getSize();
         if (twippoint.x < left) {
            left = twippoint.x;
         }
         int fieldRight = twippoint.x + twipsize.cx;
         if (fieldRight > right) {
            right = fieldRight;
         }
         if (twippoint.y < top) {
            top = twippoint.y;
         }
         int fieldBottom = twippoint.y + twipsize.cy;
         if (fieldBottom > bottom) {
            bottom = fieldBottom;
         }
      }
      // An empty collection leaves left untouched, so nothing is clipped.
      if (left != Integer.MAX_VALUE) {
         pdfpage.pdPush();
         if (this.debugOptions.getDebugClipping()) {
            pdfpage.pdSetFillColour(ClippingDebuggingColor);
         }
         pdfpage.pdAppendRectPath((double)pdfpage.getTwipsToPoints(left), -pdfpage.getTwipsToPoints(top), (double)pdfpage.getTwipsToPoints(right - left), -pdfpage.getTwipsToPoints(bottom - top));
         this.clippingDepth++;
         if (this.debugOptions.getDebugClipping()) {
            pdfpage.pdFillNonZero();
         } else {
            pdfpage.pdClipEndPathNonZero();
         }
      }
   }

   private void drawClippedTextObjects(PdfPage pdfpage, List<Object> list) {
      int count = list.size();
      for(int index = 0; index < count; index++) {
         IFCMReportObject ifcmreportobject = (IFCMReportObject)list.get(index);
         if (ifcmreportobject instanceof IFCMTextObject) {
            IFCMTextObject ifcmtextobject = (IFCMTextObject)ifcmreportobject;
            this.drawClippingRectangleForObject(pdfpage, ifcmtextobject);
            this.drawTextObject(pdfpage, ifcmtextobject);
            this.endClipping(pdfpage);
         }
      }
   }

   private void drawUnclippedContent(PdfPage pdfpage) throws PdfException {
      this.drawUnclippedTextualContent(pdfpage);
      this.drawNonTextualContent(pdfpage, this.unclippedContentObjects);
   }

   public int getLayerCount() {
      int count = 1;
      if (this.lowerLayer != null) {
         count += this.lowerLayer.getLayerCount();
      }
      return count;
   }

   /**
    * Replaces the link rather than appending, so any chain already below this layer is detached.
    */
   public void setNextLayer(PdfRenderingLayer lowerLayer) {
      this.lowerLayer = lowerLayer;
   }

   /**
    * Places an object in the lowest layer it can reach without going beneath anything it overlaps.
    * Lower layers render first. An object that collides with something here must therefore stay in
    * this layer or above, and false tells the caller it fits neither here nor below. Otherwise the
    * lower layer is tried first, and this layer keeps the object only if the lower one refuses.
    * The interval key is the vertical span from top to top plus height. The array is built with
    * the rectangle comparator.
    */
   private boolean insert(Object object, TwipPoint twippoint, TwipSize twipsize) {
      int bottom = twippoint.y + twipsize.cy;
      if (this.intervalArray.collides(object, twippoint.y, bottom)) {
         return false;
      }
      if (this.lowerLayer != null) {
         if (this.lowerLayer.insert(object, twippoint, twipsize)) {
            return true;
         }
      }
      if (!this.intervalArray.insert(object, twippoint.y, bottom)) {
         PdfAssert.ASSERT(false, "Collision test succeeded, but insertion failed!");
         return false;
      }
      this.addObject(object);
      return true;
   }

   /**
    * Direct mode appends without any collision test and always succeeds. Retained mode computes
    * the object's full rectangle and places it through the chain.
    */
   public boolean insert(Object object) {
      if (!this.parentRegion.getRenderingMode().usingRetainedMode()) {
         this.directList.add(object);
         return true;
      } else {
         Object unusedLocation = null;
         Object unusedSize = null;
         TwipPoint twippoint;
         TwipSize twipsize;
         if (object instanceof IFCMObjectInfo) {
            twippoint = ((IFCMObjectInfo)object).getFullRectLocation();
            twipsize = ((IFCMObjectInfo)object).getFullSize();
         } else if (object instanceof IFCMGridLine) {
            IFCMGridLine ifcmgridline = (IFCMGridLine)object;
            TwipPoint twippoint1 = ifcmgridline.getStartPoint();
            TwipPoint twippoint2 = ifcmgridline.getEndPoint();
            int x = twippoint1.x;
            int y = twippoint1.y;
            int width = twippoint2.x - twippoint1.x;
            int height = twippoint2.y - twippoint1.y;
            // The line is widened into a band of twice the half width, centred on the line.
            // Example: width 25 gives a half of 12, so the band starts at x - 12 and is 24 wide,
            // while GetSizeOfObject gives 25 for the same line. A zero width gives a 2-twip band.
            int halfLineWidth = ifcmgridline.getLineWidth() / 2;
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
            twipsize = new TwipSize(width, height);
            twippoint = new TwipPoint(x, y);
         } else if (object instanceof PdfRenderingRegion) {
            twippoint = ((PdfRenderingRegion)object).getLocation();
            twipsize = ((PdfRenderingRegion)object).getSize();
         } else {
            // An unhandled type trips the assertion and otherwise returns true without being
            // stored anywhere.
            String objectClassname = object.getClass().getName();
            String objClassName = objectClassname.substring(objectClassname.lastIndexOf(46) + 1);
            assert false : "Unhandled object: " + objClassName;
            return true;
         }
         return this.insert(object, twippoint, twipsize);
      }
   }

   /**
    * Edge contact counts as overlap only when region 1 lies above or left of region 2, so the test
    * is not symmetric. Example: A at y 0 with height 100, B at y 100. Tested as (A, B), they
    * overlap if their x ranges do, because 100 < 100 fails. Tested as (B, A), they do not, because
    * 100 >= 0 + 100.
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
    * A zero width or height becomes 2 twips so that a zero-thickness object still occupies area
    * for collision tests. Because of the else-if, only the width is widened when both are zero.
    * Grid lines of zero width count as 2 twips thick. A diagonal grid line keeps its signed
    * deltas, which can be negative.
    */
   static TwipSize GetSizeOfObject(Object object) {
      TwipSize twipsize = null;
      if (object instanceof IFCMObjectInfo) {
         twipsize = ((IFCMObjectInfo)object).getFullSize();
         if (twipsize.cx == 0) {
            twipsize = new TwipSize(2, twipsize.cy);
         } else if (twipsize.cy == 0) {
            twipsize = new TwipSize(twipsize.cx, 2);
         }
      } else if (object instanceof IFCMGridLine) {
         IFCMGridLine ifcmgridline = (IFCMGridLine)object;
         TwipPoint twippoint1 = ifcmgridline.getStartPoint();
         TwipPoint twippoint2 = ifcmgridline.getEndPoint();
         int lineWidth = ifcmgridline.getLineWidth();
         if (0 == lineWidth) {
            lineWidth = 2;
         }
         if (0 == twippoint2.x - twippoint1.x) {
            twipsize = new TwipSize(lineWidth, twippoint2.y - twippoint1.y);
         } else if (0 == twippoint2.y - twippoint1.y) {
            twipsize = new TwipSize(twippoint2.x - twippoint1.x, lineWidth);
         } else {
            twipsize = new TwipSize(twippoint2.x - twippoint1.x, twippoint2.y - twippoint1.y);
         }
      } else if (object instanceof PdfRenderingRegion) {
         twipsize = ((PdfRenderingRegion)object).getSize();
      } else {
         assert false : "Found unhandled object type: " + object.getClass().getName();
      }
      return twipsize;
   }

   /**
    * For vertical and horizontal grid lines the box starts half a line width (at least 1 twip)
    * before the line, so the band is centred on it. Example: a vertical line at x 1000 with width
    * 30 starts at 985, and with its 30-twip size spans 985 to 1015. A diagonal line starts at its
    * start point.
    */
   static TwipPoint GetLocationOfObject(Object object) {
      TwipPoint twippoint = null;
      if (object instanceof IFCMObjectInfo) {
         twippoint = ((IFCMObjectInfo)object).getFullRectLocation();
      } else if (object instanceof IFCMGridLine) {
         IFCMGridLine ifcmgridline = (IFCMGridLine)object;
         TwipPoint twippoint1 = ifcmgridline.getStartPoint();
         TwipPoint twippoint2 = ifcmgridline.getEndPoint();
         int halfLineWidth = ifcmgridline.getLineWidth() / 2;
         if (halfLineWidth == 0) {
            halfLineWidth = 1;
         }
         if (twippoint2.x - twippoint1.x == 0) {
            twippoint = new TwipPoint(twippoint1.x - halfLineWidth, twippoint1.y);
         } else if (twippoint2.y - twippoint1.y == 0) {
            twippoint = new TwipPoint(twippoint1.x, twippoint1.y - halfLineWidth);
         } else {
            twippoint = twippoint1;
         }
      } else if (object instanceof PdfRenderingRegion) {
         twippoint = ((PdfRenderingRegion)object).getLocation();
      } else {
         assert false : "Found unhandled object type: " + object.getClass().getName();
      }
      return twippoint;
   }

   /**
    * Sorts an object into the buckets that render draws in order. Drawing objects go only to
    * drawingObjects, so they are never reported, adorned or background-filled here.
    */
   private void addObject(Object object) {
      if (object instanceof IFCMDrawingObject) {
         this.drawingObjects.add((IFCMDrawingObject)object);
      } else {
         Graphics2D graphics2d = this.parentRegion.getGraphicsContext();
         if (null != this.reportObjects) {
            this.reportObjects.add(object);
         }
         if (object instanceof IFCMObjectInfo) {
            IFCMObjectInfo ifcmobjectinfo = (IFCMObjectInfo)object;
            // This runs before the section test, so sections with adornments get their borders
            // drawn too.
            if (null != ifcmobjectinfo.getAdornments()) {
               this.objectsWithAdornments.add(ifcmobjectinfo);
            }
            if (object instanceof IFCMSection) {
               this.sections.add((IFCMSection)object);
            } else {
               IFCMAdornments ifcmadornments = ifcmobjectinfo.getAdornments();
               // A background picture takes precedence: such objects are not also listed by
               // colour.
               if (ifcmadornments != null && ifcmadornments.getBackgroundPicture() != null) {
                  this.objectsWithBackgroundPictures.add(ifcmobjectinfo);
               } else {
                  Color color = ifcmobjectinfo.getBackgroundColour(false);
                  if (color != null) {
                     // Grouped by colour so backgrounds of one colour are drawn one after another.
                     List list = this.objectsWithBackgroundByColour.get(color);
                     if (null == list) {
                        list = new ArrayList();
                        this.objectsWithBackgroundByColour.put(color, list);
                     }
                     list.add(ifcmobjectinfo);
                  }
               }
               // Clipped fields are grouped by column for shared clipping. Unclipped ones are
               // grouped by font and colour for the text modeller.
               if (object instanceof IFCMFieldObject) {
                  IFCMFieldObject ifcmfieldobject = (IFCMFieldObject)object;
                  if (ifcmfieldobject.getClippingType(graphics2d) != ClippingType.None) {
                     addFieldToXOffsetMap(this.clippedFieldsByXOffsetAndWidth, ifcmfieldobject);
                  } else {
                     addFieldToFontColourMap(this.unclippedFieldsByFontAndColour, ifcmfieldobject);
                  }
               } else if (object instanceof IFCMReportObject) {
                  if (((IFCMReportObject)object).getClippingType(graphics2d) != ClippingType.None) {
                     this.clippedContentObjects.add(object);
                  } else {
                     this.unclippedContentObjects.add(object);
                  }
               } else if (object instanceof IFCMGridLine) {
                  this.gridLines.add((IFCMGridLine)object);
               } else {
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

   private static void addFieldToFontColourMap(Map<Font, Map<Color, List<IFCMFieldObject>>> map, IFCMFieldObject ifcmfieldobject) {
      IFCMFontInfo ifcmfontinfo = ifcmfieldobject.getFontColour();
      Font font = ifcmfontinfo.getFont();
      Color color = ifcmfontinfo.getFontColour();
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
      list.add(ifcmfieldobject);
   }

   private static void addFieldToXOffsetMap(Map<Integer, Map<Integer, List<IFCMFieldObject>>> map, IFCMFieldObject ifcmfieldobject) {
      TwipPoint twippoint = ifcmfieldobject.getLocation();
      TwipSize twipsize = ifcmfieldobject.getSize();
      // Keyed by the field's own location and size, not its full rectangle.
      Integer xOffset = new Integer(twippoint.x);
      Map widthMap = (Map)map.get(xOffset);
      if (null == widthMap) {
         widthMap = new HashMap();
         map.put(xOffset, widthMap);
      }
      Integer width = new Integer(twipsize.cx);
      List list = (List)widthMap.get(width);
      if (null == list) {
         list = new ArrayList(32);
         widthMap.put(width, list);
      }
      list.add(ifcmfieldobject);
   }

   /**
    * Flattens the nested map. Fields sharing font and colour stay adjacent, but group order
    * follows HashMap iteration, not insertion.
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
    * Writes this layer as XML-like elements, from the most recently added object back to the
    * first. Nested regions report recursively, then the lower layers follow. Output is produced
    * only when layer reporting is enabled.
    */
   public void reportContent(PrintStream printstream) {
      if (null != this.reportObjects && this.debugOptions.getEnableLayerReporting()) {
         List list = this.reportObjects;
         int count = list.size();
         printstream.println("<layer number=\"" + this.layerNumber + "\" objectCount=\"" + count + "\">");
         Object unusedSize = null;
         Object unusedLocation = null;
         Object object = null;
         for(int index = count; index > 0; index--) {
            Object object1 = list.get(index - 1);
            TwipSize twipsize = GetSizeOfObject(object1);
            TwipPoint twippoint = GetLocationOfObject(object1);
            printstream.print("<");
            String objectClassname = object1.getClass().getName();
            printstream.print(objectClassname.substring(objectClassname.lastIndexOf(46) + 1));
            printstream.print(' ');
            printstream.print("x=\"");
            printstream.print(twippoint.x);
            printstream.print("\" y=\"");
            printstream.print(twippoint.y);
            printstream.print("\" width=\"");
            printstream.print(twipsize.cx);
            printstream.print("\" height=\"");
            printstream.print(twipsize.cy);
            printstream.println("\"/>");
            if (object1 instanceof PdfRenderingRegion) {
               ((PdfRenderingRegion)object1).reportContent(printstream);
            }
         }
         printstream.println("</layer>");
         if (null != this.lowerLayer) {
            this.lowerLayer.reportContent(printstream);
         }
      }
   }

   private void drawSectionBackgrounds(PdfPage pdfpage) throws PdfException {
      List list = this.sections;
      int count = list.size();
      Object unused = null;
      for(int index = 0; index < count; index++) {
         Object object = list.get(index);
         if (object instanceof IFCMSection) {
            this.drawObjectBackground(pdfpage, (IFCMObjectInfo)object);
         }
      }
   }

   /**
    * Colour fills are drawn first, then pictures. Sections are skipped because
    * drawSectionBackgrounds draws them earlier.
    */
   private void drawObjectBackgrounds(PdfPage pdfpage) throws PdfException {
      Iterator iterator = this.objectsWithBackgroundByColour.values().iterator();
      while(iterator.hasNext()) {
         List list = (List)iterator.next();
         for (Object aList : list) {
            IFCMObjectInfo ifcmobjectinfo = (IFCMObjectInfo)aList;
            if (!(ifcmobjectinfo instanceof IFCMSection) && !(ifcmobjectinfo instanceof IFCMDrawingObject)) {
               this.drawObjectBackground(pdfpage, ifcmobjectinfo);
            }
         }
      }
      for (Object objectsWithBackgroundPicture : this.objectsWithBackgroundPictures) {
         IFCMObjectInfo ifcmobjectinfo1 = (IFCMObjectInfo)objectsWithBackgroundPicture;
         this.drawObjectBackground(pdfpage, ifcmobjectinfo1);
      }
   }

   /**
    * A picture wins over a colour. An object with neither draws nothing.
    */
   private void drawObjectBackground(PdfPage pdfpage, IFCMObjectInfo ifcmobjectinfo) throws PdfException {
      IFCMAdornments ifcmadornments = ifcmobjectinfo.getAdornments();
      ICrystalImage crystalimage = ifcmadornments == null ? null : ifcmadornments.getBackgroundPicture();
      Color color = ifcmobjectinfo.getBackgroundColour(false);
      if (crystalimage != null || color != null) {
         TwipSize twipsize = ifcmobjectinfo.getSize();
         TwipPoint twippoint = ifcmobjectinfo.getLocation();
         IFCMAdornments ifcmadornments1 = ifcmobjectinfo.getAdornments();
         boolean hasLeftLine = false;
         boolean hasRightLine = false;
         boolean hasBottomLine = false;
         boolean hasTopLine = false;
         if (null != ifcmadornments1) {
            hasTopLine = ifcmadornments1.getTopLineStyle() != LineStyle.noLine;
            hasBottomLine = ifcmadornments1.getBottomLineStyle() != LineStyle.noLine;
            hasLeftLine = ifcmadornments1.getLeftLineStyle() != LineStyle.noLine;
            hasRightLine = ifcmadornments1.getRightLineStyle() != LineStyle.noLine;
         }
         // One point on the physical page. With a user unit above 1, one user-space unit is larger
         // than a point, so 1 / userUnit keeps the extension at one point. Example: user unit 4
         // gives 0.25.
         double lineOffset = 1.0;
         if (pdfpage.getUserUnit() > 1.0) {
            lineOffset = 1.0 / pdfpage.getUserUnit();
         }
         double leftOffset = hasLeftLine ? lineOffset : 0.0;
         double rightOffset = hasRightLine ? lineOffset : 0.0;
         double bottomOffset = hasBottomLine ? lineOffset : 0.0;
         double topOffset = hasTopLine ? lineOffset : 0.0;
         if (crystalimage != null) {
            this.drawBackgroundPicture(pdfpage, ifcmobjectinfo);
         } else if (color != null) {
            pdfpage.pdSetFillColour(color);
            // Each side that has a border line grows the fill by the offset on that side. Example:
            // with borders on all sides and a user unit of 1, a 100 x 50 point fill becomes 102 x
            // 52 points, starting one point up and left.
            pdfpage.pdAppendRectPath((double)pdfpage.getTwipsToPoints(twippoint.x) - leftOffset, -((double)pdfpage.getTwipsToPoints(twippoint.y) - topOffset), (double)pdfpage.getTwipsToPoints(twipsize.cx) + rightOffset + leftOffset, -((double)pdfpage.getTwipsToPoints(twipsize.cy) + bottomOffset + topOffset));
            pdfpage.pdFillNonZero();
         }
      }
   }

   private void drawClippingRectangleForObject(PdfPage pdfpage, IFCMReportObject ifcmreportobject) {
      if (this.debugOptions.getDisableClipping()) {
         return;
      }
      pdfpage.pdPush();
      this.clippingDepth++;
      TwipPoint twippoint = ifcmreportobject.getLocation();
      TwipSize twipsize = ifcmreportobject.getSize();
      if (this.debugOptions.getDebugClipping()) {
         pdfpage.pdSetFillColour(ClippingDebuggingColor);
      }
      // Twip y grows downward and PDF y upward, so y and heights are negated. The extra -1.0
      // extends the clip one point below the object's bottom edge.
      pdfpage.pdAppendRectPath((double)pdfpage.getTwipsToPoints(twippoint.x), -pdfpage.getTwipsToPoints(twippoint.y), (double)pdfpage.getTwipsToPoints(twipsize.cx), -pdfpage.getTwipsToPoints(twipsize.cy) - 1.0);
      if (this.debugOptions.getDebugClipping()) {
         pdfpage.pdFillNonZero();
      } else {
         pdfpage.pdClipEndPathNonZero();
      }
   }

   /**
    * Count of clip states pushed and not yet popped. endClipping never lets it go below zero.
    */
   private int clippingDepth = 0;
   private static Color ClippingDebuggingColor = new Color(225, 225, 255);

   /**
    * Pops one saved graphics state per clip pushed. Nothing happens when clipping is disabled,
    * because then nothing was pushed.
    */
   private void endClipping(PdfPage pdfpage) {
      if (this.debugOptions.getDisableClipping()) {
         return;
      }
      if (this.clippingDepth > 0) {
         pdfpage.pdPop();
         --this.clippingDepth;
      }
      assert this.clippingDepth >= 0;
   }

   /**
    * Entries that are not object info are skipped.
    */
   private void drawAdornments(PdfPage pdfpage, List<IFCMObjectInfo> list) {
      int count = list.size();
      for(int index = 0; index < count; index++) {
         Object object = list.get(index);
         if (object instanceof IFCMObjectInfo) {
            this.drawObjectAdornments(pdfpage, (IFCMObjectInfo)object);
         }
      }
   }

   /**
    * Grows the object rectangle outward to cover its border lines. Each drawn side adds half the
    * line width, and a double side adds line width plus line gap before that. Example: width 20
    * and gap 30, with a double left and a single right, move left out by 60 and right out by 10.
    * Returns null for null adornments.
    */
   private static TwipRect calcOuterAdornmentLineRect(TwipRect twiprect, IFCMAdornments ifcmadornments) {
      TwipRect outerRect = null;
      if (null == ifcmadornments) {
         return null;
      } else {
         int left = twiprect.getLeft();
         int top = twiprect.getTop();
         int width = twiprect.getWidth();
         int height = twiprect.getHeight();
         int lineWidth = ifcmadornments.getLineWidth();
         int halfLineWidth = lineWidth / 2;
         int lineGap = ifcmadornments.getLineGap();
         LineStyle leftLineStyle = ifcmadornments.getLeftLineStyle();
         LineStyle rightLineStyle = ifcmadornments.getRightLineStyle();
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
         LineStyle topLineStyle = ifcmadornments.getTopLineStyle();
         LineStyle bottomLineStyle = ifcmadornments.getBottomLineStyle();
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
         // Arguments are left, top, right, bottom, with right = left + width, matching how
         // drawObjectAdornments builds its rectangle.
         outerRect = new TwipRect(left, top, width + left, height + top);
         return outerRect;
      }
   }

   /**
    * Draws borders and drop shadows for anything except boxes and lines, whose borders
    * drawBoxObject and drawLineObject draw. A null fore colour means nothing is drawn. Shadow,
    * outer lines and inner lines of double borders all use the fore colour.
    */
   private void drawObjectAdornments(PdfPage pdfpage, IFCMObjectInfo ifcmobjectinfo) {
      if (null == ifcmobjectinfo) {
         return;
      } else if (!(ifcmobjectinfo instanceof IFCMBoxObject) && !(ifcmobjectinfo instanceof IFCMLineObject)) {
         IFCMAdornments ifcmadornments = ifcmobjectinfo.getAdornments();
         if (null == ifcmadornments) {
            return;
         } else {
            Color color = ifcmadornments.getForeColour();
            if (null == color) {
               return;
            } else {
               int lineWidth = ifcmadornments.getLineWidth();
               int dropShadowHeight = ifcmadornments.getDropShadowHeight();
               int dropShadowWidth = ifcmadornments.getDropShadowWidth();
               boolean pathPending = false;
               LineStyle topLineStyle = ifcmadornments.getTopLineStyle();
               LineStyle bottomLineStyle = ifcmadornments.getBottomLineStyle();
               LineStyle rightLineStyle = ifcmadornments.getRightLineStyle();
               LineStyle leftLineStyle = ifcmadornments.getLeftLineStyle();
               TwipPoint twippoint = ifcmobjectinfo.getLocation();
               TwipRect twiprect = new TwipRect(twippoint.x, twippoint.y, twippoint.x + ifcmobjectinfo.getSize().cx, twippoint.y + ifcmobjectinfo.getSize().cy);
               twiprect = calcOuterAdornmentLineRect(twiprect, ifcmadornments);
               // Every side with a line moves out one more point beyond the outer line rectangle.
               int top = twiprect.top;
               if (topLineStyle != LineStyle.noLine) {
                  top -= Twip.PointsToTwips(1.0D);
               }
               int bottom = twiprect.bottom;
               if (bottomLineStyle != LineStyle.noLine) {
                  bottom += Twip.PointsToTwips(1.0D);
               }
               int left = twiprect.left;
               if (leftLineStyle != LineStyle.noLine) {
                  left -= Twip.PointsToTwips(1.0D);
               }
               int right = twiprect.right;
               if (rightLineStyle != LineStyle.noLine) {
                  right += Twip.PointsToTwips(1.0D);
               }
               int width = right - left;
               int height = bottom - top;
               // The shadow is two strips filled together. One runs below the border, shifted
               // right by the shadow width. The other runs down the right side, shifted down by
               // the shadow height.
               if (ifcmadornments.hasDropShadow()) {
                  pdfpage.pdSetFillColour(color);
                  pdfpage.pdAppendRectPath((double)pdfpage.getTwipsToPoints(left + dropShadowWidth), -pdfpage.getTwipsToPoints(bottom), (double)pdfpage.getTwipsToPoints(width), -pdfpage.getTwipsToPoints(dropShadowHeight));
                  pdfpage.pdAppendRectPath((double)pdfpage.getTwipsToPoints(right), -pdfpage.getTwipsToPoints(top + dropShadowHeight), (double)pdfpage.getTwipsToPoints(dropShadowWidth), -pdfpage.getTwipsToPoints(height));
                  pdfpage.pdFillNonZero();
               }
               if (topLineStyle != LineStyle.noLine || bottomLineStyle != LineStyle.noLine || rightLineStyle != LineStyle.noLine || leftLineStyle != LineStyle.noLine) {
                  int currentX = left;
                  int currentY = top;
                  pdfpage.pdSetStrokeColour(color);
                  pdfpage.pdSetLineWidth((double)pdfpage.getTwipsToPoints(lineWidth));
                  boolean drawAsRect = false;
                  int[] dashPattern = null;
                  int dashPhase = 0;
                  // Open sides lose their line only here, after the rectangle has already been
                  // grown for them.
                  if (!ifcmobjectinfo.isClosedAtTop()) {
                     topLineStyle = LineStyle.noLine;
                  }
                  if (!ifcmobjectinfo.isClosedAtBottom()) {
                     bottomLineStyle = LineStyle.noLine;
                  }
                  if (!ifcmobjectinfo.isClosedAtRight()) {
                     rightLineStyle = LineStyle.noLine;
                  }
                  if (!ifcmobjectinfo.isClosedAtLeft()) {
                     leftLineStyle = LineStyle.noLine;
                  }
                  // Four identical dash or dot sides go out as one rectangle with a single dash
                  // pattern.
                  if (topLineStyle == rightLineStyle && rightLineStyle == bottomLineStyle && bottomLineStyle == leftLineStyle && (leftLineStyle == LineStyle.dashLine || leftLineStyle == LineStyle.dotLine)) {
                     drawAsRect = true;
                     if (topLineStyle == LineStyle.dashLine) {
                        dashPattern = DashPattern;
                     } else {
                        dashPattern = DotPattern;
                     }
                  } else if ((topLineStyle == LineStyle.singleLine || topLineStyle == LineStyle.doubleLine) && (bottomLineStyle == LineStyle.singleLine || bottomLineStyle == LineStyle.doubleLine) && (rightLineStyle == LineStyle.singleLine || rightLineStyle == LineStyle.doubleLine) && (leftLineStyle == LineStyle.singleLine || leftLineStyle == LineStyle.doubleLine)) {
                     // Four sides that are each single or double go out as one solid outer
                     // rectangle. Inner lines for double sides are added below.
                     drawAsRect = true;
                  }
                  if (drawAsRect) {
                     pdfpage.pdSetLineDashPattern(dashPattern, dashPhase);
                     pdfpage.pdAppendRectPath((double)pdfpage.getTwipsToPoints(currentX), -pdfpage.getTwipsToPoints(currentY), (double)pdfpage.getTwipsToPoints(width), -pdfpage.getTwipsToPoints(height));
                     pathPending = true;
                  } else if (topLineStyle != LineStyle.noLine || bottomLineStyle != LineStyle.noLine || rightLineStyle != LineStyle.noLine || leftLineStyle != LineStyle.noLine) {
                     // Sides are drawn clockwise; the pending path is stroked whenever the dash pattern changes.
                     if (topLineStyle != LineStyle.noLine) {
                        if (topLineStyle == LineStyle.dashLine) {
                           if (pathPending && dashPattern != DashPattern) {
                              pdfpage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DashPattern;
                        } else if (topLineStyle == LineStyle.dotLine) {
                           if (pathPending && dashPattern != DotPattern) {
                              pdfpage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DotPattern;
                        } else {
                           if (pathPending && null != dashPattern) {
                              pdfpage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = null;
                        }
                        if (!pathPending) {
                           pdfpage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(currentX), -pdfpage.getTwipsToPoints(currentY));
                        currentX = right;
                        currentY = top;
                        pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(currentX), -pdfpage.getTwipsToPoints(currentY));
                        pathPending = true;
                     }
                     if (rightLineStyle != LineStyle.noLine) {
                        if (rightLineStyle == LineStyle.dashLine) {
                           if (pathPending && dashPattern != DashPattern) {
                              pdfpage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DashPattern;
                        } else if (rightLineStyle == LineStyle.dotLine) {
                           if (pathPending && dashPattern != DotPattern) {
                              pdfpage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DotPattern;
                        } else {
                           if (pathPending && null != dashPattern) {
                              pdfpage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = null;
                        }
                        if (!pathPending) {
                           pdfpage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        // A new moveTo is needed only when nothing is pending or the previous side
                        // did not end at this side's start. Connected sides thus stay one subpath.
                        if (!pathPending || currentX != right || currentY != top) {
                           pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(right), -pdfpage.getTwipsToPoints(top));
                        }
                        currentX = right;
                        currentY = bottom;
                        pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(currentX), -pdfpage.getTwipsToPoints(currentY));
                        pathPending = true;
                     }
                     if (bottomLineStyle != LineStyle.noLine) {
                        if (bottomLineStyle == LineStyle.dashLine) {
                           if (pathPending && dashPattern != DashPattern) {
                              pdfpage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DashPattern;
                        } else if (bottomLineStyle == LineStyle.dotLine) {
                           if (pathPending && dashPattern != DotPattern) {
                              pdfpage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DotPattern;
                        } else {
                           if (pathPending && null != dashPattern) {
                              pdfpage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = null;
                        }
                        if (!pathPending) {
                           pdfpage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        if (!pathPending || currentX != right || currentY != bottom) {
                           pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(right), -pdfpage.getTwipsToPoints(bottom));
                        }
                        currentX = left;
                        currentY = bottom;
                        pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(currentX), -pdfpage.getTwipsToPoints(currentY));
                        pathPending = true;
                     }
                     if (leftLineStyle != LineStyle.noLine) {
                        if (leftLineStyle == LineStyle.dashLine) {
                           if (pathPending && dashPattern != DashPattern) {
                              pdfpage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DashPattern;
                        } else if (leftLineStyle == LineStyle.dotLine) {
                           if (pathPending && dashPattern != DotPattern) {
                              pdfpage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = DotPattern;
                        } else {
                           if (pathPending && null != dashPattern) {
                              pdfpage.pdStrokePath();
                              pathPending = false;
                           }
                           dashPattern = null;
                        }
                        if (!pathPending) {
                           pdfpage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        if (!pathPending || currentX != left || currentY != bottom) {
                           pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(left), -pdfpage.getTwipsToPoints(bottom));
                        }
                        currentX = left;
                        currentY = top;
                        pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(currentX), -pdfpage.getTwipsToPoints(currentY));
                        pathPending = true;
                     }
                  }
                  // With all four sides double, the inner line is a full rectangle inset by the
                  // line spacing. A pending dashed path is stroked first because the inner lines
                  // are solid.
                  if (topLineStyle == LineStyle.doubleLine && bottomLineStyle == LineStyle.doubleLine && rightLineStyle == LineStyle.doubleLine && leftLineStyle == LineStyle.doubleLine) {
                     if (pathPending && dashPattern != null) {
                        pdfpage.pdStrokePath();
                        pathPending = false;
                        dashPattern = null;
                        dashPhase = 0;
                        pdfpage.pdSetLineDashPattern(dashPattern, dashPhase);
                     }
                     int innerLeft = left + ifcmadornments.getLineSpacing();
                     int innerTop = top + ifcmadornments.getLineSpacing();
                     int innerBottom = bottom - ifcmadornments.getLineSpacing();
                     int innerRight = right - ifcmadornments.getLineSpacing();
                     pdfpage.pdAppendRectPath((double)pdfpage.getTwipsToPoints(innerLeft), -pdfpage.getTwipsToPoints(innerTop), (double)pdfpage.getTwipsToPoints(innerRight - innerLeft), -pdfpage.getTwipsToPoints(innerBottom - innerTop));
                     pathPending = true;
                  } else {
                     // Mixed styles: only the double sides get an inner line, inset by the line
                     // spacing on their own side.
                     int lineSpacing = ifcmadornments.getLineSpacing();
                     int innerLeft = left + (leftLineStyle == LineStyle.doubleLine ? lineSpacing : 0);
                     int innerRight = right - (rightLineStyle == LineStyle.doubleLine ? lineSpacing : 0);
                     int innerTop = top + (topLineStyle == LineStyle.doubleLine ? lineSpacing : 0);
                     int innerBottom = bottom - (bottomLineStyle == LineStyle.doubleLine ? lineSpacing : 0);
                     if (pathPending && dashPattern != null) {
                        pdfpage.pdStrokePath();
                        pathPending = false;
                        dashPattern = null;
                     }
                     if (topLineStyle == LineStyle.doubleLine) {
                        if (!pathPending) {
                           pdfpage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(innerLeft), -pdfpage.getTwipsToPoints(innerTop));
                        currentX = innerRight;
                        currentY = innerTop;
                        pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(currentX), -pdfpage.getTwipsToPoints(currentY));
                        pathPending = true;
                     }
                     if (rightLineStyle == LineStyle.doubleLine) {
                        if (!pathPending) {
                           pdfpage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        if (!pathPending || currentY != innerTop || currentX != innerRight) {
                           pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(innerRight), -pdfpage.getTwipsToPoints(innerTop));
                        }
                        currentY = innerBottom;
                        currentX = innerRight;
                        pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(currentX), -pdfpage.getTwipsToPoints(currentY));
                        pathPending = true;
                     }
                     if (bottomLineStyle == LineStyle.doubleLine) {
                        if (!pathPending) {
                           pdfpage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        if (!pathPending || currentX != innerRight || currentY != innerBottom) {
                           pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(innerRight), -pdfpage.getTwipsToPoints(innerBottom));
                        }
                        currentX = innerLeft;
                        currentY = innerBottom;
                        pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(currentX), -pdfpage.getTwipsToPoints(currentY));
                        pathPending = true;
                     }
                     if (leftLineStyle == LineStyle.doubleLine) {
                        if (!pathPending) {
                           pdfpage.pdSetLineDashPattern(dashPattern, dashPhase);
                        }
                        if (!pathPending || currentX != innerLeft || currentY != innerBottom) {
                           pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(innerLeft), -pdfpage.getTwipsToPoints(innerBottom));
                        }
                        pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(innerLeft), -pdfpage.getTwipsToPoints(innerTop));
                        pathPending = true;
                     }
                  }
                  // Strokes whatever path the steps above left open.
                  if (pathPending) {
                     pdfpage.pdStrokePath();
                  }
                  return;
               }
            }
         }
      }
   }

   /**
    * Every box is drawn before any line, so a line is never hidden under a box fill in the same
    * layer.
    */
   private void drawDrawingObjects(PdfPage pdfpage) throws PdfException {
      List list = this.drawingObjects;
      int count = list.size();
      int index = 0;
      while(index < count) {
         Object object = list.get(index);
         if (object instanceof IFCMBoxObject) {
            this.drawBoxObject(pdfpage, (IFCMBoxObject)object);
         }
         ++index;
      }
      index = 0;
      while(index < count) {
         Object object = list.get(index);
         if (object instanceof IFCMLineObject) {
            this.drawLineObject(pdfpage, (IFCMLineObject)object);
         }
         ++index;
      }
   }

   /**
    * On/off lengths passed to pdSetLineDashPattern. The adornment code compares these arrays by
    * identity to detect a pattern change, so they must stay shared instances.
    */
   private static final int[] DashPattern = new int[]{8, 4};
   private static final int[] DotPattern = new int[]{2, 3};
   /**
    * 4(sqrt 2 - 1) / 3, the Bezier control distance for a quarter circle. drawArc90 uses the same
    * literal value.
    */
   private static final double Kappa = 0.5522847498;

   /**
    * A background picture is drawn first. Then come the drop shadow, then the fill and border,
    * either as a rounded path or as an inset rectangle. The top line style sets the dash for every
    * side. Returns early when there is no border, fill or shadow.
    */
   private void drawBoxObject(PdfPage pdfpage, IFCMBoxObject ifcmboxobject) throws PdfException {
      int dashPhase = 0;
      IFCMAdornments ifcmadornments = ifcmboxobject.getAdornments();
      TwipSize twipsize = ifcmboxobject.getSize();
      TwipPoint twippoint = ifcmboxobject.getLocation();
      int x = twippoint.x;
      int y = twippoint.y;
      boolean closedAtBottom = ifcmboxobject.isClosedAtBottom();
      boolean closedAtTop = ifcmboxobject.isClosedAtTop();
      IFCMAdornments ifcmadornments1 = ifcmboxobject.getAdornments();
      Color backgroundColour = ifcmboxobject.getBackgroundColour(false);
      ICrystalImage crystalimage = ifcmadornments1 == null ? null : ifcmadornments1.getBackgroundPicture();
      if (crystalimage != null) {
         this.drawObjectBackground(pdfpage, ifcmboxobject);
      }
      Color foreColour = ifcmadornments.getForeColour();
      LineStyle lineStyle = ifcmadornments.getTopLineStyle();
      boolean hasDropShadow = ifcmadornments.hasDropShadow();
      boolean hasBorder = LineStyle.noLine != lineStyle;
      // A picture replaces the colour fill.
      boolean hasFill = backgroundColour != null && crystalimage == null;
      if (!hasBorder && !hasFill && !hasDropShadow) {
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
      int lineWidth = ifcmadornments.getLineWidth();
      pdfpage.pdSetLineDashPattern(dashPattern, dashPhase);
      pdfpage.pdSetStrokeColour(foreColour);
      pdfpage.pdSetLineWidth((double)pdfpage.getTwipsToPoints(lineWidth));
      TwipSize cornerEllipse = ifcmadornments.getCornerEllipse();
      // Edges are inset by half the line width so the stroke stays inside the box. Example: x 0,
      // width 1440, line 20 give left 10 and right 1430, and the stroke covers 0 to 1440.
      int left = x + (lineWidth >> 1);
      int right = x + twipsize.cx - (lineWidth >> 1);
      int top = y + (lineWidth >> 1);
      int bottom = y + twipsize.cy - (lineWidth >> 1);
      if (hasDropShadow) {
         int dropShadowWidth = ifcmadornments.getDropShadowWidth();
         int dropShadowHeight = ifcmadornments.getDropShadowHeight();
         pdfpage.pdSetFillColour(foreColour);
         // The shadow strips use the fore colour and the box's outer size, not the inset edges.
         pdfpage.pdAppendRectPath((double)pdfpage.getTwipsToPoints(x + dropShadowWidth), -pdfpage.getTwipsToPoints(y + twipsize.cy), (double)pdfpage.getTwipsToPoints(twipsize.cx), -pdfpage.getTwipsToPoints(dropShadowHeight));
         pdfpage.pdAppendRectPath((double)pdfpage.getTwipsToPoints(x + twipsize.cx), -pdfpage.getTwipsToPoints(y + dropShadowHeight), (double)pdfpage.getTwipsToPoints(dropShadowWidth), -pdfpage.getTwipsToPoints(twipsize.cy - dropShadowHeight));
         pdfpage.pdFillNonZero();
      }
      if (hasFill) {
         // The fill colour is set only after the shadow, which also fills with the fore colour.
         pdfpage.pdSetFillColour(backgroundColour);
      }
      // Rounding needs a border and a non-zero corner size. A fill-only box with a corner size is
      // drawn as a plain rectangle.
      if (hasBorder && null != cornerEllipse && cornerEllipse.cx != 0 && cornerEllipse.cy != 0) {
         // Rounded rectangle: straight edges joined by quarter-ellipse arcs, clockwise from the top edge.
         int ellipseWidth = cornerEllipse.cx;
         int ellipseHeight = cornerEllipse.cy;
         // The corner size is clamped to the box size.
         if (ellipseWidth > twipsize.cx) {
            ellipseWidth = twipsize.cx;
         }
         if (ellipseHeight > twipsize.cy) {
            ellipseHeight = twipsize.cy;
         }
         // Odd sizes put the extra twip into the rest half. Example: ellipse width 301 gives 150
         // and 151, so the top edge runs from left + 150 to right - 151.
         int halfWidth = ellipseWidth >> 1;
         int restWidth = ellipseWidth - halfWidth;
         int halfHeight = ellipseHeight >> 1;
         int restHeight = ellipseHeight - halfHeight;
         int startX = left + halfWidth;
         int startY = top;
         pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(startX), -pdfpage.getTwipsToPoints(startY));
         int topRightX = right - restWidth;
         int topRightY = startY;
         if (topRightX > startX) {
            pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(topRightX), -pdfpage.getTwipsToPoints(topRightY));
         }
         int rightTopX = right;
         int rightTopY = top + halfHeight;
         drawArc90(pdfpage, topRightX, topRightY, rightTopX, rightTopY, true);
         int rightBottomX = rightTopX;
         int rightBottomY = bottom - restHeight;
         if (rightBottomY > rightTopY) {
            pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(rightBottomX), -pdfpage.getTwipsToPoints(rightBottomY));
         }
         int bottomRightX = right - halfWidth;
         int bottomRightY = bottom;
         drawArc90(pdfpage, rightBottomX, rightBottomY, bottomRightX, bottomRightY, false);
         int bottomLeftY = bottomRightY;
         int bottomLeftX = left + restWidth;
         if (bottomLeftX < bottomRightX) {
            pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(bottomLeftX), -pdfpage.getTwipsToPoints(bottomLeftY));
         }
         int leftBottomX = left;
         int leftBottomY = bottom - halfHeight;
         drawArc90(pdfpage, bottomLeftX, bottomLeftY, leftBottomX, leftBottomY, true);
         int leftTopX = leftBottomX;
         int leftTopY = top + restHeight;
         if (leftTopY < leftBottomY) {
            pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(leftTopX), -pdfpage.getTwipsToPoints(leftTopY));
         }
         drawArc90(pdfpage, leftTopX, leftTopY, startX, startY, false);
         if (hasBorder && hasFill) {
            pdfpage.pdCloseFillStrokeNonZero();
         } else if (hasFill) {
            pdfpage.pdFillNonZero();
         } else if (hasBorder) {
            pdfpage.pdStrokePath();
         } else {
            pdfpage.pdEndPath();
         }
      } else {
         // A filled box, or a bordered box closed at both top and bottom, is one inset rectangle.
         // Its fill and stroke share a path only when it is closed at both top and bottom.
         if (hasFill || closedAtBottom && closedAtTop && hasBorder) {
            pdfpage.pdAppendRectPath((double)pdfpage.getTwipsToPoints(left), -pdfpage.getTwipsToPoints(top), (double)pdfpage.getTwipsToPoints(twipsize.cx - lineWidth), -pdfpage.getTwipsToPoints(twipsize.cy - lineWidth));
            if (hasBorder && hasFill && closedAtBottom && closedAtTop) {
               pdfpage.pdCloseFillStrokeNonZero();
            } else if (hasFill) {
               pdfpage.pdFillNonZero();
            } else {
               if (!hasBorder) {
                  throw new IllegalStateException();
               }
               pdfpage.pdStrokePath();
            }
         }
         if (hasBorder && (!closedAtBottom || !closedAtTop)) {
            // Box split across pages: the open top or bottom edge is skipped.
            int lineX = left;
            int lineLength = twipsize.cx - lineWidth;
            int lineY = y;
            // An open top starts the side lines at y itself, not half a line width in. Example: y
            // 0, height 720, line 20: closed at top only runs 10 to 730, and closed at bottom only
            // runs 0 to 710.
            if (closedAtTop) {
               lineY += lineWidth >> 1;
            }
            int lineHeight = twipsize.cy;
            if (closedAtBottom) {
               lineHeight -= lineWidth >> 1;
            }
            pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(lineX), -pdfpage.getTwipsToPoints(lineY));
            if (closedAtTop) {
               pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(lineX + lineLength), -pdfpage.getTwipsToPoints(lineY));
            } else {
               pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(lineX + lineLength), -pdfpage.getTwipsToPoints(lineY));
            }
            pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(lineX + lineLength), -pdfpage.getTwipsToPoints(lineY + lineHeight));
            if (closedAtBottom) {
               pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(lineX), -pdfpage.getTwipsToPoints(lineY + lineHeight));
            } else {
               pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(lineX), -pdfpage.getTwipsToPoints(lineY + lineHeight));
            }
            pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(lineX), -pdfpage.getTwipsToPoints(lineY));
            pdfpage.pdStrokePath();
         }
      }
   }

   // Appends a quarter-ellipse Bezier curve, or a straight line when the end shares an axis with the start.
   private static void drawArc90(PdfPage pdfpage, int startX, int startY, int endX, int endY, boolean horizontalFirst) {
      // Nothing is appended when start and end coincide.
      if (endX == startX && endY == startY) {
         return;
      }
      if (endX != startX && endY != startY) {
         // Example: from (0, 0) to (1000, 500) with horizontalFirst, the offsets are 552 and 276,
         // giving control points (552, 0) and (1000, 224).
         int controlDx = (int)Math.round((double)(endX - startX) * 0.5522847498);
         int controlDy = (int)Math.round((double)(endY - startY) * 0.5522847498);
         if (horizontalFirst) {
            pdfpage.pdCurveTo((double)pdfpage.getTwipsToPoints(startX + controlDx), -pdfpage.getTwipsToPoints(startY), (double)pdfpage.getTwipsToPoints(endX), -pdfpage.getTwipsToPoints(endY - controlDy), (double)pdfpage.getTwipsToPoints(endX), -pdfpage.getTwipsToPoints(endY));
         } else {
            pdfpage.pdCurveTo((double)pdfpage.getTwipsToPoints(startX), -pdfpage.getTwipsToPoints(startY + controlDy), (double)pdfpage.getTwipsToPoints(endX - controlDx), -pdfpage.getTwipsToPoints(endY), (double)pdfpage.getTwipsToPoints(endX), -pdfpage.getTwipsToPoints(endY));
         }
      } else {
         pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(endX), -pdfpage.getTwipsToPoints(endY));
      }
   }

   /**
    * The line is moved half its width into the object, so the stroke lies inside the object's box.
    * Horizontal lines take the top line style and vertical ones the left, and noLine draws
    * nothing.
    */
   private static void drawLineObject(PdfPage pdfpage, IFCMLineObject ifcmlineobject) {
      TwipPoint twippoint = ifcmlineobject.getLocation();
      TwipSize twipsize = ifcmlineobject.getSize();
      IFCMAdornments ifcmadornments = ifcmlineobject.getAdornments();
      int lineWidth = ifcmadornments.getLineWidth();
      Color foreColour = ifcmadornments.getForeColour();
      Object unused = null;
      int x = twippoint.x;
      int y = twippoint.y;
      int dx = 0;
      int dy = 0;
      LineStyle lineStyle;
      if (ifcmlineobject.isHorizontal()) {
         y += lineWidth >> 1;
         dx = twipsize.cx;
         lineStyle = ifcmadornments.getTopLineStyle();
      } else {
         x += lineWidth >> 1;
         dy = twipsize.cy;
         lineStyle = ifcmadornments.getLeftLineStyle();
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
      pdfpage.pdSetLineDashPattern(dashPattern, 0);
      pdfpage.pdSetLineWidth((double)pdfpage.getTwipsToPoints(lineWidth));
      pdfpage.pdSetStrokeColour(foreColour);
      pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(x), -pdfpage.getTwipsToPoints(y));
      pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(x + dx), -pdfpage.getTwipsToPoints(y + dy));
      pdfpage.pdStrokePath();
   }

   /**
    * Unclipped fields come first, then unclipped text objects, all in one text-modeller call.
    */
   private void drawUnclippedTextualContent(PdfPage pdfpage) {
      ArrayList arraylist = new ArrayList();
      assert null != this.unclippedFieldCollection;
      arraylist.addAll(this.unclippedFieldCollection);
      int count = this.unclippedContentObjects.size();
      arraylist.ensureCapacity(arraylist.size() + count);
      for(int index = 0; index < count; index++) {
         Object object = this.unclippedContentObjects.get(index);
         if (object instanceof IFCMTextObject) {
            arraylist.add((IFCMTextObject)object);
         }
      }
      this.drawTextualContent(pdfpage, arraylist);
   }

   private void drawTextualContent(PdfPage pdfpage, Collection<? extends IFCMTextualObject> collection) {
      // An empty collection makes no text-modeller call.
      if (collection.size() > 0) {
         this.parentRegion.getTextModeller().render(collection, pdfpage, this.parentRegion.getLogger());
      }
   }

   private void drawGridLines(PdfPage pdfpage) {
      List list = this.gridLines;
      int count = list.size();
      for(int index = 0; index < count; index++) {
         Object object = list.get(index);
         if (object instanceof IFCMGridLine) {
            this.drawGridLine(pdfpage, (IFCMGridLine)object);
         }
      }
   }

   private void drawNonTextualContent(PdfPage pdfpage, Collection<Object> collection) throws PdfException {
      Iterator iterator = collection.iterator();
      while(iterator.hasNext()) {
         Object object = iterator.next();
         if (object instanceof IFCMGraphicObject) {
            IFCMGraphicObject ifcmgraphicobject = (IFCMGraphicObject)object;
            this.drawGraphicObject(pdfpage, ifcmgraphicobject);
         } else if (object instanceof PdfRenderingRegion) {
            this.drawSubRegion(pdfpage, (PdfRenderingRegion)object);
         }
      }
   }

   /**
    * Nothing is drawn for a null colour or noLine.
    */
   private void drawGridLine(PdfPage pdfpage, IFCMGridLine ifcmgridline) {
      Color color = ifcmgridline.getColour();
      if (null == color) {
         return;
      }
      LineStyle lineStyle = ifcmgridline.getLineStyle();
      if (lineStyle == LineStyle.noLine) {
         return;
      }
      TwipPoint twippoint = ifcmgridline.getStartPoint();
      TwipPoint twippoint1 = ifcmgridline.getEndPoint();
      int startX = twippoint.x;
      int endX = twippoint1.x;
      int startY = twippoint.y;
      int endY = twippoint1.y;
      int dx = endX - startX;
      int absDx = dx < 0 ? -dx : dx;
      int dy = endY - startY;
      int absDy = dy < 0 ? -dy : dy;
      // Straighten the line along its dominant direction.
      if (absDy > absDx) {
         // Example: start (100, 0), end (104, 500) becomes a vertical line at x 102. When |dx|
         // equals |dy|, including zero length, the points stay as given.
         startX = endX = (startX + endX) / 2;
      } else if (absDx > absDy) {
         startY = endY = (startY + endY) / 2;
      } else {
         assert false : "Unknown line type - neither vertical nor horizontal.";
      }
      int lineWidth = ifcmgridline.getLineWidth();
      pdfpage.pdComment("drawGridLine");
      pdfpage.pdSetStrokeColour(color);
      pdfpage.pdSetLineWidth((double)pdfpage.getTwipsToPoints(lineWidth));
      if (lineStyle == LineStyle.dashLine) {
         pdfpage.pdSetLineDashPattern(DashPattern, 0);
      } else if (lineStyle == LineStyle.dotLine) {
         pdfpage.pdSetLineDashPattern(DotPattern, 0);
      } else {
         pdfpage.pdSetLineDashPattern(null, 0);
      }
      pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(startX), -pdfpage.getTwipsToPoints(startY));
      pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(endX), -pdfpage.getTwipsToPoints(endY));
      pdfpage.pdStrokePath();
   }

   private void drawFieldObject(PdfPage pdfpage, IFCMFieldObject ifcmfieldobject) {
      this.parentRegion.getTextModeller().drawText(ifcmfieldobject, pdfpage, this.parentRegion.getLogger());
      // Debug option: outlines the text box and draws both diagonals, cyan for fields and magenta
      // for text objects.
      if (PdfDebugOptions.GetDebugTextRegions()) {
         TwipPoint twippoint = ifcmfieldobject.getLocation();
         TwipSize twipsize = ifcmfieldobject.getSize();
         pdfpage.pdSetStrokeColour(Color.CYAN);
         pdfpage.pdAppendRectPath((double)pdfpage.getTwipsToPoints(twippoint.x), -pdfpage.getTwipsToPoints(twippoint.y), (double)pdfpage.getTwipsToPoints(twipsize.cx), -pdfpage.getTwipsToPoints(twipsize.cy));
         pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(twippoint.x), -pdfpage.getTwipsToPoints(twippoint.y));
         pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(twippoint.x + twipsize.cx), -pdfpage.getTwipsToPoints(twippoint.y + twipsize.cy));
         pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(twippoint.x + twipsize.cx), -pdfpage.getTwipsToPoints(twippoint.y));
         pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(twippoint.x), -pdfpage.getTwipsToPoints(twippoint.y + twipsize.cy));
         pdfpage.pdStrokePath();
      }
   }

   private void drawTextObject(PdfPage pdfpage, IFCMTextObject ifcmtextobject) {
      this.parentRegion.getTextModeller().drawText(ifcmtextobject, pdfpage, this.parentRegion.getLogger());
      if (PdfDebugOptions.GetDebugTextRegions()) {
         TwipPoint twippoint = ifcmtextobject.getLocation();
         TwipSize twipsize = ifcmtextobject.getSize();
         pdfpage.pdSetStrokeColour(Color.MAGENTA);
         pdfpage.pdAppendRectPath((double)pdfpage.getTwipsToPoints(twippoint.x), -pdfpage.getTwipsToPoints(twippoint.y), (double)pdfpage.getTwipsToPoints(twipsize.cx), -pdfpage.getTwipsToPoints(twipsize.cy));
         pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(twippoint.x), -pdfpage.getTwipsToPoints(twippoint.y));
         pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(twippoint.x + twipsize.cx), -pdfpage.getTwipsToPoints(twippoint.y + twipsize.cy));
         pdfpage.pdMoveTo((double)pdfpage.getTwipsToPoints(twippoint.x + twipsize.cx), -pdfpage.getTwipsToPoints(twippoint.y));
         pdfpage.pdLineTo((double)pdfpage.getTwipsToPoints(twippoint.x), -pdfpage.getTwipsToPoints(twippoint.y + twipsize.cy));
         pdfpage.pdStrokePath();
      }
   }

   /**
    * Charts and metafiles are drawn as vectors inside push/pop, so their graphics-state changes do
    * not reach later objects. Everything else goes through raster conversion, and a null result
    * draws nothing.
    */
   private void drawGraphicObject(PdfPage pdfpage, IFCMGraphicObject ifcmgraphicobject) throws PdfException {
      TwipSize twipsize = ifcmgraphicobject.getSize();
      TwipPoint twippoint = ifcmgraphicobject.getLocation();
      Rectangle2D bounds = new Rectangle2D.Double((double)pdfpage.getTwipsToPoints(twippoint.x), (double)pdfpage.getTwipsToPoints(twippoint.y), (double)pdfpage.getTwipsToPoints(twipsize.cx), (double)pdfpage.getTwipsToPoints(twipsize.cy));
      if (ifcmgraphicobject instanceof IFCMChartObject) {
         pdfpage.pdPush();
         this.parentRegion.getEmfModeller().draw(pdfpage, (IFCMChartObject)ifcmgraphicobject, bounds, this.parentRegion.getLogger());
         pdfpage.pdPop();
      } else {
         ICrystalImage crystalimage = ifcmgraphicobject.getImage();
         if (null != crystalimage && crystalimage.canFetchAsMetafile()) {
            Metafile metafile = null;
            try {
               metafile = new Metafile(crystalimage.getMetafileData());
               // Vector drawing is used for non-EMF metafiles and for EMFs that Metafile reports
               // as exportable. Any other EMF falls through to raster conversion below.
               if (metafile.isEMF() && metafile.isEMFSupportExportedPDF() || !metafile.isEMF()) {
                  pdfpage.pdPush();
                  this.parentRegion.getEmfModeller().draw(pdfpage, metafile, bounds, this.parentRegion.getLogger());
                  pdfpage.pdPop();
                  return;
               }
            } catch (IOException ioexception) {
               // A metafile that cannot be read is reported as an unsupported image format, with
               // no raster fallback.
               throw new PdfUnsupportedImageFormatException("JRC00005343");
            }
         }
         PdfXImage pdfximage = this.parentRegion.getImageModeller().convertImage(ifcmgraphicobject, this.parentRegion.getLogger());
         if (null != pdfximage) {
            pdfpage.pdPush();
            // Maps the image's unit square onto bounds by scaling by width and minus height and
            // translating to (x, -y). The image then fills the box downward from its top edge.
            pdfpage.pdConcatCTM(bounds.getWidth(), 0.0D, 0.0D, -bounds.getHeight(), bounds.getMinX(), -bounds.getMinY());
            pdfpage.pdDoExternalImage(pdfximage);
            pdfpage.pdPop();
         }
      }
   }

   /**
    * Draws the background picture stretched to the object's size through the caching image
    * converter. It is keyed by the picture's unique key and composited over the object's
    * background colour.
    */
   private void drawBackgroundPicture(PdfPage pdfpage, IFCMObjectInfo ifcmobjectinfo) throws PdfException {
      IFCMAdornments ifcmadornments = ifcmobjectinfo.getAdornments();
      if (ifcmadornments == null) {
         return;
      } else {
         ICrystalImage crystalimage = ifcmadornments.getBackgroundPicture();
         if (crystalimage == null) {
            return;
         } else {
            TwipSize twipsize = ifcmobjectinfo.getSize();
            TwipPoint twippoint = ifcmobjectinfo.getLocation();
            Rectangle2D bounds = new Rectangle2D.Double((double)pdfpage.getTwipsToPoints(twippoint.x), (double)pdfpage.getTwipsToPoints(twippoint.y), (double)pdfpage.getTwipsToPoints(twipsize.cx), (double)pdfpage.getTwipsToPoints(twipsize.cy));
            Color color = ifcmobjectinfo.getBackgroundColour(true);
            boolean withBackground = true;
            IFCMGraphicObject.UniqueGraphicID ifcmgraphicobject_uniquegraphicid = ifcmadornments.getBackgroundPictureUniqueKey();
            PdfXImage pdfximage = this.parentRegion.getImageModeller().convertImageWithCaching(crystalimage, color, withBackground, ifcmgraphicobject_uniquegraphicid, true, twipsize, this.parentRegion.getLogger());
            if (null != pdfximage) {
               pdfpage.pdPush();
               pdfpage.pdConcatCTM(bounds.getWidth(), 0.0D, 0.0D, -bounds.getHeight(), bounds.getMinX(), -bounds.getMinY());
               pdfpage.pdDoExternalImage(pdfximage);
               pdfpage.pdPop();
            }
            return;
         }
      }
   }

   private void drawSubRegion(PdfPage pdfpage, PdfRenderingRegion pdfrenderingregion) throws PdfException {
      // Target 0 renders every layer of the nested region.
      pdfrenderingregion.render(pdfpage, 0);
   }

   public int getLayerNumber() {
      return this.layerNumber;
   }
}
