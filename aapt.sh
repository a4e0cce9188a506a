#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aars: their classes go to target/classes, their
# resources are compiled with the app's by aapt, which writes every R class. Robolectric finds the
# result through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes/com/android/tools" "$t/generated-sources/r"
res=() packages=()
for aar in "$t"/aars/*.aar; do
    dir="$t/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*'
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.lornevel.ucfreeapp
PROPS
