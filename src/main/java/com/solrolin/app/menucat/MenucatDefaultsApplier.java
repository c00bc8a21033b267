/*
 * Fills a new Menucat row: after the inherited database defaults it sets orgId to the home
 * organisation and may give the row the next sortNum. The number comes from the calculator passed
 * to the constructor, which MENUCAT shares with the category block.
 */
package com.solrolin.app.menucat;

import com.bririren.framework.Calculator;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Menucat;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.math.BigDecimal;

public class MenucatDefaultsApplier extends DatabaseDefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;
    private final String letterA;
    private final String letterB;
    private final String orgSetting;
    private final Calculator maxLineNoCalculator;
    private static final BigDecimal ONE = BigDecimal.ONE;
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;

    public MenucatDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.letterA = "A";
        this.letterB = "B";
        this.orgSetting = EpbCommonQueryUtility.getAppSetting(this.applicationHomeVariable, "ORG");
        this.maxLineNoCalculator = maxLineNoCalculator;
    }

    @Override
    public void applyDefaults(Object newValue, ValueContext[] valueContexts) {

        super.applyDefaults(newValue, valueContexts);
        Menucat menucat = (Menucat) newValue;
        menucat.setOrgId(applicationHomeVariable.getHomeOrgId());

        // Read from the importer context; an absent value takes the numbering branch below.
        Object loadFromSystemClipboard = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        // only number the line when the record is not being loaded from the clipboard (load types 0, 1, 2)
        if (loadFromSystemClipboard == null
            || !(Integer.valueOf(0) == loadFromSystemClipboard
            || Integer.valueOf(1) == loadFromSystemClipboard
            || Integer.valueOf(2) == loadFromSystemClipboard)) {
            Object longNumber = this.maxLineNoCalculator.getCurrentValue();
            // Next number is the current value plus one: 7 gives 8, and a null value, as with no
            // rows yet, gives 1. The value is cut to a long first, so 7.5 also gives 8.
            BigDecimal lineNo = (longNumber == null ? this.bigDecimalZERO : new BigDecimal(((Number) longNumber).longValue())).add(MenucatDefaultsApplier.ONE);
            menucat.setSortNum(lineNo);
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }
}
