package com.bririren.framework;

import java.io.File;

/**
 * Tests a class for applicability, then supplies an object's image file.
 */
public interface ImageLocator {

    boolean isApplicable(Class classToLocateImage);

    File getImageFile(Object target);
}
