/*
 * Shows a search panel above a head table with a line table cascaded beneath it, and records which
 * heads or lines the user picks as a map from head record key to line record keys. The constructor
 * merges block and caller configuration into one Properties object that all presentation models
 * share. It builds the views and actions, then postInit wires one CopyViewSelectionControl into
 * both blocks so that selections from either table update the same map. Search clears the map and
 * reloads the head block. Confirm closes the view only when the map is non-empty, and exit clears
 * the map after asking the user. cleanup writes the current table configuration back into the
 * caller's Properties.
 */
package com.bririren.framework;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("UseOfObsoleteCollectionType")
class TransferDocumentView extends View implements PropertyChangeListener {

    /**
     * Only delegates to the private constructor, which does all wiring. The method is synchronized
     * on the class, so two views are never built at the same time.
     */
    static synchronized TransferDocumentView createTransferView(
            final Properties clientConfig,
            final Block headBlock,
            final Block lineBlock,
            final Set<CriteriaItem> preloadedCriteriaItems,
            final CriteriaReformer criteriaReformer) {
        final TransferDocumentView transferDocumentView = new TransferDocumentView(
                clientConfig, headBlock, lineBlock,
                preloadedCriteriaItems, criteriaReformer);
        return transferDocumentView;
    }

    /**
     * Hosts the view in an ownerless modal dialog whose close button runs doExitTransfer, so
     * closing the window asks for confirmation just like the exit action.
     */
    static synchronized void showTransferDialog(final String suggestedTitle, final TransferDocumentView transferDocumentView) {
        final JDialog dialog = new JDialog((Frame) null, true);
        // Without this, the window's close button would dispose the dialog at once and skip the
        // exit confirmation.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter(){
            @Override
            public void windowClosing(final WindowEvent e) {
                transferDocumentView.doExitTransfer();
            }
        });
        dialog.getContentPane().add(transferDocumentView);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setTitle(suggestedTitle);
        // The bounds are set after pack and centering, so they override both. Example: maximum
        // window bounds of 0,0,1920,1040 give a dialog at 80,30 sized 1760 by 980, which leaves 80
        // pixels on each side and 30 at the top and bottom.
        final Rectangle rectangle = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        dialog.setBounds(new Rectangle(rectangle.x + 80, rectangle.y + 30, rectangle.width - 160, rectangle.height - 60));
        // The dialog is modal, so this call blocks until the view disposes its container.
        dialog.setVisible(true);
    }

    /**
     * Persisting must come before selfMaintainedConfig.clear(), because persisting copies that
     * object into the caller's Properties. In the reverse order, nothing would reach the caller.
     */
    @Override
    public void cleanup() {
        persisteCurrentConfigsToClient();
        selfMaintainedConfig.clear();
        headBlock.cleanup();
        lineBlock.cleanup();
        filterCriteriaPM.cleanup();
        headBlockFullPM.cleanup();
        lineBlockFullPM.cleanup();
        filterCriteriaView.cleanup();
        headBlockFullView.cleanup();
        lineBlockFullView.cleanup();
        mainCascadingView.cleanup();
    }

    /**
     * Only a change of the "genericSearch" property resizes the panel, so the criteria area keeps
     * room for CRITERIA_VIEW_ROW_COUNT rows in whichever search style is active.
     */
    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        if ("genericSearch".equals(evt.getPropertyName())) {
            mainCascadingView.setMainViewPreferredHeight(filterCriteriaView.getPreferredHeight(CRITERIA_VIEW_ROW_COUNT));
        }
    }

    public boolean isGenericMode() {
        return filterCriteriaPM.isGenericSearch();
    }

    /**
     * Needs every field built and the GroupLayout installed by initComponents, which is why the
     * constructor calls it after both.
     */
    private void postInit() {
        headBlock.getCriteria().setContentMaintained(true);
        final CopyViewSelectionControl copyViewSelectionControl
                = new CopyViewSelectionControl();
        // The same control instance goes to both blocks, so head and line selections land in the
        // one shared map.
        headBlock.setSelectionControl(copyViewSelectionControl);
        lineBlock.setSelectionControl(copyViewSelectionControl);
        // In line mode, this listener empties the map whenever the settled head selection changes.
        headBlockFullPM.getBlockTablePM().getListSelectionModel().addListSelectionListener(
                headBlockTablePMSelectionListener);

        headBlockFullView.installComponent(confirmTransferAction);
        headBlockFullView.installComponent(new JToolBar.Separator());
        headBlockFullView.installComponent(exitTransferAction);
        headBlockFullView.installComponent(new JToolBar.Separator());

        filterCriteriaView.setSearchAction(searchAction);
        // The cast holds only because initComponents installed a GroupLayout. The placeholder
        // label is swapped for the real cascading view here.
        final GroupLayout layout = (GroupLayout) getLayout();
        layout.replace(mainCascadingViewPlaceHolder, mainCascadingView);
        // Escape pressed anywhere inside this panel runs the exit action, including its
        // confirmation prompt.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KEY_STROKE_ESCAPE, "escape");
        getActionMap().put("escape", exitTransferAction);
        resetEnablements();
    }

    private void resetEnablements() {
    }
    
    /**
     * Asks both table models to persist their current configuration, then copies the whole merged
     * set into the caller's Properties. When clientConfig is null, nothing leaves the view.
     */
    private void persisteCurrentConfigsToClient() {
        headBlockFullPM.persistCurrentConfig();
        lineBlockFullPM.persistCurrentConfig();
        if (clientConfig != null) {
            clientConfig.putAll(selfMaintainedConfig);
        }
    }

    /**
     * The map is cleared first, because keys collected from the previous result set no longer
     * refer to the rows that loadData brings in.
     */
    private void doSearch() {
        headRecKeyToLineRecKeysMap.clear();
        filterCriteriaPM.stopEditingAndBuildCriteriaItems();
        headBlock.loadData();
    }

    /**
     * An empty map shows a message and keeps the view open. Otherwise, the head selection listener
     * is removed before closing, so selection changes during teardown cannot empty the map that
     * the caller reads afterwards.
     */
    private void doTransferCopy() {
        if (headRecKeyToLineRecKeysMap.isEmpty()) {
            JOptionPane.showMessageDialog(
                    this,
                    bundle.getString("MESSAGE_NOTHING_TO_COPY"),
                    (String) confirmTransferAction.getValue(Action.NAME),
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        headBlockFullPM.getBlockTablePM().getListSelectionModel().removeListSelectionListener(headBlockTablePMSelectionListener);
        super.cleanUpAndDisposeContainer();
    }

    /**
     * Any answer other than Yes, including closing the prompt, keeps the view open. On Yes, the
     * map is emptied, so the caller receives an empty result.
     */
    private void doExitTransfer() {
        int decision = JOptionPane.showConfirmDialog(this,
                bundle.getString("MESSAGE_CONFIRM_EXIT_COPY"),
                (String) exitTransferAction.getValue(Action.NAME),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        if (JOptionPane.YES_OPTION != decision) {
            return;
        }

        // Clearing the map is what tells the caller that the transfer was cancelled rather than
        // confirmed.
        headRecKeyToLineRecKeysMap.clear();
        super.cleanUpAndDisposeContainer();
    }

    /**
     * Returns early when the requested mode equals the current one. Because lineSelectionMode
     * starts true, the constructor's call with true does nothing.
     */
    private void doToggleLineSelection(final boolean lineSelectionMode) {
        if ((this.lineSelectionMode && lineSelectionMode)
                || (!this.lineSelectionMode && !lineSelectionMode)) {
            return;
        }
        // Both selections and the map are reset, because keys gathered in one mode have a
        // different shape from the other: whole heads with empty lists versus lines grouped under
        // their head.
        headBlockFullPM.getBlockTablePM().getListSelectionModel().clearSelection();
        lineBlockFullPM.getBlockTablePM().getListSelectionModel().clearSelection();
        headRecKeyToLineRecKeysMap.clear();
        this.lineSelectionMode = lineSelectionMode;
        // Line mode makes the head table single-select and the line table multi-select, and head
        // mode does the opposite. Because the toggle action flips the state, each branch checks
        // isMultiSelectionMode before firing it.
        if (this.lineSelectionMode) {
            headBlockFullView.setMultiSelectionVisible(false);
            if (headBlockFullPM.getBlockTablePM().isMultiSelectionMode()) {
                headBlockFullPM.getBlockTablePM().getToggleMultiSelectionAction().actionPerformed(null);
            }
            lineBlockFullView.setMultiSelectionVisible(true);
            if (!lineBlockFullPM.getBlockTablePM().isMultiSelectionMode()) {
                lineBlockFullPM.getBlockTablePM().getToggleMultiSelectionAction().actionPerformed(null);
            }
        } else {
            headBlockFullView.setMultiSelectionVisible(true);
            if (!headBlockFullPM.getBlockTablePM().isMultiSelectionMode()) {
                headBlockFullPM.getBlockTablePM().getToggleMultiSelectionAction().actionPerformed(null);
            }
            lineBlockFullView.setMultiSelectionVisible(false);
            if (lineBlockFullPM.getBlockTablePM().isMultiSelectionMode()) {
                lineBlockFullPM.getBlockTablePM().getToggleMultiSelectionAction().actionPerformed(null);
            }
        }
    }

    /**
     * Allows every select and deselect and keeps headRecKeyToLineRecKeysMap in step with the
     * tables. Both post-update hooks return false in every case.
     */
    private class CopyViewSelectionControl implements SelectionControl {

        @Override
        public boolean isSelectAllowed(final Object bean, final ValueContext[] valueContexts) {
            return true;
        }

        @Override
        public boolean isDeselectAllowed(final Object bean, final ValueContext[] valueContexts) {
            return true;
        }

        @Override
        public synchronized boolean postUpdateSelectedBean(Object selectedBeanToPostUpdate, final ValueContext[] valueContexts) {
            try {
                if (!lineSelectionMode
                        && selectedBeanToPostUpdate != null
                        && selectedBeanToPostUpdate.getClass() == headBlock.getTemplateClass()) {
                    // BeanUtils.getProperty returns a String. A null value or a non-numeric one
                    // makes the BigDecimal constructor throw, and the catch below logs that error.
                    BigDecimal headRecKey = new BigDecimal(BeanUtils.getProperty(selectedBeanToPostUpdate, PROPERTY_REC_KEY));
                    headRecKeyToLineRecKeysMap.put(headRecKey, new ArrayList<BigDecimal>());
                } else if (lineSelectionMode
                        && selectedBeanToPostUpdate != null
                        && selectedBeanToPostUpdate.getClass() == lineBlock.getTemplateClass()) {
                    BigDecimal headRecKey = new BigDecimal(BeanUtils.getProperty(selectedBeanToPostUpdate, PROPERTY_MAIN_REC_KEY));
                    BigDecimal lineRecKey = new BigDecimal(BeanUtils.getProperty(selectedBeanToPostUpdate, PROPERTY_REC_KEY));
                    if (headRecKeyToLineRecKeysMap.containsKey(headRecKey)) {
                        List<BigDecimal> lineRecKeys = headRecKeyToLineRecKeysMap.get(headRecKey);
                        lineRecKeys.add(lineRecKey);

                    } else {
                        List<BigDecimal> lineRecKeys = new ArrayList<>();
                        lineRecKeys.add(lineRecKey);
                        headRecKeyToLineRecKeysMap.put(headRecKey, lineRecKeys);
                    }
                } else {
                    //ignore
                }
            } catch (Throwable t) {
                LOG.error("error post updating selected bean", t);
            } finally {
                // A return inside finally overrides any exception, so this method yields false
                // whatever happens above.
                return false;
            }
        }

        @Override
        public synchronized boolean postUpdateDeselectedBean(Object deselectedBeanToPostUpdate, final ValueContext[] valueContexts) {
            try {
                if (!lineSelectionMode
                        && deselectedBeanToPostUpdate != null
                        && deselectedBeanToPostUpdate.getClass() == headBlock.getTemplateClass()) {
                    BigDecimal recKey = new BigDecimal(BeanUtils.getProperty(deselectedBeanToPostUpdate, PROPERTY_REC_KEY));
                    headRecKeyToLineRecKeysMap.remove(recKey);
                } else if (lineSelectionMode
                        && deselectedBeanToPostUpdate != null
                        && deselectedBeanToPostUpdate.getClass() == lineBlock.getTemplateClass()) {
                    BigDecimal headRecKey = new BigDecimal(BeanUtils.getProperty(deselectedBeanToPostUpdate, PROPERTY_MAIN_REC_KEY));
                    BigDecimal lineRecKey = new BigDecimal(BeanUtils.getProperty(deselectedBeanToPostUpdate, PROPERTY_REC_KEY));
                    if (headRecKeyToLineRecKeysMap.containsKey(headRecKey)) {
                        List<BigDecimal> lineRecKeys = headRecKeyToLineRecKeysMap.get(headRecKey);
                        // List.remove(Object) matches by BigDecimal.equals, which also compares
                        // scale, so "7" and "7.0" would not match. Keys match here because both
                        // are built from the same property in the same way.
                        lineRecKeys.remove(lineRecKey);
                        if (lineRecKeys.isEmpty()) {
                            headRecKeyToLineRecKeysMap.remove(headRecKey);
                        }

                    }
                } else {
                    //ignore
                }
            } catch (Throwable t) {
                LOG.error("error post updating deselected bean", t);
            } finally {
                return false;
            }
        }

        @Override
        public synchronized boolean recoverSelectionAndUpdateBean(final Object bean, final ValueContext[] valueContexts) {
            try {
                if (!lineSelectionMode
                        || bean == null
                        || bean.getClass() == headBlock.getTemplateClass()) {
                    // This returns before any key is read, so in head mode no map entries are
                    // rebuilt during recovery.
                    return false;
                }
                BigDecimal headRecKey = new BigDecimal(BeanUtils.getProperty(bean, PROPERTY_MAIN_REC_KEY));
                BigDecimal lineRecKey = new BigDecimal(BeanUtils.getProperty(bean, PROPERTY_REC_KEY));
                if (headRecKeyToLineRecKeysMap.containsKey(headRecKey)) {
                    List<BigDecimal> lineRecKeys = headRecKeyToLineRecKeysMap.get(headRecKey);
                    lineRecKeys.add(lineRecKey);
                } else {
                    List<BigDecimal> lineRecKeys = new ArrayList<>();
                    lineRecKeys.add(lineRecKey);
                    headRecKeyToLineRecKeysMap.put(headRecKey, lineRecKeys);
                }
                return true;
            } catch(Throwable t) {
                LOG.error("error recovering selection", t);
                return false;
            }
        }

        @Override
        public void reset(final ValueContext[] valueContexts) {
        }

        @Override
        public void cleanup() {
        }
    }
    
    private static final Log LOG = LogFactory.getLog(TransferDocumentView.class);
    /**
     * Sets the number of rows that the criteria view's preferred height is sized for.
     */
    private static final int CRITERIA_VIEW_ROW_COUNT = 4;
    /**
     * Sets the number of rows that the head table's preferred height is sized for.
     */
    private static final int TABLE_VIEW_ROW_COUNT = 13;

    /**
     * Separates "Search" from the head block description in the main view's title.
     */
    private static final String SPACE = " - ";
    /**
     * The line bean property holding its head's record key, read through BeanUtils.
     */
    private static final String PROPERTY_MAIN_REC_KEY = "mainRecKey";
    private static final String PROPERTY_REC_KEY = "recKey";

    private final ResourceBundle bundle = BundleGetter.getBundle();
    private final Properties clientConfig;
    /**
     * Block configurations overlaid with the caller's configuration. It is shared by the criteria
     * model and both table models.
     */
    private final Properties selfMaintainedConfig;
    private final Block headBlock;
    private final Block lineBlock;
    private final CriteriaPM filterCriteriaPM;
    private final BlockFullPM headBlockFullPM;
    private final BlockFullPM lineBlockFullPM;
    private final CriteriaView filterCriteriaView;
    private final BlockFullView headBlockFullView;
    private final BlockFullView lineBlockFullView;
    private final CascadingView mainCascadingView;
    private final Action searchAction;
    private final Action confirmTransferAction;
    private final Action exitTransferAction;
    /**
     * Maps each head recKey to its selected line recKeys, where an empty list means the whole
     * head. The getter returns this same map object, not a copy.
     */
    private final Map<BigDecimal, List<BigDecimal>> headRecKeyToLineRecKeysMap = new HashMap<>();
    private final ButtonGroup buttonGroup = new ButtonGroup();
    private final ListSelectionListener headBlockTablePMSelectionListener;

    /**
     * Starts true, matching the line multi-selection set up in the constructor.
     */
    private boolean lineSelectionMode = true;

    /**
     * Placeholder added by initComponents and replaced by mainCascadingView in postInit.
     */
    private javax.swing.JLabel mainCascadingViewPlaceHolder;

    private TransferDocumentView(final Properties clientConfig,
            final Block headBlock,
            final Block lineBlock,
            final Set<CriteriaItem> preloadedCriteriaItems,
            final CriteriaReformer criteriaReformer) {
        this.clientConfig = clientConfig;
        this.headBlock = headBlock;
        this.lineBlock = lineBlock;
        // Links the line block as a sub-block of the head block before any presentation model is
        // built on them.
        this.headBlock.addSubBlock(this.lineBlock);
        this.selfMaintainedConfig = new Properties();
        // Later putAll calls overwrite earlier keys, so the line block's settings override the
        // head block's, and the caller's override both.
        this.selfMaintainedConfig.putAll(ConfigUtility.loadBlockConfig(this.headBlock));
        this.selfMaintainedConfig.putAll(ConfigUtility.loadBlockConfig(this.lineBlock));
        if (this.clientConfig != null) {
            this.selfMaintainedConfig.putAll(this.clientConfig);
        }
        this.filterCriteriaPM = new CriteriaPM(
                this.headBlock.getCriteria(),
                selfMaintainedConfig);
        filterCriteriaPM.addPropertyChangeListener(this);

        this.headBlockFullPM = new BlockFullPM(this.headBlock, selfMaintainedConfig, false);
        headBlockFullPM.setStandardModificationEnabled(false);
        this.lineBlockFullPM = new BlockFullPM(this.lineBlock, selfMaintainedConfig, false);
        lineBlockFullPM.setStandardModificationEnabled(false);
        headBlockFullPM.activateSub(0);

        this.headBlockFullView = new BlockFullView(headBlockFullPM);
        // Head table with the line table cascaded beneath it, sized for TABLE_VIEW_ROW_COUNT rows.
        final CascadingView leftInnerCascadingView = new CascadingView(
                headBlockFullView,
                headBlockFullView.getDescription(),
                headBlockFullView.getPreferredHeight(TABLE_VIEW_ROW_COUNT),
                false);
        this.lineBlockFullView = new BlockFullView(lineBlockFullPM);
        leftInnerCascadingView.addCascadedView(lineBlockFullView, lineBlockFullView.getDescription());

        this.filterCriteriaView = new CriteriaView(filterCriteriaPM);
        // Puts the criteria view on top, titled from the bundle's search string, SPACE, and the
        // head description.
        this.mainCascadingView = new CascadingView(
                filterCriteriaView,
                bundle.getString("STRING_SEARCH") + SPACE + headBlockFullView.getDescription(),
                filterCriteriaView.getPreferredHeight(CRITERIA_VIEW_ROW_COUNT),
                true);
        this.mainCascadingView.addCascadedView(leftInnerCascadingView, headBlockFullView.getDescription());

        // Forces the non-generic search style and hides the switch, so the user cannot change the
        // style from this view.
        this.filterCriteriaPM.requestGenericSearch(false);
        this.filterCriteriaView.setSwitchingSearchStyleVisible(false);

        // Switches the line table into multi-selection directly, because the final
        // doToggleLineSelection(true) returns early.
        lineBlockFullView.setMultiSelectionVisible(true);
        lineBlockFullPM.getBlockTablePM().getToggleMultiSelectionAction().actionPerformed(null);

        //initial Filter Criteria
        if (preloadedCriteriaItems != null && !preloadedCriteriaItems.isEmpty()) {
            filterCriteriaPM.requestPreloadCriteriaItems(preloadedCriteriaItems);
        }
        if (criteriaReformer != null) {
            filterCriteriaPM.installCriteriaReformer(criteriaReformer);
        }
        
        // The actions must exist before postInit, which installs them in the toolbar, the criteria
        // view and the Escape binding.
        this.searchAction = new AbstractAction(bundle.getString("ACTION_SEARCH"),
                new ImageIcon(getClass().getResource("/com/bririren/framework/resource/find16.png"))) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                doSearch();
            }
        };
        this.confirmTransferAction = new AbstractAction(bundle.getString("ACTION_CONFIRM_TRANSFER"),
                new ImageIcon(getClass().getResource("/com/bririren/framework/resource/transfer16_3.png"))) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                doTransferCopy();
            }
        };
        this.exitTransferAction = new AbstractAction(bundle.getString("ACTION_EXIT_TRANSFER"),
                new ImageIcon(getClass().getResource("/com/bririren/framework/resource/exit16.png"))) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                doExitTransfer();
            }
        };
        // In line mode, a settled change of head row discards line keys collected under earlier
        // head rows. Events still adjusting are skipped, so one drag clears the map only once.
        this.headBlockTablePMSelectionListener = new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                if (!lineSelectionMode) {
                    return;
                }
                if (e.getValueIsAdjusting()) {
                    return;
                }
                headRecKeyToLineRecKeysMap.clear();
            }
        };

        // The order is fixed: initComponents installs the layout and placeholder that postInit
        // casts and replaces.
        initComponents();

        postInit();
        doToggleLineSelection(true);
    }

    /**
     * After confirm, the map holds the selection. After exit, it is empty. The caller receives the
     * live map, not a copy.
     */
    public Map<BigDecimal, List<BigDecimal>> getHeadRecKeyToLineRecKeysMap() {
        return headRecKeyToLineRecKeysMap;
    }
    
    /**
     * Sets a placeholder with a preferred size of 850 by 650 that can grow to Short.MAX_VALUE in
     * both directions. postInit swaps it for the real view.
     */
    private void initComponents() {
        mainCascadingViewPlaceHolder = new javax.swing.JLabel();

        mainCascadingViewPlaceHolder.setText("[MAIN CASCADING VIEW PLACE HOLDER]");

        final javax.swing.GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                        mainCascadingViewPlaceHolder, GroupLayout.DEFAULT_SIZE, 850, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                        mainCascadingViewPlaceHolder, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE));
    }
}
