#!/usr/bin/env bash
# Builds the plug-in and runs its tests under a virtual display (SWT needs one).
# Installs what the tests need when it is missing: Xvfb, xauth and the GTK 3 libraries SWT loads.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v xvfb-run >/dev/null || ! command -v xauth >/dev/null || ! ldconfig -p | grep -q libgtk-3.so.0; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends xvfb xauth libgtk-3-0
fi
exec xvfb-run -a -s "-screen 0 1280x1024x24" mvn -B verify "$@"
