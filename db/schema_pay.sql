-- Tables of the payment terminals and services (010_epbunionpay, 011_epbupower, 084/085 SHOPPOSA).
-- Loaded after schema.sql by setup.sh; IF NOT EXISTS keeps it valid when schema.sql gains the entity's table.

-- One call of a payment terminal or service (entity PosPayApiLog; enquiry PAYAPILOG).
CREATE TABLE IF NOT EXISTS POS_PAY_API_LOG (
    REC_KEY NUMERIC PRIMARY KEY DEFAULT nextval('REC_KEY_SEQ'),
    ORG_ID VARCHAR,
    LOC_ID VARCHAR,
    SHOP_ID VARCHAR,
    POS_NO VARCHAR,
    DOC_ID VARCHAR,
    DOC_DATE VARCHAR,
    TRANS_TYPE VARCHAR(1),
    API_VENDOR_TYPE VARCHAR(1),
    API_METHOD VARCHAR(1),
    STATUS VARCHAR(1),
    TRANSACTION_AMT NUMERIC,
    REQUEST_DATA VARCHAR,
    RETURN_CODE VARCHAR,
    RETURN_MSG VARCHAR,
    RETURN_DATA VARCHAR,
    REMARK VARCHAR,
    CREATE_USER_ID VARCHAR,
    CREATE_DATE TIMESTAMP
);
