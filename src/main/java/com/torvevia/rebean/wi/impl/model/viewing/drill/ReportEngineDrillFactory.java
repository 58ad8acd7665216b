/*
 * Validates arguments and builds drill filter actions, drill actions, drill-from elements and
 * drill-to elements. Each method checks its inputs with Check and then returns a new object built
 * from the arguments as given.
 */
package com.torvevia.rebean.wi.impl.model.viewing.drill;

import com.torvevia.rebean.wi.model.viewing.drill.DrillActionType;
import com.torvevia.rebean.wi.model.viewing.drill.FilterActionType;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillAction;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillFromElement;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillToElement;
import com.torvevia.rebean.wi.model.viewing.drill.IFilterAction;
import com.torvevia.rebean.wi.model.viewing.drill.IReportEngineDrillFactory;
import com.torvevia.sdk.core.contract.Check;

/** @exclude */
public class ReportEngineDrillFactory implements IReportEngineDrillFactory
{
    /**
     * @see com.torvevia.rebean.wi.model.viewing.drill.IReportEngineDrillFactory
     */
    public final IFilterAction createDrillFilterAction(FilterActionType actionType, String objectID, String filterValue)
    {
        Check.isNotNull(actionType, "actionType");
        // SET, INSERT and REMOVE all require a non-empty objectID. Any other action type, such as
        // REMOVEALL, skips the check, so its objectID may be null or empty.
        switch (actionType)
        {
            case SET:
                Check.isNotEmpty(objectID, "objectID");
                break;
            case INSERT:
            case REMOVE:
                Check.isNotEmpty(objectID, "objectID");
                break;
        }
        return new FilterAction(actionType, objectID, filterValue);
    }
    
    public IDrillAction createDrillAction(DrillActionType drillActionType,String blockID) {
    	Check.isNotNull(drillActionType, "drillActionType");
		// Only the action type is checked; blockID may be null.
		return new DrillAction(drillActionType,blockID);
	}

    /**
     * @see com.torvevia.rebean.wi.model.viewing.drill.IReportEngineDrillFactory
     */
    public final IDrillFromElement createDrillFromElement(String dimensionID, String filterValue)
    {
        // The dimension ID must be non-null but may be empty; filterValue is not checked and may
        // be null.
        Check.isNotNull(dimensionID, "dimID");
        return new DrillFromElement(dimensionID, filterValue);
    }

    /**
     * @see com.torvevia.rebean.wi.model.viewing.drill.IReportEngineDrillFactory
     */
    public final IDrillToElement createDrillToElement(String dimensionID, String hierarchyID)
    {
        // Both IDs must be non-null; empty strings are accepted.
        Check.isNotNull(dimensionID, "dimID");
        Check.isNotNull(hierarchyID, "hierID");
        return new DrillToElement(dimensionID, hierarchyID);
    }

    /**
     * @see com.torvevia.rebean.wi.model.viewing.drill.IReportEngineDrillFactory
     */
    public final IFilterAction createFilterQueryCondition(FilterActionType actionType,
                                                          String objectID, String filterValue)
    {
        Check.isNotNull(actionType, "actionType");
        // objectID is checked before the switch, so an empty objectID fails here even for SET or
        // REMOVEALL. Those two types then throw UnsupportedOperationException. For INSERT and
        // REMOVE the check inside the switch repeats this one.
        Check.isNotEmpty(objectID, "objectID");
        switch (actionType)
        {
            case INSERT:
            case REMOVE:
                Check.isNotEmpty(objectID, "objectID");
                break;
            case SET:
            case REMOVEALL:
                throw new UnsupportedOperationException("actionType");
        }
        return new FilterAction(actionType, objectID, filterValue);
    }
}
