package com.bririren.app.xpos;

import com.bririren.app.xpos.utl.XposBussinessUtility;
import com.bririren.app.xpos.utl.XposGlobal;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.View;
import com.bririren.pst.entity.PosDayCloseAmt;
import com.bririren.pst.entity.PosmasHold;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

public class MainView extends View {
	private final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getAppBundleControl());
	private final ApplicationHome applicationHome;
	/**
	 * Static and not final, so a change affects every MainView built afterwards, but not one
	 * already built, because the inset is computed once in the constructor.
	 */
	private static float FONT_MULTIPLIER = 2.2f;
	/**
	 * Fixed at construction and not recomputed when the font or the row height changes later.
	 */
	private final int tableCellBorderVerticalInset;
	public MainView(ApplicationHome applicationHome) {
		this.applicationHome = applicationHome;
		// Runs first in the constructor, before any action, table model or component is created.
		XposBussinessUtility.initialize(this.applicationHome.getOrgId(), this.applicationHome.getLocId());
		int defaultRowHeight = getDefaultRowHeight();
		JLabel label = new JLabel("*");
		// Measures a one-character label at the enlarged table font. A 12-point base font becomes
		// 12 * 2.2 = 26.4 points. Only the label's height is used.
		label.setFont(label.getFont().deriveFont(label.getFont().getSize() * FONT_MULTIPLIER));
		// The padding that centres one line of the enlarged font inside a default-height row, with
		// each side getting half the spare height. For example, a row of 60 and a label of 41 give
		// (60 - 41) / 2 = 9, with integer division dropping the half pixel. If the label is taller
		// than the row, the result is negative.
		tableCellBorderVerticalInset = (defaultRowHeight - label.getPreferredSize().height) / 2;
		// Shared by this view and the second view. The event source is compared by reference, and
		// only those two sources adjust a table; resizes of any other component are ignored. The
		// secondView field initializer has already run by the time this body executes, so the
		// reference is set.
		componentListener = new ComponentAdapter() {

			public void componentResized(ComponentEvent e) {
				if(e.getSource() == MainView.this) {
					adjustRowHeight(itemTable);
				} else if(e.getSource() == secondView) {
					adjustRowHeight(secondView.itemTable);
				}
			}
		};
		startOperationAction = new AbstractAction(bundle.getString("ACTION_START_OPERATION")) {
			public void actionPerformed(ActionEvent e) {
				startOperation();
			}
			
		};
		cancelOperationAction = new AbstractAction(bundle.getString("ACTION_CANCEL_OPERATION")) {
			public void actionPerformed(ActionEvent e) {
				cancelOperation();
			}
		};
		toggleNumberPadAction = new AbstractAction(bundle.getString("ACTION_TOGGLE_NUMBER_PAD")) {
			public void actionPerformed(ActionEvent e) {
				toggleNumberPad();
			}
		};
		toVipCardAction = new AbstractAction(bundle.getString("ACTION_SHOW_VIP_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showVipCard();
			}
		};
		toPickMasCardAction = new AbstractAction(bundle.getString("ACTION_SHOW_PICK_MAS_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showPickMasCard();
			}
		};
		toPaymentCardAction = new AbstractAction(bundle.getString("ACTION_SHOW_PAYMENT_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showPaymentCard();
			}
		};
		toFunctionCardAction = new AbstractAction(bundle.getString("ACTION_SHOW_FUNCTION_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showFunctionCard();
			}
		};
		backToMainCardAction = new AbstractAction(bundle.getString("ACTION_BACK_TO_MAIN_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showMainCard();
			}
		};
		// Calls the same method as toFunctionCardAction and differs only in its label. The other
		// back-to actions pair with their to- actions in the same way.
		backToFunctionCardAction = new AbstractAction(bundle.getString("ACTION_BACK_TO_FUNCTION_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showFunctionCard();
			}
		};
		backToPickMasCardAction = new AbstractAction(bundle.getString("ACTION_BACK_TO_PICK_MAS_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showPickMasCard();
			}
		};
		backToPaymentCardAction = new AbstractAction(bundle.getString("ACTION_BACK_TO_PAYMENT_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showPaymentCard();
			}
		};
		// Eleven entries: indexes 0 to 9 are digits, and index 10 is the decimal point. The VIP
		// and item pads below have digits only.
		appendFunctionInputActions = new AppendFunctionInputAction[11];
		for(int i = 0; i < appendFunctionInputActions.length; i++) {
			appendFunctionInputActions[i] = new AppendFunctionInputAction(i);
		}
		appendVipInputActions = new AppendVipInputAction[10];
		for(int i = 0; i < appendVipInputActions.length; i++) {
			appendVipInputActions[i] = new AppendVipInputAction(i);
		}
		appendItemInputActions = new AppendItemInputAction[10];
		for(int i = 0; i < appendItemInputActions.length; i++) {
			appendItemInputActions[i] = new AppendItemInputAction(i);
		}
		scanStockAction = new AbstractAction(bundle.getString("ACTION_SCAN_STOCK")) {
			public void actionPerformed(ActionEvent e) {
				scanStock();
			}
		};
		scanVipAction = new AbstractAction(bundle.getString("ACTION_SCAN_VIP")) {
			public void actionPerformed(ActionEvent e) {
				scanVIP();
			}
		};
		// Created without a label. Together with the pick actions below, these are the only
		// handlers that receive the ActionEvent itself.
		payAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				pay(e);
			}
		};
		collectHundredAction = new CollectBillAction(new BigDecimal(100));
		collectFiftyAction = new CollectBillAction(new BigDecimal(50));
		collectTwentyAction = new CollectBillAction(new BigDecimal(20));
		collectTenAction = new CollectBillAction(new BigDecimal(10));
		collectFiveAction = new CollectBillAction(new BigDecimal(5));
		collectOneAction = new CollectBillAction(new BigDecimal(1));
		// The double 0.5 is exactly representable in binary, so this gives exactly 0.5.
		collectHalfAction = new CollectBillAction(new BigDecimal(0.5d));
		// Built from a string because the double 0.1 is not exact in binary. The double
		// constructor would carry its long binary expansion into every collected sum.
		collectTenthAction = new CollectBillAction(new BigDecimal("0.1"));
		resetCollectionAction = new AbstractAction(bundle.getString("ACTION_RESET_COLLECTION")) {
			public void actionPerformed(ActionEvent e) {
				resetCollection();
			}
		};
		undoCollectionAction = new AbstractAction(bundle.getString("ACTION_UNDO_COLLECTION")) {
			public void actionPerformed(ActionEvent e) {
				undoCollection();
			}
		};
		doneCollectionAction = new AbstractAction(bundle.getString("ACTION_DONE_COLLECTION")) {
			public void actionPerformed(ActionEvent e) {
				doneCollection();
			}
		};
		pickCategoryAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				pickCategory(e);
			}
		};
		pickItemAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				pickItem(e);
			}
		};
		deleteVipInputAction = new AbstractAction(bundle.getString("ACTION_DELETE_VIP_INPUT")) {
			public void actionPerformed(ActionEvent e) {
				deleteVipInput();
			}
		};
		clearVipInputAction = new AbstractAction(bundle.getString("ACTION_CLEAR_VIP_INPUT")) {
			public void actionPerformed(ActionEvent e) {
				clearVipInput();
			}
		};
		deleteItemInputAction = new AbstractAction(bundle.getString("ACTION_DELETE_ITEM_INPUT")) {
			public void actionPerformed(ActionEvent e) {
				deleteItemInput();
			}
		};
		clearItemInputAction = new AbstractAction(bundle.getString("ACTION_CLEAR_ITEM_INPUT")) {
			public void actionPerformed(ActionEvent e) {
				clearItemInput();
			}
		};
		clearFunctionInputAction = new AbstractAction(bundle.getString("ACTION_CLEAR_FUNCTION_INPUT")) {
			public void actionPerformed(ActionEvent e) {
				clearFunctionInput();
			}
		};
		changeQuantityAction = new AbstractAction(bundle.getString("ACTION_CHANGE_QTY")) {
			public void actionPerformed(ActionEvent e) {
				changeQuantity();
			}
		};
		changePriceAction = new AbstractAction(bundle.getString("ACTION_CHANGE_PRICE")) {
			public void actionPerformed(ActionEvent e) {
				changePrice();
			}
		};
		changeDiscountAction = new AbstractAction(bundle.getString("ACTION_CHANGE_DISCOUNT")) {
			public void actionPerformed(ActionEvent e) {
				changeDiscount();
			}
		};
		deleteItemAction = new AbstractAction(bundle.getString("ACTION_DELETE_ITEM")) {
			public void actionPerformed(ActionEvent e) {
				deleteItem();
			}
		};
		holdAction = new AbstractAction(bundle.getString("ACTION_HOLD")) {
			public void actionPerformed(ActionEvent e) {
				hold();
			}
		};
		openDrawerAction = new AbstractAction(bundle.getString("ACTION_OPEN_DRAWER")) {
			public void actionPerformed(ActionEvent e) {
				openDrawer();
			}
		};
		reprintAction = new AbstractAction(bundle.getString("ACTION_REPRINT")) {
			public void actionPerformed(ActionEvent e) {
				reprint();
			}
		};
		dayCloseAction = new AbstractAction(bundle.getString("ACTION_DAY_CLOSE")) {
			public void actionPerformed(ActionEvent e) {
				dayClose();
			}
		};
		executeDayCloseAction = new AbstractAction(bundle.getString("ACTION_EXECUTE_DAY_CLOSE")) {
			public void actionPerformed(ActionEvent e) {
				executeDayClose();
			}
		};
		recoverHeldAction = new AbstractAction(bundle.getString("ACTION_RECOVER_HELD")) {
			public void actionPerformed(ActionEvent e) {
				recoverHeld();
			}
		};
		confirmFunctionAction = new AbstractAction(bundle.getString("ACTION_CONFIRM")) {
			public void actionPerformed(ActionEvent e) {
				confirmFunction();
			}
		};
		cancelFunctionAction = new AbstractAction(bundle.getString("ACTION_CANCEL")) {
			public void actionPerformed(ActionEvent e) {
				cancelFunction();
			}
		};
		// Reads the shared line list on every call and keeps no copy of it. After that list
		// changes, a fire*Changed call is needed for the table to refresh. getItemTableValueAt
		// must answer for columns 0 to 3.
		itemTableModel = new AbstractTableModel() {

			public int getRowCount() {
				return XposGlobal.xposlogic.xposlineList.size();
			}

			public int getColumnCount() {
				return 4;
			}

			public Object getValueAt(int rowIndex, int columnIndex) {
				return getItemTableValueAt(rowIndex, columnIndex);
			}
		};
		// Only one line can be selected at a time, so the quantity, price, discount and delete
		// actions have at most one row to act on.
		itemSelectionModel = new DefaultListSelectionModel();
		itemSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Rows come straight from posmasHolds, which is final. The list can only be refilled in
		// place, and then the model must be told about the change.
		holdmasTableModel = new AbstractTableModel() {

			public int getRowCount() {
				return posmasHolds.size();
			}

			public int getColumnCount() {
				return 4;
			}

			public Object getValueAt(int rowIndex, int columnIndex) {
				return getHoldmasTableValueAt(rowIndex, columnIndex);
			}
			
		};
		holdmasSelectionModel = new DefaultListSelectionModel();
		holdmasSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Rows come straight from posDayCloseAmts, under the same refill-and-notify rule as the
		// hold table.
		amountTableModel = new AbstractTableModel() {

			public int getRowCount() {
				return posDayCloseAmts.size();
			}

			public int getColumnCount() {
				return 4;
			}

			public Object getValueAt(int rowIndex, int columnIndex) {
				return getAmountTableValueAt(rowIndex, columnIndex);
			}
		};
		amountSelectionModel = new DefaultListSelectionModel();
		amountSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Runs only after every final action, model and selection model above has been assigned,
		// so any of them it reads is already set. Moving it earlier would expose null fields.
		initComponents();
		postInit();
	}
	private final ComponentListener componentListener;
	/**
	 * Builds a decimal number in the function input. A lone "0" is replaced by the next digit 1 to
	 * 9 rather than prefixed, so "0" then 5 gives "5". A zero is not appended to a lone "0". A
	 * point is added only if none is present, so "12" then "." gives "12.", and a second "."
	 * leaves "12." unchanged. On empty text, "." yields "." with no leading zero.
	 */
	private class AppendFunctionInputAction extends AbstractAction {
		private final int digit;
		public void actionPerformed(ActionEvent e) {
			String currentText = functionInputTextField.getText().trim();
			if(digit == 0) {
				if(!currentText.equals("0") || currentText.endsWith(".")) {
					functionInputTextField.setText(currentText + "0");
				}
			} else if(digit <= 9) {
				if(currentText.equals("0")) {
					functionInputTextField.setText(Integer.toString(digit));
				} else {
					functionInputTextField.setText(currentText + digit);
				}
			} else {
				if(!currentText.contains(".")) {
					functionInputTextField.setText(currentText + ".");
				}
			}
		}
		public AppendFunctionInputAction(int digit) {
			// Any value above 9 is labelled as the decimal point, matching the else branch in
			// actionPerformed.
			super(digit <= 9 ? Integer.toString(digit) : ".");
			this.digit = digit;
		}
	}

	/**
	 * Unlike the function input, this has no leading-zero or length rule. Every press appends the
	 * digit to the trimmed text.
	 */
	private class AppendVipInputAction extends AbstractAction {
		private final int digit;
		public void actionPerformed(ActionEvent e) {
			String currentText = vipInputTextField.getText().trim();
			vipInputTextField.setText(currentText + digit);
		}
		public AppendVipInputAction(int digit) {
			super(Integer.toString(digit));
			this.digit = digit;
		}
	}
	private final AppendVipInputAction[] appendVipInputActions;
	/**
	 * Same append-only behaviour as the VIP pad, applied to the item input.
	 */
	private class AppendItemInputAction extends AbstractAction {
		private final int digit;
		public void actionPerformed(ActionEvent e) {
			String currentText = itemInputTextField.getText().trim();
			itemInputTextField.setText(currentText + digit);
		}
		public AppendItemInputAction(int digit) {
			super(Integer.toString(digit));
			this.digit = digit;
		}
	}
	private final AppendFunctionInputAction[] appendFunctionInputActions;
	private final AppendItemInputAction[] appendItemInputActions;
	private final AbstractAction toggleNumberPadAction;
	private final AbstractAction toVipCardAction;
	private final AbstractAction toPickMasCardAction;
	private final AbstractAction toPaymentCardAction;
	private final AbstractAction toFunctionCardAction;
	private final AbstractAction backToMainCardAction;
	private final AbstractAction backToFunctionCardAction;
	private final AbstractAction backToPickMasCardAction;
	private final AbstractAction backToPaymentCardAction;
	private final AbstractAction startOperationAction;
	private final AbstractAction cancelOperationAction;
	private final AbstractAction dayCloseAction;
	private final AbstractAction executeDayCloseAction;
	private final AbstractAction recoverHeldAction;
	private final AbstractAction confirmFunctionAction;
	private final AbstractAction cancelFunctionAction;
	private final AbstractAction changeDiscountAction;
	private final AbstractTableModel itemTableModel;
	private final ListSelectionModel itemSelectionModel;
	private final AbstractTableModel holdmasTableModel;
	private final ListSelectionModel holdmasSelectionModel;
	private final AbstractTableModel amountTableModel;
	private final ListSelectionModel amountSelectionModel;
	private final List<PosmasHold> posmasHolds = new ArrayList<>();
	private final List<PosDayCloseAmt> posDayCloseAmts = new ArrayList<>();
	/**
	 * Created by a field initializer, so it exists before the constructor body registers resize
	 * handling against it.
	 */
	private final SecondView secondView = new SecondView();
	private final AbstractAction scanStockAction;
	private final AbstractAction scanVipAction;
	private final AbstractAction payAction;
	private final CollectBillAction collectHundredAction;
	private final CollectBillAction collectFiftyAction;
	private final CollectBillAction collectTwentyAction;
	private final CollectBillAction collectTenAction;
	private final CollectBillAction collectFiveAction;
	private final CollectBillAction collectOneAction;
	private final CollectBillAction collectHalfAction;
	private final CollectBillAction collectTenthAction;
	private final AbstractAction resetCollectionAction;
	private final AbstractAction undoCollectionAction;
	private final AbstractAction doneCollectionAction;
	private final AbstractAction pickCategoryAction;
	private final AbstractAction pickItemAction;
	private final AbstractAction deleteVipInputAction;
	private final AbstractAction clearVipInputAction;
	private final AbstractAction deleteItemInputAction;
	private final AbstractAction clearItemInputAction;
	private final AbstractAction clearFunctionInputAction;
	private final AbstractAction changeQuantityAction;
	private final AbstractAction changePriceAction;
	private final AbstractAction deleteItemAction;
	private final AbstractAction holdAction;
	private final AbstractAction openDrawerAction;
	private final AbstractAction reprintAction;
	private JLabel confirmationTextBottomWhiteSpace;
	private JLabel confirmationTextLabel;
	private JPanel confirmationTextLabelPanel;
	private JLabel confirmationTextLeftWhiteSpace;
	private JPanel confirmationTextPanel;
	private JLabel confirmationTextRightWhiteSpace;
	private JLabel confirmationTextTopWhiteSpace;
	private JButton dayCloseButton;
	private JPanel dayClosePanel;
	private JLabel dayClosePanelPlaceHolder;
	private JLabel dayCloseSumLabel;
	private JPanel dayCloseSumPanel;
	private JLabel dayCloseTabTitleLabel;
	private JButton deleteButton;
	private JButton deleteItemInputButton;
	private JButton deleteVipInputButton;
	private JButton doneCollectionButton;
	private JButton executeDayCloseButton;
	private Box.Filler filler1;
	private Box.Filler filler2;
	private Box.Filler filler4;
	private Box.Filler filler5;
	private JPanel functionButtonPanel;
	private JTextField functionInputTextField;
	private JPanel functionPanel;
	private JLabel functionTabTitleLabel;
	private JButton holdButton;
	private JPanel holdPanel;
	private JLabel holdTabTitleLabel;
	private JScrollPane holdmasScrollPane;
	private JTable holdmasTable;
	private JLabel itemInfoLabel;
	private JPanel itemInfoPanel;
	private JTextField itemInputTextField;
	private JPanel itemPanel;
	private JScrollPane itemScrollPane;
	private JTable itemTable;
	private JPanel mainCardPanel;
	private JPanel mainInfoPanel;
	private JPanel mainNumberPanel;
	private JLabel mainNumberPanelPlaceHolderLabel1;
	private JPanel mainPanel;
	private JToggleButton numberPadToggleButton;
	private JButton openDrawerButton;
	private JPanel operationPanel;
	private JPanel paymentMethodPanel;
	private JPanel paymentPanel;
	private JLabel paymentTabTitleLabel;
	private JPanel paymentTotalPanel;
	private JLabel paymentTotalReceivableLabel;
	private JLabel paymentTotalReceivableValueLabel;
	private JPanel pickItemButtonPanel;
	private JLabel pickItemMessageLabel;
	private JPanel pickItemMessagePanel;
	private JPanel pickItemPanel;
	private JLabel pickItemPanelPlaceHolder;
	private JLabel pickItemTabTitleLabel;
	private JPanel pickMasButtonPanel;
	private JLabel pickMasMessageLabel;
	private JPanel pickMasMessagePanel;
	private JPanel pickMasPanel;
	private JLabel pickMasPanelPlaceHolder;
	private JLabel pickMasTabTitleLabel;
	private JLabel placeHolderLabel;
	private JLabel placeHolderLabel2;
	private JLabel placeHolderLabel3;
	private JLabel placeHolderLabel4;
	private JLabel placeHolderLabel5;
	private JButton recoverHeldButton;
	private JButton reprintButton;
	private JButton resetCollectionButton;
	private JButton startOperationButton;
	private JPanel summaryContentPanel;
	private JPanel summaryPanel;
	private JButton toFunctionCardButton;
	private JButton toPaymentCardButton;
	private JButton toPickMasCardButton;
	private JButton toVipCardButton;
	private JLabel totalReceivableLabel;
	private JLabel totalReceivableValueLabel;
	private JLabel totalStkQtyLabel;
	private JLabel totalStkQtyValueLabel;
	private JButton undoCollectionButton;
	private JPanel vipButtonPanel;
	private JLabel vipButtonPanelPlaceHolderLabel;
	private JLabel vipInfoLabel;
	private JPanel vipInfoPanel;
	private JTextField vipInputTextField;
	private JLabel vipMessageLabel;
	private JPanel vipMessagePanel;
	private JPanel vipPanel;
	private JLabel vipTabTitleLabel;
	private JPanel welcomeMiddlePanel;
	private JPanel welcomePanel;
	private JLabel welcomePanelPlaceHolderLabel1;
	private JLabel welcomePanelPlaceHolderLabel2;
	private JLabel welcomePanelPlaceHolderLabel3;
	private JLabel welcomePanelPlaceHolderLabel4;
}
