package com.bririren.persistence.pq;

import com.bririren.framework.TransformSupport;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.StyleConvertor;
import com.bririren.pst.entity.Invmove;
import com.bririren.pst.entity.Lov;
import com.bririren.pst.entity.Stkmassale;
import com.bririren.pst.entity.Stkmaspur;
import com.bririren.pst.entity.Suppliergroup;
import com.bririren.pst.entity.Wfmas;
import com.bririren.pst.entity.Wfnode;
import com.bririren.pst.entity.Whpackage;
import com.bririren.pst.entity.Qc;
import com.bririren.pst.entity.Stkattr5Dtl;
import com.bririren.pst.entity.Stkattr4Dtl;
import com.bririren.pst.entity.Stkattr3Dtl;
import com.bririren.pst.entity.StkmasAttr2;
import com.bririren.pst.entity.StkmasAttr1;
import com.bririren.pst.entity.EpDept;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpLoc;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.EpUser;
import com.bririren.pst.entity.Epbmas;
import com.bririren.pst.entity.PosMcMas;
import com.bririren.pst.entity.PosPrintModel;
import com.bririren.pst.entity.PosShoptypeMas;
import com.bririren.pst.entity.Shopcat1;
import com.bririren.pst.entity.Shopcat2;
import com.bririren.pst.entity.Shopcat3;
import com.bririren.pst.entity.Shopcat4;
import com.bririren.pst.entity.Shopcat5;
import com.bririren.pst.entity.Shopcat6;
import com.bririren.pst.entity.Shopcat7;
import com.bririren.pst.entity.Shopcat8;
import com.bririren.pst.entity.Stkgl;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.Storemas;
import com.bririren.pst.entity.Accmas;
import com.bririren.pst.entity.Costmas;
import com.bririren.pst.entity.Crewmas;
import com.bririren.pst.entity.Customer;
import com.bririren.pst.entity.Customercat;
import com.bririren.pst.entity.Customergroup;
import com.bririren.pst.entity.EpApp;
import com.bririren.pst.entity.EpTerm;
import com.bririren.pst.entity.Epappcharset;
import com.bririren.pst.entity.Marking;
import com.bririren.pst.entity.Mlvessel;
import com.bririren.pst.entity.Opterrmas;
import com.bririren.pst.entity.Optmas;
import com.bririren.pst.entity.Paytype;
import com.bririren.pst.entity.PosShopMas;
import com.bririren.pst.entity.PosVipMas;
import com.bririren.pst.entity.Pptype;
import com.bririren.pst.entity.Projmas;
import com.bririren.pst.entity.Resourcemas;
import com.bririren.pst.entity.Routemas;
import com.bririren.pst.entity.Shiftmas;
import com.bririren.pst.entity.Stkattr1;
import com.bririren.pst.entity.Stkattr2;
import com.bririren.pst.entity.Stkattr3;
import com.bririren.pst.entity.Stkattr4;
import com.bririren.pst.entity.Stkattr5;
import com.bririren.pst.entity.Stkbrand;
import com.bririren.pst.entity.Stkcat1;
import com.bririren.pst.entity.Stkcat2;
import com.bririren.pst.entity.Stkcat3;
import com.bririren.pst.entity.Stkcat4;
import com.bririren.pst.entity.Stkcat5;
import com.bririren.pst.entity.Stkcat6;
import com.bririren.pst.entity.Stkcat7;
import com.bririren.pst.entity.Stkcat8;
import com.bririren.pst.entity.Stkuom;
import com.bririren.pst.entity.Wotype;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import com.bririren.pst.entity.Csmas;
import com.bririren.pst.entity.Epbimpsetup;
import com.bririren.pst.entity.GlanaDtl;
import com.bririren.pst.entity.Propertymas;
import com.bririren.pst.entity.Supplier;

/**
 * Post-query look-ups, named Entity_Field: each shows, beside an id of the row, a field of the
 * entity row that the id (and, where given, more fields of the row) points at. For example
 * EpOrg_Name shows the name of the row's orgId as orgName.
 */
public class PQMarks {

    public static TransformSupport Bankmas_Name() {
        return new PostQuery("bankId", "bankName", com.bririren.pst.entity.Bankmas.class, new String[]{"bankId"}, new String[0], "name");
    }

    public static TransformSupport Bankmas_ChkBankName() {
        return new PostQuery("chkBankId", "chkBankName", com.bririren.pst.entity.Bankmas.class, new String[]{"bankId"}, new String[0], "name");
    }

    /**
     * The branch of the cheque bank.
     */
    public static TransformSupport BankmasSub_NameChk() {
        return new PostQuery("subBankId", "subBankName", com.bririren.pst.entity.BankmasSub.class, new String[]{"subBankId", "bankId"}, new String[]{"chkBankId"}, "name");
    }

    public static TransformSupport Csaccmas_DrAccNameX() {
        return new PostQuery("drAccId", "drAccName", com.bririren.beans.Csaccmas.class, new String[]{"csId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport EpOrg_Name() {
        return new PostQuery("orgId", "orgName", EpOrg.class, new String[]{"orgId"}, new String[0], "name");
    }

    public static TransformSupport EpLoc_Name() {
        return new PostQuery("locId", "locName", EpLoc.class, new String[]{"locId"}, new String[0], "name");
    }

    public static TransformSupport EpUser_Name() {
        return new PostQuery("userId", "userName", EpUser.class, new String[]{"userId"}, new String[0], "name");
    }

    public static TransformSupport Stkmas_Name() {
        return new PostQuery("stkId", "stkName", Stkmas.class, new String[]{"stkId"}, new String[0], "name");
    }

    public static TransformSupport EpDept_RefDeptName() {
        return new PostQuery("refDeptId", "refDeptName", EpDept.class, new String[]{"deptId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport EpEmp_Name() {
        return new PostQuery("empId", "empName", EpEmp.class, new String[]{"empId"}, new String[0], "name");
    }

    public static TransformSupport Stkgl_Name() {
        return new PostQuery("stkglId", "stkglName", Stkgl.class, new String[]{"stkglId"}, new String[0], "name");
    }

    public static TransformSupport EpUser_EmpLevel2UserName() {
        return new PostQuery("empLevel2UserId", "empLevel2UserName", EpUser.class, new String[]{"userId"}, new String[0], "name");
    }

    public static TransformSupport EpUser_EmpLevel3UserName() {
        return new PostQuery("empLevel3UserId", "empLevel3UserName", EpUser.class, new String[]{"userId"}, new String[0], "name");
    }

    public static TransformSupport EpUser_EmpLevel4UserName() {
        return new PostQuery("empLevel4UserId", "empLevel4UserName", EpUser.class, new String[]{"userId"}, new String[0], "name");
    }

    public static TransformSupport EpUser_EmpLevel5UserName() {
        return new PostQuery("empLevel5UserId", "empLevel5UserName", EpUser.class, new String[]{"userId"}, new String[0], "name");
    }

    public static TransformSupport Epbmas_Name() {
        return new PostQuery("epbId", "epbName", Epbmas.class, new String[]{"epbId"}, new String[0], "name");
    }

    public static TransformSupport Storemas_Name() {
        return new PostQuery("storeId", "storeName", Storemas.class, new String[]{"storeId"}, new String[0], "name");
    }

    public static TransformSupport Accmas_ContAccName() {
        return new PostQuery("contAcc", "contAccName", Accmas.class, new String[]{"accId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Costmas_Description() {
        return new PostQuery("costId", "costDescription", Costmas.class, new String[]{"costId", "orgId"}, new String[]{"orgId"}, "description");
    }

    public static TransformSupport Crewmas_Description() {
        return new PostQuery("crewId", "crewDescription", Crewmas.class, new String[]{"crewId", "orgId"}, new String[]{"orgId"}, "description");
    }

    public static TransformSupport Customer_Name() {
        return new PostQuery("custId", "custName", Customer.class, new String[]{"custId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Customer_SrcCustName() {
        return new PostQuery("srcCustId", "srcCustName", Customer.class, new String[]{"custId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Customer_VipName() {
        return new PostQuery("vipId", "vipName", Customer.class, new String[]{"custId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Customercat_Name() {
        return new PostQuery("customercatId", "customercatName", Customercat.class, new String[]{"customercatId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Customergroup_Name() {
        return new PostQuery("customergroupId", "customergroupName", Customergroup.class, new String[]{"customergroupId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport EpDept_Name() {
        return new PostQuery("deptId", "deptName", EpDept.class, new String[]{"deptId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport EpTerm_Name() {
        return new PostQuery("termId", "termName", EpTerm.class, new String[]{"termId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Marking_Name() {
        return new PostQuery("markingId", "markingName", Marking.class, new String[]{"markingId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Opterrmas_Description() {
        return new PostQuery("optErrId", "optErrDescription", Opterrmas.class, new String[]{"optErrId", "orgId"}, new String[]{"orgId"}, "description");
    }

    public static TransformSupport Optmas_Description() {
        return new PostQuery("optId", "optDescription", Optmas.class, new String[]{"optId", "orgId"}, new String[]{"orgId"}, "description");
    }

    public static TransformSupport Paytype_Name() {
        return new PostQuery("payId", "payName", Paytype.class, new String[]{"payId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Pptype_Name() {
        return new PostQuery("pptypeId", "pptypeName", Pptype.class, new String[]{"pptypeId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Projmas_Name() {
        return new PostQuery("projId", "projName", Projmas.class, new String[]{"projId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Resourcemas_Description() {
        return new PostQuery("resourceId", "resourceDescription", Resourcemas.class, new String[]{"resourceId", "orgId"}, new String[]{"orgId"}, "description");
    }

    public static TransformSupport Routemas_Description() {
        return new PostQuery("routeId", "routeDescription", Routemas.class, new String[]{"routeId", "orgId"}, new String[]{"orgId"}, "description");
    }

    public static TransformSupport Shiftmas_Description() {
        return new PostQuery("shiftId", "shiftDescription", Shiftmas.class, new String[]{"shiftId", "orgId"}, new String[]{"orgId"}, "description");
    }

    public static TransformSupport Stkbrand_Name() {
        return new PostQuery("brandId", "brandName", Stkbrand.class, new String[]{"brandId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Wotype_Description() {
        return new PostQuery("wotypeId", "wotypeDescription", Wotype.class, new String[]{"wotypeId", "orgId"}, new String[]{"orgId"}, "description");
    }

    public static TransformSupport Stkattr1_Name() {
        return new PostQuery("stkattr1Id", "stkattr1Name", Stkattr1.class, new String[]{"stkattr1Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Stkattr2_Name() {
        return new PostQuery("stkattr2Id", "stkattr2Name", Stkattr2.class, new String[]{"stkattr2Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Stkattr3_Name() {
        return new PostQuery("stkattr3Id", "stkattr3Name", Stkattr3.class, new String[]{"stkattr3Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Stkattr4_Name() {
        return new PostQuery("stkattr4Id", "stkattr4Name", Stkattr4.class, new String[]{"stkattr4Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Stkattr5_Name() {
        return new PostQuery("stkattr5Id", "stkattr5Name", Stkattr5.class, new String[]{"stkattr5Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Stkcat1_Name() {
        return new PostQuery("cat1Id", "cat1Name", Stkcat1.class, new String[]{"cat1Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Stkcat2_Name() {
        return new PostQuery("cat2Id", "cat2Name", Stkcat2.class, new String[]{"cat2Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Stkcat3_Name() {
        return new PostQuery("cat3Id", "cat3Name", Stkcat3.class, new String[]{"cat3Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Stkcat4_Name() {
        return new PostQuery("cat4Id", "cat4Name", Stkcat4.class, new String[]{"cat4Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Stkcat5_Name() {
        return new PostQuery("cat5Id", "cat5Name", Stkcat5.class, new String[]{"cat5Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Stkcat6_Name() {
        return new PostQuery("cat6Id", "cat6Name", Stkcat6.class, new String[]{"cat6Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Stkcat7_Name() {
        return new PostQuery("cat7Id", "cat7Name", Stkcat7.class, new String[]{"cat7Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Stkcat8_Name() {
        return new PostQuery("cat8Id", "cat8Name", Stkcat8.class, new String[]{"cat8Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Epappcharset_AppName() {
        return new PostQuery("appCode", "appName", Epappcharset.class, new String[]{"appCode", "charset"}, new String[]{"charset"}, "appName");
    }

    public static TransformSupport Epappcharset_SrcAppName() {
        return new PostQuery("srcAppCode", "srcAppName", Epappcharset.class, new String[]{"appCode", "charset"}, new String[]{"charset"}, "appName");
    }

    public static TransformSupport Epappcharset_SrcCodeName() {
        return new PostQuery("srcCode", "srcCodeName", Epappcharset.class, new String[]{"appCode", "charset"}, new String[]{"charset"}, "appName");
    }

    public static TransformSupport EpApp_SrcCodeName() {
        return new PostQuery("srcCode", "srcCodeName", EpApp.class, new String[]{"appCode"}, new String[0], "appName");
    }

    public static TransformSupport EpUser_ScanUserName() {
        return new PostQuery("scanUserId", "scanUserName", EpUser.class, new String[]{"userId"}, new String[0], "name");
    }

    public static TransformSupport Truckmas_Name() {
        return new PostQuery("truckId", "truckName", com.bririren.pst.entity.Truckmas.class, new String[]{"truckId"}, new String[0], "name");
    }

    public static TransformSupport EpUser_CreateUserName() {
        return new PostQuery("createUserId", "createUserName", EpUser.class, new String[]{"userId"}, new String[0], "name");
    }

    public static TransformSupport Mlvessel_Name() {
        return new PostQuery("mlvesselId", "mlvesselName", Mlvessel.class, new String[]{"mlvesselId"}, new String[0], "name");
    }

    public static TransformSupport PosShopMas_ShopName() {
        return new PostQuery("shopId", "shopName", PosShopMas.class, new String[]{"shopId"}, new String[0], "shopName");
    }

    public static TransformSupport PosVipMas_Name() {
        return new PostQuery("vipId", "vipName", PosVipMas.class, new String[]{"vipId"}, new String[0], "name");
    }

    public static TransformSupport Stkmas_Model() {
        return new PostQuery("stkId", "stkModel", Stkmas.class, new String[]{"stkId"}, new String[0], "model");
    }

    public static TransformSupport Stkmas_PlanStkName() {
        return new PostQuery("planStkId", "planStkName", Stkmas.class, new String[]{"stkId"}, new String[0], "name");
    }

    public static TransformSupport Stkuom_Name() {
        return new PostQuery("uomId", "uomName", Stkuom.class, new String[]{"uomId"}, new String[0], "name");
    }

    public static TransformSupport Stkuom_RptUomName() {
        return new PostQuery("rptUomId", "rptUomName", Stkuom.class, new String[]{"uomId"}, new String[0], "name");
    }

    public static TransformSupport Stkuom_UomIdName() {
        return new PostQuery("uomId", "uomIdName", Stkuom.class, new String[]{"uomId"}, new String[0], "name");
    }

    public static TransformSupport PosPrintModel_PrintModelName() {
        return new PostQuery("printmodelId", "printmodelName", PosPrintModel.class, new String[]{"printmodelId"}, new String[0], "name");
    }

    public static TransformSupport PosMcCode_McName() {
        return new PostQuery("mcId", "mcName", PosMcMas.class, new String[]{"mcId"}, new String[0], "name");
    }

    public static TransformSupport PosShoptypeMas_Name() {
        return new PostQuery("shoptypeId", "shoptypeName", PosShoptypeMas.class, new String[]{"shoptypeId"}, new String[0], "name");
    }

    public static TransformSupport Shopcat1_Name() {
        return new PostQuery("cat1Id", "cat1Name", Shopcat1.class, new String[]{"cat1Id"}, new String[0], "name");
    }

    public static TransformSupport Shopcat2_Name() {
        return new PostQuery("cat2Id", "cat2Name", Shopcat2.class, new String[]{"cat2Id"}, new String[0], "name");
    }

    public static TransformSupport Shopcat3_Name() {
        return new PostQuery("cat3Id", "cat3Name", Shopcat3.class, new String[]{"cat3Id"}, new String[0], "name");
    }

    public static TransformSupport Shopcat4_Name() {
        return new PostQuery("cat4Id", "cat4Name", Shopcat4.class, new String[]{"cat4Id"}, new String[0], "name");
    }

    public static TransformSupport Shopcat5_Name() {
        return new PostQuery("cat5Id", "cat5Name", Shopcat5.class, new String[]{"cat5Id"}, new String[0], "name");
    }

    public static TransformSupport Shopcat6_Name() {
        return new PostQuery("cat6Id", "cat6Name", Shopcat6.class, new String[]{"cat6Id"}, new String[0], "name");
    }

    public static TransformSupport Shopcat7_Name() {
        return new PostQuery("cat7Id", "cat7Name", Shopcat7.class, new String[]{"cat7Id"}, new String[0], "name");
    }

    public static TransformSupport Shopcat8_Name() {
        return new PostQuery("cat8Id", "cat8Name", Shopcat8.class, new String[]{"cat8Id"}, new String[0], "name");
    }

    public static TransformSupport Supplier_PurAccName() {
        return new PostQuery("purAccId", "purAccName", Supplier.class, new String[]{"suppId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Accmas_ExpAccName() {
        return new PostQuery("expAccId", "expAccName", com.bririren.pst.entity.Accmas.class, new String[]{"accId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Accmas_IntercoExpAccAccName() {
        return new PostQuery("intercoExpAccId", "intercoExpAccAccName", com.bririren.pst.entity.Accmas.class, new String[]{"accId", "orgId"}, new String[]{"intercoOrgId"}, "name");
    }

    public static TransformSupport Crmtitle_Name() {
        return new PostQuery("titleId", "titleName", com.bririren.pst.entity.Crmtitle.class, new String[]{"titleId"}, new String[0], "name");
    }

    public static TransformSupport Csrtype_Name() {
        return new PostQuery("csrtypeId", "csrtypeName", com.bririren.pst.entity.Csrtype.class, new String[]{"csrtypeId"}, new String[0], "name");
    }

    public static TransformSupport EpCity_Name() {
        return new PostQuery("cityId", "cityName", com.bririren.pst.entity.EpCity.class, new String[]{"cityId"}, new String[0], "name");
    }

    public static TransformSupport EpCountry_Name() {
        return new PostQuery("countryId", "countryName", com.bririren.pst.entity.EpCountry.class, new String[]{"countryId"}, new String[0], "name");
    }

    public static TransformSupport EpState_Name() {
        return new PostQuery("stateId", "stateName", com.bririren.pst.entity.EpState.class, new String[]{"stateId"}, new String[0], "name");
    }

    public static TransformSupport EpZone_Name() {
        return new PostQuery("zoneId", "zoneName", com.bririren.pst.entity.EpZone.class, new String[]{"zoneId"}, new String[0], "name");
    }

    public static TransformSupport EpLoc_IntercoLocName() {
        return new PostQuery("intercoLocId", "intercoLocName", com.bririren.pst.entity.EpLoc.class, new String[]{"locId"}, new String[0], "name");
    }

    public static TransformSupport EpLoc_SrcLocName() {
        return new PostQuery("srcLocId", "srcLocName", com.bririren.pst.entity.EpLoc.class, new String[]{"locId"}, new String[0], "name");
    }

    public static TransformSupport EpOrg_IntercoOrgName() {
        return new PostQuery("intercoOrgId", "intercoOrgName", com.bririren.pst.entity.EpOrg.class, new String[]{"orgId"}, new String[0], "name");
    }

    public static TransformSupport EpTax_Name() {
        return new PostQuery("taxId", "taxName", com.bririren.pst.entity.EpTax.class, new String[]{"taxId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport PosPayMethod_Name() {
        return new PostQuery("pmId", "pmName", com.bririren.pst.entity.PosPayMethod.class, new String[]{"pmId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport PosVipClass_ClassName() {
        return new PostQuery("classId", "className", com.bririren.pst.entity.PosVipClass.class, new String[]{"classId"}, new String[0], "className");
    }

    public static TransformSupport VipEducation_Name() {
        return new PostQuery("educationId", "educationName", com.bririren.pst.entity.VipEducation.class, new String[]{"educationId"}, new String[0], "name");
    }

    public static TransformSupport VipIncome_Name() {
        return new PostQuery("incomeId", "incomeName", com.bririren.pst.entity.VipIncome.class, new String[]{"incomeId"}, new String[0], "name");
    }

    public static TransformSupport VipMarriage_Name() {
        return new PostQuery("marriageId", "marriageName", com.bririren.pst.entity.VipMarriage.class, new String[]{"marriageId"}, new String[0], "name");
    }

    public static TransformSupport VipOccupation_Name() {
        return new PostQuery("occupationId", "occupationName", com.bririren.pst.entity.VipOccupation.class, new String[]{"occupationId"}, new String[0], "name");
    }

    public static TransformSupport VipProfession_Name() {
        return new PostQuery("professionId", "professionName", com.bririren.pst.entity.VipProfession.class, new String[]{"professionId"}, new String[0], "name");
    }

    public static TransformSupport VipSource_Name() {
        return new PostQuery("sourceId", "sourceName", com.bririren.pst.entity.VipSource.class, new String[]{"sourceId"}, new String[0], "name");
    }

    public static TransformSupport VipSelfmas1_Name() {
        return new PostQuery("self1Id", "self1Name", com.bririren.pst.entity.VipSelfmas1.class, new String[]{"self1Id"}, new String[0], "name");
    }

    public static TransformSupport VipSelfmas2_Name() {
        return new PostQuery("self2Id", "self2Name", com.bririren.pst.entity.VipSelfmas2.class, new String[]{"self2Id"}, new String[0], "name");
    }

    public static TransformSupport VipSelfmas3_Name() {
        return new PostQuery("self3Id", "self3Name", com.bririren.pst.entity.VipSelfmas3.class, new String[]{"self3Id"}, new String[0], "name");
    }

    public static TransformSupport VipSelfmas4_Name() {
        return new PostQuery("self4Id", "self4Name", com.bririren.pst.entity.VipSelfmas4.class, new String[]{"self4Id"}, new String[0], "name");
    }

    public static TransformSupport VipSelfmas5_Name() {
        return new PostQuery("self5Id", "self5Name", com.bririren.pst.entity.VipSelfmas5.class, new String[]{"self5Id"}, new String[0], "name");
    }

    public static TransformSupport VipSelfmas6_Name() {
        return new PostQuery("self6Id", "self6Name", com.bririren.pst.entity.VipSelfmas6.class, new String[]{"self6Id"}, new String[0], "name");
    }

    public static TransformSupport VipSelfmas7_Name() {
        return new PostQuery("self7Id", "self7Name", com.bririren.pst.entity.VipSelfmas7.class, new String[]{"self7Id"}, new String[0], "name");
    }

    public static TransformSupport VipSelfmas8_Name() {
        return new PostQuery("self8Id", "self8Name", com.bririren.pst.entity.VipSelfmas8.class, new String[]{"self8Id"}, new String[0], "name");
    }

    public static TransformSupport Suppliergroup_Name() {
        return new PostQuery("suppliergroupId", "suppliergroupName", Suppliergroup.class, new String[]{"suppliergroupId"}, new String[0], "name");
    }

    public static TransformSupport Invmove_Name() {
        return new PostQuery("invmoveId", "invmoveName", Invmove.class, new String[]{"invmoveId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Wfmas_Name() {
        return new PostQuery("wfId", "wfName", Wfmas.class, new String[]{"wfId"}, new String[0], "name");
    }

    public static TransformSupport Wfnode_Name() {
        return new PostQuery("nodeId", "nodeName", Wfnode.class, new String[]{"nodeId"}, new String[0], "name");
    }

    public static TransformSupport Lov_Name() {
        return new PostQuery("lovId", "lovName", Lov.class, new String[]{"lovId"}, new String[0], "name");
    }

    /**
     * Looks up the entity row whose key fields equal the bound value and then the row's other
     * key fields, and returns its value field. Results are kept until cleanup.
     */
    private static final class PostQuery implements TransformSupport {

        private static final Log LOG = LogFactory.getLog(PostQuery.class);
        private static final String SEPARATOR = "\u0000";

        private final String boundFieldName;
        private final String transformedFieldName;
        private final Class entityClass;
        private final String[] entityKeyFieldNames;
        private final String[] otherFieldNames;
        private final String valueFieldName;
        private final Map<String, Object> cache = new HashMap<>();

        /**
         * entityKeyFieldNames[0] matches the bound value, entityKeyFieldNames[i + 1] the row's
         * otherFieldNames[i] (the home's, where the row has no such field).
         */
        private PostQuery(String boundFieldName, String transformedFieldName, Class entityClass,
                String[] entityKeyFieldNames, String[] otherFieldNames, String valueFieldName) {
            this.boundFieldName = boundFieldName;
            this.transformedFieldName = transformedFieldName;
            this.entityClass = entityClass;
            this.entityKeyFieldNames = entityKeyFieldNames;
            this.otherFieldNames = otherFieldNames;
            this.valueFieldName = valueFieldName;
        }

        @Override
        public String getBoundFieldName() {
            return boundFieldName;
        }

        @Override
        public String getTransformedFieldName() {
            return transformedFieldName;
        }

        @Override
        public Object transform(Object value, Object bean, ValueContext[] valueContexts) {
            if (value == null) {
                return null;
            }
            try {
                List<Object> keys = new ArrayList<>();
                keys.add(value);
                for (String otherFieldName : otherFieldNames) {
                    // a field the row lacks (e.g. charset) is taken from the home
                    Object home = valueContexts == null ? null : ValueContextUtility.findApplicationHome(valueContexts);
                    keys.add(bean != null && PropertyUtils.isReadable(bean, otherFieldName) ? PropertyUtils.getProperty(bean, otherFieldName)
                            : home == null ? null : PropertyUtils.getProperty(home, otherFieldName));
                }
                StringBuilder cacheKey = new StringBuilder();
                StringBuilder clause = new StringBuilder();
                for (int i = 0; i < keys.size(); i++) {
                    cacheKey.append(keys.get(i)).append(SEPARATOR);
                    clause.append(i == 0 ? "" : " AND ").append(StyleConvertor.toDatabaseStyle(entityKeyFieldNames[i])).append(" = ?");
                }
                synchronized (cache) {
                    if (cache.containsKey(cacheKey.toString())) {
                        return cache.get(cacheKey.toString());
                    }
                }
                List<Object> rows = LocalPersistence.getResultList(entityClass,
                        SQLUtility.toSQL(entityClass, new String[]{valueFieldName}, clause.toString()), keys.toArray());
                Object result = rows.isEmpty() ? null : PropertyUtils.getProperty(rows.get(0), valueFieldName);
                synchronized (cache) {
                    cache.put(cacheKey.toString(), result);
                }
                return result;
            } catch (Exception ex) {
                LOG.error("error transforming", ex);
                return null;
            }
        }

        @Override
        public Object reverseTransform(Object value, Object bean, ValueContext[] valueContexts) {
            return null;
        }

        @Override
        public Map<String, String> peekMapping(ValueContext[] valueContexts) {
            return null;
        }

        @Override
        public void initialize(ValueContext[] valueContexts) {
        }

        @Override
        public void cleanup() {
            synchronized (cache) {
                cache.clear();
            }
        }
    }

    public static TransformSupport EpUser_ImpUserName() {
        return new PostQuery("impUserId", "impUserName", EpUser.class, new String[]{"userId"}, new String[0], "name");
    }

    public static TransformSupport EpOrg_ImpOrgName() {
        return new PostQuery("impOrgId", "impOrgName", EpOrg.class, new String[]{"orgId"}, new String[0], "name");
    }

    public static TransformSupport EpLoc_ImpLocName() {
        return new PostQuery("impLocId", "impLocName", EpLoc.class, new String[]{"locId"}, new String[0], "name");
    }

    public static TransformSupport StkmasAttr1_Name() {
        return new PostQuery("stkattr1", "stkattr1Name", StkmasAttr1.class, new String[]{"stkattr1", "stkId"}, new String[]{"stkId"}, "name");
    }

    public static TransformSupport StkmasAttr2_Name() {
        return new PostQuery("stkattr2", "stkattr2Name", StkmasAttr2.class, new String[]{"stkattr2", "stkId"}, new String[]{"stkId"}, "name");
    }

    public static TransformSupport Stkattr3Dtl_Name() {
        return new PostQuery("stkattr3", "stkattr3Name", Stkattr3Dtl.class, new String[]{"stkattr3", "stkattr3Id"}, new String[]{"stkattr3Id"}, "name");
    }

    public static TransformSupport Stkattr4Dtl_Name() {
        return new PostQuery("stkattr4", "stkattr4Name", Stkattr4Dtl.class, new String[]{"stkattr4", "stkattr4Id"}, new String[]{"stkattr4Id"}, "name");
    }

    public static TransformSupport Stkattr5Dtl_Name() {
        return new PostQuery("stkattr5", "stkattr5Name", Stkattr5Dtl.class, new String[]{"stkattr5", "stkattr5Id"}, new String[]{"stkattr5Id"}, "name");
    }

    public static TransformSupport Stkuom_UomName() {
        return new PostQuery("uom", "uomName", Stkuom.class, new String[]{"uomId"}, new String[0], "name");
    }

    public static TransformSupport Stkuom_SuomName() {
        return new PostQuery("suomId", "suomName", Stkuom.class, new String[]{"uomId"}, new String[0], "name");
    }

    public static TransformSupport Stkuom_PuomName() {
        return new PostQuery("puomId", "puomName", Stkuom.class, new String[]{"uomId"}, new String[0], "name");
    }

    public static TransformSupport Iqc_Name() {
        return new PostQuery("iqcId", "iqcName", Qc.class, new String[]{"qcId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Whpackage_Name() {
        return new PostQuery("whpackageId", "whpackageName", Whpackage.class, new String[]{"whpackageId"}, new String[0], "name");
    }

    public static TransformSupport Stkmaspur_Name() {
        return new PostQuery("stkmaspurId", "stkmaspurName", Stkmaspur.class, new String[]{"stkmaspurId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Stkmassale_Name() {
        return new PostQuery("stkmassaleId", "stkmassaleName", Stkmassale.class, new String[]{"stkmassaleId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Stkmas_RefStkName() {
        return new PostQuery("refStkId", "refStkName", Stkmas.class, new String[]{"stkId"}, new String[0], "name");
    }

    private PQMarks() {
    }

    public static TransformSupport Supplier_Name() {
        return new PostQuery("suppId", "suppName", Supplier.class, new String[]{"suppId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Stkmas_NameLang() {
        return new PostQuery("stkId", "stkNameLang", Stkmas.class, new String[]{"stkId"}, new String[0], "name");
    }

    public static TransformSupport Stkmas_StatusFlg() {
        return new PostQuery("stkId", "stkStatusFlg", Stkmas.class, new String[]{"stkId"}, new String[0], "statusFlg");
    }

    public static TransformSupport Stkmas_UomId() {
        return new PostQuery("stkId", "stkUomId", Stkmas.class, new String[]{"stkId"}, new String[0], "uomId");
    }

    public static TransformSupport Propertymas_Name() {
        return new PostQuery("propertyId", "propertyName", Propertymas.class, new String[]{"propertyId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Propertymas_RefPropertyName() {
        return new PostQuery("refPropertyId", "refPropertyName", Propertymas.class, new String[]{"propertyId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport GlanaDtl_AnaId1Name() {
        return new PostQuery("anaId1", "anaId1Name", GlanaDtl.class, new String[]{"anaId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport GlanaDtl_AnaId2Name() {
        return new PostQuery("anaId2", "anaId2Name", GlanaDtl.class, new String[]{"anaId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport GlanaDtl_AnaId3Name() {
        return new PostQuery("anaId3", "anaId3Name", GlanaDtl.class, new String[]{"anaId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport GlanaDtl_AnaId4Name() {
        return new PostQuery("anaId4", "anaId4Name", GlanaDtl.class, new String[]{"anaId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport GlanaDtl_AnaId5Name() {
        return new PostQuery("anaId5", "anaId5Name", GlanaDtl.class, new String[]{"anaId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport GlanaDtl_AnaId6Name() {
        return new PostQuery("anaId6", "anaId6Name", GlanaDtl.class, new String[]{"anaId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport GlanaDtl_AnaId7Name() {
        return new PostQuery("anaId7", "anaId7Name", GlanaDtl.class, new String[]{"anaId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport GlanaDtl_AnaId8Name() {
        return new PostQuery("anaId8", "anaId8Name", GlanaDtl.class, new String[]{"anaId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport GlanaDtl_AnaId9Name() {
        return new PostQuery("anaId9", "anaId9Name", GlanaDtl.class, new String[]{"anaId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport GlanaDtl_AnaId10Name() {
        return new PostQuery("anaId10", "anaId10Name", GlanaDtl.class, new String[]{"anaId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Epbimpsetup_Name() {
        return new PostQuery("impId", "impName", Epbimpsetup.class, new String[]{"impId"}, new String[0], "name");
    }

    public static TransformSupport Csmas_Name() {
        return new PostQuery("csId", "csName", Csmas.class, new String[]{"csId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Accmas_SubBankAccName() {
        return new PostQuery("subBankAcc", "subBankAccName", Accmas.class, new String[]{"accId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Accmas_RefName() {
        return new PostQuery("refAccId", "refAccName", Accmas.class, new String[]{"accId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Accmas_BankAccName2() {
        return new PostQuery("bankAcc", "bankAccName", Accmas.class, new String[]{"accId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Accmas_AccName() {
        return new PostQuery("accId", "accName", Accmas.class, new String[]{"accId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Crmcampaign_Name() {
        return new PostQuery("campaignId", "campaignName", com.bririren.pst.entity.Crmcampaign.class, new String[]{"campaignId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Trade_Name() {
        return new PostQuery("tradeId", "tradeName", com.bririren.pst.entity.Trade.class, new String[]{"tradeId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Transport_Name() {
        return new PostQuery("transportId", "transportName", com.bririren.pst.entity.Transport.class, new String[]{"transportId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Saletype_Name() {
        return new PostQuery("saletypeId", "saletypeName", com.bririren.pst.entity.Saletype.class, new String[]{"saletypeId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Salescat1_Name() {
        return new PostQuery("salescat1Id", "salescat1Name", com.bririren.pst.entity.Salescat1.class, new String[]{"salescat1Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Salescat2_Name() {
        return new PostQuery("salescat2Id", "salescat2Name", com.bririren.pst.entity.Salescat2.class, new String[]{"salescat2Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Salescat3_Name() {
        return new PostQuery("salescat3Id", "salescat3Name", com.bririren.pst.entity.Salescat3.class, new String[]{"salescat3Id", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport EpCity_DcityName() {
        return new PostQuery("dcityId", "dcityName", com.bririren.pst.entity.EpCity.class, new String[]{"cityId"}, new String[0], "name");
    }

    public static TransformSupport EpCountry_DcountryName() {
        return new PostQuery("dcountryId", "dcountryName", com.bririren.pst.entity.EpCountry.class, new String[]{"countryId"}, new String[0], "name");
    }

    public static TransformSupport EpState_DstateName() {
        return new PostQuery("dstateId", "dstateName", com.bririren.pst.entity.EpState.class, new String[]{"stateId"}, new String[0], "name");
    }

    public static TransformSupport EpZone_DzoneName() {
        return new PostQuery("dzoneId", "dzoneName", com.bririren.pst.entity.EpZone.class, new String[]{"zoneId"}, new String[0], "name");
    }

    public static TransformSupport DeliveryTimelot_Timeframe() {
        return new PostQuery("timeslotId", "timeframe", com.bririren.pst.entity.DeliveryTimelot.class, new String[]{"timeslotId", "orgId"}, new String[]{"orgId"}, "timeframe");
    }

    public static TransformSupport EpEmp_Name2() {
        return new PostQuery("empId2", "empName2", com.bririren.pst.entity.EpEmp.class, new String[]{"empId"}, new String[0], "name");
    }

    public static TransformSupport Dlytype_Name() {
        return new PostQuery("dlytypeId", "dlytypeName", com.bririren.pst.entity.Dlytype.class, new String[]{"dlytypeId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport Dlycode_Name() {
        return new PostQuery("dlycodeId", "dlycodeName", com.bririren.pst.entity.Dlycode.class, new String[]{"dlycodeId", "orgId"}, new String[]{"orgId"}, "name");
    }

    public static TransformSupport EpZone_DlyzoneName() {
        return new PostQuery("dlyzoneId", "dlyzoneName", com.bririren.pst.entity.EpZone.class, new String[]{"zoneId"}, new String[0], "name");
    }
}
