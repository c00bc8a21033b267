-- Seed rows of the shell's start (loaded after seed.sql): the start view app START, opened by
-- the shell as its system app (SYS_FLG 'Y'); SHELL is the shell's own app code, not an app to open.
UPDATE EP_APP SET SYS_FLG = 'N' WHERE APP_CODE = 'SHELL';
INSERT INTO EP_APP (APP_CODE, APP_ID, APP_NAME, APP_TYPE, APP_URL, INTERNAL, SYS_FLG)
    SELECT 'START', 'START', 'Start', 'A', 'com.bririren.start.START', 'Y', 'Y'
    WHERE NOT EXISTS (SELECT 1 FROM EP_APP WHERE APP_CODE = 'START');
INSERT INTO EP_APP_SETTING (APP_CODE, SETTING_ID, SET_STRING)
    SELECT 'START', SETTING_ID, SET_STRING FROM EP_APP_SETTING
    WHERE APP_CODE = 'SHELL' AND SETTING_ID IN ('TIMERMIN', 'MARKMAIL')
    AND NOT EXISTS (SELECT 1 FROM EP_APP_SETTING WHERE APP_CODE = 'START');
-- A first mail in the user's inbox and a bulletin of the org.
INSERT INTO EP_MAIL (FROM_USER_ID, TO_USER_ID, SUBJECT, MESSAGE, STATUS_FLG, RESERVE_FLG, CREATE_DATE) VALUES
    ('ADMIN', 'ADMIN', 'Welcome', 'Welcome to the system.', 'N', 'N', LOCALTIMESTAMP);
INSERT INTO BULLETIN (ORG_ID, SUBJECT, MSG, STATUS_FLG, CREATE_DATE, CREATE_USER_ID) VALUES
    ('01', 'Opening hours', 'The shop opens at 10:00 on public holidays.', 'A', LOCALTIMESTAMP, 'ADMIN');
