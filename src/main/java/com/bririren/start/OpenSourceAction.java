package com.bririren.start;

import com.bririren.beans.Approval;
import com.bririren.beans.Leavedtl;
import com.bririren.beans.Todo;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.ApplicationPool;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.WfdNode;
import com.bririren.pst.entity.WfdTask;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Works on the single selected row passed to act by the framework. The instance bundle supplies
 * both the action name and the user message.
 */
class OpenSourceAction extends SingleSelectAction {
    
    public void act(Object beanCopyToActOn) {
        try {
            String srcAppCode;
            String srcOrgId;
            String srcLocId;
            BigInteger srcRecKey;
            Character todoType;
            Character srcDocStatus;
            BigDecimal tableRecKey;
            if (beanCopyToActOn instanceof Approval) {
                Approval approval = (Approval) beanCopyToActOn;
                srcAppCode = approval.getSrcAppCode();
                srcOrgId = approval.getSrcOrgId();
                srcLocId = approval.getSrcLocId();
                srcRecKey = approval.getSrcRecKey();
                String todoId = approval.getTodoId();
                todoType = TODO_TYPE_NODE.equals(approval.getTodoType()) &&
                    (TODO_INFORM.equals(todoId) || TODO_INFORMINIT.equals(todoId)) ? 
                    TODO_TYPE_INFORM : approval.getTodoType();
                srcDocStatus = approval.getDocStatus();
                tableRecKey = approval.getRecKey();
            } else {
                Todo todo = (Todo) beanCopyToActOn;
                srcAppCode = todo.getSrcAppCode();
                srcOrgId = todo.getSrcOrgId();
                srcLocId = todo.getSrcLocId();
                srcRecKey = todo.getSrcRecKey();
                String todoId = todo.getTodoId();
                todoType = TODO_TYPE_NODE.equals(todo.getTodoType()) &&
                    (TODO_INFORM.equals(todoId) || TODO_INFORMINIT.equals(todoId)) ? 
                    TODO_TYPE_INFORM : todo.getTodoType();
                srcDocStatus = todo.getDocStatus();
                tableRecKey = todo.getRecKey();
            }
            //verify whether source table rec still exists or not
            List<Object> remoteEntities = EPBRemoteFunctionCall.pullEntities(
                    "SELECT REC_KEY FROM " + (beanCopyToActOn instanceof Approval ? "APPROVAL" : "TODO") + " WHERE REC_KEY = ?", 
                    new Object[] {tableRecKey}, 
                    beanCopyToActOn instanceof Approval ? Approval.class : Todo.class);            
            if ((null == remoteEntities) || remoteEntities.isEmpty()) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_RECORD_NO_EXISTS"), 
                    (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            ApplicationHome applicationHome = super.getApplicationHome();
            ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
            // Seeds the variable with the source org, location and app code, but with the home
            // charset and user. Its getters supply the location, org and user for the view checks
            // further down.
            EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable,
                srcOrgId, srcLocId, applicationHome.getCharset(), applicationHome.getUserId(), srcAppCode);
            // For workflow node and task sources, access depends on the row's user. An admin
            // passes, a blank row user ends silently, and otherwise the current user must be that
            // user or that user's active leave agent.
            if(WFDNODEN.equals(srcAppCode) || WFDTASKN.equals(srcAppCode)){
                // The row user is read reflectively through the "userId" property. A bean without
                // that property makes PropertyUtils throw, and the catch logs it.
                String userId = (String) PropertyUtils.getProperty(beanCopyToActOn,userIdFieldName);
                // A null home user id becomes "" so the equals calls below cannot throw.
                String homeUserId = (applicationHome.getUserId()==null?"":applicationHome.getUserId());
                // The empty branch lets admins skip both user checks and continue.
                if(BusinessUtility.isAdmin(homeUserId)){//Admin can view all
                }
                else if((null == userId) || userId.trim().length() == 0){
                    return;
                }
                else if(!(userId.equals(homeUserId)||homeUserId.equals(getAgentUserId(userId, homeUserId)))){
                    return;
                }
            }

            // srcRecKey must not be null here, or the BigDecimal constructor throws and the action
            // ends in the catch.
            final BigDecimal recKey = new BigDecimal(srcRecKey);
            // When the WFMAS setting AUTOSRCAPP is "Y", the document the node points at opens
            // directly in its own app, org and location. No editable flag or view check applies in
            // that case.
            if(WFDNODEN.equals(srcAppCode)){
                // Loads the node by the source key. A missing node ends the action without a
                // message.
                List<Object> entities = EPBRemoteFunctionCall.pullEntities(
                        "SELECT * FROM WFD_NODE WHERE REC_KEY = ?",
                        new Object[] {recKey}, WfdNode.class);
                if (null == entities || entities.isEmpty()) {
                    return;
                }
                // Only the first returned node is used.
                WfdNode wfdNode = (WfdNode)entities.get(0);
                // Blank source location ids fall back to the home location.
                String autoOpenSetting = BusinessUtility.getAppSetting("WFMAS",
                    (wfdNode.getSrcLocId() == null || wfdNode.getSrcLocId().length() == 0? applicationHome.getLocId() : wfdNode.getSrcLocId()),
                    (wfdNode.getSrcOrgId() == null || wfdNode.getSrcOrgId().length() == 0? applicationHome.getOrgId() : wfdNode.getSrcOrgId()),
                    "AUTOSRCAPP");
                if ("Y".equals(autoOpenSetting)) {
                    // The new home takes the node's raw source location and org. It does not use
                    // the home-location fallback applied to the setting lookup above, so a blank
                    // value stays blank here.
                    ApplicationHome newApplicationHome = new ApplicationHome(wfdNode.getSrcAppCode(), 
                        applicationHome.getCharset(), wfdNode.getSrcLocId(), wfdNode.getSrcOrgId(), applicationHome.getUserId());
                    OpenDocumentActionValueContext newContext = new OpenDocumentActionValueContext(
                        wfdNode.getSrcAppCode(), new BigDecimal(wfdNode.getSrcRecKey()), false, todoType);
                    ApplicationPool.getInstance().openApplication(wfdNode.getSrcAppCode(), newApplicationHome, newContext); 
                    return;
                }
            }
            else if(WFDTASKN.equals(srcAppCode)){
                // Same lookup and auto-open path as for nodes, but against WFD_TASK and its
                // entity.
                List<Object> entities = EPBRemoteFunctionCall.pullEntities(
                        "SELECT * FROM WFD_TASK WHERE REC_KEY = ?",
                        new Object[] {recKey}, WfdTask.class);
                if (null == entities || entities.isEmpty()) {
                    return;
                }
                WfdTask wfdTask = (WfdTask)entities.get(0);
                String autoOpenSetting = BusinessUtility.getAppSetting("WFMAS",
                    (wfdTask.getSrcLocId() == null || wfdTask.getSrcLocId().length() == 0? applicationHome.getLocId() : wfdTask.getSrcLocId()),
                    (wfdTask.getSrcOrgId() == null || wfdTask.getSrcOrgId().length() == 0? applicationHome.getOrgId() : wfdTask.getSrcOrgId()),
                    "AUTOSRCAPP");
                if ("Y".equals(autoOpenSetting)) {
                    ApplicationHome newApplicationHome = new ApplicationHome(wfdTask.getSrcAppCode(), 
                        applicationHome.getCharset(), wfdTask.getSrcLocId(), wfdTask.getSrcOrgId(), applicationHome.getUserId());
                    OpenDocumentActionValueContext newContext = new OpenDocumentActionValueContext(
                        wfdTask.getSrcAppCode(), new BigDecimal(wfdTask.getSrcRecKey()), false, todoType);
                    ApplicationPool.getInstance().openApplication(wfdTask.getSrcAppCode(), newApplicationHome, newContext);
                    return;
                }
            }
            // The EDIT privilege is checked against the current home app, not the source app.
            boolean privilegeCheckResult = BusinessUtility.checkPrivilege(applicationHome.getUserId(), 
                    applicationHome.getLocId(), applicationHome.getAppCode(), "EDIT");
            // REC_KEY is stored as the BigDecimal key built above. The legacy setup below receives
            // the same key as a string.
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("REC_KEY", recKey);
            // Only type 'D' items get an EDITABLE entry. It is true only with the EDIT privilege
            // and a source status of 'A' or 'C'.
            if (CHARACTER_D.equals(todoType)) {
                if (!privilegeCheckResult) {
                    parameters.put("EDITABLE", false);
                } else if (!(CHARACTER_A.equals(srcDocStatus) || CHARACTER_C.equals(srcDocStatus))) {
                    parameters.put("EDITABLE", false);
                } else {
                    parameters.put("EDITABLE", true);
                }
            } 
            // Workflow sources were already gated by the user check above. Other sources need app
            // and document view rights in the source org and location.
            if(!WFDNODEN.equals(srcAppCode) && !WFDTASKN.equals(srcAppCode)) {
                // These checks read the location, org and user seeded into the home variable. The
                // location and org are therefore the source's, checked against the current user.
                if (!BusinessUtility.canViewAppN(applicationHomeVariable.getHomeLocId(), 
                        applicationHomeVariable.getHomeUserId(), srcAppCode)) {
                    return;
                }
                if (!BusinessUtility.canViewAppDoc(applicationHomeVariable.getHomeOrgId(), 
                        applicationHomeVariable.getHomeLocId(), applicationHomeVariable.getHomeUserId(), srcAppCode, recKey)) {
                    return;
                }
            }
            // A missing EDITABLE entry opens the document read-only.
            boolean openForEdit = parameters.containsKey("EDITABLE") ? (Boolean) parameters.get("EDITABLE") : false;
            // The two false flags passed to callEpbApplication come from the shown call only;
            // their effect lies in that utility.
            OpenDocumentActionValueContext.setupLegacyParameters(parameters,srcAppCode,srcRecKey.toString(),openForEdit,todoType);
            EpbApplicationUtility.callEpbApplication(srcAppCode, parameters, false, false, applicationHomeVariable);
        } catch (Throwable throwable) {
            // Throwable is caught, so runtime errors from casts, reflection, a null source key or
            // remote calls end up only in the log.
            LOG.error("error in action", throwable);
        }
    }
    
    /**
     * Returns the agent id only when a leave row for userId names homeUserId as agent and the
     * current time falls inside that leave; otherwise returns null.
     */
    private String getAgentUserId(String userId, String homeUserId){
        // Both sides are compared as minute-resolution strings in the form yyyyMMddHHmi.
        // START_TIME and END_TIME are left-padded to four digits, so a stored 830 becomes 0830
        // after the date. Both bounds are inclusive.
        List<Object> entites = EPBRemoteFunctionCall.pullEntities("SELECT AGENT_USER_ID FROM LEAVEDTL "+
            "WHERE user_id = ? AND AGENT_USER_ID = ? "+
            "AND TO_CHAR(SYSDATE,'YYYYMMDDHH24MI') >= TO_CHAR(START_DATE,'YYYYMMDD') || LPAD(START_TIME,4,'0') "+
            "AND TO_CHAR(SYSDATE,'YYYYMMDDHH24MI') <= TO_CHAR(END_DATE,'YYYYMMDD') || LPAD(END_TIME,4,'0')", 
            new Object[]{userId, homeUserId}, Leavedtl.class);
        if(entites != null && !entites.isEmpty()){
            // The query already fixes AGENT_USER_ID to homeUserId, so a non-null return always
            // equals homeUserId.
            return ((Leavedtl)entites.get(0)).getAgentUserId();
        }
        return null;
    }

    private static final Log LOG = LogFactory.getLog(OpenSourceAction.class);
    /**
     * The Character constants are compared with equals, never ==, so boxing identity does not
     * matter.
     */
    private static final Character CHARACTER_A = new Character('A');
    private static final Character CHARACTER_C = new Character('C');
    private static final Character CHARACTER_D = new Character('D');
    private static final String WFDNODEN = "WFDNODEN";
    private static final String WFDTASKN = "WFDTASKN";
    /**
     * The property name PropertyUtils reads from the selected bean for the row user check.
     */
    private static final String userIdFieldName = "userId";
    private static final Character TODO_TYPE_NODE = 'N';
    private static final Character TODO_TYPE_INFORM = 'I';
    private static final String TODO_INFORMINIT = "InformInitiator";
    private static final String TODO_INFORM = "Inform";
    /**
     * The bundle is loaded per instance through the app's bundle control. The constructor and act
     * both use it.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());

    /**
     * Sets the localized name, which act also uses as the dialog title, and the 16-pixel icon from
     * the classpath.
     */
    OpenSourceAction(View compoundView, Block block) {
        super(compoundView, block);
        putValue(AbstractAction.NAME, bundle.getString("ACTION_OPEN_SOURCE"));
        putValue(AbstractAction.SMALL_ICON, new ImageIcon(getClass().getResource("/com/bririren/start/resource/source16.png")));
    }
}
