/*
 * The root that every document tree node reaches: a movable list of reports, found by RID, plus
 * the alerter dictionary and a custom palette cache. It also serves as the Initializer for report
 * spec instanciables.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.CustomPaletteCache;
import com.torvevia.sdk.core.model.Initializer;

public interface IRSReportStructure extends IRSReportElementContainer, Initializer<IReportSpecInstanciable> {

    IAlerterDictionary getAlerterDictionary();

    MovableList<IRSReport> getChildren();

    CustomPaletteCache getCustomPaletteCache();

    IRSReport getReportByRID(int rid);
}
