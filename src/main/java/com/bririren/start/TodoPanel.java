/*
 * Builds a toolbar with a refresh button and two groups of toggle buttons, and re-runs a shared
 * enquiry view whenever a toggle is pressed. One group picks a type (mine or team) and the other
 * picks a period (today, week, month or all). The panel registers itself on the enquiry as a value
 * context, so the current type and period can be read through getContextValue. Each toggle's
 * action stores its choice in a field and only then re-queries the view, so the new value is
 * already in place when the query starts. The constructor creates every action before
 * initComponents and postInit run, because postInit binds those actions to the buttons.
 */
package com.bririren.start;

import com.bririren.framework.BundleControl;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class TodoPanel extends JPanel implements ValueContext {

    /**
     * Returns the class's fully qualified name, held in CONTEXT_NAME_TODO_PANEL, as this context's
     * name.
     */
    public String getConextName() {
        return CONTEXT_NAME_TODO_PANEL;
    }

    public Object getContextValue(String valId) {
        if (VALUE_ID_TODO_TYPE.equals(valId)) {
            return todoType;
        } else if (VALUE_ID_TODO_PERIOD.equals(valId)) {
            return todoPeriod;
        }
        return null;
    }

    /**
     * Lets outside code choose the type. It selects the matching toggle, which makes the
     * ButtonGroup deselect the other one, and then re-queries. An unknown type returns at once and
     * leaves the buttons, the field and the view untouched.
     */
    public void switchType(int type) {
        final JToggleButton button;
        if (TODO_TYPE_MINE == type) {
            button = mineToggleButton;
        } else if (TODO_TYPE_TEAM == type) {
            button = teamToggleButton;
        } else {
            return;
        }
        // setSelected does not fire the button's action, so the switch is made explicitly on the
        // next line.
        button.setSelected(true);
        doSwitchType(type);
    }

    /**
     * Must run after initComponents, because the buttons have to exist before actions can be bound
     * to them. setAction replaces each toggle's text and icon with the action's bundle name and
     * icon, so the literals set in initComponents are only starting values.
     */
    private void postInit() {
        //  init action
        refreshButton.setAction(refreshAction);
        mineToggleButton.setAction(mineAction);
        teamToggleButton.setAction(teamAction);
        dayToggleButton.setAction(dayAction);
        weekToggleButton.setAction(weekAction);
        monthToggleButton.setAction(monthAction);
        allToggleButton.setAction(allAction);

        //  add value context (type and period)
        todoEnquiry.addValueContext(TodoPanel.this);

        //  query
        doSwitchType(TODO_TYPE_MINE);
    }

    /**
     * Stores the type before touching the view. It then sets the view to the generic search style,
     * resets its generic search and queries with a new empty set as the preloaded argument.
     */
    private void doSwitchType(int type) {
        this.todoType = type;
        EnquiryViewBuilder.setSearchStyle(todoEnquiryView, MasterViewBuilder.SEARCH_STYLE_GENERIC);
        EnquiryViewBuilder.resetGenericSearch(todoEnquiryView);
        EnquiryViewBuilder.queryWithPreloaded(todoEnquiryView,
                new HashSet<>());
    }

    /**
     * Same sequence as doSwitchType, but for the period field. The type is left as it was, so the
     * two choices combine: pressing Team and then Month leaves type 1 and period 2.
     */
    private void doSwitchPeriod(int period) {
        this.todoPeriod = period;
        EnquiryViewBuilder.setSearchStyle(todoEnquiryView, MasterViewBuilder.SEARCH_STYLE_GENERIC);
        EnquiryViewBuilder.resetGenericSearch(todoEnquiryView);
        EnquiryViewBuilder.queryWithPreloaded(todoEnquiryView,
                new HashSet<>());
    }

    /**
     * Every action must be assigned here because the fields are final and postInit reads them.
     */
    TodoPanel(
        Enquiry todoEnquiry,
        View todoEnquiryView) {

        this.todoEnquiry = todoEnquiry;
        this.todoEnquiryView = todoEnquiryView;

        this.refreshAction = new RefreshAction(this.todoEnquiryView);
        // Each toggle action takes its label from the start bundle and its icon from the
        // classpath, and pressing it only passes its constant on. A missing bundle key throws
        // MissingResourceException here, before any component exists.
        this.mineAction = new AbstractAction(
                bundle.getString("ACTION_MINE"),
                new ImageIcon(getClass().getResource(
                "/com/bririren/start/resource/mine16.png"))) {

            public void actionPerformed(ActionEvent e) {
                doSwitchType(TODO_TYPE_MINE);
            }
        };
        this.teamAction = new AbstractAction(
                bundle.getString("ACTION_TEAM"),
                new ImageIcon(getClass().getResource(
                "/com/bririren/start/resource/team16.png"))) {

            public void actionPerformed(ActionEvent e) {
                doSwitchType(TODO_TYPE_TEAM);
            }
        };
        this.dayAction = new AbstractAction(
                bundle.getString("ACTION_DAY"),
                new ImageIcon(getClass().getResource(
                "/com/bririren/start/resource/day16.png"))) {

            public void actionPerformed(ActionEvent e) {
                doSwitchPeriod(TODO_PERIOD_DAY);
            }
        };
        this.weekAction = new AbstractAction(
                bundle.getString("ACTION_WEEK"),
                new ImageIcon(getClass().getResource(
                "/com/bririren/start/resource/week16.png"))) {

            public void actionPerformed(ActionEvent e) {
                doSwitchPeriod(TODO_PERIOD_WEEK);
            }
        };
        this.monthAction = new AbstractAction(
                bundle.getString("ACTION_MONTH"),
                new ImageIcon(getClass().getResource(
                "/com/bririren/start/resource/month16.png"))) {

            public void actionPerformed(ActionEvent e) {
                doSwitchPeriod(TODO_PERIOD_MONTH);
            }
        };
        this.allAction = new AbstractAction(
                bundle.getString("ACTION_ALL"),
                new ImageIcon(getClass().getResource(
                "/com/bririren/start/resource/all16.png"))) {

            public void actionPerformed(ActionEvent e) {
                doSwitchPeriod(TODO_PERIOD_ALL);
            }
        };

        // initComponents creates the buttons, and postInit then binds the actions created above.
        // Swapping these two calls would bind actions to null buttons.
        initComponents();
        postInit();
    }

    /**
     * Fills the toolbar in this order: refresh, separator, the two type toggles, separator, the
     * four period toggles, separator. Each toggle joins a ButtonGroup, so at most one per group is
     * selected. Mine and Today start selected to agree with the field defaults.
     */
    private void initComponents() {
        typeButtonGroup = new ButtonGroup();
        periodButtonGroup = new ButtonGroup();
        toolBar = new JToolBar();
        refreshButton = new JButton();
        separator1 = new JToolBar.Separator();
        mineToggleButton = new JToggleButton();
        teamToggleButton = new JToggleButton();
        separator2 = new JToolBar.Separator();
        dayToggleButton = new JToggleButton();
        weekToggleButton = new JToggleButton();
        monthToggleButton = new JToggleButton();
        allToggleButton = new JToggleButton();
        separator3 = new JToolBar.Separator();

        setOpaque(false);

        toolBar.setBorder(null);
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setOpaque(false);

        refreshButton.setIcon(new ImageIcon(getClass().getResource(
                "/com/bririren/start/resource/refresh16_2.png")));
        refreshButton.setFocusPainted(false);
        refreshButton.setFocusable(false);
        // Keeps the refresh button icon-only even once an action is set on it.
        refreshButton.setHideActionText(true);
        refreshButton.setOpaque(false);
        toolBar.add(refreshButton);
        toolBar.add(separator1);

        typeButtonGroup.add(mineToggleButton);
        mineToggleButton.setIcon(new ImageIcon(getClass().getResource(
                "/com/bririren/start/resource/mine16.png")));
        mineToggleButton.setSelected(true);
        mineToggleButton.setText("Mine");
        mineToggleButton.setFocusPainted(false);
        // The toggles are not focusable, so clicking one does not pull keyboard focus from other
        // components.
        mineToggleButton.setFocusable(false);
        toolBar.add(mineToggleButton);

        typeButtonGroup.add(teamToggleButton);
        teamToggleButton.setIcon(new ImageIcon(getClass().getResource(
                "/com/bririren/start/resource/team16.png")));
        teamToggleButton.setText("Team");
        teamToggleButton.setFocusPainted(false);
        teamToggleButton.setFocusable(false);
        toolBar.add(teamToggleButton);
        toolBar.add(separator2);

        periodButtonGroup.add(dayToggleButton);
        dayToggleButton.setIcon(new ImageIcon(getClass().getResource(
                "/com/bririren/start/resource/day16.png")));
        dayToggleButton.setSelected(true);
        dayToggleButton.setText("Today");
        dayToggleButton.setFocusPainted(false);
        dayToggleButton.setFocusable(false);
        toolBar.add(dayToggleButton);

        periodButtonGroup.add(weekToggleButton);
        weekToggleButton.setIcon(new ImageIcon(getClass().getResource(
                "/com/bririren/start/resource/week16.png")));
        weekToggleButton.setText("Week");
        weekToggleButton.setFocusPainted(false);
        weekToggleButton.setFocusable(false);
        toolBar.add(weekToggleButton);

        periodButtonGroup.add(monthToggleButton);
        monthToggleButton.setIcon(new ImageIcon(getClass().getResource(
                "/com/bririren/start/resource/month16.png")));
        monthToggleButton.setText("Month");
        monthToggleButton.setFocusPainted(false);
        monthToggleButton.setFocusable(false);
        toolBar.add(monthToggleButton);

        periodButtonGroup.add(allToggleButton);
        allToggleButton.setIcon(new ImageIcon(getClass().getResource(
                "/com/bririren/start/resource/all16.png")));
        allToggleButton.setText("All");
        allToggleButton.setFocusPainted(false);
        allToggleButton.setFocusable(false);
        toolBar.add(allToggleButton);
        toolBar.add(separator3);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The toolbar is held at its preferred size on both axes rather than stretching with the
        // panel.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    }
    public static final String CONTEXT_NAME_TODO_PANEL = TodoPanel.class.
            getName();
    public static final String VALUE_ID_TODO_TYPE = "todoType";
    /**
     * These ints are what getContextValue returns and what switchType accepts; switchType ignores
     * any other value.
     */
    public static final int TODO_TYPE_MINE = 0;
    public static final int TODO_TYPE_TEAM = 1;
    private static final Log LOG = LogFactory.getLog(TodoPanel.class);
    public static final String VALUE_ID_TODO_PERIOD = "todoPeriod";
    public static final int TODO_PERIOD_DAY = 0;
    public static final int TODO_PERIOD_WEEK = 1;
    public static final int TODO_PERIOD_MONTH = 2;
    public static final int TODO_PERIOD_ALL = 3;
    /**
     * Loaded with the application's bundle control; the action labels come from here.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle(
            "start",
            BundleControl.getAppBundleControl());
    private final Enquiry todoEnquiry;
    private final View todoEnquiryView;
    private final Action refreshAction;
    private final Action mineAction;
    private final Action teamAction;
    private final Action dayAction;
    private final Action weekAction;
    private final Action monthAction;
    private final Action allAction;
    /**
     * Defaults match the buttons preselected in initComponents. These fields are assigned only in
     * doSwitchType and doSwitchPeriod.
     */
    private int todoType = TODO_TYPE_MINE;
    private int todoPeriod = TODO_PERIOD_DAY;
    private JToggleButton allToggleButton;
    private JToggleButton dayToggleButton;
    private JToggleButton mineToggleButton;
    private JToggleButton monthToggleButton;
    private ButtonGroup periodButtonGroup;
    private JButton refreshButton;
    private JToolBar.Separator separator1;
    private JToolBar.Separator separator2;
    private JToolBar.Separator separator3;
    private JToggleButton teamToggleButton;
    private JToolBar toolBar;
    private ButtonGroup typeButtonGroup;
    private JToggleButton weekToggleButton;
}
