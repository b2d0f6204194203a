#!/usr/bin/env bash
# Lays out what the Maven build needs before it runs (Maven resolves system-scope jars before any plugin):
# fetches the Android libraries of scripts/android-libs.txt flat, jetifies the ones built on the old support
# library, merges their classes into target/android-libs.jar, makes R and the resource table with Debian's
# aapt, writes Robolectric's test_config.properties, and copies the sources to compile into target/src
# (src/main/java and stubs/android, less the files listed in left-out.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/fetch
if [ ! -f target/fetch/done ] || [ scripts/android-libs.txt -nt target/fetch/done ]; then
  python3 scripts/prepare.py fetch-pom > target/fetch/pom.xml
  mvn -q -B -f target/fetch/pom.xml dependency:copy-dependencies -DoutputDirectory=libs -Dmdep.stripVersion=false
  mvn -q -B -f scripts/jetifier-pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/target/fetch/jetifier.cp"
  touch target/fetch/done
fi
python3 scripts/prepare.py unpack
python3 scripts/prepare.py sources
