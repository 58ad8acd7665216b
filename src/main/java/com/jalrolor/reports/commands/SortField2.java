/*
 * Pairs a formula field with a sort direction that defaults to none; a null field means unsorted.
 * The field is always changed through setField, which passes the old and new field to
 * FormulaField3.swapReference with this object. clearIfMatches drops the field when that exact
 * field is reported removed. There are two serialized forms. writeTo and readFrom use a binary
 * record through the crosstab field manager. writeBody and readBody use a presence flag, a field
 * identifier and a direction code.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ChangeKind;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.Set;

/** Describes a sort field and its direction. A "not sorted"
 *  sort field is indicated by a FormulaField3 of null.
 */
public class SortField2 extends com.jalrolor.reports.core.ObservableObject 
        implements com.jalrolor.reports.core.ChangeListener {
	
    FormulaField3 field = null;
    SortDirection2 direction = SortDirection2.NONE;

    /** Construct an empty sort field. */
    private SortField2()
    {
    }
    
	/** Construct a SortField2 by specifying the sorting field and direction. */
	
    public SortField2(
            final FormulaField3 f, 
            final SortDirection2 d)
	{
		// Going through setField, rather than assigning directly, lets swapReference handle the
		// old and new field.
		setField(f);
		direction = d;
	}   
       
	/** Clone a SortField2 */
	
    public SortField2(
            final SortField2 src)
	{
		// The copy shares the source's field reference and direction, and still goes through
		// setField.
		this(src.field, src.direction);
	}
	
	@Override
	public String toString()
	{
		StringBuilder buf = new StringBuilder("SortField:");
		buf.append("<field=" + field + ">");
		buf.append("<direction=" + direction + ">");
		return buf.toString();
	}
	
	@Override
	public boolean equals( 
	        final Object x)
	{
		if ( x == null || getClass() != x.getClass() ) {
			return false;
		}
		final SortField2 sfx = (SortField2)x;
		// Fields are compared by reference, not by equals.
		return direction == sfx.direction && field == sfx.field;
	}
	
	@Override
	public int hashCode()
	{
		// A null field adds nothing. For example, an unsorted field's hash is just its direction's
		// hash, which stays consistent with the reference comparison in equals.
		int result = direction.hashCode();
		if (field != null)
			result += 31*field.hashCode();
		return result;
	}
	
	/** clear sort field.*/
	public void clear()
	{
		setField( null);
	}
   
    /** Drops the sort field when that field is removed. */
    public void clearIfMatches(
            final Object t, 
            final ChangeKind type, 
            final Object context)
    {
        // Only a REMOVED change for the very field object held here matters. The field is cleared
        // before REMOVED is fired, so listeners already see a null field.
        if ( (type == ChangeKind.REMOVED) && (t == field) )
        {
            setField(null);
            fireChange(ChangeKind.REMOVED);
        }
    }
	
    public FormulaField3 getField()
	{
		return field;
	}
    
    void setField( final FormulaField3 f)
    { 	
        // swapReference returns the value to keep, and that value becomes the field.
        field = FormulaField3.swapReference( field, f, this);
    }
    
    public SortDirection2 getDirection() 
	{
		return direction;
	}
	
    void setDirection( final SortDirection2 d)
	{
		direction = d;
	}
	
    public void collectDependencies(
            final Set result, 
            final DependencyFlags flags)
	{
	    // The field may be null here when the sort is unsorted.
	    FormulaField3.addDependencies( field, result, flags);
	}
	
	public void writeTo(
	        final BinaryWriter bs, 
	        final CrossTabCollection ctabs) 
	    throws FormatException, SerializationException2
	{
		// readFrom must stay in step with this: the field written by the field manager, then the
		// direction as an int code.
		bs.startRecord( 41, RecordType.SORT_FIELD.getCode(), 1);
		ctabs.getFieldManager().writeField( field, bs);
		bs.writeInt( direction.getCode());
		bs.endRecord();
	}
	
	public static SortField2 readFrom( 
	        final BinaryReader bs, 
	        final CrossTabCollection ctabs)
	    throws FormatException, SerializationException2
	{
		bs.startRecord( 41, RecordType.SORT_FIELD.getCode(), 2);
		FormulaField3 sortby = ctabs.getFieldManager().readField( bs);
		SortDirection2 direction = SortDirection2.fromCode( bs.readInt());
		bs.endRecord();
		return new SortField2( sortby, direction);
	}
    
    public void writeBody( 
            final DataWriter out, 
            final ReportDocument4 doc)
        throws FormatException, SerializationException2
    {
        // The flag tells readBody whether an identifier follows; a null field writes false and no
        // identifier.
        boolean hasSortField = ( field != null);
        out.writeBoolean( hasSortField);
        try
        {            
            if (hasSortField)
            {
                ReportObjectCodec.save( field.getIdentifier(), out);
            }
        }
        catch ( com.jalrolor.reports.core.CodecException nestedExcx)
        {
            // Codec failures are rethrown as FormatException, so callers only deal with the
            // declared exceptions.
            throw new FormatException( nestedExcx);
        }
        out.writeInt( direction.getCode());
    }
	
    public static SortField2 readBody( 
            final InputStreamReader2 input, 
            final ReportDocument4 document)
        throws FormatException, SerializationException2
    {
        FieldManager fields = document.getFieldManager();
        FormulaField3 sortField = null;
        boolean hasSortField = input.readBoolean();
        if (hasSortField)
        {
            // The identifier is turned back into a field through the document's field manager.
            sortField = fields.lookupField(
                       ReportObjectCodec.read( input));
        }
        SortDirection2 sortType =
                 SortDirection2.fromCode( input.readInt()); 
        // This goes through the public constructor, so setField runs on the looked-up field.
        return new SortField2( sortField, sortType);        
    }
}
