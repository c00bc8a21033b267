/*
 * Runs one native payment call on a separate single-thread executor and waits at most 90 seconds
 * for it. The task allocates a 512-byte native buffer, passes it to umsTraditionalPay along with
 * the three request strings, and returns that buffer. A timeout or any other exception makes the
 * method return null instead.
 */
package com.bririren.epbunionpay.zjunion;

import com.bririren.epbunionpay.utl.GeneralCLog;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class EpbzjunionpayCall {
	public static final String FILEKEY_ZJUNION = "ZJUNION";
	
	public static Pointer call(String cardType, String transType, String requestDataString) {

	    // Each call gets a fresh pool. The shutdown below does not interrupt a task that is still
	    // running, so a timed-out native call keeps going in the background.
	    ExecutorService exec = Executors.newFixedThreadPool(1);

	    Callable<Pointer> call = new Callable<Pointer>() {
	        public Pointer call() throws Exception {
	            //开始执行耗时操作
	        	GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "----start", true);
	        	Pointer p	= new Memory(512L);
	        	GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "----end", true);
				// The int result is only logged; callers get the outcome only from the returned
				// buffer.
				int psaI	= EpbzjunionpayApi.Clibrary.INSTANCE.umsTraditionalPay(cardType, transType, requestDataString, p);
				GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "----psaI:" + psaI, true);
	            return p;
	        }
	    };

	    Pointer returnP = null;
	    try {
	        Future<Pointer> future = exec.submit(call);
	        // 90 * 1000 gives the timeout as 90000 milliseconds.
	        returnP = future.get(90 * 1000, TimeUnit.MILLISECONDS); //任务处理超时时间设为 90 秒
	    } catch (TimeoutException toEx) {
	    	GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "Time out");
	    	GeneralCLog.fLogToFile(FILEKEY_ZJUNION, toEx.getMessage());
	    	returnP = null;
	    } catch (Exception ex) {
	    	GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "Unhandle exception");
	    	GeneralCLog.fLogToFile(FILEKEY_ZJUNION, ex.getMessage());
	    	returnP = null;
	    }

	    exec.shutdown();
	    return returnP;
	}
}
