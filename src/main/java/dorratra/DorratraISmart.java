package dorratra;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DorratraISmart {

    private static final Log LOG = LogFactory.getLog(DorratraISmart.class);

    /**
     * Load check of the scale library: prints where the library is searched for, then binds it,
     * which loads it. A missing library throws UnsatisfiedLinkError.
     */
    public static void updatePlu() {
        System.out.println("----start");
        System.out.println("--path:" + System.getProperty("java.library.path"));
        System.out.println("--jna path:" + System.getProperty("jna.library.path"));
        Dorratra.MtScaleKeyApi middlewareProxy = Dorratra.MtScaleKeyApi.INSTANCE;
        LOG.debug("loaded " + Dorratra.MtScaleKeyApi.JNA_NATIVE_LIB.getFile());
        System.out.println("----end");
    }
}
