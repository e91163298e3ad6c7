#!/usr/bin/env bash
# The README's start command: starts the stand-in servers (stubs/server) on this machine, runs the
# app under Robolectric against them (AppRun), then stops the servers. Binding ports 80 and 443
# needs root.
set -euo pipefail
cd "$(dirname "$0")/.."
dir=$PWD/target/standin
mkdir -p "$dir"
if [ ! -f "$dir/trust.jks" ]; then
    # A throwaway self-signed certificate for both names, made here rather than committed.
    keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 30 -dname CN=ads-config.example \
        -ext SAN=dns:ads-config.example,dns:appotool.example \
        -storetype PKCS12 -keystore "$dir/server.p12" -storepass standin -keypass standin
    keytool -exportcert -alias standin -keystore "$dir/server.p12" -storepass standin -file "$dir/standin.crt"
    keytool -importcert -noprompt -alias standin -file "$dir/standin.crt" \
        -storetype JKS -keystore "$dir/trust.jks" -storepass standin
fi
echo "127.0.0.1 ads-config.example appotool.example localhost" > "$dir/hosts"

java stubs/server/StandInServer.java stubs/server "$dir/server.p12" standin &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 1 100); do
    (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && break
    sleep 0.2
done

mvn -B test -Dtest=AppRun -Dapp.argLine="-Djdk.net.hosts.file=$dir/hosts -Djavax.net.ssl.trustStore=$dir/trust.jks -Djavax.net.ssl.trustStorePassword=standin"
