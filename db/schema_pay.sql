-- Tables of the payment terminals and services (com.bririren.epbunionpay, com.bririren.epbupower, SHOPPOSA).
-- Loaded after schema.sql by setup.sh (POS_PAY_API_LOG, of entity PosPayApiLog, is in schema.sql).

-- The payments listed by the shops' payment enquiry SHOPPOSA (bean PospayView).
CREATE OR REPLACE VIEW POSPAY_VIEW AS
    SELECT REC_KEY, ORG_ID, LOC_ID, SHOP_ID, POS_NO, DOC_ID, DOC_DATE, TRANS_TYPE, LINE_NO, PM_ID, NAME, PAY_CURR_ID,
           PAY_CURR_RATE, PAY_CURR_MONEY, PAY_MONEY, PAY_RECEIVE, PAY_CHANGE, PAY_REF, REMARK, DAYCLOSE_FLG, LASTUPDATE,
           LASTUPDATE_USER_ID
    FROM POSPAY;

-- The upload queue rows point at their master by its key: MAS_REC_KEY is a number (schema.sql gives the
-- entity-typed field text), as PosUploadDataToServer writes and reads it.
ALTER TABLE SYS_TRANS_QUEUE_DTL ALTER COLUMN MAS_REC_KEY TYPE NUMERIC USING MAS_REC_KEY::NUMERIC;
ALTER TABLE SYS_TRANS_QUEUE_DATA ALTER COLUMN MAS_REC_KEY TYPE NUMERIC USING MAS_REC_KEY::NUMERIC;
