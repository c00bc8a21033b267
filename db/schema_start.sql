-- The start view's approvals (bean com.bririren.beans.Approval): one row a workflow step of the
-- user (WFD_NODE, WFD_TASK) with the step's state. The source is the step, the target its document;
-- the row is keyed by the document's key, as the batch approval re-queries the approved rows by it.
CREATE VIEW APPROVAL AS
SELECT SRC_REC_KEY AS REC_KEY, NULL::VARCHAR AS TODO_ID, 'N'::VARCHAR(1) AS TODO_TYPE, NULL::TIMESTAMP AS TODO_DATE,
    NULL::TIMESTAMP AS DUE_DATE, SRC_APP_CODE || ' ' || SRC_REC_KEY AS SUBJECT, STATUS_FLG, NULL::VARCHAR(1) AS DOC_STATUS,
    USER_ID, NULL::VARCHAR AS FROM_USER_ID, 'WFDNODEN'::VARCHAR AS SRC_APP_CODE, SRC_ORG_ID, SRC_LOC_ID,
    REC_KEY AS SRC_REC_KEY, SRC_APP_CODE AS TAR_APP_CODE, SRC_REC_KEY AS TAR_REC_KEY FROM WFD_NODE
UNION ALL
SELECT SRC_REC_KEY, NULL, 'T', NULL, NULL, SRC_APP_CODE || ' ' || SRC_REC_KEY, STATUS_FLG, NULL, USER_ID, NULL, 'WFDTASKN',
    SRC_ORG_ID, SRC_LOC_ID, REC_KEY, SRC_APP_CODE, SRC_REC_KEY FROM WFD_TASK;
