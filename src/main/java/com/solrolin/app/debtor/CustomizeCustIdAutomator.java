/*
 * Fills a debtor's customer-derived fields from the CUSTOMER table whenever the framework runs
 * this automator on a record. getSourceFieldName and getTargetFieldNames declare custId as the
 * input and the fifteen properties that action may overwrite. initialize must run first, so that
 * action can read the organisation id from the stored application home. action looks up the row
 * keyed by the record's custId and that organisation id, then copies each column into the matching
 * bean property by reflection, skipping properties the record does not have. Failures are logged
 * rather than thrown, and the finally block hands the JDBC objects to the close helpers on every
 * path.
 */
package com.solrolin.app.debtor;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeCustIdAutomator implements Automator{
    private static final Log LOG = LogFactory.getLog(CustomizeCustIdAutomator.class);
    /**
     * Bean property names used with PropertyUtils; each must match a getter and setter on the
     * record. The same constants feed both getTargetFieldNames and the writes in action, so
     * changing one here keeps both in step.
     */
    private final String custIdFieldName = "custId";
    private final String orgIdFieldName = "orgId";
    private final String nameFieldName = "name";
    private final String coRegNoFielNdame = "coRegNo";
    private final String currIdFieldName = "currId";
    private final String address1FieldName = "address1";
    private final String address2FieldName = "address2";
    private final String address3FieldName = "address3";
    private final String address4FieldName = "address4";
    private final String postalcodeFieldName = "postalcode";
    private final String emailAddrFieldName = "emailAddr";
    private final String phoneFieldName = "phone";
    private final String taxRegNoFieldName = "taxRegNo";
    private final String cityFieldName = "city";
    private final String stateFieldName = "state";
    private final String countryFieldName = "country";
    private final String sstRegNoFieldName = "sstRegNo";
    
    public CustomizeCustIdAutomator() {
    }
    
    @Override
    public String getSourceFieldName() {
        return custIdFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        // Lists the same fifteen properties that action writes; custId is absent because it is the
        // input, not an output.
        return new String[] {nameFieldName, currIdFieldName, coRegNoFielNdame, postalcodeFieldName, address1FieldName, address2FieldName, address3FieldName,
            address4FieldName, emailAddrFieldName, phoneFieldName, taxRegNoFieldName, cityFieldName, stateFieldName, countryFieldName, sstRegNoFieldName};
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        // Stores the application home so that action can read the organisation id. Until this runs
        // the field is null, and the first statement of action throws into the catch, which only
        // logs it.
        applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
    }

    @Override
    public void action(Object applicant, ValueContext[] valueContexts) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try { 
            String orgId = applicationHome.getOrgId();
            // Read reflectively, so applicant can be any bean with a String custId; a value of
            // another type fails the cast and lands in the catch.
            String custId = (String)PropertyUtils.getProperty(applicant, custIdFieldName);
            // An unset or empty custId leaves every target field unchanged and skips the query
            // entirely.
            if (custId == null || custId.length() == 0) {
                return;
            }
            connection = LocalPersistence.getSharedConnection();
            // Customer rows are scoped by organisation, so the same custId in another organisation
            // is never picked up. Both values go in as bind parameters rather than being spliced
            // into the SQL text.
            preparedStatement = connection.prepareStatement("SELECT * FROM CUSTOMER WHERE CUST_ID = ? AND ORG_ID = ?",
                    ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            preparedStatement.setObject(1, custId);
            preparedStatement.setObject(2, orgId);
            resultSet = preparedStatement.executeQuery();
            // With no matching customer the record keeps its current values; when several rows
            // match, only the first one returned is copied.
            if (!resultSet.next()) {
                return;
            } 
          
            String name = resultSet.getString("NAME");
            // The keys of describe are the readable properties of applicant, so each containsKey
            // check below lets the automator run on beans that lack some of these fields without
            // setProperty failing.
            Map applicantDescription = PropertyUtils.describe(applicant);
           
            if(applicantDescription.containsKey(nameFieldName)) {
                // A null column is written through as null, so a customer with no NAME clears the
                // record's name rather than leaving it untouched.
                PropertyUtils.setProperty(applicant, nameFieldName, name);
            }       
            String postalcode = resultSet.getString("POSTALCODE");
            if(applicantDescription.containsKey(postalcodeFieldName)){
                PropertyUtils.setProperty(applicant, postalcodeFieldName, postalcode);
            }
            
            String currId = resultSet.getString("CURR_ID");
            if(applicantDescription.containsKey(currIdFieldName)){
                PropertyUtils.setProperty(applicant, currIdFieldName, currId);
            }
            String coRegNo = resultSet.getString("CO_REG_NO");
            if(applicantDescription.containsKey(coRegNoFielNdame)){
                PropertyUtils.setProperty(applicant, coRegNoFielNdame, coRegNo);
            }
            String address1 = resultSet.getString("ADDRESS1");
            if(applicantDescription.containsKey(address1FieldName)){
                PropertyUtils.setProperty(applicant, address1FieldName, address1);
            }
            String address2 = resultSet.getString("ADDRESS2");
            if(applicantDescription.containsKey(address2FieldName)){
                PropertyUtils.setProperty(applicant, address2FieldName, address2);
            }
            String address3 = resultSet.getString("ADDRESS3");
            if(applicantDescription.containsKey(address3FieldName)){
                PropertyUtils.setProperty(applicant, address3FieldName, address3);
            }
            String address4 = resultSet.getString("ADDRESS4");
            if(applicantDescription.containsKey(address4FieldName)){
                PropertyUtils.setProperty(applicant, address4FieldName, address4);
            }
            String emailAddr = resultSet.getString("EMAIL_ADDR");
            if(applicantDescription.containsKey(emailAddrFieldName)){
                PropertyUtils.setProperty(applicant, emailAddrFieldName, emailAddr);
            }
            String phone = resultSet.getString("PHONE");
            if(applicantDescription.containsKey(phoneFieldName)){
                PropertyUtils.setProperty(applicant, phoneFieldName, phone);
            }
            // Column and property names differ here and in the next three steps: TAX_REF feeds
            // taxRegNo, and CITY_ID, STATE_ID and COUNTRY_ID feed city, state and country.
            String taxRegNo = resultSet.getString("TAX_REF");
            if(applicantDescription.containsKey(taxRegNoFieldName)){
                PropertyUtils.setProperty(applicant, taxRegNoFieldName, taxRegNo);
            }
            String city = resultSet.getString("CITY_ID");
            if(applicantDescription.containsKey(cityFieldName)){
                PropertyUtils.setProperty(applicant, cityFieldName, city);
            }
            String state = resultSet.getString("STATE_ID");
            if(applicantDescription.containsKey(stateFieldName)){
                PropertyUtils.setProperty(applicant, stateFieldName, state);
            }
            String country = resultSet.getString("COUNTRY_ID");
            if(applicantDescription.containsKey(countryFieldName)){
                PropertyUtils.setProperty(applicant, countryFieldName, country);
            }
            String sstRegNo = resultSet.getString("SST_REG_NO");
            if(applicantDescription.containsKey(sstRegNoFieldName)){
                PropertyUtils.setProperty(applicant, sstRegNoFieldName, sstRegNo);
            }
            
            
        } catch (Throwable throwable) {
            // Any reflection or SQL failure is logged and swallowed, so fields copied before the
            // failure keep their new values.
            LOG.error("error in action", throwable);
        } finally {
                     // Closed in reverse order of creation; on the early returns some of these are
                     // still null.
                     LocalPersistence.closeResultSet(resultSet);
                     LocalPersistence.closeStatement(preparedStatement);
                     LocalPersistence.closeConnection(connection);
        }
    }

    @Override
    public void cleanup() {
    }
    private ApplicationHome applicationHome;

}
