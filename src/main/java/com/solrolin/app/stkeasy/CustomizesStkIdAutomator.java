/*
 * Fills fields of a bean from stock data whenever its stkId is used. Several optional bean
 * properties are first read by reflection. action then runs two queries on LocalPersistence
 * connections. The first takes a STKMAS row and copies attribute ids, net price and model, and it
 * computes a PLU id from the organisation, the stock id and the five attribute values. The second
 * takes a POSTMPITEMSKU row and copies line type, name and unit of measure. Each write happens
 * only when the bean has that property, so beans with different field sets can share this
 * automator.
 */
package com.solrolin.app.stkeasy;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizesStkIdAutomator implements Automator {
    
    private static final Log LOG = LogFactory.getLog(CustomizesStkIdAutomator.class);
    private static final String stringEMPTY = "";
    private final String stkIdFieldName = "stkId";
    private final String lineTypeFieldName = "lineType";
    private final String stkattr1IdFieldName = "stkattr1Id";
    private final String stkattr2IdFieldName = "stkattr2Id";
    private final String stkattr3IdFieldName = "stkattr3Id";
    private final String stkattr4IdFieldName = "stkattr4Id";
    private final String stkattr5IdFieldName = "stkattr5Id";
    private final String netPriceFieldName = "netPrice";
    private final String nameFieldName = "name";
    private final String uomIdFieldName = "uomId";
    private final String modelFieldName = "model";
    private final String pluIdFieldName = "pluId";
    private final String orgIdFieldName = "orgId";
    private final String stkattr1FieldName = "stkattr1";
    private final String stkattr2FieldName = "stkattr2";
    private final String stkattr3FieldName = "stkattr3";
    private final String stkattr4FieldName = "stkattr4";
    private final String stkattr5FieldName = "stkattr5";
    
    public String getSourceFieldName() {
        return stkIdFieldName;
    }
    
    /**
     * The list names every property action may write. orgId and the stkattrN values are read but
     * never written.
     */
    public String[] getTargetFieldNames() {
        return new String[] {
            lineTypeFieldName, stkattr1IdFieldName, stkattr2IdFieldName, stkattr3IdFieldName, stkattr4IdFieldName, stkattr5IdFieldName, netPriceFieldName, nameFieldName, uomIdFieldName, modelFieldName, pluIdFieldName
        };
    }
    
    public void initialize(ValueContext[] args) {
    }
    
    public void action(Object bean, ValueContext[] args) {
        Connection cnn = null;
        PreparedStatement pstmt = null;
        ResultSet rslt = null;
        try {
            // describe yields a map keyed by property name. It is used only to test which optional
            // properties this bean has, so setProperty is never attempted on a property the bean
            // lacks.
            final Map mapPropertyDescriptor = PropertyUtils.describe(bean);
            final String stkId =(String) PropertyUtils.getProperty(bean, stkIdFieldName);
            
            // Each attribute value defaults to the empty string. It is read only when the bean
            // also has the matching stkattrNId property, and these values feed only the PLU lookup
            // below.
            String stkattr1 = stringEMPTY;
            if (mapPropertyDescriptor.containsKey(stkattr1IdFieldName)) {
                if (PropertyUtils.getProperty(bean, stkattr1FieldName) !=null)
                    stkattr1 = PropertyUtils.getProperty(bean, stkattr1FieldName).toString();
            }

            String stkattr2 = stringEMPTY;
            if (mapPropertyDescriptor.containsKey(stkattr2IdFieldName)) {
                if (PropertyUtils.getProperty(bean, stkattr2FieldName) !=null)
                    stkattr2 = PropertyUtils.getProperty(bean, stkattr2FieldName).toString();
            }

            String stkattr3 = stringEMPTY;
            if (mapPropertyDescriptor.containsKey(stkattr3IdFieldName)) {
                if (PropertyUtils.getProperty(bean, stkattr3FieldName) !=null)
                    stkattr3 = PropertyUtils.getProperty(bean, stkattr3FieldName).toString();
            }

            String stkattr4 = stringEMPTY;
            if (mapPropertyDescriptor.containsKey(stkattr4IdFieldName)) {
                if (PropertyUtils.getProperty(bean, stkattr4FieldName) !=null)
                    stkattr4 = PropertyUtils.getProperty(bean, stkattr4FieldName).toString();
            }

            String stkattr5 = stringEMPTY;
            if (mapPropertyDescriptor.containsKey(stkattr5IdFieldName)) {
                if (PropertyUtils.getProperty(bean, stkattr5FieldName) !=null)
                    stkattr5 = PropertyUtils.getProperty(bean, stkattr5FieldName).toString();
            }

            // This check comes after the attribute reads. An empty stkId therefore touches no
            // database, but the finally block still runs with null resources.
            if (stkId == null || stkId.length() == 0) {
                return;
            } else {
                
                cnn = LocalPersistence.getSharedConnection();
                pstmt = cnn.prepareStatement("SELECT * FROM STKMAS WHERE STK_ID = ? ", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                pstmt.setObject(1, stkId);
                rslt = pstmt.executeQuery();
                // Only the first STKMAS row is used. If none matches, nothing from this query is
                // written, and the POSTMPITEMSKU query still runs.
                if (rslt.next()){
                    // Attribute ids, net price and model are copied as found, so a null column
                    // overwrites any value already in the bean.
                    if (mapPropertyDescriptor.containsKey(stkattr1IdFieldName)) {
                        PropertyUtils.setProperty(bean, stkattr1IdFieldName, rslt.getString("STKATTR1_ID"));
                    }
                    if (mapPropertyDescriptor.containsKey(stkattr2IdFieldName)) {
                        PropertyUtils.setProperty(bean, stkattr2IdFieldName, rslt.getString("STKATTR2_ID"));
                    }
                    if (mapPropertyDescriptor.containsKey(stkattr3IdFieldName)) {
                        PropertyUtils.setProperty(bean, stkattr3IdFieldName, rslt.getString("STKATTR3_ID"));
                    }
                    if (mapPropertyDescriptor.containsKey(stkattr4IdFieldName)) {
                        PropertyUtils.setProperty(bean, stkattr4IdFieldName, rslt.getString("STKATTR4_ID"));
                    }
                    if (mapPropertyDescriptor.containsKey(stkattr5IdFieldName)) {
                        PropertyUtils.setProperty(bean, stkattr5IdFieldName, rslt.getString("STKATTR5_ID"));
                    }
                    if (mapPropertyDescriptor.containsKey(netPriceFieldName)) {
                        PropertyUtils.setProperty(bean, netPriceFieldName, rslt.getBigDecimal("NET_PRICE"));
                    }
                    if (mapPropertyDescriptor.containsKey(modelFieldName)) {
                        PropertyUtils.setProperty(bean, modelFieldName, rslt.getString("MODEL"));
                    }
                    if (mapPropertyDescriptor.containsKey(pluIdFieldName)) {
                        // use the bean's org, falling back to the shared org
                        String orgId = stringEMPTY;
                        if (mapPropertyDescriptor.containsKey(orgIdFieldName)) {
                            orgId = (String)PropertyUtils.getProperty(bean, orgIdFieldName);
                        }
                        if (orgId==null||orgId.length()==0){
                            orgId = EpbSharedObjects.getOrgId();
                        }
                        // getPluId receives the attribute values gathered above. Any attribute the
                        // bean lacks, or holds as null, is passed as an empty string, and a final
                        // null argument follows.
                        PropertyUtils.setProperty(bean, pluIdFieldName, BusinessUtility.getPluId(orgId,stkId, stkattr1, stkattr2, stkattr3, stkattr4, stkattr5,null));
                    }
                }
                // The first result set and statement are closed before their variables are
                // reassigned, because finally only sees the last ones.
                LocalPersistence.closeResultSet(rslt);
                LocalPersistence.closeStatement(pstmt);
                
                cnn = LocalPersistence.getSharedConnection();
                pstmt = cnn.prepareStatement("SELECT * FROM POSTMPITEMSKU WHERE STK_ID = ? ", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                pstmt.setObject(1, stkId);
                rslt = pstmt.executeQuery();
                if (rslt.next()){
                    String lineType = rslt.getString("LINE_TYPE");
                    if (mapPropertyDescriptor.containsKey(lineTypeFieldName)) {
                        // The line type is stored as its first character. A null or empty
                        // LINE_TYPE throws here, the catch below handles it, and name and uomId
                        // stay unset.
                        PropertyUtils.setProperty(bean, lineTypeFieldName, lineType.charAt(0));
                    }
                    // Unlike the STKMAS fields, name and uomId are written only when non-empty, so
                    // a blank value in POSTMPITEMSKU keeps the bean's current value.
                    String name = rslt.getString("NAME");
                    if (name !=null && name.length() !=0) {
                        if (mapPropertyDescriptor.containsKey(nameFieldName)) {
                            PropertyUtils.setProperty(bean, nameFieldName, name);
                        }
                    }
                    String uomId = rslt.getString("UOM_ID");
                    if (uomId !=null && uomId.length() !=0) {
                        if (mapPropertyDescriptor.containsKey(uomIdFieldName)) {
                            PropertyUtils.setProperty(bean, uomIdFieldName, uomId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("error in action", e);
        }finally{
            LocalPersistence.closeResultSet(rslt);
            LocalPersistence.closeStatement(pstmt);
            LocalPersistence.closeConnection(cnn);
        }
    }
    
    public void cleanup() {
    }
    
}
