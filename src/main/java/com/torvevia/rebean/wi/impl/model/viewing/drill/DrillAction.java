/*
 * Holds one drill step on a report block: its type, the elements drilled from and to, the query
 * filter actions and the scope-of-analysis object IDs. An action is either built empty from a type
 * and block ID, with init creating the from and to lists, or copied from another IDrillAction,
 * with each of its four lists passed through CollectionUtils.notNullList. The list getters hand
 * back the stored list fields, and toString walks all four lists to render the action as one line.
 */
package com.torvevia.rebean.wi.impl.model.viewing.drill;

import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.wi.model.viewing.drill.DrillActionType;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillAction;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillElement;
import com.torvevia.rebean.wi.model.viewing.drill.IFilterAction;

import java.util.ArrayList;
import java.util.List;

/**
 * DrillAction implementation
 *
 *
 */

public class DrillAction implements IDrillAction {

    private DrillActionType drillActionType;
    private List<IDrillElement> drillFromElements;
    private List<IDrillElement> drillToElements;    
    /**
     * Starts as an empty list for actions built from a type and block ID; the copy constructor
     * replaces it.
     */
    private List<String> extendScopeOfAnalysis = new ArrayList<String>(1);
    private List<IFilterAction> queryConditions = new ArrayList<IFilterAction>(1);
    
    private String blockID;

    public DrillAction(DrillActionType actionType, String blockID) {
        drillActionType = actionType;
        this.blockID = blockID;
        // Only the scope and query lists have field initialisers, so init is what gives the from
        // and to lists a value for actions built this way.
        init();
    }

    public DrillAction(IDrillAction drillAction) {
        this.drillActionType = drillAction.getType();
        this.blockID = drillAction.getBlockID();
        this.drillFromElements = CollectionUtils.notNullList(drillAction.getFromElement());
        this.drillToElements = CollectionUtils.notNullList(drillAction.getToElement());
        this.extendScopeOfAnalysis =  CollectionUtils.notNullList(drillAction.getScopeOfAnalysis());
        this.queryConditions = CollectionUtils.notNullList(drillAction.getQueryConditions());
    }
    
    /********************************************
     * Implementation of IDrillAction interface *
     ********************************************/
    
    public final String getBlockID() {
        return blockID;
    }

    public final DrillActionType getType() {
        return drillActionType;
    }
    
    public final List<IDrillElement> getFromElement() {
        return drillFromElements;
    }

    public final List<IDrillElement> getToElement() {
    	// Re-wraps the field through CollectionUtils.notNullList on each call and stores the
    	// result before returning it.
    	drillToElements = CollectionUtils.notNullList(drillToElements);
        return drillToElements;
    }
    
    public List<IFilterAction> getQueryConditions() {
        return queryConditions;
    }
    
    public List<String> getScopeOfAnalysis() {
        return extendScopeOfAnalysis;
    }

    /**
     * Returns the same value as getType.
     */
    public final DrillActionType getAction() {
        return drillActionType;
    }

    /**
     * Outputs the key information of the drill action:
     * - blockID: the block where the drill action occurs
     * - the action type
     * - the elements drilled from, with their filters
     * - the elements drilled to
     * - the query conditions
     * - the objects of the scope of analysis
     */
    @Override
    public final String toString() {
        // With block B1, one from element F with filter X and one to element T, the text begins
        // drillAction[bid:B1, then adds ; type:... when a type is set, ; from:F, filter:X and ;
        // to:T; query conditions follow with no colon, as ; queryfilter[...], because
        // FilterAction.toString starts with filter[.
        StringBuilder toString = new StringBuilder("drillAction[");
        toString.append("bid:" + blockID);
        if (null != drillActionType) {
            toString.append("; type:" + drillActionType.toString());
        }

        for (IDrillElement dfe : drillFromElements) {
            toString.append("; from:" + dfe.getID());
            toString.append(", filter:" + dfe.getFilter());
        }
        for (IDrillElement dte : drillToElements) {
            toString.append("; to:" + dte.getID());
        }

        for (IFilterAction fa : queryConditions) {
            toString.append("; query" + fa.toString());
        }

        for (String soa : extendScopeOfAnalysis) {
            toString.append("; scopeObject:" + soa);
        }

        toString.append("]");
        return toString.toString();
    }
    
    private void init() {
        drillFromElements = new ArrayList<IDrillElement>(1);
        drillFromElements = CollectionUtils.notNullList(drillFromElements);
        drillToElements = new ArrayList<IDrillElement>(1);
        drillToElements = CollectionUtils.notNullList(drillToElements);
    }
}
