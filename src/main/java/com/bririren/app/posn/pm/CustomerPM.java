/*
 * Keeps Swing-facing customer, invoice and table beans in step with the shared legacy POS master
 * record, which is read through EpbPosGloabl.epbPoslogic.epbPosMas. The synch methods copy fields
 * from that record into the three beans. The select and clear customer actions ask Legacy to
 * change the VIP first and update customerBean only when Legacy reports success. Every action ends
 * by publishing a request through the requestedCustomerScanAction property, so any registered
 * PropertyChangeListener can react to it.
 */
package com.bririren.app.posn.pm;

import com.bririren.app.posn.bean.CustomerBean;
import com.bririren.app.posn.bean.InvoiceBean;
import com.bririren.app.posn.bean.TableBean;
import com.bririren.app.posn.legacy.Legacy;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epblovext.GeneralLov;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class CustomerPM {

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Copies the VIP id and name currently held in the shared legacy master record into
     * customerBean, for use after the legacy side has changed the VIP by some other route.
     */
    public void synchCustomer() {
        customerBean.setCustomerId(EpbPosGloabl.epbPoslogic.epbPosMas.vipID);
        customerBean.setCustomerName(EpbPosGloabl.epbPoslogic.epbPosMas.vipName);
    }

    public void synchInvoice() {
        invoiceBean.setInvoiceNumber(EpbPosGloabl.epbPoslogic.epbPosMas.refNo);
        invoiceBean.setRegistrationNumber(EpbPosGloabl.epbPoslogic.epbPosMas.taxRefNo);
    }

    /**
     * The master record's tableId is stored in the bean's zoneId property.
     */
    public void synchTable() {
        tableBean.setZoneId(EpbPosGloabl.epbPoslogic.epbPosMas.tableId);
        tableBean.setHeadCount(EpbPosGloabl.epbPoslogic.epbPosMas.headCount);
    }

    private void selectCustomerActionPerformed(ActionEvent e) {
        // For vendor setting "B", the whole choice is left to Legacy.setMembersonVip, and the
        // result is read back from the shared master record rather than from a dialog.
        if ("B".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.posO2oVendor)) {
            if (Legacy.setMembersonVip()) {
                customerBean.setCustomerId(EpbPosGloabl.epbPoslogic.epbPosMas.vipID);
                customerBean.setCustomerName(EpbPosGloabl.epbPoslogic.epbPosMas.vipName);
                // PropertyChangeSupport does not fire when old and new values are equal and
                // non-null, so resetting to null first makes listeners hear SELECT_VIP_ACTION even
                // if it was already the last request. Listeners receive two events, the first with
                // a null new value.
                setRequestedCustomerScanAction(null);
                setRequestedCustomerScanAction(SELECT_VIP_ACTION);
            }
        } else {
            GeneralLov generalLov;
            // With setting "Y" the VALIDLIMITVIPS lookup runs in exact mode and is prefilled with
            // the current id. Otherwise VALIDATEVIPS runs in non-exact mode with a trailing "%"
            // wildcard.
            if ("Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipcont)) {
                generalLov = new GeneralLov(EpbSharedObjects.getShellFrame(), true, EpbSharedObjects.getCharset(), EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, EpbPosGloabl.epbPoslogic.epbPosSetting.locId, "VALIDLIMITVIPS", null);
                generalLov.setAccurate(true);
                if (customerBean.getCustomerId() != null && customerBean.getCustomerId().length() != 0) {
                    generalLov.getFindTextField().setText(customerBean.getCustomerId());
                    generalLov.getFindTextField().setCaretPosition(customerBean.getCustomerId().length());
                }
            } else {
                generalLov = new GeneralLov(EpbSharedObjects.getShellFrame(), true, EpbSharedObjects.getCharset(), EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, EpbPosGloabl.epbPoslogic.epbPosSetting.locId, "VALIDATEVIPS", null);
                generalLov.setAccurate(false);
                if (customerBean.getCustomerId() != null && customerBean.getCustomerId().length() != 0) {
                    generalLov.getFindTextField().setText(customerBean.getCustomerId() + "%");
                } else {
                    generalLov.getFindTextField().setText("%");
                }
                // Places the caret just before the trailing "%". With no customer the text is "%"
                // and the caret goes to 0. With id "A12" the text is "A12%" and the caret goes to
                // 3, so typed characters extend the prefix.
                generalLov.getFindTextField().setCaretPosition(generalLov.getFindTextField().getText().length() - 1);
            }
            generalLov.setLocationRelativeTo(null);
            generalLov.setVisible(true);
            // The selection is read as soon as setVisible returns. Element 0 is taken as the id
            // and element 1 as the name. A null vector or a null first element leaves the current
            // customer unchanged.
            Vector vector = generalLov.getSelectedRecordVector();
            if (vector == null || vector.get(0) == null) {
                return;
            }
            String id = (String) vector.get(0);
            String name = (String) vector.get(1);

            // customerBean changes only after Legacy accepts the id, so the bean never shows a VIP
            // that the legacy record rejected.
            if (Legacy.setVip(id)) {
                customerBean.setCustomerId(id);
                customerBean.setCustomerName(name);
                setRequestedCustomerScanAction(null);
                setRequestedCustomerScanAction(SELECT_VIP_ACTION);
            }
        }
    }

    private void clearCustomerActionPerformed(ActionEvent e) {
        String customer = null;
        // Both fields are cleared to null only when the legacy reset succeeds. On failure the
        // previous customer stays displayed and no request is published.
        if (Legacy.resetVip()) {
            customerBean.setCustomerId(customer);
            customerBean.setCustomerName(customer);
            setRequestedCustomerScanAction(null);
            setRequestedCustomerScanAction(SELECT_VIP_ACTION);
        }
    }

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    public  static final  String SELECT_ZONE_ACTION        = "SELECT_ZONE_ACTION";
    public  static final  String SELECT_HEADCOUNT_ACTION   = "SELECT_HEADCOUNT_ACTION";
    public  static final  String SELECT_VIP_ACTION   = "SELECT_VIP_ACTION";
    /**
     * Holds the last requested scan target: SELECT_ZONE_ACTION, SELECT_HEADCOUNT_ACTION,
     * SELECT_VIP_ACTION or null. Changes are announced under PROP_REQUESTEDCUSTOMERSCANACTION.
     */
    private String requestedCustomerScanAction;
    public static final String PROP_REQUESTEDCUSTOMERSCANACTION = "requestedCustomerScanAction";

    public Action getSelectCustomerAction() {
        return selectCustomerAction;
    }

    public Action getClearCustomerAction() {
        return clearCustomerAction;
    }

    public Action getSelectZoneIdAction() {
        return selectZoneIdAction;
    }

    public Action getSelectHeadCountAction() {
        return selectHeadCountAction;
    }
    /**
     * The three beans are created once and never replaced. The getters hand out these same
     * instances, and the synch and action methods change them in place.
     */
    private final CustomerBean customerBean = new CustomerBean();
    private final InvoiceBean invoiceBean = new InvoiceBean();
    private final TableBean tableBean = new TableBean();

    public CustomerBean getCustomerBean() {
        return customerBean;
    }

    public InvoiceBean getInvoiceBean() {
        return invoiceBean;
    }

    public TableBean getTableBean() {
        return tableBean;
    }

    public String getRequestedCustomerScanAction() {
        return requestedCustomerScanAction;
    }

    /**
     * Always calls firePropertyChange, but PropertyChangeSupport drops the event when the old and
     * new values are equal and non-null. This is why the actions go through null first.
     */
    public void setRequestedCustomerScanAction(String requestedCustomerScanAction) {
        String oldRequestedCustomerScanAction = this.requestedCustomerScanAction;
        this.requestedCustomerScanAction = requestedCustomerScanAction;
        propertyChangeSupport.firePropertyChange(PROP_REQUESTEDCUSTOMERSCANACTION, oldRequestedCustomerScanAction, requestedCustomerScanAction);
    }

    private final Action selectCustomerAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            selectCustomerActionPerformed(e);
        }
    };

    private final Action clearCustomerAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            clearCustomerActionPerformed(e);
        }
    };

    /**
     * Unlike the customer actions, the zone and head-count actions change no data. They only
     * publish a request for a listener to act on.
     */
    public final Action selectZoneIdAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            setRequestedCustomerScanAction(null);
            setRequestedCustomerScanAction(SELECT_ZONE_ACTION);
        }
    };
    public final Action selectHeadCountAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            setRequestedCustomerScanAction(null);
            setRequestedCustomerScanAction(SELECT_HEADCOUNT_ACTION);
        }
    };

    public CustomerPM() {
        // "SwingLargeIconKey" is the value of Action.LARGE_ICON_KEY, so components built from
        // these actions show the images. Each image must be on the classpath, because getResource
        // returns null otherwise and building the ImageIcon then fails.
        selectCustomerAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/com/bririren/app/posn/resources/user.png")));
        clearCustomerAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/com/bririren/app/posn/resources/clear.png")));
        selectZoneIdAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/com/bririren/app/posn/resources/table_3.png")));
        selectHeadCountAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/com/bririren/app/posn/resources/account64_3.png")));
    }
}
