package com.torvevia.cad.idl;

/**
 * Operations of the CAD controller.
 */
public interface ICADControllerOperations
{
    void Notify(int code);

    void QueryServerStates(String[] servers, CADServerStatesHolder res);
}
