/*
 * Defines a closed set of twelve report output formats as shared singleton objects, each paired
 * with an int code from 0 to 11. The constructor stores every instance in a static table indexed
 * by its code. As a result, from_int turns a code back into the same object whose value() produced
 * it, and toString turns the code into a display name.
 */
package com.torvevia.rebean.wi;

import java.io.Serializable;

/**
 * OutputFormatType
 * <p/>
 * This type defines the possible output formats of the report
 * <p/>
 * Possible values are:
 * - HTML
 * - PDF
 * - XLS
 * - DHTML
 * - XML
 * - XLSDataCentric
 * - CSV
 * - MHTML
 * - XLSX
 * - XLSXDataCentric
 * - TEXT
 * - CSVRO
 **/
public final class OutputFormatType implements Serializable
{
	// lookup table indexed by value
	private static OutputFormatType[] values_ = new OutputFormatType[12];

	// private: value
	private int value_;

	// int forms of enum members
	public static final int _HTML = 0;
	public static final int _PDF = 1;
	public static final int _XLS = 2;
	public static final int _DHTML = 3;
	public static final int _XML = 4;
	public static final int _XLSDataCentric = 5;
	public static final int _CSV = 6;
	public static final int _MHTML = 7;
	public static final int _XLSX = 8;
	public static final int _XLSXDataCentric = 9;
	public static final int _TEXT = 10;
	public static final int _CSVRO = 11;

	// object forms of enum members
	public static final OutputFormatType HTML = new OutputFormatType( _HTML );
	public static final OutputFormatType PDF = new OutputFormatType( _PDF );
	public static final OutputFormatType XLS = new OutputFormatType( _XLS );
	public static final OutputFormatType DHTML = new OutputFormatType( _DHTML );
	public static final OutputFormatType XML = new OutputFormatType( _XML );
	public static final OutputFormatType XLSDataCentric = new OutputFormatType( _XLSDataCentric );
	public static final OutputFormatType CSV = new OutputFormatType( _CSV );
	public static final OutputFormatType MHTML = new OutputFormatType( _MHTML );
	public static final OutputFormatType XLSX = new OutputFormatType( _XLSX );
	public static final OutputFormatType XLSXDataCentric = new OutputFormatType( _XLSXDataCentric );
	public static final OutputFormatType TEXT = new OutputFormatType( _TEXT );
	public static final OutputFormatType CSVRO = new OutputFormatType( _CSVRO );
	

	/**
	 * Initialize all the object entities
	 */
	protected OutputFormatType( int value )
	{
		// values_ must stay declared above the constant fields, because static initializers run in
		// textual order and the table has to exist before the first constructor call stores into
		// it.
		values_[value] = this;
		value_ = value;
	}

	public int value()
	{
		return value_;
	}

	public static OutputFormatType from_int( int value )
	{
		// This is a plain array lookup with no range check: from_int(1) returns PDF, while a
		// negative code or one of 12 or more throws ArrayIndexOutOfBoundsException.
		return values_[value];
	}

	public String toString()
	{
		switch( value_ )
		{
			case _HTML:
				return "HTML";
			case _PDF:
				return "PDF";
			case _XLS:
				return "XLS";
			case _DHTML:
				return "DHTML";
			case _XML:
				return "XML";
			case _XLSDataCentric:
				return "XLSDataCentric";
			case _CSV:
				return "CSV";
			case _MHTML:
				return "MHTML";
			case _XLSX:
				return "XLSX";
			case _XLSXDataCentric:
				return "XLSXDataCentric";
			// The display name for TEXT is "TXT", not the constant's own name.
			case _TEXT:
				return "TXT";
			case _CSVRO:
				return "CSVRO";
			// Unmatched codes give an empty string rather than an exception.
			default:
				return "";
		}
	}
}
