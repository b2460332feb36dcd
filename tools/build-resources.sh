#!/usr/bin/env bash
# Resource step, run by Maven in generate-sources: unpacks the aar libraries (their classes
# into target/classes, the tests' into target/test-aars/classes), makes R for the app and
# each library and the resource package with Debian's aapt, points Robolectric at them, and
# makes the self-signed certificate for localhost that the remote-config stand-in presents
# and the test JVM trusts.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
apk=$target/unicronclockwallpaperr.ap_
rm -rf "$target/aars/unpacked"
mkdir -p "$target/aars/unpacked" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_dirs=(); packages=()
for aar in "$target"/aars/*.aar; do
  dir=$target/aars/unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$target/classes"
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  if [ -d "$dir/res" ]; then
    # aapt 1 takes ids only as <item type="id">
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_dirs+=(-S "$dir/res")
  fi
done
for aar in "$target"/test-aars/*.aar; do
  unzip -q -o -j "$aar" classes.jar -d "$target/aars/unpacked"
  unzip -qq -o "$target/aars/unpacked/classes.jar" -d "$target/test-aars/classes"
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$apk
android_custom_package=easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr
PROPS
[ -f "$target/config-server.p12" ] || keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 \
  -validity 3650 -dname CN=localhost -ext SAN=dns:localhost -storetype PKCS12 \
  -keystore "$target/config-server.p12" -storepass changeit -keypass changeit 2>/dev/null
