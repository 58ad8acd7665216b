/*
 * Formula field that stands for a built-in special variable identified by a SpecialFieldKind. The
 * constructor picks the value type and size from the kind's id, and the capability checks, display
 * name and formula form come from the kind. The field serializes as a record of the base field
 * data followed by the kind id. Two such fields are the same when their kinds are identical.
 * Dependency collection guards against re-entry and, for page N of M, also adds the page-number
 * and total-page-count fields.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.Set;

public class SpecialVarField extends FormulaField3
{
	/**
	 * The field manager stores a special field under type 3.
	 */
	public FieldDefinitionType getFieldType()
	{
		return FieldDefinitionType.fromInt(3);
	}

	private SpecialFieldKind specialVarType;
	/**
	 * True only while collectDependencies is running on this field, which lets a re-entrant call
	 * be recognized as a cycle.
	 */
	private boolean collectingDependencies = false;

	/**
	 * Used by read; readFrom fills in the kind afterwards.
	 */
	private SpecialVarField( ReportContext2 tc )
	{
		super( tc );
	}

	SpecialVarField( ReportContext2 tc, SpecialFieldKind specialVarType )
	{
		super( tc );
		this.specialVarType = specialVarType;

		// Each kind id maps to a value type and a buffer size; the date, time, number and boolean
		// sizes come from ValueHelper.
		switch (specialVarType.getId())
		{
			case 0:
			case 2:
			case 4:
			case 16:
				this.setValueType( ValueType.date);
				this.valueSize = ValueHelper.sizeOf( ValueType.date );
				break;
			case 1:
			case 3:
			case 5:
				this.setValueType( ValueType.time);
				this.valueSize = ValueHelper.sizeOf( ValueType.time );
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 18:
			case 20:
			case 29:
			case 30:
				this.setValueType( ValueType.int32u);
				this.valueSize = ValueHelper.sizeOf( ValueType.int32u );
				break;
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 17:
			case 19:
			case 21:
			case 22:
			case 23:
				this.setValueType( ValueType.string);
				this.valueSize = 131070;
				break;
			case 24:
			case 25:
				this.setValueType( ValueType.string);
				// Ids 24 and 25 get a fixed size of 28 instead of the long string size used by the
				// other text kinds.
				this.valueSize = 28;
				break;
			case 26:
			case 27:
			case 28:
				this.setValueType( ValueType.bool);
				this.valueSize = ValueHelper.sizeOf( ValueType.bool );
				break;

			default:
				// An unknown id fails the check, and the value type and size are left unset.
				Assertions.check( false, "Unexpected SpecialVarFieldType" );
				break;
		}
	}

	@Override
	public SpecialVarFieldID getFieldID()
	{
		return SpecialVarFieldIDs.of( specialVarType );
	}

	@Override
	public boolean isSpecialVar()
	{
		return true;
	}
	@Override
	public boolean isTotalable()
	{
		return specialVarType.isStandard();
	}
	@Override
	public boolean isSummarisable()
	{
		return specialVarType.isRecordScoped();
	}
	@Override
	public boolean isGroupable()
	{
		return specialVarType.isHierarchical();
	}
	@Override
	public String getDisplayName()
	{
		// Ids above 25 are looked up with an offset of 1000 so they do not
		// clash with the ids up to 25.
		if (specialVarType.getId() <= 25)
		{
			return ResourceMessages.getString( context.getDocument().getLocale(),
			"SPECIALVARTYPE" + String.valueOf(specialVarType.getId()));
		}
		else
		{
			return ResourceMessages.getString( context.getDocument().getLocale(),
			"SPECIALVARTYPE" + String.valueOf(specialVarType.getId()-25+1000));
		}
	}
	@Override
	public String getDescription()
	{
		return getDefaultDescription();
	}
	@Override
	public String getTypeString()
	{
		return specialVarType.toString();
	}

	public SpecialFieldKind getSpecialVarType()
	{
		return specialVarType;
	}

	/**
	 * Formulas call a special field by its bare name: PageNumber.
	 */
	@Override
	public String getFormulaForm()
	{
		return specialVarType.getLabel();
	}

	@Override
	boolean isSameField( Object o )
	{
		if( !(o instanceof SpecialVarField)) return false;
		SpecialVarField li = (SpecialVarField)o;
		// Kinds are compared by identity, which matches fieldHashCode using the kind's hash.
		return( specialVarType == li.specialVarType );
	}

	@Override
	int fieldHashCode()
	{
		return specialVarType.hashCode();
	}


	@Override
	public void collectDependencies( Set set, DependencyFlags dependencyFlags ) throws DependencyCycleException
	{
		try
		{
			// re-entering this method means the dependencies form a cycle
			if (collectingDependencies)
			{
				reportDependencyCycle();
			}

			collectingDependencies = true;
			super.collectDependencies(set, dependencyFlags);

			// Page N of M shows both numbers, so it must be recomputed whenever either of them
			// changes.
			if (getSpecialVarType() == SpecialFieldKind.PAGE_N_OF_M)
			{
				// Add dependencies to PageNumber and Total Page Count for Page N of M
				FormulaField3.addDependency( context.getSpecialVarField(
					SpecialFieldKind.PAGE_NUMBER
					), set, dependencyFlags );
				FormulaField3.addDependency( context.getSpecialVarField(
					SpecialFieldKind.TOTAL_PAGE_COUNT
					), set, dependencyFlags );
			}

		}
		finally
		{
			collectingDependencies = false;
		}
	}

    /**
     * @return returns true if the id is greater than 25
     */
    boolean isExtendedType()
    {
        int iId = specialVarType.getId();
        return iId > 25;
    }

    @Override
    void writeTo( BinaryWriter binaryWriter) throws FormatException, SerializationException2
    {
        // Only ids up to 25 are accepted for this record, whose id is written as an int16.
        Assertions.check( ! isExtendedType());

		// Layout is the base field data, then the kind id as an int16; readFrom reads back in the
		// same order.
		binaryWriter.startRecord( 120, 1792, 2);
        super.writeTo(binaryWriter);
		binaryWriter.writeInt16(specialVarType.getId());
		binaryWriter.endRecord();
	}
	static SpecialVarField read(BinaryReader binaryReader, ReportContext2 tc)
		throws FormatException, SerializationException2
	{
		SpecialVarField result = new SpecialVarField(tc);
		result.readFrom(binaryReader);
		return result;
	}

	@Override
	void readFrom(BinaryReader binaryReader) throws FormatException, SerializationException2
	{
		// The context must be set before reading, and read supplies it through the constructor.
		Assertions.check( this.context != null );
		binaryReader.startRecord( 120, 1792, 101);
		super.readFrom(binaryReader);
		specialVarType = SpecialFieldKind.forId(binaryReader.readInt16());
		binaryReader.endRecord();
	}

	@Override
	void writeData ( DataWriter dw )
	throws FormatException, SerializationException2
	{
		super.writeData( dw );

		// The kind id follows the base data, as in the binary record.
		dw.writeInt16( specialVarType.getId() );
	}

	/**
	 * A special field the manager registered is kept with the report, never dropped after use.
	 */
	boolean isTransient()
	{
		// The field is kept with the report rather than being discarded as transient.
		return false;
	}
}
