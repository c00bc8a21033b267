/*
 * Configures a transfer action that brings TrnFromBomlist rows, backed by TrnFromBomlistDBT and
 * the "BOMLIST" source, into the "SON" application. It overrides the setup hooks of
 * DefaultTransferAction to supply preset search criteria, value transforms and lookup lists. It
 * sets its display name from the son bundle once construction finishes.
 */
package com.solrolin.app.son;

import com.bririren.beans.TrnFromBomlist;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class TransferFromBomlistAction extends DefaultTransferAction {

    /**
     * Presets two criteria, remark and stkId, both compared with LIKE rather than by equality. A
     * new set is built on each call.
     */
    @Override
    public Set<CriteriaItem> setupPreloadedCriteriaItems() {
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<>();
        CriteriaItem remarkCriteriaItem = new CriteriaItem("remark", String.class);
        remarkCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(remarkCriteriaItem);
        CriteriaItem stkIdCriteriaItem = new CriteriaItem("stkId", String.class);
        stkIdCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(stkIdCriteriaItem);
        return preloadedCriteriaItems;
    }

    /**
     * Registers the PQMarks transforms followed by the SystemConstantMarks flag and type
     * transforms. A new list is built on each call, with entries in the order shown.
     */
    @Override
    public List<TransformSupport> setupTransformSupports() {
        List<TransformSupport> customizeTransformSupports = new ArrayList<>();
        customizeTransformSupports.add(PQMarks.Stkmas_Model());
        customizeTransformSupports.add(PQMarks.Optmas_Description());
        customizeTransformSupports.add(PQMarks.StkmasAttr1_Name());
        customizeTransformSupports.add(PQMarks.StkmasAttr2_Name());
        customizeTransformSupports.add(PQMarks.Stkattr3Dtl_Name());
        customizeTransformSupports.add(PQMarks.Stkattr4Dtl_Name());
        customizeTransformSupports.add(PQMarks.Stkattr5Dtl_Name());
        customizeTransformSupports.add(PQMarks.EpOrg_Name());
        customizeTransformSupports.add(PQMarks.Stkmas_NameLang());
        customizeTransformSupports.add(PQMarks.Stkmas_StatusFlg());
        customizeTransformSupports.add(PQMarks.Stkmas_Name());
        customizeTransformSupports.add(SystemConstantMarks._LeafFlg());
        customizeTransformSupports.add(SystemConstantMarks._FixFlg());
        customizeTransformSupports.add(SystemConstantMarks._GenFlg());
        customizeTransformSupports.add(SystemConstantMarks._StopFlg());
        customizeTransformSupports.add(SystemConstantMarks.Bommat_LineType());
        customizeTransformSupports.add(SystemConstantMarks.Bommas_BomType());
        return customizeTransformSupports;
    }

    /**
     * Maps field names to lookup sources: stkId and refStkId both use STKMAS, rootStkId uses
     * BOMMAS, and each stkattr field uses its own ALL list. A field without an entry gets no
     * lookup from this map.
     */
    @Override
    public Map<String, LOVBean> setupLOVBeans() {
        Map<String, LOVBean> customizeLOVBeans = new HashMap<>();
        customizeLOVBeans.put("stkId", LOVBeanMarks.STKMAS());
        customizeLOVBeans.put("refStkId", LOVBeanMarks.STKMAS());
        customizeLOVBeans.put("uomId", LOVBeanMarks.STKUOM());
        customizeLOVBeans.put("rootStkId", LOVBeanMarks.BOMMAS());
        customizeLOVBeans.put("orgId", LOVBeanMarks.ORGSELF());
        customizeLOVBeans.put("optId", LOVBeanMarks.OPTMAS());
        customizeLOVBeans.put("stkattr1", LOVBeanMarks.STKATTR1DTLALL());
        customizeLOVBeans.put("stkattr2", LOVBeanMarks.STKATTR2DTLALL());
        customizeLOVBeans.put("stkattr3", LOVBeanMarks.STKATTR3DTLALL());
        customizeLOVBeans.put("stkattr4", LOVBeanMarks.STKATTR4DTLALL());
        customizeLOVBeans.put("stkattr5", LOVBeanMarks.STKATTR5DTLALL());
        return customizeLOVBeans;
    }

    /**
     * Called from the constructor after super(...) returns, by which time the bundle field has
     * been initialized.
     */
    private void postInit() {
        super.putValue(NAME, bundle.getString("ACTION_TRANSFER_FROM_BOM"));
    }
    private static final Log LOG = LogFactory.getLog(TransferFromBomlistAction.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("son", BundleControl.getAppBundleControl());

    /**
     * The last super argument is 1 only when transType is exactly "T", and 0 otherwise. Null also
     * gives 0, because equals is called on the literal.
     */
    public TransferFromBomlistAction(View compoundView, Properties clientConfig, String transType) {
        super(compoundView, clientConfig, TrnFromBomlist.class, TrnFromBomlistDBT.class, "BOMLIST", "SON", "T".equals(transType)?1:0);
        postInit();
    }
}
