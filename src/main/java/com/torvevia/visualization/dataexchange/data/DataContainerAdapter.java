package com.torvevia.visualization.dataexchange.data;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class DataContainerAdapter {

    private String title;

    private Data data;

    public String getTitle() {
        return title;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setTitle(String text) {
        this.title = text;
    }
}
