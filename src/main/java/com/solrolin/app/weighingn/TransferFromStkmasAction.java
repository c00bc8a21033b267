/*
 * Configures the transfer action that pulls stock master (STKMAS) rows as TrnSalesFromStkmas beans
 * into the WEIGHINGN target, and hands TrnSalesFromStkmasDBT to DefaultTransferAction as the query
 * thread class. Each overridden setup method builds a fresh collection: preset query criteria,
 * display transforms for codes and names, list-of-value lookups keyed by field name, and
 * privileges for the price fields. The constructor ends by naming the action from the weighingn
 * resource bundle.
 */
package com.solrolin.app.weighingn;

import com.bririren.beans.TrnSalesFromStkmas;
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

import javax.swing.Action;

class TransferFromStkmasAction extends DefaultTransferAction {

    /**
     * Loaded per instance through the application's bundle control. It is assigned only after the
     * superclass constructor returns, so postInit can use it, but any code the superclass
     * constructor runs itself would still see null.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("weighingn", BundleControl.getAppBundleControl());

    public TransferFromStkmasAction(View compoundView, Properties clientConfig) {
        super(compoundView,
                clientConfig,
                TrnSalesFromStkmas.class,
                TrnSalesFromStkmasDBT.class,
                "STKMAS", 
                "WEIGHINGN");
        // Runs after super(...) and after the field initializers, which is the earliest point
        // where bundle is set.
        postInit();
    }

    @Override
    public Set<CriteriaItem> setupPreloadedCriteriaItems() {
        // A HashSet holds the items, so the order in which they are added carries no meaning.
        // statusFlg is fixed to 'A', and lineType is given S, N and C for its IN test. name,
        // remark and stkId carry only the LIKE operator, with no value set here.
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();

        CriteriaItem statusFlgCriteriaItem = new CriteriaItem("statusFlg", Character.class);
        statusFlgCriteriaItem.setKeyWord("=");
        statusFlgCriteriaItem.setValue(new Character('A'));
        preloadedCriteriaItems.add(statusFlgCriteriaItem);

        CriteriaItem lineTypeCriteriaItem = new CriteriaItem("lineType", Character.class);
        lineTypeCriteriaItem.setKeyWord(" IN ");
        lineTypeCriteriaItem.setValue(new Character('S'));
        lineTypeCriteriaItem.setValue(new Character('N'));
        lineTypeCriteriaItem.setValue(new Character('C'));
        preloadedCriteriaItems.add(lineTypeCriteriaItem);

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

    @SuppressWarnings("UnusedAssignment")
    @Override
    public List<TransformSupport> setupTransformSupports() {
        // Collects the PQMarks transforms for org, unit of measure, brand, the eight category
        // levels and the stock name in its language. It adds the SystemConstantMarks decodings for
        // status flag, line type, source, type and weighing flag, and builds a new list on every
        // call.
        List<TransformSupport> customizeTransformSupports = new ArrayList<TransformSupport>();

        customizeTransformSupports.add(PQMarks.EpOrg_Name());
        customizeTransformSupports.add(PQMarks.Stkuom_UomIdName());
        customizeTransformSupports.add(PQMarks.Stkbrand_Name());
        customizeTransformSupports.add(PQMarks.Stkcat1_Name());
        customizeTransformSupports.add(PQMarks.Stkcat2_Name());
        customizeTransformSupports.add(PQMarks.Stkcat3_Name());
        customizeTransformSupports.add(PQMarks.Stkcat4_Name());
        customizeTransformSupports.add(PQMarks.Stkcat5_Name());
        customizeTransformSupports.add(PQMarks.Stkcat6_Name());
        customizeTransformSupports.add(PQMarks.Stkcat7_Name());
        customizeTransformSupports.add(PQMarks.Stkcat8_Name());
        customizeTransformSupports.add(PQMarks.Stkmas_NameLang());
        customizeTransformSupports.add(SystemConstantMarks.Stkmas_StatusFlg());
        customizeTransformSupports.add(SystemConstantMarks.Stkmas_LineType());
        customizeTransformSupports.add(SystemConstantMarks.Stkmas_Source());
        customizeTransformSupports.add(SystemConstantMarks.Stkmas_Type());
        customizeTransformSupports.add(SystemConstantMarks._WeighingFlg());        

        return customizeTransformSupports;
    }

    @SuppressWarnings("UnusedAssignment")
    @Override
    public Map<String, LOVBean> setupLOVBeans() {
        // Keys are bean field names. stkId and refStkId share the STKMAS lookup, and each category
        // field from cat1Id to cat8Id gets the lookup for its own level.
        Map<String, LOVBean> customizeLOVBeans = new HashMap<String, LOVBean>();

        customizeLOVBeans.put("stkId", LOVBeanMarks.STKMAS());
        customizeLOVBeans.put("refStkId", LOVBeanMarks.STKMAS());
        customizeLOVBeans.put("brandId", LOVBeanMarks.STKBRAND());
        customizeLOVBeans.put("cat1Id", LOVBeanMarks.STKCAT1());
        customizeLOVBeans.put("cat2Id", LOVBeanMarks.STKCAT2());
        customizeLOVBeans.put("cat3Id", LOVBeanMarks.STKCAT3());
        customizeLOVBeans.put("cat4Id", LOVBeanMarks.STKCAT4());
        customizeLOVBeans.put("cat5Id", LOVBeanMarks.STKCAT5());
        customizeLOVBeans.put("cat6Id", LOVBeanMarks.STKCAT6());
        customizeLOVBeans.put("cat7Id", LOVBeanMarks.STKCAT7());
        customizeLOVBeans.put("cat8Id", LOVBeanMarks.STKCAT8());
        customizeLOVBeans.put("uomId", LOVBeanMarks.STKUOM());

        return customizeLOVBeans;
    }

    @Override
    public SecurityControl setupSecurityControl() {
        // Ties each price field to a privilege code. discNum, discChr and netPrice all depend on
        // SALEPRICE, so one privilege governs those three, while listPrice, costPrice and minPrice
        // each have their own.
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        securityControl.registerPrivilege("discNum", "SALEPRICE");
        securityControl.registerPrivilege("discChr", "SALEPRICE");
        securityControl.registerPrivilege("listPrice", "LISTPRICE");
        securityControl.registerPrivilege("netPrice", "SALEPRICE");
        securityControl.registerPrivilege("costPrice", "COSTPRICE");
        securityControl.registerPrivilege("minPrice", "MINPRICE");

        return securityControl;
    }

    private void postInit() {
        // Sets the Swing action's display name. If the ACTION_TRANSFER_FROM_STKMAS key is missing,
        // getString throws MissingResourceException and construction fails.
        putValue(Action.NAME, bundle.getString("ACTION_TRANSFER_FROM_STKMAS"));
    }
}
