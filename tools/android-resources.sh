#!/usr/bin/env bash
# The Android part of a Maven-only build. exec-maven-plugin runs it in generate-sources, after
# maven-dependency-plugin copied every AAR (direct and transitive) to BUILDDIR/aars/{main,test}.
#
#   android-resources.sh BASEDIR BUILDDIR JAVA_HOME FRAMEWORK_RES_APK MIN_SDK TARGET_SDK [AAPT_EXTRA_ARGS]
#
# 1. unzips each AAR to BUILDDIR/aars/{main,test}/<group.artifact-version>/ and puts its classes
#    (classes.jar, libs/*.jar) on the class path:
#      compile-scope AARs -> BUILDDIR/classes       (main and test class path)
#      test-only AARs     -> BUILDDIR/test-classes  (test class path only; androidx.test:monitor ...)
# 2. writes BUILDDIR/android/AndroidManifest.xml: the app manifest with ${applicationId} replaced by
#    the package, and <uses-sdk> added when missing (MIN_SDK / TARGET_SDK)
# 3. runs Debian's aapt once over the app res (first, so it wins) + every library res (overlays):
#      BUILDDIR/generated-sources/aapt/**/R.java  the app R + an R for each library package with an R.txt
#      BUILDDIR/android/resources.ap_             compiled manifest, resources.arsc, res/, assets/
# 4. writes BUILDDIR/test-classes/com/android/tools/test_config.properties, which Robolectric reads
#    (android_merged_manifest, android_resource_apk, android_custom_package; assets come from the apk)
set -euo pipefail

basedir=$1 build=$2 javahome=$3 framework=$4 minsdk=$5 targetsdk=$6 aapt_extra=${7:-}

out=$build/android
gen=$build/generated-sources/aapt
manifest_src=$basedir/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip (Debian package unzip) is much faster than starting the JDK's jar tool once per archive
if command -v unzip >/dev/null; then unz() { unzip -qo "$1" -d "$2"; }
else unz() { (cd "$2" && "$javahome/bin/jar" xf "$1"); }; fi

package_of() { # AndroidManifest.xml -> value of <manifest package="...">
  tr '\n\r\t' '   ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'
}

rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" "$build/classes" "$build/test-classes/com/android/tools"

# ---- 1. AARs: unzip, classes onto the class path -------------------------------------------
aar_dirs() { # BUILDDIR/aars/<scope> -> the unzipped AAR dirs, sorted
  [ -d "$1" ] || return 0
  for a in "$1"/*.aar; do [ -f "$a" ] && echo "${a%.aar}"; done | LC_ALL=C sort
}
for scope in main test; do
  if [ $scope = main ]; then dest=$build/classes; else dest=$build/test-classes; fi
  while IFS= read -r d <&3; do
    rm -rf "$d"; mkdir -p "$d"; unz "$d.aar" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unz "$j" "$dest"; fi
    done
  done 3< <(aar_dirs "$build/aars/$scope")
  rm -f "$dest/META-INF/MANIFEST.MF"
done

# ---- 2. manifest ---------------------------------------------------------------------------
pkg=$(package_of "$manifest_src")
[ -n "$pkg" ] || { echo "no package=\"...\" in $manifest_src" >&2; exit 1; }
sed "s/\${applicationId}/$pkg/g" "$manifest_src" > "$out/AndroidManifest.xml"
if ! grep -q '<uses-sdk' "$out/AndroidManifest.xml"; then
  sed -i "0,/<application/s##<uses-sdk android:minSdkVersion=\"$minsdk\" android:targetSdkVersion=\"$targetsdk\" />\n    <application#" \
    "$out/AndroidManifest.xml"
fi

# ---- 3. aapt -------------------------------------------------------------------------------
args=(package -f -m --auto-add-overlay
      -M "$out/AndroidManifest.xml" -I "$framework" -J "$gen" -F "$out/resources.ap_")
if [ -d "$basedir/src/main/res" ]; then args+=(-S "$basedir/src/main/res"); fi
if [ -d "$basedir/src/main/assets" ]; then args+=(-A "$basedir/src/main/assets"); fi
extra=()
while IFS= read -r d <&3; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then   # the library's code uses its R
    p=$(package_of "$d/AndroidManifest.xml")
    if [ -n "$p" ] && [ "$p" != "$pkg" ]; then extra+=("$p"); fi
  fi
done 3< <(aar_dirs "$build/aars/main")
extra_list=$(printf '%s\n' "${extra[@]+"${extra[@]}"}" | sed '/^$/d' | LC_ALL=C sort -u | paste -sd: -)
if [ -n "$extra_list" ]; then args+=(--extra-packages "$extra_list"); fi
# shellcheck disable=SC2086  # AAPT_EXTRA_ARGS is a space-separated list of flags
aapt "${args[@]}" $aapt_extra

# ---- 4. Robolectric's build-system properties ---------------------------------------------
cat > "$build/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$out/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
EOF
echo "android-resources: package $pkg; library R classes: ${extra_list//:/ }"
