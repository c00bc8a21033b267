package com.solrolin.epbtls.framework;

import java.io.File;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.bririren.framework.ImageLocator;
import com.solrolin.epbfrw.EpbSharedObjects;

/**
 * Finds the picture of a stock item: the file named by its stock id (characters not allowed in
 * file names removed), with extension gif, jpg or png, in the folder "picture" of the launch
 * folder. It applies to every class with a stkId property.
 */
public class StockImageLocator implements ImageLocator {

    private static final Log LOG = LogFactory.getLog(StockImageLocator.class);
    private static final String PROPERTY_STK_ID = "stkId";
    private static final String PICTURE_FOLDER = "picture";
    private static final String[] EXTENSIONS = {".gif", ".jpg", ".png"};

    @Override
    public boolean isApplicable(Class classToLocateImage) {
        try {
            for (java.beans.PropertyDescriptor descriptor : java.beans.Introspector.getBeanInfo(classToLocateImage).getPropertyDescriptors()) {
                if (PROPERTY_STK_ID.equals(descriptor.getName()) && descriptor.getReadMethod() != null) {
                    return true;
                }
            }
        } catch (java.beans.IntrospectionException ex) {
            LOG.error("error introspecting " + classToLocateImage, ex);
        }
        return false;
    }

    /**
     * The picture of the target, a stock id or a bean with a stkId property; null when none.
     */
    @Override
    public File getImageFile(Object target) {
        try {
            Object stkId = target instanceof String ? target : target == null ? null : PropertyUtils.getProperty(target, PROPERTY_STK_ID);
            File launchPath = EpbSharedObjects.getApplicationLaunchPath();
            if (stkId == null || stkId.toString().length() == 0 || launchPath == null) {
                return null;
            }
            String fileName = stkId.toString().replaceAll("[\\\\/:*?\"<>|]", "");
            for (String extension : EXTENSIONS) {
                File imageFile = new File(new File(launchPath, PICTURE_FOLDER), fileName + extension);
                if (imageFile.isFile()) {
                    return imageFile;
                }
            }
        } catch (Exception ex) {
            LOG.error("error locating image", ex);
        }
        return null;
    }
}
