/*
 * Builds and runs an enquiry screen over TmpStkmas records, with a single Block as its data
 * source. Field initializers run in order before the constructor body: applicationHome is built
 * from the shared session values, the block is configured from it, and the Enquiry is wrapped
 * around that block. The constructor then registers value contexts, sets a field-to-privilege
 * security control, builds the view from client configuration, and installs an import action and a
 * stock-quantity action on it. Through ValueContext, the class also supplies a mandatory
 * organisation filter that restricts rows to the current organisation or to rows with no
 * organisation.
 */
package com.solrolin.app.stkimp;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.NotNullValidator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.Qc;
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
import com.bririren.pst.entity.Stkhs;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.Stkmaspur;
import com.bririren.pst.entity.Stkmassale;
import com.bririren.pst.entity.Stkuom;
import com.bririren.pst.entity.TmpStkmas;
import com.bririren.pst.entity.Whpackage;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Serves as the application entry and also as one of the Enquiry's value contexts, so the enquiry
 * can ask this object for the "mandatoryCriteriaItems" value.
 */
public class STKIMP extends AbstractApplication implements ValueContext {

    /**
     * Returns the session home that was created when the field initialized, so the same org, user
     * and locale values are seen by the block defaults, the mandatory criteria and the import
     * action.
     */
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    /**
     * Stays null only if the constructor failed before buildEnquiryView returned; once the object
     * exists it is the built view.
     */
    public View getApplicationView() {
        return enquiryView;
    }

    /**
     * Builds a new one-element array on every call, so callers that change the array do not affect
     * the block list.
     */
    public Block[] getBlocks() {
        return new Block[]{tmpStkmasBlock};
    }

    /**
     * closeCondition is not read; the result depends only on whether the view's cleanup throws.
     */
    public int close(int closeCondition) {
        try {
            enquiryView.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }

    @Override
    public String getConextName() {
        // Uses the fully qualified class name, so with this package the context is named
        // "com.solrolin.app.stkimp.STKIMP".
        return this.getClass().getName();
    }

    @Override
    public Object getContextValue(String valueId) {
        // Only the id "mandatoryCriteriaItems" is answered; every other id falls through to null,
        // which the enquiry receives as "no value from this context".
        if ("mandatoryCriteriaItems".equals(valueId)) {
            return getMandatoryCriteriaItems();
        }
        return null;
    }

    public List<CriteriaItem> getMandatoryCriteriaItems() {
        // A new list is built on each call, so the org id is read again from applicationHome every
        // time rather than cached.
        List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<CriteriaItem>();
        String orgId = applicationHome.getOrgId();
        // The single placeholder is bound by addValue below; for an org id of "A01" the criterion
        // matches rows whose ORG_ID is NULL, the empty string, or 'A01'. Rows of other
        // organisations are excluded.
        CriteriaItem orgIdCriteriaItem = new CriteriaItem("(ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ?)");
        orgIdCriteriaItem.addValue(orgId);
        mandatoryCriteriaItems.add(orgIdCriteriaItem);
        return mandatoryCriteriaItems;
    }

    /**
     * Called from a field initializer, so it runs before the constructor body; it depends on
     * applicationHome already being set, which holds only because that field is declared above
     * tmpStkmasBlock.
     */
    private Block createTmpStkmasBlock() {
        // The block pairs the TmpStkmas entity with TmpStkmasDBT; everything registered below
        // (transforms, LOVs, automators, validators, read-only names) is attached to this one
        // block.
        Block block = new Block(TmpStkmas.class, TmpStkmasDBT.class);
        // Defaults for new rows get their session values through a wrapper around applicationHome,
        // so they follow the same org and user as the rest of the screen.
        block.setDefaultsApplier(new TmpStkmasDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.addTransformSupport(PQMarks.EpUser_ImpUserName());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Stkuom_UomIdName());
        block.addTransformSupport(PQMarks.Stkuom_SuomName());
        block.addTransformSupport(PQMarks.Stkuom_PuomName());
        block.addTransformSupport(PQMarks.Stkbrand_Name());
        block.addTransformSupport(PQMarks.Stkcat1_Name());
        block.addTransformSupport(PQMarks.Stkcat2_Name());
        block.addTransformSupport(PQMarks.Stkcat3_Name());
        block.addTransformSupport(PQMarks.Stkcat4_Name());
        block.addTransformSupport(PQMarks.Stkcat5_Name());
        block.addTransformSupport(PQMarks.Stkcat6_Name());
        block.addTransformSupport(PQMarks.Stkcat7_Name());
        block.addTransformSupport(PQMarks.Stkcat8_Name());
        block.addTransformSupport(PQMarks.Iqc_Name());
        block.addTransformSupport(PQMarks.Whpackage_Name());
        block.addTransformSupport(PQMarks.Stkmaspur_Name());
        block.addTransformSupport(PQMarks.Stkmassale_Name());
        block.addTransformSupport(PQMarks.Stkmas_RefStkName());
        block.addTransformSupport(SystemConstantMarks.Stkmas_AbcType());
        block.addTransformSupport(SystemConstantMarks.Stkmas_BoContFlg());
        block.addTransformSupport(SystemConstantMarks.Stkmas_CostType());
        block.addTransformSupport(SystemConstantMarks.Stkmas_DlyType());
        block.addTransformSupport(SystemConstantMarks.Enqstkmas_LineType());
        block.addTransformSupport(SystemConstantMarks.Stkmas_Source());
        block.addTransformSupport(SystemConstantMarks.Stkmas_StatusFlg());
        block.addTransformSupport(SystemConstantMarks.Stkmas_Type());
        block.addTransformSupport(SystemConstantMarks.Stkmas_UnitWeightUom());
        block.addTransformSupport(SystemConstantMarks._Stkattr1Flg());
        block.addTransformSupport(SystemConstantMarks._Stkattr2Flg());
        block.addTransformSupport(SystemConstantMarks._Stkattr3Flg());
        block.addTransformSupport(SystemConstantMarks._Stkattr4Flg());
        block.addTransformSupport(SystemConstantMarks._Stkattr5Flg());
        block.addTransformSupport(SystemConstantMarks._Batch1ContFlg());
        block.addTransformSupport(SystemConstantMarks._Batch2ContFlg());
        block.addTransformSupport(SystemConstantMarks._Batch3ContFlg());
        block.addTransformSupport(SystemConstantMarks._Batch4ContFlg());
        block.addTransformSupport(SystemConstantMarks._SrnContFlg());
        block.addTransformSupport(SystemConstantMarks._UomContFlg());
        block.addTransformSupport(SystemConstantMarks._RefFlg1());
        block.addTransformSupport(SystemConstantMarks._RefFlg2());
        block.addTransformSupport(SystemConstantMarks._RefFlg3());
        block.addTransformSupport(SystemConstantMarks._RefFlg4());
        block.addTransformSupport(SystemConstantMarks._HomecurrFlg());
        block.addTransformSupport(SystemConstantMarks._TaxonlyFlg());
        block.addTransformSupport(SystemConstantMarks._VipDiscFlg());
        block.addTransformSupport(SystemConstantMarks._HeadDiscFlg());
        block.addTransformSupport(SystemConstantMarks._SumType());
        block.addTransformSupport(SystemConstantMarks._BulkFlg());
        block.addTransformSupport(SystemConstantMarks._BfFlg());
        block.addTransformSupport(SystemConstantMarks._RaeFlg());
        block.addTransformSupport(SystemConstantMarks._BondedFlg());
        block.addTransformSupport(SystemConstantMarks._Batch1FifoFlg());
        block.addTransformSupport(SystemConstantMarks._Batch2FifoFlg());
        block.addTransformSupport(SystemConstantMarks._Batch3FifoFlg());
        block.addTransformSupport(SystemConstantMarks._Batch4FifoFlg());
        block.addTransformSupport(SystemConstantMarks._SrnFifoFlg());
        block.addTransformSupport(SystemConstantMarks._B2bFlg());
        block.addTransformSupport(SystemConstantMarks._RefFlg5());
        block.addTransformSupport(SystemConstantMarks._RefFlg6());
        block.addTransformSupport(SystemConstantMarks._RefFlg7());
        block.addTransformSupport(SystemConstantMarks._RefFlg8());
        block.addTransformSupport(SystemConstantMarks._SalesChannel1());
        block.addTransformSupport(SystemConstantMarks._SalesChannel2());
        block.addTransformSupport(SystemConstantMarks._SalesChannel3());
        block.addTransformSupport(SystemConstantMarks._SalesChannel4());
        block.addTransformSupport(SystemConstantMarks._CountryOfSales1());
        block.addTransformSupport(SystemConstantMarks._CountryOfSales2());
        block.addTransformSupport(SystemConstantMarks._CountryOfSales3());
        block.addTransformSupport(SystemConstantMarks._CountryOfSales4());
        block.addTransformSupport(SystemConstantMarks._CountryOfSales5());
        block.addTransformSupport(SystemConstantMarks._CountryOfSales6());
        block.addTransformSupport(SystemConstantMarks._CountryOfSales7());
        block.addTransformSupport(SystemConstantMarks._CountryOfSales8());
        block.addTransformSupport(SystemConstantMarks._CertDoc1());
        block.addTransformSupport(SystemConstantMarks._CertDoc2());
        block.addTransformSupport(SystemConstantMarks._CertDoc3());
        block.addTransformSupport(SystemConstantMarks._CertDoc4());
        block.addTransformSupport(SystemConstantMarks._CertDoc5());
        block.addTransformSupport(SystemConstantMarks._CertDoc6());
        block.addTransformSupport(SystemConstantMarks._CertDoc7());
        block.addTransformSupport(SystemConstantMarks._CertDoc8());
        block.addTransformSupport(SystemConstantMarks.Stkmas_ProductDurability());
        block.addTransformSupport(SystemConstantMarks.Stkmas_ProductDuration());
        block.addTransformSupport(SystemConstantMarks.Stkmas_StorageClimate());
        block.addTransformSupport(SystemConstantMarks.Stkmas_PackingType());
        block.addTransformSupport(SystemConstantMarks.Stkmas_WarrantyProvideBy());
        block.addTransformSupport(SystemConstantMarks.Stkmas_SpecUom());
        block.addTransformSupport(SystemConstantMarks.Stkmas_StorageUom());
        // Each call binds a block field name to a list-of-values bean; the field name string must
        // match a TmpStkmas property name exactly, or the binding will not line up with a column.
        block.registerLOVBean("impUserId", LOVBeanMarks.USER());
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
        block.registerLOVBean("iqcId", LOVBeanMarks.QC());
        block.registerLOVBean("stkattr1Id", LOVBeanMarks.STKATTR1());
        block.registerLOVBean("stkattr2Id", LOVBeanMarks.STKATTR2());
        block.registerLOVBean("stkattr3Id", LOVBeanMarks.STKATTR3());
        block.registerLOVBean("stkattr4Id", LOVBeanMarks.STKATTR4());
        block.registerLOVBean("stkattr5Id", LOVBeanMarks.STKATTR5());
        block.registerLOVBean("brandId", LOVBeanMarks.STKSTKBRAND());
        block.registerLOVBean("cat1Id", LOVBeanMarks.STKSTKCAT1());
        block.registerLOVBean("cat2Id", LOVBeanMarks.STKSTKCAT2());
        block.registerLOVBean("cat3Id", LOVBeanMarks.STKSTKCAT3());
        block.registerLOVBean("cat4Id", LOVBeanMarks.STKSTKCAT4());
        block.registerLOVBean("cat5Id", LOVBeanMarks.STKSTKCAT5());
        block.registerLOVBean("cat6Id", LOVBeanMarks.STKSTKCAT6());
        block.registerLOVBean("cat7Id", LOVBeanMarks.STKSTKCAT7());
        block.registerLOVBean("cat8Id", LOVBeanMarks.STKSTKCAT8());
        block.registerLOVBean("hsId", LOVBeanMarks.STKHS());
        // hsName gets its own LOV bean in addition to hsId, so both the code and the name field
        // offer a lookup.
        block.registerLOVBean("hsName", LOVBeanMarks.STKHSNAME());
        block.registerLOVBean("stkmaspurId", LOVBeanMarks.STKMASPUR());
        block.registerLOVBean("stkmassaleId", LOVBeanMarks.STKMASSALE());
        // uomId, puomId and suomId all share the STKUOM bean, so the three unit fields pick from
        // the same list.
        block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
        block.registerLOVBean("puomId", LOVBeanMarks.STKUOM());
        block.registerLOVBean("suomId", LOVBeanMarks.STKUOM());
        block.registerLOVBean("whpackageId", LOVBeanMarks.WHPACKAGE());
        // refStkId uses ITEMMAS rather than STKMAS, while its validator further down checks it
        // against Stkmas.
        block.registerLOVBean("refStkId", LOVBeanMarks.ITEMMAS());
        // ref1 to ref32 each map to the INVREFMAS bean with the same number; adding a reference
        // field means adding a matching pair here.
        block.registerLOVBean("ref1", LOVBeanMarks.INVREFMAS1());
        block.registerLOVBean("ref2", LOVBeanMarks.INVREFMAS2());
        block.registerLOVBean("ref3", LOVBeanMarks.INVREFMAS3());
        block.registerLOVBean("ref4", LOVBeanMarks.INVREFMAS4());
        block.registerLOVBean("ref5", LOVBeanMarks.INVREFMAS5());
        block.registerLOVBean("ref6", LOVBeanMarks.INVREFMAS6());
        block.registerLOVBean("ref7", LOVBeanMarks.INVREFMAS7());
        block.registerLOVBean("ref8", LOVBeanMarks.INVREFMAS8());
        block.registerLOVBean("ref9", LOVBeanMarks.INVREFMAS9());
        block.registerLOVBean("ref10", LOVBeanMarks.INVREFMAS10());
        block.registerLOVBean("ref11", LOVBeanMarks.INVREFMAS11());
        block.registerLOVBean("ref12", LOVBeanMarks.INVREFMAS12());
        block.registerLOVBean("ref13", LOVBeanMarks.INVREFMAS13());
        block.registerLOVBean("ref14", LOVBeanMarks.INVREFMAS14());
        block.registerLOVBean("ref15", LOVBeanMarks.INVREFMAS15());
        block.registerLOVBean("ref16", LOVBeanMarks.INVREFMAS16());
        block.registerLOVBean("ref17", LOVBeanMarks.INVREFMAS17());
        block.registerLOVBean("ref18", LOVBeanMarks.INVREFMAS18());
        block.registerLOVBean("ref19", LOVBeanMarks.INVREFMAS19());
        block.registerLOVBean("ref20", LOVBeanMarks.INVREFMAS20());
        block.registerLOVBean("ref21", LOVBeanMarks.INVREFMAS21());
        block.registerLOVBean("ref22", LOVBeanMarks.INVREFMAS22());
        block.registerLOVBean("ref23", LOVBeanMarks.INVREFMAS23());
        block.registerLOVBean("ref24", LOVBeanMarks.INVREFMAS24());
        block.registerLOVBean("ref25", LOVBeanMarks.INVREFMAS25());
        block.registerLOVBean("ref26", LOVBeanMarks.INVREFMAS26());
        block.registerLOVBean("ref27", LOVBeanMarks.INVREFMAS27());
        block.registerLOVBean("ref28", LOVBeanMarks.INVREFMAS28());
        block.registerLOVBean("ref29", LOVBeanMarks.INVREFMAS29());
        block.registerLOVBean("ref30", LOVBeanMarks.INVREFMAS30());
        block.registerLOVBean("ref31", LOVBeanMarks.INVREFMAS31());
        block.registerLOVBean("ref32", LOVBeanMarks.INVREFMAS32());

        // Eight custom automators are attached before any validator is added, in the order listed;
        // their behaviour is defined in their own classes.
        block.addAutomator(new CustomDiscChrAutomator());
        block.addAutomator(new CustomListPriceAutomator());
        block.addAutomator(new CustomNetPriceAutomator());
        block.addAutomator(new CustomRetailDiscChrAutomator());
        block.addAutomator(new CustomRetailListPriceAutomator());
        block.addAutomator(new CustomRetailNetPriceAutomator());
        block.addAutomator(new CustomStdCostAutomator());
        block.addAutomator(new CustomizeHsIdAutomator());
        // Each validator here is built with a block field name and the same trailing argument 2,
        // like every other validator constructed in this method.
        block.addValidator(new NotNullValidator("name", 2));
        block.addValidator(new NotNullValidator("uomId", 2));
        block.addValidator(new NotNullValidator("type", 2));
        block.addValidator(new NotNullValidator("source", 2));
        block.addValidator(new NotNullValidator("costType", 2));
        block.addValidator(new NotNullValidator("bulkFlg", 2));
        block.addValidator(new NotNullValidator("listPrice", 2));
        block.addValidator(new NotNullValidator("discNum", 2));
        block.addValidator(new NotNullValidator("netPrice", 2));
        block.addValidator(new NotNullValidator("minPrice", 2));
        block.addValidator(new NotNullValidator("purPrice", 2));
        block.addValidator(new NotNullValidator("stdCost", 2));
        block.addValidator(new NotNullValidator("leadTime", 2));
        block.addValidator(new NotNullValidator("unitWeight", 2));
        block.addValidator(new NotNullValidator("margin", 2));
        block.addValidator(new NotNullValidator("lineType", 2));
        block.addValidator(new NotNullValidator("retailListPrice", 2));
        block.addValidator(new NotNullValidator("retailDiscNum", 2));
        block.addValidator(new NotNullValidator("retailNetPrice", 2));
        block.addValidator(new NotNullValidator("retailMinPrice", 2));
        block.addValidator(new NotNullValidator("retailMargin", 2));
        block.addValidator(new NotNullValidator("vipPointCoef", 2));
        // The two-argument form names one field, used on both the entity and the block side.
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        // The three-argument form is used where the block field name differs from the entity's
        // key: here iqcId is checked against Qc's qcId.
        block.addValidator(new ForeignDatabaseValidator(Qc.class, "qcId", "iqcId", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr1.class, "stkattr1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr2.class, "stkattr2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr3.class, "stkattr3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr4.class, "stkattr4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr5.class, "stkattr5Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkbrand.class, "brandId", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat1.class, "cat1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat2.class, "cat2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat3.class, "cat3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat4.class, "cat4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat5.class, "cat5Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat6.class, "cat6Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat7.class, "cat7Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat8.class, "cat8Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkhs.class, "hsId", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkmaspur.class, "stkmaspurId", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkmassale.class, "stkmassaleId", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkuom.class, "uomId", 2));
        // The unit of measure is checked three times against Stkuom's uomId: once for uomId
        // itself, then for puomId and suomId, matching the three shared STKUOM lookups above.
        block.addValidator(new ForeignDatabaseValidator(Stkuom.class, "uomId", "puomId", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkuom.class, "uomId", "suomId", 2));
        block.addValidator(new ForeignDatabaseValidator(Whpackage.class, "whpackageId", 2));
        // refStkId is checked against Stkmas's stkId, so a referenced stock id must name a row in
        // Stkmas.
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "refStkId", 2));
        // BarCodesValidator takes no field name or level argument, unlike every other validator
        // added here.
        block.addValidator(new BarCodesValidator());
        // lineType, retailDiscNum and discNum are also among the not-null validators above, so a
        // change to either list should be checked against the other.
        block.registerReadOnlyFieldName("lineType");
        block.registerReadOnlyFieldName("retailDiscNum");
        block.registerReadOnlyFieldName("discNum");
        return block;
    }
    /**
     * Static, so one logger is shared by every instance; close() uses it to record cleanup
     * failures.
     */
    private static final Log LOG = LogFactory.getLog(STKIMP.class);
    /**
     * Session values are read from EpbSharedObjects once, at construction; later changes there are
     * not seen by this instance. The simple class name "STKIMP" is the application id.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(STKIMP.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    /**
     * Must stay declared after applicationHome and before enquiry, because Java runs field
     * initializers in textual order and both neighbours depend on this ordering.
     */
    private final Block tmpStkmasBlock = createTmpStkmasBlock();
    private final Enquiry enquiry = new Enquiry(tmpStkmasBlock);
    /**
     * The only field assigned in the constructor; because it is final, every path through the
     * constructor must set it.
     */
    private final View enquiryView;

    public STKIMP() {
        // applicationHome is added before this, so the enquiry's list of value contexts holds the
        // session home first and this object second.
        enquiry.addValueContext(applicationHome);
        enquiry.addValueContext(this);
        // Maps screen fields to privilege codes; several fields share one code, e.g. stdCost,
        // margin and retailMargin all fall under "STDCOST".
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        securityControl.registerPrivilege("stdCost", "STDCOST");
        securityControl.registerPrivilege("margin", "STDCOST");
        securityControl.registerPrivilege("retailMargin", "STDCOST");
        // The list-price group covers both wholesale and retail list, discount and net price
        // fields, eight in all, under "LISTPRICE".
        securityControl.registerPrivilege("listPrice", "LISTPRICE");
        securityControl.registerPrivilege("discChr", "LISTPRICE");
        securityControl.registerPrivilege("discNum", "LISTPRICE");
        securityControl.registerPrivilege("netPrice", "LISTPRICE");
        securityControl.registerPrivilege("retailListPrice", "LISTPRICE");
        securityControl.registerPrivilege("retailDiscChr", "LISTPRICE");
        securityControl.registerPrivilege("retailDiscNum", "LISTPRICE");
        securityControl.registerPrivilege("retailNetPrice", "LISTPRICE");
        securityControl.registerPrivilege("purPrice", "PURPRICE");
        securityControl.registerPrivilege("minPrice", "MINPRICE");
        securityControl.registerPrivilege("retailMinPrice", "MINPRICE");
        // Set before buildEnquiryView is called, so the view is built with this control already
        // attached to the enquiry.
        enquiry.setSecurityControl(securityControl);
        // Client configuration is loaded once and shared by the view builder and ImportAction, so
        // both read the same Properties object.
        Properties clientConfig = ConfigUtility.loadAppConfig(this, true);
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, clientConfig);
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
        // The set is empty when it is handed to the view and the clear() call just below leaves it
        // empty, so no criteria are preloaded either way.
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        // Both actions are tied to this view and block; ImportAction also gets clientConfig and
        // applicationHome, so it sees the same configuration and session values.
        Action stockQuantityAction = new StockQuantityAction(enquiryView, tmpStkmasBlock);
        Action importAction = new ImportAction(enquiryView, clientConfig, tmpStkmasBlock, applicationHome);
        // Each action is installed twice, as a component and then as a menu item; in both places
        // the import action goes in before the stock-quantity action.
        EnquiryViewBuilder.installComponent(enquiryView, tmpStkmasBlock, importAction);
        EnquiryViewBuilder.installComponent(enquiryView, tmpStkmasBlock, stockQuantityAction);
        EnquiryViewBuilder.installMenuItem(enquiryView, tmpStkmasBlock, new Action[]{importAction});
        EnquiryViewBuilder.installMenuItem(enquiryView, tmpStkmasBlock, new Action[]{stockQuantityAction});
    }
}
