/*
 * Edits the selected record in a dialog and then refreshes the in-memory bean from the database.
 * update reads the record key and hands the bean to UpdateView.showDialog. It then selects the row
 * with that key from a table named after the bean's class in database style and copies each column
 * back into the matching bean property. Any error along the way is logged, and the bean keeps the
 * values it had at that point. postInit sets the label and icon and turns on the inherited
 * byPassRecordControl flag.
 */
package com.solrolin.app.weusage;

import com.bririren.beans.Weusage;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;
import com.bririren.persistence.StyleConvertor;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.sql.RowSet;
import javax.swing.Action;
import javax.swing.ImageIcon;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpdateAction extends SingleSelectUpdateAction {
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("weusage", BundleControl.getAppBundleControl());
    private static final Log LOG = LogFactory.getLog(UpdateAction.class);

    private static final String EMPTY = "";
    private static final String OK = "OK";


    // Properties of Bean
    private static final String PROPERTY__ID = "propertyId";    
    private static final String PROPERTY_REC_KEY = "recKey";             
    private static final String PROPERTY_TIME_STAMP = "timeStamp";   
    
    
    /**
     * Property skipped when copying from the row, since PropertyUtils.describe also reports the
     * class getter, which has no matching column.
     */
    private static final String SKIPPING_PROPERTY = "class";

    
    public UpdateAction(View master, Block detailBlock) {
        super(master, detailBlock);
        postInit();

    }
    
    /**
     * Receives the bean copy to update; a null bean or a missing application home ends before any
     * dialog opens.
     */
    public void update(Object beanCopyToUpdate) {
        try {        
            if (beanCopyToUpdate == null) return;
            ApplicationHome ah = super.getApplicationHome();
            if (ah == null) return;

            BigDecimal recKey;
            try {
                // The key is read before the dialog, so the reload uses the key as it stood when
                // the action began.
                recKey = (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REC_KEY);
            } catch (Exception ex) {
                LOG.error("error getting properties", ex);
                return;
            }
            // The cast requires a Weusage bean, and any other type throws ClassCastException,
            // which the outer handler logs.
            UpdateView.showDialog(super.getApplicationHome(), (Weusage)beanCopyToUpdate);
            
            // Reload just updated record to the bean copy (table name should be in database style)
            String tableName = StyleConvertor.toDatabaseStyle(beanCopyToUpdate.getClass().getSimpleName());
            // Example: a bean with key 1024 gives SELECT * FROM, then the converted class name,
            // then WHERE REC_KEY = 1024.
            String sql = "SELECT * FROM "+tableName+" WHERE REC_KEY = "+recKey;
            List<RowSet> rs = EPBRemoteFunctionCall.pullRowSet(sql);
            // The copy happens only when exactly one row set comes back and it has a first row;
            // otherwise the bean is left as the dialog returned it.
            if (rs != null && rs.size() == 1 && rs.get(0).next()) {
                Map newBeanPropertyMap = PropertyUtils.describe(beanCopyToUpdate);
                for (Object propName : newBeanPropertyMap.keySet()) {
                    String pName = (String)propName;
                    if (SKIPPING_PROPERTY.equals(pName)) continue;
                    String pNameDbStyle = StyleConvertor.toDatabaseStyle(pName);
                    // Each column is looked up by the database-style form of the property name,
                    // and BeanUtils.setProperty converts the value to the property's type.
                    Object newValue = rs.get(0).getObject(pNameDbStyle);
                    BeanUtils.setProperty(beanCopyToUpdate, pName, newValue);
                }
                rs.clear();
            } 
        } catch (Throwable t) {
            LOG.error("Failed to update", t);
        }
    }
    

    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_UPDATE"));
        putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/com/bririren/framework/resource/edit16_2.png")));
        putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
        putValue(Action.LONG_DESCRIPTION, getValue(Action.NAME));
        super.byPassRecordControl = true;
    }    
    
}
