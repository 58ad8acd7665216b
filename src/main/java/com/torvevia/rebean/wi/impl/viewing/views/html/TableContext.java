package com.torvevia.rebean.wi.impl.viewing.views.html;

public class TableContext {

    public int getNbCol() { return 0; } // TODO(arith)

    public int getNbRow() { return 0; } // TODO(arith)

    public boolean isLastRow() { return false; } // TODO(name)

    public void setIsLastRow(boolean flag) {} // TODO(stmt)

    public void setNbCol(int index) {} // TODO(stmt)

    public void setNbRow(int index) {} // TODO(stmt)
}
