/*
 * Confirms the selected SjSkuReplacement rows through the common web service and then shows them
 * again. act gathers the record keys of rows not yet confirmed into a comma-separated list and
 * asks the user. It sends one CONFIRM call and stops with a message on no reply or a non-OK reply.
 * On success it re-queries the compound view with an IN criterion over the same keys.
 */
package com.solrolin.app.g8r1;

import com.bririren.ap.ReturnValueManager;
import com.bririren.beans.SjSkuReplacement;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MultiSelectAction;
import com.bririren.framework.View;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Confirms the chosen SKU replacements through the common web service (CONFIRM with the list of
 * their record keys), then queries them again so that they show confirmed. Replacements already
 * confirmed are left out.
 */
public class G8r1ConfirmAction extends MultiSelectAction {

    private static final Log LOG = LogFactory.getLog(G8r1ConfirmAction.class);
    /**
     * A confirmFlg equal to 'Y' marks a row as already confirmed.
     */
    private static final Character YES = new Character('Y');
    /**
     * The only msgID from the web service that counts as success.
     */
    private static final String OK = "OK";
    private static final String PROPERTY_REC_KEY = "recKey";
    private final ResourceBundle bundle = ResourceBundle.getBundle("g8r1", BundleControl.getAppBundleControl());

    @Override
    public void act(List<Object> beans) {
        if (beans == null) {
            return;
        }
        ApplicationHome applicationHome = getApplicationHome();
        if (applicationHome == null) {
            return;
        }
        List<BigDecimal> recKeys = new ArrayList<BigDecimal>();
        StringBuilder recKeyList = new StringBuilder();
        for (Object bean : beans) {
            SjSkuReplacement sjSkuReplacement = (SjSkuReplacement) bean;
            if (!YES.equals(sjSkuReplacement.getConfirmFlg()) && sjSkuReplacement.getRecKey() != null) {
                // A comma goes before each key but the first, because the key is put into recKeys
                // only after it is appended. Keys 101 and 102 give 101,102.
                recKeyList.append(recKeys.isEmpty() ? "" : ",").append(sjSkuReplacement.getRecKey());
                recKeys.add(sjSkuReplacement.getRecKey());
            }
        }
        // Empties the caller's list whether or not anything is then confirmed.
        beans.clear();
        if (recKeys.isEmpty()) {
            // Reached when the list was empty, or when every row was already confirmed or had no
            // key.
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_REMIND_SELECTION"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Both No and closing the dialog cancel without calling the service.
        if (JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_CONFIRM"), (String) getValue(Action.NAME), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)) {
            return;
        }

        // e.g. "REC_KEY_LIST^=^101,102"
        ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeCommonWsInterface(
                applicationHome.getCharset(), "commonWsAction", "CONFIRM", applicationHome.getAppCode(),
                EpbSharedObjects.getSiteNum(), applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(),
                "REC_KEY_LIST^=^" + recKeyList, null, null, null, null, null, null, null, null, null);
        // A null manager means the service gave no reply. A reply with any other msgID is shown in
        // full through the formatter.
        if (returnValueManager == null) {
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_ERR_TALK_WS"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            return;
        } else if (!OK.equals(returnValueManager.getMsgID())) {
            EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
            return;
        }
        JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);

        // the confirmed replacements are queried again
        Set<CriteriaItem> criteriaItems = new HashSet<CriteriaItem>();
        // One IN criterion carries every confirmed key, so the view reloads only those rows.
        CriteriaItem criteriaItem = new CriteriaItem(PROPERTY_REC_KEY, BigDecimal.class);
        criteriaItem.setKeyWord(" IN ");
        for (BigDecimal recKey : recKeys) {
            criteriaItem.addValue(recKey);
        }
        criteriaItems.add(criteriaItem);
        EnquiryViewBuilder.queryWithPreloaded(super.compoundView, criteriaItems);
        criteriaItems.clear();
        recKeys.clear();
    }

    public G8r1ConfirmAction(View compoundView, Block block) {
        super(compoundView, block, null);
        // The bundle field is already set here, because instance initializers run before the
        // constructor body.
        putValue(Action.NAME, bundle.getString("ACTION_CONFIRM"));
    }
}
