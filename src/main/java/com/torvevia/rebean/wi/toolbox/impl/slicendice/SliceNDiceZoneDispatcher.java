/*
 * Maps the zones of a source slice-and-dice layout onto the zones of a target layout kind:
 * vertical table, horizontal table, form, crosstab, or the axes of a visualization. The
 * constructor runs initFrom, which copies the source zones into fromzones. One of the to… or
 * prepare… methods then regroups their elements, breaks, sorts and calculations into tozones,
 * which callers read through getTargetZones or getTargetElements. Element objects move between
 * lists by reference, so conversions rewrite their cloned cells and break flags in place. The
 * formula service matches expressions across zones, and measure qualification decides what lands
 * in a body or measures list.
 */
package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.HiddenExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerter;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationType;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IVisualizationService;
import com.torvevia.rebean.wi.services.IVisualizationToolService;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.BreakElementImpl;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.model.ICalculationElement;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceElement;
import com.torvevia.rebean.wi.toolbox.model.ISortElement;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceType;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceZoneType;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.model.Initializer;
import com.sap.sl.dictionary.ExpressionQualification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * SliceNDiceZoneDispatcher is a utility class internally used by {@link SliceNDice} to map the range
 * it got as input to a new range according to the desired output slicendice <p>
 * Mapping is performed thanks to <code>ISliceNDiceZone</code> and <code>ISliceNDiceElement</code>
 * content. So corresponding report structure elements (breaks, sorts...) are located outside 
 * the considered SliceNDice.
 *
 */
class SliceNDiceZoneDispatcher {

	// Header tables (XTable) are located as follow
	// | ColumnAxis || Measures |
	// |----------VColumnAxis---|
	// | RowAxis|---------------|
	private static final int ROW_AXIS_INDEX = 0;
	/**
	 * Together with ROW_AXIS_INDEX, gives the axis index for each HiddenExpression built in
	 * prepareTableToVisu: hidden horizontal elements always get 0 and hidden body elements always
	 * get 1.
	 */
	private static final int COL_AXIS_INDEX = 1;
	/**
	 * Shared by every dispatcher; used only through compareFormula to match sorts and elements to
	 * expressions.
	 */
	private static IFormulaService formulaservice = Core.getService(IFormulaService.class);

	/**
	 * Used only by getMND to look up the measure-names-as-dimension expression of the structure.
	 */
	private static IVisualizationService vizService = Core
			.getService(IVisualizationService.class);

	/**
	 * Reads row axis, column axis and measures back from a visualization, and builds the
	 * visualization returned by prepareTableToVisu.
	 */
	private final IVisualizationToolService vizToolService = Core
			.getService(IVisualizationToolService.class);

	/**
	 * Report structure of the source, set by initFrom; new cells and visualizations are created
	 * against it.
	 */
	private IRSReportStructure structure;
	/**
	 * Working copies of the source zones, keyed by zone type; toXTable empties it, so source-based
	 * lookups see nothing after that call.
	 */
	private Map<SliceNDiceZoneType, TempSliceNDiceZone> fromzones = new HashMap<SliceNDiceZoneType, TempSliceNDiceZone>();
	/**
	 * Kind of the source layout; chooses which source zone holds the elements and whether crosstab
	 * cell conversion runs.
	 */
	private SliceNDiceType fromtype;
	/**
	 * Result of the last conversion, keyed by target zone type.
	 */
	private Map<SliceNDiceZoneType, TempSliceNDiceZone> tozones = new HashMap<SliceNDiceZoneType, TempSliceNDiceZone>();

	/**
	 * Fills structure, fromtype and fromzones before any conversion can run; getMND also depends
	 * on structure being set here.
	 */
	SliceNDiceZoneDispatcher(SliceNDice snd) {
		initFrom(snd);
	}

	/**
	 * Temporary slicendice zone, same structure than {@link SliceNDiceZone} however
	 * content is settable
	 */
	class TempSliceNDiceZone {
		private final List<ISliceNDiceElement> elements;
		private final List<IBreakElement> brks;
		private final List<ISortElement> sorts;
		private final List<ICalculationElement> calcelems;

		/**
		 * Copies the four lists of the zone into new ArrayLists, so removing or adding entries
		 * here leaves the SliceNDiceZone lists untouched; the elements themselves are shared.
		 */
		TempSliceNDiceZone(SliceNDiceZone zone) {
			elements = new ArrayList<ISliceNDiceElement>();
			elements.addAll(zone.internalGetElements());
			brks = new ArrayList<IBreakElement>();
			brks.addAll(zone.internalGetBreaks());
			sorts = new ArrayList<ISortElement>();
			sorts.addAll(zone.internalGetSorts());
			calcelems = new ArrayList<ICalculationElement>();
			calcelems.addAll(zone.internalGetCalculations());
		}

		/**
		 * Builds a zone with a fresh, empty calculation list.
		 */
		TempSliceNDiceZone(List<ISliceNDiceElement> elem, List<IBreakElement> brks, List<ISortElement> sorts) {
			this(elem, brks, sorts, new ArrayList<ICalculationElement>());
		}

		/**
		 * Keeps the given lists by reference, so later changes by the caller are visible through
		 * the zone.
		 */
		TempSliceNDiceZone(List<ISliceNDiceElement> elem, List<IBreakElement> brks, List<ISortElement> sorts,
				List<ICalculationElement> calcelems) {
			this.elements = elem;
			this.brks = brks;
			this.sorts = sorts;
			this.calcelems = calcelems;
		}

		List<ISliceNDiceElement> getSndElements() {
			return elements;
		}

		List<IBreakElement> getBreaks() {
			return brks;
		}

		List<ISortElement> getSorts() {
			return sorts;
		}

		List<ICalculationElement> getCalculations() {
			return calcelems;
		}

	}

	/**
	 * Resets fromzones and rebuilds one TempSliceNDiceZone per zone type reported by the
	 * SliceNDice; zones whose type is not reported are not carried over.
	 */
	void initFrom(SliceNDice snd) {
		this.structure = snd.getStructure();
		this.fromtype = snd.getType();
		fromzones.clear();
		Set<SliceNDiceZoneType> allzonetypes = snd.getZoneTypes();
		for (SliceNDiceZoneType type : allzonetypes) {
			SliceNDiceZone zone = snd.getZone(type);
			fromzones.put(type, new TempSliceNDiceZone(zone));
		}
	}

	/**
	 * Turns crosstab header elements into simple-table elements by splitting each element's single
	 * cell in two. A new cell receives the value content and alerters, and the original cell is
	 * emptied and kept as the element's name-of cell. Elements without a cloned cell are left as
	 * they are.
	 */
	private void xtableHeaderZoneElementsToSimpleTableElements(List<ISliceNDiceElement> elems) {
		for (ISliceNDiceElement sndelem : elems) {
			IRSCell valuecell = ((SliceNDiceElement) sndelem).getClonedCell();
			if (valuecell != null) {
				ICellContent cellcontent = valuecell.getCellContent();
				List<IRSAlerter> alerters = valuecell.getAlerters();
				// The new cell belongs to the same structure as the cell it replaces.
				IRSCell tabbodycell = Core.create(IRSCell.class, valuecell.getStructure());
				tabbodycell.getCellContent().setContentWhat(cellcontent.getContentWhat());
				tabbodycell.getCellContent().setFormatNumber(cellcontent.getFormatNumber());
				// Only formula and constant content are carried over; any other content type keeps
				// only content-what and number format.
				if (cellcontent.getContentType() == ContentType.FORMULA)
					tabbodycell.getCellContent().setExpression(cellcontent.getExpression());
				else if (cellcontent.getContentType() == ContentType.CONST)
					tabbodycell.getCellContent().setText(cellcontent.getText());
				if (!alerters.isEmpty())
					tabbodycell.getAlerters().addAll(alerters);
				// Clearing runs after copying, because the new cell takes its expression, text and
				// alerters from this same content.
				cellcontent.clearContent();
				valuecell.getAlerters().clear();
				((SliceNDiceElement) sndelem).setClonedNameOfCell(valuecell);
				((SliceNDiceElement) sndelem).setClonedCell(tabbodycell);
			}
		}
	}

	/**
	 * Performs the same cell split as the simple-table variant; toForm applies it to every zone,
	 * the body included.
	 */
	private void xtableHeaderZoneElementsToFormElements(List<ISliceNDiceElement> elems) {
		for (ISliceNDiceElement sndelem : elems) {
			IRSCell valuecell = ((SliceNDiceElement) sndelem).getClonedCell();
			if (valuecell != null) {
				ICellContent cellcontent = valuecell.getCellContent();
				List<IRSAlerter> alerters = valuecell.getAlerters();
				IRSCell tabbodycell = Core.create(IRSCell.class, valuecell.getStructure());
				tabbodycell.getCellContent().setContentWhat(cellcontent.getContentWhat());
				tabbodycell.getCellContent().setFormatNumber(cellcontent.getFormatNumber());
				if (cellcontent.getContentType() == ContentType.FORMULA)
					tabbodycell.getCellContent().setExpression(cellcontent.getExpression());
				else if (cellcontent.getContentType() == ContentType.CONST)
					tabbodycell.getCellContent().setText(cellcontent.getText());
				if (!alerters.isEmpty())
					tabbodycell.getAlerters().addAll(alerters);
				cellcontent.clearContent();
				valuecell.getAlerters().clear();
				((SliceNDiceElement) sndelem).setClonedNameOfCell(valuecell);
				((SliceNDiceElement) sndelem).setClonedCell(tabbodycell);
			}
		}
	}

	// ----------------------------------------------------------------------------
	// From either HTable / VTable / Form / Visualization to VTable
	// Valable for XTable : from header (row+col axis) + body to VTable
	// ----------------------------------------------------------------------------

	enum TABLEORDER {
		/**
		 * Declaration order defines the order in which toVTable, toHTable and toForm concatenate
		 * the zones: horizontal elements first, then vertical, then body.
		 */
		HORIZONTAL(SliceNDiceZoneType.HORIZONTAL), VERTICAL(SliceNDiceZoneType.VERTICAL), BODY(SliceNDiceZoneType.BODY);
		private SliceNDiceZoneType type;

		TABLEORDER(SliceNDiceZoneType type) {
			this.type = type;
		}

		SliceNDiceZoneType getType() {
			return type;
		}
	}

	/**
	 * Flattens all source zones into one element list in TABLEORDER order and stores it under the
	 * HORIZONTAL key, which toXTable reads back when the source is a VTABLE. Breaks, sorts and
	 * calculations are concatenated the same way.
	 */
	void toVTable() {
		List<ISliceNDiceElement> sndelems = new ArrayList<ISliceNDiceElement>();
		List<ISortElement> sortelems = new ArrayList<ISortElement>();
		List<IBreakElement> brkelems = new ArrayList<IBreakElement>();
		List<ICalculationElement> calcelems = new ArrayList<ICalculationElement>();

		for (TABLEORDER order : TABLEORDER.values()) {
			TempSliceNDiceZone zone = fromzones.get(order.getType());
			if (zone != null) {
				// Only crosstab header zones have their cells split; body elements already hold
				// value cells.
				if (order != TABLEORDER.BODY && fromtype == SliceNDiceType.XTABLE)
					xtableHeaderZoneElementsToSimpleTableElements(zone.getSndElements());
				sndelems.addAll(zone.getSndElements());
				brkelems.addAll(zone.getBreaks());
				sortelems.addAll(zone.getSorts());
				calcelems.addAll(zone.getCalculations());
			}
		}

		// Every break, whatever zone it came from, becomes a row break for the vertical table.
		for (IBreakElement brkelem : brkelems)
			((BreakElementImpl) brkelem).setRowBreak(true);

		tozones.clear();
		tozones.put(SliceNDiceZoneType.HORIZONTAL,
				new TempSliceNDiceZone(sndelems, brkelems, sortelems, calcelems));
	}

	/**
	 * Same flattening as toVTable, but the result goes under the VERTICAL key and every break is
	 * set to a non-row break.
	 */
	void toHTable() {
		List<ISliceNDiceElement> sndelems = new ArrayList<ISliceNDiceElement>();
		List<ISortElement> sortelems = new ArrayList<ISortElement>();
		List<IBreakElement> brkelems = new ArrayList<IBreakElement>();
		List<ICalculationElement> calcelems = new ArrayList<ICalculationElement>();

		for (TABLEORDER order : TABLEORDER.values()) {
			TempSliceNDiceZone zone = fromzones.get(order.getType());
			if (zone != null) {
				if (order != TABLEORDER.BODY && fromtype == SliceNDiceType.XTABLE)
					xtableHeaderZoneElementsToSimpleTableElements(zone.getSndElements());
				sndelems.addAll(zone.getSndElements());
				brkelems.addAll(zone.getBreaks());
				sortelems.addAll(zone.getSorts());
				calcelems.addAll(zone.getCalculations());
			}
		}

		for (IBreakElement brkelem : brkelems)
			((BreakElementImpl) brkelem).setRowBreak(false);

		tozones.clear();
		tozones.put(SliceNDiceZoneType.VERTICAL,
				new TempSliceNDiceZone(sndelems, brkelems, sortelems, calcelems));
	}

	/**
	 * Flattens elements and sorts into a VERTICAL zone; breaks and calculations are not carried,
	 * so the target lists stay empty.
	 */
	void toForm() {
		List<ISliceNDiceElement> sndelems = new ArrayList<ISliceNDiceElement>();
		List<ISortElement> sortelems = new ArrayList<ISortElement>();
		List<IBreakElement> brkelems = new ArrayList<IBreakElement>();
		List<ICalculationElement> calcelems = new ArrayList<ICalculationElement>();

		for (TABLEORDER order : TABLEORDER.values()) {
			TempSliceNDiceZone zone = fromzones.get(order.getType());
			if (zone != null) {
				// Unlike the table conversions, the cell split also runs on crosstab body
				// elements.
				if (fromtype == SliceNDiceType.XTABLE)
					xtableHeaderZoneElementsToFormElements(zone.getSndElements());
				sndelems.addAll(zone.getSndElements());
				sortelems.addAll(zone.getSorts());
			}
		}

		tozones.clear();
		tozones.put(SliceNDiceZoneType.VERTICAL,
				new TempSliceNDiceZone(sndelems, brkelems, sortelems, calcelems));
	}

	// ----------------------------------------------------------------------------
	// From either HTable / VTable / Form / Visualization to XTable
	// SliceNDiceZoneDispatcher maps dest to src
	// XTable eg
	// Year
	// T1 | t2 | 2011 | 2010
	// 1 2 3 4
	// ----------------------------------------------------------------------------

	private void simpleTableDimensionElementsToXTableElements(List<ISliceNDiceElement> dim) {
		// Reverses the simple-table split for axis elements. The name-of cell, or a new cell if
		// there is none, is cleared and refilled from the value cell, then becomes the element's
		// only cell, and the name-of reference is set to null.
		for (ISliceNDiceElement selem : dim) {
			IRSCell nameof = ((SliceNDiceElement) selem).getClonedNameOfCell();
			IRSCell valueof = ((SliceNDiceElement) selem).getClonedCell();
			// Elements with no value cell keep their current cells.
			if (valueof != null) {
				if (nameof == null) {
					nameof = Core.create(IRSCell.class, structure);
				} else
					nameof.getCellContent().clearContent();
				nameof.getCellContent().setContentWhat(valueof.getCellContent().getContentWhat());
				nameof.getCellContent().setFormatNumber(valueof.getCellContent().getFormatNumber());
				if (valueof.getCellContent().getContentType() == ContentType.CONST)
					nameof.getCellContent().setText(valueof.getCellContent().getText());
				else if (valueof.getCellContent().getContentType() == ContentType.FORMULA)
					nameof.getCellContent().setExpression(valueof.getCellContent().getExpression());
				// Alerters are replaced, not merged, so the reused name-of cell ends up with
				// exactly the alerters of the value cell.
				nameof.getAlerters().clear();
				nameof.getAlerters().addAll(valueof.getAlerters());
				((SliceNDiceElement) selem).setClonedCell(nameof);
				((SliceNDiceElement) selem).setClonedNameOfCell(null);

			}
		}
	}

	/**
	 * Rebuilds a crosstab from a simple table or form. Measures go to BODY. Dimensions are split
	 * into two halves: the first half goes to HORIZONTAL and the rest to VERTICAL. Each sort,
	 * break and calculation follows the half holding its expression. A crosstab source is passed
	 * through unchanged.
	 */
	void toXTable() {
		removeMeasureNamesAsDimension();
		TempSliceNDiceZone allelems = null;
		List<ISliceNDiceElement> dim = new ArrayList<ISliceNDiceElement>();
		List<ISliceNDiceElement> mes = new ArrayList<ISliceNDiceElement>();

		// Get all dimensions
		if (fromtype == SliceNDiceType.VTABLE) {
			// A vertical table keeps all its elements under HORIZONTAL, matching where toVTable
			// stores them.
			allelems = fromzones.get(SliceNDiceZoneType.HORIZONTAL);
			// The zone is already held in allelems, so dropping the source map does not lose the
			// lists being split.
			fromzones.clear();
		} else if (fromtype == SliceNDiceType.HTABLE || fromtype == SliceNDiceType.FORM) {
			allelems = fromzones.get(SliceNDiceZoneType.VERTICAL);
			fromzones.clear();
		} else if (fromtype == SliceNDiceType.VISUALIZATION) {
			// TODO Special case : Visualization
			return;
		} else {
			// Any other source type, a crosstab for instance, is copied over as it stands; putAll
			// copies the entries before fromzones is cleared.
			tozones.clear();
			tozones.putAll(fromzones);
			fromzones.clear(); // Clear origin range
			return;
		}

		// Element order is kept inside each group, so the axes follow the source column order.
		for (ISliceNDiceElement el : allelems.getSndElements()) {
			if (el.getExpression().getQualification() == ExpressionQualification.MEASURE)
				mes.add(el);
			else
				dim.add(el);
		}

		// Split dimension elements in two halves, the first one gets the odd element
		List<ISliceNDiceElement> restelem = new ArrayList<ISliceNDiceElement>();
		// The first half takes the odd element: with 5 dimensions this gives 2, then 3, so 3 stay
		// in dim and 2 move to restelem; with 4 it is 2 and 2; with 0 both stay empty.
		int nbElemInAxis0 = dim.size() / 2;
		if (dim.size() % 2 == 1)
			nbElemInAxis0++;

		for (int i = nbElemInAxis0; i < dim.size(); i++)
			restelem.add(dim.get(i));

		// Truncates dim in place to its first nbElemInAxis0 entries, now that the tail has been
		// copied into restelem.
		ListIterator<ISliceNDiceElement> it = dim.listIterator(nbElemInAxis0);
		while (it.hasNext()) {
			it.next();
			it.remove();
		}

		// SplitICalculationElements/Sort/Break elements according to dim elements
		List<ISortElement> restsorts = new ArrayList<ISortElement>();
		List<IBreakElement> restbrks = new ArrayList<IBreakElement>();
		List<ICalculationElement> restcalcs = new ArrayList<ICalculationElement>();

		List<ISortElement> sortelems = new ArrayList<ISortElement>();
		List<IBreakElement> brkelems = new ArrayList<IBreakElement>();
		List<ICalculationElement> calelems = new ArrayList<ICalculationElement>();

		// Split body calculations
		List<ISortElement> messortelems = new ArrayList<ISortElement>();
		List<ICalculationElement> mescalelems = new ArrayList<ICalculationElement>();

		// Dimension sorts go to the half that contains their expression, and everything not in
		// restelem defaults to the horizontal half. Measure sorts go to the body.
		for (ISortElement sort : allelems.getSorts()) {
			if (sort.getSort().getExpression().getQualification() != ExpressionQualification.MEASURE) {
				if (containsExpression(sort.getSort().getExpression(), restelem))
					restsorts.add(sort);
				else
					sortelems.add(sort);
			} else
				messortelems.add(sort);
		}

		// Breaks are marked new with hidden headers. Those on vertical-half dimensions become row
		// breaks, the rest column breaks, and breaks on measures are left out of every target
		// zone.
		for (IBreakElement elem : allelems.getBreaks()) {
			if (elem.getBreak().getExpression().getQualification() != ExpressionQualification.MEASURE) {
				if (containsExpression(elem.getBreak().getExpression(), restelem)) {
					((BreakElementImpl) elem).setNew(true);
					((BreakElementImpl) elem).setRowBreak(true);
					((BreakElementImpl) elem).setHeaderVisible(false);
					restbrks.add(elem);
				} else {
					((BreakElementImpl) elem).setNew(true);
					((BreakElementImpl) elem).setRowBreak(false);
					((BreakElementImpl) elem).setHeaderVisible(false);
					brkelems.add(elem);
				}
			}
		}

		// Calculations are routed by the expression of the cell they are based on, in the same way
		// as sorts.
		for (ICalculationElement calcelem : allelems.getCalculations()) {
			IFormulaExpression basedon = calcelem.getBasedOnCell().getCellContent().getExpression();
			if (basedon.getQualification() != ExpressionQualification.MEASURE) {
				if (containsExpression(basedon, restelem))
					restcalcs.add(calcelem);
				else
					calelems.add(calcelem);
			} else {
				mescalelems.add(calcelem);
				// A measure calculation is flagged horizontal only when the source was a
				// horizontal table.
				calcelem.setHorizontal(fromtype == SliceNDiceType.HTABLE);
			}
		}

		// Create tozones
		TempSliceNDiceZone dims = new TempSliceNDiceZone(dim, brkelems, sortelems, calelems); // Header
		TempSliceNDiceZone body = new TempSliceNDiceZone(mes, new ArrayList<IBreakElement>(), messortelems, mescalelems); // Body
		TempSliceNDiceZone dimrest = new TempSliceNDiceZone(restelem, restbrks, restsorts, restcalcs); // Vertical
		// Convert axis elements to real XTable elements (from simple table elms to vtable elems)
		simpleTableDimensionElementsToXTableElements(dim);
		// Runs after the zones are built; the zones hold the same element objects, so the cell
		// conversion shows through them.
		simpleTableDimensionElementsToXTableElements(restelem);
		// With 5 dimensions and 2 measures the crosstab ends up with 3 elements in HORIZONTAL, 2
		// in VERTICAL and 2 in BODY.
		tozones.put(SliceNDiceZoneType.VERTICAL, dimrest);
		tozones.put(SliceNDiceZoneType.HORIZONTAL, dims);
		tozones.put(SliceNDiceZoneType.BODY, body);

	}

	/*
	 * elements expression is supposed to be dimension
	 */
	boolean containsExpression(IFormulaExpression expr, List<ISliceNDiceElement> elements) {
		// Returns true at the first element whose expression compareFormula matches with the false
		// flag; an empty list gives false.
		for (ISliceNDiceElement el : elements) {
			if (formulaservice.compareFormula(expr, el.getExpression(), false))
				return true;
		}
		return false;
	}

	// ----------------------------------------------------------------------------
	// From Visualization to either HTable / VTable / Form
	// Remarks : measures are placed after the other elements
	// ----------------------------------------------------------------------------
	void fromVisualizationToSimpleTable(SliceNDiceZoneType toZoneType) {
		// Gathers every element of every source zone into one target zone of the given type, with
		// non-measures first and measures after them, keeping relative order inside each group.
		// Sorts from all zones are kept.
		List<ISliceNDiceElement> sndelems = new ArrayList<ISliceNDiceElement>();
		List<ISliceNDiceElement> sndmeasures = new ArrayList<ISliceNDiceElement>();
		List<ISortElement> sortelems = new ArrayList<ISortElement>();
		// This list is immutable, so the resulting zone has no breaks and adding one to it throws
		// UnsupportedOperationException.
		List<IBreakElement> brkelems = Collections.emptyList();

		// Drops the measure-names-as-dimension element from a visualization source so it does not
		// turn into a table column.
		removeMeasureNamesAsDimension();

		Set<SliceNDiceZoneType> zoneTypes = fromzones.keySet();
		for (SliceNDiceZoneType zType : zoneTypes) {
			TempSliceNDiceZone zone = fromzones.get(zType);
			if (zone != null) {
				for (ISliceNDiceElement sndelem : zone.getSndElements()) {
					if (sndelem.getExpression().getQualification() != ExpressionQualification.MEASURE)
						sndelems.add(sndelem);
					else
						sndmeasures.add(sndelem);
				}
				sortelems.addAll(zone.getSorts());
			}
		}

		if (!sndmeasures.isEmpty())
			sndelems.addAll(sndmeasures);

		tozones.clear();
		// The three-argument constructor supplies an empty calculation list.
		tozones.put(toZoneType, new TempSliceNDiceZone(sndelems, brkelems, sortelems));
	}

	// ----------------------------------------------------------------------------
	// For Visualization
	// ----------------------------------------------------------------------------

	Map<SliceNDiceZoneType, List<ISliceNDiceElement>> getTargetElements() {
		// The map is new, but each value is the zone's live element list, not a copy.
		Set<Entry<SliceNDiceZoneType, TempSliceNDiceZone>> entries = tozones.entrySet();
		Map<SliceNDiceZoneType, List<ISliceNDiceElement>> targets = new HashMap<SliceNDiceZoneType, List<ISliceNDiceElement>>(
				entries.size());
		for (Entry<SliceNDiceZoneType, TempSliceNDiceZone> entry : entries) {
			targets.put(entry.getKey(), entry.getValue().getSndElements());
		}
		return targets;
	}

	Map<SliceNDiceZoneType, List<ISliceNDiceElement>> getSourceElements() {
		// As with the target map, each value is the live element list of a source zone.
		Set<Entry<SliceNDiceZoneType, TempSliceNDiceZone>> entries = getSourceZones().entrySet();
		Map<SliceNDiceZoneType, List<ISliceNDiceElement>> targets = new HashMap<SliceNDiceZoneType, List<ISliceNDiceElement>>(
				entries.size());
		for (Entry<SliceNDiceZoneType, TempSliceNDiceZone> entry : entries) {
			targets.put(entry.getKey(), entry.getValue().getSndElements());
		}
		return targets;

	}

	/**
	 * Values are the live sort lists of the source zones.
	 */
	Map<SliceNDiceZoneType, List<ISortElement>> getSourceSortElements() {
		Set<Entry<SliceNDiceZoneType, TempSliceNDiceZone>> entries = getSourceZones().entrySet();
		Map<SliceNDiceZoneType, List<ISortElement>> targets = new HashMap<SliceNDiceZoneType, List<ISortElement>>(
				entries.size());
		for (Entry<SliceNDiceZoneType, TempSliceNDiceZone> entry : entries) {
			targets.put(entry.getKey(), entry.getValue().getSorts());
		}
		return targets;
	}

	Map<SliceNDiceZoneType, TempSliceNDiceZone> getSourceZones() {
		// The map cannot be changed through this view, but the zones and their lists inside it
		// can.
		return Collections.unmodifiableMap(fromzones);
	}

	Map<SliceNDiceZoneType, TempSliceNDiceZone> getTargetZones() {
		return Collections.unmodifiableMap(tozones);
	}

	void prepareVisuToXTable(IContext context, IVisualizationType visualizationType) {
		// Builds a visualization from the source elements, then reads its row axis, column axis
		// and measures to fill HORIZONTAL, VERTICAL and BODY. Expressions are mapped back to
		// existing source elements, and those with no match are dropped.
		tozones.clear(); // Free old

		// SliceNDice to visualization given the visualizationType Find all
		// dimensions/measure, keep actual dimension position
		Map<SliceNDiceZoneType, List<ISliceNDiceElement>> sourceselements = getSourceElements();
		// The visualization only serves to decide which dimensions belong to which axis; it is not
		// stored in the dispatcher.
		IRSVisualization visualization = SliceNDiceCreator.createVisualization(context, structure, visualizationType,
				sourceselements);

		// Get RowAxis, ColummAxisExpression, Measures
		// Map to tables
		List<IFormulaExpression> rowAxisExpression = vizToolService.getRowAxisExpression(context, visualization);
		List<IFormulaExpression> measures = vizToolService.getMeasures(context, visualization);
		List<IFormulaExpression> columnAxisExpression = vizToolService.getColumnAxisExpression(context, visualization);

		// Map elements (measure + actual dimension position, body contains measures
		List<ISliceNDiceElement> horizSndelems = getSliceNDiceElements(rowAxisExpression);
		// The horizontal axis also carries sorts on measures, because the body zone is created
		// with no sorts.
		List<ISortElement> horizSortelems = getSortElements(measures);
		horizSortelems.addAll(getSortElements(rowAxisExpression));

		List<ISliceNDiceElement> vertSndelems = getSliceNDiceElements(columnAxisExpression);
		List<ISortElement> vertSortelems = getSortElements(columnAxisExpression);

		List<ISliceNDiceElement> sndelems = getSliceNDiceElements(measures);

		tozones.put(SliceNDiceZoneType.BODY, new TempSliceNDiceZone(sndelems, new ArrayList<IBreakElement>(),
				new ArrayList<ISortElement>()));

		// If either axis is empty, the dimensions are merged and split like toXTable. With 3
		// row-axis elements and no column axis, 2 stay horizontal and 1 goes vertical.
		if ((vertSndelems.size() == 0) || (horizSndelems.size() == 0)) {
			// One axis is empty: spread all dimensions over both axes
			List<ISliceNDiceElement> restelem = new ArrayList<ISliceNDiceElement>();
			horizSndelems.addAll(vertSndelems);
			// Split remaining elements
			int nbElemInAxis0 = horizSndelems.size() / 2;
			if (horizSndelems.size() % 2 == 1)
				nbElemInAxis0++;

			for (int i = nbElemInAxis0; i < horizSndelems.size(); i++)
				restelem.add(horizSndelems.get(i));

			ListIterator<ISliceNDiceElement> it = horizSndelems.listIterator(nbElemInAxis0);
			while (it.hasNext()) {
				it.next();
				it.remove();
			}

			// Where formulas are qualified dimension/attribute/measure, since
			// measure are here eliminated we can do that, anyway if not in the right order then
			// only formula with measures are not properly sorted
			List<IFormulaExpression> expressions = new ArrayList<IFormulaExpression>(horizSndelems.size());
			for (ISliceNDiceElement el : horizSndelems)
				expressions.add(el.getExpression());
			// Sorts are recomputed from the elements each half keeps, so in this branch sorts on
			// measures are no longer carried.
			horizSortelems = getSortElements(expressions);

			expressions = new ArrayList<IFormulaExpression>(restelem.size());
			for (ISliceNDiceElement el : restelem)
				expressions.add(el.getExpression());
			vertSortelems = getSortElements(expressions);

			tozones.put(SliceNDiceZoneType.HORIZONTAL, new TempSliceNDiceZone(horizSndelems,
					new ArrayList<IBreakElement>(), horizSortelems));
			tozones.put(SliceNDiceZoneType.VERTICAL, new TempSliceNDiceZone(restelem,
					new ArrayList<IBreakElement>(), vertSortelems));
		} else {
			// Both axes have elements, so each keeps its own elements and sorts.
			tozones.put(SliceNDiceZoneType.HORIZONTAL, new TempSliceNDiceZone(horizSndelems,
					new ArrayList<IBreakElement>(), horizSortelems));
			tozones.put(SliceNDiceZoneType.VERTICAL, new TempSliceNDiceZone(vertSndelems,
					new ArrayList<IBreakElement>(), vertSortelems));
		}
	}

	IRSVisualization prepareTableToVisu(IContext context, IVisualizationType visualizationType) {
		// Builds a visualization from the source zones. Non-measure elements go to the row axis
		// (horizontal zone) or column axis (vertical and body zones), and measures go to the
		// measures list. Hidden elements become hidden expressions tagged with an axis index.
		Check.isNotNull(context, "context");

		List<IFormulaExpression> rowAxis = new ArrayList<IFormulaExpression>();
		List<IFormulaExpression> columnAxis = new ArrayList<IFormulaExpression>();
		List<IFormulaExpression> measures = new ArrayList<IFormulaExpression>();
		List<HiddenExpression> hiddenExpressions = new ArrayList<HiddenExpression>();

		// Clone the content of getSourceZones into an IRSVisualization
		TempSliceNDiceZone hzone = getSourceZones().get(SliceNDiceZoneType.HORIZONTAL);
		if (hzone != null) {
			List<ISliceNDiceElement> helements = hzone.getSndElements();
			for (ISliceNDiceElement element : helements) {
				if (element.isHidden()) {
					hiddenExpressions.add(new HiddenExpression(element.getExpression(), 0, null, null));
				} else {
					IFormulaExpression expr = element.getExpression();
					if (expr.getQualification() != ExpressionQualification.MEASURE) {
						// contains relies on the expression's equals, so an expression that is
						// already listed is added only once per list.
						if (!rowAxis.contains(expr))
							rowAxis.add(expr);
					} else {
						if (!measures.contains(expr))
							measures.add(expr);
					}
				}
			}
		}

		TempSliceNDiceZone vzone = getSourceZones().get(SliceNDiceZoneType.VERTICAL);
		if (vzone != null) {
			List<ISliceNDiceElement> velements = vzone.getSndElements();
			for (ISliceNDiceElement element : velements) {
				if (element.isHidden()) {
					// A hidden vertical element counts as row axis in a single-zone source and as
					// column axis when there is more than one source zone, as in a crosstab.
					int axisIndex = ROW_AXIS_INDEX;
					// for XTables
					if (getSourceZones().size() > 1)
						axisIndex = COL_AXIS_INDEX;
					hiddenExpressions.add(new HiddenExpression(element.getExpression(), axisIndex, null, null));
				} else {
					IFormulaExpression expr = element.getExpression();
					if (expr.getQualification() != ExpressionQualification.MEASURE) {
						if (!columnAxis.contains(expr))
							columnAxis.add(expr);
					} else {
						if (!measures.contains(expr))
							measures.add(expr);
					}
				}
			}
		}

		TempSliceNDiceZone bzone = getSourceZones().get(SliceNDiceZoneType.BODY);
		if (bzone != null) {
			List<ISliceNDiceElement> belements = bzone.getSndElements();
			for (ISliceNDiceElement element : belements) {
				if (element.isHidden()) {
					// Hidden body elements are always tagged with the column axis index.
					hiddenExpressions.add(new HiddenExpression(element.getExpression(), COL_AXIS_INDEX, null, null));
				} else {
					IFormulaExpression expr = element.getExpression();
					if (expr.getQualification() != ExpressionQualification.MEASURE) {
						if (!columnAxis.contains(expr))
							columnAxis.add(expr);
					} else {
						if (!measures.contains(expr))
							measures.add(expr);
					}
				}
			}
		}

		// Hidden expressions are passed with both trailing arguments null.
		return vizToolService.createVisualization(context, structure, visualizationType, rowAxis,
				columnAxis, measures, hiddenExpressions);
	}

	/**
	 * Collects every source sort whose expression compareFormula matches any given expression with
	 * the true flag. Results follow the iteration order of the zone map and sort lists, not the
	 * order of exprs.
	 */
	List<ISortElement> getSortElements(List<IFormulaExpression> exprs) {
		List<ISortElement> sortelems = new ArrayList<ISortElement>();

		for (TempSliceNDiceZone zone : getSourceZones().values()) {
			for (ISortElement elem : zone.getSorts()) {
				for (IFormulaExpression expr : exprs) {
					if (formulaservice.compareFormula(elem.getSort().getExpression(), expr, true)) {
						sortelems.add(elem);
						// Stops at the first match so a sort is added at most once.
						break;
					}
				}
			}
		}

		return sortelems;
	}

	/**
	 * Looks up one source element per expression, keeping the expression order; expressions that
	 * match nothing are skipped.
	 */
	List<ISliceNDiceElement> getSliceNDiceElements(List<IFormulaExpression> exprs) {
		List<ISliceNDiceElement> sndelems = new ArrayList<ISliceNDiceElement>();

		for (IFormulaExpression expr : exprs) {
			ISliceNDiceElement el = getSliceNDiceElement(expr, getSourceElements());
			if (el != null)
				sndelems.add(el);
		}

		return sndelems;
	}

	ISliceNDiceElement getSliceNDiceElement(IFormulaExpression expr,
			Map<SliceNDiceZoneType, List<ISliceNDiceElement>> feedZones) {
		// Returns the first element in any zone whose expression compareFormula matches with the
		// false flag, or null when none does.
		for (Entry<SliceNDiceZoneType, List<ISliceNDiceElement>> entry : feedZones.entrySet()) {
			List<ISliceNDiceElement> lst = feedZones.get(entry.getKey());
			for (ISliceNDiceElement element : lst) {
				if (formulaservice.compareFormula(element.getExpression(), expr, false))
					return element;
			}
		}
		return null;
	}

	void toVisu() {
	}

	private void removeMeasureNamesAsDimension() {
		// Only a visualization source contains the measure-names-as-dimension element, so other
		// source types return at once.
		if (fromtype != SliceNDiceType.VISUALIZATION)
			return;

		for (Map.Entry<SliceNDiceZoneType, TempSliceNDiceZone> entry : fromzones.entrySet()) {
			List<ISliceNDiceElement> elements = entry.getValue().getSndElements();
			for (int i = 0; i < elements.size(); i++) {
				if (elements.get(i).getExpression().equals(getMND())) {
					// Removes only the first match in each zone, and the break also stops the loop
					// from running on after the removal shifts the indexes.
					elements.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Cached measure-names-as-dimension expression of structure, loaded on first use by getMND.
	 */
	private IFormulaExpression MND;

	private IFormulaExpression getMND() {
		// Looked up once per dispatcher; a later initFrom with a different structure still returns
		// the cached value.
		if (MND == null) {
			MND = vizService.getMeasureNamesAsDimension(structure);
		}
		return MND;
	}

}
