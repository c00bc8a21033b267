/*
 * Builds SQL text for the local database. buildInsertSql and buildUpdateSql write values straight
 * into INSERT or UPDATE statements. getAssembledQueryPackage builds a SELECT with numbered ?n
 * placeholders and returns the matching parameter list separately. Null map values and null or
 * empty filter values are left out, so the caller gets only the columns and conditions that have
 * data.
 */
package com.bririren.app.xpos.util;

import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.internal.AssembledQueryPackage;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 *
 * Prepare user-defined SQL for local database
 *
 *
 */
public class EpbPosDatabasePrepare {
    /**
     * Column names and values are added in the same pass over the map, so they stay paired in the
     * map's iteration order. An entry whose value is null is dropped, and its column is left out
     * entirely.
     */
    public static String buildInsertSql(String tableName, Map<String, Object> titleToContentMapping){
      if (titleToContentMapping == null || titleToContentMapping.size() == 0) {
         return ""; 
      }
      String insertSql1 = "INSERT INTO " + tableName + "(";
      String insertSql2 =" VALUES(";
      for (String title : titleToContentMapping.keySet()) {
         Object object = titleToContentMapping.get(title);
         if (object == null) { 
            continue; 
         }
         insertSql1 += title + ",";
         if (object instanceof java.util.Date){
            // A date is written as text with the pattern yyyyMMdd HH:mm:ss. When getDbType() is 1,
            // the text is wrapped in TO_DATE with the matching mask; otherwise it is written as a
            // plain quoted string.
            SimpleDateFormat yyyyMMddHHmmssSimpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");            
            String dateString = yyyyMMddHHmmssSimpleDateFormat.format(object);
            int dbType = EpbSharedObjects.getDbType();
            if (dbType == 1) {
                insertSql2 += "TO_DATE('" + dateString + "','YYYYMMDD HH24:MI:SS'),";
            } else {
                insertSql2 += "'" + dateString + "',";                
            }
         } else if (!(object instanceof java.lang.Integer)&&!(object instanceof java.math.BigDecimal)&&!(object instanceof java.math.BigInteger)&&!(object instanceof java.lang.Double)&&!(object instanceof java.lang.Float)){
            // Single quotes are doubled, and each backslash becomes two (the arguments are regex
            // and replacement patterns). For example, O'Neil\x becomes O''Neil\\x.
            object = object.toString().replaceAll("'","''").replaceAll("\\\\","\\\\\\\\");
            insertSql2 += "COALESCE('"+object+"',''),"; 
         } else {
            if (object == null){
               insertSql2 += "NULL,"; 
            }else{
               insertSql2 += object + ",";
            }
         }
      }
      // These lines remove the last comma from each list and close its parentheses.
      insertSql1 = insertSql1.substring(0,insertSql1.length()-1)+")";
      insertSql2 = insertSql2.substring(0,insertSql2.length()-1)+")";
      System.out.println(insertSql1+insertSql2);
      return insertSql1+insertSql2;
    }

    /**
     * whereString is appended as given after a single space, so it must include the WHERE keyword.
     * An empty whereString leaves the statement with no WHERE clause. Values are written with the
     * same rules as buildInsertSql.
     */
    public static String buildUpdateSql(String tableName, Map<String, Object> titleToContentMapping,String whereString){
      if (titleToContentMapping == null || titleToContentMapping.size() == 0) {
         return ""; 
      }
      String updateSql = "UPDATE " + tableName + " SET ";
      for (String title : titleToContentMapping.keySet()) {
         Object object = titleToContentMapping.get(title);
         if (object == null) { 
            continue; 
         }
         updateSql += title + " = ";
         if (object instanceof java.util.Date){
            SimpleDateFormat yyyyMMddHHmmssSimpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");            
            String dateString = yyyyMMddHHmmssSimpleDateFormat.format(object);
            int dbType = EpbSharedObjects.getDbType();
            if (dbType == 1) {
                updateSql += "TO_DATE('" + dateString + "','YYYYMMDD HH24:MI:SS'),";
            } else {
                updateSql += "'" + dateString + "',";                
            }            
         } else if (!(object instanceof java.lang.Integer)&&!(object instanceof java.math.BigDecimal)&&!(object instanceof java.math.BigInteger)&&!(object instanceof java.lang.Double)&&!(object instanceof java.lang.Float)){
            object = object.toString().replaceAll("'","''").replaceAll("\\\\","\\\\\\\\");
            updateSql += "COALESCE('"+object+"',''),"; 
         } else {
            if (object == null){
               updateSql += "NULL,"; 
            }else{
               updateSql += object + ",";
            }
         }
      }
      // drop the trailing comma of the SET list
      updateSql = updateSql.substring(0,updateSql.length()-1);
      updateSql += " "+whereString;
      System.out.println(updateSql);
      return updateSql;
    }
    
    /**
     * This overload has no ORDER BY; it passes null for both ordering arrays.
     */
    public static AssembledQueryPackage getAssembledQueryPackage(String tableName, String[] columnNames, String[] whereColumnNames, String[] operators, Object[] whereColumnValues, boolean[] nullities) {
        return getAssembledQueryPackage(tableName, columnNames, whereColumnNames, operators, whereColumnValues, nullities, null, null);
    }

    /**
     *
     * Assemble SQL with local table name for user-defined SQL
     *
     *
     * @param tableName
     * @param columnNames
     * @param whereColumnNames
     * @param operators
     * @param whereColumnValues
     * @param nullities
     * @param orderByClauseColumnNames
     * @param orderByClauseOrderings
     * @return AssembledQueryPackage
     */
    public static AssembledQueryPackage getAssembledQueryPackage(String tableName, String[] columnNames, String[] whereColumnNames, String[] operators, Object[] whereColumnValues, boolean[] nullities, String[] orderByClauseColumnNames, boolean[] orderByClauseOrderings) {
        //to organise the where clause
        AssembledQueryPackage assembledQueryPackage = new AssembledQueryPackage();
        // The WHERE text and the parameter list are filled in step. A condition that is skipped
        // adds neither a clause nor a parameter.
        StringBuilder nativeWhereClauseStringBuilder = new StringBuilder(128);
        List<Object> parameterList = new ArrayList<Object>();
        // The placeholder number goes up only for conditions that are kept, so ?n always matches
        // parameterList entry n-1. For example, values {"X", null, 5} for columns a, b, c give
        // WHERE (a = ?1) AND (c = ?2) with parameters ["X", 5].
        int count = 1;
        // operators and whereColumnValues must be at least as long as whereColumnNames. nullities
        // may be shorter, and a missing entry counts as false.
        for (int i = 0; i < whereColumnNames.length; i++) {
            //check valid
            String columnName = whereColumnNames[i];
            String nativeColumnName = columnName;
            String operator = operators[i];
            Object columnValue = whereColumnValues[i];
            boolean nullity = i < nullities.length ? nullities[i] : false;
            if (columnValue == null) {
                //no need where clause field if no value is found
                continue;
            }
            if (columnValue instanceof String) {
                String temp = (String) columnValue;
                if (temp.length() == 0) {
                    //no need where clause field if no value is found
                    continue;
                }
            } else if (columnValue instanceof Date) {
                // Formatting with yyyy-MM-dd and parsing back cuts the time off, so the date
                // compares at midnight. If parsing fails, the error is logged and shown, and the
                // original Date is used.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = simpleDateFormat.format(columnValue);
                try {
                    columnValue = simpleDateFormat.parse(dateString);
                } catch (ParseException ex) {
                    Logger.getLogger(EpbApplicationUtility.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
                    EpbExceptionMessenger.showExceptionMessage(ex);
                }
            }
            // The first kept condition opens the WHERE clause, and later ones are joined with AND.
            nativeWhereClauseStringBuilder.append(nativeWhereClauseStringBuilder.length() == 0 ? " WHERE (" : " AND (");
            nativeWhereClauseStringBuilder.append(nativeColumnName);
            nativeWhereClauseStringBuilder.append(" " + operator + " ");
            nativeWhereClauseStringBuilder.append("?" + count);
            // The OR IS NULL goes inside the same parentheses, so it widens only this condition.
            // It does not add a parameter.
            if (nullity) {
                nativeWhereClauseStringBuilder.append(" OR ");
                nativeWhereClauseStringBuilder.append(nativeColumnName);
                nativeWhereClauseStringBuilder.append(" IS NULL ");
            }
            nativeWhereClauseStringBuilder.append(")");
            //solve the matching the char field with string value, for example name like 'A'
            if (operator != null && operator.trim().toUpperCase().equals("LIKE") && columnValue instanceof Character) {
                columnValue = ((Character) columnValue).toString();
            }
            // SUMMARY The parameter list MUST be filled in accordance with the order of the column name
            parameterList.add(columnValue);
            count++;
        }

        //to organise the order clause
        StringBuilder nativeOrderByClauseStringBuilder = new StringBuilder(128);
        // ORDER BY is built only when both arrays are non-null. A column with no ordering entry
        // sorts ascending, and false gives DESC.
        if (orderByClauseColumnNames != null && orderByClauseOrderings != null) {
            for (int i = 0; i < orderByClauseColumnNames.length; i++) {
                String orderByColumnName = orderByClauseColumnNames[i];
                boolean orderByColumnOrdering = i < orderByClauseOrderings.length ? orderByClauseOrderings[i] : true;
                //append the order clause
                nativeOrderByClauseStringBuilder.append(nativeOrderByClauseStringBuilder.length() == 0 ? "" : ",");
                nativeOrderByClauseStringBuilder.append(orderByColumnName);
                nativeOrderByClauseStringBuilder.append(orderByColumnOrdering ? "" : " DESC");
            }
            //add "ORDER BY " to the order clause
            if (nativeOrderByClauseStringBuilder.length() != 0) {
                // The keyword is added only if at least one order column was added.
                nativeOrderByClauseStringBuilder.insert(0, " ORDER BY ");
            }
        }

        ////////////////////////////////////////////////// insert dynamic sql from table name
        String nativeSelectClauseString;
        nativeSelectClauseString = "SELECT ";
              
          // A null or empty columnNames selects *. In both cases the table gets the alias e.
          if(columnNames!=null&&columnNames.length!=0){
               for (int j = 0; j < columnNames.length; j++) {
                  nativeSelectClauseString += columnNames[j] + ",";
               }
               nativeSelectClauseString = nativeSelectClauseString.substring(0,nativeSelectClauseString.length()-1) + " FROM " + tableName + " e ";
          }else{
               nativeSelectClauseString += " * FROM " + tableName + " e ";
          }
        ////////////////////////////////////////////////// insert dynamic sql from table name

        //to assemble the native sql string
        assembledQueryPackage.setNativeQueryString(nativeSelectClauseString + nativeWhereClauseStringBuilder.toString() + nativeOrderByClauseStringBuilder.toString());
        // The WHERE text is stored on its own as well, without the SELECT and ORDER BY parts, and
        // keeps the same ?n numbering as the parameter list.
        assembledQueryPackage.setNativeWhereClauseString(nativeWhereClauseStringBuilder.toString());
        assembledQueryPackage.setParameterList(parameterList);
        //return
        return assembledQueryPackage;
    }
}
