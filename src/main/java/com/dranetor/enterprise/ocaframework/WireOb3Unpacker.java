package com.dranetor.enterprise.ocaframework;

import com.dranetor.celib.properties.IBagUnpacker;
import com.dranetor.celib.properties.IPropertyFactory;

/**
 * Unpacks version 3 of the wire object form, in which the servers send property bags. It marks
 * itself with "3:" and its entries are written as in version 2, so the work is handed to a
 * WireOb2Unpacker; nested bags come back through this class again.
 */
public class WireOb3Unpacker implements IBagUnpacker
{
	private static final IBagUnpacker.IBagUnpackerFactory s_unpackerFactory = new IBagUnpacker.IBagUnpackerFactory() {
		public IBagUnpacker makeUnpacker() {
			return new WireOb3Unpacker();
		}
	};

	private final WireOb2Unpacker m_unpacker = new WireOb2Unpacker();

	public void initialize(Object src) {
		String xrl = (String) src;
		if (xrl != null && xrl.startsWith("3:"))
			xrl = "2:" + xrl.substring("3:".length());
		m_unpacker.initialize(xrl);
	}

	public IBagUnpacker.IBagUnpackerFactory getNestedUnpackerFactory() {
		return s_unpackerFactory;
	}

	public boolean isLazy() {
		return false;
	}

	public Object unpackRawValue(Object rawValue, int type, IPropertyFactory bag) throws UnsupportedOperationException {
		return m_unpacker.unpackRawValue(rawValue, type, bag);
	}

	public boolean hasNext() {
		return m_unpacker.hasNext();
	}

	public Object next() {
		return m_unpacker.next();
	}

	public void remove() {
		m_unpacker.remove();
	}
}
