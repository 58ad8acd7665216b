/*
 * Drives drilling on one report. It starts and ends drill mode through the drill service, reports
 * whether drill mode is on, lists hierarchies, and runs the drill the caller has described. The
 * caller fills the WIDrillPath returned by getDrillPath and then calls executeDrill. Paths are
 * kept per report ID in a Hashtable stored in AdapterStorage under "reports.drill.action", built
 * from the context and document rather than held in a field. executeDrill turns a slice path into
 * filter actions and any other path into one drill action, both built by the injected factory.
 */
package com.torvevia.rebean.wi.internal.viewing.drill;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.DrillActionType;
import com.torvevia.rebean.wi.DrillBar;
import com.torvevia.rebean.wi.DrillBlock;
import com.torvevia.rebean.wi.DrillDetails;
import com.torvevia.rebean.wi.DrillDimensions;
import com.torvevia.rebean.wi.DrillElements;
import com.torvevia.rebean.wi.DrillFromElement;
import com.torvevia.rebean.wi.DrillHierarchies;
import com.torvevia.rebean.wi.DrillInfo;
import com.torvevia.rebean.wi.DrillOption;
import com.torvevia.rebean.wi.DrillPath;
import com.torvevia.rebean.wi.DrillToElement;
import com.torvevia.rebean.wi.REException;
import com.torvevia.rebean.wi.Report;
import com.torvevia.rebean.wi.internal.AdapterStorage;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.internal.viewing.reports.WIReport;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportNode;
import com.torvevia.rebean.wi.model.viewing.drill.FilterActionType;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillAction;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillElement;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillState;
import com.torvevia.rebean.wi.model.viewing.drill.IFilterAction;
import com.torvevia.rebean.wi.model.viewing.drill.IReportDrillState;
import com.torvevia.rebean.wi.model.viewing.drill.IReportEngineDrillFactory;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IReportEngineDrillService;
import com.torvevia.rebean.wi.services.IReportMapService;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Represents the drill information of a report.
 */
@WrapperOf({ IContext.class, IDocumentInstance.class, IReportNode.class })
public class WIDrillInfo
		extends AbstractContextedObjectWrapper<IReportNode, WIDrillInfo>
		implements DrillInfo {
	
	// Guice fills these fields by injection; the null initialisers exist because Java requires
	// final fields to be assigned, and the asserts in the methods check that injection happened.
	@Inject
	private final IReportEngineDrillService drillService = null;
	
	@Inject
	private final IDocumentInstanceService docService = null;
	
	@Inject
	private final IReportMapService reportMapService = null;
	
	@Inject
	private IReportEngineDrillFactory drillFactory = null;

	// ===============================
	// DrillInfo Interface
	// ===============================
	
	@Override
	public final DrillElements addQueryConditions() {
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	// Asks the service to begin drilling on this report, then wraps the report in the document's
	// report map whose ID equals the returned ID; returns null when no report in the map has that
	// ID.
	@Override
	public final Report beginDrill() throws REException {
		
		assert (null != drillService);
		assert (null != reportMapService);

		String rid = this.drillService.beginDrill(this.getCtx(), this.getDoc(),
				this.getWrapped().getID(), true);
		
		List<IReportNode> reportMap = reportMapService.getReportMap(this.getCtx(), this.getDoc());
		for (IReportNode report : reportMap) {
			if (rid.equals(report.getID())) {
				return Rebean3.getSimpleWrapper(WIReport.class, this.getCtx(), this.getDoc(), report);
			}
		}
		
		return null;
	}

	@Override
	public void endDrill() {
		assert (null != this.drillService);
		this.drillService.endDrill(this.getCtx(), this.getDoc(), this.getWrapped().getID());
	}

	// Works on the stored path for this report, so whatever the caller set through getDrillPath is
	// what runs.
	@Override
	public void executeDrill() {
		
		WIDrillPath dp = getInternalDrillPath();
		
		// A SLICE sends the list of filter actions through updateFilters; down, up and by send one
		// drill action through drill.
		if (DrillActionType.SLICE == dp.getAction()) {
			// Drill filter
			this.drillService.updateFilters(this.getCtx(), this.getDoc(), this.getWrapped().getID(), 
					createFilterAction(dp));
		} else {
			// Drill option: up, down, by
			this.drillService.drill(this.getCtx(), this.getDoc(), this.getWrapped().getID(), 
					createDrillAction(dp));
		}
	}

	@Override
	public DrillElements extendScopeOfAnalysis() {
	 	throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public final String getActiveBlockID() {
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	// Makes the same service call as getDrillHierarchies, but passes dimensionID as the last
	// argument instead of null.
	@Override
	public final DrillHierarchies getContainingHierarchies(String dimensionID) {
		assert (null != drillService);
		return Rebean3.getSimpleWrapper(WIDrillHierarchies.class, 
				this.getCtx(), this.getDoc(), 
				drillService.getDrillHierarchies(this.getCtx(), this.getDoc(), 
						this.getWrapped().getID(), 
						null, dimensionID));
	}

	@Override
	public final DrillBar getDrillBar() {
	 	throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public final DrillBlock getDrillBlock(String BlockID) {
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public final DrillHierarchies getDrillHierarchies() {
		assert (null != drillService);
		return Rebean3.getSimpleWrapper(WIDrillHierarchies.class, 
				this.getCtx(), this.getDoc(), 
				drillService.getDrillHierarchies(this.getCtx(), this.getDoc(), 
						this.getWrapped().getID(), null, null));
	}

	@Override
	public final DrillOption getDrillOption() {
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	// Returns the stored path object itself, creating an empty one on first use, so edits by the
	// caller change what executeDrill later runs.
	@Override
	public final DrillPath getDrillPath() {
		return this.getInternalDrillPath();
	}

	@Override
	public final DrillDetails getFreeDrillDetails() {
	 	throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public final DrillDimensions getFreeDrillDimensions() {
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public boolean isActive() {
		IReportDrillState reportDrillState = getReportDrillState();
		assert (null != reportDrillState);
		return reportDrillState.isInDrillMode();
	}

	@Override
	public final DrillElements removeQueryConditions() {
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public void setDrillOption(DrillOption option) {
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public final Report snapshot() throws REException {
		throw ExceptionBuilder.make(NotImplementedException.class);
	}
	
	// Asks the service only once the storage key exists, and that key holds the paths of every
	// report. If no path exists yet for this report, getInternalDrillPath creates an empty DOWN
	// path for it. A stored SLICE path makes createDrillAction throw IllegalArgumentException.
	@Override
	public boolean willGoOutOfScope() throws REException {
		assert (null != drillService);
		AdapterStorage storage = new AdapterStorage(getCtx(), getDoc());
		if (storage.valueExists("reports.drill.action")) {
			return this.drillService.willGoOutOfScope(getCtx(), getDoc(), getWrapped().getID(),
					createDrillAction(getInternalDrillPath()));
		}
		
		return false;
	}

	// ===============================
	// Internal functions
	// ===============================
	
	/**
	 * Gets report drill state
	 * 
	 * @return report drill state
	 */
	private final IReportDrillState getReportDrillState() {

		assert (null != this.docService); 
		IDrillState drillState = this.docService.getDrillState(this.getCtx(), this.getDoc());
		assert (null != drillState);
		
		// The document drill state maps report IDs to per-report state, and this report's ID
		// selects its entry.
		IReportDrillState reportDrillState = 
				drillState.getReportsDrillState().get(this.getWrapped().getID());
		assert (null != reportDrillState);
		return reportDrillState;

	}
	
	/**
	 * Transfer WIDrillPath to a Rebean3 drill action.
	 * 
	 * @param dp	Rebean2 drill path
	 * @return Rebean3 drill action
	 */
	
	private IDrillAction createDrillAction(WIDrillPath dp) {

		// Maps the public action type to the engine type by its int value; SLICE and any other
		// value reach the default and throw, so executeDrill calls this only for non-slice paths.
		com.torvevia.rebean.wi.model.viewing.drill.DrillActionType dat;

		// values of DrillActionType: 0 = down, 1 = up, 2 = by
		switch (dp.getAction().value()) {
		case DrillActionType._DOWN:
			dat = com.torvevia.rebean.wi.model.viewing.drill.DrillActionType.DOWN;
			break;
		case DrillActionType._UP:
			dat = com.torvevia.rebean.wi.model.viewing.drill.DrillActionType.UP;
			break;
		case DrillActionType._BY:
			dat = com.torvevia.rebean.wi.model.viewing.drill.DrillActionType.BY;
			break;
		default:
			throw ExceptionBuilder.make(IllegalArgumentException.class);
		}

		// The action is created for the path's block ID. From-elements then add object ID and
		// filter, and to-elements add object ID and hierarchy ID, in path order.
		IDrillAction da = drillFactory.createDrillAction(dat, dp.getBlockID());

		for (int i = 0; i < dp.getFrom().getCount(); i++) {

			// The casts hold because WIDrillPath builds its from and to collections with true and
			// false flags, and add() is the only way items enter them.
			DrillFromElement d = (DrillFromElement)dp.getFrom().getItem(i);
			da.getFromElement().add(drillFactory.createDrillFromElement(d.getObjectID(), d.getFilter()));
		}

		for (int i = 0; i < dp.getTo().getCount(); i++) {
			
			DrillToElement d = (DrillToElement)dp.getTo().getItem(i);
			da.getToElement().add(drillFactory.createDrillToElement(d.getObjectID(), d.getHierarchyID()));
		}

		return da;
	}
	
	/**
	 * Transfer WIDrillPath to a Rebean3 filter action.
	 * 
	 * @param dp	Rebean2 drill path
	 * @return Rebean3 filter action
	 */
	private List<IFilterAction> createFilterAction(WIDrillPath dp) {
		List<IFilterAction> faList = new ArrayList<IFilterAction>();
		IFilterAction fa;

		// A slice needs at least one from-element; a null or empty collection throws before any
		// service call.
		if (null == dp.getFrom() || 1 > dp.getFrom().getCount()) {
			throw ExceptionBuilder.make(IllegalArgumentException.class);	
		}
		
		for (int i = 0; i < dp.getFrom().getCount(); ++i) {

			DrillFromElement d = (DrillFromElement)dp.getFrom().getItem(i);
			// A filter already on the drill bar for this object ID becomes SET, and any other
			// becomes INSERT. For example, with a bar holding only A, from-elements A and B give
			// SET for A and INSERT for B.
			boolean alreadyInDrillBar = checkDrillFilterAlreadyExist(d);

			fa = alreadyInDrillBar ? 
					drillFactory.createDrillFilterAction(FilterActionType.SET, d.getObjectID(), d.getFilter()):
					drillFactory.createDrillFilterAction(FilterActionType.INSERT, d.getObjectID(), d.getFilter());
			
			// A null result from the factory is skipped, so the list can be shorter than the
			// from-collection.
			if (null != fa) {
				faList.add(fa);
			}
		}

		return faList;
	}
	
	/**
	 * This function return the drill path which store the drill action parameters.
	 * 
	 * @return drill path
	 */
	private final WIDrillPath getInternalDrillPath() {
		
		assert (null != drillFactory);
		
		AdapterStorage storage = new AdapterStorage(getCtx(), getDoc());
		
		Hashtable<String, WIDrillPath> drillPaths = null;
		
		// The table is shared by all reports of the document and keyed by report ID; it is created
		// and stored the first time any report asks for it.
		if (storage.valueExists("reports.drill.action")) {
			drillPaths = storage.getValue("reports.drill.action", Hashtable.class);
		} else {
			drillPaths = new Hashtable<String, WIDrillPath>();
			storage.setValue("reports.drill.action", drillPaths);
		}
		
		String rid = this.getWrapped().getID();
		
		if (drillPaths.containsKey(rid)) {
			return drillPaths.get(rid);
		}
	
		// create a new drill path
		WIDrillPath dp = new WIDrillPath();
		// Storing the new path before returning makes later calls for this report get the same
		// object, which starts with action DOWN and no elements.
		drillPaths.put(rid, dp);
		return dp;
	}
	
	/**
	 * Check whether the DrillBar has a filter whose ID equals drillFrom.getObjectID().
	 * 
	 * @param drillFrom	drill from element whose objectID is to be checked
	 * @return true = DrillBar exist. False = DrillBar not exist.
	 */
	private boolean checkDrillFilterAlreadyExist(DrillFromElement drillFrom) {
		// Fetches the current drill filters from the service on every call, so createFilterAction
		// makes one service call per from-element.
		List<IDrillElement> drillBar = this.drillService.getDrillFilters(this.getCtx(), this.getDoc(), 
				this.getWrapped().getID());
		
		for (IDrillElement drillFilter : drillBar) {
			if (drillFilter.getID().equals(drillFrom.getObjectID())) {
				return true;
			}
		}
		return false;
	}

}
