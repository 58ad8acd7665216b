/*
 * Loads visualization templates from classpath resources into one shared VisuTemplateManager, then
 * lists their ids and looks them up. The singleton is created eagerly when the class initializes.
 * Its constructor reads the predefined template resource and then the icon template resource into
 * the static manager. Template ids are gathered on first request and cached for later calls.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.visualization.GraphicInstance;
import com.torvevia.visualization.graphic.VisuTemplate;
import com.torvevia.visualization.graphic.VisuTemplateManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TemplateManager
{
    private static final ILogger LOGGER = LoggerFactory.getLogger(TemplateManager.class);
    
    /** This hosted file contains the predefined CVOM templates */
    private static String cvomResPath = "com/torvevia/visualization/resources/tpl.xml"; //$NON-NLS-1$
    
    // Additional template resource loaded after the predefined ones
    public static String TEMPLATE_ICON = "flashy_template_for_icon.xml";
    
    private static String sdkCustomTemplateFolder = "META-INF/Visualization.Templates"; //$NON-NLS-1$
    
    private static VisuTemplateManager templateMgr;
    /** List of templates ids */
    private static List<String> templates;
    

    
    /**
     * Created during class initialization, so a failure in the constructor surfaces the first time
     * the class is used.
     */
    private static final TemplateManager instance = new TemplateManager();
    
    
    /**
     * Reads the predefined templates before the icon template resource. An IOException from either
     * read or close is rethrown unchecked.
     */
    private TemplateManager()
    {
        templateMgr = new VisuTemplateManager(0.75);  
        
        try {
            InputStream is = TemplateManager.class.getClassLoader().getResourceAsStream(cvomResPath);
            templateMgr.read(is);              
            is.close();
            
            InputStream template = TemplateManager.class.getClassLoader().getResourceAsStream(TEMPLATE_ICON);
            templateMgr.read(template);              
            template.close();

           
        }
        catch (IOException ioe) {
                throw new RuntimeException(ioe);
        }
    }
    
    public static TemplateManager getInstance()
    {
        return instance;
    }


    // ideally we do not want to expose the ids to the user
    
    public synchronized List<String> getTemplates() 
    {
        // Built once from the manager's template list, in that list's order, and reused
        // afterwards. The method is synchronized so that two concurrent first calls do not both
        // build the list.
        if (templates == null) {
              VisuTemplate[] vt = templateMgr.getTemplateList();
        
              int size = vt.length;

                    templates = new ArrayList<String>(size);

                    for (int i = 0; i < size; i++) {
                            VisuTemplate t = vt[i];
                            templates.add(t.getId());
                    }
                    
        }
        
        // Callers get a read-only view; add or remove on it throws UnsupportedOperationException.
        return Collections.unmodifiableList(templates);
    }
    
    public void applyTemplate(String templateId, GraphicInstance gi) {
            VisuTemplate tpl = this.getTemplate(templateId);
            // When the id is unknown, getTemplate yields null and the graphic is left unchanged.
            if (tpl != null) {
                gi.getGraphic().initFromTemplate(tpl);
            }
    }
    
    
    public VisuTemplate getTemplate(String templateId)
    {
        return templateMgr.get(templateId);
    }

}
