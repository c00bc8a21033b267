/*
 * A single-select action that runs a named server document logic on the selected head record and
 * then re-reads that record. It is enabled only while the bean has a recKey. act commits pending
 * changes and asks for confirmation. It then sends the record key and time stamp to the web
 * service, and on an OK reply replaces the row at the selected index with the stored version. Any
 * failure is logged and shown in an error dialog.
 */
package com.solrolin.epbtls.framework;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.bririren.persistence.StyleConvertor;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * One function of a document group: has the server run a document logic (e.g. ACTION/POST) on the
 * document shown in the head form, then shows the document as the server left it.
 */
class DocumentLogicAction extends SingleSelectAction {

    private static final Log LOG = LogFactory.getLog(DocumentLogicAction.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_TIME_STAMP = "timeStamp";
    private final String actionType;
    private final String logic;

    /**
     * The head block is the document view's searching (top) block.
     */
    @SuppressWarnings("deprecation")
    DocumentLogicAction(final View documentView, final String actionType, final String logic, final String name) {
        super(documentView, -1);
        this.actionType = actionType;
        this.logic = logic;
        // The name also serves as the title of every dialog the action shows.
        putValue(Action.NAME, name);
    }

    @Override
    public boolean furtherCheckEnabled(final Object bean) {
        try {
            // A bean without a readable recKey throws here and is treated the same as a null key:
            // disabled.
            return PropertyUtils.getProperty(bean, PROPERTY_REC_KEY) != null;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void act(final Object bean) {
        try {
            final String title = (String) getValue(Action.NAME);
            final java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("epbtls", com.bririren.framework.BundleControl.getLibBundleControl());
            // the server works on what is stored, so nothing may be left uncommitted
            if (DocumentViewBuilder.hasUncommittedChanges(compoundView) && !DocumentViewBuilder.commitChanges(compoundView)) {
                // A commit that fails or is refused ends the action before the confirmation is
                // shown.
                return;
            }
            if (JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_CONFIRM"), title,
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)) {
                return;
            }
            final ApplicationHome applicationHome = getApplicationHome();
            final Object recKey = PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
            // A bean with no timeStamp property, or a null one, sends an empty string in its
            // place.
            final Object timeStamp = PropertyUtils.getPropertyDescriptor(bean, PROPERTY_TIME_STAMP) == null ? null
                    : PropertyUtils.getProperty(bean, PROPERTY_TIME_STAMP);
            final ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeDocumentLogic(applicationHome.getCharset(),
                    EpbSharedObjects.getSiteNum(), recKey.toString(), timeStamp == null ? "" : timeStamp.toString(),
                    applicationHome.getUserId(), applicationHome.getAppCode(), actionType, logic, null, null, null);
            // Only a message id of exactly "OK" counts as success; with no reply at all, the
            // failure message shows with nothing after it.
            if (returnValueManager == null || !"OK".equals(returnValueManager.getMsgID())) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_FAILED") + " "
                        + (returnValueManager == null ? "" : returnValueManager.getMsg()), title, JOptionPane.ERROR_MESSAGE);
                return;
            }
            // If the index is negative or no stored row comes back, the row is not replaced, but
            // the done message still shows.
            final int index = getSelectionIndex();
            final List<Object> beans = EPBRemoteFunctionCall.pullEntities(
                    "SELECT * FROM " + StyleConvertor.toDatabaseStyle(block.getTemplateClass().getSimpleName()) + " WHERE REC_KEY = ?",
                    new Object[] {recKey}, block.getTemplateClass());
            if (index >= 0 && beans != null && !beans.isEmpty()) {
                block.replaceAt(index, beans.get(0), true);
            }
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), title, JOptionPane.INFORMATION_MESSAGE);
        } catch (Throwable thr) {
            LOG.error("error running document logic", thr);
            JOptionPane.showMessageDialog(null, thr.getMessage() == null ? thr.toString() : thr.getMessage(),
                    (String) getValue(Action.NAME), JOptionPane.ERROR_MESSAGE);
        }
    }
}
