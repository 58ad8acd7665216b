package com.jalrolor.reports.groups;

import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.CrossTabObject2;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.serialization.SerializationException2;
import com.jalrolor.reports.core.values.ValueReader;
import com.jalrolor.reports.core.values.ValueWriter;

import java.io.IOException;

/**
 * Gives access to the collection of a report and to the renderer
 * being initialized.
 */

public class SummaryContext {

    /**
     * The collection of the current report.
     */
    private CrossTabCollection                      context          = null;

    /**
     * The renderer which is being initialized.
     */
    private com.jalrolor.reports.engine.Renderer                         renderer      = null;


    /**
     * See {@link #isReadOnly()}.
     */
    private final boolean readOnly;

    
    /**
     * @param context    Collection of the current report.
     * @param readOnly   Flag returned by {@link #isReadOnly()}.
     */
    public SummaryContext(
    final CrossTabCollection context,
    final boolean            readOnly ) {
        // The collection is not checked, and every delegating method dereferences it.
        this.context       = context;
        this.readOnly      = readOnly;
    }

    
    
    /**
     * Stores the renderer.
     */
    public void setRenderer(
    final com.jalrolor.reports.engine.Renderer r ) {
        // The renderer stays null until this is called.
        this.renderer = r;
    }

    
    /**
     * Retrieves the current renderer
     */
    public com.jalrolor.reports.engine.Renderer getRenderer( ) {
        return this.renderer;
    }
    
    

    public FormulaField3 getValue(
                                final ValueReader     valueReader )
        throws FormatException, SerializationException2
    {
        // Reading is delegated to the read context of the collection.
        return context.getReadContext().readValue(valueReader);
    }
    
    
    public CrossTabObject2 getField(
                                    final short             order )
    {
        return context.getObject(order);
    }
    
        

    /**
     * @param formulaField   The field to write.
     * @param valueWriter    The writer to use.
     */
    public void setValue(
                         final FormulaField3     formulaField,
                         final ValueWriter    valueWriter ) throws IOException {
        context.getReadContext().writeValue(formulaField, valueWriter);
    }
    

    /**
     * @param section    Cross tab object for which the order
     *                   should be returned.
     * @return           The order of the cross tab in the current
     *                   collection.
     */
    public int getFieldIndex(
                             final CrossTab section ) {
        // The short order of the collection is widened to int.
        return context.getOrder(section);
    }
    
    
    public int findIndex(
                         final com.jalrolor.reports.commands.ReportNode      field )
    {
        // This index is the node's position in the tree's node list, and getFieldAt() maps a
        // position back to a node.
        return context.getTree().getNodeList().findIndex(field);
    }


    public com.jalrolor.reports.commands.ReportNode getFieldAt(
                    final int               foField )
    {
        return context.getTree().getNodeList().getNodeAt(foField);
    }


    /**
     * Fixed at construction and never changed.
     */
    public boolean isReadOnly() {
        return readOnly;
    }
}
