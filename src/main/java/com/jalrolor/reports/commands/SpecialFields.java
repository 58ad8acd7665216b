package com.jalrolor.reports.commands;

/**
 * The special fields of a report as its read context hands them out by kind id (19 to 22: the
 * current user's name, id and time zone, and the print time zone); each is made and registered
 * the first time it is asked for.
 */
public class SpecialFields
{
	private final FieldManagerBase fields;

	SpecialFields(FieldManagerBase fields)
	{
		this.fields = fields;
	}

	private FormulaField3 get(int id)
	{
		return this.fields.getOrCreateSpecialVarField(SpecialFieldKind.forId(id));
	}

	public FormulaField3 getField19()
	{
		return get(SpecialFieldKind.CURRENT_CE_USER_NAME_ID);
	}

	public FormulaField3 getField20()
	{
		return get(SpecialFieldKind.CURRENT_CE_USER_ID_ID);
	}

	public FormulaField3 getField21()
	{
		return get(SpecialFieldKind.CURRENT_CE_USER_TIME_ZONE_ID);
	}

	public FormulaField3 getField22()
	{
		return get(SpecialFieldKind.PRINT_TIME_ZONE_ID);
	}
}
