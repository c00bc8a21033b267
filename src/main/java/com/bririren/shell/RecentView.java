/*
 * Shows the applications open in the application pool as a single-selection, headerless table and
 * keeps it in step with the pool's opened, closed and activated events. The list epApps holds one
 * EpApp per row, and two maps link each EpApp and its Application in both directions; every add or
 * remove changes all three together. Selecting a row activates its application, and a toggle view
 * above the table picks one of three comparators that re-sort the list while keeping the same
 * entry selected. A right-click menu offers favourite, settings, configs and close actions on the
 * selected entry, and Ctrl+C copies its details to the system clipboard. postInit registers the
 * view with the pool and cleanup unregisters it.
 */
package com.bririren.shell;

import com.bririren.framework.Application;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.ApplicationPool;
import com.bririren.framework.ApplicationPoolListener;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Formatting;
import com.bririren.framework.UISetting;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.EpApp;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListSelectionModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class RecentView extends JPanel implements ApplicationPoolListener {

	private static final Log LOG = LogFactory.getLog(RecentView.class);

	/**
	 * No horizontal gap between cells and a one-pixel vertical gap between rows.
	 */
	private static final Dimension INTERCELL_SPACE = new Dimension(0, 1);
	
	/**
	 * Entries whose app type equals this get no popup menu and are skipped by the favourite and
	 * settings/configs actions.
	 */
	private static final Character APP_TYPE_G = new Character('G');
	/**
	 * 'Y' marks an internal entry in doUpdateFavorite; 'N' stands in for a null flag in
	 * doCompareType.
	 */
	private static final Character CHARACTER_Y = new Character('Y'); 
	private static final Character CHARACTER_N = new Character('N'); 
	private static final String EMPTY_STRING = "";
	private static final String TAB = "\t";
	private static final String LINE_FEED = "\n";
	
	/**
	 * These indexes must follow the order of the options given to sortingToggleView in the
	 * constructor: time, id, type.
	 */
	private static final int SORT_BY_TIME = 0;
	private static final int SORT_BY_ID = 1;
	private static final int SORT_BY_TYPE = 2;	
	
	/**
	 * Bound in postInit: Enter to a no-op action, Ctrl+C to copyCellValueAction.
	 */
	private static final KeyStroke KEY_STROKE_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    private static final KeyStroke KEY_STROKE_CTRL_C = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK);
    private static final String ACTION_MAP_KEY_ENTER = "enter";
    private static final String ACTION_MAP_KEY_CTRL_C = "ctrlC";    
    
	private static final int OPTION_SORT_BY_TIME = 0;
	private static final int OPTION_SORT_BY_ID = 1;
	private static final int OPTION_SORT_BY_TYPE = 2;	
	
	private final ResourceBundle bundle = ResourceBundle.getBundle("shell", BundleControl.getLibBundleControl());		
	
	/**
	 * Suffixes that doCopyCellValue appends for system or internal entries.
	 */
	private final String stringSystemApp = " [" + bundle.getString("STRING_SYSTEM_APP") + "]";
	private final String stringInternalApp = " [" + bundle.getString("STRING_INTERNAL_APP") + "]";		
	
	private final ApplicationHome clientApplicationHome;
	/**
	 * Used in the pack lookup of getEpApp, in favourite checks and updates, and in app-name
	 * lookup; doUpdateFavorite does nothing when it is null or empty.
	 */
	private final String packId;
	
	private final ToggleView sortingToggleView;
	private final RecentCellView recentCellView;		
	private final RecentCloseCellView recentCloseCellView;		
			
	/**
	 * Rows of the table; index i here is table row i because no row sorter is installed.
	 */
	private final List<EpApp> epApps = new ArrayList<EpApp>();
	/**
	 * Both maps must hold exactly the entries in epApps, since close, activate and selection
	 * handling look up one side from the other.
	 */
	private final Map<EpApp, Application> epAppToApplication = new HashMap<EpApp, Application>();
	private final Map<Application, EpApp> applicationToEpApp = new HashMap<Application, EpApp>();
	
	private final DefaultListSelectionModel recentTableSelectionModel = new DefaultListSelectionModel();
	
	private final AbstractTableModel recentTableModel;
	private final DefaultTableCellRenderer recentTableCellRenderer;
	
	private final MouseListener recentTableMouseListener;
	private final ListSelectionListener recentTableSelectionListener;
	
	private final ListSelectionListener toggleViewListener;
	
	private final Action addToFavoriteAction;
	private final Action removeFromFavoriteAction;
	private final Action gotoSettingsAction;
	private final Action gotoConfigsAction;
	private final Action closeApplicationAction;
	
	private final Action closeRecentApplicationAction;
	private final Action copyCellValueAction;
	
	private final Comparator<EpApp> timeComparator;
	private final Comparator<EpApp> idComparator;
	private final Comparator<EpApp> typeComparator;
	
	// null until a sort option is chosen, so entries keep their insertion order
	private Comparator<EpApp> currentComparator;	

	private ButtonGroup buttonGroup;
	private JTable recentTable;
	private JScrollPane scrollPane;
	private JSeparator separator;
	private JLabel toggleViewPlaceHolder;
		
	RecentView(ApplicationHome clientApplicationHome) {
		this.clientApplicationHome = clientApplicationHome;
		this.packId = BusinessUtility.getPackId(this.clientApplicationHome);
		// Option order here defines the selection indexes the toggle view listener maps to
		// SORT_BY_TIME, SORT_BY_ID and SORT_BY_TYPE.
		sortingToggleView = new ToggleView(
				new Object[]{
						bundle.getString("ACTION_SORT_BY_TIME"),
						bundle.getString("ACTION_SORT_BY_ID"),
						bundle.getString("ACTION_SORT_BY_TYPE")
						},
				new Icon[]{
						new ImageIcon(getClass().getResource("/com/bririren/shell/resource/time16.png")),
						new ImageIcon(getClass().getResource("/com/bririren/shell/resource/name16_2.png")),
						new ImageIcon(getClass().getResource("/com/bririren/shell/resource/type16_4.png"))
						}, 
				true, true);
		
		// Shared by the cell views and the cell editor; like the popup's close action it closes
		// the currently selected entry, not a row passed to it.
		this.closeRecentApplicationAction = new AbstractAction(EMPTY_STRING, new ImageIcon(getClass().getResource("/com/bririren/shell/resource/close16_4.png"))) {

			@Override
			public void actionPerformed(ActionEvent e) {
				doCloseApplication();
			}
			
		};
		recentCellView = new RecentCellView(this.clientApplicationHome, closeRecentApplicationAction);
		recentCloseCellView = new RecentCloseCellView(closeRecentApplicationAction);				

		// Every cell of a row returns that row's EpApp; the renderer decides from the column
		// whether to draw the entry or its close cell.
		this.recentTableModel = new AbstractTableModel() {

			@Override
			public int getRowCount() {
				return epApps.size();
			}

			@Override
			public int getColumnCount() {
				return 2;
			}

			@Override
			public Object getValueAt(int rowIndex, int columnIndex) {
				return epApps.get(rowIndex);
			}
			
			// Only the close column is editable, so only it ever gets the RecentCellViewEditor set
			// in customizeTable.
			public boolean isCellEditable(int rowIndex, int columnIndex) {
	            if (columnIndex == 1) {
	                return true;
	            } else {
	                return false;
	            }
	        }
			
		};
		
		// Returns one shared view per column, re-targeted by setup for each cell before it is
		// painted.
		this.recentTableCellRenderer = new DefaultTableCellRenderer() {

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				if (column == 0) {
					recentCellView.setup((EpApp) value, isSelected);
					return recentCellView;
				} else {
					setHorizontalAlignment(SwingConstants.CENTER);
					recentCloseCellView.setup((EpApp) value, isSelected);
					return recentCloseCellView;
				}
			}
			
			 @Override
			public boolean isOpaque() {
				return false;
			}		
			
		};

		// Popup triggers fire on press on some platforms and on release on others, so both events
		// are checked.
		this.recentTableMouseListener = new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				doShowPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				doShowPopup(e);
			}

		};

		// Row selection drives activation through doRecentTableSelectionChanged.
		this.recentTableSelectionListener = new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				doRecentTableSelectionChanged(e);
			}

		};
		
		// Reads the toggle view's selected option; for example choosing the second option gives
		// index 1 and sorts by id, and an empty selection (-1) is ignored.
		this.toggleViewListener = new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				int index = ((ListSelectionModel) e.getSource()).getMinSelectionIndex();
				if (SORT_BY_TIME == index) {
					doSort(SORT_BY_TIME);
				} else if (SORT_BY_ID == index) {
					doSort(SORT_BY_ID);
				} else if (SORT_BY_TYPE == index) {
					doSort(SORT_BY_TYPE);
				}
			}
			
		};
		
		// The popup actions below act on the selected row, which doShowPopup selects before
		// showing the menu.
		this.addToFavoriteAction = new AbstractAction(bundle.getString("ACTION_ADD_TO_FAVORITE"), new ImageIcon(getClass().getResource("/com/bririren/shell/resource/fav16.png"))) {

			@Override
			public void actionPerformed(ActionEvent e) {
				doUpdateFavorite(true);
			}
			
		};

		this.removeFromFavoriteAction = new AbstractAction(bundle.getString("ACTION_REMOVE_FROM_FAVORITE"), new ImageIcon(getClass().getResource("/com/bririren/shell/resource/remove16.png"))) {

			@Override
			public void actionPerformed(ActionEvent e) {
				doUpdateFavorite(false);
			}
			
		};

		this.gotoSettingsAction = new AbstractAction(bundle.getString("ACTION_GOTO_SETTINGS")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				doGotoSettingsOrConfigs(true);
			}
			
		};

		this.gotoConfigsAction = new AbstractAction(bundle.getString("ACTION_GOTO_CONFIGS")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				doGotoSettingsOrConfigs(false);
			}
			
		};
		
		this.closeApplicationAction = new AbstractAction(bundle.getString("ACTION_CLOSE_APPLICATION"), new ImageIcon(getClass().getResource("/com/bririren/shell/resource/close16_3.png"))) {

			@Override
			public void actionPerformed(ActionEvent e) {
				doCloseApplication();				
			}
			
		};
		
		this.copyCellValueAction = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				doCopyCellValue();				
			}
			
		};
		
		// The comparators delegate to the doCompare methods; doSort stores the chosen one in
		// currentComparator for later inserts.
		this.timeComparator = new Comparator<EpApp>() {

			@Override
			public int compare(EpApp epApp1, EpApp epApp2) {
				return doCompareTime(epApp1, epApp2);
			}
			
		};
		
		this.idComparator = new Comparator<EpApp>() {

			@Override
			public int compare(EpApp epApp1, EpApp epApp2) {
				return doCompareId(epApp1, epApp2);
			}
			
		};
		
		this.typeComparator = new Comparator<EpApp>() {

			@Override
			public int compare(EpApp epApp1, EpApp epApp2) {
				return doCompareType(epApp1, epApp2);
			}
			
		};
		
		// initComponents creates recentTable, scrollPane and the placeholder, so postInit, which
		// configures them and registers listeners, must run after it.
		initComponents();
		postInit();
	}

	@Override
	public void applicationOpened(Application openedApplication) {
		EpApp epApp;
		if (applicationToEpApp.containsKey(openedApplication)) {
			epApp = applicationToEpApp.get(openedApplication);
		} else {
			String appCode = openedApplication.getApplicationHome().getAppCode();
			epApp = getEpApp(appCode); 
			if (epApp == null) {
				return;
			}
			// New entries go to the front; with no sort option chosen the sort below keeps that
			// order, so the newest opened entry is first.
			epApps.add(0, epApp);
			epAppToApplication.put(epApp, openedApplication);
			applicationToEpApp.put(openedApplication, epApp);
		}
		// With a null comparator Collections.sort uses natural order, which ComparableEpApp always
		// reports as equal, and since the sort is stable the list is left as it is.
		Collections.sort(epApps, currentComparator);
		// A full data change clears the JTable selection, so the entry's new index is looked up
		// and selected afterwards; that selection also activates the application through the
		// selection listener.
		recentTableModel.fireTableDataChanged();
		int index = epApps.indexOf(epApp);
		recentTableSelectionModel.setSelectionInterval(index, index);		
	}

	@Override
	public void applicationClosed(Application closedApplication) { 
		if (!applicationToEpApp.containsKey(closedApplication)) {
			return;
		}
		EpApp epApp = applicationToEpApp.get(closedApplication);
		int index = epApps.indexOf(epApp);
		// The index is found because the list and maps are kept in step.
		epApps.remove(index);
		epAppToApplication.remove(epApp);
		applicationToEpApp.remove(closedApplication);
		recentTableModel.fireTableDataChanged();
		// Ends the close cell's edit, so its button does not stay over another row.
		recentTable.removeEditor();
		// Runs the synthetic click of triggerUiUpdate after the row is gone.
		triggerUiUpdate();
	}

	@Override
	public void applicationActivated(Application activatedApplication) {
		if (!applicationToEpApp.containsKey(activatedApplication)) {
			return;
		}
		EpApp epApp = applicationToEpApp.get(activatedApplication);
		int index = epApps.indexOf(epApp);
		recentTableSelectionModel.setSelectionInterval(index, index);
	}
	
	/**
	 * Clears the three row structures, cleans up the child views and unregisters from the pool
	 * singleton that postInit registered with.
	 */
	public void cleanup() {
		epApps.clear();
		epAppToApplication.clear();
		applicationToEpApp.clear();
		sortingToggleView.cleanup();
		recentCellView.cleanup();
		recentCloseCellView.cleanup();
		ApplicationPool.getInstance().removeApplicationPoolListener(this);
	}
	
	/**
	 * Replaces the placeholder label with the toggle view in the same GroupLayout slot, then wires
	 * listeners; the pool listener is added after the table is built because pool events use
	 * recentTable and its models.
	 */
	private void postInit() {
		customizeTable();
		customizeScrollPane();
		sortingToggleView.setRowHeight(25);
		((GroupLayout) getLayout()).replace(toggleViewPlaceHolder, sortingToggleView);		
		sortingToggleView.addToggleViewListener(toggleViewListener);
		recentTable.addMouseListener(recentTableMouseListener);
		recentTableSelectionModel.addListSelectionListener(recentTableSelectionListener);
		ApplicationPool.getInstance().addApplicationPoolListener(this);
		// Enter by default moves the table selection to the next row, which here would activate
		// another application, so it is mapped to an action that does nothing.
		Action dummyAction = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// just disable default action
			}
			
		};
	    recentTable.getInputMap(JComponent.WHEN_FOCUSED).put(KEY_STROKE_ENTER, ACTION_MAP_KEY_ENTER);
	    recentTable.getActionMap().put(ACTION_MAP_KEY_ENTER, dummyAction);		
	    // This binding on the table's focused input map takes Ctrl+C away from the table's default
	    // copy handling and runs doCopyCellValue instead.
	    recentTable.getInputMap(JComponent.WHEN_FOCUSED).put(KEY_STROKE_CTRL_C, ACTION_MAP_KEY_CTRL_C);
	    recentTable.getActionMap().put(ACTION_MAP_KEY_CTRL_C, copyCellValueAction);
	}
	
	/**
	 * setModel must come before the column settings: with auto-created columns the model's two
	 * columns exist only after it, and getColumn(1) relies on them.
	 */
	private void customizeTable() {
		recentTable.setDefaultRenderer(Object.class, recentTableCellRenderer);
		recentTable.setDefaultEditor(Object.class, new RecentCellViewEditor(clientApplicationHome, closeRecentApplicationAction));
		recentTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		recentTable.setRowHeight(recentCellView.getPreferredSize().height + 2);
		recentTable.setIntercellSpacing(INTERCELL_SPACE);
		recentTable.setShowVerticalLines(false);
        recentTable.setAutoCreateRowSorter(false);
        recentTable.setAutoCreateColumnsFromModel(true);
        recentTable.setGridColor(UISetting.getTableGridColor());
        recentTable.setOpaque(UISetting.isTableOpaque());
		recentTable.setModel(recentTableModel);
		recentTable.setSelectionModel(recentTableSelectionModel);
		recentTable.setTableHeader(null);
		recentTableSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The close column is pinned to 20 pixels by equal preferred, minimum and maximum widths;
		// column 0 takes the rest under AUTO_RESIZE_ALL_COLUMNS.
		recentTable.getColumnModel().getColumn(1).setPreferredWidth(20);
		recentTable.getColumnModel().getColumn(1).setMinWidth(20);
		recentTable.getColumnModel().getColumn(1).setMaxWidth(20);
	}
	
	private void customizeScrollPane() {
		// Transparent viewport and scroll pane let the parent's background show through; columns
		// always fit the width, so no horizontal scrollbar is needed.
		scrollPane.getViewport().setOpaque(false);
		scrollPane.setOpaque(false);					
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER); 
	}
	
	/**
	 * Looks first for the code within this pack, joining EP_APP_PACK to EP_APP and ordering by
	 * type and pack app id, then falls back to EP_APP alone; only the first row is used, and null
	 * means neither query found the code.
	 */
	private EpApp getEpApp(String appCode) {
		List<Object> epAppResultList = LocalPersistence.getResultList(
				EpApp.class, 
				"SELECT EP_APP_PACK.APP_ID, EP_APP_PACK.REF_APP_ID, EP_APP_PACK.APP_CODE, APP_TYPE, APP_URL, IMG_URL, INTERNAL, SYS_FLG " +
				  "FROM EP_APP_PACK, EP_APP " +
				 "WHERE EP_APP_PACK.APP_CODE = EP_APP.APP_CODE " +
				   "AND PACK_ID = ? " +
				   "AND EP_APP_PACK.APP_CODE = ? " +
				 "ORDER BY APP_TYPE, EP_APP_PACK.APP_ID", 
				new Object[]{packId, appCode}); 
		if (epAppResultList == null || epAppResultList.isEmpty()) {
			epAppResultList = LocalPersistence.getResultList(
					EpApp.class, "SELECT APP_ID, REF_APP_ID, APP_CODE, APP_TYPE, APP_URL, IMG_URL, INTERNAL, SYS_FLG " +
					               "FROM EP_APP " +
					              "WHERE APP_CODE = ?", 
					new Object[]{appCode});
			if (epAppResultList == null || epAppResultList.isEmpty()) {
				return null;
			}
		}
		EpApp epApp = (EpApp) epAppResultList.get(0);
		epAppResultList.clear();
		// The name is resolved per pack and code with the client's charset rather than taken from
		// the query.
		epApp.setAppName(BusinessUtility.getAppName(packId, epApp.getAppCode(), clientApplicationHome.getCharset()));
		// The open time, wrapped in parentheses, is kept in helpfile; doCompareTime sorts on this
		// text and doCopyCellValue copies it.
		epApp.setHelpfile("(" + Formatting.getTimeFormatInstance().format(new Date(System.currentTimeMillis())) + ")");	
		// Negative of the current time plus the list size; for example at 5000 ms with 3 entries
		// the key is -5003.
		epApp.setRecKey(new BigDecimal(-1L * (System.currentTimeMillis() + epApps.size())));
		// The returned entry is a ComparableEpApp copy of the query result, so a null comparator
		// can sort the list.
		return new ComparableEpApp(epApp);
	}
	
	private void triggerUiUpdate() {
		// Works on a new thread and produces a real press and release through the platform input
		// queue at the pointer's height in the table.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// getLocationOnScreen needs the table to be showing, so nothing is done
					// otherwise.
					if (!recentTable.isShowing()) return;
					Robot rbt = new Robot();
					Point oriMousePoint = MouseInfo.getPointerInfo().getLocation();
					Point tablePoint = recentTable.getLocationOnScreen();
					// Table coordinates one pixel in from the left; for example a pointer at
					// screen y 540 over a table whose top is at 500 gives (1, 40).
					Point clickPoint = new Point(1, oriMousePoint.y - tablePoint.y);
					if (!recentTable.getVisibleRect().contains(clickPoint)
							|| recentTable.rowAtPoint(clickPoint) != recentTableSelectionModel.getMinSelectionIndex()) return;
					// Moves the pointer one pixel inside the table's left edge at the pointer's
					// current height, clicks there, then puts the pointer back. The click is
					// made only inside the visible table and on the selected row or empty area.
					rbt.mouseMove(tablePoint.x + 1, oriMousePoint.y);
					rbt.mousePress(InputEvent.BUTTON1_MASK);
					rbt.mouseRelease(InputEvent.BUTTON1_MASK);
					rbt.mouseMove(oriMousePoint.x, oriMousePoint.y);
				} catch (AWTException ex) {
					// Only Robot creation declares AWTException, so in that case no click is made
					// and the error is logged.
					LOG.error("Failed to updatePool", ex);
				}
			}
			
		});
		thread.start();
		
	}	
	
	/**
	 * The model ignores the column, so -1 still returns the EpApp of the given row.
	 */
	protected EpApp getEpApp(JTable table, int row) {
		return (EpApp) table.getValueAt(row, -1);
	}
	
	private void doRecentTableSelectionChanged(ListSelectionEvent e) {
		// Waits for the final event of a drag or change sequence so activation happens once.
		if (e.getValueIsAdjusting()) {
			return;
		}
		int selectionIndex = recentTableSelectionModel.getMinSelectionIndex();
		// An empty selection (-1) or a stale index past the list end activates nothing.
		if (selectionIndex < 0 || selectionIndex >= epApps.size()) {
			return;
		}
		EpApp epApp = epApps.get(selectionIndex);
		Application application = epAppToApplication.get(epApp);
		ApplicationPool.getInstance().activateApplication(application);		
	}
	
	private void doShowPopup(MouseEvent mouseEvent) {
		if (!mouseEvent.isPopupTrigger()) {
			return;
		}
		// Row under the pointer; clicks below the last row give -1 and show no menu.
		int row = recentTable.rowAtPoint(mouseEvent.getPoint());
		if (row < 0) {
			return;
		}
		EpApp epApp = epApps.get(row);
		if (APP_TYPE_G.equals(epApp.getAppType())) {
			return;
		}
		// Selecting the row first is what makes the menu actions, which read the selection, act on
		// it.
		recentTableSelectionModel.setSelectionInterval(row, row);
		JPopupMenu popupMenu = new JPopupMenu();
		// The favourite entry appears only for entries that are neither internal nor system apps,
		// and shows add or remove from the current favourite state.
		if (!ShellUtility.getInstance().isInternalApp(epApp.getAppCode()) && !ShellUtility.getInstance().isSystemApp(epApp.getAppCode())) {
			popupMenu.add(ShellUtility.getInstance().isFavoriteApp(packId, epApp, clientApplicationHome.getUserId()) ? removeFromFavoriteAction : addToFavoriteAction);
			popupMenu.add(new JPopupMenu.Separator());
		}
		popupMenu.add(gotoSettingsAction);
		popupMenu.add(gotoConfigsAction);
		// System apps get no close entry, matching the check in doCloseApplication.
		if (!ShellUtility.getInstance().isSystemApp(epApp.getAppCode())) {
			popupMenu.add(new JPopupMenu.Separator());
			popupMenu.add(closeApplicationAction);
		}
		popupMenu.show(recentTable, mouseEvent.getX(), mouseEvent.getY());
	}
	
	private void doUpdateFavorite(boolean addToFavorite) {
		// Favourites are stored per pack, so without a pack id nothing is changed.
		if (packId == null || packId.isEmpty()) {
			LOG.debug("no pack id defined");
			return;
		}
		int selectionIndex = recentTableSelectionModel.getMinSelectionIndex();
		if (selectionIndex < 0 || selectionIndex >= epApps.size()) {
			return;
		}
		EpApp epApp = epApps.get(selectionIndex);
		// Entries of type 'G' and entries with internal flag 'Y' are never added or removed.
		if (APP_TYPE_G.equals(epApp.getAppType()) || CHARACTER_Y.equals(epApp.getInternal())) {
			return;
		}
		if (ShellUtility.getInstance().updateFavorite(packId, epApp.getAppId(), clientApplicationHome.getUserId(), addToFavorite)) {
			// Only a successful update repaints the row.
			recentTableModel.fireTableRowsUpdated(selectionIndex, selectionIndex);
		}			
	}
	
	private void doGotoSettingsOrConfigs(boolean gotoSettings) {
		int selectionIndex = recentTableSelectionModel.getMinSelectionIndex();
		if (selectionIndex < 0 || selectionIndex >= epApps.size()) {
			return;
		}
		EpApp epApp = epApps.get(selectionIndex);
		if (APP_TYPE_G.equals(epApp.getAppType())) {
			return;
		}
		// Copies the client's charset, location, organisation and user into a home for the
		// selected app's code, which is passed as the target of the opened application.
		ApplicationHome mockupApplicationHome = new ApplicationHome(
				epApp.getAppCode(), clientApplicationHome.getCharset(), 
				clientApplicationHome.getLocId(), clientApplicationHome.getOrgId(), 
				clientApplicationHome.getUserId());
		// Opens SYSSET for settings or SYSCFG for configs.
		ApplicationPool.getInstance().openApplication(gotoSettings ? "SYSSET" : "SYSCFG", clientApplicationHome, mockupApplicationHome);
	}
	
	/**
	 * The list entry is not removed here; it goes when the pool reports the close through
	 * applicationClosed.
	 */
	private void doCloseApplication() {
		int selectionIndex = recentTableSelectionModel.getMinSelectionIndex();
		if (selectionIndex < 0 || selectionIndex >= epApps.size()) {
			return;
		}
		EpApp epApp = epApps.get(selectionIndex);
		Application application = epAppToApplication.get(epApp);
		// System apps are never closed from this view.
		if (ShellUtility.getInstance().isSystemApp(epApp.getAppCode())) {
			return;
		}
		ApplicationPool.getInstance().closeApplication(application, 1);
	}

	private void doSort(int sortBy) {
		// The selected entry is remembered before sorting because the sort changes its index and
		// fireTableDataChanged clears the selection.
		int selectedIndex = recentTableSelectionModel.getMinSelectionIndex();
		EpApp epApp = selectedIndex >= 0 && selectedIndex < epApps.size() ? epApps.get(selectedIndex) : null;
		if (SORT_BY_TIME == sortBy) {
			// The assignment stores the chosen comparator, so later inserts in applicationOpened
			// keep this order.
			Collections.sort(epApps, currentComparator = timeComparator);
		} else if (SORT_BY_ID == sortBy) {
			Collections.sort(epApps, currentComparator = idComparator);
		} else if (SORT_BY_TYPE == sortBy) {
			Collections.sort(epApps, currentComparator = typeComparator);
		} else {
			// An unknown option returns before currentComparator is changed.
			return;
		}
		recentTableModel.fireTableDataChanged();
		if (epApp != null) {
			int index = epApps.indexOf(epApp);
			recentTableSelectionModel.setSelectionInterval(index, index);
		}
	}
	
	/**
	 * Descending order of the open-time text; null counts as empty, the smallest string, so after
	 * negation entries without a time sort last.
	 */
	private int doCompareTime(EpApp epApp1, EpApp epApp2) {
		String time1 = epApp1.getHelpfile() == null ? EMPTY_STRING : epApp1.getHelpfile();
		String time2 = epApp2.getHelpfile() == null ? EMPTY_STRING : epApp2.getHelpfile();
		return -time1.compareTo(time2);
	}

	/**
	 * Ascending by app id with null first as empty; equal ids fall back to newest open time first.
	 */
	private int doCompareId(EpApp epApp1, EpApp epApp2) {
		String id1 = epApp1.getAppId() == null ? EMPTY_STRING : epApp1.getAppId();
		String id2 = epApp2.getAppId() == null ? EMPTY_STRING : epApp2.getAppId();
		int idResult = id1.compareTo(id2);
		if (idResult != 0) {
			return idResult;
		}
		return doCompareTime(epApp1, epApp2);
	}

	/**
	 * Flags sort descending, system flag before internal flag, then by id; for example 'Y' against
	 * a null flag read as 'N' compares as 11, negated to -11, so the 'Y' entry comes first.
	 */
	private int doCompareType(EpApp epApp1, EpApp epApp2) {
		Character sysFlg1 = epApp1.getSysFlg() == null ? CHARACTER_N : epApp1.getSysFlg();
		Character sysFlg2 = epApp2.getSysFlg() == null ? CHARACTER_N : epApp2.getSysFlg();
		int sysFlgResult = -sysFlg1.compareTo(sysFlg2);
		if (sysFlgResult != 0) {
			return sysFlgResult;
		}		
		Character internal1 = epApp1.getInternal() == null ? CHARACTER_N : epApp1.getInternal();
		Character internal2 = epApp2.getInternal() == null ? CHARACTER_N : epApp2.getInternal();
		int internalResult = -internal1.compareTo(internal2);
		if (internalResult != 0) {
			return internalResult;
		}
		return doCompareId(epApp1, epApp2);
	}
	
	/**
	 * Copies two tab-separated lines: id, code and time, then name and type suffix; system apps
	 * omit the id, and the code is left empty when it equals the id.
	 */
	private void doCopyCellValue() {
		int selectionIndex = recentTableSelectionModel.getMinSelectionIndex();
		if (selectionIndex < 0 || selectionIndex >= epApps.size()) {
			return;
		}
		EpApp epApp = epApps.get(selectionIndex);
		String appId = epApp.getAppId();
		String appCode = epApp.getAppCode();
		String time = epApp.getHelpfile();
		String appName = epApp.getAppName();
		String type = ShellUtility.getInstance().isSystemApp(appCode) ? stringSystemApp : ShellUtility.getInstance().isInternalApp(appCode) ? stringInternalApp : EMPTY_STRING;
		StringBuilder stringBuilder = new StringBuilder();			
		stringBuilder.append(ShellUtility.getInstance().isSystemApp(appCode) ? EMPTY_STRING : appId);
		// Separators are added only when something precedes them; for example id "A1", code "A1",
		// time "(t)", name "N" with no suffix gives "A1\t\t(t)\nN\t".
		stringBuilder.append(stringBuilder.length() == 0 ? EMPTY_STRING : TAB).append(appCode != null && !appCode.equals(appId) ? appCode : EMPTY_STRING);
		stringBuilder.append(stringBuilder.length() == 0 ? EMPTY_STRING : TAB).append(time);
		stringBuilder.append(stringBuilder.length() == 0 ? EMPTY_STRING : LINE_FEED).append(appName);
		stringBuilder.append(stringBuilder.length() == 0 ? EMPTY_STRING : TAB).append(type);
		StringSelection stringSelection = new StringSelection(stringBuilder.toString());
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// StringSelection serves as both the contents and their clipboard owner.
		clipboard.setContents(stringSelection, stringSelection);
	}

	/**
	 * compareTo reports every pair as equal, so sorting these entries in natural order leaves
	 * their order unchanged.
	 */
	private static class ComparableEpApp extends EpApp implements Comparable<EpApp> {

		@Override
		public int compareTo(EpApp epApp) {
			return 0;
		}
		
		private ComparableEpApp(EpApp epApp) {
			try {
				// Copies the bean properties of the query result into this instance; a failure is
				// logged and leaves a partly filled copy.
				BeanUtils.copyProperties(this, epApp);
			} catch (Throwable th) {
				LOG.error("error creating instance", th);
			}
		}
		
	}		

	/** Builds the form components and their layout. */
    private void initComponents() {
        // The placeholder only reserves the toggle view's slot until postInit replaces it.
        buttonGroup = new ButtonGroup();
        toggleViewPlaceHolder = new JLabel();
        separator = new JSeparator();
        scrollPane = new JScrollPane();
        recentTable = new JTable();

        setOpaque(false);

        scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        scrollPane.setOpaque(false);

        recentTable.setOpaque(false);
        scrollPane.setViewportView(recentTable);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE)
            .addComponent(separator)
            .addComponent(toggleViewPlaceHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Top to bottom: the placeholder at a fixed 25 pixels, the separator, then the scroll pane
        // taking all remaining height, with no gaps between them.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(toggleViewPlaceHolder, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE))
        );
    }
	
}
