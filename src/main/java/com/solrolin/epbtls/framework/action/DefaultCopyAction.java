/*
 * Lets the user pick lines from another application's documents and has the server copy them into
 * the selected document. act needs the document's recKey and an application home. It builds a head
 * block and a line block from the subclass hooks, links them, adds the preloaded criteria and
 * shows the picking dialog. The chosen head and line keys are encoded and sent as a COPY call to
 * the document logic web service. When the reply is OK, the document row is read again by REC_KEY
 * and replaces the selected row, so the screen shows the server's result.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.TransferDocumentViewBuilder;
import com.bririren.framework.View;
import com.bririren.persistence.StyleConvertor;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Copies lines of documents of another application into the shown document: the user picks
 * source heads and their lines, and the server's document logic (COPY, with the source
 * application code) adds them; the document is then shown as the server left it.
 */
public abstract class DefaultCopyAction extends SingleSelectAction {

    private static final Log LOG = LogFactory.getLog(DefaultCopyAction.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_TIME_STAMP = "timeStamp";
    private static final String ACTION_TYPE_COPY = "COPY";
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private final Properties clientConfig;
    private final String sourceAppCode;
    private final String destinationAppCode;

    public abstract Set<CriteriaItem> setupPreloadedCriteriaItems();

    public abstract Block setupHeadBlock();

    public abstract Block setupLineBlock();

    @SuppressWarnings("deprecation")
    public DefaultCopyAction(final View compoundView, final Properties clientConfig, final String sourceAppCode, final String destinationAppCode) {
        super(compoundView, -1);
        this.clientConfig = clientConfig;
        this.sourceAppCode = sourceAppCode;
        this.destinationAppCode = destinationAppCode;
        putValue(Action.NAME, bundle.getString("ACTION_COPY"));
    }

    @Override
    public void act(final Object destinationBean) {
        try {
            final ApplicationHome applicationHome = getApplicationHome();
            // A recKey that is not a BigDecimal throws here, and the catch below logs it.
            final BigDecimal recKey = (BigDecimal) PropertyUtils.getProperty(destinationBean, PROPERTY_REC_KEY);
            // Without an application home, or for a bean with no recKey yet, the action does
            // nothing.
            if (applicationHome == null || recKey == null) {
                return;
            }
            final Block headBlock = setupHeadBlock();
            final Block lineBlock = setupLineBlock();
            headBlock.addValueContext(applicationHome);
            lineBlock.addValueContext(applicationHome);
            // The line block becomes the head's sub-block before the criteria are added and the
            // dialog is shown.
            headBlock.addSubBlock(lineBlock);
            for (CriteriaItem criteriaItem : setupPreloadedCriteriaItems()) {
                headBlock.getCriteria().addCriteriaItem(criteriaItem);
            }
            final Map<BigDecimal, List<BigDecimal>> chosen = TransferDocumentViewBuilder.showDialog((String) getValue(Action.NAME),
                    clientConfig, headBlock, lineBlock);
            // The picking blocks are cleaned up right after the dialog returns, whether or not
            // anything was chosen.
            headBlock.cleanup();
            if (chosen == null || chosen.isEmpty()) {
                return;
            }
            if (copy(applicationHome, destinationBean, recKey, chosen)) {
                // The row is re-read from the table named after the destination template class,
                // because the server call changed the document.
                final List<Object> refreshed = EPBRemoteFunctionCall.pullEntities("SELECT * FROM "
                        + StyleConvertor.toDatabaseStyle(block.getTemplateClass().getSimpleName()) + " WHERE REC_KEY = ?",
                        new Object[] {recKey}, block.getTemplateClass());
                final int index = getSelectionIndex();
                // If nothing is selected any more or the row is not found, the screen is left as
                // it was.
                if (index >= 0 && refreshed != null && !refreshed.isEmpty()) {
                    block.replaceAt(index, refreshed.get(0), true);
                    // The sub-blocks are relinked so they reload the lines of the refreshed row.
                    block.linkSubBlocks(index);
                }
            }
        } catch (Throwable thr) {
            LOG.error("error copying", thr);
        }
    }

    /**
     * Sends the chosen source heads and lines (as "head:line,line;head:..." record keys).
     */
    private boolean copy(final ApplicationHome applicationHome, final Object destinationBean, final BigDecimal recKey,
            final Map<BigDecimal, List<BigDecimal>> chosen) throws Exception {
        // The chosen keys are encoded in the map's iteration order. For example {100:[1,2],
        // 200:[5]} gives "100:1,2;200:5", and a head with an empty line list gives "100:".
        final StringBuilder keys = new StringBuilder();
        for (Map.Entry<BigDecimal, List<BigDecimal>> entry : chosen.entrySet()) {
            if (keys.length() != 0) {
                keys.append(';');
            }
            keys.append(entry.getKey().toPlainString()).append(':');
            for (int i = 0; i < entry.getValue().size(); i++) {
                keys.append(i == 0 ? "" : ",").append(entry.getValue().get(i).toPlainString());
            }
        }
        // The timeStamp is optional: beans without that property send an empty string.
        final Object timeStamp = PropertyUtils.getPropertyDescriptor(destinationBean, PROPERTY_TIME_STAMP) == null ? null
                : PropertyUtils.getProperty(destinationBean, PROPERTY_TIME_STAMP);
        final ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeDocumentLogic(applicationHome.getCharset(),
                EpbSharedObjects.getSiteNum(), recKey.toPlainString(), timeStamp == null ? "" : timeStamp.toString(),
                applicationHome.getUserId(), destinationAppCode, ACTION_TYPE_COPY, sourceAppCode, keys.toString(), null, null);
        // Only a reply whose message id is "OK" counts as success. A null reply or any other id
        // shows the failure message with the server's text, when there is one.
        if (returnValueManager != null && "OK".equals(returnValueManager.getMsgID())) {
            return true;
        }
        JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_FAILED") + " " + (returnValueManager == null ? "" : returnValueManager.getMsg()),
                (String) getValue(Action.NAME), JOptionPane.ERROR_MESSAGE);
        return false;
    }
}
