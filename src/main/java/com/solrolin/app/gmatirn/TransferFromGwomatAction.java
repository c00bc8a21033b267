/*
 * Sets up the framework's transfer from GWON documents into GMATIRN returns. The constructor names
 * the bean class of the transferable rows, the report buffering thread that loads them, and the
 * two document codes. The setup methods then supply the preset criteria, the display transforms,
 * the value lists and the security control that the transfer uses.
 */
package com.solrolin.app.gmatirn;

import com.bririren.beans.TrnGmatirFromGwomat;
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
import com.solrolin.epbtls.framework.ReportBufferingThread;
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

/**
 * Transfers the material lines of work orders (GWON) issued and not yet returned into the
 * return's lines.
 */
class TransferFromGwomatAction extends DefaultTransferAction {

    /**
     * ResourceBundle.getBundle throws MissingResourceException when the action is built if no
     * gmatirn bundle can be found through the application's bundle control.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("gmatirn", BundleControl.getAppBundleControl());

    public TransferFromGwomatAction(View view, Properties applicationConstants) {
        // The arguments are, in order, the row bean, the buffering thread class, the source code
        // GWON and the target code GMATIRN.
        super(view, applicationConstants, TrnGmatirFromGwomat.class, ReportBufferingThread.class, "GWON", "GMATIRN");
        // getString throws MissingResourceException if the key is absent, so the action cannot be
        // built without its label.
        putValue(Action.NAME, bundle.getString("ACTION_TRANSFER_FROM_GWON"));
    }

    /**
     * Work orders of status E; the other criteria compare with LIKE and start without a value.
     */
    @Override
    public Set<CriteriaItem> setupPreloadedCriteriaItems() {
        Set<CriteriaItem> resultSet = new HashSet<CriteriaItem>();
        CriteriaItem criteriaItem = new CriteriaItem("statusFlg", Character.class);
        criteriaItem.setKeyWord("=");
        // Only statusFlg is given a value, so it is the one condition in force before the user
        // fills in the others.
        criteriaItem.setValue(new Character('E'));
        resultSet.add(criteriaItem);
        // Each pass builds a new String criterion, so the set holds five items: statusFlg plus
        // these four.
        for (String fieldName : new String[]{"docId", "custId", "stkId", "name"}) {
            criteriaItem = new CriteriaItem(fieldName, String.class);
            criteriaItem.setKeyWord(" LIKE ");
            resultSet.add(criteriaItem);
        }
        return resultSet;
    }

    @Override
    public List<TransformSupport> setupTransformSupports() {
        List<TransformSupport> transformSupports = new ArrayList<TransformSupport>();
        // Three transforms are registered for the rows: the status flag, the unit name and the
        // store name.
        transformSupports.add(SystemConstantMarks.Womas_StatusFlg());
        transformSupports.add(PQMarks.Stkuom_Name());
        transformSupports.add(PQMarks.Storemas_Name());
        return transformSupports;
    }

    @Override
    public Map<String, LOVBean> setupLOVBeans() {
        Map<String, LOVBean> lovBeans = new HashMap<String, LOVBean>();
        // Only custId and stkId get a list of values; docId and name are typed freely.
        lovBeans.put("custId", LOVBeanMarks.CUSTOMER());
        lovBeans.put("stkId", LOVBeanMarks.STKMAS());
        return lovBeans;
    }

    @Override
    public SecurityControl setupSecurityControl() {
        // A new DefaultSecurityControl is created on each call.
        return new DefaultSecurityControl();
    }
}
