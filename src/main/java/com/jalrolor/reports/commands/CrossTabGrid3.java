package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.layout.Span;

import java.util.ArrayList;
import java.util.List;

/**
 * A cross-tab grid holding its settings and its cell members.
 *
 */
public class CrossTabGrid3 extends CrossTabBase
{
  private CrossTabSettings settings = null;
  private List<CrossTabMember> cells = null;

  /**
   * Creates an empty CrossTabGrid
   * @return The newly created CrossTabGrid
   */
  static CrossTabGrid3 create()
  {
    // Starts with default settings and an empty, mutable cell list.
    return new CrossTabGrid3(new CrossTabSettings(), new ArrayList<CrossTabMember>());
  }

  /**
   * Hide the default constructor, require the use of settings and members, if any.
   * @param settings
   * @param cells
   */
  private CrossTabGrid3(CrossTabSettings settings, List<CrossTabMember> cells)
  {
      this.settings = settings;
      this.cells = cells;
  }


  // ------------------------------------------------------------------------
  // C e l l s
  // ------------------------------------------------------------------------

  /**
   * Removes an element from the cells array.
   * @param index
   */
  void removeAt(int index)
  {

      ListUtil.removeAt(cells, index);

  }

  /**
   * Returns number of cell members in this cross tab.
   */
  int getCellCount()
  {
      return cells.size();
  }


  /**
   * Returns a specific cell member by index in this cross tab.
   */
  CrossTabMember getCell(int index)
  {
      Assertions.check(cells.get(index) != null);
      return cells.get(index);
  }


  /**Reads cells from the binary reader.
   *  This requires that the cells array has already been created.
   *
   * @param reader
   * @param report
   * @throws SerializationException2
   * @throws FormatException
   */
  void readCells( BinaryReader reader, ReportDocument4 report)  throws SerializationException2, FormatException
  {

    // Reads exactly as many cells as the list already holds and replaces them in place. An empty
    // list reads nothing, so the caller must size the list first.
    int count = getCellCount();
    for (int idx = 0; idx < count; ++idx)
    {
        CrossTabMember member = CrossTabMember.read(reader,report);
        Assertions.check(member != null);
        this.cells.set(idx,member);
    }
  }


  /**Writes cells to the binary writer.
   *
   * @param writer
   * @param report
   * @throws SerializationException2
   * @throws FormatException
   */
  void writeCells( BinaryWriter writer, ReportDocument4 report)  throws SerializationException2, FormatException
  {

    // Cells are written in list order with no count. The reader depends on the list being sized to
    // the same count before readCells.
    for (CrossTabMember member : cells)
    {
        member.write(writer, report);
    }
  }

  @Override
  public GridSettings getSettings()
  {
    return this.settings;
  }


  /**
   * Returns the number of unique groups encountered for all columns up to index
   * @param index
   */
  private int countGroupsUpTo(int index)
  {
    Assertions.check(index >= 0 && index < columnEntries.size());

    // Counts runs of consecutive entries that share a section, compared by identity. Sections A,
    // A, B, A up to index 3 give 3, because A counts again after B.
    int count = 0;
    GroupSection currentSection = null;
    for(int idx = 0; idx <= index; ++idx)
    {
        CrossTabCell entry = (CrossTabCell)columnEntries.get(idx);
        Assertions.check(entry != null);
        LevelObject group = entry.getGroup();
        Assertions.check(group != null);
        GroupSection testSection = group.getSection();
        if(testSection != currentSection)
        {
            ++count;
            currentSection = testSection;
        }
    }

    return count;

  }//end countGroupsUpTo method

  /**
   * Returns the number of column groups in the crosstab.
   * @return int
   */
  int getColumnGroupCount()
  {
    // An empty column list passes -1, which fails the assertion in countGroupsUpTo.
    return countGroupsUpTo(columnEntries.size() - 1);
  }


  /**
   * Returns the number of row groups in the crosstab.
   * @return int
   */
  int getRowGroupCount()
  {
    return countRowGroupsUpTo(rowEntries.size() - 1);
  }


  /**
   * Returns the number of groups encountered for all rows up to index
   * @param index
   * @return int
   */
  private int countRowGroupsUpTo(int index)
  {
    Assertions.check(index >= 0 && index < rowEntries.size());

    int count = 0;
    GroupSection currentSection = null;
    for(int idx = 0; idx <= index; ++idx)
    {
        FieldObject3 entry = (FieldObject3)rowEntries.get(idx);
        Assertions.check(entry != null);
        LevelObject group = entry.getGroup();
        Assertions.check(group != null);
        GroupSection testSection = group.getSection();
        if(testSection != currentSection)
        {
            ++count;
            currentSection = testSection;
        }
    }

    return count;
  }//end countRowGroupsUpTo method


  /**
   * Returns the column entry at the index.
   * @return CrossTabCell
   *@param index
   */
  CrossTabCell getColumn(int index)
  {
    return getColumnEntry(index);
  }

  /**
   * Returns the row entry at the index.
   * @return FieldObject3
   *@param index
   */
  FieldObject3 getRow(int index)
  {
    return getRowEntry(index);
  }


   /**
   * Finds the specified group boundary  and returns the associated summary object
   * @param level
   */
  MemberDisplayOptions findRowBoundary(int level)
  {
      MemberDisplayOptions result = null;

      int count = 0;
      GroupSection currentSection = null;
      // Walks backwards from the last entry, so level 0 is the last run of sections. For sections
      // A, A, B, level 0 returns the summary of entry 2, and level 1 returns that of entry 1, the
      // last A. Returns null when level is not below the number of runs.
      for(int idx = rowEntries.size(); idx > 0; --idx)
      {
          FieldObject3 entry = (FieldObject3)rowEntries.get(idx - 1);
          LevelObject group = entry.getGroup();
          GroupSection testSection = group.getSection();
          if(testSection != currentSection)
          {
              if(count == level)
              {
                  return entry.getSummary();
              }

              ++count;
              currentSection = testSection;
          }
      }

      return result;

  }


   /**
   * Finds the specified group boundary  and returns the associated summary object
   * @param level
   * @return MemberDisplayOptions
   */
  MemberDisplayOptions findColumnBoundary(int level)
  {
      MemberDisplayOptions result = null;

      int count = 0;
      GroupSection currentSection = null;
      for(int idx = columnEntries.size(); idx > 0; --idx)
      {
          CrossTabCell entry = (CrossTabCell)columnEntries.get(idx - 1);

          LevelObject group = entry.getGroup();
          GroupSection testSection = group.getSection();
          if(testSection != currentSection)
          {
              if(count == level)
              {
                  return entry.getSummary();
              }

              ++count;
              currentSection = testSection;
          }
      }

      return result;

  }

  /**
   * Determine number of header rows.
   * @return int
   */
  @Override
  protected int countRowHeaders()
  {
      // The header count is the inclusive extent of dimension 0 of the last row group's span. For
      // example, start 2 and end 4 give 3. If getSpan fails and the assertion returns, begin and
      // end stay 0 and the result is 1.
      MemberDisplayOptions summary = this.findRowBoundary(0);
      int begin = 0;
      int end = 0;
      try
      {
        Span span = summary.getSpan();
        begin = span.getStart(0);
        end = span.getEnd(0);
      }
      catch(ComFailureException comEx)
      {
          Assertions.checkWithMessage(false, comEx.getMessage());
      }

      return end - begin + 1;

  }//end countRowHeaders method


  /**
   * Determine number of header columns.
   * @return int
   */
  @Override
  protected int countColumnHeaders()
  {
      // Same as countRowHeaders, but using the last column group.
      MemberDisplayOptions summary = this.findColumnBoundary(0);
      int begin = 0;
      int end = 0;
      try
      {
        Span span = summary.getSpan();
        begin = span.getStart(0);
        end = span.getEnd(0);
      }
      catch(ComFailureException comEx)
      {
          Assertions.checkWithMessage(false, comEx.getMessage());
      }

      return end - begin + 1;
  }


  /**
   * Count the number of rows.
   * @return int
   */
  @Override
  protected int getDataRowCount()
  {
    return countDataRows();
  }


  /**
   * Returns the number of row headers in the grid.
   */
  @Override
  protected int getRowHeaderCount()
  {
    return countDataColumns();
  }


  /**
   * Counts the column entries that belong to the given group.
   * @param groupN
   */
  @Override
  protected int countRowMembers(int groupN)
  {
      // Counts the column entries at level groupN. Each getColumnIndex call rescans from index 0,
      // so the loop is quadratic in the number of entries.
      Assertions.check(groupN < getColumnGroupCount());
      int count = 0;
      for(int idx = 0; idx < columnEntries.size(); ++idx)
      {
          if(getColumnIndex(idx) == groupN)
          {
              ++count;
          }
      }

      return count;
  }


  /**
   * Counts the row entries that belong to the given group.
   * @param groupN
   */
  @Override
  protected int countColumnMembers(int groupN)
  {
      // Same count, taken over the row entries at level groupN.
      Assertions.check(groupN < getRowGroupCount());
      int count = 0;
      for(int idx = 0; idx < rowEntries.size(); ++idx)
      {
          if(getRowIndex(idx) == groupN)
          {
              ++count;
          }
      }

      return count;
  }


  /**
   * Returns the number of columns spanned by this cross tab.
   *
   * @return int number of columns spanned by this cross tab.
   */
  @Override
  protected int getColumnSpan()
  {
    return getColumnGroupCount();
  }


  /**
   * Returns the number of rows spanned by this cross tab.
   *
   * @return int number of rows spanned by this cross tab.
   */
  @Override
  protected int getRowSpan()
  {
    return getRowGroupCount();
  }


  /**
   * Returns the level associated with the passed in index.
   * @param index
   * @return int
   */
  @Override
  protected int getColumnIndex(int index)
  {
    // Gives a zero-based level. For sections A, A, B, the indexes 0, 1 and 2 give levels 0, 0 and
    // 1.
    return countGroupsUpTo(index) - 1;
  }


  /**
   * Returns the level associated with the passed in index.
   * @param index
   * @return int
   */
  @Override
  protected int getRowIndex(int index)
  {
    return countRowGroupsUpTo(index) - 1;
  }


  /**
   * Finds the column where the specified level begins.
   * @param level
   * @return int
   */
  @Override
  protected int findColumnStart(int level)
  {
    Assertions.check(level < getColumnGroupCount());
    int index = 0;
    for(; index < columnEntries.size(); ++index)
    {
        if(getColumnIndex(index) == level)
        {
            return index;
        }
    }

    // If no entry has the level, the entry count is returned, which is one past the last index.
    return index;
  }


  /**
   * Finds the row where the specified level begins.
   * @param level
   * @return int
   */
  @Override
  protected int findRowStart(int level)
  {
    Assertions.check(level < getRowGroupCount());
    int index = 0;
    for(; index < rowEntries.size(); ++index)
    {
        if(getRowIndex(index) == level)
        {
            return index;
        }
    }

    // Likewise returns one past the last row when the level is not found.
    return index;
  }


  /**
   * Overridden method that converts to the appropriate type.
   * @param object
   * @return CrossTabElement
   */
  @Override
  protected CrossTabElement toCell(ContainerSection object)
  {
    Assertions.check(object instanceof FieldObject3);
    FieldObject3 container = (FieldObject3)object;
    // Builds a new cell from the container's state. fromCell does the reverse.
    return new CrossTabCell(container);
  }


  /**
   * Overridden method that converts to the appropriate type.
   * @param object
   * @return ContainerSection
   */
  @Override
  protected ContainerSection fromCell(CrossTabElement object)
  {
    Assertions.check(object instanceof CrossTabCell);
    CrossTabCell container = (CrossTabCell)object;
    return new FieldObject3(container);
  }


  /**
   *
   * @param parent
   * @param container
   * @param rowHeader
   * @param columnHeader
   * @return CrossTabIterator
   */
  @Override
  protected BaseReportObject createCrossTabIterator(
          CrossTabElement parent,
          ContainerSection container,
          int rowHeader,
          int columnHeader)
  {
      // The iterator is constructed first and then filled by createIterator before it is returned.
      CrossTabIterator iterator = new CrossTabIterator(this, parent, container);
      createIterator(iterator, parent, container, rowHeader, columnHeader);
      return iterator;
  }


  /**
   * Wraps level objects found by the base lookup in a FormulaDelegate.
   * @param name
   * @return FormulaField
   */
  @Override
  FormulaField3 getField(String name)
  {
      FormulaField3 field = super.getField(name);
      // Only level objects are wrapped. Other fields, including null, are returned as they are.
      if(field instanceof LevelObject)
      {
          return new FormulaDelegate(field);
      }
      else
      {
          return field;
      }
  }
}//end class
