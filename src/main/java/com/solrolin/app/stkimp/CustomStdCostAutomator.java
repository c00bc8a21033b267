package com.solrolin.app.stkimp;

/**
 * A new standard cost gives both margins against the net and the retail net price.
 */
class CustomStdCostAutomator extends MarginAutomator {

    CustomStdCostAutomator() {
        super("stdCost", null, new String[]{"netPrice", "retailNetPrice"}, new String[]{"margin", "retailMargin"});
    }
}
