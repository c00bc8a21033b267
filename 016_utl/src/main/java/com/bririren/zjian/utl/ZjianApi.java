package com.bririren.zjian.utl;

import java.text.SimpleDateFormat;

/**
 * ZJian CRM client settings read by CLog: the date of the log file name and the time of each entry.
 */
public class ZjianApi {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
