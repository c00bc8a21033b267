/*
 * Toggles a selected mail's reserve flag between 'Y' and 'N'. It sends an updated copy to the
 * server and changes the shown bean only after a positive reply. furtherCheckEnabled sets the
 * action's name and icon to follow the selected mail, and postInit sets the starting label and
 * icon.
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

class ToggleReservedMailAction extends SingleSelectUpdateAction {

    /**
     * Works on a BeanUtils clone, so a failed import leaves the shown bean as it was. 'Y' becomes
     * 'N', and any other value, including null, becomes 'Y'. A non-responsive or negative reply
     * returns silently, and thrown errors are logged, not propagated.
     */
    public void update(Object bean) {
        try {
            EpMail thisMail = (EpMail) bean;
            EpMail mail = (EpMail)BeanUtils.cloneBean(thisMail);
            Character reserve = mail.getReserveFlg();
            reserve = RESERVE_FLG_Y.equals(reserve)
                    ? RESERVE_FLG_N : RESERVE_FLG_Y;
            mail.setReserveFlg(reserve);
            final ApplicationHome applicationHome = getApplicationHome();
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
            // Runs only after a responsive, positive reply, so the view's bean changes only once
            // the server has accepted the copy.
            thisMail.setReserveFlg(mail.getReserveFlg());
        } catch (Throwable throwable) {
            LOG.error("error updating", throwable);
        }
    }

    @Override
    public boolean furtherCheckEnabled(final Object bean) {
        final EpMail mail = (EpMail) bean;
        putValue(
                Action.NAME, RESERVE_FLG_Y.equals(mail.getReserveFlg())
                ? bundle.getString("ACTION_MARK_AS_NORMAL_MAIL")
                : bundle.getString("ACTION_MARK_AS_RESERVED_MAIL"));
        putValue(
                Action.SMALL_ICON, RESERVE_FLG_Y.equals(mail.getReserveFlg())
                ? ICON_NORMAL_MAIL : ICON_RESERVED_MAIL);
        return super.furtherCheckEnabled(bean);
    }

    /**
     * Sets the starting label and icon before furtherCheckEnabled has seen a selection. They are
     * the ones shown for a reserved mail.
     */
    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_MARK_AS_NORMAL_MAIL"));
        putValue(Action.SMALL_ICON, ICON_NORMAL_MAIL);
    }

    ToggleReservedMailAction(
            final View compoundView,
            final Block block) {

        super(compoundView, block);
        postInit();
    }
    private static final Log LOG = LogFactory.getLog(ToggleReservedMailAction.class);
    /**
     * Only 'Y' counts as reserved; calling equals on these constants tolerates a null flag.
     */
    private static final Character RESERVE_FLG_Y = 'Y';
    private static final Character RESERVE_FLG_N = 'N';
    private static final Icon ICON_RESERVED_MAIL =
            new ImageIcon(ToggleReservedMailAction.class.getResource(
            "/com/bririren/start/resource/mark16_3.png"));
    private static final Icon ICON_NORMAL_MAIL =
            new ImageIcon(ToggleReservedMailAction.class.getResource(
            "/com/bririren/start/resource/normal16_3.png"));
    private final ResourceBundle bundle = ResourceBundle.getBundle(
            "start",
            BundleControl.getAppBundleControl());
}
