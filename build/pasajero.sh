#!/usr/bin/env bash
# The README's example: the passenger side through pe.com.renlerel (EjemploPasajero), against the
# stand-in server that build/start.sh runs, or one of its own when none answers on 127.0.0.1:8089.
# Builds first unless the start command already did (target/classpath.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
if [ ! -f target/classpath.txt ] || [ ! -f target/test-classes/pe/com/renlerel/EjemploPasajero.class ]; then
  mvn -B -q -f stubs/server/pom.xml install -DskipTests < /dev/null
  mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test < /dev/null
fi
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx2g \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" pe.com.renlerel.EjemploPasajero
