package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.sdk.core.contract.Check;

/**
 * This class is holding intermediate information from the serialized XML
 * about hidden expressions of the underlying ROM (Report Object Model).
 * 
 *  No assumption should be made from the out of this class, it works internally.
 *  This class does not have its equivalent in the RSVisualization as it's only
 *  containing placeholder information.
 */
public class HiddenExpression
{
    public final IFormulaExpression expression;
    
    public String                   feedID;            // Feed ID
    public String                   DVPFeedID;         // DVPFeedID
    public int                      axisIndex;         // -1 if non-axis

    /**
     * Used for legacy which has no ID to give to the hidden expression. 
     * Only {@link #axisIndex} is set in this case
     */
    public HiddenExpression(IFormulaExpression expr, int axisIndex)
    {
        this(expr, axisIndex, null, null);    
    }
    
    public HiddenExpression(IFormulaExpression expr, int axisIndex, String feed, String DVPFeed)
    {
        this.expression = expr;      // formula expression
        this.feedID = feed;          // Feed ID
        this.DVPFeedID = DVPFeed;    // DVPFeedID
        this.axisIndex = axisIndex;  // -1 if non-axis
    }

    /**
     * Used for Non-Axis hidden expression
     */
    public HiddenExpression(IFormulaExpression expr, String feed, String DVPFeed)
    {
        this(expr, -1, feed, DVPFeed);    // -1 as axis index
        
    }
    
    /**
     * Copies the IDs and axis index. The expression reference is shared, not cloned, and it must
     * be a FormulaExpression or the check rejects the source.
     */
    public HiddenExpression(HiddenExpression he)
    {
        this.axisIndex = he.axisIndex;
        this.feedID = he.feedID;
        this.DVPFeedID = he.DVPFeedID;
        
        FormulaExpression ex = Check.isInstanceOf(he.expression, FormulaExpression.class, "he");
        this.expression = ex;
    }
    
    /**
     * Format is "axisIndex;feedID;DVPFeedID". Missing IDs are written as the text "null", so a
     * legacy entry on axis 1 gives "1;null;null".
     */
    public String toSerializeString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(axisIndex).append(";");
        sb.append(feedID).append(";");
        sb.append(DVPFeedID);
        return sb.toString();
    }
}
