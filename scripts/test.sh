#!/usr/bin/env bash
# Builds the app and runs its tests under Robolectric against the shop server's stand-in,
# which this script starts and stops itself.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/server/start.sh
trap 'bash stubs/server/start.sh stop' EXIT
mvn -B test "$@"
