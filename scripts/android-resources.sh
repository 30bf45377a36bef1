#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): puts the classes of every unpacked AAR on the
# class path, lets Debian's aapt write R (final ids) and the resources apk, and writes the
# test_config.properties through which Robolectric finds the app.
set -euo pipefail
TARGET="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$TARGET/classes" "$TARGET/generated-sources/r"
# unzip exits 11 for an archive with nothing to take (support-v4's classes.jar is empty)
take() { unzip -qo "$1" -d "$TARGET/classes" || [ $? -eq 11 ]; }
res_args=()
packages=()
for file in "$TARGET"/aar-files/*.aar; do
  aar="$TARGET/aars/$(basename "$file" .aar)"
  [ -d "$aar" ] || { mkdir -p "$aar" && unzip -qo "$file" -d "$aar"; }
  [ -f "$aar/classes.jar" ] && take "$aar/classes.jar"
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && take "$jar"; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets") || assets=()
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${assets[@]}" \
  "${res_args[@]}" ${extra:+--extra-packages "$extra"} -I "$FRAMEWORK" \
  -J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_"
mkdir -p "$TARGET/classes/com/android/tools"
cat > "$TARGET/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_resource_apk=$TARGET/resources.ap_
android_custom_package=com.mall.qbb
PROPS
