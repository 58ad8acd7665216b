/*
 * Identifies one strip of a table zone by its break, its cap type and whether it runs as a row or
 * a column. A null break marks a global strip, and the six constants cover every global
 * combination of type and direction. Equality compares the break by reference, so two strips match
 * only when they hold the same break object.
 */
package com.torvevia.rebean.wi.toolbox.model;

import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.sdk.core.contract.Check;

public class ZoneStrip {

	/**
	 * Global header row strip
	 */
	public static final ZoneStrip GLOBALHEADERROWSTRIP = new ZoneStrip(null, CapType.HEADER,
			true);

	public static final ZoneStrip GLOBALHEADERCOLUMNSTRIP = new ZoneStrip(null,
			CapType.HEADER, false);

	/**
	 * Global footer row strip
	 */
	public static final ZoneStrip GLOBALFOOTERROWSTRIP = new ZoneStrip(null, CapType.FOOTER,
			true);

	public static final ZoneStrip GLOBALFOOTERCOLUMNSTRIP = new ZoneStrip(null,
			CapType.FOOTER, false);

	/**
	 * Global body row strip
	 */
	public static final ZoneStrip GLOBALBODYROWSTRIP = new ZoneStrip(null, CapType.BODY,
			true);

	public static final ZoneStrip GLOBALBODYCOLUMNSTRIP = new ZoneStrip(null, CapType.BODY,
			false);

	private IAxisBreak ibreak = null;

	private CapType type;

	private final boolean isRowStrip;

	public ZoneStrip(IAxisBreak ibreak, CapType type, boolean isRowStrip) {
		// Body strips exist only globally, so a non-null break may pair only with a header or
		// footer type.
		if (ibreak != null && type == CapType.BODY) {
			throw new IllegalArgumentException(
					"A non-global break can't have BODY type ZoneStrip"); //$NON-NLS-1$
		}
		this.ibreak = ibreak;
		this.type = type;
		this.isRowStrip = isRowStrip;
	}

	public ZoneStrip(Zone zone, boolean isRowStrip) {
		Check.isNotNull(zone, "zone"); //$NON-NLS-1$
		// A row strip takes the zone's vertical break and type; a column strip takes the
		// horizontal ones.
		if (isRowStrip) {
			this.ibreak = zone.getVBreak();
			this.type = zone.getVType();
		} else {
			this.ibreak = zone.getHBreak();
			this.type = zone.getHType();
		}
		this.isRowStrip = isRowStrip;
	}

	public IAxisBreak getBreak() {
		return this.ibreak;
	}

	public CapType getType() {
		return this.type;
	}

	public boolean isRowStrip() {
		return isRowStrip;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ZoneStrip)) {
			return false;
		}
		ZoneStrip zs = (ZoneStrip) o;
		return zs.ibreak == this.ibreak && zs.type == this.type
				&& zs.isRowStrip == this.isRowStrip;
	}

	@Override
	public int hashCode() {
		// The shifts keep the three parts from overlapping: a null break, a type with ordinal 2
		// and a column strip give 0 + 4 + 1 = 5.
		return (this.ibreak == null ? 0 : this.ibreak.hashCode() << 2)
				+ (this.type.ordinal() << 1) + (this.isRowStrip ? 0 : 1);
	}

}
