/*
 * Wires up the start app. Five top-level blocks, each built from an entity class and a companion
 * class, get an enquiry that carries the application home, and each gets an enquiry view built
 * from the app config. The constructor adds the panels, actions and previews on top of those views
 * and hands them to StartView. It then runs the first bulletin query and starts the two refresh
 * threads, which close stops again before cleaning up the view. Notifications passed to action are
 * forwarded to the start view.
 */
package com.bririren.start;

import com.bririren.beans.Approval;
import com.bririren.beans.Todo;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.Notification;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Bulletin;
import com.bririren.pst.entity.EpMail;
import com.bririren.pst.entity.EpbBookmark;
import com.bririren.pst.entity.PosMcItem;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JSplitPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The start view app, opened by the shell as a system app: to-do list, internal mail and
 * bulletins (with its POS promotion items) in the start view, approvals and bookmarks as info
 * cards. A notification handed to action shows its source.
 */
public class START extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(START.class);

    /**
     * Field initializers run in declaration order, and the enquiry fields below call
     * createEnquiry, which reads applicationHome, so this field must stay above them. The home
     * takes its charset, location, org and user from EpbSharedObjects.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(START.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());

    /**
     * These are the top-level blocks. The mail preview, bulletin preview and POS item blocks are
     * attached as sub-blocks in the constructor and are not returned by getBlocks.
     */
    private final Block todoBlock = new Block(Todo.class, TodoDBT.class);
    private final Block epMailBlock = new Block(EpMail.class, EpMailDBT.class);
    private final Block epMailPreviewBlock = new Block(EpMailPreview.class, EpMailPreviewBufferingThread.class);
    private final Block bulletinBlock = new Block(Bulletin.class, BulletinDBT.class);
    private final Block bulletinPreviewBlock = new Block(BulletinPreview.class, BulletinPreviewBufferingThread.class);
    private final Block posMcItemBlock = new Block(PosMcItem.class, PosMcItemDBT.class);
    private final Block approvalBlock = new Block(Approval.class, ApprovalDBT.class);
    private final Block epbBookmarkBlock = new Block(EpbBookmark.class, EpbBookmarkDBT.class);

    private final Enquiry todoEnquiry = createEnquiry(todoBlock);
    private final Enquiry epMailEnquiry = createEnquiry(epMailBlock);
    private final Enquiry bulletinEnquiry = createEnquiry(bulletinBlock);
    private final Enquiry approvalEnquiry = createEnquiry(approvalBlock);
    private final Enquiry epbBookmarkEnquiry = createEnquiry(epbBookmarkBlock);

    private final View todoEnquiryView;
    private final View epMailEnquiryView;
    private final View bulletinEnquiryView;
    private final View approvalEnquiryView;
    private final View epbBookmarkEnquiryView;
    private final StartView startView;

    public START() {
        // To-do and approval rows get the same kinds of type and status renderer, so both lists
        // show these columns alike.
        todoBlock.registerRendererDelegate("todoType", new TodoTypeRendererDelegate());
        todoBlock.registerRendererDelegate("statusFlg", new TodoStatusRendererDelegate());
        approvalBlock.registerRendererDelegate("todoType", new TodoTypeRendererDelegate());
        approvalBlock.registerRendererDelegate("statusFlg", new TodoStatusRendererDelegate());
        epMailBlock.registerRendererDelegate("statusFlg", new MailStatusRendererDelegate());
        epMailBlock.registerRendererDelegate("reserveFlg", new MailReservationRendererDelegate());
        // Mail also gets an indication switch and its preview as a sub-block, and bulletins get
        // both their preview and their POS item blocks. All of this is set up before the enquiry
        // views are built from the blocks below.
        epMailBlock.setIndicationSwitch(new MailIndicationSwitch());
        epMailBlock.addSubBlock(epMailPreviewBlock);
        bulletinBlock.addSubBlock(bulletinPreviewBlock);
        bulletinBlock.addSubBlock(posMcItemBlock);

        todoEnquiryView = EnquiryViewBuilder.buildEnquiryView(todoEnquiry, ConfigUtility.loadAppConfig(this, true));
        epMailEnquiryView = EnquiryViewBuilder.buildEnquiryView(epMailEnquiry, ConfigUtility.loadAppConfig(this, true));
        bulletinEnquiryView = EnquiryViewBuilder.buildEnquiryView(bulletinEnquiry, ConfigUtility.loadAppConfig(this, true));
        approvalEnquiryView = EnquiryViewBuilder.buildEnquiryView(approvalEnquiry, ConfigUtility.loadAppConfig(this, true));
        epbBookmarkEnquiryView = EnquiryViewBuilder.buildEnquiryView(epbBookmarkEnquiry, ConfigUtility.loadAppConfig(this, true));

        // to-do list
        TodoPanel todoPanel = new TodoPanel(todoEnquiry, todoEnquiryView);
        EnquiryViewBuilder.installCriteriaComponent(todoEnquiryView, todoPanel);
        // One action serves both the button installed on the to-do view and a double click on a
        // to-do row.
        Action openTodoSourceAction = new OpenSourceAction(todoEnquiryView, todoBlock);
        EnquiryViewBuilder.installComponent(todoEnquiryView, todoBlock, openTodoSourceAction);
        EnquiryViewBuilder.setDoubleClickTriggeredAction(todoEnquiryView, todoBlock, openTodoSourceAction);

        // mail box, with the preview of the selected mail below it
        MailBoxPanel mailBoxPanel = new MailBoxPanel(epMailEnquiry, epMailEnquiryView, applicationHome);
        EnquiryViewBuilder.installCriteriaComponent(epMailEnquiryView, mailBoxPanel);
        final MailFunctionPanel mailFunctionPanel = new MailFunctionPanel(epMailEnquiryView, applicationHome);
        EnquiryViewBuilder.installComponent(epMailEnquiryView, epMailBlock, new MailBatchProcessAction(epMailEnquiryView, epMailBlock));
        EnquiryViewBuilder.setMultiSelectionVisible(epMailEnquiryView, epMailBlock, true);
        // The MARKMAIL setting is read once, here. Only an exact "Y" turns marking on, so a change
        // takes effect only when the app is created again.
        final boolean markMailOnOpen = "Y".equals(BusinessUtility.getAppSetting(applicationHome, "MARKMAIL"));
        EnquiryViewBuilder.setDoubleClickTriggeredAction(epMailEnquiryView, epMailBlock, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // On a double click the mail is first marked as opened, when the setting asks for
                // it, and then opened, with the same event passed to both panel actions.
                if (markMailOnOpen) {
                    mailFunctionPanel.getMarkMailAsOpenedAction().actionPerformed(e);
                }
                mailFunctionPanel.getOpenMailAction().actionPerformed(e);
            }
        });
        // The one mail function panel serves both the double click above and the preview below the
        // mail list.
        View mailCardView = new PreviewingView(epMailEnquiryView, new MailPreviewView(epMailPreviewBlock, mailFunctionPanel));

        // bulletins, with the preview of the selected bulletin below them
        View bulletinCardView = new PreviewingView(bulletinEnquiryView, new BulletinPreviewView(bulletinPreviewBlock));

        // approvals
        EnquiryViewBuilder.installComponent(approvalEnquiryView, approvalBlock, new ApprovalBatchApproveAction(approvalEnquiryView, approvalBlock));
        // As with to-dos, the approval open-source action backs both a button and a double click,
        // next to the batch approve action, and several approval rows can be selected.
        Action openApprovalSourceAction = new OpenSourceAction(approvalEnquiryView, approvalBlock);
        EnquiryViewBuilder.installComponent(approvalEnquiryView, approvalBlock, openApprovalSourceAction);
        EnquiryViewBuilder.setDoubleClickTriggeredAction(approvalEnquiryView, approvalBlock, openApprovalSourceAction);
        EnquiryViewBuilder.setMultiSelectionVisible(approvalEnquiryView, approvalBlock, true);

        // Restarts the force-message refresh thread with the same arguments as the start-up call
        // at the end of the constructor.
        Action forceMessageAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                RefreshForceMsgThread.restartRefreshThread(applicationHome, false);
            }
        };
        startView = new StartView(todoEnquiryView, mailCardView, bulletinCardView, mailBoxPanel, todoPanel, forceMessageAction);
        // Approvals and bookmarks appear as info cards, each with its own icon and a RefreshAction
        // on its enquiry view.
        startView.addInfoCard(bundle.getString("STRING_APPROVAL"),
                new ImageIcon(getClass().getResource("/com/bririren/start/resource/book_accept_20.png")),
                new RefreshAction(approvalEnquiryView), approvalEnquiryView);
        startView.addInfoCard(bundle.getString("STRING_BOOKMARK"),
                new ImageIcon(getClass().getResource("/com/bririren/start/resource/mark16_3.png")),
                new RefreshAction(epbBookmarkEnquiryView), epbBookmarkEnquiryView);

        // Bulletins are queried once right away, with an empty preloaded set.
        EnquiryViewBuilder.queryWithPreloaded(bulletinEnquiryView, new HashSet<>());
        // Only the to-do, mail and bulletin views go to the refresh thread. In this code, the
        // approval and bookmark views are refreshed only through the RefreshAction of their info
        // cards.
        Set<View> enquiryViews = new HashSet<>();
        enquiryViews.add(todoEnquiryView);
        enquiryViews.add(epMailEnquiryView);
        enquiryViews.add(bulletinEnquiryView);
        RefreshThread.restartRefreshThread(applicationHome, enquiryViews);
        RefreshForceMsgThread.restartRefreshThread(applicationHome, false);
    }

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return startView;
    }

    public Block[] getBlocks() {
        // Each call returns a new array of the five top-level blocks, in declaration order.
        return new Block[]{todoBlock, epMailBlock, bulletinBlock, approvalBlock, epbBookmarkBlock};
    }

    /**
     * A notification brings up its to-do item, mail or bulletin.
     */
    @Override
    public ValueContext action(ValueContext valueContext) {
        // Any other value context is ignored, and the result is null in every case.
        if (valueContext instanceof Notification) {
            startView.resolveNotification((Notification) valueContext);
        }
        return null;
    }

    public int close(int closeCondition) {
        // The threads are stopped before the view is cleaned up. A failure in any step, even an
        // Error, skips the steps after it and is logged and reported as CLOSE_RESULT_ERROR.
        try {
            RefreshThread.stopRefreshThread();
            RefreshForceMsgThread.stopRefreshThread();
            startView.cleanup();
            return CLOSE_RESULT_FINE;
        } catch (Throwable t) {
            LOG.error(this, t);
            return CLOSE_RESULT_ERROR;
        }
    }

    private Enquiry createEnquiry(Block block) {
        // Every enquiry shares the one applicationHome instance as a value context.
        Enquiry enquiry = new Enquiry(block);
        enquiry.addValueContext(applicationHome);
        return enquiry;
    }

    /**
     * An enquiry view with the preview of its selected record below it.
     */
    private static final class PreviewingView extends View {

        private final View enquiryView;
        private final View previewView;

        private PreviewingView(View enquiryView, View previewView) {
            this.enquiryView = enquiryView;
            this.previewView = previewView;
            JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, enquiryView, previewView);
            // A resize weight of 0.6 gives the enquiry view above 60 percent of any extra height
            // and the preview 40 percent.
            splitPane.setResizeWeight(0.6);
            splitPane.setBorder(null);
            splitPane.setOpaque(false);
            setLayout(new BorderLayout());
            add(splitPane, BorderLayout.CENTER);
        }

        @Override
        public void cleanup() {
            // Cleanup and the preferred background are both passed on to the enquiry view and the
            // preview, so a card built this way handles both parts.
            enquiryView.cleanup();
            previewView.cleanup();
        }

        @Override
        public void setPreferredBackground(Color preferredBackground) {
            super.setPreferredBackground(preferredBackground);
            enquiryView.setPreferredBackground(preferredBackground);
            previewView.setPreferredBackground(preferredBackground);
        }
    }
}
