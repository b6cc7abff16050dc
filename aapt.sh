#!/bin/bash
# Compiles the resources with Debian's aapt: R for the app and for each library that has resources,
# the resource apk and the config that points Robolectric at them. Puts each AAR's classes on the
# class path.
set -e
cd "$(dirname "$0")"
t=target
res=""
packages=""
mkdir -p $t/classes $t/r $t/test-classes/com/android/tools
for file in $t/aars/*.aar; do
    aar=${file%.aar}
    unzip -qo $file -d $aar
    [ -f $aar/classes.jar ] && unzip -qo $aar/classes.jar -d $t/classes
    if [ -d $aar/res ]; then
        res="$res -S $aar/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $aar/AndroidManifest.xml)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ -J $t/r \
    --extra-packages "${packages#:}"
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=limitless.deletetweet
END
