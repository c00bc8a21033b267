#!/usr/bin/env bash
# Creates the program's PostgreSQL database on this machine, fresh, from db/schema.sql and the seed files.
# Usage: db/setup.sh [database]   (default bririren)
# Needs a local PostgreSQL server (Debian's package "postgresql"); starts its cluster when it is down.
set -e
db=${1:-bririren}
cd "$(dirname "$0")"
pg_lsclusters -h 2>/dev/null | awk '$4 != "online" {print $1, $2}' | while read v c; do pg_ctlcluster "$v" "$c" start; done
as_pg() { if [ "$(id -un)" = postgres ]; then "$@"; else runuser -u postgres -- "$@"; fi; }
as_pg psql -q -v ON_ERROR_STOP=1 -d postgres <<SQL
DROP DATABASE IF EXISTS $db;
DO \$\$ BEGIN IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'bririren') THEN CREATE ROLE bririren LOGIN PASSWORD 'bririren'; END IF; END \$\$;
CREATE DATABASE $db OWNER bririren;
SQL
for f in schema.sql schema_*.sql seed.sql seed_*.sql; do
  [ -f "$f" ] && PGPASSWORD=bririren psql -q -v ON_ERROR_STOP=1 -h localhost -U bririren -d $db -f "$f" > /dev/null
done
echo "database $db ready"
