/*
 * Configures a transfer action from the "CARTON" source to the "PKLN" target by passing the bean
 * class, the DBT class and a direction flag to the shared transfer base class. Each setup method
 * overrides a base-class hook and returns freshly built configuration: the preloaded search
 * criteria, the display transforms, the field-to-LOV bindings and the security control. After the
 * base class is constructed, postInit labels the action from the "pkln" resource bundle.
 */
package com.solrolin.app.pkln;

import com.bririren.beans.TrnPklFromCarton;
import com.bririren.framework.BundleControl;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.LOVBean;
import com.bririren.framework.SecurityControl;
import com.bririren.framework.TransformSupport;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.action.DefaultTransferAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

class TransferFromCartonAction extends DefaultTransferAction{
    
    @Override
    public Set<CriteriaItem> setupPreloadedCriteriaItems() {
        // A new set is built on every call, so callers never share state; it holds exactly one
        // criterion.
        final Set<CriteriaItem> preloadedCriteriaItems = new HashSet<>();
        final CriteriaItem nameCriteriaItem = new CriteriaItem("accName", String.class);
        // The criterion on accName is given the keyword " LIKE " with surrounding spaces instead
        // of the default keyword of CriteriaItem.
        nameCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(nameCriteriaItem);
        
        return preloadedCriteriaItems;
    }

    @Override
    public List<TransformSupport> setupTransformSupports() {
        // The list keeps insertion order, so the eight transforms are returned in the order they
        // are added below.
        List<TransformSupport> customizeTransformSupports = new ArrayList<>();
        customizeTransformSupports.add(SystemConstantMarks.Cartonmas_ScanFlg());
        customizeTransformSupports.add(PQMarks.Whpackage_Name());
        customizeTransformSupports.add(PQMarks.EpZone_Name());
        customizeTransformSupports.add(PQMarks.EpCity_Name());
        customizeTransformSupports.add(PQMarks.Epappcharset_SrcCodeName());
        customizeTransformSupports.add(PQMarks.EpUser_ScanUserName());
        customizeTransformSupports.add(PQMarks.Truckmas_Name());
        customizeTransformSupports.add(PQMarks.EpUser_CreateUserName());
        return customizeTransformSupports;
    }

    @Override
    public Map<String, LOVBean> setupLOVBeans() {
        // Each key is a field name bound to its LOV bean, seven in all; a HashMap keeps no
        // iteration order.
        Map<String, LOVBean> customizeLOVBeans = new HashMap<>();
        customizeLOVBeans.put("whpackageId", LOVBeanMarks.WHPACKAGE());
        customizeLOVBeans.put("zoneId", LOVBeanMarks.ZONE());
        customizeLOVBeans.put("scanUserId", LOVBeanMarks.EPUSER());
        customizeLOVBeans.put("binId", LOVBeanMarks.WHBINMAS());   
        customizeLOVBeans.put("srcCode", LOVBeanMarks.EPAPPCHARSET());  
        customizeLOVBeans.put("cityId", LOVBeanMarks.CITY());  
        customizeLOVBeans.put("truckId", LOVBeanMarks.TRUCKMAS());  
        return customizeLOVBeans;
    }

    @Override
    public SecurityControl setupSecurityControl() {
        // A new DefaultSecurityControl is returned on each call rather than a shared instance.
        return new DefaultSecurityControl();
    }
    //GEN-BEGIN:DEF_POSTINIT
    private void postInit() {
        // The bundle field initializer runs after super() returns and before postInit is called,
        // so bundle is already set here.
        putValue(NAME,bundle.getString("ACTION_TRANSFER_FROM_CARTON"));
    }
    //GEN-END:DEF_POSTINIT
    //GEN-BEGIN:DEF_PANE
    private final ResourceBundle bundle = ResourceBundle.getBundle("pkln", BundleControl.getAppBundleControl());
    /** Creates a new instance of TransferFromCartonAction */
    public TransferFromCartonAction(View v, Properties p, String transType) {
        //GEN-END:DEF_PANE
        //GEN-BEGIN:DEF_CONST
        // transfer direction: 1 for trans type "T", otherwise 0
        super(v,p, TrnPklFromCarton.class, TrnPklFromCartonDBT.class, "CARTON", "PKLN", "T".equals(transType)?1:0);
        //GEN-END:DEF_CONST
        //GEN-BEGIN:DEF_POSTINIT_CALL
        postInit();
        //GEN-END:DEF_POSTINIT_CALL
        
        
    }//GEN-BEGIN:MTHD_POSTSETUPMASTERDBT
    //GEN-END:MTHD_POSTSETUPMASTERDBT
}
