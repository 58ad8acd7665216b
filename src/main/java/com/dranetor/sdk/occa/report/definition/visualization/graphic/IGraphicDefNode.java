/*
 * Read-only view of a definition-tree node, typed as graphic, region or property, with localized
 * text and navigation to children, parent and root.
 */
package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.List;
import java.util.Locale;

public interface IGraphicDefNode
{ 
    enum GraphicDefNodeType
    {
        GRAPHIC,
        REGION,
        PROPERTY
    };

	GraphicDefNodeType getNodeType();
	String getId();
	String getUid();
	String getName(Locale locale);
	String getDescription(Locale locale);
	List<IGraphicDefNode> getChildren();
	IGraphicDefNode getParent();
	IGraphicDefNode getRootParent();
}
