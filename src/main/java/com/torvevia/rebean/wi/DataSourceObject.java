/*
 * Declares a TreeNode in a data source's object tree. It carries qualification, type, name and
 * description, a LOV that can be scoped to a data provider or to parameter values, and a check of
 * which usages the object allows.
 */
package com.torvevia.rebean.wi;

import java.util.Properties;

public interface DataSourceObject extends TreeNode {
    public abstract ObjectQualification getQualification();

    public abstract ObjectType getType();

    public abstract String getID();

    public abstract String getDescription();

    public abstract DataSource getDataSource();

    public abstract String getName();

    /** @deprecated */
    @Deprecated
    public abstract Lov getLOV();

    public abstract boolean hasLOV();

    public abstract Properties getProperties();

    public abstract boolean isRowIndexed();

    public abstract Lov getLOV(DataProvider dataProvider);

    public abstract Lov getLOV(DataSourceParameterValues parameterValues);

    public abstract AggregationFunction getAggregationFunction();

    public abstract boolean canUseAs(DataSourceObjectUsage usage);

    public abstract boolean isStripped();
}
