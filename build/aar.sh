#!/usr/bin/env bash
# Build step, run by Maven in generate-sources (pom.xml, exec-maven-plugin):
# 1. unpacks the AARs that Maven copied to target/aar and extracts each one's classes.jar into
#    target/classes, on the compile and test class path; androidx.test monitor goes to the test class path alone (surefire);
# 2. runs Debian's aapt over src/main/res and the AARs' res/: R.java for com.prideren.azl and the
#    AAR packages, and the resource package that Robolectric loads (com/android/tools/test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk

for file in "$aar"/*.aar; do
  dir=${file%.aar}
  if [ ! -f "$dir/AndroidManifest.xml" ] || [ "$file" -nt "$dir/AndroidManifest.xml" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$file" classes.jar AndroidManifest.xml res)
  fi
done
stamp=$target/classes/.aar-classes
if [ ! -f "$stamp" ] || [ -n "$(find "$aar" -name classes.jar -newer "$stamp")" ]; then
  mkdir -p "$target/classes"
  for jar in "$aar"/*/classes.jar; do
    [ "$(basename "$(dirname "$jar")")" = monitor ] && continue
    (cd "$target/classes" && jar xf "$jar")
  done
  rm -rf "$target/classes/META-INF"
  touch "$stamp"
fi

resources=()
packages=""
for dir in "$aar"/*/; do
  [ "$(basename "$dir")" = monitor ] && continue
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  resources+=(-S "$dir/res")
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/r" "$target/r/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resources[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "${packages#:}" \
  -F "$target/azl.ap_"
cat > "$target/r/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/azl.ap_
android_custom_package=com.prideren.azl
PROPS
