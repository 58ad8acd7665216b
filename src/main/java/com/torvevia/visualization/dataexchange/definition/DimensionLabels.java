/*
 * Describes one dimension: the id and client info go to DataContainer, and the format, type and
 * shape are kept as given. Axes hold these, and an adapter's id is taken from this id.
 */
package com.torvevia.visualization.dataexchange.definition;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.dataexchange.common.DataStructure;
import com.torvevia.visualization.dataexchange.common.DataType;
import com.torvevia.visualization.formatting.FormatHelper;

/**
 * The labels of a dimension of the data.
 */
public class DimensionLabels extends DataContainer {

    /**
     * The dimension whose labels are the names of the measures.
     */
    public static final DimensionLabels MEASURENAMES_DIMENSION = new DimensionLabels("MeasureNamesDimension", null,
            FormatHelper.UNDEFINED_FORMAT, DataType.STRING, DataStructure.SIMPLE);

    private final FormatHelper format;

    private final DataType dataType;

    private final DataStructure dataStructure;

    /**
     * Lookups compare ids with equals, but Feeder and DataFeed single out the measure-names
     * dimension by reference, so another instance with its id counts as an ordinary dimension.
     */
    public DimensionLabels(String id, ClientInfoHolder clientInfo, FormatHelper format, DataType dataType, DataStructure dataStructure) {
        super(id, clientInfo);
        this.format = format;
        this.dataType = dataType;
        this.dataStructure = dataStructure;
    }

    public DataType getDataType() {
        return dataType;
    }

    public DataStructure getDataStructure() {
        return dataStructure;
    }
}
