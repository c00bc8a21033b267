/*
 * Colours and hints table rows by whether an existing image file can be found for the row's bean.
 * Both the colour and the hint go through locateImage. On first use it creates the locator from
 * the class named in a system property and caches it. It also remembers when no class is
 * configured, so later rows return at once. cleanup drops the cached locator, so the next lookup
 * builds a new one unless the property was already found empty.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.ImageLocator;
import com.bririren.framework.IndicationSwitch;
import com.bririren.framework.TransformSupport;
import com.bririren.framework.ValueContext;

import java.awt.Color;
import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Marks the rows whose stock item has an image; the hint shows the image. The image is found by
 * the locator named by the system property imageLocatorClassName.
 */
public class StockImageIndicationSwitch implements IndicationSwitch {

    private static final Log LOG = LogFactory.getLog(StockImageIndicationSwitch.class);
    private static final String PROPERTY_IMAGE_LOCATOR_CLASS_NAME = "imageLocatorClassName";
    private static final Color IMAGE_COLOR = new Color(204, 229, 255);
    private static final int HINT_IMAGE_WIDTH = 160;
    private ImageLocator imageLocator;
    private boolean imageLocatorMissing;

    public Color getIndicationColor(final Object bean, final ValueContext[] valueContexts, final TransformSupport[] transformSupports) {
        // A null colour means the row gets no indication.
        return locateImage(bean) == null ? null : IMAGE_COLOR;
    }

    public String getIndicationHint(final Object bean, final ValueContext[] valueContexts, final TransformSupport[] transformSupports) {
        final File imageFile = locateImage(bean);
        // The hint is an HTML fragment whose img source is the file's URI, drawn HINT_IMAGE_WIDTH
        // pixels wide.
        return imageFile == null ? null
                : "<html><img src=\"" + imageFile.toURI() + "\" width=\"" + HINT_IMAGE_WIDTH + "\"></html>";
    }

    public void cleanup() {
        imageLocator = null;
    }

    private File locateImage(final Object bean) {
        try {
            if (bean == null || imageLocatorMissing) {
                return null;
            }
            if (imageLocator == null) {
                final String className = System.getProperty(PROPERTY_IMAGE_LOCATOR_CLASS_NAME);
                // asked once: without a locator no row has an image
                imageLocatorMissing = className == null || className.length() == 0;
                if (imageLocatorMissing) {
                    return null;
                }
                // The named class needs a public no-argument constructor. A failure here, or a
                // class that is not an ImageLocator, lands in the catch below.
                imageLocator = (ImageLocator) Class.forName(className).newInstance();
            }
            if (!imageLocator.isApplicable(bean.getClass())) {
                return null;
            }
            final File imageFile = imageLocator.getImageFile(bean);
            // Only an existing regular file counts, so a path to a missing file or to a folder
            // gives no image.
            return imageFile != null && imageFile.isFile() ? imageFile : null;
        } catch (Throwable thr) {
            LOG.error("error locating image", thr);
            // After an error, lookups stop for good only when the locator itself could not be
            // made. An error from a working locator leaves it cached, and later rows are still
            // tried.
            imageLocatorMissing = imageLocator == null;
            return null;
        }
    }
}
