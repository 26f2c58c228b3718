#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes where compile and tests see them,
# and makes R (for the app and each library package) and the resource APK with Debian's aapt.
set -euo pipefail
target=target
aars=$target/aar
mkdir -p $target/classes $target/generated-sources/r $target/test-classes/com/android/tools
res_args=() packages=()
# androidx.test's monitor is for the tests alone: surefire adds its classes.jar.
rm -rf $aars/test/monitor && unzip -q $aars/test/monitor.aar -d $aars/test/monitor
for aar in $aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $target/classes
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J $target/generated-sources/r -F $target/app.ap_
# Robolectric reads the app from this file on the test class path.
cat > $target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/app.ap_
android_custom_package=com.syterex.gameofskate
PROPS
