package com.torvevia.rebean.wi.model.reportspec;

public interface IRSAlerterItem {

    MovableList<IRSAlerterAction> getActions();

    MovableList<IRSAlerterCondition> getConditions();
}
