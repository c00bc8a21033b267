/*
 * Runs a batch action over selected invoice rows that share a tax id. It keeps only status 'A'
 * rows whose tax id matches the first such row and joins their record keys into a comma list. It
 * then opens an OINVMAS list-of-values dialog scoped by the first kept row's tax, organisation,
 * location and document date, and checks the chosen key against TRN_FROM_OINVMAS. Finally it sends
 * both keys to the common web service under BATCHASSIGNTAXINVNO and reports the outcome in a
 * dialog. Any error along the way is logged and the action stops.
 */
package com.solrolin.app.inv;

import com.bririren.ap.ReturnValueManager;
import com.bririren.beans.InvmasView;
import com.bririren.beans.TrnFromOinvmas;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.MultiSelectAction;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BatchAssignTaxInvNoAction extends MultiSelectAction {

    @Override
    public void act(List<Object> beanList) {
        try {
            // A null list ends the action with no message, while an empty list (below) gets an
            // information dialog.
            if (beanList == null) {
                return;
            }

            ApplicationHome applicationHome = getApplicationHome();
            if (applicationHome == null) {
                return;
            }

            if(beanList.isEmpty()){
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_SELECT_DOCUMENT_TO_ASSIGN"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            List<Object> selectedBeans = new ArrayList<Object>();
            
            String recKeyList = "";
            String taxId = "";
            // Only status-A beans count. The first one fixes taxId, and
            // later status-A beans with any other tax id are left out without notice.
            for(Object bean : beanList) {
                String taxIdFromBean = ((InvmasView)bean).getTaxId();
                
                // Comparing from the 'A' side means a null status flag simply counts as not 'A'
                // instead of throwing.
                if(Character.valueOf('A').equals(((InvmasView)bean).getStatusFlg()) == false) {
                    continue;
                }
                
                if(selectedBeans.isEmpty()) {
                    taxId = taxIdFromBean;
                }

                // Null-safe match: if the first kept row has a null tax id, only later rows with a
                // null tax id are kept alongside it.
                if(taxId == null ? taxIdFromBean == null : taxId.equals(taxIdFromBean)) {
                    selectedBeans.add(bean);
                }
            }
            
            if(selectedBeans.isEmpty()){
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_SELECT_DOCUMENT_TO_ASSIGN"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                LOG.info("No selections");
                return;
            }
            
            for(Object bean : selectedBeans) {
                // Builds the key list in selection order, e.g. kept rows with keys 101, 102 and
                // 105 give "101,102,105"; the first key is appended with + "" so it becomes a
                // string.
                if(recKeyList != null && recKeyList.length() != 0) {
                    recKeyList += "," + ((InvmasView)bean).getRecKey();
                    
                } else {
                    recKeyList = ((InvmasView)bean).getRecKey() + "";
                }
            }
            
            // All four LOV scope values come from the first kept row; lovTaxId equals the shared
            // taxId chosen in the filter loop.
            final String lovTaxId = ((InvmasView)selectedBeans.get(0)).getTaxId();
            final String orgId = ((InvmasView)selectedBeans.get(0)).getOrgId();
            final String locId = ((InvmasView)selectedBeans.get(0)).getLocId();
            final Date docDate = ((InvmasView)selectedBeans.get(0)).getDocDate();
            
            // Context named "invmas" that answers taxId, orgId, locId and docDate for the dialog
            // and returns null for any other key.
            ValueContext valueContext = new ValueContext() {
                @Override
                public String getConextName() {
                    return "invmas";
                }

                @Override
                public Object getContextValue(String string) {
                    if("taxId".equals(string )) {
                        return lovTaxId;
                    } else if("orgId".equals(string)) {
                        return orgId;
                    } else if("locId".equals(string)) {
                        return locId;
                    }else if("docDate".equals(string)) {
                        return docDate;
                    }
                    return null;
                }
            };
            
            // The dialog gets both the application home and the invoice context; a null result is
            // treated as no selection and ends the action.
            Object[] lovSelection = LOVViewBuilder.showLOVDialog("OINVMAS", LOVBeanMarks.TRNFROMOINVMAS(), new ValueContext[]{applicationHome, valueContext}, false, "", new Object[0], false);
            if(lovSelection == null) {
                LOG.info("No selections");
                return;
            }
            
            String oinvNo = lovSelection[0].toString();
            // The first selected value is looked up as a REC_KEY within the first row's
            // organisation; if nothing matches, the action only logs and stops.
            List<Object> trnFromOinvmasList = EPBRemoteFunctionCall.pullEntities("SELECT * FROM TRN_FROM_OINVMAS WHERE REC_KEY = ? AND ORG_ID = ?", new Object[] {oinvNo, orgId}, TrnFromOinvmas.class);
            if(trnFromOinvmasList.isEmpty()) {
                LOG.info("Invalid oinvNo:" + oinvNo);
                return;
            }
            
            // Example: looked-up key 900 with key list "101,102" gives
            // "OINVMAS_REC_KEY^=^900^REC_KEY_LIST^=^101,102".
            String parameter = "OINVMAS_REC_KEY^=^" + ((TrnFromOinvmas)trnFromOinvmasList.get(0)).getRecKey() + "^REC_KEY_LIST^=^" + recKeyList;
            
            // Site, organisation, location and user come from the application home, not from the
            // selected rows.
            ReturnValueManager rv = new EpbWebServiceConsumer().consumeCommonWsInterface(EpbSharedObjects.getCharset(), "commonWsAction", "BATCHASSIGNTAXINVNO", "INV", EpbSharedObjects.getSiteNum(), applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(), parameter, null, null, null, null, null, null, null, null, null);
            
            
            // A missing or negative response is only logged; a response whose message id is not
            // "OK" shows the server's own message and title instead of the done message.
            if (!EpbWebServiceConsumer.isResponsive(rv) || !EpbWebServiceConsumer.isPositiveResponse(rv)) {
                LOG.info("Failed to call web services");
                return;
            } else if(!"OK".equals(rv.getMsgID())) {
                JOptionPane.showMessageDialog(null, rv.getMsg(), rv.getMsgTitle(), JOptionPane.INFORMATION_MESSAGE);
                return;
            } 
            
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            
         } catch (Throwable throwable) {
            LOG.error("error act", throwable);
    
        } 
    }        
    
    /**
     * Sets the action name from the bundle and reuses it as both the short and long description.
     */
    private void postInit() {
        String actionName = bundle.getString("ACTION_BATCH_ASSIGN_OINVMAS");
        putValue(NAME, actionName);
        putValue(SHORT_DESCRIPTION, getValue(Action.NAME));
        putValue(LONG_DESCRIPTION, getValue(Action.NAME));
    }
    
    private static final Log LOG = LogFactory.getLog(BatchAssignTaxInvNoAction.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    /**
     * Instance initializer runs before the constructor body, so the bundle is ready when postInit
     * reads it.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("inv", BundleControl.getAppBundleControl());

    public BatchAssignTaxInvNoAction(View view, Block targetBlock) {
        super(view, targetBlock, null);
        
        postInit();
    }
    
}
