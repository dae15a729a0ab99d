#!/bin/sh
# The start: builds the stand-in server and one part (001, 002 or 003), puts that part's jar in
# run/PART/plugins/ and starts the server there, reading its input from the terminal or a pipe.
set -e
part=${1:?usage: ./serve.sh 001|002|003}
cd "$(dirname "$0")"
mvn -q -B package -DskipTests -pl "stubs/bukkit,${part}_IServer2" </dev/null >&2
mkdir -p "run/$part/plugins"
cp "${part}_IServer2/target/iserver2-$part-1.0.jar" "run/$part/plugins/IServer2.jar"
cd "run/$part"
exec java -Dfile.encoding=UTF-8 -jar ../../stubs/bukkit/target/bukkit-standin.jar
