package com.torvevia.rebean.wi.model.reportspec;

public interface IRSAlerter {

    MovableList<IRSAlerterItem> getAlerterItems();

    int getID();

    Object getID_2(); // TODO(?EQ)

    String getName();
}
