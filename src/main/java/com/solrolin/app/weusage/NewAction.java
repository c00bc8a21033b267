/*
 * Opens the new-record dialog and then shows the created record in the embedded enquiry view.
 * actionPerformed gets a record key as text from NewView.showDialog and switches the enquiry view
 * to advanced search. It then queries that view with one criterion matching the key. postInit sets
 * the label, icon and descriptions during construction.
 */
package com.solrolin.app.weusage;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.View;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NewAction extends AbstractAction {
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("weusage", BundleControl.getAppBundleControl());
    private static final Log LOG = LogFactory.getLog(NewAction.class);
    
    /**
     * Both fields are set once by the constructor, and the view is the one searched after the
     * dialog returns.
     */
    private final ApplicationHome applicationHome;
    private final View clientEnquiryView;

    private static final String EMPTY = "";
    private static final String OK = "OK";
    
    
    // Properties of Bean
    private static final String PROPERTY__ID = "propertyId";    
    private static final String PROPERTY_REC_KEY = "recKey";             
    private static final String PROPERTY_TIME_STAMP = "timeStamp";       
    
    
    private static final String SKIPPING_PROPERTY = "class";
       
    public NewAction(View embeddedView, ApplicationHome applicationHome) {
        this.clientEnquiryView = embeddedView;
        this.applicationHome = applicationHome;
        postInit();
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        String returnRecKey;
        try {
            returnRecKey = NewView.showDialog(applicationHome);
            // A null or empty key ends here and leaves the enquiry view unchanged.
            if(returnRecKey==null || returnRecKey.isEmpty()) return;
            
             //setup the searching style before search
            EnquiryViewBuilder.setSearchStyle(clientEnquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
            
            // Construct search item on the fly (require some knowledge about enquiry view)
            HashSet<CriteriaItem> criteriaItems = new HashSet<CriteriaItem>();
            //Assume only one result will be returned
            CriteriaItem docIdCriteriaItem = new CriteriaItem(PROPERTY_REC_KEY, BigDecimal.class);
            // The criterion compares recKey for equality, so a dialog result of "1024" becomes the
            // condition recKey = 1024; the view's search style is already set to advanced at this
            // point.
            docIdCriteriaItem.setKeyWord("=");
            // Text that is not a number makes the BigDecimal constructor throw
            // NumberFormatException, which the catch below logs.
            docIdCriteriaItem.setValue(new BigDecimal(returnRecKey));                                  
            criteriaItems.add(docIdCriteriaItem);            
            
            // Call the method to search with pre-loaded criteria item
            EnquiryViewBuilder.queryWithPreloaded(clientEnquiryView, criteriaItems);
        } catch (Throwable t) {
            // Every failure, from the dialog, the key conversion or the query, is only logged, and
            // no message reaches the user.
            LOG.error("Failed to update", t);
        }
    }        
    
    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_NEW"));
        putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/com/bririren/framework/resource/add16.png")));
        putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
        putValue(Action.LONG_DESCRIPTION, getValue(Action.NAME));
    }    
}
