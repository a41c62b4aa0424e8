#!/bin/bash
# Build step run by Maven before compiling: puts the classes of every AAR dependency on the
# class path (target/classes) and runs aapt over src/main/res plus the AARs' res/ to make
# R (com.valrizo.doctor, com.valrizo.core and each library package), R2 for ButterKnife,
# and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AARS=$T/aars
UNPACK=$T/aar-unpacked
GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$UNPACK" "$T/classes" "$GEN"

res_args=(-S src/main/res)
packages=(com.valrizo.core)
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$UNPACK/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$T/classes" 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  "${res_args[@]}" \
  -A src/main/assets \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$T/resources.ap_"

# ButterKnife's R2: the core R with the same ids, under the name R2.
core=$GEN/com/valrizo/core
sed -e 's/public final class R {/public final class R2 {/' "$core/R.java" > "$core/R2.java"
