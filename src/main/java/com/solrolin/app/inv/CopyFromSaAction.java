/*
 * Configures a copy action that pulls sales documents (Samas head rows with Saline lines) into the
 * inventory module, passing the codes "SA" and "INV" to DefaultCopyAction.
 * setupPreloadedCriteriaItems builds the starting search filter. It reads the USERCONT and DEFDATE
 * settings under the SAN app code and adds fixed location and status filters. setupHeadBlock and
 * setupLineBlock each build a Block for their entity. Each block registers display transforms,
 * list-of-values beans per field, and its own DefaultSecurityControl that ties price and cost
 * fields to privilege codes. The line block also gets a value context that reports "SA" as the
 * linked app code.
 */
package com.solrolin.app.inv;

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
import com.bririren.pst.entity.Saline;
import com.bririren.pst.entity.Samas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.action.DefaultCopyAction;
import com.solrolin.epbtls.framework.pool.TransformSupportPoolBeanMarks;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

public class CopyFromSaAction extends DefaultCopyAction {

    @Override
    public Set<CriteriaItem> setupPreloadedCriteriaItems() {
        // A HashSet is used, so the criteria keep no fixed order.
        Set<CriteriaItem> definedSearchSet = new HashSet<CriteriaItem>();
        ApplicationHome ah = getApplicationHome();

        // With USERCONT of SAN set to Y, only the user's own records are searched.
        ApplicationHomeVariable ahv = new ApplicationHomeVariable(ah);
        // Switching the home app code to SAN makes both the USERCONT and DEFDATE lookups below
        // read the SAN settings rather than the current app's.
        ahv.setHomeAppCode("SAN");
        String usercont = EpbCommonQueryUtility.getAppSetting(ahv, "USERCONT");
        // Any value other than "Y", including null, leaves out the user filter.
        if (usercont != null && "Y".equals(usercont)) {
            CriteriaItem userItem = new CriteriaItem("userId", String.class);
            userItem.setKeyWord("=");
            userItem.setValue(ah.getUserId());
            definedSearchSet.add(userItem);
        }

        // The location filter is added unconditionally, limiting the search to the current
        // location.
        CriteriaItem locationItem = new CriteriaItem("locId", String.class);
        locationItem.setKeyWord("=");
        locationItem.setValue(ah.getLocId());
        definedSearchSet.add(locationItem);

        // preload the following criteria
        CriteriaItem docIdItem = new CriteriaItem("docId", String.class);
        // These five text criteria carry only the LIKE operator and no value.
        docIdItem.setKeyWord(" LIKE ");
        definedSearchSet.add(docIdItem);

        CriteriaItem nameItem = new CriteriaItem("name", String.class);
        nameItem.setKeyWord(" LIKE ");
        definedSearchSet.add(nameItem);

        CriteriaItem custRefItem = new CriteriaItem("custRef", String.class);
        custRefItem.setKeyWord(" LIKE ");
        definedSearchSet.add(custRefItem);

        CriteriaItem ourRefItem = new CriteriaItem("ourRef", String.class);
        ourRefItem.setKeyWord(" LIKE ");
        definedSearchSet.add(ourRefItem);

        CriteriaItem remarkItem = new CriteriaItem("remark", String.class);
        remarkItem.setKeyWord(" LIKE ");
        definedSearchSet.add(remarkItem);

        // default document date range from the DEFDATE setting
        String defDateSetting = EpbCommonQueryUtility.getAppSetting(ahv, "DEFDATE");
        // A DEFDATE that is null or not A, B or C adds no date criterion at all.
        if ("A".equals(defDateSetting)) { // Today onward
            CriteriaItem docDateItem = new CriteriaItem("docDate", Date.class);
            docDateItem.setKeyWord(">=");
            docDateItem.setValue(BusinessUtility.today());
            definedSearchSet.add(docDateItem);

        } else if ("B".equals(defDateSetting)) { // Up to today
            CriteriaItem docDateItem = new CriteriaItem("docDate", Date.class);
            docDateItem.setKeyWord("<=");
            docDateItem.setValue(BusinessUtility.today());
            definedSearchSet.add(docDateItem);

        } else if ("C".equals(defDateSetting)) { // Curr Mon
            // Example: today 15 Mar gives fromDate 1 Mar, then adding a month gives 1 Apr and
            // stepping back a day gives toDate 31 Mar; for February in a leap year the range ends
            // on 29 Feb.
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(BusinessUtility.today());
            // Moving to day 1 before adding the month matters, because starting from 31 Jan the
            // month add would clamp to end of February and the minus-one-day step would land a day
            // early.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            Date fromDate = calendar.getTime();
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date toDate = calendar.getTime();

            CriteriaItem docDateItem = new CriteriaItem("docDate", Date.class);
            docDateItem.setKeyWord(" BETWEEN ");
            docDateItem.addValue(fromDate);
            docDateItem.addValue(toDate);
            definedSearchSet.add(docDateItem);

        }

        // status E or F
        CriteriaItem statusItem = new CriteriaItem("statusFlg", Character.class);
        // The IN criterion holds two values, so only documents with status E or F are found.
        statusItem.setKeyWord(" IN ");
        statusItem.addValue(new Character('E'));
        statusItem.addValue(new Character('F'));
        definedSearchSet.add(statusItem);
        return definedSearchSet;
    }

    @Override
    public Block setupHeadBlock() {
        // The head block is bound to Samas with SamasDBT as its second type.
        Block headBlock = new Block(Samas.class, SamasDBT.class);

        // load trans support
        headBlock.addTransformSupport(PQMarks.EpLoc_Name());
        headBlock.addTransformSupport(PQMarks.EpOrg_Name());
        headBlock.addTransformSupport(PQMarks.EpUser_Name());
        headBlock.addTransformSupport(PQMarks.EpDept_Name());
        headBlock.addTransformSupport(PQMarks.EpEmp_Name());
        headBlock.addTransformSupport(PQMarks.Projmas_Name());
        headBlock.addTransformSupport(PQMarks.EpTerm_Name());
        headBlock.addTransformSupport(PQMarks.Crmcampaign_Name());
        headBlock.addTransformSupport(PQMarks.Trade_Name());
        headBlock.addTransformSupport(PQMarks.Transport_Name());
        headBlock.addTransformSupport(PQMarks.Saletype_Name());
        headBlock.addTransformSupport(PQMarks.Salescat1_Name());
        headBlock.addTransformSupport(PQMarks.Salescat2_Name());
        headBlock.addTransformSupport(PQMarks.Salescat3_Name());
        headBlock.addTransformSupport(PQMarks.Mlvessel_Name());
        headBlock.addTransformSupport(PQMarks.Marking_Name());
        headBlock.addTransformSupport(PQMarks.EpCity_Name());
        headBlock.addTransformSupport(PQMarks.EpState_Name());
        headBlock.addTransformSupport(PQMarks.EpCountry_Name());
        headBlock.addTransformSupport(PQMarks.EpZone_Name());

        headBlock.addTransformSupport(PQMarks.EpCity_DcityName());
        headBlock.addTransformSupport(PQMarks.EpCountry_DcountryName());
        headBlock.addTransformSupport(PQMarks.EpState_DstateName());
        headBlock.addTransformSupport(PQMarks.EpZone_DzoneName());
        headBlock.addTransformSupport(PQMarks.Epappcharset_SrcCodeName());
        headBlock.addTransformSupport(PQMarks.DeliveryTimelot_Timeframe());
        headBlock.addTransformSupport(PQMarks.EpEmp_Name2());

        headBlock.addTransformSupport(SystemConstantMarks.Docstatus_StatusFlg());
        headBlock.addTransformSupport(SystemConstantMarks._PrintFlg());
        headBlock.addTransformSupport(SystemConstantMarks._TaxFlg());
        headBlock.addTransformSupport(SystemConstantMarks._DaycloseFlg());
        headBlock.addTransformSupport(SystemConstantMarks._Cashcarry());
        headBlock.addTransformSupport(SystemConstantMarks.Samas_DeliveryStatus());
        headBlock.addTransformSupport(SystemConstantMarks.Samas_PaymentStatus());

        // register lov bean
        headBlock.registerLOVBean("orgId", LOVBeanMarks.ORGVIEW());
        headBlock.registerLOVBean("locId", LOVBeanMarks.LOCASSIGN());
        headBlock.registerLOVBean("custId", LOVBeanMarks.CUSTOMER());
        headBlock.registerLOVBean("userId", LOVBeanMarks.USER());
        headBlock.registerLOVBean("deptId", LOVBeanMarks.DEPT());
        headBlock.registerLOVBean("projId", LOVBeanMarks.PROJMAS());
        headBlock.registerLOVBean("tradeId", LOVBeanMarks.TRADE());
        headBlock.registerLOVBean("transportId", LOVBeanMarks.TRANSPORT());
        headBlock.registerLOVBean("taxId", LOVBeanMarks.OUTPUTTAX());
        headBlock.registerLOVBean("currId", LOVBeanMarks.CURR());
        headBlock.registerLOVBean("termId", LOVBeanMarks.TERM());
        headBlock.registerLOVBean("campaignId", LOVBeanMarks.CRMCAMPAIGN());
        headBlock.registerLOVBean("saletypeId", LOVBeanMarks.SALETYPE());
        headBlock.registerLOVBean("salescat1Id", LOVBeanMarks.SALESCAT1());
        headBlock.registerLOVBean("salescat2Id", LOVBeanMarks.SALESCAT2());
        headBlock.registerLOVBean("salescat3Id", LOVBeanMarks.SALESCAT3());
        headBlock.registerLOVBean("bookId", LOVBeanMarks.SBOOKMAS());
        headBlock.registerLOVBean("vslId", LOVBeanMarks.MLVESSEL());
        headBlock.registerLOVBean("marking", LOVBeanMarks.MARKING());
        headBlock.registerLOVBean("empId", LOVBeanMarks.EMP());
        headBlock.registerLOVBean("countryId", LOVBeanMarks.COUNTRY());
        headBlock.registerLOVBean("dcountryId", LOVBeanMarks.COUNTRY());
        headBlock.registerLOVBean("cityId", LOVBeanMarks.CITY());
        headBlock.registerLOVBean("dcityId", LOVBeanMarks.CITY());
        headBlock.registerLOVBean("stateId", LOVBeanMarks.STATE());
        headBlock.registerLOVBean("dstateId", LOVBeanMarks.STATE());
        headBlock.registerLOVBean("zoneId", LOVBeanMarks.ZONE());
        headBlock.registerLOVBean("dzoneId", LOVBeanMarks.ZONE());

        // The ten analysis fields anaId1 to anaId10 map one-to-one to GLANAID01 to GLANAID10.
        headBlock.registerLOVBean("anaId1", LOVBeanMarks.GLANAID01());
        headBlock.registerLOVBean("anaId2", LOVBeanMarks.GLANAID02());
        headBlock.registerLOVBean("anaId3", LOVBeanMarks.GLANAID03());
        headBlock.registerLOVBean("anaId4", LOVBeanMarks.GLANAID04());
        headBlock.registerLOVBean("anaId5", LOVBeanMarks.GLANAID05());
        headBlock.registerLOVBean("anaId6", LOVBeanMarks.GLANAID06());
        headBlock.registerLOVBean("anaId7", LOVBeanMarks.GLANAID07());
        headBlock.registerLOVBean("anaId8", LOVBeanMarks.GLANAID08());
        headBlock.registerLOVBean("anaId9", LOVBeanMarks.GLANAID09());
        headBlock.registerLOVBean("anaId10", LOVBeanMarks.GLANAID10());
        headBlock.registerLOVBean("srcCode", LOVBeanMarks.EPAPPCHARSET());
        headBlock.registerLOVBean("timeslotId", LOVBeanMarks.TIMESLOT());
        headBlock.registerLOVBean("createUserId", LOVBeanMarks.USER());
        headBlock.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());
        headBlock.registerLOVBean("empId2", LOVBeanMarks.EMP());

        // register default security control
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        /*
         * SALEPRICE: discNum, discChr, beforeDisc, totalDisc, lumpsumDisc, totalNet, totalTax,
         * totalDisc,grantTotal,
         * homeTotalNet, homeTotalTax, homeGrandTotal;
         * COSTPRICE: totalCost, totalProfit;
         * TRNCOSTPRICE: totalTrnCost, totalTrnProfit;
         */
        securityControl.registerPrivilege("discNum", "SALEPRICE");
        securityControl.registerPrivilege("discChr", "SALEPRICE");
        securityControl.registerPrivilege("beforeDisc", "SALEPRICE");
        securityControl.registerPrivilege("totalDisc", "SALEPRICE");
        securityControl.registerPrivilege("lumpsumDisc", "SALEPRICE");
        securityControl.registerPrivilege("totalNet", "SALEPRICE");
        securityControl.registerPrivilege("totalTax", "SALEPRICE");
        securityControl.registerPrivilege("totalDisc", "SALEPRICE");
        securityControl.registerPrivilege("grantTotal", "SALEPRICE");
        securityControl.registerPrivilege("homeTotalNet", "SALEPRICE");
        securityControl.registerPrivilege("homeTotalTax", "SALEPRICE");
        securityControl.registerPrivilege("homeGrandTotal", "SALEPRICE");
        securityControl.registerPrivilege("totalCost", "COSTPRICE");
        securityControl.registerPrivilege("totalProfit", "COSTPRICE");
        securityControl.registerPrivilege("totalTrnCost", "TRNCOSTPRICE");
        securityControl.registerPrivilege("totalTrnProfit", "TRNCOSTPRICE");

        // The control is attached only after every field has been registered on it.
        headBlock.setSecurityControl(securityControl);

        return headBlock;
    }

    @Override
    public Block setupLineBlock() {
        // The line block is bound to Saline with SalineDBT as its second type.
        Block lineBlock = new Block(Saline.class, SalineDBT.class);
        // The context is named linkAppCode and returns "SA" for any key it is asked for, whatever
        // that key is.
        ValueContext linkAppLevelVC = new ValueContext() {
            @Override
            public String getConextName() {
                return VALUE_ID_LINK_APP_ID;
            }

            @Override
            public Object getContextValue(final String contextId) {
                return SOURCE_APP_CODE;
            }
        };
        // Registered first, before any transform support is added to the line block.
        lineBlock.addValueContext(linkAppLevelVC);

        lineBlock.addTransformSupport(PQMarks.Storemas_Name());
        lineBlock.addTransformSupport(PQMarks.StkmasAttr1_Name());
        lineBlock.addTransformSupport(PQMarks.StkmasAttr2_Name());
        lineBlock.addTransformSupport(PQMarks.Stkattr3Dtl_Name());
        lineBlock.addTransformSupport(PQMarks.Stkattr4Dtl_Name());
        lineBlock.addTransformSupport(PQMarks.Stkattr5Dtl_Name());
        lineBlock.addTransformSupport(PQMarks.Accmas_AccName());
        lineBlock.addTransformSupport(PQMarks.Dlytype_Name());
        lineBlock.addTransformSupport(PQMarks.Dlycode_Name());
        lineBlock.addTransformSupport(PQMarks.EpZone_DlyzoneName());
        lineBlock.addTransformSupport(PQMarks.Projmas_Name());
        lineBlock.addTransformSupport(PQMarks.EpDept_Name());
        lineBlock.addTransformSupport(PQMarks.Stkuom_UomName());
        lineBlock.addTransformSupport(PQMarks.Stkuom_UomIdName());
        lineBlock.addTransformSupport(PQMarks.EpEmp_Name());
        lineBlock.addTransformSupport(PQMarks.Stkmas_NameLang());
        // Besides single transforms, the line block sets up a TmpQtydtl transform pool covering
        // the lineMsg and colorMap fields.
        lineBlock.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[]{"lineMsg", "colorMap"}));
        // From here the SystemConstantMarks entries cover line type, weight unit and several line
        // and kit flags.
        lineBlock.addTransformSupport(SystemConstantMarks.Linetypesd_LineType());
        lineBlock.addTransformSupport(SystemConstantMarks.Stkmas_UnitWeightUom());
        lineBlock.addTransformSupport(SystemConstantMarks._CompleteFlg());
        lineBlock.addTransformSupport(SystemConstantMarks._Cashcarry());
        lineBlock.addTransformSupport(SystemConstantMarks.Kitmas_KitPriceFlg());
        lineBlock.addTransformSupport(SystemConstantMarks.Kitmas_KitQtyFlg());
        lineBlock.addTransformSupport(SystemConstantMarks.Stkmas_B2bFlg());

        // register default security control
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        /*
         * SALEPRICE: discNum, discChr, purDiscNum, purDiscChr, lineTotalAftdisc, netPrice,
         * lineTotalAftdisc,
         * lineTotalNet, lineTotal,
         * lineTax;
         * COSTPRICE: costPrice;
         * MINPRICE: minPrice;
         * PURPRICE: purPrice, purNetPrice;
         * TRNCOSTPRICE: trnCostPrice;
         * RETAILPRICE: retailNetPrice;
         * LISTPRICE: listPrice;
         * COSTPRICE: costPrice;
         * MINPRICE: minPrice;
         * SALEPRICE: lineTotalWithTax, linePurTotal;
         */
        securityControl.registerPrivilege("discNum", "SALEPRICE");
        // Purchase discount fields are grouped under SALEPRICE here, while purPrice and
        // purNetPrice below fall under PURPRICE.
        securityControl.registerPrivilege("discChr", "SALEPRICE");
        securityControl.registerPrivilege("purDiscNum", "SALEPRICE");
        securityControl.registerPrivilege("purDiscChr", "SALEPRICE");
        securityControl.registerPrivilege("lineTotalAftdisc", "SALEPRICE");
        securityControl.registerPrivilege("listPrice", "LISTPRICE");
        securityControl.registerPrivilege("netPrice", "SALEPRICE");
        securityControl.registerPrivilege("costPrice", "COSTPRICE");
        securityControl.registerPrivilege("minPrice", "MINPRICE");
        securityControl.registerPrivilege("purPrice", "PURPRICE");
        securityControl.registerPrivilege("purNetPrice", "PURPRICE");
        securityControl.registerPrivilege("trnCostPrice", "TRNCOSTPRICE");
        securityControl.registerPrivilege("retailNetPrice", "RETAILPRICE");
        securityControl.registerPrivilege("lineTotalAftdisc", "SALEPRICE");
        securityControl.registerPrivilege("lineTotalNet", "SALEPRICE");
        securityControl.registerPrivilege("lineTotalWithTax", "SALEPRICE");
        securityControl.registerPrivilege("lineTotal", "SALEPRICE");
        securityControl.registerPrivilege("linePurTotal", "SALEPRICE");
        securityControl.registerPrivilege("lineTax", "SALEPRICE");


        // Attached after registration, in the same way as the header block.
        lineBlock.setSecurityControl(securityControl);

        return lineBlock;
    }

    /**
     * Only NAME is set here; no short or long description is set in this class.
     */
    private void postInit() {
        String actionName = bundle.getString("ACTION_COPY_FROM_SA");
        putValue(NAME, actionName);
    }
    private final ResourceBundle bundle = ResourceBundle.getBundle("inv", BundleControl.getAppBundleControl());
    /**
     * Context name reported by the line block's value context.
     */
    private static final String VALUE_ID_LINK_APP_ID = "linkAppCode";
    /**
     * Used both as the value returned by that context and as the source code passed to the
     * superclass.
     */
    private static final String SOURCE_APP_CODE = "SA";

    public CopyFromSaAction(View view, Properties properties) {
        // The properties are handed straight to DefaultCopyAction together with "SA" and "INV";
        // postInit runs after the bundle field is initialised.
        super(view, properties, SOURCE_APP_CODE, "INV");
        postInit();
    }
}
