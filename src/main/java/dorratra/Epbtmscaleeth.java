/*
 * Binds a native Windows DLL through JNA; main loads it by reading the proxy, between two console
 * markers.
 */
package dorratra;

import com.sun.jna.Library;
import com.sun.jna.Native;

public class Epbtmscaleeth {

    public interface MtScaleEthApi extends Library {
        MtScaleEthApi INSTANCE = Native.loadLibrary
                ("D:\\China_20120518\\TransferEth.dll", MtScaleEthApi.class);

        void Transfer_Ethernet_EX(String n1, int n2);
    }

    public static void main(String[] args) {

        System.out.println("----start----");

        // Reading INSTANCE loads the DLL from its fixed path, so a load failure stops main before
        // the end marker.
        MtScaleEthApi middlewareProxy = MtScaleEthApi.INSTANCE;

        System.out.println("----end----");

    }
}
