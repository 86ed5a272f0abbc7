#!/usr/bin/env bash
# Called by Maven (generate-sources). Unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes into target/classes, makes R for the app and each library with
# Debian's aapt, packs the resources and assets into target/resources.ap_ and tells Robolectric
# where they are.
set -euo pipefail
t=target
rm -rf "$t/aar"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
pkgs=()
for aar in "$t"/aars/*.aar; do
    d="$t/aar/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/*'; fi
    done
    if [ -d "$d/res" ]; then
        # aapt 1 reads no aapt2 <id name="x"/> in values files.
        find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$d/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ybgreate.wdyy.skcity.mi
EOF
