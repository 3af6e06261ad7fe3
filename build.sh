#!/bin/sh
# Builds the app and runs its tests: unpacks the androidx AARs (libs/), then Maven.
# Extra arguments go to Maven (e.g. -Dtest=SomeTest).
set -e
cd "$(dirname "$0")"
sh libs/unpack.sh
# the copy of src/main/java less the exclusions is made anew each build
rm -rf target/src
mvn -B test "$@"
