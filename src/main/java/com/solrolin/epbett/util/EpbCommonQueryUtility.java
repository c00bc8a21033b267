package com.solrolin.epbett.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.sql.RowSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.CustomerAddr;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.EpTax;
import com.bririren.pst.entity.SupplierMgr;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbtls.EpbApplicationUtility;

/**
 * Common look-ups on the local database: message texts (EP_MSG), settings, names, taxes
 * (EP_TAX; the defaults named by the settings DEFOUTTAX and DEFINTAX), currency rounding (EP_CURR.DEC_NUM), default store (STOREMAS), supplier terms and
 * managers, delivery addresses, and new record keys (REC_KEY_SEQ, locally or on the server).
 */
public final class EpbCommonQueryUtility {

    private static final Log LOG = LogFactory.getLog(EpbCommonQueryUtility.class);
    private static final int DEFAULT_CURRENCY_DECIMALS = 2;
    private static final String REC_KEY_SQL = "SELECT NEXTVAL('REC_KEY_SEQ') FROM GENERATE_SERIES(1, ?)";

    /**
     * The message of the class in the app for the charset; a message with the default text and
     * no title when EP_MSG has none. Arguments, when given, fill the {0}, {1} ... of the text.
     */
    public static EpMsg getMessage(String charset, String appCode, String className, String msgId,
        String defaultMsg, Object[] arguments) {
        EpMsg epMsg = EpbApplicationUtility.getSingleEntityBeanResult(EpMsg.class,
            "SELECT * FROM EP_MSG WHERE CHARSET = ? AND APP_CODE = ? AND CLASS_NAME = ? AND MSG_ID = ?",
            Arrays.asList(charset, appCode, className, msgId));
        if (epMsg == null) {
            epMsg = new EpMsg();
            epMsg.setMsg(defaultMsg);
        }
        if (arguments != null && epMsg.getMsg() != null) {
            epMsg.setMsg(MessageFormat.format(epMsg.getMsg(), arguments));
        }
        return epMsg;
    }

    public static String getSetting(String settingId) {
        return BusinessUtility.getSetting(settingId);
    }

    public static String getAppSetting(ApplicationHomeVariable applicationHomeVariable, String settingId) {
        return BusinessUtility.getAppSetting(applicationHomeVariable.getHomeAppCode(), applicationHomeVariable.getHomeLocId(),
            applicationHomeVariable.getHomeOrgId(), settingId);
    }

    public static boolean isAdmin(String userId) {
        return BusinessUtility.isAdmin(userId);
    }

    public static String getUserName(String userId) {
        return BusinessUtility.getUserName(userId);
    }

    public static String getOrgName(String orgId) {
        return BusinessUtility.getOrgName(orgId);
    }

    public static String getLocName(String locId) {
        return (String) first(EpbApplicationUtility.getSingleResult("SELECT NAME FROM EP_LOC WHERE LOC_ID = ?", Arrays.asList(locId)));
    }

    public static String getHomeCurrId(String orgId) {
        return (String) first(EpbApplicationUtility.getSingleResult("SELECT CURR_ID FROM EP_ORG WHERE ORG_ID = ?", Arrays.asList(orgId)));
    }

    /**
     * The amount rounded half up to the decimals of the currency (2 when it has none).
     */
    public static BigDecimal getCurrencyRound(String orgId, String currId, BigDecimal amount) {
        if (amount == null) {
            return null;
        }
        Object decimals = first(EpbApplicationUtility.getSingleResult("SELECT DEC_NUM FROM EP_CURR WHERE CURR_ID = ?", Arrays.asList(currId)));
        return amount.setScale(decimals instanceof Number ? ((Number) decimals).intValue() : DEFAULT_CURRENCY_DECIMALS, RoundingMode.HALF_UP);
    }

    /**
     * The rate of the tax of the org (or of all orgs); null when the tax is unknown.
     */
    public static BigDecimal getTaxRate(String orgId, String taxId, Date docDate) {
        return (BigDecimal) first(EpbApplicationUtility.getSingleResult(
            "SELECT TAX_RATE FROM EP_TAX WHERE TAX_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL OR ORG_ID = '') ORDER BY ORG_ID",
            Arrays.asList(taxId, orgId)));
    }

    /**
     * The org's tax named by the system setting DEFOUTTAX, the default for sales; null when unset.
     */
    public static EpTax getDefaultOutTax(String orgId) {
        return findTax(orgId, BusinessUtility.getSetting("DEFOUTTAX"));
    }

    /**
     * The org's tax named by the system setting DEFINTAX, the default for purchases; null when unset.
     */
    public static EpTax getDefaultInTax(String orgId) {
        return findTax(orgId, BusinessUtility.getSetting("DEFINTAX"));
    }

    /**
     * The first store of the location.
     */
    public static String getDefaultStoreId(String locId) {
        return (String) first(EpbApplicationUtility.getSingleResult("SELECT STORE_ID FROM STOREMAS WHERE LOC_ID = ? ORDER BY STORE_ID",
            Arrays.asList(locId)));
    }

    public static String getSupplierTermId(String suppId, String orgId, Date docDate) {
        return (String) first(EpbApplicationUtility.getSingleResult("SELECT TERM_ID FROM SUPPLIER WHERE SUPP_ID = ? AND ORG_ID = ?",
            Arrays.asList(suppId, orgId)));
    }

    /**
     * The supplier's manager marked as default (DEF_FLG 'Y') in the org.
     */
    public static SupplierMgr getDefaultSupplierMgr(String orgId, String suppId, Date docDate) {
        return EpbApplicationUtility.getSingleEntityBeanResult(SupplierMgr.class,
            "SELECT * FROM SUPPLIER_MGR WHERE ORG_ID = ? AND SUPP_ID = ? AND DEF_FLG = ?", Arrays.asList(orgId, suppId, "Y"));
    }

    /**
     * The customer's delivery address (ADDR_TYPE 'D') in the org, or of all orgs.
     */
    public static CustomerAddr getCustomerDeliveryAddresses(String custId, String orgId) {
        return EpbApplicationUtility.getSingleEntityBeanResult(CustomerAddr.class,
            "SELECT * FROM CUSTOMER_ADDR WHERE CUST_ID = ? AND ADDR_TYPE = ? AND (ORG_ID = ? OR ORG_ID IS NULL OR ORG_ID = '') ORDER BY ORG_ID",
            Arrays.asList(custId, "D", orgId));
    }

    /**
     * An AND clause limiting the table's stock items to the stock categories of the user
     * (EP_USER_STKCAT); "" for an admin or a user without categories. The categories are written
     * into the clause as literals.
     */
    public static String getUserControlCatRefStkClause(ApplicationHomeVariable applicationHomeVariable, String tableName) {
        String userId = applicationHomeVariable.getHomeUserId();
        if (userId == null || BusinessUtility.isAdmin(userId)) {
            return "";
        }
        StringBuilder categories = new StringBuilder();
        for (Vector row : EpbApplicationUtility.getResultList("SELECT CAT1_ID FROM EP_USER_STKCAT WHERE USER_ID = ?", Arrays.asList(userId))) {
            if (row.get(0) != null) {
                categories.append(categories.length() == 0 ? "" : ", ").append('\'').append(row.get(0).toString().replace("'", "''")).append('\'');
            }
        }
        if (categories.length() == 0) {
            return "";
        }
        return "AND " + tableName + ".STK_ID IN (SELECT STK_ID FROM STKMAS WHERE CAT1_ID IN (" + categories + "))";
    }

    /**
     * New record keys from REC_KEY_SEQ, of the local database or, unless local, of the
     * application server; fewer (or none) when they cannot be had.
     */
    public static List<String> getManyRecKey(ApplicationHomeVariable applicationHomeVariable, int size, boolean local) {
        List<String> recKeys = new ArrayList<String>();
        try {
            if (local) {
                for (Vector row : EpbApplicationUtility.getResultList(REC_KEY_SQL, Arrays.asList(size))) {
                    recKeys.add(row.get(0).toString());
                }
            } else {
                List<RowSet> rowSets = EPBRemoteFunctionCall.pullRowSet(REC_KEY_SQL, new Object[]{size});
                while (!rowSets.isEmpty() && rowSets.get(0).next()) {
                    recKeys.add(rowSets.get(0).getString(1));
                }
            }
        } catch (Exception ex) {
            LOG.error("error getting record keys", ex);
        }
        return recKeys;
    }

    private static EpTax findTax(String orgId, String taxId) {
        return taxId == null ? null : EpbApplicationUtility.getSingleEntityBeanResult(EpTax.class,
            "SELECT * FROM EP_TAX WHERE TAX_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL OR ORG_ID = '') ORDER BY ORG_ID",
            Arrays.asList(taxId, orgId));
    }

    private static Object first(Vector row) {
        return row.isEmpty() ? null : row.get(0);
    }

    private EpbCommonQueryUtility() {
    }
}
