/*
 * Deletes the selected mails in two stages. If the first selected mail already has status 'D', all
 * selected mails are pushed as DeleteDispatchBuf entities for permanent removal. Otherwise each
 * selected mail's status is set to 'D' and the mails are imported back to the server. A missing or
 * negative response restores the changed flags; a positive one requeries the view with no
 * criteria.
 */
package com.bririren.start;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MultiSelectAction;
import com.bririren.framework.View;
import com.bririren.persistence.StyleConvertor;
import com.bririren.pst.entity.DeleteDispatchBuf;
import com.bririren.pst.entity.EpMail;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class DeleteMailAction extends MultiSelectAction {

    public void act(List<Object> objectList) {
        // A null or empty selection only shows an informational message.
        if (objectList == null || objectList.isEmpty()) {
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_SELECT_MAIL_TO_DELETE"), (String) getValue(AbstractAction.NAME), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Nothing is changed unless the user answers Yes.
        int decision = JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_CONFIRM_DELETE"), (String) super.getValue(AbstractAction.NAME), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (JOptionPane.YES_OPTION != decision) {
            return;
        }

        ApplicationHome applicationHome = super.getApplicationHome();

        Properties responseProperties;
        List<Character> previousStatusFlgs = new ArrayList<Character>();
        // Only the first mail's status picks the branch, so a mixed selection is handled wholly by
        // the branch that the first mail selects.
        if (STATUS_FLG_DELETED.equals(((EpMail) objectList.get(0)).getStatusFlg())) {
            // already flagged as deleted: purge permanently
            List<Object> entitiesForPersist = new ArrayList<Object>();
            BigInteger recKeyRef = null;
            for (Object object : objectList) {
                DeleteDispatchBuf deleteDispatchBuf = new DeleteDispatchBuf();
                deleteDispatchBuf.setRecKey(((EpMail) object).getRecKey());
                // recKeyRef comes from the first mail's record key and is reused for every entity.
                // For example, keys 7, 9 and 12 give recKeyRef 7 on all three; toBigInteger drops
                // any fractional part.
                recKeyRef = (recKeyRef == null) ? ((EpMail) object).getRecKey().toBigInteger() : recKeyRef;
                deleteDispatchBuf.setRecKeyRef(recKeyRef);
                entitiesForPersist.add(deleteDispatchBuf);
            }
            if (entitiesForPersist == null || entitiesForPersist.isEmpty()) {
                return;
            }
            responseProperties = EPBRemoteFunctionCall.pushEntities(applicationHome.getCharset(), "EP_MAIL", applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(), entitiesForPersist);

        } else {
            // Old flags are recorded in list order before being changed, so index i of
            // previousStatusFlgs matches element i of objectList when they are restored.
            for (Object object : objectList) {
                previousStatusFlgs.add(((EpMail) object).getStatusFlg());
                ((EpMail) object).setStatusFlg(STATUS_FLG_DELETED);
            }
            // The target table name is derived from EpMail's simple class name by StyleConvertor.
            responseProperties = EPBRemoteFunctionCall.importEntities(applicationHome.getCharset(), applicationHome.getAppCode(), applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(), StyleConvertor.toDatabaseStyle(EpMail.class.getSimpleName()), new String[]{}, objectList);
        }

        // With no response or a negative response, the previous status flags are put back and
        // the action returns without a message and without a requery.
        if (!EPBRemoteFunctionCall.isResponsive(responseProperties) || !EPBRemoteFunctionCall.isPositiveResponse(responseProperties)) {
            // In the purge branch previousStatusFlgs is empty, so this loop restores nothing.
            for (int i = 0; i < previousStatusFlgs.size(); i++) {
                ((EpMail) objectList.get(i)).setStatusFlg(previousStatusFlgs.get(i));
            }
            return;
        }

        // An empty criteria set reruns the enquiry with no added filter.
        EnquiryViewBuilder.queryWithPreloaded(super.compoundView, new HashSet<CriteriaItem>());
    }

    private void postInit() {
        super.putValue(AbstractAction.NAME, bundle.getString("ACTION_DELETE_MAIL"));
        super.putValue(AbstractAction.SMALL_ICON, new ImageIcon(getClass().getResource("/com/bririren/start/resource/delete16.png")));
    }

    DeleteMailAction(View compoundView, Block block) {
        super(compoundView, block, null);
        postInit();
    }
    private static final Log LOG = LogFactory.getLog(DeleteMailAction.class);
    private static final Character STATUS_FLG_DELETED = 'D';
    private static final String COMMA = ",";
    /**
     * Loads the "start" bundle through the application bundle control.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());
}
