/*
 * Captures a snapshot of an analysis object so later calls can tell whether it changed. The
 * snapshot holds the object's area pair and area index, its parent state, a copy of its sort
 * fields when it is a group context, and a CrosstabGrid built from its parent section handler.
 * create binds the snapshot to a live object, and readFrom restores the same state from a binary
 * stream through readFields. writeTo emits the records in the order readFields consumes them.
 * isContentChanged runs the structural checks first and then asks the grid whether the data
 * changed.
 */
package com.jalrolor.reports.crosstab;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.commands.AbstractSectionHandler;
import com.jalrolor.reports.commands.AreaPair2;
import com.jalrolor.reports.commands.ChartAreaPart;
import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.GroupSection;
import com.jalrolor.reports.commands.ObjectState;
import com.jalrolor.reports.commands.ReportFormatInfo;
import com.jalrolor.reports.commands.ReportObject2;
import com.jalrolor.reports.commands.SortField;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of the grid of an analysis object.
 */
class AnalysisGridInfo
{
    /**
     * Grid built from the analysis object's parent section handler; its subclass follows the
     * handler's type, and this class hands it the final structure and data checks.
     */
    private CrosstabGrid grid;
    /**
     * Parent state taken at bind or read time; isStructureChanged compares it by reference with
     * getParentInfo(), and writeTo stores its value as one byte.
     */
    private ObjectState gridType;
    private ChartAreaPart analysis = null;

    /**
     * Area pair and area index as they were when bound; if either differs from the section's
     * current object bank, the structure counts as changed.
     */
    private AreaPair2 areaPair = null;
    private int areaIndex = 0;

    /**
     * True when the grid reports a string-typed group key (CrosstabGroupGrid.hasStringKey); the
     * base grid reports false.
     */
    private boolean suppressed = false;
    private boolean hasRanking = false;

    // Sort fields of a group analysis object, compared to detect changes
    // in the sort order.
    ArrayList sortFields = new ArrayList();

    /**
     * gridType stays ObjectState.NONE until bind or readFields replaces it.
     */
    private AnalysisGridInfo()
    {
        this.gridType = ObjectState.NONE;
    }

    static AnalysisGridInfo create(ChartAreaPart a_analysisObject)
    {
        final AnalysisGridInfo anAnalysisGridInfo = new AnalysisGridInfo();
        anAnalysisGridInfo.bind(a_analysisObject);
        return anAnalysisGridInfo;
    }

    // Compares the stored state with the current state of the bound analysis object.
    boolean isStructureChanged(ChartAreaPart a_chartAreaPart, List a_fields)
    {
        // An instance with no analysis object reports no change.
        if (analysis == null) {
            return false;
        }

        AreaPair2 areaPair = this.analysis.getSection().getObjectBank();
        // The area pair is compared by identity, not equals, so a different bank object, even an
        // equal one, returns true before the sort fields or the grid are consulted.
        if (this.areaPair != areaPair
            || this.areaIndex != areaPair.getAreaIndex()
            || this.gridType != this.analysis.getParentInfo())
        {
            return true;
        }

        // Only group analysis objects carry sort fields; other kinds go straight to the grid
        // check.
        if (this.analysis instanceof ChartGroupContext)
        {
            // check whether sort fields are the same
            if (!sortFieldsMatch(((ChartGroupContext)this.analysis).getGroupOptions().getSortOptions().getSortFields()))
            {
                return true;
            }
        }

        final AbstractSectionHandler section = this.analysis.getParentContainer();
        if (grid.isStructureChanged(section, a_fields))
        {
            return true;
        }

        return false;
    }

    boolean isContentChanged(ChartAreaPart a_chartAreaPart, List a_fields)
    {
        if (analysis == null) {
            return false;
        }

        // A structural change also counts as a content change, so callers need only this method to
        // learn of either; the grid's data check runs only when the structure is unchanged.
        if (isStructureChanged(a_chartAreaPart, a_fields))
        {
            return true;
        }

        final AbstractSectionHandler section = this.analysis.getParentContainer();
        if (grid.isDataChanged(section, a_fields))
        {
            return true;
        }

        return false;
    }

    boolean isSuppressed()
    {
        return this.suppressed;
    }

    ChartAreaPart getAnalysis()
    {
        return this.analysis;
    }

    CrosstabGrid getGrid()
    {
        return this.grid;
    }

    // Whether the group's format asks for ranking.
    private boolean isRankingEnabled(ChartGroupContext a_chartGroup)
    {
        final ReportFormatInfo format = a_chartGroup.getFormatting().getFormatInfo();
        // Ranking is on when top-N or bottom-N is set and rankType is any value other than 14; for
        // example, topN with rankType 14 gives false.
        return ((format.topN || format.bottomN) && format.rankType != 14);
    }

    // check whether the sort field has changed even if it points to the same summary object
    private boolean sortFieldsMatch(ArrayList a_sortFields)
    {
        // The comparison is ordered and element by element through SortField.equals, so the same
        // fields in a new order, such as [A, B] against [B, A], do not match.
        if (sortFields.size() != a_sortFields.size())
        {
            return false;
        }

        final int size = sortFields.size();
        for (int i = 0; i < size; i++)
        {
            if (!((SortField) sortFields.get(i)).equals((SortField) a_sortFields.get(i)))
            {
                return false;
            }
        }

        return true;
    }

    private void setSortFields(ArrayList a_sortFields)
    {
        // ArrayList.clone makes a shallow copy: later additions or removals in the group's own
        // list do not show here, but the SortField objects themselves are shared.
        sortFields = (ArrayList) a_sortFields.clone();
    }

    private void bind(ChartAreaPart a_chartAreaPart)
    {
        this.analysis = a_chartAreaPart;

        // These are the values that isStructureChanged later compares against the live object.
        this.areaPair = this.analysis.getSection().getObjectBank();
        this.areaIndex = this.areaPair.getAreaIndex();
        this.gridType = this.analysis.getParentInfo();

        final AbstractSectionHandler section = this.analysis.getParentContainer();

        // Put the sort fields in the grid info.
        if (a_chartAreaPart instanceof ChartGroupContext)
        {
            ChartGroupContext group = (ChartGroupContext)this.analysis;
            setSortFields(group.getGroupOptions().getSortOptions().getSortFields());
            this.hasRanking = isRankingEnabled(group);
        }

        // createFor picks the grid subclass from the section handler's type and fills it from the
        // handler's current groups and summaries.
        this.grid = CrosstabGrid.createFor(section);

        // suppressed is read from the grid, so it can only be set after the grid exists.
        this.suppressed = this.grid.hasStringKey();
    }

    /**
     * Write the object to the supplied binary writer.
     * @param a_bw The BinaryWriter to write to.
     * @exception FormatException
     */
    protected void writeTo(BinaryWriter a_bw, CrossTabCollection a_CrossTabCollection)
            throws FormatException
    {
        // Records follow a fixed order: this opening record, then the grid's own records, then an
        // empty closing record; readFields consumes them in the same order.
        a_bw.startRecord(80, 1793, 4);

        a_bw.writeUInt16(this.areaIndex);
        a_bw.writeBoolean(this.suppressed);
        a_bw.writeUInt8(this.gridType.getValue());

        // analysis object
        int sectionIndex = a_CrossTabCollection.indexOfSection(this.analysis.getSection());
        a_bw.writeUInt16(sectionIndex);
        a_bw.writeUInt16(this.analysis.getSection().indexOfObject(this.analysis));

        int poolTypeIndex = a_CrossTabCollection.indexOfAreaPair(this.areaPair);
        a_bw.writeUInt16(poolTypeIndex);

        int type = 0;
        // Converts the grid type value to a stored code: 0 to 4, 1 to 3, 2 to 5, 3 to 6, anything
        // else to 0. For example, a summary grid, created for value 1, writes 3.
        switch (this.grid.getGridType().getValue())
        {
        case 0:
            type = 4;
            break;

        case 1:
            type = 3;
            break;

        case 2:
            type = 5;
            break;

        case 3:
            type = 6;
            break;

        default:
            type = 0;
        }
        a_bw.writeUInt8(type);

        // write the sort fields
        int count = this.sortFields.size();
        // The count is written even when it is zero, so a record for a non-group object ends with
        // a zero count and no entries.
        a_bw.writeUInt32(count);
        for (int i = 0; i < count; i++)
        {
            SortField sortField = (SortField) this.sortFields.get(i);
            sortField.writeTo(a_bw, a_CrossTabCollection);
        }

        a_bw.endRecord();

        this.grid.writeTo(a_bw, a_CrossTabCollection);

        a_bw.startRecord(81, 1793, 0);
        a_bw.endRecord();
    }

    /**
     * Create a AnalysisGridInfo object instance and populate it from the stream.
     * @param a_br The binary reader to be used to read from.
     * @param a_CrossTabCollection The CrossTabCollection object to be used to
     *        restore dependent components.
     * @return AnalysisGridInfo The restored object.
     * @exception FormatException
     */
    protected static AnalysisGridInfo readFrom(BinaryReader a_br,
                                               CrossTabCollection a_CrossTabCollection)
        throws FormatException
    {
        AnalysisGridInfo obj = new AnalysisGridInfo();
        obj.readFields(a_br, a_CrossTabCollection);
        return obj;
    }

    private void readFields(BinaryReader a_br, CrossTabCollection a_CrossTabCollection)
        throws FormatException
    {
        a_br.startRecord(80, 1793, 2);

        this.areaIndex = a_br.readUInt16();
        this.suppressed = a_br.readBoolean();
        this.gridType = ObjectState.fromValue(a_br.readUInt8());

        // analysis object
        int sectionIndex = a_br.readUInt16();
        int objectIndex = a_br.readUInt16();
        ReportObject2 reportObject =
            a_CrossTabCollection.getSectionAt(sectionIndex).getObjectAt(objectIndex);
        Assertions.check(reportObject instanceof ChartAreaPart,
                         "The report object is not an instance of an AnalysisObject.");
        this.analysis = (ChartAreaPart) reportObject;

        if (this.analysis instanceof ChartGroupContext)
        {
            // hasRanking is recomputed from the live group format and is not read from the stream.
            this.hasRanking = isRankingEnabled((ChartGroupContext)this.analysis);
        }

        int poolTypeIndex = a_br.readUInt16();
        this.areaPair = a_CrossTabCollection.getAreaPair(poolTypeIndex);

        // The grid type code written by writeTo is not used here; CrosstabGrid.readFrom takes the
        // type from the section handler and throws FormatException when it differs from gridType.
        a_br.readUInt8();     // skipped

        // read the sort fields
        if (a_br.bytesRemaining() > 0)
        {
            int count = a_br.readUInt32();
            this.sortFields.clear();
            for (int i = 0; i < count; i++)
            {
                SortField sortField = SortField.readFrom(a_br, a_CrossTabCollection);
                // A sort field whose owner did not resolve falls back to the first summary item of
                // the parent container, which is cast to GroupSection for that lookup.
                if (sortField.getOwner() == null)
                {
                    // The owner object is missing: use the first summary.
                    sortField.setOwner(
            ((GroupSection) analysis.getParentContainer()).getItem(0));
                }
                this.sortFields.add(sortField);
            }
        }

        a_br.endRecord();

        if (this.analysis != null)
        {
            // Hold on to the grid.
            AbstractSectionHandler section = this.analysis.getParentContainer();
            // The grid's records come between this record and the closing record, so the grid must
            // be read before the closing record is matched.
            this.grid = CrosstabGrid.readFrom(a_br,
                                              a_CrossTabCollection,
                                              this.gridType,
                                              section);

        }

        a_br.startRecord(81, 1793, 2);
        a_br.endRecord();
    }
}
