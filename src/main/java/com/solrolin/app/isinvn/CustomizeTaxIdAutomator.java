/*
 * Reuses the tax calculation of CustomizeTaxRateAutomator, but it is triggered by taxId and lists
 * taxRate among its targets instead of currInvAmt.
 */
package com.solrolin.app.isinvn;

class CustomizeTaxIdAutomator extends CustomizeTaxRateAutomator {

 
    @Override
    public String getSourceFieldName() {
        return taxIdFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        return new String[]{currTaxAmtFieldName,taxRateFieldName,currTotAmtFieldName,homeInvAmtFieldName,homeTaxAmtFieldName,homeTotAmtFieldName};
    } 
}
