/*
 * Exposes the current sale's lines as an observable list of ReceiptLineBean for Swing binding,
 * while the real line data lives in the legacy list EpbPosGloabl.epbPoslogic.epbPosLineList. Each
 * operation calls the matching Legacy method and, if it reports success, runs synchWithLegacy.
 * That method rebuilds the displayed list by index from the legacy lines. Index-based operations
 * check the index against the legacy list before calling Legacy. The selected line is a separate
 * bound property announced through propertyChangeSupport.
 */
package com.bririren.app.posn.pm;

import com.bririren.app.posn.bean.ReceiptLineBean;
import com.bririren.app.posn.legacy.Legacy;
import com.bririren.bps.bean.PosTmpItemBean;
import com.bririren.pst.entity.PosTmpItem;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.bririren.app.xpos.util.EpbPosLineBean;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.beanutils.PropertyUtils;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.observablecollections.ObservableList;

public class ReceiptPM {

    /**
     * Copies matching bean properties into a new PosTmpItem, hands it to Legacy, then resyncs
     * unconditionally, because Legacy.addPosTmpItem returns no result.
     */
    public void manipulateLines(PosTmpItemBean posTmpItemBean) {
        PosTmpItem posTmpItem = new PosTmpItem();
        copyProperties(posTmpItem, posTmpItemBean);
        Legacy.addPosTmpItem(posTmpItem);
        synchWithLegacy();
    }

    /**
     * The index is checked against the legacy line list, not the displayed list. With 3 lines,
     * index 3 or -1 returns false without calling Legacy. The discount flag chooses
     * Legacy.changeDiscount over Legacy.changePrice, and the list is resynced only when Legacy
     * returns true.
     */
    public boolean changePrice(int index, boolean discount) {
        if (index >= 0 && index < EpbPosGloabl.epbPoslogic.epbPosLineList.size()) {
            boolean returnValue;
            if (discount) {
                returnValue = Legacy.changeDiscount(index);
            } else {
                returnValue = Legacy.changePrice(index);
            }
            if (!returnValue) {
                return false;
            } else {
                synchWithLegacy();
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean changeQuantity(int index) {
        if (index >= 0 && index < EpbPosGloabl.epbPoslogic.epbPosLineList.size()) {
            boolean returnValue = Legacy.changeQuantity(index);
            if (!returnValue) {
                return false;
            } else {
                synchWithLegacy();
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the same range guard and sync-only-on-success pattern as changeQuantity, changeTakeaway
     * and changeLineRemark. The displayed row disappears through the resync, not through a direct
     * removal here.
     */
    public boolean delete(int index) {
        if (index >= 0 && index < EpbPosGloabl.epbPoslogic.epbPosLineList.size()) {
            boolean returnValue = Legacy.delete(index);
            if (!returnValue) {
                return false;
            } else {
                synchWithLegacy();
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean changeTakeaway(int index) {
        if (index >= 0 && index < EpbPosGloabl.epbPoslogic.epbPosLineList.size()) {
            boolean returnValue = Legacy.changeTakeaway(index);
            if (!returnValue) {
                return false;
            } else {
                synchWithLegacy();
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean changeLineRemark(int index) {
        if (index >= 0 && index < EpbPosGloabl.epbPoslogic.epbPosLineList.size()) {
            boolean returnValue = Legacy.changeLineRemark(index);
            if (!returnValue) {
                return false;
            } else {
                synchWithLegacy();
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * An empty sale returns false before Legacy.pay is called.
     */
    public boolean pay() {
        int listSize = EpbPosGloabl.epbPoslogic.epbPosLineList.size();
        if (listSize <= 0) {
            return false;
        }
        // Each legacy line is requested through getPosLine in index order before the payment step;
        // the returned values are not used here.
        for (int i = 0; i < listSize; i++) {
            EpbPosGloabl.epbPoslogic.getPosLine(i);
        }

        boolean returnValue = Legacy.pay();
        if (!returnValue) {
            return false;
        } else {
            synchWithLegacy();
            return true;
        }
    }

    /**
     * Whole-sale operations such as this, hold, reprint, invoice registration, returns and table
     * merge or split follow one rule: return Legacy's result and resync only on true.
     */
    public boolean dayEnd() {
        boolean returnValue = Legacy.dayEnd();
        if (!returnValue) {
            return false;
        } else {
            synchWithLegacy();
            return true;
        }
    }

    public boolean hold() {
        boolean returnValue = Legacy.hold();
        if (!returnValue) {
            return false;
        } else {
            synchWithLegacy();
            return true;
        }
    }

    /**
     * Returns nothing and does not resync the displayed lines.
     */
    public void drawer() {
        Legacy.drawer();
    }

    public boolean reprint() {
        boolean returnValue = Legacy.reprint();
        if (!returnValue) {
            return false;
        } else {
            synchWithLegacy();
            return true;
        }
    }

    public boolean attachTaxRefNo() {
        boolean returnValue = Legacy.attachTaxRefNo();
        if (!returnValue) {
            return false;
        } else {
            synchWithLegacy();
            return true;
        }
    }

    public boolean registerInvoice() {
        boolean returnValue = Legacy.registerInvoice();
        if (!returnValue) {
            return false;
        } else {
            synchWithLegacy();
            return true;
        }
    }

    public boolean returnGoods() {
        boolean returnValue = Legacy.returnGoods();
        if (!returnValue) {
            return false;
        } else {
            synchWithLegacy();
            return true;
        }
    }

    public boolean doMergeTable() {
        boolean returnValue = Legacy.mergeTable();
        if (!returnValue) {
            return false;
        } else {
            synchWithLegacy();
            return true;
        }
    }

    public boolean doSplitTable() {
        boolean returnValue = Legacy.splitTable();
        if (!returnValue) {
            return false;
        } else {
            synchWithLegacy();
            return true;
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Removes the row only from the displayed list. The legacy list is left as it is, so the next
     * synchWithLegacy rebuilds rows up to the legacy line count.
     */
    private void doRemoveSelectedLineActionPerformed(ActionEvent e) {
        if (selectedReceiptLineBean == null) {
            return;
        }

        receiptLineBeanList.remove(selectedReceiptLineBean);
        // Clearing the selection fires PROP_SELECTEDRECEIPTLINEBEAN with the removed bean as the
        // old value.
        setSelectedReceiptLineBean(null);
    }

    /**
     * Copies every property with the same name that orig can read and dest can write. Any of the
     * three reflection failures is logged at SEVERE and swallowed, so the caller continues with a
     * destination that may be only partly filled.
     */
    private void copyProperties(Object dest, Object orig) {
        try {
            PropertyUtils.copyProperties(dest, orig);
        } catch (IllegalAccessException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Makes the displayed list match the legacy list index by index. Existing slots are replaced
     * with fresh ReceiptLineBean objects rather than edited, so listeners get replace events for
     * kept rows, add events for new rows and remove events for surplus rows. The selected bean is
     * not updated here, so afterwards it may no longer be an element of the list.
     */
    public void synchWithLegacy() {
        // Example: with 3 displayed rows and 5 legacy lines, slots 0 to 2 are replaced and rows 3
        // and 4 are appended. With 5 displayed rows and 2 legacy lines, the else branch replaces
        // slots 0 and 1 and then removes rows 4 and 3.
        if (receiptLineBeanList.size() <= EpbPosGloabl.epbPoslogic.epbPosLineList.size()) {
            int i = 0;
            while (i < receiptLineBeanList.size()) {
                EpbPosLineBean epbPosLineBean = Legacy.makeEpbPosLineBean(i);
                ReceiptLineBean receiptLineBean = new ReceiptLineBean();
                copyProperties(receiptLineBean, epbPosLineBean);
                receiptLineBeanList.set(i, receiptLineBean);
                i++;
            }
            while (i < EpbPosGloabl.epbPoslogic.epbPosLineList.size()) {
                EpbPosLineBean epbPosLineBean = Legacy.makeEpbPosLineBean(i);
                ReceiptLineBean receiptLineBean = new ReceiptLineBean();
                copyProperties(receiptLineBean, epbPosLineBean);
                receiptLineBeanList.add(receiptLineBean);
                i++;
            }
        } else {
            int i = 0;
            while (i < EpbPosGloabl.epbPoslogic.epbPosLineList.size()) {
                EpbPosLineBean epbPosLineBean = Legacy.makeEpbPosLineBean(i);
                ReceiptLineBean receiptLineBean = new ReceiptLineBean();
                copyProperties(receiptLineBean, epbPosLineBean);
                receiptLineBeanList.set(i, receiptLineBean);
                i++;
            }

            // drop surplus lines from the end
            i = receiptLineBeanList.size() - 1;
            // Removing from the highest index downward keeps every remaining index valid, and the
            // loop stops once the size equals the legacy line count.
            while (i >= EpbPosGloabl.epbPoslogic.epbPosLineList.size()) {
                receiptLineBeanList.remove(i);
                i--;
            }
        }
    }
    private static final Logger LOGGER = Logger.getLogger(ReceiptPM.class.getName());

    /**
     * The observable wrapper reports every set, add and remove to its listeners, which is how
     * bound tables follow synchWithLegacy and row removal.
     */
    private final ObservableList<ReceiptLineBean> receiptLineBeanList = ObservableCollections.observableList(new ArrayList<ReceiptLineBean>());
    private ReceiptLineBean selectedReceiptLineBean;
    public static final String PROP_SELECTEDRECEIPTLINEBEAN = "selectedReceiptLineBean";
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Built with the name "Remove", which components created from this action show as their text.
     */
    private final Action removeSelectedLineAction = new AbstractAction("Remove") {

        @Override
        public void actionPerformed(ActionEvent e) {
            doRemoveSelectedLineActionPerformed(e);
        }
    };

    public ObservableList<ReceiptLineBean> getReceiptLineBeanList() {
        return receiptLineBeanList;
    }

    public Action getRemoveSelectedLineAction() {
        return removeSelectedLineAction;
    }

    public ReceiptLineBean getSelectedReceiptLineBean() {
        return selectedReceiptLineBean;
    }

    /**
     * Fires only when the old and new selections differ. Passing null after a removal still fires,
     * because the old value was non-null.
     */
    public void setSelectedReceiptLineBean(ReceiptLineBean selectedReceiptLineBean) {
        ReceiptLineBean oldSelectedReceiptLineBean = this.selectedReceiptLineBean;
        this.selectedReceiptLineBean = selectedReceiptLineBean;
        propertyChangeSupport.firePropertyChange(PROP_SELECTEDRECEIPTLINEBEAN, oldSelectedReceiptLineBean, selectedReceiptLineBean);
    }
}
