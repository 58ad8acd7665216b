/*
 * Builds, moves, toggles and inspects the header and footer wobs that breaks own in report blocks,
 * and tags break separator cells. addHeaderZones and addFooterZones first pick a reference break
 * whose header or footer already has real content. getReferenceZones and getReferenceMap then pair
 * each zone to create with a zone to copy from. The WithReference methods create the wobs, copy
 * settings and cells, trim the settings and normalize the table when a placeholder cell was
 * needed. Zones take horizontal type, vertical type, horizontal break and vertical break, in that
 * order. A new wob must sit in its block before its cells are tagged, because tagging reads the
 * wob's zone.
 */
package com.torvevia.rebean.wi.toolbox.impl.utils;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IColumnSetting;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSSimpleTable;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.IRowColumnSetting;
import com.torvevia.rebean.wi.model.reportspec.IRowSetting;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IBreakService;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.toolbox.cell.TableCellUtils;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.CascadingBreakList;
import com.torvevia.rebean.wi.toolbox.model.ZoneStrip;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.model.Initializer;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.function.FunctionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class BreakUtils {

	/**
	 * Default-constructed zone shared by all calls. Simple tables use it as the body reference for
	 * break headers and footers. A reference wob whose zone equals it gets new cells created from
	 * the block structure instead of clones.
	 */
	private static Zone BodyZone = new Zone();

	public static List<IAxisBreak> getAllBreaksList(IRSAxis axis) {
		// Returns the axis breaks wrapped in a CascadingBreakList; callers that work by index copy
		// it first, as switchBreakHeaders does.
		return new CascadingBreakList(axis);
	}

	public static void removeBreak(IAxisBreak brk) {
		// A null break, a break without an axis, or an axis whose block is not an IRSReportBlock
		// each make this a silent no-op; otherwise the removal is left to the registered
		// IBreakService.
		if (brk == null)
			return;
		IRSAxis axis = brk.getAxis();
		if (axis == null)
			return;
		IRSDynamicBlock dblock = axis.getBlock();
		if (!(dblock instanceof IRSReportBlock))
			return;
		IBreakService bservice = Core.getService(IBreakService.class);
		bservice.removeBreak(brk);
	}

	public static void switchBreakHeaders(IRSReportBlock block, IAxisBreak br, boolean add) {
		// Shifts the chain of break headers on the first axis of a vertical or horizontal table by
		// one level when break br gains or loses its header. Other block kinds, and breaks not
		// found on that axis, are ignored. Index -1 stands for the table-level header zone, whose
		// break is null.
		boolean isVTable = block instanceof IRSVTable;
		if (isVTable == false) {
			if (block instanceof IRSHTable == false)
				return;
		}
		IRSAxis axis = block.getAxis(0);
		// Snapshot into an ArrayList so that indexOf and get work on a fixed order while elements
		// are moved.
		List<IAxisBreak> breaks = new ArrayList<IAxisBreak>(getAllBreaksList(axis));
		int index = breaks.indexOf(br);
		if (index < 0)
			return;
		if (add) {
			// Walks from the level above br down to the table level, so each header is hidden and
			// copied one level deeper. For index 2 the calls are (1 to 2), (0 to 1), (-1 to 0).
			for (int i = index - 1; i >= -1; --i)
				moveHeaderByHideAndCopy(block, isVTable, breaks, i, i + 1);
		} else {
			// Walks from the top break down to br, so each header moves one level up into the slot
			// its parent header has just left. For index 1 the calls are (0 to -1), then (1 to 0).
			for (int i = 0; i <= index; ++i)
				moveHeader(block, isVTable, breaks, i, i - 1);
		}
	}

	private static void moveHeaderByHideAndCopy(IRSReportBlock block, boolean isVTable, List<IAxisBreak> breaks, int from, int to) {
		// Disables the header at level from and, only when level to has no element, places an
		// enabled clone there. The disabled original stays in its zone. A negative index gives a
		// zone with a null break.
		IAxisBreak brfrom = from < 0 ? null : breaks.get(from);
		IAxisBreak brto = to < 0 ? null : breaks.get(to);
		Zone zfrom;
		Zone zto;
		// Vertical tables hold break headers in the vertical part of the zone, horizontal tables
		// in the horizontal part.
		if (isVTable) {
			zfrom = new Zone(CapType.BODY, CapType.HEADER, null, brfrom);
			zto = new Zone(CapType.BODY, CapType.HEADER, null, brto);
		} else {
			zfrom = new Zone(CapType.HEADER, CapType.BODY, brfrom, null);
			zto = new Zone(CapType.HEADER, CapType.BODY, brto, null);
		}
		IRSReportElement efrom = block.getElementAtZone(zfrom);
		if (efrom != null) 
			efrom.setEnable(false);
		IRSReportElement eto = block.getElementAtZone(zto);
		if (eto == null && efrom != null) {
			IRSWob newheader = (IRSWob)efrom.clone();
			newheader.setEnable(true);
			block.setElementAtZone(newheader, zto);
		}
	}

	private static void moveHeader(IRSReportBlock block, boolean isVTable, List<IAxisBreak> breaks, int from, int to) {
		// Detaches the header at level from and puts it at level to when that slot is empty or
		// holds a disabled element; otherwise the detached header is not placed again.
		IAxisBreak brfrom = from < 0 ? null : breaks.get(from);
		IAxisBreak brto = to < 0 ? null : breaks.get(to);
		Zone zfrom;
		Zone zto;
		if (isVTable) {
			zfrom = new Zone(CapType.BODY, CapType.HEADER, null, brfrom);
			zto = new Zone(CapType.BODY, CapType.HEADER, null, brto);
		} else {
			zfrom = new Zone(CapType.HEADER, CapType.BODY, brfrom, null);
			zto = new Zone(CapType.HEADER, CapType.BODY, brto, null);
		}
		IRSReportElement efrom = block.getElementAtZone(zfrom);
		if (efrom != null)
			efrom.removeFromParent();
		IRSReportElement eto = block.getElementAtZone(zto);
		if (eto == null || eto.isEnable() == false)
			block.setElementAtZone(efrom, zto);
	}

	public static Zone computeBreakFooterZone(IAxisBreak brk, boolean isxtable, boolean isrow) {
		// Row breaks get their footer in the vertical part (VType FOOTER, vertical break brk) and
		// column breaks in the horizontal part; the other part is HEADER in a cross table and BODY
		// otherwise. For example, a row break in a simple table gives Zone(BODY, FOOTER, null,
		// brk).
		return isxtable ? (isrow ? new Zone(CapType.HEADER, CapType.FOOTER, null, brk) : new Zone(CapType.FOOTER, CapType.HEADER, brk, null))
		: (isrow ? new Zone(CapType.BODY, CapType.FOOTER, null, brk) : new Zone(CapType.FOOTER, CapType.BODY, brk, null));
	}

	//compute zone that can hold a break header
	public static Zone computeBreakHeaderZone(IAxisBreak brk, boolean isxtable, boolean isrow) {
		// Both branches build the same zones, so only isrow changes the result: Zone(BODY, HEADER,
		// null, brk) for a row break and Zone(HEADER, BODY, brk, null) for a column break.
		return isxtable ? (isrow ? new Zone(CapType.BODY, CapType.HEADER, null, brk) : new Zone(CapType.HEADER, CapType.BODY, brk, null))
		: (isrow ? new Zone(CapType.BODY, CapType.HEADER, null, brk) : new Zone(CapType.HEADER, CapType.BODY, brk, null));

	}

	public static void addHeaderZones(IRSReportBlock block, IAxisBreak axisbrk, boolean isrow) {
		// Chooses an existing break whose header can serve as a model, then creates the header
		// wobs for axisbrk from it. A null reference falls back to table-level zones in
		// getReferenceZones.
		IAxisBreak brkreference = getHeaderFooterReference(block, axisbrk, true, isrow);
		addHeaderZonesWithReference(block, axisbrk, brkreference, isrow);
	}

	public static void addFooterZones(IRSReportBlock block, IAxisBreak axisbrk, boolean isrow, boolean withcalc) {
		// Works as addHeaderZones does, but for footers; withcalc keeps calculation cells copied
		// from a footer reference.
		IAxisBreak brkreference = getHeaderFooterReference(block, axisbrk, false, isrow);
		addFooterZonesWithReference(block, axisbrk, brkreference, isrow, withcalc);
	}


	public static void setBreakFooterZonesEnable(IAxisBreak axisbrk, boolean enable){
		setBreakHeaderFooterZonesEnable(axisbrk, CapType.FOOTER, enable);
	}

	public static void setBreakHeaderZonesEnable(IAxisBreak axisbrk, boolean enable){
		setBreakHeaderFooterZonesEnable(axisbrk, CapType.HEADER, enable);
	}

	private static void setBreakHeaderFooterZonesEnable(IAxisBreak axisbrk, CapType captype, boolean enable){
		// Checks that the break hangs on an axis of an IRSReportBlock, then toggles every existing
		// element along the break's header or footer strip. Zones without an element are skipped
		// and nothing is created.
		Check.isNotNull(axisbrk,"axisbrk");
		Check.isNotNull(axisbrk.getAxis(),"axisbrk");
		Check.isInstanceOf(axisbrk.getAxis().getBlock(), IRSReportBlock.class,"axisbrk");
		IRSReportBlock table = (IRSReportBlock)axisbrk.getAxis().getBlock();

		// A break on the row axis gives a horizontal strip.
		boolean horizontal = axisbrk.getAxis()==table.getRowAxis();
		ZoneStrip zstrip = new ZoneStrip(axisbrk,captype,horizontal);
		List<Zone> zones = ReportBlockUtils.getZonesOnStrip(table, zstrip);
		for(Zone z : zones){
			IRSReportElement wob = table.getElementAtZone(z);
			if(wob!=null)
				wob.setEnable(enable);
		}
	}

	public static Zone computeHeaderReferenceZone(boolean isrowbrk, boolean isxtable) {
		// In a cross table, a row break refers to the zone with horizontal HEADER and vertical
		// BODY, and a column break to the reverse; other tables get a default-constructed zone.
		return isxtable ? (isrowbrk ? new Zone(CapType.HEADER, CapType.BODY, null, null) : new Zone(CapType.BODY, CapType.HEADER, null, null)) : new Zone();
	}

	private static List<Zone> getReferenceZones(IRSReportBlock block, IAxisBreak brkreference, boolean isrowbreak, CapType captype) {
		// Lists candidate zones to copy layout from, in the order getReferenceMap prefers them.
		// For a cross table the block helper supplies them: the reference break's own strip when
		// there is one, otherwise the global body strip for footers or the global header strip for
		// headers. Simple tables get built zones: the table header and then BodyZone for a header
		// without a reference, BodyZone alone for such a footer, or else the reference break's
		// single header or footer zone.
		IReportBlockHelper rbhelper = Core.getService(IReportBlockHelper.class);
		List<Zone> zones = null;
		ZoneStrip zstripref = null;
		if (block instanceof IRSXTable) {
			if (brkreference == null) { //no break
				if (captype == CapType.FOOTER) {
					zstripref = isrowbreak ? ZoneStrip.GLOBALBODYROWSTRIP : ZoneStrip.GLOBALBODYCOLUMNSTRIP;
					zones = rbhelper.getZonesOnStrip(block, zstripref);
				} else if (captype == CapType.HEADER) {
					zstripref = isrowbreak ? ZoneStrip.GLOBALHEADERROWSTRIP : ZoneStrip.GLOBALHEADERCOLUMNSTRIP;
					zones = rbhelper.getZonesOnStrip(block, zstripref);
				}
			} else { //simulate a break part of layer header or body to face a layer footer
				zstripref = new ZoneStrip(brkreference, captype, isrowbreak);
				zones = rbhelper.getZonesOnStrip(block, zstripref);
			}
		} else { //simple table, no real breaks, break ones, only of reference on body
			zones = new ArrayList<Zone>();
			if (brkreference == null) {
				if (captype == CapType.HEADER) {
					//a dummy zone
					if (isrowbreak)
						zones.add(new Zone(CapType.BODY, CapType.HEADER));
					else
						zones.add(new Zone(CapType.HEADER, CapType.BODY));
					zones.add(BodyZone);
				} else if (captype == CapType.FOOTER) {
					zones.add(BodyZone);
				}
			} else {
				if (captype == CapType.HEADER) {
					if (isrowbreak)
						zones.add(new Zone(CapType.BODY, CapType.HEADER, null, brkreference));
					else
						zones.add(new Zone(CapType.HEADER, CapType.BODY, brkreference, null));
				} else if (captype == CapType.FOOTER) {
					if (isrowbreak)
						zones.add(new Zone(CapType.BODY, CapType.FOOTER, null, brkreference));
					else
						zones.add(new Zone(CapType.FOOTER, CapType.BODY, brkreference, null));
				}

			}

		}
		return zones;
	}

	private static void addHeaderCellsWithDefaultStyles(IRSWob reference, IRSWob header) {
		// Fills header with one cell per cell of reference, keeping position, span, minimal size
		// and autofit but clearing break links and content. Cells are cloned to keep their styles,
		// except when the reference sits in BodyZone; then new cells are created from the
		// structure. The reference must be a direct child of a report block.
		Check.isNotNull(reference, "reference");
		Check.isNotNull(header, "header");
		IRSReportBlock block = (IRSReportBlock) reference.getParent();
		Zone refzone = block.getZone(reference);
		boolean keepstyle = !(refzone.equals(BodyZone));
		List<IRSReportElement> reportelements = reference.getChildren();
		IRSCell cell;
		for (IRSReportElement element : reportelements) {
			if (element instanceof IRSCell) {
				if (keepstyle) {
					cell = (IRSCell) element.clone();
				} else {
					cell = Core.create(IRSCell.class, (Initializer) reference.getStructure()); //default instanciation to create a new empty tag class
				}
				// The cell is attached before being tagged, since setBreakSeparator looks up the
				// cell's wob and that wob's zone in the table.
				header.getChildren().add(cell);
				cell.setRow(element.getRow());
				cell.setRowSpan(element.getRowSpan());
				cell.setColumn(element.getColumn());
				cell.setColumnSpan(element.getColumnSpan());
				cell.setMinimalHeight(element.getMinimalHeight());
				cell.setMinimalWidth(element.getMinimalWidth());
				cell.setAutofitHeight(element.isAutofitHeight());
				cell.setAutofitWidth(element.isAutofitWidth());
				cell.setBreakDuplicateInfoType(null);
				cell.setVerticalAxisBreak(null);
				cell.setHorizontalAxisBreak(null);
				cell.getCellContent().clearContent();
				if (isTransparent(element)){
					// Transparent reference cells become separators for both orientations; row or
					// column settings are tagged only where the header's zone meets the footer
					// conditions in setBreakSeparator.
					setBreakSeparator(cell,true);
					setBreakSeparator(cell,false);
				}

			}
		}
	}

	private static void initHeaderCellsContentWithBodyDefinition(IRSWob reference, IRSWob header) {
		// Copies each reference cell's formula to the header cell at the same row and column,
		// matching by position only. In a simple table, a plain dictionary expression is wrapped
		// in a NAMEOF call. A formula that is already a NAMEOF call is kept, and any other formula
		// leaves the header cell unchanged. Other tables copy the formula as it is. All children
		// of both wobs are cast to IRSCell.
		IRSReportElementContainer block = header.getParent();
		boolean useNameOf = (block instanceof IRSSimpleTable);
		List<IRSReportElement> headerelements = header.getChildren();
		List<IRSReportElement> refelements = reference.getChildren();
		IComplexFormulaService fservice = Core.getService(IComplexFormulaService.class);
		for (IRSReportElement element : headerelements) {
			for (IRSReportElement refelem : refelements) {
				if ((element.getRow() == refelem.getRow()) && (element.getColumn() == refelem.getColumn())) {
					IFormulaExpression formula = ((IRSCell) refelem).getCellContent().getExpression();
					if (formula != null) {
						if (useNameOf) {
							DictionaryExpression dictexpr = formula.getSingleExpression();
							if (dictexpr != null) {
								IFormulaExpression nameof = fservice.createSimpleFunctionCallFormula(reference.getStructure(), formula, FunctionType.NAMEOF);
								((IRSCell) element).getCellContent().setExpression(nameof);
							} else { //maybe already a NameOf?
								if (formula.getFunctionCall() != null) {
									IFormulaFunctionCall functcall = formula.getFunctionCall();
									if (functcall.getFunctionType() == FunctionType.NAMEOF) {
										((IRSCell) element).getCellContent().setExpression(formula);
									}
								}
							}
						} else {
							((IRSCell) element).getCellContent().setExpression(formula);
						}
					}
				}
			}
		}
	}

	private static void addHeaderZonesWithReference(IRSReportBlock block, IAxisBreak axisbrk, IAxisBreak brkreference, boolean isrow) {
		// Creates one header wob per entry of the reference map. A wob is enabled only when the
		// strip across it already holds effective zones. With a reference, settings are copied,
		// cells added, extra settings trimmed and formulas copied; a body-body reference gets
		// default-style cells and any other reference gets cloned cells. Without one, a single
		// empty cell is added, and the table is normalized once after the loop.
		Map<Zone, Zone> map = getReferenceMap(block, axisbrk, brkreference, isrow, CapType.HEADER);
		boolean neednormalization = false;
		for (Map.Entry<Zone, Zone> entry : map.entrySet()) {
			Zone newzone = entry.getKey();
			Zone refzone = entry.getValue();
			List<Zone> zones = ReportBlockUtils.getEffectiveZonesOnStrip(block, new ZoneStrip(newzone, isrow == false), 1);
			IRSWob newwob = Core.create(IRSWob.class, (Initializer) block.getStructure());
			// The wob is placed first because the cell helpers read its zone from the block.
			block.setElementAtZone(newwob, newzone);
			newwob.setEnable((zones.isEmpty() == false));
			if (refzone != null) {
				IRSWob refwob = (IRSWob) block.getElementAtZone(refzone);
				copyColRowSetting(refwob, newwob);
				if (refzone.getHType() == CapType.BODY && refzone.getVType() == CapType.BODY) {
					addHeaderCellsWithDefaultStyles(refwob, newwob);
				} else {
					addHeaderCellsWithRefStyles(refwob, newwob, isrow);
				}
				removeExtraColRowSetting(newwob);
				initHeaderCellsContentWithBodyDefinition(refwob, newwob);
			} else {
				//must create a dummy header cell because of normalization
				newwob.getChildren().add(Core.create(IRSCell.class, (Initializer) block.getStructure()));
				neednormalization = true;
			}
		}
		if (neednormalization) {
			//normalize the table
			Core.getService(IReportBlockHelper.class).normalizeTable(block);
		}

	}

	private static void addFooterZonesWithReference(IRSReportBlock block, IAxisBreak axisbrk, IAxisBreak brkreference, boolean isrow, boolean withcalcs) {
		// Mirrors addHeaderZonesWithReference for footers, without copying formulas. Calculation
		// cells survive only when withcalcs is set and the reference is itself a footer. From a
		// header or body reference, only layout and styles are taken, and all cell data is
		// cleared.
		Map<Zone, Zone> map = getReferenceMap(block, axisbrk, brkreference, isrow, CapType.FOOTER);
		boolean neednormalization = false;
		for (Map.Entry<Zone, Zone> entry : map.entrySet()) {
			Zone newzone = entry.getKey();
			Zone refzone = entry.getValue();
			List<Zone> zones = ReportBlockUtils.getEffectiveZonesOnStrip(block, new ZoneStrip(newzone, isrow == false), 1);
			IRSWob newwob = Core.create(IRSWob.class, (Initializer) block.getStructure());
			block.setElementAtZone(newwob, newzone);
			newwob.setEnable((zones.isEmpty() == false));
			if (refzone != null) {
				IRSWob refwob = (IRSWob) block.getElementAtZone(refzone);
				copyColRowSetting(refwob, newwob);
				//is footer
				if (refzone.getHType() == CapType.FOOTER || refzone.getVType() == CapType.FOOTER) {
					addFooterCellsWithRefStyles(refwob, newwob, isrow, withcalcs);
				} else { //use the reference just for transparent cell and styles
					addFooterCellsWithRefStyles(refwob, newwob, isrow, false);
				}
				removeExtraColRowSetting(newwob);
			} else {
				//must create a dummy footer cell because of normalization
				newwob.getChildren().add(Core.create(IRSCell.class, (Initializer) block.getStructure()));
				neednormalization = true;
			}
		}
		if (neednormalization) {
			//normalize the table
			Core.getService(IReportBlockHelper.class).normalizeTable(block);
		}
	}

	private static Map<Zone, Zone> getReferenceMap(IRSReportBlock block, IAxisBreak axisbrk, IAxisBreak brkreference, boolean isrow, CapType captype) {
		// Pairs each zone to create with the zone it should copy from. For a row break the new
		// zone keeps the reference's horizontal part, and for a column break its vertical part;
		// the other part takes captype and axisbrk. For example, reference Zone(HEADER, BODY,
		// null, null) with row break B and HEADER gives Zone(HEADER, HEADER, null, B). Only zones
		// the break's strip allows are kept. A null value means no usable reference, so a
		// placeholder cell is created.
		List<Zone> zones = getReferenceZones(block, brkreference, isrow, captype);
		List<Zone> ezones = ReportBlockUtils.getEffectiveAddZonesOnStrip(block, new ZoneStrip(axisbrk, captype, isrow), 2);
		Map<Zone, Zone> map = new HashMap<Zone, Zone>();
		for (Zone refzone : zones) {
			Zone newzone = isrow ? new Zone(refzone.getHType(), captype, refzone.getHBreak(), axisbrk) : new Zone(captype, refzone.getVType(), axisbrk, refzone.getVBreak());
			// An earlier non-null reference wins, but a null entry can still be replaced by a
			// later candidate that maps to the same new zone.
			if (map.get(newzone) == null) {
				if (ezones.contains(newzone)) {
					IRSReportElement e = block.getElementAtZone(newzone);
					if (ReportBlockUtils.isEffectiveZoneElement(e, 2) == false) {
						// A zone cannot be its own reference, and the reference element must
						// itself pass the effectiveness check.
						if (newzone.equals(refzone) == false && ReportBlockUtils.isEffectiveZoneElement(block.getElementAtZone(refzone), 6)) {
							map.put(newzone, refzone);
						} else {
							map.put(newzone, null);
						}
					} else if (e.isEnable() == false) {
						e.setEnable(true);
					}
				}
			}
		}
		return map;
	}

	private static boolean isCalc(IRSCell cell){
		// True only for formula content whose expression CalculationUtils recognises as a generic
		// calculation.
		if (cell.getCellContent().getContentType() == ContentType.FORMULA){
			return CalculationUtils.getGenericCalculationType(cell.getCellContent().getExpression()) != null;
		}
		return false;
	}

	private static void addFooterCellsWithRefStyles(IRSWob ref, IRSWob footer, boolean isrow, boolean keepcalc) {
		// Clones each reference cell into footer, skipping cells that are already separators for
		// this orientation. Position along the break's orientation is restored from the reference.
		// Data is cleared, except for calculation cells when keepcalc is set. Transparent cells
		// are tagged as separators for the other orientation after being attached, since tagging
		// reads the footer's zone.
		for (IRSReportElement element : ref.getChildren())
			if (element instanceof IRSCell) {
				if ((isrow && !isRowBreakSeparator(element)) || (!isrow && !isColumnBreakSeparator(element))) {
					IRSCell cell = (IRSCell) element.clone();
					if (isrow) {
						cell.setRow(element.getRow());
						cell.setRowSpan(element.getRowSpan());
						cell.setColumn(element.getColumn());
					} else {
						cell.setColumn(element.getColumn());
						cell.setColumnSpan(element.getColumnSpan());
						cell.setRow(element.getRow());
					}
					if (!keepcalc || !isCalc(cell)){
						ReportElementUtils.clearCellData(cell);
					}
					footer.getChildren().add(cell);
					if (isTransparent(element)){
						setBreakSeparator(cell,!isrow);
					}
				}
			}
	}

	private static void addHeaderCellsWithRefStyles(IRSWob ref, IRSWob footer, boolean isrow) {
		// Works like the footer copy, but with no separator filtering and with all cell data
		// cleared; the footer parameter receives the header cells.
		for (IRSReportElement element : ref.getChildren())
			if (element instanceof IRSCell) {
				IRSCell cell = (IRSCell) element.clone();
				if (isrow) {
					cell.setRow(element.getRow());
					cell.setRowSpan(element.getRowSpan());
					cell.setColumn(element.getColumn());
				} else {
					cell.setColumn(element.getColumn());
					cell.setColumnSpan(element.getColumnSpan());
					cell.setRow(element.getRow());
				}
				ReportElementUtils.clearCellData(cell);
				footer.getChildren().add(cell);
				if (isTransparent(element)){
					setBreakSeparator(cell,!isrow);
				}
			}
	}

	private static void copyColRowSetting(IRSWob reference, IRSWob target) {
		// Appends clones of every row and column setting to target; removeExtraColRowSetting later
		// trims the ones its cells do not reach.
		List<IColumnSetting> refcols = reference.getColumnSettings();
		List<IColumnSetting> tarcols = target.getColumnSettings();
		for (IColumnSetting refcol : refcols) {
			IColumnSetting newcol = refcol.clone();
			tarcols.add(newcol);
		}
		List<IRowSetting> refrows = reference.getRowSettings();
		List<IRowSetting> tarrows = target.getRowSettings();
		for (IRowSetting refrow : refrows) {
			IRowSetting newrow = refrow.clone();
			tarrows.add(newrow);
		}
	}

	/**
	 * Keeps as many row and column settings as one past the furthest row and column index reached
	 * by the children. For example, a cell at row 1 with span 2 gives 3, so row settings beyond the
	 * first three are removed from the tail. A wob with no children loses all its settings.
	 */
	private static void removeExtraColRowSetting(IRSWob wob) {
		int rowcount = 0;
		int colcount = 0;
		for (IRSReportElement e : wob.getChildren()) {
			int row = e.getRow() + e.getRowSpan();
			int col = e.getColumn() + e.getColumnSpan();
			if (row > rowcount)
				rowcount = row;
			if (col > colcount)
				colcount = col;
		}
		List<IRowSetting> rows = wob.getRowSettings();
		if (rows.size() > rowcount) {
			int n = rows.size() - rowcount;
			for (int i = 0; i < n; ++i) {
				// Removing at the same index again and again drops the tail, since later entries
				// shift down.
				rows.remove(rowcount);
			}
		}
		List<IColumnSetting> cols = wob.getColumnSettings();
		if (cols.size() > colcount) {
			int n = cols.size() - colcount;
			for (int i = 0; i < n; ++i) {
				cols.remove(colcount);
			}
		}

	}

	///////////////////////////////////////////////////// CELL TAG MANAGEMENT //////////////////////////////////////////////////

	public static void setBreakSeparator(IRSCell cell, boolean isrow){  //set the cell glyph as a transparent cell
		// Empties the text and sets the separator class tag on the cell. For a column separator in
		// a zone whose horizontal part is a footer with a break, the column setting at the cell's
		// column is tagged too. For a row separator, the row setting at its row is tagged when the
		// vertical part qualifies. The cell must already sit in a wob placed in a report block,
		// and the settings list must cover the index.
		ICellContent content = cell.getCellContent();
		//.. fill it with the transparent empty glyph
		content.setText("");
		cell.setClassTag("ia-break-separator");
		IRSWob wob = (IRSWob)cell.getParent();
		IRSReportBlock table = (IRSReportBlock)wob.getParent();
		Zone zone = table.getZone(wob);
		if (!isrow && (zone.getHBreak() != null) && zone.getHType() == CapType.FOOTER){
			IColumnSetting colsetting = wob.getColumnSettings().get(cell.getColumn());
			colsetting.setClassTag("ia-break-separator");

		}
		if (isrow && (zone.getVBreak() != null) && zone.getVType() == CapType.FOOTER){
			IRowSetting rowsetting = wob.getRowSettings().get(cell.getRow());
			rowsetting.setClassTag("ia-break-separator");
		}
	}

	private static IAxisBreak getHigherLevelBreakZoneAxis(IRSReportBlock block, List<IAxisBreak> axbrks, int pos, boolean isrowaxis, boolean header) {
		// Searches the breaks before pos, nearest first, since previous starts at pos - 1, so the
		// break at pos is never checked. It returns the first break whose header or footer zone
		// holds an effective wob with at least one non-separator cell; null entries are skipped.
		// For breaks [A, B, C] and pos 1, only A is checked.
		boolean isxtable = block instanceof IRSXTable;
		IAxisBreak abrk;
		for (ListIterator<IAxisBreak> it = axbrks.listIterator(pos); it.hasPrevious();) {
			abrk = it.previous();
			if (abrk != null) {
				Zone zone = header ? computeBreakHeaderZone(abrk, isxtable, isrowaxis) : computeBreakFooterZone(abrk, isxtable, isrowaxis);
				IRSReportElement wob = block.getElementAtZone(zone);
				if (ReportBlockUtils.isEffectiveZoneElement(wob, 7) && !BreakUtils.containsTransparentCellsOnly(((IRSWob) wob).getChildren())) {
					return abrk;
				} 
			}
		}
		return null;
	}

	/** Returns true if all cells in the parameter are break separators*/
	public static boolean containsTransparentCellsOnly(final List<IRSReportElement> repelems) {
		// An empty list returns false, so a wob without children does not count as separator-only.
		if (repelems.isEmpty())
			return false;
		for (final IRSReportElement child : repelems) {
			if (!isTransparent(child))
				return false;
		}
		return true;
	}

	/** Returns true if cell tags mean break separator*/
	public static boolean isTransparent(final IRSReportElement cell) {
		return TableCellUtils.isBreakSeparator(cell);
	}


	private static IAxisBreak getLowerLevelBreakZoneAxis(IRSReportBlock block, List<IAxisBreak> axbrks, int pos, boolean isrowaxis, boolean header) {
		// Searches from pos onward, so unlike the higher-level search the break at pos itself is
		// checked first. For breaks [A, B, C] and pos 1, B is checked and then C.
		boolean isxtable = block instanceof IRSXTable;
		IAxisBreak abrk;
		for (ListIterator<IAxisBreak> it = axbrks.listIterator(pos); it.hasNext();) {
			abrk = it.next();
			if (abrk != null) {
				Zone zone = header ? computeBreakHeaderZone(abrk, isxtable, isrowaxis) : computeBreakFooterZone(abrk, isxtable, isrowaxis);
				IRSReportElement wob = block.getElementAtZone(zone);
				if (ReportBlockUtils.isEffectiveZoneElement(wob, 7) && !BreakUtils.containsTransparentCellsOnly(((IRSWob) wob).getChildren() ) ) {
					return abrk;
				} 
			}
		}
		return null;
	}

	private static boolean isRowBreakSeparator(IRSReportElement elem){
		// A transparent cell counts as a row separator only inside a zone whose vertical part is a
		// footer with a break, and only when the row setting at its row carries the separator tag;
		// tags are matched by substring.
		if (BreakUtils.isTransparent(elem)) {
			IRSWob wob = (IRSWob)elem.getParent();
			IRSReportBlock table = (IRSReportBlock)wob.getParent();
			Zone zone = table.getZone(wob);
			if ((zone.getVBreak() != null) && (zone.getVType() == CapType.FOOTER)){
				IRowColumnSetting  rowcolsetting   = (IRowColumnSetting) wob.getRowSettings().get(elem.getRow());
				String tags = rowcolsetting.getClassTag();
				return tags != null && tags.contains("ia-break-separator");
			}
		}
		return false;
	}

	private static boolean isColumnBreakSeparator(IRSReportElement elem){
		// Column counterpart: the horizontal part must be a footer with a break, and the column
		// setting at the cell's column must carry the tag.
		if (BreakUtils.isTransparent(elem)) {
			IRSWob wob = (IRSWob)elem.getParent();
			IRSReportBlock table = (IRSReportBlock)wob.getParent();
			Zone zone = table.getZone(wob);
			if ((zone.getHBreak() != null) && (zone.getHType() == CapType.FOOTER)){
				IRowColumnSetting  rowcolsetting   = (IRowColumnSetting) wob.getColumnSettings().get(elem.getColumn());
				String tags = rowcolsetting.getClassTag();
				return tags != null && tags.contains("ia-break-separator");
			}
		}
		return false;
	}

	public static void addSeperatorInfoInWobRowCol(IRSWob wob, int index, boolean isrow) {
		// Appends the separator tag to the row or column setting at index, space-separated, unless
		// it is already there; a negative index is ignored. For example, tag "bold" becomes "bold
		// ia-break-separator", and a null or empty tag becomes the separator tag with a leading
		// space.
		if (index < 0){
			return;
		}
		IRowColumnSetting rowcolsetting = (isrow? (IRowColumnSetting) wob.getRowSettings().get(index) : (IRowColumnSetting) wob.getColumnSettings().get(index));
		String tags = rowcolsetting.getClassTag();
		if ((tags != null) && (tags.length() > 0)) {
			if (!tags.contains("ia-break-separator")){
				rowcolsetting.setClassTag(tags + " "+"ia-break-separator");
			}
		} else {
			rowcolsetting.setClassTag(" "+"ia-break-separator");
		}

	}

	//////////////////////////////////////////////////////// HEADER/FOOTER POSITION AND VISIBILITY MANAGEMENT ///////////////////////////////////////////

	public static boolean isFooterVisible(IAxisBreak brk, IRSReportBlock block) {
		// The first child whose zone has a footer for brk on either side decides the answer by its
		// enabled flag; the horizontal side is tested first for each child. With no such child,
		// the footer counts as hidden.
		Check.isNotNull(brk,"brk");
		for(IRSReportElement elem : block.getChildren()){
			Zone zone = block.getZone(elem);
			if (zone.getHType() == CapType.FOOTER && brk.equals(zone.getHBreak())){
				return elem.isEnable();
			} else {
				if (zone.getVType() == CapType.FOOTER && brk.equals(zone.getVBreak())){
					return elem.isEnable();
				}
			}
		}
		return false;
	}

	public static boolean isHeaderVisible(IAxisBreak brk, IRSReportBlock block) {
		// Applies the same rule as isFooterVisible, for header zones.
		Check.isNotNull(brk,"brk");
		for(IRSReportElement elem : block.getChildren()){
			Zone zone = block.getZone(elem);
			if (zone.getHType() == CapType.HEADER && brk.equals(zone.getHBreak()) 
					||	zone.getVType() == CapType.HEADER && brk.equals(zone.getVBreak())
			){
				return elem.isEnable();
			}
		}
		return false;
	}

	public static boolean hasAnyHeaderZoneVisible(IRSReportBlock block, boolean horizontal) {
		// An HTable asked about non-horizontal headers, or a VTable asked about horizontal ones,
		// returns false, as does any block other than a cross or simple table. A visible table
		// header answers true at once. Otherwise each break on the column axis (when horizontal)
		// or the row axis is checked for a header wob that is effective and not separator-only.
		if (block instanceof IRSHTable && !horizontal){
			return false;
		}
		if (block instanceof IRSVTable && horizontal){
			return false;
		}
		if (block instanceof IRSXTable){
			if (ReportBlockUtils.isTableHeaderVisible((IRSXTable)block,horizontal))
				return true;
		} else {
			if (block instanceof IRSSimpleTable){
				if (ReportBlockUtils.isTableHeaderVisible((IRSSimpleTable)block))
					return true;
			} else {
				return false;
			}
		}
		boolean isxtable = (block instanceof IRSXTable);
		List<IAxisBreak> brks = getAllBreaksList(horizontal ? block.getColumnAxis() : block.getRowAxis());
		for(IAxisBreak brk : brks){
			Zone zone = computeBreakHeaderZone(brk, isxtable, !horizontal); //not horizontal is correct! here
			IRSReportElement wob = block.getElementAtZone(zone);
			if (ReportBlockUtils.isEffectiveZoneElement(wob, 7) && !BreakUtils.containsTransparentCellsOnly(((IRSWob) wob).getChildren())){
				return true;
			}
		}
		return false;
	}


	////////////////////////////////////////////////////// MANAGE BREAK AXIS TRAVERSING ////////////////////////////////////////////////

	private static IAxisBreak getHeaderFooterReference(IRSReportBlock block, IAxisBreak axisbrk, boolean isheader, boolean isrow) {
		// Picks the break whose header or footer serves as the model for axisbrk on the chosen
		// axis: first the nearest earlier break with a real one, then axisbrk itself or a later
		// break. A null axisbrk starts at position 0, so only the forward search can succeed. A
		// break not on the axis, an axis with no breaks, or no match gives null.
		if (isrow) { //row break
			IRSAxis rax = block.getRowAxis();
			List<IAxisBreak> raxbrk = getAllBreaksList(rax);
			if (raxbrk.isEmpty() == false) {
				int pos = axisbrk == null ? 0 : raxbrk.indexOf(axisbrk);
				if (pos > -1) {
					IAxisBreak brk = getHigherLevelBreakZoneAxis(block, raxbrk, pos, true,isheader);
					if (brk != null)
						return brk;
					brk = getLowerLevelBreakZoneAxis(block, raxbrk, pos, true,isheader);
					if (brk != null)
						return brk;
				}
			}
		} else { //column break
			IRSAxis cax = block.getColumnAxis();
			List<IAxisBreak> caxbrk = getAllBreaksList(cax);
			if (caxbrk.isEmpty() == false) {
				int pos = axisbrk == null ? 0 : caxbrk.indexOf(axisbrk);
				if (pos > -1) {
					IAxisBreak brk = getHigherLevelBreakZoneAxis(block, caxbrk, pos, false,isheader);
					if (brk != null)
						return brk;
					brk = getLowerLevelBreakZoneAxis(block, caxbrk, pos, false,isheader);
					if (brk != null)
						return brk;
				}
			}
		}
		return null;

	}


}
