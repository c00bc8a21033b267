package com.bririren.persistence.utl;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.LOVBean;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.lov.LOVDatabaseBufferingThread;
import com.bririren.pst.entity.EpApp;
import com.bririren.pst.entity.EpAppPack;
import com.bririren.pst.entity.EpAppSetting;
import com.bririren.pst.entity.EpConst;
import com.bririren.pst.entity.EpCurrRate;
import com.bririren.pst.entity.EpLoc;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.EpRoleApp;
import com.bririren.pst.entity.EpSetting;
import com.bririren.pst.entity.EpUser;
import com.bririren.pst.entity.Fperiod;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business look-ups on the local database: settings (EP_SETTING, EP_APP_SETTING), users and
 * privileges (EP_USER, EP_USER_LOC_ROLE, EP_ROLE_APP), names of apps, orgs and locations, and the
 * coded values of columns (EP_CONST).
 */
public class BusinessUtility {

    private static final Log LOG = LogFactory.getLog(BusinessUtility.class);
    private static final Character CHARACTER_Y = 'Y';
    private static final String SETTING_PACK_ID = "PACKID";
    private static final String SPACE = " ";

    /**
     * The system setting, null when not set.
     */
    public static String getSetting(String settingId) {
        List<Object> settings = LocalPersistence.getResultList(EpSetting.class,
                "SELECT * FROM EP_SETTING WHERE SETTING_ID = ?", new Object[]{settingId});
        return settings.isEmpty() ? null : ((EpSetting) settings.get(0)).getSetString();
    }

    public static String getAppSetting(ApplicationHome applicationHome, String settingId) {
        return getAppSetting(applicationHome.getAppCode(), applicationHome.getLocId(), applicationHome.getOrgId(), settingId);
    }

    /**
     * The app setting of the location if there is one, else of the org, else the one for all;
     * null when not set.
     */
    public static String getAppSetting(String appCode, String locId, String orgId, String settingId) {
        List<Object> settings = LocalPersistence.getResultList(EpAppSetting.class,
                "SELECT * FROM EP_APP_SETTING WHERE APP_CODE = ? AND SETTING_ID = ?", new Object[]{appCode, settingId});
        EpAppSetting best = null;
        int bestRank = -1;
        for (Object object : settings) {
            EpAppSetting setting = (EpAppSetting) object;
            int rank;
            if (!isBlank(setting.getLocId())) {
                rank = setting.getLocId().equals(locId) ? 2 : -1;
            } else if (!isBlank(setting.getOrgId())) {
                rank = setting.getOrgId().equals(orgId) ? 1 : -1;
            } else {
                rank = 0;
            }
            if (rank > bestRank) {
                best = setting;
                bestRank = rank;
            }
        }
        return best == null ? null : best.getSetString();
    }

    /**
     * Slot n (from 1) of an app setting holding comma separated slots, e.g. slot 2 of "Y,N" is
     * "N"; null when the setting or the slot is missing.
     */
    public static String getAppSetting(String appCode, String locId, String orgId, String settingId, int slot) {
        String setting = getAppSetting(appCode, locId, orgId, settingId);
        if (setting == null || slot < 1) {
            return null;
        }
        String[] slots = setting.split(",", -1);
        return slot > slots.length ? null : slots[slot - 1].trim();
    }

    /**
     * Today at midnight.
     */
    public static Date today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static boolean isAdmin(String userId) {
        EpUser epUser = getUser(userId);
        return epUser != null && CHARACTER_Y.equals(epUser.getAdminFlg());
    }

    /**
     * Whether a role the user holds at the location grants the privilege of the app; an admin has
     * every privilege.
     */
    public static boolean checkPrivilege(String userId, String locId, String appCode, String privilegeId) {
        if (isAdmin(userId)) {
            return true;
        }
        return !LocalPersistence.getResultList(EpRoleApp.class,
                "SELECT G.* FROM EP_USER_LOC_ROLE F, EP_ROLE_APP G WHERE F.USER_ID = ? AND F.LOC_ID = ? AND F.ROLE_ID = G.ROLE_ID AND G.APP_CODE = ? AND G.PRIV_ID = ?",
                new Object[]{userId, locId, appCode, privilegeId}).isEmpty();
    }

    /**
     * Whether a role the user holds at the location may open the app.
     */
    public static boolean canViewAppN(String locId, String userId, String appCode) {
        if (isAdmin(userId)) {
            return true;
        }
        return !LocalPersistence.getResultList(EpRoleApp.class,
                "SELECT G.* FROM EP_USER_LOC_ROLE F, EP_ROLE_APP G WHERE F.USER_ID = ? AND F.LOC_ID = ? AND F.ROLE_ID = G.ROLE_ID AND G.APP_CODE = ?",
                new Object[]{userId, locId, appCode}).isEmpty();
    }

    /**
     * Whether the user may see the app's document: the app must be open to him at the location.
     */
    public static boolean canViewAppDoc(String orgId, String locId, String userId, String appCode, BigDecimal recKey) {
        return canViewAppN(locId, userId, appCode);
    }

    /**
     * The pack (menu) of the apps, from the system setting PACKID.
     */
    public static String getPackId(ApplicationHome applicationHome) {
        return getSetting(SETTING_PACK_ID);
    }

    /**
     * The app's name in the pack, else in EP_APP; null for an unknown app.
     */
    public static String getAppName(String packId, String appCode, String charset) {
        List<Object> epAppPacks = LocalPersistence.getResultList(EpAppPack.class,
                "SELECT * FROM EP_APP_PACK WHERE PACK_ID = ? AND APP_CODE = ?", new Object[]{packId, appCode});
        if (!epAppPacks.isEmpty() && !isBlank(((EpAppPack) epAppPacks.get(0)).getAppName())) {
            return ((EpAppPack) epAppPacks.get(0)).getAppName();
        }
        List<Object> epApps = LocalPersistence.getResultList(EpApp.class,
                "SELECT * FROM EP_APP WHERE APP_CODE = ?", new Object[]{appCode});
        return epApps.isEmpty() ? null : ((EpApp) epApps.get(0)).getAppName();
    }

    /**
     * App code and name, e.g. "DEPT Department".
     */
    public static String getAppTitle(ApplicationHome applicationHome) {
        String appName = getAppName(getPackId(applicationHome), applicationHome.getAppCode(), applicationHome.getCharset());
        return appName == null ? applicationHome.getAppCode() : applicationHome.getAppCode() + SPACE + appName;
    }

    public static String getUserName(String userId) {
        EpUser epUser = getUser(userId);
        return epUser == null ? null : epUser.getName();
    }

    public static String getOrgName(String orgId) {
        List<Object> epOrgs = LocalPersistence.getResultList(EpOrg.class,
                "SELECT * FROM EP_ORG WHERE ORG_ID = ?", new Object[]{orgId});
        return epOrgs.isEmpty() ? null : ((EpOrg) epOrgs.get(0)).getName();
    }

    public static String getLocName(String orgId, String locId) {
        List<Object> epLocs = LocalPersistence.getResultList(EpLoc.class,
                "SELECT * FROM EP_LOC WHERE LOC_ID = ? AND ORG_ID = ?", new Object[]{locId, orgId});
        return epLocs.isEmpty() ? null : ((EpLoc) epLocs.get(0)).getName();
    }

    /**
     * Coded values of the column and their texts in sort order; rows of the table override the
     * ones for all tables.
     */
    public static Map<String, String> getConstants(String tableName, String colName) {
        List<Object> epConsts = LocalPersistence.getResultList(EpConst.class,
                "SELECT * FROM EP_CONST WHERE (TABLE_NAME = ? OR TABLE_NAME IS NULL OR TABLE_NAME = '') AND COL_NAME = ? ORDER BY SORT_NUM, CONST_VALUE",
                new Object[]{tableName, colName});
        Map<String, String> result = new LinkedHashMap<>();
        for (Object object : epConsts) {
            EpConst epConst = (EpConst) object;
            if (!result.containsKey(epConst.getConstValue())) {
                result.put(epConst.getConstValue(), epConst.getConstName());
            }
        }
        for (Object object : epConsts) {
            EpConst epConst = (EpConst) object;
            if (!isBlank(epConst.getTableName())) {
                result.put(epConst.getConstValue(), epConst.getConstName());
            }
        }
        return result;
    }

    /**
     * The restriction of the LOV for the home, as a clause item carrying its values, so that a
     * validator accepts only what the LOV offers; null when the LOV has none.
     */
    public static CriteriaItem getValidatorAdditionalClause(ApplicationHome applicationHome, LOVBean lovBean) {
        try {
            return LOVDatabaseBufferingThread.toMandatoryCriteriaItem(lovBean, new com.bririren.framework.ValueContext[]{applicationHome});
        } catch (Throwable throwable) {
            LOG.error("error getting validator additional clause", throwable);
            return null;
        }
    }

    /**
     * The colour of a setting written as red,green,blue (e.g. "255,200,200") or #RRGGBB; null for
     * a blank or unreadable setting.
     */
    public static Color getColor(String setting) {
        if (isBlank(setting)) {
            return null;
        }
        try {
            String[] parts = setting.split(",");
            if (parts.length == 3) {
                return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
            }
            return Color.decode(setting.trim());
        } catch (Exception ex) {
            LOG.error("error reading colour: " + setting, ex);
            return null;
        }
    }

    /**
     * The rate of the type of the currency in the org on the date: 1 for the org's own currency,
     * else the rate in force (latest EFF_DATE not after the date); null when there is none.
     */
    public static BigDecimal getCurrRate(String orgId, String currId, Date date, Character rateType) {
        List<Object> epOrgs = LocalPersistence.getResultList(EpOrg.class,
                "SELECT * FROM EP_ORG WHERE ORG_ID = ?", new Object[]{orgId});
        if (currId == null || (!epOrgs.isEmpty() && currId.equals(((EpOrg) epOrgs.get(0)).getCurrId()))) {
            return BigDecimal.ONE;
        }
        List<Object> rates = LocalPersistence.getResultList(EpCurrRate.class,
                "SELECT * FROM EP_CURR_RATE WHERE ORG_ID = ? AND CURR_ID = ? AND RATE_TYPE = ? AND EFF_DATE <= ? ORDER BY EFF_DATE DESC",
                new Object[]{orgId, currId, rateType, date});
        return rates.isEmpty() ? null : ((EpCurrRate) rates.get(0)).getRate();
    }

    /**
     * The org's financial period that today falls in; null when there is none.
     */
    public static Fperiod getCurrFperiod(String orgId) {
        Date today = today();
        List<Object> fperiods = LocalPersistence.getResultList(Fperiod.class,
                "SELECT * FROM FPERIOD WHERE ORG_ID = ? AND START_DATE <= ? AND END_DATE >= ? ORDER BY START_DATE DESC",
                new Object[]{orgId, today, today});
        return fperiods.isEmpty() ? null : (Fperiod) fperiods.get(0);
    }

    /**
     * Condition on the documents that share the origin document trace (EP_TRACE) of the document
     * whose key is the '?' value.
     */
    public static String getDocTraceClause() {
        return "MAS_REC_KEY IN (SELECT MAS_REC_KEY FROM EP_TRACE WHERE ORI_REC_KEY IN (SELECT ORI_REC_KEY FROM EP_TRACE WHERE MAS_REC_KEY = ?))";
    }

    /**
     * getDocTraceClause() for the document key, which is written in as a number; a key that is no
     * number gives a condition no row meets.
     */
    public static String getDocTraceClause(ApplicationHome applicationHome, Object recKey) {
        try {
            return getDocTraceClause().replace("?", new BigDecimal(String.valueOf(recKey)).toPlainString());
        } catch (NumberFormatException ex) {
            return "1 = 0";
        }
    }

    /**
     * A time typed as 930, 0930 or 9:30 written as 09:30; null when it is no time of day.
     */
    public static String getTimeFormatValue(String time) {
        String digits = time == null ? "" : time.trim().replace(":", "");
        if (!digits.matches("\\d{3,4}")) {
            return null;
        }
        int hhmm = Integer.parseInt(digits);
        int hours = hhmm / 100;
        int minutes = hhmm % 100;
        if (hours > 23 || minutes > 59) {
            return null;
        }
        return String.format("%02d:%02d", hours, minutes);
    }

    /**
     * The PLU code of an item of the org as EpPluUtility reads it: the STK_ID and, with a
     * separator (attrsepFormat), the attribute ids up to the last one given, each after the
     * separator; null without a stock id.
     */
    public static String getPluId(String orgId, String stkId, String stkattr1, String stkattr2, String stkattr3, String stkattr4, String stkattr5, String attrsepFormat) {
        if (stkId == null || stkId.length() == 0) {
            return null;
        }
        String[] stkattrs = {stkattr1, stkattr2, stkattr3, stkattr4, stkattr5};
        int last = -1;
        for (int i = 0; i < stkattrs.length; i++) {
            last = isBlank(stkattrs[i]) ? last : i;
        }
        if (isBlank(attrsepFormat) || last < 0) {
            return stkId;
        }
        StringBuilder pluId = new StringBuilder(stkId);
        for (int i = 0; i <= last; i++) {
            pluId.append(attrsepFormat).append(stkattrs[i] == null ? "" : stkattrs[i]);
        }
        return pluId.toString();
    }

    /**
     * The blocks whose key is a sort number, in that order (e.g. "1" before "2"); blocks with
     * another key are left out.
     */
    public static List<Block> getSubBlockBySortSet(Map<String, Block> sortNoToBlockMapping) {
        Map<Integer, Block> sorted = new TreeMap<>();
        for (Map.Entry<String, Block> entry : sortNoToBlockMapping.entrySet()) {
            try {
                sorted.put(Integer.valueOf(entry.getKey().trim()), entry.getValue());
            } catch (RuntimeException ex) {
                LOG.debug("no sort number: " + entry.getKey());
            }
        }
        return new ArrayList<>(sorted.values());
    }

    private static EpUser getUser(String userId) {
        List<Object> epUsers = LocalPersistence.getResultList(EpUser.class,
                "SELECT * FROM EP_USER WHERE USER_ID = ?", new Object[]{userId});
        return epUsers.isEmpty() ? null : (EpUser) epUsers.get(0);
    }

    private static boolean isBlank(String string) {
        return string == null || string.trim().isEmpty();
    }

    private BusinessUtility() {
    }
}
