/*
 * Configures the generic transfer action for TrnFromStkmasLoc rows. The superclass constructor
 * receives the bean class, the DBT class, the "STKMASLOC" key and the screen's app code, and the
 * overridden setup hooks supply preloaded query criteria, lookup transforms, LOV beans and a price
 * security control. postInit runs last to give the action its display name from the resource
 * bundle.
 */
package com.solrolin.app.shoppricechgn;

import com.bririren.beans.TrnFromStkmasLoc;
import com.bririren.framework.BundleControl;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.LOVBean;
import com.bririren.framework.SecurityControl;
import com.bririren.framework.TransformSupport;
import com.bririren.framework.View;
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

import javax.swing.Action;

class TransferFromStkmasLocAction extends DefaultTransferAction {

    public TransferFromStkmasLocAction(View compoundView, Properties clientConfig) {
        super(compoundView, clientConfig, TrnFromStkmasLoc.class, TrnFromStkmasLocDBT.class, "STKMASLOC", SHOPPRICECHGN.class.getSimpleName());
        // This runs after super() returns, by which point the bundle field's initializer has run,
        // so the name lookup has a bundle to read from.
        postInit();
    }

    @Override
    public Set<CriteriaItem> setupPreloadedCriteriaItems() {
        // The criteria are held in a HashSet, so their iteration order is not fixed.
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<>();
        // Only active rows are preloaded: statusFlg must equal 'A'.
        CriteriaItem statusFlgCriteriaItem = new CriteriaItem("statusFlg", Character.class);
        statusFlgCriteriaItem.setKeyWord("=");
        statusFlgCriteriaItem.setValue(new Character('A'));
        preloadedCriteriaItems.add(statusFlgCriteriaItem);
        
        CriteriaItem lineTypeCriteriaItem = new CriteriaItem("lineType", Character.class);
        lineTypeCriteriaItem.setKeyWord(" IN ");
        lineTypeCriteriaItem.setValue(new Character('S'));
        lineTypeCriteriaItem.setValue(new Character('N'));
        preloadedCriteriaItems.add(lineTypeCriteriaItem);
        
        // The name, remark and stkId criteria are given only the LIKE keyword and no value, so
        // they start without a filter value.
        CriteriaItem nameCriteriaItem = new CriteriaItem("name", String.class);
        nameCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(nameCriteriaItem);
        
        CriteriaItem remarkCriteriaItem = new CriteriaItem("remark", String.class);
        remarkCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(remarkCriteriaItem);
        
        CriteriaItem stkIdCriteriaItem = new CriteriaItem("stkId", String.class);
        stkIdCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(stkIdCriteriaItem);
        
        return preloadedCriteriaItems;
    }
   
    @Override
    public List<TransformSupport> setupTransformSupports() {
        List<TransformSupport> customizeTransformSupports = new ArrayList<>();

        customizeTransformSupports.add(com.bririren.persistence.pq.PQMarks.EpOrg_Name());
        customizeTransformSupports.add(com.bririren.persistence.pq.PQMarks.Stkuom_UomIdName());
        customizeTransformSupports.add(com.bririren.persistence.pq.PQMarks.Stkbrand_Name());
        customizeTransformSupports.add(com.bririren.persistence.pq.PQMarks.Stkcat1_Name());
        customizeTransformSupports.add(com.bririren.persistence.pq.PQMarks.Stkcat2_Name());
        customizeTransformSupports.add(com.bririren.persistence.pq.PQMarks.Stkcat3_Name());
        customizeTransformSupports.add(com.bririren.persistence.pq.PQMarks.Stkcat4_Name());
        customizeTransformSupports.add(com.bririren.persistence.pq.PQMarks.Stkcat5_Name());
        customizeTransformSupports.add(com.bririren.persistence.pq.PQMarks.Stkcat6_Name());
        customizeTransformSupports.add(com.bririren.persistence.pq.PQMarks.Stkcat7_Name());
        customizeTransformSupports.add(com.bririren.persistence.pq.PQMarks.Stkcat8_Name());
        customizeTransformSupports.add(com.bririren.persistence.pq.PQMarks.EpLoc_Name());
        customizeTransformSupports.add(com.bririren.persistence.sc.SystemConstantMarks.Stkmas_StatusFlg());
        customizeTransformSupports.add(com.bririren.persistence.sc.SystemConstantMarks.Stkmas_LineType());
        customizeTransformSupports.add(com.bririren.persistence.sc.SystemConstantMarks.Stkmas_Source());
        customizeTransformSupports.add(com.bririren.persistence.sc.SystemConstantMarks.Stkmas_Type());
        customizeTransformSupports.add(com.bririren.persistence.sc.SystemConstantMarks._WeighingFlg());
        
        return customizeTransformSupports;
    }

    @Override
    public Map<String, LOVBean> setupLOVBeans() {
        // Maps each field name to its LOV, with one LOV per key, covering the stock id, brand,
        // categories 1 to 8 and UOM.
        Map<String, LOVBean> customizeLOVBeans = new HashMap<>();

        customizeLOVBeans.put("stkId", com.bririren.persistence.lov.LOVBeanMarks.STKMAS());
        customizeLOVBeans.put("brandId", com.bririren.persistence.lov.LOVBeanMarks.STKBRAND());
        customizeLOVBeans.put("cat1Id", com.bririren.persistence.lov.LOVBeanMarks.STKCAT1());
        customizeLOVBeans.put("cat2Id", com.bririren.persistence.lov.LOVBeanMarks.STKCAT2());
        customizeLOVBeans.put("cat3Id", com.bririren.persistence.lov.LOVBeanMarks.STKCAT3());
        customizeLOVBeans.put("cat4Id", com.bririren.persistence.lov.LOVBeanMarks.STKCAT4());
        customizeLOVBeans.put("cat5Id", com.bririren.persistence.lov.LOVBeanMarks.STKCAT5());
        customizeLOVBeans.put("cat6Id", com.bririren.persistence.lov.LOVBeanMarks.STKCAT6());
        customizeLOVBeans.put("cat7Id", com.bririren.persistence.lov.LOVBeanMarks.STKCAT7());
        customizeLOVBeans.put("cat8Id", com.bririren.persistence.lov.LOVBeanMarks.STKCAT8());
        customizeLOVBeans.put("uomId", com.bririren.persistence.lov.LOVBeanMarks.STKUOM());        
        return customizeLOVBeans;        
    }
    
    @Override
    public SecurityControl setupSecurityControl() {
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        securityControl.registerPrivilege("retailNetPrice", "SALEPRICE");
        securityControl.registerPrivilege("retailMaxPrice", "SALEPRICE");
        securityControl.registerPrivilege("retailMinPrice", "SALEPRICE");
        return securityControl;
    }

    private void postInit() {
        // If the ACTION_TRANSFER_FROM_STKMAS key is absent, getString throws
        // MissingResourceException, and that failure surfaces from the constructor.
        putValue(Action.NAME, bundle.getString("ACTION_TRANSFER_FROM_STKMAS"));
    }
    private final ResourceBundle bundle = ResourceBundle.getBundle("shoppricechgn", BundleControl.getAppBundleControl());
}
