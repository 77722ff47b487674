#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AAR dependencies, stages the sources that are in
# the build (src/main/java less build/excluded-sources.txt), compiles the protos (Debian's protoc)
# builds the bundled airports database (Debian's sqlite3) and runs Debian's aapt for R.java and
# the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; rm -rf $T/aar $T/staged-src; mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
cp -r src/main/java $T/staged-src
mkdir -p $T/generated-sources/proto
protoc --java_out=lite:$T/generated-sources/proto -I src/main/proto src/main/proto/*.proto
grep -v '^\s*\(#\|$\)' build/excluded-sources.txt | while read -r f; do rm -f "$T/staged-src/$f"; done
mkdir -p $T/assets; rm -f $T/assets/airports.db
sqlite3 -bail $T/assets/airports.db < src/main/sql/airports.sql
res=(-S src/main/res); pk=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n; mkdir -p $d; unzip -q -o "$a" -d $d
  case "$n" in monitor-*|espresso-*|work-testing-*) dest=$T/test-classes;; *) dest=$T/classes;; esac
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $dest -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || true
  if [ -d $d/res/values ]; then
    # aapt 1 knows ids only as <item type="id">
    sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' $d/res/values/*.xml
  fi
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then res+=(-S $d/res); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); pk+=("$p")
done
extra=$(printf '%s\n' "${pk[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A $T/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.obbevio.logbook
P
