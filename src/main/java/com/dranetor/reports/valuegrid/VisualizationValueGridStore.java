package com.dranetor.reports.valuegrid;

import com.dranetor.reports.common.filemanagement.DataRandomAccessStorage;
import com.dranetor.reports.common.value.SpecialCrystalValue;
import com.dranetor.reports.reportdefinition.ChartHighlightingItem;
import com.dranetor.reports.reportdefinition.VisualizationDefinition;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This store allows to store the internal state of a ValueGrid related to a Visualization definition.
 * For now it is only used to store ChartHighlightingItem precisely.
 * It takes it linked Visualization instance has a parameter and compute the value that will be store to serialize
 * the ChartHighlightingItem.
 * The deserialize part will use the model to reverse the process.
 * </p>
 * This class should be kept in sync with the actual definition of ValueGridStore and the differents main
 * classes related.
 */
public class VisualizationValueGridStore extends ValueGridStore {

    /**
     * The link to the default list of item.
     * This corresponds to the deault set of ChartHighlightingItem.
     * </p>
     * These values should match the one registered in a VisualizationDefinition instance.
     */
    List<ChartHighlightingItem> highlights;
    /**
     * This map allows to retrieve the index of an item whithout needing to do an expensive reference search.
     * </p>
     * These values should match the one registered in a VisualizationDefinition instance.
     */
    Map<ChartHighlightingItem,Integer> hlMap = new HashMap<ChartHighlightingItem, Integer> ();


    /**
     * Creates a new VisualizationValueGridStore, linked to the given VisualizationDefinition.
     * @param def
     *      The visualization used as a model for storage.
     */
    public VisualizationValueGridStore(VisualizationDefinition def){
        // Stored values are positions in this list, so data only loads back correctly against a
        // definition whose highlights are in the same order.
        this.highlights = def.getHighlights();

        int counter = 0;
        for (ChartHighlightingItem item:highlights){
            // Each item maps to its list position. Items equal under equals/hashCode share one
            // key, and the later position overwrites the earlier, so such items all store the last
            // index.
            hlMap.put(item,counter++);
        }
    }

    @Override
    protected Object loadCellAttribute(DataRandomAccessStorage in)
        throws IOException {
        // Cell and row/column attributes share the same one-int encoding.
        return loadHighlight(in);
    }

    @Override
    protected Object loadNthRowColumnAttribute(
            DataRandomAccessStorage in,
            int idx,
            boolean isRow)
        throws IOException {
        // idx and isRow play no part; the encoding matches storeNthRowColumnAttribute.
        return loadHighlight(in);
    }


    private Object loadHighlight(DataRandomAccessStorage in)
    throws IOException{
        // Reads the int written by storeHighlightIndex.
        int index = in.readInt();

        //validate the index
        if (index < 0 || index >= highlights.size()){
            assert false:"Wrong highlight index";
            return SpecialCrystalValue.NULL;

        }else{
            return highlights.get(index);
        }

    }

    @Override
    protected void storeCellAttribute(
            DataRandomAccessStorage out,
            Object attribute)
        throws IOException {

        storeHighlightIndex(out,attribute);
    }

    @Override
    protected void storeNthRowColumnAttribute(
            DataRandomAccessStorage out,
            Object attribute,int idx, boolean isRow)
        throws IOException {

        storeHighlightIndex(out,attribute);
    }

    /**
     * This method will retrieve the index of object to be saved and pass the value to stream.
     * The value used is -1 in case the object is not of correct type.
     * @param out The DataRandomAccessStorage used to write to.
     * @param attribute The object to save
     * @throws IOException Thrown whereever the stream operations fail
     */
    private void storeHighlightIndex(
            DataRandomAccessStorage out,
            Object attribute)
        throws IOException{
        // -1 marks an attribute with no highlight index. It is rejected again when loaded.
        int index = -1;
        if (attribute instanceof ChartHighlightingItem){
            //retrieve the index
            Integer vIndex = hlMap.get(attribute);
            if (vIndex != null){
                index = vIndex;

            }else{
                assert false:"Attribute not managed";
                index = -1;
            }
        }else{
            assert false:"Attribute not managed";
            index = -1;
        }
        // Exactly one int is written per call, whatever the attribute, so later reads stay
        // aligned.
        out.writeInt(index);
    }


}
