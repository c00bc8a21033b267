/*
 * Lets the user pick enquiry rows and asks a document-logic web service to generate WPO documents
 * for the outsource lines among them that have no WPO yet, then re-queries the view for those
 * lines. act filters the selected beans, joins their lineRecKey values into a comma-separated
 * string, and calls consumeDocumentLogic with "ACTION" and "GENWPO". It then shows the result;
 * only an "OK" reply leads to the refresh. The action label and messages come from the "enqwoopt"
 * resource bundle.
 */
package com.solrolin.app.enqwoopt;

import com.bririren.ap.ReturnValueManager;
import com.bririren.beans.Enqwoopt;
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

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class GenerateAction extends MultiSelectAction {

    @Override
    public void act(List<Object> beans) {
        // A null list or a missing application home ends silently, without a dialog.
        if (beans == null) {
            return;
        }

        // check application home
        ApplicationHome home = getApplicationHome();
        if (home == null) {
            return;
        }

        // selection
        if (beans.isEmpty()) {
            JOptionPane.showMessageDialog(null,
                    bundle.getString("MESSAGE_REMIND_SELECTION"),
                    (String) getValue(Action.NAME),
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // gather outsource lines without a WPO document, to be used as criteria of compound view
        List<BigInteger> recKeys = new ArrayList<BigInteger>();
        String recKeyStrings = null;
        Iterator itr = beans.iterator();
        while (itr.hasNext()) {
            Enqwoopt enq = (Enqwoopt) itr.next();
            if (OUTSOURCE.equals(enq.getOptType()) && (enq.getWpoDocId() == null || enq.getWpoDocId().trim().length() == 0)) {
                recKeyStrings = (recKeyStrings == null ? enq.getLineRecKey() + "" : recKeyStrings + "," + enq.getLineRecKey());
                recKeys.add(enq.getLineRecKey());
                // Matching beans are removed and the rest cleared below, so the caller's list is
                // always empty afterwards.
                itr.remove();
            }
        }
        beans.clear();
        // With no qualifying line the action returns without calling the service or showing a
        // message.
        if (recKeyStrings == null || recKeyStrings.trim().length() == 0) {
            // no further processing
            return;
        }

        // generate WPO via document logic
        ReturnValueManager rvm = new EpbWebServiceConsumer().consumeDocumentLogic(
                home.getCharset(),
                EpbSharedObjects.getSiteNum(),
                recKeyStrings,
                null,
                home.getUserId(),
                home.getAppCode(),
                "ACTION",
                "GENWPO",
                null,
                null,
                null
        );

        // logic
        if (rvm == null) {
            // A null manager is reported as a failure to reach the web service.
            JOptionPane.showMessageDialog(null,
                    bundle.getString("MESSAGE_ERR_TALK_WS"),
                    (String) getValue(Action.NAME),
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // A non-OK message id shows the formatted service information and skips the refresh.
        if (!"OK".equals(rvm.getMsgID())) {
            // other information
            EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(rvm));
            return;
        } else {
            JOptionPane.showMessageDialog(null,
                    bundle.getString("MESSAGE_DONE"),
                    (String) getValue(Action.NAME),
                    JOptionPane.INFORMATION_MESSAGE);
            if (recKeys.isEmpty()) {
                return;
            }
        }

        // do query refresh
        Set<CriteriaItem> items = new HashSet<CriteriaItem>();
        CriteriaItem item;
        // A single IN criterion carries every generated line key, so the re-query shows just those
        // lines.
        item = new CriteriaItem(LINE_REC_KEY, BigInteger.class);
        item.setKeyWord(" IN ");
        for (BigInteger rk : recKeys) {
            item.addValue(rk);
        }
        items.add(item);

        // query
        EnquiryViewBuilder.queryWithPreloaded(super.compoundView, items);

        // cleanup
        items.clear();
        recKeys.clear();
    }

    private void postInit() {
        // The action name is read from the bundle key ACTION_BATCH_GEN.
        putValue(Action.NAME, bundle.getString("ACTION_BATCH_GEN"));
    }

    private final ResourceBundle bundle = ResourceBundle.getBundle("enqwoopt", BundleControl.getAppBundleControl());
    private static final String COMMA = ",";
    /**
     * Compared with equals, so only a Character 'O' from getOptType counts as outsource.
     */
    private static final Character OUTSOURCE = new Character('O');
    private static final String LINE_REC_KEY = "lineRecKey";

    /**
     * The label is set after the superclass constructor has run.
     */
    public GenerateAction(View compoundView, Block block) {
        super(compoundView, block, null);
        postInit();
    }
}
