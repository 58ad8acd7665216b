package com.dranetor.sdk.occa.report.data;


import java.util.List;

/**
 * Sorts on one field. The direction is an Object, and the names of interactive controls tied to
 * the sort can be set.
 */
public interface ISort
{

    public Object getDirection();

    public IField getSortField();

    public void setDirection(Object value);

    public void setInteractiveControlObjectNames(List<String> value);

    public void setSortField(IField value);
}
