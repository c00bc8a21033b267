/*
 * Builds a vertical split pane with a panel holding a bold title and the main view on top, and a
 * tabbed pane below, then passes tab selection changes on to registered listeners. The constructor
 * must run initComponents before postInit, because postInit swaps the placeholder label for the
 * main view and sizes the divider from the title label. Each addCascadedView call appends to
 * cascadedViews and to the tabbed pane together, so a tab's index is also its list index in
 * stateChanged. disassemble empties both together, and cleanup also drops the listeners.
 */
package com.bririren.framework;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A titled main view on top and its cascaded views below it, one tab each, split by a vertical
 * divider. Bringing a tab to the front tells the listeners which cascaded view was activated.
 */
class CascadingView extends View implements ChangeListener {

    /**
     * With mainViewCollapsible the title shows above the main view and the divider offers one-touch
     * buttons, so the main view (for example the criteria) can be folded away.
     */
    public CascadingView(View mainView, String mainTitle, int mainViewPreferredHeight, boolean mainViewCollapsible) {
        this.mainView = mainView;
        this.mainTitle = mainTitle;
        initComponents();
        postInit(mainViewPreferredHeight, mainViewCollapsible);
    }

    @Override
    public void cleanup() {
        tabbedPane.removeChangeListener(this);
        cascadingViewListeners.clear();
        // Nested cascading views belong to this one; block and criteria views are cleaned by their
        // owners.
        for (View cascadedView : cascadedViews) {
            if (cascadedView instanceof CascadingView) {
                cascadedView.cleanup();
            }
        }
        // Runs after the nested cascading views are cleaned, so they are taken out of the tabs
        // only once they have released their own parts.
        disassemble();
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        final int index = tabbedPane.getSelectedIndex();
        // getSelectedIndex gives -1 when there are no tabs, and any index past the list is skipped
        // too, so the get below cannot throw.
        if (index < 0 || index >= cascadedViews.size()) {
            return;
        }
        // Iterating over a copy lets a listener register further listeners during the callback
        // without a ConcurrentModificationException.
        for (CascadingViewListener listener : new ArrayList<CascadingViewListener>(cascadingViewListeners)) {
            listener.cascadedViewActivated(mainView, cascadedViews.get(index), index);
        }
    }

    @Override
    public void setPreferredBackground(Color preferredBackground) {
        super.setPreferredBackground(preferredBackground);
        // Each cascaded view gets the same background, and a nested cascading view passes it
        // further down through this same override.
        for (View cascadedView : cascadedViews) {
            cascadedView.setPreferredBackground(preferredBackground);
        }
    }

    public void addCascadingViewListener(CascadingViewListener listener) {
        // A duplicate is ignored, so a listener registered twice is still told once per tab
        // change.
        if (!cascadingViewListeners.contains(listener)) {
            cascadingViewListeners.add(listener);
        }
    }

    public void addCascadedView(View cascadedView, String title) {
        addCascadedView(cascadedView, title, null);
    }

    /**
     * A null title takes the main title of a nested cascading view. The optional action is shown as
     * a small button beside the tab title.
     */
    public void addCascadedView(View cascadedView, String title, Action tabAction) {
        // For example, a null title with a nested cascading view whose main title is "Orders"
        // gives the tab "Orders", while a null title with any other view gives a label with no
        // text.
        final String effectiveTitle = title == null && cascadedView instanceof CascadingView ?
                ((CascadingView) cascadedView).getMainTitle() : title;
        final JPanel tabComponent = new JPanel();
        tabComponent.setOpaque(false);
        tabComponent.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEADING, 2, 0));
        tabComponent.add(new JLabel(effectiveTitle));
        if (tabAction != null) {
            final JButton tabButton = new JButton(tabAction);
            // With a small icon the button shows only the icon; without one the action's text
            // stays visible.
            tabButton.setHideActionText(tabAction.getValue(Action.SMALL_ICON) != null);
            tabButton.setFocusable(false);
            tabButton.setBorderPainted(false);
            tabButton.setContentAreaFilled(false);
            tabButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            tabComponent.add(tabButton);
        }
        // Filled before the tab is added because adding the first tab makes the tabbed pane select
        // it and fire a change, and stateChanged must then find the view at index 0.
        cascadedViews.add(cascadedView);
        cascadedView.setOpaque(false);
        tabbedPane.add(cascadedView);
        // add appends the tab at the end, so getTabCount() - 1 is the tab just added, and it gets
        // the label-and-button panel as its title.
        tabbedPane.setTabComponentAt(tabbedPane.getTabCount() - 1, tabComponent);
        tabbedPane.setVisible(true);
    }

    public void setMainViewPreferredHeight(int mainViewPreferredHeight) {
        // For example, a preferred height of 200 with a visible title 20 pixels high puts the
        // divider at 220, so the main view itself gets about 200.
        splitPane.setDividerLocation(mainViewPreferredHeight + (titleLabel.isVisible() ? titleLabel.getPreferredSize().height : 0));
    }

    /**
     * Takes every view out of this view without cleaning them, so they can be placed in another
     * cascading view.
     */
    public void disassemble() {
        // The listener is off while the tabs are removed, so emptying them announces nothing, and
        // it is added back so the view can be refilled with addCascadedView.
        tabbedPane.removeChangeListener(this);
        tabbedPane.removeAll();
        cascadedViews.clear();
        mainPanel.remove(mainView);
        tabbedPane.addChangeListener(this);
    }

    public String getMainTitle() {
        return mainTitle;
    }

    private void postInit(int mainViewPreferredHeight, boolean mainViewCollapsible) {
        titleLabel.setText(mainTitle);
        mainView.setOpaque(false);
        ((GroupLayout) mainPanel.getLayout()).replace(mainViewPlaceHolder, mainView);
        splitPane.setOneTouchExpandable(mainViewCollapsible);
        // A nested cascading view sits in a tab that already carries its title.
        titleLabel.setVisible(mainViewCollapsible);
        // Weight 0 gives all extra height to the tabbed pane, so the main view keeps the divider
        // position when the view grows.
        splitPane.setResizeWeight(0d);
        // Until something is cascaded the lower part stays hidden.
        tabbedPane.setVisible(false);
        tabbedPane.addChangeListener(this);
        // Called last because the title label's visibility, set above, decides whether its height
        // is added to the divider location.
        setMainViewPreferredHeight(mainViewPreferredHeight);
    }

    private void initComponents() {
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        mainPanel = new JPanel();
        titleLabel = new JLabel();
        mainViewPlaceHolder = new JLabel();
        // Scroll layout keeps the tabs in one row that scrolls, however many views are cascaded.
        tabbedPane = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);

        setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        splitPane.setBorder(null);
        splitPane.setDividerSize(6);
        splitPane.setOpaque(false);
        splitPane.setContinuousLayout(true);
        mainPanel.setOpaque(false);
        tabbedPane.setFocusable(false);
        tabbedPane.setOpaque(false);
        tabbedPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 0, 0));

        titleLabel.setFont(titleLabel.getFont().deriveFont(java.awt.Font.BOLD));
        titleLabel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        mainViewPlaceHolder.setText("[MAIN VIEW PLACE HOLDER]");

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(mainViewPlaceHolder, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(titleLabel)
                .addGap(0, 0, 0)
                .addComponent(mainViewPlaceHolder, 0, 100, Short.MAX_VALUE))
        );
        // Zero minimum sizes on both sides let the divider move right to either edge, which the
        // one-touch buttons need to fold a side away.
        mainPanel.setMinimumSize(new java.awt.Dimension(0, 0));
        tabbedPane.setMinimumSize(new java.awt.Dimension(0, 0));
        splitPane.setTopComponent(mainPanel);
        splitPane.setBottomComponent(tabbedPane);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }

    private static final Log LOG = LogFactory.getLog(CascadingView.class);
    private final View mainView;
    private final String mainTitle;
    private final List<View> cascadedViews = new ArrayList<View>();
    private final List<CascadingViewListener> cascadingViewListeners = new ArrayList<CascadingViewListener>();
    private JSplitPane splitPane;
    private JPanel mainPanel;
    private JLabel titleLabel;
    private JLabel mainViewPlaceHolder;
    private JTabbedPane tabbedPane;
}
