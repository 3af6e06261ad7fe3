#!/bin/sh
# Builds the app and runs its tests: unpacks the androidx AARs (libs/), then Maven.
# Extra arguments go to Maven (e.g. -Dtest=SomeTest).
set -e
cd "$(dirname "$0")"
sh libs/unpack.sh
mvn -B test "$@"
