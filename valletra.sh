#!/usr/bin/env bash
# Starts ValleTra (or the class given, e.g. ValleTra.ValleTra_ihmPlanifRapport) in the run folder
# run/: the code reads C:/ValleTra/config/..., c:/ValleTra/config/... and c:/temp/, which are
# relative paths on Linux. The configuration is copied from config/ when absent.
# Build first with: mvn package
set -e
top=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$top/run/C:/ValleTra" "$top/run/C:/temp"
[ -d "$top/run/C:/ValleTra/config" ] || cp -r "$top/config" "$top/run/C:/ValleTra/config"
mkdir -p "$top/run/C:/ValleTra/config/trace"
[ -e "$top/run/c:" ] || ln -s "C:" "$top/run/c:"
cd "$top/run"
exec java -Djdk.net.hosts.file="$top/stubs/hosts" -cp "$top/target/ValleTra.jar" "${1:-ValleTra.ValleTra_ihm}"
