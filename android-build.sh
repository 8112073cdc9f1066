#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml runs it): takes the classes and resources of the AAR and
# apklib libraries that maven-dependency-plugin copied to target/android-libs, makes R with
# Debian's aapt and writes the file by which Robolectric finds the app's manifest and resources.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
libs=$target/android-libs
rm -rf "$target/aar" "$target/pulltorefresh" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=()
for aar in "$libs"/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$target/aar/$name"
    for jar in "$target/aar/$name"/classes.jar "$target/aar/$name"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes" || [ $? -eq 11 ]
    done
    [ -d "$target/aar/$name/res" ] && res_args+=(-S "$target/aar/$name/res")
done
unzip -q -o "$libs"/com.github.chrisbanes.pulltorefresh.library.apklib -d "$target/pulltorefresh"
res_args+=(-S "$target/pulltorefresh/res")

packages=android.support.compat:android.support.coordinatorlayout:android.support.mediacompat
packages=$packages:android.support.v7.recyclerview:com.facebook.drawee:com.handmark.pulltorefresh.library
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res \
    "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ixterex.WeFlexApp
EOF
