#!/usr/bin/env bash
# Builds and tests the project. The database tests need MariaDB on 127.0.0.1:3306: if nothing
# answers there, this starts a private server in a temp folder and stops it at the end.
set -euo pipefail
cd "$(dirname "$0")"

DB_PORT=3306
DB_USER=lazytest
DB_PASSWORD=lazytest

port_open() { (exec 3<>/dev/tcp/127.0.0.1/$DB_PORT) 2>/dev/null; }

if ! port_open; then
	if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
		apt-get update -q
		DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
	fi
	DB_DIR=$(mktemp -d)
	mariadb-install-db --user=root --datadir="$DB_DIR/data" --auth-root-authentication-method=normal >"$DB_DIR/install.log" 2>&1
	/usr/sbin/mariadbd --no-defaults --user=root --datadir="$DB_DIR/data" --socket="$DB_DIR/mysqld.sock" \
		--pid-file="$DB_DIR/mysqld.pid" --bind-address=127.0.0.1 --port=$DB_PORT >"$DB_DIR/server.log" 2>&1 &
	DB_PID=$!
	trap 'kill $DB_PID 2>/dev/null; wait $DB_PID 2>/dev/null; rm -rf "$DB_DIR"' EXIT
	for i in $(seq 1 60); do port_open && break; sleep 1; done
	port_open || { cat "$DB_DIR/server.log"; exit 1; }
	mariadb --socket="$DB_DIR/mysqld.sock" -uroot <<SQL
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL PRIVILEGES ON *.* TO '$DB_USER'@'127.0.0.1';
GRANT ALL PRIVILEGES ON *.* TO '$DB_USER'@'localhost';
SQL
fi

mvn -B test -Dtest.db.port=$DB_PORT -Dtest.db.user=$DB_USER -Dtest.db.password=$DB_PASSWORD
