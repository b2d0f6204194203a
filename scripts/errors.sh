#!/usr/bin/env bash
# A developer's view of what keeps files out of the build: compiles every source (the left-out list
# ignored), Kotlin and then Java each on its own, and writes each compiler's errors to target/*-errors.log.
# Java is compiled without the Kotlin classes when Kotlin fails. Prints the error count per file.
cd "$(dirname "$0")/.."
python3 scripts/prepare.py sources --all
rm -rf target/classes
mvn -q -B -o kotlin:compile@compile > target/kotlin-errors.log 2>&1
mvn -q -B -o compiler:compile@java-compile > target/java-errors.log 2>&1
grep -hoE '^\[ERROR\] /\S+\.(java|kt)' target/kotlin-errors.log target/java-errors.log | sed "s#^\[ERROR\] $PWD/target/src/##" | sort | uniq -c | sort -rn
python3 scripts/prepare.py sources
