#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class path, res for aapt) and has Debian's
# aapt make R.java and the resource package that Robolectric loads.
# Usage: build/android.sh <target dir> <framework-res.apk> [<R and resource package folder>]
set -euo pipefail
target=$1 framework=$2 out=${3:-$1}
base=$(cd "$(dirname "$0")/.." && pwd)

unpack() { # <aar folder> <classes folder>
  mkdir -p "$2"
  for aar in "$target/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar/$(basename "$aar" .aar)"
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
      done
      touch "$dir/.done"
    fi
  done
}
unpack main "$target/aar-classes"
unpack test "$target/test-aar-classes"

args=(-S "$base/src/main/res") packages=cn.elbenex.baselibrary
for aar in "$target/aars/main"/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] || continue
  args+=(-S "$dir/res")
  packages+=":$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" "${args[@]}" -J "$out/generated-sources/r" --extra-packages "$packages" \
  -F "$out/resources.ap_"
