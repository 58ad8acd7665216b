package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.BaseValue;
import com.jalrolor.reports.core.ChangeKind;
import com.jalrolor.reports.core.ChangeListener;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A reference to a field type and a path of fields, or to a name when the path is empty.
 */
public class FieldRef2 extends BaseValue implements ChangeListener
{
    private ReportFormatter owner;
    private FieldType fieldType;
    
    /**
     * The kind is stored only when the path is empty. A ref with items keeps fieldPath after
     * reading.
     */
    private static enum FieldKind2
    {
        fieldPath,
        fieldName
    }
    
    private FieldKind2 kind;
    private String name;


    /**
     * Keeps ownership in step with membership. Adding a field sets its owner to the enclosing
     * FieldRef2, and removing one clears it. Null entries are stored without owner calls.
     */
    private class FieldList
    {
        private final List<FormulaField3> elements = new ArrayList<FormulaField3>();

        boolean addElement( FormulaField3 field )
        {
            // ArrayList.add always returns true, so every non-null field added gets this ref as
            // owner.
            boolean result = elements.add( field );
            if( (field != null) && result )
            {
                field.setOwner( FieldRef2.this );
            }
            return result;
        }

        FormulaField3 removeAt( int index )
        {
            // An index outside [0, size()-1] throws IndexOutOfBoundsException from the list.
            FormulaField3 field = elements.remove( index );
            if( field != null )
            {
                field.clearOwner( FieldRef2.this );
            }
            return field;
        }

        int size()
        {
            return elements.size();
        }

        FormulaField3 getElement( int index )
        {
            return elements.get( index );
        }

        void clear()
        {
            // Removes one entry at a time from the front, so that every field's owner is cleared.
            // A plain elements.clear() would skip that.
            while( size() > 0 )
            {
                removeAt( 0 );
            }
        }

        void copyFrom( FieldList list )
        {
            // Clearing comes before the source size is read, so copying a list into itself leaves
            // it empty.
            clear();
            int size = list.size();
            for( int i=0; i < size; i++ )
            {
                // The same field objects are added, not duplicates. setOwner then points them at
                // this ref while they remain in the source list.
                addElement( list.getElement( i ) );
            }
        }

        @Override
        public boolean equals( Object obj )
        {
            if( obj == null ) { return false; }

            if( getClass().equals(obj.getClass()) )
            {
                if( this == obj ) { return true; }

                FieldList that = (FieldList)obj;
                return this.elements.equals( that.elements );
            }

            return false;
        }

        @Override
        public int hashCode()
        {
            // Built like List.hashCode but with seed 17 and multiplier 37. It uses the element
            // hashCodes that the list equality relies on, so it stays consistent with equals.
            int hash = 17;
            for( int i=0; i<elements.size(); i++ )
            {
                FormulaField3 field = elements.get(i);
                hash = (37 * hash) + ( (field != null) ? field.hashCode() : 0 );
            }
            return hash;
        }
    }

    private final FieldList items = new FieldList();

    private ParameterDefinition valueSource;

    /**
     * Duplicate a field ref.
     * @param source the object to copy from
     * @return a new FieldRef object, independent of source
     */
    public static FieldRef2 copy( FieldRef2 source )
    {
        // The copy gets its own item list holding the same field objects. Owner, field type and
        // value source are shared references.
        FieldRef2 copy = new FieldRef2( source.owner, source.fieldType, source.kind, source.name, source.valueSource );

        copy.items.copyFrom( source.items );
        return copy;
    }

    /**
     * Create an empty field reference, to be filled in later by read().
     *
     * @return a new FieldRef object
     */
    private static FieldRef2 empty()
    {
        // The kind defaults to fieldPath, because readFields() reads a kind only for an empty
        // path.
        return new FieldRef2( null, null, FieldKind2.fieldPath, null, null );
    }

    /**
     * Create a field reference.
     * @param owner the owning formatter
     * @param fieldType the field type
     * @param kind the kind of reference
     * @param name the name, used when there are no items
     * @param valueSource the parameter supplying the value
     */
    private FieldRef2( ReportFormatter owner, FieldType fieldType, FieldKind2 kind, String name, ParameterDefinition valueSource )
    {
        this.owner = owner;

        this.fieldType = fieldType;
        this.kind = kind; 
        this.name = name;

        this.valueSource = valueSource;
    }

    /**
     * Compare to another field ref. Owner, field type, kind, name, items and value source are compared.
     * @param object
     * @return true if all parts are the same in the other object
     */
    @Override
    public boolean equals( Object object )
    {
        if( object == null ) { return false; }

        if( this.getClass().equals( object.getClass() ) )
        {
            if( this == object ) { return true; }

            FieldRef2 that = (FieldRef2)object;

            // Owner, field type and value source compare by identity, the name by value, and the
            // items element by element in order.
            return
                this.owner == that.owner &&
                this.fieldType == that.fieldType &&
                this.kind == that.kind &&
                ( (this.name == null) ? (that.name == null) : this.name.equals( that.name ) ) &&
                this.items.equals( that.items ) &&
                this.valueSource == that.valueSource;
        }

        return false;
    }

    /**
     * Compute a hashcode over owner, field type, kind, name, items and value source.
     * @return the hashcode
     */
    @Override
    public int hashCode()
    {
        // Covers the same six parts as equals. Identity-equal parts have equal hashCodes, so the
        // two stay consistent.
        return
            ((((( 37 * 17 + ( (owner != null) ? owner.hashCode() : 0) ) * 37 +
            ( (fieldType != null) ? fieldType.hashCode() : 0) ) * 37 +
            ( (kind != null) ? kind.hashCode() : 0) ) * 37 +
            ( (name != null) ? name.hashCode() : 0) ) * 37 +
                items.hashCode() ) * 37 +
            ( (valueSource != null) ? valueSource.hashCode() : 0);
    }

    /**
     * Get the owner of this field ref.
     * @return the owner
     */
    ReportFormatter getOwner()
    {
        return owner;
    }

    /**
     * Get the name of the value source.
     * @return the value source name, which may be null if unspecified
     */
    public String getValueName()
    {
        return (valueSource == null) ? null : valueSource.getName();
    }

    /**
     * Get the parameter field
     * @return
     */
    public ParameterDefinition getValueSource()
    {
        return valueSource;
    }

    /**
     * Set the value source.
     *
     * @param valueSource the new value source
     */
    void setValueSource( ParameterDefinition valueSource )
    {
        this.valueSource = valueSource;
    }

    /**
     * Test if the field refers to anything.
     * @return true if the path has items
     */
    public boolean hasItems()
    {
        return items.size() > 0;
    }

    /**
     * Inquire if this object is non empty
     * @return true if it is not empty
     */
    boolean isNonEmpty()
    {
        return items.size() > 0;
    }

    FieldType getFieldType()
    {
        return fieldType;
    }

    /**
     * Get the number of individual fields in the path.
     * @return the number of fields in the path
     */
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Get the n'th field in the path.
     * @param index to use, [0..size()-1]
     * @return the specified field
     */
    public FormulaField3 getItem( int index )
    {
        return items.getElement( index );
    }

    /**
     * Get the name, set when the path has no items.
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Get the name-fragment representing the field type;
     * @return the field type name
     */
    String getFieldTypeName()
    {
        // Throws NullPointerException while no field type is set, for example on a ref from
        // empty() before reading.
        return fieldType.getTypeName();
    }

    /**
     * Collect the fields referenced by the field type, the path items and the value source.
     *
     * @param referenced is a set of fields this object contributes to
     * @param flags selects which references are collected
     */
    public void collectReferences( Set referenced, DependencyFlags flags )
    {
        FormulaField3.collectReferences( fieldType, referenced, flags );

        int size = items.size();
        for( int i=0; i < size; i++ )
        {
            FormulaField3.collectReferences( items.getElement(i), referenced, flags );
        }

        FormulaField3.collectReferences( valueSource, referenced, flags );
    }

    /**
     * True only when the field's name equals the field-type name or the owner's name, either raw
     * or normalized, and its description contains ", level" ignoring case. A null description
     * throws NullPointerException.
     */
    boolean matches( FieldInfo aField ) throws ComFailureException
    {
        if( aField == null )  return false;

        String name = aField.getName();
        if( name == null ) { return false; }

        // Check match to field name
        String fieldName = getFieldTypeName();
        String specifier = normalizeName( fieldName );

        if( name.equals(fieldName) || name.equals(specifier) )
        {
            String description = aField.getDescription();

            String levelName = ", Level ";     //$NON-NLS-1$
            // Locale.ENGLISH keeps the case folding independent of the default locale's rules.
            if( description.toLowerCase( Locale.ENGLISH ).indexOf( levelName.toLowerCase( Locale.ENGLISH ) ) >= 0 )
            {
                return true;
            }
        }

        // Check match to owner name
        if( owner != null)
        {
            String collectionName = owner.getName();
            String collectionSpec = normalizeName( collectionName );

            if( name.equals(collectionName) || name.equals(collectionSpec) )
            {
                String description = aField.getDescription();

                String levelName = ", Level ";     //$NON-NLS-1$
                if( description.toLowerCase( Locale.ENGLISH ).indexOf( levelName.toLowerCase( Locale.ENGLISH ) ) >= 0 )
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Replaces space, '!', '(', ')' and '.' with '_'. For example, "Sales (Q1).Total" becomes
     * "Sales__Q1__Total".
     */
    private static String normalizeName( String val )
    {
        String result = val;
        result = result.replace( " ", "_" );  //$NON-NLS-1$//$NON-NLS-2$
        result = result.replace( "!", "_" );  //$NON-NLS-1$//$NON-NLS-2$
        result = result.replace( "(", "_" );  //$NON-NLS-1$//$NON-NLS-2$
        result = result.replace( ")", "_" );  //$NON-NLS-1$//$NON-NLS-2$
        result = result.replace( ".", "_" );  //$NON-NLS-1$//$NON-NLS-2$
        return result;
    }

    /**
     * The field may need to be removed from the path, so do that here.
     *
     * @param objExpr is the object being removed
     * @param changeKind is an enum
     * @param theValue ignored for a remove call
     */
    public void removeMatching( Object objExpr, ChangeKind changeKind, Object theValue )
    {
        // Only REMOVE notifications act. The field is matched by identity, and only the first
        // occurrence is removed.
        if( changeKind == ChangeKind.REMOVE )
        {
            int size = items.size();
            for( int i=0; i < size; i++ )
            {
                FormulaField3 field = items.getElement( i );
                if( field == objExpr )
                {
                   items.removeAt( i );
                   // Returning right after removal also avoids using the now-shifted indices and
                   // stale size.
                   return;
                }
            }
        }
    }

    public static FieldRef2 read( BinaryReader reader, CrossTabCollection parent ) throws SerializationException2, FormatException
    {
        FieldRef2 fieldRef = FieldRef2.empty();
        fieldRef.readFields( reader, parent );
        return fieldRef;
    }

    /**
     * @throws SerializationException2
     * @throws FormatException */
    private void readFields( BinaryReader reader, CrossTabCollection parent ) throws SerializationException2, FormatException
    {
        // Must match the block start written by write(). Fields are read in the same order they
        // are written.
        reader.readBlockStart( 228, 1792, 101 );

        ReadContext context = parent.getReadContext();
        this.fieldType = (FieldType)context.readObject( reader );

        int count = reader.readCount();
        for( int i=0; i<count; i++ )
        {
            FormulaField3 item = context.readObject( reader );
            items.addElement( item );
        }

        // Name and kind are present in the stream only for an empty path. Otherwise the name stays
        // null.
        if( count == 0 )
        {
            this.name = reader.readString();
            // The kind is stored by ordinal, so reordering FieldKind2 changes what saved data
            // means. An out-of-range value throws ArrayIndexOutOfBoundsException.
            this.kind = FieldKind2.values()[ reader.readInt() ];
        }

        boolean isMax = false;
        int parameterIndex = 0;
        String valueName = "";  //$NON-NLS-1$
        String valueType = "";  //$NON-NLS-1$

        // A version 0 stream carries none of these four values. They keep their defaults, so no
        // value source is read.
        if( reader.getVersion() > 0)
        {
            isMax = reader.readBoolean();
            // The index and type are read to keep the stream position in step with write().
            // Nothing here uses them.
            parameterIndex = reader.readInt();
            valueName = reader.readString();
            valueType = reader.readString();
        }
        if (valueName.length() > 0)
        {
            if( reader.getVersion() > 0 )
            {
                this.valueSource = (ParameterDefinition)context.readObject( reader );
            }
            else
            {
                this.valueSource = context.findParameter(  valueName );
            }
        }
        reader.readBlockEnd();  // End of this block

        // The check runs after the block has been consumed, so a stream with the flag set fails
        // only after being fully read.
        Assertions.check( isMax == false );
    }

    /**
     * @throws FormatException
     * @throws SerializationException2 */
    public void write( BinaryWriter writer, CrossTabCollection parent ) throws FormatException, SerializationException2
    {
        // Any change to this field order must be made in readFields() as well.
        writer.writeBlockStart( 228, 1792, 2 );

        ReadContext context = parent.getReadContext();
        context.writeObject( fieldType, writer );

        int count = items.size();
        writer.writeCount( count );
        for( int i=0; i<count; i++ )
        {
            context.writeObject( items.getElement(i), writer );
        }

        // Mirrors readFields(): name and kind ordinal are written only when the path is empty.
        if( count == 0 )
        {
            writer.writeString( this.name );
            writer.writeInt( this.kind.ordinal() );
        }

        boolean isMax = false;

        // now for the value stuff

        // remember: writing the name is for backwards compatibility only.
        // Preferred is using getValueSource() etc.
        String name = (valueSource == null) ? "" : valueSource.getName();   //$NON-NLS-1$
        // Written as 0 for an empty path and 1 otherwise.
        int index = (this.items.size() == 0) ? 0 : 1;

        String type = "";   //$NON-NLS-1$

        writer.writeBoolean( isMax );
        writer.writeInt( index );
        writer.writeString( name );
        writer.writeString( type );

        // write the value source itself when it has a name
        if( name != null && name.length() != 0)
        {
            context.writeObject( valueSource, writer );
        }

        writer.writeBlockEnd();
    }

    // The data engine reads a ref by these names.

    /**
     * A ref with more than one item names a range of fields.
     */
    public boolean isRange()
    {
        return items.size() > 1;
    }

    public int getRangeFieldCount()
    {
        return items.size();
    }

    public FormulaField3 getRangeField( int index )
    {
        return items.getElement( index );
    }

    public ParameterDefinition getParameter()
    {
        return valueSource;
    }

    public String getLabel()
    {
        return name;
    }
}
