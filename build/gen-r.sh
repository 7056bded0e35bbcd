#!/usr/bin/env bash
# Generates com.DrameZaPlus.R (and the support libraries' R classes) with Debian's aapt, links the
# resources into a resource apk for Robolectric, and puts the classes of the unpacked AARs on the
# compile (target/classes) and test (target/test-classes) class paths.
set -euo pipefail
cd "$(dirname "$0")/.."
out=${1:-target}
gen="$out/generated-sources/r"
mkdir -p "$gen" "$out/classes" "$out/test-classes"
res=() pkgs=()
for a in "$out"/aar/*.aar "$out"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  [ -d "${a%.aar}" ] || unzip -qo "$a" -d "${a%.aar}"
done
for d in "$out"/aar/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out/classes" -x 'META-INF/*'; done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
for d in "$out"/aar-test/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/test-classes" -x 'META-INF/*'
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
