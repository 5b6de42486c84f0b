#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar, target/aar-test), puts their classes on the
# class path and makes R for the app and for every AAR package with Debian's aapt.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/tmp" "$target/aar-x"

unpack() {  # aar dir, classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local name; name=$(basename "$aar" .aar)
    local x="$target/aar-x/$name"
    if [ ! -d "$x" ]; then
      mkdir -p "$x"; (cd "$x" && unzip -qo "$aar")
    fi
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -e "$jar" ] || continue
      (cd "$2" && unzip -qo "$jar" -x 'META-INF/*' 2>/dev/null) || [ $? = 11 ]
    done
  done
}
unpack "$target/aar" "$target/classes"
[ -d "$target/aar-test" ] && unpack "$target/aar-test" "$target/test-classes"

res=(-S "$base/src/main/res")
pkgs=()
for x in "$target"/aar-x/*; do
  [ -f "$x/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | sed 's/package="//; s/"//')
  [ -n "$pkg" ] && pkgs+=("$pkg")
  # androidx resources clash with their support-library twins, whose R.txt are the same
  case "$(basename "$x")" in androidx.*) continue ;; esac
  [ -d "$x/res" ] && res+=(-S "$x/res")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'com.weltedor.sesamemeeting' | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
# the app's Manifest.permission class is in the sources already
rm -f "$target/generated-sources/r/com/weltedor/sesamemeeting/Manifest.java"
