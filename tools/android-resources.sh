#!/usr/bin/env bash
# Build step for the Android parts Maven does not know: unpacks the library AARs onto the class path,
# compiles the resources with Debian's aapt into R and target/resources.ap_, and tells Robolectric
# where the manifest and resources are (com/android/tools/test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  case "$aar" in
    */test-aars/*) out=$target/test-classes ;;
    *) out=$target/classes
       if [ -d "$dir/res" ]; then
         res_args+=(-S "$dir/res")
         packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
       fi ;;
  esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=co.renvanix.android
PROPS
