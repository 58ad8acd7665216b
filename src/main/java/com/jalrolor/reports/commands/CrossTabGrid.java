package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.debug.Assertions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * provide information about the general layout of the cross tab objects within
 * the collection of areas.
 */
public class CrossTabGrid extends CrossTabBase {
/**
 * detect if <code>areaName</code> exists in any of the column or row headers.
 * 
 * @param areas
 *            CrossTabGrid to look in.
 * @param areaName
 *            name to find in the collection.
 * @param index
 *            the index of an element not to include in the comparison.
 * @param areaIsColumn
 *            true, if index was a column index.
 * @return true, if <code>areaName</code> is found at another index.
 */
static boolean hasDuplicateName(CrossTabGrid areas, String areaName, int index, boolean areaIsColumn) {
  //do all the cross tab header areas.
  final int rows = areas.getRowCount();
  final int columns = areas.getColumnCount();
  for (int rowIndex = 1; rowIndex < rows; rowIndex++) {
    // When the name belongs to a column, every row is compared. When it belongs to a row, only the
    // row at index is left out.
    if ( areaIsColumn || (index != rowIndex) ) {
      // Names compare without case, so "Region" and "region" count as duplicates.
      if (areas.getRow(rowIndex).getName().equalsIgnoreCase(areaName)) {
        return true;
      }
    }
  }
  for (int colIndex = 1; colIndex < columns; colIndex++) {
    // This mirrors the row loop: only the column at index is left out, and only when index is a
    // column index.
    if ( !areaIsColumn || (index != colIndex) ) {
      if (areas.getColumn(colIndex).getName().equalsIgnoreCase(areaName)) {
        return true;
      }
    }
  }
  return false;
}

/** the definition of this cross tab. */
private CrossTabDefinition definition = null;

/**
 * calculatedMembers is a List of calculation objects, simple api objects
 * storing a formula source and name and other summary attributes.
 */
private List<CustomMemberSpec> calculatedMembers;

// PUBLIC API

CrossTabGrid() {
  calculatedMembers = new ArrayList<CustomMemberSpec>();
}

CrossTabGrid(CrossTabDefinition def) {
  calculatedMembers = new ArrayList<CustomMemberSpec>();
  Assertions.check(def != null);
  setDefinition(def);
}

void setDefinition(CrossTabDefinition def) {
  definition = def;
}

@Override
public ObjectFormat2 getObjectFormat() {
  return definition;
}

// PROTECTED API

@Override
protected int getColumnOffset(int instances) {
  return 0;
}

/**
 * this is the count of column instances owned by this class.
 */
@Override
protected int getColumnInstanceCount(int x) {
  return columns.size();
}

@Override
protected int getColumnsPerArea() {
  return 1;
}

@Override
protected int getRowOffset(int instances) {
  return 0;
}

/**
 * this is the count of row instances owned by this class.
 */
@Override
protected int getRowInstanceCount(int x) {
  return rows.size();
}

@Override
protected int getRowsPerArea() {
  return 1;
}

@Override
protected int getRowIndex(int index) {
  return 0;
}

@Override
protected int getColumnIndex(int index) {
  return 0;
}

@Override
protected int getCellOffset() {
  return 1;
}

@Override
protected int getHeaderBottom() {
  return rows.size();
}

@Override
protected int getHeaderRight() {
  return columns.size();
}

/**
 * count of group columns whose format is not hidden; at least one unless the
 * definition uses distinct columns.
 */
@Override
protected int getVisibleColumnCount() {
  int columnCount = 0;
  // columns.size() - 1 is the number of group columns, which leaves out the header slot. With no
  // columns the bound is -1 and nothing is counted.
  for (int i = 0; i < (columns.size() - 1); i++) {
    if ( !getGroupColumn(i).getFormat().isHidden() ) {
      columnCount++;
    }
  }
  boolean hasDistinctFormulaSource = definition.isDistinctColumns();
  // With every group column hidden, one column is still reported unless the definition uses
  // distinct columns.
  if ( (columnCount == 0) && !hasDistinctFormulaSource ) {
    columnCount = 1;
  }
  return columnCount;
}

/**
 * count of group rows whose format is not hidden; at least one unless the
 * definition uses distinct rows.
 */
@Override
protected int getVisibleRowCount() {
  int rowCount = 0;
  for (int i = 0; i < (rows.size() - 1); i++) {
    if ( !getGroupRow(i).getFormat().isHidden() ) {
      rowCount++;
    }
  }
  boolean hasDistinctFormulaSource = definition.isDistinctRows();
  if ( (rowCount == 0) && !hasDistinctFormulaSource ) {
    rowCount = 1;
  }
  return rowCount;
}

/**
 * Create a column header area for the given row.
 * 
 * @param parent
 *            the RowHeader that owns the area.
 * @return A newly created column area.
 */
@Override
protected ColumnHeader createColumnHeader(final RowHeader parent) {
  Assertions.check(parent instanceof FieldListSection);
  return new CrossTabColumn((FieldListSection) parent);
}

/**
 * Create a row header area for the given column.
 * 
 * @param parent
 *            the ColumnHeader that owns the area.
 * @return A newly created row area.
 */
@Override
protected RowHeader createRowHeader(final ColumnHeader parent) {
  Assertions.check(parent instanceof CrossTabColumn);
  return new FieldListSection((CrossTabColumn) parent);
}

/**
 * insert a column into the vector of columnAreas, the header and section
 * representation of a column.
 * 
 * @param formulaSource
 *            the new column to add to this.
 */
void insertColumn(FormulaField3 formulaSource, int position) {
  CrossTabColumn parent = new RowElement(this, (short) position);
  if (formulaSource != null) {
    attachColumnSource(parent, formulaSource);
  }
  insertColumnHeader(position, parent);
  // The header is inserted first, so the count already includes the new column. The loop runs from
  // high to low so a summary moved to i + 1 is not moved again. Example: with 3 group columns
  // after inserting at 1, i=2 goes to 3, then i=1 goes to 2.
  for (int i = getGroupColumnCount() - 1; i >= position; i--) {
    moveMemberIndex(i, i + 1, true);
  }
  if (formulaSource != null) {
    CrossTab definition = (CrossTab) owner;
    // The area index sits in the low 8 bits and the type code above them. Example: index 2 and
    // type code 3 give 0x302 = 770. The two parts stay apart only while the index is below 256.
    int sourceType = parent.getIndex() | (definition.getTypeCode() << 8);
    parent.getGroupOptions().setGroupCondition(formulaSource.getContainer().createGroupCondition(GroupAxis.COLUMN, sourceType));
  }
}

void attachColumnSource(CrossTabColumn parent, FormulaField3 formulaSource) {
  Assertions.check(formulaSource != null);
  CrossTabGroupOptions options = new CrossTabGroupOptions(getDocument());
  options.getGroupTree().setGroupField(formulaSource);
  parent.attachGroupOptions(options);
  options.setOwner(parent);
  Assertions.check(options.getGroupTree().getGroupType() == GroupAxis.COLUMN);
}

/**
 * add a column to the vector of columnAreas, the header and section
 * representation of a column.
 * 
 * @param formulaSource
 *            the new column to add to this.
 */
void appendColumn(FormulaField3 formulaSource) {
  // An empty grid first gets a source-less column for slot 0, which getGroupColumn skips. The
  // inner call passes null, so it does not recurse again.
  if ( (columns.size() == 0) && (formulaSource != null) ) {
    appendColumn((FormulaField3) null);
  }
  insertColumn(formulaSource, columns.size());
}

/**
 * insert a row into the vector of rowAreas, the header and section
 * representation of a row.
 * 
 * @param formulaSource
 *            the new row to add to this.
 */
void insertRow(FormulaField3 formulaSource, int position) {
  FieldListSection parent = new FieldListSection(this, (short) position);
  if (formulaSource != null) {
    attachRowSource(parent, formulaSource);
  }
  insertRowHeader(position, parent);
  // Same high-to-low shift as in insertColumn, so no row summary index is moved twice.
  for (int i = getGroupRowCount() - 1; i >= position; i--) {
    moveMemberIndex(i, i + 1, false);
  }
  if (formulaSource != null) {
    CrossTab definition = (CrossTab) owner;
    int sourceType = parent.getIndex() | (definition.getTypeCode() << 8);
    parent.getGroupOptions().setGroupCondition(formulaSource.getContainer().createGroupCondition(GroupAxis.ROW, sourceType));
  }
}

void attachRowSource(FieldListSection parent, FormulaField3 formulaSource) {
  Assertions.check(formulaSource != null);
  CrossTabGroupOptions options = new CrossTabGroupOptions(getDocument());
  options.getGroupTree().setGroupField(formulaSource);
  parent.attachGroupOptions(options);
  options.setOwner(parent);
  Assertions.check(options.getGroupTree().getGroupType() == GroupAxis.ROW);
}

/**
 * add a row to the vector of rowAreas, the header and section
 * representation of a row.
 * 
 * @param formulaSource
 *            the new row to add to this.
 */
void appendRow(FormulaField3 formulaSource) {
  // An empty grid first gets a source-less header row for slot 0, so the first real source becomes
  // group row 0.
  if ( (rows.size() == 0) && (formulaSource != null) ) {
    appendRow((FormulaField3) null);
  }
  insertRow(formulaSource, rows.size());
}

/**
 * Creates a cell for the given column and row that carries the current cross tab style.
 * 
 * @param column
 *            the ColumnHeader that owns the column in which the new cell
 *            will appear.
 * @param row
 *            the RowHeader that owns the row in which the new cell will
 *            appear.
 * @return the new cell.
 */
@Override
protected CrossTabCell createCell(ColumnHeader column, RowHeader row, int beacon, int outputOffset) {
  CrossTabCell result = null;

  // A new cell takes the style of cell 0 at creation, so it matches the existing cells.
  result = new CrossTabGrid2(this, column, row, getCrossTabStyle());
  Assertions.check(result != null);

  initializeCell(result, column, row, beacon, outputOffset);
  return result;
}

public FieldGridArrangement.ArrangementType getCrossTabStyle() {
  // With no areas there is no cell to read, so DEFAULT is returned.
  if (areas.size() == 0) {
    return FieldGridArrangement.ArrangementType.DEFAULT;
  } else {
    // The style is read from cell 0 only. Every cell carries the same style because
    // setCrossTabStyle sets all of them and createCell copies it.
    return ( (CrossTabGrid2) getCell(0) ).getStyle();
  }
}
FormulaField3 getGroupSource(int index) {
  Assertions.check( getCell(0) instanceof CrossTabGrid2 );
  CrossTabGrid2 cell0 = (CrossTabGrid2) getCell(0);
  Assertions.check( cell0 != null );
  Assertions.check( index < cell0.getFieldCount() );
  FieldObject4 sourceObject = cell0.getField(index);
  Assertions.check( sourceObject != null );
  return sourceObject.getSourceField();

}
void setCrossTabStyle(FieldGridArrangement.ArrangementType crossTabStyle) {
  setCrossTabStyle( crossTabStyle, true, true);
}
void setCrossTabStyle(FieldGridArrangement.ArrangementType crossTabStyle, boolean updateActualLayout, boolean updateRetryOptions) {
  // first, check for a sameness.
  if (crossTabStyle.getValue() == getCrossTabStyle().getValue()) {
    return;
  }

  if (updateRetryOptions) {
    // This must run before the cells change. It reads the style from cell 0, so it sees the old
    // style.
    prepareStyleChange();
  }

  // change the style
  final int cellCount = getCellCount();
  for (int index = 0; index < cellCount; index++ ) {
    // cast the borrowed cell to a crossTabCell, since it is owner of the style.
    CrossTabGrid2 cell = (CrossTabGrid2)getCell(index);
    Assertions.check(cell!=null);
    cell.setStyle( crossTabStyle );
  }
  
  if (updateRetryOptions) {
    // This runs after the cells change, so it checks the groups against the new style.
    restoreStyleChange();
  }
  
  // update the layout
  if (updateActualLayout) {
    owner.updateLayout();
  }
}

void addCalculation(FormulaField3 formula, SummaryOperation2 summaryOperation, FormulaField3 summarizedField,
                    int fieldDurability) {
  addCalculation( formula, summaryOperation, summarizedField, fieldDurability, SummaryPlacement.Axis.DEFAULT, 0);
}

void addCalculation(FormulaField3 formula, SummaryOperation2 summaryOperation, FormulaField3 summarizedField,
                    int fieldDurability, SummaryPlacement.Axis fieldLevel, int subIndex) {
  CrossTab crossTabArea = (CrossTab)owner;
  Assertions.check(crossTabArea != null);
  ReportDocument4 reportDoc = crossTabArea.getReportDocument();
  Assertions.check(reportDoc != null);
  ReadContext context = reportDoc.getReadContext();
  Assertions.check(context != null);
  addSummaryField( context.createSummaryField(crossTabArea, formula, summaryOperation, summarizedField, fieldDurability, fieldLevel, subIndex));
}

@Override
void insertSummary(FormulaField3 formula, int order) {
  super.insertSummary(formula, order);
  // now adjust the summaryIndices.
  remapIndexes(true, order);
}

@Override
protected void removeSummary(int index) {
  if (definition.hasSummaryArrangement()) {
    // Style 0 keeps summary indices on the column headers, style 1 on the rows. They are removed
    // there before the summary list shrinks.
    switch (getCrossTabStyle().getValue()) {
      case 0:
        final int columnCount = getColumnCount();
        for (int i = 0; i < columnCount; i++) {
          CrossTabColumn cellHeader = (CrossTabColumn) getColumn(i);
          cellHeader.removeSummaryIndex(index);
        }
        break;
      case 1:
        final int rowCount = getRowCount();
        for (int i = 0; i < rowCount; i++) {
          FieldListSection rowArea = (FieldListSection) getRow(i);
          rowArea.removeSummaryIndex(index);
        }
        break;
      default:
        Assertions.check(false, "Unexpected crossTabStyle");
        break;
    }
  }
  super.removeSummary(index);
  // now adjust the summaryIndices.
  remapIndexes(false, index);
}

/**
 * Shifts the summary indices in the group options of every group column after a
 * summary was added or removed at <code>summaryIndex</code>. When removing, the
 * entry of the removed summary is dropped and sorting is reset.
 */
private void remapIndexes(boolean adding, int summaryIndex) {
  final int columnCount = getGroupColumnCount();
  for (int i = 0; i < columnCount; i++) {
    CrossTabColumn area = (CrossTabColumn) getGroupColumn(i);
    GroupOptions2 options = area.getGroupOptions();
    com.jalrolor.reports.core.collections.IndexMap summaryMapping = options.getSummaryIndexMap();
    com.jalrolor.reports.core.collections.IndexMap summaryRemapping = new com.jalrolor.reports.core.collections.IndexMap();
    // Removing summary 1 from {a:0, b:1, c:2} gives {a:0, c:1}. Adding at 1 gives {a:0, b:2, c:3}.
    for (int j = 0; j < summaryMapping.size(); j++) {
      int mapIndex = summaryMapping.getValue(j);
      // The entry that points at the removed summary is dropped, not shifted.
      if (!adding && (summaryIndex == mapIndex)) {
        continue;
      }
      if (mapIndex >= summaryIndex) {
        summaryRemapping.put(summaryMapping.getKey(j), adding ? (mapIndex + 1) : (mapIndex - 1));
      }
      else {
        summaryRemapping.put(summaryMapping.getKey(j), mapIndex);
      }
    }
    options.setSummaryIndexMap(summaryRemapping);
    // The map lost an entry, so a sort that may have used the removed summary is reset.
    if (summaryRemapping.size() != summaryMapping.size()) {
      options.setSortDirection(SortDirection2.NONE);
    }
  }
}

/**
 * Caches the group options of the areas affected by the current style before a
 * style change.
 */
void prepareStyleChange() {
  switch (getCrossTabStyle().getValue()) {
    case 0:
      resetGroupOptions(true);
      break;
    case 1:
      resetGroupOptions(false);
      break;
  }
}

/**
 * Caches the group options of all column areas (true) or all row areas (false).
 */
void resetGroupOptions(boolean swapFields) {
  if (swapFields) {
    final int columnCount = getColumnCount();
    for (int i = 0; i < columnCount; i++) {
      CrossTabColumn area = (CrossTabColumn) getColumn(i);
      area.cacheGroupOptions();
    }
  }
  else {
    final int rowCount = getRowCount();
    for (int i = 0; i < rowCount; i++) {
      FieldListSection area = (FieldListSection) getRow(i);
      area.cacheGroupOptions();
    }
  }
}

/**
 * Clears the groups that no longer match the current style after a style change.
 */
void restoreStyleChange() {
  switch (getCrossTabStyle().getValue()) {
    case 0:
      clearInvalidGroups(true);
      break;
    case 1:
      clearInvalidGroups(false);
      break;
    default:
      Assertions.check(false);
      break;
  }
}

/**
 * clear groups in all areas that do not match the current style.
 * 
 * @param checkedFieldObjectGroupOptions
 *            true will validate the column areas, otherwise the row areas
 *            are validated.
 */
void clearInvalidGroups(boolean checkedFieldObjectGroupOptions) {
  if (checkedFieldObjectGroupOptions) {
    final int columnCount = getColumnCount();
    for (int i = 0; i < columnCount; i++) {
      CrossTabColumn area = (CrossTabColumn) getColumn(i);
      clearColumnIfMismatch(area);
    }
  }
  else {
    final int rowCount = getRowCount();
    for (int i = 0; i < rowCount; i++) {
      FieldListSection area = (FieldListSection) getRow(i);
      clearRowIfMismatch(area);
    }
  }
}

void clearColumnIfMismatch(CrossTabColumn area) {
  if ( (getCrossTabStyle().getValue() == 0)
       && definition.hasSummaryArrangement()
       && (area.getSummaryCount() != getSummaryCount()) ) {
    area.setGroupSort(null);
  }
}
void clearRowIfMismatch(FieldListSection area) {
  if ( (getCrossTabStyle().getValue() == 1)
       && definition.hasSummaryArrangement()
       && (area.getSummaryCount() != getSummaryCount()) ) {
    area.setGroupSort(null);
  }
}

/**
 * Asserts that every cell has a field at <code>colIndex</code>.
 * 
 * @param colIndex
 *            index of a summaryField in the cells.
 * @param verifyingFieldObjectsaInColumns
 *            not used.
 */
void verifyCells(int colIndex, boolean verifyingFieldObjectsaInColumns) {
  for (int i = 0; i < getColumnCount(); i++) {
    for (int j = 0; j < getRowCount(); j++) {
      CrossTabCell cell = getCellAt(i, j);
      Assertions.check(cell.getField(colIndex) != null);
    }
  }
}

/**
 * Applies a format to the field at the given index in every cell of the cross tab grid.
 *
 * @param cellObjectIndex Index of the field within each cell
 * @param sourceCellFormat Format to apply to all the cross-tab cells with the given cellObjectIndex.
 */
void applyCellFormat(int cellObjectIndex, CellFormat sourceCellFormat) {
  for (int i = 0; i < getColumnCount(); i++) {
    for (int j = 0; j < getRowCount(); j++) {
      CrossTabCell cell = getCellAt(i, j);
      FieldObject4 cellField = cell.getField(cellObjectIndex);
      if (null != cellField) {
        cellField.setFormat(sourceCellFormat);
      }
    }
  }
}
int getTotalHeaderCount() {
  return getGroupColumnCount() + getGroupRowCount();
}
/**
 * Get the group options of the area at the given slot, counting the columns first,
 * then the rows.
 * 
 * @param areaSlot the index of one of the group areas.
 * @return the group options of the area.
 */
GroupOptions2 getAreaAt(int areaSlot) {
  // Slots count group columns first, then group rows. Example: with columns.size() 3 (2 group
  // columns), slots 0 and 1 map to columns 0 and 1, and slot 2 maps to row area 0.
  areaSlot++;
  if (areaSlot < columns.size()) {
    return getColumnArea(areaSlot - 1);
  }
  return getRowArea(areaSlot - columns.size());
}
/**
 * Get the group options of the area at the given slot.
 * 
 * @param areaSlot the index of one of the group areas.
 * @param areaIsYAxis true if the columns are counted first, otherwise the rows
 * @return the group options of the area.
 */
GroupOptions2 getAdjacentArea(int areaSlot, boolean areaIsYAxis) {
  if (areaIsYAxis) {
    return getAreaAt(areaSlot);
  }
  // With areaIsYAxis false the order flips: group rows first, then group columns.
  areaSlot++;
  if (areaSlot < getRowCount()) {
    return getRowArea(areaSlot - 1);
  }
  return getColumnArea(areaSlot - getRowCount());
}

/**
 * Get the number of columns that are originated by field objects in the
 * cross-tab grid.
 */
@Override
public int getGroupColumnCount() {
  int columnCount = columns.size();
  // A single column is only the header slot, so the count is 0, not 0 - 1.
  if (columnCount <= 1) {
    return 0;
  }
  return columnCount - 1;
}

/**
 * Get the number of rows that are originated by field objects in the
 * cross-tab grid.
 */
@Override
public int getGroupRowCount() {
  int rowCount = rows.size();
  if (rowCount <= 1) {
    return 0;
  }
  return rowCount - 1;
}

/**
 * Get the group column at <code>index</code>, skipping the hidden header column.
 * 
 * @param index index of the group column.
 * @return the column at <code>index</code>.
 */
@Override
public ColumnHeader getGroupColumn(int index) {
  // skip the hiddenHeader column and adjust the index accordingly
  index++;
  Assertions.check( index < columns.size());
  ColumnHeader object = getColumn(index);
  Assertions.check( object != null );
  return object;
}
/**
 * Get the group row at <code>index</code>, skipping the hidden header row.
 * 
 * @param index index of the group row.
 * @return the row at <code>index</code>.
 */
@Override
public RowHeader getGroupRow(int index) {
  // skip the hiddenHeader row and adjust the index accordingly
  index++;
  Assertions.check( index < rows.size());
  RowHeader object = getRow(index);
  Assertions.check( object != null );
  return object;
}
GroupOptions2 getColumnArea(int index) {
  CrossTabColumn column = (CrossTabColumn) getGroupColumn(index);
  Assertions.check(column != null);
  return column.getGroupOptions();
}
GroupOptions2 getRowArea(int index) {
  FieldListSection row = (FieldListSection) getGroupRow(index);
  Assertions.check(row != null);
  return row.getGroupOptions();
}
@Override
boolean hasRowSummaries() {
  return definition.hasSummaryArrangement()
         && (getCrossTabStyle().getValue() == 1);
}
@Override
boolean hasColumnSummaries() {
  return definition.hasSummaryArrangement()
         && (getCrossTabStyle().getValue() == 0);
}
/**
 * Calculates the height of the interior non-cell area of the crosstab. 
 * @return the interior height.
 */
@Override
protected int getInteriorHeight() {
  int columnIndex = getColumnsPerArea();
  Assertions.check(columnIndex > 0);
  // getColumnsPerArea returns 1 here, so the offset argument is 0 and column 0 gives the height.
  CrossTabColumn col = (CrossTabColumn) getColumn(getColumnOffset(columnIndex < 1 ? 0 : columnIndex - 1));
  Assertions.check(col != null);
  int Y = col.getHeight();
  if (col.hasExtraRow()) {
    // An extra row adds its own height plus one row gap.
    Y += col.getExtraRowHeight(0) + owner.getMetric(LayoutMetrics.Metric.ROW_GAP);
  }
  return Y;
}
boolean hasDuplicateFormulaSource() {
  int columnCount = getColumnCount();
  int rowCount = getRowCount();
  boolean isDuplicate = false;
  for (int x = 0; (x < columnCount) && ! isDuplicate; x++) {
    ColumnHeader col = getColumn(x);
    Assertions.check(col instanceof CrossTabColumn );
    GroupOptions2 columnOptions = ((CrossTabColumn) col).getGroupOptions();
    for (int y = 0; (y < rowCount) && ! isDuplicate; y++) {
      Assertions.check(getRow(y) instanceof FieldListSection );
      GroupOptions2 rowOptions = ((FieldListSection) getRow(y)).getGroupOptions();
      if ( (rowOptions.getSummarizedField() != null)
            && rowOptions.getSummarizedField().equals(columnOptions.getSummarizedField()) ) {
        isDuplicate = true;
        break;
      }
    }
    if (isDuplicate) {
      break;
    }
  }
  return isDuplicate;
}
boolean hasUnresolvedSource() {
  final int colCount = columns.size();
  for (int ptr = 0; ptr < colCount; ptr ++) {
    CrossTabColumn method = (CrossTabColumn)getColumn(ptr);
    Assertions.check(method != null);
    FormulaField3 formula = method.getGroupOptions().getGroupField();
    if (formula != null && !formula.isResolved()) {
      return true;
    }
  }
  final int rowCount = rows.size();
  for (int ptr = 0; ptr < rowCount; ptr ++) {
    FieldListSection method = (FieldListSection)getRow(ptr);
    Assertions.check(method != null);
    FormulaField3 formula = method.getGroupOptions().getGroupField();
    if (formula != null && !formula.isResolved() ) {
      return true;
    }
  }
  return false;
}
int indexOfHeader(CrossTabGroup header) {
  for (int i = 0; i < columns.size(); i++) {
    if (getColumn(i).equals(header)) {
      return i;
    }
  }
  for (int i = 0; i < rows.size(); i++) {   
    if (getRow(i).equals(header)) {
      return i;
    }
  }
  // not found
  return 0;
}
boolean hasSuppressedHeader() {
  final int colCount = columns.size();
  for (int ptr = 0; ptr < colCount; ptr ++) {
    if (getColumn(ptr).isSuppressed()) {
      return true;
    }
  }
  final int rowCount = rows.size();
  for (int ptr = 0; ptr < rowCount; ptr ++) {
    if (getRow(ptr).isSuppressed()) {
      return true;
    }
  }
  return false;
}
/**
 * Return false if a group source is unresolved, calculated members exist, or any summary
 * or field used within a summary formula is a summary. Otherwise, return true.
 */
boolean canOmitCells() {
  // Cells may be left out only with all group sources resolved and no calculated members. Each
  // summary is then checked for a summary formula, a DELEGATED operation or a summary dependency.
  if ( !hasUnresolvedSource() && (getCalculatedMemberCount() <= 0)) {
    final int summaryCount = getSummaryCount();
    for (int i = 0; i < summaryCount; i++) {
      SummaryField summary = (SummaryField) getSummary(i);
      FormulaField3 summaryFormula = summary.getFormula();
      if (summaryFormula.isSummary()) {
        return false;
      }
      if (((SummaryField)getSummary(i)).getOperation() == SummaryOperation2.DELEGATED) {
        return false;
      }
      Set collectedDependencies = new HashSet<>();
      DependencyFlags check = new DependencyFlags();
      FormulaField3.collectDependencies(summaryFormula, collectedDependencies, check);
      for (Object o : collectedDependencies) {
        Assertions.check(o instanceof FormulaField3);
        FormulaField3 dependency = (FormulaField3)o;
        Assertions.check(dependency != null);
        // The summary formula itself may show up among its own dependencies and is skipped.
        if (!dependency.equals(summaryFormula)) {
          if (dependency.isSummary()) {
            return false;
          }
        }        
      }
    }
    return true;
  }
  return false;
}
/**
 * Notifies the summarized fields of all column and row group options that their source changed.
 */
void resetCellSources() {
  for (int i = 0; i < getColumnCount(); i++) {
    ColumnHeader column = getColumn(i);
    Assertions.check(column instanceof CrossTabColumn);
    FormulaField3 summarizedField = ((CrossTabColumn) column).getGroupOptions().getSummarizedField();
    if (summarizedField != null) {
      summarizedField.fireChange(com.jalrolor.reports.core.ChangeKind.SOURCE_CHANGED);
    }
  }
  for (int j = 0; j < getRowCount(); j++) {
    Assertions.check(getRow(j) instanceof FieldListSection);
    FormulaField3 summarizedField = ((FieldListSection) getRow(j)).getGroupOptions().getSummarizedField();
    if (summarizedField != null) {
      summarizedField.fireChange(com.jalrolor.reports.core.ChangeKind.SOURCE_CHANGED);
    }
  }
}
/**
 * {@inheritDoc}
 * Summary formulas and format objects are wrapped in a FormulaDelegate.
 */
@Override
FormulaField3 resolveSymbol(final String symbol) {
  FormulaField3 result = super.resolveSymbol(symbol);
  if ( (result instanceof SummaryFormula)
    || (result instanceof FormatObject) 
    ) {
    // Summary formulas and format objects come back wrapped. Other results are returned as
    // resolved, null included.
    result = new FormulaDelegate(result);
  }
  return result;
}

/**
 * Append a CustomMemberSpec to the calculated members list.
 * @param customMember The custom member to add.
 */
public void addCalculatedMember(final CustomMemberSpec customMember) {
  if (customMember == null) {
    throw new IllegalArgumentException("Cannot add null calculated member.");
  }
  calculatedMembers.add(customMember);    
}
/**
 * Insert a CustomMemberSpec at the given index.
 * @param customMember The member to add.
 * @param position The index to place the custom member at.
 */
public void addCalculatedMember(final CustomMemberSpec customMember, int position) {
  if (customMember == null) {
    throw new IllegalArgumentException("Cannot add null calculated member.");
  }
  // The position must name an existing entry, so appending at the end needs the one-argument
  // overload. On an empty list every position throws.
  if (position > -1 && position < calculatedMembers.size()) {
    calculatedMembers.add(position, customMember);
  } else {
    throw new IllegalArgumentException("Index out of range.");
  }
}
/**
 * Get the count of Calculated members for this Crosstab.
 * @return The count of calculated members.
 */
public int getCalculatedMemberCount() {
  return calculatedMembers.size();
}
/**
 * Fetches the calculated member at the given position.
 * @param position index of the calculated member
 * @return the calculated member
 */
public CustomMemberSpec getCalculatedMember(int position) {
  if (position > -1 && position < calculatedMembers.size()) {
    return calculatedMembers.get(position);
  } else {
    throw new IllegalArgumentException("Index out of range.");
  }
}
/**
 * remove CustomMemberSpec at offset position.
 * @param position offset to remove the custom member spec.
 */
public void removeCalculatedMember(int position) {
  if (position > -1 && position < calculatedMembers.size()) {
    calculatedMembers.remove(position);
  } else {
    throw new IllegalArgumentException("Index out of range.");
  }
}
/**
 * Completes the construction of this cross tab: refreshes the definition, validates the
 * groups against the current style and reapplies the distinct and total settings of the
 * definition.
 */
@Override
protected void completeConstruction() {
  // The definition is refreshed before the base construction runs.
  definition.refresh();
  super.completeConstruction();
  if (definition.hasSummaryArrangement()) {
    Assertions.check(getCrossTabStyle().getValue() != -1);
    // make sure the group options match the current settings
    clearInvalidGroups(getCrossTabStyle().getValue() == 0);
    owner.updateLayout();
  }
  boolean distinctRows = definition.isDistinctRows();
  boolean distinctColumns = definition.isDistinctColumns();
  definition.setDistinctColumns(distinctColumns);
  definition.setDistinctRows(distinctRows);
  int rowCount = definition.getRowTotalCount();
  int columnCount = definition.getColumnTotalCount();
  // The row total count is written back only when row totals exist. The column total count is
  // always written back.
  if (definition.hasRowTotals()) {
    definition.setRowTotalCount(rowCount);
  }
  definition.setColumnTotalCount(columnCount);
}

@Override
protected void removeRow(final RowHeader area) {
  int position = indexOfHeader((CrossTabGroup)area);
  super.removeRow(area);
  // shift the row indices of the summaries after the removed area.
  for (int i = position; i < getRowCount(); i++) {
    moveMemberIndex(i, i - 1, false);
  }  
  // Summaries left at the index just past the last group row are reset to 0.
  moveMemberIndex(getGroupRowCount(), 0, false);
}

@Override
protected void removeColumn(final ColumnHeader area) {
  int position = indexOfHeader((CrossTabGroup)area);
  super.removeColumn(area);
  // shift the column indices of the summaries after the removed area.
  for (int i = position; i < getColumnCount(); i++) {
    moveMemberIndex(i, i - 1, true);
  }  
  // Summaries left at the index just past the last group column are reset to 0.
  moveMemberIndex(getGroupColumnCount(), 0, true);
}

private void moveMemberIndex(int from, int to, boolean isColumn) {
  for (int s=0; s<getSummaryCount(); s++) {
    SummaryField summary = (SummaryField)getSummary(s);
    if ((summary.getAxis() == ( isColumn ? SummaryPlacement.Axis.COLUMN : SummaryPlacement.Axis.ROW ) 
         && (summary.getAxisIndex() == from))) {
      summary.setAxisIndex( to );
    }
  }
}

}
