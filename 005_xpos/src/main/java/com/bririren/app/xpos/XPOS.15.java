package com.bririren.app.xpos;

import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.pst.entity.PosTmpItem;
import com.bririren.pst.entity.PosTmpMas;
import com.solrolin.epbdtm.controller.EpbCellEditor;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class XPOS
		extends JInternalFrame
		implements EpbApplication, BarCodeScannerListener {

	/**
	 * Instance variables
	 */
	private int _currentGroupIndex = -1;
	private String _currentGroupId = "";
	private String _currentGroupName = "";
	private int menuMaxPageIndex;
	private List<PosTmpMas> groupList = new ArrayList<PosTmpMas>();
	private Map<String, List<PosTmpItem>> groupDetailMap = new HashMap<String, List<PosTmpItem>>();
	private final Map<JButton, PosTmpMas> buttonToTmpInfoMapping = new HashMap<JButton, PosTmpMas>();
	private final Map<JButton, PosTmpItem> buttonToPluInfoMapping = new ConcurrentHashMap<JButton, PosTmpItem>();

	/**
	 * Designer variable
	 */
	public JButton backButton;
	public JTextField currentGroupDescTextField;
	public JButton d10ToggleButton;
	public JButton d11ToggleButton;
	public JButton d12ToggleButton;
	public JButton d13ToggleButton;
	public JButton d14ToggleButton;
	public JButton d15ToggleButton;
	public JButton d16ToggleButton;
	public JButton d17ToggleButton;
	public JButton d18ToggleButton;
	public JButton d19ToggleButton;
	public JButton d1ToggleButton;
	public JButton d20ToggleButton;
	public JButton d21ToggleButton;
	public JButton d22ToggleButton;
	public JButton d23ToggleButton;
	public JButton d24ToggleButton;
	public JButton d25ToggleButton;
	public JButton d2ToggleButton;
	public JButton d3ToggleButton;
	public JButton d4ToggleButton;
	public JButton d5ToggleButton;
	public JButton d6ToggleButton;
	public JButton d7ToggleButton;
	public JButton d8ToggleButton;
	public JButton d9ToggleButton;
	public JButton g1ToggleButton;
	public JButton g2ToggleButton;
	public JButton g3ToggleButton;
	public JButton g4ToggleButton;
	public JButton g5ToggleButton;

	/**
	 * Private cell editor listener class
	 */
	private final class TableCellEditorListener
			implements CellEditorListener {

		public void editingStopped(ChangeEvent e) {
			try {
				EpbCellEditor epbCellEditor = (EpbCellEditor) e.getSource();
				EpbTableModel epbTableModel = epbCellEditor.getEpbTableModel();
				int row = epbCellEditor.getEditingRow();
				String columnName = epbCellEditor.getEditingColumnName();
				Object originalValue = epbCellEditor.getOriginalValue();
				Object editedValue = epbCellEditor.getCellEditorValue();
				Map<String, Object> currentColumnToValueMapping = epbTableModel.getColumnToValueMapping(row);
				// columnUpdated runs only when the value really changed, with null handled on both
				// sides; a value set to the same content does nothing.
				if (originalValue == null && editedValue != null
						|| originalValue != null && editedValue == null
						|| originalValue != null && editedValue != null && !originalValue.equals(editedValue)) {
					columnUpdated(row, columnName, editedValue, currentColumnToValueMapping);
				}
			} catch (Throwable th) {
				Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
				EpbExceptionMessenger.showExceptionMessage(th);
			}

		}

		public void editingCanceled(ChangeEvent e) {
		}
	}

	/**
	 * Copies an edited cash-carry or takeaway flag of a table row into the
	 * corresponding POS line.
	 */
	private void columnUpdated(int row, String columnName, Object value, Map<String, Object> currentColumnToValueMapping) {
		if ("CASH_CARRY".equals(columnName)) {
			// The flag is read from the row's column map, not from the value argument; null counts
			// as false.
			Boolean cashCarryFlg = currentColumnToValueMapping.get("CASH_CARRY") == null ? false : (Boolean) currentColumnToValueMapping.get("CASH_CARRY");
			EpbPosGlobal.epbPoslogic.getPosLine(row);
			// The flag is written through epbPosLine right after getPosLine(row); keep the two
			// calls together. A cash-carry change does not recalculate totals.
			EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = cashCarryFlg ? 'Y' : 'N';
			
		} else if ("TAKEAWAY".equals(columnName)) {
			Boolean takeawayFlg = currentColumnToValueMapping.get("TAKEAWAY") == null ? false : (Boolean) currentColumnToValueMapping.get("TAKEAWAY");
			//Modify single line's takeaway flag
			//Recalculate Service / Addition charge item for Take Away
			EpbPosGlobal.epbPoslogic.getPosLine(row);
			EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.takeawayFlg = takeawayFlg ? 'Y' : 'N';
			// Additional charges, document totals and the screen are refreshed only when
			// createServiceChargeItem returns true.
			if (EpbPosLogicEx.createServiceChargeItem()) {
				EpbPosLogicEx.createAdditionalChargeItem(false);
				EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
				setScreen();

			}
		}

	}

	private void restoreTmpMenuButton() {
		try {
			for (int i = 0;
					i < 5;
					++i) {
				// Maps i from 0 to 4 to g1 to g5; every other value falls through to g5.
				JButton jButton = (i == 0) ? g1ToggleButton : (i == 1) ? g2ToggleButton : (i == 2) ? g3ToggleButton : (i == 3) ? g4ToggleButton : g5ToggleButton;
				jButton.setText("");
				jButton.setIcon(null);
				jButton.setToolTipText(null);
				jButton.setForeground(Color.GRAY);
			}

			// Dropping the mapping keeps blanked buttons from being matched to a group later.
			buttonToTmpInfoMapping.clear();
		} catch (Throwable th) {
			Logger.getLogger(getClass().getName()).
					log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
			EpbExceptionMessenger.showExceptionMessage(th);
		}
	}

	/**
	 * Parses an "R,G,B" string; returns null when it is missing or malformed.
	 */
	private Color getColor(String colorString) {
		if (colorString == null || colorString.isEmpty()) {
			return null;
		}

		// A limit of -1 keeps trailing empty fields, so "1,2," yields three parts and then fails
		// to parse instead of being treated as two parts.
		String[] rgbStrings = colorString.split(",", -1);
		if (rgbStrings.length != 3) {
			return null;
		}

		int[] rgbInts = new int[3];
		for (int i = 0;i < 3;++i) {
			try {
				rgbInts[i] = Integer.parseInt(rgbStrings[i].trim());
			} catch (Throwable th) {
				return null;
			}
		}

		// Each component must be 0 to 255; the Color constructor rejects other values with
		// IllegalArgumentException, which this method does not catch.
		Color color = new Color(rgbInts[0], rgbInts[1], rgbInts[2]);

		return color;
	}

	private void restoreMenuButtonColor() {
		try {
			Color color = getColor("240,240,240");
			for (int i = 0;
					i < 5;
					++i) {
				JButton jButton = (i == 0) ? g1ToggleButton : (i == 1) ? g2ToggleButton : (i == 2) ? g3ToggleButton : (i == 3) ? g4ToggleButton : g5ToggleButton;
				jButton.setForeground(Color.GRAY);
				jButton.setBackground(color);
				jButton.setContentAreaFilled(true);
				jButton.setOpaque(false);
			}
		} catch (Throwable th) {
			Logger.getLogger(getClass().getName()).
					log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
			EpbExceptionMessenger.showExceptionMessage(th);
		}

	}

	private void restorePluButtonColor() {
		try {
			Color color = getColor("240,240,240");
			for (int i = 0;
					i < 25;
					++i) {
				// Maps i from 0 to 24 to d1 to d25; every other value falls through to d25.
				JButton jButton = (i == 0) ? d1ToggleButton : (i == 1) ? d2ToggleButton : (i == 2) ? d3ToggleButton : (i == 3) ? d4ToggleButton : (i == 4) ? d5ToggleButton : (i == 5) ? d6ToggleButton : (i == 6) ? d7ToggleButton : (i == 7) ? d8ToggleButton : (i == 8) ? d9ToggleButton : (i == 9) ? d10ToggleButton : (i == 10) ? d11ToggleButton : (i == 11) ? d12ToggleButton : (i == 12) ? d13ToggleButton : (i == 13) ? d14ToggleButton : (i == 14) ? d15ToggleButton : (i == 15) ? d16ToggleButton : (i == 16) ? d17ToggleButton : (i == 17) ? d18ToggleButton : (i == 18) ? d19ToggleButton : (i == 19) ? d20ToggleButton : (i == 20) ? d21ToggleButton : (i == 21) ? d22ToggleButton : (i == 22) ? d23ToggleButton : (i == 23) ? d24ToggleButton : d25ToggleButton;
				jButton.setForeground(Color.GRAY);
				jButton.setBackground(color);
				jButton.setContentAreaFilled(true);
				jButton.setOpaque(false);
			}
		} catch (Throwable th) {
			Logger.getLogger(getClass().getName()).
					log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
			EpbExceptionMessenger.showExceptionMessage(th);
		}

	}

	private void restorePluButton() {
		try {
			for (int i = 0;
					i < 25;
					++i) {
				JButton jButton = (i == 0) ? d1ToggleButton : (i == 1) ? d2ToggleButton : (i == 2) ? d3ToggleButton : (i == 3) ? d4ToggleButton : (i == 4) ? d5ToggleButton : (i == 5) ? d6ToggleButton : (i == 6) ? d7ToggleButton : (i == 7) ? d8ToggleButton : (i == 8) ? d9ToggleButton : (i == 9) ? d10ToggleButton : (i == 10) ? d11ToggleButton : (i == 11) ? d12ToggleButton : (i == 12) ? d13ToggleButton : (i == 13) ? d14ToggleButton : (i == 14) ? d15ToggleButton : (i == 15) ? d16ToggleButton : (i == 16) ? d17ToggleButton : (i == 17) ? d18ToggleButton : (i == 18) ? d19ToggleButton : (i == 19) ? d20ToggleButton : (i == 20) ? d21ToggleButton : (i == 21) ? d22ToggleButton : (i == 22) ? d23ToggleButton : (i == 23) ? d24ToggleButton : d25ToggleButton;
				jButton.setText("");
				jButton.setIcon(null);
				jButton.setToolTipText(null);
			}

			// Cleared together with the button text so a blank button keeps no item.
			buttonToPluInfoMapping.clear();
		} catch (Throwable th) {
			Logger.getLogger(getClass().getName()).
					log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
			EpbExceptionMessenger.showExceptionMessage(th);
		}

	}

	private void actionButton(JButton actionButton) {
		// Focus is requested before the button's action runs.
		actionButton.requestFocusInWindow();
		doMenuButton(actionButton);

	}

	private void doBack() {
		// Clears the item buttons and shows page 1 of the current group again before hiding the
		// back button.
		restorePluButton();
		linkPluId(_currentGroupId, 1);
		backButton.setVisible(false);
	}

	private void linkCacheTmpIdMenu() {
		try {
			// With no cached tmp id, the first menu page is shown and its first button is clicked.
			if (EpbPosGlobal.epbPoslogic.epbPosSetting.cacheTmpId == null || EpbPosGlobal.epbPoslogic.epbPosSetting.cacheTmpId.trim().length() == 0) {
				linkMenu(1);
				_currentGroupIndex = 1;
				actionButton(g1ToggleButton);
				return;
			}

			int index = 0;
			for (PosTmpMas posTmpMas : groupList) {
				++index;
				if ((_currentGroupId.equals(posTmpMas.getTmpId()))) {
					break;
				}

			}
			// Converts the 1-based position into a 5-per-page page number: position 7 gives page
			// 2, position 10 also page 2. If _currentGroupId is not in groupList, index ends at
			// groupList.size(), so the last page is shown; an empty list gives page 0.
			index = ((index % 5) == 0) ? index / 5 : index / 5 + 1;
			linkMenu(index);
			_currentGroupIndex = index;
			// HashMap iteration order is unspecified, so if two buttons hold the same tmp id,
			// either may be clicked. If none matches, no button is clicked.
			for (JButton button : buttonToTmpInfoMapping.keySet()) {
				PosTmpMas tmpIdPlusInfo = buttonToTmpInfoMapping.get(button);
				if (tmpIdPlusInfo.getTmpId().equals(_currentGroupId)) {
					actionButton(button);
					return;
				}

			}
		} catch (Throwable th) {
			Logger.getLogger(getClass().getName()).
					log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
			EpbExceptionMessenger.showExceptionMessage(th);
		}

	}

	private void linkMenu(int pageIndex) {
		try {
			// Only colours are reset here; text, icons and buttonToTmpInfoMapping are reset by
			// restoreTmpMenuButton, so slots past the last group keep their old content unless
			// that runs first.
			restoreMenuButtonColor();
			Iterator iterator = groupList.iterator();
			if (!(iterator.hasNext())) {
				menuMaxPageIndex = 1;
				return;
			}

			// Ceiling of size / 5: 12 groups give 2 + 1 = 3 pages. An empty list leaves it at 1.
			menuMaxPageIndex = groupList.size() / 5 + (groupList.size() % 5 == 0 ? 0 : 1);

			// Page numbers are 1-based and item positions are 1-based; page 2 covers items 6 to
			// 10.
			int tmpIndexStart = ((pageIndex - 1) * 5) + 1;
			int tmpIndexEnd = (pageIndex * 5);
			int i = 1;
			while (iterator.hasNext()) {
				if (i < tmpIndexStart) {
					iterator.next();
					++i;
					continue;
				} else if (i > tmpIndexEnd) {
					return;
				}

				PosTmpMas tmpIdPlusInfo = (PosTmpMas) iterator.next();
				// The slot is the position modulo 5, so position 6 goes to g1 and position 10 to
				// g5.
				if ((i % 5) == 1) {
					linkMenu(tmpIdPlusInfo, g1ToggleButton);
					g1ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 5) == 2) {
					linkMenu(tmpIdPlusInfo, g2ToggleButton);
					g2ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 5) == 3) {
					linkMenu(tmpIdPlusInfo, g3ToggleButton);
					g3ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 5) == 4) {
					linkMenu(tmpIdPlusInfo, g4ToggleButton);
					g4ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 5) == 0) {
					linkMenu(tmpIdPlusInfo, g5ToggleButton);
					g5ToggleButton.setForeground(Color.BLACK);
				}

				++i;
			}
		} catch (Throwable th) {
			Logger.getLogger(getClass().getName()).
					log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
			EpbExceptionMessenger.showExceptionMessage(th);
		}

	}

	private void linkPluId(String tmpId, int pageIndex) {
		try {
			// Only colours are reset; restorePluButton clears text, icons and
			// buttonToPluInfoMapping.
			restorePluButtonColor();
			// groupDetailMap is keyed by tmp id; an unknown id or an empty list leaves every item
			// button blank.
			List<PosTmpItem> results = (List<PosTmpItem>) groupDetailMap.get(tmpId);
			if (results == null || results.isEmpty()) {
				return;
			}

			Iterator iterator = results.iterator();
			// Same paging as linkMenu with 25 slots: page 2 covers items 26 to 50, and item 26
			// lands on d1 because 26 % 25 is 1.
			int pluIndexStart = ((pageIndex - 1) * 25) + 1;
			int pluIndexEnd = (pageIndex * 25);
			int i = 1;
			while (iterator.hasNext()) {
				if (i < pluIndexStart) {
					iterator.next();
					++i;
					continue;
				} else if (i > pluIndexEnd) {
					return;
				}

				PosTmpItem pluIdPlusInfo = (PosTmpItem) iterator.next();
				if ((i % 25) == 1) {
					link(pluIdPlusInfo, d1ToggleButton);
					d1ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 2) {
					link(pluIdPlusInfo, d2ToggleButton);
					d2ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 3) {
					link(pluIdPlusInfo, d3ToggleButton);
					d3ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 4) {
					link(pluIdPlusInfo, d4ToggleButton);
					d4ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 5) {
					link(pluIdPlusInfo, d5ToggleButton);
					d5ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 6) {
					link(pluIdPlusInfo, d6ToggleButton);
					d6ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 7) {
					link(pluIdPlusInfo, d7ToggleButton);
					d7ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 8) {
					link(pluIdPlusInfo, d8ToggleButton);
					d8ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 9) {
					link(pluIdPlusInfo, d9ToggleButton);
					d9ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 10) {
					link(pluIdPlusInfo, d10ToggleButton);
					d10ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 11) {
					link(pluIdPlusInfo, d11ToggleButton);
					d11ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 12) {
					link(pluIdPlusInfo, d12ToggleButton);
					d12ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 13) {
					link(pluIdPlusInfo, d13ToggleButton);
					d13ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 14) {
					link(pluIdPlusInfo, d14ToggleButton);
					d14ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 15) {
					link(pluIdPlusInfo, d15ToggleButton);
					d15ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 16) {
					link(pluIdPlusInfo, d16ToggleButton);
					d16ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 17) {
					link(pluIdPlusInfo, d17ToggleButton);
					d17ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 18) {
					link(pluIdPlusInfo, d18ToggleButton);
					d18ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 19) {
					link(pluIdPlusInfo, d19ToggleButton);
					d19ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 20) {
					link(pluIdPlusInfo, d20ToggleButton);
					d20ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 21) {
					link(pluIdPlusInfo, d21ToggleButton);
					d21ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 22) {
					link(pluIdPlusInfo, d22ToggleButton);
					d22ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 23) {
					link(pluIdPlusInfo, d23ToggleButton);
					d23ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 24) {
					link(pluIdPlusInfo, d24ToggleButton);
					d24ToggleButton.setForeground(Color.BLACK);
				} else if ((i % 25) == 0) {
					link(pluIdPlusInfo, d25ToggleButton);
					d25ToggleButton.setForeground(Color.BLACK);
				}

				++i;
			}
		} catch (Throwable th) {
			Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
			EpbExceptionMessenger.showExceptionMessage(th);
		} finally {
			// Runs on every exit, including the early return and any exception, so the group
			// description always follows _currentGroupName.
			currentGroupDescTextField.setText(_currentGroupName);
		}

	}
}
