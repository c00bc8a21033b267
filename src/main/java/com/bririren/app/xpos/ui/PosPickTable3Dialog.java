/*
 * Shows the shop's held orders as a paged grid of sixteen table buttons and lets the user collect
 * several held documents into a side table, which Merge turns into a result list. Each page load
 * first clears every grid button with restorePluButton, then linkZoneId fills up to sixteen
 * buttons from the hold query, and link enables only zones that still have a hold row. Pressing a
 * button selects its zone, and pressing the same zone again makes doChooseTable set linkZoneId and
 * linkDocId so that refreshPosTable can append that hold to the table model. doMerge copies the
 * table rows into posmasHoldList, clears isCancelled and disposes the dialog, so a caller reads
 * isCancelled and getPosmasHoldList once the dialog has closed. Each database lookup is either a
 * remote entity pull or a local query, depending on three POS setting flags.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.pst.entity.PosmasHold;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.EpbFunctionProvider;

import java.awt.Container;
import java.awt.Image;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Acts as an EpbApplication so the framework can push home variables and parameters into it. The
 * result is not returned through getOutputs but through isCancelled and getPosmasHoldList.
 */
public class PosPickTable3Dialog extends PosDialog implements EpbApplication{
    /**
     * Holds the zone id and the display text for one grid button. The name comes from the shop
     * zone when it has one and falls back to the zone id in the query. On the local path a null
     * name becomes an empty string.
     */
    private class ZoneIdPlusInfo{
        String zoneId;
        String name;
    }
    
    /**
     * Starts as true and becomes false only in doMerge, after at least two rows have been copied
     * out. Closing the window or exiting leaves it true, so callers should ignore the list in that
     * case.
     */
    public boolean isCancelled(){
        return isCancelled;
    }
    
    /**
     * Returns the field itself, not a copy. Only doMerge fills it, so it stays empty unless a
     * merge completed.
     */
    public List<PosmasHold> getPosmasHoldList(){
        return posmasHoldList;
    }
    
    /**
     * Starts as an empty string so that the first press on any button only selects it. Zone ids in
     * the grid come from rows whose ZONE_ID has a non-zero length, so they can never equal this
     * starting value.
     */
    private String selectedZoneId = "";
    /**
     * Set together with linkDocId in doChooseTable on a repeated press. refreshPosTable reads it
     * to fetch the hold row that it appends.
     */
    private String linkZoneId;
    /**
     * The document id of the first hold row for linkZoneId, or null when none was found.
     * refreshPosTable returns early when it is null or empty, and also uses it to skip a document
     * that is already in the table.
     */
    private String linkDocId;
    /**
     * Computed by linkZoneId as the number of 16-button pages, rounded up, with a minimum of 1.
     * The next and last navigation buttons clamp to it.
     */
    private int maxPageIndex;
    private boolean isCancelled = true;
    /**
     * Receives the framework parameters through setParameters, which copy them into this
     * dialog-owned map.
     */
    private final Map<String, Object> parameterMap = new HashMap<>();
    /**
     * Filled by preInit from the POS settings and shared objects before any component exists, and
     * possibly overwritten later through overWriteApplicationHomeVariable. registerParameters and
     * applyUiProperties read from it.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * Maps each grid button linked on the current page to its zone. restorePluButton empties it
     * and link fills it. doChooseTable ignores a button that is absent from the map.
     */
    private final Map<JButton, ZoneIdPlusInfo> buttonToZoneInfoMapping = new HashMap<>();
    /**
     * The merge result, built row by row from the table model in doMerge.
     */
    private final List<PosmasHold> posmasHoldList = new ArrayList<>();
    
    /**
     * preInit also stores this code as the home app code, and registerParameters registers it as
     * APP_CODE.
     */
    @Override
    public String getAppCode() {
        return "POSN";
    }

    @Override
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        // Copies the caller's values into this dialog's own instance rather than keeping the
        // caller's object.
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }

    @Override
    public void setParameters(Map<String, Object> parameterMap) {
        // Copies the entries into the final parameterMap, so the caller's map is not held.
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
    }

    @Override
    public Container getApplicationView() {
        return this;
    }

    @Override
    public Map<String, Object> getOutputs() {
        // Returns null. The merge outcome is exposed instead through isCancelled and
        // getPosmasHoldList.
        return null;
    }

    /** Creates new form PosPickTable3Dialog */
    public PosPickTable3Dialog() {
        // initComponents later calls setTitle with "Choose Table". Because that call is a standard
        // JDialog setter, it replaces any title set from this argument.
        super("Merge Table");
        // The order is required. preInit touches only non-UI state, initComponents creates the
        // components, and postInit wires the table model, the triggers and the first page, all of
        // which need those components.
        preInit();
        initComponents();
        // Runs after pack in initComponents has sized the dialog, so the centring on screen uses
        // the packed size.
        setLocationRelativeTo(null);
        postInit();
    }

    
    /**
     * An empty hook that postInit calls before the triggers are set up.
     */
    private void customizeUI() {
        
    }

    /**
     * Registers the sixteen grid buttons with the superclass trigger slots 1 to 9, 0 and A to F,
     * in the same order that linkZoneId assigns positions, and registers the exit button. The
     * final call adds key listeners to the focusable components, so it must come after every
     * component exists. postInit guarantees this.
     */
    private void setupTriggers() {
        super.setupTriggersFor1(f1Button);
        super.setupTriggersFor2(f2Button);
        super.setupTriggersFor3(f3Button);
        super.setupTriggersFor4(f4Button);
        super.setupTriggersFor5(f5Button);
        super.setupTriggersFor6(f6Button);
        super.setupTriggersFor7(f7Button);
        super.setupTriggersFor8(f8Button);
        super.setupTriggersFor9(f9Button);
        super.setupTriggersFor0(f0Button);
        super.setupTriggersForA(aButton);
        super.setupTriggersForB(bButton);
        super.setupTriggersForC(cButton);
        super.setupTriggersForD(dButton);
        super.setupTriggersForE(eButton);
        super.setupTriggersForF(fButton);
        super.setupTriggersForExitButton(exitButton);
        super.addKeyListenerForAllFocusableComponent();
    }
    
    /**
     * Carry out necessary pre-init processing. Warning: UI components are not
     * instantiated.
     */
    private void preInit() {
        // Reads the organisation and location from the global POS setting. These values end up as
        // ORG_ID and LOC_ID in registerParameters.
        applicationHomeVariable.setHomeOrgId(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
        applicationHomeVariable.setHomeLocId(EpbPosGlobal.epbPoslogic.epbPosSetting.locId);
        applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
        applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        applicationHomeVariable.setHomeAppCode(getAppCode());
    }

    /**
     * Carry out necessary post-init processing. Warning: UI components are now
     * available.
     */
    private void postInit() {
        // Installs an offline EpbTableModel on the table. The cast on the next line depends on
        // this, because initComponents installs a plain DefaultTableModel.
        EpbTableModel.intrudeTableWithOfflineDataModel(posmasHoldTable);
        //init epb table model
        EpbTableModel posmasHoldEpbTableModel = (EpbTableModel) posmasHoldTable.getModel();
        // Links the toolbar to the same model instance that refreshPosTable, doDelete and doMerge
        // later read and change.
        posmasHoldEpbTableToolBar.registerEpbTableModel(posmasHoldEpbTableModel);
        // Registers the home values on the model before its first query runs.
        registerParameters((EpbTableModel) posmasHoldTable.getModel());
        // Never returns rows because 1 = 2 is never true. It only sets up the DOC_ID, ZONE_ID,
        // HEAD_COUNT and GRANT_TOTAL columns, whose names refreshPosTable and doMerge use as map
        // keys.
        posmasHoldEpbTableModel.query("SELECT DOC_ID, ZONE_ID, HEAD_COUNT, GRANT_TOTAL FROM POSMAS_HOLD WHERE 1 = 2");
        
        customizeUI();
        setupTriggers();
        // Applies per-user UI properties using the user id stored in preInit.
        EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
        EpbFunctionProvider.provideScriptGenerationFunctionFor(this, null);
        // Clears and disables every grid button and empties the mapping before page one is linked.
        // link then enables only the zones that have a hold.
        restorePluButton();
        linkZoneId(1);
        // doArrowButtonActionPerformed parses this field back as the current page, so it must
        // always hold the number of the page that was last linked.
        currentPageIndexTextField.setText("1");
    }
    
    /**
     * Registers the five home values on the given model under fixed names. Any failure is logged
     * and shown to the user rather than thrown, so the dialog still opens.
     */
    private void registerParameters(EpbTableModel epbTableModel){
        try {
            epbTableModel.registerParameter("CHARSET", applicationHomeVariable.getHomeCharset());
            epbTableModel.registerParameter("ORG_ID", applicationHomeVariable.getHomeOrgId());
            epbTableModel.registerParameter("LOC_ID", applicationHomeVariable.getHomeLocId());
            epbTableModel.registerParameter("APP_CODE", applicationHomeVariable.getHomeAppCode());
            epbTableModel.registerParameter("USER_ID", applicationHomeVariable.getHomeUserId());
        } catch (Throwable ex) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }
    
    /**
     * Appends at most one row, for linkZoneId, to the table. It returns early when there is no
     * document, when the document is already listed, or when the hold row can no longer be found.
     * Errors are logged and shown, not thrown.
     */
    private void refreshPosTable(){
        try {
            EpbTableModel posmasHoldEpbTableModel = (EpbTableModel)posmasHoldTable.getModel();
            // An empty or null document id means getLinkDocId found no hold row for the pressed
            // zone, so there is nothing to add.
            if(linkDocId == null || linkDocId.length() == 0) {
                return;
            }
            
            int rowCount = posmasHoldEpbTableModel.getRowCount();
            // Guards against duplicates. For example, pressing a zone a third time finds its
            // DOC_ID already in the table and leaves the table unchanged.
            for(int i = 0; i < rowCount; i ++){
                Map<String, Object> mapping = posmasHoldEpbTableModel.getColumnToValueMapping(i);
                String docId = (String)mapping.get("DOC_ID");
                if(docId.equals(linkDocId)){
                    return;
                }
            }
            
            // Looks the hold up again by zone to get its head count and total. If the row was
            // removed since getLinkDocId ran, nothing is added.
            PosmasHold posmasHold = getPosmasHold(linkZoneId);
            if(posmasHold == null) {
                return;
            }
            
            // The keys must match the column names set up by the 1 = 2 query in postInit. doMerge
            // reads these values back with casts to String, Integer and BigDecimal.
            Map<String, Object> columnToValueMapping = new HashMap<>();
            columnToValueMapping.put("DOC_ID", posmasHold.getDocId());
            columnToValueMapping.put("ZONE_ID", posmasHold.getZoneId());
            columnToValueMapping.put("HEAD_COUNT", posmasHold.getHeadCount());
            columnToValueMapping.put("GRANT_TOTAL", posmasHold.getGrantTotal());
            
            posmasHoldEpbTableModel.addRow(columnToValueMapping);
        } catch (Throwable ex) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }
    
    /**
     * Loads every hold row of the shop that has a non-empty zone, ordered by ZONE_ID. It sets
     * maxPageIndex and links the buttons for the requested 1-based page. It does not clear buttons
     * first, so callers run restorePluButton before it. Errors are logged and shown, which leaves
     * the page partly filled.
     */
    private void linkZoneId(int pageIndex){
        try {
            List<Vector> results;
            
            // The remote path is taken only when the layout setting is "B" and both the
            // choose-table and online flags are "Y". isHoldTable, getPosmasHold and getLinkDocId
            // use the same test.
            if("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosLayout) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable)&&"Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingOnline)){
                // The left join supplies the shop zone name when one exists and otherwise repeats
                // the zone id as NAME. The shop id is the only bound parameter.
                List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT POSMAS_HOLD.ZONE_ID AS ZONE_ID, (CASE WHEN POS_SHOP_ZONE.NAME IS NOT NULL THEN POS_SHOP_ZONE.NAME ELSE POSMAS_HOLD.ZONE_ID END) AS NAME FROM POSMAS_HOLD LEFT JOIN POS_SHOP_ZONE ON (POSMAS_HOLD.ZONE_ID = POS_SHOP_ZONE.ZONE_ID AND POSMAS_HOLD.SHOP_ID = POS_SHOP_ZONE.SHOP_ID) WHERE POSMAS_HOLD.SHOP_ID = ? AND POSMAS_HOLD.ZONE_ID IS NOT NULL AND LENGTH(POSMAS_HOLD.ZONE_ID) != 0 ORDER BY POSMAS_HOLD.ZONE_ID ASC",  new Object[]{EpbPosGlobal.epbPoslogic.epbPosSetting.shopId}, PosmasHold.class);
                Iterator iterator = entities.iterator();
                
                if(iterator.hasNext()){
                    // Divides the row count into pages of 16 and rounds up. For example, 33 rows
                    // give 33 / 16 = 2 plus 1 for the remainder, which is 3 pages, while 32 rows
                    // give exactly 2.
                    maxPageIndex = (entities.size()) / (8 * 2)
                            + ((entities.size()) % (8 * 2) == 0 ? 0 : 1);
                    
                    // The page's bounds, as 1-based row positions. Page 2, for example, covers
                    // rows 17 to 32.
                    int pluIndexStart = (pageIndex - 1) * (8 * 2) + 1;
                    int pluIndexEnd = pageIndex * (8 * 2);
                    
                    // i counts row positions across the whole result. Rows before the page are
                    // skipped while i still advances, and the loop stops once i passes the end of
                    // the page.
                    int i = 1;
                    
                    while(iterator.hasNext()){
                        if(i < pluIndexStart){
                            iterator.next();
                            i++;
                        }else if(i > pluIndexEnd){
                            break;
                        }else{
                            // The entity carries the ZONE_ID and NAME aliases from the query.
                            PosmasHold row = (PosmasHold)iterator.next();
                            
                    ZoneIdPlusInfo zoneIdPlusInfo = new ZoneIdPlusInfo();
                    zoneIdPlusInfo.zoneId = row.getZoneId();
                    zoneIdPlusInfo.name = row.getName();
                    // Maps the position to a grid slot through i % 16. Remainders 1 to 9 go to f1
                    // to f9, 10 goes to f0, 11 to 15 go to A to E, and 0 goes to F. For example, i
                    // = 17 gives 1, which is f1Button, and i = 32 gives 0, which is fButton.
                    if (i % 16 == 1) {
                        link(zoneIdPlusInfo, f1Button);
                    } else if (i % 16 == 2) {
                        link(zoneIdPlusInfo, f2Button);
                    } else if (i % 16 == 3) {
                        link(zoneIdPlusInfo, f3Button);
                    } else if (i % 16 == 4) {
                        link(zoneIdPlusInfo, f4Button);
                    } else if (i % 16 == 5) {
                        link(zoneIdPlusInfo, f5Button);
                    } else if (i % 16 == 6) {
                        link(zoneIdPlusInfo, f6Button);
                    } else if (i % 16 == 7) {
                        link(zoneIdPlusInfo, f7Button);
                    } else if (i % 16 == 8) {
                        link(zoneIdPlusInfo, f8Button);
                    } else if (i % 16 == 9) {
                        link(zoneIdPlusInfo, f9Button);
                    } else if (i % 16 == 10) {
                        link(zoneIdPlusInfo, f0Button);
                    } else if (i % 16 == 11) {
                        link(zoneIdPlusInfo, aButton);
                    } else if (i % 16 == 12) {
                        link(zoneIdPlusInfo, bButton);
                    } else if (i % 16 == 13) {
                        link(zoneIdPlusInfo, cButton);
                    } else if (i % 16 == 14) {
                        link(zoneIdPlusInfo, dButton);
                    } else if (i % 16 == 15) {
                        link(zoneIdPlusInfo, eButton);
                    } else if (i % 16 == 0) {
                        link(zoneIdPlusInfo, fButton);
                    }
                    
                    // Advances the position only after a button has been linked, so the next row
                    // takes the next slot.
                    i ++;
                        }
                    }
                    
                }else{
                    // With no zones there is a single page, so the next and last buttons leave the
                    // grid unchanged.
                    maxPageIndex = 1;
                }
                // Stops the local query below from also running after the remote branch has filled
                // the grid.
                return;
            }
            
            // The local path runs the same SQL through getResultList. Each row is a Vector in
            // select order, with the zone id at index 0 and the name at index 1.
            results = EpbApplicationUtility.getResultList("SELECT POSMAS_HOLD.ZONE_ID AS ZONE_ID, (CASE WHEN POS_SHOP_ZONE.NAME IS NOT NULL THEN POS_SHOP_ZONE.NAME ELSE POSMAS_HOLD.ZONE_ID END) AS NAME FROM POSMAS_HOLD LEFT JOIN POS_SHOP_ZONE ON (POSMAS_HOLD.ZONE_ID = POS_SHOP_ZONE.ZONE_ID AND POSMAS_HOLD.SHOP_ID = POS_SHOP_ZONE.SHOP_ID) WHERE POSMAS_HOLD.SHOP_ID = ? AND POSMAS_HOLD.ZONE_ID IS NOT NULL AND LENGTH(POSMAS_HOLD.ZONE_ID) != 0 ORDER BY POSMAS_HOLD.ZONE_ID ASC",  Arrays.asList(EpbPosGlobal.epbPoslogic.epbPosSetting.shopId));
            Iterator iterator = results.iterator();
            
            // The paging arithmetic and slot assignment below mirror the remote branch. Any change
            // to one branch has to be made to the other.
            if(iterator.hasNext()){
                maxPageIndex = (results.size()) / (8 * 2)
                        + ((results.size()) % (8 * 2) == 0 ? 0 : 1);
                
                int pluIndexStart = (pageIndex - 1) * (8 * 2) + 1;
                int pluIndexEnd = pageIndex * (8 * 2);
                
                int i = 1;
                
                while(iterator.hasNext()){
                    if(i < pluIndexStart){
                        iterator.next();
                        i++;
                    }else if(i > pluIndexEnd){
                        break;
                    }else{
                        Vector row = (Vector)iterator.next();
                        
                    ZoneIdPlusInfo zoneIdPlusInfo = new ZoneIdPlusInfo();
                    // The query excludes null zone ids, so index 0 can be turned into a string
                    // directly. A null name is shown as an empty string.
                    zoneIdPlusInfo.zoneId = row.get(0).toString();
                    zoneIdPlusInfo.name = row.get(1) == null ? "" : row.get(1).toString();
                    if (i % 16 == 1) {
                        link(zoneIdPlusInfo, f1Button);
                    } else if (i % 16 == 2) {
                        link(zoneIdPlusInfo, f2Button);
                    } else if (i % 16 == 3) {
                        link(zoneIdPlusInfo, f3Button);
                    } else if (i % 16 == 4) {
                        link(zoneIdPlusInfo, f4Button);
                    } else if (i % 16 == 5) {
                        link(zoneIdPlusInfo, f5Button);
                    } else if (i % 16 == 6) {
                        link(zoneIdPlusInfo, f6Button);
                    } else if (i % 16 == 7) {
                        link(zoneIdPlusInfo, f7Button);
                    } else if (i % 16 == 8) {
                        link(zoneIdPlusInfo, f8Button);
                    } else if (i % 16 == 9) {
                        link(zoneIdPlusInfo, f9Button);
                    } else if (i % 16 == 10) {
                        link(zoneIdPlusInfo, f0Button);
                    } else if (i % 16 == 11) {
                        link(zoneIdPlusInfo, aButton);
                    } else if (i % 16 == 12) {
                        link(zoneIdPlusInfo, bButton);
                    } else if (i % 16 == 13) {
                        link(zoneIdPlusInfo, cButton);
                    } else if (i % 16 == 14) {
                        link(zoneIdPlusInfo, dButton);
                    } else if (i % 16 == 15) {
                        link(zoneIdPlusInfo, eButton);
                    } else if (i % 16 == 0) {
                        link(zoneIdPlusInfo, fButton);
                    }
                    
                    i ++;
                    }
                }
            }else{
                // An empty result leaves one page, as in the remote branch.
                maxPageIndex = 1;
            }
        } catch (Throwable ex) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }
    
    /**
     * Loads the table image from the classpath on every call and returns it unchanged when it
     * already fits. Otherwise it scales the image down by the smaller of the two ratios.
     */
    private Icon getIcon(JComponent component){
        ImageIcon imageIcon = new ImageIcon(this.getClass().getResource("/com/solrolin/app/posn/resources/table.gif")); 
        // proposedWidth takes the component's height and proposedHeight takes its width. For the
        // square 125-pixel grid buttons the two values are equal.
        int proposedWidth = component.getHeight();
        int proposedHeight = component.getWidth();
        int imageHeight = imageIcon.getIconHeight();
        int imageWidth = imageIcon.getIconWidth();
        
        // For example, a 200 by 100 image on a 125 by 125 button gives hPercent 0.625 and vPercent
        // 1.25. Since vPercent is larger, the else branch scales the image to width 125 and height
        // 62.
        double hPercent = (proposedWidth + 0.0) / imageWidth;
        double vPercent = (proposedHeight + 0.0) / imageHeight;
        
        // Both ratios being at least 1 means the image is no larger than the component, so no
        // scaling is done.
        if(hPercent >= 1 && vPercent >= 1){
            return imageIcon;
        }
        
        int width;
        int height;
        
        if(vPercent <= hPercent){
            width = (int)(imageWidth * vPercent);
            height = proposedHeight;
        }else{
            width = proposedWidth;
            height= (int)(imageHeight * hPercent);
        }
        
        Image image = imageIcon.getImage();
        // SCALE_DEFAULT leaves the choice of scaling algorithm to the image implementation.
        Image scaledImage = image.getScaledInstance(width, height, Image.SCALE_DEFAULT);
        return new ImageIcon(scaledImage);
    }
    
    /**
     * Fills one grid button with the zone name, head count and VIP id as centred HTML lines, with
     * the zone id as the tooltip. It enables the button only when a hold exists and records the
     * button in the mapping. Each call runs two hold lookups for the zone.
     */
    private void link(ZoneIdPlusInfo zoneIdPlusInfo, JButton button){
        try {
            Icon icon = getIcon(button);
            
            PosmasHold posmasHold = getPosmasHold(zoneIdPlusInfo.zoneId);
            // When no hold row is found, the head count and VIP lines are left blank instead of
            // showing "null".
            Integer headCount = posmasHold == null ? null : posmasHold.getHeadCount();
            String vipId = posmasHold == null ? null : posmasHold.getVipId();
            
            // Without an icon, the button's existing text is put in front of the zone name.
            // restorePluButton empties that text, so stale labels do not build up.
            if(icon == null){
                button.setText("<html><center>" + button.getText() + " <center>" + "<center>" + zoneIdPlusInfo.name + "</center>" + "<center>" + (headCount == null ? "" : headCount) + "</center>" + "<center>" + (vipId == null ? "" : vipId) + "</center>" + "</html>");
                button.setToolTipText("<html><center>" + zoneIdPlusInfo.zoneId + "</center></html>");
                button.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            }else{
                button.setText("<html><center>" + zoneIdPlusInfo.name + " <center>" + "<center>" + (headCount == null ? "" : headCount) + "</center>" + "<center>" + (vipId == null ? "" : vipId) + "</center>" + "</html>");
                button.setToolTipText("<html><center>" + zoneIdPlusInfo.zoneId + "</center></html>");
                button.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                button.setIcon(icon);
            }
            
            // Buttons arrive here disabled from restorePluButton. Only zones that currently have a
            // hold row become clickable.
            if(isHoldTable(zoneIdPlusInfo.zoneId)){
                button.setEnabled(true);
            }
            
            // Recorded last, so if an earlier step throws, the button stays out of the mapping and
            // doChooseTable ignores presses on it.
            buttonToZoneInfoMapping.put(button, zoneIdPlusInfo);
        } catch (Throwable ex) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }
    
    @SuppressWarnings("unchecked")
    private boolean isHoldTable(String tableId){
        if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosLayout) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingOnline)) {
            List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSMAS_HOLD WHERE SHOP_ID = ? AND ZONE_ID = ?", new Object[]{EpbPosGlobal.epbPoslogic.epbPosSetting.shopId, tableId}, PosmasHold.class);
            return !entities.isEmpty();
        }
        
        List<PosmasHold> posmasHolds = EpbApplicationUtility.getEntityBeanResultList(PosmasHold.class, "SELECT * FROM POSMAS_HOLD WHERE SHOP_ID = ? AND ZONE_ID = ?", Arrays.asList(EpbPosGlobal.epbPoslogic.epbPosSetting.shopId, tableId));
        return !posmasHolds.isEmpty();
    }
    
    @SuppressWarnings("unchecked")
    private PosmasHold getPosmasHold(String tableId){
        if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosLayout) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingOnline)) {
            List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSMAS_HOLD WHERE SHOP_ID = ? AND ZONE_ID = ?", new Object[]{EpbPosGlobal.epbPoslogic.epbPosSetting.shopId, tableId}, PosmasHold.class);
            return entities.isEmpty() ? null : (PosmasHold)entities.get(0);
        }
        
        List<PosmasHold> posmasHolds = EpbApplicationUtility.getEntityBeanResultList(PosmasHold.class, "SELECT * FROM POSMAS_HOLD WHERE SHOP_ID = ? AND ZONE_ID = ?", Arrays.asList(EpbPosGlobal.epbPoslogic.epbPosSetting.shopId, tableId));
        return posmasHolds.isEmpty() ? null : posmasHolds.get(0);
    }
    
    @SuppressWarnings("unchecked")
    private String getLinkDocId(String tableId){
        if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosLayout) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingOnline)) {
            List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSMAS_HOLD WHERE SHOP_ID = ? AND ZONE_ID = ?", new Object[]{EpbPosGlobal.epbPoslogic.epbPosSetting.shopId, tableId}, PosmasHold.class);
            return entities.isEmpty() ? null : ((PosmasHold)entities.get(0)).getDocId();
        }
        List<PosmasHold> posmasHolds = EpbApplicationUtility.getEntityBeanResultList(PosmasHold.class, "SELECT * FROM POSMAS_HOLD WHERE SHOP_ID = ? AND ZONE_ID = ?", Arrays.asList(EpbPosGlobal.epbPoslogic.epbPosSetting.shopId, tableId));
        return posmasHolds.isEmpty() ? null : posmasHolds.get(0).getDocId();
    }
    
    /**
     * Handles a press on a table button: the first press selects the table,
     * pressing the selected table again adds it to the merge list.
     * @return always false.
     */
    public boolean doChooseTable(){
        try {
            // triggerButton is an inherited field that names the pressed button. When it is null,
            // nothing is selected.
            if(triggerButton != null){
                // Searches the linked buttons by identity. A button that is not linked on the
                // current page is ignored.
                for(JButton buttonTemp : buttonToZoneInfoMapping.keySet()){
                    if(buttonTemp == triggerButton){
                        ZoneIdPlusInfo pluIdPlusInfo = buttonToZoneInfoMapping.get(triggerButton);
                        // A press on the zone that is already selected adds it to the table. For
                        // example, pressing zone A selects A, pressing zone B selects B, and
                        // pressing B again appends B's hold.
                        if(selectedZoneId.equals(pluIdPlusInfo.zoneId)){
                            linkZoneId = pluIdPlusInfo.zoneId;
                            linkDocId = getLinkDocId(selectedZoneId);
                            refreshPosTable();
                            // Continues the scan after adding. Each button is a single key in the
                            // map, so no other key matches, and the method then returns false
                            // below.
                            continue;
                        } else{
                            // A press on a different zone only changes the selection. A second
                            // press on that zone is needed before anything is added.
                            selectedZoneId = pluIdPlusInfo.zoneId;
                            return false;
                        }
                    }
                }
                
                return false;
            }else{
                return false;
            }
        } catch (Throwable ex) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            // Exceptions are logged and shown, and the method still returns false, so the key
            // handlers never see a failure.
            return false;
        }
    }
    
    /**
     * Requires at least two rows in the table, since a merge of one document is ignored. Rows are
     * copied in model order into new PosmasHold objects. isCancelled is cleared only after every
     * row is copied, and then the dialog is disposed.
     */
    private void doMerge() {
        EpbTableModel posmasHoldEpbTableModel = (EpbTableModel)posmasHoldTable.getModel();
        int rowCount = posmasHoldEpbTableModel.getRowCount();
        if(rowCount < 2){
            return;
        }
        
        // Appends to posmasHoldList without clearing it. The dialog is disposed right after, so
        // this loop runs once per successful merge.
        for(int i = 0; i < rowCount; i ++){
            Map<String, Object> mapping = posmasHoldEpbTableModel.getColumnToValueMapping(i);
            PosmasHold posmasHold = new PosmasHold();
            posmasHold.setDocId((String)mapping.get("DOC_ID"));
            posmasHold.setZoneId((String)mapping.get("ZONE_ID"));
            // The casts match the types that refreshPosTable put in: an Integer head count and a
            // BigDecimal grant total.
            posmasHold.setHeadCount((Integer)mapping.get("HEAD_COUNT"));
            posmasHold.setGrantTotal((BigDecimal)mapping.get("GRANT_TOTAL"));
            posmasHoldList.add(posmasHold);
        }
        isCancelled = false;
        dispose();
    }
    
    /**
     * Removes the one selected row. It does nothing when no row or several rows are selected.
     */
    private void doDelete(){
        EpbTableModel posmasHoldEpbTableModel = (EpbTableModel)posmasHoldTable.getModel();
        if(posmasHoldTable.getSelectedRows() == null || posmasHoldTable.getSelectedRows().length != 1){
            return;
        }
        
        int viewIndex = posmasHoldTable.getSelectedRows()[0];
        // Converts the view row to a model row, because a sorted or filtered view can list rows in
        // a different order from the model that removeRow works on.
        int modelIndex = posmasHoldTable.convertRowIndexToModel(viewIndex);
        posmasHoldEpbTableModel.removeRow(modelIndex);
    }

    /**
     * All sixteen key handlers call doChooseTable, which reads the inherited triggerButton to find
     * the zone. The boolean result is not used here.
     */
    @Override
    public void doKey1() {
        doChooseTable();
    }

    @Override
    public void doKey2() {
        doChooseTable();
    }

    @Override
    public void doKey3() {
        doChooseTable();
    }

    @Override
    public void doKey4() {
        doChooseTable();
    }

    @Override
    public void doKey5() {
        doChooseTable();
    }

    @Override
    public void doKey6() {
        doChooseTable();
    }

    @Override
    public void doKey7() {
        doChooseTable();
    }

    @Override
    public void doKey8() {
        doChooseTable();
    }

    @Override
    public void doKey9() {
        doChooseTable();
    }

    /**
     * Key 0 belongs to f0Button, which is grid slot 10 in linkZoneId.
     */
    @Override
    public void doKey0() {
        doChooseTable();
    }

    /**
     * Keys A to F belong to grid slots 11 to 16, the last of which is reached when i % 16 is 0.
     */
    @Override
    public void doKeyA() {
        doChooseTable();
    }

    @Override
    public void doKeyB() {
        doChooseTable();
    }

    @Override
    public void doKeyC() {
        doChooseTable();
    }

    @Override
    public void doKeyD() {
        doChooseTable();
    }

    @Override
    public void doKeyE() {
        doChooseTable();
    }

    @Override
    public void doKeyF() {
        doChooseTable();
    }
    
    /**
     * Resets all sixteen grid buttons and the mapping so that a zone from the previous page cannot
     * be chosen after a page change. Every call to linkZoneId in this class is preceded by a call
     * to this method.
     */
    private void restorePluButton(){
        try {
            // The text must be emptied, because link's no-icon branch puts the existing text in
            // front of the new label.
            f1Button.setText("");
            f2Button.setText("");
            f3Button.setText("");
            f4Button.setText("");
            f5Button.setText("");
            f6Button.setText("");
            f7Button.setText("");
            f8Button.setText("");
            f9Button.setText("");
            f0Button.setText("");
            aButton.setText("");
            bButton.setText("");
            cButton.setText("");
            dButton.setText("");
            eButton.setText("");
            fButton.setText("");
            
            // Removes the scaled table icons so that slots with no zone on the new page show
            // nothing.
            f1Button.setIcon(null);
            f2Button.setIcon(null);
            f3Button.setIcon(null);
            f4Button.setIcon(null);
            f5Button.setIcon(null);
            f6Button.setIcon(null);
            f7Button.setIcon(null);
            f8Button.setIcon(null);
            f9Button.setIcon(null);
            f0Button.setIcon(null);
            aButton.setIcon(null);
            bButton.setIcon(null);
            cButton.setIcon(null);
            dButton.setIcon(null);
            eButton.setIcon(null);
            fButton.setIcon(null);
            
            // Removes the zone-id tooltips along with the labels.
            f1Button.setToolTipText(null);
            f2Button.setToolTipText(null);
            f3Button.setToolTipText(null);
            f4Button.setToolTipText(null);
            f5Button.setToolTipText(null);
            f6Button.setToolTipText(null);
            f7Button.setToolTipText(null);
            f8Button.setToolTipText(null);
            f9Button.setToolTipText(null);
            f0Button.setToolTipText(null);
            aButton.setToolTipText(null);
            bButton.setToolTipText(null);
            cButton.setToolTipText(null);
            dButton.setToolTipText(null);
            eButton.setToolTipText(null);
            fButton.setToolTipText(null);

            // Disables every slot. link re-enables only the zones that have a hold row.
            f1Button.setEnabled(false);
            f2Button.setEnabled(false);
            f3Button.setEnabled(false);
            f4Button.setEnabled(false);
            f5Button.setEnabled(false);
            f6Button.setEnabled(false);
            f7Button.setEnabled(false);
            f8Button.setEnabled(false);
            f9Button.setEnabled(false);
            f0Button.setEnabled(false);
            aButton.setEnabled(false);
            bButton.setEnabled(false);
            cButton.setEnabled(false);
            dButton.setEnabled(false);
            eButton.setEnabled(false);
            fButton.setEnabled(false);
            
            // Empties the mapping so that doChooseTable cannot resolve buttons left over from the
            // earlier page.
            buttonToZoneInfoMapping.clear();
        } catch (Throwable ex) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }
    
    private void doArrowButtonActionPerformed(java.awt.event.ActionEvent evt){
        // Parses the page number from the non-editable page field, which only postInit and this
        // method write.
        int currentPageIndex = (new BigInteger(currentPageIndexTextField.getText())).intValue();
        JButton button = (JButton)evt.getSource();

        // Each branch clamps the target page to the range 1 to maxPageIndex and reloads only when
        // the page actually changes. Pressing previous on page 1, for example, does nothing.
        if(button == previousButton){
            int pageIndex = ((currentPageIndex - 1) >= 1 ? (currentPageIndex - 1) : 1);
            if(currentPageIndex != pageIndex){
                // Clearing must come before linking, so the new page starts from blank, disabled
                // buttons. The field is updated afterwards to the page that was linked.
                restorePluButton();
                linkZoneId(pageIndex);
                currentPageIndexTextField.setText(pageIndex + "");
            }
        }

        if(button == nextButton){
            // For example, with maxPageIndex 3, pressing next on page 2 loads page 3, while
            // pressing it on page 3 leaves the grid as it is.
            int pageIndex = ((currentPageIndex + 1) <= maxPageIndex ? (currentPageIndex + 1)
                    : maxPageIndex);
            if(currentPageIndex != pageIndex){
                restorePluButton();
                linkZoneId(pageIndex);
                currentPageIndexTextField.setText(pageIndex + "");
            }
        }

        if(button == firstButton){
            int pageIndex = 1;
            if(currentPageIndex != pageIndex){
                restorePluButton();
                linkZoneId(pageIndex);
                currentPageIndexTextField.setText("1");
            }
        }

        if(button == lastButton){
            // maxPageIndex reflects the row count from the last page load, not the current
            // contents of the database.
            int pageIndex = maxPageIndex;
            if(currentPageIndex != pageIndex){
                restorePluButton();
                linkZoneId(pageIndex);
                currentPageIndexTextField.setText(pageIndex + "");
            }
        }
    }
    
    /**
     * The sixteen grid slots are f1 to f9, f0 and A to F. The layout arranges them four per row in
     * that order, and linkZoneId fills them in the same order.
     */
    public JButton aButton;
    public JButton bButton;
    public JButton cButton;
    /**
     * Holds the number of the current page as text. doArrowButtonActionPerformed reads it on every
     * navigation press.
     */
    public JTextField currentPageIndexTextField;
    public JButton dButton;
    public JButton deleteButton;
    public JButton eButton;
    public JButton exitButton;
    public JButton f0Button;
    public JButton f1Button;
    public JButton f2Button;
    public JButton f3Button;
    public JButton f4Button;
    public JButton f5Button;
    public JButton f6Button;
    public JButton f7Button;
    public JButton f8Button;
    public JButton f9Button;
    public JButton fButton;
    public JButton firstButton;
    public JButton lastButton;
    public JPanel mainPanel;
    public JButton mergeButton;
    public JButton nextButton;
    public JPanel numberPanel;
    public JLabel numberPanelBottomDualLabel;
    public JLabel numberPanelLeftDualLabel;
    public JLabel numberPanelRightDualLabel;
    public JLabel numberPanelTopDualLabel;
    public EpbTableToolBar posmasHoldEpbTableToolBar;
    public JPanel posmasHoldPanel;
    public JScrollPane posmasHoldScrollPane;
    /**
     * Shows the collected hold rows. Its model is replaced in postInit, and refreshPosTable,
     * doDelete and doMerge work through that replacement model.
     */
    public JTable posmasHoldTable;
    public JButton previousButton;

    /**
     * Builds the 4 by 4 grid of 125-pixel buttons with a navigation row beneath it on the left,
     * and the hold table with Merge and Delete buttons on the right. Layout values are set for a
     * fixed size of about 800 by 600.
     */
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        numberPanel = new javax.swing.JPanel();
        numberPanelTopDualLabel = new javax.swing.JLabel();
        numberPanelLeftDualLabel = new javax.swing.JLabel();
        f1Button = new javax.swing.JButton();
        f2Button = new javax.swing.JButton();
        f3Button = new javax.swing.JButton();
        f4Button = new javax.swing.JButton();
        f5Button = new javax.swing.JButton();
        f6Button = new javax.swing.JButton();
        f7Button = new javax.swing.JButton();
        f8Button = new javax.swing.JButton();
        numberPanelBottomDualLabel = new javax.swing.JLabel();
        numberPanelRightDualLabel = new javax.swing.JLabel();
        f9Button = new javax.swing.JButton();
        f0Button = new javax.swing.JButton();
        aButton = new javax.swing.JButton();
        bButton = new javax.swing.JButton();
        previousButton = new javax.swing.JButton();
        nextButton = new javax.swing.JButton();
        currentPageIndexTextField = new javax.swing.JTextField();
        firstButton = new javax.swing.JButton();
        lastButton = new javax.swing.JButton();
        exitButton = new javax.swing.JButton();
        cButton = new javax.swing.JButton();
        dButton = new javax.swing.JButton();
        eButton = new javax.swing.JButton();
        fButton = new javax.swing.JButton();
        posmasHoldPanel = new javax.swing.JPanel();
        posmasHoldEpbTableToolBar = new com.solrolin.epbdtm.util.EpbTableToolBar();
        posmasHoldScrollPane = new javax.swing.JScrollPane();
        posmasHoldTable = new javax.swing.JTable();
        mergeButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();

        // Closing the window disposes the dialog without touching isCancelled, so it stays true.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Choose Table");

        mainPanel.setPreferredSize(new java.awt.Dimension(800, 550));

        numberPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        numberPanel.setPreferredSize(new java.awt.Dimension(500, 583));

        // Every grid button is bold, red and not focusable. Its own listener calls an empty
        // handler, so choosing a table goes through the trigger registered for it in
        // setupTriggers.
        f1Button.setFont(new java.awt.Font("SansSerif", 1, 14));
        f1Button.setForeground(new java.awt.Color(255, 0, 0));
        f1Button.setFocusable(false);
        f1Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        f1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                f1ButtonActionPerformed(evt);
            }
        });

        f2Button.setFont(new java.awt.Font("SansSerif", 1, 14));
        f2Button.setForeground(new java.awt.Color(255, 0, 0));
        f2Button.setFocusable(false);
        f2Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        f2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                f2ButtonActionPerformed(evt);
            }
        });

        f3Button.setFont(new java.awt.Font("SansSerif", 1, 14));
        f3Button.setForeground(new java.awt.Color(255, 0, 0));
        f3Button.setFocusable(false);
        f3Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        f3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                f3ButtonActionPerformed(evt);
            }
        });

        f4Button.setFont(new java.awt.Font("SansSerif", 1, 14));
        f4Button.setForeground(new java.awt.Color(255, 0, 0));
        f4Button.setFocusable(false);
        f4Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        f4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                f4ButtonActionPerformed(evt);
            }
        });

        f5Button.setFont(new java.awt.Font("SansSerif", 1, 14));
        f5Button.setForeground(new java.awt.Color(255, 0, 0));
        f5Button.setFocusable(false);
        f5Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        f5Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                f5ButtonActionPerformed(evt);
            }
        });

        f6Button.setFont(new java.awt.Font("SansSerif", 1, 14));
        f6Button.setForeground(new java.awt.Color(255, 0, 0));
        f6Button.setFocusable(false);
        f6Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        f6Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                f6ButtonActionPerformed(evt);
            }
        });

        f7Button.setFont(new java.awt.Font("SansSerif", 1, 14));
        f7Button.setForeground(new java.awt.Color(255, 0, 0));
        f7Button.setFocusable(false);
        f7Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        f7Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                f7ButtonActionPerformed(evt);
            }
        });

        f8Button.setFont(new java.awt.Font("SansSerif", 1, 14));
        f8Button.setForeground(new java.awt.Color(255, 0, 0));
        f8Button.setFocusable(false);
        f8Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        f8Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                f8ButtonActionPerformed(evt);
            }
        });

        f9Button.setFont(new java.awt.Font("SansSerif", 1, 14));
        f9Button.setForeground(new java.awt.Color(255, 0, 0));
        f9Button.setFocusable(false);
        f9Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        f9Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                f9ButtonActionPerformed(evt);
            }
        });

        f0Button.setFont(new java.awt.Font("SansSerif", 1, 14));
        f0Button.setForeground(new java.awt.Color(255, 0, 0));
        f0Button.setFocusable(false);
        f0Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        f0Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                f0ButtonActionPerformed(evt);
            }
        });

        aButton.setFont(new java.awt.Font("SansSerif", 1, 14));
        aButton.setForeground(new java.awt.Color(255, 0, 0));
        aButton.setFocusable(false);
        aButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        aButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aButtonActionPerformed(evt);
            }
        });

        bButton.setFont(new java.awt.Font("SansSerif", 1, 14));
        bButton.setForeground(new java.awt.Color(255, 0, 0));
        bButton.setFocusable(false);
        bButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        bButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bButtonActionPerformed(evt);
            }
        });

        // The four navigation buttons all delegate to doArrowButtonActionPerformed, which tells
        // them apart by the event source.
        previousButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbmft/ui/resources/gotoprevious.png"))); // NOI18N
        previousButton.setToolTipText("Search");
        previousButton.setFocusable(false);
        previousButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        previousButton.setMaximumSize(new java.awt.Dimension(23, 23));
        previousButton.setMinimumSize(new java.awt.Dimension(23, 23));
        previousButton.setName("previousButton"); // NOI18N
        previousButton.setOpaque(false);
        previousButton.setPreferredSize(new java.awt.Dimension(23, 23));
        previousButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        previousButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previousButtonActionPerformed(evt);
            }
        });

        nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbmft/ui/resources/gotonext.png"))); // NOI18N
        nextButton.setToolTipText("Search");
        nextButton.setFocusable(false);
        nextButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        nextButton.setMaximumSize(new java.awt.Dimension(23, 23));
        nextButton.setMinimumSize(new java.awt.Dimension(23, 23));
        nextButton.setName("nextButton"); // NOI18N
        nextButton.setOpaque(false);
        nextButton.setPreferredSize(new java.awt.Dimension(23, 23));
        nextButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        nextButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });

        // Read-only, so the page number can only change through the navigation buttons.
        currentPageIndexTextField.setEditable(false);
        currentPageIndexTextField.setFont(new java.awt.Font("SansSerif", 1, 12));
        currentPageIndexTextField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        currentPageIndexTextField.setMaximumSize(new java.awt.Dimension(30, 23));
        currentPageIndexTextField.setMinimumSize(new java.awt.Dimension(30, 23));
        currentPageIndexTextField.setPreferredSize(new java.awt.Dimension(30, 22));

        firstButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/app/posn/resources/gotofirst.png"))); // NOI18N
        firstButton.setToolTipText("Search");
        firstButton.setFocusable(false);
        firstButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        firstButton.setMaximumSize(new java.awt.Dimension(23, 23));
        firstButton.setMinimumSize(new java.awt.Dimension(23, 23));
        firstButton.setName("previousButton"); // NOI18N
        firstButton.setOpaque(false);
        firstButton.setPreferredSize(new java.awt.Dimension(23, 23));
        firstButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        firstButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                firstButtonActionPerformed(evt);
            }
        });

        lastButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/app/posn/resources/gotolast.png"))); // NOI18N
        lastButton.setToolTipText("Search");
        lastButton.setFocusable(false);
        lastButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lastButton.setMaximumSize(new java.awt.Dimension(23, 23));
        lastButton.setMinimumSize(new java.awt.Dimension(23, 23));
        lastButton.setName("nextButton"); // NOI18N
        lastButton.setOpaque(false);
        lastButton.setPreferredSize(new java.awt.Dimension(23, 23));
        lastButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        lastButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lastButtonActionPerformed(evt);
            }
        });

        // The exit button's own handler is empty. Its behaviour comes from
        // setupTriggersForExitButton in setupTriggers.
        exitButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        exitButton.setText("Exit(Esc)");
        exitButton.setToolTipText("");
        exitButton.setFocusable(false);
        exitButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        exitButton.setMaximumSize(new java.awt.Dimension(23, 23));
        exitButton.setMinimumSize(new java.awt.Dimension(23, 23));
        exitButton.setName("nextButton"); // NOI18N
        exitButton.setOpaque(false);
        exitButton.setPreferredSize(new java.awt.Dimension(23, 23));
        exitButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        exitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        cButton.setFont(new java.awt.Font("SansSerif", 1, 14));
        cButton.setForeground(new java.awt.Color(255, 0, 0));
        cButton.setFocusable(false);
        cButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cButtonActionPerformed(evt);
            }
        });

        dButton.setFont(new java.awt.Font("SansSerif", 1, 14));
        dButton.setForeground(new java.awt.Color(255, 0, 0));
        dButton.setFocusable(false);
        dButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        dButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dButtonActionPerformed(evt);
            }
        });

        eButton.setFont(new java.awt.Font("SansSerif", 1, 14));
        eButton.setForeground(new java.awt.Color(255, 0, 0));
        eButton.setFocusable(false);
        eButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        eButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                eButtonActionPerformed(evt);
            }
        });

        fButton.setFont(new java.awt.Font("SansSerif", 1, 14));
        fButton.setForeground(new java.awt.Color(255, 0, 0));
        fButton.setFocusable(false);
        fButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        fButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fButtonActionPerformed(evt);
            }
        });

        // Horizontally, four columns of buttons sit between the left and right labels. Column one
        // holds f1, f5, f9 and C from top to bottom, so reading row by row gives the slot order
        // that linkZoneId uses.
        javax.swing.GroupLayout numberPanelLayout = new javax.swing.GroupLayout(numberPanel);
        numberPanel.setLayout(numberPanelLayout);
        numberPanelLayout.setHorizontalGroup(
            numberPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(numberPanelTopDualLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
            .addGroup(numberPanelLayout.createSequentialGroup()
                .addGroup(numberPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numberPanelLayout.createSequentialGroup()
                        .addComponent(numberPanelBottomDualLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED))
                    .addGroup(numberPanelLayout.createSequentialGroup()
                        .addComponent(numberPanelLeftDualLabel)
                        .addGap(2, 2, 2)))
                .addGroup(numberPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cButton, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f9Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f5Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f1Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addGroup(numberPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(dButton, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f0Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f6Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f2Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addGroup(numberPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(eButton, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(aButton, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f7Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f3Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addGroup(numberPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fButton, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(bButton, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f8Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f4Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(numberPanelRightDualLabel))
            .addGroup(numberPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(firstButton, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(previousButton, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(currentPageIndexTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(nextButton, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(lastButton, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(exitButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(100, Short.MAX_VALUE))
        );
        // Vertically, four rows sit under a zero-height top label, in the order f1 to f4, f5 to
        // f8, f9 f0 A B, and C to F, followed by the navigation row.
        numberPanelLayout.setVerticalGroup(
            numberPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(numberPanelLayout.createSequentialGroup()
                .addComponent(numberPanelTopDualLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(numberPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER, false)
                    .addComponent(f1Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f2Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f3Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f4Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addGroup(numberPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER, false)
                    .addComponent(f5Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f6Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f7Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f8Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addGroup(numberPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER, false)
                    .addComponent(f9Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(f0Button, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(aButton, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(bButton, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(numberPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(numberPanelLayout.createSequentialGroup()
                        .addGap(58, 58, 58)
                        .addComponent(numberPanelBottomDualLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(numberPanelLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addGroup(numberPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER, false)
                            .addComponent(cButton, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(dButton, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(eButton, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(fButton, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(18, 18, 18)
                .addGroup(numberPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER, false)
                    .addComponent(exitButton, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lastButton, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(nextButton, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(previousButton, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(firstButton, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(currentPageIndexTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addComponent(numberPanelLeftDualLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 597, Short.MAX_VALUE)
            .addComponent(numberPanelRightDualLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 597, Short.MAX_VALUE)
        );

        // A placeholder model with four empty rows and no columns. postInit replaces it with an
        // EpbTableModel before anything reads the table.
        posmasHoldTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        posmasHoldScrollPane.setViewportView(posmasHoldTable);

        // Merge calls doMerge, which ignores the press while fewer than two rows are listed.
        mergeButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        mergeButton.setText("Merge");
        mergeButton.setToolTipText("");
        mergeButton.setFocusable(false);
        mergeButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        mergeButton.setMaximumSize(new java.awt.Dimension(23, 23));
        mergeButton.setMinimumSize(new java.awt.Dimension(23, 23));
        mergeButton.setName("nextButton"); // NOI18N
        mergeButton.setOpaque(false);
        mergeButton.setPreferredSize(new java.awt.Dimension(23, 23));
        mergeButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        mergeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mergeButtonActionPerformed(evt);
            }
        });

        // Delete calls doDelete, which acts only when exactly one row is selected.
        deleteButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        deleteButton.setText("Delete");
        deleteButton.setToolTipText("");
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        deleteButton.setMaximumSize(new java.awt.Dimension(23, 23));
        deleteButton.setMinimumSize(new java.awt.Dimension(23, 23));
        deleteButton.setName("nextButton"); // NOI18N
        deleteButton.setOpaque(false);
        deleteButton.setPreferredSize(new java.awt.Dimension(23, 23));
        deleteButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        // The toolbar is at the top, the table scroll pane is 487 pixels high in the middle, and
        // Merge and Delete are at the bottom right.
        javax.swing.GroupLayout posmasHoldPanelLayout = new javax.swing.GroupLayout(posmasHoldPanel);
        posmasHoldPanel.setLayout(posmasHoldPanelLayout);
        posmasHoldPanelLayout.setHorizontalGroup(
            posmasHoldPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(posmasHoldEpbTableToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addComponent(posmasHoldScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, posmasHoldPanelLayout.createSequentialGroup()
                .addContainerGap(45, Short.MAX_VALUE)
                .addComponent(mergeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(43, 43, 43))
        );
        posmasHoldPanelLayout.setVerticalGroup(
            posmasHoldPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(posmasHoldPanelLayout.createSequentialGroup()
                .addComponent(posmasHoldEpbTableToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(posmasHoldScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 487, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 22, Short.MAX_VALUE)
                .addGroup(posmasHoldPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(mergeButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The grid panel keeps a fixed width of 524 pixels on the left, and the hold panel takes
        // the remaining width.
        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(numberPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 524, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(posmasHoldPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(posmasHoldPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(numberPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 601, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 601, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // Sizes the dialog from the preferred sizes. The constructor's centring call after
        // initComponents depends on this size.
        pack();
    }

    /**
     * Like the other navigation handlers, this passes the event on so the shared method can find
     * the source button.
     */
    private void lastButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doArrowButtonActionPerformed(evt);
    }

    private void firstButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doArrowButtonActionPerformed(evt);
    }

    private void nextButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doArrowButtonActionPerformed(evt);
    }

    private void previousButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doArrowButtonActionPerformed(evt);
    }

    /**
     * The grid buttons' own handlers are empty. Presses reach doChooseTable through the doKey
     * overrides instead.
     */
    private void bButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void aButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void f0ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void f9ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void f8ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void f7ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void f6ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void f5ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void f4ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void f3ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void f2ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void f1ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    /**
     * Left empty. Exiting is handled by the trigger set up for exitButton.
     */
    private void exitButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void cButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void dButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void eButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void fButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    /**
     * The only path that clears isCancelled and fills the result list.
     */
    private void mergeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doMerge();
    }

    /**
     * Removes one row from the collected list. A document that was removed can be added again by
     * pressing its zone twice.
     */
    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doDelete();
    }
}
