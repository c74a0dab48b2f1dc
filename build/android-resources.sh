#!/bin/bash
# Puts each AAR's classes.jar on the class path (main AARs into target/classes, test AARs into
# target/test-classes) and links the app's resources with the libraries' through Debian's aapt2:
# R.java for com.obvoria, com.sdk.matmsdk and every library package with resources, and the
# resource APK that Robolectric loads (named in com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/flat $T/generated-sources/r $T/generated-sources/r-libs
mkdir -p $T/aar-x $T/flat $T/classes $T/test-classes $T/generated-sources/r $T/test-classes/com/android/tools
packages=com.sdk.matmsdk
overlays=()
for kind in main test; do
  out=$T/classes
  [ $kind = test ] && out=$T/test-classes
  for aar in $T/aars/$kind/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # Only packages whose classes read their own R get one.
    if [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -aq "${package//.//}/R\\$"; then
      packages="$packages:$package"
    fi
    if [ $kind = main ] && [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ]; then
      # android:lStar (API 31) is not in the framework that Debian's aapt2 links against.
      find "$dir/res" -name '*.xml' -exec sed -i '/name="android:lStar"/d' {} +
      aapt2 compile --dir "$dir/res" -o $T/flat/$name.zip
      overlays+=(-R $T/flat/$name.zip)
    fi
  done
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
# Debian's aapt2 predates <queries> (API 30); Robolectric's package manager needs none.
sed '/<queries>/,/<\/queries>/d' src/main/AndroidManifest.xml > $T/AndroidManifest.xml
aapt2 link -I $FW --manifest $T/AndroidManifest.xml --auto-add-overlay \
  "${overlays[@]}" -R $T/flat/app.zip -A src/main/assets \
  --java $T/generated-sources/r --extra-packages "$packages" -o $T/resources.ap_
# Without android:lStar its styleable index is read from the library attribute lStar.
find $T/generated-sources/r -name R.java -exec sed -i \
  's/public static final int ColorStateListItem_lStar=\([0-9]*\);/&\n    public static final int ColorStateListItem_android_lStar=\1;/' {} +
# The libraries' R classes are compiled by javac alone; Kotlin sees the app's two.
mkdir -p $T/generated-sources/r-libs
for r in $(find $T/generated-sources/r -name R.java | grep -v -e /com/obvoria/ -e /com/sdk/matmsdk/); do
  rel=${r#$T/generated-sources/r/}; mkdir -p $T/generated-sources/r-libs/$(dirname $rel); mv $r $T/generated-sources/r-libs/$rel
done
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
