/*
 * Steps through the positions of a wob column first: incCol() is tried, and incRow() only when
 * incCol() returns false.
 */
package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import com.torvevia.rebean.wi.model.reportspec.IRSWob;

final class ColFirstWobCellIterator extends WobCellIterator {

	ColFirstWobCellIterator(IRSWob wob) {
		super(wob);
	}

	@Override
	protected final boolean nextPosition() {
		if (incCol())
			return true;
		if (incRow())
			return true;
		return false;
	}
}
