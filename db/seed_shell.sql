-- Seed rows of the shell's start (loaded after seed.sql): the start view app START, opened by
-- the shell as its system app (SYS_FLG 'Y'); SHELL is the shell's own app code, not an app to open.
UPDATE EP_APP SET SYS_FLG = 'N' WHERE APP_CODE = 'SHELL';
INSERT INTO EP_APP (APP_CODE, APP_ID, APP_NAME, APP_TYPE, APP_URL, INTERNAL, SYS_FLG) VALUES
    ('START', 'START', 'Start', 'A', 'com.bririren.start.START', 'Y', 'Y');
INSERT INTO EP_APP_SETTING (APP_CODE, SETTING_ID, SET_STRING) VALUES
    ('START', 'TIMERMIN', '5'),
    ('START', 'MARKMAIL', 'Y');
-- A first mail in the user's inbox.
INSERT INTO EP_MAIL (FROM_USER_ID, TO_USER_ID, SUBJECT, MESSAGE, STATUS_FLG, RESERVE_FLG, CREATE_DATE) VALUES
    ('ADMIN', 'ADMIN', 'Welcome', 'Welcome to the system.', 'N', 'N', LOCALTIMESTAMP);
