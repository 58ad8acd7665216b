package com.dranetor.enterprise.ocaframework;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.celib.conversion.DateConversion;
import com.dranetor.celib.conversion.EncodeUtils;
import com.dranetor.celib.io.URLEncodingWriter;
import com.dranetor.celib.properties.FlagHelper;
import com.dranetor.celib.properties.IBagPacker;
import com.dranetor.celib.properties.IDHelper;
import com.dranetor.celib.properties.IStreamBagPacker;
import com.dranetor.celib.properties.Property;
import com.dranetor.celib.properties.PropertyBag;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;
import java.util.Iterator;

/**
 * @exclude
 */
public class WireOb2Packer implements IStreamBagPacker,WireOb2 {
	private static final ILogger LOG = LoggerManager
			.getLogger(WireOb2Packer.class.getName());

	private static final String BASE64 = "0123456789?@ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	/*
	 * @see IBagPacker#getNestedPacker()
	 */
	public IBagPacker getNestedPacker() {
		// optimization
		return this;
	}
	/*
	 * @see IBagPacker#pack(PropertyBag, int, int, boolean, int, int)
	 */
	public String pack(PropertyBag properties, int includeMask,
			int excludeMask, boolean recursive,int clearMask,int setMask) 
	{
		CharArrayWriter sw = new CharArrayWriter();
		packToStream(properties, includeMask, excludeMask, recursive, sw,clearMask,setMask);
		return sw.toString();
	}

	/*
	 * @see IStreamBagPacker#packToStream(PropertyBag, int, int, boolean, Writer, int, int)
	 */
	public void packToStream(PropertyBag properties, int includeMask,
			int excludeMask, boolean recursive, Writer w,int clearMask,int setMask) 
	{
		try {
			// An empty bag writes nothing, not even the "2:" marker, and
			// WireOb2Unpacker.initialize accepts the empty string for this. A nested empty bag
			// therefore packs as "{}".
			if (properties.isEmpty())
				return;
			// indicate version 2 of xrl
			w.write("2:");

			URLEncodingWriter uw = new URLEncodingWriter(w);

			Iterator iter = properties.allIterator();
			boolean firstOne = true;
			while (iter.hasNext()) {
				Property property = (Property) iter.next();
				int flags = property.getFlags();
				// should we pack this property or not?
				if (FlagHelper.isPropertyExcluded(includeMask, excludeMask,
						flags))
					continue;
				// '&' goes only between written properties, so excluded ones leave no empty
				// separator.
				if (!firstOne) {
					// include separator first
					w.write('&');
				} else {
					firstOne = false;
				}
				// now we work on ID
				w.write(IDHelper.idToName(property.getID()));
				// now we work on value
				w.write('=');

				// initialize this to 0, so it works for null values
				int type = 0;
				// check if it's a nested property
				if (property.isContainer()) {
					PropertyBag nested = property.getPropertyBag();
					IBagPacker packer = getNestedPacker();

					// Nested bags receive the caller's masks only when recursive; clearMask and
					// setMask are always passed down.
					int nestedIncludeMask = recursive ? includeMask : 0;
					int nestedExcludeMask = recursive ? excludeMask : 0;

					w.write('{');
					if (packer instanceof IStreamBagPacker) {
						((IStreamBagPacker) packer).packToStream(nested,
								nestedIncludeMask, nestedExcludeMask,
								recursive, w,clearMask,setMask);
					} else {
						// somebody else has written this packer
						// we don't need to have the best performance here
						w.write(packer.packToChar(nested, nestedIncludeMask,
								nestedExcludeMask, recursive,clearMask,setMask));
					}
					w.write('}');
					// Type 63 tells the unpacker to strip the braces. The nested text starts with
					// its own "2:" unless the bag is empty.
					type = 63;
				} else {
					Object value = property.getValue();
					if (value == null) {
						// A null value writes nothing between '=' and ','. A value of a type not
						// listed below does the same, also with type 0.
						type = 0;
					} else if (value instanceof Integer) {
						type = 3;
						w.write(value.toString());
					} else if (value instanceof Boolean) {
						type = 8;
						w.write(((Boolean) value).booleanValue() ? '1' : '0');
					} else if (value instanceof String) {
						type = 27;

						// Only string content goes through URLEncodingWriter; numbers, booleans
						// and flag characters are written as they are.
						uw.write((String) value);

					} else if (value instanceof Date) {
						// dates are stored as a variant date double
						type = 7;
						// Dates and Doubles both use type 7. The unpacker returns a Date only when
						// flag 0x10000000 is set in the packed flags.
						double variantDate = DateConversion
								.convertToVariantDate((Date) value, null);
						w.write(Double.toString(variantDate));
					} else if (value instanceof Long) {
						type = 23;
						w.write(value.toString());
					} else if (value instanceof Double) {
						type = 7;
						w.write(value.toString());
					} else if (value instanceof byte[]) {
						// This shares type 27 with String, so WireOb2Unpacker reads it back as the
						// encoded String, not as bytes.
						type = 27;
						// bytes are written as a base 64 string
						String encoded = EncodeUtils
								.base64EncodeCxlib((byte[]) value);
						uw.write(encoded);
					}
				}
				// now pack flags & type
				w.write(',');
				// clear the clear flags, then set the set flags
				flags = (flags & ~clearMask) | setMask;
				// setMask bits in the low byte are lost, because packFlags drops those eight bits.
				packFlags(flags, type, w);
			}
		} catch (IOException e) {
			// shouldn't have IOException since all streams
			// should be in memory stream
			LOG.error("packToStream(): this shouldn't happen", e);
		}
	}

	/**
	 * Writes the top 24 flag bits six at a time, most significant first, and stops once only zero
	 * bits remain. One character for the type follows. Example: flags 0x00000100 give "0001",
	 * 0x80000000 give "U", and zero still gives "0". The type must be below 64 to index BASE64.
	 */
	private void packFlags(int flags, int type, Writer w) throws IOException {
		// the low 8 bits are not packed
		flags &= 0xFFFFFF00;

		// each char carries 6 bits, starting from the most significant ones;
		// stop as soon as no set bits are left
		do {
			// 0xfc000000 == 1111 1100 0000 0000 0000 0000 0000 0000
			int index = (flags & 0xfc000000) >>> 26;
			w.write(BASE64.charAt(index));

			flags <<= 6;
			
		} while (flags != 0);
		
		// now write type
		w.write(BASE64.charAt(type));
	}

	/*
	 * @see IStreamBagPacker#packToStream(PropertyBag, int, int, boolean, Writer)
	 */
	public void packToStream(PropertyBag properties, int includeMask,
			int excludeMask, boolean recursive, Writer w) 
	{
		packToStream(properties, includeMask, excludeMask, recursive, w,0,0);
	}

	/*
	 * @see IBagPacker#pack(PropertyBag, int, int, boolean)
	 */
	public String pack(PropertyBag properties, int includeMask,
			int excludeMask, boolean recursive) {
		return pack(properties, includeMask, excludeMask, recursive,0,0);
	}

	/**
	 * Use packToChar(PropertyBag, int, int, boolean, int, int) instead
	 */
	public char[] packToChar(PropertyBag properties, int includeMask,
			int excludeMask, boolean recursive) {
		return packToChar(properties, includeMask,
				excludeMask, recursive,0,0);
	}

	/*@see IBagPacker#packToChar(PropertyBag, int, int, boolean, int, int)
	 */
	public char[] packToChar(PropertyBag properties, int includeMask,
			int excludeMask, boolean recursive,int clearMask,int setMask) 
	{
		CharArrayWriter sw = new CharArrayWriter();
		packToStream(properties, includeMask, excludeMask, recursive, sw,clearMask,setMask);
		return sw.toCharArray();
	}
}
