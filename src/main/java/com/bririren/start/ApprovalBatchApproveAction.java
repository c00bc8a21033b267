/*
 * Approves the selected approval rows in one pass and then requeries the view so it shows the rows
 * that went through. For each row, act resolves the application code through getEscapedAppCode and
 * asks the document-logic web service whether the document can be approved. It parses that reply
 * into a workflow kind and key, then completes either a workflow node or a workflow task. Only
 * rows where both calls answer "OK" have their record key collected. Those keys become a single IN
 * criterion that requeries the compound view.
 */
package com.bririren.start;

import com.bririren.ap.ReturnValueManager;
import com.bririren.beans.Approval;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MultiSelectAction;
import com.bririren.framework.View;
import com.bririren.pst.entity.EpApp;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Multi-select action whose name, icon and descriptions come from the "start" resource bundle, set
 * once by postInit in the constructor.
 */
public class ApprovalBatchApproveAction extends MultiSelectAction {

    /**
     * Every element of objectList is cast to Approval without a check. Any throwable inside, such
     * as a ClassCastException or a non-numeric target record key, is logged and shown as an
     * exception dialog instead of being thrown, and the rows after it are not processed.
     */
    public void act(List<Object> objectList) {
        try {
            if (objectList == null) {
                return;
            }
            ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null) {
                return;
            }

            // An empty selection only shows an informational message titled with the action's
            // name, and nothing is sent to the server.
            if (objectList.isEmpty()) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_SELECT_APPROVE_LIST"), (String) super.getValue(AbstractAction.NAME), JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // A set, so a record key that appears twice in the selection is put into the requery
            // only once.
            Set<BigDecimal> recKeys = new HashSet<BigDecimal>();
            String charset = applicationHome.getCharset();
            String userId = applicationHome.getUserId();
            String siteNum = EpbSharedObjects.getSiteNum();
            String orgId = EMPTY;
            String locId;
            BigDecimal recKey;
            String docAppCode;
            String docRecKey;
            for (Object object : objectList) {
                Approval approval = (Approval) object;
                docAppCode = getEscapedAppCode(approval.getTarAppCode());
                locId = approval.getSrcLocId();
                // The target record key is parsed as a BigDecimal and then turned back into a
                // string for the web service call.
                recKey = new BigDecimal(approval.getTarRecKey());
                docRecKey = recKey + EMPTY;

                // CHECKAPPROVE runs first for each row. A null reply skips the row silently, while
                // a reply whose message ID is not "OK" is shown to the user and the row is
                // skipped, so one failing row does not stop the others.
                ReturnValueManager returnValueManager = (new EpbWebServiceConsumer()).consumeDocumentLogic(charset, siteNum, docRecKey, EMPTY, userId, docAppCode, "ACTION", "CHECKAPPROVE", null, null, null);
                if (returnValueManager == null) {
                    continue;
                }
                if (!OK.equals(returnValueManager.getMsgID())) {
                    EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                    continue;
                }
                String returnMsg = returnValueManager.getMsg();
                // On success the message is read as "kind,key": for example "WFDNODEN,12345" gives
                // wfdCode "WFDNODEN" and wfdRecKey "12345". A message with no comma, or one
                // starting with a comma, gives position <= 0 and the row is skipped. A null or
                // empty message leaves the row out without any dialog.
                if (returnMsg != null && !returnMsg.isEmpty()) {
                    int position = returnMsg.indexOf(",");
                    if (position <= 0) {
                        continue;
                    }
                    String wfdCode = returnMsg.substring(0, position);
                    String wfdRecKey = returnMsg.substring(position + 1, returnMsg.length());
                    // Only the two workflow kinds are handled, each completed with "Y" and the
                    // row's source location; any other kind skips the row.
                    if (WFDNODEN.equals(wfdCode)) {
                        returnValueManager = (new EpbWebServiceConsumer()).consumeCompleteNode(charset, siteNum, wfdRecKey, userId, YES, EMPTY, locId);
                    } else if (WFDTASKN.equals(wfdCode)) {
                        returnValueManager = (new EpbWebServiceConsumer()).consumeCompleteTask(charset, siteNum, wfdRecKey, userId, YES, EMPTY, locId);
                    } else {
                        continue;
                    }
                    if (returnValueManager == null) {
                        continue;
                    }
                    if (!OK.equals(returnValueManager.getMsgID())) {
                        EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                        continue;
                    }
                    // The key is kept only after the completion call also answered "OK", so rows
                    // that failed at any step are left out of the requery.
                    recKeys.add(recKey);
                }
            }
            // When no row got through, the view is left as it was.
            if (recKeys.isEmpty()) {
                return;
            }

            Set<CriteriaItem> criteriaItems = new HashSet<CriteriaItem>();
            // A single criterion on the recKey property, with keyword " IN ", carries all
            // collected keys.
            CriteriaItem criteriaItem = new CriteriaItem(PROPERTY_REC_KEY, BigDecimal.class);
            criteriaItem.setKeyWord(" IN ");
            for (BigDecimal currRecKey : recKeys) {
                criteriaItem.addValue(currRecKey);
            }
            criteriaItems.add(criteriaItem);

            EnquiryViewBuilder.queryWithPreloaded(super.compoundView, criteriaItems);

            criteriaItems.clear();
            recKeys.clear();
        } catch (Throwable th) {
            LOG.error("error acting", th);
            EpbExceptionMessenger.showExceptionMessage(th);
        }
    }

    /**
     * Sets the action name from bundle key ACTION_APPROVE and reuses it as both the short and the
     * long description.
     */
    private void postInit() {
        super.putValue(AbstractAction.NAME, bundle.getString("ACTION_APPROVE"));
        super.putValue(AbstractAction.SMALL_ICON, new ImageIcon(getClass().getResource("/com/bririren/start/resource/book_accept_20.png")));
        super.putValue(AbstractAction.SHORT_DESCRIPTION, super.getValue(AbstractAction.NAME));
        super.putValue(AbstractAction.LONG_DESCRIPTION, super.getValue(AbstractAction.NAME));
    }

    /**
     * Looks up EP_APP for the code with "N" appended, then with "NN", and returns the first one
     * that exists, otherwise the code unchanged. For example, "PO" becomes "PON" if that row
     * exists, else "PONN" if that row exists, else stays "PO". A query error is logged and shown
     * to the user, and the original code is returned so the row is still processed.
     */
    private String getEscapedAppCode(String originalAppCode) {
        try {
            List<EpApp> epApps = EpbApplicationUtility.getEntityBeanResultList(EpApp.class,
                    "SELECT * FROM EP_APP WHERE APP_CODE = ? ", Arrays.asList(new Object[]{originalAppCode + "N"}));
            String escapedAppCode;
            if (epApps != null && !epApps.isEmpty()) {
                escapedAppCode = originalAppCode + "N";
            } else {
                epApps = EpbApplicationUtility.getEntityBeanResultList(EpApp.class,
                        "SELECT * FROM EP_APP WHERE APP_CODE = ? ", Arrays.asList(new Object[]{originalAppCode + "NN"}));
                if (epApps != null && !epApps.isEmpty()) {
                    escapedAppCode = originalAppCode + "NN";
                } else {
                    escapedAppCode = originalAppCode;
                }
            }
            return escapedAppCode;
        } catch (Throwable th) {
            Logger.getLogger(this.getClass().getName()).log(
                    EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
            EpbExceptionMessenger.showExceptionMessage(th);
            return originalAppCode;
        }
    }

    public ApprovalBatchApproveAction(View compoundView, Block block) {
        super(compoundView, block, null);
        // Runs after super(...) returns, so the bundle field initializer has already run when
        // postInit reads it.
        postInit();
    }

    private static final Log LOG = LogFactory.getLog(ApprovalBatchApproveAction.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String OK = "OK";
    private static final String YES = "Y";
    private static final String EMPTY = "";
    /**
     * The two workflow kinds recognised in a CHECKAPPROVE reply.
     */
    private static final String WFDNODEN = "WFDNODEN";
    private static final String WFDTASKN = "WFDTASKN";
    /**
     * Loads the "start" bundle through the library bundle control, unlike DeleteMailAction, which
     * loads it through the application bundle control.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getLibBundleControl());
}
