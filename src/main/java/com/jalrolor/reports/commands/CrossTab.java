/*
 * Keeps a crosstab report object in step with its CrossTabGrid model: nearly every accessor
 * fetches the model through getModel, asserts that it exists, and delegates to the model or to its
 * CrossTabDefinition. Structural edits change the model first, then reattach the affected row or
 * column element while keeping its detail size, then run alignCells, updateLayout and
 * notifyChanged in that order. Size comes from the object's own width and height, collapsed
 * headers, margins and summary fields, with computeCellSizes feeding alignCells. There are two
 * persistence paths, tagged records (write, readCrossTab, read, readContent, readSummaries) and a
 * flat stream (serialize, deserialize). Each reader consumes values in the order its writer emits
 * them, and read and deserialize call initModel before anything else, because every later step
 * goes through the model.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Bounds;
import com.jalrolor.reports.common.ConversionException;
import com.jalrolor.reports.common.ObjectStatus;
import com.jalrolor.reports.common.ReportException;
import com.jalrolor.reports.common.Size;
import com.jalrolor.reports.common.attributes.ObjectFlag;
import com.jalrolor.reports.common.debug.Assertions;
import com.jalrolor.reports.common.FormatException;
import com.jalrolor.reports.common.io.RecordException;
import com.jalrolor.reports.core.io.RecordHeader;
import com.jalrolor.reports.common.io.RecordReader;
import com.jalrolor.reports.common.io.RecordWriter;
import com.jalrolor.reports.common.io.StreamReader;
import com.jalrolor.reports.common.io.StreamWriter;
import com.jalrolor.reports.common.io.UnexpectedRecordException;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds no per-instance fields of its own; width, height, size, model, container and
 * formatProperties are inherited, and the model is reached by casting it to CrossTabGrid in
 * getModel or directly in the layout methods.
 */
public class CrossTab extends CrossTabObject2 implements CrossTabContract
{
    /**
     * Passes the section and both property sets to the superclass only; unlike the grid
     * constructor, it neither registers with the report document nor calls initialize.
     */
    CrossTab(AbstractSection section, FormatProperties fmt, AdornmentProperties2 frms)
    {
        super(section, fmt, frms);
    }

    /**
     * Returns the superclass's base type code unchanged; no crosstab-specific code is added here.
     */
    public int getTypeCode()
    {
        return getBaseTypeCode();
    }

    /**
     * Used by readCrossTab before any data is read; no model exists yet, so read or deserialize
     * must call initModel before any model accessor is used.
     */
    CrossTab(AbstractSection section)
    {
        super(section);
    }

    /**
     * Used by create with a grid that is already built; the superclass receives that grid, and
     * this constructor then hooks the object into its report document.
     */
    CrossTab(AbstractSection section, CrossTabGrid tabGrid)
    {
        super(section, tabGrid);
        ReportDocument4 reportDoc = getReportDocument();
        // Without a report document the object is neither listed nor registered, and the
        // registration field keeps whatever the superclass left in it.
        if (reportDoc != null)
        {
            reportDoc.addReportObject(this);
            this.registration = reportDoc.register(this);
        }

        Assertions.check(this.formatProperties != null);
        // The superclass constructor must already have set formatProperties, as the assertion
        // demands; they are then replaced by the reference that getContainerRef(true) returns.
        this.formatProperties = this.formatProperties.getContainerRef(true);

        // Only initialize once the object has a section
        if (section != null)
        {
            initialize();
        }
    }

    /**
     * Teardown order: status first, then removal from the document's object list, then removal
     * from the group manager, and only then the superclass dispose.
     */
    @Override
    public void dispose()
    {
        this.setStatus(ObjectStatus.DISPOSED);

        // unregister this object from its report document
        ReportDocument4 reportDocument4 = this.getReportDocument();
        if (reportDocument4 != null)
        {
            reportDocument4.removeReportObject(this);
        }

        // The group manager is consulted only when the grid still holds content and a document
        // exists; an empty model skips that step, so only a crosstab with fields is removed from
        // it.
        if (!isEmptyModel() && reportDocument4 != null)
        {
            GroupManager gMgr = reportDocument4.getDefinition().getGroupManager();
            if (gMgr != null)
            {
                gMgr.remove(this);
            }
        }

        // Runs last, after the document and group manager no longer hold this object.
        super.dispose();
    }

    // Subclass overrides
    @Override
    public boolean isCrossTab()
    {
        return true;
    }

    @Override
    protected String getTypeName()
    {
        return "CrossTab";
    }

    /**
     * The kind value is a fixed constant for every crosstab and does not depend on the model.
     */
    @Override
    protected int getObjectKind()
    {
        return 8;
    }

    /**
     * This is overridden to ensure that the correct model is returned.
     */
    public CrossTabGrid getModel()
    {
        // The inherited model field is cast without a check, so a different model type attached
        // through attachModel would raise a ClassCastException here and in every method that calls
        // this.
        return (CrossTabGrid)  this.model;
    }

    /**
     * Takes the existing row header at ixRow, gives it the new group options and inserts it one
     * slot later through addRowElement; for example, ixRow 0 places it at index 1 in the model.
     */
    void insertRow(int ixRow, GroupOptions2 groupOptionsSpec)
    {
        // Take the row via getRowHeader and attach it to the grid
        RowElement newRow = (RowElement)  getRowHeader(ixRow);
        newRow.setGroupOptions(groupOptionsSpec);

        // The +1 offset is specific to this method; insertGroupRow passes its index through
        // unchanged.
        addRowElement(newRow, ixRow + 1);

        // updateLayout runs before notifyChanged, so the change notice comes after the new size is
        // in place.
        updateLayout();
        notifyChanged();
    }

    /**
     * Column counterpart of insertRow: the header at ixColumn receives the group options and is
     * reinserted at ixColumn + 1, then layout is updated and the change notified.
     */
    void insertColumn(int ixColumn, GroupOptions2 groupOptionsSpec)
    {
        // Take the column via getColumnHeader and attach it to the grid
        FieldListSection newColumn = (FieldListSection)  getColumnHeader(ixColumn);
        newColumn.setGroupOptions(groupOptionsSpec);

        // addColumnElement keeps the element's detail size across the insertion.
        addColumnElement(newColumn, ixColumn + 1);

        updateLayout();
        notifyChanged();
    }

    /**
     * Inserts a group formula into the model at ixField, then reattaches the element found at that
     * index with header and footer formats chosen from the grouping state. Index 0 is rejected by
     * the assertion, so this never inserts at the front.
     */
    void insertGroupRow(FormulaField3 formula, int ixField)
    {
        Assertions.check(ixField != 0);

        CrossTabGrid model = getModel();
        // Save the grouping state before the model changes
        boolean initiallyLeading = this.isRowGrouped();
        // The row case is inserted through the model's insertColumn; the element read back at
        // ixField is then treated as a RowElement.
        model.insertColumn(formula, ixField);

        // Attach the new RowElement to the grid
        RowElement newRow = (RowElement) getRowElement(ixField);
        newRow.setFormats(this.selectHeaderFormat(initiallyLeading),this.selectFooterFormat(initiallyLeading));


        // Unlike insertRow, the element goes back at ixField itself, not at one slot later.
        addRowElement(newRow, ixField);

        // alignCells runs before updateLayout, so the cell sizes are already equalised when the
        // layout is recomputed.
        alignCells();
        updateLayout();
        notifyChanged();
    }

    /**
     * Column counterpart of insertGroupRow: index 0 is rejected, the formula enters the model
     * through insertRow, and the element at ixField is cast to FieldListSection and given formats
     * chosen from isRowGrouped as it was before the insertion.
     */
    void insertGroupColumn(FormulaField3 formula, int ixField)
    {
        Assertions.check(ixField != 0);

        CrossTabGrid model = getModel();

        // Save the grouping state before the model changes
        boolean initiallyLeading = this.isRowGrouped();

        // The grouping state read above must be taken before this call, because the formats below
        // are chosen from the state prior to the insertion.
        model.insertRow(formula, ixField);

        // Attach the new FieldListSection to the grid
        FieldListSection newColumn = (FieldListSection) getColumnElement(ixField);
        newColumn.setFormats(selectHeaderFormat(initiallyLeading),selectFooterFormat(initiallyLeading));
        // Reinserted at ixField, followed by the same alignCells, updateLayout and notifyChanged
        // sequence as the row case.
        addColumnElement(newColumn, ixField);

        alignCells();
        updateLayout();
        notifyChanged();
    }

    /**
     * Inserts a row element into the model while keeping its detail field's size: the size is
     * captured first, the header is inserted, a mismatching column is cleared, and the saved
     * height and width are written back.
     */
    private void addRowElement(RowElement newElement, int ixInsert)
    {
        CrossTabGrid model = getModel();

        // Save the current size of the detail so it can be restored afterwards
        FieldObject4 detail = newElement.getDetail();
        // Stays null when the element has no detail, in which case nothing is restored afterwards.
        Size dimensions = null;
        if (detail != null)
        {
            dimensions = detail.getSize();
        }

        // Attach the row to the cross tab
        model.insertHeader(ixInsert, (CrossTabGroup) newElement);

        // Runs between insertion and restoration, so the restored size is applied after any
        // clearing the model does.
        model.clearColumnIfMismatch(newElement);

        // Restore the size of the detail
        detail = newElement.getDetail();
        // The detail is fetched again after insertion and given the saved height and width;
        // restoration happens only when a detail existed before the insertion.
        if (dimensions != null)
        {
            detail.setHeight(dimensions.getHeight());
            detail.setWidth(dimensions.getWidth());
        }
    }

    /**
     * Column twin of addRowElement: same save, insert and restore sequence, but the model clears a
     * mismatching row instead of a column.
     */
    private void addColumnElement(FieldListSection newElement, int ixInsert)
    {
        CrossTabGrid model = getModel();

        // Save the current size of the detail so it can be restored afterwards
        FieldObject4 detail = newElement.getDetail();
        Size dimensions = null;
        if (detail != null)
        {
            dimensions = detail.getSize();
        }

        // Attach the column to the cross tab
        model.insertHeader(ixInsert, (CrossTabGroup) newElement);

        // Called after insertHeader and before the size is written back, in the same order as the
        // row path.
        model.clearRowIfMismatch(newElement);

        // Restore the size of the detail
        detail = newElement.getDetail();
        if (dimensions != null)
        {
            detail.setHeight(dimensions.getHeight());
            detail.setWidth(dimensions.getWidth());
        }

    }

    /**
     *
     * @param value the FormulaField that contains the data for this group
     * @param ixField The index of the field, or -1 to append
     */
    void addGroup(FormulaField3 value, int ixField)
    {
        // Substitutes ixField with the level count if ixField is -1
        int spotToInsert = ixField == -1 ? getLevelCount() : ixField;

        // The position is resolved first; for example, with 3 levels and ixField -1 spotToInsert
        // is 3, so the level is appended, while ixField 1 inserts it at index 1. The model field
        // is used directly rather than through getModel.
        model.addLevel(value, spotToInsert);

        // For matrix
        if (hasGrid())
        {
            // Only with a grid: for a horizontal summary position the new level's context is
            // cleared on every column element, otherwise on every row element; without a grid no
            // element is touched.
            if (getSummaryPosition() == CrossTabLayout.ArrangementType.HORIZONTAL)
            {
                for (int ix = 0; ix < getColumnElementCount(); ix++)
                {
                    ((FieldListSection) getColumnElement(ix)).setLevelContext(spotToInsert, (ReportContext)  null);
                }
            }
            else
            {
                for (int ix = 0; ix < getRowElementCount(); ix++)
                {
                    ((RowElement) getRowElement(ix)).setLevelContext(spotToInsert, null);
                }
            }
        }
    }

    /**
     * Shorthand for addSummaryWithOptions with the default alignment and a percent basis of 0.
     */
    void addSummary(FormulaField3 value,
                    SummaryOperation2 operation,
                    FormulaField3 secondValue,
                    int ixField)
    {
        addSummaryWithOptions(value, operation, secondValue, ixField,
                              SummaryOptions.Alignment.DEFAULT, (short) 0);
    }

    /**
     * Passes every argument through to the model's addCalculation unchanged; the assertion
     * requires a model, so initModel or a constructor that supplies a grid must have run first.
     */
    void addSummaryWithOptions(FormulaField3 value,
                                   SummaryOperation2 operation,
                                   FormulaField3 secondValue,
                                   int ixField,
                                   SummaryOptions.Alignment alignment,
                                   short nPercentBasis)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        model.addCalculation(value, operation, secondValue, ixField,
                                 alignment, nPercentBasis);
    }

    /**
     * Empties the model through clearAll and then checks emptiness as a postcondition.
     */
    @Override
    void clear()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);

        model.clearAll();

        // Assertions.check(false) fires whenever clearAll left anything behind, so this branch
        // only reports a non-empty model; it does not clear anything further.
        if (!this.isEmptyModel())
        {
            Assertions.check(false);
        }
    }

    /**
     * The field count also bounds the index range that uniquifyNames walks over row and column
     * headers.
     */
    public int getFieldCount()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        return model.getFieldCount();
    }

    /**
     * Delegates with bLookForOuter set to true.
     */
    public ValueRangeField getSummaryAt(int nIndex)
    {
        return getSummaryAt(nIndex, true);
    }

    /**
     * Goes straight to the model's lookup without the null assertion the neighbouring delegates
     * use.
     */
    public ValueRangeField getSummaryAt(int fieldIndex, boolean bLookForOuter)
    {
        CrossTabGrid grid = getModel();
        return grid.getSummaryAt(fieldIndex, bLookForOuter);
    }

    /**
     * This and the group count and header getters below are thin delegates that assert the model
     * exists and return the model's answer unchanged.
     */
    @Override
    public int getRowGroupCount()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        return model.getRowGroupCount();
    }

    @Override
    public int getColumnGroupCount()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        return model.getColumnGroupCount();
    }

    /**
     * The index is passed through unchanged; range checking, if any, is left to the model.
     */
    @Override
    public RowHeader getRowHeader(int index)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        return model.getRowHeader(index);
    }

    @Override
    public ColumnHeader getColumnHeader(int indexOfColumn)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        return model.getColumnHeader(indexOfColumn);
    }

    /**
     * @param ixSummary index of the row summary to return
     * @return the row summary at that index.
     */
    public ValueRangeField getRowSummary(int ixSummary)
    {
        // Delegates to the model; hasFormattedCells calls this for each row group index, so the
        // model must answer for every index below getRowGroupCount.
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        return model.getRowSummary(ixSummary);
    }

    /**
     * @param ixSummary index of the column summary to return
     * @return the column summary at that index.
     */
    public ValueRangeField getColumnSummary(int ixSummary)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        return model.getColumnSummary(ixSummary);
    }

    /**
     * Collect references on which this object depends. Objects are
     * added to the given set.
     * @param collection the dependencies are stored in this set.
     * @param dependencyFlags holds a set of flags indicating the type of dependencies that
     * this object expects to see.
     */
    @Override
    public void collectFieldReferences(Set collection, DependencyFlags dependencyFlags)
    {
        // get the refs from super class first
        super.collectFieldReferences(collection, dependencyFlags);

        // mark the traversal as being inside a cross tab; the previous value
        // is restored at the end
        boolean oldValue = dependencyFlags.insideCrossTab;
        // The previous value was saved just above, so a crosstab nested inside another traversal
        // puts the caller's value back at the end.
        dependencyFlags.insideCrossTab = true;

        // Without recursion only the superclass references are gathered; the model's fields and
        // custom summaries are visited only when recurse is set.
        if (dependencyFlags.recurse)
        {
            CrossTabGrid model = (CrossTabGrid) this.model;

            // get the refs from the crosstab fields within the model
            for (int i = 0; i < model.getFieldCount(); i++)
            {
                // Every model field adds its references into the same set, with insideCrossTab
                // already true.
                model.getField(i).collectReferences(collection, dependencyFlags);
            }

            // process the custom summary fields in a crosstab.
            for (int i = 0 ; i < model.getCustomSummaryCount(); i++)
            {
                // Custom summaries are visited after the plain fields, in model order.
                CustomMemberSpec spec = model.getCustomSummary(i);
                try
                {
                    // A dependency cycle in one custom summary is caught here, so the remaining
                    // custom summaries are still visited.
                    spec.collectDependencies(collection, dependencyFlags);
                }
                catch (DependencyCycleException ex)
                {
                    ex.printStackTrace();
                }

            }

        }
        // The flag is restored on every normal return, including when recurse was false.
        dependencyFlags.insideCrossTab = oldValue;
    }

    /**
     * write asserts the opposite of this before saving, so duplicate formula sources must be
     * resolved before the object is written.
     */
    boolean hasDuplicateFormulaSource()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);

        return model.hasDuplicateFormulas();
    }

    /**
     * Delegates directly; no relayout or change notice follows here.
     */
    void refresh()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        model.refresh();
    }

    /**
     * Builds a fresh definition and grid and attaches the grid, replacing any model the object
     * had; read and deserialize call this first because all later steps read through getModel.
     */
    @Override
    void initModel()
    {
        CrossTabDefinition ctDefinition = new CrossTabDefinition();
        Assertions.check(ctDefinition != null);

        CrossTabGrid ctGrid = new CrossTabGrid(ctDefinition);
        Assertions.check(ctGrid != null);

        // The owner is set before attachModel, so the grid already knows its crosstab when it is
        // attached.
        ctGrid.setOwner(this);
        this.attachModel(ctGrid);
    }

    /**
     * Delegates to the model's group source lookup by index.
     */
    FormulaField3 getGroupSource(int indexOfGroup)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        return model.getGroupSource(indexOfGroup);
    }

    /**
     * Every section of a report is an area's section.
     */
    static CrossTab create(Section2 section)
    {
        // The argument is cast to AbstractSection, so a Section2 that is not an AbstractSection
        // raises a ClassCastException.
        return create((AbstractSection) section);
    }

    /**
     * Builds a new crosstab with both summaries hidden and no grid, one placeholder row group and
     * one placeholder column group, and a vertical summary position.
     */
    static CrossTab create(AbstractSection section)
    {
        // Rejects creation when the section's report part already holds 255 or more objects; at
        // 254 objects creation still proceeds.
        if (section.getReportPart().getObjectCount() >= 255)
        {
            throw (new IllegalArgumentException());
        }

        // These three definition values are set before the grid and crosstab exist, so the
        // constructor's initialize already sees hidden summaries and no grid.
        CrossTabDefinition ctDef = new CrossTabDefinition();
        ctDef.setColumnSummaryVisible(false);
        ctDef.setRowSummaryVisible(false);
        ctDef.setHasGrid(false);

        CrossTabGrid ctGrid = new CrossTabGrid(ctDef);
        Assertions.check(ctGrid != null);

        // The constructor registers the new object with the section's report document when there
        // is one.
        CrossTab ctab = new CrossTab(section, ctGrid);
        Assertions.check(ctab != null);

        // Ties the grid back to the crosstab that now owns it; the grid was built before the
        // crosstab existed.
        ctGrid.setOwner(ctab);

        // Null sources give one row and one column group without a formula; the element lookups at
        // index 0 below rely on these groups existing.
        ctGrid.addRowGroup((FormulaField3)  null);
        ctGrid.addColumnGroup(null);

        // Passing false for bChangeDisplay sets the position without requesting a display change.
        ctab.setSummaryPosition(CrossTabLayout.ArrangementType.VERTICAL, false);

        // Clear the contexts of the first column and row elements
        ((FieldListSection) ctGrid.getColumnElement(0)).setHeaderContext((ReportContext)  null);
        ((FieldListSection) ctGrid.getColumnElement(0)).setFooterContext((ReportContext)  null);
        ((RowElement) ctGrid.getRowElement(0)).setFooterContext((ReportContext)  null);
        ((RowElement) ctGrid.getRowElement(0)).setHeaderContext((ReportContext)  null);

        // The header and footer contexts of the first column and row elements have been cleared to
        // null before the new crosstab is returned.
        return ctab;
    }

    /**
     * In auto-size mode the width is computed from the headers; otherwise it is the stored width
     * minus the widths of collapsed row headers, plus one horizontal gap for each of them.
     */
    @Override
    public int getColumnWidthTotal()
    {
        CrossTabGrid grid = (CrossTabGrid) this.model;
        Assertions.check(grid != null);
        // The definition is read here through its CellFormat type; only isAutoSize is used from
        // it.
        CellFormat cellSize = grid.getDefinition();
        Assertions.check(cellSize != null);

        // Auto size ignores the stored width entirely and defers to computeCrossTabWidth.
        if (cellSize.isAutoSize())
        {
            return computeCrossTabWidth();
        }

        int maxWidth = this.width;
        int penalty = 0;
        int penaltyCount = 0;

        // subtract the width of every row header but the last whose group field is collapsed,
        // plus one gap for each of them
        int ct = grid.getRowGroupCount();
        // The loop stops at ct - 1, so the last row header is never subtracted, even when its
        // group field is collapsed.
        for (int ix = 0; ix < ct - 1; ++ix)
        {
            if (grid.getRowHeader(ix).getGroupField().isCollapsed())
            {
                penalty += grid.getRowHeader(ix).getWidth();
                ++penaltyCount;
            }
        }

        // Example: width 5000, three row groups with headers 0 and 1 collapsed at widths 800 and
        // 600, horizontal gap 60: 5000 - (1400 + 2 * 60) = 3480.
        return maxWidth - (penalty + (penaltyCount * this.getMargin(LayoutOptions.Option.HORIZONTAL_GAP)));
    }

    /**
     * Finds the widest row, where each counted row adds header spacing for every row counted
     * before it, then adds the left and right margins and, in grid mode at summary position 0, the
     * first row element's summary width plus one horizontal gap.
     */
    int computeCrossTabWidth()
    {
        int maxWidth = 0;
        int rowHeaderCount = 0;
        CrossTabGrid grid = (CrossTabGrid) this.model;
        Assertions.check(grid != null);
        CrossTabDefinition def = grid.getDefinition();
        Assertions.check(def != null);

        //find the widest row
        for (int ix = 0; ix < grid.getRowElementCount(); ++ix)
        {
            RowHeader rowHeader = grid.getRowElement(ix);
            int rowWidth = 0;

            // Row element 0 contributes only its leading width, and only while the column summary
            // is hidden; later rows contribute their full width unless their group field is
            // suppressed.
            if (ix == 0)
            {
                if (!def.isColumnSummaryVisible())
                {
                    rowWidth = rowHeader.getLeadingWidth();
                    rowHeaderCount++;
                }
            }
            else if (!rowHeader.getGroupField().isSuppressed())
            {
                // Suppressed rows neither add width nor raise rowHeaderCount, so they do not widen
                // the spacing term either.
                rowWidth = rowHeader.getWidth();
                rowHeaderCount++;
            }
            int spacing = def.getHeaderSpacing();

            // The candidate is one row's width plus spacing for the rows counted so far, not a
            // running sum. Example with spacing 40: rows of 1000, 900 and 1200 give 1000, 940 and
            // 1280, so maxWidth ends at 1280.
            if ((rowHeaderCount > 0) &&
                (rowWidth > 0)  &&
                ((rowWidth + spacing * (rowHeaderCount - 1)) > maxWidth))
            {
                maxWidth = rowWidth + spacing * (rowHeaderCount - 1);
            }
        }

        // maxWidth contains the max row width. Compute the width plus margins
        int di = maxWidth + (this.getMargin(LayoutOptions.Option.LEFT_MARGIN) +
             this.getMargin(LayoutOptions.Option.RIGHT_MARGIN));

        // Add the size contributed for the summary position only if it's vertical
        if (def.hasGrid() && getSummaryPosition().getValue() == 0)
        {
            RowElement rowElement = (RowElement) grid.getRowElement(0);
            Assertions.check(rowElement.hasSummaryFields());
            // The assertion requires row element 0 to carry summary fields whenever the grid is on
            // at position 0; only the summary width at index 0 is added.
            int summaryWidth = rowElement.getSummaryWidth(0) + this.getMargin(LayoutOptions.Option.HORIZONTAL_GAP);
            di += summaryWidth;
        }

        // Example: maxWidth 1280, margins 100 and 100, no grid: 1480. With a grid at position 0, a
        // summary width of 900 and a gap of 60, the result is 2440.
        return di;
    }

    /**
     * Column counterpart of the fixed-width branch of getColumnWidthTotal: the stored height minus
     * the heights of collapsed column headers other than the last, plus one vertical gap for each.
     */
    @Override
    public int computeHeight()
    {
        CrossTabGrid grid = (CrossTabGrid) this.model;
        Assertions.check(grid != null);

        int maxHeight = this.height;
        int penalty = 0;
        int penaltyCount = 0;

        // subtract the height of every column header but the last whose group field is collapsed,
        // plus one gap for each of them
        int ct = grid.getColumnGroupCount();
        // The last column header, at index ct - 1, is never subtracted.
        for (int ix = 0; ix < ct - 1; ++ix)
        {
            if (grid.getColumnHeader(ix).getGroupField().isCollapsed())
            {
                penalty += grid.getColumnHeader(ix).getHeight();
                ++penaltyCount;
            }
        }

        // Example: height 3000, two column groups with header 0 collapsed at height 400, vertical
        // gap 50: 3000 - (400 + 50) = 2550.
        return maxHeight - (penalty + (penaltyCount * this.getMargin(LayoutOptions.Option.VERTICAL_GAP)));
    }

    /**
     * Falls back to a formatted default name when none is set, and stores that default as fallback
     * text; this happens again on each call while the stored name stays null or empty.
     */
    @Override
    public String getName()
    {
        String name = super.getName();
        // Null and empty names are treated alike; any other name is returned as stored.
        if (name == null || name.equals(""))
        {
            name = formatName("CROSSTABCAPITAL");
            this.setFallbackText(name);
        }
        return name;
    }

    /**
     * Delegates to the grid's indexOf; the result's meaning for a group the grid does not hold is
     * up to the grid.
     */
    public int indexOf(CrossTabGroup group)
    {
        CrossTabGrid grid = (CrossTabGrid) this.model;
        Assertions.check(grid != null);
        return grid.indexOf(group);
    }

    /**
     * Delegates to the grid's own answer; hasFormattedCells further down computes its answer from
     * the summaries' hierarchical flags instead.
     */
    public boolean hasFormattedCell()
    {
        CrossTabGrid grid = (CrossTabGrid) this.model;
        Assertions.check(grid != null);
        return grid.hasFormattedCell();
    }

    /**
     * Returns the margin for the given option.
     *
     * @param option specifies which margin to return
     */
    @Override
    public int getMargin(LayoutOptions.Option option)
    {
        // Starts from the superclass margin and may zero it depending on which summary is visible;
        // computeCrossTabWidth, getColumnWidthTotal, computeHeight and updateLayout all take their
        // margins and gaps from here.
        CrossTabGrid ctGrid = (CrossTabGrid) this.model;
        Assertions.check(ctGrid != null);
        CrossTabDefinition def = ctGrid.getDefinition();
        Assertions.check(def != null);
        // For any option not matched below, this superclass value is returned unchanged.
        int value = super.getMargin(option);

        // The switch uses the option's numeric value, so the case labels must stay in step with
        // the values LayoutOptions.Option reports.
        switch (option.getValue())
        {
           // These four option values are zeroed while the column summary is visible, unless
           // either keep-leading option is set. Example: the superclass returns 120 for value 13
           // with the column summary visible and neither option set, so the result is 0.
           case 1:
           case 13:
           case 18:
           case 19:
           {
              if (def.isColumnSummaryVisible() && !def.hasOption(LayoutOptions.Option.KEEP_LEADING_MARGIN) && !def.hasOption(LayoutOptions.Option.KEEP_LEADING_EXTENT))
              {
                  value = 0;
              }
              break;
           }

           // These four option values are zeroed while the row summary is visible, unless either
           // keep-trailing option is set; otherwise the superclass value stands.
           case 6:
           case 12:
           case 16:
           case 17:
           {
              if (def.isRowSummaryVisible() && !def.hasOption(LayoutOptions.Option.KEEP_TRAILING_MARGIN) && !def.hasOption(LayoutOptions.Option.KEEP_TRAILING_EXTENT))
              {
                  value = 0;
              }
              break;
           }

           default:
           {
              break;
           }
        }
        return value;
    }

    /**
     * Is this object compatible with the new bounds?
     *
     * @param reportObject the report object being replaced
     * @param bounds the new bounds
     * @return false if the object is not compatible with the new bounds
     */
    @Override
    boolean isCompatibleWith(ReportObject2 reportObject, Bounds bounds)
    {
        // when the base check fails, look for the object among the summary fields of the grid

        boolean compatible = super.isCompatibleWith(reportObject, bounds);
        // The summary fields are searched only when the superclass rejects the bounds, and only in
        // grid mode; a matching summary field makes the bounds acceptable and its size change is
        // spread across the grid.
        if (!compatible)
        {
            CrossTabGrid ctGrid = (CrossTabGrid) this.model;
            Assertions.check(ctGrid != null);

            CrossTabDefinition def = ctGrid.getDefinition();
            Assertions.check(def != null);

            int deltaX = 0;
            int deltaY = 0;
            int ix = 0;
            FieldObject field;

            // Without a grid, or at a summary position other than 0 or 1, compatible stays false
            // and no layout is redone.
            if (def.hasGrid())
            {
                RowElement rowElement = null;
                FieldListSection columnElement = null;
                // At position 0 the summary fields live on the row elements, so every row
                // element's summary fields are compared with reportObject.
                if (ctGrid.getSummaryPosition().getValue() == 0)
                {
                    for (int eachRow = 0, rows = this.getRowElementCount(); eachRow < rows; ++eachRow)
                    {
                        RowElement er = (RowElement) getRowElement(eachRow);
                        for (int eachField = 0, fieldCount = er.getSummaryFieldCount(); eachField < fieldCount; ++eachField)
                        {
                            field = er.getSummaryField(eachField);
                            Assertions.check(field != null);
                            // The break leaves only this row's field loop, so later row elements
                            // are still searched and a later match overwrites the saved element,
                            // index and deltas.
                            if (field.equals(reportObject))
                            {
                                compatible = true;

                                // we have a match, capture the location and the delta size
                                rowElement = er;
                                ix = eachField;
                                // deltaX holds the height difference and deltaY the width
                                // difference. Example: a field 1000 by 240 with new bounds 1200 by
                                // 300 gives deltaY 200 and deltaX 60.
                                deltaX = bounds.getHeight() - field.getHeight();
                                deltaY = bounds.getWidth() - field.getWidth();

                                // stop searching this row element
                                break;
                            }
                        }
                    }

                    // A width change goes to every row element: the summary field at each level
                    // index is set to the new width, with getLevelCount used as the number of
                    // fields.
                    if (compatible && deltaY != 0)
                    {
                        // apply the new width to the summary fields of every row element
                        for (int eachRow = 0, rows = this.getRowElementCount(); eachRow < rows; ++eachRow)
                        {
                            RowElement er = (RowElement) getRowElement(eachRow);

                            for (int eachField = 0, fieldCount = this.getLevelCount(); eachField < fieldCount; ++eachField)
                            {
                                er.getSummaryField(eachField).setWidth(bounds.getWidth());
                            }
                        }
                    }

                    // A height change is applied by resizing level field ix of cell 0 in the
                    // matched row element, grown by deltaX; the resize result is checked by the
                    // assertion.
                    if (compatible && deltaX != 0)
                    {
                        // resize the matching cell field by the height difference
                        ReportObject2 propagator = rowElement.getCell(0).getLevelField(ix);
                        Assertions.check(rowElement.resize(propagator, propagator.getBounds().expand(0, deltaX)));
                    }
                }
                else if (ctGrid.getSummaryPosition().getValue() == 1)
                {
                    // At position 1 the same search runs over the column elements' summary fields,
                    // with the treatment of width and height swapped relative to the row case.
                    for (int eachColumn = 0, columns = this.getColumnElementCount(); eachColumn < columns; ++eachColumn)
                    {
                        FieldListSection er = (FieldListSection) getColumnElement(eachColumn);
                        for (int eachField = 0, fieldCount = er.getSummaryFieldCount(); eachField < fieldCount; ++eachField)
                        {
                            field = er.getSummaryField(eachField);
                            Assertions.check(field != null);
                            if (field.equals(reportObject))
                            {
                                compatible = true;

                                // we have a match, capture the location and the delta size
                                columnElement = er;
                                ix = eachField;
                                deltaX = bounds.getHeight() - field.getHeight();
                                deltaY = bounds.getWidth() - field.getWidth();

                                // stop searching this column element
                                break;
                            }
                        }
                    }

                    // In the column case a width change is applied to level field ix of cell 0 in
                    // the matched column element, expanded by deltaY.
                    if (compatible && deltaY != 0)
                    {
                        // resize the matching cell field by the width difference
                        ReportObject2 propagator = columnElement.getCell(0).getLevelField(ix);
                        Assertions.check(columnElement.resize(propagator, propagator.getBounds().expand(deltaY, 0)));
                    }

                    // A height change goes to every column element, setting the summary field at
                    // each level index to the new height.
                    if (compatible && deltaX != 0)
                    {
                        // apply the new height to the summary fields of every column element
                        for (int eachColumn = 0, columns = this.getColumnElementCount(); eachColumn < columns; ++eachColumn)
                        {
                            FieldListSection er = (FieldListSection) getColumnElement(eachColumn);

                            for (int eachField = 0, fieldCount = this.getLevelCount(); eachField < fieldCount; ++eachField)
                            {
                                er.getSummaryField(eachField).setHeight(bounds.getHeight());
                            }
                        }

                    }
                }
            }

            // redo the layout after a match
            if (compatible)
            {
                // The layout is redone only after a summary field matched; a plain superclass
                // success returns without it.
                this.updateLayout();
            }
        }

        return compatible;
    }

    /**
     * Recomputes the size through the superclass, then in grid mode grows it by the extent of the
     * first summary field plus padding and a gap, and finally calls finishLayout whether or not
     * there is a grid.
     */
    @Override
    public void updateLayout()
    {
        super.updateLayout();

        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        // Only the first row and column elements are measured, so alignCells is expected to have
        // given all summary fields the same size.
        if (def.hasGrid())
        {
            // The summary size is based on the first row/column element
            RowElement rowE = null;
            if (getRowElementCount() > 0)
            {
                rowE = (RowElement) getRowElement(0);
            }
            FieldListSection colE = null;
            if (getColumnElementCount() > 0)
            {
                colE = (FieldListSection) getColumnElement(0);
            }
            int incW = 0;
            int incH = 0;
            // Position 1 adds height from the first column element, position 0 adds width from the
            // first row element; any other value adds nothing.
            switch (this.getSummaryPosition().getValue())
            {
                case 1:
                    if (colE != null && colE.hasSummaryFields())
                    {
                        // The padding sum is counted twice. Example: summary height 240, padding
                        // 10 and 10, vertical gap 50: 240 + 2 * 20 + 50 = 330 extra height.
                        incH = colE.getSummaryField(0).getHeight() + 2 * (colE.getPaddingStart() + colE.getPaddingEnd()) + this.getMargin(LayoutOptions.Option.VERTICAL_GAP);
                    }
                    break;

                case 0:
                    if (rowE != null && rowE.hasSummaryFields())
                    {
                        // Example: summary width 1000, padding 20 and 30, horizontal gap 60: 1000
                        // + 2 * 50 + 60 = 1160 extra width.
                        incW = rowE.getSummaryField(0).getWidth() + 2 * (rowE.getPaddingStart() + rowE.getPaddingEnd()) + this.getMargin(LayoutOptions.Option.HORIZONTAL_GAP);
                    }
                    break;
            }
            // size, width and height are all raised by the same increments so the three stay
            // consistent.
            size = new Size(size.width + incW, size.height + incH);
            width += incW;
            height += incH;
        }
        // Runs in every case, after any summary increment has been added.
        this.finishLayout();
    }

    /**
     * This and the accessors that follow read or write a single value on the model's
     * CrossTabDefinition after asserting the model and the definition exist; none of them relays
     * out or notifies.
     */
    @Override
    public boolean isRowSummaryVisible()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        return def.isRowSummaryVisible();
    }

    @Override
    public boolean isColumnSummaryVisible()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        return def.isColumnSummaryVisible();
    }

    /**
     * Grid mode gates the summary-field handling in addGroup, updateLayout, alignCells,
     * isCompatibleWith and computeCrossTabWidth.
     */
    public boolean hasGrid()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        return def.hasGrid();
    }

    /**
     * Changes only the definition flag; no element or layout is updated here.
     */
    void setRowSummaryVisible(boolean check)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        def.setRowSummaryVisible(check);
    }

    void setColumnSummaryVisible(boolean check)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        def.setColumnSummaryVisible(check);
    }

    /**
     * Sets the definition's grid flag and then has the model enable or disable its column summary
     * to match, so the flag and the model change together.
     */
    void setColumnSummaryEnabled(boolean check)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        def.setHasGrid(check);

        // The model call follows the flag change, so the model sees the new grid value when it
        // runs.
        if (check)
        {
            model.enableColumnSummary();
        }
        else
        {
            model.disableColumnSummary();
        }
    }

    /**
     * The row header colour is read from column element 0; it must stay paired with
     * setRowHeaderColour on the same element.
     */
    Color getRowHeaderColour()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        return model.getColumnElement(0).getBackgroundColour();
    }

    /**
     * Writes the colour to column element 0, the element getRowHeaderColour reads.
     */
    void setRowHeaderColour(Color bkcd)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        model.getColumnElement(0).setBackgroundColour(bkcd);
    }

    /**
     * The column header colour is read from row element 0, matching setColumnHeaderColour.
     */
    Color getColumnHeaderColour()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        return model.getRowElement(0).getBackgroundColour();
    }

    /**
     * Writes to row element 0, so a crosstab without row elements cannot hold this colour.
     */
    void setColumnHeaderColour(Color bkcd)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        model.getRowElement(0).setBackgroundColour(bkcd);
    }

    /**
     * The counts below come from the model; the column element count here is the model's own,
     * separate from the inherited getColumnElementCount.
     */
    @Override
    public int getColumnCount()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        return model.getColumnCount();
    }

    @Override
    int getRowCount()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        return model.getRowCount();
    }

    @Override
    int getModelColumnElementCount()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        return model.getColumnElementCount();
    }

    /**
     * The grid style is stored as an int; read sets it to -1 when the record ends before this
     * value.
     */
    @Override
    int getGridStyle()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        return def.getGridStyle();
    }

    @Override
    void setGridStyle(int gridStyle)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        def.setGridStyle(gridStyle);
    }

    /**
     * Spacing, like the grid style, defaults to -1 when read from a record that ends early.
     */
    int getSpacing()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        return def.getSpacing();
    }

    void setSpacing(int spacing)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        def.setSpacing(spacing);
    }

    /**
     * Suppressed, keep-together, repeated and visible are stored on the definition; read also
     * mirrors each true value into the definition's layout options.
     */
    boolean isSuppressed()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        return def.isSuppressed();
    }

    void setSuppressed(boolean check)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        def.setSuppressed(check);
    }

    boolean isKeepTogether()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        return def.isKeepTogether();
    }

    void setKeepTogether(boolean check)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        def.setKeepTogether(check);
    }

    /**
     * Plain definition flag pair; only the record format carries it, the stream format does not.
     */
    boolean isRepeated()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        return def.isRepeated();
    }

    void setRepeated(boolean check)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        def.setRepeated(check);
    }

    boolean isVisible()
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        return def.isVisible();
    }

    void setVisible(boolean check)
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);
        def.setVisible(check);
    }

    /**
     * Returns the position held by the model; layout code compares its value with 0 and 1.
     */
    public CrossTabLayout.ArrangementType getSummaryPosition()
    {
        Assertions.check(this.getModel() != null);
        return this.getModel().getSummaryPosition();
    }

    /**
     * Always passes true as the model's third argument; deserialize sets the position on the grid
     * with false for both flags instead.
     */
    void setSummaryPosition(CrossTabLayout.ArrangementType choice, boolean bChangeDisplay)
    {
        Assertions.check(this.getModel() != null);
        this.getModel().setSummaryPosition(choice, bChangeDisplay, true);
    }

    /**
     * @return true if the model is empty
     */
    public boolean isEmptyModel()
    {
        // clear, dispose and the group manager step in dispose all depend on this answer.
        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        return model.isEmpty();
    }

    /**
     * Writes the definition record, then the content and custom summaries, then an empty
     * end-marker record; read consumes them in the same order.
     */
    @Override
    void write(RecordWriter writer, ReportDocument4 doc)
        throws ReportException, FormatException
    {
        CrossTabGrid model = getModel();
        Assertions.check(model != null);

        // Duplicate formula sources are not allowed in a saved crosstab; the assertion checks this
        // before anything is written.
        Assertions.check(!model.hasDuplicateFormulas());

        // write data and format properties
        writer.startRecord(185, 0x700, 2);
        // The superclass data comes first in the record, and read consumes it with readProperties
        // before the definition values.
        super.write(writer, doc);

        {
            CrossTabDefinition def = model.getDefinition();
            Assertions.check(def != null);

            // Nine values in a fixed order: column summary visible, row summary visible, grid
            // style, spacing, suppressed, keep together, repeated, visible, grid flag. read takes
            // them back in this order, with the last seven guarded by bytesLeft.
            writer.writeBoolean(def.isColumnSummaryVisible());
            writer.writeBoolean(def.isRowSummaryVisible());
            writer.writeInt(def.getGridStyle());
            writer.writeInt(def.getSpacing());
            writer.writeBoolean(def.isSuppressed());
            writer.writeBoolean(def.isKeepTogether());
            writer.writeBoolean(def.isRepeated());
            writer.writeBoolean(def.isVisible());
            writer.writeBoolean(def.hasGrid());
        }

        // Closes the definition record before the content, which writes its own records.
        writer.endRecord();

        // write content
        write(writer, doc, model);

        // The empty end-marker record is what read expects either directly after the content or
        // after the custom summaries.
        writer.startRecord(186, 0x700, 0);
        writer.endRecord();
    }

    /**
     * Writes the base content followed by the custom summaries.
     *
     * @param writer output writer
     * @param doc parent report
     * @param grid grid
     * @throws ReportException
     * @throws RecordException
     */
    protected void write(RecordWriter writer, ReportDocument4 doc,
        CrossTabGrid grid)
        throws ReportException, FormatException
    {
        // Base content first, then the custom summaries; readContent and readSummaries read back
        // in this order.
        super.writeContent(writer, doc);

        //custom summary fields
        writeSummaries(writer, doc, grid);
    }

    /**
     * write custom summaries
     * @param writer
     * @param doc
     * @param grid
     * @throws ReportException
     */
    private void writeSummaries(RecordWriter writer, ReportDocument4 doc, CrossTabGrid grid)
        throws ReportException, FormatException
    {
        // Save out the custom calculations
        writer.startRecord(382, 0x700, 4);
        // The custom summary record is written even when the count is 0; readSummaries also
        // accepts a body with no bytes left.
        int ct = grid.getCustomSummaryCount();
        writer.writeInt(ct);
        for (int ix = 0; ix < ct; ix++)
        {
            CustomMemberSpec spec = grid.getCustomSummary(ix);
            spec.write(writer);
        }
        writer.endRecord();
        // An empty record follows the summaries; readSummaries expects and closes it before the
        // caller looks for the end marker.
        writer.startRecord(383, 0x700, 4);
        writer.endRecord();
    }

    /**
     * The cross-tab of the record that the report's reader has entered.
     */
    public static ReportObject2 readFromRecord(com.jalrolor.reports.core.io.BinaryReader reader, ReportDocument4 doc, AbstractSection owner)
    {
        // Adapts the general reader entry point: the reader is cast to RecordReader and the
        // checked exceptions are wrapped.
        try
        {
            return readCrossTab((RecordReader) reader, doc, owner);
        }
        catch (ReportException | FormatException e)
        {
            // Both exception types are rewrapped in the core FormatException with a message from
            // the resource bundle and the original as the cause.
            throw new com.jalrolor.reports.core.FormatException(ResourceMessages.getBundle(), "FailedToLoadReportObject", e);
        }
    }

    /**
     * Creates an unregistered crosstab from the section, reads it, removes placeholder summary
     * levels, and makes header names unique.
     */
    static ReportObject2 readCrossTab(RecordReader reader, ReportDocument4 doc,
        AbstractSection owner)
        throws ReportException, FormatException
    {
        // The section-only constructor neither registers nor initialises the object; read attaches
        // the model and adds the object to the document.
        CrossTab crossTab = new CrossTab(owner);
        Assertions.check(crossTab != null);

        try
        {
            // The context argument is null here, so every element read inside has no group area
            // context.
            crossTab.read(reader ,owner, doc, null);
        }
        catch (RecordException e)
        {
            ErrorLog.report(e);

            // A failed read is logged and the partial object disposed before the exception is
            // rethrown; dispose runs even if read stopped before adding the object to the
            // document.
            crossTab.dispose();
            throw e;
        }
        catch (ReportException e)
        {
            ErrorLog.report(e);

            crossTab.dispose();
            throw e;
        }

        // With more than one level, drop the summaries whose operation is the placeholder
        {
            // Example: levels [placeholder, sum, placeholder] with ct 3. Index 0 is removed and ct
            // becomes 2, index 0 again holds the sum and is kept, index 1 is removed and ct
            // becomes 1, so only the sum is left. [placeholder, placeholder] keeps one
            // placeholder.
            int ct = crossTab.getLevelCount();
            // Placeholder summaries are removed only while there is more than one level, so a
            // single placeholder level is kept. The count and the index are lowered with each
            // removal so the bound follows the shrinking list and no shifted level is skipped.
            if (ct > 1)
            {
                for (int ix = 0; ix < ct && ct > 1; ++ix)
                {
                    // Each field is cast to SummaryOptions before its operation is read, so every
                    // level field must be of that type.
                    SummaryOptions opts = (SummaryOptions) crossTab.getFieldAt(ix);
                    if (opts.getOperation() == SummaryOperation2.PLACEHOLDER)
                    {
                        crossTab.removeLevel(ix);
                        --ct;
                        --ix;
                    }
                }
            }
        }

        // Runs after the placeholder removal, so only the remaining headers are renamed.
        uniquifyNames(crossTab);
        return crossTab;
    }

    /**
     * Reads the crosstab definition and content.
     */
    void read(RecordReader reader, AbstractSection owner ,ReportDocument4 doc, AreaPair2.GroupAreaPair context)
        throws ReportException, FormatException
    {
        // setup crosstab model, etc. first!
        initModel();

        // The superclass properties come first in the definition record, matching write.
        super.readProperties(reader, doc);

        // Start grid definition
        boolean noColDetail = reader.readBoolean();
        // The first two values are not guarded and must be present; every later group of values is
        // read only while the record still holds bytes.
        boolean noRowDetail = reader.readBoolean();
        // Defaults for records that end early: -1 for style and spacing, false for the flags.
        int gridStyle = -1;
        int gridSpacing = -1;
        boolean currentSuppressingValue = false;
        boolean currentKeepTogetherValue = false;
        boolean currentRepeatedValue = false;
        boolean currentVisibleValue = false;
        boolean currentColumnSummaryEnabledValue = false;

        // Read only what the record still holds
        if (reader.bytesLeft() > 0)
        {
            gridStyle = reader.readInt();
        }

        if (reader.bytesLeft() > 0)
        {
            gridSpacing = reader.readInt();
        }

        // The four flags are read as a group under one check, so a record must hold all four or
        // none.
        if (reader.bytesLeft() > 0)
        {
            currentSuppressingValue = reader.readBoolean();
            currentKeepTogetherValue = reader.readBoolean();
            currentRepeatedValue = reader.readBoolean();
            currentVisibleValue = reader.readBoolean();
        }

        if (reader.bytesLeft() > 0)
        {
            currentColumnSummaryEnabledValue = reader.readBoolean();
        }
        // Closes the definition record before the content is read.
        reader.endRecord(); // default structure

        CrossTabGrid model = getModel();
        Assertions.check(model != null);
        CrossTabDefinition def = model.getDefinition();
        Assertions.check(def != null);

        // Each value goes to the definition in the order write emitted it; the first flag read
        // becomes the column summary visibility.
        def.setColumnSummaryVisible(noColDetail);
        def.setRowSummaryVisible(noRowDetail);
        def.setGridStyle(gridStyle);
        def.setSpacing(gridSpacing);
        def.setSuppressed(currentSuppressingValue);
        def.setKeepTogether(currentKeepTogetherValue);
        def.setRepeated(currentRepeatedValue);
        def.setVisible(currentVisibleValue);
        def.setHasGrid(currentColumnSummaryEnabledValue);

        LayoutOptions options = def.getLayoutOptions();
        // Layout options are only switched on here, never off; a false flag leaves the option as
        // the fresh definition from initModel had it.
        if (currentSuppressingValue)
        {
            options.setOption(LayoutOptions.Option.SUPPRESS, true);
        }
        if (currentKeepTogetherValue)
        {
            options.setOption(LayoutOptions.Option.KEEP_TOGETHER, true);
        }

        if (currentRepeatedValue)
        {
            options.setOption(LayoutOptions.Option.REPEAT, true);
        }
        if (currentVisibleValue)
        {
            options.setOption(LayoutOptions.Option.VISIBLE, true);
        }

        // Reads the column sections, row elements and grid cells into the model's existing slots.
        readContent(reader, owner , doc, context);

        // The next record must be either the end marker or the custom summary record.
        int nextToken = reader.readHeader(new RecordHeader(), 0x700).tag;
        switch (nextToken)
        {
            case 186:
            {
                // no custom summary fields
                break;
            }
            case 382:
            {
                readSummaries(reader, doc);

                // after reading in the custom summaries, read the end marker.
                reader.expectRecord(186, 0x700, 101);
                break;
            }
            default:
            {
                // Any other tag stops the read; readCrossTab then logs, disposes and rethrows.
                throw new UnexpectedRecordException();
            }
        }

        // Closes the end-marker record entered by either branch.
        reader.endRecord(); // default structure

        Assertions.check(doc != null);
        // The object is listed in the document only after every record was read; a failed read
        // never reaches this.
        doc.addReportObject(this);

        // The layout is computed last, when the model holds all elements, cells and summaries.
        this.updateLayout();
    }

    /**
     * Writes the stream form in a fixed order: superclass data, row and column group sources,
     * summary position, calculations, row and column elements, grid cells and five definition
     * values; deserialize reads in the same order.
     */
    @Override
    public void serialize(StreamWriter writer)
        throws ReportException, RecordException, ConversionException
    {
        super.serialize(writer);

        CrossTabGrid grid = this.getModel();
        int ct, ix;

        // Save out the row groups
        ct = grid.getRowGroupCount();
        // Each group section is a count followed by that many group sources.
        writer.writeInt(ct);
        for (ix = 0; ix < ct; ix++)
        {
            // Only each group's source formula is written; deserialize rebuilds the groups from
            // these formulas.
            grid.getRowHeader(ix).getGroupField().getSource().write(writer);
        }

        // Save out the column groups
        ct = grid.getColumnGroupCount();
        writer.writeInt(ct);
        for (ix = 0; ix < ct; ix++)
        {
            grid.getColumnHeader(ix).getGroupField().getSource().write(writer);
        }

        // Save out the summary position
        writer.writeShort(this.getSummaryPosition().getValue());

        // Save out the calcs
        ct = grid.getCalculationCount();
        // Each calculation is written as summarized field, operation, a zero short, presence flag
        // with optional second field, field index, alignment and percent basis.
        writer.writeInt(ct);
        for (ix = 0; ix < ct; ix++)
        {
            SummaryField2 calc = (SummaryField2)  grid.getCalculation(ix);
            calc.getSummarizedField().write(writer);
            writer.writeShort(calc.getOperation().getValue());
            // A constant zero short that deserialize reads and discards.
            writer.writeShort(0);

            // A boolean precedes the optional second field, so the reader knows whether a formula
            // follows.
            FormulaField3 formulaValue = calc.getSecondField();
            boolean bExists = (formulaValue != null);
            writer.writeBoolean(bExists);
            if (bExists)
            {
                formulaValue.write(writer);
            }
            writer.writeInt(calc.getFieldIndex());
            writer.writeShort(calc.getAlignment().getValue());
            writer.writeInt(calc.getPercentBasis());
        }

        // Save out the row elements
        ct = grid.getRowElementCount();
        // Element counts precede their elements so deserialize can extend the model before
        // reading.
        writer.writeInt(ct);
        for (ix = 0; ix < ct; ix++)
        {
            grid.getRowElement(ix).write(writer);
        }

        // Save out the column elements
        ct = this.getColumnElementCount();
        writer.writeInt(ct);
        for (ix = 0; ix < ct; ix++)
        {
            grid.getColumnElement(ix).write(writer);
        }

        // Save out the grids
        int maxY = grid.getRowElementCount();
        int maxX = this.getColumnElementCount();
        for (int y = 0; y < maxY; ++y)
        {
            for (int x = 0; x < maxX; ++x)
            {
                grid.getGridCell(y,x).write(writer);
            }
        }

        // Save out the definition
        CrossTabDefinition def = grid.getDefinition();
        // Only five definition values go into the stream; the suppressed, keep-together, repeated
        // and visible flags are not part of this format.
        writer.writeBoolean(def.isColumnSummaryVisible());
        writer.writeBoolean(def.isRowSummaryVisible());
        writer.writeInt(def.getGridStyle());
        writer.writeInt(def.getSpacing());
        writer.writeBoolean(def.hasGrid());
    }

    /**
     * Rebuilds the model from the stream written by serialize, step by step in the same order.
     */
    @Override
    void deserialize(StreamReader reader, ReportSource source)
        throws RecordException, ReportException
    {
        // Create new transient stuff
        initModel();

        // The source must be an AbstractSection; the owner section itself is then taken from the
        // container set up by super.deserialize.
        Assertions.check(source instanceof AbstractSection);
        super.deserialize(reader, source);

        AbstractSection owner = this.container.getSection();
        FormulaFieldFactory factory = owner.getReportPart().getFormulaFactory();

        // Group formulas are read through the report part's formula factory with the owner
        // section.
        int gridRowCount = reader.readInt();
        CrossTabGrid grid = this.getModel();
        // A row group with a null source is added before the stored groups, which are then
        // appended in stream order.
        grid.addRowGroup((FormulaField3)  null);

        int ct;
        for (int ix = 0; ix < gridRowCount; ix++)
        {
            FormulaField3 ff = factory.read(reader, owner);
            grid.addRowGroup(ff);
        }

        ct = reader.readInt();
        // As for rows, a null-source column group precedes the stored ones.
        grid.addColumnGroup(null);
        for (int ix = 0; ix < ct; ix++)
        {
            FormulaField3 ff = factory.read(reader, owner);
            grid.addColumnGroup(ff);
        }

        // Restored straight on the grid with both flags false, unlike setSummaryPosition, which
        // passes true as the third flag.
        CrossTabLayout.ArrangementType choice = CrossTabLayout.ArrangementType.fromValue(reader.readShort());
        grid.setSummaryPosition(choice, false, false);

        // Read in the custom aggregates
        ct = reader.readInt();
        for (int ix = 0; ix < ct; ix++)
        {
            FormulaField3 fField = factory.read(reader, owner);
            SummaryOperation2 operation = SummaryOperation2.fromValue(reader.readShort());
            // Skips the zero short that serialize writes after the operation.
            reader.readShort();

            boolean bSecondValue = reader.readBoolean();
            FormulaField3 secondFormula = null;
            if (bSecondValue)
            {
                secondFormula = factory.read(reader, owner);
            }

            int fieldIndex = reader.readInt();
            SummaryOptions.Alignment alignment = SummaryOptions.Alignment.fromValue(reader.readShort());
            int nPercentBasis = reader.readInt();

            // Each calculation goes straight to the grid in stream order, with the same argument
            // order addSummaryWithOptions uses.
            grid.addCalculation(fField, operation, secondFormula, fieldIndex, alignment, nPercentBasis);
        }

        // Read in the row elements
        ct = reader.readInt();
        // When the stream holds more row elements than the model, one null row group is added;
        // only one is added, however large the difference.
        if (ct > grid.getRowElementCount())
        {
            grid.addRowGroup((FormulaField3)  null);
        }
        for (int ix = 0; ix < ct; ix++)
        {
            RowHeader row = grid.getRowElement(ix);
            row.read(reader);
        }

        // Read in the column elements
        ct = reader.readInt();
        // The same one-group extension for columns, compared against the model's column section
        // count.
        if (ct > grid.getColumnSectionCount())
        {
            grid.addColumnGroup(null);
        }
        for (int ix = 0; ix < ct; ix++)
        {
            grid.getColumnElement(ix).read(reader);
        }

        // Read in the grids
        int ctX = ct;
        // ctY ends up as the column element count read from the stream and ctX as the model's row
        // element count, so cells are read in the same row-by-row order serialize wrote them.
        int ctY = ctX;
        ctX = grid.getRowElementCount();
        for (int y = 0; y < gridRowCountOf(ctX); ++y)
        {
            for (int x = 0; x < ctY; ++x)
            {
                grid.getGridCell(y,x).read(reader);
            }
        }

        // Read in the definition
        CrossTabDefinition def = grid.getDefinition();
        // The five definition values are read in the order serialize wrote them.
        def.setColumnSummaryVisible(reader.readBoolean());
        def.setRowSummaryVisible(reader.readBoolean());
        def.setGridStyle(reader.readInt());
        def.setSpacing(reader.readInt());
        def.setHasGrid(reader.readBoolean());
    }

    /**
     * Returns its argument unchanged.
     */
    private static int gridRowCountOf(int count)
    {
        return count;
    }

    /**
     * readContent reads the grid
     *
     * @param reader
     * @param owner
     * @param doc
     * @param context
     * @throws ReportException
     * @throws RecordException
     */
    protected void readContent(RecordReader reader, AbstractSection owner ,ReportDocument4 doc,
        AreaPair2.GroupAreaPair context)
        throws ReportException, FormatException
    {
        // The base content comes first; the counts below are then taken from the model and fixed
        // before any element is read.
        super.readBaseContent(reader, doc, owner);

        CrossTabGrid model = getModel();
        FieldListSection column;
        RowElement row;
        CrossTabGrid2 mGrid;
        Assertions.check(model != null);
        // These counts come from the model, not from the record, so the model must already hold
        // the matching number of slots.
        int ctFieldListSection = model.getColumnSectionCount();
        int ctRowElement = model.getRowElementCount();
        int ctRows = model.getGridCount();
        int ix;

        // Read in the FieldListSections
        for (ix = 0; ix < ctFieldListSection; ix++)
        {
            column = FieldListSection.read(reader, model, context);
            Assertions.check(column != null);
            // List.set replaces an existing slot, so the model's list must already be at least ix
            // + 1 long, or an IndexOutOfBoundsException results.
            model.getColumnSections().set(ix, column);
        }

        // Read in the RowElements
        for (ix = 0; ix < ctRowElement; ix++)
        {
            row = RowElement.read(reader, model, context);
            // Row elements replace their slots the same way, after all column sections are read.
            model.getRowElements().set(ix, row);
        }

        // Read in the grid cells and place each in its slot
        for (ix = 0; ix < ctRows; ix++)
        {
            mGrid = CrossTabGrid2.read(reader, doc, owner , model);
            Assertions.check(mGrid != null);
            // Grid cells are read last, one per slot counted by getGridCount.
            model.getGridCells().set(ix, mGrid);
        }
    }

    /**
     * Reads the custom summary record and the empty record after it, leaving the caller positioned
     * to expect the end marker.
     */
    private void readSummaries(RecordReader reader, ReportDocument4 doc)
        throws ReportException, FormatException
    {
        CustomMemberSpec spec;
        CrossTabGrid grid = this.getModel();
        int ct = 0;
        // A record with no bytes left counts as zero summaries.
        if (reader.bytesLeft() > 0)
        {
            ct = reader.readInt();
        }
        if (ct > 0)
        {
            // Read in the custom summaries
            for (int ix = 0; ix < ct; ix++)
            {
                // Each spec is created with this crosstab and added to the grid in stream order.
                spec = new CustomMemberSpec(this);
                spec.read(reader, doc);

                grid.addCustomSummary(spec);
            }
        }
        // Closes the custom summary record, then the following empty record is expected and closed
        // as well.
        reader.endRecord();

        // read the end marker of the summary fields
        reader.expectRecord(383, 0x700, 186);
        reader.endRecord();
    }

    // Appends "_<n>" to header names that are already taken
    private static void uniquifyNames(CrossTab crossTab)
    {
        // Field indices below the row group count map to row headers and the rest to column
        // headers at ix minus that count, so names are unique across both axes together.
        List names = new ArrayList<>();
        int rowCount = crossTab.getRowGroupCount();
        for (int ix = 0; ix < crossTab.getFieldCount(); ix++)
        {
            CrossTabGroup group;
            if (ix < rowCount)
            {
                group = (CrossTabGroup) crossTab.getRowHeader(ix);
            }
            else
            {
                group = (CrossTabGroup) crossTab.getColumnHeader(ix - rowCount);
            }
            String name = group.getName();
            String uniqueName = name;
            int suffix = 0;
            // Example: three headers named Region become Region, Region_0 and Region_1; the suffix
            // starts at 0 for each name and rises until an unused name is found.
            for (; names.contains(uniqueName); uniqueName = name + "_" + suffix++) {}
            if (!uniqueName.equals(name))
            {
                group.setName(uniqueName);
            }
            // The final name is recorded whether or not it changed, so later headers are compared
            // against it.
            names.add(uniqueName);
        }
    }

    // initialize format properties, flag and size of a field
    static void setupField(ReportDocument4 doc, FieldObject ro)
    {
        // Use the container's format properties when they are shared
        FormatProperties properties = ro.getFormatProperties();
        // Shared format properties are replaced by the reference from getContainerRef(false);
        // unshared ones are kept.
        if (properties.isShared())
        {
            ro.setFormatProperties(properties.getContainerRef(false));
        }

        ro.setFlag(ObjectFlag.DEFAULT);

        // Measure the character size of the object's font
        Assertions.check(doc.getDeviceContext() != null);
        // The assertion requires a device context; the height and width below come from measuring
        // the object's font.
        Size charSize = doc.getTextMeasurer(1).measure(ro.getFontColour().getFont());

        // Set height of box to height of character with defined font
        ro.setHeight(charSize.getHeight());

        // Set width to larger of default width and measured width
        int defaultWidth = 1440;
        int customWidth = charSize.getWidth();
        // The width is the larger of 1440 and the measured width; for example, a measured width of
        // 300 gives 1440 and 2000 gives 2000.
        ro.setWidth((defaultWidth > customWidth) ? defaultWidth : customWidth);
    }

    /**
     * Returns one CellSizes per level, holding the widest cell per column and the tallest cell per
     * row, then makes every level share the largest column width in vertical mode or the largest
     * row height otherwise.
     */
    CellSizes[] computeCellSizes()
    {
        final int numColumns = this.getColumnElementCount();
        final int numRows = this.getRowElementCount();
        final int levels = this.getLevelCount();
        // The array has one entry per level; with no levels it is empty and the loops below do
        // nothing.
        final CellSizes[] sizes = new CellSizes[levels];

        for(int i = 0; i < levels; i++)
        {
            sizes[i] = new CellSizes(numColumns, numRows);
        }

        // Get the width of each column and height of each row.
        for(int r = 0; r < numRows; r++)
        {
            for(int c = 0; c < numColumns; c++)
            {
                // Each cell holds one field per level, and each level's maximum is kept
                // separately.
                CrossTabGrid2 grid = this.getCell(r, c);
                for(int l = 0; l < levels; l++)
                {
                    FieldObject4 cell = grid.getLevelField(l);
                    if(cell.getHeight() > sizes[l].rowHeights[r])
                    {
                        sizes[l].rowHeights[r] = cell.getHeight();
                    }

                    if(cell.getWidth() > sizes[l].columnWidths[c])
                    {
                        sizes[l].columnWidths[c] = cell.getWidth();
                    }
                }
            }
        }

        // Make all levels share the largest column width (vertical position)
        // or the largest row height (otherwise).
        if(this.getSummaryPosition() == CrossTabLayout.ArrangementType.VERTICAL)
        {
            // Vertical mode: for each column the largest width over all levels is copied to every
            // level. Example: level widths 800 and 1000 in column 0 both become 1000.
            for(int c = 0; c < numColumns; c++)
            {
                int max = 0;
                for(int r = 0; r < levels; r++)
                {
                    if(max<sizes[r].columnWidths[c])
                        max=sizes[r].columnWidths[c];
                }
                for(int r = 0; r < levels; r++)
                {
                    sizes[r].columnWidths[c]=max;
                }
            }
        }
        else
        {
           // Otherwise each row's height is unified across levels in the same way, while the
           // column widths stay per level.
           for(int r = 0; r < numRows; r++)
            {
                int max = 0;
                for(int l = 0; l < levels; l++)
                {
                    if(max<sizes[l].rowHeights[r])
                        max=sizes[l].rowHeights[r];
                }
                for(int l = 0; l < levels; l++)
                {
                    sizes[l].rowHeights[r]=max;
                }
            }
        }

        return sizes;
    }

    /**
     * Gives every cell at each level the width of its column and the height of its row from
     * computeCellSizes, and in grid mode sizes the summary fields of the row or column elements to
     * match.
     */
    public void alignCells()
    {
        final int numColumns = this.getColumnElementCount();
        final int numRows = this.getRowElementCount();
        final int levels = this.getLevelCount();
        final CellSizes[] sizes = computeCellSizes();

        // Size taken by the summary fields
        boolean bVertical = (getSummaryPosition() == CrossTabLayout.ArrangementType.VERTICAL);
        int maxSummaryWidth = 0;

        // The summary extent comes from the first summary field of row element 0 in vertical mode,
        // where it is a width, or of column element 0 otherwise, where it is a height; it stays 0
        // without levels or a grid.
        if(levels > 0 && this.hasGrid())
        {
            if(bVertical)
            {
                maxSummaryWidth = ((RowElement)this.getRowElement(0)).getSummaryField(0).getWidth();
            }
            else
            {
                maxSummaryWidth = ((FieldListSection)this.getColumnElement(0)).getSummaryField(0).getHeight();
            }
        }
        // Summary fields are set once for each row and column pair, so each gets the same value
        // several times; the last write wins.
        for(int r = 0; r < numRows; r++)
        {
            RowElement row = (RowElement) this.getRowElement(r);

            for(int c = 0; c < numColumns; c++)
            {
                FieldListSection column = (FieldListSection) this.getColumnElement(c);
                // now, for each level, set all cells in the same row/column
                // to the same height and width, respectively
                for (int l = 0; l < levels; l++)
                {
                    // Cell width follows its column and height follows its row at the same level,
                    // so all cells in a column share one width and all cells in a row share one
                    // height.
                    FieldObject4 cell = this.getCell(r, c).getLevelField(l);

                    cell.setWidth(sizes[l].columnWidths[c]);
                    cell.setHeight(sizes[l].rowHeights[r]);

                    // Size the summary fields of the row or column element as well
                    if (hasGrid())
                    {
                        // Vertical mode gives each row summary field the row's height and the
                        // shared width; otherwise each column summary field gets the column's
                        // width and the shared value as its height.
                        if (bVertical)
                        {
                            row.getSummaryField(l).setHeight(sizes[l].rowHeights[r]);
                            row.getSummaryField(l).setWidth(maxSummaryWidth);
                        }
                        else
                        {
                            column.getSummaryField(l).setWidth(sizes[l].columnWidths[c]);
                            column.getSummaryField(l).setHeight(maxSummaryWidth);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks whether any row or column summary of the CrossTab is hierarchical.
     *
     * @return true if one is found
     */
    public boolean hasFormattedCells()
    {
        // Returns true at the first hierarchical row summary, checking one per row group index.
        for ( int i = 0; i < this.getRowGroupCount(); i++ )
        {
            if ( this.getRowSummary( i ).isHierarchical() )
            {
                return true;
            }
        }

        // Column summaries are checked only when no row summary was hierarchical.
        for ( int i = 0; i < this.getColumnGroupCount(); i++ )
        {
            if ( this.getColumnSummary( i ).isHierarchical() )
            {
                return true;
            }
        }

        // Also the result when there are no row or column groups at all.
        return false;
    }


    /**
     * getTypeName returns a literal equal to CROSS_TAB_NAME.
     */
    static final String CROSS_TAB_NAME = "CrossTab";
    static final String NO_SUMMARY_FIELDS_NAME = "No Summarized Fields";

    /**
     * Returns true if the CrossTab holds at most one summary and that
     * summary's operation has the value 19.
     * @return
     */
    public boolean isSimpleSummary()
    {
        // no more than one summary should exist
        if (this.getLevelCount() > 1)
        {
            // More than one summary level means the summary is not simple.
            return false;
        }

        // we need to have at least one summary
        if (this.getLevelCount() == 0)
        {
            // The Java assert fires only when assertions are enabled; otherwise zero levels are
            // reported as simple.
            assert false;
            return true;
        }

        // With exactly one level, the field must support formatting, and it is then cast to
        // SummaryField2.
        FormulaField3 field = this.getFieldAt(0);
        Assertions.check(field.supportsFormatting());

        // Only an operation whose value is 19 counts as simple.
        return ((SummaryField2)field).getOperation().getValue() == 19;

    }

    /**
     * Returns the format options of the definition's first group, cast to ReportContext.
     */
    @Override
    public FontColourProperties2 getFirstGroup()
    {
       List groups = this.getModel().getDefinition().getGroups();
       // A null or empty group list yields null, so callers must handle a crosstab without groups.
       if (groups != null && groups.size() > 0)
       {
           return ((ReportContext)groups.get(0)).getFormatOptions();
       }
       return null;
    }
}
