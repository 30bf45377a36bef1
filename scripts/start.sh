#!/usr/bin/env bash
# Starts the program: MainActivity, the launcher, under Robolectric against the shop server's
# stand-in, and prints what its first screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/server/start.sh
trap 'bash stubs/server/start.sh stop' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=true
