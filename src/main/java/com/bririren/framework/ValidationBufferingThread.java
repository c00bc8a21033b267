/*
 * Runs the configured validators over objects read back from a serialized conversion file and
 * sends the results to its block in batches. doHeavyJob reads its settings from the importer value
 * context, initializes the validators, then calls invokeValidators for each object.
 * invokeValidators sorts the validators by descending priority and copies each result with a
 * one-based row. Results collect in a 50-slot buffer, which goes to fireBufferLoaded when full,
 * with a trimmed remainder sent at the end. Validators are cleaned up afterwards, and two static
 * flags record whether the latest run saw any warning or error.
 */
package com.bririren.framework;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ValidationBufferingThread extends BufferingThread implements Comparator<Validator> {

    public ValidationBufferingThread(final Block block) {
        super(block);
    }

    @Override
    public void doHeavyJob() {
        warningFound = false;
        errorFound = false;
        final int conversionBlockSize = (Integer) getImporterValueContext().getContextValue("conversionBlockSize");
        if (conversionBlockSize == 0) {
            return;
        }

        final File file = (File) getImporterValueContext().getContextValue("conversionFile");
        if ((file == null) || !file.exists()) {
            return;
        }
        final int filteringResultLevel = (Integer) getImporterValueContext().getContextValue("filteringResultLevel");
        final String[] fieldNames = (String[]) getImporterValueContext().getContextValue("fieldNames");
        final List<String> applicableFieldNames = Arrays.asList(fieldNames);

        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            initializeValidators();
            // The same array is refilled after each full send, so a receiver that keeps it sees
            // its slots overwritten; 120 results go out as two full batches of 50 and a trimmed
            // batch of 20.
            final Validation[] buffer = new Validation[50];
            int writeIndex = 0;
            // Reads up to conversionBlockSize objects unless an exit is scheduled. A shorter
            // file ends the reading at its end, and the results so far still go out.
            for (int i = 0; !super.isScheduledExit() && i < conversionBlockSize; i++) {
                final Object object;
                try {
                    object = objectInputStream.readObject();
                } catch (EOFException ex) {
                    break;
                }
                final List<Validation> validations = invokeValidators(object, i, filteringResultLevel, applicableFieldNames);
                for (Validation validation : validations) {
                    buffer[writeIndex++] = validation;
                    if (writeIndex == buffer.length) {
                        // Once an exit is scheduled, a full batch is dropped, but the index still
                        // resets.
                        if (!super.isScheduledExit()) {
                            super.fireBufferLoaded(buffer);
                        }
                        writeIndex = 0;
                    }
                }
                validations.clear();
            }
            // Nothing extra is sent when the count is an exact multiple of 50 or an exit was
            // requested.
            if (!super.isScheduledExit() && writeIndex != 0) {
                final Validation[] trimmedBuffer = new Validation[writeIndex];
                System.arraycopy(buffer, 0, trimmedBuffer, 0, writeIndex);
                if (!super.isScheduledExit()) {
                    super.fireBufferLoaded(trimmedBuffer);
                }
                Arrays.fill(trimmedBuffer, null);
            }
            Arrays.fill(buffer, null);
        } catch (IOException ex) {
            LOG.error("error reading conversion file", ex);
        } catch (ClassNotFoundException ex) {
            LOG.error("error recovering object from conversion file", ex);
        } finally {
            cleanupValidators();
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException ex) {
                LOG.error("error closing conversion file", ex);
            }
        }
    }

    @Override
    public void cleanup() {
        cleanupValidators();
    }

    @Override
    public int compare(Validator o1, Validator o2) {
        return o2.getPriority() - o1.getPriority();
    }

    /**
     * returns the importer value context
     */
    private ValueContext getImporterValueContext() {
        // Returns the first context whose getConextName equals Importer.CONTEXT_NAME_IMPORTER, or
        // null when none matches; every setting and the validator array come from that one
        // context.
        final ValueContext[] valueContexts = super.getValueContexts();
        for (ValueContext valueContext : valueContexts) {
            if (valueContext.getConextName().equals(Importer.CONTEXT_NAME_IMPORTER)) {
                return valueContext;
            }
        }
        return null;
    }

    /**
     * Each validator receives the thread's full set of value contexts, not only the importer one.
     */
    private void initializeValidators() {
        final ValueContext importerValueContext = getImporterValueContext();
        final Validator[] validators = (Validator[]) importerValueContext.getContextValue("validators");
        for (final Validator validator : validators) {
            validator.initialize(super.getValueContexts());
        }
        Arrays.fill(validators, null);
    }

    /**
     * A NotNullValidator whose field is outside the applicable names is skipped, and null results
     * are ignored. Levels 1 and 2 set the warning and error flags before filtering, so they count
     * even when filtered out. A negative filteringResultLevel keeps every result; any other value
     * keeps only that exact level. A level-2 result from a validator whose suspendOthersWhenFail
     * is true stops the lower-priority validators for this row.
     */
    private List<Validation> invokeValidators(final Object object, final int row, final int filteringResultLevel, final List<String> applicableFieldNames) {
        final List<Validation> validations = new ArrayList<>();
        final ValueContext importerValueContext = getImporterValueContext();
        final Validator[] validators = (Validator[]) importerValueContext.getContextValue("validators");
        Arrays.sort(validators, this);
        for (final Validator validator : validators) {
            if ((validator instanceof NotNullValidator)
                    && !applicableFieldNames.contains(((NotNullValidator) validator).getFieldName())) {// skip some NotNullValidator(s)
                continue;
            }
            final Validation validation = validator.validate(object, super.getValueContexts());
            if (validation == null) {
                continue;
            }
            if (validation.getResultLevel() == 1) {
                warningFound = true;
            } else if (validation.getResultLevel() == 2) {
                errorFound = true;
            }
            // A fresh Validation is built so the validator's own returned object is never placed
            // in a batch.
            final Validation validationCopy = new Validation();
            validationCopy.setResultDescription(validation.getResultDescription());
            validationCopy.setResultLevel(validation.getResultLevel());
            validationCopy.setRow(row + 1); // human-friendly row number
            validationCopy.setValidatorDescription(validator.getDescription());
            if (filteringResultLevel < 0 || validationCopy.getResultLevel() == filteringResultLevel) {
                validations.add(validationCopy);
            }
            if (validationCopy.getResultLevel() == 2) {
                if (validator.suspendOthersWhenFail()) {
                    break;
                }
            }
        }
        Arrays.fill(validators, null);
        return validations;
    }

    /**
     * Reached from both doHeavyJob's finally block and cleanup, so a validator's cleanup can run
     * more than once.
     */
    private void cleanupValidators() {
        final ValueContext importerValueContext = getImporterValueContext();
        final Validator[] validators = (Validator[]) importerValueContext.getContextValue("validators");
        for (final Validator validator : validators) {
            validator.cleanup();
        }
        Arrays.fill(validators, null);
    }

    /**
     * Static and shared by every instance, so it reflects the most recent run of any
     * ValidationBufferingThread.
     */
    public static boolean isErrorFound() {
        return errorFound;
    }

    public static boolean isWarningFound() {
        return warningFound;
    }

    private static final Log LOG = LogFactory.getLog(ValidationBufferingThread.class);

    private static boolean warningFound = false;

    private static boolean errorFound = false;

}
