package com.jalrolor.reports.crosstab;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.commands.AbstractSectionHandler;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.semantic.summary.SummaryFieldInfo;

/**
 * Group grid that also reports a matrix grid and stores its summary items after the group records.
 */
class CrosstabSummaryGrid extends CrosstabGroupGrid
{

    // Does this grid have a matrix grid?
    @Override
    boolean isMatrixGrid()
    {
        return true;
    }

    /**
     * Write the object to the supplied binary writer.
     * @param a_bw The BinaryWriter to write to.
     * @param a_CrossTabCollection
     * @exception FormatException
     */
    @Override
    protected void writeTo
        (BinaryWriter a_bw,
         CrossTabCollection a_CrossTabCollection)
        throws FormatException
    {
        // The base and group records must come first; readFields reads them in that order.
        super.writeTo(a_bw, a_CrossTabCollection);

        a_bw.startRecord(88, 1793, 1);

        final int count = summaryItems.size();
        // Stored as a 16-bit value, so at most 65535 summary items.
        a_bw.writeUInt16(count);
        a_bw.endRecord();

        for (int i = 0; i < count; i++)
        {
            SummaryFieldInfo item =
                (SummaryFieldInfo) summaryItems.get(i);
            item.writeTo(
                a_bw, a_CrossTabCollection.getSummaryContext()
                );
        }

        a_bw.startRecord(89, 1793, 0);
        a_bw.endRecord();
    }

    /**
     * Called by subclasses to read their data from the supplied stream.
     * @param a_br The BinaryReader to read from.
     * @param a_CrossTabCollection
     * @exception FormatException
     */
    @Override
    protected void readFields
        (BinaryReader a_br,
         CrossTabCollection a_CrossTabCollection,
         AbstractSectionHandler a_abstractSHandler)
        throws FormatException
    {
        // Reads the base and group records before the summary block, mirroring writeTo.
        super.readFields(a_br, a_CrossTabCollection, a_abstractSHandler);

        a_br.startRecord(88, 1793, 2);

        // summary fields
        final int count = a_br.readUInt16();
        a_br.endRecord();

        for (int i = 0; i < count; ++i)
        {
            SummaryFieldInfo item =
                SummaryFieldInfo.readFrom(
                    a_br, a_CrossTabCollection.getSummaryContext()
                    );

            // Appends to the list created by the constructor, which starts empty.
            summaryItems.add(item);
        }

        a_br.startRecord(89, 1793, 2);
        a_br.endRecord();
    }
}
