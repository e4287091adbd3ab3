#!/bin/bash
# Build step run by Maven (exec-maven-plugin, generate-sources): Debian's aapt links the app's res/
# and every unpacked AAR's res/ against the framework, writes R for the app's package and for each
# library package, and the binary resource package that Robolectric loads. Each AAR's classes.jar
# is unpacked into the class output, so javac and the tests see its classes.
set -e
out=$1
framework=$2
cd "$(dirname "$0")/.."
mkdir -p "$out/classes" "$out/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for file in "$out"/aar/*.aar; do
  aar=${file%.aar}
  if [ ! -d "$aar" ]; then
    unzip -qo "$file" -d "$aar"
    # this aapt reads <item type="id"> but not the newer <id> tag
    find "$aar" -path '*/res/values*/*.xml' -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' {} +
  fi
  if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -d "$out/classes"; fi
  for jar in "$aar"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
  done
  if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  if [ -n "$package" ]; then packages+=("$package"); fi
done
# AARs that only the tests use (Robolectric's androidx.test) give their classes to the tests alone
mkdir -p "$out/test-classes"
for file in "$out"/aar-test/*.aar; do
  if [ ! -f "$out/aar/$(basename "$file")" ]; then unzip -qo "$file" classes.jar -d "$out/aar-test/x" && unzip -qo "$out/aar-test/x/classes.jar" -d "$out/test-classes"; fi
done
rm -rf "$out/generated-sources/r" "$out/r"
mkdir -p "$out/r"
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$framework" -J "$out/r" -F "$out/resources.ap_"
# this aapt writes one R.java with no package folders: each package gets a copy under its own name
for package in com.melmevio.livevideochat.freevideocalls.randomchat "${packages[@]}"; do
  dir="$out/generated-sources/r/${package//.//}"
  mkdir -p "$dir"
  sed "s/^package .*;/package $package;/" "$out/r/R.java" > "$dir/R.java"
done
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$out/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_merged_assets=$(realpath src/main/assets)
android_custom_package=com.melmevio.livevideochat.freevideocalls.randomchat
PROPS
