package com.torvevia.visualization.dataexchange.data;

/**
 * The data and title that a client sets on a data container for the visualization (charting) engine, a renderer, which
 * is not here (plain stand-in): it keeps what it is given.
 */
public class DataContainerAdapter {

    private final String id;

    private String title;

    private Data data;

    DataContainerAdapter(String id) {
        this.id = id;
    }

    /**
     * @return the id of the data container of the descriptor that this adapter stands for
     */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
