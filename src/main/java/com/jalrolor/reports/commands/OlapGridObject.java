/*
 * A cross-tab grid that reads itself from a binary report stream and writes itself back. readGrid
 * creates an empty grid linked to a fresh GridModel, then readGridBody and readGridSections fill
 * the model, styles and layout in stream order, register the grid with the document and lay it
 * out. layoutGrid and computeBounds size the grid from the layout's part and its alignment (TOP or
 * LEFT), while getWidth and getHeight can instead add up label extents from the model. Lookups of
 * contained objects check the superclass first, then the layout and its contents. save always
 * throws, and readInto does nothing, so the binary reader and writer paths are the only
 * persistence routes.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.CornerEllipse;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.FormatState;
import com.jalrolor.reports.common.Margins;
import com.jalrolor.reports.common.ObjectModificationException;
import com.jalrolor.reports.common.diagnostics.Assertions;
import com.jalrolor.reports.common.Rectangle2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OlapGridObject extends CrossTabObject2
{

  /**
   * Value returned by getKind for every grid of this class.
   */
  static final private String GRID_NAME = "OlapGrid";
  
  /**
   * Outer size of the grid. It is set from the stream or the default when reading, and reset to
   * the default at the start of every layoutGrid.
   */
  private CornerEllipse size;
  private boolean suppressed;
  private GridFormat gridFormat;
  /**
   * Null until readGridSections reads it, so the containment, dependency, layout and write methods
   * all need a grid that was fully read.
   */
  private LayoutContext layout;
  /**
   * Its read result chooses which end marker readGridBody expects, and it is written back in
   * writeProperties.
   */
  private final StateTracker stateTracker;

  /**
   * Starts with no size, format or layout, marked suppressed, and links the model and grid both
   * ways before any reading begins.
   */
  private static OlapGridObject create(ReportSection areaHint)
  {
    StateTracker stateTracker = StateTracker.create();
    OlapGridObject rv = new OlapGridObject(areaHint, null, null, null, true, null, null, stateTracker);
    GridModel model = GridModel.create();
    model.setGrid(rv);
    rv.setModel(model);
    return rv;
  }

  protected OlapGridObject(ReportSection areaPair,
                           FormatProperties fp,
                           AdornmentProperties2 ap,
                           CornerEllipse size,
                           boolean isSuppressed,
                           GridFormat gridFormat,
                           LayoutContext context,
                           StateTracker tracker)
  {
    super(areaPair, fp, ap);

    this.size = size;
    this.suppressed = isSuppressed;
    this.gridFormat = gridFormat;
    this.layout = context;

      this.stateTracker = tracker;
  }

  @Override
  public String getKind ()
  {
      return GRID_NAME;
  }

  @Override
  public CornerEllipse getSize()
  {
    return size;
  }

  void setSize(CornerEllipse size2)
  {
    size = size2;
  }

  public boolean isSuppressed()
  {
    return suppressed;
  }

  void setSuppressed(boolean isSuppressed)
  {
    suppressed = isSuppressed;
  }

  public GridFormat getGridFormat()
  {
    return gridFormat;
  }

  public LayoutContext getLayout()
  {
    return layout;


  }

  public StateTracker getStateTracker()


  
  {
            return this.stateTracker;
  }

  @Override
  public boolean isPrintable()
  {
    return true;
  }

  @Override
  protected int getBaseOffset() {
      return 10;
  }

  short getVersion()
  {
    return getFormatVersion();
  }

  @Override
  boolean containsObject(ReportObject2 reportObject)
  {
    if (super.containsObject(reportObject))
    {
      return true;
    }
    // The layout itself counts as contained, not just the objects inside it.
    if (layout.equals(reportObject))
    {
      return true;
    }

    return layout.containsObject(reportObject);
  }

  @Override
  boolean canContainIn(ReportObject2 reportObject, ReportObjectReference2 row)
  {
    if (super.canContainIn(reportObject, row))
    {
      return true;
    }

    if (layout.equals(reportObject))
    {
      // A match on the layout is recorded by setting isGrid on the reference; findObjectFor
      // returns the layout for a reference that has isGrid set and rowNumber equal to -1.
      row.isGrid = true;
      return true;
    }

    return layout.canContainIn(reportObject, row);
  }

  @Override
  ReportObject2 findObjectFor(ReportObjectReference2 reference)
  {
    ReportObject2 type = super.findObjectFor(reference);
    if (type != null)
    {
      return type;
    }

    if (reference.isGrid && reference.rowNumber == -1)
    {
      return layout;
    }

    return layout.findObjectFor(reference);
  }

  void setGridFormat(GridFormat _gridFormat)
  {
    this.gridFormat = _gridFormat;
  }

  @Override
  public void save(DataWriter dataWriter) throws FormatException, SerializationException2, ObjectModificationException
  {
      // Saving this grid through DataWriter is always refused with ObjectModificationException.
      throw new ObjectModificationException();
  }

  @Override
  void readInto(InputStreamReader2 in, ReportObjectKind prototype) throws SerializationException2, FormatException
  {
    //not implemented
  }


  private GridModel getModel()
  {
    return model;
  }

  @Override
  public void dispose()
  {
      // The format state is marked disposed first. Then, if the grid belongs to a document, it is
      // unregistered from the change listener and removed from the document's grids before the
      // superclass disposes it.
      setFormat(FormatState.DISPOSED);

    ReportDocument4 document = getParentInfo();
    if (document != null)
    {
      //remove formula dependencies from the doc
      ChangeListener listener = document.getFormatContext().getListener();
      if (listener != null)
      {
        listener.unregister(this);
      }

      document.removeGrid(this);
    }
    super.dispose();
  }

 

  @Override
  public void collectDependencies(java.util.Set ctx, DependencyFlags fl)
  {
    super.collectDependencies(ctx, fl);

    // Child dependencies are gathered only when requested: first each model column's formula, then
    // everything the layout depends on.
    if (fl.includeChildren)
    {

      GridModel model2 = getModel();
      int cg = model2.getColumnCount();
      for (int i = 0; i < cg; i++)
      {
        FormulaField3.collect(model2.getColumn(i).getFormula(), ctx, fl);
      }

      layout.collectDependencies(ctx, fl);
    }
  }

  static ReportObject2 readGrid(BinaryReader br, ReportDocument4 document, ReportSection areaHint) throws FormatException, SerializationException2
  {
    // If reading fails, the partly built grid is logged and disposed before the same exception is
    // rethrown, so no half-read grid reaches the caller.
    final OlapGridObject result = OlapGridObject.create(areaHint);
    try
    {
      result.readGridBody(br, areaHint, document);
    }
    catch (SerializationException2 e)
    {
      ErrorLog.record(e);
      result.dispose();
      throw e;
    }
    catch (FormatException e)
    {
      ErrorLog.record(e);
      result.dispose();
      throw e;
    }
    return result;
  }

  void readGridBody(BinaryReader in, ReportSection areaHint, ReportDocument4 doc) throws FormatException, SerializationException2
  {
    super.readInSection(in, doc);
    suppressed = in.readBoolean();
    // Passed to the layout reader later as the total object count; writeProperties writes it as
    // the sum of object counts across layout columns.
    int gridHeight = in.readInt();
    // formatStyle
    int gridFormatI = in.readInt();
    // The stream stores an index into the document's style table, not the format itself.
    gridFormat = doc.getStyles().lookup(gridFormatI);
    // unused fields, expected to be zero
    int skipOne = in.readInt();
    int skipTwo = in.readInt();
    // Both width lists are a count followed by that many ints; writeProperties writes every entry
    // as 0.
    int summaryWidth = in.readInt();
    List summaryColumnWidths = new ArrayList();
    for (int i = 0; i < summaryWidth; ++i)
    {
      int width = in.readInt();
      summaryColumnWidths.add(new Integer(width));
    }

    int headerWidth = in.readInt();
    List headerColumnWidths = new ArrayList();
    for (int i = 0; i < headerWidth; ++i)
    {
      int width = in.readInt();
      headerColumnWidths.add(new Integer(width));
    }

    int readGridSize = in.readSubpartCount();
    // A size is present only when its subpart count is positive; otherwise the grid keeps the
    // default size.
    size = readGridSize > 0 ? CornerEllipse.read(in) : getDefaultSize();

        boolean needDisableGroupLocalization = stateTracker.read(in);
    ArrayList gsFormats = new ArrayList();
    ArrayList gsAreaStyles = new ArrayList();
    ArrayList sortedFormatIndices = new ArrayList();
    ArrayList sortIndex = new ArrayList();
    // The optional block carries the shared value formats and index lists in the order written by
    // writeProperties. It is filled only when the stored flag is true; otherwise all four lists
    // stay empty and no formats are overridden later.
    int bit1 = in.readSubpartCount();
    if (bit1 > 0)
    {
      final boolean sortRestoredStructure = in.readBoolean();

      if (sortRestoredStructure)
      {
        int gsFormatsI = in.readInt();
        for (int i = 0; i < gsFormatsI; ++i)
        {
          gsFormats.add(ValueFormat.read(in));
        }

        int gsAreaStylesI = in.readInt();
        for (int i = 0; i < gsAreaStylesI; ++i)
        {
          gsAreaStyles.add(ValueFormat.read(in));
        }

        int sortedFormatIndicesI = in.readInt();
        for (int i = 0; i < sortedFormatIndicesI; ++i)
        {
          int index = in.readInt();
          sortedFormatIndices.add(new Integer(index));
        }

        int sortIndexI = in.readInt();
        for (int i = 0; i < sortIndexI; ++i)
        {
          int index = in.readInt();
          sortIndex.add(new Integer(index));
        }

      }

    }
    int modelFormatVersion;
    GridModel stream = getModel();
    bit1 = in.readSubpartCount();
    if (bit1 > 0)
    {
      modelFormatVersion = in.readInt();
      // The header count is set on the model only when its subpart is present.
      stream.setHeaderCount(modelFormatVersion);
    }

    in.readByte();

    Assertions.check(skipOne == 0);
    Assertions.check(skipTwo == 0);

    readGridSections(in, areaHint, doc, null, gsFormats, sortedFormatIndices, gsAreaStyles, sortIndex, gridHeight);

    // The expected end marker depends on the flag read by the state tracker, so the tracker must
    // be read before this check.
    if (needDisableGroupLocalization)
    {
      in.checkMarker(354, 1792, 101);
    }
    else
    {
      in.checkMarker(188, 1792, 101);
    }

    in.readByte();
    // Registration with the document and layout happen only after the whole body and its end
    // marker have been read.
    doc.addGrid(this);

    layoutGrid();
  }

  void readGridSections(BinaryReader br, 
                        ReportSection areaHint, 
                        ReportDocument4 doc, 
                        AreaPair2.GroupAreaPair timeGroup,
                        List gsFormats, 
                        List sortedFormatIndices, 
                        List gsAreaStyles, 
                        List sortIndex, 
                        int gridHeight)
                            throws SerializationException2, FormatException
  {
    super.readInSection(br, doc, areaHint);
    GridModel gm = getModel();
    List fields = gm.getFieldList();
    int fieldCount = gm.getFieldCount();
    for (int i = 0; i < fieldCount; ++i)
    {
      // Each field replaces an existing slot, so the model's field list must already hold
      // fieldCount entries.
      FieldObject3 aField = FieldObject3.read(br, (CrossTabBase) gm, timeGroup);

      if (gsAreaStyles.size() > 0)

      {
        // sortIndex maps field i to an entry in gsAreaStyles; if either lookup is out of range,
        // the field keeps its own format.
        ValueFormat fieldFormat = (ValueFormat) entryAt(gsAreaStyles, sortIndex, i);
        if (fieldFormat != null)
        {
          aField.setFieldFormat(fieldFormat);
        }
      }

      fields.set(i, aField);
    }

    List gsFields = gm.getSummaryFieldList();
    int gsFieldsI = gm.getSummaryCount();
    for (int i = 0; i < gsFieldsI; ++i)
    {
      SummaryFieldObject sf = SummaryFieldObject.read(br, gm, timeGroup);

      if (gsFormats.size() > 0)
      {
        // Summaries use gsFormats through sortedFormatIndices in the same way.
        ValueFormat summaryFormat = (ValueFormat) entryAt(gsFormats, sortedFormatIndices, i);
        if (summaryFormat != null)
        {
          sf.setValueFormat(summaryFormat);
        }
      }

      gsFields.set(i, sf);
    }

    List cells = gm.getCrossTabCells();
    int cellI = gm.getCellCount();
    for (int i = 0; i < cellI; ++i)
    {
      CrossTabCell cell = CrossTabCell.read(br, gm); 

      cells.set(i, cell);
    }
    // The layout is read after cells and before the model body, and it receives gridHeight from
    // the header.
    layout = LayoutContext.read(br, doc, this, gridHeight);

    gm.read(br, doc);
  }

  /**
   * Two-step lookup that returns null when either step is out of range. Example: indices [0,0,1]
   * and values [f,g]; i=2 gives g, while i=3 or a stored index of 2 gives null.
   */
  private static Object entryAt(List values, List indices, int i)
  {
    if (i < 0 || i >= indices.size())
    {
      return null;
    }
    int index = ((Integer) indices.get(i)).intValue();
    if (index < 0 || index >= values.size())
    {
      return null;
    }
    return values.get(index);
  }

  @Override
  void writeProperties(BinaryWriter bw, ReportDocument4 document) throws FormatException, SerializationException2
  {
    bw.writeMarker(353, 1792, 4);
    super.writeProperties(bw, document);

    bw.writeBoolean(suppressed);

    // Total object count over all layout columns. Example: columns holding 2 and 3 objects give 5,
    // which readGridBody reads back as gridHeight.
    int gridHeight = 0;
    int columnCount = layout.getColumnCount();
    for (int i = 0; i < columnCount; ++i)
    {
      LayoutColumn ha = layout.getColumn(i);
      gridHeight += ha.getObjectCount();
    }
    bw.writeInt(gridHeight);

    // The format is written through the document's style table, matching the index lookup when
    // reading.
    document.getStyles().write(bw, gridFormat);

    // fields written as zero
    int summaryHeightList = 0;
    int headerHeightList = 0;
    bw.writeInt(summaryHeightList);
    bw.writeInt(headerHeightList);

    final int summaryWidthList = getSummaryCount();
    bw.writeInt(summaryWidthList);
    for (int i = 0; i < summaryWidthList; ++i)
    {
      // column widths, written as zero
      bw.writeInt(0);
    }
    final int headerWidthList = getHeaderCount();
    bw.writeInt(headerWidthList);
    for (int i = 0; i < headerWidthList; ++i)
    {
      // row heights, written as zero
      bw.writeInt(0);
    }

    size.write(bw);

    stateTracker.write(bw);

    // shared value formats and their indices, written only when they can be rebuilt
    ArrayList gsFormats = new ArrayList();
    ArrayList gsAreaStyles = new ArrayList();
    ArrayList sidFormatIndices = new ArrayList();
    ArrayList sortIndex = new ArrayList();
    // The argument order differs from the parameter names: this call's sidFormatIndices receives
    // the per-summary indices and sortIndex the per-field indices. This matches the reader, which
    // pairs its third list with summaries and its fourth with fields.
    boolean leaveLegacyUnspecified = buildSortLists(gsFormats, sidFormatIndices, gsAreaStyles, sortIndex);
    bw.writeBoolean(leaveLegacyUnspecified);
    // The lists are written only when summary and field formats run in step with their groups;
    // otherwise just the false flag is written.
    if (leaveLegacyUnspecified)
    {
      bw.writeInt(gsFormats.size());
      for (Iterator iter = gsFormats.iterator(); iter.hasNext();)
      {
        ValueFormat fft = (ValueFormat) iter.next();
        fft.write(bw);
      }
      bw.writeInt(gsAreaStyles.size());
      for (Iterator iter = gsAreaStyles.iterator(); iter.hasNext();)
      {
        ValueFormat fft = (ValueFormat) iter.next();
        fft.write(bw);
      }
      bw.writeInt(sidFormatIndices.size());
      for (Iterator iter = sidFormatIndices.iterator(); iter.hasNext();)
      {
        Integer wrappedInt = (Integer) iter.next();
        bw.writeInt(wrappedInt);
      }
      bw.writeInt(sortIndex.size());
      for (Iterator iter = sortIndex.iterator(); iter.hasNext();)
      {
        Integer wrappedInt = (Integer) iter.next();
        bw.writeInt(wrappedInt);
      }
    }
    bw.writeInt(getModel().getColumnCount());
    bw.writeByte();

    writeFormatting(bw, document);

    bw.writeMarker(354, 1792, 0);

    bw.writeByte();
  }

  @Override
  void writeFormatting(BinaryWriter bw, ReportDocument4 document) throws FormatException, SerializationException2
  {
    super.writeFormatting(bw, document);
    int columnCount = layout.getColumnCount();
    for (int i = 0; i < columnCount; ++i)
    {
      LayoutColumn ha = layout.getColumn(i);
      int count = ha.getObjectCount();
      for (int j = 0; j < count; ++j)
      {
        GridObjectCell cell = ha.getObject(j).getCell();
        cell.writeCellFormat(bw, document);
      }

    }

    layout.writeBody(bw, document);
    GridModel gm = getModel();

    gm.writeBody(bw, document);
  }

  /**
   * Walks summaries and then fields, counting runs of identical group keys and runs of identical
   * value formats, both compared by reference. Each new format run appends its format and gives
   * each item the index of its current run. Example: keys A,A,B with formats f,f,g give 2 group
   * runs and 2 format runs, lists [f,g] and indices [0,0,1]. Keys A,A with formats f,g give 1
   * against 2, so it returns false and fills nothing. With no summaries or fields, it returns true
   * and the lists stay empty.
   */
  private boolean buildSortLists(ArrayList gsFormats, ArrayList sortIndex, ArrayList gsAreaStyles, ArrayList sidFormatIndices)
  {
    ArrayList seenSummaries = new ArrayList();
    ArrayList seenSummaryIndices = new ArrayList();
    GroupKey lastSummaryGroup = null;
    int summaryGroupIdx = 0;
    ValueFormat lastSummaryFormat = null;
    int summaryFormatIdx = 0;
    GridModel model = this.getModel();
    int gsCount = model.getSummaryCount();

    for (int i = 0; i < gsCount; ++i)
    {

      SummaryFieldObject sf = model.getSummaryAt(i);
      GroupKey groupKey = sf.getFormat().getKey();
      ValueFormat thisFormat = sf.getValueFormat();
      if (groupKey != lastSummaryGroup)
      {
        ++summaryGroupIdx;
        lastSummaryGroup = groupKey;
      }
      if (thisFormat != lastSummaryFormat)
      {
        ++summaryFormatIdx;
        lastSummaryFormat = thisFormat;
        seenSummaries.add(thisFormat);
      }
      seenSummaryIndices.add(Integer.valueOf(summaryFormatIdx - 1));
    }

    if (summaryGroupIdx != summaryFormatIdx)
    {
      // formats do not follow the groups
      return false;
    }

    ArrayList formats = new ArrayList();
    ArrayList formatsIdx = new ArrayList();
    int fields = 0;
    GroupKey lastFieldGroup = null;
    int fieldsGrp = 0;
    ValueFormat lastFieldFormat = null;
    int fieldFormatIdx = 0;
    int fieldCount = model.getFieldCount();

    for (int i = 0; i < fieldCount; ++i)
    {

      FieldObject3 field = model.getFieldObjectAt(i);
      GroupKey format = field.getFormat().getKey();
      ValueFormat thisFormat = field.getValueFormat();
      if (format != lastFieldGroup)
      {
        ++fields;
        lastFieldGroup = format;
      }
      if (thisFormat != lastFieldFormat)
      {
        ++fieldFormatIdx;
        lastFieldFormat = thisFormat;
        formats.add(thisFormat);
      }
      formatsIdx.add(Integer.valueOf(fieldFormatIdx - 1));
    }
    if (fields != fieldFormatIdx)
    {
      // formats do not follow the groups
      return false;
    }

    // Output lists are filled only after both checks pass, so a false result leaves them
    // untouched.
    gsFormats.addAll(seenSummaries);
    sortIndex.addAll(seenSummaryIndices);

    gsAreaStyles.addAll(formats);
    sidFormatIndices.addAll(formatsIdx);

    return true;
  }

  @Override
  void layoutGrid()
  {
    super.layoutGrid();

    // The size is reset to the default before the layout is measured, so a size read from the
    // stream does not carry into the result.
    this.size = getDefaultSize();

    layout.reset();

    CornerEllipse layoutSize = layout.getLayoutPart().getSize();
    int newWidth = 0;
    int newHeight = 0;

    OrientationType orientation = layout.getAlignment();
    switch (orientation)
    {
      case TOP:
        // For TOP, the grid's height plus the layout height is computed, together with the larger
        // of the two widths, and the pair is passed with that larger width first. Example: height
        // 100, size width 50, layout 40 by 30 gives CornerEllipse(50, 130).
        newWidth = this.getSizeHeight() + layoutSize.height;

        newHeight = size.width > layoutSize.width ? size.width : layoutSize.width;
        this.setDimensions(new CornerEllipse(newHeight, newWidth));
        break;
      case LEFT:

        // For LEFT, the base width plus the layout width and the larger of the two heights are
        // passed in that order; other alignments leave the dimensions unchanged.
        newWidth = this.baseSize.width + layoutSize.width;
        newHeight = size.height > layoutSize.height ? size.height : layoutSize.height;
        this.setDimensions(new CornerEllipse(newWidth, newHeight));
        break;
    }

    finishLayout();
  }

  @Override
  protected void finishLayout()
  {
    // The layout finishes before the superclass finish.
    layout.finish();
    super.finishLayout();
  }

  @Override
  public int getWidth()
  {
    // The width is computed from labels only for a horizontal format; otherwise the stored width
    // hint is returned.
    if (model.getFormat().isHorizontal())
    {
      return computeExtent(true);
    }

    return widthHint;
  }

  @Override
  public int getHeight()
  {
    if (model.getFormat().isVertical())
    {
      return computeExtent(false);
    }

    return heightHint;
  }

  /**
   * Sums, over each group from last to first, the largest of label size plus scale times the
   * label's position in that group, then adds gaps and leading and trailing margins. Horizontal
   * uses row groups, summary labels and the format height; vertical uses column groups, field
   * labels and the format width. Example: one horizontal group with label widths 30 and 20 and
   * height 10 gives max(30, 20+10) = 30, plus leading and trailing margins.
   */
  private int computeExtent(boolean horizontal)
  {
    GridModel gm = getModel();
    int result = 0;
    int dimGroupCount = horizontal ? gm.getRowGroupCount() : gm.getColumnGroupCount();
    Assertions.check(dimGroupCount > 0);

    for (int i = dimGroupCount; i > 0; --i)
    {
      int dim = i - 1;
      int groupExtent = 0;
      int cellIndex = 0;
      int groupStart = horizontal ? gm.getRowStart(dim) : gm.getColumnStart(dim);
      int groupSpan = horizontal ? gm.getRowSpan(dim) : gm.getColumnSpan(dim);

      List labels = horizontal ? gm.getSummaryFieldList() : gm.getFieldList();
      ObjectFormat2 fmt = gm.getFormat();

      for (int j = groupStart; j < groupStart + groupSpan; ++j)
      {
        GridLabel label = (GridLabel) labels.get(j);
        int labelWidth = 0;
        int colScale = 0;
        if (horizontal)
        {
          labelWidth = label.getWidth();
          colScale = fmt.getHeight();
        }
        else
        {
          labelWidth = label.getHeight();
          colScale = fmt.getWidth();
        }
        int colOffset = colScale * cellIndex;
        if ((labelWidth + colOffset) > groupExtent)
        {
          groupExtent = labelWidth + colOffset;
        }
        ++cellIndex;
      }

      result += groupExtent;
    }

    MarginSpec.Spacing leadingOffsetType;
    MarginSpec.Spacing trailingOffsetType;
    MarginSpec.Spacing internalOffsetType;
    if (horizontal)
    {
      internalOffsetType = MarginSpec.Spacing.HORIZONTAL_GAP;
      leadingOffsetType = MarginSpec.Spacing.HORIZONTAL_LEADING;
      trailingOffsetType = MarginSpec.Spacing.HORIZONTAL_TRAILING;
    }
    else
    {
      internalOffsetType = MarginSpec.Spacing.VERTICAL_GAP;
      leadingOffsetType = MarginSpec.Spacing.VERTICAL_LEADING;
      trailingOffsetType = MarginSpec.Spacing.VERTICAL_TRAILING;
    }

    // With n groups, there are n-1 internal gaps between them.
    result += (dimGroupCount - 1) * getMargin(internalOffsetType)
        + getMargin(leadingOffsetType) + getMargin(trailingOffsetType);

    return result;
  }

  @Override
  Margins computeBounds()
  {
    Margins bounds = super.computeBounds();
    Rectangle2 layoutPart = layout.getLayoutPart();
    OrientationType alignment = layout.getAlignment();
    // TOP replaces only the height of the superclass bounds with the layout part's height; LEFT
    // replaces only the width; other alignments keep the superclass bounds.
    switch (alignment)
    {
      case TOP:
        bounds = bounds.withHeight(layoutPart.getSize().height);
        break;
      case LEFT:
        bounds = bounds.withWidth(layoutPart.getSize().width);
        break;
    }
    return bounds;
  }

  @Override
  public String getTitle()
  {
    String rv = super.getTitle();
    if (rv != null && rv.length() > 0)
    {
      return rv;
    }
    // Without a stored title, the localized default is both returned and stored as fallback text.
    rv = localize("OLAPGRIDCAPITAL");
    setFallbackText(rv);
    return rv;
  }
  
  @Override
  public boolean isResizable() {
      return false;
  }

}
