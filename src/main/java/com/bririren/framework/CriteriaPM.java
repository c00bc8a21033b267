/*
 * Keeps the search conditions a user edits for one block and turns them into criteria items. The
 * constructor picks the fields from the block's simple-typed properties. The inner table model
 * reads and writes the same maps (key words, values, generic text) that getCurrentCriteriaItems
 * reads, so what the view edits is what gets built. Listeners hear of style switches, outside
 * value changes, accessibility changes, and a stop-editing request that is fired before building.
 * Only stopEditingAndBuildCriteriaItems replaces the contents of the block's Criteria;
 * getCurrentCriteriaItems just reads the state.
 */
package com.bririren.framework;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Presentation model of the search conditions of one block. In generic search one text is looked
 * for in every text field (the conditions are joined with OR); in advanced search each field has
 * its own key word and values (joined with AND). stopEditingAndBuildCriteriaItems puts the
 * conditions into the block's criteria.
 */
public class CriteriaPM {

    /**
     * Fired by requestGenericSearch with the old and new style as Booleans; PropertyChangeSupport
     * sends nothing when the two are equal.
     */
    public static final String PROP_GENERIC_SEARCH = "genericSearch";
    /**
     * Fired when key words or values change from outside the view (preload, reset), so the view
     * reads them again.
     */
    public static final String PROP_CRITERIA_VALUES = "criteriaValues";
    /**
     * Fired before the conditions are built, so the view commits what is being edited.
     */
    public static final String PROP_STOP_EDITING = "stopEditing";
    /**
     * Fired with null old and new values, which PropertyChangeSupport always passes on, whenever
     * fields are made accessible or inaccessible.
     */
    public static final String PROP_ACCESSIBILITY = "accessibility";

    /**
     * The padded forms equal the CriteriaItem constants, so comparisons use equals on the padded
     * text; the table and the combo box show them trimmed.
     */
    public static final String[] KEY_WORDS = {"=", " LIKE ", " BETWEEN ", " IN ", ">=", "<="};

    private static final Log LOG = LogFactory.getLog(CriteriaPM.class);
    /**
     * Put on both sides of the generic text unless the user typed it: "abc" becomes "%abc%", while
     * "ab%" stays as typed.
     */
    private static final String WILDCARD = "%";

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private final Criteria criteria;
    private final String blockName;
    /**
     * Field name to property type, in the order the criteria rows appear; a row index of the table
     * model is a position in this order.
     */
    private final Map<String, Class> fieldTypes = new LinkedHashMap<String, Class>();
    private final Map<String, String> titles = new LinkedHashMap<String, String>();
    /**
     * Field name to the key words it may use; a field with no entry may use all of KEY_WORDS.
     */
    private final Map<String, String[]> keyWordLimits = new HashMap<String, String[]>();
    private final Set<String> inaccessibleFieldNames = new HashSet<String>();
    /**
     * Holds only the key words that were chosen or preloaded; getKeyWord supplies a default for
     * absent fields.
     */
    private final Map<String, String> keyWords = new HashMap<String, String>();
    /**
     * Holds only non-empty lists, because setValues removes a field rather than storing an empty
     * list; a missing entry means the field takes no part in advanced search.
     */
    private final Map<String, List<Object>> values = new HashMap<String, List<Object>>();
    /**
     * Never null, because setGenericText turns null into an empty string.
     */
    private String genericText = "";
    private boolean genericSearch = true;
    /**
     * Null until installed; building then keeps the items as they are.
     */
    private CriteriaReformer criteriaReformer;
    private final CriteriaTableModel criteriaTableModel = new CriteriaTableModel();
    private final Action switchSearchStyleAction;

    /**
     * The fields are the block's configured criteria sequence, or else every property of simple
     * type of the block's class that the security control lets the user see.
     */
    public CriteriaPM(final Criteria criteria, final Properties properties) {
        this.criteria = criteria;
        final Block block = criteria.getBlock();
        this.blockName = block.getEffectiveName();
        final Properties config = properties == null ? new Properties() : properties;
        final Map<String, Class> allTypes = new LinkedHashMap<String, Class>();
        // Property name to type, as the bean descriptors of the template class report them.
        final Map<String, Class> propertyTypes = new HashMap<String, Class>();
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(block.getEffectiveTemplateClass())) {
            propertyTypes.put(descriptor.getName(), descriptor.getPropertyType());
        }
        // allTypes follows the block's property order and keeps only names that the template class
        // also has, with a simple type.
        for (String propertyName : block.getPropertyNames()) {
            final Class type = propertyTypes.get(propertyName);
            // A property the class lacks, or a type outside isSimpleType such as a collection or
            // another bean, is dropped here.
            if (type != null && isSimpleType(type)) {
                allTypes.put(propertyName, type);
            }
        }
        final List<String> fieldNames = new ArrayList<String>();
        // Each configured group is appended to one flat list; the grouping is not kept here, only
        // the order of names.
        for (String[] group : PropertyUtility.getCriteriaSequence(config, blockName)) {
            fieldNames.addAll(Arrays.asList(group));
        }
        // Without a configured sequence, every simple property becomes a field, in the block's
        // order.
        if (fieldNames.isEmpty()) {
            fieldNames.addAll(allTypes.keySet());
        }
        final Map<String, String> configuredTitles = PropertyUtility.getColumnTitles(config, blockName);
        for (String fieldName : fieldNames) {
            // A configured name that is not a simple property, or that the block does not let the
            // user view, is skipped. A name listed twice keeps its first position, because put on
            // a LinkedHashMap does not move an existing key.
            if (allTypes.containsKey(fieldName) && block.isViewFieldAllowed(fieldName)) {
                fieldTypes.put(fieldName, allTypes.get(fieldName));
                // With no configured title, the field name itself is the title.
                titles.put(fieldName, configuredTitles.containsKey(fieldName) ? configuredTitles.get(fieldName) : fieldName);
            }
        }
        final java.util.ResourceBundle bundle = BundleGetter.getBundle();
        switchSearchStyleAction = new AbstractAction(BlockTablePM.text(bundle, "ACTION_SWITCH_SEARCH_STYLE"),
                BlockTablePM.icon("advanced16.png")) {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Flips whichever style is current when the action is pressed.
                requestGenericSearch(!isGenericSearch());
            }
        };
    }

    /**
     * The table the criteria view edits: in generic search one row with the text; in advanced
     * search one row per field with its title, key word and values (a second value for BETWEEN,
     * comma-separated values for IN).
     */
    public TableModel getCriteriaTableModel() {
        return criteriaTableModel;
    }

    /**
     * Switches between generic and advanced search.
     */
    public Action getSwitchSearchStyleAction() {
        return switchSearchStyleAction;
    }

    /**
     * Removes every listener and forgets the chosen key words and values; the field list, the
     * limits and the accessibility settings stay.
     */
    public void cleanup() {
        for (PropertyChangeListener listener : propertyChangeSupport.getPropertyChangeListeners()) {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
        values.clear();
        keyWords.clear();
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public Criteria getCriteria() {
        return criteria;
    }

    /**
     * The criteria fields in their order.
     */
    public String[] getFieldNames() {
        return fieldTypes.keySet().toArray(new String[0]);
    }

    public Class getFieldType(final String fieldName) {
        return fieldTypes.get(fieldName);
    }

    /**
     * Field name to title of every criteria field.
     */
    public Map<String, String> getTitles() {
        return Collections.unmodifiableMap(titles);
    }

    public boolean isGenericSearch() {
        return genericSearch;
    }

    public void requestGenericSearch(final boolean genericSearch) {
        final boolean old = this.genericSearch;
        this.genericSearch = genericSearch;
        // The structure change comes first because the row and column counts depend on the style:
        // one row of two columns in generic search, one row of four columns per field in advanced
        // search. It is fired even when the style does not change.
        criteriaTableModel.fireTableStructureChanged();
        propertyChangeSupport.firePropertyChange(PROP_GENERIC_SEARCH, old, genericSearch);
    }

    public String getGenericText() {
        return genericText;
    }

    public void setGenericText(final String genericText) {
        // Turning null into an empty string lets getCurrentCriteriaItems trim the text without a
        // null check.
        this.genericText = genericText == null ? "" : genericText;
    }

    /**
     * Clears the text of the generic search.
     */
    public void requestResetGenericSearch() {
        setGenericText(null);
        criteriaTableModel.fireTableDataChanged();
        propertyChangeSupport.firePropertyChange(PROP_CRITERIA_VALUES, null, null);
    }

    /**
     * The key words the field may use: its limit when one was added, otherwise all.
     */
    public String[] getKeyWords(final String fieldName) {
        // A clone is returned so callers may change the array; the view trims its entries in place
        // for the combo box.
        return keyWordLimits.containsKey(fieldName) ? keyWordLimits.get(fieldName).clone() : KEY_WORDS.clone();
    }

    public void addKeyWordLimit(final String fieldName, final String... keyWords) {
        keyWordLimits.put(fieldName, keyWords);
        // A chosen key word that the new limit does not allow is dropped, so getKeyWord then
        // answers the limit's first word. For example, limiting to "=" and " IN " removes a chosen
        // " LIKE ".
        if (this.keyWords.containsKey(fieldName) && !Arrays.asList(keyWords).contains(this.keyWords.get(fieldName))) {
            this.keyWords.remove(fieldName);
        }
    }

    /**
     * The chosen key word of the field; the first allowed one when none was chosen.
     */
    public String getKeyWord(final String fieldName) {
        final String keyWord = keyWords.get(fieldName);
        // With no chosen key word and no limit, this is "=", the first of KEY_WORDS.
        return keyWord != null ? keyWord : getKeyWords(fieldName)[0];
    }

    public void setKeyWord(final String fieldName, final String keyWord) {
        // Stored as given, without checking it against the field's limit; setValueAt only passes
        // words that come from getKeyWords.
        keyWords.put(fieldName, keyWord);
    }

    public List<Object> getValues(final String fieldName) {
        final List<Object> fieldValues = values.get(fieldName);
        return fieldValues == null ? Collections.<Object>emptyList() : Collections.unmodifiableList(fieldValues);
    }

    /**
     * Sets the values of the field (one value, two for BETWEEN, any number for IN); none or only
     * empty values clear it.
     */
    public void setValues(final String fieldName, final Object... fieldValues) {
        final List<Object> kept = new ArrayList<Object>();
        if (fieldValues != null) {
            for (Object value : fieldValues) {
                // Null and blank strings are dropped, so ("", "5") keeps only "5" and the later
                // values move down one position.
                if (value != null && !(value instanceof String && ((String) value).trim().isEmpty())) {
                    kept.add(value);
                }
            }
        }
        if (kept.isEmpty()) {
            values.remove(fieldName);
        } else {
            values.put(fieldName, kept);
        }
    }

    public boolean isAccessible(final String fieldName) {
        return !inaccessibleFieldNames.contains(fieldName);
    }

    /**
     * Inaccessible fields are shown but cannot be changed by the user.
     */
    public void requestCriteriaItemsAccessibility(final boolean accessible, final String... fieldNames) {
        for (String fieldName : fieldNames) {
            if (accessible) {
                inaccessibleFieldNames.remove(fieldName);
            } else {
                inaccessibleFieldNames.add(fieldName);
            }
        }
        propertyChangeSupport.firePropertyChange(PROP_ACCESSIBILITY, null, null);
    }

    /**
     * Takes the key words and values of the items as the fields' advanced conditions, and switches
     * to advanced search, which alone applies them.
     */
    public void requestPreloadCriteriaItems(final Set<CriteriaItem> preloadCriteriaItems) {
        // Null or empty input leaves the style and the values untouched.
        if (preloadCriteriaItems == null || preloadCriteriaItems.isEmpty()) {
            return;
        }
        // The switch comes first so the table already has its advanced shape when its data change
        // event fires.
        requestGenericSearch(false);
        for (CriteriaItem criteriaItem : preloadCriteriaItems) {
            // Key words go straight into the map without checking the field's limit. Values pass
            // through setValues, so blank or null values are dropped and a field with none left is
            // cleared.
            keyWords.put(criteriaItem.getFieldName(), criteriaItem.getKeyWord());
            setValues(criteriaItem.getFieldName(), criteriaItem.getValues().toArray());
        }
        criteriaTableModel.fireTableDataChanged();
        propertyChangeSupport.firePropertyChange(PROP_CRITERIA_VALUES, null, null);
    }

    public void installCriteriaReformer(final CriteriaReformer criteriaReformer) {
        this.criteriaReformer = criteriaReformer;
    }

    /**
     * The conditions as they stand, without putting them into the block's criteria.
     */
    public Set<CriteriaItem> getCurrentCriteriaItems() {
        final Set<CriteriaItem> criteriaItems = new LinkedHashSet<CriteriaItem>();
        if (genericSearch) {
            final String text = genericText.trim();
            if (!text.isEmpty()) {
                for (Map.Entry<String, Class> entry : fieldTypes.entrySet()) {
                    // Only fields whose type is exactly String take part, so number and date
                    // fields are left out of the text search.
                    if (entry.getValue() == String.class) {
                        final CriteriaItem criteriaItem = new CriteriaItem(entry.getKey(), String.class);
                        criteriaItem.setKeyWord(CriteriaItem.KEY_WORD_LIKE);
                        criteriaItem.setValue(text.contains(WILDCARD) ? text : WILDCARD + text + WILDCARD);
                        criteriaItems.add(criteriaItem);
                    }
                }
            }
        } else {
            // Fields without values are skipped, so an advanced search with nothing filled in
            // yields an empty set.
            for (Map.Entry<String, Class> entry : fieldTypes.entrySet()) {
                final List<Object> fieldValues = values.get(entry.getKey());
                if (fieldValues == null) {
                    continue;
                }
                final CriteriaItem criteriaItem = new CriteriaItem(entry.getKey(), entry.getValue());
                // The key word is the one chosen for the field, or else the field's default.
                criteriaItem.setKeyWord(getKeyWord(entry.getKey()));
                for (Object value : fieldValues) {
                    // Text typed in the table is turned into the field's type here; preloaded
                    // values that are not strings pass through unchanged.
                    criteriaItem.addValue(convert(value, entry.getValue()));
                }
                criteriaItems.add(criteriaItem);
            }
        }
        return criteriaItems;
    }

    /**
     * Asks the view to commit its editing, builds the conditions, lets the criteria reformer
     * rewrite them and puts them into the block's criteria.
     */
    public Set<CriteriaItem> stopEditingAndBuildCriteriaItems() {
        // The view answers this event by ending its cell edit, which calls setValueAt, so text
        // still in an editor is part of what is built. False and true always differ, so the event
        // is always sent.
        propertyChangeSupport.firePropertyChange(PROP_STOP_EDITING, false, true);
        Set<CriteriaItem> criteriaItems = getCurrentCriteriaItems();
        if (criteriaReformer != null) {
            // A null result keeps the items that were built.
            final Set<CriteriaItem> reformed = criteriaReformer.reform(criteriaItems, criteria.getBlock().getValueContexts());
            if (reformed != null) {
                criteriaItems = reformed;
            }
        }
        // The criteria are cleared even when the set is empty, so an empty search removes every
        // earlier condition.
        criteria.clearCriteriaItems();
        for (CriteriaItem criteriaItem : criteriaItems) {
            criteria.addCriteriaItem(criteriaItem);
        }
        return criteriaItems;
    }

    private static Object convert(final Object value, final Class type) {
        // Values that are already typed, and any value of a String field, are returned as they
        // are.
        if (!(value instanceof String) || type == String.class) {
            return value;
        }
        if (Date.class.isAssignableFrom(type)) {
            final Date date = toDate((String) value);
            // Text that is not a full date is kept as text rather than dropped.
            return date == null ? value : date;
        }
        try {
            // ConvertUtils builds numbers, characters and primitives from their text; if it fails,
            // the error is logged and the text is returned unchanged.
            return ConvertUtils.convert((String) value, type);
        } catch (Exception ex) {
            LOG.error("error converting criteria value", ex);
            return value;
        }
    }

    /**
     * The date of the text in the format the grid shows dates in, null when the text is no date.
     */
    private static Date toDate(final String text) {
        final DateFormat dateFormat = Formatting.getDateFormatInstance();
        // Strict parsing rejects out-of-range parts instead of rolling them over into the next
        // unit.
        dateFormat.setLenient(false);
        final ParsePosition position = new ParsePosition(0);
        final Date date = dateFormat.parse(text.trim(), position);
        // The parse must use up the whole trimmed text. Characters after a valid date give null,
        // and so does text that does not start with a date, because the index stays 0.
        return position.getIndex() == text.trim().length() ? date : null;
    }

    /**
     * A date is shown in the format it is typed in, so that it parses again when edited.
     */
    private static Object toText(final Object value) {
        return value instanceof Date ? Formatting.getDateFormatInstance().format((Date) value) : value;
    }

    private static boolean isSimpleType(final Class type) {
        // isPrimitive covers boolean and char as well; the wrapper Boolean is not simple, while
        // Character and every Number subclass are.
        return type == String.class || type == Character.class || type == char.class || type.isPrimitive()
                || Number.class.isAssignableFrom(type) || Date.class.isAssignableFrom(type);
    }

    /**
     * Reads the PM's maps on each call and copies nothing, so changes made through setValues or
     * setKeyWord show after a repaint.
     */
    private final class CriteriaTableModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            return genericSearch ? 1 : fieldTypes.size();
        }

        @Override
        public int getColumnCount() {
            // In generic search the columns are label and text; in advanced search they are title,
            // key word, first value and second value.
            return genericSearch ? 2 : 4;
        }

        @Override
        public String getColumnName(final int column) {
            // The names are empty because the view shows no header.
            return "";
        }

        @Override
        public Object getValueAt(final int rowIndex, final int columnIndex) {
            if (genericSearch) {
                return columnIndex == 0 ? BlockTablePM.text(BundleGetter.getBundle(), "STRING_SEARCH") : genericText;
            }
            // The row index picks the field at the same position in the order of fieldTypes.
            final String fieldName = getFieldNames()[rowIndex];
            final List<Object> fieldValues = getValues(fieldName);
            switch (columnIndex) {
                case 0:
                    return titles.get(fieldName);
                case 1:
                    return getKeyWord(fieldName).trim();
                case 2:
                    // For IN, all values are joined with commas, the separator setValueAt splits
                    // on, so the cell reads back as it was typed: values 1 and 2 show as "1,2".
                    if (CriteriaItem.KEY_WORD_IN.equals(getKeyWord(fieldName))) {
                        final StringBuilder builder = new StringBuilder();
                        for (Object value : fieldValues) {
                            builder.append(builder.length() == 0 ? "" : ",").append(toText(value));
                        }
                        return builder.toString();
                    }
                    return fieldValues.isEmpty() ? null : toText(fieldValues.get(0));
                default:
                    // The upper bound is shown only for BETWEEN with two values; under other key
                    // words, any second value stays hidden.
                    return fieldValues.size() > 1 && CriteriaItem.KEY_WORD_BETWEEN.equals(getKeyWord(fieldName)) ?
                            toText(fieldValues.get(1)) : null;
            }
        }

        @Override
        public boolean isCellEditable(final int rowIndex, final int columnIndex) {
            if (genericSearch) {
                // Only the text cell is editable; the label stays fixed.
                return columnIndex == 1;
            }
            final String fieldName = getFieldNames()[rowIndex];
            // The title column is never editable, and every cell of an inaccessible field is
            // read-only.
            return isAccessible(fieldName) && (columnIndex == 1 || columnIndex == 2
                    || (columnIndex == 3 && CriteriaItem.KEY_WORD_BETWEEN.equals(getKeyWord(fieldName))));
        }

        @Override
        public void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
            if (genericSearch) {
                setGenericText(value == null ? null : value.toString());
                return;
            }
            final String fieldName = getFieldNames()[rowIndex];
            // A copy of the current values is edited, so a BETWEEN upper bound keeps its place
            // while the lower bound changes.
            final List<Object> fieldValues = new ArrayList<Object>(getValues(fieldName));
            // Dates typed as text are checked before anything is stored; a piece that is not a
            // date shows a warning and returns, leaving the values as they were.
            if (columnIndex > 1 && Date.class.isAssignableFrom(getFieldType(fieldName)) && value instanceof String) {
                // For IN, each comma-separated piece is checked; blank pieces pass, because
                // setValues drops them.
                final boolean in = columnIndex == 2 && CriteriaItem.KEY_WORD_IN.equals(getKeyWord(fieldName));
                for (String text : in ? ((String) value).split(",") : new String[]{(String) value}) {
                    if (!text.trim().isEmpty() && toDate(text) == null) {
                        JOptionPane.showMessageDialog(null, text.trim() + " " + BlockTablePM.text(BundleGetter.getBundle(), "MESSAGE_NOT_A_DATE"),
                                titles.get(fieldName), JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                }
            }
            if (columnIndex == 1) {
                for (String keyWord : getKeyWords(fieldName)) {
                    // Matching ignores case and padding, so the trimmed "LIKE" from the combo box
                    // stores the padded " LIKE ". Text that matches no allowed key word changes
                    // nothing.
                    if (value != null && keyWord.trim().equalsIgnoreCase(value.toString().trim())) {
                        setKeyWord(fieldName, keyWord);
                    }
                }
            } else if (columnIndex == 2 && CriteriaItem.KEY_WORD_IN.equals(getKeyWord(fieldName))) {
                // The pieces are not trimmed; blank pieces are dropped by setValues, so "1,,2"
                // keeps "1" and "2".
                setValues(fieldName, value == null ? new Object[0] : (Object[]) value.toString().split(","));
            } else if (columnIndex == 2) {
                if (fieldValues.isEmpty()) {
                    fieldValues.add(value);
                } else {
                    fieldValues.set(0, value);
                }
                setValues(fieldName, fieldValues.toArray());
                // setValues drops blanks and would move the upper bound down. When anything is
                // left, the unfiltered list is stored instead, so a cleared lower bound stays as
                // an empty first entry: ("", "10") rather than ("10").
                if (values.containsKey(fieldName)) {
                    values.put(fieldName, fieldValues);
                }
            } else if (columnIndex == 3) {
                // Pads with an empty first value so the typed upper bound lands at index 1; with
                // no values, typing 5 gives ("", "5").
                while (fieldValues.size() < 1) {
                    fieldValues.add("");
                }
                if (fieldValues.size() < 2) {
                    fieldValues.add(value);
                } else {
                    fieldValues.set(1, value);
                }
                setValues(fieldName, fieldValues.get(0), fieldValues.get(1));
                if (values.containsKey(fieldName)) {
                    // Only the first two values are kept, dropping any extras left over from an
                    // IN.
                    values.put(fieldName, new ArrayList<Object>(fieldValues.subList(0, 2)));
                }
            }
            // Repaints only the edited row, whose cells are read again from the maps.
            fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }
}
