/*
 * Converts a report definition subreport object into an SDK ISubreportObject, copying the shared
 * report object properties first and then the subreport name, on-demand settings, parameter links,
 * blank suppression, font colour, preview tab caption and the caption condition formulas.
 */
package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.ParameterLinkItem;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.reportdefinition.SubreportProperties;
import com.dranetor.sdk.occa.report.definition.IConditionFormula;
import com.dranetor.sdk.occa.report.definition.ISubreportLink;
import com.dranetor.sdk.occa.report.definition.ISubreportObject;
import com.dranetor.sdk.occa.report.definition.SubreportLink;
import com.dranetor.sdk.occa.report.definition.SubreportLinks;
import com.dranetor.sdk.occa.report.definition.SubreportObjectConditionFormulas;

import java.util.List;

public class EROMSubreportObjectBuilder extends EROMBuilderBase {
	public static EROMSubreportObjectBuilder newBuilder(
			ReportDocument aJRCReportDocument) {
		return new EROMSubreportObjectBuilder(aJRCReportDocument);
	}

	private EROMSubreportObjectBuilder(ReportDocument aJRCReportDocument) {
		super(aJRCReportDocument);
	}

	public ISubreportObject build(SubreportObject aJRCSubreportObject) {
		ISubreportObject aISubreportObject = new com.dranetor.sdk.occa.report.definition.SubreportObject();
		EROMReportObjectBuilder.buildReportObject(aJRCSubreportObject,
				aISubreportObject);
		aISubreportObject.setSubreportName(aJRCSubreportObject.getSubreportName());
		aISubreportObject.setEnableOnDemand(aJRCSubreportObject.isOnDemandSubreport());
		SubreportProperties aSubReportProperties = aJRCSubreportObject.getSubreportProperties();
		// The on-demand caption comes from the subreport properties, while the on-demand flag
		// comes from the object itself.
		aISubreportObject.setOnDemandCaption(aSubReportProperties.getOnDemandName());
		SubreportLinks aSubreportLinks = new SubreportLinks();

		List aJRCLinkedParameterList = aJRCSubreportObject.getParameterLinkObject().getLinkItems();

		// Each parameter link item becomes one SubreportLink pairing the main report field, named
		// by its formula form, with the subreport parameter it feeds.
		for (int m = 0; m < aJRCLinkedParameterList.size(); ++m) {
			ISubreportLink aISubLink = new SubreportLink();
			ParameterLinkItem aJRCParameterLinkItem = (ParameterLinkItem) aJRCLinkedParameterList
					.get(m);
			aISubLink.setMainReportFieldName(aJRCParameterLinkItem.getLinkingFieldDefinition().getFormulaForm());
			// A link item with no linked subreport field still yields a link, with an empty
			// subreport field name.
			if (aJRCParameterLinkItem.getLinkedFieldDefinition() != null) {
				aISubLink.setSubreportFieldName(aJRCParameterLinkItem.getLinkedFieldDefinition().getFormulaForm());
			} else {
				aISubLink.setSubreportFieldName("");
			}
			aISubLink.setLinkedParameterName(aJRCParameterLinkItem.getParameterName());
			aSubreportLinks.add(aISubLink);
		}

		aISubreportObject.setSubreportLinks(aSubreportLinks);
		aISubreportObject.setSuppressBlankSubreport(aJRCSubreportObject
				.getSubreportProperties().isSuppressIfBlank());
		aISubreportObject.setFontColor(EROMReportObjectBuilder
				.buildFontColor(aJRCSubreportObject.getFontColour()));
		aISubreportObject
				.setPreviewTabCaption(aJRCSubreportObject.getSubreportProperties().getTabName());
		aISubreportObject.setSubreportObjectConditionFormulas(buildSubreportObjectConditionFormulas(aJRCSubreportObject
				.getSubreportProperties()));
		return aISubreportObject;
	}

	/**
	 * Maps the tab name formula to the previewTabCaption slot and the on-demand name formula to
	 * the onDemandCaption slot, each passed through buildConditionFormula.
	 */
	private SubreportObjectConditionFormulas buildSubreportObjectConditionFormulas(
			SubreportProperties aJRCSubreportProperties) {
		SubreportObjectConditionFormulas aSubreportObjectConditionFormulas = new SubreportObjectConditionFormulas();
		IConditionFormula form = EROMFormulaFieldBuilder
				.buildConditionFormula(aJRCSubreportProperties
						.getTabNameFormula());
		aSubreportObjectConditionFormulas
				.setFormula(
						com.dranetor.sdk.occa.report.definition.SubreportObjectConditionFormulaType.previewTabCaption,
						form);
		form = EROMFormulaFieldBuilder.buildConditionFormula(aJRCSubreportProperties
				.getOnDemandNameFormula());
		aSubreportObjectConditionFormulas
				.setFormula(
						com.dranetor.sdk.occa.report.definition.SubreportObjectConditionFormulaType.onDemandCaption,
						form);
		return aSubreportObjectConditionFormulas;
	}
}
