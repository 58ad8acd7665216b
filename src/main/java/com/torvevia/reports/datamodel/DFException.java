package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.dataengine.DataEngineException;
import com.dranetor.reports.datalayer.DataLayerException;
import com.dranetor.reports.common.DSLEngineException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.SaveLoadException;
import com.torvevia.reports.jdbinterface.common.DBException;
import java.io.IOException;

public class DFException extends Exception
{
    public DFException(Object object, QueryEngineException queryEngineException) {}
    public DFException(Object object, SaveLoadException saveLoadException) {}
    public DFException(String name, DSLEngineException dSLEngineException) {}
    public DFException(Object object, DBException dBException) {}
    public DFException(String name, MissingDBDriverException missingDBDriverException) {}
    public DFException(String name, Object object, IOException iOException) {}
    public DFException(String name, String name2, Object object, String name3, Object[] objects) {}
    public DFException(String name, String name2, CrystalResourcesFactory crystalResourcesFactory, String name3) {}
    public DFException(String name, DataLayerException dataLayerException) {}
    public DFException(String name, DataEngineException dataEngineException) {}
}
