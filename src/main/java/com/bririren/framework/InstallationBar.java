/*
 * Builds a horizontal bar of three tool bars in a row: one for components installed on the left,
 * one for toggle buttons that open popup menus, and one for components installed on the right.
 * Fillers that can be hidden sit at both ends and decide where the tool bars sit, and a fixed
 * 4-pixel strip closes the right edge. Every menu toggle button joins one ButtonGroup, and shared
 * listeners keep it in step with the popups: clicking a button shows its menu under it, moving the
 * mouse over another button while one is selected switches to that menu, and cancelling a menu or
 * releasing the mouse on an item clears the selection.
 */
package com.bririren.framework;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box.Filler;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JToolBar.Separator;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.Document;

class InstallationBar extends JPanel {

    /**
     * Values accepted by setAlignment; the bar stores any int, but only these four change filler
     * visibility.
     */
    public static final int ALIGNMENT_LEADING = 0;
    public static final int ALIGNMENT_CENTER = 1;
    public static final int ALIGNMENT_TRAILING = 2;
    public static final int ALIGNMENT_NONE = 3;
    /**
     * Used as minimum, preferred and maximum size alike, so document fields stay 100 by 20
     * whatever room the tool bar has.
     */
    private static final Dimension TEXT_FIELD_SIZE = new Dimension(100, 20);
    private final ResourceBundle bundle = BundleGetter.getBundle();
    /**
     * Added to every popup made by createPopupMenu; only its cancel handler acts, clearing the
     * button group so no toggle stays pressed.
     */
    private final PopupMenuListener popupMenuListener;
    private final MouseListener toggleButtonMouseListener;
    private final MouseListener menuItemMouseListener;
    /**
     * Created lazily on the first installToSharedFunctionMenu call and reused afterwards, so all
     * shared actions end up in one menu behind one button.
     */
    private JPopupMenu sharedFunctionsPopupMenu;
    private JToggleButton sharedFunctionsToggleButton;
    private int alignment = ALIGNMENT_LEADING;

    /**
     * Empties the three tool bars before removing them from the panel, dropping every installed
     * component and menu button.
     */
    public void cleanup() {
        leftComponentToolBar.removeAll();
        menuToolBar.removeAll();
        rightComponentToolBar.removeAll();
        removeAll();
    }

    /**
     * onTheLeftToolBar = true -> install to left hand side tool bar
     * onTheLeftToolBar = false -> install to right hand side tool bar
     */
    public void installComponent(JComponent component, boolean onTheLeftToolBar) {
        if (onTheLeftToolBar) {
            leftComponentToolBar.add(component);
        } else {
            rightComponentToolBar.add(component);
        }
    }

    /**
     * Install action component
     * onTheLeftToolBar = true -> install to left hand side tool bar
     * onTheLeftToolBar = false -> install to right hand side tool bar
     */
    public void installComponent(Action action, boolean onTheLeftToolBar) {
        if (onTheLeftToolBar) {
            // createActionComponent turns a null action into a tool bar separator, so null can be
            // passed to divide groups of buttons.
            leftComponentToolBar.add(createActionComponent(action));
        } else {
            rightComponentToolBar.add(createActionComponent(action));
        }
    }
    // onTheLeftToolBar = true -> install to left hand side tool bar
    // onTheLeftToolBar = false -> install to right hand side tool bar

    public void installComponent(Document document, boolean onTheLeftToolBar) {
        if (onTheLeftToolBar) {
            leftComponentToolBar.add(createDocumentTextField(document));
        } else {
            rightComponentToolBar.add(createDocumentTextField(document));
        }
    }

    /**
     * A new popup and toggle button are made on every call, even for a label already used; null
     * entries in actions become separators.
     */
    public void installMenu(String menuLabel, ImageIcon menuIcon, Action... actions) {
        JPopupMenu popupMenu = createPopupMenu(menuLabel);
        createToggleButton(popupMenu, menuLabel, menuIcon);
        installMenuItems(popupMenu, actions);
    }

    public void installToSharedFunctionMenu(Action... actions) {
        // If shared function menu is not installed -> create shared function menu.
        // If shared function menu is already installed -> install to shared function menu
        if (sharedFunctionsPopupMenu == null) {
            // The shared popup has no label, unlike those made by installMenu.
            sharedFunctionsPopupMenu = createPopupMenu(null);
        }
        if (sharedFunctionsToggleButton == null) {
            sharedFunctionsToggleButton = createToggleButton(sharedFunctionsPopupMenu, bundle.getString("ACTION_TOGGLE_TOOLBOX"), //NOI18N
                new ImageIcon(getClass().getResource("/com/bririren/framework/resource/toolbox16_5.png"))); //NOI18N
        }
        installMenuItems(sharedFunctionsPopupMenu, actions);
    }

    /**
     * A hidden filler takes no space in GroupLayout, and a visible one stretches up to 32767
     * pixels wide. With LEADING only the right filler grows, pushing the tool bars left; CENTER
     * splits spare width between both fillers; TRAILING lets only the left one grow; NONE hides
     * both. Any other value is stored but leaves the fillers as they were.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
        if (ALIGNMENT_LEADING == this.alignment) {
            leftFiller.setVisible(false);
            rightFiller.setVisible(true);
        } else if (ALIGNMENT_CENTER == this.alignment) {
            leftFiller.setVisible(true);
            rightFiller.setVisible(true);
        } else if (ALIGNMENT_TRAILING == this.alignment) {
            leftFiller.setVisible(true);
            rightFiller.setVisible(false);
        } else if (ALIGNMENT_NONE == this.alignment) {
            leftFiller.setVisible(false);
            rightFiller.setVisible(false);
        }
    }

    /**
     * Shows or hides the fixed 4-pixel strip after the right filler.
     */
    public void setRigidAreaVisible(boolean rigidAreaVisible) {
        rightRigid.setVisible(rigidAreaVisible);
    }

    private void postInit() {
        // The generated layout leaves both fillers visible, which would center the tool bars, so
        // the bar starts left-aligned here.
        setAlignment(ALIGNMENT_LEADING);
    }

    private JPopupMenu createPopupMenu(final String menuLabel) {
        JPopupMenu popupMenu = new JPopupMenu(menuLabel);
        popupMenu.addPopupMenuListener(popupMenuListener);
        return popupMenu;
    }

    private JToggleButton createToggleButton(final JPopupMenu popupMenu, String menuLabel, ImageIcon menuIcon) {
        final JToggleButton menuToggleButton = new JToggleButton();
        // Keeps the default minimum width but raises the minimum height to 22, the same height the
        // layout gives the fillers.
        menuToggleButton.setMinimumSize(new Dimension(menuToggleButton.getMinimumSize().width, 22));
        menuToggleButton.setOpaque(false);
        menuToggleButton.setFocusable(false);
        menuToggleButton.setVerticalAlignment(SwingConstants.CENTER);
        menuToggleButton.setVerticalTextPosition(SwingConstants.CENTER);
        menuToggleButton.setHorizontalAlignment(SwingConstants.CENTER);
        menuToggleButton.setHorizontalTextPosition(SwingConstants.TRAILING);
        AbstractAction popupAction = new AbstractAction(menuLabel, menuIcon) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens the menu at the button's bottom-left corner, directly below it.
                popupMenu.show(menuToggleButton, 0, menuToggleButton.getSize().height);
            }
        };
        menuToggleButton.setAction(popupAction);
        // Shared with every other menu button; it is what lets hovering switch menus while one is
        // open.
        menuToggleButton.addMouseListener(toggleButtonMouseListener);
        menuToolBar.add(menuToggleButton);
        // The group allows at most one selected button, so selecting one deselects the one before.
        buttonGroup.add(menuToggleButton);
        return menuToggleButton;
    }

    private void installMenuItems(JPopupMenu popupMenu, Action... actions) {
        for (Action action : actions) {
            // A null action becomes a separator in the menu instead of an item.
            if (action == null) {
                popupMenu.addSeparator();
            } else {
                JMenuItem menuItem = new JMenuItem(action);
                // Releasing the mouse on an item clears the button group, so the menu's button no
                // longer shows as pressed.
                menuItem.addMouseListener(menuItemMouseListener);
                menuItem.addActionListener(BlockFullView.STOP_EDITING_LISTENER);
                popupMenu.add(menuItem);
            }
        }
    }

    private JComponent createActionComponent(Action action) {
        if (action == null) {
            return new Separator();
        }
        // When the action has no descriptions, its NAME is copied into both; this changes the
        // passed Action itself, so every other component using it sees the same values.
        if (action.getValue(Action.SHORT_DESCRIPTION) == null) {
            action.putValue(Action.SHORT_DESCRIPTION, action.getValue(Action.NAME));
        }
        if (action.getValue(Action.LONG_DESCRIPTION) == null) {
            action.putValue(Action.LONG_DESCRIPTION, action.getValue(Action.NAME));
        }
        JButton button = new JButton();
        button.setFocusable(false);
        button.setFocusPainted(false);
        button.setOpaque(false);
        button.setAction(action);
        button.addActionListener(BlockFullView.STOP_EDITING_LISTENER);
        return button;
    }

    /**
     * Shows the document read-only and without focus; because it holds the passed Document, any
     * change made to that document appears here at once.
     */
    private JTextField createDocumentTextField(Document document) {
        JTextField textField = new JTextField();
        textField.setEditable(false);
        textField.setHorizontalAlignment(JTextField.CENTER);
        textField.setFocusable(false);
        textField.setMaximumSize(TEXT_FIELD_SIZE);
        textField.setMinimumSize(TEXT_FIELD_SIZE);
        textField.setPreferredSize(TEXT_FIELD_SIZE);
        textField.setFont(textField.getFont().deriveFont(Font.BOLD));
        textField.setDocument(document);
        return textField;
    }

    public InstallationBar() {
        // The listeners refer to buttonGroup only when events fire, so they can be built before
        // initComponents creates the group.
        popupMenuListener = new PopupMenuListener() {

            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
                buttonGroup.clearSelection();
            }
        };
        toggleButtonMouseListener = new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent e) {
                // Nothing happens unless some menu button is already selected, so hovering alone
                // never opens a menu.
                if (buttonGroup.getSelection() == null) {
                    return;
                }
                // Hovering over a button other than the selected one selects it, which deselects
                // the previous one, and runs its action to show its own menu, as in a menu bar.
                if (buttonGroup.getSelection() != ((JToggleButton) e.getComponent()).getModel()) {
                    ((JToggleButton) e.getComponent()).setSelected(true);
                    ((JToggleButton) e.getComponent()).getAction().actionPerformed(null);
                }
            }
        };
        menuItemMouseListener = new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent e) {
                buttonGroup.clearSelection();
            }
        };
        // initComponents must come before postInit, which hides fillers that initComponents
        // creates.
        initComponents();
        postInit();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        buttonGroup = new ButtonGroup();
        // Fillers take no space at minimum but may grow to 32767 pixels wide, soaking up spare
        // width when visible.
        leftFiller = new Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        leftComponentToolBar = new JToolBar();
        menuToolBar = new JToolBar();
        rightComponentToolBar = new JToolBar();
        rightFiller = new Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        // A fixed 4-pixel wide strip that may grow only in height.
        rightRigid = new Filler(new Dimension(4, 0), new Dimension(4, 0), new Dimension(4, 32767));

        setFocusable(false);
        setOpaque(false);

        leftComponentToolBar.setBorder(null);
        leftComponentToolBar.setFloatable(false);
        leftComponentToolBar.setRollover(true);
        leftComponentToolBar.setFocusable(false);
        leftComponentToolBar.setOpaque(false);

        menuToolBar.setBorder(null);
        menuToolBar.setFloatable(false);
        menuToolBar.setRollover(true);
        menuToolBar.setFocusable(false);
        menuToolBar.setOpaque(false);

        rightComponentToolBar.setBorder(null);
        rightComponentToolBar.setFloatable(false);
        rightComponentToolBar.setRollover(true);
        rightComponentToolBar.setFocusable(false);
        rightComponentToolBar.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(leftFiller, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(leftComponentToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(menuToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(rightComponentToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(rightFiller, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(rightRigid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // Tool bars stretch to the bar's full height while the fillers and the strip stay at 22
        // pixels, all centered vertically.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(rightRigid, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addComponent(rightFiller, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addComponent(rightComponentToolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(menuToolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(leftComponentToolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(leftFiller, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>

    private ButtonGroup buttonGroup;
    private Filler leftFiller;
    private JToolBar leftComponentToolBar;
    private JToolBar menuToolBar;
    private JToolBar rightComponentToolBar;
    private Filler rightFiller;
    private Filler rightRigid;
    // End of variables declaration
}
