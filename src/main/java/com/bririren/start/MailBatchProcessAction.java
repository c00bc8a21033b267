/*
 * Lets the user apply one of four flag changes to the selected mails in a single remote call. act
 * shows an option dialog, then changes the status or reserve flag on each mail that needs it while
 * keeping its old flags. It sends only the changed entities through
 * EPBRemoteFunctionCall.importEntities. On a positive response it requeries the compound view for
 * just the changed record keys, and otherwise it puts the old flags back on the same objects. The
 * constructor calls postInit to set the name, icon and descriptions from the library bundle.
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
import com.bririren.pst.entity.EpMail;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MailBatchProcessAction extends MultiSelectAction {
    
    /**
     * Every failure, including reflection errors from PropertyUtils and casts of objects that are
     * not EpMail, ends in the catch at the bottom and is only logged.
     */
    public void act(List<Object> objects) {
        try  {
            // A null list or a missing application home returns silently, while an empty list
            // shows a message asking the user to select mail.
            if(objects == null) {
                return ;
            }
            ApplicationHome applicationHome = super.getApplicationHome();
            if(applicationHome == null) {
                return ;
            }
                
            if(objects.isEmpty()) { /* no mail selected */
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_SELECT_MAIL_TO_MARK"), (String)getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                return ;
            }
            
            // These indices must match the order of the options array, because showOptionDialog
            // returns the index of the chosen label; exit (4) is also the default button.
            final int markAsOpened = 0;
            final int markAsNew = 1;
            final int markAsNormal = 2;
            final int markAsReserved = 3;
            final int exit = 4;
            String[] options = {
                bundle.getString("ACTION_MARK_AS_OPENED_MAIL"),
                bundle.getString("ACTION_MARK_AS_NEW_MAIL"),
                bundle.getString("ACTION_MARK_AS_NORMAL_MAIL"),
                bundle.getString("ACTION_MARK_AS_RESERVED_MAIL"),
                bundle.getString("ACTION_EXIT")
            }; 
            int decision = JOptionPane.showOptionDialog(super.compoundView,
                bundle.getString("MESSAGE_SELECT_BATCH_ACTION"), (String)getValue(Action.NAME),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, new ImageIcon(getClass().getResource("/com/bririren/start/resource/batch32_3.png")),
                options, options[exit]);
            if(decision < 0) { /* dialog closed without a choice */
                return ;
            }
            List<Object> entities = new ArrayList<>();
            // originalFlags keeps each changed mail's status and reserve flags from before the
            // change, at the same index as that mail in entities, so they can be restored if the
            // remote call fails.
            List<Character[]> originalFlags = new ArrayList<>();
            Set<BigDecimal> recKeys = new HashSet<>();
            // Only mails whose flag actually changes are collected. For example, "mark as opened"
            // on three mails with status N, R, N changes the two N mails to R and skips the R one,
            // so entities and recKeys each get two entries. Choosing exit matches no branch, so
            // every mail is skipped.
            for(Object object : objects) {
                BigDecimal recKey = (BigDecimal)PropertyUtils.getProperty(object, PROPERTY_REC_KEY);
                // The flags are captured before any setter below runs.
                Character[] flags = new Character[]{((EpMail)object).getStatusFlg(), ((EpMail)object).getReserveFlg()};
                if(markAsOpened == decision && STATUS_FLG_NEW.equals(((EpMail)object).getStatusFlg())) { /* status: new -> read */
                    ((EpMail)object).setStatusFlg(STATUS_FLG_READ);
                } else if(markAsNew == decision && !STATUS_FLG_NEW.equals(((EpMail)object).getStatusFlg())) { /* status: not new -> new */
                    ((EpMail)object).setStatusFlg(STATUS_FLG_NEW);
                } else if(markAsReserved == decision && !RESERVE_FLG_Y.equals(((EpMail)object).getReserveFlg())) { /* reserve_flg: not Y -> Y */
                    ((EpMail)object).setReserveFlg(RESERVE_FLG_Y);
                } else if(markAsNormal == decision && RESERVE_FLG_Y.equals(((EpMail)object).getReserveFlg())) { /* reserve_flg: Y -> N */
                    ((EpMail)object).setReserveFlg(RESERVE_FLG_N);
                } else {
                    continue ;
                }
                entities.add(object);
                originalFlags.add(flags);
                recKeys.add(recKey);
            }
            // Nothing changed, for example because exit was chosen or every mail was already in
            // the target state, so no remote call is made.
            if(recKeys.isEmpty()) {
                return ;
            }
            if(entities.isEmpty()) {
                return ;
            }
            // Sends only the changed mails, under the table name derived from the EpMail class
            // name, with an empty string array as the extra argument.
            Properties responseProperties = EPBRemoteFunctionCall.importEntities(
                applicationHome.getCharset(), applicationHome.getAppCode(),
                applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(), 
                StyleConvertor.toDatabaseStyle(EpMail.class.getSimpleName()), new String[]{},
                entities);
            // With no response or a negative one, the view is not requeried. The flags on the
            // selected objects are put back to their earlier values.
            if(!EPBRemoteFunctionCall.isResponsive(responseProperties) 
            || !EPBRemoteFunctionCall.isPositiveResponse(responseProperties)) {
                for(int i = 0; i < entities.size(); i++) {
                    ((EpMail)entities.get(i)).setStatusFlg(originalFlags.get(i)[0]);
                    ((EpMail)entities.get(i)).setReserveFlg(originalFlags.get(i)[1]);
                }
                return ;
            }
            // Builds a single recKey IN criterion over the changed keys; recKeys is a set, so each
            // key is listed once.
            Set<CriteriaItem> criteriaItems = new HashSet<>();
            CriteriaItem criteriaItem = new CriteriaItem(PROPERTY_REC_KEY,BigDecimal.class);
            criteriaItem.setKeyWord(" IN ");
            for(BigDecimal recKey : recKeys) {
                criteriaItem.addValue(recKey);
            }
            criteriaItems.add(criteriaItem);
            EnquiryViewBuilder.queryWithPreloaded(super.compoundView,criteriaItems); /* query view */
            criteriaItems.clear();
            recKeys.clear();
        } catch(Throwable throwable) {
            LOG.error("error acting", throwable);
        }
    }
    
    /**
     * Takes the display name from the library bundle and reuses it as both the short and long
     * description.
     */
    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_BATCH_PROCESS"));
        putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/com/solrolin/epbtls/internal/resources/batch16_7.png")));
        putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
        putValue(Action.LONG_DESCRIPTION, getValue(Action.NAME));
    }
    
    public MailBatchProcessAction(View compoundView, Block block) {
        super(compoundView, block, null);
        postInit();
    }
    
    private static final Log LOG = LogFactory.getLog(MailBatchProcessAction.class);
    
    /**
     * Bean property read reflectively from each selected object and used as the requery criterion
     * field.
     */
    private static final String PROPERTY_REC_KEY = "recKey";
    /**
     * The status flag uses N for a new mail and R for a read one, and the reserve flag is Y or N.
     */
    private static final Character STATUS_FLG_NEW = 'N';
    private static final Character STATUS_FLG_READ = 'R';
    private static final Character RESERVE_FLG_Y = 'Y';
    private static final Character RESERVE_FLG_N = 'N';
    
    /**
     * This bundle uses the library bundle control, unlike the application bundle control used by
     * the renderer and the panel.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("start",BundleControl.getLibBundleControl());
    
}
