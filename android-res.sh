#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the
# AARs to target/aars/*.aar (compile scope) and target/test-aars/*.aar (test scope).
#  1. unzip each X.aar to X/; its classes.jar + libs/*.jar are unzipped into
#     target/classes (main AARs: compile + test class path) or target/test-classes (test AARs)
#  2. aapt: app res + every AAR's res -> R.java for the app and for each AAR's package,
#     plus a resource APK (resources.arsc, compiled xml, AndroidManifest.xml, assets)
#  3. com/android/tools/test_config.properties so Robolectric finds manifest + resource APK
set -euo pipefail
BASE=$(cd "$(dirname "$0")" && pwd)
T=${1:-$BASE/target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$T/generated-sources/r
APK=$T/resources.ap_
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

unpack_aars() {   # $1 = dir holding *.aar, $2 = class dir to unzip the AARs' jars into
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then
        unzip -qo "$jar" -x 'META-INF/*' -d "$2" 2> >(grep -v '^caution: excluded filename' >&2 || true)
      fi
    done
  done
}
unpack_aars "$T/aars" "$T/classes"
unpack_aars "$T/test-aars" "$T/test-classes"

res_args=(); pkgs=()
for dir in "$T"/aars/*/; do
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
done
assets=(); if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$GEN" \
  -F "$APK"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$(manifest_package "$MANIFEST")
PROPS
echo "android-res.sh: ${#pkgs[@]} AAR packages, $(( ${#res_args[@]} / 2 )) AAR res dirs -> $GEN, $APK"
