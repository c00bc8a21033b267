/*
 * Sets up a copy enquiry over existing rebate documents by filling in the three hooks that
 * DefaultCopyAction asks for: the preloaded search criteria, a head block over RebatermasView and
 * a line block over Rebaterline. The criteria fix the user and location to the current home and
 * add a status of 'E'. They also add empty LIKE filters for the text fields and a docDate filter
 * chosen by the DEFDATE app setting. Both blocks register name lookups and a
 * DefaultSecurityControl, and the line block also answers a value context with the REBATER app
 * code. The constructor hands "REBATER" and "REBATE" to the base class, then takes the action's
 * display name from the "rebate" resource bundle.
 */
package com.solrolin.app.rebate;

import com.bririren.beans.RebatermasView;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Rebaterline;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbtls.framework.CopyCountIndicationSwitch;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.action.DefaultCopyAction;
import com.solrolin.epbtls.framework.pool.TransformSupportPoolBeanMarks;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;

public class CopyFromRebaterAction extends DefaultCopyAction{
    /**
     * Field initializers run after the super constructor returns and before the rest of this
     * constructor, so the bundle is loaded by the time postInit reads it; a missing bundle fails
     * construction with MissingResourceException.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("rebate", BundleControl.getAppBundleControl());
    /**
     * Context name that the line block's value context reports through getConextName.
     */
    private static final String VALUE_ID_LINK_APP_ID = "linkAppCode";
    /**
     * Value the line block's value context returns for any context name; it matches the first code
     * passed to the super constructor.
     */
    private static final String SOURCE_APP_CODE = "REBATER";
    
    /**
     * Builds the criteria set the search opens with; docId, name, custRef, ourRef and remark carry
     * only their LIKE operator and no value, while user, location and status arrive already
     * filled.
     */
    @Override
    public Set<CriteriaItem> setupPreloadedCriteriaItems() {
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        ApplicationHome applicationHome = super.getApplicationHome();
        // A home built from the current one with its app code set to REBATERN; it is used only for
        // the DEFDATE lookup below, so that setting is read under REBATERN instead of the current
        // app code.
        ApplicationHomeVariable modifiedApplicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        modifiedApplicationHomeVariable.setHomeAppCode("REBATERN");
        
        // User and location are matched exactly against the logged-in home's values.
        CriteriaItem userIdCriteriaItem = new CriteriaItem("userId", String.class);
        userIdCriteriaItem.setKeyWord("=");
        userIdCriteriaItem.setValue(applicationHome.getUserId());
        preloadedCriteriaItems.add(userIdCriteriaItem);
        
        CriteriaItem locIdCriteriaItem = new CriteriaItem("locId", String.class);
        locIdCriteriaItem.setKeyWord("=");
        locIdCriteriaItem.setValue(applicationHome.getLocId());
        preloadedCriteriaItems.add(locIdCriteriaItem);
        
        CriteriaItem docIdCriteriaItem = new CriteriaItem("docId", String.class);
        docIdCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(docIdCriteriaItem);
        
        CriteriaItem nameCriteriaItem = new CriteriaItem("name", String.class);
        nameCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(nameCriteriaItem);
        
        CriteriaItem custRefCriteriaItem = new CriteriaItem("custRef", String.class);
        custRefCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(custRefCriteriaItem);
        
        CriteriaItem ourRefCriteriaItem = new CriteriaItem("ourRef", String.class);
        ourRefCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(ourRefCriteriaItem);
        
        CriteriaItem remarkCriteriaItem = new CriteriaItem("remark", String.class);
        remarkCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(remarkCriteriaItem);
        
        // DEFDATE picks the default docDate filter: A means on or after today, B on or before
        // today, C the whole current month and D exactly today; any other value, null included,
        // adds no date criterion.
        String defdateAppSetting = EpbCommonQueryUtility.getAppSetting(modifiedApplicationHomeVariable,"DEFDATE");
        if ("A".equals(defdateAppSetting)) {
            CriteriaItem docDateCriteriaItem = new CriteriaItem("docDate",Date.class);
            docDateCriteriaItem.setKeyWord(">=");
            docDateCriteriaItem.setValue(BusinessUtility.today());
            preloadedCriteriaItems.add(docDateCriteriaItem);
        }else if ("B".equals(defdateAppSetting)) {
            CriteriaItem docDateCriteriaItem = new CriteriaItem("docDate",Date.class);
            docDateCriteriaItem.setKeyWord("<=");
            docDateCriteriaItem.setValue(BusinessUtility.today());
            preloadedCriteriaItems.add(docDateCriteriaItem);
        }else if ("C".equals(defdateAppSetting)) {
            // Month bounds come from stepping the calendar: set today to day 1, add one month to
            // reach day 1 of the next month, then step back one day; for a 30-day month that gives
            // day 1 and day 30 of the current month.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(BusinessUtility.today());
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            Date firstDayOfCurrMOnth = calendar.getTime();
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date lastDayOfCurrMonth = calendar.getTime();
            
            CriteriaItem docDateCriteriaItem = new CriteriaItem("docDate",Date.class);
            docDateCriteriaItem.setKeyWord(" BETWEEN ");
            // BETWEEN takes its two bounds through addValue, in order from lower to upper, instead
            // of through a single setValue.
            docDateCriteriaItem.addValue(firstDayOfCurrMOnth);
            docDateCriteriaItem.addValue(lastDayOfCurrMonth);
            preloadedCriteriaItems.add(docDateCriteriaItem);
        }else if ("D".equals(defdateAppSetting)) {
            CriteriaItem docDateCriteriaItem = new CriteriaItem("docDate",Date.class);
            docDateCriteriaItem.setKeyWord("=");
            docDateCriteriaItem.setValue(BusinessUtility.today());
            preloadedCriteriaItems.add(docDateCriteriaItem);
        }
        
        // The status criterion is added on every call, whatever DEFDATE holds.
        CriteriaItem statusFlgCriteriaItem = new CriteriaItem("statusFlg", Character.class);
        statusFlgCriteriaItem.setKeyWord("=");
        statusFlgCriteriaItem.setValue(new Character('E'));
        preloadedCriteriaItems.add(statusFlgCriteriaItem);
        return preloadedCriteriaItems;
    }

    /**
     * Head block pairs the RebatermasView bean with RebatermasViewDBT as its loader; the transform
     * supports add display names for ID columns, and the ten GlanaDtl entries line up with the
     * anaId1 to anaId10 LOVs registered below.
     */
    @Override
    public Block setupHeadBlock() {
        Block block = new Block(RebatermasView.class, RebatermasViewDBT.class);
        
        //transform support
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpDept_Name());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.Projmas_Name());
        block.addTransformSupport(PQMarks.Supplier_Name());
        block.addTransformSupport(PQMarks.Stkbrand_Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId1Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId2Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId3Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId4Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId5Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId6Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId7Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId8Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId9Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId10Name());
        block.addTransformSupport(SystemConstantMarks.Docstatus_StatusFlg());
        
        //LOVs
        block.registerLOVBean("locId", LOVBeanMarks.LOCASSIGN());
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("deptId", LOVBeanMarks.DEPT());
        block.registerLOVBean("empId", LOVBeanMarks.EMP());
        block.registerLOVBean("projId", LOVBeanMarks.PROJMAS());
        block.registerLOVBean("suppId", LOVBeanMarks.SUPPLIER());
        block.registerLOVBean("currId", LOVBeanMarks.CURR());
        block.registerLOVBean("brandId", LOVBeanMarks.STKBRAND());
        block.registerLOVBean("userId", LOVBeanMarks.EPUSER());
        // The create and last-update user fields use the USER list, while userId above uses
        // EPUSER.
        block.registerLOVBean("createUserId", LOVBeanMarks.USER());
        block.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());
		block.registerLOVBean("anaId1", LOVBeanMarks.GLANAID01());
		block.registerLOVBean("anaId2", LOVBeanMarks.GLANAID02());
		block.registerLOVBean("anaId3", LOVBeanMarks.GLANAID03());
		block.registerLOVBean("anaId4", LOVBeanMarks.GLANAID04());
		block.registerLOVBean("anaId5", LOVBeanMarks.GLANAID05());
		block.registerLOVBean("anaId6", LOVBeanMarks.GLANAID06());
		block.registerLOVBean("anaId7", LOVBeanMarks.GLANAID07());
		block.registerLOVBean("anaId8", LOVBeanMarks.GLANAID08());
		block.registerLOVBean("anaId9", LOVBeanMarks.GLANAID09());
		block.registerLOVBean("anaId10", LOVBeanMarks.GLANAID10());
        
        //copy count indication switch
        block.setIndicationSwitch(new CopyCountIndicationSwitch());
        
        //security control
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        block.setSecurityControl(securityControl);
        return block;
    }

    /**
     * Line block pairs Rebaterline with RebaterlineDBT and attaches the value context, name
     * lookups and a transform support pool.
     */
    @Override
    public Block setupLineBlock() {
        Block block = new Block(Rebaterline.class, RebaterlineDBT.class);
        //value context
        ValueContext valueContext = new ValueContext() {

            @Override
            public String getConextName() {
                return VALUE_ID_LINK_APP_ID;
            }

            // The contextName argument is ignored, so every lookup gets SOURCE_APP_CODE back,
            // whatever name is asked for.
            @Override
            public Object getContextValue(String contextName) {
                return SOURCE_APP_CODE;
            }
        };
        block.addValueContext(valueContext);
        //transform support
        block.addTransformSupport(PQMarks.Stkuom_Name());
        block.addTransformSupport(PQMarks.StkmasAttr1_Name());
        block.addTransformSupport(PQMarks.StkmasAttr2_Name());
        block.addTransformSupport(PQMarks.Stkattr3Dtl_Name());
        block.addTransformSupport(PQMarks.Stkattr4Dtl_Name());
        block.addTransformSupport(PQMarks.Stkattr5Dtl_Name());
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.Stkmas_NameLang());
        block.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl("lineMsg","colorMap"));
        
        block.addTransformSupport(SystemConstantMarks.Linetypesd_LineType());
        //security control
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        block.setSecurityControl(securityControl);
        return block;
    }

    /**
     * Sets the Swing action name from the ACTION_COPY_FROM_REBATER key; a missing key throws
     * MissingResourceException out of the constructor.
     */
    private void postInit() {
        this.putValue(Action.NAME, bundle.getString("ACTION_COPY_FROM_REBATER"));
    }
    
    public CopyFromRebaterAction(View clientEnquiryView, Properties clientConfig) {
        // postInit must run after super so that the base action exists before its NAME value is
        // overwritten.
        super(clientEnquiryView, clientConfig, "REBATER", "REBATE");
        this.postInit();
    }
}
