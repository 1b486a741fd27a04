#!/usr/bin/env bash
# Starts the stand-ins of ValleTra in the background, each unless it already runs:
# two printers (snmpd on udp:127.0.0.2:161 and udp:127.0.0.3:161), the SMTP server
# (aiosmtpd on 127.0.0.1:25, every mail stored in the Maildir run/mail) and the update server
# (http.server on 127.0.0.1:80 serving stubs/update; updates.example points here through stubs/hosts).
# Needs root (ports below 1024) and Debian's snmpd and python3-aiosmtpd.
set -u
top=$(cd "$(dirname "$0")/.." && pwd)
etat="$top/run/stubs"
mkdir -p "$etat" "$top/run/mail/tmp" "$top/run/mail/new" "$top/run/mail/cur"

actif() { [ -f "$etat/$1.pid" ] && kill -0 "$(cat "$etat/$1.pid")" 2>/dev/null; }

for n in 1 2; do
    if ! actif "printer$n"; then
        /usr/sbin/snmpd -C -c "$top/stubs/printer$n.conf" -p "$etat/printer$n.pid" -Lf "$etat/printer$n.log" "udp:127.0.0.$((n + 1)):161"
    fi
done
if ! actif smtp; then
    /usr/bin/python3 -m aiosmtpd -n -l 127.0.0.1:25 -c aiosmtpd.handlers.Mailbox "$top/run/mail" > "$etat/smtp.log" 2>&1 &
    echo $! > "$etat/smtp.pid"
fi
if ! actif update; then
    /usr/bin/python3 -m http.server 80 --bind 127.0.0.1 --directory "$top/stubs/update" > "$etat/update.log" 2>&1 &
    echo $! > "$etat/update.pid"
fi
# Wait until the servers take connections
for i in $(seq 50); do
    (exec 3<>/dev/tcp/127.0.0.1/25 && exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && break
    sleep 0.2
done
echo "Stand-ins started; mails land in $top/run/mail/new"
