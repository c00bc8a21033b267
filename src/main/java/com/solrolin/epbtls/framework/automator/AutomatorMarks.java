/*
 * Factories for the shared automators, all built on three private classes. ClearingAutomator sets
 * its targets to null. LookupAutomator runs SQL whose parameters come from bean fields, the
 * organisation id or the value contexts, and copies the first row into the targets. Anonymous
 * ComputingAutomator subclasses work out prices, discounts, stock quantities, currency rates and
 * addresses. Every call enters through ComputingAutomator.action, which describes the bean into a
 * map, returns when the source property is absent and then runs compute, logging any error.
 * initialize supplies the organisation id and the contexts, and cleanup drops them. MarkAutomator
 * is the public wrapper that lets applications reuse a mark or define a lookup of their own.
 */
package com.solrolin.epbtls.framework.automator;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbtls.maths.Calculator;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ready-made automators shared by the applications. Each mark watches one source field and fills
 * its target fields; a target the bean does not have is skipped.
 */
public final class AutomatorMarks {

    private static final Log LOG = LogFactory.getLog(AutomatorMarks.class);

    // parameter taken from the application home instead of the bean
    private static final String ORG_ID = "@orgId";

    /**
     * Percentages are turned into factors by dividing by this value and back by multiplying.
     */
    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * The org id is bound twice, once for the filter and once for the ordering; only the first row
     * is read, so the organisation's own record wins. A missing employee keeps the old deptId,
     * since blankWhenMissing is false.
     */
    public static Automator EmpIdAutomator() {
        // records of the current organisation come before shared ones
        return new LookupAutomator("empId", new String[] {"deptId"},
                "SELECT DEPT_ID FROM EP_EMP WHERE EMP_ID = ? AND (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ?) ORDER BY (CASE WHEN ORG_ID = ? THEN 1 ELSE 2 END) ASC",
                new String[] {"empId", ORG_ID, ORG_ID}, false);
    }

    public static Automator DeptIdAutomator() {
        // blankWhenMissing is true, so an unknown department clears deptName rather than leaving
        // the old name.
        return new LookupAutomator("deptId", new String[] {"deptName"},
                "SELECT NAME FROM EP_DEPT WHERE DEPT_ID = ? AND (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ?) ORDER BY (CASE WHEN ORG_ID = ? THEN 1 ELSE 2 END) ASC",
                new String[] {"deptId", ORG_ID, ORG_ID}, true);
    }

    public static Automator CityIdAutomator() {
        // The two selected columns fill stateId and countryId in that order.
        return new LookupAutomator("cityId", new String[] {"stateId", "countryId"},
                "SELECT STATE_ID, COUNTRY_ID FROM EP_CITY WHERE CITY_ID = ?", new String[] {"cityId"}, false);
    }

    public static Automator StateIdAutomator() {
        return new LookupAutomator("stateId", new String[] {"countryId"},
                "SELECT COUNTRY_ID FROM EP_STATE WHERE STATE_ID = ?", new String[] {"stateId"}, false);
    }

    public static Automator TaxIdAutomator() {
        // The tax must belong to the current organisation exactly; before initialize the org id is
        // null, which matches no row in SQL, so taxRate is kept.
        return new LookupAutomator("taxId", new String[] {"taxRate"},
                "SELECT TAX_RATE FROM EP_TAX WHERE TAX_ID = ? AND ORG_ID = ?", new String[] {"taxId", ORG_ID}, false);
    }

    /**
     * The account name is read from CSACCMAS for the bean's account type (C customer, S supplier).
     */
    public static Automator AccIdAutomatorForDocument(final String accIdFieldName, final String accNameFieldName, final String accTypeFieldName) {
        // The third parameter is the bean's account type value; a Character value is bound as a
        // one-letter String by LookupAutomator.
        return new LookupAutomator(accIdFieldName, new String[] {accNameFieldName},
                "SELECT NAME FROM CSACCMAS WHERE CS_ID = ? AND ORG_ID = ? AND CS_FLG = ?",
                new String[] {accIdFieldName, ORG_ID, accTypeFieldName}, true);
    }

    /**
     * A new account type makes the chosen account meaningless, so id and name are cleared.
     */
    public static Automator AccTypeAutomatorForDocument(final String accIdFieldName, final String accNameFieldName, final String accTypeFieldName) {
        // The type field is the source here, and the id and name are the targets.
        return new ClearingAutomator(accTypeFieldName, new String[] {accIdFieldName, accNameFieldName});
    }

    /**
     * Clears the stock fields of a line whose line type changes.
     */
    public static Automator LineTypeAutomatorForDocument() {
        return new ClearingAutomator("lineType", new String[] {"stkId", "name", "model", "uomId"});
    }

    public static Automator StkIdAutomator() {
        // One lookup fills four targets in column order, lineType included.
        return new LookupAutomator("stkId", new String[] {"name", "model", "uomId", "lineType"},
                "SELECT NAME, MODEL, UOM_ID, LINE_TYPE FROM STKMAS WHERE STK_ID = ?", new String[] {"stkId"}, false);
    }

    public static Automator NameAutomatorForDocumentLine() {
        // Same source as StkIdAutomator but fills only name and model, leaving uomId and lineType
        // untouched.
        return new LookupAutomator("stkId", new String[] {"name", "model"},
                "SELECT NAME, MODEL FROM STKMAS WHERE STK_ID = ?", new String[] {"stkId"}, false);
    }

    /**
     * A customer's own stock code (refStkId) brings in the stock id it stands for.
     */
    public static Automator RefStkIdAutomatorForDocument() {
        // custId is read from the bean; if the bean has no such property it is bound as null and
        // no row matches.
        return new LookupAutomator("refStkId", new String[] {"stkId"},
                "SELECT STK_ID FROM STKMAS_CUST WHERE STK_ID_CUST = ? AND CUST_ID = ?", new String[] {"refStkId", "custId"}, false);
    }

    /**
     * A PLU is a stock id or a stock item's barcode.
     */
    public static Automator PluIdAutomator() {
        // pluId is bound to both placeholders; when several items match, ORDER BY STK_ID makes the
        // lowest stock id win.
        return new LookupAutomator("pluId", new String[] {"stkId", "name", "model", "uomId"},
                "SELECT STK_ID, NAME, MODEL, UOM_ID FROM STKMAS WHERE STK_ID = ? OR BARCODE = ? ORDER BY STK_ID", new String[] {"pluId", "pluId"}, false);
    }

    public static Automator Stkattr1Automator() {
        // Stkattr1Automator to Stkattr5Automator differ only in the attribute number passed to
        // stkattrAutomator.
        return stkattrAutomator(1);
    }

    public static Automator Stkattr2Automator() {
        return stkattrAutomator(2);
    }

    public static Automator Stkattr3Automator() {
        return stkattrAutomator(3);
    }

    public static Automator Stkattr4Automator() {
        return stkattrAutomator(4);
    }

    public static Automator Stkattr5Automator() {
        return stkattrAutomator(5);
    }

    public static Automator Stkattr1AutomatorForDocument() {
        return stkattrAutomatorForDocument(1);
    }

    public static Automator Stkattr2AutomatorForDocument() {
        return stkattrAutomatorForDocument(2);
    }

    /**
     * The unit's ratio to the stock unit: 1 for the stock's own unit, else the STKMAS_UOM ratio.
     */
    public static Automator UomAutomatorForDocument() {
        // The query yields one column but names two targets, so the lookup loop sets only
        // uomRatio; stkQty is filled by updateStkQty in afterLookup. Only the first row returned
        // is read.
        return new LookupAutomator("uomId", new String[] {"uomRatio", "stkQty"},
                "SELECT 1 AS UOM_RATIO FROM STKMAS WHERE STK_ID = ? AND UOM_ID = ? UNION ALL SELECT UOM_RATIO FROM STKMAS_UOM WHERE STK_ID = ? AND UOM_ID = ?",
                new String[] {"stkId", "uomId", "stkId", "uomId"}, false) {

            @Override
            void afterLookup(final Object bean, final Map description) throws Exception {
                // Runs only when the lookup did not return early, i.e. a ratio row was found.
                updateStkQty(bean, description);
            }
        };
    }

    public static Automator UomRatioAutomator() {
        // Editing the ratio by hand recomputes stkQty the same way a unit lookup does.
        return new ComputingAutomator("uomRatio", new String[] {"stkQty"}) {

            @Override
            void compute(final Object bean, final Map description) throws Exception {
                updateStkQty(bean, description);
            }
        };
    }

    public static Automator SuppIdAutomator(final String accIdFieldName, final String accNameFieldName, final String currIdFieldName, final String currRateFieldName) {
        // Two columns fill the name and currency fields; the third target, the rate, is set in
        // afterLookup.
        return new LookupAutomator(accIdFieldName, new String[] {accNameFieldName, currIdFieldName, currRateFieldName},
                "SELECT NAME, CURR_ID FROM SUPPLIER WHERE SUPP_ID = ? AND ORG_ID = ?", new String[] {accIdFieldName, ORG_ID}, false) {

            @Override
            void afterLookup(final Object bean, final Map description) throws Exception {
                // An unknown supplier returns before afterLookup, so the rate is updated only when
                // the supplier was found.
                updateCurrRate(bean, description, getOrgId(), currIdFieldName, currRateFieldName);
            }
        };
    }

    public static Automator CurrIdAutomator() {
        return CurrIdAutomator("currId", "currRate");
    }

    public static Automator CurrIdAutomator(final String currIdFieldName, final String currRateFieldName) {
        // A currency change only refreshes the rate, using the organisation taken from initialize.
        return new ComputingAutomator(currIdFieldName, new String[] {currRateFieldName}) {

            @Override
            void compute(final Object bean, final Map description) throws Exception {
                updateCurrRate(bean, description, getOrgId(), currIdFieldName, currRateFieldName);
            }
        };
    }

    public static Automator ListPriceAutomator() {
        // Uses the bean fields listPrice, discChr, discNum and netPrice.
        return ListPriceAutomator("listPrice", "discChr", "discNum", "netPrice");
    }

    /**
     * A new list price keeps the discount and gives a new net price.
     */
    public static Automator ListPriceAutomator(final String listPriceFieldName, final String discChrFieldName, final String discNumFieldName, final String netPriceFieldName) {
        // Only netPrice is a target; discNum is read as it stands, and null is treated by
        // setNetPrice as 100, no discount.
        return new ComputingAutomator(listPriceFieldName, new String[] {netPriceFieldName}) {

            @Override
            void compute(final Object bean, final Map description) throws Exception {
                final BigDecimal discNum = (BigDecimal) PropertyUtils.getProperty(bean, discNumFieldName);
                setNetPrice(bean, description, listPriceFieldName, discNum, netPriceFieldName);
            }
        };
    }

    public static Automator DiscChrAutomator() {
        return DiscChrAutomator("listPrice", "discChr", "discNum", "netPrice");
    }

    /**
     * The discount text is a chain of percentages of the price charged, e.g. "90+95" or "90%"
     * (as the default "100%", no discount): each step charges its percentage of what the steps
     * before left; discNum is the percentage charged in all.
     */
    public static Automator DiscChrAutomator(final String listPriceFieldName, final String discChrFieldName, final String discNumFieldName, final String netPriceFieldName) {
        // Example "90+95": remaining goes 1 × 0.9 = 0.9, then × 0.95 = 0.855, so discNum is 85.5.
        // A null text gives 100, and a non-numeric step throws inside compute, which action logs.
        return new ComputingAutomator(discChrFieldName, new String[] {discNumFieldName, netPriceFieldName}) {

            @Override
            void compute(final Object bean, final Map description) throws Exception {
                final String discChr = (String) PropertyUtils.getProperty(bean, discChrFieldName);
                BigDecimal remaining = BigDecimal.ONE;
                if (discChr != null) {
                    // Every "%" is dropped, so "90%+95%" reads like "90+95", and empty steps such
                    // as in "90++95" are skipped.
                    for (String step : discChr.replace("%", "").split("\\+")) {
                        if (step.trim().length() != 0) {
                            remaining = remaining.multiply(new BigDecimal(step.trim()).divide(HUNDRED));
                        }
                    }
                }
                // stripTrailingZeros turns 85.500 into 85.5.
                final BigDecimal discNum = remaining.multiply(HUNDRED).stripTrailingZeros();
                if (description.containsKey(discNumFieldName)) {
                    PropertyUtils.setProperty(bean, discNumFieldName, discNum);
                }
                // The net price uses the discount just computed, not the one stored in the bean.
                setNetPrice(bean, description, listPriceFieldName, discNum, netPriceFieldName);
            }
        };
    }

    public static Automator NetPriceAutomator() {
        return NetPriceAutomator("listPrice", "discChr", "discNum", "netPrice");
    }

    /**
     * A net price typed in gives back the discount it means against the list price.
     */
    public static Automator NetPriceAutomator(final String listPriceFieldName, final String discChrFieldName, final String discNumFieldName, final String netPriceFieldName) {
        // The reverse of DiscChrAutomator: the net price sets the discount text and number.
        return new ComputingAutomator(netPriceFieldName, new String[] {discChrFieldName, discNumFieldName}) {

            @Override
            void compute(final Object bean, final Map description) throws Exception {
                final BigDecimal listPrice = (BigDecimal) PropertyUtils.getProperty(bean, listPriceFieldName);
                final BigDecimal netPrice = (BigDecimal) PropertyUtils.getProperty(bean, netPriceFieldName);
                // A zero list price would make the division fail, so nothing is changed.
                if (listPrice == null || netPrice == null || listPrice.signum() == 0) {
                    return;
                }
                // Example: list 200, net 170 gives 0.850000000 at scale 9, × 100 and stripped
                // gives 85, and the text becomes "85%". toPlainString keeps a result of 100 as
                // "100%" instead of exponent form.
                final BigDecimal discNum = netPrice.divide(listPrice, 9, RoundingMode.HALF_UP).multiply(HUNDRED).stripTrailingZeros();
                if (description.containsKey(discNumFieldName)) {
                    PropertyUtils.setProperty(bean, discNumFieldName, discNum);
                }
                if (description.containsKey(discChrFieldName)) {
                    PropertyUtils.setProperty(bean, discChrFieldName, discNum.toPlainString() + "%");
                }
            }
        };
    }

    /**
     * Looks the postal code up at the given address (the code is appended to it) and fills the
     * address with the first result's ADDRESS.
     */
    public static Automator PostalcodeAutomator(final String postalUrl, final String postalcodeFieldName, final String addressFieldName) {
        return new ComputingAutomator(postalcodeFieldName, new String[] {addressFieldName}) {

            @Override
            void compute(final Object bean, final Map description) throws Exception {
                final String postalcode = (String) PropertyUtils.getProperty(bean, postalcodeFieldName);
                // A blank code, or a bean without the address field, returns before any network
                // request.
                if (postalcode == null || postalcode.trim().length() == 0 || !description.containsKey(addressFieldName)) {
                    return;
                }
                final StringBuilder response = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        new URL(postalUrl + URLEncoder.encode(postalcode.trim(), StandardCharsets.UTF_8)).openStream(), StandardCharsets.UTF_8))) {
                    String line;
                    // Lines are joined without separators, which leaves a JSON body intact.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                }
                // The body must be a JSON object; with no "results" array or an empty one, the
                // address is left as it was.
                final JSONArray results = new JSONObject(response.toString()).optJSONArray("results");
                if (results != null && results.length() > 0) {
                    // A first result without ADDRESS sets the address to null.
                    PropertyUtils.setProperty(bean, addressFieldName, results.getJSONObject(0).optString("ADDRESS", null));
                }
            }
        };
    }

    private static Automator stkattrAutomator(final int no) {
        // For no = 1 the source is stkattr1, the target stkattr1Name, and the parameters are
        // stkattr1 and stkattr1Id against STKATTR1_DTL; a missing value clears the name.
        return new LookupAutomator("stkattr" + no, new String[] {"stkattr" + no + "Name"},
                "SELECT NAME FROM STKATTR" + no + "_DTL WHERE STKATTR" + no + " = ? AND STKATTR" + no + "_ID = ?",
                new String[] {"stkattr" + no, "stkattr" + no + "Id"}, true);
    }

    private static Automator stkattrAutomatorForDocument(final int no) {
        // Unlike stkattrAutomator, the attribute group id comes from the stock master row of the
        // bean's stkId, not from a bean field.
        return new LookupAutomator("stkattr" + no, new String[] {"stkattr" + no + "Name"},
                "SELECT NAME FROM STKATTR" + no + "_DTL WHERE STKATTR" + no + " = ? AND STKATTR" + no + "_ID = (SELECT STKATTR" + no + "_ID FROM STKMAS WHERE STK_ID = ?)",
                new String[] {"stkattr" + no, "stkId"}, true);
    }

    private static void updateStkQty(final Object bean, final Map description) throws Exception {
        // Both properties must exist on the bean; a null quantity or ratio leaves stkQty as it is.
        if (!description.containsKey("stkQty") || !description.containsKey("uomQty")) {
            return;
        }
        final BigDecimal uomQty = (BigDecimal) PropertyUtils.getProperty(bean, "uomQty");
        final BigDecimal uomRatio = (BigDecimal) PropertyUtils.getProperty(bean, "uomRatio");
        if (uomQty != null && uomRatio != null) {
            // The conversion itself is left to Calculator, with the stock id passed along from the
            // described map.
            PropertyUtils.setProperty(bean, "stkQty", Calculator.getStkQty(uomQty, uomRatio, (String) description.get("stkId")));
        }
    }

    private static void updateCurrRate(final Object bean, final Map description, final String orgId,
            final String currIdFieldName, final String currRateFieldName) throws Exception {
        // Both the currency and the rate property must exist on the bean, or nothing is changed.
        if (!description.containsKey(currIdFieldName) || !description.containsKey(currRateFieldName)) {
            return;
        }
        String currId = (String) PropertyUtils.getProperty(bean, currIdFieldName);
        if (currId == null || currId.length() == 0) {
            // an account without currency trades in the home currency
            currId = Calculator.getHomeCurrId(orgId);
            // The home currency is written back, so the bean shows the currency the rate belongs
            // to.
            PropertyUtils.setProperty(bean, currIdFieldName, currId);
        }
        // A docDate bean property of type Date is used; otherwise the rate is taken for the
        // current date and time.
        final Date docDate = description.get("docDate") instanceof Date ? (Date) description.get("docDate") : new Date();
        PropertyUtils.setProperty(bean, currRateFieldName, BusinessUtility.getCurrRate(orgId, currId, docDate, new Character('P')));
    }

    private static void setNetPrice(final Object bean, final Map description, final String listPriceFieldName,
            final BigDecimal discNum, final String netPriceFieldName) throws Exception {
        final BigDecimal listPrice = (BigDecimal) PropertyUtils.getProperty(bean, listPriceFieldName);
        // Without a list price or a net price property there is nothing to set.
        if (listPrice == null || !description.containsKey(netPriceFieldName)) {
            return;
        }
        final BigDecimal charged = discNum == null ? HUNDRED : discNum;
        // Example: list 200, discNum 85.5 gives 200 × 0.855 = 171.0; a null discNum charges 100,
        // so net equals list.
        PropertyUtils.setProperty(bean, netPriceFieldName, listPrice.multiply(charged.divide(HUNDRED)));
    }

    /**
     * Base of the marks: keeps the application home and skips an empty source value.
     */
    private abstract static class ComputingAutomator implements Automator {

        private final String sourceFieldName;
        private final String[] targetFieldNames;
        private ApplicationHome applicationHome;
        private ValueContext[] valueContexts;

        ComputingAutomator(final String sourceFieldName, final String[] targetFieldNames) {
            this.sourceFieldName = sourceFieldName;
            this.targetFieldNames = targetFieldNames;
        }

        abstract void compute(Object bean, Map description) throws Exception;

        String getOrgId() {
            return applicationHome == null ? null : applicationHome.getOrgId();
        }

        // a value of the contexts, e.g. a field of the document head
        Object findValue(final String valueId) {
            // Before initialize, or after cleanup, every lookup by value id yields null.
            return valueContexts == null ? null : ValueContextUtility.findValue(valueContexts, valueId);
        }

        @Override
        public String getSourceFieldName() {
            return sourceFieldName;
        }

        @Override
        public String[] getTargetFieldNames() {
            return targetFieldNames;
        }

        @Override
        public void initialize(final ValueContext[] valueContexts) {
            applicationHome = valueContexts == null ? null : ValueContextUtility.findApplicationHome(valueContexts);
            this.valueContexts = valueContexts;
        }

        @Override
        public void action(final Object bean, final ValueContext[] valueContexts) {
            try {
                // describe maps each readable property to its value, so containsKey tests whether
                // the bean has a property, not whether it is set.
                final Map description = PropertyUtils.describe(bean);
                if (!description.containsKey(sourceFieldName)) {
                    return;
                }
                compute(bean, description);
            } catch (Throwable thr) {
                LOG.error("error in action", thr);
            }
        }

        @Override
        public void cleanup() {
            applicationHome = null;
            valueContexts = null;
        }
    }

    private static class ClearingAutomator extends ComputingAutomator {

        ClearingAutomator(final String sourceFieldName, final String[] targetFieldNames) {
            super(sourceFieldName, targetFieldNames);
        }

        @Override
        void compute(final Object bean, final Map description) throws Exception {
            // Only the bean is cleared; the described map keeps the old values.
            for (String targetFieldName : getTargetFieldNames()) {
                if (description.containsKey(targetFieldName)) {
                    PropertyUtils.setProperty(bean, targetFieldName, null);
                }
            }
        }
    }

    /**
     * Runs the query with the named bean values as parameters; the first row's columns fill the
     * targets in order (extra targets are left to afterLookup). With blankWhenMissing an unknown
     * key (or an empty column) clears the targets, otherwise they are kept.
     */
    private static class LookupAutomator extends ComputingAutomator {

        private final String sql;
        private final String[] parameterFieldNames;
        /**
         * Chooses between clearing the targets and keeping them when no row or a null column comes
         * back.
         */
        private final boolean blankWhenMissing;

        LookupAutomator(final String sourceFieldName, final String[] targetFieldNames, final String sql,
                final String[] parameterFieldNames, final boolean blankWhenMissing) {
            super(sourceFieldName, targetFieldNames);
            this.sql = sql;
            this.parameterFieldNames = parameterFieldNames;
            this.blankWhenMissing = blankWhenMissing;
        }

        /**
         * Hook for marks with targets beyond the query's columns; reached only when the lookup did
         * not return early.
         */
        void afterLookup(final Object bean, final Map description) throws Exception {
        }

        @Override
        void compute(final Object bean, final Map description) throws Exception {
            final Object sourceValue = description.get(getSourceFieldName());
            // An empty source runs no query and leaves every target untouched.
            if (sourceValue == null || sourceValue.toString().length() == 0) {
                return;
            }
            final Object[] parameters = new Object[parameterFieldNames.length];
            for (int i = 0; i < parameterFieldNames.length; i++) {
                // ORG_ID is tested before the general "@" case, so "@orgId" means the home's
                // organisation, and e.g. "@custId" means the value custId of the contexts. A bean
                // field the bean lacks is bound as null.
                parameters[i] = ORG_ID.equals(parameterFieldNames[i]) ? getOrgId()
                        : parameterFieldNames[i].startsWith("@") ? findValue(parameterFieldNames[i].substring(1))
                        : description.containsKey(parameterFieldNames[i]) ? description.get(parameterFieldNames[i]) : null;
                // Character values are bound as one-letter Strings, e.g. 'C' becomes "C", to
                // compare with text columns.
                if (parameters[i] instanceof Character) {
                    parameters[i] = parameters[i].toString();
                }
            }
            Connection conn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                conn = LocalPersistence.getSharedConnection();
                stmt = conn.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                for (int i = 0; i < parameters.length; i++) {
                    stmt.setObject(i + 1, parameters[i]);
                }
                rs = stmt.executeQuery();
                final boolean found = rs.next();
                // Without a row and in keep mode, the method returns here, after the finally block
                // closes the resources, and afterLookup is skipped.
                if (!found && !blankWhenMissing) {
                    return;
                }
                final int columnCount = rs.getMetaData().getColumnCount();
                // The loop stops at the smaller of column count and target count; column i + 1
                // fills target i.
                for (int i = 0; i < columnCount && i < getTargetFieldNames().length; i++) {
                    final String targetFieldName = getTargetFieldNames()[i];
                    if (!description.containsKey(targetFieldName)) {
                        continue;
                    }
                    // In blank mode a missing row gives null for every column, which clears each
                    // target the bean has.
                    final Object value = found ? rs.getObject(i + 1) : null;
                    if (value == null && !blankWhenMissing) {
                        continue;
                    }
                    // The value is converted to the target property's declared type before it is
                    // set.
                    final Class type = PropertyUtils.getPropertyType(bean, targetFieldName);
                    PropertyUtils.setProperty(bean, targetFieldName, convert(value, type));
                    // The map is refreshed from the getter, so afterLookup and later targets see
                    // the stored value.
                    description.put(targetFieldName, PropertyUtils.getProperty(bean, targetFieldName));
                }
            } finally {
                // Runs on the early return too, so the statement and connection are closed in
                // every case.
                LocalPersistence.closeResultSet(rs);
                LocalPersistence.closeStatement(stmt);
                LocalPersistence.closeConnection(conn);
            }
            afterLookup(bean, description);
        }

        private static Object convert(final Object value, final Class type) {
            // Example: "ABC" into a Character target gives 'A', and "" gives null; an Integer 5
            // into a BigDecimal target goes through "5". Any other type is passed on unchanged.
            if (value == null) {
                return null;
            } else if (type == Character.class) {
                final String text = value.toString();
                return text.length() == 0 ? null : text.charAt(0);
            } else if (type == BigDecimal.class) {
                return new BigDecimal(value.toString());
            } else if (type == String.class) {
                return value.toString();
            }
            return value;
        }
    }

    /**
     * Base of an application's own automators: runs the given mark, or a lookup of its own whose
     * parameters are bean fields, "@orgId" (the home's organisation) or "@name" (a value of the
     * value contexts, e.g. a field of the document head).
     */
    public static class MarkAutomator implements Automator {

        /**
         * Every Automator method is passed straight on to this mark.
         */
        private final Automator mark;

        public MarkAutomator(final Automator mark) {
            this.mark = mark;
        }

        public MarkAutomator(final String sourceFieldName, final String[] targetFieldNames, final String sql,
                final String[] parameterFieldNames, final boolean blankWhenMissing) {
            // Builds the lookup from the arguments, which are used exactly as in LookupAutomator.
            this(new LookupAutomator(sourceFieldName, targetFieldNames, sql, parameterFieldNames, blankWhenMissing));
        }

        @Override
        public String getSourceFieldName() {
            return mark.getSourceFieldName();
        }

        @Override
        public String[] getTargetFieldNames() {
            return mark.getTargetFieldNames();
        }

        @Override
        public void initialize(final ValueContext[] valueContexts) {
            mark.initialize(valueContexts);
        }

        @Override
        public void action(final Object bean, final ValueContext[] valueContexts) {
            mark.action(bean, valueContexts);
        }

        @Override
        public void cleanup() {
            mark.cleanup();
        }
    }

    /**
     * Holds only static factories, so it is never instantiated.
     */
    private AutomatorMarks() {
    }
}
