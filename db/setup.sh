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
for f in schema.sql schema_stkeasy.sql schema_epbtls.sql schema_fep.sql schema_gmatin.sql schema_gmatplann.sql \
    schema_enquiries.sql schema_reports.sql schema_documents.sql schema_garment.sql schema_beans.sql \
    schema_purchase_shipping.sql schema_sales.sql schema_mc.sql schema_pay.sql schema_start.sql \
    seed.sql seed_masters_stock.sql seed_enquiries.sql seed_reports.sql seed_import.sql seed_documents.sql \
    seed_garment.sql seed_material.sql seed_workflow_documents.sql seed_purchase_shipping.sql seed_sales.sql \
    seed_posn_menu.sql seed_masters.sql seed_mc.sql seed_pay.sql seed_pos.sql seed_shell.sql; do
  PGPASSWORD=bririren psql -q -v ON_ERROR_STOP=1 -h localhost -U bririren -d $db -f "$f" > /dev/null
done
echo "database $db ready"
