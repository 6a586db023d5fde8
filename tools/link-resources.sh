#!/bin/sh
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path, links src/main/res with their resources through Debian's aapt into
# com.aldeto.spades.R (and the support packages' R) and target/resources.ap_, and writes the
# config through which Robolectric finds the linked resources.
set -e
T=target
RES=""
PKGS=""
for aar in $T/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    case $aar in
        */androidx.test*) out=$T/test-classes ;;
        *) out=$T/classes ;;
    esac
    mkdir -p $out
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $out; fi
    if [ -d "$dir/res" ]; then RES="$RES -S $dir/res"; fi
    if [ -s "$dir/R.txt" ]; then
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    --extra-packages "${PKGS#:}" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=com.aldeto.spades
PROPS
