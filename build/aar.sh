#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (target/aar) and builds the app's resources with aapt.
# Classes of each AAR go into target/classes; each res/ goes to aapt, whose R classes land in
# target/generated-sources/r and whose resource package is target/resources.ap_ (Robolectric reads it).
set -euo pipefail
T="$1"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar-unpacked"
args=()
pkgs=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar-unpacked/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # exit code 11: the jar has no META-INF to leave out
            [ ! -f "$jar" ] || unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
done
# the first commit's own SDK code reads its R from its own package
pkgs+=(com.alipay.zoloz.toyger)
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" -F "$T/resources.ap_" -J "$T/generated-sources/r" \
    --extra-packages "$extra"
