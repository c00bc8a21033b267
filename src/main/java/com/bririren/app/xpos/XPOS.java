package com.bririren.app.xpos;

import com.bririren.ap.ReturnValueManager;
import com.bririren.app.xpos.internal.LineBean;
import com.bririren.app.xpos.internal.PosInvoicePrint;
import com.bririren.app.xpos.printer.MacPrinter;
import com.bririren.app.xpos.ui.PosBusinessControlChgPriceOrDiscDialog;
import com.bririren.app.xpos.ui.PosBusinessControlEmpPwdDialog;
import com.bririren.app.xpos.ui.PosBusinessControlOnReturnDialog;
import com.bririren.app.xpos.ui.PosChangeDiscDialog;
import com.bririren.app.xpos.ui.PosChangeNewCardDialog;
import com.bririren.app.xpos.ui.PosChangePriceDialog;
import com.bririren.app.xpos.ui.PosChangeQtyDialog;
import com.bririren.app.xpos.ui.PosCollectDateDialog;
import com.bririren.app.xpos.ui.PosCopyDialog;
import com.bririren.app.xpos.ui.PosCopyHHDialog;
import com.bririren.app.xpos.ui.PosCopyOptionDialog;
import com.bririren.app.xpos.ui.PosDayEndUserDialog;
import com.bririren.app.xpos.ui.PosDayEndVerifyFloatDialog;
import com.bririren.app.xpos.ui.PosDeleteLine;
import com.bririren.app.xpos.ui.PosDepositDialog;
import com.bririren.app.xpos.ui.PosDepositRetReasonDialog;
import com.bririren.app.xpos.ui.PosDiscMasDialog;
import com.bririren.app.xpos.ui.PosGinputDialog;
import com.bririren.app.xpos.ui.PosHoldDialog;
import com.bririren.app.xpos.ui.PosInputDeposit;
import com.bririren.app.xpos.ui.PosOpenPluDialog;
import com.bririren.app.xpos.ui.PosPay2Dialog;
import com.bririren.app.xpos.ui.PosPayDialog;
import com.bririren.app.xpos.ui.PosPickTable2Dialog;
import com.bririren.app.xpos.ui.PosPickTableDialog;
import com.bririren.app.xpos.ui.PosPickTableGuestDialog;
import com.bririren.app.xpos.ui.PosPpcardDialog;
import com.bririren.app.xpos.ui.PosReceiptReprintDialog;
import com.bririren.app.xpos.ui.PosRefNo2Dialog;
import com.bririren.app.xpos.ui.PosRefNoDialog;
import com.bririren.app.xpos.ui.PosReturnDialog;
import com.bririren.app.xpos.ui.PosReturnMasDialog;
import com.bririren.app.xpos.ui.PosSalesmanDialog;
import com.bririren.app.xpos.ui.PosSerialNoDialog;
import com.bririren.app.xpos.ui.PosStkLovDialog;
import com.bririren.app.xpos.ui.PosViewFloatInfoDialog;
import com.bririren.app.xpos.util.BarCodeScanner;
import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.COMPortParameters;
import com.bririren.app.xpos.util.EpbPosArith;
import com.bririren.app.xpos.util.EpbPosCampaignUtl;
import com.bririren.app.xpos.util.EpbPosCommFunction;
import com.bririren.app.xpos.util.EpbPosCommonUtility;
import com.bririren.app.xpos.util.EpbPosDocumentUtility;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosIoUtility;
import com.bririren.app.xpos.util.EpbPosLineBean;
import com.bririren.app.xpos.util.EpbPosLogic;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.app.xpos.view.SecondView;
import com.bririren.beans.PluBean;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.persistence.utl.EpPluUtility;
import com.bririren.pst.entity.Customer;
import com.bririren.pst.entity.CustomerAddr;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.PosShopEmp;
import com.bririren.pst.entity.PosTmpItem;
import com.bririren.pst.entity.PosTmpMas;
import com.bririren.pst.entity.Posmas;
import com.bririren.pst.entity.Stkmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbdtm.controller.EpbCellEditor;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.model.DataModelListener;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbdtm.view.FormattingRenderingConvertor;
import com.solrolin.epbdtm.view.SystemConstantRenderingConvertor;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbett.util.EpbCommonSysUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.EpbFunctionProvider;
import com.solrolin.epbtls.internal.AllInOneInputVerifierWrapper;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.observablecollections.ObservableCollections;

/**
 * Register Point-of-Sales UI
 *
 * Internal POS frame. It receives scanner input and keeps the VIP fields on screen in step with
 * the shared state in EpbPosGlobal.epbPoslogic.
 *
 * Point-of-sale internal frame. It redraws itself from the shared EpbPosGlobal.epbPoslogic state
 * and also receives barcode scanner events.
 *
 * Internal POS frame. The quantity, price and discount changes below all run the same guard
 * sequence before acting on the one selected line: transaction type, the return restriction, the
 * prepaid-card check, then a single-row selection.
 *
 * This is the POS screen as an internal frame. It also receives bar code scanner events.
 *
 * POS internal frame. Transaction state lives in EpbPosGlobal.epbPoslogic, and the methods here
 * work on that shared state.
 *
 * POS frame that switches the current transaction between sale ("A"), return/exchange ("E"),
 * deposit ("G") and collection ("H"), and runs day end. Every switch is refused while the open
 * transaction holds lines that the target type cannot take.
 *
 * Point-of-sale internal frame that also receives bar code scanner input.
 *
 * Point-of-sale screen shown as an internal frame. The left side stacks the number and customer
 * row, the scanning row, the line table and the totals block. The right side holds five group
 * buttons with paging arrows, a 5 by 5 grid of detail buttons and a Back button. A two-page strip
 * of function buttons runs along the bottom. Every control calls a handler method of this class
 * named after the control.
 *
 * Point-of-sale window shown as an internal frame; it also takes barcode scanner input through
 * BarCodeScannerListener.
 */
public class XPOS extends javax.swing.JInternalFrame implements
        EpbApplication, BarCodeScannerListener {

    private final Map<String, Object> parameterMap = new HashMap<String, Object>();

   /****************************************************************************\
   * object referances                                                          *
   \****************************************************************************/    
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private final JFrame secondFrame = new JFrame();
    private final javax.swing.Action holdAction;
    private final javax.swing.Action payAction;
    private final javax.swing.Action deleteAction;
    private final javax.swing.Action qtyAction;
    private final javax.swing.Action voidAction;
    private final javax.swing.Action salesAction;
    private final javax.swing.Action depositAction;
    private final javax.swing.Action collectionAction;
    private final javax.swing.Action printAction;
    private final javax.swing.Action returnAction;
    private final javax.swing.Action refundAction;
    private final javax.swing.Action dayendAction;
    private final javax.swing.Action drawerAction;
    private final javax.swing.Action discAction;
    private final javax.swing.Action priceAction;

    /**
     * Static, so one scanner is shared by every XPOS instance and set up at most once per JVM.
     * Each later instance only registers itself as a listener.
     */
    private static BarCodeScanner scanner = null;

    /**
     * Default texts passed to getMessage under their key names. MSG_ID_1 is the registration
     * prompt.
     */
    public static final String MSG_ID_1 = "Please register your pos machine first! Your Pos No:";
    public static final String MSG_ID_2 = "Find plu id failed!";
    public static final String MSG_ID_4 = "You can not hold!";
    public static final String MSG_ID_5 = "Do you want to hold?";
    public static final String MSG_ID_6 = "Hold failed!";
    public static final String MSG_ID_7 = "Please finish current transcation!";
    public static final String MSG_ID_8 = "You can not input plu!";
    public static final String MSG_ID_9 = "Please register invoice at once!";
    public static final String MSG_ID_10 = "Please clear all holden document first!";
    public static final String MSG_ID_11 = "Add hodlden document failed !";
    public static final String MSG_ID_12 = "The receipt amount can't be minus!";
    public static final String MSG_ID_13 = "Please reprint last receipt!";
    public static final String MSG_ID_14 = "Do you confirm to register new invoice?";
    public static final String MSG_ID_15 = "Please choose vip first!";
    public static final String MSG_ID_16 = "Points is not enough!";
    public static final String MSG_ID_19 = "Do you want to print without previewing?";
    public static final String MSG_ID_43 = "Please specify brandId!";
    public static final String MSG_ID_44 = "Error talking to web service";
    public static final String MSG_ID_45 = "Stop return, you have not enough points!";
    public static final String MSG_ID_46 = "No prescription, do you want to continue?";
    public static final String MSG_ID_47 = "You do not have privilege to create pos vip";
    public static final String MSG_ID_48 = "Exceed number of rows limit.";
    public static final String MSG_ID_49 = "There are un-completed transactions, Exit?";
    public static final String MSG_ID_50 = "Find card no failed!";
    public static final String MSG_ID_51 = "Find vip id failed!";
    public static final String MSG_ID_52 = "Redeem";
    public static final String MSG_ID_53 = "Go to Redeem";
    public static final String MSG_ID_54 = "Card no update successful";
    public static final String MSG_ID_55 = "Uploading pos data,please wait several minutes and try again.";
    public static final String MSG_ID_56 = "It is not allowed to delete return items.";
    public static final String MSG_ID_57 = "Input Deposit";
    public static final String MSG_ID_58 = "Quick Pick";
    public static final String MSG_ID_59 = "Pay";
    public static final String MSG_ID_60 = "Number Of Guests";
    public static final String MSG_ID_61 = "Stop return prepay card due to over payment, please check prepay card balance!";
    public static final String MSG_ID_62 = "it is not allowed to apply min price, please check VIP class";
    public static final String MSG_ID_63 = "System does not allow registering new invoice";
    public static final String MSG_ID_64 = "Disallow modify transaction in POS return.";
    public static final String MSG_ID_65 = "Topup";
    public static final String MSG_ID_66 = "Do you want to exchange goods?";
    public static final String MSG_ID_67 = "Please input address";
    public static final String MSG_ID_68 = "Done";
    public static final String MSG_ID_69 = "Fail to connect card reader!";
    public static final String MSG_ID_70 = "Payment history is empty, Stop!";
    public static final String MSG_ID_71 = "Failed to return";
    public static final String MSG_ID_72 = "Vip expired!";

   /****************************************************************************\
   * data (memory) related attributes                                           *
   \****************************************************************************/
    /**
     * Set to false when the VIP record is flagged for encryption. The VIP id is then masked on
     * screen.
     */
    private boolean canView = true;

    private List<PosTmpMas> groupList = new ArrayList<>();
    private Map<String, List<PosTmpItem>> groupDetailMap = new HashMap<>();
    private static final Color ALTER_COLOR = EpbCommonSysUtility.getAlterColor();
    private static final Color SAFE_COLOR = EpbCommonSysUtility.getSafeColor();

    /**
     * Used to flip the signs of return and refund totals so that they display as positive amounts.
     *
	 * Marker amount from the prepaid card dialog. An amount equal to it leaves the line's price,
	 * discount and ref4 unchanged.
     *
     * Factor used to flip the sign of line quantities and amounts when an exchange becomes a sale.
     */
    private static final BigDecimal MINUSONE = new BigDecimal("-1");

    /**
     * Its order must match the table model's rows, because model indexes are checked against its
     * size.
     *
     * Lines of the current transaction. It is null until initComponents creates it.
     */
    private List<EpbPosLineBean> epbPosLineBeanList;

    private boolean disAmtFlg = false;

    //~ Instance fields --------------------------------------
    /**
     * Tax invoice number of the document picked in the return dialog. It is empty until a return
     * dialog succeeds.
     *
      * Holds the TAX_INV_NO of the last successful refund, or "" when that document had none. It
      * is kept until the next successful refund.
     */
    private String oriReturnTaxInvNo = ""; //原本退货的tax inv no

    private boolean refNoFocusFlg = false;

    private final TableCellEditorListener tableCellEditorListener = new TableCellEditorListener();

	/**
	 * Instance variables
	 */
    /**
     * This is a 1-based page number for the group menu as used by the arrow handler. It starts at
     * -1.
     */
	private int _currentGroupIndex = -1;
	private String _currentGroupId = "";
	private String _currentGroupName = "";
	private int menuMaxPageIndex;

    /**
     * Menu buttons map to group templates here, and item buttons map to template items in the map
     * below. The click handlers act only on buttons found in these maps.
     */
	private final Map<JButton, PosTmpMas> buttonToTmpInfoMapping = new HashMap<JButton, PosTmpMas>();
	private final Map<JButton, PosTmpItem> buttonToPluInfoMapping = new ConcurrentHashMap<JButton, PosTmpItem>();

    private static final Log LOG = LogFactory.getLog(XPOS.class);
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String EMPTY = "";
    private static final String SPLIT_REGEX = ",";
    private static final String LIMIT_SEARCH_VIPPHONE1 = "P";
    private static final String LIMIT_SEARCH_VIPORVIPPHONE1 = "V";
    private static final String PROPERTIES_VIP_ID = "vipId";
    private static final String PROPERTIES_VIP_PHONE1 = "vipPhone1";
    private static final String NONSTOCKITEM = "N";
    private static final String STOCKITEM = "S";

    @Override
    public String getAppCode() {
        return "XPOS";
    }

    @Override
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        // Values are copied into this frame's own applicationHomeVariable, which is final; the
        // caller's object is not kept.
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }

    @Override
    public void setParameters(Map<String, Object> parameterMap) {
        // Parameters are copied into this frame's own map; the caller's map is not kept.
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
    }

    @Override
    public Container getApplicationView() {
        return this;
    }

    @Override
    public Map<String, Object> getOutputs() {
        // The application returns no outputs, so callers get null rather than an empty map.
        return null; //no output
    }

    /**
     * Creates new form XPos
     */
    public XPOS() {
        // Title is empty; the frame is resizable, closable and iconifiable but not maximizable.
        super("", true, true, false, true);
        // preInit fills the charset, user id and app code before initComponents and postInit run,
        // so anything built there already sees them.
        preInit();
        initComponents();
        postInit();
        // The second screen opens only for the settings "Y" or "A"; any other value, including
        // null, leaves secondFrame unshown.
        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSecondscreen) || "A".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSecondscreen)) {
            if (secondFrame.getContentPane().getComponentCount() == 0) {
                secondFrame.getContentPane().add(new SecondView());
                // Closing is handled by the windowClosing listener below, so the customer screen
                // stays open unless the user answers Yes.
                secondFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            }
            GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
            // Only with exactly two screens is the frame sent to the other one; with one screen or
            // three or more it is packed and centred on the primary.
            if (gEnv.getScreenDevices().length == 2) {
                for (GraphicsDevice gDevice : gEnv.getScreenDevices()) {
                    if (gDevice != gEnv.getDefaultScreenDevice()) {
                        // setUndecorated must run before setVisible makes the frame displayable,
                        // or Swing throws IllegalComponentStateException.
                        secondFrame.setUndecorated(true);
                        // Places the frame just right of the primary screen, e.g. a 1920-wide
                        // primary puts it at (1920, 0).
                        secondFrame.setLocation(gEnv.getDefaultScreenDevice().getDefaultConfiguration().getBounds().width, 0);
                        secondFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
                    }
                }
            } else {
                secondFrame.pack();
                secondFrame.setLocationRelativeTo(null);
            }
            secondFrame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    int decision = JOptionPane.showConfirmDialog(secondFrame, "Close second screen?", "Close second screen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (JOptionPane.YES_OPTION != decision) {
                        return;
                    }
                    // Each View gets cleanup before the frame is disposed.
                    for (Component component : secondFrame.getContentPane().getComponents()) {
                        System.out.println(component.toString());
                        if (component instanceof View) {
                            ((View) component).cleanup();
                        }
                    }
                    secondFrame.dispose();
                }

                @Override
                public void windowClosed(WindowEvent e) {
                    secondFrame.dispose();
                }
            });
            secondFrame.setVisible(true);
        }
        // The actions are created after initComponents because the buttons they are bound to must
        // already exist.
        holdAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                doHold();
            }
        };
        holdAction.putValue(javax.swing.Action.NAME, "Hold");
        holdAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Hold");
        holdAction.putValue(javax.swing.Action.LONG_DESCRIPTION, "Hold");
        // getResource returns null for a missing image and ImageIcon then throws, so a missing png
        // stops the frame from being built.
        holdAction.putValue(javax.swing.Action.LARGE_ICON_KEY,
                new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/hold.png")));
        payAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                doPay();
            }
        };
        payAction.putValue(javax.swing.Action.NAME, "Pay");
        payAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Pay");
        payAction.putValue(javax.swing.Action.LONG_DESCRIPTION, "Pay");
        payAction.putValue(javax.swing.Action.LARGE_ICON_KEY,
                new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/pay.png")));
        deleteAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                doDelete();
            }
        };
        deleteAction.putValue(javax.swing.Action.NAME, "Delete");
        deleteAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Delete");
        deleteAction.putValue(javax.swing.Action.LONG_DESCRIPTION, "Delete");
        deleteAction.putValue(javax.swing.Action.LARGE_ICON_KEY,
                new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/delete_x.png")));
        qtyAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                doChangeQty();
            }
        };
        qtyAction.putValue(javax.swing.Action.NAME, "Qty");
        qtyAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Qty");
        qtyAction.putValue(javax.swing.Action.LONG_DESCRIPTION, "Qty");
        qtyAction.putValue(javax.swing.Action.LARGE_ICON_KEY,
                new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/modifyqty.png")));
        voidAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                doVoid();
            }
        };
        voidAction.putValue(javax.swing.Action.NAME, "Void");
        voidAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Void");
        voidAction.putValue(javax.swing.Action.LONG_DESCRIPTION, "Void");
        voidAction.putValue(javax.swing.Action.LARGE_ICON_KEY,
                new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/void.png")));
        salesAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                doSales();
            }
        };
        salesAction.putValue(javax.swing.Action.NAME, "Sales");
        salesAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Sales");
        salesAction.putValue(javax.swing.Action.LONG_DESCRIPTION, "Sales");
        salesAction.putValue(javax.swing.Action.LARGE_ICON_KEY,
                new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/sales.png")));
        depositAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                doDeposit();
            }
        };
        depositAction.putValue(javax.swing.Action.NAME, "Deposit");
        depositAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Deposit");
        depositAction.putValue(javax.swing.Action.LONG_DESCRIPTION, "Deposit");
        depositAction.putValue(javax.swing.Action.LARGE_ICON_KEY,
                new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/deposit.png")));
        collectionAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                doCollection();
            }
        };
        collectionAction.putValue(javax.swing.Action.NAME, "Collect");
        collectionAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Collect");
        collectionAction.putValue(javax.swing.Action.LONG_DESCRIPTION, "Collect");
        collectionAction.putValue(javax.swing.Action.LARGE_ICON_KEY,
                new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/collection.png")));
        printAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                doReprint();
            }
        };
        printAction.putValue(javax.swing.Action.NAME, "Reprint");
        printAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Reprint");
        printAction.putValue(javax.swing.Action.LONG_DESCRIPTION, "Reprint");
        printAction.putValue(javax.swing.Action.LARGE_ICON_KEY,
                new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/print.png")));
        returnAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                doReturn();
            }
        };
        returnAction.putValue(javax.swing.Action.NAME, "Return");
        returnAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Return");
        returnAction.putValue(javax.swing.Action.LONG_DESCRIPTION, "Return");
        returnAction.putValue(javax.swing.Action.LARGE_ICON_KEY,
                new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/return.png")));
        refundAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                doRefund();
            }
        };
        refundAction.putValue(javax.swing.Action.NAME, "Refund");
        refundAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Refund");
        refundAction.putValue(javax.swing.Action.LONG_DESCRIPTION, "Refund");
        refundAction.putValue(javax.swing.Action.LARGE_ICON_KEY,
                new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/refund.png")));
        dayendAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                doDayend();
            }
        };
        dayendAction.putValue(javax.swing.Action.NAME, "Dayend");
        dayendAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Dayend");
        dayendAction.putValue(javax.swing.Action.LONG_DESCRIPTION, "Dayend");
        dayendAction.putValue(javax.swing.Action.LARGE_ICON_KEY,
                new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/dayend.png")));
        drawerAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                doDrawer();
            }
        };
        drawerAction.putValue(javax.swing.Action.NAME, "Drawer");
        drawerAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Drawer");
        drawerAction.putValue(javax.swing.Action.LONG_DESCRIPTION, "Drawer");
        drawerAction.putValue(javax.swing.Action.LARGE_ICON_KEY,
                new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/drawer.png")));
        discAction = new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                doChangeDisc();
            }
        };
        discAction.putValue(javax.swing.Action.NAME, "Disc");
        discAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Disc");
        discAction.putValue(javax.swing.Action.LONG_DESCRIPTION, "Disc");
        discAction.putValue(javax.swing.Action.LARGE_ICON_KEY,
                new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/modifydisc.png")));
        priceAction = new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                doChangePrice(false);
            }
        };
        priceAction.putValue(javax.swing.Action.NAME, "Price");
        priceAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Price");
        priceAction.putValue(javax.swing.Action.LONG_DESCRIPTION, "Price");
        priceAction.putValue(javax.swing.Action.LARGE_ICON_KEY,
                new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/modifyprice.png")));

        // setAction takes the button's text, tooltip and icon from the action's properties, so any
        // text set earlier is replaced.
        holdButton.setAction(holdAction);
        payButton.setAction(payAction);
        deleteButton.setAction(deleteAction);
        qtyButton.setAction(qtyAction);
        voidButton.setAction(voidAction);
        salesButton.setAction(salesAction);
        depositButton.setAction(depositAction);
        collectionButton.setAction(collectionAction);
        // The reprint button uses printAction.
        reprintButton.setAction(printAction);
        drawerButton.setAction(drawerAction);
        returnButton.setAction(returnAction);
        dayEndButton.setAction(dayendAction);
        refundButton.setAction(refundAction);
        discountButton.setAction(discAction);
        priceButton.setAction(priceAction);
    }

    private void doPluInputButtonActionPerformed() {
        // Returns when checkTransType refuses input for the current transaction.
        if (!EpbPosLogicEx.checkTransType()) {
            return;//if not in writing mode, no more input allow.
        }
        // Up to 200 lines per transaction; the check is made again after the dialog because it can
        // return several lines at once.
        int limitRows = 200;
        if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() >= limitRows) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_48", "Exceed number of rows limit.", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return;
        }
        // PLU input is allowed only for trans types "A" and "G", or "E" with an empty traceRecKey;
        // a null traceRecKey counts as not empty and is refused.
        if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && "".equals(EpbPosGlobal.epbPoslogic.epbPosMas.traceRecKey))) {
            // plu input allowed
        } else {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_8", "You can not input plu!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return;
        }
        try {
            // The flag is raised before the dialog opens and the finally block lowers it on every
            // exit, including cancel, an empty result, the row limit and exceptions.
            EpbPosGlobal.epbPoslogic.epbPosSetting.isGinput = true;// start ginput
            ApplicationHomeVariable ginputAHV = new ApplicationHomeVariable();
            EpbBeansUtility.tryToCopyContent(applicationHomeVariable, ginputAHV);
            ginputAHV.setHomeDeptId(EpbPosGlobal.epbPoslogic.epbPosMas.vipClassId);
            ginputAHV.setHomeEmpId(EpbPosGlobal.epbPoslogic.epbPosSetting.shopId);

            Posmas truePosmas = new Posmas();
            truePosmas.setCurrId(EpbPosGlobal.epbPoslogic.epbPosSetting.currId);
            truePosmas.setCurrRate(EpbPosGlobal.epbPoslogic.epbPosSetting.currRate);
            // Type "G" prices against the collection date; every other type uses the current doc
            // date.
            truePosmas.setDocDate("G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) ? EpbPosGlobal.epbPoslogic.epbPosMas.collectionDate : EpbPosLogicEx.getDocDate());
            truePosmas.setClassId(EpbPosGlobal.epbPoslogic.epbPosMas.vipClassId);
            truePosmas.setShopId(EpbPosGlobal.epbPoslogic.epbPosSetting.shopId);
            ApplicationHomeVariable ginputTrueAHV = new ApplicationHomeVariable();
            EpbBeansUtility.tryToCopyContent(applicationHomeVariable, ginputTrueAHV);
            ginputTrueAHV.setHomeLocId(EpbPosGlobal.epbPoslogic.epbPosSetting.locId);

            PosGinputDialog ginput = new PosGinputDialog(applicationHomeVariable, truePosmas);
            ginput.setLocationRelativeTo(null);
            ginput.setVisible(true);
            // A cancelled dialog or a null line list adds nothing.
            if (ginput.isCancelled()) {
                return;
            }
            if (ginput.getLineBean() == null) {
                return;
            }
            List<LineBean> inputBeanList = ginput.getLineBean();

            // The whole batch is refused unless existing plus new lines stay below 200, e.g. 190
            // existing and 10 new gives 200 and is refused; no partial batch is added.
            if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() + inputBeanList.size() < limitRows) {
                // within the row limit
            } else {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_48", "Exceed number of rows limit.", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return;
            }
            // Counting the lines lets the last one be told apart from the others.
            int ginputCount = 0;
            int inputSize = inputBeanList.size();
            for (LineBean pluBean : inputBeanList) {
                ginputCount++;
                // isGinput is set false just before the last line is added, so only that final
                // addPlu runs outside ginput mode; earlier lines see true.
                if (ginputCount == inputSize) {
                    EpbPosGlobal.epbPoslogic.epbPosSetting.isGinput = false;// the last line ends ginput mode
                }
                // An additional charge item is created on its own and takes none of the dialog's
                // quantity, price or discount values.
                if (EpbPosLogicEx.isAdditionalChargeItem(pluBean.getPluId())) {
                    EpbPosLogicEx.createAdditionalChargeItem(true);
                } else {
                    EpbPosGlobal.epbPoslogic.epbPosPlu.getPlu(pluBean.getPluId());
                    // These are assigned after getPlu so that the dialog's quantity, prices and
                    // discount are the values addPlu sees.
                    EpbPosGlobal.epbPoslogic.epbPosPlu.stkQty = pluBean.getStkQty();
                    EpbPosGlobal.epbPoslogic.epbPosPlu.listPrice = pluBean.getListPrice();
                    EpbPosGlobal.epbPoslogic.epbPosPlu.netPrice = pluBean.getNetPrice();
                    EpbPosGlobal.epbPoslogic.epbPosPlu.discChr = pluBean.getDiscChr();
                    EpbPosGlobal.epbPoslogic.epbPosPlu.discNum = pluBean.getDiscNum();
                    EpbPosGlobal.epbPoslogic.addPlu(true);
                    // The screen is refreshed after each ordinary line, not after additional
                    // charge items.
                    setScreen();
                }
            }
        } catch (Throwable ex) {
            // Catches Throwable, so errors as well as exceptions are logged and shown instead of
            // reaching the Swing event thread.
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } finally {
            // Lowers the flag on every exit path, so no later input is left in ginput mode.
            EpbPosGlobal.epbPoslogic.epbPosSetting.isGinput = false;// finish ginput
        }
    }

    private void preInit() {
        applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
        applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        applicationHomeVariable.setHomeAppCode(getAppCode());
    }

    /**
     * The order matters. Registration and the salesman login must succeed first, and the
     * EpbPosLogic created below must exist before anything reads epbPosSetting. Failures inside
     * the try block are reported but do not stop the float check at the end.
     */
    private void postInit() {

        if (!EpbPosCommFunction.checkIfRegister()) {

            do {

                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_1", MSG_ID_1, null);
                String message = epMsg.getMsg();
                String text = JOptionPane.showInputDialog(this, message);

                // A null result means Cancel was pressed. Throwing aborts the whole
                // initialisation.
                if (text == null) { // When user clicked Cancel
                    throw new IllegalArgumentException();
                }

                // Blank input or a rejected registration shows the prompt again, so the loop only
                // ends on success or Cancel.
                if (text.trim().length() > 0 && EpbPosCommFunction.registerPosNo(text)) {
                    break;
                }

            } while (true);
        }

        // Every later read of EpbPosGlobal.epbPoslogic in this method depends on this assignment.
        EpbPosGlobal.epbPoslogic = new EpbPosLogic();

        EpbPosCommonUtility.loadPayments();
        EpbPosCommonUtility.getQrPayment();

        initialQuickPick();
        restoreTmpMenuButton();
        linkCacheTmpIdMenu();

        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingLoginPosEmp)) {

            PosSalesmanDialog dialog = new PosSalesmanDialog(true);

            dialog.empId1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpId);
            dialog.empName1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpName);

            dialog.setVisible(true);

            // Closing the dialog without success aborts initialisation.
            if (!dialog.success) {

                throw new IllegalArgumentException();

            } else {

                EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpId =
                        dialog.empId1TextField.getText();

                EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpName =
                        dialog.empName1TextField.getText();

                // Even a successful dialog is rejected if the employee id is left blank.
                if (EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpId == null || EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpId.trim().isEmpty()) {
                    throw new IllegalArgumentException();
                }
            }
        }

        try {

            // Must come before setupLovPara, which copies these ids into plumassaleLovButton, and
            // before getPriviledgeSetting, which checks privileges by location.
            applicationHomeVariable.setHomeOrgId(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
            applicationHomeVariable.setHomeLocId(EpbPosGlobal.epbPoslogic.epbPosSetting.locId);

            setupLovPara();

            EpbApplicationUtility.setApplicationTitle(this, applicationHomeVariable);
            // With shop id S01, name Main and POS no 3, this appends "(Shop:S01 Main,Pos No:3)",
            // then a space and adjustDate as yyyy-MM-dd.
            this.title = this.title +
                    "(Shop:" + EpbPosGlobal.epbPoslogic.epbPosSetting.shopId + " " + EpbPosGlobal.epbPoslogic.epbPosSetting.shopName + "," +
                    "Pos No:" + EpbPosGlobal.epbPoslogic.epbPosSetting.posNo + ")";

            SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = yyyyMMddSimpleDateFormat.format(EpbPosGlobal.epbPoslogic.epbPosSetting.adjustDate);
            this.title += " " + dateString;

            EpbFunctionProvider.provideScriptGenerationFunctionFor(this, null);
            initTransactionTable();
            EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);

            getPriviledgeSetting();
            setupInputVerifiers();
            setupTriggers();
            customizeUI();
            setupBarCodeScanner();
            setButton();

            EpbPosLogicEx.defValueToPosmas();
            setScreen();
            EpbPosDocumentUtility.clearPosData();
            EpbPosGlobal.epbPoslogic.epbPosSetting.posMainUiDim =
                    this.getToolkit().getScreenSize();

            // Focus is requested one second later from a separate thread, after this method has
            // returned. If the thread is interrupted, focus is simply not moved.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    try {
                        Thread.sleep(1000);
                        pluIdTextField.requestFocus();
                    } catch (InterruptedException e) {
                    }
                }
            }).start();

            // The welcome text is shown after five seconds only if no lines have been entered by
            // then.
            if (EpbPosLogicEx.enableCustomerDisp()){
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            Thread.sleep(5000);

                            if (EpbPosGlobal.epbPoslogic.epbPosLineList.isEmpty()){
                                EpbPosGlobal.epbPoslogic.custDispWelcome();
                            }
                        } catch (InterruptedException e) {
                        }
                    }
                }).start();
            }

        } catch (Throwable th) {

            // Errors are logged and shown but not rethrown, so the frame still opens.
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, th);
            EpbExceptionMessenger.showExceptionMessage(th);
        }

        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingFloat)) {

            // The float dialog appears only when no POS document is found after day end.
            if (!EpbPosLogicEx.findPosmasAfterDayend()){

                BigDecimal floatAmt = EpbPosGlobal.epbPoslogic.epbPosSetting.floatAmt;
                PosViewFloatInfoDialog dialog = new PosViewFloatInfoDialog(applicationHomeVariable);
                // A null float amount is shown as "0".
                dialog.floatTextField.setText(floatAmt == null ? "0" : EpbSharedObjects.getAmountFormat().format(floatAmt));
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
            }
        }
    }

    /**
     * Replaces only the first action listener of vipIdLovButton, so at least one must already be
     * attached or this throws; any further listeners stay. The replacement ignores clicks for
     * transaction types J and H, and for E when refDocId is non-empty.
     */
    private void setupLovPara() {

        ActionListener lovButtonActionListener = vipIdLovButton.getActionListeners()[0];
        vipIdLovButton.removeActionListener(lovButtonActionListener);

        vipIdLovButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                if (!"J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) &&
                        !"H".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)&&
                        !("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) &&
                        EpbPosGlobal.epbPoslogic.epbPosMas.refDocId != null &&
                        EpbPosGlobal.epbPoslogic.epbPosMas.refDocId.length() != 0)) {

                    String vipId = getSelectVip();

                    // A null or empty selection leaves the field unchanged.
                    if (vipId != null && !"".equals(vipId)) {
                        vipIdTextField.setText(vipId);
                        bringUpVipId(true);
                    }
                }
            }
        });

        plumassaleLovButton.setCharset(applicationHomeVariable.getHomeCharset());
        plumassaleLovButton.setSpecifiedOrgId(applicationHomeVariable.getHomeOrgId());
        plumassaleLovButton.setSpecifiedLocId(applicationHomeVariable.getHomeLocId());
    }

    /**
     * Only disables buttons. A granted privilege never re-enables a button that was disabled
     * elsewhere.
     */
    private void getPriviledgeSetting() {

        boolean returnToggleButtonPri = BusinessUtility.checkPrivilege(applicationHomeVariable.getHomeUserId(), applicationHomeVariable.getHomeLocId(), "POSN", "RETURN");
        boolean refundToggleButtonPri = BusinessUtility.checkPrivilege(applicationHomeVariable.getHomeUserId(), applicationHomeVariable.getHomeLocId(), "POSN", "REFUND");
        boolean reprintButtonPri = BusinessUtility.checkPrivilege(applicationHomeVariable.getHomeUserId(), applicationHomeVariable.getHomeLocId(), "POSN", "REPRINT");
        boolean dayendButtonPri = BusinessUtility.checkPrivilege(applicationHomeVariable.getHomeUserId(), applicationHomeVariable.getHomeLocId(), "POSN", "DAYEND");

        if (!returnToggleButtonPri) {
            returnButton.setEnabled(false);
        }

        if (!refundToggleButtonPri) {
            refundButton.setEnabled(false);
        }

        if (!reprintButtonPri) {
            reprintButton.setEnabled(false);
        }

        if (!dayendButtonPri) {
            dayEndButton.setEnabled(false);
        }
    }

    private void setButton() {

        // With the quick-pick-only setting on, the PLU lookup and the input button are disabled.
        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingOnlyQuick)) {
            plumassaleLovButton.setEnabled(false);
            pluInputButton.setEnabled(false);
        }
    }

    /**
     * On anything but Windows, as reported by os.name, no scanner is created or registered.
     */
    private void setupBarCodeScanner() {

        // presently, only Windows platforms are supported - COM port!
        if (!System.getProperty("os.name").toLowerCase().startsWith("windows")) {
            System.out.println("System only supports barcode scanner of COM port on Windows platforms");
            return;
        }

        if (scanner == null) {

            scanner = new BarCodeScanner();

            COMPortParameters parameters = EpbPosGlobal.epbPoslogic.epbPosSetting.getBarCodeScannerCOMPortParameters();

            // Leaves the unconfigured scanner assigned, so later calls skip setup and go straight
            // to registering the listener.
            if (parameters == null) {
                System.out.println("Barcode scanner COM port parameters hasn't been set or has been wrongly set!");
                return;
            }

            scanner.setBaudRate(parameters.getBaudRates());
            scanner.setComPortName(EpbPosGlobal.epbPoslogic.epbPosSetting.getBarCodeScannerCOMPortName());
            scanner.setDataBits(parameters.getDataBits());
            scanner.setFlowControl(parameters.getFlowControl());
            scanner.setStopBits(parameters.getStopBits());
            scanner.setParitySchema(parameters.getParitySchema());

            try {
                // A launch failure is only printed; the listener is still registered below.
                scanner.lauch();
            } catch (Exception e) {
                System.out.println("Exception in the process of initializing and launching barcode scanner");
            }
        }

        if (scanner != null) {
            scanner.registerBarCodeScannerListener(this);
        }
    }

    /**
     * Simulates Enter by calling keyPressed on the first key listener of pluIdTextField, so the
     * scanned code takes the same path as typed input. Other listeners are not called, and with no
     * listeners only the text is set.
     */
    @Override
    public void handleBarCode(String barCode) {

        pluIdTextField.setText(barCode);
        KeyListener[] keyListeners = pluIdTextField.getKeyListeners();
        pluIdTextField.requestFocus();

        KeyEvent ke = new KeyEvent(this, 1100, new Date().getTime(), 0, KeyEvent.VK_ENTER);
        if (keyListeners.length > 0) {
            keyListeners[0].keyPressed(ke);
        }
    }

    private void setupInputVerifiers() {

        // The cast assumes the field already carries an AllInOneInputVerifierWrapper; this
        // verifier wraps it rather than replacing it.
        vipIdTextField.setInputVerifier(new AllInOneInputVerifierWrapper((AllInOneInputVerifierWrapper) vipIdTextField.getInputVerifier()) {

            public boolean selfishVerify(JComponent jc) {

                try {
                    // A non-editable field always passes.
                    if (!vipIdTextField.isEditable()) {
                        return true;
                    }

                    // these transaction types skip the vip check
                    if (!("J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) ||
                            "H".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) ||
                            "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) &&
                            EpbPosGlobal.epbPoslogic.epbPosMas.refDocId != null &&
                            EpbPosGlobal.epbPoslogic.epbPosMas.refDocId.length() != 0)) {

                        String verifyingValue = vipIdTextField.getText();
                        // An empty VIP id passes, so the field may be left blank.
                        if (verifyingValue == null || verifyingValue.length() == 0) {
                            return true;
                        }

                        String errCode = EpbPosLogicEx.checkVip(verifyingValue);
                        if ("OK".equals(errCode)) {
                            return true;

                        }
                        else {

                            // When the check does not return "OK", the user is asked to pick a VIP
                            // instead. Cancelling keeps focus in the field.
                            String vipId = getSelectVip();
                            if (vipId == null || "".equals(vipId)) {
                                return false;
                            }

                            vipIdTextField.setText(vipId);
                            bringUpVipId(true);
                            return true;
                        }
                    }
                    return true;

                }
                catch (Throwable th) {
                    Logger.getLogger(XPOS.this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
                    EpbExceptionMessenger.showExceptionMessage(th);
                }
                // Reached only after an exception, which makes the field fail verification.
                return false;
            }
        });
    }

    
    
    /**
     * Wires up the input listeners for the PLU, VIP ID and VIP name fields
     * and replaces the action of the PLU lookup button.
     */
    private void setupTriggers() {
 
        pluIdTextField.addKeyListener(new java.awt.event.KeyListener() {
            public void keyTyped(java.awt.event.KeyEvent e) {
                // Runs on each typed key while the field is still empty, before the character is
                // added.
                if (pluIdTextField.getText() == null || "".equals(pluIdTextField.getText())) {
                    alert(true, true);
                }
            }

            public void keyPressed(java.awt.event.KeyEvent e) {
                boolean matchFound = false;
                try {
                    // getKeyChar is compared with VK_ENTER because that constant equals the
                    // newline character '\n' that Enter produces, so this works for both keyboard
                    // entry and scanners that end a code with Enter.
                    if (e.getKeyChar() == KeyEvent.VK_ENTER) {
                        if (!EpbPosLogicEx.checkTransType()) {
                            return;
                        }
                        // Entry is allowed for types "A" and "G". For "E" the two branches reduce
                        // to: allowed unless appSettingRetCont is "Y" and traceRecKey is not
                        // empty.
                        if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                                || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                                || ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                                        && EpbPosGlobal.epbPoslogic.epbPosMas.traceRecKey.equals("")
                                        && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont.equals("Y"))
                                || ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                                        && !EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont.equals("Y"))) {
                        
                            // Input that is blank after trimming is ignored silently, with no
                            // alert.
                            if ("".equals(pluIdTextField.getText().trim())) {
                                return;
                            }
                            
                            final int MAXSIZE = 200;
                            // The limit is checked before the lookup, so with 200 lines already
                            // present the 201st is refused and the field keeps its text.
                            if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() >= MAXSIZE) {
                                EpMsg msg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset()
                                        , applicationHomeVariable.getHomeAppCode()
                                        , XPOS.class.getSimpleName()
                                        , "MSG_ID_48"
                                        , "Exceed number of rows limit."
                                        , null);
                                EpbSimpleMessenger.showSimpleMessage(msg.getMsg()
                                        , msg.getMsgTitle());      // Exceed number of rows limit
                                return;
                            }
                            
                            //checking Additional Charge item
                            if (EpbPosLogicEx.isAdditionalChargeItem(pluIdTextField.getText().trim())) {
                                EpbPosLogicEx.createAdditionalChargeItem(true);
                                XPOS.this.pluIdTextField.setText("");
                                XPOS.this.setScreen();
                                alert(true, false);
                                return;
                            }
                                                        
                            if (!EpbPosGlobal.epbPoslogic.epbPosPlu.getPlu(pluIdTextField.getText().trim())) {
                                XPOS.this.transferFocus();
                                XPOS.this.pluIdTextField.requestFocus();
                                // Unless appSettingErrCode is "N", the rejected code is selected,
                                // so the next typed or scanned code replaces it.
                                if (!"N".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingErrCode)) {
                                    XPOS.this.pluIdTextField.selectAll();
                                }
                                // matchFound is still false here, so the alert signals a failed
                                // lookup.
                                alert(matchFound, false);
                                return;
                            }
                            matchFound = true;
                            EpbPosGlobal.epbPoslogic.addPlu();

                            // After addPlu, an empty pluId routes to VIP handling instead of a
                            // normal item line.
                            if ("".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.pluId)) {

                                // When encryptFlg is 'Y', the VIP id is masked on screen. The real
                                // id is not written to the field.
                                if (Character.valueOf('Y').equals(EpbPosGlobal.epbPoslogic.epbPosVip.encryptFlg)) {
                                    canView = false;
                                } else {
                                    canView = true;
                                }
                
                                if (!canView) {
                                    vipIdTextField.setText("******");
                                } else {
                                    vipIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosVip.vipId);
                                }

                                bringUpVipId(true);

                            } else {
                                // A non-blank svId makes extra lines from the PLU's sv status,
                                // type and amount before the screen refreshes.
                                if (EpbPosGlobal.epbPoslogic.epbPosPlu.svId != null
                                        && EpbPosGlobal.epbPoslogic.epbPosPlu.svId.trim().length() != 0) {
                                    EpbPosLogicEx.autoCreatePoslineBySvType(EpbPosGlobal.epbPoslogic.epbPosPlu.svStatusFlg, EpbPosGlobal.epbPoslogic.epbPosPlu.svType, EpbPosGlobal.epbPoslogic.epbPosPlu.svAmt);
                                }
                                setScreen();

                            }
                            pluIdTextField.setText("");;
                            alert(matchFound, false);
                        } else {
                            EpMsg msg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset()
                                    , applicationHomeVariable.getHomeAppCode()
                                    , XPOS.class.getSimpleName()
                                    , "MSG_ID_8"
                                    , "You can not input plu!"
                                    , null);
                            EpbSimpleMessenger.showSimpleMessage(msg.getMsg()
                                    , msg.getMsgTitle());      // You can not input plu
                        }
                    }
                } catch (Throwable e1) {
                    // Exceptions from any step are logged, then shown twice: the raw exception
                    // first, followed by the lookup failure message.
                    Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, e1);
                    EpbExceptionMessenger.showExceptionMessage(e1);
                    EpMsg msg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset()
                            , applicationHomeVariable.getHomeAppCode()
                            , XPOS.class.getSimpleName()
                            , "MSG_ID_2"
                            , "Find plu id failed!"
                            , null);
                    EpbSimpleMessenger.showSimpleMessage(msg.getMsg()
                            , msg.getMsgTitle());      // Find plu id failed
                } finally {
                    // This runs on every exit, including the early returns and the catch, so an
                    // empty field always ends with alert(true, true).
                    if (pluIdTextField.getText() == null || "".equals(pluIdTextField.getText())) {
                        alert(true, true);
                    }
                }

            }

            public void keyReleased(java.awt.event.KeyEvent e) {
            }
        });
        // Takes the button's first registered listener and replaces it with the one below. The
        // button must already have at least one listener, or the [0] access throws.
        java.awt.event.ActionListener plumasaleLovButtonActionListener = plumassaleLovButton.getActionListeners()[0]; 
        plumassaleLovButton.removeActionListener(plumasaleLovButtonActionListener);
    
        plumassaleLovButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (!EpbPosLogicEx.checkTransType()) {
                    return;
                }

                // appSettingLovOptical "Y" opens the stock dialog. Any other value uses
                // getSelectPlu.
                if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingLovOptical.equals("Y")) {

                    com.bririren.app.xpos.ui.PosStkLovDialog dialog = new PosStkLovDialog(null);
                    dialog.setLocationRelativeTo(null);
                    dialog.setVisible(true);
                    // If no PLU id comes back, the field is left unchanged.
                    if (dialog.getPluId() == null || dialog.getPluId().length() == 0) {
                        return;
                    }
                    pluIdTextField.setText(dialog.getPluId());
                    pluIdTextField.requestFocus();

                } else {
                    String pluId = getSelectPlu();

                    pluIdTextField.setText(pluId);
                    pluIdTextField.requestFocus();

                }
            }
            
        });
        vipIdTextField.addKeyListener(new java.awt.event.KeyListener() {

            public void keyTyped(java.awt.event.KeyEvent e) {
            }

            public void keyPressed(java.awt.event.KeyEvent e) {
                try {
                    if (e.getKeyChar() == KeyEvent.VK_ENTER) {
                        bringUpVipId(false);
                    }
                } catch (Throwable e1) {
                    Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, e1);
                    EpbExceptionMessenger.showExceptionMessage(e1);
                }

            }

            // Runs on every key release, so Enter runs bringUpVipId(false) twice: once on press
            // and again here.
            public void keyReleased(java.awt.event.KeyEvent e) {
                bringUpVipId(false);
            }
        });
        
        // Copies the name into epbPosMas on every insert or delete, so the stored value always
        // matches the field.
        vipNameTextField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener()
        {

            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                EpbPosGlobal.epbPoslogic.epbPosMas.vipName = vipNameTextField.getText();
            }

            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                EpbPosGlobal.epbPoslogic.epbPosMas.vipName = vipNameTextField.getText();
            }

            public void changedUpdate(javax.swing.event.DocumentEvent e) {//Plain text components do not fire these events.
                EpbPosGlobal.epbPoslogic.epbPosMas.vipName = vipNameTextField.getText();
            }
        });
  
    }

// <editor-fold defaultstate="collapsed" desc="Private Method: bringUpVipId()">
   private void bringUpVipId(boolean isSelected) {
      // Applies the id typed in vipIdTextField to the current document. isRefreshDoc is set only
      // once VIP or document state has been touched, and the finally block recalculates the
      // document only then.
      boolean isRefreshDoc	= false;
      boolean isValidVip	= true;

    	try {
    		// In mode "B" the id is looked up as a Customer. VIP and master fields are reset
    		// first, so a failed lookup leaves the document with no VIP.
    		if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcust)) {
    			isRefreshDoc = true;
    			
        		EpbPosGlobal.epbPoslogic.epbPosVip.epbPosVipInit();
    			// In this mode the point coefficients are zero, while the other branch sets the
    			// master coefficient to ONE.
    			EpbPosGlobal.epbPoslogic.epbPosVip.cumPts = BigDecimal.ZERO;
        		EpbPosGlobal.epbPoslogic.epbPosVip.vipPointCoef = BigDecimal.ZERO;
                EpbPosGlobal.epbPoslogic.epbPosVip.vipBirthdayPointCoef = BigDecimal.ZERO;
    			
        	    EpbPosGlobal.epbPoslogic.epbPosMas.vipClassId = null;
        	    EpbPosGlobal.epbPoslogic.epbPosMas.vipClassName = null;
        	    // The discount falls back to the system default here, not to a value from the VIP
        	    // record.
        	    EpbPosGlobal.epbPoslogic.epbPosMas.vipDisc = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
        	    EpbPosGlobal.epbPoslogic.epbPosMas.vipPointCoef = BigDecimal.ZERO;
        	    EpbPosGlobal.epbPoslogic.epbPosMas.vipCardNo = null;
        	    EpbPosGlobal.epbPoslogic.epbPosMas.vipChristianName = null;
        	    	        	  
        	    EpbPosGlobal.epbPoslogic.epbPosMas.vipDiscAmt = BigDecimal.ZERO;

	         	EpbPosGlobal.epbPoslogic.epbPosMas.daddrName = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.daddress1 = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.daddress2 = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.daddress3 = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.daddress4 = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dcityId = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dstateId = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dcountryId = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dpostalcode = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dphone = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dfax = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dzoneId = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dattnTo = "";
				
				Customer customer = EpbPosLogicEx.getCustomer(vipIdTextField.getText());
				// An unknown customer clears only the VIP identity. The master fields keep the
				// blank values set above.
				if (customer == null) {
					EpbPosGlobal.epbPoslogic.epbPosVip.vipId = null;
					EpbPosGlobal.epbPoslogic.epbPosVip.name = null;
					EpbPosGlobal.epbPoslogic.epbPosVip.classId = null;
        	    	EpbPosGlobal.epbPoslogic.epbPosVip.reportType = null;
				} else {
	    			EpbPosGlobal.epbPoslogic.epbPosVip.vipId = customer.getCustId();
	    			EpbPosGlobal.epbPoslogic.epbPosVip.name = customer.getName();
	    			EpbPosGlobal.epbPoslogic.epbPosVip.classId = customer.getClassId();
        	    	EpbPosGlobal.epbPoslogic.epbPosVip.reportType = "";
        	    	EpbPosGlobal.epbPoslogic.epbPosVip.reportType = EpbPosLogicEx.getVipClassReportType(EpbPosGlobal.epbPoslogic.epbPosVip.classId);
					EpbPosGlobal.epbPoslogic.epbPosMas.vipID = EpbPosGlobal.epbPoslogic.epbPosVip.vipId;
		    		EpbPosGlobal.epbPoslogic.epbPosMas.vipName = EpbPosGlobal.epbPoslogic.epbPosVip.name;
                    EpbPosGlobal.epbPoslogic.epbPosMas.vipClassId = EpbPosGlobal.epbPoslogic.epbPosVip.classId;
		    		EpbPosGlobal.epbPoslogic.epbPosVip.specialNote = EpbPosCommonUtility.getCustomerSpecialNote(EpbPosGlobal.epbPoslogic.epbPosMas.vipID);
					
					// The delivery address is copied only when one exists. Otherwise the blanks
					// set above remain.
					CustomerAddr customerAddr = EpbCommonQueryUtility.getCustomerDeliveryAddresses(customer.getCustId(), EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
					if (customerAddr != null) {
		            	EpbPosGlobal.epbPoslogic.epbPosMas.daddrName		= customerAddr.getName();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.daddress1		= customerAddr.getAddress1();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.daddress2		= customerAddr.getAddress2();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.daddress3		= customerAddr.getAddress3();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.daddress4		= customerAddr.getAddress4();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dcityId		= customerAddr.getCityId();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dstateId		= customerAddr.getStateId();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dcountryId	= customerAddr.getCountryId();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dpostalcode	= customerAddr.getPostalcode();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dphone		= customerAddr.getPhone();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dfax			= customerAddr.getFax();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dzoneId		= customerAddr.getZoneId();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dattnTo		= customerAddr.getAttnTo();
					}
					EpbPosGlobal.epbPoslogic.setWizard(EpbPosGlobal.epbPoslogic.epbPosVip.specialNote);
				}
			} else {
				// A null master id counts as "". An empty field with no VIP on the document then
				// returns early without a refresh.
				final String oldVipId = EpbPosGlobal.epbPoslogic.epbPosMas.vipID == null ? "" : EpbPosGlobal.epbPoslogic.epbPosMas.vipID;
				
				// A return inside try still runs the finally block. The name and discount fields
				// are rewritten, but isRefreshDoc is false.
				if (oldVipId.equals(vipIdTextField.getText())) {
					return;
				}
				
				// Clearing the field resets the VIP to defaults. Execution does not return here,
				// so the empty id still goes through checkVip below.
				if (vipIdTextField.getText() == null || "".equals(vipIdTextField.getText())) {
					isRefreshDoc = true;
					
					EpbPosGlobal.epbPoslogic.epbPosVip.epbPosVipInit();
					
					EpbPosGlobal.epbPoslogic.epbPosMas.vipID = EpbPosGlobal.epbPoslogic.epbPosVip.vipId;
					EpbPosGlobal.epbPoslogic.epbPosMas.vipChristianName = EpbPosGlobal.epbPoslogic.epbPosVip.christianName;
					EpbPosGlobal.epbPoslogic.epbPosMas.vipClassId = EpbPosGlobal.epbPoslogic.epbPosVip.classId;
					EpbPosGlobal.epbPoslogic.epbPosMas.vipClassName = EpbPosGlobal.epbPoslogic.epbPosVip.className;
					EpbPosGlobal.epbPoslogic.epbPosMas.vipDisc = EpbPosGlobal.epbPoslogic.epbPosVip.vipDisc;
					EpbPosGlobal.epbPoslogic.epbPosMas.vipPointCoef = BigDecimal.ONE;
					EpbPosGlobal.epbPoslogic.epbPosVip.reportType = "";
					EpbPosGlobal.epbPoslogic.epbPosVip.reportType = EpbPosLogicEx.getVipClassReportType(EpbPosGlobal.epbPoslogic.epbPosMas.vipClassId);
					
					EpbPosGlobal.epbPoslogic.epbPosMas.daddrName		= EpbPosGlobal.epbPoslogic.epbPosVip.name;
					EpbPosGlobal.epbPoslogic.epbPosMas.daddress1		= EpbPosGlobal.epbPoslogic.epbPosVip.address1;
					EpbPosGlobal.epbPoslogic.epbPosMas.daddress2		= EpbPosGlobal.epbPoslogic.epbPosVip.address2;
					EpbPosGlobal.epbPoslogic.epbPosMas.daddress3		= EpbPosGlobal.epbPoslogic.epbPosVip.address3;
					EpbPosGlobal.epbPoslogic.epbPosMas.daddress4		= EpbPosGlobal.epbPoslogic.epbPosVip.address4;
					EpbPosGlobal.epbPoslogic.epbPosMas.dcityId		= EpbPosGlobal.epbPoslogic.epbPosVip.cityId;
					EpbPosGlobal.epbPoslogic.epbPosMas.dstateId		= EpbPosGlobal.epbPoslogic.epbPosVip.stateId;
					EpbPosGlobal.epbPoslogic.epbPosMas.dcountryId	= EpbPosGlobal.epbPoslogic.epbPosVip.countryId;
					EpbPosGlobal.epbPoslogic.epbPosMas.dpostalcode	= EpbPosGlobal.epbPoslogic.epbPosVip.postalcode;
					EpbPosGlobal.epbPoslogic.epbPosMas.dphone		= EpbPosGlobal.epbPoslogic.epbPosVip.vipPhone1;
					EpbPosGlobal.epbPoslogic.epbPosMas.dfax			= EpbPosGlobal.epbPoslogic.epbPosVip.fax;
					EpbPosGlobal.epbPoslogic.epbPosMas.dzoneId		= EpbPosGlobal.epbPoslogic.epbPosVip.zoneId;
					EpbPosGlobal.epbPoslogic.epbPosMas.dattnTo		= "";
					
					totalPointsTextField.setText("0");
				}
				
				String errCode = EpbPosLogicEx.checkVip(vipIdTextField.getText());
				// Any code other than "OK" stops here, but only "EXPIRED" shows a message.
				// isRefreshDoc stays true only if the field was just cleared.
				if (!"OK".equals(errCode)) {
					isValidVip = false;
	            	if ("EXPIRED".equals(errCode)) {
						final EpMsg epMsg = EpbCommonQueryUtility.getMessage(
								applicationHomeVariable.getHomeCharset(), 
								applicationHomeVariable.getHomeAppCode(), 
								XPOS.class.getSimpleName(), 
								"MSG_ID_72",
								"Vip expired!", null);
		        		EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
	            	}
					return;
				}
				
				isRefreshDoc = true;				
				// The typed id is kept before the field may be masked, so the related-information
				// lookup below gets the real id.
				final String oriVipId = vipIdTextField.getText();
				EpbPosGlobal.epbPoslogic.epbPosVip.getVip(vipIdTextField.getText());

				EpbPosGlobal.epbPoslogic.epbPosMas.vipID = EpbPosGlobal.epbPoslogic.epbPosVip.vipId;
		        EpbPosGlobal.epbPoslogic.epbPosMas.cumPts = EpbPosGlobal.epbPoslogic.epbPosVip.cumPts;
				
				// Character.equals treats a null encryptFlg as not encrypted, so the id stays
				// visible.
				if(new Character('Y').equals(EpbPosGlobal.epbPoslogic.epbPosVip.encryptFlg)){
		        	canView = false;
		        }else{
		        	canView = true;
		        }

				// When visible, the field holds vipId, so the next call with the same id matches
				// the master id and returns early.
				if(!canView)
					vipIdTextField.setText("******");
				else 
					vipIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosVip.vipId);
				
				EpbPosGlobal.epbPoslogic.epbPosMas.vipChristianName = EpbPosGlobal.epbPoslogic.epbPosVip.christianName;
				EpbPosGlobal.epbPoslogic.epbPosMas.vipClassId = EpbPosGlobal.epbPoslogic.epbPosVip.classId;
				EpbPosGlobal.epbPoslogic.epbPosMas.vipClassName = EpbPosGlobal.epbPoslogic.epbPosVip.className;
				EpbPosGlobal.epbPoslogic.epbPosMas.vipDisc = EpbPosGlobal.epbPoslogic.epbPosVip.vipDisc;
				EpbPosGlobal.epbPoslogic.epbPosMas.vipPointCoef = BigDecimal.ONE;
				// Blanking first means a failing lookup leaves "" rather than the previous VIP's
				// report type.
				EpbPosGlobal.epbPoslogic.epbPosVip.reportType = "";
				EpbPosGlobal.epbPoslogic.epbPosVip.reportType = EpbPosLogicEx.getVipClassReportType(EpbPosGlobal.epbPoslogic.epbPosMas.vipClassId);
				
				EpbPosGlobal.epbPoslogic.epbPosMas.daddrName		= EpbPosGlobal.epbPoslogic.epbPosVip.name;
				EpbPosGlobal.epbPoslogic.epbPosMas.daddress1		= EpbPosGlobal.epbPoslogic.epbPosVip.address1;
				EpbPosGlobal.epbPoslogic.epbPosMas.daddress2		= EpbPosGlobal.epbPoslogic.epbPosVip.address2;
				EpbPosGlobal.epbPoslogic.epbPosMas.daddress3		= EpbPosGlobal.epbPoslogic.epbPosVip.address3;
				EpbPosGlobal.epbPoslogic.epbPosMas.daddress4		= EpbPosGlobal.epbPoslogic.epbPosVip.address4;
				EpbPosGlobal.epbPoslogic.epbPosMas.dcityId			= EpbPosGlobal.epbPoslogic.epbPosVip.cityId;
				EpbPosGlobal.epbPoslogic.epbPosMas.dstateId			= EpbPosGlobal.epbPoslogic.epbPosVip.stateId;
				EpbPosGlobal.epbPoslogic.epbPosMas.dcountryId		= EpbPosGlobal.epbPoslogic.epbPosVip.countryId;
				EpbPosGlobal.epbPoslogic.epbPosMas.dpostalcode		= EpbPosGlobal.epbPoslogic.epbPosVip.postalcode;
				EpbPosGlobal.epbPoslogic.epbPosMas.dphone			= EpbPosGlobal.epbPoslogic.epbPosVip.vipPhone1;
				EpbPosGlobal.epbPoslogic.epbPosMas.dfax			= EpbPosGlobal.epbPoslogic.epbPosVip.fax;
				EpbPosGlobal.epbPoslogic.epbPosMas.dzoneId			= EpbPosGlobal.epbPoslogic.epbPosVip.zoneId;
				EpbPosGlobal.epbPoslogic.epbPosMas.dattnTo			= "";
				
				EpbPosGlobal.epbPoslogic.setWizard(EpbPosGlobal.epbPoslogic.epbPosVip.specialNote);
				// A null or non-numeric dobMonth or dobDay throws here. The empty catch then skips
				// the birthday step without an error message.
				try {
				   int month = Integer.valueOf(EpbPosGlobal.epbPoslogic.epbPosVip.dobMonth);
				   int day = Integer.valueOf(EpbPosGlobal.epbPoslogic.epbPosVip.dobDay);
				   
				   Calendar localTime = Calendar.getInstance();
				   // Calendar.MONTH is zero-based. On 5 March, y = 3 and z = 5, which matches
				   // dobMonth "3" and dobDay "5".
				   int y = localTime.get(Calendar.MONTH) + 1;
				   int z = localTime.get(Calendar.DAY_OF_MONTH);
				   
				   // birthday: recalculate totals and show the points
				   if (month == y && day == z) {
				      // Totals are recalculated before the points are read, so screenTotalPts
				      // reflects this VIP.
				      EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
				      // For transaction types "E" and "J" the points are shown negated, so 12.50
				      // displays as -12.50.
				      if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.screenTransType) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.screenTransType)) {
				         pointsTextField.setText(EpbPosArith.setNumFormat(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalPts.multiply(new BigDecimal("-1")), 2)+"");
				      } else {
                         pointsTextField.setText(EpbPosArith.setNumFormat(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalPts, 2)+"");
				      }
				   }
				} catch (Exception e) {}
				
				EpbApplicationUtility.getRelatedInformationForVip(applicationHomeVariable, oriVipId, XPOS.this);
			}
			// Both branches reach this line. A null cumPts is shown as zero with two decimals.
			totalPointsTextField.setText(EpbPosGlobal.epbPoslogic.epbPosVip.cumPts == null ? EpbPosArith.setNumFormat(BigDecimal.ZERO, 2)+"" : EpbPosArith.setNumFormat(EpbPosGlobal.epbPoslogic.epbPosVip.cumPts, 2)+"");
		} catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
		} finally {
         // The finally block also runs after early returns and exceptions, so these fields always
         // mirror epbPosVip.
         vipNameTextField.setText(EpbPosGlobal.epbPoslogic.epbPosVip.name);
         // The discount is shown only when there is a non-empty VIP id and a discount. intValue
         // truncates, so 12.5 shows as "12%".
         vipDiscTextField.setText(EpbPosGlobal.epbPoslogic.epbPosVip.vipDisc != null && EpbPosGlobal.epbPoslogic.epbPosVip.vipId != null && !"".equals(EpbPosGlobal.epbPoslogic.epbPosVip.vipId) ? (EpbPosGlobal.epbPoslogic.epbPosVip.vipDisc.intValue()+"%") : "");
	      
	      if (isRefreshDoc) {
	      	// The refresh and the screen update happen only after state has changed, which avoids
	      	// recalculating on a repeated id.
	      	EpbPosLogicEx.refreshPosDoc(true);
	         setScreen(true);
	      }
		}
   }

// </editor-fold>

   /*******************************************************\
   * private void customizeUI()                            *
   \*******************************************************/
   private void customizeUI() {
   	// When posO2oVendor is "B", the VIP id and name cannot be typed in.
   	if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.posO2oVendor)) {
        vipIdTextField.setEditable(false);
        vipNameTextField.setEditable(false);
   	}
   }

	/*******************************************************************************\
	 *
	 * void setScreen()
	 *
	 * set all screen components
	 *
	 \*******************************************************************************/
   private void setScreen() {
      // Same as setScreen(false).
      setScreen(false);
   }

    /**
     * Rebuilds every header field and the line table from the current transaction. Pass true when
     * only the VIP changed, so the VIP id field and canView are left as they are.
     */
    private void setScreen(boolean isChangeVip) {
        epbPosLineBeanList.clear();
        noTextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.masNo + "");
        if (!isChangeVip) {
            // Only the exact character 'Y' masks the id. Any other flag shows the real VIP id.
            canView = !EpbPosGlobal.epbPoslogic.epbPosVip.encryptFlg.equals(new Character('Y'));
            if (!canView) {
                vipIdTextField.setText("******");
            } else {
                vipIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosVip.vipId);
            }
        }
        vipNameTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.vipName);
        // The percent is shown only when a discount exists and the VIP id is non-empty. intValue
        // truncates the value, so a discount of 12.5 displays as "12%".
        vipDiscTextField.setText((EpbPosGlobal.epbPoslogic.epbPosMas.vipDisc != null && EpbPosGlobal.epbPoslogic.epbPosMas.vipID != null && !"".equals(EpbPosGlobal.epbPoslogic.epbPosMas.vipID)) ? (EpbPosGlobal.epbPoslogic.epbPosMas.vipDisc.intValue() + "%") : "");
        // This only ever turns the column on. A later call with a different setting does not make
        // it read-only again.
        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingGenSaCont)) {
            ((EpbTableModel) posLineTable.getModel()).setColumnEditable("CASH_CARRY", true);
        }
        // These branches test screenTransType, while the label further down tests transType. For
        // screen types E and J, stored amounts are negated, so a grand total of -120.00 displays
        // as 120.00.
        if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.screenTransType) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.screenTransType)) {
            grossTotalTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenBeforeDisc.multiply(MINUSONE)) + "");
            discountTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalDisc.multiply(MINUSONE)) + "");
            totalTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenGrandTotal.multiply(MINUSONE)) + "");
            taxTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalTax.multiply(MINUSONE)) + "");
            tenderTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenReceive.multiply(MINUSONE)) + "");
            payTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenReceivable.multiply(MINUSONE)) + "");
            changeTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenChange.multiply(MINUSONE)) + "");
            pointsTextField.setText(EpbSharedObjects.getLineNumberFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalPts.multiply(MINUSONE)) + "");
            totalStkQtyTextField.setText(EpbSharedObjects.getQuantityFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalStkQty.multiply(MINUSONE)) + "");
        } else {
            grossTotalTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenBeforeDisc) + "");
            discountTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalDisc) + "");
            totalTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenGrandTotal) + "");
            taxTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalTax) + "");
            tenderTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenReceive) + "");
            payTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenReceivable) + "");
            changeTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenChange) + "");
            pointsTextField.setText(EpbSharedObjects.getLineNumberFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalPts) + "");
            totalStkQtyTextField.setText(EpbSharedObjects.getQuantityFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalStkQty) + "");
        }
        // This reads the text field, not the VIP record. A masked id of "******" counts as
        // present, so cumulative points are still shown.
        if (vipIdTextField.getText() == null || "".equals(vipIdTextField.getText())) {
            totalPointsTextField.setText(EpbSharedObjects.getLineNumberFormat().format(BigDecimal.ZERO) + "");
        } else {
            // A VIP with no cumulative points shows zero at 2 decimals instead of using the line
            // number format.
            totalPointsTextField.setText((EpbPosGlobal.epbPoslogic.epbPosVip.cumPts == null) ? (EpbPosArith.setNumFormat(BigDecimal.ZERO, 2) + "") : (EpbSharedObjects.getLineNumberFormat().format(EpbPosGlobal.epbPoslogic.epbPosVip.cumPts) + ""));
        }
        epbPosLineBeanList.clear();
        // getPosLine(i) loads line i into epbPosLine, and addLineToScreen reads it from there. The
        // two calls must stay in this order.
        for (int i = 0; i < EpbPosGlobal.epbPoslogic.epbPosLineList.size(); ++i) {
            EpbPosGlobal.epbPoslogic.getPosLine(i);
            addLineToScreen();
        }
        // Called only after the bean list is fully rebuilt.
        setupTransactionTable();
        // The setting is trimmed and upper-cased, so " y " also counts. A match keeps the first
        // row in view; otherwise the last row is shown. Both branches do nothing when the table is
        // empty.
        if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingFirstLine != null && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingFirstLine.trim().toUpperCase())) {
            if (((EpbTableModel) posLineTable.getModel()).getRowCount() > 0) {
                EpbCommonSysUtility.tableScrollToSelectedField(posLineTable, 0, 0);
            }
        } else if (((EpbTableModel) posLineTable.getModel()).getRowCount() > 0) {
            EpbCommonSysUtility.tableScrollToSelectedField(posLineTable, posLineTable.getRowCount() - 1, 0);
        }
        pluIdTextField.requestFocus();
        // Any transType other than J, E, G or H is labelled "Sales", including null.
        transTypeInfoLabel.setText("J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) ? "Refund" : ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) ? "Return" : ("G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) ? "Deposit" : ("H".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) ? "Collection" : "Sales"))));
        // Returns and refunds get the alternate colour on the PLU field and on the label.
        if ("J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            pluIdTextField.setBackground(ALTER_COLOR);
            transTypeInfoLabel.setForeground(ALTER_COLOR);
        } else {
            pluIdTextField.setBackground(SAFE_COLOR);
            transTypeInfoLabel.setForeground(Color.BLACK);
        }
        // The customer display shows the sale only when there is at least one line.
        if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
            EpbPosGlobal.epbPoslogic.custDispSales();
        }
        if (EpbPosLogicEx.enableCustomerDisp()) {
            // show the welcome message on the customer display if still idle after a delay
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(50000L);
                        if (EpbPosGlobal.epbPoslogic.epbPosLineList.isEmpty()) {
                            EpbPosGlobal.epbPoslogic.custDispWelcome();
                        }
                    } catch (InterruptedException ex) {
                    }
                }
            })).start();
        }
    }

    /**
     * Replaces the quick-pick groups and their items with those of the current org and location.
     */
    private void initialQuickPick() {
        groupList = EpbPosCommonUtility.getGroupList(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId, EpbPosGlobal.epbPoslogic.epbPosSetting.locId);
        groupDetailMap = EpbPosCommonUtility.getGroupDetailMap(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId, EpbPosGlobal.epbPoslogic.epbPosSetting.locId);
    }

    /**
     * Copies the line currently held in epbPosLine into a new bean and appends it to the screen
     * list.
     */
    private void addLineToScreen() {
        try {
            EpbPosLineBean posLineBean = new EpbPosLineBean();
            posLineBean.setCashCarry(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg);
            posLineBean.setTakeaway(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.takeawayFlg);
            // Row numbers follow the table model, not the bean list. A model with 3 rows gives the
            // new bean row 4.
            posLineBean.setRowNo(posLineTable.getModel().getRowCount() + 1);
            posLineBean.setPluId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pluId);
            posLineBean.setName(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.name);
            posLineBean.setStkQty(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
            posLineBean.setUomId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.uomId);
            posLineBean.setListPrice(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.listPrice);
            posLineBean.setDiscNum(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discNum);
            posLineBean.setNetPrice(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.netPrice);
            posLineBean.setLineTotalAftDisc(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc);
            posLineBean.setEmpId1(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empId1);
            posLineBean.setEmpId2(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empId2);
            posLineBean.setStkId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkId);
            posLineBean.setMcId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId);
            posLineBean.setSubMcId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.subMcId);
            posLineBean.setSubMcRemark(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark);
            posLineBean.setRef1(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref1);
            posLineBean.setRef2(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref2);
            posLineBean.setRef3(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref3);
            posLineBean.setRef4(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4);
            posLineBean.setSrnId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srnId);
            posLineBean.setDiscType(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discType);
            posLineBean.setStkattr1(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1);
            posLineBean.setStkattr1Id(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1Id);
            posLineBean.setStkattr2(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2);
            posLineBean.setStkattr2Id(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2Id);
            posLineBean.setStkattr3(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3);
            posLineBean.setStkattr3Id(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3Id);
            posLineBean.setStkattr4(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4);
            posLineBean.setStkattr4Id(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4Id);
            posLineBean.setStkattr5(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5);
            posLineBean.setStkattr5Id(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5Id);
            posLineBean.setLineTotalTax(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax);
            // When the redeem calculation is "B", lines of type "X" take the default discount from
            // system settings instead of the line's own VIP discount.
            if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemCal.equals("B") && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType != null && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                posLineBean.setVipDisc(EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum);
            } else {
                posLineBean.setVipDisc(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.vipDisc);
            }
            posLineBean.setVipPointCoef(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.vipPointCoef);
            posLineBean.setModel(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.model);
            posLineBean.setHeaddiscMcId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.headdiscMcId);
            posLineBean.setHeadFlg(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.headFlg);
            posLineBean.setVipDiscFlg(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg);
            posLineBean.setMinPrice(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.minPrice);
            posLineBean.setCamPrice(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.camPrice);
            posLineBean.setDiscId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discId);
            posLineBean.setDiscName(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discName);
            posLineBean.setPbcamCode(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pbcamCode);
            posLineBean.setPbcamLocId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pbcamLocId);
            posLineBean.setPbcamDocId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pbcamDocId);
            posLineBean.setPbcamRecKey(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pbcamRecKey);
            // The bean is added only after every field is copied. If any step throws, nothing is
            // appended.
            epbPosLineBeanList.add(posLineBean);
        } catch (Throwable th) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
            EpbExceptionMessenger.showExceptionMessage(th);
        }
    }

    

    /**
     * Changes the quantity of the selected line, optionally for all lines, after the line passes
     * checkModifyPosline with mode A.
     */
    private void doChangeQty() {
        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        // Only transaction types A, G and E may change lines. Any other type returns silently,
        // with no message.
        if (!"A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && !"G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && !"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            return;
        }
        // When a return (E) has delete disallowed (N) and return control on (Y), lines cannot be
        // modified. The default text is used when no MSG_ID_64 message is configured.
        if ("N".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetdelete) && "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont)) {
            //modify transaction in POS return
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_64", "Disallow modify transaction in POS return.", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return;
        }
        if (EpbPosLogicEx.disallowOperationReturnPrepaidCard()) {
            return;
        }
        String touchScreenSetId = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTouchscreen;
        // Nothing happens unless exactly one row is selected.
        if (posLineTable.getSelectedRowCount() == 1) {
            // The line count is taken before the dialog so the row is only re-scrolled when the
            // change neither added nor removed lines. Otherwise modelIndex could point at a
            // different row.
            int oriSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            int viewIndex = posLineTable.getSelectedRow();
            if (viewIndex < 0) {
                return;
            }
            // The table may be sorted, so the view row is mapped to the model row. The model index
            // is what the line list and the logic calls use.
            int modelIndex = posLineTable.convertRowIndexToModel(viewIndex);
            if (modelIndex < 0 || modelIndex >= epbPosLineBeanList.size()) {
                return;
            }

            if (!this.checkModifyPosline("A", modelIndex)) {
                return;
            }
            EpbPosGlobal.epbPoslogic.getPosLine(modelIndex);
            PosChangeQtyDialog dialog = new PosChangeQtyDialog();
            // Apply-all is not offered for X lines.
            if ("X".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType)) {
                dialog.applyAllCheckBox.setEnabled(false);
            }
            // Without touchscreen mode the dialog is fixed at 390x200 and centred. On a 1920x1080
            // screen it is placed at (765, 440); the integer division drops odd pixels.
            if ("N".equals(touchScreenSetId)) {
                Dimension dim = getToolkit().getScreenSize();
                int h = 200;
                int w = 390;
                dialog.setPreferredSize(new Dimension(w, h));
                dialog.setLocation((dim.width - w) / 2, (dim.height - h) / 2);
                dialog.pack();
            }
            dialog.setVisible(true);
            if (dialog.success) {
                EpbPosGlobal.epbPoslogic.changeQty(dialog.applyAll, dialog.qty, modelIndex);
                setScreen();
            }
            // This runs whether the dialog was confirmed or cancelled.
            if (oriSize == EpbPosGlobal.epbPoslogic.epbPosLineList.size()) {
                EpbCommonSysUtility.tableScrollToSelectedField(this.posLineTable, modelIndex, 0);
            }
        }
    }

    /**
     * Changes the selected line's price. lineTotalFlg forces the line-total option. E-voucher
     * lines (X with a refNo) go to changeEvoucherPrice instead of changePrice.
     */
    private void doChangePrice(boolean lineTotalFlg) {
        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        if (!"A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && !"G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && !"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            return;
        }
        if ("N".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetdelete) && "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont)) {
            //modify transaction in POS return
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_64", "Disallow modify transaction in POS return.", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return;
        }
        if (EpbPosLogicEx.disallowOperationReturnPrepaidCard()) {
            return;
        }
        String touchScreenSetId = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTouchscreen;
        if (posLineTable.getSelectedRowCount() == 1) {
            int oriSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            int viewIndex = posLineTable.getSelectedRow();
            if (viewIndex < 0) {
                return;
            }
            int modelIndex = posLineTable.convertRowIndexToModel(viewIndex);
            if (modelIndex < 0 || modelIndex >= epbPosLineBeanList.size()) {
                return;
            }
            if (!this.checkModifyPosline("B", modelIndex)) {
                return;
            }

            //Discount ID
            EpbPosGlobal.epbPoslogic.posDiscId = "";
            EpbPosGlobal.epbPoslogic.posDiscName = "";
            // The discount ID is cleared first so an ID from an earlier operation is never passed
            // on. The picker is shown when discount-ID selection is on, or for campaign items
            // (non-empty mcId) that are not C or X lines. Cancelling the picker abandons the whole
            // change.
            if ((EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgDiscId != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgDiscId.equals("Y"))
                    || (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingModifyCamItem.equals("Y")
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId != null
                    && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId.equals("")
                    && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C")
                    && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X"))) {
                PosDiscMasDialog discDialog = new PosDiscMasDialog("A");
                discDialog.setVisible(true);
                if (!discDialog.success) {
                    return;
                } else {
                    EpbPosGlobal.epbPoslogic.posDiscId = discDialog.discId;
                    EpbPosGlobal.epbPoslogic.posDiscName = discDialog.discName;
                }
            }

            PosChangePriceDialog dialog = new PosChangePriceDialog();
            dialog.defDiscId = EpbPosGlobal.epbPoslogic.posDiscId;
            dialog.defDiscType();
            // On a return, a C line with a ref4 cannot get a net price above its list price.
            if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C")
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4 != null
                    && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4.equals("")) {
                dialog.maxNetPriceControl = true;
                dialog.maxNetPrice = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.listPrice;
            } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemEnableEVoucher) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemVoucherCont)  && "X".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType)&& EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo != null
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo.length()!= 0) {
                dialog.maxNetPriceControl = true;
                dialog.maxNetPrice = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.listPrice.multiply(new BigDecimal("-1"));
            }
            dialog.pluIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pluId);
            dialog.nameTextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.name);

            // The default price option applies only when no discount ID was chosen. A gives net
            // price, B line total, C minimum price, and anything else net price.
            if (lineTotalFlg) {
                dialog.lineTotalRadioButton.setSelected(true);
            } else {
                if (EpbPosGlobal.epbPoslogic.posDiscId == null || EpbPosGlobal.epbPoslogic.posDiscId.trim().length() == 0) {
                    if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDefPrice)) {
                        dialog.netPriceRadioButton.setSelected(true);
                    } else if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDefPrice)) {
                        dialog.lineTotalRadioButton.setSelected(true);
                    } else if ("C".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDefPrice)) {
                        dialog.minPriceRadioButton.setSelected(true);
                    } else {
                        dialog.netPriceRadioButton.setSelected(true);
                    }
                }
            }
            dialog.index = modelIndex;
            // With price-change control on, a C line can only be changed on its own.
            if ((EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont != null
                    && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont.equals("Y"))
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C")) {
                dialog.applyAllCheckBox.setSelected(false);
                dialog.applyAllCheckBox.setEnabled(false);
            } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemEnableEVoucher) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemVoucherCont)
                    && "X".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType) && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo != null
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo.length() != 0) {
                // An e-voucher line can only take a net price for itself. The other modes are
                // locked or hidden to match the changeEvoucherPrice path.
                dialog.applyAllCheckBox.setSelected(false);
                dialog.applyAllCheckBox.setEnabled(false);
                dialog.netPriceRadioButton.setSelected(true);
                dialog.netPriceRadioButton.setEnabled(false);
                dialog.lineTotalRadioButton.setEnabled(false);
                dialog.minPriceRadioButton.setVisible(false);
            }
            // Without touchscreen mode the dialog is fixed at 400x250 and centred. On a 1920x1080
            // screen it is placed at (760, 415).
            if ("N".equals(touchScreenSetId)) {
                Dimension dim = getToolkit().getScreenSize();
                int h = 250;
                int w = 400;
                dialog.setPreferredSize(new Dimension(w, h));
                dialog.setLocation((dim.width - w) / 2, (dim.height - h) / 2);
                dialog.pack();
            }
            dialog.setVisible(true);
            if (dialog.success) {
                // The minimum-price check runs after the dialog. A refusal returns without
                // changing the line.
                if ("M".equals(dialog.type) && !EpbPosLogicEx.checkApplyMinPrice()) {
                    EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_62", "it is not allowed to apply min price, please check VIP class", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    return;
                }
                String approveChargeDiscEmpId = "";
                // Approval is asked for when price-change control is on and the line is neither C
                // nor X. A minimum-price change needs approval only when appSettingMinPriceCont is
                // Y. Without approval the employee ID stays empty. Cancelling the approval dialog
                // abandons the change.
                if ((!"M".equals(dialog.type) || "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingMinPriceCont))
                        && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont.equals("Y") && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C") && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                    PosBusinessControlChgPriceOrDiscDialog chgPriceDialog = new PosBusinessControlChgPriceOrDiscDialog();
                    chgPriceDialog.setVisible(true);
                    if (!chgPriceDialog.success) {
                        return;
                    }
                    approveChargeDiscEmpId = chgPriceDialog.getEmpId();
                }
                // This path ignores applyAll, the price type and the discount ID.
                if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemEnableEVoucher) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemVoucherCont) && "X".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType) && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo != null
                        && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo.length() != 0) {
                    EpbPosGlobal.epbPoslogic.changeEvoucherPrice(dialog.amount, modelIndex);
                } else {
                    EpbPosGlobal.epbPoslogic.changePrice(dialog.applyAll, dialog.type, dialog.amount, modelIndex, approveChargeDiscEmpId, EpbPosGlobal.epbPoslogic.posDiscId);
                }
                setScreen();
            }
            if (oriSize == EpbPosGlobal.epbPoslogic.epbPosLineList.size()) {
                EpbCommonSysUtility.tableScrollToSelectedField(this.posLineTable, modelIndex, 0);
            }
        }
    }

    /**
     * Changes the discount on the selected line after it passes checkModifyPosline with mode C.
     */
    private void doChangeDisc() {
        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        if (!"A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && !"G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && !"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            return;
        }
        if ("N".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetdelete) && "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont)) {
            //modify transaction in POS return
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_64", "Disallow modify transaction in POS return.", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return;
        }
        if (EpbPosLogicEx.disallowOperationReturnPrepaidCard()) {
            return;
        }
        String touchScreenSetting = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTouchscreen;
        String numKeyContSetting = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingNumKeyCont;
        if (posLineTable.getSelectedRowCount() == 1) {
            int oriSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            int viewIndex = posLineTable.getSelectedRow();
            if (viewIndex < 0) {
                return;
            }
            int modelIndex = posLineTable.convertRowIndexToModel(viewIndex);
            if (modelIndex < 0 || modelIndex >= epbPosLineBeanList.size()) {
                return;
            }

            if (!this.checkModifyPosline("C", modelIndex)) {
                return;
            }

            String approveChargeDiscEmpId = "";
            // Unlike a price change, approval is asked for before any discount dialog, and X lines
            // are not exempt. Cancelling stops the change.
            if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont.equals("Y") && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C")) {
                PosBusinessControlChgPriceOrDiscDialog dialog = new PosBusinessControlChgPriceOrDiscDialog();
                dialog.setVisible(true);
                if (!dialog.success) {
                    return;
                }
                approveChargeDiscEmpId = dialog.getEmpId();
            }

            //Discount ID
            EpbPosGlobal.epbPoslogic.posDiscId = "";
            EpbPosGlobal.epbPoslogic.posDiscName = "";
            // Same picker rule as the price change, but only C lines are excluded from the
            // campaign-item case. The picker opens in mode D.
            if ((EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgDiscId != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgDiscId.equals("Y"))
                    || (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingModifyCamItem.equals("Y")
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId != null
                    && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId.equals("")
                    && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C"))) {
                PosDiscMasDialog dialog = new PosDiscMasDialog("D");
                dialog.setVisible(true);
                if (!dialog.success) {
                    return;
                } else {
                    EpbPosGlobal.epbPoslogic.posDiscId = dialog.discId;
                    EpbPosGlobal.epbPoslogic.posDiscName = dialog.discName;
                }
            }

            PosChangeDiscDialog dialog = new PosChangeDiscDialog();
            dialog.defDiscId = EpbPosGlobal.epbPoslogic.posDiscId;
            // Preselects the amount option from disAmtFlg before defDiscType is called.
            dialog.amountRadioButton.setSelected(disAmtFlg);
            dialog.defDiscType();
            // With price-change control on, a C line's discount applies to that line only, and the
            // amount, distribution and total-discount options are locked.
            if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont.equals("Y") && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C")) {
                dialog.applyAllCheckBox.setSelected(false);
                dialog.applyAllCheckBox.setEnabled(false);
                dialog.amountDistributionRadioButton.setEnabled(false);
                dialog.amountRadioButton.setEnabled(false);
                dialog.totalDiscRadioButton.setEnabled(false);
            }
            if ("N".equals(touchScreenSetting)) {
                Dimension dim = getToolkit().getScreenSize();
                // The numeric keypad setting adds 52 pixels, so the height is 272 instead of 220.
                int h = 220 + ("Y".equals(numKeyContSetting) ? 52 : 0);
                int w = 454;
                dialog.setPreferredSize(new Dimension(w, h));
                dialog.setLocation((dim.width - w) / 2, (dim.height - h) / 2);
                dialog.pack();
            }
            dialog.setVisible(true);
            if (dialog.success) {
                EpbPosGlobal.epbPoslogic.changeDisc(dialog.applyAll, dialog.type, dialog.discNum, dialog.discChr, modelIndex, approveChargeDiscEmpId, EpbPosGlobal.epbPoslogic.posDiscId);
                setScreen();
            }
            if (oriSize == EpbPosGlobal.epbPoslogic.epbPosLineList.size()) {
                EpbCommonSysUtility.tableScrollToSelectedField(this.posLineTable, modelIndex, 0);
            }
        }
    }

    //~ Methods --------------------------------------

    private void doPay() {
        // 检查单据类型
        if (!EpbPosGlobal.epbPoslogic.epbPosLineList.isEmpty() && false) {
            return;
        }
        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        // 没有单行则不收款
        if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() <= 0) {
            return;
        }

        if (!EpbPosLogicEx.checkDocDate()) {
            return;
        }

        // 必须输入检测
        if (!EpbPosLogicEx.checkMustInput()) {
            return;
        }

        if (!EpbPosLogicEx.checkShopPosControl()) {
            return;
        }

        if (!EpbPosLogicEx.checkPoslineControl()) {
            return;
        }

        // Printing after a successful payment (see the E/J and G branches near the end) goes by
        // this captured value, not by the live transType, which the dialogs in between may change.
        String transTypeBeforePay = EpbPosGlobal.epbPoslogic.epbPosMas.transType; //记录原来的transtype, 后面可能会变换;

        //check the "daddr_name" and "daddress1"
        if ("G".equals(transTypeBeforePay) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDaddr)) {
            // Delivery orders (G) with the daddr setting need both daddrName and daddress1 to be
            // non-blank.
            if ((EpbPosGlobal.epbPoslogic.epbPosMas.daddrName == null
                    || EpbPosGlobal.epbPoslogic.epbPosMas.daddrName.trim().length() == 0
                    || EpbPosGlobal.epbPoslogic.epbPosMas.daddress1 == null
                    || EpbPosGlobal.epbPoslogic.epbPosMas.daddress1.trim().length() == 0)) {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                        applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_67",
                        "Please input address", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return;
            }
        }

        //Change new card no when vip upgrade is enabled
        if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipupgrade)) {
                // This is the member's points after this sale. For example, cumPts 950 plus
                // totalPts 60 gives 1010, which decides whether a card change is offered.
                BigDecimal newPoints = EpbPosGlobal.epbPoslogic.epbPosVip.cumPts.add(EpbPosGlobal.epbPoslogic.epbPosMas.totalPts);
                if (EpbPosLogicEx.checkPosVipChangeNewCardNo(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId, newPoints)) {
                    PosChangeNewCardDialog dialog = new PosChangeNewCardDialog();
                    dialog.setVisible(true);
                    // Whether the card change succeeds or is cancelled, the payment goes on.
                    if (dialog.success) {
                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                                applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_54",
                                "Card no update successful", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    }
                }
            }
        }

        // 检查处方的问题
        if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingAskPres != null
                    && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingAskPres)) {
                String vipId = EpbPosGlobal.epbPoslogic.epbPosMas.vipID;
                if (vipId != null && !"".equals(vipId)) {
                    // The prescription check runs only for a member sale. If no prescription
                    // exists for today, payment goes on only when the cashier answers yes.
                    if (!EpbPosLogicEx.isExistsPosPrescription(vipId, new Date())) {

                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), getAppCode(), this.getClass().getSimpleName(), "MSG_ID_46", "No prescription, do you want to continue?", null);
                        int decision = EpbSimpleMessenger.showSimpleConfirmation(this, epMsg.getMsg(), epMsg.getMsgTitle(), JOptionPane.YES_NO_OPTION);
                        if (decision != JOptionPane.YES_OPTION) {
                            return;
                        }
                    }
                }
            }
        }

        // 退货单收款
        if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType))
        {
            // 检查退货控制
            if ((EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont != null
                    && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont))
                    || EpbPosLogicEx.disallowOperationReturnPrepaidCard()) {
                // Return control runs when the RetCont setting is Y or when returning prepaid
                // cards is disallowed, and a failed check stops payment.
                if (!EpbPosLogicEx.checkReturnControl()) {
                    return;
                }
            }
            // 积分不足时停止退货
            if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRtnpts != null
                    && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRtnpts)) {
                // This points check is skipped only when O2O control is Y and the O2O vendor is D.
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.posO2oCont) || !"D".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.posO2oVendor)) {
                    // abs() makes the check work whatever the sign of totalPts. For example,
                    // cumPts 30 and totalPts -50 gives 30 < 50, so the return is refused, but only
                    // when isPstPmId accepts the payment method.
                    if (EpbPosGlobal.epbPoslogic.epbPosVip.cumPts.compareTo(EpbPosGlobal.epbPoslogic.epbPosMas.totalPts.abs()) < 0) {
                        if (EpbPosLogicEx.isPstPmId(EpbPosGlobal.epbPoslogic.epbPosMas.pmId)) {
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                                    applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_45",
                                    "Stop return, you have not enough points!", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                            return;
                        }
                    }
                }
            }

            //退预付卡时要比较退的金额是否会超出预付卡的余额
            int listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            for (int i = 0; i < listSize; i++) {
                // getPosLine(i) loads line i into epbPosLine, and the checks below read
                // epbPosLine, so this call must come first for each index.
                EpbPosGlobal.epbPoslogic.getPosLine(i);
                if ("C".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType)
                        && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4 != null
                        && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4.trim().length() != 0) {
                    BigDecimal balAmt = EpbPosLogicEx.getPpcardBalanceAmt(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId, EpbPosGlobal.epbPoslogic.epbPosSetting.locId,
                            EpbPosGlobal.epbPoslogic.epbPosSetting.shopId, EpbPosGlobal.epbPoslogic.epbPosSetting.userId,
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4);
                    // abs() makes the check work whatever the sign of netPrice. For example, a
                    // balance of 80 against a netPrice of -100 gives 80 < 100, so the return
                    // stops. The first line that fails ends the whole payment.
                    if (balAmt.compareTo(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.netPrice.abs()) < 0) {
                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                                applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_61",
                                "Stop return prepay card due to over payment, please check prepay card balance!", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                        return;
                    }
                }
            }
        }

        // 检查税号
        if (EpbPosGlobal.epbPoslogic.epbPosSetting.taxId != null
                && !EpbPosGlobal.epbPoslogic.epbPosSetting.taxId.trim().equals("")) {
            // 计算活动
            if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                // Campaigns are recalculated only while calCamStatus is "A" and the calcampay
                // setting is Y.
                if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingCalcampay)
                        && "A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.calCamStatus)) {
                    EpbPosCampaignUtl.runCampaign(); //计算活动是否生效
                    EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                    // If the campaign run leaves calCamStatus at "C", the screen is refreshed and
                    // payment stops here, so the cashier has to start payment again on the
                    // recalculated document.
                    if ("C".equals(EpbPosGlobal.epbPoslogic.epbPosMas.calCamStatus)) {
                        setScreen();
                        return;
                    }
                }
            }

            //检查选择营业员控制
            if (!EpbPosLogicEx.checkSpecifyMcIdControl()) {
                return;
            }
            // 选择营业员
            if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg != null
                    && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg)) {
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable)) {
                    if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                            || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                            || "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                        // The salesman dialog is shown only when refShopId is blank.
                        if (EpbPosGlobal.epbPoslogic.epbPosMas.refShopId == null
                                || EpbPosGlobal.epbPoslogic.epbPosMas.refShopId.trim().length() == 0) {
                            PosSalesmanDialog dialog = new PosSalesmanDialog(false);
                            // The first salesman is prefilled in this order: the one already on
                            // the document, then the logged-in shop employee (when that setting is
                            // Y), then the employee linked to the current user. The last is used
                            // only if that employee belongs to this shop, directly or through an
                            // employee group.
                            if (EpbPosGlobal.epbPoslogic.epbPosMas.empId1 != null
                                    && !"".equals(EpbPosGlobal.epbPoslogic.epbPosMas.empId1)) {
                                dialog.empId1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.empId1);
                                dialog.empName1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.empName1);
                            } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingLoginPosEmp)) {
                                dialog.empId1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpId);
                                dialog.empName1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpName);
                            } else {
                                // 店员ID1预设为当前用户对应的本店店员
                                String userId = EpbPosGlobal.epbPoslogic.epbPosSetting.userId;
                                if (userId != null && !"".equals(userId)) {
                                    EpEmp epEmp = EpbApplicationUtility.getSingleEntityBeanResult(
                                            EpEmp.class, "SELECT * FROM EP_EMP WHERE USER_ID = ?", Arrays.asList(new Object[]{userId}));
                                    if (epEmp != null) {
                                        // This matches the employee directly by EMP_ID, or through
                                        // a POS_SHOP_EMP.EMP_ID that names an employee group
                                        // containing that employee.
                                        PosShopEmp posShopEmp = EpbApplicationUtility.getSingleEntityBeanResult(
                                                PosShopEmp.class, "SELECT * FROM POS_SHOP_EMP WHERE SHOP_ID = ? AND (EMP_ID = ? OR EXISTS (SELECT 1 FROM EP_EMP_GROUP_DTL WHERE EMP_GROUP_ID = POS_SHOP_EMP.EMP_ID AND EMP_ID = ?))",
                                                Arrays.asList(new Object[]{EpbPosGlobal.epbPoslogic.epbPosSetting.shopId, epEmp.getEmpId(), epEmp.getEmpId()}));
                                        if (posShopEmp != null) {
                                            dialog.empId1TextField.setText(epEmp.getEmpId());
                                            dialog.empName1TextField.setText(epEmp.getName());
                                        }
                                    }
                                }
                            }
                            dialog.empId2TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.empId2);
                            dialog.empName2TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.empName2);
                            if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingEmpId2)) {
                                // 营业员2控制时放大窗口以显示第二个营业员
                                dialog.setPreferredSize(new Dimension(510, 150));
                                dialog.setSize(dialog.getPreferredSize());
                                dialog.pack();
                                dialog.setLocationRelativeTo(null);
                            }
                            dialog.setVisible(true);
                            if (dialog.success) {
                                EpbPosGlobal.epbPoslogic.epbPosMas.empId1 = dialog.empId1;
                                EpbPosGlobal.epbPoslogic.epbPosMas.empName1 = dialog.empName1;
                                EpbPosGlobal.epbPoslogic.epbPosMas.empId2 = dialog.empId2;
                                EpbPosGlobal.epbPoslogic.epbPosMas.empName2 = dialog.empName2;
                                setScreen();
                            } else {
                                // Cancelling the salesman dialog cancels the payment.
                                return;
                            }
                        }
                    }
                }
            }

            // 当前的单据类型为退货且设置了POS Return参数时，输入退货单号
            if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosReturn)) {

                PosReturnMasDialog posReturnMasDialog = new PosReturnMasDialog();
                posReturnMasDialog.returnIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.returnId);
                posReturnMasDialog.setVisible(true);
                // A confirmed dialog replaces returnId. Cancelling stops payment.
                if (posReturnMasDialog.success) {
                    EpbPosGlobal.epbPoslogic.epbPosMas.returnId = posReturnMasDialog.returnId;
                } else {
                    return;
                }
            }

            //当单据类型为J并且设置了APP_SETTING_POS_DEPOSIT_RET参数时，收款前录入退货单号并选择退货原因
            if ("J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                    && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosDepositRet)) {
                PosDepositRetReasonDialog posDepositRetMasDialog = new PosDepositRetReasonDialog();
                posDepositRetMasDialog.returnIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.returnId);
                posDepositRetMasDialog.setVisible(true);

                // A confirmed dialog replaces returnId. Cancelling stops payment.
                if (posDepositRetMasDialog.success) {
                    EpbPosGlobal.epbPoslogic.epbPosMas.returnId = posDepositRetMasDialog.returnId;
                } else {
                    return;
                }
            }

            // 收款金额不能为负数
            if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                // Only A and G refuse a negative grand total. Returns and other types may be
                // negative.
                if (EpbPosGlobal.epbPoslogic.epbPosMas.grandTotal.signum() == -1) {
                    EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                            applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_12",
                            "The receipt amount can't be minus!", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    return;
                }
            }
            // 扣减积分时必须先选择会员
            if (("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType))
                    && EpbPosGlobal.epbPoslogic.epbPosMas.totalConsumePts.compareTo(BigDecimal.ZERO) == -1) {
                // A null vipID counts the same as an empty one.
                if ((EpbPosGlobal.epbPoslogic.epbPosMas.vipID == null ? "" : EpbPosGlobal.epbPoslogic.epbPosMas.vipID).equals("")) {
                    EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                            applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_15",
                            "Please choose vip first!", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    return;
                }
            }

            // 检查会员积分是否足够
            if (("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType))
                    && EpbPosGlobal.epbPoslogic.epbPosMas.totalConsumePts.signum() == -1) {
                // Consumed points are negative here. For example, totalConsumePts -120 with cumPts
                // 100 gives -20, so the payment is refused. The VIP check above must come first
                // because this sum reads the member's cumPts.
                BigDecimal add = EpbPosGlobal.epbPoslogic.epbPosMas.totalConsumePts.add(EpbPosGlobal.epbPoslogic.epbPosVip.cumPts);
                if (add.compareTo(BigDecimal.ZERO) == -1) {
                    EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                            applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_16",
                            "Points is not enough!", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    return;
                }
            }
            if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                // 处理退货的刷卡金额超出的情况
                if (EpbPosGlobal.epbPoslogic.epbPosPayList.size() > 0) {
                    // For E and J with payment lines already entered, payments are recalculated
                    // before the dialog so the card amounts fit the return total.
                    EpbPosGlobal.epbPoslogic.calDocumentPay();
                }
            }
            // The answer is kept so that a cancelled payment can add the service, additional and
            // round-up charges back (see the cancel branch).
            boolean isRemoveServiceCharge = EpbPosLogicEx.askAndRemoveChargeService();//是否决定移除服务费
            // The redeem-points item is created before the deposit and pay dialogs. Both cancel
            // paths remove it again, so totals never keep a redemption for an unpaid document.
            if (EpbPosLogicEx.createZjianRedeemPointsItem()) { //如果有积分兑换的情况
                EpbPosGlobal.epbPoslogic.calDocumentMasTotal(); //重新合计
            }
            // 存款输入
            if ("G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                    || "T".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                //需要在写收款表之前录入订金
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                        applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_57",
                        "Input Deposit", null);
                //做个反计算，确保grandTotal已经生成
                EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                PosInputDeposit dialog = new PosInputDeposit();
                String touchScreenSetting = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTouchscreen;
                int h = 150;
                int w = 400;
                // Only the non-touchscreen layout is sized to 400 x 150 and centred. For example,
                // a 1024 x 768 screen puts it at (312, 309).
                if ("N".equals(touchScreenSetting)) {
                    Dimension dim = getToolkit().getScreenSize();//屏幕的分辩率
                    dialog.setPreferredSize(new Dimension(w, h));
                    dialog.setLocation(((dim.width - w) / 2), (dim.height - h) / 2);
                    dialog.pack();
                }
                dialog.setTitle(epMsg.getMsg());
                dialog.setVisible(true);
                if (dialog.success == true) {
                    // The entered deposit becomes totalDeposit, and totals are recomputed so
                    // grandTotal reflects it.
                    EpbPosGlobal.epbPoslogic.epbPosMas.totalDeposit = dialog.amount;
                    EpbPosGlobal.epbPoslogic.epbPosMas.inputDeposit = "Y";
                    EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                } else { //放弃录入订金时，不应该填写POS_PAY_MAS.DEPOSIT_IDENTIFIED
                    EpbPosGlobal.epbPoslogic.epbPosMas.inputDeposit = "N";
                    if (EpbPosLogicEx.removeZjianRedeemPointsItem()) { //如果有积分兑换的情况，再移除掉
                        EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                    }
                    return;
                }
            }
            // 收款
            try {
                EpMsg temp;
                boolean payOK;
                temp = EpbCommonQueryUtility.getMessage(
                        applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_59",
                        "Pay", null);
                // For online-pay vendor D, cancelling the remark dialog counts as a failed
                // payment, the same as cancelling PosPayDialog.
                if ("D".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.onlinepayVendor)) { // 在线支付不弹出收款窗口、但需要提示输入remark
                    PosPay2Dialog remarkDialog = new PosPay2Dialog();
                    remarkDialog.setLocationRelativeTo(null);
                    remarkDialog.setVisible(true);
                    if (remarkDialog.isCancelled()) {
                        payOK = false;
                    } else {
                        payOK = true;
                    }
                } else {
                    Dimension dim = getToolkit().getScreenSize(); //屏幕的分辩率
                    PosPayDialog dialog = new PosPayDialog();
                    dialog.setTitle(temp.getMsg());
                    // 收款画面适应屏幕尺寸
                    int h = dim.height >= 600 ? 600 : dim.height;
                    int w = dim.width >= 800 ? 800 : dim.width;
                    dialog.setPreferredSize(new Dimension(w, h));
                    dialog.setSize(dialog.getPreferredSize()); //定位弹出窗口
                    dialog.pack();
                    dialog.setLocationRelativeTo(null);
                    dialog.setVisible(true);
                    if (!dialog.success) {
                        payOK = false;
                    } else {
                        payOK = true;
                    }
                }
                // On cancel, coupons, payment lines and the deposit flag are rolled back so the
                // document can be paid again from a clean state.
                if (!payOK) {
                    //清空优惠券
                    EpbPosGlobal.epbPoslogic.crmCouponList.clear();

                    //清除 O2o 优惠券
                    if (("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType))
                            && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSvTaxCont)
                            && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSvTaxNoStkId != null
                            && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSvTaxNoStkId.length() != 0
                            && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.posO2oCont)
                            && ("A".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.posO2oVendor) || "C".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.posO2oVendor))
                            && !"B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcust)) {
                        EpbPosLogicEx.removeCouponItem();
                    }
                    // For E and J the entered payments survive a cancel unless the
                    // RetPayChangeMoney setting is Y. Every other type always loses them.
                    if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                        // 退货单仅在设置了退货找零参数时清除付款数据
                        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetPayChangeMoney)) {
                            EpbPosGlobal.epbPoslogic.epbPosPayList.clear();
                        }
                    } else {
                        EpbPosGlobal.epbPoslogic.epbPosPayList.clear();
                    }

                    EpbPosGlobal.epbPoslogic.epbPosMas.inputDeposit = "N"; //放弃收款时，不应该填写POS_PAY_MAS.DEPOSIT
                    // Types other than A, E and G recompute their deposit-related totals. A, E and
                    // G instead restore removed charges, drop the redeem item and recompute the
                    // document totals.
                    if (!"A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                            && !"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                            && !"G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                        EpbPosGlobal.epbPoslogic.calDepositRelatedMasTotal(); //反计算订金相关合计
                    } else {
                        //把之前移除的服务费添加回来
                        if (isRemoveServiceCharge) {
                            EpbPosLogicEx.createServiceChargeItem();
                            EpbPosLogicEx.createAdditionalChargeItem(false);
                            EpbPosLogicEx.createRoundupItem();
                        }
                        //删除之前加的积分兑换
                        EpbPosLogicEx.removeZjianRedeemPointsItem();
                        EpbPosGlobal.epbPoslogic.calDocumentMasTotal(); //重新合计
                    }
                } else {
                    //打印 退货/退预订金tax invoice report
                    if ("E".equals(transTypeBeforePay) || "J".equals(transTypeBeforePay)) {
                        printItrInvoiceReport(oriReturnTaxInvNo);
                    }

                    //打印订单确认函
                    if ("G".equals(transTypeBeforePay)) {
                        EpbPosLogicEx.printConfirmationOrderReport(EpbPosGlobal.epbPoslogic.printDocId, false);
                    }

                }
                setScreen();
            } catch (Throwable ex) {
                Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
                EpbExceptionMessenger.showExceptionMessage(ex);
            }
        } else {
            // With a blank taxId, nothing after the earlier checks runs. The exception is built
            // only for the log entry and is never thrown.
            Exception ex = new Exception("taxId is empty! Please set it before running POS business!");
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbSimpleMessenger.showSimpleMessage("taxId is empty! Please set it before running POS business!");
        }
    }

    private void doDelete() {

        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        if (posLineTable.getSelectedRowCount() == 1) {
            PosDeleteLine dialog = new PosDeleteLine();
            dialog.setVisible(true);
            if (dialog.success) {
                // A single-line delete on a type E transaction is refused when deleting on return
                // is "N" and return continuation is "Y". Deleting all lines skips this check.
                if (dialog.applyAll == false
                        && "N".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetdelete)
                        && "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                        && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont)) {
                    EpMsg epMsg
                            = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_64", "Disallow modify transaction in POS return.", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    return;
                }
                int viewIndex = posLineTable.getSelectedRow();
                if (viewIndex < 0) {
                    return;
                }
                // The table may be sorted or filtered, so the view row is mapped to the model row
                // before it is used as an index into the line list. An index outside that list
                // ends the delete quietly.
                int modelIndex = posLineTable.convertRowIndexToModel(viewIndex);
                if (modelIndex < 0 || modelIndex >= epbPosLineBeanList.size()) {
                    return;
                }
                if (dialog.applyAll == false) {
                    // The prepaid-card check applies only to single-line deletes. Clearing all
                    // lines goes straight to deleteLine.
                    if (EpbPosLogicEx.disallowOperationReturnPrepaidCard()) {
                        return;
                    }
                }
                EpbPosGlobal.epbPoslogic.deleteLine(dialog.applyAll, modelIndex);
                setScreen();
            }
        } else {
            // This runs when zero or several rows are selected. If no lines remain, the VIP fields
            // are cleared and the VIP id is brought up again.
            if (EpbPosGlobal.epbPoslogic.epbPosLineList.isEmpty() == true) {
                vipIdTextField.setText("");
                vipNameTextField.setText("");
                vipDiscTextField.setText("");
                bringUpVipId(false);
            }
        }
    }

    private void keyF6() {
        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        // Open PLU entry is allowed for type A or G. It is also allowed for type E, unless
        // appSettingRetCont is "Y" and traceRecKey is non-empty. All other types get the refusal
        // message.
        if (("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) == false) && ("G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) == false)
                && ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) == false || !EpbPosGlobal.epbPoslogic.epbPosMas.traceRecKey.equals("") || !"Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont))
                && ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) == false || "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont) == true)) {
            EpMsg epMsg
                    = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_8", "You can not input plu!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return;
        }
        PosOpenPluDialog dialog = new PosOpenPluDialog();
        dialog.pluIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.openPluCode);
        dialog.pluNameTextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.openPluName);
        dialog.setVisible(true);
        if (dialog.success) {
            // The PLU buffer is reset before the dialog values are copied in. addPlu then reads
            // every field set below.
            EpbPosGlobal.epbPoslogic.epbPosPlu.epbPosPluInit();
            EpbPosGlobal.epbPoslogic.epbPosPlu.pluId = dialog.pluId;
            EpbPosGlobal.epbPoslogic.epbPosPlu.name = dialog.pluName;
            EpbPosGlobal.epbPoslogic.epbPosPlu.listPrice = dialog.listPrice;
            EpbPosGlobal.epbPoslogic.epbPosPlu.discChr = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscChr;
            EpbPosGlobal.epbPoslogic.epbPosPlu.discNum = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
            // Net price starts equal to list price, even though the default discount fields are
            // also filled in.
            EpbPosGlobal.epbPoslogic.epbPosPlu.netPrice = dialog.listPrice;
            EpbPosGlobal.epbPoslogic.epbPosPlu.stkQty = dialog.qty;
            EpbPosGlobal.epbPoslogic.epbPosPlu.uomId = dialog.uom;
            EpbPosGlobal.epbPoslogic.epbPosPlu.lineType = "N";
            // A coefficient of 1 keeps VIP points for the open item at the base rate.
            EpbPosGlobal.epbPoslogic.epbPosPlu.vipPointCoef = BigDecimal.ONE;
            EpbPosGlobal.epbPoslogic.addPlu();
            setScreen();
        }
    }

    private void doVoid() {
        // applyAll is true, the same as the apply-all choice in doDelete. Index 0 is passed only
        // to fill the argument.
        EpbPosGlobal.epbPoslogic.deleteLine(true, 0);
        setScreen();

    }

    private void doHold() {
        try {

            if (!EpbPosLogicEx.checkTransType()) {
                return;
            }

            // Holding and recalling are both refused while adjust status is "Y".
            if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.adjustStatus) == true) {
                EpMsg epMsg
                        = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_4", "You can not hold!", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return;
            }

            if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
                // Holding lines is allowed only for type A or G, or type E when appSettingRetCont
                // is "N". Every other case shows the same refusal as the adjust check.
                if (("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) == false) && ("G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) == false)
                        && ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) == false || EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont.equals("N") == false)) {
                    EpMsg epMsg
                            = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_4", "You can not hold!", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    return;
                }
                EpMsg epMsg
                        = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_5", "Do you want to hold?", null);
                // Any answer other than Yes, including closing the dialog, leaves the document
                // unchanged.
                int answer = JOptionPane.showConfirmDialog(this, epMsg.getMsg(), "", JOptionPane.YES_NO_OPTION);
                if (answer != JOptionPane.YES_OPTION) {
                    return;
                }
                if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable)) {

                    if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg.equals("Y")
                            && ("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                            || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                            || "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType))) {
                        PosSalesmanDialog dialog = new PosSalesmanDialog(false);
                        // empId1 is prefilled from the first source that has a value. That is the
                        // employee already on the document, then the logged-in shop employee when
                        // that setting is "Y", then the user's own employee.
                        if (EpbPosGlobal.epbPoslogic.epbPosMas.empId1 != null && !"".equals(EpbPosGlobal.epbPoslogic.epbPosMas.empId1)) {
                            dialog.empId1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.empId1);
                            dialog.empName1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.empName1);
                        } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingLoginPosEmp)) {
                            dialog.empId1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpId);
                            dialog.empName1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpName);
                        } else {
                            String userId = EpbPosGlobal.epbPoslogic.epbPosSetting.userId;
                            if (userId != null && !"".equals(userId)) {
                                EpEmp epEmp = EpbApplicationUtility.getSingleEntityBeanResult(EpEmp.class, "SELECT * FROM EP_EMP WHERE USER_ID = ?", Arrays.asList(new Object[]{userId}));
                                if (epEmp != null) {
                                    // The user's employee qualifies if it is listed for this shop
                                    // directly, or through an employee group listed for the shop.
                                    PosShopEmp posShopEmp = EpbApplicationUtility.getSingleEntityBeanResult(PosShopEmp.class,
                                            "SELECT * FROM POS_SHOP_EMP WHERE SHOP_ID = ? AND (EMP_ID = ? OR EXISTS (SELECT 1 FROM EP_EMP_GROUP_DTL WHERE EMP_GROUP_ID = POS_SHOP_EMP.EMP_ID AND EMP_ID = ?))",
                                            Arrays.asList(new Object[]{EpbPosGlobal.epbPoslogic.epbPosSetting.shopId, epEmp.getEmpId(), epEmp.getEmpId()}));
                                    if (posShopEmp != null) {
                                        dialog.empId1TextField.setText(epEmp.getEmpId());
                                        dialog.empName1TextField.setText(epEmp.getName());
                                    }
                                }
                            }
                        }
                        dialog.empId2TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.empId2);
                        dialog.empName2TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.empName2);
                        dialog.setVisible(true);
                        // Cancelling the salesman dialog stops the hold before any table is chosen
                        // or saved.
                        if (dialog.success == false) {
                            return;
                        }
                        EpbPosGlobal.epbPoslogic.epbPosMas.empId1 = dialog.empId1;
                        EpbPosGlobal.epbPoslogic.epbPosMas.empName1 = dialog.empName1;
                        EpbPosGlobal.epbPoslogic.epbPosMas.empId2 = dialog.empId2;
                        EpbPosGlobal.epbPoslogic.epbPosMas.empName2 = dialog.empName2;
                        setScreen();
                    }
                    String docId = null;
                    // A document that already has a table is held again under its own docId, so
                    // the existing hold is updated instead of a new one being added.
                    if (EpbPosGlobal.epbPoslogic.epbPosMas.tableId != null
                            && EpbPosGlobal.epbPoslogic.epbPosMas.tableId.trim().length() > 0) {
                        // the order is add more
                        if (! "I".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTableKeyGuest)) {
                            epMsg
                                    = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_60", "Number Of Guests", null);
                            PosPickTableGuestDialog pickDeskGuestDialog
                                    = new PosPickTableGuestDialog();
                            pickDeskGuestDialog.guestsNum
                                    = EpbPosGlobal.epbPoslogic.epbPosMas.headCount;
                            // The guest dialog is prefilled with the current head count as text. A
                            // null count stays null.
                            pickDeskGuestDialog.setGuestsNo(
                                    EpbPosGlobal.epbPoslogic.epbPosMas.headCount == null
                                    ? null : EpbPosGlobal.epbPoslogic.epbPosMas.headCount + "");
                            pickDeskGuestDialog.setTitle(epMsg.getMsg());
                            pickDeskGuestDialog.setVisible(true);
                            EpbPosGlobal.epbPoslogic.epbPosMas.headCount
                                    = pickDeskGuestDialog.guestsNum;
                        }                        
                        docId = EpbPosGlobal.epbPoslogic.epbPosMas.docId;
                    } else {

                        // no table yet: pick one for a new held document
                        PosPickTableDialog pickDeskDialog
                                = new PosPickTableDialog(EpbPosGlobal.epbPoslogic.epbPosMas.tableId);
                        pickDeskDialog.setVisible(true);
                        if (pickDeskDialog.isCancelled()) {
                            return;
                        }
                        // A dialog that is not cancelled but returns no table id still ends the
                        // hold without saving.
                        if (pickDeskDialog.selectedTableId == null || pickDeskDialog.selectedTableId.length() == 0) {
                            return;
                        }
                        // The guest count is asked unless appSettingChooseTableKeyGuest is "I".
                        // Whatever the dialog leaves in guestsNum replaces headCount.
                        if (! "I".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTableKeyGuest)) {
                            epMsg
                                    = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_60", "Number Of Guests", null);
                            
                            PosPickTableGuestDialog pickDeskGuestDialog
                                    = new PosPickTableGuestDialog();
                            pickDeskGuestDialog.guestsNum
                                    = EpbPosGlobal.epbPoslogic.epbPosMas.headCount;
                            pickDeskGuestDialog.setTitle(epMsg.getMsg());
                            pickDeskGuestDialog.setVisible(true);
                            EpbPosGlobal.epbPoslogic.epbPosMas.headCount
                                    = pickDeskGuestDialog.guestsNum;
                        }
                        EpbPosGlobal.epbPoslogic.epbPosMas.tableId
                                = pickDeskDialog.selectedTableId;
                        // A new table assignment starts a fresh visit: check-in is now and any
                        // check-out time is cleared.
                        EpbPosGlobal.epbPoslogic.epbPosMas.checkIn = new Date();
                        EpbPosGlobal.epbPoslogic.epbPosMas.checkOut = null;
                    }
                    if (!EpbPosGlobal.epbPoslogic.addHoldDocument(docId)) {
                        epMsg
                                = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_11", "Add hodlden document failed !", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                        return;
                    }
                } else {

                    // Without table selection, holding needs no document id or table.
                    if (!EpbPosGlobal.epbPoslogic.addHoldDocument()) {
                        epMsg
                                = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_11", "Add hodlden document failed !", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                        return;
                    }
                }
            } else {

                // With no lines on screen, the same key recalls a held document instead of holding
                // one.
                if (!EpbPosLogicEx.checkHoldenDocument()) {
                    return;
                }

                String holdDocId;
                if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable)) {
                    PosPickTable2Dialog pickDesk2Dialog
                            = new PosPickTable2Dialog();
                    pickDesk2Dialog.setVisible(true);
                    if (pickDesk2Dialog.isCancelled()) {
                        return;
                    }
                    // The recall stops unless the picked table has both a zone and a linked
                    // document.
                    if (pickDesk2Dialog.linkZoneId == null
                            || pickDesk2Dialog.linkZoneId.length() == 0
                            || pickDesk2Dialog.linkDocId == null
                            || pickDesk2Dialog.linkDocId.length() == 0) {
                        return;
                    }
                    holdDocId = pickDesk2Dialog.linkDocId;
                    EpbPosLogicEx.getHoldenDocument(holdDocId);
                    // In table mode the recalled document keeps its docId, so a later hold updates
                    // that same document.
                    EpbPosGlobal.epbPoslogic.epbPosMas.docId = holdDocId;
                } else {

                    PosHoldDialog dialog = new PosHoldDialog();
                    dialog.setVisible(true);
                    if (dialog.success == false) {
                        return;
                    }
                    holdDocId = dialog.docId;
                    EpbPosLogicEx.getHoldenDocument(holdDocId);
                }

                // Campaigns are either marked for later calculation ("A") or run now. Totals are
                // recalculated after either choice.
                if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingCalcampay)) {
                    EpbPosGlobal.epbPoslogic.epbPosMas.calCamStatus = "A";
                } else {
                    EpbPosCampaignUtl.runCampaign();
                }
                EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                // In table mode the held rows are kept and linked through holdDocId. Otherwise
                // they are deleted on recall: lines first, then the master row.
                if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable)) {
                    EpbPosGlobal.epbPoslogic.epbPosMas.holdDocId = holdDocId;
                } else {
                    EpbApplicationUtility.execute("DELETE FROM POSLINE_HOLD WHERE DOC_ID = ? ", Arrays.asList(new Object[]{holdDocId}));
                    EpbApplicationUtility.execute("DELETE FROM POSMAS_HOLD WHERE DOC_ID = ? ", Arrays.asList(new Object[]{holdDocId}));
                }
            }
            // set screen component
            setScreen();
        } catch (Throwable ex) {
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpMsg epMsg
                    = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_6", "Hold failed!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
        } finally {
            // This runs on every exit, including the early returns, so the PLU field is reselected
            // for the next entry.
            pluIdTextField.setSelectionStart(0);
            pluIdTextField.setSelectionEnd(pluIdTextField.getWidth() - 1);
        }
    }

    
    /**
     * F8 opens one of three dialogs, chosen by setting: a line remark viewer, the delivery order
     * header editor, or the plain header editor. Header fields change only when the dialog reports
     * success.
     */
    private void keyF8() {
        // Nothing opens unless the current transaction type allows it.
        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable)) {
            //Table Remark
            if (posLineTable.getSelectedRowCount() == 1) {// only single selected
                int viewIndex = posLineTable.getSelectedRow();
                if (viewIndex < 0) {
                    return;
                }
                // The list is indexed by model row, so the view row is converted first in case the
                // table is sorted or filtered.
                int modelIndex = posLineTable.convertRowIndexToModel(viewIndex);
                // A model row outside the list leaves the remark untouched.
                if (modelIndex < 0 || modelIndex >= epbPosLineBeanList.size()) {
                    return;
                }
                //load the selected line by its model index
                EpbPosGlobal.epbPoslogic.getPosLine(modelIndex);
                PosRefNoDialog dialog = new PosRefNoDialog();
                // The remark is shown read-only here; it is still copied back when the dialog
                // reports success.
                dialog.remarkTextArea.setEditable(false);
                dialog.remarkTextArea.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.remark);
                dialog.setVisible(true);
                dialog.remarkTextArea.requestFocus();
                if (dialog.success) {
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.remark = dialog.remark;
                }
            }
        } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDaddr)) {//key F8 for delivery order(delivery order enable)
            PosRefNo2Dialog dialog = new PosRefNo2Dialog();
            dialog.refNoTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.refNo);
            dialog.taxRefNoTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.taxRefNo);
            dialog.remarkTextArea.setText(EpbPosGlobal.epbPoslogic.epbPosMas.remark);
            dialog.pmIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.pmId);
            dialog.timeslotIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.timeslotId);
            dialog.sourceTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.sourceId);

            SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dlyDateString = (EpbPosGlobal.epbPoslogic.epbPosMas.dlyDate == null) ? ""
                    : yyyyMMddSimpleDateFormat.format(EpbPosGlobal.epbPoslogic.epbPosMas.dlyDate);
            dialog.dlyDateTextField.setText(dlyDateString);
            if (refNoFocusFlg) {//focus on ref no field
                dialog.refNoTextField.requestFocus();
            }

            dialog.daddrNameTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.daddrName);
            dialog.daddress1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.daddress1);
            dialog.daddress2TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.daddress2);
            dialog.daddress3TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.daddress3);
            dialog.daddress4TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.daddress4);
            dialog.dcityIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dcityId);
            dialog.dstateIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dstateId);
            dialog.dcountryIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dcountryId);
            dialog.dpostalcodeTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dpostalcode);
            dialog.dphoneTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dphone);
            dialog.dfaxTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dfax);
            dialog.dzoneIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dzoneId);
            dialog.dattnToTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dattnTo);
            dialog.setVisible(true);
            if (dialog.success) {
                EpbPosGlobal.epbPoslogic.epbPosMas.refNo = dialog.refNo;
                EpbPosGlobal.epbPoslogic.epbPosMas.taxRefNo = dialog.taxRefNo;
                EpbPosGlobal.epbPoslogic.epbPosMas.remark = dialog.remark;
                EpbPosGlobal.epbPoslogic.epbPosMas.pmId = dialog.pmId;
                EpbPosGlobal.epbPoslogic.epbPosMas.timeslotId = dialog.timeslotId;
                EpbPosGlobal.epbPoslogic.epbPosMas.sourceId = dialog.vipSource;
                try {
                    // An empty or null date clears the delivery date; if parsing fails the
                    // assignment never happens and the previous date is kept.
                    EpbPosGlobal.epbPoslogic.epbPosMas.dlyDate = (dialog.dlyDateStr != null && !"".equals(dialog.dlyDateStr)) ? yyyyMMddSimpleDateFormat.parse(dialog.dlyDateStr) : null;
                } catch (Throwable t) {
                }
                // The delivery address fields are read straight from the dialog's text fields once
                // it closes.
                EpbPosGlobal.epbPoslogic.epbPosMas.daddrName = dialog.daddrNameTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.daddress1 = dialog.daddress1TextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.daddress2 = dialog.daddress2TextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.daddress3 = dialog.daddress3TextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.daddress4 = dialog.daddress4TextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dcityId = dialog.dcityIdTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dstateId = dialog.dstateIdTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dcountryId = dialog.dcountryIdTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dpostalcode = dialog.dpostalcodeTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dphone = dialog.dphoneTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dfax = dialog.dfaxTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dzoneId = dialog.dzoneIdTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dattnTo = dialog.dattnToTextField.getText();
                // Refresh the screen so the edited header values show.
                setScreen();
            }
        } else {
            // The machine id is captured before the dialog opens so a change can be detected after
            // it closes.
            String oriSpecifyMcId = EpbPosGlobal.epbPoslogic.epbPosMas.specifyMcId;
            PosRefNoDialog dialog = new PosRefNoDialog();
            dialog.refNoTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.refNo);
            dialog.taxRefNoTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.taxRefNo);
            dialog.remarkTextArea.setText(EpbPosGlobal.epbPoslogic.epbPosMas.remark);
            dialog.pmIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.pmId);
            dialog.timeslotIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.timeslotId);
            dialog.sourceTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.sourceId);

            SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dlyDateString = (EpbPosGlobal.epbPoslogic.epbPosMas.dlyDate == null) ? ""
                    : yyyyMMddSimpleDateFormat.format(EpbPosGlobal.epbPoslogic.epbPosMas.dlyDate);
            dialog.dlyDateTextField.setText(dlyDateString);

            dialog.mcIdTextField.setText(oriSpecifyMcId);
            if (refNoFocusFlg) {//focus on ref no field
                dialog.refNoTextField.requestFocus();
            }
            dialog.setVisible(true);
            if (dialog.success) {
                EpbPosGlobal.epbPoslogic.epbPosMas.refNo = dialog.refNo;
                EpbPosGlobal.epbPoslogic.epbPosMas.taxRefNo = dialog.taxRefNo;
                EpbPosGlobal.epbPoslogic.epbPosMas.remark = dialog.remark;
                EpbPosGlobal.epbPoslogic.epbPosMas.pmId = dialog.pmId;
                EpbPosGlobal.epbPoslogic.epbPosMas.timeslotId = dialog.timeslotId;
                EpbPosGlobal.epbPoslogic.epbPosMas.sourceId = dialog.vipSource;
                try {
                    // An empty or null date clears the delivery date; if parsing fails the
                    // assignment never happens and the previous date is kept.
                    EpbPosGlobal.epbPoslogic.epbPosMas.dlyDate = (dialog.dlyDateStr != null && !"".equals(dialog.dlyDateStr)) ? yyyyMMddSimpleDateFormat.parse(dialog.dlyDateStr) : null;
                } catch (Throwable t) {
                }

                EpbPosGlobal.epbPoslogic.epbPosMas.specifyMcId = dialog.mcId;
                oriSpecifyMcId = (oriSpecifyMcId == null) ? "" : oriSpecifyMcId;
                // Blank and null machine ids count as equal, so going from null to an empty field
                // does not trigger recalculation; only a real change does.
                if (!oriSpecifyMcId.equals((EpbPosGlobal.epbPoslogic.epbPosMas.specifyMcId == null) ? "" : EpbPosGlobal.epbPoslogic.epbPosMas.specifyMcId)) {
                    // When this setting is "Y", the campaign is only flagged for later
                    // recalculation; otherwise campaigns, service, additional and round-up charges
                    // are rebuilt now, in this order, since each step works on the lines the
                    // previous one left.
                    if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingCalcampay)) {
                        //mark campaign for recalculation instead of recalculating now
                        EpbPosGlobal.epbPoslogic.epbPosMas.calCamStatus = "A";
                    } else {
                        EpbPosCampaignUtl.calCampaignExceptHeadDisc();
                        EpbPosCampaignUtl.calCampaignForHeadDiscOrNo();
                        //Create service charge if any
                        EpbPosLogicEx.createServiceChargeItem();
                        EpbPosLogicEx.createAdditionalChargeItem(false);
                        EpbPosLogicEx.createRoundupItem();
                    }
                    // The header total is recalculated on both paths whenever the machine id
                    // changed.
                    EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                }
                setScreen();
            }
        }
    }

    
    /**
     * Opens the cash drawer, asking for employee approval first when the setting requires it.
     */
    private void doDrawer() {
        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingOpenDrawer)) {
            PosBusinessControlEmpPwdDialog dialog = new PosBusinessControlEmpPwdDialog();
            dialog.setVisible(true);
            // A cancelled approval leaves the drawer shut and writes no audit record.
            if (!dialog.success) {
                return;
            }
            String approveEmpId = dialog.getEmpId();
            // The audit entry is written before the drawer opens, under the approving employee.
            EpbPosLogicEx.recordAuditTrackForOperation("Open Drawer", approveEmpId);
        }
        
        // The COM port route needs all three: a port name starting with "COM" in any case, cash
        // COM parameters, and a Windows host. Otherwise the network port, the Mac LPR printer and
        // the default route are tried in that order.
        if (EpbPosGlobal.epbPoslogic.epbPosSetting.printPort.trim().toUpperCase().startsWith("COM")
                && EpbPosGlobal.epbPoslogic.epbPosSetting.getCashCOMPortParameters() != null && System.getProperty("os.name").toLowerCase().startsWith("windows")) {
            EpbPosGlobal.epbPoslogic.openDrawerWithCOMPortPrinter(false);
        } else if (EpbPosLogicEx.isNetPort(EpbPosGlobal.epbPoslogic.epbPosSetting.printPort)) {
            EpbPosIoUtility.openDrawerWithNetPortPrinter(false);
        } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingMacLprRpt)) {
            MacPrinter.callLprPrinter(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingMacLprRptPrn, null, false, true);
        } else {
            EpbPosGlobal.epbPoslogic.openDrawer(false);
        }
        
    }

	
	// Edits the selected line: prepaid card details, or serial/batch/reference details
	private void keyF10() {
        // Returns at once when the current transaction type does not allow line edits.
        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        // Works only when exactly one row is selected. Zero or several rows do nothing.
        if (posLineTable.getSelectedRowCount() == 1) {
            int viewIndex = posLineTable.getSelectedRow();
            if (viewIndex < 0) {
                return;
            }
            // The table may be sorted or filtered, so the view row is converted to a model row.
            // That index must match both the bean list and getPosLine.
            int modelIndex = posLineTable.convertRowIndexToModel(viewIndex);
            // An out-of-range model index returns without a message.
            if (modelIndex < 0 || modelIndex >= epbPosLineBeanList.size()) {
                return;
            }
            
            // Everything below reads and writes epbPoslogic.epbPosLine and epbPosPlu, so this row
            // is fetched and its PLU looked up first. If getPlu returns false, nothing is edited.
            EpbPosGlobal.epbPoslogic.getPosLine(modelIndex);
            
            if (!EpbPosGlobal.epbPoslogic.epbPosPlu.getPlu(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pluId)){
                return;
            }
            
            if (EpbPosLogicEx.isPrepaidCard(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType,EpbPosGlobal.epbPoslogic.epbPosPlu.refFlg4)){
                final PosPpcardDialog dialog = new PosPpcardDialog(EpbPosGlobal.epbPoslogic.epbPosPlu.stkId);
                dialog.refFlg4 = EpbPosGlobal.epbPoslogic.epbPosPlu.refFlg4;
                dialog.oriRef4 = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4;
                dialog.lineType = EpbPosGlobal.epbPoslogic.epbPosPlu.lineType;
                dialog.batchNoTextField.setEnabled(true);
                dialog.batchNoTextField.setText(dialog.oriRef4);
                dialog.batchNoTextField.setSelectionStart(0);
                // In "E" transactions the top-up is not preset, and the dialog's balance amount is
                // used instead.
                if (!"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                    dialog.topupAmt = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.netPrice;
                }
                final String touchScreenSetting = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTouchscreen;
                // The size and centre are set only when the touchscreen setting is exactly "N".
                // For example, a 1920x1080 screen puts the 460x200 dialog at (730, 440).
                if ("N".equals(touchScreenSetting)) {
                    Dimension dim = getToolkit().getScreenSize();
                    int h = 200;
                    int w = 460;
                    dialog.setPreferredSize(new Dimension(w, h));
                    dialog.setLocation((dim.width-w)/2, (dim.height-h)/2);
                    dialog.pack();
                }
                dialog.setVisible(true);
                
                if (dialog.success) {
                    if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                        // In "E" transactions any balance other than exactly -1 is applied, and
                        // the discount is reset to the system defaults.
                        if (dialog.ppCardBalAmt.compareTo(MINUSONE) != 0) {
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4 = dialog.ref4;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.listPrice = dialog.ppCardBalAmt;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = dialog.ppCardBalAmt;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discChr = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscChr;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discNum = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                        }
                    } else {
                        // Here the top-up must be greater than -1, so 0 is applied. The top-up was
                        // preset to the line's net price, so keeping it reapplies the old price
                        // with the default discount.
                        if (dialog.topupAmt.compareTo(MINUSONE) > 0) {
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4 = dialog.ref4;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.listPrice = dialog.topupAmt;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = dialog.topupAmt;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discChr = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscChr;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discNum = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                        }
                    }
                }
            }else if (!"N".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType)
                    && !"S".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType)
                    || EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.raeFlg == null
                    || !"Y".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.raeFlg)) {
                // Opens for any line whose type is neither "N" nor "S", or whose raeFlg is not "Y"
                // (null included). Only "N" or "S" lines with raeFlg "Y" skip this dialog, and
                // nothing tells the user.
                final PosSerialNoDialog dialog = new PosSerialNoDialog();
                dialog.srnContFlg = EpbPosGlobal.epbPoslogic.epbPosPlu.srnContFlg;
                dialog.batch1ContFlg = EpbPosGlobal.epbPoslogic.epbPosPlu.batch1ContFlg;
                dialog.batch2ContFlg = EpbPosGlobal.epbPoslogic.epbPosPlu.batch2ContFlg;
                dialog.batch3ContFlg = EpbPosGlobal.epbPoslogic.epbPosPlu.batch3ContFlg;
                dialog.batch4ContFlg = EpbPosGlobal.epbPoslogic.epbPosPlu.batch4ContFlg;
                dialog.oriSrnId = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srnId;
                dialog.oriBatchId1 = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId1;
                dialog.oriBatchId2 = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId2;
                dialog.oriBatchId3 = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId3;
                dialog.oriBatchId4 = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId4;
                
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.srnContFlg)) {
                    dialog.serialNoTextField.setEnabled(false);
                } else {
                    dialog.serialNoTextField.setEnabled(true);
                    dialog.serialNoTextField.requestFocusInWindow();
                }
                // The original values are shown even when the field is disabled, so the user can
                // still see them.
                dialog.serialNoTextField.setText(dialog.oriSrnId);
                
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.batch1ContFlg)) {
                    dialog.batchId1TextField.setEnabled(false);
                } else {
                    dialog.batchId1TextField.setEnabled(true);
                    dialog.batchId1TextField.requestFocusInWindow();
                }
                dialog.batchId1TextField.setText(dialog.oriBatchId1);
                
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.batch2ContFlg)) {
                    dialog.batchId2TextField.setEnabled(false);
                } else {
                    dialog.batchId2TextField.setEnabled(true);
                    dialog.batchId2TextField.requestFocusInWindow();
                }
                dialog.batchId2TextField.setText(dialog.oriBatchId2);
                
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.batch3ContFlg)) {
                    dialog.batchId3TextField.setEnabled(false);
                } else {
                    dialog.batchId3TextField.setEnabled(true);
                    dialog.batchId3TextField.requestFocusInWindow();
                }
                dialog.batchId3TextField.setText(dialog.oriBatchId3);
                
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.batch4ContFlg)) {
                    dialog.batchId4TextField.setEnabled(false);
                } else {
                    dialog.batchId4TextField.setEnabled(true);
                    dialog.batchId4TextField.requestFocusInWindow();
                }
                dialog.batchId4TextField.setText(dialog.oriBatchId4);
                
                dialog.refFlg4 = EpbPosGlobal.epbPoslogic.epbPosPlu.refFlg4;
                dialog.oriRef4 = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4;
                dialog.lineType = EpbPosGlobal.epbPoslogic.epbPosPlu.lineType;
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.refFlg4)) {
                    dialog.batchNoTextField.setEnabled(false);
                } else {
                    dialog.batchNoTextField.setEnabled(true);
                    dialog.batchNoTextField.requestFocusInWindow();
                }
                dialog.batchNoTextField.setText(dialog.oriRef4);
                
                
                dialog.empId1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empId1);
                dialog.empName1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empName1);
                dialog.empId2TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empId2);
                dialog.empName2TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empName2);
                dialog.pluIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pluId);
                // The PLU can be changed only when transType is "H" and the deposit-change-stock
                // setting is "Y". Line 213 tests the same condition, and the two must stay the
                // same.
                if ("H".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                    && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDepositchgstk)) {
                    dialog.pluIdTextField.setEditable(true);
                    dialog.pluIdLovButton.setEnabled(true);
                } else {
                    dialog.pluIdTextField.setEditable(false);
                    dialog.pluIdLovButton.setEnabled(false);
                }
                dialog.lineNoTextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineNo + "");
                dialog.stkNameTextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.name);
                dialog.lineRef1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref1);
                dialog.lineRef2TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref2);
                dialog.lineRef3TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref3);
                // The free ref4 field is used only for "S" or "N" lines whose PLU does not set
                // refFlg4 to "Y". When refFlg4 is "Y", ref4 goes through the batch number field.
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.refFlg4)
                        && ("S".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType) ||
                        "N".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType))) {
                    dialog.lineRef4TextField.setEnabled(true);
                    dialog.lineRef4TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4);
                } else {
                    dialog.lineRef4TextField.setEnabled(false);
                }
                dialog.lineRemarkTextArea.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.remark);
                dialog.batchNoTextField.setSelectionStart(0);
                dialog.setVisible(true);
                
                // Line fields change only on success. A cancel leaves the line as getPosLine
                // fetched it.
                if (dialog.success) {
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srnId = dialog.srnId;
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId1 = dialog.batchId1;
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId2 = dialog.batchId2;
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId3 = dialog.batchId3;
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId4 = dialog.batchId4;
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4 = dialog.ref4;
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empId1 = dialog.empId1TextField.getText();
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empName1 = dialog.empName1TextField.getText();
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empId2 = dialog.empId2TextField.getText();
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empName2 = dialog.empName2TextField.getText();
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.remark = dialog.lineRemarkTextArea.getText();
                    // The name typed in the dialog is kept only when the stock-name setting is
                    // "Y". Otherwise it is dropped.
                    if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingStkName)) {
                        EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.name = dialog.stkNameTextField.getText();
                    }
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref1 = dialog.lineRef1TextField.getText();
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref2 = dialog.lineRef2TextField.getText();
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref3 = dialog.lineRef3TextField.getText();
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4 = dialog.lineRef4TextField.getText();
                    if ("H".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                        && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDepositchgstk)) {
                        // A blank PLU, or the same PLU, skips the lookup.
                        String pluId = dialog.pluIdTextField.getText().trim();
                        if (pluId != null && pluId.length() != 0
                                && !pluId.equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pluId)) {
                            // These keys go to getPosPluBean as written.
                            Map<String, String> setIdToValueMapping = new HashMap<String, String>();
                            setIdToValueMapping.put("attrsepFormat", EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingAttrsepFormatValue);
                            setIdToValueMapping.put("attrValidate", EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingAttrValidate);
                            PluBean pluBean = EpPluUtility.getPosPluBean(
                                    EpbPosGlobal.epbPoslogic.epbPosSetting.orgId,
                                    EpbPosGlobal.epbPoslogic.epbPosSetting.locId,
                                    EpbPosGlobal.epbPoslogic.epbPosSetting.userId, pluId, setIdToValueMapping);
                            // The swap happens only when a bean with a non-empty stock id comes
                            // back. Otherwise the old PLU stays, with no message, while the other
                            // edits above are kept. Only identity, unit and attribute fields are
                            // copied, and this code leaves the prices as they were.
                            if (pluBean != null && pluBean.getStkId() != null && !"".equals(pluBean.getStkId()))  {
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pluId = pluBean.getPluId();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkId = pluBean.getStkId();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.name = pluBean.getName();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.uomId = pluBean.getUomId();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1Id = pluBean.getStkattr1Id();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1 = pluBean.getStkattr1();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2Id = pluBean.getStkattr2Id();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2 = pluBean.getStkattr2();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3Id = pluBean.getStkattr3Id();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3 = pluBean.getStkattr3();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4Id = pluBean.getStkattr4Id();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4 = pluBean.getStkattr4();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5Id = pluBean.getStkattr5Id();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5 = pluBean.getStkattr5();
                            }
                        }
                    }

                    // Runs only after a successful edit in this branch.
                    setScreen();
                }
            }
        }
    }

    
    /**
     * Reprints a receipt only when no transaction is open. With open lines it first tries a
     * "CHECK" print, if that is allowed.
     */
    private void doReprint() {
        if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
            if (EpbPosLogicEx.chkPrintCheckReprint()) {
                boolean done = EpbPosGlobal.epbPoslogic.printReceiptType("CHECK", false);
                // A successful check print ends here without the warning.
                if (done) {
                    return;
                }
            }
        }
        // Reached with open lines when the check print was not allowed or did not finish. The user
        // is told to finish the sale, and no reprint dialog opens.
        if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                    applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), 
                    XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            setScreen();
            return;
        }
        // Reached only with an empty line list.
        final PosReceiptReprintDialog dialog = new PosReceiptReprintDialog();
        dialog.setVisible(true);
    }

        private void doDayend() {
        if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
            EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
            return;
        }
        // Day end is refused while POS data is still uploading, but only when the setting forbids
        // offline day-end work ("N").
        if ("N".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDayendOfflineWork) && !EpbPosLogicEx.checkPosDataUploadDone()) {
                        EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_55", "Uploading pos data,please wait several minutes and try again.", null);
            EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
            return;
        }
        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPaycloseHold) && EpbPosLogicEx.checkHoldenDocument()) {
                        EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_10", "Please clear all holden document first!", null);
            EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
            return;
        }
        if ( EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDayendKeyinPsw != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDayendKeyinPsw.equals("Y")) {
            PosBusinessControlEmpPwdDialog businessControlEmpPwdDialog = new PosBusinessControlEmpPwdDialog();
            businessControlEmpPwdDialog.setVisible(true);
            if(!businessControlEmpPwdDialog.success){
                return;
            } else{
               String approveEmpId = businessControlEmpPwdDialog.getEmpId();
               // The audit entry is written as soon as the password is approved, so it stays
               // recorded even if the unposted-item check below stops the day end.
               EpbPosLogicEx.recordAuditTrackForOperation("Day End", approveEmpId);
            }
        }
        if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingUnpostCont != null && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingUnpostCont)) {
            String shopId = EpbPosGlobal.epbPoslogic.epbPosSetting.shopId;
            ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeCheckUnpostItem(applicationHomeVariable.getHomeCharset(), EpbSharedObjects.getSiteNum(), shopId);
            // A null reply means the web service could not be reached, and day end stops.
            if(returnValueManager == null){
                            EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.this.getClass().getSimpleName(), "MSG_ID_44", "Error talking to web service", null);
                EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg());
                return;
            }
            if (!"OK".equals(returnValueManager.getMsgID())) {
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                return;
            }
        }
        PosDayEndUserDialog userDialog = new PosDayEndUserDialog();
        userDialog.setVisible(true);
        if (userDialog.success) {
            PosDayEndVerifyFloatDialog verifyDialog = new PosDayEndVerifyFloatDialog();
            verifyDialog.setVisible(true);
            // The frame is disposed only when float verification was not cancelled.
            if (!verifyDialog.isCancelled()) {
                dispose();
            }
            
            // Sign-out depends only on the user dialog succeeding, so it also runs when float
            // verification was cancelled.
            if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSvvendor)) {
                EpbPosCommonUtility.signOut(EpbPosGlobal.epbPoslogic.epbPosSetting.shopNameLang);
            }
        }
    }

    private void doSales() {
        int listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
        // A non-empty exchange may become a sale only if at least one line is an exchange line of
        // type "S" or "N" that has a non-blank srcDocId. Otherwise the user is told to finish the
        // current transaction.
        if (listSize > 0 && "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            boolean canExchange = false;
            listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            for (int i = 0; i < listSize; i++) {
                // getPosLine(i) loads line i into epbPoslogic.epbPosLine. The checks that follow
                // read that shared field rather than a returned line, so the call must come before
                // each read.
                EpbPosGlobal.epbPoslogic.getPosLine(i);
                if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.transType) 
                        && ("S".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType) || "N".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType))
                        && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srcDocId != null && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srcDocId.trim().length() != 0) {
                    canExchange = true;
                    break;
                }
            }
            if (!canExchange) {
                EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
                EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
                return;
            }
            EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_66", "Do you want to exchange goods?", null);
            int res = JOptionPane.showConfirmDialog(this, tmpMsg.getMsg(), "", javax.swing.JOptionPane.YES_NO_OPTION);
            if (res != javax.swing.JOptionPane.YES_OPTION) {
                return;
            }
            // Switching from exchange ("E") to sale ("A") drops any payments and the collection
            // date taken so far, so the totals recomputed below start with no tender.
            EpbPosGlobal.epbPoslogic.epbPosPayList.clear();
            EpbPosGlobal.epbPoslogic.epbPosMas.collectionDate = null;
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = "A";
            for (int i = 0; i < listSize; i++) {
                EpbPosGlobal.epbPoslogic.getPosLine(i);
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discType = "P";                
                // Turns each exchange line around: every amount is multiplied by -1 so the line
                // carries the opposite sign. For example, stkQty 2 and lineTotal 50.00 become -2
                // and -50.00. The discount type is forced to "P" first, and the two line
                // recalculations then run on the negated values.
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.multiply(MINUSONE);
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotal = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotal.multiply(MINUSONE);
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc.multiply(MINUSONE);
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalDisc = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalDisc.multiply(MINUSONE);
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax.multiply(MINUSONE);                
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet.multiply(MINUSONE);

                EpbPosGlobal.epbPoslogic.epbPosLine.calDocumentLineTotal();
                EpbPosGlobal.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
            }

            EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
        } else if (listSize > 0 && !"G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
                        setScreen();
            return;
        } else if (listSize > 0 && "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = "A";
            
            listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            for (int i = 0; i < listSize; i++) {
                EpbPosGlobal.epbPoslogic.getPosLine(i);
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character('Y');
            }
            
            EpbPosLogicEx.refreshPosDoc(false);
        } else {
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = "A";
        }
        setScreen();
    }

    private void doReturn() {
        if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
            EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
                        setScreen();
            return;
        }

        // Approval for a return is asked only when the transaction is not already a return ("E").
        // A second call does not ask again.
        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingReturnCont) && !"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            PosBusinessControlOnReturnDialog returnDialog = new PosBusinessControlOnReturnDialog();
            returnDialog.setVisible(true);
            if (!returnDialog.success) {
                        setScreen();
                return;
            } else {
                EpbPosGlobal.epbPoslogic.epbPosMas.approveEmpId = returnDialog.getApproveEmpId();
            }

        }
        // When the setting is "N", the transaction just becomes a return with no source document
        // picked, and the method leaves without refreshing the screen.
        if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont.equals("N") && !"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            EpbPosGlobal.epbPoslogic.epbPosMas.collectionDate = null;
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = "E";
            return;
        } else {
            // The type is set to "E" before the dialog opens, and it stays "E" even if the user
            // cancels the dialog.
            EpbPosGlobal.epbPoslogic.epbPosMas.collectionDate = null;
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = "E";

            PosReturnDialog returnDialog = new PosReturnDialog();
            returnDialog.setVisible(true);
            if (returnDialog.success) {
                // Keeps the original tax invoice number of the returned document. It is empty when
                // the dialog gave no master mapping or no TAX_INV_NO value.
                oriReturnTaxInvNo = returnDialog.columnToValueMappingOfPosmas != null && returnDialog.columnToValueMappingOfPosmas.get("TAX_INV_NO") != null? returnDialog.columnToValueMappingOfPosmas.get("TAX_INV_NO").toString(): "";
                // The historic payment list is emptied before it is refilled, so payments from an
                // earlier return do not pile up.
                EpbPosGlobal.epbPoslogic.hisPospayList.clear();
                EpbPosCommonUtility.getHisPospayList(returnDialog.pospayList);
                EpbPosLogicEx.getReturnDocument(returnDialog.columnToValueMappingOfPosmas, returnDialog.posLineList, returnDialog.pospayList, returnDialog.needPayDetial, returnDialog.isCollection);
                // The dialog's collections are cleared only after getReturnDocument has consumed
                // them.
                returnDialog.columnToValueMappingOfPosmas.clear();
                returnDialog.posLineList.clear();
                returnDialog.pospayList.clear();
                EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
            }
        }
        setScreen();
    }

    private void doDeposit() {
        int listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
        
        // Only a sale ("A") with lines, or an empty transaction, can be turned into a deposit.
        if (listSize > 0 && !"A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
                        setScreen();
            return;
        }
        
        if (listSize > 0 && "A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            boolean canExchange = false;
            for (int i = 0; i < listSize; i++) {
                EpbPosGlobal.epbPoslogic.getPosLine(i);
                // Exchange lines of type "S" or "N" whose source document came from "POSN" block
                // the deposit.
                if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.transType) 
                        && ("S".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType) || "N".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType))
                        && "POSN".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srcCode)
                        && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srcDocId != null && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srcDocId.trim().length() != 0) {
                    canExchange = true;
                    break;
                }
            }

            if (canExchange) {
                EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
                EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
                return;
            }
            PosCollectDateDialog collectDateDialog = new PosCollectDateDialog();
            collectDateDialog.pack();
            collectDateDialog.setLocationRelativeTo(null);
            collectDateDialog.setVisible(true);

            if (!collectDateDialog.success) {
                return;
            }
            Date collectionDate = collectDateDialog.getCollectionDate();
            // The lines become deposit lines: the type is "G", the chosen collection date is
            // stored, and every line is flagged not cash-and-carry ('N').
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = "G";
            EpbPosGlobal.epbPoslogic.epbPosMas.collectionDate = collectionDate;
            
            listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            for (int i = 0; i < listSize; i++) {
                EpbPosGlobal.epbPoslogic.getPosLine(i);   
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character('N');
            }            
            
            EpbPosLogicEx.refreshPosDoc(false);
        } else {
            PosCollectDateDialog collectDateDialog = new PosCollectDateDialog();
            collectDateDialog.pack();
            collectDateDialog.setLocationRelativeTo(null);
            collectDateDialog.setVisible(true);

            if (!collectDateDialog.success) {
                return;
            }
            Date collectionDate = collectDateDialog.getCollectionDate();
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = "G";
            EpbPosGlobal.epbPoslogic.epbPosMas.collectionDate = collectionDate;
        }
       
        setScreen();
    }

    private void doCollection() {
        if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
            EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
                        setScreen();
            return;
        }
        // The original type is saved so a cancelled deposit dialog can restore it. The type is
        // switched to "H" before the dialog opens.
        String oriTransType = EpbPosGlobal.epbPoslogic.epbPosMas.transType;
        EpbPosGlobal.epbPoslogic.epbPosMas.transType = "H";

        PosDepositDialog depositDialog = new PosDepositDialog();
        depositDialog.setVisible(true);
        if (depositDialog.success) {
            EpbPosGlobal.epbPoslogic.hisPospayList.clear();
            EpbPosCommonUtility.getHisPospayList(depositDialog.pospayList);
            EpbPosLogicEx.getDepositDocument(depositDialog.columnToValueMappingOfPosdepositmas, depositDialog.posdepositlineList, depositDialog.pospayList);
            // The dialog's collections are cleared after getDepositDocument has used them, and the
            // totals are then recalculated with the deposit-specific routine.
            depositDialog.columnToValueMappingOfPosdepositmas.clear();
            depositDialog.posdepositlineList.clear();
            depositDialog.pospayList.clear();
            EpbPosGlobal.epbPoslogic.calDepositRelatedMasTotal();
        } else {
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = oriTransType;
        }
        setScreen();
    }

     private void doRefund() {
          // A refund may only start on an empty line list.
          if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
               EpMsg error = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
               EpbSimpleMessenger.showSimpleMessage(error.getMsg(), error.getMsgTitle());
               setScreen();
               return;
          }
          // Return approval is skipped when the return-control setting is not "Y" or the type is
          // already "J". Otherwise the approval dialog must succeed, and its approver is stored on
          // the master record.
          if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingReturnCont) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
          } else {
               PosBusinessControlOnReturnDialog posBusinessControlOnReturnDialog = new PosBusinessControlOnReturnDialog();
               posBusinessControlOnReturnDialog.setVisible(true);
               if (!posBusinessControlOnReturnDialog.success) {
                    setScreen();
                    return;
               }
               EpbPosGlobal.epbPoslogic.epbPosMas.approveEmpId = posBusinessControlOnReturnDialog.getApproveEmpId();
          }
          // The original type is saved before it is forced to "J", so that a cancelled deposit
          // dialog can put it back.
          String oriTransType = EpbPosGlobal.epbPoslogic.epbPosMas.transType;
          // The type is switched to "J" before the dialog is shown. Only the cancel branch
          // restores it.
          EpbPosGlobal.epbPoslogic.epbPosMas.transType = "J";
          PosDepositDialog posDepositDialog = new PosDepositDialog();
          posDepositDialog.setVisible(true);
          if (posDepositDialog.success) {
               // Read TAX_INV_NO before the map is cleared below. It falls back to "" when the map
               // or the key is missing, so the field is never null after a successful refund.
               oriReturnTaxInvNo = (posDepositDialog.columnToValueMappingOfPosdepositmas != null && posDepositDialog.columnToValueMappingOfPosdepositmas.get("TAX_INV_NO") != null ? posDepositDialog.columnToValueMappingOfPosdepositmas.get("TAX_INV_NO").toString() : "");
               EpbPosLogicEx.getDepositDocument(posDepositDialog.columnToValueMappingOfPosdepositmas, posDepositDialog.posdepositlineList, posDepositDialog.pospayList);
               // Clear the dialog's collections only after getDepositDocument has been handed
               // them. Clearing earlier would pass it empty data.
               posDepositDialog.columnToValueMappingOfPosdepositmas.clear();
               posDepositDialog.posdepositlineList.clear();
               posDepositDialog.pospayList.clear();
               EpbPosGlobal.epbPoslogic.calDepositRelatedMasTotal();
          } else {
               EpbPosGlobal.epbPoslogic.epbPosMas.collectionDate = null;
               EpbPosGlobal.epbPoslogic.epbPosMas.transType = oriTransType;
          }
          setScreen();
     }

     private void doCopy() {
          // When top-up is enabled, this branch always runs and the copy settings are never
          // consulted.
          if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingEnableTopup)) {
               if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
                    EpMsg error = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
                    EpbSimpleMessenger.showSimpleMessage(error.getMsg(), error.getMsgTitle());
                    setScreen();
                    return;
               }
               EpbPosGlobal.epbPoslogic.epbPosMas.transType = "T";
               PosDepositDialog posDepositDialog = new PosDepositDialog();
               posDepositDialog.setVisible(true);
               if (posDepositDialog.success) {
                    EpbPosLogicEx.topupGetDepositDocument(posDepositDialog.columnToValueMappingOfPosdepositmas, posDepositDialog.posdepositlineList);
                    posDepositDialog.columnToValueMappingOfPosdepositmas.clear();
                    posDepositDialog.posdepositlineList.clear();
                    posDepositDialog.pospayList.clear();
                    // Totals are recalculated from the document lines here, whereas a refund uses
                    // the deposit-related totals.
                    EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
               }
               setScreen();
          } else if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosCopy)) {
          } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosCopyPos) || "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosCopyHH)) {
               // "A" copies a POS document, "B" copies a hand-held document
               String copyType = null;
               // When both copy sources are enabled the user chooses one. Cancelling returns
               // without refreshing the screen.
               if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosCopyPos) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosCopyHH)) {
                    PosCopyOptionDialog posCopyOptionDialog = new PosCopyOptionDialog();
                    posCopyOptionDialog.pack();
                    posCopyOptionDialog.setLocationRelativeTo(null);
                    posCopyOptionDialog.setVisible(true);
                    if (posCopyOptionDialog.isCancelled()) {
                         return;
                    }
                    copyType = posCopyOptionDialog.getCopyType();
               } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosCopyPos)) {
                    copyType = "A";
               } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosCopyHH)) {
                    copyType = "B";
               }
               // Any copy type other than "A", including one returned by the option dialog, takes
               // the hand-held branch.
               if ("A".equals(copyType)) {
                    if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
                         EpMsg error = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
                         EpbSimpleMessenger.showSimpleMessage(error.getMsg(), error.getMsgTitle());
                         setScreen();
                         return;
                    }
                    PosCopyDialog posCopyDialog = new PosCopyDialog();
                    posCopyDialog.setVisible(true);
                    if (posCopyDialog.success && posCopyDialog.docId != null) {
                         EpbPosLogicEx.getDocument(false, posCopyDialog.docId, false, true);
                         // With Calcampay "Y" the campaign is only flagged with calCamStatus "A"
                         // instead of being run now. Totals are recalculated afterwards in both
                         // cases.
                         if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingCalcampay)) {
                              EpbPosGlobal.epbPoslogic.epbPosMas.calCamStatus = "A";
                         } else {
                              EpbPosCampaignUtl.runCampaign();
                         }
                         EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                    }
                    setScreen();
               } else {
                    // A hand-held copy is silently refused for types "E", "H" and "J". Unlike the
                    // "A" branch, there is no empty-line check here.
                    if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "H".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                         return;
                    }
                    PosCopyHHDialog posCopyHHDialog = new PosCopyHHDialog();
                    posCopyHHDialog.setVisible(true);
                    if (posCopyHHDialog.success) {
                         // An empty selection changes nothing and leaves the screen unrefreshed.
                         if (posCopyHHDialog.hhSaleDtlList.isEmpty()) {
                         } else {
                              EpbPosLogicEx.getHandHeldDocument(posCopyHHDialog.custId, posCopyHHDialog.hhSaleDtlList);
                              posCopyHHDialog.hhSaleDtlList.clear();
                              if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingCalcampay)) {
                                   EpbPosGlobal.epbPoslogic.epbPosMas.calCamStatus = "A";
                              } else {
                                   EpbPosCampaignUtl.runCampaign();
                              }
                              EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                              setScreen();
                         }
                    }
               }
          }
     }

     private String getSelectVip() {
          ApplicationHome home = new ApplicationHome("POSN", EpbSharedObjects.getCharset(), applicationHomeVariable.getHomeLocId(), applicationHomeVariable.getHomeOrgId(), applicationHomeVariable.getHomeUserId());
          String initialFilter = vipIdTextField.getText().trim();
          List<String> recoveringSelectionList = new ArrayList();
          if (initialFilter != null || initialFilter.length() != 0) {
               recoveringSelectionList.add(initialFilter);
          }
          Object[] recoveringSelectionKeys = recoveringSelectionList.toArray();
          boolean singleResultSelectionMode;
          // Vipcust "B" always allows multiple results. Otherwise single-result mode is used only
          // for Vipcont "Y", "P" or "V".
          if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcust)) {
               singleResultSelectionMode = false;
          } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcont) || "P".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcont) || "V".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcont)) {
               singleResultSelectionMode = true;
          } else {
               singleResultSelectionMode = false;
          }
          // Supplies the setting's shopId whatever context name is asked for.
          ValueContext vc = new ValueContext() {
               @Override
               public String getConextName() {
                    return "shopId";
               }

               @Override
               public Object getContextValue(String string) {
                    return EpbPosGlobal.epbPoslogic.epbPosSetting.shopId;
               }
          };
          Set<String> filterFieldNames = new HashSet<String>();
          filterFieldNames.add("vipPhone1");
          // Under Vipcont "V" the LOV can also filter by vipId. These filter fields are passed
          // only for "P" or "V"; for any other value null is passed.
          if ("V".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcont)) {
               filterFieldNames.add("vipId");
          }
          ValueContext[] valueContexts = new ValueContext[]{home, vc};
          // Vipcust "B" uses the customer-edit LOV, with CUSTOMER as creator when CreateVip is
          // "Y". Otherwise the valid-limit VIP LOV is used, with POSVIP as creator only when
          // CreateVip is "Y" and the user holds the POSVIP "NEW" privilege.
          Object[] lov = LOVViewBuilder.showLOVDialog(
                  "VIP",
                  "B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcust) ? "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingCreateVip) ? LOVBeanMarks.CUSTOMEREDIT().setCreatorAppCode("CUSTOMER") : LOVBeanMarks.CUSTOMEREDIT() : "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingCreateVip) && BusinessUtility.checkPrivilege(EpbSharedObjects.getUserId(), EpbSharedObjects.getLocId(), "POSVIP", "NEW") ? LOVBeanMarks.POSVALIDLIMITVIPS().setCreatorAppCode("POSVIP") : LOVBeanMarks.POSVALIDLIMITVIPS(),
                  valueContexts,
                  false,
                  initialFilter,
                  recoveringSelectionKeys,
                  singleResultSelectionMode,
                  "P".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcont) || "V".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcont) ? filterFieldNames : null);
          if (lov == null) {
               return null;
          } else {
               // Returns null when the dialog gives null or nothing. Otherwise only the first
               // selected key is returned.
               return lov.length > 0 ? lov[0].toString() : null;
          }
     }

     private String getSelectPlu() {
          ApplicationHome home = new ApplicationHome("POSN", EpbSharedObjects.getCharset(), applicationHomeVariable.getHomeLocId(), applicationHomeVariable.getHomeOrgId(), applicationHomeVariable.getHomeUserId());
          // PLULOV "Y" selects POSPLUMASSALEORG; any other value, including null, selects
          // POSPLUMASSALE.
          String appSettingValue = BusinessUtility.getAppSetting(home, "PLULOV");
          String initialFilter = pluIdTextField.getText().trim();
          List<String> recoveringSelectionList = new ArrayList();
          if (initialFilter != null || initialFilter.length() != 0) {
               recoveringSelectionList.add(initialFilter);
          }
          Object[] recoveringSelectionKeys = recoveringSelectionList.toArray();
          ValueContext[] valueContexts = new ValueContext[]{home};
          Object[] lov = LOVViewBuilder.showLOVDialog("PLU", "Y".equals(appSettingValue) ? LOVBeanMarks.POSPLUMASSALEORG() : LOVBeanMarks.POSPLUMASSALE(), valueContexts, false, initialFilter, recoveringSelectionKeys);
          if (lov == null) {
               return null;
          } else {
               return lov.length > 0 ? lov[0].toString() : null;
          }
     }

     private boolean checkModifyPosline(String modifiedType, int position) {
          try {
               // This must run first, because the checks below read the line it loads into
               // epbPosLine.
               EpbPosGlobal.epbPoslogic.getPosLine(position);
               // For every type except "A", a line with a non-empty mcId is blocked unless
               // ModifyCamItem is "Y". A null ModifyCamItem throws, and the catch below turns that
               // into false.
               if (!"A".equals(modifiedType) && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId != null && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId.equals("") && !EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingModifyCamItem.equals("Y")) {
                    return false;
               } else if (("A".equals(modifiedType) || "C".equals(modifiedType)) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemEnableEVoucher) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemVoucherCont) && "X".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType) && (EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo != null && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo.length() != 0)) {
                    return false;
               } else {
                    return true;
               }
          } catch (Throwable t) {
               Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
               EpbExceptionMessenger.showExceptionMessage(t);
               return false;
          }
     }

     private void printItrInvoiceReport(String taxInvNo) {
          try {
               String twtaxinvFileName = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTwtaxinvitr;
               // Nothing is printed without a template name or a tax invoice number.
               if (twtaxinvFileName == null || "".equals(twtaxinvFileName)) {
                    return;
               }
               if (taxInvNo == null || taxInvNo.length() == 0) {
                    return;
               }
               // taxInvNo only gates printing; both paths print printDocId. Mode "B" uses
               // PosInvoicePrint. Any other mode prints the template through iReport, with preview
               // when TwTaxInvitrPv is "Y".
               if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTwtaxinvitrmode)) {
                    if (twtaxinvFileName == null || twtaxinvFileName.length() == 0) {
                         return;
                    }
                    PosInvoicePrint.print(applicationHomeVariable, EpbPosGlobal.epbPoslogic.printDocId);
               } else {
                    EpbPosLogicEx.printIReport(EpbPosGlobal.epbPoslogic.printDocId, twtaxinvFileName, "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTwTaxInvitrPv), true);
               }
          } catch (Throwable t) {
               Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
               EpbExceptionMessenger.showExceptionMessage(t);
          }
     }

     private void alert(boolean ok, boolean skp) {
          try {
               String alarmplu = EpbCommonQueryUtility.getAppSetting(applicationHomeVariable, "ALARMPLU");
               // A success turns the field green except for type "E". A failure always turns it
               // red.
               if (ok) {
                    if (!"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                         pluIdTextField.setBackground(Color.GREEN);
                    }
                    // Sounds play only when ALARMPLU is set and not "N".
                    if (alarmplu == null || "N".equals(alarmplu)) {
                    } else {
                         // skp suppresses only the success sound; the colour has already been set.
                         if (skp) {
                              return;
                         }
                         String norSound = EpbCommonQueryUtility.getSetting("NORSOUND");
                         // The sound setting must be longer than one character after trimming to
                         // be played.
                         if (norSound != null && norSound.trim().length() > 1) {
                              EpbApplicationUtility.playSound(norSound);
                         }
                    }
               } else {
                    pluIdTextField.setBackground(Color.RED);
                    if (alarmplu == null || "N".equals(alarmplu)) {
                    } else {
                         String errSound = EpbCommonQueryUtility.getSetting("ERRSOUND");
                         if (errSound != null && errSound.trim().length() > 1) {
                              EpbApplicationUtility.playSound(errSound);
                         }
                    }
               }
          } catch (Throwable t) {
               Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
               EpbExceptionMessenger.showExceptionMessage(t);
          }
     }

     private void doExit() {
          try {
               int listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
               // Confirmation is asked only when lines are still open. YES_OPTION and OK_OPTION
               // are both 0, so "Yes" proceeds.
               if (listSize > 0) {
                    EpMsg confirm = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), getAppCode(), this.getClass().getSimpleName(), "MSG_ID_49", "There are un-completed transactions, Exit?", null);
                    int option = EpbSimpleMessenger.showSimpleConfirmation(this, confirm.getMsg(), confirm.getMsgTitle(), JOptionPane.YES_NO_OPTION);
                    if (option != JOptionPane.OK_OPTION) {
                         return;
                    }
               }
               // The second screen is disposed only after this frame, and only when Secondscreen
               // is "Y".
               dispose();
               if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSecondscreen)) {
                    secondFrame.dispose();
               }
          } catch (Throwable t) {
               Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
               EpbExceptionMessenger.showExceptionMessage(t);
          }
     }

    // Empty result set that only defines the column structure of the transaction line table
    private String getTransactionNoDataSql() {
        // Aliases are the column names the table model is keyed by, so "ID", "TOTAL",
        // "CASH_CARRY", "TAKEAWAY" and the rest must match the names used in initTransactionTable.
        // Repeated sources such as STK_ID AS BRAND_ID only reserve extra columns with that
        // source's type, and 0.0 AS VIP_POINT_COEF and CAM_PRICE give numeric columns. "WHERE 1 =
        // 2" is never true, so no rows come back.
        String sql = "" +
                "SELECT " +
                "CASH_CARRY_FLG AS CASH_CARRY, " +       
                "LINE_NO AS ID , " +
                "PLU_ID AS PLU," +
                "NAME AS DESCRIPTION, " +
                "STK_QTY, " +
                "UOM_ID, " +
                "LIST_PRICE, " +
                "DISC_NUM, " +
                "NET_PRICE, " +
                "LINE_TOTAL_AFTDISC AS TOTAL, " +
                "EMP_ID1 AS SALESMAN1, " +
                "EMP_ID2 AS SALESMAN2, " +
                "STK_ID AS STOCK_ID, " +
                "SUB_MC_ID, " +
                "SUB_MC_REMARK, " +
                "REF1, " +
                "REF2, " +
                "REF3, " +
                "REF4, " +
                "SRN_ID, " +
                "DISC_TYPE, " +
                "STKATTR1, " +
                "STKATTR2, " +
                "STKATTR3, " +
                "STKATTR4, " +
                "STKATTR5, " +
                "LINE_TAX, " +
                "MC_ID, " +                
                "STKATTR1 AS STKATTR1_NAME, " +
                "STKATTR2 AS STKATTR2_NAME, " +
                "STKATTR3 AS STKATTR3_NAME, " +
                "STKATTR4 AS STKATTR4_NAME, " +
                "STKATTR5 AS STKATTR5_NAME, " +                
                "STKATTR1_ID, " +                
                "STKATTR2_ID, " +                
                "STKATTR3_ID, " +                
                "STKATTR4_ID, " +                
                "STKATTR5_ID, " +
                "VIP_DISC, " +
                "0.0 AS VIP_POINT_COEF, " +
                "MODEL, " +
                "HEADDISC_MC_ID, " +
                "HEAD_FLG, " +
                "VIP_DISC_FLG, " +
                "MIN_PRICE," +                
                "DISC_ID, " +
                "DISC_NAME, " +
                "PBCAM_CODE, " +
                "PBCAM_CODE AS PBCAM_DESC, " +
                "PBCAM_LOC_ID, " +
                "PBCAM_DOC_ID, " +
                "PBCAM_REC_KEY, " +
                "0.0 AS CAM_PRICE, " +
                "TAKEAWAY_FLG AS TAKEAWAY, " +
                "STK_ID AS BRAND_ID, " +
                "STK_ID AS BRAND_NAME, " +
                "STK_ID AS CAT1_ID, " +
                "STK_ID AS CAT1_NAME, " +
                "STK_ID AS CAT2_ID, "+
                "STK_ID AS CAT2_NAME, "+
                "STK_ID AS CAT3_ID, "+
                "STK_ID AS CAT3_NAME, "+
                "STK_ID AS CAT4_ID, "+
                "STK_ID AS CAT4_NAME, "+
                "STK_ID AS CAT5_ID, "+
                "STK_ID AS CAT5_NAME, "+
                "STK_ID AS CAT6_ID, "+
                "STK_ID AS CAT6_NAME, "+
                "STK_ID AS CAT7_ID, "+
                "STK_ID AS CAT7_NAME, "+
                "STK_ID AS CAT8_ID, "+
                "STK_ID AS CAT8_NAME "+
                "FROM POSLINE " +
                "" +
                "WHERE 1 = 2" +
                "";
        return sql;
    }

    /**
     * Sets up the transaction line table: installs the offline model, binds it to the toolbar,
     * registers parameters, formatters and editors, then builds the empty column structure.
     */
    private void initTransactionTable() {
        try {
            FormattingRenderingConvertor lineNumberFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.LineNumber);
            FormattingRenderingConvertor quantityFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.Quantity);
            FormattingRenderingConvertor unitPriceFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.UnitPrice);
            FormattingRenderingConvertor lineTotalFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.LineTotal);
            FormattingRenderingConvertor lineTotalTaxFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.LineTotalTax);

            // The cast on the next line depends on this call having installed an EpbTableModel on
            // the table; it must come first.
            EpbTableModel.intrudeTableWithOfflineDataModel(posLineTable);
            final EpbTableModel epbTableModel = (EpbTableModel) posLineTable.getModel();
            posLineEpbTableToolBar.registerEpbTableModel(epbTableModel);

            // These parameters and the convertors below are registered before the query runs, so
            // they are in place when the model is first filled.
            epbTableModel.registerParameter("CHARSET", applicationHomeVariable.getHomeCharset());
            epbTableModel.registerParameter("ORG_ID", applicationHomeVariable.getHomeOrgId());
            epbTableModel.registerParameter("LOC_ID", applicationHomeVariable.getHomeLocId());
            epbTableModel.registerParameter("APP_CODE", applicationHomeVariable.getHomeAppCode());
            epbTableModel.registerParameter("USER_ID", applicationHomeVariable.getHomeUserId());

            epbTableModel.registerRenderingConvertor("DISC_TYPE", new SystemConstantRenderingConvertor("POSLINE", "DISC_TYPE"));
            epbTableModel.registerRenderingConvertor("ID", lineNumberFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("STK_QTY", quantityFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("LIST_PRICE", unitPriceFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("NET_PRICE", unitPriceFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("CAM_PRICE", unitPriceFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("MIN_PRICE", unitPriceFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("LINE_TAX", lineTotalTaxFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("TOTAL", lineTotalFormattingRenderingConvertor);
            // VIP_DISC, VIP_POINT_COEF and PBCAM_REC_KEY are shown with the line-number format,
            // not a price or total format.
            epbTableModel.registerRenderingConvertor("VIP_DISC", lineNumberFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("VIP_POINT_COEF", lineNumberFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("PBCAM_REC_KEY", lineNumberFormattingRenderingConvertor);

            // Cash-and-carry ticking is allowed only when this setting is exactly "Y".
            if(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingGenSaCont.equals("Y"))
            {
                epbTableModel.setColumnEditable("CASH_CARRY", true);
            }
            // Takeaway ticking needs the charge setting to be "Y" and a charge id that is not null
            // or blank; either one alone leaves the column read-only.
            if("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChargeCont)
                    && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChargeId != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChargeId.trim().length()!=0)
                    { epbTableModel.setColumnEditable("TAKEAWAY", true);  }
            
            // Checkbox editors are registered whether or not the columns were made editable above.
            epbTableModel.registerEditorComponent("CASH_CARRY", new JCheckBox());
            epbTableModel.registerEditorComponent("TAKEAWAY", new JCheckBox());
            
            posLineTable.getDefaultEditor(Object.class).addCellEditorListener(new CellEditorListener() {

                @Override
                public void editingStopped(ChangeEvent changeEvent) {
                }

                @Override
                public void editingCanceled(ChangeEvent changeEvent) {
                }
            });

            epbTableModel.getDataModel().addDataModelListener(new DataModelListener() {

                @Override
                public void dataModelContentChanged(DataModelEvent dataModelEvent) {
                }

                @Override
                public void dataModelStructureChanged(DataModelEvent dataModelEvent) {
                }

                @Override
                public void dataModelWorkStarted(DataModelEvent dataModelEvent) {
                }

                @Override
                public void dataModelWorkCancelled(DataModelEvent dataModelEvent) {
                }

                // Runs after each finished query and overwrites every row's CASH_CARRY and
                // TAKEAWAY with false, so the checkbox editors always start unticked, whatever the
                // stored flags hold. For the empty initial query the loop runs zero times.
                @Override
                public void dataModelWorkDone(DataModelEvent dataModelEvent) {
                    try {
                        for (int rowIndex = 0; rowIndex < epbTableModel.getRowCount(); rowIndex++) {
                            Map<String, Object> rowMap = epbTableModel.getColumnToValueMapping(rowIndex);
                            rowMap.put("CASH_CARRY", false);
                            rowMap.put("TAKEAWAY", false);
                            epbTableModel.setRow(rowIndex, rowMap);
                        }
                    } catch (Throwable th) {
                        Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
                        EpbExceptionMessenger.showExceptionMessage(th);
                    }
                }
            });

            // Running the empty query builds the columns from the aliases above, then fires the
            // work-done listener.
            String sql = getTransactionNoDataSql();
            epbTableModel.query(sql);
            posLineTable.getDefaultEditor(Object.class).addCellEditorListener(tableCellEditorListener);
        } catch (Throwable th) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
            EpbExceptionMessenger.showExceptionMessage(th);
        }
    }

    /**
     * Fills the POS line table from the current line beans, mapping each table column to its value.
     */
    private void setupTransactionTable() {
        try {
            // The table's model must be an EpbTableModel, or the cast fails and the handler below
            // reports it.
            EpbTableModel tableModel = (EpbTableModel) this.posLineTable.getModel();
            ResultSetMetaData metaData = tableModel.getDataModel().getMetaData(); //for table construct
            Vector dataVectors = new Vector(); //for table data
            
            // Null metadata means the table has no column structure yet. A query that returns no
            // rows is run only to obtain the columns.
            if(metaData == null){
                String sql = this.getTransactionNoDataSql();
                tableModel.query(sql);

                boolean isFinish = false;
                boolean hadThread = false;
                // Waits for the asynchronous query so the structure can be read. Only the first
                // pass sleeps 500 ms; later passes check isWorking again at once until it reports
                // false.
                while (isFinish == false) {
                    if (tableModel.getDataModel().isWorking()) {
                        if (hadThread == false) {
                            Thread.sleep(500);
                            hadThread = true;
                        }
                    } else {
                        isFinish = true;
                    }
                }
                metaData = tableModel.getDataModel().getMetaData();
            }

            // Sets the structure with no rows before the lines are built. The second restore below
            // runs only when there is at least one line, so an empty bean list leaves the table in
            // the state this call sets.
            tableModel.restore(metaData, null);

            // Columns are located by name, so the table's column order can change without breaking
            // the mapping. An index that equals no real column position is never matched below,
            // and that value is simply not shown.
            int col_cashCarry = EpbPosLogicEx.getColumnIndex(metaData, "CASH_CARRY");
            int col_id = EpbPosLogicEx.getColumnIndex(metaData, "ID");
            int col_stkId = EpbPosLogicEx.getColumnIndex(metaData, "STOCK_ID");
            int col_name = EpbPosLogicEx.getColumnIndex(metaData, "DESCRIPTION");
            int col_stkQty = EpbPosLogicEx.getColumnIndex(metaData, "STK_QTY");
            int col_model = EpbPosLogicEx.getColumnIndex(metaData, "MODEL");
            int col_uomId = EpbPosLogicEx.getColumnIndex(metaData, "UOM_ID");
            int col_stkattr1 = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR1");
            int col_stkattr2 = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR2");
            int col_stkattr3 = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR3");
            int col_stkattr4 = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR4");
            int col_stkattr5 = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR5");
            int col_pluId = EpbPosLogicEx.getColumnIndex(metaData, "PLU");
            int col_stkattr1_id = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR1_ID");
            int col_stkattr2_id = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR2_ID");
            int col_stkattr3_id = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR3_ID");
            int col_stkattr4_id = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR4_ID");
            int col_stkattr5_id = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR5_ID");
            int col_stkattr1_name = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR1_NAME");
            int col_stkattr2_name = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR2_NAME");
            int col_stkattr3_name = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR3_NAME");
            int col_stkattr4_name = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR4_NAME");
            int col_stkattr5_name = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR5_NAME");
            int col_listPrice = EpbPosLogicEx.getColumnIndex(metaData, "LIST_PRICE");
            int col_discNum = EpbPosLogicEx.getColumnIndex(metaData, "DISC_NUM");
            int col_netPrice = EpbPosLogicEx.getColumnIndex(metaData, "NET_PRICE");
            int col_minPrice = EpbPosLogicEx.getColumnIndex(metaData, "MIN_PRICE");
            int col_lineTotalAftdisc = EpbPosLogicEx.getColumnIndex(metaData, "TOTAL");
            int col_lineTax = EpbPosLogicEx.getColumnIndex(metaData, "LINE_TAX");
            int col_empId1 = EpbPosLogicEx.getColumnIndex(metaData, "SALESMAN1");
            int col_empId2 = EpbPosLogicEx.getColumnIndex(metaData, "SALESMAN2");
            int col_sub_mc_id = EpbPosLogicEx.getColumnIndex(metaData, "SUB_MC_ID");
            int col_sub_mc_remark = EpbPosLogicEx.getColumnIndex(metaData, "SUB_MC_REMARK");
            int col_mc_id = EpbPosLogicEx.getColumnIndex(metaData, "MC_ID");
            int col_ref1 = EpbPosLogicEx.getColumnIndex(metaData, "REF1");
            int col_ref2 = EpbPosLogicEx.getColumnIndex(metaData, "REF2");
            int col_ref3 = EpbPosLogicEx.getColumnIndex(metaData, "REF3");
            int col_ref4 = EpbPosLogicEx.getColumnIndex(metaData, "REF4");
            int col_disc_type = EpbPosLogicEx.getColumnIndex(metaData, "DISC_TYPE");
            int col_srn_id = EpbPosLogicEx.getColumnIndex(metaData, "SRN_ID");
            int col_vip_disc = EpbPosLogicEx.getColumnIndex(metaData, "VIP_DISC");
            int col_vip_point_coef = EpbPosLogicEx.getColumnIndex(metaData, "VIP_POINT_COEF");
            int col_headdisc_mc_id = EpbPosLogicEx.getColumnIndex(metaData, "HEADDISC_MC_ID");
            int col_head_flg = EpbPosLogicEx.getColumnIndex(metaData, "HEAD_FLG");
            int col_vip_disc_flg = EpbPosLogicEx.getColumnIndex(metaData, "VIP_DISC_FLG");
            int col_disc_id = EpbPosLogicEx.getColumnIndex(metaData, "DISC_ID");
            int col_disc_name = EpbPosLogicEx.getColumnIndex(metaData, "DISC_NAME");
            int col_camCode = EpbPosLogicEx.getColumnIndex(metaData, "PBCAM_CODE");
            int col_camDesc = EpbPosLogicEx.getColumnIndex(metaData, "PBCAM_DESC");
            int col_camLocId = EpbPosLogicEx.getColumnIndex(metaData, "PBCAM_LOC_ID");
            int col_camDocId = EpbPosLogicEx.getColumnIndex(metaData, "PBCAM_DOC_ID");
            int col_camRecKey = EpbPosLogicEx.getColumnIndex(metaData, "PBCAM_REC_KEY");
            int col_camPrice = EpbPosLogicEx.getColumnIndex(metaData, "CAM_PRICE");
            int col_takeaway = EpbPosLogicEx.getColumnIndex(metaData, "TAKEAWAY");
            int col_brandId = EpbPosLogicEx.getColumnIndex(metaData, "BRAND_ID");
            int col_brandName = EpbPosLogicEx.getColumnIndex(metaData, "BRAND_NAME");
            int col_cat1Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT1_ID");
            int col_cat1Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT1_NAME");
            int col_cat2Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT2_ID");
            int col_cat2Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT2_NAME");
            int col_cat3Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT3_ID");
            int col_cat3Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT3_NAME");
            int col_cat4Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT4_ID");
            int col_cat4Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT4_NAME");
            int col_cat5Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT5_ID");
            int col_cat5Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT5_NAME");
            int col_cat6Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT6_ID");
            int col_cat6Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT6_NAME");
            int col_cat7Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT7_ID");
            int col_cat7Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT7_NAME");
            int col_cat8Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT8_ID");
            int col_cat8Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT8_NAME");
            
            // Row numbers are generated here, starting at 1 for the first line. For example, three
            // beans give IDs 1, 2 and 3. The ID column therefore shows list position, not a value
            // stored on the bean.
            Integer tempId = 0;
            Stkmas stkmas_temp;
            for (EpbPosLineBean epbPosLineBean : this.epbPosLineBeanList) {
                // The stock record may be missing. Brand and category IDs then fall back to "",
                // and so do IDs that are null on the record. The name lookups below therefore
                // receive "" instead of null.
                stkmas_temp = EpbPosLogicEx.getStkmas(epbPosLineBean.getStkId());
                String brandId_temp = stkmas_temp != null && stkmas_temp.getBrandId() != null ? stkmas_temp.getBrandId() : "";
                String cat1Id_temp = stkmas_temp != null && stkmas_temp.getCat1Id() != null ? stkmas_temp.getCat1Id() : "";
                String cat2Id_temp = stkmas_temp != null && stkmas_temp.getCat2Id() != null ? stkmas_temp.getCat2Id() : "";
                String cat3Id_temp = stkmas_temp != null && stkmas_temp.getCat3Id() != null ? stkmas_temp.getCat3Id() : "";
                String cat4Id_temp = stkmas_temp != null && stkmas_temp.getCat4Id() != null ? stkmas_temp.getCat4Id() : "";
                String cat5Id_temp = stkmas_temp != null && stkmas_temp.getCat5Id() != null ? stkmas_temp.getCat5Id() : "";
                String cat6Id_temp = stkmas_temp != null && stkmas_temp.getCat6Id() != null ? stkmas_temp.getCat6Id() : "";
                String cat7Id_temp = stkmas_temp != null && stkmas_temp.getCat7Id() != null ? stkmas_temp.getCat7Id() : "";
                String cat8Id_temp = stkmas_temp != null && stkmas_temp.getCat8Id() != null ? stkmas_temp.getCat8Id() : "";
                // Incremented before the row is built, so the first row gets 1 rather than 0.
                tempId++;
                Vector localVector = new Vector();
                // Builds one cell per metadata column, in column order, so each row vector has
                // exactly getColumnCount() entries. The counter starts at 0 and is compared
                // directly with the indexes above, so those indexes must use the same base.
                for (int counter = 0; counter < metaData.getColumnCount(); counter++) { //column counter
                    // The first matching branch wins. If two names ever resolve to the same index,
                    // only the earlier branch fills that cell, so the order of this chain matters.
                    if (counter == col_cashCarry) {
                        // getCashCarry() must not be null. Otherwise the exception ends the whole
                        // fill and is reported by the handler below, and no rows from this call
                        // are shown.
                        localVector.add(new Boolean(epbPosLineBean.getCashCarry().equals(new Character('Y'))));
                    } else if (counter == col_id) {
                        localVector.add(tempId);
                    } else if (counter == col_pluId) {
                        localVector.add(epbPosLineBean.getPluId());
                    } else if (counter == col_stkId) {
                        localVector.add(epbPosLineBean.getStkId());
                    } else if (counter == col_stkattr1) {
                        localVector.add(epbPosLineBean.getStkattr1());
                    } else if (counter == col_stkattr2) {
                        localVector.add(epbPosLineBean.getStkattr2());
                    } else if (counter == col_stkattr3) {
                        localVector.add(epbPosLineBean.getStkattr3());
                    } else if (counter == col_stkattr4) {
                        localVector.add(epbPosLineBean.getStkattr4());
                    } else if (counter == col_stkattr5) {
                        localVector.add(epbPosLineBean.getStkattr5());
                    } else if (counter == col_stkattr1_name) {
                        // Only attributes 1 and 2 have a name lookup keyed by stock ID. The name
                        // columns for attributes 3 to 5 receive the attribute value itself.
                        localVector.add(EpbPosLogicEx.getStkattr1Name(epbPosLineBean.getStkId(), epbPosLineBean.getStkattr1()));
                    } else if (counter == col_stkattr2_name) {
                        localVector.add(EpbPosLogicEx.getStkattr2Name(epbPosLineBean.getStkId(), epbPosLineBean.getStkattr2()));
                    } else if (counter == col_stkattr3_name) {
                        localVector.add(epbPosLineBean.getStkattr3());
                    } else if (counter == col_stkattr4_name) {
                        localVector.add(epbPosLineBean.getStkattr4());
                    } else if (counter == col_stkattr5_name) {
                        localVector.add(epbPosLineBean.getStkattr5());
                    } else if (counter == col_stkattr1_id) {
                        localVector.add(epbPosLineBean.getStkattr1Id());
                    } else if (counter == col_stkattr2_id) {
                        localVector.add(epbPosLineBean.getStkattr2Id());
                    } else if (counter == col_stkattr3_id) {
                        localVector.add(epbPosLineBean.getStkattr3Id());
                    } else if (counter == col_stkattr4_id) {
                        localVector.add(epbPosLineBean.getStkattr4Id());
                    } else if (counter == col_stkattr5_id) {
                        localVector.add(epbPosLineBean.getStkattr5Id());
                    } else if (counter == col_name) {
                        localVector.add(epbPosLineBean.getName());
                    } else if (counter == col_model) {
                        localVector.add(epbPosLineBean.getModel());
                    } else if (counter == col_uomId) {
                        localVector.add(epbPosLineBean.getUomId());
                    } else if (counter == col_stkQty) {
                        localVector.add(epbPosLineBean.getStkQty());
                    } else if (counter == col_listPrice) {
                        localVector.add(epbPosLineBean.getListPrice());
                    } else if (counter == col_netPrice) {
                        localVector.add(epbPosLineBean.getNetPrice());
                    } else if (counter == col_discNum) {
                        localVector.add(epbPosLineBean.getDiscNum());
                    } else if (counter == col_minPrice) {
                        localVector.add(epbPosLineBean.getMinPrice());
                    } else if (counter == col_lineTotalAftdisc) {
                        localVector.add(epbPosLineBean.getLineTotalAftDisc());
                    } else if (counter == col_lineTax) {
                        localVector.add(epbPosLineBean.getLineTotalTax());
                    } else if (counter == col_empId1) {
                        localVector.add(epbPosLineBean.getEmpId1());
                    } else if (counter == col_empId2) {
                        localVector.add(epbPosLineBean.getEmpId2());
                    } else if (counter == col_sub_mc_id) {
                        localVector.add(epbPosLineBean.getSubMcId());
                    } else if (counter == col_sub_mc_remark) {
                        localVector.add(epbPosLineBean.getSubMcRemark());
                    } else if (counter == col_mc_id) {
                        localVector.add(epbPosLineBean.getMcId());
                    } else if (counter == col_ref1) {
                        localVector.add(epbPosLineBean.getRef1());
                    } else if (counter == col_ref2) {
                        localVector.add(epbPosLineBean.getRef2());
                    } else if (counter == col_ref3) {
                        localVector.add(epbPosLineBean.getRef3());
                    } else if (counter == col_ref4) {
                        localVector.add(epbPosLineBean.getRef4());
                    } else if (counter == col_disc_type) {
                        localVector.add(epbPosLineBean.getDiscType());
                    } else if (counter == col_srn_id) {
                        localVector.add(epbPosLineBean.getSrnId());
                    } else if (counter == col_vip_disc_flg) {
                        localVector.add(epbPosLineBean.getVipDiscFlg());
                    } else if (counter == col_vip_point_coef) {
                        localVector.add(epbPosLineBean.getVipPointCoef());
                    } else if (counter == col_vip_disc) {
                        localVector.add(epbPosLineBean.getVipDisc());
                    } else if (counter == col_headdisc_mc_id) {
                        localVector.add(epbPosLineBean.getHeaddiscMcId());
                    } else if (counter == col_head_flg) {
                        localVector.add(epbPosLineBean.getHeadFlg());
                    } else if (counter == col_disc_id) {
                        localVector.add(epbPosLineBean.getDiscId());
                    } else if (counter == col_disc_name) {
                        localVector.add(epbPosLineBean.getDiscName());
                    } else if (counter == col_camCode) {
                        localVector.add(epbPosLineBean.getPbcamCode());
                    } else if (counter == col_camDesc) {
                        // The campaign description is looked up only when the campaign code is
                        // neither null nor empty. Otherwise the cell gets "".
                        localVector.add(epbPosLineBean.getPbcamCode() != null && !"".equals(epbPosLineBean.getPbcamCode()) ? EpbCommonSysUtility.getAppName(EpbSharedObjects.getCharset(), epbPosLineBean.getPbcamCode()) : "");
                    } else if (counter == col_camLocId) {
                        localVector.add(epbPosLineBean.getPbcamLocId());
                    } else if (counter == col_camDocId) {
                        localVector.add(epbPosLineBean.getPbcamDocId());
                    } else if (counter == col_camRecKey) {
                        localVector.add(epbPosLineBean.getPbcamRecKey());
                    } else if (counter == col_camPrice) {
                        localVector.add(epbPosLineBean.getCamPrice());
                    } else if (counter == col_takeaway) {
                        // The same non-null rule applies to getTakeaway(). 'Y' maps to a checked
                        // cell and any other character to unchecked.
                        localVector.add(new Boolean(epbPosLineBean.getTakeaway().equals(new Character('Y'))));
                    } else if (counter == col_brandId) {
                        localVector.add(brandId_temp);
                    } else if (counter == col_brandName) {
                        localVector.add(EpbPosLogicEx.getBrandName(brandId_temp));
                    } else if (counter == col_cat1Id) {
                        localVector.add(cat1Id_temp);
                    } else if (counter == col_cat1Name) {
                        localVector.add(EpbPosLogicEx.getCat1Name(cat1Id_temp));
                    } else if (counter == col_cat2Id) {
                        localVector.add(cat2Id_temp);
                    } else if (counter == col_cat2Name) {
                        localVector.add(EpbPosLogicEx.getCat2Name(cat2Id_temp));
                    } else if (counter == col_cat3Id) {
                        localVector.add(cat3Id_temp);
                    } else if (counter == col_cat3Name) {
                        localVector.add(EpbPosLogicEx.getCat3Name(cat3Id_temp));
                    } else if (counter == col_cat4Id) {
                        localVector.add(cat4Id_temp);
                    } else if (counter == col_cat4Name) {
                        localVector.add(EpbPosLogicEx.getCat4Name(cat4Id_temp));
                    } else if (counter == col_cat5Id) {
                        localVector.add(cat5Id_temp);
                    } else if (counter == col_cat5Name) {
                        localVector.add(EpbPosLogicEx.getCat5Name(cat5Id_temp));
                    } else if (counter == col_cat6Id) {
                        localVector.add(cat6Id_temp);
                    } else if (counter == col_cat6Name) {
                        localVector.add(EpbPosLogicEx.getCat6Name(cat6Id_temp));
                    } else if (counter == col_cat7Id) {
                        localVector.add(cat7Id_temp);
                    } else if (counter == col_cat7Name) {
                        localVector.add(EpbPosLogicEx.getCat7Name(cat7Id_temp));
                    } else if (counter == col_cat8Id) {
                        localVector.add(cat8Id_temp);
                    } else if (counter == col_cat8Name) {
                        localVector.add(EpbPosLogicEx.getCat8Name(cat8Id_temp));
                    } else { //others
                        localVector.add(null);
                    }
                }
                
                dataVectors.add(localVector);
            }
            
            // dataVectors is created above and is never null here. Only the empty check matters,
            // and it skips the refill when there are no lines.
            if (dataVectors != null && !dataVectors.isEmpty()) {
                tableModel.restore(metaData, dataVectors);
            }

        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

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
			List<PosTmpItem> results = groupDetailMap.get(tmpId);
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

    /**
     * Binds one menu template to one group button: image, colour, text and tooltip. Errors are
     * logged and shown to the user, not rethrown.
     */
    private void linkMenu(PosTmpMas tmpIdPlusInfo, JButton button) {
        try {
            JLabel containingLabel = new JLabel();
            // The label is never shown. It only gives the image scaling an 80x80 target size.
            containingLabel.setSize(80, 80);
            Icon icon = EpbApplicationUtility.getScaledStockImage(tmpIdPlusInfo.getTmpId(), containingLabel);
            Color color = this.getColor(tmpIdPlusInfo.getColorMap());
            if (color != null) {
                // Turning off content-area filling while making the button opaque lets the
                // template colour paint the whole button background.
                button.setContentAreaFilled(false);
                button.setOpaque(true);
                button.setBackground(color);
                button.setForeground(Color.black);
            }
            // Without an image the group name becomes the button text. With an image only the
            // tooltip carries the name.
            if (icon == null) {
                button.setText(tmpIdPlusInfo.getName());
                button.setToolTipText("<html><center>" + tmpIdPlusInfo.getName() + "</center></html>");
                button.setHorizontalAlignment(SwingConstants.LEFT);
            } else {
                button.setToolTipText("<html><center>" + tmpIdPlusInfo.getName() + "</center></html>");
                button.setIcon(icon);
            }
            // The button is registered only after every step above has succeeded. If any step
            // throws, the button is left out of the map and doMenuButton ignores clicks on it.
            this.buttonToTmpInfoMapping.put(button, tmpIdPlusInfo);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }

    }

    /**
     * Binds one template item to one item button, looking up its image by the item's stkId.
     */
    private void link(PosTmpItem pluIdPlusInfo, JButton button) {
        try {
            JLabel containingLabel = new JLabel();
            containingLabel.setSize(80, 80);
            Icon icon = EpbApplicationUtility.getScaledStockImage(pluIdPlusInfo.getStkId(), containingLabel);
            if (icon == null) {
                // The button text is cut to 24 characters; a 30-character name shows only its
                // first 24. The tooltip keeps the stock id and the full name.
                button.setText(pluIdPlusInfo.getName().length() > 24 ? pluIdPlusInfo.getName().substring(0, 24) : pluIdPlusInfo.getName());
                button.setToolTipText("<html><center>" + pluIdPlusInfo.getStkId() + "/" + pluIdPlusInfo.getName() + "</center></html>");
                button.setHorizontalAlignment(SwingConstants.LEFT);
            } else {
                button.setText(pluIdPlusInfo.getName().length() > 24 ? pluIdPlusInfo.getName().substring(0, 24) : pluIdPlusInfo.getName());
                button.setToolTipText("<html><center>" + pluIdPlusInfo.getStkId() + "/" + pluIdPlusInfo.getName() + "</center></html>");

                button.setHorizontalAlignment(SwingConstants.LEFT);
                button.setIconTextGap(4);
                button.setIcon(icon);
            }
            // This is the same rule as for menu buttons: a failure anywhere above leaves the
            // button unregistered, so doPickItem will not react to it.
            this.buttonToPluInfoMapping.put(button, pluIdPlusInfo);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Opens the group behind a clicked menu button at page 1 of its items. The back button is
     * hidden because this is a top-level group.
     */
    public boolean doMenuButton(JButton triggerButton) {
        try {
            Iterator i = this.buttonToTmpInfoMapping.keySet().iterator();
            while (i.hasNext()) {
                JButton buttonTemp = (JButton) i.next();
                // Buttons are compared by reference, so only a button registered by linkMenu
                // matches.
                if (buttonTemp == triggerButton) {
                    PosTmpMas tmpIdPlusInfo = this.buttonToTmpInfoMapping.get(triggerButton);
                    this._currentGroupId = tmpIdPlusInfo.getTmpId();
                    this._currentGroupName = tmpIdPlusInfo.getName();
                    this.restorePluButton();
                    this.linkPluId(this._currentGroupId, 1);
                    backButton.setVisible(false);
                }
            }
            // This method returns false on every path, whether it succeeds or fails.
            return false;
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }

    /**
     * Handles a click on an item button. A null button or one not registered by link is ignored.
     */
    public boolean doPickItem(JButton triggerButton) {
        try {
            if (triggerButton != null) {
                Iterator i = this.buttonToPluInfoMapping.keySet().iterator();
                while (i.hasNext()) {
                    JButton buttonTemp = (JButton) i.next();
                    if (buttonTemp == triggerButton) {
                        PosTmpItem pluIdPlusInfo = this.buttonToPluInfoMapping.get(triggerButton);
                        // A 'G' line opens a sub-group instead of adding an item
                        if (Character.valueOf('G').equals(pluIdPlusInfo.getLineType())) {
                            this.restorePluButton();
                            this.linkPluId(pluIdPlusInfo.getStkId(), 1);
                            backButton.setVisible(true);
                        } else {
                            // getPlu runs first, so the template's quantity, its price and the
                            // default discount below overwrite whatever it loaded before addPlu
                            // reads them.
                            EpbPosGlobal.epbPoslogic.epbPosPlu.getPlu(pluIdPlusInfo.getStkId());
                            EpbPosGlobal.epbPoslogic.epbPosPlu.stkQty = pluIdPlusInfo.getQty();
                            // List price and net price both come from the template's net price, so
                            // the line starts with them equal before the default discount is
                            // applied.
                            EpbPosGlobal.epbPoslogic.epbPosPlu.listPrice = pluIdPlusInfo.getNetPrice();
                            EpbPosGlobal.epbPoslogic.epbPosPlu.netPrice = pluIdPlusInfo.getNetPrice();
                            EpbPosGlobal.epbPoslogic.epbPosPlu.discChr = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscChr;
                            EpbPosGlobal.epbPoslogic.epbPosPlu.discNum = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                            EpbPosGlobal.epbPoslogic.addPlu(true);
                            setScreen();
                        }
                    }
                }
            }
            // This method returns false on every path, whether it succeeds or fails.
            return false;

        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }

    /**
     * Pages through the group menu and clamps to the range 1..menuMaxPageIndex. If the clamped
     * page equals the current one, nothing is redrawn, so pressing an arrow on the first or last
     * page does nothing.
     */
    private void doArrowMenuButtonActionPerformed(ActionEvent evt) {
        int currentPageIndex = this._currentGroupIndex;
        int pageIndex;
        JButton button = (JButton) evt.getSource();
        if (button == this.previousMButton) {
            // Example: on page 1, previous stays at 1 and nothing changes. From the starting value
            // of -1, previous jumps to page 1.
            pageIndex = currentPageIndex - 1 >= 1 ? currentPageIndex - 1 : 1;
            if (currentPageIndex != pageIndex) {
                this.restoreTmpMenuButton();
                this.linkMenu(pageIndex);
                // The index is stored only after linkMenu has filled the page's buttons.
                this._currentGroupIndex = pageIndex;
                // Selecting the first group button right away means the item area always shows a
                // group from the new page.
                actionButton(this.g1ToggleButton);
            }
        }
        if (button == this.nextMButton) {
            // Example: with menuMaxPageIndex 3, next on page 3 does nothing. From the starting
            // value of -1, next gives page 0, because -1 + 1 = 0 is within the limit.
            pageIndex = currentPageIndex + 1 <= menuMaxPageIndex ? currentPageIndex + 1 : menuMaxPageIndex;
            if (currentPageIndex != pageIndex) {
                this.restoreTmpMenuButton();
                this.linkMenu(pageIndex);
                this._currentGroupIndex = pageIndex;
                actionButton(this.g1ToggleButton);
            }
        }
    }

    /**
     * Builds and lays out every component. All component fields are null until this runs, so
     * nothing may use them earlier. Components are created in the first block and configured and
     * laid out afterwards, because the layouts refer to components that must already exist.
     */
    private void initComponents() {

        // The list is wrapped as an observable list so that anything bound to it hears every add,
        // remove and replace. At design time it wraps Collections.emptyList(), which is immutable,
        // so any add there throws UnsupportedOperationException and nothing that runs inside a GUI
        // designer may add lines. At run time it wraps a fresh, empty ArrayList. Each call to
        // initComponents replaces the list and drops any lines it held.
        epbPosLineBeanList = ObservableCollections.observableList(Beans.isDesignTime() ? Collections.emptyList() : new ArrayList<>());
        jScrollBar1 = new javax.swing.JScrollBar();
        componentBindingSource = new com.bririren.pst.entity.Posmas();
        qtyToggleButtonGroup = new javax.swing.ButtonGroup();
        mainPanel = new javax.swing.JPanel();
        leftPanel = new javax.swing.JPanel();
        posNoPanel = new javax.swing.JPanel();
        posNoPanelTopDualLabel = new javax.swing.JLabel();
        posNoPanelLeftDualLabel = new javax.swing.JLabel();
        noLabel = new javax.swing.JLabel();
        noTextField = new javax.swing.JTextField();
        vipIdLable = new javax.swing.JLabel();
        vipIdTextField = new javax.swing.JTextField();
        vipNameTextField = new javax.swing.JTextField();
        vipDiscTextField = new javax.swing.JTextField();
        vipIdLovButton = new javax.swing.JButton();
        posNoPanelRightDualLabel = new javax.swing.JLabel();
        posNoPanelTopBottomLabel = new javax.swing.JLabel();
        itemScanningPanel = new javax.swing.JPanel();
        pluIdLabel = new javax.swing.JLabel();
        pluIdTextField = new javax.swing.JTextField();
        pluInputButton = new javax.swing.JButton();
        plumassaleLovButton = new com.solrolin.epblovext.ui.GeneralLovButton();
        tablePanel = new javax.swing.JPanel();
        posLineEpbTableToolBar = new com.solrolin.epbdtm.util.EpbTableToolBar();
        posLineScrollPane = new javax.swing.JScrollPane();
        posLineTable = new javax.swing.JTable();
        transTypeInfoLabel = new javax.swing.JLabel();
        priceSummaryPanel = new javax.swing.JPanel();
        priceSummaryPanelTopDualLabel = new javax.swing.JLabel();
        priceSummaryPanelLeftDualLabel = new javax.swing.JLabel();
        grossTotalLabel = new javax.swing.JLabel();
        discountLabel = new javax.swing.JLabel();
        taxLabel = new javax.swing.JLabel();
        totalLabel = new javax.swing.JLabel();
        totalTextField = new javax.swing.JTextField();
        taxTextField = new javax.swing.JTextField();
        discountTextField = new javax.swing.JTextField();
        grossTotalTextField = new javax.swing.JTextField();
        tenderIdLabel = new javax.swing.JLabel();
        payLable = new javax.swing.JLabel();
        changeLable = new javax.swing.JLabel();
        changeTextField = new javax.swing.JTextField();
        tenderTextField = new javax.swing.JTextField();
        payTextField = new javax.swing.JTextField();
        pointsLabel = new javax.swing.JLabel();
        pointsTextField = new javax.swing.JTextField();
        priceSummaryPanelRightDualLabel = new javax.swing.JLabel();
        priceSummaryPanelBottomDualLabel = new javax.swing.JLabel();
        totalStkQtyLable = new javax.swing.JLabel();
        totalStkQtyTextField = new javax.swing.JTextField();
        totalPointsLabel = new javax.swing.JLabel();
        totalPointsTextField = new javax.swing.JTextField();
        jButton2 = new javax.swing.JButton();
        rightPanel = new javax.swing.JPanel();
        groupPanel = new javax.swing.JPanel();
        transactionStatePanelTopDualLabel = new javax.swing.JLabel();
        // g1 to g5 are plain JButtons, so they keep no selected state between clicks. Any marking
        // of the current group has to be set by code.
        g1ToggleButton = new javax.swing.JButton();
        g2ToggleButton = new javax.swing.JButton();
        g3ToggleButton = new javax.swing.JButton();
        g4ToggleButton = new javax.swing.JButton();
        g5ToggleButton = new javax.swing.JButton();
        transactionStatePanelBottomDualLabel = new javax.swing.JLabel();
        previousMButton = new javax.swing.JButton();
        currentGroupDescTextField = new javax.swing.JTextField();
        nextMButton = new javax.swing.JButton();
        groupDetailPanel = new javax.swing.JPanel();
        // d1 to d25 are plain JButtons too, with no selected state. GridLayout later gives each
        // one an 80 by 80 cell, whatever sizes are set on it.
        d1ToggleButton = new javax.swing.JButton();
        d2ToggleButton = new javax.swing.JButton();
        d3ToggleButton = new javax.swing.JButton();
        d4ToggleButton = new javax.swing.JButton();
        d5ToggleButton = new javax.swing.JButton();
        d6ToggleButton = new javax.swing.JButton();
        d7ToggleButton = new javax.swing.JButton();
        d8ToggleButton = new javax.swing.JButton();
        d9ToggleButton = new javax.swing.JButton();
        d10ToggleButton = new javax.swing.JButton();
        d11ToggleButton = new javax.swing.JButton();
        d12ToggleButton = new javax.swing.JButton();
        d13ToggleButton = new javax.swing.JButton();
        d14ToggleButton = new javax.swing.JButton();
        d15ToggleButton = new javax.swing.JButton();
        d16ToggleButton = new javax.swing.JButton();
        d17ToggleButton = new javax.swing.JButton();
        d18ToggleButton = new javax.swing.JButton();
        d19ToggleButton = new javax.swing.JButton();
        d20ToggleButton = new javax.swing.JButton();
        d21ToggleButton = new javax.swing.JButton();
        d22ToggleButton = new javax.swing.JButton();
        d23ToggleButton = new javax.swing.JButton();
        d24ToggleButton = new javax.swing.JButton();
        d25ToggleButton = new javax.swing.JButton();
        backButton = new javax.swing.JButton();
        functionPanel = new javax.swing.JPanel();
        previousFButton = new javax.swing.JButton();
        leftJLabel = new javax.swing.JLabel();
        rigthJLabel = new javax.swing.JLabel();
        nextFButton = new javax.swing.JButton();
        functionGPanel = new javax.swing.JPanel();
        functionS1Panel = new javax.swing.JPanel();
        holdButton = new javax.swing.JButton();
        payButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        salesButton = new javax.swing.JButton();
        discountButton = new javax.swing.JButton();
        qtyButton = new javax.swing.JButton();
        depositButton = new javax.swing.JButton();
        reprintButton = new javax.swing.JButton();
        collectionButton = new javax.swing.JButton();
        priceButton = new javax.swing.JButton();
        functionS2Panel = new javax.swing.JPanel();
        voidButton = new javax.swing.JButton();
        returnButton = new javax.swing.JButton();
        refundButton = new javax.swing.JButton();
        dayEndButton = new javax.swing.JButton();
        drawerButton = new javax.swing.JButton();

        // The user can close, iconify, maximise and resize the frame, though closing goes through
        // the closing listener as set on the next line.
        setClosable(true);
        // Clicking the close icon does not close the frame by itself. Only the
        // internalFrameClosing listener below gets to act, and the frame stays open unless
        // formInternalFrameClosing disposes or hides it. With DISPOSE_ON_CLOSE instead, the frame
        // would close whatever that handler decides.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("POSN");
        // Only the closing and opened events are forwarded; the other five callbacks are empty.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameOpened(evt);
            }
        });

        // The content-pane layout at the end adds mainPanel with a preferred size of its own, 1000
        // by 710. Packing the frame uses those numbers, not this 1024 by 960.
        mainPanel.setPreferredSize(new java.awt.Dimension(1024, 960));

        posNoPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));

        // Style 1 is Font.BOLD and style 0 is Font.PLAIN. Throughout this form, labels and buttons
        // are bold and input fields plain.
        noLabel.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        noLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        noLabel.setText("NO.");
        // These 23-pixel minimum and maximum heights differ from the 25-pixel preferred height.
        // The layout below overrides all three with a fixed 90 by 25.
        noLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        noLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        // Many labels in this form carry the name cashierIdLabel, so getName() does not identify
        // any one of them.
        noLabel.setName("cashierIdLabel"); // NOI18N
        noLabel.setPreferredSize(new java.awt.Dimension(120, 25));

        // Read-only, so the number shown comes only from code.
        noTextField.setEditable(false);
        noTextField.setFont(new java.awt.Font("SansSerif", 0, 13)); // NOI18N
        noTextField.setName(""); // NOI18N

        vipIdLable.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        vipIdLable.setHorizontalAlignment(SwingConstants.TRAILING);
        vipIdLable.setText("Customer:");
        vipIdLable.setMaximumSize(new java.awt.Dimension(120, 23));
        vipIdLable.setMinimumSize(new java.awt.Dimension(120, 23));
        vipIdLable.setName("vipIdLable"); // NOI18N
        vipIdLable.setPreferredSize(new java.awt.Dimension(120, 25));

        vipIdTextField.setFont(new java.awt.Font("SansSerif", 0, 13)); // NOI18N
        vipIdTextField.setName(""); // NOI18N
        // The customer id is handled when focus leaves the field, not on Enter. Tabbing away or
        // clicking any focusable component runs vipIdTextFieldFocusLost. Clicking a non-focusable
        // button such as Pay does not.
        vipIdTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                vipIdTextFieldFocusLost(evt);
            }
        });

        vipNameTextField.setFont(new java.awt.Font("SansSerif", 0, 13)); // NOI18N
        vipNameTextField.setName(""); // NOI18N
        vipNameTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vipNameTextFieldActionPerformed(evt);
            }
        });

        // Read-only like the totals, and shown 46 pixels wide by the layout below.
        vipDiscTextField.setEditable(false);
        vipDiscTextField.setFont(new java.awt.Font("SansSerif", 0, 13)); // NOI18N
        vipDiscTextField.setName(""); // NOI18N
        vipDiscTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vipDiscTextFieldActionPerformed(evt);
            }
        });

        // The layout below fixes this button at 25 by 25, so the 100 by 23 sizes set here have no
        // effect.
        vipIdLovButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        // getResource returns null when the image is missing from the class path, and new
        // ImageIcon((URL) null) then throws NullPointerException. A missing image therefore aborts
        // initComponents and the frame is never built. The same holds for every icon loaded this
        // way in this method.
        vipIdLovButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/zoom.png"))); // NOI18N
        vipIdLovButton.setToolTipText("");
        vipIdLovButton.setMaximumSize(new java.awt.Dimension(100, 23));
        vipIdLovButton.setMinimumSize(new java.awt.Dimension(100, 23));
        vipIdLovButton.setPreferredSize(new java.awt.Dimension(100, 23));
        vipIdLovButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vipIdLovButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout posNoPanelLayout = new org.jdesktop.layout.GroupLayout(posNoPanel);
        posNoPanel.setLayout(posNoPanelLayout);
        // Fixed widths: number label 90, customer label 80, customer id 100, discount 46 and
        // lookup button 25, with 2-pixel gaps between them. noTextField and vipNameTextField share
        // any extra width. The left dual label is held at 0 width and takes no horizontal space.
        posNoPanelLayout.setHorizontalGroup(
            posNoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(posNoPanelTopDualLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(posNoPanelTopBottomLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(posNoPanelLayout.createSequentialGroup()
                .add(posNoPanelLeftDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(noLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(noTextField)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(vipIdLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(vipIdTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(vipNameTextField)
                .add(2, 2, 2)
                .add(vipDiscTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 46, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(vipIdLovButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(posNoPanelRightDualLabel))
        );
        // leftPanel fixes this panel at 31 pixels high. The etched border takes 2 pixels at top
        // and bottom, leaving 27. That is exactly the empty top label (0 high), the 2-pixel gap
        // and the 25-pixel row. While leftPanel keeps 31, the bottom label and the trailing
        // 36-pixel gap fall outside the panel.
        posNoPanelLayout.setVerticalGroup(
            posNoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(posNoPanelLayout.createSequentialGroup()
                .add(posNoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(posNoPanelLayout.createSequentialGroup()
                        .add(posNoPanelTopDualLabel)
                        .add(2, 2, 2)
                        .add(posNoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(vipIdLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(vipIdTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(vipNameTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(noTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(noLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(vipIdLovButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(vipDiscTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(2, 2, 2)
                        .add(posNoPanelTopBottomLabel))
                    .add(org.jdesktop.layout.GroupLayout.CENTER, posNoPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(posNoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.CENTER, posNoPanelLeftDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(org.jdesktop.layout.GroupLayout.CENTER, posNoPanelRightDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .add(36, 36, 36))
        );

        itemScanningPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));

        pluIdLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        pluIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        pluIdLabel.setText("Scanning:");

        // The pure green background (0, 255, 0) sets the scanning field apart from every other
        // field, which keep the look-and-feel colours.
        pluIdTextField.setBackground(new java.awt.Color(0, 255, 0));
        pluIdTextField.setFont(new java.awt.Font("SansSerif", 0, 18)); // NOI18N
        pluIdTextField.setName(""); // NOI18N
        pluIdTextField.setPreferredSize(new java.awt.Dimension(80, 23));
        // Enter in the scanning field fires this listener. Typed text is not acted on until Enter
        // is pressed.
        pluIdTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pluIdTextFieldActionPerformed(evt);
            }
        });

        // The layout below overrides the 100 by 23 sizes set here with a fixed 40 by 30.
        pluInputButton.setFont(new java.awt.Font("SansSerif", 1, 10)); // NOI18N
        pluInputButton.setText("?");
        pluInputButton.setMaximumSize(new java.awt.Dimension(100, 23));
        pluInputButton.setMinimumSize(new java.awt.Dimension(100, 23));
        pluInputButton.setPreferredSize(new java.awt.Dimension(100, 23));
        pluInputButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pluInputButtonActionPerformed(evt);
            }
        });

        plumassaleLovButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/zoom.png"))); // NOI18N
        // The lookup id selects which list of values the button opens; it is passed as given.
        plumassaleLovButton.setSpecifiedLovId("POSPLUMASSALE");
        // The value picked in the lookup is written into pluIdTextField.
        plumassaleLovButton.setTextFieldForValueAtPosition1(pluIdTextField);

        org.jdesktop.layout.GroupLayout itemScanningPanelLayout = new org.jdesktop.layout.GroupLayout(itemScanningPanel);
        itemScanningPanel.setLayout(itemScanningPanelLayout);
        // The leading 2 is TRAILING alignment. Only the scanning field grows; the 90-pixel label,
        // the 30-pixel lookup button and the 40-pixel ? button keep their widths, with 2-pixel
        // gaps around each.
        itemScanningPanelLayout.setHorizontalGroup(
            itemScanningPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, itemScanningPanelLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(pluIdLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(pluIdTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(2, 2, 2)
                .add(plumassaleLovButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(pluInputButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2))
        );
        // leftPanel fixes this panel at 36 pixels high. The 2-pixel etched border at top and
        // bottom leaves 32, which is the 2-pixel gap plus the 30-pixel row. The trailing 36-pixel
        // gap falls outside the panel, so changing either height, here or in leftPanel, moves or
        // clips the scanning row.
        itemScanningPanelLayout.setVerticalGroup(
            itemScanningPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(itemScanningPanelLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(itemScanningPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(pluInputButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(plumassaleLovButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pluIdTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pluIdLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(36, 36, 36))
        );

        tablePanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));

        // The table starts with no columns and no rows. Nothing shows in it until a model with
        // columns replaces this one.
        posLineTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        posLineScrollPane.setViewportView(posLineTable);

        transTypeInfoLabel.setFont(new java.awt.Font("SansSerif", 1, 14)); // NOI18N
        transTypeInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        transTypeInfoLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        transTypeInfoLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        transTypeInfoLabel.setName("cashierIdLabel"); // NOI18N
        transTypeInfoLabel.setPreferredSize(new java.awt.Dimension(120, 25));

        org.jdesktop.layout.GroupLayout tablePanelLayout = new org.jdesktop.layout.GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        // The leading 2 is TRAILING alignment. The toolbar may shrink to 0 width and takes
        // whatever the fixed 80-pixel transaction label leaves. The scroll pane spans the full
        // width below them.
        tablePanelLayout.setHorizontalGroup(
            tablePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, tablePanelLayout.createSequentialGroup()
                .add(0, 0, 0)
                .add(tablePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(posLineScrollPane)
                    .add(2, tablePanelLayout.createSequentialGroup()
                        .add(posLineEpbTableToolBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .add(0, 0, 0)
                        .add(transTypeInfoLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
        );
        // The scroll pane has a preferred height of 0 and no upper limit. It takes all the height
        // left after the toolbar row, and the table's own preferred size does not make tablePanel
        // taller.
        tablePanelLayout.setVerticalGroup(
            tablePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(tablePanelLayout.createSequentialGroup()
                .add(tablePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(transTypeInfoLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(posLineEpbTableToolBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0)
                .add(posLineScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .add(0, 0, 0))
        );

        priceSummaryPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));

        grossTotalLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        grossTotalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        grossTotalLabel.setText("Gross Total:");
        grossTotalLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        grossTotalLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        grossTotalLabel.setName("cashierIdLabel"); // NOI18N
        grossTotalLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        discountLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        discountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        discountLabel.setText("Discount:");
        discountLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        discountLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        discountLabel.setName("cashierIdLabel"); // NOI18N
        discountLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        taxLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        taxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        taxLabel.setText("Tax:");
        taxLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        taxLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        taxLabel.setName("cashierIdLabel"); // NOI18N
        taxLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        totalLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        totalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        totalLabel.setText("Total:");
        totalLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        totalLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        totalLabel.setName("cashierIdLabel"); // NOI18N
        totalLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        // The total and payment fields are all read-only, bold 17-point red and right-aligned
        // (TRAILING), so the figures line up on their last digit. Their text comes only from code.
        totalTextField.setEditable(false);
        totalTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        totalTextField.setForeground(new java.awt.Color(255, 0, 0));
        totalTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        totalTextField.setName(""); // NOI18N

        taxTextField.setEditable(false);
        taxTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        taxTextField.setForeground(new java.awt.Color(255, 0, 0));
        taxTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        taxTextField.setName(""); // NOI18N

        discountTextField.setEditable(false);
        discountTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        discountTextField.setForeground(new java.awt.Color(255, 0, 0));
        discountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        discountTextField.setName(""); // NOI18N

        grossTotalTextField.setEditable(false);
        grossTotalTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        grossTotalTextField.setForeground(new java.awt.Color(255, 0, 0));
        grossTotalTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        grossTotalTextField.setName(""); // NOI18N
        grossTotalTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                grossTotalTextFieldActionPerformed(evt);
            }
        });

        tenderIdLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        tenderIdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        tenderIdLabel.setText("Tender:");
        tenderIdLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        tenderIdLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        tenderIdLabel.setName("cashierIdLabel"); // NOI18N
        tenderIdLabel.setPreferredSize(new java.awt.Dimension(120, 23));
        // setRequestFocusEnabled(false) keeps a mouse click from requesting focus for this label.
        tenderIdLabel.setRequestFocusEnabled(false);

        payLable.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        payLable.setHorizontalAlignment(SwingConstants.RIGHT);
        payLable.setText("Payment:");
        payLable.setMaximumSize(new java.awt.Dimension(120, 23));
        payLable.setMinimumSize(new java.awt.Dimension(120, 23));
        payLable.setName("cashierIdLabel"); // NOI18N
        payLable.setPreferredSize(new java.awt.Dimension(120, 23));

        changeLable.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        changeLable.setHorizontalAlignment(SwingConstants.RIGHT);
        changeLable.setText("Change:");
        changeLable.setMaximumSize(new java.awt.Dimension(120, 23));
        changeLable.setMinimumSize(new java.awt.Dimension(120, 23));
        changeLable.setName("cashierIdLabel"); // NOI18N
        changeLable.setPreferredSize(new java.awt.Dimension(120, 23));

        changeTextField.setEditable(false);
        changeTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        changeTextField.setForeground(new java.awt.Color(255, 0, 0));
        changeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        changeTextField.setName(""); // NOI18N

        tenderTextField.setEditable(false);
        tenderTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        tenderTextField.setForeground(new java.awt.Color(255, 0, 0));
        tenderTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        tenderTextField.setName(""); // NOI18N

        payTextField.setEditable(false);
        payTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        payTextField.setForeground(new java.awt.Color(255, 0, 0));
        payTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        payTextField.setName(""); // NOI18N

        pointsLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        pointsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        pointsLabel.setText("Points:");
        pointsLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        pointsLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        pointsLabel.setName("cashierIdLabel"); // NOI18N
        pointsLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        pointsTextField.setEditable(false);
        pointsTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        pointsTextField.setForeground(new java.awt.Color(255, 0, 0));
        pointsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        pointsTextField.setName(""); // NOI18N

        totalStkQtyLable.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        totalStkQtyLable.setHorizontalAlignment(SwingConstants.RIGHT);
        totalStkQtyLable.setText("Total Qty:");
        totalStkQtyLable.setMaximumSize(new java.awt.Dimension(120, 23));
        totalStkQtyLable.setMinimumSize(new java.awt.Dimension(120, 23));
        totalStkQtyLable.setName("cashierIdLabel"); // NOI18N
        totalStkQtyLable.setPreferredSize(new java.awt.Dimension(120, 23));

        totalStkQtyTextField.setEditable(false);
        totalStkQtyTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        totalStkQtyTextField.setForeground(new java.awt.Color(255, 0, 0));
        totalStkQtyTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        totalStkQtyTextField.setName(""); // NOI18N

        totalPointsLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        totalPointsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        totalPointsLabel.setText("Total Points:");
        totalPointsLabel.setToolTipText("Total Points");
        totalPointsLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        totalPointsLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        totalPointsLabel.setName("cashierIdLabel"); // NOI18N
        totalPointsLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        totalPointsTextField.setEditable(false);
        totalPointsTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        totalPointsTextField.setForeground(new java.awt.Color(255, 0, 0));
        totalPointsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        totalPointsTextField.setName(""); // NOI18N

        // The layout below places this button at 0 by 0 pixels, so it takes no visible space
        // despite the 100 by 23 sizes set here.
        jButton2.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        jButton2.setToolTipText("");
        jButton2.setMaximumSize(new java.awt.Dimension(100, 23));
        jButton2.setMinimumSize(new java.awt.Dimension(100, 23));
        jButton2.setPreferredSize(new java.awt.Dimension(100, 23));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout priceSummaryPanelLayout = new org.jdesktop.layout.GroupLayout(priceSummaryPanel);
        priceSummaryPanel.setLayout(priceSummaryPanelLayout);
        // Every label here is fixed at 92 pixels wide, so longer label text is clipped rather than
        // widening its column. The two columns of text fields share the remaining width. jButton2
        // is fixed at 0 pixels wide, with a container gap of at least 579 after it.
        priceSummaryPanelLayout.setHorizontalGroup(
            priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(priceSummaryPanelLayout.createSequentialGroup()
                .add(priceSummaryPanelLeftDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(totalLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(totalStkQtyLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(taxLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(discountLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(grossTotalLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(2, 2, 2)
                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(priceSummaryPanelLayout.createSequentialGroup()
                        .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, totalStkQtyTextField)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, grossTotalTextField)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, totalTextField)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, taxTextField)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, discountTextField))
                        .add(2, 2, 2)
                        .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(totalPointsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(pointsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(changeLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(tenderIdLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(payLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(2, 2, 2)
                        .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(priceSummaryPanelLayout.createSequentialGroup()
                                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(payTextField)
                                    .add(pointsTextField)
                                    .add(changeTextField)
                                    .add(tenderTextField))
                                .add(2, 2, 2)
                                .add(priceSummaryPanelRightDualLabel))
                            .add(priceSummaryPanelLayout.createSequentialGroup()
                                .add(totalPointsTextField)
                                .add(2, 2, 2))))
                    .add(priceSummaryPanelBottomDualLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .add(priceSummaryPanelLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(priceSummaryPanelTopDualLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(priceSummaryPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(jButton2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(579, Short.MAX_VALUE)))
        );
        // Four paired rows of 30 pixels with 2-pixel gaps take 4 * 30 + 3 * 2 = 126 pixels. Each
        // row pairs a left figure with a right one: gross total with payment, discount with
        // tender, tax with change, and total with points. The quantity and total-points row sits
        // below the bottom label after a 2-pixel gap. jButton2 is fixed at 0 pixels high after a
        // gap of at least 153.
        priceSummaryPanelLayout.setVerticalGroup(
            priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(priceSummaryPanelLayout.createSequentialGroup()
                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(priceSummaryPanelLayout.createSequentialGroup()
                        .add(priceSummaryPanelTopDualLabel)
                        .add(4, 4, 4)
                        .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(priceSummaryPanelRightDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 106, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(priceSummaryPanelLayout.createSequentialGroup()
                                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                    .add(grossTotalLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(grossTotalTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(payLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(payTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(2, 2, 2)
                                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                    .add(discountLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(discountTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(tenderIdLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(tenderTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(2, 2, 2)
                                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                    .add(taxLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(taxTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(changeLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(changeTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(2, 2, 2)
                                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                    .add(totalLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(totalTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(pointsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(pointsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))))
                    .add(priceSummaryPanelLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(priceSummaryPanelLeftDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 114, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .add(2, 2, 2)
                .add(priceSummaryPanelBottomDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(totalStkQtyTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(totalStkQtyLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(totalPointsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(totalPointsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
            .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(2, priceSummaryPanelLayout.createSequentialGroup()
                    .addContainerGap(153, Short.MAX_VALUE)
                    .add(jButton2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(10, 10, 10)))
        );

        // All four sections stretch to the full width of leftPanel, with no gap on the right.
        org.jdesktop.layout.GroupLayout leftPanelLayout = new org.jdesktop.layout.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(leftPanelLayout.createSequentialGroup()
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, priceSummaryPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, tablePanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, posNoPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, itemScanningPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(0, 0, 0))
        );
        // Only tablePanel can grow vertically. posNoPanel is fixed at 31 pixels, itemScanningPanel
        // at 36 and priceSummaryPanel at its preferred height, all with zero gaps. A taller or
        // shorter frame therefore changes only the height of the line table.
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(leftPanelLayout.createSequentialGroup()
                .add(posNoPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 31, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(itemScanningPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(tablePanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(0, 0, 0)
                .add(priceSummaryPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        groupPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        // rightPanel adds this panel at a fixed 400 by 140, so this 282 by 180 has no effect
        // there.
        groupPanel.setPreferredSize(new java.awt.Dimension(282, 180));

        g1ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        g1ToggleButton.setText("G1");
        g1ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        g1ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        g1ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        g1ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                g1ToggleButtonActionPerformed(evt);
            }
        });

        g2ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        g2ToggleButton.setText("G2");
        g2ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        g2ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        g2ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        g2ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                g2ToggleButtonActionPerformed(evt);
            }
        });

        g3ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        g3ToggleButton.setText("G3");
        g3ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        g3ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        g3ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        g3ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                g3ToggleButtonActionPerformed(evt);
            }
        });

        g4ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        g4ToggleButton.setText("G4");
        g4ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        g4ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        g4ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        g4ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                g4ToggleButtonActionPerformed(evt);
            }
        });

        g5ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        g5ToggleButton.setText("G5");
        g5ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        g5ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        g5ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        g5ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                g5ToggleButtonActionPerformed(evt);
            }
        });

        // The layout below adds this button at a fixed 80 by 50, so the 23-pixel sizes set here
        // have no effect there. The same holds for nextMButton.
        previousMButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/gotoprevious.png"))); // NOI18N
        previousMButton.setToolTipText("Search");
        previousMButton.setFocusable(false);
        previousMButton.setHorizontalTextPosition(SwingConstants.CENTER);
        previousMButton.setMaximumSize(new java.awt.Dimension(23, 23));
        previousMButton.setMinimumSize(new java.awt.Dimension(23, 23));
        previousMButton.setName("previousButton"); // NOI18N
        previousMButton.setOpaque(false);
        previousMButton.setPreferredSize(new java.awt.Dimension(23, 23));
        previousMButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        previousMButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previousMButtonActionPerformed(evt);
            }
        });

        // Read-only, in bold 24-point and centred. The layout widens it well past the 30-pixel
        // sizes set here and fixes its height at 50.
        currentGroupDescTextField.setEditable(false);
        currentGroupDescTextField.setFont(new java.awt.Font("SansSerif", 1, 24)); // NOI18N
        currentGroupDescTextField.setHorizontalAlignment(SwingConstants.CENTER);
        currentGroupDescTextField.setMaximumSize(new java.awt.Dimension(30, 23));
        currentGroupDescTextField.setMinimumSize(new java.awt.Dimension(30, 23));
        currentGroupDescTextField.setPreferredSize(new java.awt.Dimension(30, 22));

        nextMButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/gotonext.png"))); // NOI18N
        nextMButton.setToolTipText("Search");
        nextMButton.setFocusable(false);
        nextMButton.setHorizontalTextPosition(SwingConstants.CENTER);
        nextMButton.setMaximumSize(new java.awt.Dimension(23, 23));
        nextMButton.setMinimumSize(new java.awt.Dimension(23, 23));
        nextMButton.setName("nextButton"); // NOI18N
        nextMButton.setOpaque(false);
        nextMButton.setPreferredSize(new java.awt.Dimension(23, 23));
        nextMButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        nextMButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextMButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout groupPanelLayout = new org.jdesktop.layout.GroupLayout(groupPanel);
        groupPanel.setLayout(groupPanelLayout);
        // After a 2-pixel margin, five group buttons of 78 with four 1-pixel gaps take 2 + 5 * 78
        // + 4 = 396 pixels. That is the 400 that rightPanel gives groupPanel, less 2 pixels of
        // etched border on each side. On the row below, the arrow buttons are fixed at 80 each
        // with 4-pixel gaps. The description field gets the rest: 396 - 2 - 80 - 4 - 4 - 80 = 226
        // pixels.
        groupPanelLayout.setHorizontalGroup(
            groupPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(groupPanelLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(groupPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(transactionStatePanelTopDualLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(transactionStatePanelBottomDualLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(groupPanelLayout.createSequentialGroup()
                        .add(g1ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(1, 1, 1)
                        .add(g2ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(1, 1, 1)
                        .add(g3ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(1, 1, 1)
                        .add(g4ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(1, 1, 1)
                        .add(g5ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(groupPanelLayout.createSequentialGroup()
                        .add(previousMButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(4, 4, 4)
                        .add(currentGroupDescTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(4, 4, 4)
                        .add(nextMButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
        );
        // The column adds up to 0 (empty top label) + 1 + 78 + 4 + 50 + 2 + 0 (empty bottom label)
        // + a flexible gap of 1 = 136 pixels. That is the 140 rightPanel gives this panel, less 4
        // pixels of border. The 78-pixel height here overrides the 23-pixel preferred and 60-pixel
        // maximum set on each G button. The navigation row's group is not resizable (false), so it
        // stays at 50 pixels.
        groupPanelLayout.setVerticalGroup(
            groupPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(groupPanelLayout.createSequentialGroup()
                .add(transactionStatePanelTopDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(1, 1, 1)
                .add(groupPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(g1ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(g2ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(g3ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(g4ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(g5ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(4, 4, 4)
                .add(groupPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER, false)
                    .add(nextMButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(previousMButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(currentGroupDescTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(2, 2, 2)
                .add(transactionStatePanelBottomDualLabel)
                .add(0, 1, Short.MAX_VALUE))
        );

        // rightPanel fixes this panel at 400 by 400, so this 282 by 500 has no effect there.
        groupDetailPanel.setPreferredSize(new java.awt.Dimension(282, 500));
        // With a nonzero row count, GridLayout keeps 5 rows and derives the column count from the
        // number of children. 25 buttons give 5 columns; a 26th would give (26 + 4) / 5 = 6
        // columns. Cells fill row by row in add order, so D1 to D5 form the top row and D21 to D25
        // the bottom row. GridLayout ignores each button's minimum, maximum and preferred sizes
        // and gives every cell an equal share. rightPanel fixes this panel at 400 by 400, so each
        // cell is 400 / 5 = 80 pixels each way.
        groupDetailPanel.setLayout(new java.awt.GridLayout(5, 5));

        d1ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d1ToggleButton.setText("D1");
        d1ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d1ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d1ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d1ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d1ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d1ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d1ToggleButtonActionPerformed(evt);
            }
        });
        // Add order is grid position. Inserting a button between these calls shifts every later
        // button one cell along.
        groupDetailPanel.add(d1ToggleButton);

        d2ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d2ToggleButton.setText("D2");
        d2ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d2ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d2ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d2ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d2ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d2ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d2ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d2ToggleButton);

        d3ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d3ToggleButton.setText("D3");
        d3ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d3ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d3ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d3ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d3ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d3ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d3ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d3ToggleButton);

        d4ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d4ToggleButton.setText("D4");
        d4ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d4ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d4ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d4ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d4ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d4ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d4ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d4ToggleButton);

        d5ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d5ToggleButton.setText("D5");
        d5ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d5ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d5ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d5ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d5ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d5ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d5ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d5ToggleButton);

        d6ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d6ToggleButton.setText("D6");
        d6ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d6ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d6ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d6ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d6ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d6ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d6ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d6ToggleButton);

        d7ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d7ToggleButton.setText("D7");
        d7ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d7ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d7ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d7ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d7ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d7ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d7ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d7ToggleButton);

        d8ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d8ToggleButton.setText("D8");
        d8ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d8ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d8ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d8ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d8ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d8ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d8ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d8ToggleButton);

        d9ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d9ToggleButton.setText("D9");
        d9ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d9ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d9ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d9ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d9ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d9ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d9ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d9ToggleButton);

        d10ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d10ToggleButton.setText("D10");
        d10ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d10ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d10ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d10ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d10ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d10ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d10ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d10ToggleButton);

        d11ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d11ToggleButton.setText("D11");
        d11ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d11ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d11ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d11ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d11ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d11ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d11ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d11ToggleButton);

        d12ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d12ToggleButton.setText("D12");
        d12ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d12ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d12ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d12ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d12ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d12ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d12ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d12ToggleButton);

        d13ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d13ToggleButton.setText("D13");
        d13ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d13ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d13ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d13ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d13ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d13ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d13ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d13ToggleButton);

        d14ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d14ToggleButton.setText("D14");
        d14ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d14ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d14ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d14ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d14ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d14ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d14ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d14ToggleButton);

        d15ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d15ToggleButton.setText("D15");
        d15ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d15ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d15ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d15ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d15ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d15ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d15ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d15ToggleButton);

        d16ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d16ToggleButton.setText("D16");
        d16ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d16ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d16ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d16ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d16ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d16ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d16ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d16ToggleButton);

        d17ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d17ToggleButton.setText("D17");
        d17ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d17ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d17ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d17ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d17ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d17ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d17ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d17ToggleButton);

        d18ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d18ToggleButton.setText("D18");
        d18ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d18ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d18ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d18ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d18ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d18ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d18ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d18ToggleButton);

        d19ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d19ToggleButton.setText("D19");
        d19ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d19ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d19ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d19ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d19ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d19ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d19ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d19ToggleButton);

        d20ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d20ToggleButton.setText("D20");
        d20ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d20ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d20ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d20ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d20ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d20ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d20ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d20ToggleButton);

        d21ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d21ToggleButton.setText("D21");
        d21ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d21ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d21ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d21ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d21ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d21ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d21ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d21ToggleButton);

        d22ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d22ToggleButton.setText("D22");
        d22ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d22ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d22ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d22ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d22ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d22ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d22ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d22ToggleButton);

        d23ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d23ToggleButton.setText("D23");
        d23ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d23ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d23ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d23ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d23ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d23ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d23ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d23ToggleButton);

        d24ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d24ToggleButton.setText("D24");
        d24ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d24ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d24ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d24ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d24ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d24ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d24ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d24ToggleButton);

        d25ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d25ToggleButton.setText("D25");
        d25ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d25ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d25ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d25ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d25ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d25ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d25ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d25ToggleButton);

        // The font family must be installed on the machine. Otherwise Java substitutes the logical
        // Dialog font, so the text still renders, but in another face. Every other control in this
        // form uses SansSerif.
        backButton.setFont(new java.awt.Font("宋体", 1, 14)); // NOI18N
        backButton.setText("Back");
        backButton.setToolTipText("Back");
        backButton.setFocusable(false);
        backButton.setHorizontalTextPosition(SwingConstants.CENTER);
        backButton.setMaximumSize(new java.awt.Dimension(23, 23));
        backButton.setMinimumSize(new java.awt.Dimension(23, 23));
        // nextMButton and nextFButton carry this same name, so a lookup by component name cannot
        // tell the three apart.
        backButton.setName("nextButton"); // NOI18N
        backButton.setOpaque(false);
        backButton.setPreferredSize(new java.awt.Dimension(23, 23));
        backButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        backButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout rightPanelLayout = new org.jdesktop.layout.GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        // groupDetailPanel and groupPanel are both fixed at 400 pixels wide, which also sets the
        // preferred width of rightPanel. The leading 2 is the GroupLayout TRAILING constant, so
        // the Back row is aligned to the right edge. Back is 80 wide with 159 pixels after it, so
        // its left edge sits 400 - 159 - 80 = 161 pixels from the left.
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(groupDetailPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 400, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(groupPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 400, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(2, rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(backButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(159, 159, 159))
        );
        // All heights are fixed: 140 + 2 + 400 + 2 + 50 + 2 = 596 pixels. When the frame is
        // taller, the extra space stays empty below Back.
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(rightPanelLayout.createSequentialGroup()
                .add(groupPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 140, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(groupDetailPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 400, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(backButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2))
        );

        functionPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        // mainPanel adds functionPanel at its preferred height, so this 80 sets the height of the
        // strip. The 984 width matters less, since mainPanel gives the strip a preferred width of
        // 1000 and lets it stretch.
        functionPanel.setPreferredSize(new java.awt.Dimension(984, 80));

        previousFButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/go-previous.png"))); // NOI18N
        previousFButton.setToolTipText("Search");
        // The empty 1-pixel border and setBorderPainted(false) leave only the icon visible, with
        // no button frame drawn around it.
        previousFButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        previousFButton.setBorderPainted(false);
        previousFButton.setFocusable(false);
        previousFButton.setHorizontalTextPosition(SwingConstants.CENTER);
        previousFButton.setMaximumSize(new java.awt.Dimension(23, 23));
        previousFButton.setMinimumSize(new java.awt.Dimension(23, 23));
        previousFButton.setName("previousButton"); // NOI18N
        previousFButton.setOpaque(false);
        previousFButton.setPreferredSize(new java.awt.Dimension(23, 23));
        previousFButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        previousFButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previousFButtonActionPerformed(evt);
            }
        });

        nextFButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/go-next.png"))); // NOI18N
        nextFButton.setToolTipText("Search");
        nextFButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        nextFButton.setBorderPainted(false);
        nextFButton.setFocusable(false);
        nextFButton.setHorizontalTextPosition(SwingConstants.CENTER);
        nextFButton.setMaximumSize(new java.awt.Dimension(23, 23));
        nextFButton.setMinimumSize(new java.awt.Dimension(23, 23));
        nextFButton.setName("nextButton"); // NOI18N
        nextFButton.setOpaque(false);
        nextFButton.setPreferredSize(new java.awt.Dimension(23, 23));
        nextFButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        nextFButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextFButtonActionPerformed(evt);
            }
        });

        // CardLayout shows one child at a time, and the first child added, functionS1Panel, is the
        // one visible at start. Changing pages has to go through this layout, for example
        // CardLayout.show with the names "function1" and "function2" given below.
        functionGPanel.setLayout(new java.awt.CardLayout());

        // functionPanel fixes functionGPanel at 830 by 80, so each card gets that size regardless
        // of this 980.
        functionS1Panel.setPreferredSize(new java.awt.Dimension(980, 80));

        // Sizes set on the function buttons are overridden by the fixed 75 by 75 in their panel's
        // layout.
        holdButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        holdButton.setText("Hold");
        holdButton.setHorizontalTextPosition(SwingConstants.CENTER);
        holdButton.setMaximumSize(new java.awt.Dimension(100, 60));
        holdButton.setMinimumSize(new java.awt.Dimension(100, 23));
        holdButton.setPreferredSize(new java.awt.Dimension(100, 23));
        holdButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        holdButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                holdButtonActionPerformed(evt);
            }
        });

        payButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payButton.setText("Pay");
        // Not focusable, so clicking Pay leaves keyboard focus where it was, and a focus-lost
        // handler such as the one on vipIdTextField does not run from this click. Reprint, Back
        // and the four arrow buttons behave the same way. All other buttons here take focus when
        // clicked.
        payButton.setFocusable(false);
        payButton.setHorizontalTextPosition(SwingConstants.CENTER);
        payButton.setMaximumSize(new java.awt.Dimension(100, 60));
        payButton.setMinimumSize(new java.awt.Dimension(100, 23));
        payButton.setPreferredSize(new java.awt.Dimension(100, 23));
        payButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        payButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payButtonActionPerformed(evt);
            }
        });

        deleteButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        deleteButton.setText("Delete");
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setMaximumSize(new java.awt.Dimension(100, 60));
        deleteButton.setMinimumSize(new java.awt.Dimension(100, 23));
        deleteButton.setPreferredSize(new java.awt.Dimension(100, 23));
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        salesButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        salesButton.setText("Sales");
        salesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        salesButton.setMaximumSize(new java.awt.Dimension(100, 60));
        salesButton.setMinimumSize(new java.awt.Dimension(100, 23));
        salesButton.setPreferredSize(new java.awt.Dimension(100, 23));
        salesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        salesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesButtonActionPerformed(evt);
            }
        });

        discountButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        discountButton.setText("Disc");
        discountButton.setHorizontalTextPosition(SwingConstants.CENTER);
        discountButton.setMaximumSize(new java.awt.Dimension(100, 60));
        discountButton.setMinimumSize(new java.awt.Dimension(100, 23));
        discountButton.setPreferredSize(new java.awt.Dimension(100, 23));
        discountButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        discountButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                discountButtonActionPerformed(evt);
            }
        });

        qtyButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        qtyButton.setText("Qty");
        qtyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        qtyButton.setMaximumSize(new java.awt.Dimension(100, 60));
        qtyButton.setMinimumSize(new java.awt.Dimension(100, 23));
        qtyButton.setPreferredSize(new java.awt.Dimension(100, 23));
        qtyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        qtyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                qtyButtonActionPerformed(evt);
            }
        });

        depositButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        depositButton.setText("Deposit");
        depositButton.setHorizontalTextPosition(SwingConstants.CENTER);
        depositButton.setMaximumSize(new java.awt.Dimension(100, 60));
        depositButton.setMinimumSize(new java.awt.Dimension(100, 23));
        depositButton.setPreferredSize(new java.awt.Dimension(100, 23));
        depositButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        depositButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                depositButtonActionPerformed(evt);
            }
        });

        reprintButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        reprintButton.setText("Reprint");
        reprintButton.setFocusable(false);
        reprintButton.setHorizontalTextPosition(SwingConstants.CENTER);
        reprintButton.setMaximumSize(new java.awt.Dimension(100, 60));
        reprintButton.setMinimumSize(new java.awt.Dimension(100, 23));
        reprintButton.setPreferredSize(new java.awt.Dimension(100, 23));
        reprintButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        reprintButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reprintButtonActionPerformed(evt);
            }
        });

        collectionButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        collectionButton.setText("Collect");
        collectionButton.setHorizontalTextPosition(SwingConstants.CENTER);
        collectionButton.setMaximumSize(new java.awt.Dimension(100, 60));
        collectionButton.setMinimumSize(new java.awt.Dimension(100, 23));
        collectionButton.setPreferredSize(new java.awt.Dimension(100, 23));
        collectionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        collectionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                collectionButtonActionPerformed(evt);
            }
        });

        priceButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        priceButton.setText("Price");
        priceButton.setHorizontalTextPosition(SwingConstants.CENTER);
        priceButton.setMaximumSize(new java.awt.Dimension(100, 60));
        priceButton.setMinimumSize(new java.awt.Dimension(100, 23));
        priceButton.setPreferredSize(new java.awt.Dimension(100, 23));
        priceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        priceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                priceButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout functionS1PanelLayout = new org.jdesktop.layout.GroupLayout(functionS1Panel);
        functionS1Panel.setLayout(functionS1PanelLayout);
        // Ten buttons of 75 pixels, nine 2-pixel gaps and a 30-pixel margin on each side: 10 * 75
        // + 9 * 2 + 2 * 30 = 828 pixels. That fits the 830 that functionPanel gives
        // functionGPanel; an eleventh button would need 905 and be cut off on the right. The order
        // of this group, not the order in which the buttons are created above, sets their
        // left-to-right order on screen.
        functionS1PanelLayout.setHorizontalGroup(
            functionS1PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(functionS1PanelLayout.createSequentialGroup()
                .add(30, 30, 30)
                .add(holdButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(payButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(deleteButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(qtyButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(discountButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(priceButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(salesButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(depositButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(collectionButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(reprintButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(30, 30, 30))
        );
        // After a 2-pixel top gap, every function button is fixed at 75 pixels high, so each is
        // square at 75 by 75.
        functionS1PanelLayout.setVerticalGroup(
            functionS1PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(functionS1PanelLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(functionS1PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(reprintButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(collectionButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(depositButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(salesButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(qtyButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(deleteButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(payButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(holdButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(discountButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(priceButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // This string is the card name. CardLayout.show looks pages up by exactly this text and
        // does nothing for a name it does not know. Renaming it here without changing every caller
        // leaves that page unreachable.
        functionGPanel.add(functionS1Panel, "function1");

        functionS2Panel.setPreferredSize(new java.awt.Dimension(980, 80));

        voidButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        voidButton.setText("Void");
        voidButton.setHorizontalTextPosition(SwingConstants.CENTER);
        voidButton.setMaximumSize(new java.awt.Dimension(100, 60));
        voidButton.setMinimumSize(new java.awt.Dimension(100, 23));
        voidButton.setPreferredSize(new java.awt.Dimension(100, 23));
        voidButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        voidButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                voidButtonActionPerformed(evt);
            }
        });

        returnButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        returnButton.setText("Return");
        returnButton.setHorizontalTextPosition(SwingConstants.CENTER);
        returnButton.setMaximumSize(new java.awt.Dimension(100, 60));
        returnButton.setMinimumSize(new java.awt.Dimension(100, 23));
        returnButton.setPreferredSize(new java.awt.Dimension(100, 23));
        returnButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        returnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                returnButtonActionPerformed(evt);
            }
        });

        refundButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        refundButton.setText("Refund");
        refundButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refundButton.setMaximumSize(new java.awt.Dimension(100, 60));
        refundButton.setMinimumSize(new java.awt.Dimension(100, 23));
        refundButton.setPreferredSize(new java.awt.Dimension(100, 23));
        refundButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        refundButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refundButtonActionPerformed(evt);
            }
        });

        dayEndButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        dayEndButton.setText("Dayend");
        dayEndButton.setHorizontalTextPosition(SwingConstants.CENTER);
        dayEndButton.setMaximumSize(new java.awt.Dimension(100, 60));
        dayEndButton.setMinimumSize(new java.awt.Dimension(100, 23));
        dayEndButton.setPreferredSize(new java.awt.Dimension(100, 23));
        dayEndButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        dayEndButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dayEndButtonActionPerformed(evt);
            }
        });

        drawerButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        drawerButton.setText("Drawer");
        drawerButton.setHorizontalTextPosition(SwingConstants.CENTER);
        drawerButton.setMaximumSize(new java.awt.Dimension(100, 60));
        drawerButton.setMinimumSize(new java.awt.Dimension(100, 23));
        drawerButton.setPreferredSize(new java.awt.Dimension(100, 23));
        drawerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        drawerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                drawerButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout functionS2PanelLayout = new org.jdesktop.layout.GroupLayout(functionS2Panel);
        functionS2Panel.setLayout(functionS2PanelLayout);
        // Left gap 144, five buttons of 75, four 2-pixel gaps and a trailing gap of at least 303:
        // 144 + 5 * 75 + 4 * 2 + 303 = 830. That is the fixed width of functionGPanel, so this
        // card fills the same width as the first one.
        functionS2PanelLayout.setHorizontalGroup(
            functionS2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(functionS2PanelLayout.createSequentialGroup()
                .add(144, 144, 144)
                .add(returnButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(refundButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(dayEndButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(drawerButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(voidButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(303, Short.MAX_VALUE))
        );
        functionS2PanelLayout.setVerticalGroup(
            functionS2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(functionS2PanelLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(functionS2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(returnButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(refundButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(dayEndButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(drawerButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(voidButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Second card. Its buttons are hidden until this card is shown, so Void, Return, Refund,
        // Dayend and Drawer cannot be clicked while "function1" is on top.
        functionGPanel.add(functionS2Panel, "function2");

        org.jdesktop.layout.GroupLayout functionPanelLayout = new org.jdesktop.layout.GroupLayout(functionPanel);
        functionPanel.setLayout(functionPanelLayout);
        // functionGPanel is fixed at 830 pixels and each arrow button at 80. The two empty labels
        // take up any extra width, which keeps the card strip between the arrows. The minimum is
        // 80 + 2 + 2 + 830 + 2 + 80 = 996 pixels, and anything narrower clips the strip.
        functionPanelLayout.setHorizontalGroup(
            functionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(functionPanelLayout.createSequentialGroup()
                .add(previousFButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(leftJLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(2, 2, 2)
                .add(functionGPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 830, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(rigthJLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(2, 2, 2)
                .add(nextFButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        // The group is not resizable (false), so the arrow buttons and labels stretch to the
        // 80-pixel height of functionGPanel and no further.
        functionPanelLayout.setVerticalGroup(
            functionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(functionPanelLayout.createSequentialGroup()
                .add(0, 0, 0)
                .add(functionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(functionGPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(previousFButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(nextFButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(rigthJLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(leftJLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );

        org.jdesktop.layout.GroupLayout mainPanelLayout = new org.jdesktop.layout.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The leading 2 is TRAILING alignment. leftPanel takes all changes in width, and
        // rightPanel stays at its preferred width of 400 from its fixed children. functionPanel
        // spans the full width, with a preferred width of 1000.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, mainPanelLayout.createSequentialGroup()
                .add(0, 0, 0)
                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(functionPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1000, Short.MAX_VALUE)
                    .add(2, mainPanelLayout.createSequentialGroup()
                        .add(leftPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(0, 0, 0)
                        .add(rightPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
        );
        // The left and right panels share the height above the function strip. functionPanel stays
        // at its preferred height, the 80 pixels set on it, so only the upper area grows with the
        // frame.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(leftPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(rightPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(0, 0, 0)
                .add(functionPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // 1000 is the preferred content width. Below it mainPanel may shrink to its minimum, and
        // above it mainPanel stretches without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1000, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE)
        );
    }

    /**
     * Closing the frame goes through doExit, so exit handling is the same however the window is
     * closed. The GEN-FIRST/GEN-LAST markers tie each handler to its event in the NetBeans form,
     * so a handler renamed here alone loses that link.
     */
    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        doExit();
    }//GEN-LAST:event_formInternalFrameClosing

    private void pluInputButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pluInputButtonActionPerformed
        doPluInputButtonActionPerformed();
    }//GEN-LAST:event_pluInputButtonActionPerformed

    /**
     * Every d-handler passes its own field rather than evt.getSource(). A copied handler must pass
     * the matching button, or a press picks the wrong item.
     */
    private void d1ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d1ToggleButtonActionPerformed
        doPickItem(d1ToggleButton);
    }//GEN-LAST:event_d1ToggleButtonActionPerformed

    private void d2ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d2ToggleButtonActionPerformed
        doPickItem(d2ToggleButton);
    }//GEN-LAST:event_d2ToggleButtonActionPerformed

    private void d3ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d3ToggleButtonActionPerformed
        doPickItem(d3ToggleButton);
    }//GEN-LAST:event_d3ToggleButtonActionPerformed

    private void d4ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d4ToggleButtonActionPerformed
        doPickItem(d4ToggleButton);
    }//GEN-LAST:event_d4ToggleButtonActionPerformed

    private void d5ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d5ToggleButtonActionPerformed
        doPickItem(d5ToggleButton);
    }//GEN-LAST:event_d5ToggleButtonActionPerformed

    private void d6ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d6ToggleButtonActionPerformed
        doPickItem(d6ToggleButton);
    }//GEN-LAST:event_d6ToggleButtonActionPerformed

    private void d7ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d7ToggleButtonActionPerformed
        doPickItem(d7ToggleButton);
    }//GEN-LAST:event_d7ToggleButtonActionPerformed

    private void d8ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d8ToggleButtonActionPerformed
        doPickItem(d8ToggleButton);
    }//GEN-LAST:event_d8ToggleButtonActionPerformed

    private void d9ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d9ToggleButtonActionPerformed
        doPickItem(d9ToggleButton);
    }//GEN-LAST:event_d9ToggleButtonActionPerformed

    private void d10ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d10ToggleButtonActionPerformed
        doPickItem(d10ToggleButton);
    }//GEN-LAST:event_d10ToggleButtonActionPerformed

    private void d11ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d11ToggleButtonActionPerformed
        doPickItem(d11ToggleButton);
    }//GEN-LAST:event_d11ToggleButtonActionPerformed

    private void d12ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d12ToggleButtonActionPerformed
        doPickItem(d12ToggleButton);
    }//GEN-LAST:event_d12ToggleButtonActionPerformed

    private void d13ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d13ToggleButtonActionPerformed
        doPickItem(d13ToggleButton);
    }//GEN-LAST:event_d13ToggleButtonActionPerformed

    private void d14ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d14ToggleButtonActionPerformed
        doPickItem(d14ToggleButton);
    }//GEN-LAST:event_d14ToggleButtonActionPerformed

    private void d15ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d15ToggleButtonActionPerformed
        doPickItem(d15ToggleButton);
    }//GEN-LAST:event_d15ToggleButtonActionPerformed

    private void d16ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d16ToggleButtonActionPerformed
        doPickItem(d16ToggleButton);
    }//GEN-LAST:event_d16ToggleButtonActionPerformed

    private void d17ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d17ToggleButtonActionPerformed
        doPickItem(d17ToggleButton);
    }//GEN-LAST:event_d17ToggleButtonActionPerformed

    private void d18ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d18ToggleButtonActionPerformed
        doPickItem(d18ToggleButton);
    }//GEN-LAST:event_d18ToggleButtonActionPerformed

    private void d19ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d19ToggleButtonActionPerformed
        doPickItem(d19ToggleButton);
    }//GEN-LAST:event_d19ToggleButtonActionPerformed

    private void d20ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d20ToggleButtonActionPerformed
        doPickItem(d20ToggleButton);
    }//GEN-LAST:event_d20ToggleButtonActionPerformed

    private void d21ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d21ToggleButtonActionPerformed
        doPickItem(d21ToggleButton);
    }//GEN-LAST:event_d21ToggleButtonActionPerformed

    private void d22ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d22ToggleButtonActionPerformed
        doPickItem(d22ToggleButton);
    }//GEN-LAST:event_d22ToggleButtonActionPerformed

    private void d23ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d23ToggleButtonActionPerformed
        doPickItem(d23ToggleButton);
    }//GEN-LAST:event_d23ToggleButtonActionPerformed

    private void d24ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d24ToggleButtonActionPerformed
        doPickItem(d24ToggleButton);
    }//GEN-LAST:event_d24ToggleButtonActionPerformed

    private void d25ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d25ToggleButtonActionPerformed
        doPickItem(d25ToggleButton);
    }//GEN-LAST:event_d25ToggleButtonActionPerformed

    /**
     * Same pattern as the d-buttons: the button reference, not its index, reaches actionButton.
     */
    private void g1ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_g1ToggleButtonActionPerformed
        actionButton(g1ToggleButton);
    }//GEN-LAST:event_g1ToggleButtonActionPerformed

    private void g2ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_g2ToggleButtonActionPerformed
        actionButton(g2ToggleButton);                
    }//GEN-LAST:event_g2ToggleButtonActionPerformed

    private void g3ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_g3ToggleButtonActionPerformed
        actionButton(g3ToggleButton);                
    }//GEN-LAST:event_g3ToggleButtonActionPerformed

    private void g4ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_g4ToggleButtonActionPerformed
        actionButton(g4ToggleButton);                
    }//GEN-LAST:event_g4ToggleButtonActionPerformed

    private void g5ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_g5ToggleButtonActionPerformed
        actionButton(g5ToggleButton);  
    }//GEN-LAST:event_g5ToggleButtonActionPerformed

    private void backButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backButtonActionPerformed
        doBack();
    }//GEN-LAST:event_backButtonActionPerformed

    /**
     * This always shows "function1" rather than stepping back, so there are exactly two function
     * pages. Pressing it on the first page leaves the view unchanged. CardLayout.show does nothing
     * if no card has this name, so the name must match the one the card was added under.
     */
    private void previousFButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previousFButtonActionPerformed
        ((java.awt.CardLayout) functionGPanel.getLayout()).show(functionGPanel, "function1");
    }//GEN-LAST:event_previousFButtonActionPerformed

    /**
     * This always shows "function2", so pressing it again on the second page leaves the view
     * unchanged. The card name must match the one used when the panel was built.
     */
    private void nextFButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nextFButtonActionPerformed
        ((java.awt.CardLayout) functionGPanel.getLayout()).show(functionGPanel, "function2");
    }//GEN-LAST:event_nextFButtonActionPerformed

    /**
     * Both menu arrows share one handler and pass the event along. That handler must read the
     * direction from the event, so the event must not be dropped or replaced here.
     */
    private void previousMButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previousMButtonActionPerformed
        doArrowMenuButtonActionPerformed(evt);
    }//GEN-LAST:event_previousMButtonActionPerformed

    private void nextMButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nextMButtonActionPerformed
        doArrowMenuButtonActionPerformed(evt);
    }//GEN-LAST:event_nextMButtonActionPerformed

                       

    private void depositButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_depositButtonActionPerformed
    }//GEN-LAST:event_depositButtonActionPerformed

    private void pluIdTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pluIdTextFieldActionPerformed
    }//GEN-LAST:event_pluIdTextFieldActionPerformed

    private void reprintButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reprintButtonActionPerformed
    }//GEN-LAST:event_reprintButtonActionPerformed

    private void vipNameTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vipNameTextFieldActionPerformed
    }//GEN-LAST:event_vipNameTextFieldActionPerformed

    private void grossTotalTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_grossTotalTextFieldActionPerformed
    }//GEN-LAST:event_grossTotalTextFieldActionPerformed

    private void salesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salesButtonActionPerformed
    }//GEN-LAST:event_salesButtonActionPerformed

    private void qtyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_qtyButtonActionPerformed
    }//GEN-LAST:event_qtyButtonActionPerformed

    private void voidButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_voidButtonActionPerformed
    }//GEN-LAST:event_voidButtonActionPerformed

    private void holdButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_holdButtonActionPerformed
    }//GEN-LAST:event_holdButtonActionPerformed

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
    }//GEN-LAST:event_deleteButtonActionPerformed

    private void payButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payButtonActionPerformed
    }//GEN-LAST:event_payButtonActionPerformed

    private void vipDiscTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vipDiscTextFieldActionPerformed
    }//GEN-LAST:event_vipDiscTextFieldActionPerformed

    private void collectionButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_collectionButtonActionPerformed
    }//GEN-LAST:event_collectionButtonActionPerformed

    private void drawerButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_drawerButtonActionPerformed
    }//GEN-LAST:event_drawerButtonActionPerformed

    private void discountButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_discountButtonActionPerformed
    }//GEN-LAST:event_discountButtonActionPerformed

    private void priceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_priceButtonActionPerformed
    }//GEN-LAST:event_priceButtonActionPerformed

    private void formInternalFrameOpened(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameOpened
    }//GEN-LAST:event_formInternalFrameOpened

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
    }//GEN-LAST:event_jButton2ActionPerformed

    private void vipIdLovButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vipIdLovButtonActionPerformed
    }//GEN-LAST:event_vipIdLovButtonActionPerformed

  
    private void vipIdTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vipIdTextFieldFocusLost
    }//GEN-LAST:event_vipIdTextFieldFocusLost

            
    private void returnButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_returnButtonActionPerformed
    }//GEN-LAST:event_returnButtonActionPerformed

    private void refundButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refundButtonActionPerformed
    }//GEN-LAST:event_refundButtonActionPerformed

    private void dayEndButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dayEndButtonActionPerformed
    }//GEN-LAST:event_dayEndButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
	/**
	 * Designer variable
	 */
    public javax.swing.JButton backButton;
    public javax.swing.JLabel changeLable;
    public javax.swing.JTextField changeTextField;
    public javax.swing.JButton collectionButton;
    private com.bririren.pst.entity.Posmas componentBindingSource;
    public javax.swing.JTextField currentGroupDescTextField;
    /**
     * These buttons are public so code outside this class can reach them. Each d-button's handler
     * passes the button itself to doPickItem, so the pressed button identifies the item.
     */
    public javax.swing.JButton d10ToggleButton;
    public javax.swing.JButton d11ToggleButton;
    public javax.swing.JButton d12ToggleButton;
    public javax.swing.JButton d13ToggleButton;
    public javax.swing.JButton d14ToggleButton;
    public javax.swing.JButton d15ToggleButton;
    public javax.swing.JButton d16ToggleButton;
    public javax.swing.JButton d17ToggleButton;
    public javax.swing.JButton d18ToggleButton;
    public javax.swing.JButton d19ToggleButton;
    public javax.swing.JButton d1ToggleButton;
    public javax.swing.JButton d20ToggleButton;
    public javax.swing.JButton d21ToggleButton;
    public javax.swing.JButton d22ToggleButton;
    public javax.swing.JButton d23ToggleButton;
    public javax.swing.JButton d24ToggleButton;
    public javax.swing.JButton d25ToggleButton;
    public javax.swing.JButton d2ToggleButton;
    public javax.swing.JButton d3ToggleButton;
    public javax.swing.JButton d4ToggleButton;
    public javax.swing.JButton d5ToggleButton;
    public javax.swing.JButton d6ToggleButton;
    public javax.swing.JButton d7ToggleButton;
    public javax.swing.JButton d8ToggleButton;
    public javax.swing.JButton d9ToggleButton;
    public javax.swing.JButton dayEndButton;
    public javax.swing.JButton deleteButton;
    public javax.swing.JButton depositButton;
    public javax.swing.JButton discountButton;
    public javax.swing.JLabel discountLabel;
    public javax.swing.JTextField discountTextField;
    public javax.swing.JButton drawerButton;
    /**
     * Its layout must be a CardLayout holding cards named "function1" and "function2"; the page
     * handlers cast to CardLayout and would throw ClassCastException on any other layout.
     */
    private javax.swing.JPanel functionGPanel;
    private javax.swing.JPanel functionPanel;
    private javax.swing.JPanel functionS1Panel;
    private javax.swing.JPanel functionS2Panel;
    /**
     * Each g-button's handler passes the button itself to actionButton, which tells the buttons
     * apart by that reference.
     */
    public javax.swing.JButton g1ToggleButton;
    public javax.swing.JButton g2ToggleButton;
    public javax.swing.JButton g3ToggleButton;
    public javax.swing.JButton g4ToggleButton;
    public javax.swing.JButton g5ToggleButton;
    public javax.swing.JLabel grossTotalLabel;
    public javax.swing.JTextField grossTotalTextField;
    public javax.swing.JPanel groupDetailPanel;
    public javax.swing.JPanel groupPanel;
    public javax.swing.JButton holdButton;
    public javax.swing.JPanel itemScanningPanel;
    public javax.swing.JButton jButton2;
    private javax.swing.JScrollBar jScrollBar1;
    private javax.swing.JLabel leftJLabel;
    public javax.swing.JPanel leftPanel;
    public javax.swing.JPanel mainPanel;
    public javax.swing.JButton nextFButton;
    public javax.swing.JButton nextMButton;
    public javax.swing.JLabel noLabel;
    public javax.swing.JTextField noTextField;
    public javax.swing.JButton payButton;
    public javax.swing.JLabel payLable;
    public javax.swing.JTextField payTextField;
    public javax.swing.JLabel pluIdLabel;
    public javax.swing.JTextField pluIdTextField;
    public javax.swing.JButton pluInputButton;
    public com.solrolin.epblovext.ui.GeneralLovButton plumassaleLovButton;
    public javax.swing.JLabel pointsLabel;
    public javax.swing.JTextField pointsTextField;
    public com.solrolin.epbdtm.util.EpbTableToolBar posLineEpbTableToolBar;
    public javax.swing.JScrollPane posLineScrollPane;
    public javax.swing.JTable posLineTable;
    public javax.swing.JPanel posNoPanel;
    public javax.swing.JLabel posNoPanelLeftDualLabel;
    public javax.swing.JLabel posNoPanelRightDualLabel;
    public javax.swing.JLabel posNoPanelTopBottomLabel;
    public javax.swing.JLabel posNoPanelTopDualLabel;
    public javax.swing.JButton previousFButton;
    public javax.swing.JButton previousMButton;
    public javax.swing.JButton priceButton;
    public javax.swing.JPanel priceSummaryPanel;
    public javax.swing.JLabel priceSummaryPanelBottomDualLabel;
    public javax.swing.JLabel priceSummaryPanelLeftDualLabel;
    public javax.swing.JLabel priceSummaryPanelRightDualLabel;
    public javax.swing.JLabel priceSummaryPanelTopDualLabel;
    public javax.swing.JButton qtyButton;
    private javax.swing.ButtonGroup qtyToggleButtonGroup;
    public javax.swing.JButton refundButton;
    public javax.swing.JButton reprintButton;
    public javax.swing.JButton returnButton;
    public javax.swing.JPanel rightPanel;
    private javax.swing.JLabel rigthJLabel;
    public javax.swing.JButton salesButton;
    public javax.swing.JPanel tablePanel;
    public javax.swing.JLabel taxLabel;
    public javax.swing.JTextField taxTextField;
    public javax.swing.JLabel tenderIdLabel;
    public javax.swing.JTextField tenderTextField;
    public javax.swing.JLabel totalLabel;
    public javax.swing.JLabel totalPointsLabel;
    public javax.swing.JTextField totalPointsTextField;
    public javax.swing.JLabel totalStkQtyLable;
    public javax.swing.JTextField totalStkQtyTextField;
    public javax.swing.JTextField totalTextField;
    public javax.swing.JLabel transTypeInfoLabel;
    public javax.swing.JLabel transactionStatePanelBottomDualLabel;
    public javax.swing.JLabel transactionStatePanelTopDualLabel;
    public javax.swing.JTextField vipDiscTextField;
    public javax.swing.JLabel vipIdLable;
    public javax.swing.JButton vipIdLovButton;
    public javax.swing.JTextField vipIdTextField;
    public javax.swing.JTextField vipNameTextField;
    public javax.swing.JButton voidButton;
    // End of variables declaration//GEN-END:variables
}
