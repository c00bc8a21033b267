/*
 * Builds a transfer action over TrnGfgrFromGwosleeve rows, which are read through
 * TrnGfgrFromGwosleeveDBT. Its overrides supply the preset search criteria, the transform supports
 * for status, order type and the unit, project, user, employee and department names, the lookup
 * lists keyed by field name, and the security control. The constructor names the action from the
 * gfgrn bundle once the instance fields are set.
 */
package com.solrolin.app.gfgrn;

import com.bririren.beans.TrnGfgrFromGwosleeve;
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

/**
 * Transfer action that lists TrnGfgrFromGwosleeve rows through TrnGfgrFromGwosleeveDBT. The codes
 * "GWON" and "GFGRN" are passed to the parent unchanged.
 */
class TransferFromGwosleeveAction extends DefaultTransferAction {

    /**
     * Only statusFlg gets a preset value. The other criteria compare with LIKE and start without a
     * value.
     */
    @Override
    public Set<CriteriaItem> setupPreloadedCriteriaItems() {
        this.getApplicationHome();
        // The criteria are kept in a HashSet, so callers get them in no fixed order.
        Set<CriteriaItem> resultSet = new HashSet<CriteriaItem>();
        CriteriaItem criteriaItem;

        //statusFlg=E
        criteriaItem = new CriteriaItem("statusFlg", Character.class);
        criteriaItem.setKeyWord("=");
        // The preset value E limits the list to rows with status E.
        criteriaItem.setValue(new Character('E'));
        resultSet.add(criteriaItem);

        //docId
        criteriaItem = new CriteriaItem("docId", String.class);
        // The spaces around LIKE are part of the keyword string; no value is set, so the criterion
        // starts empty.
        criteriaItem.setKeyWord(" LIKE ");
        resultSet.add(criteriaItem);

        //custId
        criteriaItem = new CriteriaItem("custId", String.class);
        criteriaItem.setKeyWord(" LIKE ");
        resultSet.add(criteriaItem);

        //custName
        criteriaItem = new CriteriaItem("custName", String.class);
        criteriaItem.setKeyWord(" LIKE ");
        resultSet.add(criteriaItem);

        //stkId
        criteriaItem = new CriteriaItem("stkId", String.class);
        criteriaItem.setKeyWord(" LIKE ");
        resultSet.add(criteriaItem);

        //stkName
        criteriaItem = new CriteriaItem("stkName", String.class);
        criteriaItem.setKeyWord(" LIKE ");
        resultSet.add(criteriaItem);

        //remark
        criteriaItem = new CriteriaItem("remark", String.class);
        criteriaItem.setKeyWord(" LIKE ");
        resultSet.add(criteriaItem);

        return resultSet;
    }

    @Override
    public List<TransformSupport> setupTransformSupports() {
        // The list is a raw ArrayList, filled in this order: two system-constant transforms for
        // work order status and order type, then five name lookups for unit, project, user,
        // employee and department.
        List<TransformSupport> customizeTransformSupports = new ArrayList();
        customizeTransformSupports.add(SystemConstantMarks.Womas_StatusFlg());
        customizeTransformSupports.add(SystemConstantMarks.Gordermas_OrderType());
        customizeTransformSupports.add(PQMarks.Stkuom_Name());
        customizeTransformSupports.add(PQMarks.Projmas_Name());
        customizeTransformSupports.add(PQMarks.EpUser_Name());
        customizeTransformSupports.add(PQMarks.EpEmp_Name());
        customizeTransformSupports.add(PQMarks.EpDept_Name());
        return customizeTransformSupports;
    }

    @Override
    public Map<String, LOVBean> setupLOVBeans() {
        // Keys are the row's field names, each tied to the lookup list for that field: customer,
        // stock, unit, department, project, employee and user.
        Map<String, LOVBean> customizeBeans = new HashMap<String, LOVBean>();
        customizeBeans.put("custId", LOVBeanMarks.CUSTOMER());
        customizeBeans.put("stkId", LOVBeanMarks.STKMAS());
        customizeBeans.put("uomId", LOVBeanMarks.STKUOM());
        customizeBeans.put("deptId", LOVBeanMarks.DEPT());
        customizeBeans.put("projId", LOVBeanMarks.PROJMAS());
        customizeBeans.put("empId", LOVBeanMarks.EMP());
        customizeBeans.put("userId", LOVBeanMarks.USER());

        return customizeBeans;
    }

    @Override
    public SecurityControl setupSecurityControl() {
        // Each call returns a new DefaultSecurityControl.
        return new DefaultSecurityControl();
    }

    private void postInit() {
        // Sets the Swing action's display name from the bundle text; if the key is missing,
        // getString throws MissingResourceException.
        putValue(Action.NAME, bundle.getString("ACTION_TRANSFER_FROM_GW0N"));
    }
    /**
     * Instance field: it is set only after the parent constructor has returned.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("gfgrn", BundleControl.getAppBundleControl());

    /**
     * postInit reads bundle, which is initialised only after super(...) returns. The call must
     * stay after super and must not be reached from the parent constructor, or bundle is still
     * null.
     */
    public TransferFromGwosleeveAction(View view, Properties applicationConstants) {
        super(view, applicationConstants, TrnGfgrFromGwosleeve.class, TrnGfgrFromGwosleeveDBT.class, "GWON", "GFGRN");
        postInit();
    }

}
