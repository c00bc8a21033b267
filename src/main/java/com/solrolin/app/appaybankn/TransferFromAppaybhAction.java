/*
 * Sets up a transfer action whose shared logic lives in the DefaultTransferAction base. The
 * constructor passes the base the TrnGiroFromAppaybh and TrnGiroFromAppaybhDBT classes together
 * with the codes "APPAYBHN" and "APPAYBANKN". The three setup methods each build a new collection
 * on every call and return it to the base: preset criteria, transform supports and value-list
 * beans.
 */
package com.solrolin.app.appaybankn;

import com.bririren.beans.TrnGiroFromAppaybh;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.LOVBean;
import com.bririren.framework.TransformSupport;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class TransferFromAppaybhAction extends DefaultTransferAction {

    /**
     * orgId is fixed to the current organisation and statusFlg to 'E', the same flag that the
     * export action requires. docId and remark carry only the LIKE keyword and no value.
     */
    @Override
    public Set<CriteriaItem> setupPreloadedCriteriaItems() {
        // applicationHome is used without a null check, so getApplicationHome must return a value
        // here.
        final ApplicationHome applicationHome = getApplicationHome();
        final Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        final CriteriaItem orgIdCriteriaItem = new CriteriaItem("orgId", String.class);
        orgIdCriteriaItem.setKeyWord("=");
        orgIdCriteriaItem.setValue(applicationHome.getOrgId());
        preloadedCriteriaItems.add(orgIdCriteriaItem);

        // The value is a Character to match the item's declared Character type.
        final CriteriaItem statusFlgCriteriaItem = new CriteriaItem("statusFlg", Character.class);
        statusFlgCriteriaItem.setKeyWord("=");
        statusFlgCriteriaItem.setValue(new Character('E'));
        preloadedCriteriaItems.add(statusFlgCriteriaItem);

        final CriteriaItem docIdCriteriaItem = new CriteriaItem("docId", String.class);
        // Note the keyword has spaces on both sides, unlike the "=" items.
        docIdCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(docIdCriteriaItem);

        final CriteriaItem remarkCriteriaItem = new CriteriaItem("remark", String.class);
        remarkCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(remarkCriteriaItem);

        return preloadedCriteriaItems;
    }

    @Override
    public List<TransformSupport> setupTransformSupports() {

        // preprocess initial referenced transform supports
        final List<TransformSupport> customizeTransformSupports = new ArrayList<TransformSupport>();

        // get db transform supports
        customizeTransformSupports.add(SystemConstantMarks.Npoutmas_StatusFlg());
        customizeTransformSupports.add(SystemConstantMarks.Npoutmas_PayMode());
        customizeTransformSupports.add(SystemConstantMarks.Npoutmas_DrAccType());
        customizeTransformSupports.add(SystemConstantMarks.Npoutmas_Type());

        customizeTransformSupports.add(PQMarks.EpUser_Name());
        customizeTransformSupports.add(PQMarks.EpLoc_Name());
        customizeTransformSupports.add(PQMarks.EpOrg_Name());
        customizeTransformSupports.add(PQMarks.Bankmas_Name());
        customizeTransformSupports.add(PQMarks.Bankmas_ChkBankName());
        customizeTransformSupports.add(PQMarks.BankmasSub_NameChk());
        customizeTransformSupports.add(PQMarks.Csaccmas_DrAccNameX());

        return customizeTransformSupports;
    }

    @Override
    public Map<String, LOVBean> setupLOVBeans() {
        final Map<String, LOVBean> customizeLOVBeans = new HashMap<String, LOVBean>();

        customizeLOVBeans.put("locId", LOVBeanMarks.LOCASSIGN());
        customizeLOVBeans.put("orgId", LOVBeanMarks.ORGVIEW());
        customizeLOVBeans.put("userId", LOVBeanMarks.USER());

        customizeLOVBeans.put("bankId", LOVBeanMarks.BANKMAS());
        customizeLOVBeans.put("bankCurrId", LOVBeanMarks.CURR());
        customizeLOVBeans.put("drAccId", LOVBeanMarks.CSACCMASDRCRTYPE());
        customizeLOVBeans.put("chkBankId", LOVBeanMarks.BANKMAS());
        customizeLOVBeans.put("subBankId", LOVBeanMarks.BANKMASSUBCHK());


        return customizeLOVBeans;
    }

    /**
     * The name is set after the base constructor has run, since bundle is an instance field that
     * only exists at that point.
     */
    public TransferFromAppaybhAction(View compoundView, Properties clientConfig) {
        super(compoundView, clientConfig, TrnGiroFromAppaybh.class, TrnGiroFromAppaybhDBT.class, "APPAYBHN", "APPAYBANKN");
        postInit();
    }

    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_TRANSFER_FROM_APPAYBH"));
    }
    /**
     * Same bundle base name as the export action, but loaded through the app bundle control rather
     * than the library one.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle(
            "appaybankn", BundleControl.getAppBundleControl());
    private static final Log LOG = LogFactory.getLog(TransferFromAppaybhAction.class);
    private static final String PROPERTY_TRN_VALUE = "trnValue";
    private static final String PROPERTY_VSL_ID = "vslId";
}
