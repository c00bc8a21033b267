package com.bririren.app.xpos;
import com.bririren.app.xpos.internal.LineBean;
import com.bririren.app.xpos.ui.PosGinputDialog;
import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLogic;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.app.xpos.view.SecondView;
import com.bririren.framework.View;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.Posmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Register Point-of-Sales UI
 */
public class XPOS extends javax.swing.JInternalFrame implements
        EpbApplication, BarCodeScannerListener {

    private final Map<String, Object> parameterMap = new HashMap<String, Object>();
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private final JFrame secondFrame = new JFrame();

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

    public JButton collectionButton;
    public JButton dayEndButton;
    public JButton deleteButton;
    public JButton depositButton;
    public JButton discountButton;
    public JButton drawerButton;
    public JButton holdButton;
    public JButton payButton;
    public JButton priceButton;
    public JButton qtyButton;
    public JButton refundButton;
    public JButton reprintButton;
    public JButton returnButton;
    public JButton salesButton;
    public JButton voidButton;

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

}
