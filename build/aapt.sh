#!/usr/bin/env bash
# Does for the Maven build what Android's Gradle plugin would: unpacks the AARs that Maven copied
# under target/, puts their classes on the class path, links their resources with the app's through
# aapt into R and a resource package, and points Robolectric at that package.
# Usage: bash build/aapt.sh FRAMEWORK_RES_APK (run by the pom in generate-sources).
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
out=$PWD/target
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
for file in "$out"/aar/*.aar "$out"/aar-test/*.aar; do
    if [ ! -d "${file%.aar}" ]; then unzip -qo "$file" -d "${file%.aar}"; fi
done
res=(-S src/main/res)
packages=()
for aar in "$out"/aar/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
    done
    if [ -d "$aar"res ]; then res+=(-S "$aar"res); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
done
for jar in "$out"/aar-test/*/classes.jar; do
    unzip -qo "$jar" -d "$out/test-classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.milavia.app.gujarativoicetyping
EOF
