#!/usr/bin/env python3
"""Rewrites the tables of db/schema.sql between its TABLES marks from the entities: one table per
class of com.bririren.pst.entity (and of the beans listed in BEAN_TABLES), named by the
StyleConvertor rule (EpDept -> EP_DEPT), with the @Column names of the fields (beans: the field
names by the same rule). Run it after adding or changing an entity: python3 db/schema_gen.py"""
import os, re, sys
ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'java', 'com', 'bririren')
BEAN_TABLES = {'Todo'}  # Approval is a view of the workflow steps: db/schema_start.sql
SKIP = {'Leavedtl'}
TYPES = {'String': 'VARCHAR', 'Character': 'VARCHAR(1)', 'BigDecimal': 'NUMERIC', 'BigInteger': 'NUMERIC',
         'Integer': 'INTEGER', 'Short': 'SMALLINT', 'Long': 'BIGINT', 'Double': 'DOUBLE PRECISION',
         'Float': 'REAL', 'Boolean': 'BOOLEAN', 'Date': 'TIMESTAMP', 'Timestamp': 'TIMESTAMP', 'byte[]': 'BYTEA'}
# PostgreSQL reserved words; a column so named is quoted (in lower case, as unquoted names fold).
RESERVED = set('''ALL ANALYSE ANALYZE AND ANY ARRAY AS ASC ASYMMETRIC BOTH CASE CAST CHECK COLLATE COLUMN
CONSTRAINT CREATE CURRENT_CATALOG CURRENT_DATE CURRENT_ROLE CURRENT_TIME CURRENT_TIMESTAMP CURRENT_USER
DEFAULT DEFERRABLE DESC DISTINCT DO ELSE END EXCEPT FALSE FETCH FOR FOREIGN FROM GRANT GROUP HAVING IN
INITIALLY INTERSECT INTO LATERAL LEADING LIMIT LOCALTIME LOCALTIMESTAMP NOT NULL OFFSET ON ONLY OR ORDER
PLACING PRIMARY REFERENCES RETURNING SELECT SESSION_USER SOME SYMMETRIC TABLE THEN TO TRAILING TRUE UNION
UNIQUE USER USING VARIADIC WHEN WHERE WINDOW WITH'''.split())
def db(name):
    return ''.join(('_' if c.isupper() and i else '') + c.upper() for i, c in enumerate(name))
def table(path, bean):
    src = open(path, encoding='utf-8').read()
    cls = os.path.basename(path)[:-5]
    cols, seen = [], set()
    pattern = (r'private\s+([\w\[\]]+)\s+(\w+)\s*;' if bean else
               r'@Column\(([^)]*)\)\s*(?:@\w+(?:\([^)]*\))?\s*)*private\s+([\w\[\]]+)\s+(\w+)\s*;')
    for m in re.finditer(pattern, src):
        if bean:
            jtype, field, col, length = m.group(1), m.group(2), db(m.group(2)), None
        else:
            args, jtype, field = m.groups()
            n = re.search(r'name\s*=\s*"(\w+)"', args)
            col = n.group(1).upper() if n else db(field)
            ln = re.search(r'length\s*=\s*(\d+)', args)
            length = ln.group(1) if ln else None
        if col in seen:
            continue
        seen.add(col)
        sqltype = TYPES.get(jtype, 'VARCHAR')
        if sqltype == 'VARCHAR' and length:
            sqltype = 'VARCHAR(%s)' % length
        if col == 'REC_KEY':
            sqltype += " PRIMARY KEY DEFAULT nextval('REC_KEY_SEQ')"
        cols.append('    %s %s' % ('"%s"' % col.lower() if col in RESERVED else col, sqltype))
    return 'CREATE TABLE %s (\n%s\n);\n' % (db(cls), ',\n'.join(cols)) if cols else ''
out = []
for sub, bean in (('pst/entity', False), ('beans', True)):
    d = os.path.join(ROOT, sub)
    for f in sorted(os.listdir(d)):
        if not f.endswith('.java') or re.search(r'\.\d+\.java$', f):
            continue
        name = f[:-5]
        if name in SKIP or (bean and name not in BEAN_TABLES):
            continue
        out.append(table(os.path.join(d, f), bean))
SCHEMA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'schema.sql')
BEGIN, END = '-- TABLES (printed by db/schema_gen.py)\n', '-- END TABLES\n'
schema = open(SCHEMA, encoding='utf-8').read()
head, rest = schema.split(BEGIN, 1)
tail = rest.split(END, 1)[1]
open(SCHEMA, 'w', encoding='utf-8').write(head + BEGIN + '\n'.join(t for t in out if t) + END + tail)
