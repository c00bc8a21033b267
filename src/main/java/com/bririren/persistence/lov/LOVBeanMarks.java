/*
 * Builds, through static factories, the list definitions for each list id: every method constructs
 * a new LOVBean from the id string, an entity class, a loader class of this package and the field
 * names to show. Nothing is cached, so each call returns a fresh bean. Each method's name equals
 * the id it passes, and several ids share one loader, such as EPUSER with USER or PLUMASINV with
 * ITEMMAS. For every loader whose code appears in this package, the field array given here matches
 * that loader's selectingFieldNames, so the two have to be changed together.
 */
package com.bririren.persistence.lov;

import com.bririren.beans.Postmpitemsku;
import com.bririren.framework.LOVBean;
import com.bririren.pst.entity.EpApp;
import com.bririren.pst.entity.EpTax;
import com.bririren.pst.entity.FormMeta;
import com.bririren.pst.entity.Invmove;
import com.bririren.pst.entity.Lov;
import com.bririren.pst.entity.StkmasCust;
import com.bririren.pst.entity.Bommas;
import com.bririren.pst.entity.Stkattr2Dtl;
import com.bririren.pst.entity.Stkattr1Dtl;
import com.bririren.pst.entity.Gwomas;
import com.bririren.pst.entity.EpRemark;
import com.bririren.pst.entity.Invrefmas;
import com.bririren.pst.entity.Suppliergroup;
import com.bririren.pst.entity.Wfmas;
import com.bririren.pst.entity.Wfnode;
import com.bririren.pst.entity.Whpackage;
import com.bririren.pst.entity.Stkmassale;
import com.bririren.pst.entity.Stkmaspur;
import com.bririren.pst.entity.Stkhs;
import com.bririren.pst.entity.Qc;
import com.bririren.pst.entity.Stkattr5Dtl;
import com.bririren.pst.entity.Stkattr4Dtl;
import com.bririren.pst.entity.Stkattr3Dtl;
import com.bririren.pst.entity.StkmasAttr2;
import com.bririren.pst.entity.StkmasAttr1;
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
import com.bririren.pst.entity.PosIoModel;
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
import com.bririren.pst.entity.Epbimpsetup;
import com.bririren.pst.entity.Propertymas;

/**
 * The LOV definitions: each names its LOV id, the entity listed, the loader that lists it and the
 * fields shown, the first one being the value picked.
 */
public class LOVBeanMarks {

    /**
     * Picks cat1Id, a field name that STKCAT1 and SHOPCAT1 also pick, though from other entities.
     */
    public static LOVBean CUSTOMERCAT1ORG() {
        return new LOVBean("CUSTOMERCAT1ORG", Customercat1.class, CUSTOMERCAT1ORG.class, new String[]{"cat1Id", "name"});
    }

    /**
     * Differs from ORG only in its id and its ORGSELF loader, so any difference in the rows comes
     * from that loader.
     */
    public static LOVBean ORGSELF() {
        return new LOVBean("ORGSELF", EpOrg.class, ORGSELF.class, new String[]{"orgId", "name"});
    }

    /**
     * The USER loader also serves EPUSER, whose bean differs from this one only in its id.
     */
    public static LOVBean USER() {
        return new LOVBean("USER", EpUser.class, USER.class, new String[]{"userId", "name"});
    }

    /**
     * The ORG loader also serves ORGVIEW, which has the same entity and fields.
     */
    public static LOVBean ORG() {
        return new LOVBean("ORG", EpOrg.class, ORG.class, new String[]{"orgId", "name"});
    }

    /**
     * DEPTEDIT reuses the DEPT loader and fields, while DEPTCROSSORG has its own loader and adds
     * orgId.
     */
    public static LOVBean DEPT() {
        return new LOVBean("DEPT", EpDept.class, DEPT.class, new String[]{"deptId", "name"});
    }

    /**
     * EMPEDIT reuses the EMP loader and fields, while EMPCROSSORG has its own loader and adds
     * orgId.
     */
    public static LOVBean EMP() {
        return new LOVBean("EMP", EpEmp.class, EMP.class, new String[]{"empId", "name"});
    }

    /**
     * STKGLORG reuses this loader and these fields and differs only in its id.
     */
    public static LOVBean STKGL() {
        return new LOVBean("STKGL", Stkgl.class, STKGL.class, new String[]{"stkglId", "name"});
    }

    /**
     * Has the same four fields as ITEMMAS, stkId first, but uses the STKMAS loader instead of
     * ITEMMAS's filter on the context orgId.
     */
    public static LOVBean STKMAS() {
        return new LOVBean("STKMAS", Stkmas.class, STKMAS.class, new String[]{"stkId", "name", "model", "uomId"});
    }

    /**
     * One of five plain Storemas lists that pick storeId, each with its own id.
     */
    public static LOVBean STOREMASORG() {
        return new LOVBean("STOREMASORG", Storemas.class, STOREMASORG.class, new String[]{"storeId", "name"});
    }

    /**
     * Picks modId and shows name.
     */
    public static LOVBean MODMAS() {
        return new LOVBean("MODMAS", Modmas.class, MODMAS.class, new String[]{"modId", "name"});
    }

    /**
     * The EPB loader has an empty mandatory clause, so it adds no fixed filter.
     */
    public static LOVBean EPB() {
        return new LOVBean("EPB", Epbmas.class, EPB.class, new String[]{"epbId", "name"});
    }

    /**
     * Shows four fields, with nameLang and phone after name, where CUSTOMER shows two, and custId
     * is still the picked value.
     */
    public static LOVBean CUSTOMEREDIT() {
        return new LOVBean("CUSTOMEREDIT", Customer.class, CUSTOMEREDIT.class, new String[]{"custId", "name", "nameLang", "phone"});
    }

    /**
     * Picks countryId, the same field that STATE and CITY carry as their last column.
     */
    public static LOVBean COUNTRY() {
        return new LOVBean("COUNTRY", EpCountry.class, COUNTRY.class, new String[]{"countryId", "name"});
    }

    /**
     * Adds countryId as a third field, so each state row shows its country code.
     */
    public static LOVBean STATE() {
        return new LOVBean("STATE", EpState.class, STATE.class, new String[]{"stateId", "name", "countryId"});
    }

    /**
     * Lists stateId and countryId after name, four fields in all.
     */
    public static LOVBean CITY() {
        return new LOVBean("CITY", EpCity.class, CITY.class, new String[]{"cityId", "name", "stateId", "countryId"});
    }

    /**
     * Has its own ACCMASCONT loader over Accmas, separate from ACCMAS, ACCMASBANK and
     * ACCMASINTERCO.
     */
    public static LOVBean ACCMASCONT() {
        return new LOVBean("ACCMASCONT", Accmas.class, ACCMASCONT.class, new String[]{"accId", "name"});
    }

    /**
     * Shows description instead of name as its second field, as do CREWMAS, OPTERRMAS, OPTMAS,
     * RESOURCE, ROUTE, SHIFTMAS and WOTYPE.
     */
    public static LOVBean COSTMAS() {
        return new LOVBean("COSTMAS", Costmas.class, COSTMAS.class, new String[]{"costId", "description"});
    }

    /**
     * Pairs crewId with description rather than name.
     */
    public static LOVBean CREWMAS() {
        return new LOVBean("CREWMAS", Crewmas.class, CREWMAS.class, new String[]{"crewId", "description"});
    }

    /**
     * Picks currId, and CURRCROSSORG adds orgId to these same two fields.
     */
    public static LOVBean CURR() {
        return new LOVBean("CURR", EpCurr.class, CURR.class, new String[]{"currId", "name"});
    }

    /**
     * Adds orgId as the third field, so rows from different organisations can be told apart.
     */
    public static LOVBean CURRCROSSORG() {
        return new LOVBean("CURRCROSSORG", EpCurr.class, CURRCROSSORG.class, new String[]{"currId", "name", "orgId"});
    }

    /**
     * The CUSTOMER loader also serves CUSTOMERORG with the same two fields.
     */
    public static LOVBean CUSTOMER() {
        return new LOVBean("CUSTOMER", Customer.class, CUSTOMER.class, new String[]{"custId", "name"});
    }

    /**
     * Picks customercatId, which is not the same field as the cat1Id of CUSTOMERCAT1ORG.
     */
    public static LOVBean CUSTOMERCAT() {
        return new LOVBean("CUSTOMERCAT", Customercat.class, CUSTOMERCAT.class, new String[]{"customercatId", "name"});
    }

    /**
     * Follows the CROSSORG pattern: its own loader, with orgId after custId and name.
     */
    public static LOVBean CUSTOMERCROSSORG() {
        return new LOVBean("CUSTOMERCROSSORG", Customer.class, CUSTOMERCROSSORG.class, new String[]{"custId", "name", "orgId"});
    }

    /**
     * Picks customergroupId and shows name.
     */
    public static LOVBean CUSTOMERGROUP() {
        return new LOVBean("CUSTOMERGROUP", Customergroup.class, CUSTOMERGROUP.class, new String[]{"customergroupId", "name"});
    }

    /**
     * The cross-organisation form of DEPT, adding orgId as the third field.
     */
    public static LOVBean DEPTCROSSORG() {
        return new LOVBean("DEPTCROSSORG", EpDept.class, DEPTCROSSORG.class, new String[]{"deptId", "name", "orgId"});
    }

    /**
     * The cross-organisation form of EMP, adding orgId as the third field.
     */
    public static LOVBean EMPCROSSORG() {
        return new LOVBean("EMPCROSSORG", EpEmp.class, EMPCROSSORG.class, new String[]{"empId", "name", "orgId"});
    }

    /**
     * Adds charset as a third field that EPAPPCHARSET leaves out, and the two use different
     * loaders over Epappcharset.
     */
    public static LOVBean EPAPPALLCHARSET() {
        return new LOVBean("EPAPPALLCHARSET", Epappcharset.class, EPAPPALLCHARSET.class, new String[]{"appCode", "appName", "charset"});
    }

    /**
     * Picks appCode, and EPAPP shows the same two fields over the EpApp entity instead.
     */
    public static LOVBean EPAPPCHARSET() {
        return new LOVBean("EPAPPCHARSET", Epappcharset.class, EPAPPCHARSET.class, new String[]{"appCode", "appName"});
    }

    /**
     * The EPTABLE loader sets no mandatory clause, so no fixed filter applies.
     */
    public static LOVBean EPTABLE() {
        return new LOVBean("EPTABLE", EpTable.class, EPTABLE.class, new String[]{"tableName", "name"});
    }

    /**
     * Uses the USER loader rather than one of its own, so it lists what USER lists.
     */
    public static LOVBean EPUSER() {
        return new LOVBean("EPUSER", EpUser.class, USER.class, new String[]{"userId", "name"});
    }

    /**
     * Its loader binds the context orgId, and PLUMASSALECUST, STKMASSALESINPUT and PLUMASINV reuse
     * it with these four fields.
     */
    public static LOVBean ITEMMAS() {
        return new LOVBean("ITEMMAS", Stkmas.class, ITEMMAS.class, new String[]{"stkId", "name", "model", "uomId"});
    }

    /**
     * The loader has no clause, so items of every organisation appear, told apart by the third
     * field, orgId.
     */
    public static LOVBean ITEMMASCROSSORG() {
        return new LOVBean("ITEMMASCROSSORG", Stkmas.class, ITEMMASCROSSORG.class, new String[]{"stkId", "name", "orgId"});
    }

    /**
     * VIPs of the home org and location (orgId, locId), which the loader reads from the home.
     */
    public static LOVBean LIMITPOSVIPMAS(String orgId, String locId) {
        // Builds the same bean as VALIDLIMITVIPS apart from the id string.
        return new LOVBean("LIMITPOSVIPMAS", PosVipMas.class, LIMITPOSVIPMAS.class, new String[]{"vipId", "name"});
    }

    /**
     * The VIPs a controlled register may take (POSN, VIP control "Y"): those of the home org and
     * location.
     */
    public static LOVBean VALIDLIMITVIPS() {
        // Shares the LIMITPOSVIPMAS loader, which binds null for both the organisation and the
        // location when no home is found.
        return new LOVBean("VALIDLIMITVIPS", PosVipMas.class, LIMITPOSVIPMAS.class, new String[]{"vipId", "name"});
    }

    /**
     * The valid VIPs of the home org (active, not expired), for POSN.
     */
    public static LOVBean VALIDATEVIPS() {
        // Uses the POSVALIDLIMITVIPS loader, not LIMITPOSVIPMAS, and differs from
        // POSVALIDLIMITVIPS only in its id.
        return new LOVBean("VALIDATEVIPS", PosVipMas.class, POSVALIDLIMITVIPS.class, new String[]{"vipId", "name"});
    }

    /**
     * The LOC loader takes the organisation from the value context's orgId.
     */
    public static LOVBean LOC() {
        return new LOVBean("LOC", EpLoc.class, LOC.class, new String[]{"locId", "name"});
    }

    /**
     * Its loader keeps the org filter of LOC and also limits rows to the home user's locations in
     * EP_USER_LOC.
     */
    public static LOVBean LOCASSIGN() {
        return new LOVBean("LOCASSIGN", EpLoc.class, LOCASSIGN.class, new String[]{"locId", "name"});
    }

    /**
     * Its loader drops the org filter of LOCASSIGN, and the bean adds orgId as the third field to
     * match.
     */
    public static LOVBean LOCASSIGNCROSSORG() {
        return new LOVBean("LOCASSIGNCROSSORG", EpLoc.class, LOCASSIGNCROSSORG.class, new String[]{"locId", "name", "orgId"});
    }

    /**
     * Picks optErrId and shows description.
     */
    public static LOVBean OPTERRMAS() {
        return new LOVBean("OPTERRMAS", Opterrmas.class, OPTERRMAS.class, new String[]{"optErrId", "description"});
    }

    /**
     * Pairs optId with description rather than name.
     */
    public static LOVBean OPTMAS() {
        return new LOVBean("OPTMAS", Optmas.class, OPTMAS.class, new String[]{"optId", "description"});
    }

    /**
     * Has the same entity, loader and fields as ORG, so only the id differs.
     */
    public static LOVBean ORGVIEW() {
        return new LOVBean("ORGVIEW", EpOrg.class, ORG.class, new String[]{"orgId", "name"});
    }

    /**
     * Picks payId and shows name.
     */
    public static LOVBean PAYTYPE() {
        return new LOVBean("PAYTYPE", Paytype.class, PAYTYPE.class, new String[]{"payId", "name"});
    }

    /**
     * Its second field is shopName, not name, and POSSHOPCROSSORG and POSSHOPALL keep that name.
     */
    public static LOVBean POSSHOP() {
        return new LOVBean("POSSHOP", PosShopMas.class, POSSHOP.class, new String[]{"shopId", "shopName"});
    }

    /**
     * Picks stkId from Stkmas with the four item fields.
     */
    public static LOVBean POSPLUMASSALE() {
        return new LOVBean("POSPLUMASSALE", Stkmas.class, POSPLUMASSALE.class, new String[]{"stkId", "name", "model", "uomId"});
    }

    /**
     * Differs from POSPLUMASSALE only in its id and loader class.
     */
    public static LOVBean POSPLUMASSALEORG() {
        return new LOVBean("POSPLUMASSALEORG", Stkmas.class, POSPLUMASSALEORG.class, new String[]{"stkId", "name", "model", "uomId"});
    }

    /**
     * This loader also backs VALIDATEVIPS with the same fields.
     */
    public static LOVBean POSVALIDLIMITVIPS() {
        return new LOVBean("POSVALIDLIMITVIPS", PosVipMas.class, POSVALIDLIMITVIPS.class, new String[]{"vipId", "name"});
    }

    /**
     * Has its own loader over PosVipMas, apart from the three VIP-limit lists above.
     */
    public static LOVBean POSVIPMAS() {
        return new LOVBean("POSVIPMAS", PosVipMas.class, POSVIPMAS.class, new String[]{"vipId", "name"});
    }

    /**
     * Picks pptypeId and shows name.
     */
    public static LOVBean PPTYPE() {
        return new LOVBean("PPTYPE", Pptype.class, PPTYPE.class, new String[]{"pptypeId", "name"});
    }

    /**
     * PROJMAS reuses this loader and these fields.
     */
    public static LOVBean PROJMASALL() {
        return new LOVBean("PROJMASALL", Projmas.class, PROJMASALL.class, new String[]{"projId", "name"});
    }

    /**
     * The cross-organisation form of PROJMASALL, adding orgId as the third field.
     */
    public static LOVBean PROJMASCROSSORGALL() {
        return new LOVBean("PROJMASCROSSORGALL", Projmas.class, PROJMASCROSSORGALL.class, new String[]{"projId", "name", "orgId"});
    }

    /**
     * Pairs resourceId with description.
     */
    public static LOVBean RESOURCE() {
        return new LOVBean("RESOURCE", Resourcemas.class, RESOURCE.class, new String[]{"resourceId", "description"});
    }

    /**
     * Pairs routeId with description.
     */
    public static LOVBean ROUTE() {
        return new LOVBean("ROUTE", Routemas.class, ROUTE.class, new String[]{"routeId", "description"});
    }

    /**
     * Pairs shiftId with description.
     */
    public static LOVBean SHIFTMAS() {
        return new LOVBean("SHIFTMAS", Shiftmas.class, SHIFTMAS.class, new String[]{"shiftId", "description"});
    }

    /**
     * STKATTR1 to STKATTR5 each pick stkattrNId and pair with a STKATTRNCROSSORG that adds orgId.
     */
    public static LOVBean STKATTR1() {
        return new LOVBean("STKATTR1", Stkattr1.class, STKATTR1.class, new String[]{"stkattr1Id", "name"});
    }

    /**
     * Adds orgId after stkattr1Id and name.
     */
    public static LOVBean STKATTR1CROSSORG() {
        return new LOVBean("STKATTR1CROSSORG", Stkattr1.class, STKATTR1CROSSORG.class, new String[]{"stkattr1Id", "name", "orgId"});
    }

    /**
     * Picks stkattr2Id and shows name.
     */
    public static LOVBean STKATTR2() {
        return new LOVBean("STKATTR2", Stkattr2.class, STKATTR2.class, new String[]{"stkattr2Id", "name"});
    }

    /**
     * Adds orgId after stkattr2Id and name.
     */
    public static LOVBean STKATTR2CROSSORG() {
        return new LOVBean("STKATTR2CROSSORG", Stkattr2.class, STKATTR2CROSSORG.class, new String[]{"stkattr2Id", "name", "orgId"});
    }

    /**
     * Picks stkattr3Id and shows name.
     */
    public static LOVBean STKATTR3() {
        return new LOVBean("STKATTR3", Stkattr3.class, STKATTR3.class, new String[]{"stkattr3Id", "name"});
    }

    /**
     * Adds orgId after stkattr3Id and name.
     */
    public static LOVBean STKATTR3CROSSORG() {
        return new LOVBean("STKATTR3CROSSORG", Stkattr3.class, STKATTR3CROSSORG.class, new String[]{"stkattr3Id", "name", "orgId"});
    }

    /**
     * Picks stkattr4Id and shows name.
     */
    public static LOVBean STKATTR4() {
        return new LOVBean("STKATTR4", Stkattr4.class, STKATTR4.class, new String[]{"stkattr4Id", "name"});
    }

    /**
     * Adds orgId after stkattr4Id and name.
     */
    public static LOVBean STKATTR4CROSSORG() {
        return new LOVBean("STKATTR4CROSSORG", Stkattr4.class, STKATTR4CROSSORG.class, new String[]{"stkattr4Id", "name", "orgId"});
    }

    /**
     * The last attribute pair; the STKATTR5DTL lists pick stkattr5 instead of stkattr5Id.
     */
    public static LOVBean STKATTR5() {
        return new LOVBean("STKATTR5", Stkattr5.class, STKATTR5.class, new String[]{"stkattr5Id", "name"});
    }

    /**
     * Adds orgId after stkattr5Id and name.
     */
    public static LOVBean STKATTR5CROSSORG() {
        return new LOVBean("STKATTR5CROSSORG", Stkattr5.class, STKATTR5CROSSORG.class, new String[]{"stkattr5Id", "name", "orgId"});
    }

    /**
     * STKSTKBRAND reuses this loader and these fields.
     */
    public static LOVBean STKBRAND() {
        return new LOVBean("STKBRAND", Stkbrand.class, STKBRAND.class, new String[]{"brandId", "name"});
    }

    /**
     * Adds orgId after brandId and name.
     */
    public static LOVBean STKBRANDCROSSORG() {
        return new LOVBean("STKBRANDCROSSORG", Stkbrand.class, STKBRANDCROSSORG.class, new String[]{"brandId", "name", "orgId"});
    }

    /**
     * STKCAT1 to STKCAT8 each have a CROSSORG twin that adds orgId and an STKSTKCATN id that
     * shares the loader.
     */
    public static LOVBean STKCAT1() {
        return new LOVBean("STKCAT1", Stkcat1.class, STKCAT1.class, new String[]{"cat1Id", "name"});
    }

    /**
     * Adds orgId after cat1Id and name.
     */
    public static LOVBean STKCAT1CROSSORG() {
        return new LOVBean("STKCAT1CROSSORG", Stkcat1.class, STKCAT1CROSSORG.class, new String[]{"cat1Id", "name", "orgId"});
    }

    /**
     * Picks cat2Id, and STKSTKCAT2 reuses this loader.
     */
    public static LOVBean STKCAT2() {
        return new LOVBean("STKCAT2", Stkcat2.class, STKCAT2.class, new String[]{"cat2Id", "name"});
    }

    public static LOVBean STKCAT2CROSSORG() {
        return new LOVBean("STKCAT2CROSSORG", Stkcat2.class, STKCAT2CROSSORG.class, new String[]{"cat2Id", "name", "orgId"});
    }

    /**
     * Picks cat3Id, and STKSTKCAT3 reuses this loader.
     */
    public static LOVBean STKCAT3() {
        return new LOVBean("STKCAT3", Stkcat3.class, STKCAT3.class, new String[]{"cat3Id", "name"});
    }

    public static LOVBean STKCAT3CROSSORG() {
        return new LOVBean("STKCAT3CROSSORG", Stkcat3.class, STKCAT3CROSSORG.class, new String[]{"cat3Id", "name", "orgId"});
    }

    /**
     * Picks cat4Id, and STKSTKCAT4 reuses this loader.
     */
    public static LOVBean STKCAT4() {
        return new LOVBean("STKCAT4", Stkcat4.class, STKCAT4.class, new String[]{"cat4Id", "name"});
    }

    public static LOVBean STKCAT4CROSSORG() {
        return new LOVBean("STKCAT4CROSSORG", Stkcat4.class, STKCAT4CROSSORG.class, new String[]{"cat4Id", "name", "orgId"});
    }

    /**
     * Picks cat5Id, and STKSTKCAT5 reuses this loader.
     */
    public static LOVBean STKCAT5() {
        return new LOVBean("STKCAT5", Stkcat5.class, STKCAT5.class, new String[]{"cat5Id", "name"});
    }

    public static LOVBean STKCAT5CROSSORG() {
        return new LOVBean("STKCAT5CROSSORG", Stkcat5.class, STKCAT5CROSSORG.class, new String[]{"cat5Id", "name", "orgId"});
    }

    /**
     * Picks cat6Id, and STKSTKCAT6 reuses this loader.
     */
    public static LOVBean STKCAT6() {
        return new LOVBean("STKCAT6", Stkcat6.class, STKCAT6.class, new String[]{"cat6Id", "name"});
    }

    public static LOVBean STKCAT6CROSSORG() {
        return new LOVBean("STKCAT6CROSSORG", Stkcat6.class, STKCAT6CROSSORG.class, new String[]{"cat6Id", "name", "orgId"});
    }

    /**
     * Picks cat7Id, and STKSTKCAT7 reuses this loader.
     */
    public static LOVBean STKCAT7() {
        return new LOVBean("STKCAT7", Stkcat7.class, STKCAT7.class, new String[]{"cat7Id", "name"});
    }

    public static LOVBean STKCAT7CROSSORG() {
        return new LOVBean("STKCAT7CROSSORG", Stkcat7.class, STKCAT7CROSSORG.class, new String[]{"cat7Id", "name", "orgId"});
    }

    /**
     * Picks cat8Id, the last category level here.
     */
    public static LOVBean STKCAT8() {
        return new LOVBean("STKCAT8", Stkcat8.class, STKCAT8.class, new String[]{"cat8Id", "name"});
    }

    /**
     * Adds orgId after cat8Id and name.
     */
    public static LOVBean STKCAT8CROSSORG() {
        return new LOVBean("STKCAT8CROSSORG", Stkcat8.class, STKCAT8CROSSORG.class, new String[]{"cat8Id", "name", "orgId"});
    }

    /**
     * This loader also serves STKUOMCROSSORG and UOMREFSTK with the same two fields.
     */
    public static LOVBean STKUOM() {
        return new LOVBean("STKUOM", Stkuom.class, STKUOM.class, new String[]{"uomId", "name"});
    }

    /**
     * Unlike every other CROSSORG id here, it uses the plain STKUOM loader and shows no orgId
     * field.
     */
    public static LOVBean STKUOMCROSSORG() {
        return new LOVBean("STKUOMCROSSORG", Stkuom.class, STKUOM.class, new String[]{"uomId", "name"});
    }

    /**
     * Has its own STOREMASALL loader, with STOREMASCROSSORGALL as its cross-organisation form.
     */
    public static LOVBean STOREMASALL() {
        return new LOVBean("STOREMASALL", Storemas.class, STOREMASALL.class, new String[]{"storeId", "name"});
    }

    /**
     * Adds orgId after storeId and name.
     */
    public static LOVBean STOREMASCROSSORGALL() {
        return new LOVBean("STOREMASCROSSORGALL", Storemas.class, STOREMASCROSSORGALL.class, new String[]{"storeId", "name", "orgId"});
    }

    /**
     * Has its own STOREVIEWDOC loader, with STOREVIEWDOCCROSSORG adding orgId.
     */
    public static LOVBean STOREVIEWDOC() {
        return new LOVBean("STOREVIEWDOC", Storemas.class, STOREVIEWDOC.class, new String[]{"storeId", "name"});
    }

    /**
     * Adds orgId after storeId and name.
     */
    public static LOVBean STOREVIEWDOCCROSSORG() {
        return new LOVBean("STOREVIEWDOCCROSSORG", Storemas.class, STOREVIEWDOCCROSSORG.class, new String[]{"storeId", "name", "orgId"});
    }

    /**
     * The SUPPLIER loader also serves SUPPLIERORG and SUPPLIEREDIT, all three with suppId and
     * name.
     */
    public static LOVBean SUPPLIER() {
        return new LOVBean("SUPPLIER", Supplier.class, SUPPLIER.class, new String[]{"suppId", "name"});
    }

    /**
     * Adds orgId after suppId and name, with its own loader.
     */
    public static LOVBean SUPPLIERCROSSORG() {
        return new LOVBean("SUPPLIERCROSSORG", Supplier.class, SUPPLIERCROSSORG.class, new String[]{"suppId", "name", "orgId"});
    }

    /**
     * TERMSUPP reuses this loader and these fields.
     */
    public static LOVBean TERM() {
        return new LOVBean("TERM", EpTerm.class, TERM.class, new String[]{"termId", "name"});
    }

    /**
     * Shows docDate and planStkId after docId instead of a name.
     */
    public static LOVBean WOMAS2_OL() {
        return new LOVBean("WOMAS2_OL", Womas.class, WOMAS2_OL.class, new String[]{"docId", "docDate", "planStkId"});
    }

    /**
     * Pairs wotypeId with description.
     */
    public static LOVBean WOTYPE() {
        return new LOVBean("WOTYPE", Wotype.class, WOTYPE.class, new String[]{"wotypeId", "description"});
    }

    /**
     * Picks iomodelId and shows name.
     */
    public static LOVBean POSIOMODEL() {
        return new LOVBean("POSIOMODEL", PosIoModel.class, POSIOMODEL.class, new String[]{"iomodelId", "name"});
    }

    /**
     * Picks printmodelId and shows name.
     */
    public static LOVBean POSPRINTMODEL() {
        return new LOVBean("POSPRINTMODEL", PosPrintModel.class, POSPRINTMODEL.class, new String[]{"printmodelId", "name"});
    }

    /**
     * Keeps shopName and adds orgId as the third field.
     */
    public static LOVBean POSSHOPCROSSORG() {
        return new LOVBean("POSSHOPCROSSORG", PosShopMas.class, POSSHOPCROSSORG.class, new String[]{"shopId", "shopName", "orgId"});
    }

    /**
     * Picks mcId from PosMcMas and shows name.
     */
    public static LOVBean POSMCCODE() {
        return new LOVBean("POSMCCODE", PosMcMas.class, POSMCCODE.class, new String[]{"mcId", "name"});
    }

    /**
     * Picks shoptypeId and shows name.
     */
    public static LOVBean SHOPTYPE() {
        return new LOVBean("SHOPTYPE", PosShoptypeMas.class, SHOPTYPE.class, new String[]{"shoptypeId", "name"});
    }

    /**
     * SHOPCAT1 to SHOPCAT8 reuse the field names cat1Id to cat8Id of STKCATN, but over the Shopcat
     * entities and with no CROSSORG twin.
     */
    public static LOVBean SHOPCAT1() {
        return new LOVBean("SHOPCAT1", Shopcat1.class, SHOPCAT1.class, new String[]{"cat1Id", "name"});
    }

    public static LOVBean SHOPCAT2() {
        return new LOVBean("SHOPCAT2", Shopcat2.class, SHOPCAT2.class, new String[]{"cat2Id", "name"});
    }

    public static LOVBean SHOPCAT3() {
        return new LOVBean("SHOPCAT3", Shopcat3.class, SHOPCAT3.class, new String[]{"cat3Id", "name"});
    }

    public static LOVBean SHOPCAT4() {
        return new LOVBean("SHOPCAT4", Shopcat4.class, SHOPCAT4.class, new String[]{"cat4Id", "name"});
    }

    public static LOVBean SHOPCAT5() {
        return new LOVBean("SHOPCAT5", Shopcat5.class, SHOPCAT5.class, new String[]{"cat5Id", "name"});
    }

    public static LOVBean SHOPCAT6() {
        return new LOVBean("SHOPCAT6", Shopcat6.class, SHOPCAT6.class, new String[]{"cat6Id", "name"});
    }

    public static LOVBean SHOPCAT7() {
        return new LOVBean("SHOPCAT7", Shopcat7.class, SHOPCAT7.class, new String[]{"cat7Id", "name"});
    }

    /**
     * The last shop category level.
     */
    public static LOVBean SHOPCAT8() {
        return new LOVBean("SHOPCAT8", Shopcat8.class, SHOPCAT8.class, new String[]{"cat8Id", "name"});
    }

    /**
     * The same bean as ITEMMAS apart from the id, so it lists items of the context organisation.
     */
    public static LOVBean PLUMASSALECUST() {
        return new LOVBean("PLUMASSALECUST", Stkmas.class, ITEMMAS.class, new String[]{"stkId", "name", "model", "uomId"});
    }

    /**
     * Also an ITEMMAS alias, with identical entity, loader and fields.
     */
    public static LOVBean STKMASSALESINPUT() {
        return new LOVBean("STKMASSALESINPUT", Stkmas.class, ITEMMAS.class, new String[]{"stkId", "name", "model", "uomId"});
    }

    /**
     * Picks stkattr1 and shows stkId third, the field STKMAS picks first.
     */
    public static LOVBean STKMASATTR1() {
        return new LOVBean("STKMASATTR1", StkmasAttr1.class, STKMASATTR1.class, new String[]{"stkattr1", "name", "stkId"});
    }

    /**
     * Picks stkattr2 and shows stkId third.
     */
    public static LOVBean STKMASATTR2() {
        return new LOVBean("STKMASATTR2", StkmasAttr2.class, STKMASATTR2.class, new String[]{"stkattr2", "name", "stkId"});
    }

    /**
     * Picks stkattr3, with stkattr3Id last, and STKATTR3DTLALL and STKATTRDTL3 show these same
     * fields.
     */
    public static LOVBean STKATTR3DTL() {
        return new LOVBean("STKATTR3DTL", Stkattr3Dtl.class, STKATTR3DTL.class, new String[]{"stkattr3", "name", "stkattr3Id"});
    }

    /**
     * Picks stkattr4, with stkattr4Id last.
     */
    public static LOVBean STKATTR4DTL() {
        return new LOVBean("STKATTR4DTL", Stkattr4Dtl.class, STKATTR4DTL.class, new String[]{"stkattr4", "name", "stkattr4Id"});
    }

    /**
     * Picks stkattr5, with stkattr5Id last.
     */
    public static LOVBean STKATTR5DTL() {
        return new LOVBean("STKATTR5DTL", Stkattr5Dtl.class, STKATTR5DTL.class, new String[]{"stkattr5", "name", "stkattr5Id"});
    }

    /**
     * Another STKUOM alias with identical fields.
     */
    public static LOVBean UOMREFSTK() {
        return new LOVBean("UOMREFSTK", Stkuom.class, STKUOM.class, new String[]{"uomId", "name"});
    }

    /**
     * Picks qcId and shows name.
     */
    public static LOVBean QC() {
        return new LOVBean("QC", Qc.class, QC.class, new String[]{"qcId", "name"});
    }

    /**
     * Identical to STKBRAND except for the id.
     */
    public static LOVBean STKSTKBRAND() {
        return new LOVBean("STKSTKBRAND", Stkbrand.class, STKBRAND.class, new String[]{"brandId", "name"});
    }

    /**
     * Identical to STKCAT1 except for the id, as are STKSTKCAT2 to STKSTKCAT8 to their STKCATN.
     */
    public static LOVBean STKSTKCAT1() {
        return new LOVBean("STKSTKCAT1", Stkcat1.class, STKCAT1.class, new String[]{"cat1Id", "name"});
    }

    public static LOVBean STKSTKCAT2() {
        return new LOVBean("STKSTKCAT2", Stkcat2.class, STKCAT2.class, new String[]{"cat2Id", "name"});
    }

    public static LOVBean STKSTKCAT3() {
        return new LOVBean("STKSTKCAT3", Stkcat3.class, STKCAT3.class, new String[]{"cat3Id", "name"});
    }

    public static LOVBean STKSTKCAT4() {
        return new LOVBean("STKSTKCAT4", Stkcat4.class, STKCAT4.class, new String[]{"cat4Id", "name"});
    }

    public static LOVBean STKSTKCAT5() {
        return new LOVBean("STKSTKCAT5", Stkcat5.class, STKCAT5.class, new String[]{"cat5Id", "name"});
    }

    public static LOVBean STKSTKCAT6() {
        return new LOVBean("STKSTKCAT6", Stkcat6.class, STKCAT6.class, new String[]{"cat6Id", "name"});
    }

    public static LOVBean STKSTKCAT7() {
        return new LOVBean("STKSTKCAT7", Stkcat7.class, STKCAT7.class, new String[]{"cat7Id", "name"});
    }

    /**
     * The last STKSTKCAT alias.
     */
    public static LOVBean STKSTKCAT8() {
        return new LOVBean("STKSTKCAT8", Stkcat8.class, STKCAT8.class, new String[]{"cat8Id", "name"});
    }

    /**
     * Picks hsId, and STKHSNAME uses the same loader.
     */
    public static LOVBean STKHS() {
        return new LOVBean("STKHS", Stkhs.class, STKHS.class, new String[]{"hsId", "name"});
    }

    /**
     * Lists the same two fields as STKHS in reverse order, so name becomes the picked value and
     * hsId is shown beside it.
     */
    public static LOVBean STKHSNAME() {
        return new LOVBean("STKHSNAME", Stkhs.class, STKHS.class, new String[]{"name", "hsId"});
    }

    /**
     * Picks stkmaspurId and shows name.
     */
    public static LOVBean STKMASPUR() {
        return new LOVBean("STKMASPUR", Stkmaspur.class, STKMASPUR.class, new String[]{"stkmaspurId", "name"});
    }

    /**
     * Picks stkmassaleId and shows name.
     */
    public static LOVBean STKMASSALE() {
        return new LOVBean("STKMASSALE", Stkmassale.class, STKMASSALE.class, new String[]{"stkmassaleId", "name"});
    }

    /**
     * Picks whpackageId and shows name.
     */
    public static LOVBean WHPACKAGE() {
        return new LOVBean("WHPACKAGE", Whpackage.class, WHPACKAGE.class, new String[]{"whpackageId", "name"});
    }

    /**
     * Uses the nested INVREFMAS.Ref1, so its loader binds REF_NO 1, and INVREFMAS2 to INVREFMAS32
     * follow the same pattern with RefN.
     */
    public static LOVBean INVREFMAS1() {
        return new LOVBean("INVREFMAS1", Invrefmas.class, INVREFMAS.Ref1.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS2() {
        return new LOVBean("INVREFMAS2", Invrefmas.class, INVREFMAS.Ref2.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS3() {
        return new LOVBean("INVREFMAS3", Invrefmas.class, INVREFMAS.Ref3.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS4() {
        return new LOVBean("INVREFMAS4", Invrefmas.class, INVREFMAS.Ref4.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS5() {
        return new LOVBean("INVREFMAS5", Invrefmas.class, INVREFMAS.Ref5.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS6() {
        return new LOVBean("INVREFMAS6", Invrefmas.class, INVREFMAS.Ref6.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS7() {
        return new LOVBean("INVREFMAS7", Invrefmas.class, INVREFMAS.Ref7.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS8() {
        return new LOVBean("INVREFMAS8", Invrefmas.class, INVREFMAS.Ref8.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS9() {
        return new LOVBean("INVREFMAS9", Invrefmas.class, INVREFMAS.Ref9.class, new String[]{"refId", "name"});
    }

    /**
     * Ref10 binds the int 10, a number rather than a padded string.
     */
    public static LOVBean INVREFMAS10() {
        return new LOVBean("INVREFMAS10", Invrefmas.class, INVREFMAS.Ref10.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS11() {
        return new LOVBean("INVREFMAS11", Invrefmas.class, INVREFMAS.Ref11.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS12() {
        return new LOVBean("INVREFMAS12", Invrefmas.class, INVREFMAS.Ref12.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS13() {
        return new LOVBean("INVREFMAS13", Invrefmas.class, INVREFMAS.Ref13.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS14() {
        return new LOVBean("INVREFMAS14", Invrefmas.class, INVREFMAS.Ref14.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS15() {
        return new LOVBean("INVREFMAS15", Invrefmas.class, INVREFMAS.Ref15.class, new String[]{"refId", "name"});
    }

    /**
     * Ref16 binds 16 as the REF_NO.
     */
    public static LOVBean INVREFMAS16() {
        return new LOVBean("INVREFMAS16", Invrefmas.class, INVREFMAS.Ref16.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS17() {
        return new LOVBean("INVREFMAS17", Invrefmas.class, INVREFMAS.Ref17.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS18() {
        return new LOVBean("INVREFMAS18", Invrefmas.class, INVREFMAS.Ref18.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS19() {
        return new LOVBean("INVREFMAS19", Invrefmas.class, INVREFMAS.Ref19.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS20() {
        return new LOVBean("INVREFMAS20", Invrefmas.class, INVREFMAS.Ref20.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS21() {
        return new LOVBean("INVREFMAS21", Invrefmas.class, INVREFMAS.Ref21.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS22() {
        return new LOVBean("INVREFMAS22", Invrefmas.class, INVREFMAS.Ref22.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS23() {
        return new LOVBean("INVREFMAS23", Invrefmas.class, INVREFMAS.Ref23.class, new String[]{"refId", "name"});
    }

    /**
     * Ref24 binds 24 as the REF_NO.
     */
    public static LOVBean INVREFMAS24() {
        return new LOVBean("INVREFMAS24", Invrefmas.class, INVREFMAS.Ref24.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS25() {
        return new LOVBean("INVREFMAS25", Invrefmas.class, INVREFMAS.Ref25.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS26() {
        return new LOVBean("INVREFMAS26", Invrefmas.class, INVREFMAS.Ref26.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS27() {
        return new LOVBean("INVREFMAS27", Invrefmas.class, INVREFMAS.Ref27.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS28() {
        return new LOVBean("INVREFMAS28", Invrefmas.class, INVREFMAS.Ref28.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS29() {
        return new LOVBean("INVREFMAS29", Invrefmas.class, INVREFMAS.Ref29.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS30() {
        return new LOVBean("INVREFMAS30", Invrefmas.class, INVREFMAS.Ref30.class, new String[]{"refId", "name"});
    }

    public static LOVBean INVREFMAS31() {
        return new LOVBean("INVREFMAS31", Invrefmas.class, INVREFMAS.Ref31.class, new String[]{"refId", "name"});
    }

    /**
     * The last INVREFMAS id, which matches the last nested class, Ref32.
     */
    public static LOVBean INVREFMAS32() {
        return new LOVBean("INVREFMAS32", Invrefmas.class, INVREFMAS.Ref32.class, new String[]{"refId", "name"});
    }

    /**
     * Uses the ACCMAS loader and fields, so it equals ACCMAS except for the id.
     */
    public static LOVBean ACCMASEDIT() {
        return new LOVBean("ACCMASEDIT", com.bririren.pst.entity.Accmas.class, ACCMAS.class, new String[]{"accId", "name"});
    }

    /**
     * Has its own ACCMASINTERCO loader over Accmas.
     */
    public static LOVBean ACCMASINTERCO() {
        return new LOVBean("ACCMASINTERCO", com.bririren.pst.entity.Accmas.class, ACCMASINTERCO.class, new String[]{"accId", "name"});
    }

    /**
     * Picks titleId from Crmtitle and shows name.
     */
    public static LOVBean CRMTITLE() {
        return new LOVBean("CRMTITLE", com.bririren.pst.entity.Crmtitle.class, CRMTITLE.class, new String[]{"titleId", "name"});
    }

    /**
     * Its entity comes from com.bririren.beans, and csFlg, the third field, is shown only in this
     * Csaccmas list.
     */
    public static LOVBean CSACCMAS2() {
        return new LOVBean("CSACCMAS2", com.bririren.beans.Csaccmas.class, CSACCMAS2.class, new String[]{"csId", "name", "csFlg"});
    }

    /**
     * Shows csId and name through its own loader.
     */
    public static LOVBean CSACCMASDRCRTYPE() {
        return new LOVBean("CSACCMASDRCRTYPE", com.bririren.beans.Csaccmas.class, CSACCMASDRCRTYPE.class, new String[]{"csId", "name"});
    }

    /**
     * Shows csId and name through its own loader.
     */
    public static LOVBean CSACCMASARACCTYPE() {
        return new LOVBean("CSACCMASARACCTYPE", com.bririren.beans.Csaccmas.class, CSACCMASARACCTYPE.class, new String[]{"csId", "name"});
    }

    /**
     * Shows csId and name through its own loader.
     */
    public static LOVBean CSACCMASINTERCOACCTYPE() {
        return new LOVBean("CSACCMASINTERCOACCTYPE", com.bririren.beans.Csaccmas.class, CSACCMASINTERCOACCTYPE.class, new String[]{"csId", "name"});
    }

    /**
     * Picks bankId and shows name.
     */
    public static LOVBean BANKMAS() {
        return new LOVBean("BANKMAS", com.bririren.pst.entity.Bankmas.class, BANKMAS.class, new String[]{"bankId", "name"});
    }

    /**
     * Picks subBankId from BankmasSub and shows name.
     */
    public static LOVBean BANKMASSUBCHK() {
        return new LOVBean("BANKMASSUBCHK", com.bririren.pst.entity.BankmasSub.class, BANKMASSUBCHK.class, new String[]{"subBankId", "name"});
    }

    /**
     * Picks recKey first, so the chosen value is that key, while docId, docDate and remark are
     * shown beside it.
     */
    public static LOVBean TRNFROMOINVMAS() {
        return new LOVBean("TRNFROMOINVMAS", com.bririren.beans.TrnFromOinvmas.class, TRNFROMOINVMAS.class, new String[]{"recKey", "docId", "docDate", "remark"});
    }

    /**
     * Picks csrcloseId and shows name.
     */
    public static LOVBean CSRCLOSE() {
        return new LOVBean("CSRCLOSE", com.bririren.pst.entity.Csrclose.class, CSRCLOSE.class, new String[]{"csrcloseId", "name"});
    }

    /**
     * Picks csrtypeId and shows name.
     */
    public static LOVBean CSRTYPE() {
        return new LOVBean("CSRTYPE", com.bririren.pst.entity.Csrtype.class, CSRTYPE.class, new String[]{"csrtypeId", "name"});
    }

    /**
     * Picks educationId from VipEducation and shows name.
     */
    public static LOVBean EDUCATION() {
        return new LOVBean("EDUCATION", com.bririren.pst.entity.VipEducation.class, EDUCATION.class, new String[]{"educationId", "name"});
    }

    /**
     * The INCOME loader has an empty clause, so no fixed filter limits the VipIncome rows.
     */
    public static LOVBean INCOME() {
        return new LOVBean("INCOME", com.bririren.pst.entity.VipIncome.class, INCOME.class, new String[]{"incomeId", "name"});
    }

    /**
     * Picks marriageId and shows name.
     */
    public static LOVBean MARRIAGE() {
        return new LOVBean("MARRIAGE", com.bririren.pst.entity.VipMarriage.class, MARRIAGE.class, new String[]{"marriageId", "name"});
    }

    /**
     * Picks occupationId and shows name.
     */
    public static LOVBean OCCUPATION() {
        return new LOVBean("OCCUPATION", com.bririren.pst.entity.VipOccupation.class, OCCUPATION.class, new String[]{"occupationId", "name"});
    }

    /**
     * Picks professionId and shows name.
     */
    public static LOVBean PROFESSION() {
        return new LOVBean("PROFESSION", com.bririren.pst.entity.VipProfession.class, PROFESSION.class, new String[]{"professionId", "name"});
    }

    /**
     * Picks sourceId from VipSource and shows name.
     */
    public static LOVBean SOURCE() {
        return new LOVBean("SOURCE", com.bririren.pst.entity.VipSource.class, SOURCE.class, new String[]{"sourceId", "name"});
    }

    /**
     * Picks zoneId from EpZone and shows name.
     */
    public static LOVBean ZONE() {
        return new LOVBean("ZONE", com.bririren.pst.entity.EpZone.class, ZONE.class, new String[]{"zoneId", "name"});
    }

    /**
     * Its loader takes orgId from the value context and requires STATUS_FLG 'A', whereas
     * INPUTTAXORG uses the home organisation.
     */
    public static LOVBean INPUTTAXACTIVE() {
        return new LOVBean("INPUTTAXACTIVE", com.bririren.pst.entity.EpTax.class, INPUTTAXACTIVE.class, new String[]{"taxId", "name", "taxRate"});
    }

    /**
     * Its loader filters by intercoOrgId from the value context, so the rows follow that value
     * rather than orgId.
     */
    public static LOVBean INTERCOLOCOFORG() {
        return new LOVBean("INTERCOLOCOFORG", com.bririren.pst.entity.EpLoc.class, INTERCOLOCOFORG.class, new String[]{"locId", "name"});
    }

    /**
     * Picks orgId from EpOrg through its own ORGSELFOUT loader.
     */
    public static LOVBean ORGSELFOUT() {
        return new LOVBean("ORGSELFOUT", com.bririren.pst.entity.EpOrg.class, ORGSELFOUT.class, new String[]{"orgId", "name"});
    }

    /**
     * Pairs classId with className rather than name.
     */
    public static LOVBean POSCLASS() {
        return new LOVBean("POSCLASS", com.bririren.pst.entity.PosVipClass.class, POSCLASS.class, new String[]{"classId", "className"});
    }

    /**
     * Picks pmId from PosPayMethod and shows name.
     */
    public static LOVBean POSPM() {
        return new LOVBean("POSPM", com.bririren.pst.entity.PosPayMethod.class, POSPM.class, new String[]{"pmId", "name"});
    }

    /**
     * Differs from POSPM only in its id and loader class.
     */
    public static LOVBean POSPM2() {
        return new LOVBean("POSPM2", com.bririren.pst.entity.PosPayMethod.class, POSPM2.class, new String[]{"pmId", "name"});
    }

    /**
     * Keeps the shopName field of POSSHOP.
     */
    public static LOVBean POSSHOPALL() {
        return new LOVBean("POSSHOPALL", com.bririren.pst.entity.PosShopMas.class, POSSHOPALL.class, new String[]{"shopId", "shopName"});
    }

    /**
     * Uses the TERM loader and fields, so it differs from TERM only in its id.
     */
    public static LOVBean TERMSUPP() {
        return new LOVBean("TERMSUPP", com.bririren.pst.entity.EpTerm.class, TERM.class, new String[]{"termId", "name"});
    }

    /**
     * VIPSELF1 to VIPSELF8 each pick selfNId from VipSelfmasN through their own loader.
     */
    public static LOVBean VIPSELF1() {
        return new LOVBean("VIPSELF1", com.bririren.pst.entity.VipSelfmas1.class, VIPSELF1.class, new String[]{"self1Id", "name"});
    }

    public static LOVBean VIPSELF2() {
        return new LOVBean("VIPSELF2", com.bririren.pst.entity.VipSelfmas2.class, VIPSELF2.class, new String[]{"self2Id", "name"});
    }

    public static LOVBean VIPSELF3() {
        return new LOVBean("VIPSELF3", com.bririren.pst.entity.VipSelfmas3.class, VIPSELF3.class, new String[]{"self3Id", "name"});
    }

    public static LOVBean VIPSELF4() {
        return new LOVBean("VIPSELF4", com.bririren.pst.entity.VipSelfmas4.class, VIPSELF4.class, new String[]{"self4Id", "name"});
    }

    public static LOVBean VIPSELF5() {
        return new LOVBean("VIPSELF5", com.bririren.pst.entity.VipSelfmas5.class, VIPSELF5.class, new String[]{"self5Id", "name"});
    }

    public static LOVBean VIPSELF6() {
        return new LOVBean("VIPSELF6", com.bririren.pst.entity.VipSelfmas6.class, VIPSELF6.class, new String[]{"self6Id", "name"});
    }

    public static LOVBean VIPSELF7() {
        return new LOVBean("VIPSELF7", com.bririren.pst.entity.VipSelfmas7.class, VIPSELF7.class, new String[]{"self7Id", "name"});
    }

    /**
     * The last VIPSELF list.
     */
    public static LOVBean VIPSELF8() {
        return new LOVBean("VIPSELF8", com.bririren.pst.entity.VipSelfmas8.class, VIPSELF8.class, new String[]{"self8Id", "name"});
    }

    /**
     * Picks suppliergroupId and shows name.
     */
    public static LOVBean SUPPLIERGROUP() {
        return new LOVBean("SUPPLIERGROUP", Suppliergroup.class, SUPPLIERGROUP.class, new String[]{"suppliergroupId", "name"});
    }

    /**
     * A SUPPLIER alias with identical entity, loader and fields.
     */
    public static LOVBean SUPPLIERORG() {
        return new LOVBean("SUPPLIERORG", Supplier.class, SUPPLIER.class, new String[]{"suppId", "name"});
    }

    /**
     * A CUSTOMER alias with identical entity, loader and fields.
     */
    public static LOVBean CUSTOMERORG() {
        return new LOVBean("CUSTOMERORG", Customer.class, CUSTOMER.class, new String[]{"custId", "name"});
    }

    /**
     * Another ITEMMAS alias, listing items of the context organisation.
     */
    public static LOVBean PLUMASINV() {
        return new LOVBean("PLUMASINV", Stkmas.class, ITEMMAS.class, new String[]{"stkId", "name", "model", "uomId"});
    }

    /**
     * Its entity comes from com.bririren.beans, and its fields match the four of ITEMMAS, but it
     * has its own loader.
     */
    public static LOVBean POSTMPITEMSKU() {
        return new LOVBean("POSTMPITEMSKU", Postmpitemsku.class, POSTMPITEMSKU.class, new String[]{"stkId", "name", "model", "uomId"});
    }

    /**
     * Its loader binds the home organisation's orgId.
     */
    public static LOVBean INVMOVE() {
        return new LOVBean("INVMOVE", Invmove.class, INVMOVE.class, new String[]{"invmoveId", "name"});
    }

    /**
     * Its loader keeps TAX_TYPE 'I' rows of the home organisation, and OUTPUTTAXORG uses the same
     * entity and fields with its own loader.
     */
    public static LOVBean INPUTTAXORG() {
        return new LOVBean("INPUTTAXORG", EpTax.class, INPUTTAXORG.class, new String[]{"taxId", "name", "taxRate"});
    }

    /**
     * Has the three tax fields, with taxRate last.
     */
    public static LOVBean OUTPUTTAXORG() {
        return new LOVBean("OUTPUTTAXORG", EpTax.class, OUTPUTTAXORG.class, new String[]{"taxId", "name", "taxRate"});
    }

    /**
     * Identical to STKGL except for the id.
     */
    public static LOVBean STKGLORG() {
        return new LOVBean("STKGLORG", Stkgl.class, STKGL.class, new String[]{"stkglId", "name"});
    }

    /**
     * Shows the same two fields as EPAPPCHARSET, but over EpApp.
     */
    public static LOVBean EPAPP() {
        return new LOVBean("EPAPP", EpApp.class, EPAPP.class, new String[]{"appCode", "appName"});
    }

    /**
     * Its loader has no filter, while LINEMETA shares the entity and fields but keeps only forms
     * whose REF_FORM_ID equals the context formId.
     */
    public static LOVBean FORMMETA() {
        return new LOVBean("FORMMETA", FormMeta.class, FORMMETA.class, new String[]{"formId", "formName"});
    }

    /**
     * Binds the context formId to REF_FORM_ID.
     */
    public static LOVBean LINEMETA() {
        return new LOVBean("LINEMETA", FormMeta.class, LINEMETA.class, new String[]{"formId", "formName"});
    }

    /**
     * The LOV loader adds no fixed filter.
     */
    public static LOVBean LOV() {
        return new LOVBean("LOV", Lov.class, LOV.class, new String[]{"lovId", "name"});
    }

    /**
     * Picks wfId, the field that WFNODE shows third.
     */
    public static LOVBean WFMAS() {
        return new LOVBean("WFMAS", Wfmas.class, WFMAS.class, new String[]{"wfId", "name"});
    }

    /**
     * Shows wfId after name, so each node row names its wfId.
     */
    public static LOVBean WFNODE() {
        return new LOVBean("WFNODE", Wfnode.class, WFNODE.class, new String[]{"nodeId", "name", "wfId"});
    }

    /**
     * A private constructor, so the class is never instantiated and every member is a static
     * factory.
     */
    private LOVBeanMarks() {
    }

    /**
     * Picks propertyId and shows name.
     */
    public static LOVBean PROPERTYMAS() {
        return new LOVBean("PROPERTYMAS", Propertymas.class, PROPERTYMAS.class, new String[]{"propertyId", "name"});
    }

    /**
     * Its loader also serves ACCMASEDIT.
     */
    public static LOVBean ACCMAS() {
        return new LOVBean("ACCMAS", Accmas.class, ACCMAS.class, new String[]{"accId", "name"});
    }

    /**
     * Has its own ACCMASBANK loader over Accmas.
     */
    public static LOVBean ACCMASBANK() {
        return new LOVBean("ACCMASBANK", Accmas.class, ACCMASBANK.class, new String[]{"accId", "name"});
    }

    /**
     * Has its own loader, and with STOREMASORG, STOREMASALL, STOREVIEWDOC and STOREMASLOC makes
     * five store lists without orgId.
     */
    public static LOVBean STOREMAS() {
        return new LOVBean("STOREMAS", Storemas.class, STOREMAS.class, new String[]{"storeId", "name"});
    }

    /**
     * Has its own STOREMASLOC loader and the same two fields.
     */
    public static LOVBean STOREMASLOC() {
        return new LOVBean("STOREMASLOC", Storemas.class, STOREMASLOC.class, new String[]{"storeId", "name"});
    }

    /**
     * The EPBIMPSETUP loader has an empty clause.
     */
    public static LOVBean EPBIMPSETUP() {
        return new LOVBean("EPBIMPSETUP", Epbimpsetup.class, EPBIMPSETUP.class, new String[]{"impId", "name"});
    }

    /**
     * A DEPT alias with identical fields.
     */
    public static LOVBean DEPTEDIT() {
        return new LOVBean("DEPTEDIT", EpDept.class, DEPT.class, new String[]{"deptId", "name"});
    }

    /**
     * An EMP alias with identical fields.
     */
    public static LOVBean EMPEDIT() {
        return new LOVBean("EMPEDIT", EpEmp.class, EMP.class, new String[]{"empId", "name"});
    }

    /**
     * Uses the PROJMASALL loader and fields.
     */
    public static LOVBean PROJMAS() {
        return new LOVBean("PROJMAS", Projmas.class, PROJMASALL.class, new String[]{"projId", "name"});
    }

    /**
     * Picks reasonId and shows name.
     */
    public static LOVBean UNDOPOSTREASON() {
        return new LOVBean("UNDOPOSTREASON", com.bririren.pst.entity.Undopostreason.class, UNDOPOSTREASON.class, new String[]{"reasonId", "name"});
    }

    /**
     * Picks binId and shows name.
     */
    public static LOVBean WHBINMAS() {
        return new LOVBean("WHBINMAS", com.bririren.pst.entity.Whbinmas.class, WHBINMAS.class, new String[]{"binId", "name"});
    }

    /**
     * Picks truckId and shows name.
     */
    public static LOVBean TRUCKMAS() {
        return new LOVBean("TRUCKMAS", com.bririren.pst.entity.Truckmas.class, TRUCKMAS.class, new String[]{"truckId", "name"});
    }

    /**
     * Each GLANAIDnn uses the GLANAIDnn loader, which fixes GLANA_ID to the string nn, and all ten
     * share GlanaDtl with anaId and name.
     */
    public static LOVBean GLANAID01() {
        return new LOVBean("GLANAID01", com.bririren.pst.entity.GlanaDtl.class, GLANAID01.class, new String[]{"anaId", "name"});
    }

    public static LOVBean GLANAID02() {
        return new LOVBean("GLANAID02", com.bririren.pst.entity.GlanaDtl.class, GLANAID02.class, new String[]{"anaId", "name"});
    }

    public static LOVBean GLANAID03() {
        return new LOVBean("GLANAID03", com.bririren.pst.entity.GlanaDtl.class, GLANAID03.class, new String[]{"anaId", "name"});
    }

    public static LOVBean GLANAID04() {
        return new LOVBean("GLANAID04", com.bririren.pst.entity.GlanaDtl.class, GLANAID04.class, new String[]{"anaId", "name"});
    }

    public static LOVBean GLANAID05() {
        return new LOVBean("GLANAID05", com.bririren.pst.entity.GlanaDtl.class, GLANAID05.class, new String[]{"anaId", "name"});
    }

    public static LOVBean GLANAID06() {
        return new LOVBean("GLANAID06", com.bririren.pst.entity.GlanaDtl.class, GLANAID06.class, new String[]{"anaId", "name"});
    }

    public static LOVBean GLANAID07() {
        return new LOVBean("GLANAID07", com.bririren.pst.entity.GlanaDtl.class, GLANAID07.class, new String[]{"anaId", "name"});
    }

    public static LOVBean GLANAID08() {
        return new LOVBean("GLANAID08", com.bririren.pst.entity.GlanaDtl.class, GLANAID08.class, new String[]{"anaId", "name"});
    }

    public static LOVBean GLANAID09() {
        return new LOVBean("GLANAID09", com.bririren.pst.entity.GlanaDtl.class, GLANAID09.class, new String[]{"anaId", "name"});
    }

    /**
     * The last analysis list, bound to "10".
     */
    public static LOVBean GLANAID10() {
        return new LOVBean("GLANAID10", com.bririren.pst.entity.GlanaDtl.class, GLANAID10.class, new String[]{"anaId", "name"});
    }

    /**
     * The only id here with a single field, so remark is also the picked value.
     */
    public static LOVBean EPREMARK() {
        return new LOVBean("EPREMARK", EpRemark.class, EPREMARK.class, new String[]{"remark"});
    }

    /**
     * Has five fields, the most of any id here, matching the GWOMAS_OL loader, with docId picked.
     */
    public static LOVBean GWOMAS_OL() {
        return new LOVBean("GWOMAS_OL", Gwomas.class, GWOMAS_OL.class, new String[]{"docId", "stkId", "stkName", "custId", "custName"});
    }

    /**
     * Picks stkattr1, with stkattr1Id last.
     */
    public static LOVBean STKATTR1DTL() {
        return new LOVBean("STKATTR1DTL", Stkattr1Dtl.class, STKATTR1DTL.class, new String[]{"stkattr1", "name", "stkattr1Id"});
    }

    /**
     * Picks stkattr2, with stkattr2Id last.
     */
    public static LOVBean STKATTR2DTL() {
        return new LOVBean("STKATTR2DTL", Stkattr2Dtl.class, STKATTR2DTL.class, new String[]{"stkattr2", "name", "stkattr2Id"});
    }

    /**
     * Uses the STKATTR1DTL loader and fields, so it differs from STKATTR1DTL only in its id.
     */
    public static LOVBean STKATTR1DTLALL() {
        return new LOVBean("STKATTR1DTLALL", Stkattr1Dtl.class, STKATTR1DTL.class, new String[]{"stkattr1", "name", "stkattr1Id"});
    }

    /**
     * Same as STKATTR2DTL except for the id.
     */
    public static LOVBean STKATTR2DTLALL() {
        return new LOVBean("STKATTR2DTLALL", Stkattr2Dtl.class, STKATTR2DTL.class, new String[]{"stkattr2", "name", "stkattr2Id"});
    }

    /**
     * Same as STKATTR3DTL except for the id.
     */
    public static LOVBean STKATTR3DTLALL() {
        return new LOVBean("STKATTR3DTLALL", Stkattr3Dtl.class, STKATTR3DTL.class, new String[]{"stkattr3", "name", "stkattr3Id"});
    }

    /**
     * Same as STKATTR4DTL except for the id.
     */
    public static LOVBean STKATTR4DTLALL() {
        return new LOVBean("STKATTR4DTLALL", Stkattr4Dtl.class, STKATTR4DTL.class, new String[]{"stkattr4", "name", "stkattr4Id"});
    }

    /**
     * Same as STKATTR5DTL except for the id.
     */
    public static LOVBean STKATTR5DTLALL() {
        return new LOVBean("STKATTR5DTLALL", Stkattr5Dtl.class, STKATTR5DTL.class, new String[]{"stkattr5", "name", "stkattr5Id"});
    }

    /**
     * Picks stkId, so the chosen value is a stock id, with bomType shown third.
     */
    public static LOVBean BOMMAS() {
        return new LOVBean("BOMMAS", Bommas.class, BOMMAS.class, new String[]{"stkId", "name", "bomType"});
    }

    /**
     * Has its own STKATTRDTL3 loader but the same entity and fields as STKATTR3DTL.
     */
    public static LOVBean STKATTRDTL3() {
        return new LOVBean("STKATTRDTL3", Stkattr3Dtl.class, STKATTRDTL3.class, new String[]{"stkattr3", "name", "stkattr3Id"});
    }

    /**
     * Has its own loader, with the fields of STKATTR4DTL.
     */
    public static LOVBean STKATTRDTL4() {
        return new LOVBean("STKATTRDTL4", Stkattr4Dtl.class, STKATTRDTL4.class, new String[]{"stkattr4", "name", "stkattr4Id"});
    }

    /**
     * Has its own loader, with the fields of STKATTR5DTL.
     */
    public static LOVBean STKATTRDTL5() {
        return new LOVBean("STKATTRDTL5", Stkattr5Dtl.class, STKATTRDTL5.class, new String[]{"stkattr5", "name", "stkattr5Id"});
    }

    /**
     * Reuses the STKATTR2DTL loader and fields.
     */
    public static LOVBean STKATTR2GORDERASSIGN() {
        return new LOVBean("STKATTR2GORDERASSIGN", Stkattr2Dtl.class, STKATTR2DTL.class, new String[]{"stkattr2", "name", "stkattr2Id"});
    }

    /**
     * A SUPPLIER alias with identical fields.
     */
    public static LOVBean SUPPLIEREDIT() {
        return new LOVBean("SUPPLIEREDIT", Supplier.class, SUPPLIER.class, new String[]{"suppId", "name"});
    }

    /**
     * Picks stkIdCust first and shows stkId and custId after it.
     */
    public static LOVBean STKMASCUST() {
        return new LOVBean("STKMASCUST", StkmasCust.class, STKMASCUST.class, new String[]{"stkIdCust", "stkId", "custId"});
    }

    /**
     * Picks tradeId and shows name.
     */
    public static LOVBean TRADE() {
        return new LOVBean("TRADE", com.bririren.pst.entity.Trade.class, TRADE.class, new String[]{"tradeId", "name"});
    }

    /**
     * Picks transportId and shows name.
     */
    public static LOVBean TRANSPORT() {
        return new LOVBean("TRANSPORT", com.bririren.pst.entity.Transport.class, TRANSPORT.class, new String[]{"transportId", "name"});
    }

    /**
     * Picks campaignId from Crmcampaign and shows name.
     */
    public static LOVBean CRMCAMPAIGN() {
        return new LOVBean("CRMCAMPAIGN", com.bririren.pst.entity.Crmcampaign.class, CRMCAMPAIGN.class, new String[]{"campaignId", "name"});
    }

    /**
     * Picks saletypeId and shows name.
     */
    public static LOVBean SALETYPE() {
        return new LOVBean("SALETYPE", com.bririren.pst.entity.Saletype.class, SALETYPE.class, new String[]{"saletypeId", "name"});
    }

    /**
     * SALESCAT1 to SALESCAT3 pick salescatNId through their own loaders.
     */
    public static LOVBean SALESCAT1() {
        return new LOVBean("SALESCAT1", com.bririren.pst.entity.Salescat1.class, SALESCAT1.class, new String[]{"salescat1Id", "name"});
    }

    public static LOVBean SALESCAT2() {
        return new LOVBean("SALESCAT2", com.bririren.pst.entity.Salescat2.class, SALESCAT2.class, new String[]{"salescat2Id", "name"});
    }

    public static LOVBean SALESCAT3() {
        return new LOVBean("SALESCAT3", com.bririren.pst.entity.Salescat3.class, SALESCAT3.class, new String[]{"salescat3Id", "name"});
    }

    /**
     * Picks bookId from Sbookmas and shows name.
     */
    public static LOVBean SBOOKMAS() {
        return new LOVBean("SBOOKMAS", com.bririren.pst.entity.Sbookmas.class, SBOOKMAS.class, new String[]{"bookId", "name"});
    }

    /**
     * Picks mlvesselId and shows name.
     */
    public static LOVBean MLVESSEL() {
        return new LOVBean("MLVESSEL", com.bririren.pst.entity.Mlvessel.class, MLVESSEL.class, new String[]{"mlvesselId", "name"});
    }

    /**
     * Picks markingId and shows name.
     */
    public static LOVBean MARKING() {
        return new LOVBean("MARKING", com.bririren.pst.entity.Marking.class, MARKING.class, new String[]{"markingId", "name"});
    }

    /**
     * Pairs timeslotId with timeframe rather than name.
     */
    public static LOVBean TIMESLOT() {
        return new LOVBean("TIMESLOT", com.bririren.pst.entity.DeliveryTimelot.class, TIMESLOT.class, new String[]{"timeslotId", "timeframe"});
    }

    /**
     * Has the same entity and fields as OUTPUTTAXORG, but its own OUTPUTTAX loader.
     */
    public static LOVBean OUTPUTTAX() {
        return new LOVBean("OUTPUTTAX", com.bririren.pst.entity.EpTax.class, OUTPUTTAX.class, new String[]{"taxId", "name", "taxRate"});
    }
}
