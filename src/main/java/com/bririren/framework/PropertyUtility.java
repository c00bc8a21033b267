/*
 * Stores and reads per-block table and form settings in a Properties object, under keys joined by
 * dots from the block name, an optional field name and a token. Getters split stored strings on
 * nested delimiters (comma between items, colon between groups or name and value, semicolon
 * between sections, slash between a template's sequence and sortings), and update methods join
 * values back in the same format their matching getters parse. Predicates and parseFieldName
 * methods pick per-column keys out of a scan over all property names. Every method is static and
 * synchronized on the class, so calls through it never overlap.
 */
package com.bririren.framework;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

public class PropertyUtility {
  
  /**
   * Only the first character is changed, e.g. "Name" becomes "name" and "URL" becomes "uRL". An
   * empty string throws StringIndexOutOfBoundsException from charAt(0). A first character that is
   * not a lowercase letter, such as a digit, still takes the rebuild path, where toLowerCase
   * leaves it as it is.
   */
  public static synchronized String fixPropertyName(String propertyName) {
    if (Character.isLowerCase(propertyName.charAt(0))) {
      return propertyName;
    }
    return (Character.toLowerCase(propertyName.charAt(0)) + propertyName.substring(1));
  }  
  
  /**
   * Matches a key such as "orders.amount.tooltip" for block "orders". The trailing dot in the
   * prefix keeps block "orders" from matching keys of a block named "ordersX". The same
   * prefix-and-suffix test is used by the other block-scoped predicates below.
   */
  public static synchronized boolean isColumnTooltipProperty(final String blockName, final String key) {
    return key.startsWith(blockName + ".") && key.endsWith(SEPARATOR + TK_TOOLTIP);
  }
  
  public static synchronized boolean isColumnTitleProperty(final String blockName, final String key) {
    return key.startsWith(blockName + ".") && key.endsWith(SEPARATOR + TK_TITLE);
  }  
  
  /**
   * Ignores the block, so a title key of any block matches.
   */
  public static synchronized boolean isColumnTitleProperty(final String key) {
    return key.endsWith(SEPARATOR + TK_TITLE);
  }
  
  public static synchronized boolean isColumnWidthProperty(final String blockName, final String key) {
    return key.startsWith(blockName + ".") && key.endsWith(SEPARATOR + TK_WIDTH);
  }
    
  /**
   * The block-level key "orders.sequence" that updateColumnSequence writes also passes this test,
   * since it both starts with "orders." and ends with ".sequence".
   */
  public static synchronized boolean isColumnSequence(final String blockName, final String key) {
    return key.startsWith(blockName + ".") && key.endsWith(SEPARATOR + TK_SEQUENCE);
  }
      
  public static synchronized boolean isColumnSortings(final String blockName, final String key) {
    return key.startsWith(blockName + ".") && key.endsWith(SEPARATOR + TK_SORTINGS);
  }
  
  public static synchronized boolean isCriteriaSequence(final String blockName, final String key) {
    return key.startsWith(blockName + ".") && key.endsWith(SEPARATOR + TK_CRITERIAS);
  }
  
  public static synchronized boolean isFormSequence(final String blockName, final String key) {
    return key.startsWith(blockName + ".") && key.endsWith(SEPARATOR + TK_FORM);
  }    
  
  public static synchronized boolean isCalculationSequence(final String blockName, final String key) {
    return key.startsWith(blockName + ".") && key.endsWith(SEPARATOR + TK_CALCULATIONS);
  }   
  
  /**
   * Unlike the other predicates this is an exact match on the single block-level key.
   */
  public static synchronized boolean isBlockDescription(final String blockName, final String key) {
    return key.equals(blockName + "." + TK_BLOCK);
  }     
  
  public static synchronized boolean isRequiredFields(final String blockName, final String key) {
    return key.startsWith(blockName + ".") && key.endsWith(SEPARATOR + TK_REQUIRED);
  }     
         
  /**
   * The contains methods test the exact block-level key only, so a key stored with an empty value
   * still counts as present.
   */
  public static synchronized boolean containsColumnSequence(final Properties properties, final String blockName) {
    return properties.containsKey(blockName + "." + TK_SEQUENCE);
  }
      
  public static synchronized boolean containsCalculationSequence(final Properties properties, final String blockName) {
    return properties.containsKey(blockName + "." + TK_CALCULATIONS);
  }    
  
  public static synchronized boolean containsColumnSortings(final Properties properties, final String blockName) {
    return properties.containsKey(blockName + "." + TK_SORTINGS);
  }  
  
  public static synchronized boolean containsCriteriaSequence(final Properties properties, final String blockName) {
    return properties.containsKey(blockName + "." + TK_CRITERIAS);
  }
  
  public static synchronized boolean containsFormSequence(final Properties properties, final String blockName) {
    return properties.containsKey(blockName + "." + TK_FORM);
  }      
  
  public static synchronized boolean containsRequiredFields(final Properties properties, final String blockName) {
    return properties.containsKey(blockName + "." + TK_REQUIRED);
  }        
        
  /**
   * Returns null when the block has no description key.
   */
  public static synchronized String getBlockDescription(final Properties properties, final String blockName) {
    return properties.getProperty(blockName + "." + TK_BLOCK);
  } 
      
  /**
   * A missing key gives an empty array, but a stored empty string gives a one-element array
   * holding "", because split with limit -1 keeps empty items.
   */
  public static synchronized String[] getColumnSequence(final Properties properties, final String blockName) {
    final String columnSequence = properties.getProperty(blockName + "." + TK_SEQUENCE);    
    return makeColumnSequence(columnSequence);
  }
      
  /**
   * Example: "name:A,date:D" becomes {name=true, date=false}, in stored order. A missing key gives
   * an empty map.
   */
  public static synchronized LinkedHashMap<String, Boolean> getColumnSortings(final Properties properties, final String blockName) {
    final String columnSortings = properties.getProperty(blockName + "." + TK_SORTINGS);    
    return makeColumnSortings(columnSortings);
  }     
      
  /**
   * stringPropertyNames also includes keys from the defaults list of the Properties, so inherited
   * tooltips are collected too. The map is keyed by the field name cut out of each matching key.
   */
  public static synchronized Map<String, String> getColumnTooltips(final Properties properties, final String blockName) {
    final Map<String, String> columnTooltips = new HashMap<>();    
    for (final String key : properties.stringPropertyNames()) { 
      if (isColumnTooltipProperty(blockName, key)) {
        columnTooltips.put(parseFieldNameFromColumnTooltipProperty(blockName, key), properties.getProperty(key));
      }      
    }       
    return columnTooltips;
  }
  
  public static synchronized Map<String, String> getColumnTitles(final Properties properties, final String blockName) {
    final Map<String, String> columnTitles = new HashMap<>();    
    for (final String key : properties.stringPropertyNames()) { 
      if (isColumnTitleProperty(blockName, key)) {
        columnTitles.put(parseFieldNameFromColumnTitleProperty(blockName, key), properties.getProperty(key));
      }      
    }       
    return columnTitles;
  }  
  
  /**
   * The field name here is everything before ".title", so "orders.amount.title" yields the key
   * "orders.amount", block name included.
   */
  public static synchronized Map<String, String> getColumnTitles(final Properties properties) {
    final Map<String, String> columnTitles = new HashMap<>();    
    for (final String key : properties.stringPropertyNames()) { 
      if (isColumnTitleProperty(key)) {
        columnTitles.put(parseFieldNameFromColumnTitleProperty(key), properties.getProperty(key));
      }      
    }       
    return columnTitles;
  }    
 
  /**
   * A non-numeric stored width makes Integer.parseInt throw NumberFormatException, which ends the
   * whole scan.
   */
  public static synchronized Map<String, Integer> getColumnWidths(final Properties properties, final String blockName) {
    final Map<String, Integer> columnWidths = new HashMap<>();    
    for (final String key : properties.stringPropertyNames()) { 
      if (isColumnWidthProperty(blockName, key)) {
        columnWidths.put(parseFieldNameFromColumnWidthProperty(blockName, key), Integer.parseInt(properties.getProperty(key)));
      }      
    }       
    return columnWidths;
  }  
  
  /**
   * Example: "a,b:c" becomes [[a, b], [c]]. A missing key gives an empty array, and an empty value
   * gives [[""]].
   */
  public static synchronized String[][] getCriteriaSequence(final Properties properties, final String blockName) {
    final String property = properties.getProperty(blockName + "." + TK_CRITERIAS);
    if (property == null) {
      return new String[0][0];
    }
    final String[] groups = property.split(COLON, -1);
    final String[][] criteriaSequence = new String[groups.length][];
    for (int i = 0; i < criteriaSequence.length; i++) {
      final String group = groups[i];
      final String[] columns = group.split(SUB_SEPARATOR, -1);
      criteriaSequence[i] = columns;
    }
    return criteriaSequence;
  }
  
  /**
   * Reads one of two formats. Without a semicolon the value is the legacy layout, which ends up
   * under the group id "". With one, it is a list of "groupId:a,b" sections. The TreeMap returns
   * the groups sorted by id.
   */
  public static synchronized TreeMap<String, List<String>> getFormSequences(final Properties properties, final String blockName) {        
    final TreeMap<String, List<String>> formSequences = new TreeMap<>();
    final String property = properties.getProperty(blockName + "." + TK_FORM);
    if (property == null || property.isEmpty()) {
      return formSequences;
    }
    // updateFormSequences always appends a trailing semicolon, so every value it writes, even for
    // a single group, takes the else branch.
    if (!property.contains(SEMI_COLON)) { // for backward compatibility
      final String[] columnGroups = property.split(COLON, -1);
      
      final String[][] legacyFormSequence = new String[columnGroups.length][];
      // split always returns at least one element, so maxLength ends at 1 or more.
      int maxLength = -1;
      for (int i = 0; i < legacyFormSequence.length; i++) {
        final String group = columnGroups[i];
        final String[] columns = group.split(SUB_SEPARATOR, -1);
        maxLength = Math.max(maxLength, columns.length);
        legacyFormSequence[i] = columns;
      }
      
      // Columns are interleaved row by row. For "a,b,c:d,e" the groups are [a, b, c] and [d, e]
      // with maxLength 3, giving a, d, then b, e, then c, that is [a, d, b, e, c].
      final List<String> formSequence = new ArrayList<>();
      for (int i = 0; i < maxLength; i++) {
        for (final String[] columns : legacyFormSequence) {
          if (i < columns.length) {
            formSequence.add(columns[i]);
          }
        }
      }
      formSequences.put("", formSequence);
    } else {
      final String[] formGroups = property.split(SEMI_COLON, -1);
      for (final String formGroup : formGroups) {
        // Empty segments come from the trailing semicolon that updateFormSequences writes. An
        // empty map is stored as ";", which splits into two empty segments and reads back as an
        // empty map.
        if (formGroup.isEmpty()) {
          continue;
        }
        // Each non-empty segment needs a colon, or pair[1] throws. Text after a second colon is
        // not read.
        final String[] pair = formGroup.split(COLON, -1);
        final String groupId = pair[0];
        final String formSequence = pair[1];
        // A group stored with an empty field list, such as "g1:", is left out of the result.
        if (!formSequence.isEmpty()) {
          formSequences.put(groupId, new ArrayList<>(Arrays.asList(formSequence.split(SUB_SEPARATOR, -1))));
        }
      }
    }  
    return formSequences;
  }

  public static synchronized String[] getCalculationSequence(final Properties properties, final String blockName) {
    final String calculationSequence = properties.getProperty(blockName + "." + TK_CALCULATIONS);    
    // A missing key gives an empty array. An empty stored value gives [""].
    return calculationSequence == null ? new String[0] : calculationSequence.split(SUB_SEPARATOR, -1);
  }    
  
  /**
   * The TreeSet sorts the names and drops duplicates. An empty stored value yields an empty set.
   */
  public static synchronized TreeSet<String> getRequiredFields(final Properties properties, final String blockName) {
    final TreeSet<String> fieldNameSet = new TreeSet<>();    
    final String requiredFields = properties.getProperty(blockName + "." + TK_REQUIRED);        
    if (requiredFields == null || requiredFields.isEmpty()) {
      return fieldNameSet;
    }
    final String[] fieldNameArray = requiredFields.split(SUB_SEPARATOR, -1);
    for (final String fieldName : fieldNameArray) {
      fieldNameSet.add(fieldName);
    }
    Arrays.fill(fieldNameArray, null);
    return fieldNameSet;
  }  
       
  /**
   * Entries are joined with commas. The separator is added only once the builder is non-empty, so
   * leading empty entries disappear: ["", "a"] is written as "a". An empty array stores an empty
   * string.
   */
  public static synchronized  void updateColumnSequence(
      final Properties properties, 
      final String blockName, 
      final String[] columnSequence) {
    
    final StringBuilder stringBuilder = new StringBuilder();
    for (final String column : columnSequence) {
      if (stringBuilder.length() != 0) {
        stringBuilder.append(SUB_SEPARATOR);
      }
      stringBuilder.append(column);
    }
    properties.setProperty(blockName + "." + TK_SEQUENCE, stringBuilder.toString());
  } 
      
  public static synchronized  void removeColumnSequence(
      final Properties properties, 
      final String blockName) {    
    // After removal, getColumnSequence returns an empty array and containsColumnSequence returns
    // false.
    properties.remove(blockName + "." + TK_SEQUENCE);
  } 
           
  /**
   * Writes one "block.field.title" key per map entry and leaves titles of fields absent from the
   * map untouched.
   */
  public static synchronized  void updateColumnTitles(
      final Properties properties, 
      final String blockName, 
      final Map<String, String> columnTitles) {
    
    for (final String fieldName : columnTitles.keySet()) {
      final String columnTitle = columnTitles.get(fieldName);
      properties.setProperty(
          blockName + SEPARATOR + fieldName + SEPARATOR + TK_TITLE, 
          columnTitle);
    }
  }
  
  /**
   * Unboxing a null width in the map throws NullPointerException.
   */
  public static synchronized  void updateColumnWidths(
      final Properties properties, 
      final String blockName, 
      final Map<String, Integer> columnWidths) {
    
    for (final String fieldName : columnWidths.keySet()) {
      final int columnWidth = columnWidths.get(fieldName);
      // Because a width of exactly 75 is never written, getColumnWidths returns no entry for such
      // a field, and a width stored earlier for it is removed.
      if (
          columnWidth != JRE_DEFAULT_COLUMN_WIDTH) { // Don't store default width of JRE 
        properties.setProperty(
            blockName + SEPARATOR + fieldName + SEPARATOR + TK_WIDTH, 
            Integer.toString(columnWidth));
      } else {
        properties.remove(blockName + SEPARATOR + fieldName + SEPARATOR + TK_WIDTH);
      }
    }
  } 
      
  /**
   * Writes "field:A" for true and "field:D" for false, in the map's insertion order. For example
   * {name=true, date=false} is stored as "name:A,date:D". A null Boolean value throws
   * NullPointerException when unboxed.
   */
  public static synchronized void updateColumnSortings( 
      final Properties properties, 
      final String blockName, 
      final LinkedHashMap<String, Boolean> columnSortings) {    
    
    final StringBuilder stringBuilder = new StringBuilder();
    for (final String column : columnSortings.keySet()) {
      if (stringBuilder.length() != 0) {
        stringBuilder.append(SUB_SEPARATOR);
      }
      stringBuilder.append(column).append(COLON).append(columnSortings.get(column) ? ASC : DESC);
    }
    properties.setProperty(
        blockName + "." + TK_SORTINGS, 
        stringBuilder.toString());
  } 
  
  /**
   * Inner arrays are joined with commas and groups with colons, so [[a, b], [c]] is stored as
   * "a,b:c". Because the colon is added only when the outer builder is non-empty, an empty first
   * group vanishes: [[], [c]] is written as "c".
   */
  public static synchronized  void updateCriteriaSequence(
      final Properties properties, 
      final String blockName, 
      final String[][] criteriaSequence) {    
    
    final StringBuilder outterStringBuilder = new StringBuilder();
    for (final String[] columns : criteriaSequence) {
      if (outterStringBuilder.length() != 0) {
        outterStringBuilder.append(COLON);
      }
      final StringBuilder innserStringBuilder = new StringBuilder();
      for (final String column : columns) {
        if (innserStringBuilder.length() != 0) {
          innserStringBuilder.append(SUB_SEPARATOR);
        }
        innserStringBuilder.append(column);
      }
      outterStringBuilder.append(innserStringBuilder);
    }    
    properties.setProperty(
        blockName + "." + TK_CRITERIAS, 
        outterStringBuilder.toString());
  } 
    
  /**
   * Groups are written in TreeMap key order, and groups with empty lists are skipped. For example
   * {g1=[a, b], g2=[c]} is stored as "g1:a,b;g2:c;". A list holding only null or blank names still
   * writes "g1:", which getFormSequences then drops.
   */
  public static synchronized  void updateFormSequences(
      final Properties properties, 
      final String blockName, 
      final TreeMap<String, List<String>> formSequences) {    
    final StringBuilder outterStringBuilder = new StringBuilder();
    
    for (final String groupId : formSequences.keySet()) {
      final List<String> formSequence = formSequences.get(groupId);
      if (formSequence.isEmpty()) {
        continue;
      }
      if (outterStringBuilder.length() != 0) {
        outterStringBuilder.append(SEMI_COLON);
      }
      outterStringBuilder.append(groupId);
      outterStringBuilder.append(COLON);
      final StringBuilder innerStringBuilder = new StringBuilder();
      for (final String fieldName : formSequence) {
        if (fieldName != null && !fieldName.isEmpty()) { // Ignore NULL or blank field name 
          if (innerStringBuilder.length() != 0) {
            innerStringBuilder.append(SUB_SEPARATOR);
          }
          innerStringBuilder.append(fieldName);
        }        
      }
      outterStringBuilder.append(innerStringBuilder.toString());
    }
    
    // This trailing semicolon makes the stored value always contain one, so getFormSequences never
    // mistakes it for the legacy format.
    outterStringBuilder.append(SEMI_COLON);        
    properties.setProperty(
        blockName + "." + TK_FORM, 
        outterStringBuilder.toString());
  } 
  
  public static synchronized  void removeCriteriaSequence(final Properties properties, final String blockName) { 
    properties.remove(blockName + "." + TK_CRITERIAS);
  }
  
  public static synchronized  void removeFormSequence(final Properties properties, final String blockName) { 
    properties.remove(blockName + "." + TK_FORM);
  }   
  
  /**
   * Calculations are stored comma-joined, in array order.
   */
  public static synchronized  void updateCalculationSequence(
      final Properties properties, 
      final String blockName,
      final String[] calculations) {
    
    final StringBuilder stringBuilder = new StringBuilder();
    for (final String calculation : calculations) {
      if (stringBuilder.length() != 0) {
        stringBuilder.append(SUB_SEPARATOR);
      }
      stringBuilder.append(calculation);
    }
    
    properties.setProperty(
        blockName + "." + TK_CALCULATIONS, 
        stringBuilder.toString());
  } 
  
  public static synchronized  void removeCalculationSequence(
      final Properties properties, 
      final String blockName) {    
    properties.remove(blockName + "." + TK_CALCULATIONS);
  }
    
  /**
   * The set is written in its sorted order. An empty set stores an empty string, which
   * getRequiredFields reads back as an empty set.
   */
  public static synchronized  void updateRequiredFields(
      final Properties properties, 
      final String blockName, 
      final TreeSet<String> requiredFields) {
    
    final StringBuilder stringBuilder = new StringBuilder();
    for (final String requiredField : requiredFields) {
      if (stringBuilder.length() != 0) {
        stringBuilder.append(SUB_SEPARATOR);
      }
      stringBuilder.append(requiredField);
    }
    
    properties.setProperty(
        blockName + "." + TK_REQUIRED, 
        stringBuilder.toString());
  }
    
  public static synchronized  void removeRequiredFields(
      final Properties properties, 
      final String blockName) {    
    properties.remove(blockName + "." + TK_REQUIRED);
  }
      
  /**
   * Cuts out the part between "block." and the last ".tooltip", so "orders.a.b.tooltip" yields
   * "a.b", dots kept. The key must first have passed isColumnTooltipProperty.
   */
  public static synchronized String parseFieldNameFromColumnTooltipProperty(final String blockName, final String key) {
    return key.substring(
            (blockName + ".").length(),
            key.lastIndexOf(SEPARATOR + TK_TOOLTIP));
  }
  
  public static synchronized String parseFieldNameFromColumnTitleProperty(final String blockName, final String key) {
    return key.substring(
            (blockName + ".").length(),
            key.lastIndexOf(SEPARATOR + TK_TITLE));
  }
  
    /**
     * Returns everything before the last ".title", e.g. "orders.amount" from
     * "orders.amount.title".
     */
    public static synchronized String parseFieldNameFromColumnTitleProperty(final String key) {
    return key.substring(
            0,
            key.lastIndexOf(SEPARATOR + TK_TITLE));
  }

  
  public static synchronized String parseFieldNameFromColumnWidthProperty(final String blockName, final String key) {
    return key.substring(
            (blockName + ".").length(),
            key.lastIndexOf(SEPARATOR + TK_WIDTH));
  }
  
  static synchronized boolean isTableTemplates(final String blockName, final String key) {
    return key.startsWith(blockName + ".") && key.endsWith(SEPARATOR + TK_TABLE_TEMPLATES);
  }
  
  static synchronized boolean isLOVSize(final String blockName, final String key) {
    return key.startsWith(blockName + ".") && key.endsWith(SEPARATOR + TK_LOV_SIZE);
  }
  
  static synchronized boolean isDividerLocation(final String blockName, final String key) {
    return key.startsWith(blockName + ".") && key.endsWith(SEPARATOR + TK_DIVIDER_LOCATION);
  }
  
  /**
   * The stored value has the form "name:sequence/sortings;..." e.g. "t1:a,b/a:A" becomes template
   * t1 with sequence [a, b] and sortings {a=true}. The limit of 2 in the colon split keeps colons
   * inside the sortings part. A section without a colon or without a slash is skipped, so the
   * empty value written for an empty list gives no templates.
   */
  static synchronized List<TableTemplate> getTableTemplates(final Properties properties, final String blockName) {    
    final List<TableTemplate> tableTemplates = new ArrayList<>(); 
    final String tableTamplatesPropertyValue = properties.getProperty(blockName + "." + TK_TABLE_TEMPLATES);            
    if (tableTamplatesPropertyValue == null) {      
      return tableTemplates;
    }
    final String[] sections = tableTamplatesPropertyValue.split(SEMI_COLON, -1);    
    for (final String section : sections) {
      final String[] nameValuePair = section.split(COLON, 2);
      if (nameValuePair.length < 2) {
        continue;
      }
      final String templateName = nameValuePair[0];
      final String[] sequenceSortingsPair = nameValuePair[1].split(SLASH, -1);
      if (sequenceSortingsPair.length < 2) {
        continue;
      }
      final String sequence = sequenceSortingsPair[0];
      final String sortings = sequenceSortingsPair[1];
      
      final String[] columnSequence = makeColumnSequence(sequence);
      final LinkedHashMap<String, Boolean> columnSortings = makeColumnSortings(sortings);
      final TableTemplate tableTemplate = new TableTemplate(templateName, columnSequence, columnSortings);
      tableTemplates.add(tableTemplate);
    }
    Arrays.fill(sections, null);    
    return tableTemplates;
  }
  
  /**
   * The value must hold two comma-separated integers, e.g. "600,450" gives 600 by 450. A value
   * with no comma throws when sections[1] is read. A missing or blank value gives the 500 by 400
   * default.
   */
  static synchronized Dimension getLOVSize(final Properties properties, final String blockName) {
    final String lovSizePropertyValue = properties.getProperty(blockName + "." + TK_LOV_SIZE);
    if (lovSizePropertyValue == null || lovSizePropertyValue.trim().isEmpty()) {      
      return DEFAULT_LOV_SIZE;
    }
    final String[] sections = lovSizePropertyValue.split(SUB_SEPARATOR, -1);
    final Dimension dimension = new Dimension(Integer.parseInt(sections[0]), Integer.parseInt(sections[1]));
    Arrays.fill(sections, null);    
    return dimension;
  }
  
  /**
   * Returns -1 when no location is stored or the value is blank.
   */
  static synchronized int getDividerLocation(final Properties properties, final String blockName) {
    final String dividerLocationPropertyValue = properties.getProperty(blockName + "." + TK_DIVIDER_LOCATION);
    if (dividerLocationPropertyValue == null || dividerLocationPropertyValue.trim().isEmpty()) {      
      return -1;
    }
    return Integer.parseInt(dividerLocationPropertyValue);
  }
  
  /**
   * Each template reuses updateColumnSequence and updateColumnSortings on a scratch Properties, so
   * the text matches the block-level formats. Each of those calls writes exactly one key, so
   * keySet().toArray()[0] is that key. Clearing between calls keeps it the only key.
   */
  static synchronized void updateTableTemplates(
      final Properties properties, final String blockName, final List<TableTemplate> tableTemplates) {
    
    final StringBuilder stringBuilder = new StringBuilder();
    for (final TableTemplate tableTemplate : tableTemplates) {
      if (stringBuilder.length() != 0) {
        stringBuilder.append(SEMI_COLON);
      }
      final Properties tempProperties = new Properties();
      updateColumnSequence(tempProperties, blockName, tableTemplate.getColumnSequence());
      final String columnSequencePropertyValue = tempProperties.getProperty((String)tempProperties.keySet().toArray()[0]);
      tempProperties.clear();
      updateColumnSortings(tempProperties, blockName, tableTemplate.getColumnSortings());
      final String columnSortingsPropertyValue = tempProperties.getProperty((String)tempProperties.keySet().toArray()[0]);
      tempProperties.clear();
      stringBuilder
          .append(tableTemplate.getTemplateName())
          .append(COLON)
          .append(columnSequencePropertyValue)
          .append(SLASH)
          .append(columnSortingsPropertyValue);
    }
        
    properties.setProperty(
        blockName + "." + TK_TABLE_TEMPLATES, 
        stringBuilder.toString());
  }   
  
  /**
   * Stored as "width,height", the order getLOVSize parses.
   */
  static synchronized void updateLOVSize(
      final Properties properties, final String blockName, final Dimension dimension) {    
    final StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(dimension.width).append(SUB_SEPARATOR).append(dimension.height);    
    properties.setProperty(
        blockName + "." + TK_LOV_SIZE, 
        stringBuilder.toString());
  } 
  
  static synchronized void updateDividerLocation(
      final Properties properties, final String blockName, final int dividerLocation) {
    properties.setProperty(
        blockName + "." + TK_DIVIDER_LOCATION, 
        Integer.toString(dividerLocation));
  }
  
  private static synchronized String[] makeColumnSequence(final String columnSequence) {
    return columnSequence == null ? new String[0] : columnSequence.split(SUB_SEPARATOR, -1);
  }
  
  /**
   * Pairs without exactly one colon are skipped, and any direction other than "A" counts as
   * descending. For example "a:A,b:X,c" becomes {a=true, b=false}. An empty string yields an empty
   * map.
   */
  private static synchronized LinkedHashMap<String, Boolean> makeColumnSortings(final String columnSortings) {
    if (columnSortings == null) {
      return new LinkedHashMap<>();
    }
    final LinkedHashMap<String, Boolean> map = new LinkedHashMap<>();
    final String[] pairs = columnSortings.split(SUB_SEPARATOR, -1);
    
    for (final String pair : pairs) {
      final String[] tokens = pair.split(COLON, -1);
      
      if (tokens.length == 2) {
        map.put(tokens[0], ASC.equals(tokens[1]));
      }
      Arrays.fill(tokens, null);
    }
    Arrays.fill(pairs, null);
    return map;
  }
                
  /**
   * Matches the default width of a Swing TableColumn.
   */
  public static final int JRE_DEFAULT_COLUMN_WIDTH = 75;
  
  /**
   * Each token is the last dot-separated segment of a property key.
   */
  public static final String TK_BLOCK = "block";
  public static final String TK_WIDTH = "width";
  public static final String TK_TITLE = "title";
  public static final String TK_TOOLTIP = "tooltip";  
  public static final String TK_SEQUENCE = "sequence";  
  public static final String TK_SORTINGS = "sortings";    
  public static final String TK_CRITERIAS = "criterias";  
  public static final String TK_FORM = "form"; 
  public static final String TK_CALCULATIONS = "calculations";
  public static final String TK_REQUIRED = "required";
  public static final String TK_TABLE_TEMPLATES = "tableTemplates";
  public static final String TK_CRITERIA_TEMPLATES = "criteriaTemplates";
  public static final String TK_LOV_SIZE = "lovSize";
  public static final String TK_DIVIDER_LOCATION = "dividerLocation";
          
  /**
   * Direction codes used in stored sortings.
   */
  public static final String ASC = "A";
  public static final String DESC = "D";
  /**
   * Delimiters, from innermost to outermost: comma between items, colon between groups or name and
   * value, semicolon between sections, slash between a template's sequence and its sortings.
   */
  public static final String COLON = ":";  
  public static final String SEMI_COLON = ";";    
  public static final String SLASH = "/";
  /**
   * Has the same value as the literal "." used in the block-level key construction, so both build
   * keys in the same form.
   */
  public static final String SEPARATOR = ".";  
  public static final String SUB_SEPARATOR = ",";
  
  private static final Dimension DEFAULT_LOV_SIZE = new Dimension(500, 400);
}
