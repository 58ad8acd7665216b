/*
 * Kinds of data container, which FeedDef.accepts checks against the feed's kind.
 */
package com.torvevia.visualization.feed.definition;

public enum DataContainerType {
    MEASUREVALUES, DIMENSIONSHIERARCHY, MEASURENAMESDIMENSION;
}
