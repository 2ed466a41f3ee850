#!/usr/bin/env bash
# Build step called by Maven (antrun, generate-sources): Maven puts no AAR on a class path, so this
# unpacks the support-library AARs that dependency:copy-dependencies left under target/aars, puts
# their classes into target/classes (test-only ones into target/test-classes), and has Debian's
# aapt build R for the app and each library plus the compiled resources Robolectric reads.
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")" && pwd)
gen=$out/generated-sources/r
mkdir -p "$gen" "$out/classes" "$out/test-classes" "$out/aars/x"
res=()
pkgs=()
for scope in main test; do
  dest=$out/classes
  [ "$scope" = test ] && dest=$out/test-classes
  [ -d "$out/aars/$scope" ] || continue
  while read -r aar; do
    rel=${aar#"$out/aars/$scope/"}
    d=$out/aars/x/${rel//\//_}
    if [ ! -f "$d/.unpacked" ]; then
      rm -rf "$d" && mkdir -p "$d"
      (cd "$d" && jar xf "$aar")
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$dest" && jar xf "$j")
      done
      rm -f "$dest/META-INF/MANIFEST.MF"
      touch "$d/.unpacked"
    fi
    [ "$scope" = main ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done < <(find "$out/aars/$scope" -name '*.aar' | sort)
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I "${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}" \
  -S "$base/src/main/res" "${res[@]}" -J "$gen" -F "$out/resources.ap_" --extra-packages "$extra"
