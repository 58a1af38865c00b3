#!/usr/bin/env bash
# Called by the build (generate-sources): unpacks the AARs that Maven copied to target/aar-files,
# puts their classes on the class paths, and makes R and the resource APK with aapt. The app's
# asset font is a copy of the machine's (Debian's fonts-open-sans).
set -e
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/assets
cp /usr/share/fonts/truetype/open-sans/OpenSans-Regular.ttf $t/assets/
for f in $t/aar-files/*/*.aar; do
  d=$t/aar/$(basename $f .aar)
  mkdir -p $d && unzip -qo $f -d $d
  out=$t/classes; case $f in */test/*) out=$t/test-classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then unzip -qo $j -d $out -x 'META-INF/*'; fi
  done
done
res= pkgs=
for d in $t/aar/*; do
  case $d in *androidx.test*) continue;; esac
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
  pkgs="$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A $t/assets -I "$1" -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages ${pkgs#:}
