#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied into target/aars,
# puts their classes on the class paths, and links the app's and the AARs' resources with Debian's
# aapt into R classes and target/resources.ap_, which Robolectric loads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
res=() packages=()
for aar in $T/aars/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# Test-only AARs (Robolectric's androidx.test ones): classes only, on the test class path.
for aar in $T/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > $T/aar/test.jar && unzip -qo $T/aar/test.jar -d $T/test-classes
done
# Forms in the AARs' resources that AAPT1 rejects, rewritten to ones it reads.
find $T/aar -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
find $T/aar -path '*/res/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res[@]}" -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.brilator.btscallyou
PROPS
