/*
 * Enumerates two constants, DRILL then REFRESH, whose ordinal() values are 0 and 1.
 */
package com.sap.webi.client.toolkit.customization;

public enum FeatureCommonCustoKey
{
    DRILL, REFRESH;
}
