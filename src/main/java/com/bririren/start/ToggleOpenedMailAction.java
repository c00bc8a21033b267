/*
 * Toggles a selected mail's status flag between new ('N') and read ('R'). It sends an updated copy
 * to the server and changes the shown bean only after a positive reply. In mark-as-opened-only
 * mode the action is disabled for read mails and does nothing if invoked on one.
 * furtherCheckEnabled sets the name and icon for each selection to describe the change update
 * would make. postInit sets the starting label and icon.
 */
package com.bririren.start;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;
import com.bririren.persistence.StyleConvertor;
import com.bririren.pst.entity.EpMail;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.util.Arrays;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ToggleOpenedMailAction extends SingleSelectUpdateAction {

    /**
     * Works on a clone from BeanUtils.cloneBean, so the bean shown in the view keeps its old flag
     * unless the import succeeds. 'N' becomes 'R', and any other flag, including 'R' or null,
     * becomes 'N'. A non-responsive or negative reply returns silently, and any thrown error is
     * logged, not propagated.
     */
    public void update(Object bean) {
        try {
            EpMail thisMail = (EpMail) bean;
            EpMail mail = (EpMail)BeanUtils.cloneBean(thisMail);
            Character status = mail.getStatusFlg();
            // In opened-only mode a read mail is left alone, matching the disabled state that
            // furtherCheckEnabled reports for it.
            if (markAsOpenedOnly && STATUS_FLG_READ.equals(status))
                return;
            status = STATUS_FLG_NEW.equals(status)
                    ? STATUS_FLG_READ : STATUS_FLG_NEW;
            mail.setStatusFlg(status);
            final ApplicationHome applicationHome = getApplicationHome();
            // Sends the one changed mail as a single-element list under the entity name that
            // StyleConvertor derives from EpMail. The charset, app, org, location and user come
            // from the application home.
            Properties responseProperties =
                    EPBRemoteFunctionCall.importEntities(
                    applicationHome.getCharset(),
                    applicationHome.getAppCode(),
                    applicationHome.getOrgId(), applicationHome.getLocId(),
                    applicationHome.getUserId(),
                    StyleConvertor.toDatabaseStyle(EpMail.class.getSimpleName()),
                    new String[0], Arrays.asList(new Object[]{mail}));

            if (!EPBRemoteFunctionCall.isResponsive(responseProperties)
                    || !EPBRemoteFunctionCall.isPositiveResponse(responseProperties)) {
                return;
            }
            // Reached only on a responsive, positive reply; copying the flag back updates the
            // view's bean.
            thisMail.setStatusFlg(mail.getStatusFlg());
        } catch (Throwable throwable) {
            LOG.error("error updating", throwable);
        }
    }

    @Override
    public boolean furtherCheckEnabled(final Object bean) {
        final EpMail mail = (EpMail) bean;
        putValue(
                Action.NAME, STATUS_FLG_NEW.equals(mail.getStatusFlg())
                ? bundle.getString("ACTION_MARK_AS_OPENED_MAIL")
                : bundle.getString("ACTION_MARK_AS_NEW_MAIL"));
        putValue(
                Action.SMALL_ICON, STATUS_FLG_NEW.equals(mail.getStatusFlg())
                ? ICON_OPENED_MAIL : ICON_NEW_MAIL);
        return super.furtherCheckEnabled(bean)
                && !(markAsOpenedOnly && STATUS_FLG_READ.equals(mail.getStatusFlg()));
    }

    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_MARK_AS_OPENED_MAIL"));
        putValue(Action.SMALL_ICON, ICON_OPENED_MAIL);
    }

    /**
     * Passing markAsOpenedOnly as true stops the action from acting on mails that are already
     * read.
     */
    ToggleOpenedMailAction(
            final View compoundView,
            final Block block,
            final boolean markAsOpenedOnly) {

        super(compoundView, block);
        this.markAsOpenedOnly = markAsOpenedOnly;
        postInit();
    }
    private static final Log LOG = LogFactory.getLog(ToggleOpenedMailAction.class);
    private static final Character STATUS_FLG_NEW = 'N';
    private static final Character STATUS_FLG_READ = 'R';
    private static final Icon ICON_OPENED_MAIL =
            new ImageIcon(ToggleOpenedMailAction.class.getResource(
            "/com/bririren/start/resource/openedmail16.png"));
    private static final Icon ICON_NEW_MAIL =
            new ImageIcon(ToggleOpenedMailAction.class.getResource(
            "/com/bririren/start/resource/newmail16.png"));
    private final ResourceBundle bundle = ResourceBundle.getBundle(
            "start",
            BundleControl.getAppBundleControl());
    private final boolean markAsOpenedOnly;
}
