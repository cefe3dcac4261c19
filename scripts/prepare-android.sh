#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and links the app's resources with Debian's aapt:
# R for package unnamed and for each AAR package that reads its own R, and the resource
# package that Robolectric loads. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-res" "$T/generated-sources/r" "$T/aar-tmp"
extra=()
resdirs=()
# aars/test holds every AAR of the test class path; those also in aars/main are the app's.
for aar in "$T"/aars/test/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ -e "$T/aars/main/$name.aar" ]; then out="$T/classes"; else out="$T/test-classes"; fi
    tmp="$T/aar-tmp/$name"
    rm -rf "$tmp"; mkdir -p "$tmp"
    unzip -q -o "$aar" -d "$tmp"
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    [ "$out" = "$T/classes" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
    # An AAR whose R.txt lists resources reads them through its own R class.
    if [ -n "$pkg" ] && [ -s "$tmp/R.txt" ]; then
        extra+=("$pkg")
    fi
    if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
        cp -r "$tmp/res" "$T/aar-res/$name"
        resdirs+=(-S "$T/aar-res/$name")
    fi
done
# Debian's aapt (Android 10) knows neither android:lStar nor <id name=.../> in values, and
# refuses a format on an android: attribute.
find "$T/aar-res" -name '*.xml' -print0 | xargs -0 -r sed -i \
    -e 's/android:lStar/android_lStar/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g'
mkdir -p "$T/aar-res/lstar/values"
echo '<resources><attr name="android_lStar" format="float"/></resources>' > "$T/aar-res/lstar/values/lstar.xml"
resdirs+=(-S "$T/aar-res/lstar")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
packages=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" --custom-package unnamed --extra-packages "$packages" \
    -F "$T/app.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/app.ap_
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=com.sylador.tvwebbrowser
PROPS
