package com.dranetor.enterprise.ocaframework;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.celib.conversion.DateConversion;
import com.dranetor.celib.conversion.IntegerConversion;
import com.dranetor.celib.properties.IBagUnpacker;
import com.dranetor.celib.properties.IDHelper;
import com.dranetor.celib.properties.IPropertyFactory;
import com.dranetor.celib.properties.URLDecoder;

/**
 * @exclude
 */
public class WireOb2Unpacker implements IBagUnpacker,WireOb2 {
	private static final ILogger LOG = LoggerManager
			.getLogger(WireOb2Unpacker.class.getName());

	/*
	 * Shared factory for nested unpackers.
	 */
	private static final IBagUnpacker.IBagUnpackerFactory s_unpackerFactory = new WireOb2UnpackerFactory();

	private String m_wireob = null;

	private int m_offset;

	public void initialize(Object src) {
		LOG.assertTrue(src instanceof String,
				"initialize(): src should be string");
		String xrl = (String) src;
		// The empty string is the whole packed form of an empty bag, which carries no "2:" marker.
		if (xrl.length() != 0) {
			// if not empty, assume it's version 2
			LOG.assertTrue(xrl.startsWith("2:"),
					"initialize(): invalid xrl," + xrl);
			m_wireob = xrl;
			m_offset = "2:".length();
		} else {
			// special case, we assume it is version 2
			// since we don't have the indicator
			m_wireob = "";
			m_offset = 0;
		}
	}

	public IBagUnpacker.IBagUnpackerFactory getNestedUnpackerFactory() {
		return s_unpackerFactory;
	}

	public boolean isLazy() {
		return false;
	}

	public Object unpackRawValue(Object rawValue, int type, IPropertyFactory bag) throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException("This IBagUnpacker is not lazy. Operation not supported");
	}

	public boolean hasNext() {
		return m_offset < m_wireob.length();
	}

	public Object next() {
		String wireOb = m_wireob;
		if (hasNext()) {
			// always get the next '='
			int eq = wireOb.indexOf('=', m_offset);
			if (eq == -1)
				LOG.error("(next:142): must have non-empty value:"
						+ wireOb.substring(m_offset));

			// find the ',' that ends the value
			int flagsDelim = findEndOfValue(eq + 1);
			if (flagsDelim == -1)
				LOG.error("(next:148): there should always be 3 parts to the value:"
						+ wireOb.substring(eq + 1));

			// always get the next '&' after flag
			int amp = wireOb.indexOf('&', flagsDelim);
			if (flagsDelim == amp)
				LOG.error("(next:154): must have \"&\":"
						+ wireOb.substring(flagsDelim));

			// The '&' is searched for from the comma, so an '&' inside a nested value is skipped.
			// The last entry has none and runs to the end of the string.
			if (amp == -1) {
				amp = wireOb.length();
			}

			String name = wireOb.substring(m_offset, eq);
			int typeAndFlags = unpackFlags(flagsDelim + 1, amp);
			// The packer leaves the low 8 bits of the flags clear, so these two masks separate
			// type from flags.
			int type = typeAndFlags & 0x3F;
			int flag = typeAndFlags & 0xFFFFFF00;

			String valueStr = wireOb.substring(eq + 1, flagsDelim);

			// now we convert it to proper value
			Object value = null;
			switch (type) {
			// Types 18 and 2 read like 27 and 3, though WireOb2Packer never writes them. Type 0
			// and unknown types leave value null.
			case 18: // same as below
			case 27:
				value = URLDecoder.decode(valueStr);
				break;
			case 23:
				value = Long.valueOf(valueStr);
				break;
			case 2: // same as below
			case 3:
				value = IntegerConversion.parseInteger(valueStr);
				if (value == null)
					throw new NumberFormatException(valueStr);
				break;
			case 7:
				if ((flag & 0x10000000) != 0) {
					// then treat double as variant
					value = DateConversion.convertVariantDate(Double
							.parseDouble(valueStr), null);
				} else {
					value = Double.valueOf(valueStr);
				}
				break;
			case 8:
				int intValue = IntegerConversion.parseInt(valueStr);
				// Any nonzero integer reads as true.
				value = (intValue != 0) ? Boolean.TRUE : Boolean.FALSE;
				break;
			// The stripped text starts with "2:", or is empty for "{}", which is what initialize
			// of the nested unpacker accepts.
			case 63:
				// nested bag, strip the enclosing braces
				value = valueStr.substring(1, valueStr.length() - 1);
				break;
			}
			
			Integer id = IDHelper.nameToID(name);

			// On the last entry this moves one past the end, which makes hasNext false.
			m_offset = amp + 1;
			return new Output(id, value, flag);
		}
		return null;
	}

	public void remove() {
		// no-op
	}

	/**
	 * Counting braces keeps commas inside a nested bag from ending the value, so values must hold
	 * no unbalanced raw braces or commas. Returns -1 when no closing comma is found.
	 */
	private int findEndOfValue(int offset) {
		int braces = 0;

		// done for optimization
		String wireOb = m_wireob;
		int length = wireOb.length();

		for (; offset < length; offset++) {
			char ch = wireOb.charAt(offset);
			switch (ch) {
			case ',':
				if (braces == 0) {
					return offset;
				}
				break;
			case '{':
				// tracking the number of open nested braces
				braces++;
				break;
			case '}':
				// tracking the number of close nested braces
				braces--;
				break;
			}
		}
		LOG.assertTrue(false, "findEndOfValue(): should never reach here");
		return -1;
	}

	private int unpackFlags(int offset, int end) {
		// WARNING:
		// # of chars in flags may not be a indication of
		// the # of bits. In particular, the first char
		// may indicate only 2 bits instead of 6. (0 <= bits <= 3)
		// therefore we cannot decode it the same way as the rest

		// we unpack the last char first
		// which map to the least significant bits
		String wireOb = m_wireob;
		int lsb = unpackBits(wireOb.charAt(end - 1));

		// now we unpack the 2nd to 1st char
		int msb = 0;
		// The loop leaves the last flag character six bits above zero; the final shift moves the
		// first character up to bits 26-31. Example: "0001" gives 1<<6, then <<2, which is 0x100.
		// "U" gives 32<<6, then <<20, which is 0x80000000. The type character fills the low six
		// bits.
		int i = 0;
		for (; i < (end - 1) - offset; i++) {
			int index = offset + i;
			msb |= unpackBits(wireOb.charAt(index));
			msb <<= 6;
		}

		// move the flag bits back to the top of the int and
		// combine them with the type in the low bits
		msb <<= 2 + 6 * (4 - i);
		return (msb | lsb);
	}

	private int unpackBits(char ch) {
		if (ch >= '0' && ch <= '9') {
			return ch - '0';
		}

		if (ch == '?') {
			return 10;
		}
		if (ch == '@') {
			return 11;
		}

		if (ch >= 'A' && ch <= 'Z') {
			return (ch - 'A') + 12;
		}
		if (ch >= 'a' && ch <= 'z') {
			return (ch - 'a') + 38;
		}
		LOG.assertTrue(false, "unpackBits(): should never reach here");
		return 0;
	}

	/**
	 * @exclude
	 */
	private static class WireOb2UnpackerFactory implements
			IBagUnpackerFactory {

		public IBagUnpacker makeUnpacker() {
			return new WireOb2Unpacker();
		}

	}
}
