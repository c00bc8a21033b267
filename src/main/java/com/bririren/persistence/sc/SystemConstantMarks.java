/*
 * Builds TransformSupport objects that turn the stored code values of a field into display texts
 * and back. There is one public static factory per table and field pair, or per field alone when
 * the table name is null. Each factory call makes a fresh private SystemConstant that holds the
 * table name, the field name and its own map; only the logger is shared between instances. The map
 * fills on the first peekMapping call, whether that call comes through initialize, transform or
 * reverseTransform, by asking BusinessUtility.getConstants for the table name and the field name
 * converted by StyleConvertor.toDatabaseStyle. transform looks a code up by its string form,
 * reverseTransform searches the texts for a match, and cleanup empties the map so the next use
 * loads it again.
 */
package com.bririren.persistence.sc;

import com.bririren.framework.TransformSupport;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.StyleConvertor;
import com.bririren.persistence.utl.BusinessUtility;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Coded values, named Entity_Field (or _Field for a column of any table): each shows the text of
 * the code in the field, read from EP_CONST for the entity's table and the field's column. For
 * example EpDept_StatusFlg shows 'A' of EP_DEPT.STATUS_FLG as its text.
 */
public class SystemConstantMarks {

    /**
     * Each call returns a new instance with an empty map. A caller that keeps the returned object
     * reuses its loaded codes, while calling the factory again means loading them once more. The
     * field name is given in bean style, here statusFlg, and is only converted by
     * StyleConvertor.toDatabaseStyle when the map is loaded.
     */
    public static TransformSupport EpDept_StatusFlg() {
        return new SystemConstant("EP_DEPT", "statusFlg");
    }

    public static TransformSupport Weekday_Weekday() {
        return new SystemConstant("WEEKDAY", "weekday");
    }

    public static TransformSupport EpDept_DeptType() {
        return new SystemConstant("EP_DEPT", "deptType");
    }

    public static TransformSupport Stkmas_LineType() {
        return new SystemConstant("STKMAS", "lineType");
    }

    public static TransformSupport Barcodemas_QtyType() {
        return new SystemConstant("BARCODEMAS", "qtyType");
    }

    public static TransformSupport Sectionmas_StatusFlg() {
        return new SystemConstant("SECTIONMAS", "statusFlg");
    }

    public static TransformSupport Debtor_StatusFlg() {
        return new SystemConstant("DEBTOR", "statusFlg");
    }

    /**
     * Several fields of one table, here four of CUST_STATEMENT_SUM, each get their own factory, so
     * each field loads and caches its own constants separately.
     */
    public static TransformSupport CustStatementSum_AgeType() {
        return new SystemConstant("CUST_STATEMENT_SUM", "ageType");
    }

    public static TransformSupport CustStatementSum_ContStatment() {
        return new SystemConstant("CUST_STATEMENT_SUM", "contStatment");
    }

    public static TransformSupport CustStatementSum_OutstandingFlg() {
        return new SystemConstant("CUST_STATEMENT_SUM", "outstandingFlg");
    }

    public static TransformSupport CustStatementSum_RptType() {
        return new SystemConstant("CUST_STATEMENT_SUM", "rptType");
    }

    public static TransformSupport Customer_StatusFlg() {
        return new SystemConstant("CUSTOMER", "statusFlg");
    }

    public static TransformSupport Docstatus_StatusFlg() {
        return new SystemConstant("DOCSTATUS", "statusFlg");
    }

    public static TransformSupport Docstatuslock_StatusFlg() {
        return new SystemConstant("DOCSTATUSLOCK", "statusFlg");
    }

    public static TransformSupport Enqppcard_SrcCode() {
        return new SystemConstant("ENQPPCARD", "srcCode");
    }

    public static TransformSupport Enqwoopt_Finishqtygreaterthanplanqty() {
        return new SystemConstant("ENQWOOPT", "finishqtygreaterthanplanqty");
    }

    public static TransformSupport Linetypemat_LineType() {
        return new SystemConstant("LINETYPEMAT", "lineType");
    }

    public static TransformSupport PpcardActionLog_ActionType() {
        return new SystemConstant("PPCARD_ACTION_LOG", "actionType");
    }

    public static TransformSupport Ppcard_PpType() {
        return new SystemConstant("PPCARD", "ppType");
    }

    public static TransformSupport Ppcard_StatusFlg() {
        return new SystemConstant("PPCARD", "statusFlg");
    }

    public static TransformSupport Routeopt_OptUom() {
        return new SystemConstant("ROUTEOPT", "optUom");
    }

    public static TransformSupport Routeopt_SetupUom() {
        return new SystemConstant("ROUTEOPT", "setupUom");
    }

    public static TransformSupport SuppStatement_Type() {
        return new SystemConstant("SUPP_STATEMENT", "type");
    }

    public static TransformSupport Womas_StatusFlg() {
        return new SystemConstant("WOMAS", "statusFlg");
    }

    public static TransformSupport Womas_SubStatus() {
        return new SystemConstant("WOMAS", "subStatus");
    }

    public static TransformSupport Womas_WoType() {
        return new SystemConstant("WOMAS", "woType");
    }

    public static TransformSupport Woopt_OptType() {
        return new SystemConstant("WOOPT", "optType");
    }

    public static TransformSupport Worptline_OptType() {
        return new SystemConstant("WORPTLINE", "optType");
    }

    /**
     * The null table name is handed straight to BusinessUtility.getConstants when the map loads;
     * nothing in this class substitutes a default for it.
     */
    public static TransformSupport _BulkFlg() {
        return new SystemConstant(null, "bulkFlg");
    }

    public static TransformSupport _ChildFlg() {
        return new SystemConstant(null, "childFlg");
    }

    public static TransformSupport _CtlAttr1Flg() {
        return new SystemConstant(null, "ctlAttr1Flg");
    }

    public static TransformSupport _CtlAttr2Flg() {
        return new SystemConstant(null, "ctlAttr2Flg");
    }

    public static TransformSupport _CtlAttr3Flg() {
        return new SystemConstant(null, "ctlAttr3Flg");
    }

    public static TransformSupport _ChkFlg() {
        return new SystemConstant(null, "chkFlg");
    }

    public static TransformSupport _OpenFlg() {
        return new SystemConstant(null, "openFlg");
    }

    public static TransformSupport _SumFlg() {
        return new SystemConstant(null, "sumFlg");
    }

    public static TransformSupport BistroResource_ResourceType() {
        return new SystemConstant("BISTRO_RESOURCE", "resourceType");
    }

    public static TransformSupport MtMap_StatusFlg() {
        return new SystemConstant("MT_MAP", "statusFlg");
    }

    public static TransformSupport _PrintFlg() {
        return new SystemConstant(null, "printFlg");
    }

    public static TransformSupport _TwTaxinvFlg() {
        return new SystemConstant(null, "twTaxinvFlg");
    }

    public static TransformSupport _CustDispFlg() {
        return new SystemConstant(null, "custDispFlg");
    }

    public static TransformSupport _CashboxFlg() {
        return new SystemConstant(null, "cashboxFlg");
    }

    public static TransformSupport _QueueFlg() {
        return new SystemConstant(null, "queueFlg");
    }

    public static TransformSupport _Selfservice() {
        return new SystemConstant(null, "selfservice");
    }

    public static TransformSupport _PosliteFlg() {
        return new SystemConstant(null, "posliteFlg");
    }

    public static TransformSupport PosRegMas_PrintType() {
        return new SystemConstant("POS_REG_MAS", "printType");
    }

    public static TransformSupport PosRegMas_StatusFlg() {
        return new SystemConstant("POS_REG_MAS", "statusFlg");
    }

    public static TransformSupport PosRegIo_KotType() {
        return new SystemConstant("POS_REG_IO", "kotType");
    }

    public static TransformSupport PosRegIo_PrintmodelType() {
        return new SystemConstant("POS_REG_IO", "printmodelType");
    }

    public static TransformSupport Timesale_StatusFlg() {
        return new SystemConstant("TIMESALE", "statusFlg");
    }

    public static TransformSupport _ShopContFlg() {
        return new SystemConstant(null, "shopContFlg");
    }

    public static TransformSupport Cardnewmas_StatusFlg() {
        return new SystemConstant("CARDNEWMAS", "statusFlg");
    }

    public static TransformSupport Csrcontractmas_DurationType() {
        return new SystemConstant("CSRCONTRACTMAS", "durationType");
    }

    public static TransformSupport Csrcontractsch_StatusFlg() {
        return new SystemConstant("CSRCONTRACTSCH", "statusFlg");
    }

    public static TransformSupport Csrmas_AccType() {
        return new SystemConstant("CSRMAS", "accType");
    }

    public static TransformSupport Dpline_LineType() {
        return new SystemConstant("DPLINE", "lineType");
    }

    public static TransformSupport Npoutmas_StatusFlg() {
        return new SystemConstant("NPOUTMAS", "statusFlg");
    }

    public static TransformSupport Npoutmas_PayMode() {
        return new SystemConstant("NPOUTMAS", "payMode");
    }

    public static TransformSupport Npoutmas_DrAccType() {
        return new SystemConstant("NPOUTMAS", "drAccType");
    }

    public static TransformSupport Npoutmas_Type() {
        return new SystemConstant("NPOUTMAS", "type");
    }

    public static TransformSupport Enqdoc_StatusFlg() {
        return new SystemConstant("ENQDOC", "statusFlg");
    }

    public static TransformSupport Cartonmas_ScanFlg() {
        return new SystemConstant("CARTONMAS", "scanFlg");
    }

    public static TransformSupport EpDoctrace_ActionType() {
        return new SystemConstant("EP_DOCTRACE", "actionType");
    }

    public static TransformSupport Iafmas_Filetype() {
        return new SystemConstant("IAFMAS", "filetype");
    }

    public static TransformSupport Isinvline_ArAccType() {
        return new SystemConstant("ISINVLINE", "arAccType");
    }

    public static TransformSupport Isinvline_IntercoAccType() {
        return new SystemConstant("ISINVLINE", "intercoAccType");
    }

    public static TransformSupport Isinvmas_AccType() {
        return new SystemConstant("ISINVMAS", "accType");
    }

    public static TransformSupport PosVipMas_Gender() {
        return new SystemConstant("POS_VIP_MAS", "gender");
    }

    public static TransformSupport Shoppricechgmas_ChgType() {
        return new SystemConstant("SHOPPRICECHGMAS", "chgType");
    }

    public static TransformSupport Somas_StatusFlg() {
        return new SystemConstant("SOMAS", "statusFlg");
    }

    public static TransformSupport StkmasLoc_EtagFlg() {
        return new SystemConstant("STKMAS_LOC", "etagFlg");
    }

    public static TransformSupport Stkmas_Source() {
        return new SystemConstant("STKMAS", "source");
    }

    public static TransformSupport Stkmas_StatusFlg() {
        return new SystemConstant("STKMAS", "statusFlg");
    }

    public static TransformSupport Stkmas_Type() {
        return new SystemConstant("STKMAS", "type");
    }

    public static TransformSupport Whpostmas_StatusFlg() {
        return new SystemConstant("WHPOSTMAS", "statusFlg");
    }

    public static TransformSupport _EncryptFlg() {
        return new SystemConstant(null, "encryptFlg");
    }

    public static TransformSupport _TaxFlg() {
        return new SystemConstant(null, "taxFlg");
    }

    public static TransformSupport _WeighingFlg() {
        return new SystemConstant(null, "weighingFlg");
    }

    public static TransformSupport Sbookingmas_StatusFlg() {
        return new SystemConstant("SBOOKINGMAS", "statusFlg");
    }

    public static TransformSupport Gordermas_OrderType() {
        return new SystemConstant("GORDERMAS", "orderType");
    }

    public static TransformSupport Matirline_LineType() {
        return new SystemConstant("MATIRLINE", "lineType");
    }

    public static TransformSupport Bommat_LineType() {
        return new SystemConstant("BOMMAT", "lineType");
    }

    public static TransformSupport Bommas_BomType() {
        return new SystemConstant("BOMMAS", "bomType");
    }

    public static TransformSupport _LeafFlg() {
        return new SystemConstant(null, "leafFlg");
    }

    public static TransformSupport _FixFlg() {
        return new SystemConstant(null, "fixFlg");
    }

    public static TransformSupport _GenFlg() {
        return new SystemConstant(null, "genFlg");
    }

    public static TransformSupport _StopFlg() {
        return new SystemConstant(null, "stopFlg");
    }

    public static TransformSupport Gorderline_PackingType() {
        return new SystemConstant("GORDERLINE", "packingType");
    }

    public static TransformSupport Optmas_OptType() {
        return new SystemConstant("OPTMAS", "optType");
    }

    public static TransformSupport PurlogView_PoStatusFlg() {
        return new SystemConstant("PURLOG_VIEW", "poStatusFlg");
    }

    public static TransformSupport Quotline_LineType() {
        return new SystemConstant("QUOTLINE", "lineType");
    }

    public static TransformSupport _CompleteFlg() {
        return new SystemConstant(null, "completeFlg");
    }

    public static TransformSupport PosTmpItem_LineType() {
        return new SystemConstant("POS_TMP_ITEM", "lineType");
    }

    public static TransformSupport _PostaccFlg() {
        return new SystemConstant(null, "postaccFlg");
    }

    public static TransformSupport StkmasOrg_BoContFlg() {
        return new SystemConstant("STKMAS_ORG", "boContFlg");
    }

    public static TransformSupport PurchargeOrg_DisType() {
        return new SystemConstant("PURCHARGE_ORG", "disType");
    }

    public static TransformSupport StkmasOrg_Type() {
        return new SystemConstant("STKMAS_ORG", "type");
    }

    public static TransformSupport StkmasOrg_Source() {
        return new SystemConstant("STKMAS_ORG", "source");
    }

    public static TransformSupport Stkmas_PoCategory() {
        return new SystemConstant("STKMAS", "poCategory");
    }

    public static TransformSupport Stkmas_PrCategory() {
        return new SystemConstant("STKMAS", "prCategory");
    }

    public static TransformSupport _SysFlg() {
        return new SystemConstant(null, "sysFlg");
    }

    public static TransformSupport _RequireFlg() {
        return new SystemConstant(null, "requireFlg");
    }

    public static TransformSupport _SrcAppPostFlg() {
        return new SystemConstant(null, "srcAppPostFlg");
    }

    public static TransformSupport _ExtFlg() {
        return new SystemConstant(null, "extFlg");
    }

    public static TransformSupport _Selected() {
        return new SystemConstant(null, "selected");
    }

    public static TransformSupport _PlaceHolder() {
        return new SystemConstant(null, "placeHolder");
    }

    public static TransformSupport _DomainFlg() {
        return new SystemConstant(null, "domainFlg");
    }

    public static TransformSupport _ViewContFlg() {
        return new SystemConstant(null, "viewContFlg");
    }

    public static TransformSupport _EditContFlg() {
        return new SystemConstant(null, "editContFlg");
    }

    public static TransformSupport _ImageFlg() {
        return new SystemConstant(null, "imageFlg");
    }

    public static TransformSupport _DefFlg() {
        return new SystemConstant(null, "defFlg");
    }

    public static TransformSupport FormMeta_formType() {
        return new SystemConstant("FORM_META", "formType");
    }

    public static TransformSupport FormMeta_SrcAppCode() {
        return new SystemConstant("FORM_META", "srcAppCode");
    }

    public static TransformSupport FormFieldMeta_ComponentType() {
        return new SystemConstant("FORM_FIELD_META", "componentType");
    }

    /**
     * Maps the codes to their texts and back; the field is both bound and transformed. A code
     * with no text shows as itself.
     */
    private static final class SystemConstant implements TransformSupport {

        /**
         * One logger shared by every instance; it only records failures of the constant load.
         */
        private static final Log LOG = LogFactory.getLog(SystemConstant.class);

        /**
         * Handed unchanged to BusinessUtility.getConstants on each load attempt, null included.
         */
        private final String tableName;
        /**
         * Serves three roles: the bound name, the transformed name, and, after conversion by
         * StyleConvertor.toDatabaseStyle, the column passed to the loader.
         */
        private final String fieldName;
        /**
         * Code-to-text cache for this instance only. LinkedHashMap keeps the order in which the
         * loaded entries were added, and that order decides reverseTransform when two codes share
         * one text. An empty map means not loaded yet, so a load that brings no entries is tried
         * again on every later access.
         */
        private final Map<String, String> mapping = new LinkedHashMap<>();

        /**
         * tableName null for the constants common to every table.
         */
        private SystemConstant(String tableName, String fieldName) {
            // Private, yet reachable from the enclosing class, so only the factory methods create
            // instances.
            this.tableName = tableName;
            this.fieldName = fieldName;
        }

        /**
         * Both field-name getters return fieldName, so the bound value and the transformed value
         * share one name.
         */
        @Override
        public String getBoundFieldName() {
            return fieldName;
        }

        @Override
        public String getTransformedFieldName() {
            return fieldName;
        }

        /**
         * Turns a stored code into its text, using the value's toString as the key, so an Integer
         * 1 looks up "1". With a map of A to Active, transform of "A" gives "Active" and transform
         * of "X" gives "X". bean is not read, and valueContexts only reaches peekMapping, which
         * does not read it either.
         */
        @Override
        public Object transform(Object value, Object bean, ValueContext[] valueContexts) {
            // A null value passes through as null without touching the map, so it never triggers a
            // load.
            if (value == null) {
                return null;
            }
            // This may trigger the first load; if that load fails, the map stays empty and every
            // lookup misses.
            String text = peekMapping(valueContexts).get(value.toString());
            // A miss returns the original object rather than its string form, so the caller gets
            // back the same type it passed in.
            return text == null ? value : text;
        }

        /**
         * Turns a displayed text back into its code by scanning every entry, so its cost grows
         * with the number of codes. The first entry in load order whose text equals value.toString
         * wins: with A to Yes and then B to Yes loaded, Yes gives A.
         */
        @Override
        public Object reverseTransform(Object value, Object bean, ValueContext[] valueContexts) {
            if (value == null) {
                return null;
            }
            for (Map.Entry<String, String> entry : peekMapping(valueContexts).entrySet()) {
                // The comparison is exact and case sensitive; a null text in the map never
                // matches, because equals is called on the non-null value's string.
                if (value.toString().equals(entry.getValue())) {
                    return entry.getKey();
                }
            }
            // No match returns the value as is, so a code passed in place of a text, such as A in
            // the map above, comes back as A.
            return value;
        }

        /**
         * Lazily fills the map and returns the live map itself rather than a copy, so callers see
         * later loads and a later cleanup. It is synchronized on the instance, so two first calls
         * do not both load once the first load brings entries, and cleanup cannot clear the map in
         * the middle of a load.
         */
        @Override
        public synchronized Map<String, String> peekMapping(ValueContext[] valueContexts) {
            // Emptiness is the only marker of the unloaded state; there is no separate flag.
            if (mapping.isEmpty()) {
                try {
                    // The table name goes as given, null included, and the field name is converted
                    // with StyleConvertor.toDatabaseStyle. putAll copies the returned entries in
                    // that map's iteration order, which sets the order reverseTransform scans.
                    mapping.putAll(BusinessUtility.getConstants(tableName, StyleConvertor.toDatabaseStyle(fieldName)));
                } catch (Exception ex) {
                    // Any Exception is logged and swallowed, so the method still returns the empty
                    // map, callers fall back to showing raw codes, and the next call tries to load
                    // again. An Error is not caught and leaves the method.
                    LOG.error("error loading constants", ex);
                }
            }
            // Returned even after a failed load, so callers never get null from here.
            return mapping;
        }

        /**
         * Loads the map ahead of first use; calling it is optional, since transform and
         * reverseTransform also load on demand.
         */
        @Override
        public void initialize(ValueContext[] valueContexts) {
            // The returned map is dropped; only the side effect of loading matters.
            peekMapping(valueContexts);
        }

        /**
         * Empties the cache under the same lock as peekMapping, so the next use of this instance
         * loads again from BusinessUtility.getConstants.
         */
        @Override
        public synchronized void cleanup() {
            // clear keeps the same map object, so any reference already obtained from peekMapping
            // now sees it empty too.
            mapping.clear();
        }
    }

    /**
     * Factories placed after the inner class work the same way as those before it; position in the
     * class has no effect.
     */
    public static TransformSupport Linetypesd_LineType() {
        return new SystemConstant("LINETYPESD", "lineType");
    }

    public static TransformSupport Enqstkmas_LineType() {
        return new SystemConstant("ENQSTKMAS", "lineType");
    }

    /**
     * STKMAS has many factories, each with its own instance and map, so each of its fields is
     * loaded separately.
     */
    public static TransformSupport Stkmas_AbcType() {
        return new SystemConstant("STKMAS", "abcType");
    }

    public static TransformSupport Stkmas_BoContFlg() {
        return new SystemConstant("STKMAS", "boContFlg");
    }

    public static TransformSupport Stkmas_CostType() {
        return new SystemConstant("STKMAS", "costType");
    }

    public static TransformSupport Stkmas_DlyType() {
        return new SystemConstant("STKMAS", "dlyType");
    }

    public static TransformSupport Stkmas_UnitWeightUom() {
        return new SystemConstant("STKMAS", "unitWeightUom");
    }

    public static TransformSupport Stkmas_ProductDurability() {
        return new SystemConstant("STKMAS", "productDurability");
    }

    public static TransformSupport Stkmas_ProductDuration() {
        return new SystemConstant("STKMAS", "productDuration");
    }

    public static TransformSupport Stkmas_StorageClimate() {
        return new SystemConstant("STKMAS", "storageClimate");
    }

    public static TransformSupport Stkmas_PackingType() {
        return new SystemConstant("STKMAS", "packingType");
    }

    public static TransformSupport Stkmas_WarrantyProvideBy() {
        return new SystemConstant("STKMAS", "warrantyProvideBy");
    }

    public static TransformSupport Stkmas_SpecUom() {
        return new SystemConstant("STKMAS", "specUom");
    }

    public static TransformSupport Stkmas_StorageUom() {
        return new SystemConstant("STKMAS", "storageUom");
    }

    /**
     * Numbered variants such as stkattr1Flg to stkattr5Flg are separate fields, each passed under
     * its own name and cached in its own map.
     */
    public static TransformSupport _Stkattr1Flg() {
        return new SystemConstant(null, "stkattr1Flg");
    }

    public static TransformSupport _Stkattr2Flg() {
        return new SystemConstant(null, "stkattr2Flg");
    }

    public static TransformSupport _Stkattr3Flg() {
        return new SystemConstant(null, "stkattr3Flg");
    }

    public static TransformSupport _Stkattr4Flg() {
        return new SystemConstant(null, "stkattr4Flg");
    }

    public static TransformSupport _Stkattr5Flg() {
        return new SystemConstant(null, "stkattr5Flg");
    }

    public static TransformSupport _Batch1ContFlg() {
        return new SystemConstant(null, "batch1ContFlg");
    }

    public static TransformSupport _Batch2ContFlg() {
        return new SystemConstant(null, "batch2ContFlg");
    }

    public static TransformSupport _Batch3ContFlg() {
        return new SystemConstant(null, "batch3ContFlg");
    }

    public static TransformSupport _Batch4ContFlg() {
        return new SystemConstant(null, "batch4ContFlg");
    }

    public static TransformSupport _SrnContFlg() {
        return new SystemConstant(null, "srnContFlg");
    }

    public static TransformSupport _UomContFlg() {
        return new SystemConstant(null, "uomContFlg");
    }

    /**
     * Here the number ends the field name, refFlg1, and the name goes to
     * StyleConvertor.toDatabaseStyle exactly as written.
     */
    public static TransformSupport _RefFlg1() {
        return new SystemConstant(null, "refFlg1");
    }

    public static TransformSupport _RefFlg2() {
        return new SystemConstant(null, "refFlg2");
    }

    public static TransformSupport _RefFlg3() {
        return new SystemConstant(null, "refFlg3");
    }

    public static TransformSupport _RefFlg4() {
        return new SystemConstant(null, "refFlg4");
    }

    public static TransformSupport _RefFlg5() {
        return new SystemConstant(null, "refFlg5");
    }

    public static TransformSupport _RefFlg6() {
        return new SystemConstant(null, "refFlg6");
    }

    public static TransformSupport _RefFlg7() {
        return new SystemConstant(null, "refFlg7");
    }

    public static TransformSupport _RefFlg8() {
        return new SystemConstant(null, "refFlg8");
    }

    public static TransformSupport _HomecurrFlg() {
        return new SystemConstant(null, "homecurrFlg");
    }

    public static TransformSupport _TaxonlyFlg() {
        return new SystemConstant(null, "taxonlyFlg");
    }

    public static TransformSupport _VipDiscFlg() {
        return new SystemConstant(null, "vipDiscFlg");
    }

    public static TransformSupport _HeadDiscFlg() {
        return new SystemConstant(null, "headDiscFlg");
    }

    public static TransformSupport _SumType() {
        return new SystemConstant(null, "sumType");
    }

    public static TransformSupport _BfFlg() {
        return new SystemConstant(null, "bfFlg");
    }

    public static TransformSupport _RaeFlg() {
        return new SystemConstant(null, "raeFlg");
    }

    public static TransformSupport _BondedFlg() {
        return new SystemConstant(null, "bondedFlg");
    }

    public static TransformSupport _Batch1FifoFlg() {
        return new SystemConstant(null, "batch1FifoFlg");
    }

    public static TransformSupport _Batch2FifoFlg() {
        return new SystemConstant(null, "batch2FifoFlg");
    }

    public static TransformSupport _Batch3FifoFlg() {
        return new SystemConstant(null, "batch3FifoFlg");
    }

    public static TransformSupport _Batch4FifoFlg() {
        return new SystemConstant(null, "batch4FifoFlg");
    }

    public static TransformSupport _SrnFifoFlg() {
        return new SystemConstant(null, "srnFifoFlg");
    }

    /**
     * Loads the b2bFlg constants with a null table, while Stkmas_B2bFlg further down loads them
     * for STKMAS; the two never share a map.
     */
    public static TransformSupport _B2bFlg() {
        return new SystemConstant(null, "b2bFlg");
    }

    public static TransformSupport _SalesChannel1() {
        return new SystemConstant(null, "salesChannel1");
    }

    public static TransformSupport _SalesChannel2() {
        return new SystemConstant(null, "salesChannel2");
    }

    public static TransformSupport _SalesChannel3() {
        return new SystemConstant(null, "salesChannel3");
    }

    public static TransformSupport _SalesChannel4() {
        return new SystemConstant(null, "salesChannel4");
    }

    public static TransformSupport _CountryOfSales1() {
        return new SystemConstant(null, "countryOfSales1");
    }

    public static TransformSupport _CountryOfSales2() {
        return new SystemConstant(null, "countryOfSales2");
    }

    public static TransformSupport _CountryOfSales3() {
        return new SystemConstant(null, "countryOfSales3");
    }

    public static TransformSupport _CountryOfSales4() {
        return new SystemConstant(null, "countryOfSales4");
    }

    public static TransformSupport _CountryOfSales5() {
        return new SystemConstant(null, "countryOfSales5");
    }

    public static TransformSupport _CountryOfSales6() {
        return new SystemConstant(null, "countryOfSales6");
    }

    public static TransformSupport _CountryOfSales7() {
        return new SystemConstant(null, "countryOfSales7");
    }

    public static TransformSupport _CountryOfSales8() {
        return new SystemConstant(null, "countryOfSales8");
    }

    public static TransformSupport _CertDoc1() {
        return new SystemConstant(null, "certDoc1");
    }

    public static TransformSupport _CertDoc2() {
        return new SystemConstant(null, "certDoc2");
    }

    public static TransformSupport _CertDoc3() {
        return new SystemConstant(null, "certDoc3");
    }

    public static TransformSupport _CertDoc4() {
        return new SystemConstant(null, "certDoc4");
    }

    public static TransformSupport _CertDoc5() {
        return new SystemConstant(null, "certDoc5");
    }

    public static TransformSupport _CertDoc6() {
        return new SystemConstant(null, "certDoc6");
    }

    public static TransformSupport _CertDoc7() {
        return new SystemConstant(null, "certDoc7");
    }

    public static TransformSupport _CertDoc8() {
        return new SystemConstant(null, "certDoc8");
    }

    /**
     * Private constructor: the class only serves its static factories and is never instantiated.
     */
    private SystemConstantMarks() {
    }

    public static TransformSupport _ReverseFlg() {
        return new SystemConstant(null, "reverseFlg");
    }

    public static TransformSupport _CheckFlg() {
        return new SystemConstant(null, "checkFlg");
    }

    public static TransformSupport _ErrorFlg() {
        return new SystemConstant(null, "errorFlg");
    }

    public static TransformSupport _LastOptFlg() {
        return new SystemConstant(null, "lastOptFlg");
    }

    public static TransformSupport Weusage_WeType() {
        return new SystemConstant("WEUSAGE", "weType");
    }

    public static TransformSupport Weusage_StatusFlg() {
        return new SystemConstant("WEUSAGE", "statusFlg");
    }

    public static TransformSupport StkmasSupp_StatusFlg() {
        return new SystemConstant("STKMAS_SUPP", "statusFlg");
    }

    public static TransformSupport ShopDayclose_StatusFlg() {
        return new SystemConstant("SHOP_DAYCLOSE", "statusFlg");
    }

    public static TransformSupport PosPayApiLog_Status() {
        return new SystemConstant("POS_PAY_API_LOG", "status");
    }

    public static TransformSupport PosPayApiLog_ApiVendorType() {
        return new SystemConstant("POS_PAY_API_LOG", "apiVendorType");
    }

    public static TransformSupport PosPayApiLog_ApiMethod() {
        return new SystemConstant("POS_PAY_API_LOG", "apiMethod");
    }

    public static TransformSupport Posmas_TransType() {
        return new SystemConstant("POSMAS", "transType");
    }

    public static TransformSupport _DaycloseFlg() {
        return new SystemConstant(null, "daycloseFlg");
    }

    public static TransformSupport _Cashcarry() {
        return new SystemConstant(null, "cashcarry");
    }

    public static TransformSupport Samas_DeliveryStatus() {
        return new SystemConstant("SAMAS", "deliveryStatus");
    }

    public static TransformSupport Samas_PaymentStatus() {
        return new SystemConstant("SAMAS", "paymentStatus");
    }

    public static TransformSupport Kitmas_KitPriceFlg() {
        return new SystemConstant("KITMAS", "kitPriceFlg");
    }

    public static TransformSupport Kitmas_KitQtyFlg() {
        return new SystemConstant("KITMAS", "kitQtyFlg");
    }

    /**
     * Same field as _B2bFlg but scoped to the STKMAS table, so a code can show a different text
     * here if the loaded constants differ per table.
     */
    public static TransformSupport Stkmas_B2bFlg() {
        return new SystemConstant("STKMAS", "b2bFlg");
    }
}
