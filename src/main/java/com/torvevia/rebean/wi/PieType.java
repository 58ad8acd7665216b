/*
 * Models four pie chart variants as shared GraphType instances with codes 25 to 28, each naming
 * itself in toString with a "PieType." prefix.
 */
package com.torvevia.rebean.wi;

/**
 * The graph is a Pie.
 */
public final class PieType extends GraphType
{
	public static final int _PIE_2D         = 25;
	public static final int _PIE_2D_RING    = 26;
	public static final int _PIE_3D         = 27;
	public static final int _PIE_3D_RING    = 28;

	public final static PieType PIE_2D      = new PieType( _PIE_2D );
	public final static PieType PIE_2D_RING = new PieType( _PIE_2D_RING );
	public final static PieType PIE_3D      = new PieType( _PIE_3D );
	public final static PieType PIE_3D_RING = new PieType( _PIE_3D_RING );

	private final int _value;

	private PieType( int intValue )
	{
		_value = intValue;
	}

	public final int value()
	{
		return _value;
	}

	public String toString()
	{
		switch( _value )
		{
			case _PIE_2D:
				return "PieType.PIE_2D";
			case _PIE_2D_RING:
				return "PieType.PIE_2D_RING";
			case _PIE_3D:
				return "PieType.PIE_3D";
			case _PIE_3D_RING:
				return "PieType.PIE_3D_RING";
			default:
				return "";
		}
	}

	public boolean is3D()
	{
		// Groups the codes in pairs: PIE_2D and PIE_2D_RING report false, while PIE_3D and
		// PIE_3D_RING report true. Any other code throws a RuntimeException naming the value.
		switch( _value )
		{
			case _PIE_2D:
			case _PIE_2D_RING:
				return false;

			case _PIE_3D:
			case _PIE_3D_RING:
				return true;

			default:
				throw new RuntimeException( "Unrecognized type: " + _value );

		}
	}
}
