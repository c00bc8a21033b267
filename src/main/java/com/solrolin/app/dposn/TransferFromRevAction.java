/*
 * Configures a transfer that pulls revenue clearing records into the current line, built on
 * DefaultTransferAction. The constructor passes the source bean and query classes, with clrOpenAmt
 * as the amount property, then sets the action's display name from the dposn bundle. The selection
 * control and the calculators both read the destination line bean from the context value
 * destinationLineBean: its recKey scopes the selection, and its payAmt is fixed into the
 * calculators. Auto query and top-block replacement are turned on.
 */
package com.solrolin.app.dposn;

import com.bririren.beans.TrnRevenueClearing;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Calculator;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.LOVBean;
import com.bririren.framework.SelectionControl;
import com.bririren.framework.TransformSupport;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.solrolin.epbtls.framework.action.DefaultTransferAction;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class TransferFromRevAction extends DefaultTransferAction {

    private static final Log LOG = LogFactory.getLog(TransferFromRevAction.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("dposn", BundleControl.getAppBundleControl());
    private static final String PROPERTY_CLR_OPEN_AMT = "clrOpenAmt";
    private static final String PROPERTY_PAY_AMT = "payAmt";
    private static final String PROPERTY_REC_KEY = "recKey";

    public TransferFromRevAction(View compoundView, Block block, Properties clientConfig) {
        super(compoundView, block, clientConfig, TrnRevenueClearing.class, TrnRevenueClearingDBT.class, PROPERTY_CLR_OPEN_AMT, "GLDTL", "DPOSN");
        // This runs after super returns, so the bundle field is already initialized; putValue sets
        // the action's name.
        postInit();
    }

    @Override
    public Set<CriteriaItem> setupPreloadedCriteriaItems() {
        Set<CriteriaItem> result = new HashSet<CriteriaItem>();
        // Preloads a remark criterion compared with LIKE; no value is set here.
        CriteriaItem criteriaItem = new CriteriaItem("remark", String.class);
        criteriaItem.setKeyWord(" LIKE ");
        result.add(criteriaItem);
        return result;
    }

    @Override
    public List<TransformSupport> setupTransformSupports() {
        List<TransformSupport> result = new ArrayList<TransformSupport>();
        result.add(PQMarks.EpOrg_Name());
        return result;
    }

    @Override
    public Map<String, LOVBean> setupLOVBeans() {
        Map<String, LOVBean> result = new HashMap<String, LOVBean>();
        // orgId picks from the ORGSELF list of values.
        result.put("orgId", LOVBeanMarks.ORGSELF());
        return result;
    }

    @Override
    protected boolean allowAutoQuery() {
        return true;
    }

    @Override
    protected boolean replaceTopBlock() {
        return true;
    }

    @Override
    public boolean furtherCheckEnabled(Object sourceBean) {
        // Every source bean passes the further check.
        return true;
    }

    @Override
    public SelectionControl setupSelectionControl() {
        // The destination bean must expose recKey as a BigDecimal; a missing property or another
        // type throws and falls to the catch.
        try {
            //Bean
            Object destinationBean = this.getContextValue("destinationLineBean");
            //Get Rec Key
            BigDecimal recKey = (BigDecimal) PropertyUtils.getProperty(destinationBean, PROPERTY_REC_KEY);
            return new TransferFromRevSelectionControl(getApplicationHome(), recKey, destinationBean);
        } catch (Throwable ex) {
            LOG.error("error setting up selection control", ex);
        }
        // After a failure, the error is logged and null is returned instead of a selection
        // control.
        return null;
    }

    @Override
    public List<Calculator> setupCalculators() {
        // The destination bean must expose payAmt as a BigDecimal, or the catch logs the error.
        try {
            //Bean
            Object destinationBean = this.getContextValue("destinationLineBean");
            //Get PayAmt
            BigDecimal payAmt = (BigDecimal)PropertyUtils.getProperty(destinationBean, PROPERTY_PAY_AMT);
            List<Calculator> result = new ArrayList<Calculator>();
            result.add(CalculatorMarks.FieldCalculator("cr"));
            result.add(CalculatorMarks.FieldCalculator("dr"));
            // The destination line's payAmt is given as a fixed value tied to payAmt and
            // clrOpenAmt, with its label taken from STRING_PAY_AMT in the bundle.
            result.add(CalculatorMarks.FixedValueCalculator(payAmt, PROPERTY_PAY_AMT, PROPERTY_CLR_OPEN_AMT, bundle.getString("STRING_PAY_AMT")));
            result.add(CalculatorMarks.FieldCalculator("clrOpenAmt"));
            return result;
        } catch (Throwable t) {
            LOG.error("error calculting", t);
        }
        // As with the selection control, any failure yields null after logging.
        return null;
    }

    private void postInit() {
        this.putValue("Name", bundle.getString("ACTION_TRANSFER_FROM_REV"));
    }
}
