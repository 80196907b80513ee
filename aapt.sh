#!/bin/sh
# usage: aapt.sh MANIFEST RES_DIR AAR_DIR OUT_DIR EXTRA_PACKAGES
# Compiles RES_DIR together with the res/ of every unpacked AAR in AAR_DIR/*/ using Debian's aapt.
# Writes OUT_DIR/r/**/R.java for the manifest's package, EXTRA_PACKAGES (colon separated) and every
# AAR's package, and the binary resources OUT_DIR/resources.ap_ that Robolectric loads (with the
# assets/ folder beside the manifest, if there is one).
set -e
MANIFEST=$1; RES=$2; AARS=$3; OUT=$4; EXTRA=$5
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
S=""; [ -d "$RES" ] && S="-S $RES"            # first -S wins: the app's own resources
for d in "$AARS"/*/; do
  [ -d "$d/res" ] && S="$S -S $d/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  EXTRA="$EXTRA:$pkg"
done
A=""; [ -d "$(dirname "$MANIFEST")/assets" ] && A="-A $(dirname "$MANIFEST")/assets"
rm -rf "$OUT/r"; mkdir -p "$OUT/r"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" $S -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  $A -J "$OUT/r" -F "$OUT/resources.ap_"
