#!/usr/bin/env bash
# Starts the shop server's stand-in (server.py) over HTTPS on 127.0.0.1:${QBB_PORT:-443}.
#   start.sh        makes run/ (certificate, trust store, hosts file) once, starts the server in
#                   the background and waits until it answers
#   start.sh stop   stops it
# The app's JVM gets -Djdk.net.hosts.file=stubs/server/run/hosts and
# -Djavax.net.ssl.trustStore=stubs/server/run/truststore.jks (password changeit); see pom.xml.
set -euo pipefail
cd "$(dirname "$0")"
RUN=run
PORT="${QBB_PORT:-443}"
HOSTS="shop.example"
mkdir -p "$RUN/uploads"

ours() {   # the pid in run/server.pid is alive and is this server (a stale pid may be reused)
    [ -f "$RUN/server.pid" ] && tr '\0' ' ' < "/proc/$(cat "$RUN/server.pid")/cmdline" 2>/dev/null | grep -q "server.py"
}

stop() {
    if ours; then
        pid=$(cat "$RUN/server.pid")
        kill "$pid"
        for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
        echo "shop server stopped (pid $pid)"
    fi
    rm -f "$RUN/server.pid"
}

answers() {
    python3 - "$PORT" <<'EOF'
import ssl, sys, socket
ctx = ssl.create_default_context(cafile="run/cert.pem")
try:
    with socket.create_connection(("127.0.0.1", int(sys.argv[1])), timeout=2) as s:
        with ctx.wrap_socket(s, server_hostname="shop.example") as t:
            t.sendall(b"GET /mall/images/logo.png HTTP/1.0\r\nHost: shop.example\r\n\r\n")
            sys.exit(0 if t.recv(12)[8:12] == b" 200" else 1)
except OSError:
    sys.exit(1)
EOF
}

if [ "${1:-}" = "stop" ]; then stop; exit 0; fi

if [ ! -f "$RUN/cert.pem" ] || [ ! -f "$RUN/key.pem" ]; then
    san=$(for h in $HOSTS; do printf 'DNS:%s,' "$h"; done)
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=shop.example" \
        -addext "subjectAltName=${san}DNS:localhost,IP:127.0.0.1" \
        -keyout "$RUN/key.pem" -out "$RUN/cert.pem" 2>/dev/null
    rm -f "$RUN/truststore.jks"
fi
if [ ! -f "$RUN/truststore.jks" ]; then
    keytool -importcert -noprompt -alias shop.example -file "$RUN/cert.pem" \
        -keystore "$RUN/truststore.jks" -storetype JKS -storepass changeit >/dev/null 2>&1
fi
{ echo "127.0.0.1 localhost"; for h in $HOSTS; do echo "127.0.0.1 $h"; done; } > "$RUN/hosts"

if ours && answers; then
    echo "shop server already running (pid $(cat "$RUN/server.pid"))"; exit 0
fi
stop
QBB_PORT="$PORT" nohup python3 server.py >>"$RUN/server.log" 2>&1 &
echo $! > "$RUN/server.pid"
for _ in $(seq 100); do
    if answers; then echo "shop server up on https://shop.example:$PORT/mall/ (pid $(cat "$RUN/server.pid"))"; exit 0; fi
    ours || break
    sleep 0.1
done
echo "shop server did not start; see stubs/server/$RUN/server.log" >&2
tail -n 20 "$RUN/server.log" >&2 || true
exit 1
