package com.bririren.persistence.pq;

import com.bririren.framework.TransformSupport;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.StyleConvertor;
import com.bririren.pst.entity.EpDept;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpLoc;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.EpUser;
import com.bririren.pst.entity.Epbmas;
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

/**
 * Post-query look-ups, named Entity_Field: each shows, beside an id of the row, a field of the
 * entity row that the id (and, where given, more fields of the row) points at. For example
 * EpOrg_Name shows the name of the row's orgId as orgName.
 */
public class PQMarks {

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

    private PQMarks() {
    }
}
