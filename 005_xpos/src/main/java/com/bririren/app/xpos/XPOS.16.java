package com.bririren.app.xpos;
import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLineBean;
import com.bririren.pst.entity.PosTmpItem;
import com.bririren.pst.entity.PosTmpMas;
import com.bririren.pst.entity.Posmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbett.util.EpbCommonSysUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XPOS extends JInternalFrame implements EpbApplication, BarCodeScannerListener {

    private static final Log LOG = LogFactory.getLog(XPOS.class);

    /**
     * This is a 1-based page number for the group menu as used by the arrow handler. It starts at
     * -1.
     */
    private int _currentGroupIndex = -1;
    private String _currentGroupId = "";
    private String _currentGroupName = "";
    private int menuMaxPageIndex;
    private List<PosTmpMas> groupList = new ArrayList();
    private Map<String, List<PosTmpItem>> groupDetailMap = new HashMap();

    /**
     * Menu buttons map to group templates here, and item buttons map to template items in the map
     * below. The click handlers act only on buttons found in these maps.
     */
    private final Map<JButton, PosTmpMas> buttonToTmpInfoMapping = new HashMap();
    private final Map<JButton, PosTmpItem> buttonToPluInfoMapping = new ConcurrentHashMap();

    private boolean disAmtFlg = false;
    private boolean refNoFocusFlg = false;
    private boolean canView = true;
    private String oriReturnTaxInvNo = "";

    private final TableCellEditorListener tableCellEditorListener = new TableCellEditorListener();

    private final Map<String, Object> parameterMap = new HashMap<String, Object>();
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();

    private static final Color ALTER_COLOR = EpbCommonSysUtility.getAlterColor();
    private static final Color SAFE_COLOR = EpbCommonSysUtility.getSafeColor();

    private static final BigDecimal MINUSONE = new BigDecimal("-1");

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

    private final JFrame secondFrame = new JFrame();

    private final Action holdAction;
    private final Action payAction;
    private final Action deleteAction;
    private final Action qtyAction;
    private final Action voidAction;
    private final Action salesAction;
    private final Action depositAction;
    private final Action collectionAction;
    private final Action printAction;
    private final Action returnAction;
    private final Action refundAction;
    private final Action dayendAction;
    private final Action drawerAction;
    private final Action discAction;
    private final Action priceAction;

    public JButton backButton;
    public JLabel changeLable;
    public JTextField changeTextField;
    public JButton collectionButton;
    private Posmas componentBindingSource;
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
    public JButton dayEndButton;
    public JButton deleteButton;
    public JButton depositButton;
    public JButton discountButton;
    public JLabel discountLabel;
    public JTextField discountTextField;
    public JButton drawerButton;

    private List<EpbPosLineBean> epbPosLineBeanList;

    private JPanel functionGPanel;
    private JPanel functionPanel;

    private JPanel functionS1Panel;
    private JPanel functionS2Panel;

    public JButton g1ToggleButton;
    public JButton g2ToggleButton;
    public JButton g3ToggleButton;
    public JButton g4ToggleButton;
    public JButton g5ToggleButton;
    public JLabel grossTotalLabel;
    public JTextField grossTotalTextField;
    public JPanel groupDetailPanel;
    public JPanel groupPanel;
    public JButton holdButton;
    public JPanel itemScanningPanel;
    public JButton jButton2;
    private JScrollBar jScrollBar1;

    private JLabel leftJLabel;
    public JPanel leftPanel;
    public JPanel mainPanel;
    public JButton nextFButton;
    public JButton nextMButton;
    public JLabel noLabel;
    public JTextField noTextField;
    public JButton payButton;
    public JLabel payLable;
    public JTextField payTextField;
    public JLabel pluIdLabel;
    public JTextField pluIdTextField;
    public JButton pluInputButton;
    public GeneralLovButton plumassaleLovButton;
    public JLabel pointsLabel;
    public JTextField pointsTextField;
    public EpbTableToolBar posLineEpbTableToolBar;
    public JScrollPane posLineScrollPane;
    public JTable posLineTable;
    public JPanel posNoPanel;
    public JLabel posNoPanelLeftDualLabel;
    public JLabel posNoPanelRightDualLabel;
    public JLabel posNoPanelTopBottomLabel;
    public JLabel posNoPanelTopDualLabel;
    public JButton previousFButton;
    public JButton previousMButton;
    public JButton priceButton;
    public JPanel priceSummaryPanel;
    public JLabel priceSummaryPanelBottomDualLabel;
    public JLabel priceSummaryPanelLeftDualLabel;
    public JLabel priceSummaryPanelRightDualLabel;
    public JLabel priceSummaryPanelTopDualLabel;
    public JButton qtyButton;
    private ButtonGroup qtyToggleButtonGroup;
    public JButton refundButton;
    public JButton reprintButton;
    public JButton returnButton;
    public JPanel rightPanel;
    private JLabel rigthJLabel;
    public JButton salesButton;
    public JPanel tablePanel;
    public JLabel taxLabel;
    public JTextField taxTextField;
    public JLabel tenderIdLabel;
    public JTextField tenderTextField;
    public JLabel totalLabel;
    public JLabel totalPointsLabel;
    public JTextField totalPointsTextField;
    public JLabel totalStkQtyLable;
    public JTextField totalStkQtyTextField;
    public JTextField totalTextField;
    public JLabel transTypeInfoLabel;
    public JLabel transactionStatePanelBottomDualLabel;
    public JLabel transactionStatePanelTopDualLabel;
    public JTextField vipDiscTextField;
    public JLabel vipIdLable;
    public JButton vipIdLovButton;
    public JTextField vipIdTextField;
    public JTextField vipNameTextField;
    public JButton voidButton;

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
}
