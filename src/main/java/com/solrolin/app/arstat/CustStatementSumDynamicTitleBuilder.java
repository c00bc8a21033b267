/*
 * Builds the ageing column titles from the search criteria. It keeps the last non-null value of
 * ageType and of docDate, then fills a map keyed by column field name. It returns null when the
 * type is neither A nor B. The message bundle is loaded once for each builder instance.
 */
package com.solrolin.app.arstat;

import com.bririren.framework.BundleControl;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.DynamicTitleBuilder;
import com.bririren.persistence.utl.BusinessUtility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Titles the ageing columns age0 .. age12 and overAge by the age type searched: 'A' by calendar
 * month back from the statement date (the last docDate value, else today), 'B' by 30-day ranges;
 * any other type keeps the configured titles.
 */
public class CustStatementSumDynamicTitleBuilder implements DynamicTitleBuilder {

    /**
     * Thirteen month or range columns, age0 through age12, plus one overAge column.
     */
    private static final int AGES = 13;
    private final ResourceBundle bundle = ResourceBundle.getBundle("arstat", BundleControl.getAppBundleControl());

    @Override
    public Map<String, String> buildTitles(Set<CriteriaItem> criteriaItems) {
        Character ageType = null;
        Date statementDate = null;
        for (CriteriaItem criteriaItem : criteriaItems) {
            List<Object> values = criteriaItem.getValues();
            // A criterion with no values, or whose last value is null, is skipped. When a field
            // appears more than once, the later criterion wins.
            if (values == null || values.isEmpty() || values.get(values.size() - 1) == null) {
                continue;
            }
            Object value = values.get(values.size() - 1);
            if ("ageType".equals(criteriaItem.getFieldName())) {
                // Only the first character of the ageType value is used.
                ageType = value.toString().charAt(0);
            } else if ("docDate".equals(criteriaItem.getFieldName()) && value instanceof Date) {
                statementDate = (Date) value;
            }
        }
        Map<String, String> titles = new HashMap<String, String>();
        if (ageType != null && ageType == 'A') {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(statementDate == null ? BusinessUtility.today() : statementDate);
            SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy/MM");
            // age0 is the statement month and age12 twelve months earlier. The loop ends one month
            // further back, so overAge reads "before" the month thirteen months before the
            // statement.
            for (int i = 0; i < AGES; i++) {
                titles.put("age" + i, monthFormat.format(calendar.getTime()));
                calendar.add(Calendar.MONTH, -1);
            }
            titles.put("overAge", bundle.getString("STRING_BEFORE") + " " + monthFormat.format(calendar.getTime()));
        } else if (ageType != null && ageType == 'B') {
            titles.put("age0", bundle.getString("STRING_CURRENT"));
            for (int i = 1; i < AGES; i++) {
                // The ranges run i=1 to "1-30", i=2 to "31-60", up to i=12 to "331-360", and
                // overAge becomes "> 360".
                titles.put("age" + i, ((i - 1) * 30 + 1) + "-" + (i * 30));
            }
            titles.put("overAge", "> " + ((AGES - 1) * 30));
        } else {
            // With no ageType, or any other letter, no titles are built.
            return null;
        }
        return titles;
    }

    @Override
    public void cleanup() {
    }
}
