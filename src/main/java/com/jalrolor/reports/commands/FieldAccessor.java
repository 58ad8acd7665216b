/*
 * Forwards field index lookups, lookups by type and position, and in-use checks to the read
 * context passed at construction, which must be a FieldManager or the cast throws.
 */
package com.jalrolor.reports.commands;

public class FieldAccessor
{
	private final FieldManager baseCtx;

	public int indexOf( FormulaField3 field )
	{
		return baseCtx.getFieldIndex( field );
	}

	public FormulaField3 getFieldAt( FieldDefinitionType type, int pos  )
	{
		return baseCtx.getFieldByType( type , pos );
	}

	public boolean isInUse( FormulaField3 field )
	{
		return baseCtx.isInUse( field );
	}



	public FieldAccessor( ReadContext ctx )
	{
		baseCtx = (FieldManager) ctx;
	}


}
