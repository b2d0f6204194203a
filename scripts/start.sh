#!/usr/bin/env bash
# Starts the program: the backend stand-in on this machine (port 8089, the app's api_base_url), then
# the app in Robolectric from its launcher activity as a new user's first launch. Prints each screen's
# text and writes screenshots to target/screens/. Stops the backend when done.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/prepare.sh
mvn -q -B test-compile
bash scripts/backend.sh 8089 &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
mvn -B -o surefire:test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
