package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.IDataDefinition;

/**
 * Plain stand-in for the report application server, which is not here: the controller keeps the
 * local copy of the document that the server's answers update, and changes it only as told.
 */
public class DataDefController extends ControllerBase
{
    private final AlertController m_alertController = new AlertController();
    private final FormulaFieldController m_formulaFieldController = new FormulaFieldController();
    private final ParameterFieldController m_parameterFieldController = new ParameterFieldController();
    private final IDataDefinition m_dataDefinition = new DataDefinition();

    public IDataDefinition getDataDefinition()
    {
        return m_dataDefinition;
    }

    public AlertController getAlertController()
    {
        return m_alertController;
    }

    public FormulaFieldController getFormulaFieldController()
    {
        return m_formulaFieldController;
    }

    public ParameterFieldController getParameterFieldController()
    {
        return m_parameterFieldController;
    }
}
