/*
 * Wraps one BINDEDOBJECT XML element as a typed view. The constructor copies its attributes into
 * fields, getters read those fields, and each setter updates both the field and the element, so
 * the DOM holds the stored form. Values are cached only once, so changes made to the same element
 * through another wrapper are not seen here.
 */
package com.sap.webi.client.toolkit.inputform;

import com.sap.webi.client.toolkit.logger.WILogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BindedObject extends XMLRenderer {

	public static final String TAG = "BINDEDOBJECT";
	public static final String ATT_ID = "ID";
	public static final String ATT_NAME = "NAME";
	public static final String ATT_DATATYPE = "DATATYPE";
	public static final String ATT_QUALIFICATION = "QUALIFICATION";
	public static final String ATT_ISVARIABLE = "ISVARIABLE";

	private Element _bindedObjectElement = null;

	private String _id = null;
	private String _name = null;
	private String _dataType = null;
	private String _qualification = null;
	private boolean _isVariable = false;

	public BindedObject(Document docXML, Element eleXML) {
		_bindedObjectElement = eleXML;

		_id = eleXML.getAttribute(ATT_ID);
		_name = eleXML.getAttribute(ATT_NAME);
		_dataType = eleXML.getAttribute(ATT_DATATYPE);
		_qualification = eleXML.getAttribute(ATT_QUALIFICATION);
		String variable = eleXML.getAttribute(ATT_ISVARIABLE);
		// Under DOM a missing attribute reads as an empty string, so only the exact text "true"
		// gives true; "TRUE" or "" give false.
		_isVariable = (variable == null || variable.equals("true"));
	}

	public String getID() {
		return _id;
	}

	public void setID(String id) {
		_id = id;
		_bindedObjectElement.setAttribute(ATT_ID, id);
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
		_bindedObjectElement.setAttribute(ATT_NAME, name);
	}

	public DataType getDataType() {
		// Maps the stored text back to a constant, ignoring case; an empty or unknown value gives
		// null.
		return DataType.getType(_dataType);
	}

	public void setDataType(DataType dataType) {
		_dataType = dataType.toString();
		_bindedObjectElement.setAttribute(ATT_DATATYPE, _dataType);
	}

	public QualificationType getQualification() {
		return QualificationType.getType(_qualification);
	}

	public void setQualification(QualificationType qualification) {
		_qualification = qualification.toString();
		_bindedObjectElement.setAttribute(ATT_QUALIFICATION, _qualification);
	}

	public boolean getIsVariable() {
		return _isVariable;
	}

	public void setIsVariable(boolean isVariable) {
		_isVariable = isVariable;
		String strIsVisible = (isVariable) ? "true" : "false";
		_bindedObjectElement.setAttribute(ATT_ISVARIABLE, strIsVisible);
	}

	/**
	 * Returns null when rendering fails; the error is only logged.
	 */
	@Override
	public String toString() {
		String xmlOutput = null;
		try {
			xmlOutput = this.render(_bindedObjectElement);
		} catch (Exception e) {
			WILogger.error(this, e, "toString failed");
		}
		return xmlOutput;
	}

}
