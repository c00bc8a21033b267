package com.bririren.framework;

import java.beans.PropertyDescriptor;
import java.text.NumberFormat;
import java.util.Arrays;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * this simple calculator calculates total, minimum or maximum value
 * of a certain field in block.
 */
public class SimpleCalculator
    extends PaginatedCalculator {

    private static final Log LOG = LogFactory.getLog(SimpleCalculator.class);
    private static final String SEPARATOR = "&";
    protected final String boundFieldName;
    /**
     * Any code other than 0 to 3 leaves value untouched, except that count still advances in
     * calculateDelta.
     */
    protected final int type; // 0 for sum; 1 for max; 2 for min; 3 for count;

    // Delegatable methods

    /**
     * to instantiate a reference and to clear the up to date valuation.
     * @param valueContexts
     */
    @Override
    public void initialize(ValueContext[] valueContexts) {
        // propertyTypesChecked and applicable are not reset here or in cleanup, so the
        // applicability decided for the first bean lasts for the life of the object.
        count = 0;
        value = null;
    }

    /**
     * to dereference.
     */
    @Override
    public void cleanup() {
        count = 0;
        value = null;
    }

    // Bean methods

    /**
     * to provide the signature for the calculator.
     * @return the calculator name signature
     */
    @Override
    public final String getCalculatorName() {
        // Built lazily and cached. Because the name comes from the sorted field names, calculators
        // over the same fields get the same name.
        return calculatorName == null ? (calculatorName = buildCalculatorName()) : calculatorName;
    }

    /**
     * provide information on the field that will be used for valuation.
     * @return field name that will be used for valuation
     */
    @Override
    public final String getBoundFieldName() {
        return boundFieldName;
    }

    /**
     * to get the suggested display name of this calculator.
     * @return the suggested display name
     */
    @Override
    public final String getDisplayName() {
        return suggestedDisplayName;
    }

    /**
     * set the visibility.
     * @return true
     */
    @Override
    public final boolean getVisible() {
        return true;
    }

    // Delegatee methods

    /**
     * calculate the change of valuation based on the list of changes.
     * @param deltaBeans beans of the changes
     * @param valueContexts value contexts
     */
    @Override
    public final void calculateDelta(Object[] deltaBeans, ValueContext[] valueContexts) {
        try {
            // Counts every delta entry, null beans included, before the type is checked. For type
            // 3, deltas of 3 and then 2 beans give a value of 5.
            count += deltaBeans.length;
            if (3 == type) {
                value = count;
            } else {
                for (Object bean : deltaBeans) {
                    if (bean == null) {
                        continue;
                    }
                    // Applicability is decided once, on the first non-null bean. If that bean
                    // lacks a numeric bound field, every later delta returns here without change.
                    if (!propertyTypesChecked) {
                        applicable = checkPropertyTypes(bean);
                        propertyTypesChecked = true;
                    }
                    if (!applicable) {
                        return;
                    }
                    Number calculatedValue = calculateLine(bean);
                    // Null field values are skipped, so they never become 0 in a sum, minimum or
                    // maximum.
                    if (calculatedValue == null) {
                        continue;
                    }
                    if (0 == type) {
                        // The first value keeps its own Number type; every later result is a
                        // Double. For example, Integer 3 plus 4 gives 7.0.
                        value = value == null ? calculatedValue: value.doubleValue() + calculatedValue.doubleValue();
                    } else if (2 == type) {
                        value = value == null ? calculatedValue: Math.min(value.doubleValue(), calculatedValue.doubleValue());
                    } else if (1 == type) {
                        value  = value == null ? calculatedValue: Math.max(value.doubleValue(), calculatedValue.doubleValue());
                    }
                }
            }
        } catch (Exception ex) {
            LOG.error("error calculating delta", ex);
        }
    }

    /**
     * calculate the change of valuation based on the old bean and the new bean.
     * @param oldBean old bean value
     * @param newBean new bean value
     * @param valueContexts value contexts
     */
    @Override
    public final void calculateDifference(Object oldBean, Object newBean, ValueContext[] valueContexts) {
        try {
            if (!propertyTypesChecked) {
                // If both beans are null on the first call, the calculator is marked inapplicable
                // for good.
                applicable = oldBean != null ? checkPropertyTypes(oldBean) :
                    newBean != null ? checkPropertyTypes(newBean) : false;
                propertyTypesChecked = true;
            }
            if (!applicable){
                return;
            }
            // A null bean or a null field value counts as 0.
            Number oldBeanValue = oldBean == null ? 0.0 : calculateLine(oldBean);
            double oldBeanValueInDouble = oldBeanValue == null ? 0 : oldBeanValue.doubleValue();
            Number newBeanValue = newBean == null ? 0.0 : calculateLine(newBean);
            double newBeanValueInDouble = newBeanValue == null ? 0 : newBeanValue.doubleValue();
            // A null aggregate starts from 0.0 here. For type 3 this sets value to 0.0 and nothing
            // more.
            value = value == null ? 0.0 : value;
            // Swaps the old line value for the new one. With a sum of 10 and a row changed from 4
            // to 6, the result is 12. A minimum or maximum compares the new line value with the
            // current one; a minimum of 10 with a row changed to 6 becomes min(10, 6) = 6.
            double newValue = (value.doubleValue() - oldBeanValueInDouble + newBeanValueInDouble);
            if (0 == type) {
                value = newValue;
            } else if (2 == type) {
                value = Math.min(value.doubleValue(), newBeanValueInDouble);
            } else if (1 == type) {
                value = Math.max(value.doubleValue(), newBeanValueInDouble);
            }
        } catch (Exception ex) {
            LOG.error("error calculating delta", ex);
        }
    }

    /**
     * retrieve the current valuation.
     * @return the up-to-date value
     */
    @Override
    public Object getCurrentValue() {
        try {
            if (value == null) {
                return value;
            }
            if (numberFormat == null) {
                return value;
            }
            // Formatting and then parsing rounds to the format's precision; with two decimals,
            // 3.14159 becomes 3.14. If that fails, the unrounded value is returned.
            return numberFormat.parse(numberFormat.format(value)).
                doubleValue();
        } catch (Exception ex) {
            LOG.error("error getting current value", ex);
            return value;
        }
    }

    /**
     * retrieve the number format being used for this calculator.
     * @return the number format being used
     */
    @Override
    public NumberFormat getNumberFormat() {
        // Falls back to the default decimal format, but getCurrentValue does no rounding when no
        // format was set.
        return numberFormat == null ?
            Formatting.getDecimalFormatInstance() : numberFormat;
    }

    // Protected methods

    /**
     * logic to calculate value based on the line item.
     * @param bean the line item to calculate
     * @return the calculated value
     */
    protected Number calculateLine(Object bean) {
        try {
            // A non-Number property value throws ClassCastException, which is caught here; the
            // line then yields null and is skipped.
            Object obj = PropertyUtils.getProperty(bean, boundFieldName);
            return (Number) obj;
        } catch (Exception ex) {
            LOG.error("error calculating", ex);
            return null;
        }
    }

    /**
     * to retrieve information on the fields that will be involved
     * in calculation. This is to be used for later inspection.
     * @return the involved fields' names
     */
    protected String[] getInvolvedFiledNames() {
        // Subclasses can widen both lists. They feed checkPropertyTypes and the calculator name.
        return new String[] {
            boundFieldName
        };
    }

    /**
     * to retrieve information on the numeric fields that will be involved
     * in calculation. This is to be used for later inspection.
     * @return the involved numeric fields' names
     */
    protected String[] getInvolvedNumberFiledNames() {
        return new String[] {
            boundFieldName
        };
    }

    // Private methods

    private boolean checkPropertyTypes(Object bean) {
        // Every involved field must exist on the bean. Every numeric field must be declared as
        // Number or a subclass; a primitive type such as int is not assignable to Number, so it
        // makes the calculator inapplicable.
        try {
            String[] involvedFieldNames = getInvolvedFiledNames();
            for (String involvedFieldName : involvedFieldNames) {
                PropertyDescriptor propertyDescriptor =
                    PropertyUtils.getPropertyDescriptor(bean, involvedFieldName);
                if (propertyDescriptor == null) {
                    return false;
                }
            }
            String[] involvedNumberFieldNames = getInvolvedNumberFiledNames();
            for (String involvedFieldName : involvedNumberFieldNames) {
                PropertyDescriptor propertyDescriptor =
                    PropertyUtils.getPropertyDescriptor(bean, involvedFieldName);
                if (propertyDescriptor == null || !Number.class.isAssignableFrom(propertyDescriptor.getPropertyType())) {
                    return false;
                }
            }
            return true;
        } catch (Exception exception) {
            LOG.error("error getting number property", exception);
            return false;
        }
    }

    private String buildCalculatorName() {
        String[] involvedFieldNames = getInvolvedFiledNames();
        // Sorting makes the name independent of field order; {"qty", "amt"} gives "amt&qty".
        Arrays.sort(involvedFieldNames);
        StringBuilder stringBuilder = new StringBuilder();
        for (String fieldName : involvedFieldNames) {
            if (stringBuilder.length() != 0) {
                stringBuilder.append(SEPARATOR);
            }
            stringBuilder.append(fieldName);
        }
        Arrays.fill(involvedFieldNames, null);
        return stringBuilder.toString();
    }

    // Private variables

    private String calculatorName = null;
    private int count = 0;
    private boolean propertyTypesChecked = false, applicable = true;
    private Number value;
    protected final String suggestedDisplayName;
    private final NumberFormat numberFormat;

    // Public constructors

    /**
     * This is to instantiate an anonymous object.
     * @param boundFieldName the field name that is used for calculation
     * @param calculationType calculation type is one of the following:
     *  0 - for sumation of values
     *  1 - for maximum of values
     *  2 - for minimum of values
     *  3 - for count of values */
    public SimpleCalculator(String boundFieldName, int calculationType) {
        this(boundFieldName, calculationType, null);
    }

    /**
     * This is to instantiate an anonymous object.
     * @param boundFieldName the field name that is used for calculation
     * @param calculationType calculation type is one of the following:
     *  0 - for sumation of values
     *  1 - for maximum of values
     *  2 - for minimum of values
     *  3 - for count of values
     * @param suggestedDisplayName the suggested name for display depending on current locale setting
     */
    public SimpleCalculator(String boundFieldName, int calculationType, String suggestedDisplayName) {
        this.boundFieldName = boundFieldName;
        this.type = calculationType;
        this.suggestedDisplayName = suggestedDisplayName;
        this.numberFormat =  null;
    }

    /**
     * This is to instantiate an anonymous object.
     * @param boundFieldName the field name that is used for calculation
     * @param calculationType calculation type is one of the following:
     *  0 - for sumation of values
     *  1 - for maximum of values
     *  2 - for minimum of values
     *  3 - for count of values
     * @param formatFieldName the field name which formatting is to be borrowed from
     * @param suggestedDisplayName the suggested name for display depending on current locale setting
     */
    public SimpleCalculator(String boundFieldName, int calculationType,
        String formatFieldName, String suggestedDisplayName) {
        this.boundFieldName = boundFieldName;
        this.type = calculationType;
        this.suggestedDisplayName = suggestedDisplayName;
        // A null or blank format field means no registered format, so current values are returned
        // unrounded.
        if (formatFieldName == null || formatFieldName.trim().length() == 0) {
            this.numberFormat = null;
        } else {
            this.numberFormat = Formatting.getRegisteredNumberFormat(formatFieldName);
        }
    }

}
