package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.debug.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * A formula field backed by a database field. It is stored as a field name plus an index into the
 * document's FieldLinkList.
 */
public class ReportFieldReference extends FormulaField3
{

	/**
	 * Database field to which this refers.
	 */
	private DatabaseField databaseField = null;
	/**
	 * The name of the database field (NOT the display name) to which this
	 * {@link FormulaField3} refers.
	 */
	private String fieldName = "";
	/**
	 * Alias to which this refers.
	 */
	private String alias = "";
	
	/**
	 * Constructor used when reading.
	 * @param fm
	 */
	ReportFieldReference(FieldManager fm)
	{
	    super(fm);
	}
	
	
	ReportFieldReference(ReportContext2 readContext, DatabaseField databaseField, String fieldName, String alias)
	{
	    super(readContext);
	    
		Assertions.check(databaseField != null);
		Assertions.check(fieldName != null);
		Assertions.check(alias != null);
		
		this.databaseField = databaseField;
		this.fieldName = fieldName;
		this.alias = alias;
        // baseName is the unqualified name. getQualifiedName adds the table owner when there is
        // one.
        this.baseName = fieldName;
	}
    
    @Override
    String getQualifiedName()
    {
        String owner = databaseField.getTable().getOwnerName();

        // For example, owner "sales" and base name "Amount" give "sales.Amount". A null or empty
        // owner gives just "Amount".
        if( (owner == null) || (owner.length() <= 0) )
        {
            return baseName;
        }
        else
        {	
            return owner + "." + baseName;
        }
    }
    
    
	/**
	 * @return Returns the {@link #databaseField}.
	 */
	DatabaseField getDatabaseField()
	{
	    Assertions.check(databaseField != null);
		return databaseField;
	}

	
    @Override
    public boolean isDatabaseBacked()
    {
        return true;
    }


    /**
	 * @return Returns the {@link #fieldName}.
	 */
	public String getFieldName()
	{
		return fieldName;
	}
	
	
    /**
     * @param fieldName The fieldName to set.
     */
    void setFieldName(String fieldName)
    {
        this.fieldName = fieldName;
    }


    
    /**
     * @return Returns the {@link #alias}, or the field name if there is none.
	 */
	String getAlias()
	{
        // alias starts as "" and is null only after setAlias(null). A null or empty alias is
        // replaced by fieldName.
        if( (alias != null) && (alias.length() > 0) )
        {
	        return alias;
        }
        else
        {
            return fieldName;
        }
	}
	
	
	/**
     * @param alias The alias to set.
     */
    void setAlias(String alias)
    {
        this.alias = alias;
    }


    /**
	 * Reads this object from the input stream.
	 * @param f
	 * @return
	 * @throws SerializationException2
	 * @throws FormatException
	 */
	static ReportFieldReference read(BinaryReader f, FieldManager fm)
	throws SerializationException2, FormatException
	{
	    ReportFieldReference rfr = new ReportFieldReference(fm);
	    rfr.readFields(f);
	    return rfr;
	}

    @Override
    void readFields(BinaryReader f)
			throws SerializationException2, FormatException
	{
		f.readRecordHeader(123, 1792, 101);

		// readFields and writeTo must keep the same order: the superclass data, the name, the link
		// index, then the alias.
		super.readFields(f);


		fieldName = f.readString();
		int fieldReferenceNumber = f.readInt();
		FieldLinkList links = reportServices.getDocument().getFieldLinks();
		// The reading constructor leaves databaseField null, so it is set only here, from the
		// document's link list.
		Assertions.check(databaseField == null);
		databaseField = links.getLink(fieldReferenceNumber);

		Assertions.check(databaseField != null);

		// the alias is optional
		if (f.bytesLeftInRecord() > 0)
		{
			// Older records may end before the alias. The alias then stays "".
			alias = f.readString();
		}

		f.endRecord();
	}

	/**
	 * Writes this object to the output stream.
	 */
	@Override
	void writeTo(BinaryWriter z)
		throws FormatException, SerializationException2
	{
		z.writeRecordHeader( 123, 1792, /* this version */2);

		super.writeTo(z);
		
		// name/index
		z.writeString(fieldName);
		FieldLinkList links = reportServices.getDocument().getFieldLinks();
		// databaseField must be in the document's link list for its index to be written.
		links.writeLinkIndex(z, databaseField);

		// alias
		z.writeString(alias);
		
		z.endRecord();
	}

    @Override
    public ReportObjectCodec getFieldReference()
    {
        return FieldReferenceFactory.create(getFieldKind());
    }

}
