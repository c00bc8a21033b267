/*
 * Shows a modal dialog in which the user picks rows from a one-block master view, and returns the
 * chosen objects to the caller. showCartDialog builds a CartView, whose constructor configures a
 * Block from the template class and the optional hooks it is given. The constructor then wraps
 * that Block in a Master and MasterView, creates the actions and lays them out through
 * initComponents and postInit. Confirming the transfer copies the multi-selected rows into
 * selectedObjects before the dialog is disposed, while exiting disposes it without copying
 * anything. When a CartAdapter is supplied, save, copy, purge and import actions are added, and
 * each one re-queries the block when the adapter reports success.
 */
package com.bririren.framework;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings({"serial", "rawtypes", "unchecked"})
class CartView extends View {

    // Static and synchronized, so concurrent callers wait on the class lock and only one cart
    // dialog is built at a time from this method. The returned list is empty unless the user
    // confirmed a transfer before the dialog closed.
    static synchronized List<Object> showCartDialog(String suggestedTitle
            , Properties clientConfig
            , Class cartTemplateClass
            , Class cartBufferingThreadClass
            , List<String> cartEditingFieldNames
            , List<TransformSupport> cartTransformSupports
            , Map<String, LOVBean> cartLOVBeans
            , SecurityControl cartSecurityControl
            , SelectionControl cartSelectionControl
            , ValueContext[] cartValueContexts
            , Set<CriteriaItem> cartPreloadedCriteriaItems
            , List<Calculator> cartCalculators
            , Map<String, RendererDelegate> cartRendererDelegates
            , IndicationSwitch cartIndicationSwitch
            , List<Automator> cartAutomators
            , CartAdapter cartAdapter
            , boolean autoQuery) {

        final CartView cartView = new CartView(clientConfig
                , cartTemplateClass
                , cartBufferingThreadClass
                , cartEditingFieldNames
                , cartTransformSupports
                , cartLOVBeans
                , cartSecurityControl
                , cartSelectionControl
                , cartValueContexts
                , cartPreloadedCriteriaItems
                , cartCalculators
                , cartRendererDelegates
                , cartIndicationSwitch
                , cartAutomators
                , cartAdapter
                , autoQuery);
        // The owner is null and the dialog is modal, so setVisible below blocks the calling thread
        // until the dialog is disposed.
        final JDialog dialog = new JDialog((Frame) null, true);
        // Closing the window does nothing by itself, so the close button goes through
        // doExitTransfer's confirmation, and answering no keeps the dialog open.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                cartView.doExitTransfer();
            }
        });
        dialog.getContentPane().add(cartView);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setTitle(suggestedTitle);
        // These bounds replace the size and position set by pack and setLocationRelativeTo. They
        // inset the usable screen area by 80 pixels left and right and 30 pixels top and bottom; a
        // 1920x1040 area at 0,0 gives a window at 80,30 sized 1760x980.
        Rectangle rectangle = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        dialog.setBounds(
                new Rectangle(
                rectangle.x + 80, rectangle.y + 30,
                rectangle.width - 160, rectangle.height - 60));
        // Returns only after doExecuteTransfer or doExitTransfer has disposed the dialog.
        dialog.setVisible(true);
        return cartView.selectedObjects;
    }

    @Override
    public void cleanup() {
        // The block's current config is persisted first, and then every entry of
        // selfMaintainedConfig is copied into the caller's Properties so the caller sees the
        // settings. All of this is skipped when no client config was passed, but the master view
        // is cleaned up in both cases.
        if (clientConfig != null) {
            ((MasterView) masterView).getBlockFullPM(-1).persistCurrentConfig();
            clientConfig.putAll(selfMaintainedConfig);
        }
        masterView.cleanup();
    }

    // Must run after initComponents, because it swaps the placeholder label created there for the
    // real master view inside the GroupLayout.
    private void postInit() {
        ((GroupLayout) this.getLayout()).replace(masterViewPlaceHolder, masterView);
        // The adapter actions are installed only when an adapter exists, so the four custom
        // actions can be triggered only in that case. They are installed before the transfer and
        // exit actions.
        if (this.cartAdapter != null) {
            MasterViewBuilder.installComponents(masterView
                    , master.getTopBlock()
                    , new Action[]{customSaveAction, customCopyAction, customPurgeAction, customImportAction, null}
                    , false);
        }
        MasterViewBuilder.installComponents(masterView
                , master.getTopBlock()
                , new Action[]{executeTransferAction, null, exitTransferAction}
                , false);
        // Escape works while focus is anywhere inside this panel, and it runs the same confirmed
        // exit as the exit button.
        this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KEY_STROKE_ESCAPE, "escape");
        this.getActionMap().put("escape", exitTransferAction);
        // The query runs last, after the view and its actions are in place.
        if (autoQuery) {
            master.search();
        }
    }

    private void doExecuteTransfer() {
        // Reads the rows that are multi-selected in the top block; the -1 and null arguments are
        // passed as they stand.
        List<Object> multiSelectedObjects =
                ((MasterView) masterView).getMultiSelectedObjects(-1, null);
        // With nothing selected the user gets an information message, and the dialog stays open
        // with selectedObjects unchanged.
        if (multiSelectedObjects == null
                || multiSelectedObjects.isEmpty()) {
            JOptionPane.showMessageDialog(this
                    , bundle.getString("MESSAGE_NOTHING_TO_TRANSFER")
                    , (String) executeTransferAction.getValue(Action.NAME)
                    , JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        int decision = JOptionPane.showConfirmDialog(this
                , bundle.getString("MESSAGE_CONFIRM_EXECUTE_TRANSFER_CART")
                , (String) executeTransferAction.getValue(Action.NAME)
                , JOptionPane.YES_NO_OPTION
                , JOptionPane.QUESTION_MESSAGE);
        // Any answer other than yes, including closing the confirmation box, leaves the dialog
        // open.
        if (JOptionPane.YES_OPTION != decision) {
            return;
        }
        // The objects must be added before disposal, because disposing is what lets showCartDialog
        // return this same list.
        selectedObjects.addAll(multiSelectedObjects);
        super.cleanUpAndDisposeContainer();
    }

    private void doExitTransfer() {
        int decision = JOptionPane.showConfirmDialog(this
                , bundle.getString("MESSAGE_CONFIRM_EXIT_CART")
                , (String) exitTransferAction.getValue(Action.NAME)
                , JOptionPane.YES_NO_OPTION
                , JOptionPane.QUESTION_MESSAGE);
        // On yes the dialog is disposed with selectedObjects untouched, so the caller receives an
        // empty list.
        if (JOptionPane.YES_OPTION != decision) {
            return;
        }
        super.cleanUpAndDisposeContainer();
    }

    private void doExecuteSave() {
        // Checked before the adapter test, so the nothing-to-save message appears even though the
        // save action exists only when an adapter is present.
        if (!master.getTopBlock().hasUncommittedChanges()) {
            JOptionPane.showMessageDialog(this
                    , bundle.getString("MESSAGE_NOTHING_TO_SAVE")
                    , (String) customSaveAction.getValue(Action.NAME)
                    , JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (this.cartAdapter == null) {
            return;
        }
        List<Object> positiveObjects = new ArrayList<Object>();
        int blockSize = master.getTopBlock().getBlockSize();
        // Scans every row index from 0 to blockSize-1 and keeps only inserted or updated rows;
        // other rows are not passed to the adapter. For a block of 3 rows where row 0 is inserted
        // and row 2 is updated, the list holds the objects of rows 0 and 2.
        for (int i = 0; i < blockSize; i++) {
            if (master.getTopBlock().isInsertedRow(i)
                    || master.getTopBlock().isUpdatedRow(i)) {
                positiveObjects.add(master.getTopBlock().readObjectNow(i, null));
            }
        }
        // When the adapter reports success, the block is re-queried to show the stored state.
        // Otherwise no re-query happens, and the block's pending modifications go to
        // mergeModificationToFile instead.
        if (this.cartAdapter.customSave(positiveObjects)) {
            master.search();
        } else {
            master.getTopBlock().mergeModificationToFile();
        }
    }

    private void doExecuteCopy() {
        if (this.cartAdapter == null) {
            return;
        }
        // The block is re-queried only when the adapter returns true, so a failed or cancelled
        // copy leaves the current rows as they are.
        if (this.cartAdapter.customCopy()) {
            master.search();
        }
    }

    private void doExecutePurge() {
        if (this.cartAdapter == null) {
            return;
        }
        // As with copy, the rows are refreshed only when the adapter reports that the purge
        // succeeded.
        if (this.cartAdapter.customPurge()) {
            master.search();
        }
    }

    private void doExecuteImport() {
        if (this.cartAdapter == null) {
            return;
        }
        // As with copy, the rows are refreshed only when the adapter reports that the import
        // succeeded.
        if (this.cartAdapter.customImport()) {
            master.search();
        }
    }

    // Private, so instances come only from showCartDialog. All final fields are set here, and the
    // order matters: the block is fully configured before the Master wraps it, and the actions
    // exist before initComponents and postInit install them.
    private CartView(Properties clientConfig
            , Class cartTemplateClass
            , Class cartBufferingThreadClass
            , List<String> cartEditingFieldNames
            , List<TransformSupport> cartTransformSupports
            , Map<String, LOVBean> cartLOVBeans
            , SecurityControl cartSecurityControl
            , SelectionControl cartSelectionControl
            , ValueContext[] cartValueContexts
            , Set<CriteriaItem> cartPreloadedCriteriaItems
            , List<Calculator> cartCalculators
            , Map<String, RendererDelegate> cartRendererDelegates
            , IndicationSwitch cartIndicationSwitch
            , List<Automator> cartAutomators
            , CartAdapter cartAdapter
            , boolean autoQuery) {

        this.clientConfig = clientConfig;
        this.autoQuery = autoQuery;
        this.cartAdapter = cartAdapter;
        this.selfMaintainedConfig = new Properties();

        Block cartBlock = new Block(cartTemplateClass, cartBufferingThreadClass);
        PropertyDescriptor[] propertyDescriptors =
                org.apache.commons.beanutils.PropertyUtils.getPropertyDescriptors(cartTemplateClass);
        // Every bean property not named in cartEditingFieldNames becomes read-only, and an empty
        // list makes all properties read-only. With properties a, b and c and an editing list of
        // [b], a and c are read-only. The list itself must not be null, since isEmpty is called on
        // it unconditionally.
        for (PropertyDescriptor propertyDescriptor : propertyDescriptors) {
            String fieldName = propertyDescriptor.getName();
            if (cartEditingFieldNames.isEmpty()
                    || !cartEditingFieldNames.contains(fieldName)) {
                cartBlock.registerReadOnlyFieldName(fieldName);
            }
        }
        // Transform supports, LOV beans and automators are skipped when null or empty; the hooks
        // further down are skipped only when null.
        if (cartTransformSupports != null
                && !cartTransformSupports.isEmpty()) {
            for (TransformSupport transformSupport : cartTransformSupports) {
                cartBlock.addTransformSupport(transformSupport);
            }
        }
        if (cartLOVBeans != null
                && !cartLOVBeans.isEmpty()) {
            for (String lovFieldName : cartLOVBeans.keySet()) {
                cartBlock.registerLOVBean(lovFieldName, cartLOVBeans.get(lovFieldName));
            }
        }
        if (cartAutomators != null
                && !cartAutomators.isEmpty()) {
            for (Automator automator : cartAutomators) {
                cartBlock.addAutomator(automator);
            }
        }
        if (cartSecurityControl != null) {
            cartBlock.setSecurityControl(cartSecurityControl);
        }
        if (cartSelectionControl != null) {
            cartBlock.setSelectionControl(cartSelectionControl);
        }
        if (cartValueContexts != null) {
            for (ValueContext valueRecipe : cartValueContexts) {
                cartBlock.addValueContext(valueRecipe);
            }
        }
        if (cartCalculators != null) {
            for (Calculator calculator : cartCalculators) {
                cartBlock.addCalculator(calculator);
            }
        }
        if (cartRendererDelegates != null) {
            for (String rendererDelegateFieldName : cartRendererDelegates.keySet()) {
                cartBlock.registerRendererDelegate(
                        rendererDelegateFieldName
                        , cartRendererDelegates.get(rendererDelegateFieldName));
            }
        }
        if (cartIndicationSwitch != null) {
            cartBlock.setIndicationSwitch(cartIndicationSwitch);
        }

        master = new Master(cartBlock);
        // Block config is loaded first and the client config is layered over it, so for a key
        // present in both, the client's value wins.
        selfMaintainedConfig.putAll(ConfigUtility.loadBlockConfig(cartBlock));
        if (this.clientConfig != null) {
            selfMaintainedConfig.putAll(this.clientConfig);
        }
        // The presentation model shares selfMaintainedConfig, which cleanup later copies back into
        // clientConfig.
        masterView = new MasterView(new MasterPM(master, selfMaintainedConfig), true);
        MasterViewBuilder.setSearchStyle(masterView, MasterViewBuilder.SEARCH_STYLE_GENERIC);
        ((MasterView) masterView).setSwitchingSearchStyleVisible(true);

        // Preloaded criteria are requested only when there is at least one item.
        if (cartPreloadedCriteriaItems != null
                && !cartPreloadedCriteriaItems.isEmpty()) {
            ((MasterView) masterView).requestPreloadCriteriaItems(cartPreloadedCriteriaItems);
        }

        // Each action resolves its label from the bundle and its icon from the classpath when the
        // view is constructed, and delegates to one of the do-methods above.
        executeTransferAction = new AbstractAction(
                bundle.getString("ACTION_EXECUTE_TRANSFER")
                , new ImageIcon(getClass().getResource("/com/bririren/framework/resource/transfer16_3.png"))) {

            public void actionPerformed(ActionEvent e) {
                doExecuteTransfer();
            }
        };
        exitTransferAction = new AbstractAction(
                bundle.getString("ACTION_EXIT_TRANSFER")
                , new ImageIcon(getClass().getResource("/com/bririren/framework/resource/exit16.png"))) {

            public void actionPerformed(ActionEvent e) {
                doExitTransfer();
            }
        };

        customSaveAction = new AbstractAction(
                bundle.getString("ACTION_EXECUTE_SAVE")
                , new ImageIcon(getClass().getResource("/com/bririren/framework/resource/save16_2.png"))) {

            public void actionPerformed(ActionEvent e) {
                doExecuteSave();
            }
        };
        customCopyAction = new AbstractAction(
                bundle.getString("ACTION_EXECUTE_COPY_FROM_SOURCE")
                , new ImageIcon(getClass().getResource("/com/bririren/framework/resource/copy16.png"))) {

            public void actionPerformed(ActionEvent e) {
                doExecuteCopy();
            }
        };
        customPurgeAction = new AbstractAction(
                bundle.getString("ACTION_EXECUTE_PURGE")
                , new ImageIcon(getClass().getResource("/com/bririren/framework/resource/delete16.gif"))) {

            public void actionPerformed(ActionEvent e) {
                doExecutePurge();
            }
        };
        customImportAction = new AbstractAction(
                bundle.getString("ACTION_IMPORT")
                , new ImageIcon(getClass().getResource("/com/bririren/framework/resource/import16_2.png"))) {

            public void actionPerformed(ActionEvent e) {
                doExecuteImport();
            }
        };

        // initComponents must come first, because postInit replaces the placeholder that it
        // creates.
        initComponents();
        postInit();
    }

    // Lays out a single placeholder label that is 850 by 650 by default and may grow without bound
    // in both directions. postInit later replaces it with the master view, and showCartDialog's
    // setBounds overrides the resulting preferred size.
    private void initComponents() {
        masterViewPlaceHolder = new JLabel();
        masterViewPlaceHolder.setHorizontalAlignment(SwingConstants.CENTER);
        masterViewPlaceHolder.setText("MAIN CASCADING VIEW PLACE HOLDER");
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(masterViewPlaceHolder, GroupLayout.DEFAULT_SIZE, 850, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(masterViewPlaceHolder, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE));
    }

    private static final Log LOG = LogFactory.getLog(CartView.class);
    // Supplies the action labels and every message text shown in the confirmation and information
    // dialogs.
    private final ResourceBundle bundle = BundleGetter.getBundle();
    private final java.util.Properties clientConfig;
    // Working copy of the settings, built from the block's config overlaid by the client config,
    // and the only Properties the master view's presentation model sees.
    private final java.util.Properties selfMaintainedConfig;
    private final Master master;
    private final View masterView;
    private final CartAdapter cartAdapter;
    private final Action customCopyAction;
    private final Action customPurgeAction;
    private final Action customSaveAction;
    private final Action customImportAction;
    private final AbstractAction executeTransferAction;
    private final AbstractAction exitTransferAction;
    // Filled only by a confirmed transfer and returned by showCartDialog; it starts empty for
    // every dialog because each call creates a new CartView.
    private final List<Object> selectedObjects = new ArrayList<Object>();
    private final boolean autoQuery;
    // Not final, because it is assigned in initComponents rather than directly in the constructor.
    private javax.swing.JLabel masterViewPlaceHolder;
}
