/*
 * Implements a modal Swing dialog that splits one POS payment line across two pay methods. The
 * original document id and date, pay method and amount are shown read-only. The user picks a new
 * pay method from a lookup list and types the part of the amount to move to it, and the dialog
 * keeps showing what remains on the original method. The constructor builds actions, then
 * components, then wires listeners in postInit, and only then reads the parameters and fills the
 * fields, so those first setText calls already trigger the name lookups against POS_PAY_METHOD.
 * showDialog blocks on the modal dialog until doOK or doCancel runs, then reads the shared
 * cancelled flag and the new method and amount into a string map for the caller.
 */
package com.solrolin.app.shopposa;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.pst.entity.PosPayMethod;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.JXDatePicker;

public class PospaySplitView extends View {

    /**
     * Empty override; the view does no extra work of its own when the View framework asks it to
     * clean up.
     */
    @Override
    public void cleanup() {
    }

    /**
     * Blocks until the user confirms or cancels, then returns CANCELLED as "Y"/"N", PM_ID as the
     * newly chosen pay method and PAY_MONEY as the parsed new amount. The map is filled even when
     * cancelled, so callers must check CANCELLED first. Because the amount is joined to an empty
     * string, an unparsable amount comes back as the text "null".
     */
    public static Map<String, String> showDialog(final ApplicationHome applicationHome, final Map<String, Object> parametersMap) {
        final PospaySplitView view = new PospaySplitView(applicationHome, parametersMap);
        // The title comes from the library bundle control, while the field bundle used for every
        // other text comes from the application bundle control.
        final ResourceBundle bundle = ResourceBundle.getBundle("shopposa", BundleControl.getLibBundleControl());
        final String title = bundle.getString("ACTION_SPLIT");
        // No owner frame and modal, so setVisible below does not return until the dialog is
        // disposed.
        final JDialog dialog = new JDialog((Frame) null, title, true);
        // The close button does nothing by itself; the listener below sends it through doCancel so
        // that cancelled is true and teardown runs the same way as for the Cancel button.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent evt) {
                view.doCancel();
            }

        });
        dialog.getContentPane().add(view);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        // Execution stops here while the dialog is open; everything after reads the view's state
        // once doOK or doCancel has closed it.
        dialog.setVisible(true);
        final Map<String, String> mapping = new HashMap<String, String>();
        mapping.put("CANCELLED", view.cancelled ? "Y" : "N");
        mapping.put("PM_ID", view.getPmId());
        mapping.put("PAY_MONEY", view.getPayMoney() + "");
        return mapping;
    }

    /**
     * Returns the new pay method, not the original one held in pmId.
     */
    public String getPmId() {
        return newPmIdTextField.getText();
    }

    /**
     * Parses the current new-amount text each time it is called, so it yields null when that text
     * is empty or not a number.
     */
    public BigDecimal getPayMoney() {
        return getNewPayMoney();
    }

    public Date getDocDate() {
        return docDateDatePicker.getDate();
    }

    public String getDocId() {
        return docIdTextField.getText();
    }

    /**
     * Must run after initComponents, because it replaces the builder-made button texts with the
     * localized actions and relabels the components that call created. The Enter and Escape
     * bindings route to the same actions as the buttons, so they pass through the same validation
     * and cancel paths.
     */
    private void postInit() {
        
        okButton.setAction(okAction);
        cancelButton.setAction(cancelAction);
        getInputMap().put(KEY_STROKE_ENTER, "enter");
        getActionMap().put("enter", okAction);
        getInputMap().put(KEY_STROKE_ESCAPE, "escape");
        getActionMap().put("escape", cancelAction);
        pmIdLabel.setText(bundle.getString("LABEL_PM_ID"));
        payMoneyLabel.setText(bundle.getString("LABEL_PAY_MONEY"));
        docIdLabel.setText(bundle.getString("LABEL_DOC_ID"));
        docDateLabel.setText(bundle.getString("LABEL_DOC_DATE"));
        newPmIdLabel.setText(bundle.getString("LABEL_NEW_PM_ID"));
        newPayMoneyLabel.setText(bundle.getString("LABEL_NEW_PAY_MONEY"));
        oriPmIdLabel.setText(bundle.getString("LABEL_ORI_PM_ID"));
        oriPayMoneyLabel.setText(bundle.getString("LABEL_ORI_PAY_MONEY"));
        // Listeners are attached here, before defValue fills the fields, so the initial texts
        // already fire the name lookups.
        setupTriggers();
    }

    /**
     * Every document change triggers a lookup, so typing or setText in a pay-method field
     * refreshes the matching name field. Each edit of the new amount recalculates the remaining
     * original amount.
     */
    private void setupTriggers() {
        pmIdTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                doGetPmName();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                doGetPmName();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                doGetPmName();
            }
        });
        newPmIdTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                doGetNewPmName();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                doGetNewPmName();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                doGetNewPmName();
            }
        });
        oriPmIdTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                doGetOriPmName();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                doGetOriPmName();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                doGetOriPmName();
            }
        });
        // Fires on each keystroke. With an original amount of 100, typing "3" shows 97 and typing
        // "30" then shows 70 in the original-amount field.
        newPayMoneyTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                bringUpPayMoney();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                bringUpPayMoney();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                bringUpPayMoney();
            }
        });
        // Takes the first registered listener, which is the one added in initComponents, and
        // removes it. This relies on exactly that listener being registered at this point.
        final ActionListener lovButtonActionListener = selectNewPmIdLovButton.getActionListeners()[0];
        selectNewPmIdLovButton.removeActionListener(lovButtonActionListener);
        selectNewPmIdLovButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // selectPmId returns null when the lookup is closed without a choice, and
                // setText(null) then empties the new pay method field, which clears its name too.
                final String newPmId = selectPmId(shopId);
                newPmIdTextField.setText(newPmId);
                doGetNewPmName();
            }
        });
    }

    /**
     * Needs pmId and payMoney already assigned by the constructor. The original and remaining
     * fields both start at the full amount because nothing has been split yet.
     */
    private void defValue(final Map<String, Object> parametersMap) {
        pmIdTextField.setText(pmId);
        payMoneyTextField.setText(EpbSharedObjects.getAmountFormat().format(payMoney));
        // DOC_DATE and DOC_ID are cast directly, so the map must hold a Date and a String under
        // those keys, or no value at all.
        docDateDatePicker.setDate(parametersMap.get("DOC_DATE") == null ? null : (Date) parametersMap.get("DOC_DATE"));
        docIdTextField.setText(parametersMap.get("DOC_ID") == null ? null : (String) parametersMap.get("DOC_ID"));
        // Setting the remaining method field fires doGetOriPmName through the listener from
        // setupTriggers, just as the line setting pmIdTextField fires doGetPmName.
        oriPmIdTextField.setText(pmId);
        oriPayMoneyTextField.setText(EpbSharedObjects.getAmountFormat().format(payMoney));
    }

    /**
     * Opens the pay-method lookup list filtered by shop and returns the first selected key as a
     * string. It returns null when the dialog returns null or no selection. It builds its own
     * ApplicationHome from the shared session values, so it can be called statically without a
     * view.
     */
    public static String selectPmId(String shopId) {
        final ApplicationHome applicationHome = new ApplicationHome("XPOS", EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
        final List<String> pmIds = new ArrayList<String>();
        final String initialFilterString = "";
        // pmIds is never filled, so this is always an empty array.
        final Object[] recoveringSelectionKeys = pmIds.toArray();
        // Answers every context request with shopId, whatever name is asked for; getConextName
        // reports the single name "shopId".
        final ValueContext valueContext = new ValueContext() {

            @Override
            public String getConextName() {
                return "shopId";
            }

            @Override
            public Object getContextValue(String contextName) {
                return shopId;
            }
        };
        final ValueContext[] valueContexts = new ValueContext[]{applicationHome, valueContext};
        final Object[] selections = LOVViewBuilder.showLOVDialog("Select Shop Pay Method", LOVBeanMarks.POSPM2(), valueContexts, false, "", recoveringSelectionKeys, false, null);
        if (selections == null) {
            return null;
        } else {
            return selections.length > 0 ? selections[0].toString() : null;
        }
    }

    /**
     * Strips thousands separators before parsing, so "1,234.50" becomes 1234.50. Empty or
     * non-numeric text throws inside the try, is logged, and yields null. Clearing the field
     * therefore logs an error each time.
     */
    private BigDecimal getNewPayMoney() {
        try {
            BigDecimal m = new BigDecimal(newPayMoneyTextField.getText().replaceAll(COMMA, EMPTY));
            return m != null ? m : null;
        } catch (Throwable t) {
            LOG.error("error getting pay money", t);
            return null;
        }
    }
    
    /**
     * Remaining = original minus new. With original 250.00 and new 80, the field shows 170.00.
     * When the new text cannot be parsed the remaining field is left unchanged, so it may still
     * show the last valid result.
     */
    private void bringUpPayMoney() {
    	try {
    		BigDecimal m = getNewPayMoney();
    		if (m == null) return;
    		
    		BigDecimal ori = payMoney.subtract(m);
    		oriPayMoneyTextField.setText(EpbSharedObjects.getAmountFormat().format(ori));
    	} catch (Throwable t) {
    		LOG.error("error bringUpPayMoney", t);
    	}
    }

    /**
     * The three name refreshers differ only in which id field they read and which name field they
     * write; all share getPmName.
     */
    private void doGetPmName() {
        final String payId = pmIdTextField.getText();
        nameTextField.setText(getPmName(payId));
    }

    private void doGetNewPmName() {
        final String payId = newPmIdTextField.getText();
        newNameTextField.setText(getPmName(payId));
    }

    private void doGetOriPmName() {
        final String payId = oriPmIdTextField.getText();
        oriNameTextField.setText(getPmName(payId));
    }

    /**
     * Returns an empty string for a null or empty id without querying. It also returns empty when
     * no row matches the id in the current organization, or when the query fails, in which case
     * the error is logged. The name fields never receive null from here.
     */
    private String getPmName(final String pmId) {
        try {
            if (pmId == null || EMPTY.equals(pmId)) return EMPTY;
            final PosPayMethod posPayMethod = EpbApplicationUtility.getSingleEntityBeanResult(PosPayMethod.class, "SELECT * FROM POS_PAY_METHOD WHERE PM_ID = ? AND ORG_ID = ?", Arrays.asList(new Object[]{pmId, applicationHome.getOrgId()}));

            return posPayMethod == null ? EMPTY : posPayMethod.getName();
        } catch (Exception ex) {
            LOG.error("error getting name", ex);
            return EMPTY;
        }
    }

    /**
     * Checks run in order, and the first failure shows its message and leaves the dialog open with
     * cancelled unchanged.
     */
    private void doOK() {
        final String newPayId = newPmIdTextField.getText();
        if (newPayId == null || newPayId.length() == 0) {
            JOptionPane.showMessageDialog(this, bundle.getString("MESSAGE_PM_ID_EMPTY"));
            return;
        }
        final BigDecimal newPayMoney = getNewPayMoney();
        // compareTo treats "0.00" as equal to zero, where equals would not, so any zero spelling
        // is rejected as empty.
        if (newPayMoney == null || ZERO.compareTo(newPayMoney) == 0) {
        	newPayMoneyTextField.requestFocusInWindow();
        	JOptionPane.showMessageDialog(this, bundle.getString("MESSAGE_MONEY_EMPTY"));
        	return;
        }
        
        // The moved part must be strictly smaller in size than the original. With an original of
        // 100, a new amount of 100 or -120 is rejected, while 40 passes and leaves 60 on the
        // original method. An original of zero rejects every non-zero amount here.
        if (newPayMoney.abs().compareTo(payMoney.abs()) >= 0) {
        	newPayMoneyTextField.requestFocusInWindow();
        	JOptionPane.showMessageDialog(this, bundle.getString("MESSAGE_MORE_THAN_PAYMONEY"));
        	return;
        }

        // The new amount must have the same sign as the original. For a negative original of -50,
        // a new amount of 20 stops here; the next check covers a positive original with a negative
        // new amount.
        if (newPayMoney.compareTo(ZERO) > 0 && payMoney.compareTo(ZERO) < 0) {
        	newPayMoneyTextField.requestFocusInWindow();
        	JOptionPane.showMessageDialog(this, bundle.getString("MESSAGE_INVALID_PAYMONEY"));
        	return;
        }

        if (newPayMoney.compareTo(ZERO) < 0 && payMoney.compareTo(ZERO) > 0) {
        	newPayMoneyTextField.requestFocusInWindow();
        	JOptionPane.showMessageDialog(this, bundle.getString("MESSAGE_INVALID_PAYMONEY"));
        	return;
        }
        
        // cancelled must be cleared before teardown, since showDialog reads it once the modal
        // dialog returns.
        cancelled = false;
        super.cleanUpAndDisposeContainer();
    }

    private void doCancel() {
        cancelled = true;
        super.cleanUpAndDisposeContainer();
    }
    /**
     * Shared by getNewPayMoney, bringUpPayMoney and getPmName, which log failures instead of
     * passing them up.
     */
    private static final Log LOG = LogFactory.getLog(PospaySplitView.class);
    private static final String EMPTY = "";
    private static final String COMMA = ",";
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    /**
     * Initialized during field initialization, before the constructor body runs, which the action
     * constructors rely on for their localized names.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("shopposa", BundleControl.getAppBundleControl());
    private final Action okAction;
    private final Action cancelAction;
    private final ApplicationHome applicationHome;
    /**
     * Set once from PM_ID and shown in both the current and the remaining pay method fields.
     */
    private final String pmId; //original pmId
    /**
     * Set once from PAY_MONEY. bringUpPayMoney subtracts from it and doOK compares against it.
     */
    private final BigDecimal payMoney; //original payMoney
    /**
     * Passed to the lookup list in selectPmId to filter the pay methods by shop.
     */
    private final String shopId;
    /**
     * Starts true so that any close path other than a successful doOK reports a cancel.
     */
    private boolean cancelled = true;
    private JButton cancelButton;
    public JXDatePicker docDateDatePicker;
    public JLabel docDateLabel;
    public JLabel docIdLabel;
    public JTextField docIdTextField;
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    private JSeparator horizontalSeparator;
    public JTextField nameTextField;
    public JTextField newNameTextField;
    public JLabel newPayMoneyLabel;
    public JTextField newPayMoneyTextField;
    public JLabel newPmIdLabel;
    public JTextField newPmIdTextField;
    private JButton okButton;
    public JTextField oriNameTextField;
    public JLabel oriPayMoneyLabel;
    public JTextField oriPayMoneyTextField;
    public JLabel oriPmIdLabel;
    public JTextField oriPmIdTextField;
    public JLabel payMoneyLabel;
    public JTextField payMoneyTextField;
    public JLabel pmIdLabel;
    public JTextField pmIdTextField;
    public JButton selectNewPmIdLovButton;
    private JSeparator verticalSeparator;

    /**
     * The steps run in a fixed order: actions must exist before postInit attaches them, components
     * before postInit relabels them, and the listeners before defValue, so its setText calls fire
     * the name lookups.
     */
    public PospaySplitView(final ApplicationHome applicationHome, final Map<String, Object> parametersMap) {
        this.applicationHome = applicationHome;
        okAction = new AbstractAction(bundle.getString("ACTION_OK")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        };
        cancelAction = new AbstractAction(bundle.getString("ACTION_CANCEL")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        };
        initComponents();
        postInit();
        // These final fields are assigned after postInit, but the listeners that read shopId and
        // payMoney only fire on later user actions. defValue, which reads pmId and payMoney, runs
        // after them.
        this.shopId = (String) parametersMap.get("SHOP_ID");
        this.pmId = (String) parametersMap.get("PM_ID");
        this.payMoney = (BigDecimal) parametersMap.get("PAY_MONEY");
        defValue(parametersMap);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Creates and sizes every component and builds the GroupLayout. The English texts set here are
     * replaced in postInit by bundle texts and actions.
     */
    private void initComponents() {
        dummyLabel1 = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        dummyLabel2 = new JLabel();
        pmIdLabel = new JLabel();
        pmIdTextField = new JTextField();
        nameTextField = new JTextField();
        payMoneyTextField = new JTextField();
        payMoneyLabel = new JLabel();
        docDateLabel = new JLabel();
        docDateDatePicker = new JXDatePicker();
        docIdLabel = new JLabel();
        docIdTextField = new JTextField();
        horizontalSeparator = new JSeparator();
        newPmIdLabel = new JLabel();
        newPmIdTextField = new JTextField();
        newNameTextField = new JTextField();
        selectNewPmIdLovButton = new JButton();
        newPayMoneyLabel = new JLabel();
        newPayMoneyTextField = new JTextField();
        oriPmIdLabel = new JLabel();
        oriPmIdTextField = new JTextField();
        oriNameTextField = new JTextField();
        oriPayMoneyLabel = new JLabel();
        oriPayMoneyTextField = new JTextField();
        verticalSeparator = new JSeparator();

        // Replaced by the okAction name when postInit calls setAction.
        okButton.setText("OK");

        cancelButton.setText("Cancel");

        pmIdLabel.setFont(new Font("SansSerif", 1, 12));
        pmIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        pmIdLabel.setText("PM ID:");
        pmIdLabel.setMaximumSize(new Dimension(120, 23));
        pmIdLabel.setMinimumSize(new Dimension(120, 23));
        pmIdLabel.setName("pmIdLabel");
        pmIdLabel.setPreferredSize(new Dimension(120, 23));

        // All pay method and amount fields except the new amount are read-only. The new pay method
        // is filled only through the lookup button.
        pmIdTextField.setEditable(false);
        pmIdTextField.setFont(new Font("SansSerif", 0, 12));
        pmIdTextField.setMaximumSize(new Dimension(80, 23));
        pmIdTextField.setMinimumSize(new Dimension(80, 23));
        pmIdTextField.setName("pmIdTextField");
        pmIdTextField.setPreferredSize(new Dimension(80, 23));

        nameTextField.setEditable(false);
        nameTextField.setFont(new Font("SansSerif", 0, 12));
        nameTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        nameTextField.setMaximumSize(new Dimension(150, 23));
        nameTextField.setMinimumSize(new Dimension(150, 23));
        nameTextField.setName("nameTextField");
        nameTextField.setPreferredSize(new Dimension(150, 23));

        payMoneyTextField.setEditable(false);
        payMoneyTextField.setFont(new Font("SansSerif", 0, 12));
        payMoneyTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        payMoneyTextField.setMaximumSize(new Dimension(150, 23));
        payMoneyTextField.setMinimumSize(new Dimension(150, 23));
        payMoneyTextField.setName("taxRateTextField");
        payMoneyTextField.setPreferredSize(new Dimension(150, 23));

        payMoneyLabel.setFont(new Font("SansSerif", 1, 12));
        payMoneyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        payMoneyLabel.setText("Pay Money:");
        payMoneyLabel.setMaximumSize(new Dimension(120, 23));
        payMoneyLabel.setMinimumSize(new Dimension(120, 23));
        payMoneyLabel.setName("taxRateLabel");
        payMoneyLabel.setPreferredSize(new Dimension(120, 23));

        docDateLabel.setFont(new Font("SansSerif", 1, 12));
        docDateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        docDateLabel.setText("Doc Date:");
        docDateLabel.setMaximumSize(new Dimension(120, 23));
        docDateLabel.setMinimumSize(new Dimension(120, 23));
        docDateLabel.setName("docDateLabel");
        docDateLabel.setPreferredSize(new Dimension(120, 23));

        // The document date is display-only; defValue sets it and getDocDate reads it back.
        docDateDatePicker.setEditable(false);
        docDateDatePicker.setFont(new Font("SansSerif", 0, 12));
        docDateDatePicker.setName("docDateDatePicker");

        docIdLabel.setFont(new Font("SansSerif", 1, 12));
        docIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        docIdLabel.setText("Doc Id:");
        docIdLabel.setMaximumSize(new Dimension(120, 23));
        docIdLabel.setMinimumSize(new Dimension(120, 23));
        docIdLabel.setName("taxRateLabel");
        docIdLabel.setPreferredSize(new Dimension(120, 23));

        docIdTextField.setEditable(false);
        docIdTextField.setFont(new Font("SansSerif", 0, 12));
        docIdTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        docIdTextField.setMaximumSize(new Dimension(150, 23));
        docIdTextField.setMinimumSize(new Dimension(150, 23));
        docIdTextField.setName("taxRateTextField");
        docIdTextField.setPreferredSize(new Dimension(150, 23));

        newPmIdLabel.setFont(new Font("SansSerif", 1, 12));
        newPmIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        newPmIdLabel.setText("New PM ID:");
        newPmIdLabel.setMaximumSize(new Dimension(120, 23));
        newPmIdLabel.setMinimumSize(new Dimension(120, 23));
        newPmIdLabel.setName("pmIdLabel");
        newPmIdLabel.setPreferredSize(new Dimension(120, 23));

        newPmIdTextField.setEditable(false);
        newPmIdTextField.setFont(new Font("SansSerif", 0, 12));
        newPmIdTextField.setMaximumSize(new Dimension(80, 23));
        newPmIdTextField.setMinimumSize(new Dimension(80, 23));
        newPmIdTextField.setName("pmIdTextField");
        newPmIdTextField.setPreferredSize(new Dimension(80, 23));

        newNameTextField.setEditable(false);
        newNameTextField.setFont(new Font("SansSerif", 0, 12));
        newNameTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        newNameTextField.setMaximumSize(new Dimension(150, 23));
        newNameTextField.setMinimumSize(new Dimension(150, 23));
        newNameTextField.setName("nameTextField");
        newNameTextField.setPreferredSize(new Dimension(150, 23));

        selectNewPmIdLovButton.setFont(new Font("SansSerif", 1, 12));
        selectNewPmIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/shopposa/resource/find16_2.png"))); // NOI18N
        selectNewPmIdLovButton.setToolTipText("");
        selectNewPmIdLovButton.setMaximumSize(new Dimension(100, 23));
        selectNewPmIdLovButton.setMinimumSize(new Dimension(100, 23));
        selectNewPmIdLovButton.setPreferredSize(new Dimension(100, 23));
        // Calls an empty method. setupTriggers removes this listener and installs the lookup
        // listener in its place.
        selectNewPmIdLovButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                selectNewPmIdLovButtonActionPerformed(evt);
            }
        });

        newPayMoneyLabel.setFont(new Font("SansSerif", 1, 12));
        newPayMoneyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        newPayMoneyLabel.setText("New Pay Money:");
        newPayMoneyLabel.setMaximumSize(new Dimension(120, 23));
        newPayMoneyLabel.setMinimumSize(new Dimension(120, 23));
        newPayMoneyLabel.setName("taxRateLabel");
        newPayMoneyLabel.setPreferredSize(new Dimension(120, 23));

        // The only editable input; its document listener drives the remaining-amount display and
        // doOK reads it.
        newPayMoneyTextField.setFont(new Font("SansSerif", 0, 12));
        newPayMoneyTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        newPayMoneyTextField.setMaximumSize(new Dimension(150, 23));
        newPayMoneyTextField.setMinimumSize(new Dimension(150, 23));
        newPayMoneyTextField.setName("taxRateTextField");
        newPayMoneyTextField.setPreferredSize(new Dimension(150, 23));

        oriPmIdLabel.setFont(new Font("SansSerif", 1, 12));
        oriPmIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        oriPmIdLabel.setText("Ori PM ID:");
        oriPmIdLabel.setMaximumSize(new Dimension(120, 23));
        oriPmIdLabel.setMinimumSize(new Dimension(120, 23));
        oriPmIdLabel.setName("pmIdLabel");
        oriPmIdLabel.setPreferredSize(new Dimension(120, 23));

        oriPmIdTextField.setEditable(false);
        oriPmIdTextField.setFont(new Font("SansSerif", 0, 12));
        oriPmIdTextField.setMaximumSize(new Dimension(80, 23));
        oriPmIdTextField.setMinimumSize(new Dimension(80, 23));
        oriPmIdTextField.setName("pmIdTextField");
        oriPmIdTextField.setPreferredSize(new Dimension(80, 23));

        oriNameTextField.setEditable(false);
        oriNameTextField.setFont(new Font("SansSerif", 0, 12));
        oriNameTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        oriNameTextField.setMaximumSize(new Dimension(150, 23));
        oriNameTextField.setMinimumSize(new Dimension(150, 23));
        oriNameTextField.setName("nameTextField");
        oriNameTextField.setPreferredSize(new Dimension(150, 23));

        oriPayMoneyLabel.setFont(new Font("SansSerif", 1, 12));
        oriPayMoneyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        oriPayMoneyLabel.setText("Ori Pay Money:");
        oriPayMoneyLabel.setMaximumSize(new Dimension(120, 23));
        oriPayMoneyLabel.setMinimumSize(new Dimension(120, 23));
        oriPayMoneyLabel.setName("taxRateLabel");
        oriPayMoneyLabel.setPreferredSize(new Dimension(120, 23));

        oriPayMoneyTextField.setEditable(false);
        oriPayMoneyTextField.setFont(new Font("SansSerif", 0, 12));
        oriPayMoneyTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        oriPayMoneyTextField.setMaximumSize(new Dimension(150, 23));
        oriPayMoneyTextField.setMinimumSize(new Dimension(150, 23));
        oriPayMoneyTextField.setName("taxRateTextField");
        oriPayMoneyTextField.setPreferredSize(new Dimension(150, 23));

        verticalSeparator.setOrientation(SwingConstants.VERTICAL);

        // The horizontal layout puts labels in a 120-pixel column, followed by id and name pairs
        // (80 + 2 + 98) or 180-pixel fields. The original-document and remaining columns sit to
        // the right after the lookup button and vertical separator. dummyLabel1 and dummyLabel2
        // absorb extra width and height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(newPayMoneyLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addComponent(newPmIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addComponent(pmIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addComponent(docIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(pmIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(newPmIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(newNameTextField, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
                .addComponent(newPayMoneyTextField, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(62, 62, 62)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(payMoneyLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addComponent(docDateLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(selectNewPmIdLovButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(verticalSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(29, 29, 29)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(oriPmIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addComponent(oriPayMoneyLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(payMoneyTextField, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addComponent(docDateDatePicker, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(oriPmIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(oriNameTextField, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
                .addComponent(oriPayMoneyTextField, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(docIdTextField, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())))
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(horizontalSeparator, GroupLayout.PREFERRED_SIZE, 660, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                .addGap(267, 267, 267)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );

        // Gives OK and Cancel the same width; the vertical link below gives them the same height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelButton, okButton});

        // The vertical layout stacks rows: document id and date, then the original pay method and
        // amount, the separator, then the new and remaining rows beside the 80-pixel vertical
        // separator, and finally the buttons.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                .addComponent(docIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(docIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(docDateDatePicker, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(docDateLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(pmIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(pmIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(payMoneyTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(payMoneyLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(129, 129, 129)
                .addComponent(dummyLabel1, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(horizontalSeparator, GroupLayout.PREFERRED_SIZE, 1, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                .addComponent(newPmIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(newPmIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(newNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(selectNewPmIdLovButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(oriPmIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(oriPmIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(oriNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(newPayMoneyTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(newPayMoneyLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(oriPayMoneyTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(oriPayMoneyLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                .addGroup(layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(verticalSeparator, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(okButton))))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(dummyLabel2))
                );

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{cancelButton, okButton});

    }

    /**
     * Has no body; after construction the lookup button no longer reaches it, because
     * setupTriggers removes the listener that calls it.
     */
    private void selectNewPmIdLovButtonActionPerformed(ActionEvent evt) {
    	
    }
}
