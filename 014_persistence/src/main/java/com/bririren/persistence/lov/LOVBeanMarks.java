package com.bririren.persistence.lov;

import com.bririren.framework.LOVBean;
import com.bririren.pst.entity.Customer;
import com.bririren.pst.entity.Customercat1;
import com.bririren.pst.entity.EpCity;
import com.bririren.pst.entity.EpCountry;
import com.bririren.pst.entity.EpDept;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.EpState;
import com.bririren.pst.entity.EpUser;
import com.bririren.pst.entity.Epbmas;
import com.bririren.pst.entity.Modmas;
import com.bririren.pst.entity.Stkgl;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.Storemas;
import com.bririren.pst.entity.Accmas;
import com.bririren.pst.entity.Costmas;
import com.bririren.pst.entity.Crewmas;
import com.bririren.pst.entity.Customercat;
import com.bririren.pst.entity.Customergroup;
import com.bririren.pst.entity.EpCurr;
import com.bririren.pst.entity.EpLoc;
import com.bririren.pst.entity.EpTable;
import com.bririren.pst.entity.EpTerm;
import com.bririren.pst.entity.Epappcharset;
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
import com.bririren.pst.entity.Supplier;
import com.bririren.pst.entity.Womas;
import com.bririren.pst.entity.Wotype;

/**
 * The LOV definitions: each names its LOV id, the entity listed, the loader that lists it and the
 * fields shown, the first one being the value picked.
 */
public class LOVBeanMarks {

    public static LOVBean CUSTOMERCAT1ORG() {
        return new LOVBean("CUSTOMERCAT1ORG", Customercat1.class, CUSTOMERCAT1ORG.class, new String[]{"cat1Id", "name"});
    }

    public static LOVBean ORGSELF() {
        return new LOVBean("ORGSELF", EpOrg.class, ORGSELF.class, new String[]{"orgId", "name"});
    }

    public static LOVBean USER() {
        return new LOVBean("USER", EpUser.class, USER.class, new String[]{"userId", "name"});
    }

    public static LOVBean ORG() {
        return new LOVBean("ORG", EpOrg.class, ORG.class, new String[]{"orgId", "name"});
    }

    public static LOVBean DEPT() {
        return new LOVBean("DEPT", EpDept.class, DEPT.class, new String[]{"deptId", "name"});
    }

    public static LOVBean EMP() {
        return new LOVBean("EMP", EpEmp.class, EMP.class, new String[]{"empId", "name"});
    }

    public static LOVBean STKGL() {
        return new LOVBean("STKGL", Stkgl.class, STKGL.class, new String[]{"stkglId", "name"});
    }

    public static LOVBean STKMAS() {
        return new LOVBean("STKMAS", Stkmas.class, STKMAS.class, new String[]{"stkId", "name", "model", "uomId"});
    }

    public static LOVBean STOREMASORG() {
        return new LOVBean("STOREMASORG", Storemas.class, STOREMASORG.class, new String[]{"storeId", "name"});
    }

    public static LOVBean MODMAS() {
        return new LOVBean("MODMAS", Modmas.class, MODMAS.class, new String[]{"modId", "name"});
    }

    public static LOVBean EPB() {
        return new LOVBean("EPB", Epbmas.class, EPB.class, new String[]{"epbId", "name"});
    }

    public static LOVBean CUSTOMEREDIT() {
        return new LOVBean("CUSTOMEREDIT", Customer.class, CUSTOMEREDIT.class, new String[]{"custId", "name", "nameLang", "phone"});
    }

    public static LOVBean COUNTRY() {
        return new LOVBean("COUNTRY", EpCountry.class, COUNTRY.class, new String[]{"countryId", "name"});
    }

    public static LOVBean STATE() {
        return new LOVBean("STATE", EpState.class, STATE.class, new String[]{"stateId", "name", "countryId"});
    }

    public static LOVBean CITY() {
        return new LOVBean("CITY", EpCity.class, CITY.class, new String[]{"cityId", "name", "stateId", "countryId"});
    }

    public static LOVBean ACCMASCONT() {
        return new LOVBean("ACCMASCONT", Accmas.class, ACCMASCONT.class, new String[]{"accId", "name"});
    }

    public static LOVBean COSTMAS() {
        return new LOVBean("COSTMAS", Costmas.class, COSTMAS.class, new String[]{"costId", "description"});
    }

    public static LOVBean CREWMAS() {
        return new LOVBean("CREWMAS", Crewmas.class, CREWMAS.class, new String[]{"crewId", "description"});
    }

    public static LOVBean CURR() {
        return new LOVBean("CURR", EpCurr.class, CURR.class, new String[]{"currId", "name"});
    }

    public static LOVBean CURRCROSSORG() {
        return new LOVBean("CURRCROSSORG", EpCurr.class, CURRCROSSORG.class, new String[]{"currId", "name", "orgId"});
    }

    public static LOVBean CUSTOMER() {
        return new LOVBean("CUSTOMER", Customer.class, CUSTOMER.class, new String[]{"custId", "name"});
    }

    public static LOVBean CUSTOMERCAT() {
        return new LOVBean("CUSTOMERCAT", Customercat.class, CUSTOMERCAT.class, new String[]{"customercatId", "name"});
    }

    public static LOVBean CUSTOMERCROSSORG() {
        return new LOVBean("CUSTOMERCROSSORG", Customer.class, CUSTOMERCROSSORG.class, new String[]{"custId", "name", "orgId"});
    }

    public static LOVBean CUSTOMERGROUP() {
        return new LOVBean("CUSTOMERGROUP", Customergroup.class, CUSTOMERGROUP.class, new String[]{"customergroupId", "name"});
    }

    public static LOVBean DEPTCROSSORG() {
        return new LOVBean("DEPTCROSSORG", EpDept.class, DEPTCROSSORG.class, new String[]{"deptId", "name", "orgId"});
    }

    public static LOVBean EMPCROSSORG() {
        return new LOVBean("EMPCROSSORG", EpEmp.class, EMPCROSSORG.class, new String[]{"empId", "name", "orgId"});
    }

    public static LOVBean EPAPPALLCHARSET() {
        return new LOVBean("EPAPPALLCHARSET", Epappcharset.class, EPAPPALLCHARSET.class, new String[]{"appCode", "appName", "charset"});
    }

    public static LOVBean EPAPPCHARSET() {
        return new LOVBean("EPAPPCHARSET", Epappcharset.class, EPAPPCHARSET.class, new String[]{"appCode", "appName"});
    }

    public static LOVBean EPTABLE() {
        return new LOVBean("EPTABLE", EpTable.class, EPTABLE.class, new String[]{"tableName", "name"});
    }

    public static LOVBean EPUSER() {
        return new LOVBean("EPUSER", EpUser.class, USER.class, new String[]{"userId", "name"});
    }

    public static LOVBean ITEMMAS() {
        return new LOVBean("ITEMMAS", Stkmas.class, ITEMMAS.class, new String[]{"stkId", "name", "model", "uomId"});
    }

    public static LOVBean ITEMMASCROSSORG() {
        return new LOVBean("ITEMMASCROSSORG", Stkmas.class, ITEMMASCROSSORG.class, new String[]{"stkId", "name", "orgId"});
    }

    /**
     * VIPs of the home org and location (orgId, locId), which the loader reads from the home.
     */
    public static LOVBean LIMITPOSVIPMAS(String orgId, String locId) {
        return new LOVBean("LIMITPOSVIPMAS", PosVipMas.class, LIMITPOSVIPMAS.class, new String[]{"vipId", "name"});
    }

    public static LOVBean LOC() {
        return new LOVBean("LOC", EpLoc.class, LOC.class, new String[]{"locId", "name"});
    }

    public static LOVBean LOCASSIGN() {
        return new LOVBean("LOCASSIGN", EpLoc.class, LOCASSIGN.class, new String[]{"locId", "name"});
    }

    public static LOVBean LOCASSIGNCROSSORG() {
        return new LOVBean("LOCASSIGNCROSSORG", EpLoc.class, LOCASSIGNCROSSORG.class, new String[]{"locId", "name", "orgId"});
    }

    public static LOVBean OPTERRMAS() {
        return new LOVBean("OPTERRMAS", Opterrmas.class, OPTERRMAS.class, new String[]{"optErrId", "description"});
    }

    public static LOVBean OPTMAS() {
        return new LOVBean("OPTMAS", Optmas.class, OPTMAS.class, new String[]{"optId", "description"});
    }

    public static LOVBean ORGVIEW() {
        return new LOVBean("ORGVIEW", EpOrg.class, ORG.class, new String[]{"orgId", "name"});
    }

    public static LOVBean PAYTYPE() {
        return new LOVBean("PAYTYPE", Paytype.class, PAYTYPE.class, new String[]{"payId", "name"});
    }

    public static LOVBean POSSHOP() {
        return new LOVBean("POSSHOP", PosShopMas.class, POSSHOP.class, new String[]{"shopId", "shopName"});
    }

    public static LOVBean POSVIPMAS() {
        return new LOVBean("POSVIPMAS", PosVipMas.class, POSVIPMAS.class, new String[]{"vipId", "name"});
    }

    public static LOVBean PPTYPE() {
        return new LOVBean("PPTYPE", Pptype.class, PPTYPE.class, new String[]{"pptypeId", "name"});
    }

    public static LOVBean PROJMASALL() {
        return new LOVBean("PROJMASALL", Projmas.class, PROJMASALL.class, new String[]{"projId", "name"});
    }

    public static LOVBean PROJMASCROSSORGALL() {
        return new LOVBean("PROJMASCROSSORGALL", Projmas.class, PROJMASCROSSORGALL.class, new String[]{"projId", "name", "orgId"});
    }

    public static LOVBean RESOURCE() {
        return new LOVBean("RESOURCE", Resourcemas.class, RESOURCE.class, new String[]{"resourceId", "description"});
    }

    public static LOVBean ROUTE() {
        return new LOVBean("ROUTE", Routemas.class, ROUTE.class, new String[]{"routeId", "description"});
    }

    public static LOVBean SHIFTMAS() {
        return new LOVBean("SHIFTMAS", Shiftmas.class, SHIFTMAS.class, new String[]{"shiftId", "description"});
    }

    public static LOVBean STKATTR1() {
        return new LOVBean("STKATTR1", Stkattr1.class, STKATTR1.class, new String[]{"stkattr1Id", "name"});
    }

    public static LOVBean STKATTR1CROSSORG() {
        return new LOVBean("STKATTR1CROSSORG", Stkattr1.class, STKATTR1CROSSORG.class, new String[]{"stkattr1Id", "name", "orgId"});
    }

    public static LOVBean STKATTR2() {
        return new LOVBean("STKATTR2", Stkattr2.class, STKATTR2.class, new String[]{"stkattr2Id", "name"});
    }

    public static LOVBean STKATTR2CROSSORG() {
        return new LOVBean("STKATTR2CROSSORG", Stkattr2.class, STKATTR2CROSSORG.class, new String[]{"stkattr2Id", "name", "orgId"});
    }

    public static LOVBean STKATTR3() {
        return new LOVBean("STKATTR3", Stkattr3.class, STKATTR3.class, new String[]{"stkattr3Id", "name"});
    }

    public static LOVBean STKATTR3CROSSORG() {
        return new LOVBean("STKATTR3CROSSORG", Stkattr3.class, STKATTR3CROSSORG.class, new String[]{"stkattr3Id", "name", "orgId"});
    }

    public static LOVBean STKATTR4() {
        return new LOVBean("STKATTR4", Stkattr4.class, STKATTR4.class, new String[]{"stkattr4Id", "name"});
    }

    public static LOVBean STKATTR4CROSSORG() {
        return new LOVBean("STKATTR4CROSSORG", Stkattr4.class, STKATTR4CROSSORG.class, new String[]{"stkattr4Id", "name", "orgId"});
    }

    public static LOVBean STKATTR5() {
        return new LOVBean("STKATTR5", Stkattr5.class, STKATTR5.class, new String[]{"stkattr5Id", "name"});
    }

    public static LOVBean STKATTR5CROSSORG() {
        return new LOVBean("STKATTR5CROSSORG", Stkattr5.class, STKATTR5CROSSORG.class, new String[]{"stkattr5Id", "name", "orgId"});
    }

    public static LOVBean STKBRAND() {
        return new LOVBean("STKBRAND", Stkbrand.class, STKBRAND.class, new String[]{"brandId", "name"});
    }

    public static LOVBean STKBRANDCROSSORG() {
        return new LOVBean("STKBRANDCROSSORG", Stkbrand.class, STKBRANDCROSSORG.class, new String[]{"brandId", "name", "orgId"});
    }

    public static LOVBean STKCAT1() {
        return new LOVBean("STKCAT1", Stkcat1.class, STKCAT1.class, new String[]{"cat1Id", "name"});
    }

    public static LOVBean STKCAT1CROSSORG() {
        return new LOVBean("STKCAT1CROSSORG", Stkcat1.class, STKCAT1CROSSORG.class, new String[]{"cat1Id", "name", "orgId"});
    }

    public static LOVBean STKCAT2() {
        return new LOVBean("STKCAT2", Stkcat2.class, STKCAT2.class, new String[]{"cat2Id", "name"});
    }

    public static LOVBean STKCAT2CROSSORG() {
        return new LOVBean("STKCAT2CROSSORG", Stkcat2.class, STKCAT2CROSSORG.class, new String[]{"cat2Id", "name", "orgId"});
    }

    public static LOVBean STKCAT3() {
        return new LOVBean("STKCAT3", Stkcat3.class, STKCAT3.class, new String[]{"cat3Id", "name"});
    }

    public static LOVBean STKCAT3CROSSORG() {
        return new LOVBean("STKCAT3CROSSORG", Stkcat3.class, STKCAT3CROSSORG.class, new String[]{"cat3Id", "name", "orgId"});
    }

    public static LOVBean STKCAT4() {
        return new LOVBean("STKCAT4", Stkcat4.class, STKCAT4.class, new String[]{"cat4Id", "name"});
    }

    public static LOVBean STKCAT4CROSSORG() {
        return new LOVBean("STKCAT4CROSSORG", Stkcat4.class, STKCAT4CROSSORG.class, new String[]{"cat4Id", "name", "orgId"});
    }

    public static LOVBean STKCAT5() {
        return new LOVBean("STKCAT5", Stkcat5.class, STKCAT5.class, new String[]{"cat5Id", "name"});
    }

    public static LOVBean STKCAT5CROSSORG() {
        return new LOVBean("STKCAT5CROSSORG", Stkcat5.class, STKCAT5CROSSORG.class, new String[]{"cat5Id", "name", "orgId"});
    }

    public static LOVBean STKCAT6() {
        return new LOVBean("STKCAT6", Stkcat6.class, STKCAT6.class, new String[]{"cat6Id", "name"});
    }

    public static LOVBean STKCAT6CROSSORG() {
        return new LOVBean("STKCAT6CROSSORG", Stkcat6.class, STKCAT6CROSSORG.class, new String[]{"cat6Id", "name", "orgId"});
    }

    public static LOVBean STKCAT7() {
        return new LOVBean("STKCAT7", Stkcat7.class, STKCAT7.class, new String[]{"cat7Id", "name"});
    }

    public static LOVBean STKCAT7CROSSORG() {
        return new LOVBean("STKCAT7CROSSORG", Stkcat7.class, STKCAT7CROSSORG.class, new String[]{"cat7Id", "name", "orgId"});
    }

    public static LOVBean STKCAT8() {
        return new LOVBean("STKCAT8", Stkcat8.class, STKCAT8.class, new String[]{"cat8Id", "name"});
    }

    public static LOVBean STKCAT8CROSSORG() {
        return new LOVBean("STKCAT8CROSSORG", Stkcat8.class, STKCAT8CROSSORG.class, new String[]{"cat8Id", "name", "orgId"});
    }

    public static LOVBean STKUOM() {
        return new LOVBean("STKUOM", Stkuom.class, STKUOM.class, new String[]{"uomId", "name"});
    }

    public static LOVBean STKUOMCROSSORG() {
        return new LOVBean("STKUOMCROSSORG", Stkuom.class, STKUOM.class, new String[]{"uomId", "name"});
    }

    public static LOVBean STOREMASALL() {
        return new LOVBean("STOREMASALL", Storemas.class, STOREMASALL.class, new String[]{"storeId", "name"});
    }

    public static LOVBean STOREMASCROSSORGALL() {
        return new LOVBean("STOREMASCROSSORGALL", Storemas.class, STOREMASCROSSORGALL.class, new String[]{"storeId", "name", "orgId"});
    }

    public static LOVBean STOREVIEWDOC() {
        return new LOVBean("STOREVIEWDOC", Storemas.class, STOREVIEWDOC.class, new String[]{"storeId", "name"});
    }

    public static LOVBean STOREVIEWDOCCROSSORG() {
        return new LOVBean("STOREVIEWDOCCROSSORG", Storemas.class, STOREVIEWDOCCROSSORG.class, new String[]{"storeId", "name", "orgId"});
    }

    public static LOVBean SUPPLIER() {
        return new LOVBean("SUPPLIER", Supplier.class, SUPPLIER.class, new String[]{"suppId", "name"});
    }

    public static LOVBean SUPPLIERCROSSORG() {
        return new LOVBean("SUPPLIERCROSSORG", Supplier.class, SUPPLIERCROSSORG.class, new String[]{"suppId", "name", "orgId"});
    }

    public static LOVBean TERM() {
        return new LOVBean("TERM", EpTerm.class, TERM.class, new String[]{"termId", "name"});
    }

    public static LOVBean WOMAS2_OL() {
        return new LOVBean("WOMAS2_OL", Womas.class, WOMAS2_OL.class, new String[]{"docId", "docDate", "planStkId"});
    }

    public static LOVBean WOTYPE() {
        return new LOVBean("WOTYPE", Wotype.class, WOTYPE.class, new String[]{"wotypeId", "description"});
    }

    private LOVBeanMarks() {
    }
}
