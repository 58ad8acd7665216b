/*
 * Maps report object kinds to integer type codes for serialization and back. ObjectType2 holds one
 * shared instance per known code; writeType writes the code for an object's runtime class, and
 * readObject reads a code and constructs an empty object of the matching kind in the given parent
 * section. The two methods must keep the same numbering, since a code written by writeType is
 * interpreted by readObject's switch when read back.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

public class ReportObjectFactory
{
	/**
	 * Wraps an int code; the constants are the values written to the stream, so changing one makes
	 * readObject map an existing code to a different kind.
	 */
	static public final class ObjectType2
	{
		static public final int UNKNOWN_CODE = -1;
		static public final int TEXT_CODE = 0;
		static public final int FIELD_CODE = 1;
		static public final int LINE_CODE = 2;
		static public final int BOX_CODE = 3;
		static public final int SUBREPORT_CODE = 4;
		static public final int PICTURE_CODE = 5;
		static public final int CONTAINER_CODE = 6;
		static public final int CHART_CODE = 7;
		static public final int BLOB_CODE = 8;
		static public final int CROSS_TAB_CODE = 9;
		static public final int SPECIAL_CODE = 10;
					
		static public final ObjectType2 UNKNOWN = new ObjectType2(UNKNOWN_CODE);
		static public final ObjectType2 TEXT = new ObjectType2(TEXT_CODE);
		static public final ObjectType2 FIELD = new ObjectType2(FIELD_CODE);
		static public final ObjectType2 LINE = new ObjectType2(LINE_CODE);
		static public final ObjectType2 BOX = new ObjectType2(BOX_CODE);
		static public final ObjectType2 SUBREPORT = new ObjectType2(SUBREPORT_CODE);
		static public final ObjectType2 PICTURE = new ObjectType2(PICTURE_CODE);
		static public final ObjectType2 CONTAINER = new ObjectType2(CONTAINER_CODE);
		static public final ObjectType2 CHART = new ObjectType2(CHART_CODE);
		static public final ObjectType2 BLOB = new ObjectType2(BLOB_CODE);
		static public final ObjectType2 CROSS_TAB = new ObjectType2(CROSS_TAB_CODE);
		static public final ObjectType2 SPECIAL = new ObjectType2(SPECIAL_CODE);

		/**
		 * Known codes return the shared instance, so comparing by identity works for them; an
		 * unknown code fails the assertion and, if execution continues, yields a fresh instance
		 * that carries the code but is none of the constants.
		 */
		static public final ObjectType2 fromCode(int code)
		{
			switch(code)
			{
				case UNKNOWN_CODE:
					return UNKNOWN;
				case TEXT_CODE:
					return TEXT;
				case FIELD_CODE:
					return FIELD;
				case LINE_CODE:
					return LINE;
				case BOX_CODE:
					return BOX;
				case SUBREPORT_CODE:
					return SUBREPORT;
				case PICTURE_CODE:
					return PICTURE;
				case CONTAINER_CODE:
					return CONTAINER;
				case CHART_CODE:
					return CHART;
				case BLOB_CODE:
					return BLOB;
				case CROSS_TAB_CODE:
					return CROSS_TAB;
				case SPECIAL_CODE:
					return SPECIAL;
				default:
					Assertions.check(false);
					// Such an instance reaches readObject's default branch, because its code
					// matches no case there.
					return new ObjectType2(code);
			}
		}
		
		public int getCode()
		{
			return m_code;
		}

		private ObjectType2(int code)
		{
			m_code = code;
		}

		/**
		 * The initializer is always replaced, since each instance is created through the
		 * constructor, which assigns the code.
		 */
		private int m_code = UNKNOWN_CODE;
	}

	/**
	 * The first matching instanceof test decides, so an object that is an instance of several
	 * listed types gets the code of the earliest test in this chain.
	 */
	static public void writeType(ReportObject2 object, DataWriter writer) throws SerializationException2
	{
		if (object instanceof SpecialObject)
		{
			writer.writeCode(ObjectType2.SPECIAL_CODE);
		}
		else if (object instanceof ReportDocument3)
		{
			writer.writeCode(ObjectType2.TEXT_CODE);
		}
		else if (object instanceof FieldObject4)
		{
			writer.writeCode(ObjectType2.FIELD_CODE);
		}
		else if (object instanceof LineObject)
		{
			writer.writeCode(ObjectType2.LINE_CODE);
		}
		else if (object instanceof BoxElement)
		{
			writer.writeCode(ObjectType2.BOX_CODE);
		}
		else if (object instanceof SubreportObject2)
		{
			writer.writeCode(ObjectType2.SUBREPORT_CODE);
		}
		else if (object instanceof PictureObject2)
		{
			writer.writeCode(ObjectType2.PICTURE_CODE);
		}
		else if (object instanceof ContainerSection2)
		{
			writer.writeCode(ObjectType2.CONTAINER_CODE);
		}
		else if (object instanceof ChartGroupContext)
		{
			writer.writeCode(ObjectType2.CHART_CODE);
		}
		else if (object instanceof BlobField)
		{
			writer.writeCode(ObjectType2.BLOB_CODE);
		}
		else if (object instanceof CrossTab)
		{
			writer.writeCode(ObjectType2.CROSS_TAB_CODE);
		}
		else
		{
			// An unrecognised class is still written as -1 so the stream holds a code; readObject
			// maps -1 to UNKNOWN and builds no object for it.
			writer.writeCode(ObjectType2.UNKNOWN_CODE);
			Assertions.check(false);
		}
	}
	
	static public ReportObject2 readObject(InputStreamReader2 reader, AbstractSection parentSection) throws SerializationException2
	{
		// Only the type code is read from the stream here; the returned object is freshly
		// constructed against parentSection.
		ObjectType2 type = ObjectType2.fromCode(reader.readCode());
		ReportObject2 newObject = null;
		
		switch(type.getCode())
		{
			case ReportObjectFactory.ObjectType2.TEXT_CODE:
				// Text objects need the parent to be a ReportSection; any other section type fails
				// this cast with a ClassCastException.
				newObject = ReportDocument3.create((ReportSection)parentSection);
				break;				
			case ReportObjectFactory.ObjectType2.FIELD_CODE:
				newObject = FieldObject4.createEmpty(parentSection);
				break;
			case ReportObjectFactory.ObjectType2.LINE_CODE:
				newObject = new LineObject(parentSection);
				break;
			case ReportObjectFactory.ObjectType2.BOX_CODE:
				newObject = new BoxElement(parentSection);
				break;
			case ReportObjectFactory.ObjectType2.SUBREPORT_CODE:
				newObject = new SubreportObject2(parentSection);
				break;
			case ReportObjectFactory.ObjectType2.PICTURE_CODE:
				newObject = PictureObject2.create(parentSection);
				break;
			case ReportObjectFactory.ObjectType2.CONTAINER_CODE:
				newObject = new ContainerSection2(parentSection);
				break;
			case ReportObjectFactory.ObjectType2.CHART_CODE:
				newObject = new ChartGroupContext(parentSection);
				break;
			case ReportObjectFactory.ObjectType2.BLOB_CODE:
				newObject = BlobField.create(parentSection);
				break;
			case ReportObjectFactory.ObjectType2.CROSS_TAB_CODE:
				newObject = CrossTab.create(parentSection);
				break;
			case ReportObjectFactory.ObjectType2.SPECIAL_CODE:
				newObject = SpecialObject.read(parentSection);
				break;
			default:
				// UNKNOWN and any unmatched code leave newObject null, so after the failed
				// assertion the caller receives null.
				Assertions.check(false);
				break;
		}

		return newObject;
	}
}
