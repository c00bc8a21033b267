/*
 * Builds the application menu as a Swing tree and opens the chosen app. The constructor wires the
 * renderer, a double click and the Enter key to doOpenApplication, then calls loadMenu once.
 * loadMenu takes the filtered EpApp list from getMenuEpApps and nests app nodes under group nodes
 * by REF_APP_ID. appTree's model shares rootNode, so changes to rootNode show only after the model
 * is reloaded.
 */
package com.bririren.shell;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.ApplicationPool;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.EpApp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The application menu: the apps of the user's pack (EP_APP_PACK, or all of EP_APP when there is
 * no pack) that the user may run at the current location, under their groups (app type 'G',
 * parent by REF_APP_ID). System and internal apps are left out. A double click or Enter opens the
 * app into the desktop.
 */
class AppView extends JPanel {

    private static final Log LOG = LogFactory.getLog(AppView.class);
    /**
     * Compared with equals against the Character from getAppType, so a null app type never matches
     * and counts as a non-group entry.
     */
    private static final Character APP_TYPE_G = 'G';
    private static final Character CHARACTER_Y = 'Y';
    private static final String ACTION_MAP_KEY_ENTER = "enter";
    /**
     * Built when the class loads, so the image must be found on the classpath at that path.
     */
    private static final ImageIcon APP_ICON = new ImageIcon(AppView.class.getResource("/com/bririren/shell/resource/apps16_3.png"));

    private final ApplicationHome clientApplicationHome;
    /**
     * Hidden by setRootVisible(false); its children are the top-level entries.
     */
    private final DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
    private final JTree appTree = new JTree(new DefaultTreeModel(rootNode));

    AppView(ApplicationHome clientApplicationHome) {
        this.clientApplicationHome = clientApplicationHome;
        appTree.setRootVisible(false);
        appTree.setShowsRootHandles(true);
        appTree.setOpaque(false);
        appTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Shows the app name, or the app code when the name is null. A node without an EpApp shows
        // empty text. Only non-group entries get APP_ICON; groups keep the renderer's default
        // folder icons.
        appTree.setCellRenderer(new DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
                EpApp epApp = userObject instanceof EpApp ? (EpApp) userObject : null;
                String text = epApp == null ? "" : (epApp.getAppName() == null ? epApp.getAppCode() : epApp.getAppName());
                JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, text, selected, expanded, leaf, row, hasFocus);
                if (epApp != null && !APP_TYPE_G.equals(epApp.getAppType())) {
                    label.setIcon(APP_ICON);
                }
                return label;
            }
        });
        appTree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a count of exactly 2 opens; on a group, JTree's default double-click toggle
                // expands or collapses it instead.
                if (e.getClickCount() == 2) {
                    doOpenApplication();
                }
            }
        });
        // Bound in the WHEN_FOCUSED map, so Enter opens an app only while the tree itself has
        // focus.
        appTree.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_MAP_KEY_ENTER);
        appTree.getActionMap().put(ACTION_MAP_KEY_ENTER, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doOpenApplication();
            }
        });
        JScrollPane scrollPane = new JScrollPane(appTree);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        setOpaque(false);
        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
        // The menu is built once, on the constructing thread, including its database queries.
        loadMenu();
    }

    /**
     * Detaches every node from rootNode without reloading the model.
     */
    public void cleanup() {
        rootNode.removeAllChildren();
    }

    /**
     * The menu entries, groups and apps, in menu order.
     */
    List<EpApp> getMenuEpApps() {
        // With no pack id, whether null or empty, all of EP_APP is read. Otherwise EP_APP_PACK
        // rows are joined to EP_APP by APP_CODE. Both are ordered by APP_TYPE then APP_ID, which
        // sets sibling order in the tree.
        String packId = BusinessUtility.getPackId(clientApplicationHome);
        String userId = clientApplicationHome.getUserId();
        List<Object> resultList = packId == null || packId.isEmpty()
                ? LocalPersistence.getResultList(EpApp.class,
                        "SELECT APP_ID, REF_APP_ID, APP_CODE, APP_TYPE, APP_URL, IMG_URL, INTERNAL, SYS_FLG FROM EP_APP ORDER BY APP_TYPE, APP_ID", null)
                : LocalPersistence.getResultList(EpApp.class,
                        "SELECT EP_APP_PACK.APP_ID, EP_APP_PACK.REF_APP_ID, EP_APP_PACK.APP_CODE, APP_TYPE, APP_URL, IMG_URL, INTERNAL, SYS_FLG "
                        + "FROM EP_APP_PACK, EP_APP WHERE EP_APP_PACK.APP_CODE = EP_APP.APP_CODE AND PACK_ID = ? "
                        + "ORDER BY APP_TYPE, EP_APP_PACK.APP_ID", new Object[]{packId});
        // Admins skip the grant query; a null grantedResultList means no grant filter is applied
        // below.
        List<Object> grantedResultList = BusinessUtility.isAdmin(userId) ? null : LocalPersistence.getResultList(EpApp.class,
                "SELECT DISTINCT G.APP_CODE FROM EP_USER_LOC_ROLE F, EP_ROLE_APP G WHERE F.USER_ID = ? AND F.LOC_ID = ? AND F.ROLE_ID = G.ROLE_ID",
                new Object[]{userId, clientApplicationHome.getLocId()});
        List<String> grantedAppCodes = new ArrayList<>();
        if (grantedResultList != null) {
            for (Object object : grantedResultList) {
                grantedAppCodes.add(((EpApp) object).getAppCode());
            }
        }
        List<EpApp> epApps = new ArrayList<>();
        for (Object object : resultList) {
            EpApp epApp = (EpApp) object;
            boolean group = APP_TYPE_G.equals(epApp.getAppType());
            // Groups are always kept. Any other entry is dropped when SYS_FLG or INTERNAL is 'Y',
            // or when a non-admin lacks a grant. For example, a user granted only A at this
            // location loses app B even when B's flags are not 'Y'.
            if (!group && (CHARACTER_Y.equals(epApp.getSysFlg()) || CHARACTER_Y.equals(epApp.getInternal())
                    || (grantedResultList != null && !grantedAppCodes.contains(epApp.getAppCode())))) {
                continue;
            }
            // Looks up the display name for each kept entry by pack id, app code and charset; with
            // no pack, packId is passed as it is.
            epApp.setAppName(BusinessUtility.getAppName(packId, epApp.getAppCode(), clientApplicationHome.getCharset()));
            epApps.add(epApp);
        }
        // Empties only the list from LocalPersistence; the kept EpApp objects live on in epApps.
        resultList.clear();
        return epApps;
    }

    private void loadMenu() {
        rootNode.removeAllChildren();
        List<EpApp> epApps = getMenuEpApps();
        // Builds all group nodes first, so the second pass can attach a child to its group
        // whatever their order in the list.
        Map<String, DefaultMutableTreeNode> groupNodes = new HashMap<>();
        for (EpApp epApp : epApps) {
            if (APP_TYPE_G.equals(epApp.getAppType())) {
                groupNodes.put(epApp.getAppId(), new DefaultMutableTreeNode(epApp));
            }
        }
        for (EpApp epApp : epApps) {
            // Apps get nodes that disallow children, so only groups can parent. A REF_APP_ID
            // naming an app or a dropped group finds no entry in groupNodes and falls to the root.
            DefaultMutableTreeNode node = APP_TYPE_G.equals(epApp.getAppType()) ? groupNodes.get(epApp.getAppId()) : new DefaultMutableTreeNode(epApp, false);
            // The check parentNode == node sends a group whose REF_APP_ID is its own APP_ID to the
            // root, since adding a node to itself would throw.
            DefaultMutableTreeNode parentNode = epApp.getRefAppId() == null ? null : groupNodes.get(epApp.getRefAppId());
            (parentNode == null || parentNode == node ? rootNode : parentNode).add(node);
        }
        // groups without any app are left out of the menu
        for (DefaultMutableTreeNode groupNode : groupNodes.values()) {
            // isLeaf is true only when the node has no children, so a group holding just a
            // subgroup is kept.
            if (groupNode.isLeaf()) {
                groupNode.removeFromParent();
            }
        }
        ((DefaultTreeModel) appTree.getModel()).reload();
        // getRowCount is read again on each pass, so rows revealed by expanding a group are also
        // reached and nested groups open too.
        for (int row = 0; row < appTree.getRowCount(); row++) {
            appTree.expandRow(row);
        }
        LOG.debug("menu entries: " + epApps.size());
    }

    private void doOpenApplication() {
        // Returns null when nothing is selected; with single selection there is at most one node.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) appTree.getLastSelectedPathComponent();
        if (node == null || !(node.getUserObject() instanceof EpApp)) {
            return;
        }
        EpApp epApp = (EpApp) node.getUserObject();
        // A group has no app to open, so selecting it and pressing Enter does nothing.
        if (APP_TYPE_G.equals(epApp.getAppType())) {
            return;
        }
        // Opens by app code in the desktop of this user's home, passing null as the third
        // argument.
        ApplicationPool.getInstance().openApplication(epApp.getAppCode(), clientApplicationHome, null);
    }
}
