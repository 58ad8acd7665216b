package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import com.torvevia.rebean.wi.model.reportspec.IRSWob;

final class RowFirstWobCellIterator extends WobCellIterator {

	/**
	 * Tries the next row first and moves to the next column only when the row cannot advance.
	 */
	RowFirstWobCellIterator(IRSWob wob) {
		super(wob);
	}

	@Override
	protected final boolean nextPosition() {
		if (incRow())
			return true;
		if (incCol())
			return true;
		return false;
	}
}
