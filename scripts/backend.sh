#!/usr/bin/env bash
# Compiles the backend stand-in (stubs/backend) into target/backend and runs it on 127.0.0.1:PORT
# (first argument, default 8089), with its start data from stubs/backend/data.json.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/backend
javac -nowarn -d target/backend $(find stubs/backend/src -name '*.java')
exec java -cp target/backend -Dbackend.data=stubs/backend/data.json backend.BackendServer "${1:-8089}"
