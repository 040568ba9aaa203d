#!/usr/bin/env bash
# The start command: builds, then runs the stand-in server with its broker and the app under
# Robolectric from its launcher activity; a person's actions come from standard input, one a line
# (README: "Start the program").
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -f stubs/server/pom.xml install -DskipTests < /dev/null
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx3g \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.fenlero.driver.dispositivo.Arranque
