-- Settings of the UPower payment service that SHOPPOSA's Re-pay reads (app POSPAY): the stand-in
-- stubs.upower.UpowerService on this machine, its default store key.
INSERT INTO EP_APP_SETTING (REC_KEY, APP_CODE, SETTING_ID, SET_STRING) VALUES
    (924001, 'POSPAY', 'UPOWERURL', 'http://127.0.0.1:8196'),
    (924002, 'POSPAY', 'UPOWERSTOREID', 'ST1'),
    (924003, 'POSPAY', 'UPOWERTENANTID', 'T1'),
    (924004, 'POSPAY', 'UPOWERKEY', 'KEY');
