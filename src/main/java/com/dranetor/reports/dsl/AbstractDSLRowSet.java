/*
 * Adapts one axis of a DSL result set into a forward-only row set. The constructor creates an
 * iterator over the axis and opens the set. next() passes each axis row to the subclass's
 * readNextRecord and counts each accepted row in position, and subclasses return the current row
 * through getRow(). A failed read closes the set before the error is rethrown, and close()
 * releases the iterator only once.
 */
package com.dranetor.reports.dsl;

import com.torvevia.dsl.commons.exception.BaseRuntimeException;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datainterface.dataset.RowSetRuntimeException;
import com.torvevia.reports.datamodel.OpenState;
import com.dranetor.reports.common.DSLEngineException;
import com.dranetor.reports.common.DataSourceException;
import com.dranetor.reports.dsl.shared.DSLCommon;
import com.dranetor.reports.dsl.shared.DSLEngineResources;
import com.sap.sl.resultset.AxisIterator;
import com.sap.sl.resultset.AxisNode;
import com.sap.sl.resultset.Row;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * DSL row set implementation
 *
 */
public abstract class AbstractDSLRowSet  implements IRowSet
{

    /* log4j logger used for detail logging */
    protected static final Logger logger = Logger.getLogger(com.dranetor.reports.dsl.AbstractDSLRowSet.class);
    
    
    /** keeps track of the index of the current record */
    private int position = Integer.MAX_VALUE;
    
    /**
     * Created once from the axis in the constructor, and released by close() only while state is
     * still open.
     */
    private final AxisIterator iterator;
    
    private OpenState state;

    
    public AbstractDSLRowSet(AxisNode axis)
    {
        iterator = axis.createIterator();
        
        state = OpenState.open; 

        // The field's Integer.MAX_VALUE default is overwritten here, so a new row set starts
        // before the first row and isBeforeFirst() holds until the first successful next().
        position = 0;
    }
    
    /**
     * Fills the current record from the given axis row. Returning false makes next() report the
     * end without advancing position.
     */
    abstract boolean readNextRecord(Row row) throws DSLEngineException;
    
    public void close()
    {
        // Only need to close the DSL iterator if it was opened
        if(state == OpenState.open)
            iterator.close();
        
        // Marking the set closed after the check makes a second close() skip iterator.close().
        state = OpenState.closed; 
    }
    
    /**
     * Gives the number of rows read so far, not a total known in advance: after three successful
     * next() calls it returns 3.
     */
    public int getNRows()
    {
        return position;
    }

    /**
     * Derived classes must implement to return the current row.
     * 
     * @see com.torvevia.reports.datainterface.dataset.IRowSet#getRow(com.torvevia.reports.datainterface.dataset.IRow)
     */
    public abstract IRow getRow();
    
    public IRow getRow(IRow row)
    {
        return getRow();
    }

    public int getRowN()
    {
        return position;
    }

    public boolean isAfterLast()
    {
        return position == 2147483638;
    }

    public boolean isBeforeFirst()
    {
        return position == 0;
    }

    public boolean isFirst()
    {
        return position == 1;
    }

    public boolean isLast()
    {
        return position == 2147483637;
    }

    public boolean next()
    {
        boolean hasNext = false;
        try {
             if (iterator.hasNext()) {
                hasNext = readNextRecord(iterator.next());
             }
            // position advances only when readNextRecord accepted the row, so a rejected row is
            // not counted.
            if (hasNext)
                ++position;
            return hasNext;
        } catch(DSLEngineException ConvEx) {
            // The set is closed before the wrapped exception escapes, so callers don't have to
            // close it after a failed read.
            close();
            throw(new RowSetRuntimeException(null, ConvEx));
        } catch(RuntimeException rtEx) {
            logger.log(Level.ERROR, "AbstractDSLRowSet.next(): " + DSLCommon.getErrorMessageTrace(rtEx));
            close();           
            //map invalid conversions to a data source error
            if (rtEx instanceof BaseRuntimeException
                && ((BaseRuntimeException)rtEx).getMessageKey().getMessageBundleKey().equalsIgnoreCase("error.invalidConversion")) {
                // An error whose message bundle key is error.invalidConversion, compared ignoring
                // case, becomes a DataSourceException. Any other runtime error is rethrown
                // unchanged after logging and closing.
                throw new DataSourceException("JRC00005373", "", DSLEngineResources.getFactory(), "DataTypeNotConvertible", rtEx.getLocalizedMessage(), rtEx);
            }
            else {
                throw rtEx;
            }             
        }
    }
    
    /**
     * Derived classes should close any resources it owns
     */
    public void dispose()
    {
        close();
    }
}
