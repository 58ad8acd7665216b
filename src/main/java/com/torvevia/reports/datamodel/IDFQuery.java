package com.torvevia.reports.datamodel;

import com.torvevia.reports.datainterface.fields.IField;
import java.util.Collection;

public interface IDFQuery
{
    public interface IRowProcessor
    {
    }
    Collection<? extends IField> getRequiredFields();
    IDFQuery merge(IDFQuery query);
}
