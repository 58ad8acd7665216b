package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.common.DMPaperSize;
import com.dranetor.sdk.occa.report.document.PaperSize;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is static and final with only static methods. Used to
 * hold the mapping between DM's DMPaperSize and EROM's PaperSize.
 *
 */
public final class PaperSizeConverter {
	private static final int initialMapSize = 3;
	private static final Map<Integer, DMPaperSize> eromPaperSizeToDMPaperSize = new HashMap<Integer, DMPaperSize>(
			initialMapSize);
	static {
		// The reverse map holds only sizes whose EROM value differs from their own DM value and is
		// not 256. Equal values need no entry, because toDMPaperSizeInt passes unmapped values
		// through. If two DM sizes share an EROM value, the one later in values() order overwrites
		// the earlier.
		for (DMPaperSize val : DMPaperSize.values()) {
			final PaperSize eromValue = toEROMPaperSize(val);
			if (eromValue.value() != val.toDMPaperSizeInt() && eromValue.value() != 256) {
				eromPaperSizeToDMPaperSize.put(eromValue.value(), val);
			}
		}
	}
	private static PaperSize toEROMPaperSize(DMPaperSize paperSize) {
		switch (paperSize) {
			case DMPAPER_B4:
			case DMPAPER_B5:
				return PaperSize.user;
			case DMPAPER_ISO_B4:
				return PaperSize.paperB4;
			case DMPAPER_ENV_B5:
				return PaperSize.paperB5;
			default:
				final int dmSize = paperSize.toDMPaperSizeInt();
				final PaperSize eromSize = PaperSize.from_int(dmSize);
				return eromSize.value() == dmSize ? eromSize // makes sure that new one not added in Erom
						: PaperSize.user;
		}
	}
	public static PaperSize toEROMPaperSize(final int paperSize) {
		if (paperSize == 256 // check custom paper size first
				|| DMPaperSize.isUnMappedPaperSize(paperSize)) { // it is not in the mapped paper sizes
			return PaperSize.user;
		}
		// must map PE's paper size to what RE and EROM understands
		final DMPaperSize hua = DMPaperSize.fromDMPaperSizeInt(paperSize);
		// A value with no DMPaperSize gives useDefault, while unmapped or 256 values give user.
		return hua == null ? PaperSize.useDefault : toEROMPaperSize(hua);
	}
	/**
	 * Maps EROM PaperSizeValue to PE's DMPaperSizeValue
	 *
	 * If can't find a direct mapping it will pass the value through.
	 */
	public static int toDMPaperSizeInt(int eromPaperSizeValue) {
		final DMPaperSize hua = eromPaperSizeToDMPaperSize.get(eromPaperSizeValue);
		return hua == null
				? eromPaperSizeValue
				: hua.toDMPaperSizeInt();
	}
}
