#!/bin/sh
# Run by Maven before compiling: unpacks the AARs that Maven copied and puts their classes on the class
# path (target/classes); Debian's aapt makes R for the app and for each AAR's package and packs the resource
# table that Robolectric loads; test_config.properties tells Robolectric where it lies.
set -e
t=target
for a in $t/aar/*.aar; do
  rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; unzip -qo "${a%.aar}/classes.jar" -d $t/classes
done
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/*/AndroidManifest.xml | sort -u | paste -sd: -)
mkdir -p $t/generated-sources/r $t/classes/com/android/tools
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M src/main/AndroidManifest.xml \
  -S src/main/res $(for r in $t/aar/*/res; do [ -d "$r" ] && echo "-S $r"; done) \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dalvarex.dj_hindi_old_remix\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/classes/com/android/tools/test_config.properties
