#!/usr/bin/env bash
# Puts the support library's AARs on the class path, makes R with Debian's aapt for the app and
# each AAR package, and builds the native stand-in of JniUICalcAndGenerator (stubs/native).
set -euo pipefail
t=${1:-target}
mkdir -p $t/classes $t/unpacked $t/generated-sources/r $t/test-classes/com/android/tools $t/native
res=(-S src/main/res)
pkgs=()
for aar in $t/aars/*.aar; do
  n=$(basename "$aar" .aar)
  d=$t/unpacked/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $t/classes
  fi
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/samlauncher.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(cd $t && pwd)/samlauncher.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lin.samlauncher
P
jh=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" stubs/native/uicalc.c -o $t/native/libuicalc.so
