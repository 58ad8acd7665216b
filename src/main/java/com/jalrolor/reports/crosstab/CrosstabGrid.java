package com.jalrolor.reports.crosstab;

import com.jalrolor.reports.semantic.ReportFormatter;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.commands.AbstractSectionHandler;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.ObjectState;

import java.util.List;

/**
 * Abstract base class for all grid objects used by crosstab
 */
abstract class CrosstabGrid
{

    // the gridType of this grid instance
    private ObjectState gridType = null;

    // These determine whether the structure or the content of the
    // section handler has changed.
    abstract boolean isDataChanged(AbstractSectionHandler a_abstractSHandler, List a_formulas);
    abstract boolean isStructureChanged(AbstractSectionHandler a_abstractSHandler, List a_formulas);
    abstract void initFrom(AbstractSectionHandler a_abstractSHandler);

    /**
     * Group grids override this; other grids never report a string key.
     */
    boolean hasStringKey()
    {
        return false;
    }

    // Does this grid have a matrix grid?
    boolean isMatrixGrid()
    {
        return false;
    }

    ObjectState getGridType()
    {
        return gridType;
    }

    /**
     * Values 0 to 3 select the basic, summary, detail and record grid; any other value yields
     * null.
     */
    private static CrosstabGrid createGrid(ObjectState a_objectState)
    {
        CrosstabGrid grid = null;

        switch (a_objectState.getValue())
        {
        case 0:
            grid = new CrosstabBasicGrid();
            break;

        case 1:
            grid = new CrosstabSummaryGrid();
            break;

        case 2:
            grid = new CrosstabDetailGrid();
            break;

        case 3:
            grid = new CrosstabRecordGrid();
            break;

        default:
            break;
        }

        if (grid != null)
        {
            // gridType is assigned only here, so a grid created with new directly has a null type.
            grid.gridType = a_objectState;
        }
        return grid;
    }

    static CrosstabGrid createFor(AbstractSectionHandler a_abstractSHandler)
    {
        // Grid type and contents both come from the same section handler.
        final CrosstabGrid grid = createGrid(a_abstractSHandler.getType());

        grid.initFrom(a_abstractSHandler);
        return grid;
    }

    /**
     * Writes the empty base records. The subclasses override this method to
     * write out any data they contain.
     * @param a_bw The BinaryWriter to write to.
     * @param a_CrossTabCollection
     * @exception FormatException
     */
    protected void writeTo
        (BinaryWriter a_bw,
         CrossTabCollection a_CrossTabCollection)
        throws FormatException
    {
        // Subclasses call this first, so these two empty records always lead the grid's data.
        a_bw.startRecord(82, 1793, 0);
        a_bw.endRecord();

        a_bw.startRecord(83, 1793, 0);
        a_bw.endRecord();
    }

    /**
     * Create a CrosstabGrid subclass object instance and populate
     * it from the stream.
     * @param a_br The binary reader to be used to read from.
     * @param a_CrossTabCollection The CrossTabCollection object to be
     *        used to restore dependent components.
     * @return CrosstabGrid subclass representing the section.
     * @exception FormatException
     */
    public static CrosstabGrid readFrom
            (BinaryReader a_br,
             CrossTabCollection a_CrossTabCollection,
             ObjectState a_gridType,
             AbstractSectionHandler a_abstractSHandler)
            throws FormatException
    {
        // the grid type of the section handler must match the stored one
        final ObjectState gridType = a_abstractSHandler.getType();
        // Compared by identity; a mismatch throws before anything is read.
        if (gridType != a_gridType)
        {
            throw new FormatException(ReportFormatter.getResources(),
                                                  "GridItemDoesNotMatchGridType");
        }

        CrosstabGrid newObject = createGrid(gridType);

        newObject.readFields(a_br, a_CrossTabCollection, a_abstractSHandler);

        return newObject;
    }

    /**
     * Called by subclasses to read their data from the supplied stream.
     * @param a_br The BinaryReader to read from.
     * @param a_CrossTabCollection
     * @exception FormatException
     */
    protected void readFields
        (BinaryReader a_br,
         CrossTabCollection a_CrossTabCollection,
         AbstractSectionHandler a_abstractSHandler)
        throws FormatException
    {
        // Must consume the same records, in the same order, that writeTo produced.
        a_br.startRecord(82, 1793, 2);
        a_br.endRecord();

        a_br.startRecord(83, 1793, 2);
        a_br.endRecord();
    }
}
